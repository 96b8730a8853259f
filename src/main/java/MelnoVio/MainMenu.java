package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The menu that GameCanvas draws in STATE_MENU: Play, About and Exit. It owns the About screen
 * and holds the ad images and links that every screen shows.
 */
public final class MainMenu {

	// adImage and adUrl are the bottom slot, secondAdImage and secondAdUrl the top one.
	public static Image adImage, secondAdImage;
	public static String adUrl, secondAdUrl;

	int topOffset = GameCanvas.topOffset;
	int menuScreenId = 0;
	private int aboutScreenId = 1;
	int screen = menuScreenId; // AboutCanvas sets it back to menuScreenId
	ApplicationMidlet midlet;

	private static final int PLAY = 0, ABOUT = 1, EXIT = 2;
	private String[] items = { "Play", "About", "Exit" };
	private int selected = PLAY;
	private int itemHeight = 40;
	// the items sit in the middle of the screen, between the two ad bands
	private int itemsY = Config.screenHeight / 2 - 60;
	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	private GameCanvas game;
	private AboutCanvas about;

	public MainMenu(GameCanvas game, ApplicationMidlet midlet) {
		this.game = game;
		this.midlet = midlet;
		about = new AboutCanvas(this);
	}

	final void draw(Graphics g) {
		if (screen != menuScreenId) {
			about.drawAbout(g);
			return;
		}
		g.setFont(font);
		for (int i = 0; i < items.length; i++) {
			int y = itemsY + i * itemHeight;
			if (i == selected) {
				g.setColor(0xf6, 0xea, 0x2e);
				g.fillRect(0, y, Config.screenWidth, itemHeight);
				g.setColor(25, 25, 25);
			} else {
				g.setColor(255, 255, 255);
			}
			g.drawString(items[i], Config.screenWidth / 2, y + (itemHeight - font.getHeight()) / 2,
					Graphics.TOP | Graphics.HCENTER);
		}
	}

	final void handleKey(int keyCode) {
		if (screen != menuScreenId) {
			about.handleKey(keyCode);
		} else {
			switch (keyCode) {
			case -1:
				selected = (selected + items.length - 1) % items.length;
				break;
			case -2:
				selected = (selected + 1) % items.length;
				break;
			case -5:
				choose(selected);
				break;
			case -7:
				choose(EXIT);
				break;
			}
		}
		game.refresh();
	}

	final void handlePointer(int x, int y) {
		if (screen != menuScreenId) {
			about.handlePointer(x, y);
		} else if ((x > Config.screenWidth - Images.backButton.getWidth())
				&& (y > Config.screenHeight - Images.backButton.getHeight())) {
			choose(EXIT);
		} else if ((y >= itemsY) && (y < itemsY + items.length * itemHeight)) {
			selected = (y - itemsY) / itemHeight;
			choose(selected);
		}
		game.refresh();
	}

	private void choose(int item) {
		if (item == PLAY) {
			game.start();
		} else if (item == ABOUT) {
			screen = aboutScreenId;
		} else {
			// the exit splash: its ad, or the end of the MIDlet when there is none
			Display.getDisplay(midlet).setCurrent(midlet.splash);
			midlet.splash.startLoading(false);
		}
	}
}
