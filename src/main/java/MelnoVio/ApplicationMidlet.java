package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdLoader;

/**
 * The MIDlet: shows the loading splash, then the game canvas with its menu.
 */
public final class ApplicationMidlet extends MIDlet {

	public static ApplicationMidlet instance;

	AdSplashCanvas splash; // the loading splash, later the exit splash
	GameCanvas game; // made on first use

	protected final void startApp() {
		// startApp runs again after a pause, but the splash is shown only once.
		if (splash == null) {
			instance = this;
			splash = new AdSplashCanvas(this);
			Display.getDisplay(this).setCurrent(splash);
			splash.startLoading(true);
		}
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
	}

	final void showMainScreen() {
		if (game == null) {
			game = new GameCanvas(this);
			// The game canvas fills both banner ad slots from the answer.
			new AdLoader(this, Config.adId, Config.screenWidth, Config.screenHeight, game,
					Config.platform, "true").requestAds();
		}
		GameCanvas.switchToMenu();
		Display.getDisplay(this).setCurrent(game);
	}

	final void leaveGame() {
		game.stopTimer();
		showMainScreen();
	}

	final void exitApp() {
		destroyApp(true);
		notifyDestroyed();
	}
}
