/*
 * Drives the whole MIDlet through Phone and checks the static GameCanvas fields that the timer
 * task and the screens change. Start-up runs once, and each test first calls leaveGame so it
 * begins at the menu. Most tests go through play(), which returns only after GameTimerTask has
 * ended READY.
 */
package MelnoVio;

import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import unnamed.Ball;

class GameTest {

	@BeforeAll
	static void start() {
		Phone.start();
		Phone.waitFor(() -> Phone.current() == Phone.game() && MainMenu.adUrl != null);
	}

	@BeforeEach
	void backToTheMenu() {
		ApplicationMidlet.instance.leaveGame();
	}

	/** Play from the menu, then wait out READY. */
	private static void play() {
		// With a 320-pixel-tall screen the menu items start at y 100 and are 40 high, so y 120
		// gives (120 - 100) / 40 = 0, which is Play.
		Phone.tap(120, 120);
		assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
		assertTrue(GameCanvas.ready);
		assertFalse(GameCanvas.moving);
		// GameTimerTask notes the first tick of READY and ends it only after 2000 ms, so this wait
		// lasts at least that long.
		Phone.waitFor(() -> !GameCanvas.ready && GameCanvas.moving);
	}

	@Test
	void theLevelScrollsAndScoresAndTheBallJumpsTwiceAndLands() {
		play();
		double score = GameCanvas.score;
		Phone.waitFor(() -> GameCanvas.score >= score + 2);

		Ball ball = Phone.game().level.ball;
		Phone.waitFor(() -> ball.state == 0); // each level starts with the ball jumping in
		int ground = Ball.posY;
		Phone.key(-5);
		assertEquals(1, ball.state);
		Phone.waitFor(() -> Ball.posY < ground - 30);
		Phone.tap(120, 150); // again in the air: the higher jump
		assertEquals(2, ball.state);
		Phone.waitFor(() -> ball.state == 0);
		assertEquals(ground, Ball.posY);
	}

	@Test
	void aGapEndsTheGameSavesTheBestScoreAndGoOnStartsANewGame() {
		Storage.save("MAXscore", "");
		play();
		Phone.waitFor(() -> GameCanvas.gameOver); // the ball runs into the first gap
		// The overlay stays for OVERLAY_TIME before the timer task switches to STATE_PAUSE, so the
		// state is still STATE_GAME right after gameOver is set.
		assertEquals(GameCanvas.STATE_GAME, GameCanvas.state); // GAME OVER shows first
		Phone.waitFor(() -> GameCanvas.state == GameCanvas.STATE_PAUSE);
		String best = Storage.load("MAXscore");
		assertEquals(GameCanvas.score, Double.parseDouble(best));

		// Zeroing the in-memory best lets the assertion after the restart show that the new game
		// takes the best score from Storage.
		GameCanvas.maxScore = 0;
		Phone.key(-5);
		assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
		assertTrue(GameCanvas.ready);
		assertFalse(GameCanvas.gameOver);
		assertEquals(1, GameCanvas.score);
		assertEquals(Double.parseDouble(best), GameCanvas.maxScore);

		// a score that does not beat the best is not saved
		GameCanvas.onGameOver();
		assertEquals(best, Storage.load("MAXscore"));
	}

	@Test
	void theEndOfTheMapCompletesTheLevelAndGoOnPlaysTheNext() throws Exception {
		play();
		// Moving the level's column to 225 puts the run at the end of its map.
		Phone.setField(Phone.game().level, "column", 225);
		Phone.waitFor(() -> GameCanvas.state == GameCanvas.STATE_PAUSE);
		assertTrue(GameCanvas.levelComplete);
		assertFalse(GameCanvas.gameOver);

		double score = GameCanvas.score;
		// Any tap outside the bottom-right back button acts as fire on the score screen; since the
		// level was completed, it increments levelNumber and restarts the level with the score
		// kept.
		Phone.tap(120, 160);
		assertEquals(2, GameCanvas.levelNumber);
		assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
		assertTrue(GameCanvas.ready);
		assertFalse(GameCanvas.levelComplete);
		assertEquals(score, GameCanvas.score);
		assertEquals(0, Phone.field(Phone.game().level, "column"));

		// level 6's end; level 7 scrolls faster, then back to the menu
		Phone.waitFor(() -> GameCanvas.moving);
		long slow = timeOfFiveColumns();
		GameCanvas.levelNumber = 6;
		Phone.setField(Phone.game().level, "column", 225);
		Phone.waitFor(() -> GameCanvas.state == GameCanvas.STATE_PAUSE);
		Phone.tap(120, 160);
		assertEquals(7, GameCanvas.levelNumber);
		Phone.waitFor(() -> GameCanvas.moving);
		long fast = timeOfFiveColumns();
		assertTrue(fast < slow * 0.8, fast + " ms against " + slow + " ms");
		Phone.tap(230, 315);
		assertEquals(Phone.STATE_MENU, GameCanvas.state);
	}

	private static long timeOfFiveColumns() {
		// Waiting for the next whole point first starts the clock on a score step rather than
		// part-way between two, so the slow and fast measurements are comparable.
		double score = GameCanvas.score + 1;
		Phone.waitFor(() -> GameCanvas.score >= score);
		long start = System.currentTimeMillis();
		Phone.waitFor(() -> GameCanvas.score >= score + 5);
		return System.currentTimeMillis() - start;
	}

	@Test
	void downFocusesTheBottomAdWhichHaltsTheRunAndOpensByFireOrTap() throws Exception {
		play();
		Phone.key(-2);
		assertFalse(GameCanvas.moving);
		double score = GameCanvas.score;
		Thread.sleep(500);
		assertEquals(score, GameCanvas.score);

		Phone.requestedUrls.clear();
		Phone.key(-5);
		Phone.waitFor(() -> Phone.requestedUrls.contains(MainMenu.adUrl));

		Phone.key(-2); // the focus goes back to the game, which goes on
		assertTrue(GameCanvas.moving);
		Phone.tap(100, 300);
		Phone.waitFor(() -> Phone.requestedUrls.size() == 2);
	}

	@Test
	void backLeavesTheGameForTheMenu() {
		Phone.tap(120, 120);
		Phone.key(-7);
		assertEquals(Phone.STATE_MENU, GameCanvas.state);

		Phone.tap(120, 120);
		Phone.tap(230, 315);
		assertEquals(Phone.STATE_MENU, GameCanvas.state);
	}

	@Test
	void hidingTheCanvasHaltsTheRunAndShowsPause() {
		play();
		Phone.display().setCurrent(new Form("call"));
		Phone.waitFor(() -> !GameCanvas.moving);
		Phone.display().setCurrent(Phone.game());
		Phone.handled();

		// Painting into an off-screen 240 by 320 image lets the test read the drawn pause overlay;
		// masking with 0xffffff drops the alpha byte before comparing.
		Image screen = Image.createImage(240, 320);
		Phone.game().paint(screen.getGraphics());
		int[] pixel = new int[1];
		screen.getRGB(pixel, 0, 1, 120, 100, 1, 1);
		assertEquals(0x808080, pixel[0] & 0xffffff); // res/item/decorator/pause.png

		Phone.key(-5);
		assertTrue(GameCanvas.moving);
	}
}
