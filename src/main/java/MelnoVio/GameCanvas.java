/*
 * Runs the game screen on a full-screen MIDP Canvas. The constructor builds the level, the bounce
 * controller, the score screen and three scrolling layers, and loads each bitmap scaled to the
 * screen. start() resets the shared static flags, reloads the stored best score, restarts the
 * layers and ensures a repeating timer task exists. paint() draws according to the static state,
 * choosing one overlay from ready, moving, gameOver and levelComplete. Key and pointer handlers
 * change moving and selected, or pass input on to the menu or score screen. Ad data arrives
 * through the AdListener callbacks into MainMenu's static fields, which drawAdBar draws.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdListener;
import unnamed.BackgroundLayer;
import unnamed.Ball;
import unnamed.BounceController;
import unnamed.CloudLayer;
import unnamed.GroundLayer;
import unnamed.Level;

public final class GameCanvas extends Canvas implements AdListener {

	/**
	 * The back-button tap sets this to 1; while it is 1 the pause overlay is not drawn.
	 */
	private int quitRequested = 0; // 0 for no quit , 1 for safe quit

	private static Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	private String maxScoreText = "";
	private int screenHeight = Config.screenHeight;
	private int screenWidth = Config.screenWidth;
	/**
	 * state, the overlay flags, score and maxScore are static, so code outside this instance can
	 * read or set them; start() resets most of them.
	 */
	public static int STATE_GAME = 1;
	private static int STATE_MENU = 2;
	public static int STATE_PAUSE = 3;
	public static int state = STATE_GAME;

	/**
	 * selected cycles from minSelection to maxSelection, and the value adIndex + 1 means the
	 * bottom ad has the focus.
	 */
	private int adIndex = 1; // the number of ads
	int selected = 1; // 1 normal, 2 is for first ad, 3 is for second ad...
	private int minSelection = 1, maxSelection;
	/**
	 * Only index 1 is true, so only the bottom ad is drawn and maxSelection becomes 2.
	 */
	private static boolean[] adFlags = { false, true }; // First is for top,
														// second is for Bottom
	public int actionFlag;
	private boolean orientationOk = true;
	public static boolean ready = true; // READY is showing
	public static boolean gameOver = false; // Game over
	public static boolean levelComplete = false; // Level completed
	public static boolean moving = false; // the run is under way

	private Image background, adPlaceholder;
	private static Image readyImage, gameOverImage, pauseImage,
			nextLevelImage, layerImage;
	public static Image shipImage, brickImage, backgroundImage, cloudImage,
			groundImage;

	private Sprite ballSprite;
	private Sprite brickSprite;

	/**
	 * The constructor sets this to 15 on screens up to 320 px high and to 0 otherwise. The top ad
	 * edge sits at 50 - topOffset and the bottom one at height - 50 + topOffset.
	 */
	public static int topOffset = 0;// offset used to give a margin to the top
									// AD slot
	public static double score = 0;
	public static double maxScore = 0;

	public int offsetA, offsetB, offsetC;
	private int layerYA, layerYB, layerYC;
	private Timer gameTimer;
	ApplicationMidlet midlet;
	private MainMenu menuScreen;

	Level level;
	private BounceController bounceController;
	private ScoreScreen scoreLayer;

	private BackgroundLayer backgroundLayer;
	private CloudLayer cloudLayer;
	private GroundLayer groundLayer;
	private int shortSide = 0;
	private int longSide = 0;
	public static int levelSpeed = 80;
	public static int levelNumber = 0;

	protected final void sizeChanged(int n, int n1) {
		// Any size other than the configured one makes paint show a message and ignore input until
		// the size matches again.
		if (n == Config.screenWidth && n1 == Config.screenHeight) {
			orientationOk = true;
			return;
		} else {
			orientationOk = false;
			return;
		}
	}

	/**
	 * @param midlet
	 * 
	 */
	public GameCanvas(ApplicationMidlet midlet) {
		this.setFullScreenMode(true);

		if (screenHeight <= 320) {
			font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
			topOffset = 15;
		} else {
			font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
			topOffset = 0;
		}
		// Frame sizes come from the short and long sides, so sprite proportions do not depend on
		// orientation.
		if (screenWidth < screenHeight) {
			shortSide = screenWidth;
			longSide = screenHeight;
		} else {
			shortSide = screenHeight;
			longSide = screenWidth;
		}
		this.midlet = midlet;
		menuScreen = new MainMenu(this, midlet);
		bounceController = new BounceController(this);
		level = new Level(this);
		scoreLayer = new ScoreScreen(midlet);
		backgroundLayer = new BackgroundLayer();
		cloudLayer = new CloudLayer();
		groundLayer = new GroundLayer(this);

		// Each image loads on its own; a failed load leaves its field null.
		try {
			backgroundImage = Images.scale(
					Image.createImage("/res/item/background/bg.png"),
					screenWidth, screenHeight);
		} catch (Exception e) {
		}
		try {
			cloudImage = Images.scale(
					Image.createImage("/res/item/background/bg_1.png"),
					screenWidth, screenHeight);
		} catch (Exception e) {
		}
		try {
			groundImage = Images.scale(
					Image.createImage("/res/item/background/bg_2.png"),
					screenWidth, screenHeight);
		} catch (Exception e) {
		}
		try {
			layerImage = Images.scale(
					Image.createImage("/res/item/background/bg_3.png"),
					screenWidth, screenHeight);
		} catch (Exception e) {
		}

		// All four overlay images share one size, 5/6 of the width by 1/4 of the height, which is
		// 200 x 80 on a 240x320 screen.
		try {
			readyImage = Images.scale(
					Image.createImage("/res/item/decorator/ready.png"),
					(int) (screenWidth * (0.8333333333333334)),
					(int) (screenHeight * 0.25));
		} catch (Exception e) {
		}
		try {
			gameOverImage = Images.scale(
					Image.createImage("/res/item/decorator/gameover.png"),
					(int) (screenWidth * (0.8333333333333334)),
					(int) (screenHeight * 0.25));
		} catch (Exception e) {
		}
		try {
			nextLevelImage = Images.scale(
					Image.createImage("/res/item/decorator/next_level.png"),
					(int) (screenWidth * (0.8333333333333334)),
					(int) (screenHeight * 0.25));
		} catch (Exception e) {
		}
		try {
			pauseImage = Images.scale(
					Image.createImage("/res/item/decorator/pause.png"),
					(int) (screenWidth * (0.8333333333333334)),
					(int) (screenHeight * 0.25));
		} catch (Exception e) {
		}
		try {
			adPlaceholder = Images.scale(
					Image.createImage("/res/add.png"), screenWidth, 50);
		} catch (Exception e) {
		}

		try {
			background = Images.scale(
					Image.createImage("/res/background.png"), screenWidth,
					screenHeight);
		} catch (Exception e) {
		}

		scoreLayer.setScreenSize(shortSide, longSide);

		loadShipImage();
		loadBrickImage();

		// The ship sheet is cut into a 4 x 4 grid and the brick sheet into 5 x 2 frames, matching
		// the multiples used in the loaders.
		ballSprite = new Sprite(shipImage, (shipImage.getWidth() / 4), shipImage
				.getHeight() / 4);
		brickSprite = new Sprite(brickImage, brickImage.getWidth() / 5,
				brickImage.getHeight() / 2);

		// hand the sprites to the level and its ball
		level.frameSprite = brickSprite;
		Ball ball = level.ball;
		// The sprite goes into a static field of Ball, so every Ball shares it.
		Ball.sprite = ballSprite;
		// A ball in state 0 starts on its run animation.
		if (ball.state == 0) {
			ballSprite.setFrameSequence(ball.runFrames);
		}

		// Init the objects
		backgroundLayer.createSprites();
		cloudLayer.createSprites();
		groundLayer.createSprites();
		orientationOk = true;

		// Code related to AdWall

		if (!(adFlags[1])) {
			minSelection = 1;
		}

		// With the bottom ad on, selection runs from 1 to 2; otherwise only 1 is possible.
		if (adFlags[1]) {
			maxSelection = adIndex + 1;
		} else {
			maxSelection = adIndex;
		}

	}

	/*
	 * initialize the game values in start
	 */
	final void start() {
		moving = false;
		levelNumber = 1;
		state = STATE_GAME;
		gameOver = false;
		actionFlag = 0;
		levelComplete = false;
		ready = true;
		selected = 1;

		offsetA = 60;
		offsetB = 50;
		offsetC = 40;

		layerYA = 80;
		layerYB = 70;
		layerYC = 60;
		quitRequested = 0;
		// The best score is stored as text under MAXscore. An empty value means there is none yet,
		// and text that fails to parse keeps the previous maxScore.
		maxScoreText = Storage.load("MAXscore");
		if (maxScoreText.length() == 0) {
			maxScore = 0;
		} else {
			try {
				maxScore = Double.parseDouble(maxScoreText);
			} catch (Exception e) {
			}
		}
		// A new run starts at 1, not 0.
		score = 1;

		// The timer survives restarts. It is created only when absent, fires first after 10 ms and
		// then every 3 ms, and only stopTimer() removes it.
		if (gameTimer == null) {
			gameTimer = new Timer();
			gameTimer.schedule(new GameTimerTask(this), 10, 3);
		}
		level.start();
		bounceController.up = false;
		bounceController.flag = false;
		backgroundLayer.reset();
		backgroundLayer.startTimer();
		cloudLayer.reset();
		cloudLayer.startTimer();
		groundLayer.reset();
		groundLayer.startTimer();

		bounceController.start();

	}

	protected final void hideNotify() {
		super.hideNotify();

		// This clears moving whenever the canvas is hidden, so the pause overlay shows when the
		// canvas returns unless another overlay applies.
		moving = false;
	}

	/**
	 * Loads the ship sprite sheet, sized to whole frames.
	 */
	private void loadShipImage() {
		// The sheet is scaled to a multiple of 4 both ways. For 240x320: frameWidth = 49,
		// frameHeight = 50, so the size is 196 by 200 and each frame is 49x50.
		try {
			int frameWidth = (int) (shortSide * (0.2083333));
			int frameHeight = (int) (longSide * (0.15625));
			int sheetWidth = frameWidth * 4;
			int sheetHeight = frameHeight * 4;

			if (sheetWidth % 4 != 0)
				sheetWidth -= (sheetWidth % 4);

			if (sheetHeight % 4 != 0)
				sheetHeight -= (sheetHeight % 4);

			shipImage = Images.scale(
					Image.createImage("/res/item/gameObjects/ship.png"),
					sheetWidth, sheetHeight);
		} catch (Exception e) {
		}
	}

	private void loadBrickImage() {
		try {
			// The sheet is 5 frames across and 2 down. For 240x320: frameWidth = 60,
			// frameHeight = 70, so the size is 300 by 140 and each frame is 60x70.
			int frameWidth = (int) (shortSide * (0.25));
			int frameHeight = (int) (longSide * (0.21875));
			int sheetWidth = frameWidth * 5;
			int sheetHeight = frameHeight * 2;
			if (sheetWidth % 5 != 0)
				sheetWidth -= (sheetWidth % 5);

			if (sheetHeight % 2 != 0)
				sheetHeight -= (sheetHeight % 2);

			brickImage = Images
					.scale(Image
							.createImage("/res/item/gameObjects/brick1sample.png"),
							sheetWidth, sheetHeight);
		} catch (Exception e) {
		}
	}

	/**
	 * @see javax.microedition.lcdui.Canvas#paint(javax.microedition.lcdui.Graphics)
	 */
	public final void paint(Graphics g) {

		// When the size does not match, nothing of the game is drawn and moving is cleared on
		// every paint.
		if (orientationOk) {
			// default background---
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, screenWidth, screenHeight);
			// default background---

			// bg image
			g.drawImage(background, screenWidth / 2, screenHeight / 2,
					Graphics.HCENTER | Graphics.VCENTER);
			// bg image
			g.setClip(0, 0, screenWidth, screenHeight);
			g.setColor(255, 255, 255);
			// Drawing runs back to front: ground, clouds, background, level, then the score, an
			// overlay, the ad bars and the back button.
			if (state == STATE_GAME) {
				groundLayer.paint(g);
				cloudLayer.paint(g);

				backgroundLayer.paint(g);
				level.paint(g);
				g.setFont(font);
				g.setColor(255, 255, 255);

				g.drawString("SCORE :" + (int) score + "", 2, topOffset,
						Graphics.TOP | Graphics.LEFT);

				// Only one overlay shows, by priority: ready, pause, game over, then level
				// complete. Each is centred at height/2 - h/2, so with h = 80 on a 320 px screen
				// it spans y = 80 to 160, above the middle.
				if (ready) {
					// readyImage is placed using gameOverImage's height; both were scaled to the
					// same size.
					g.drawImage(readyImage, screenWidth / 2, screenHeight / 2
							- gameOverImage.getHeight() / 2, Graphics.HCENTER
							| Graphics.VCENTER);
				} else if (ready == false && moving == false
						&& gameOver == false && levelComplete == false
						&& quitRequested == 0) {
					// Pause is inferred rather than flagged: not ready, not moving, no game over
					// or level end, and no quit in progress.
					g.drawImage(pauseImage, screenWidth / 2, screenHeight / 2
							- pauseImage.getHeight() / 2, Graphics.HCENTER
							| Graphics.VCENTER);
				} else if (gameOver) {
					g.drawImage(gameOverImage, screenWidth / 2, screenHeight
							/ 2 - gameOverImage.getHeight() / 2,
							Graphics.HCENTER | Graphics.VCENTER);
				} else if (levelComplete) {
					g.drawImage(nextLevelImage, screenWidth / 2, screenHeight
							/ 2 - nextLevelImage.getHeight() / 2,
							Graphics.HCENTER | Graphics.VCENTER);
				}
				// The ad bar and then the back button are drawn last, so they sit above the game
				// and its overlays.
				g.setColor(255, 255, 255);
				// Code related to AdWall
				drawAdBar(g);
				drawAdBanner(g);
			} else if (state == STATE_MENU) {
				menuScreen.draw(g);
				// Code related to AdWall
				drawAdBar(g);
				drawAdBanner(g);
			}
			// Because this is a separate if, STATE_PAUSE draws the three layers and the score
			// screen but not the level or the ad bar.
			if (state == STATE_PAUSE) {

				groundLayer.paint(g);
				cloudLayer.paint(g);

				backgroundLayer.paint(g);
				scoreLayer.draw(g);
			}

		} else {
			// The current canvas size is read here because the configured size no longer fits.
			moving = false;
			int width = getWidth();
			int height = getHeight();
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, width, height);
			g.setColor(255, 255, 255);
			g.drawString("screen orientation change", width / 2, 55,
					Graphics.TOP | Graphics.HCENTER);
			g.drawString("is not supported", width / 2, 75, Graphics.TOP
					| Graphics.HCENTER);
			g.drawString("Please switch back to", width / 2, 95, Graphics.TOP
					| Graphics.HCENTER);
			g.drawString("previous screen orientation", width / 2, 115,
					Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * Draws layerImage shifted left by offsetA and down by layerYA. start() sets the three offsets
	 * to 60, 50 and 40 and the heights to 80, 70 and 60; the public offsets can also be changed
	 * from outside.
	 */
	public final void drawLayerA(Graphics g) {
		g.drawImage(layerImage, 0 - this.offsetA, 0 + this.layerYA,
				Graphics.LEFT | Graphics.TOP);
	}

	public final void drawLayerB(Graphics g) {
		g.drawImage(layerImage, 0 - this.offsetB, 0 + this.layerYB,
				Graphics.LEFT | Graphics.TOP);
	}

	public final void drawLayerC(Graphics g) {
		g.drawImage(layerImage, 0 - this.offsetC, 0 + this.layerYC,
				Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Static, so it can be called without a canvas instance. A score is saved only when it is a
	 * new best, and Double's string form, such as 125.0, is what start() parses back.
	 */
	public static void onGameOver() {
		GameCanvas.gameOver = true;
		moving = false;
		if (GameCanvas.score > GameCanvas.maxScore) {
			GameCanvas.maxScore = GameCanvas.score;
			Storage.save("MAXscore", GameCanvas.maxScore + "");
		}
	}

	static void switchToMenu() {
		state = STATE_MENU;
	}

	/**
	 * Draws only the back button in the bottom-right corner, which pointerPressed treats as the
	 * quit area.
	 */
	private void drawAdBanner(Graphics g) {
		g.drawImage(Images.backButton, (screenWidth - Images.backButton.getWidth()),
				(screenHeight - Images.backButton.getHeight()), Graphics.LEFT
						| Graphics.TOP);
	}

	public final void refresh() {
		// serviceRepaints blocks until the pending paint has run, so the screen is updated before
		// the caller continues.
		repaint();
		serviceRepaints();
	}

	protected final void keyPressed(int keyCode) {
		if (orientationOk) {
			if (state == STATE_GAME) {
				switch (keyCode) {
				// Fire resumes the run when selected is 1 and opens the ad link when the bottom ad
				// is selected.
				case -5:
					this.actionFlag = 1; // 1 for first ad
					openAdLink();
					break;
				case -2:
					// selected wraps before moving is decided. So 1 -> 2 selects the bottom ad and
					// halts the run, and 2 -> 3 wraps to 1, which gives the focus back and resumes.
					selected = selected + 1;
					if (selected > maxSelection) {
						selected = minSelection;
					}
					if (!(selected == adIndex)) {

						moving = false;
					}
					if (selected == adIndex) {
						moving = true;
					}
					break;
				// Leaving the game always halts the run first.
				case -7:
					moving = false;
					midlet.leaveGame();
					break;
				}
			} else if (state == STATE_MENU) {
				menuScreen.handleKey(keyCode);

			} else {
				// Any other state, STATE_PAUSE included, sends keys to the score screen.
				scoreLayer.handleKey(keyCode);
			}
			// Every key repaints while the orientation is right, whatever the state.
			refresh();
		}
	}

	protected final void keyReleased(int keyCode) {
	}

	private void openAdLink() {

		// With the bottom ad focused, the run stops and the platform is asked to open the ad URL;
		// any failure is ignored.
		if (selected == (adIndex + 1)) {
			moving = false;
			try {

				midlet.platformRequest(MainMenu.adUrl);
			} catch (Exception e) {
			}
		}

		// Only selected 1 resumes the run; any other value besides adIndex + 1 does nothing here.
		if (selected == 1) {
			moving = true;
			level.ball.checkLanding();
		}
	}

	final void stopTimer() {
		// Setting the field to null lets the next start() create a fresh timer, since a cancelled
		// java.util.Timer cannot schedule tasks again.
		if (gameTimer != null) {
			gameTimer.cancel();
			gameTimer = null;
		}
	}

	protected final void pointerPressed(int x, int y) {

		if (orientationOk) {
			if (state == STATE_GAME) {
				// Taps are tested in order: the back-button corner, the bottom ad band, then the
				// play area between the ad bands. On a 240x320 screen with topOffset 15, the ad
				// band starts at y = 285 and the play area is 35 < y < 285.
				if ((x > screenWidth - Images.backButton.getWidth())
						&& (y > screenHeight - Images.backButton.getHeight())) {

					moving = false;
					// Marks the quit so the pause overlay stays hidden once moving is cleared.
					quitRequested = 1;// safe quit selection
					midlet.leaveGame();
				} else if ((y >= (screenHeight - 50) + topOffset)
						&& (x < (screenWidth - Images.backButton.getWidth()))) {
					System.out.println("Bottum ADS");
					// The focus jumps straight to the bottom ad, so openAdLink stops the run and
					// opens the URL.
					selected = adIndex + 1;
					openAdLink();
				} else if ((y > (50 - topOffset))
						&& (y < ((screenHeight - 50) + topOffset))) {
					// While READY shows, a tap here only sets the focus; otherwise it resumes the
					// run like the fire key.
					selected = 1; // the user can pause the game from anywhere
					if (!ready) {
						this.actionFlag = 1; // User will press on Level
						openAdLink();

					}
				}
				// Only the game state repaints here after a tap.
				refresh();
			} else if (state == STATE_MENU) {
				menuScreen.handlePointer(x, y);
			} else {
				scoreLayer.handlePointer(x, y);
			}
		}
	}

	protected final void pointerReleased(int x, int y) {
	}

	protected final void pointerDragged(int x, int y) {
	}

	public final void adsReceived(Vector vector) {

		// Element 0 is read as the image and element 1 as the URL, and the same pair fills both ad
		// slots.
		MainMenu.adImage = ((Image) vector.elementAt(0));
		MainMenu.adUrl = ((String) vector.elementAt(1));
		MainMenu.secondAdImage = ((Image) vector.elementAt(0));
		MainMenu.secondAdUrl = (String) vector.elementAt(1);

		// A null image falls back to the bundled placeholder and a fixed URL.
		if (MainMenu.adImage == null) {
			MainMenu.adImage = adPlaceholder;
			MainMenu.adUrl = "http://www.studio.example/";

		}
		if (MainMenu.secondAdImage == null) {
			MainMenu.secondAdImage = adPlaceholder;
			MainMenu.secondAdUrl = "http://www.studio.example/";
		}
		this.refresh();
	}

	public final void adsReceivedError(int i) {
		// On error, both slots get the placeholder and the fixed URL.
		try {
			MainMenu.adImage = adPlaceholder;
			MainMenu.secondAdImage = MainMenu.adImage;
			MainMenu.adUrl = "http://www.studio.example/";
			MainMenu.secondAdUrl = "http://www.studio.example/";
		} catch (Exception ea) {
			ea.printStackTrace();
		}
	}

	private void drawAdBar(Graphics g) {

		// The top ad uses a BOTTOM anchor, so it would end at 50 - topOffset, but adFlags[0] is
		// false and it is never drawn. Any exception, such as one from an ad image not yet set, is
		// swallowed so the rest of the frame still paints.
		try {
			// highlight the selected bottom ad
			if (selected == (adIndex + 1)) {
				g.setColor(0xf6, 0xea, 0x2e);
				// The highlight starts 2 px above where the bottom ad is drawn and has the ad's
				// size, so the ad drawn over it leaves a 2 px yellow edge along its top.
				g.fillRect(0, screenHeight - 50 - 2 + topOffset,
						MainMenu.secondAdImage.getWidth(), MainMenu.secondAdImage.getHeight());
			}
			// top ad
			if (adFlags[0])
				g.drawImage(MainMenu.secondAdImage, 0, 50 - topOffset, Graphics.LEFT
						| Graphics.BOTTOM);

			// bottom Ads
			if (adFlags[1])
				g.drawImage(MainMenu.adImage, 0, (screenHeight - 50) + topOffset,
						Graphics.LEFT | Graphics.TOP);

		} catch (Exception e) {
		}
	}

}
