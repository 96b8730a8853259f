package MelnoVio;

import java.util.TimerTask;

/**
 * Animates the dots of "Loading Data..." on the splash.
 */
final class LoadingTimerTask extends TimerTask {

	private AdSplashCanvas splash;

	LoadingTimerTask(AdSplashCanvas splash) {
		this.splash = splash;
	}

	public final void run() {
		splash.frameCounter++;
		splash.repaint();
	}
}
