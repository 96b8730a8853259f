package MelnoVio;

import java.util.TimerTask;

/**
 * The game tick: repaints the game, ends READY and shows the score screen after a game over.
 */
final class GameTimerTask extends TimerTask {

	// how long READY and the game-over overlay stay up
	private static final long OVERLAY_TIME = 2000;

	private GameCanvas game;
	private long overlayStart = 0; // 0 while no overlay is timed

	GameTimerTask(GameCanvas game) {
		this.game = game;
	}

	public final void run() {
		if (GameCanvas.state == GameCanvas.STATE_GAME
				&& (GameCanvas.ready || GameCanvas.gameOver)) {
			long now = System.currentTimeMillis();
			if (overlayStart == 0) {
				overlayStart = now;
			} else if (now - overlayStart >= OVERLAY_TIME) {
				overlayStart = 0;
				if (GameCanvas.gameOver) {
					GameCanvas.state = GameCanvas.STATE_PAUSE;
				} else {
					// the run starts
					GameCanvas.ready = false;
					GameCanvas.moving = true;
				}
			}
		} else {
			overlayStart = 0;
		}
		game.repaint();
	}
}
