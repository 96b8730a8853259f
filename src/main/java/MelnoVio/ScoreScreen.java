package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Drawn by GameCanvas in STATE_PAUSE, after a completed level or a game over: the score and the
 * best score. Fire or a tap goes on, back goes to the menu.
 */
final class ScoreScreen {

	private ApplicationMidlet midlet;
	private int width, height;
	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	ScoreScreen(ApplicationMidlet midlet) {
		this.midlet = midlet;
	}

	final void setScreenSize(int shortSide, int longSide) {
		width = shortSide;
		height = longSide;
	}

	final void draw(Graphics g) {
		String title = GameCanvas.gameOver ? "GAME OVER" : "LEVEL " + GameCanvas.levelNumber
				+ " COMPLETE";
		int y = height / 3;
		g.setFont(font);
		g.setColor(255, 255, 255);
		g.drawString(title, width / 2, y, Graphics.TOP | Graphics.HCENTER);
		y += 2 * font.getHeight();
		g.drawString("SCORE : " + (int) GameCanvas.score, width / 2, y, Graphics.TOP
				| Graphics.HCENTER);
		y += font.getHeight();
		g.drawString("BEST : " + (int) GameCanvas.maxScore, width / 2, y, Graphics.TOP
				| Graphics.HCENTER);
		g.drawImage(Images.backButton, width - Images.backButton.getWidth(), height
				- Images.backButton.getHeight(), Graphics.LEFT | Graphics.TOP);
	}

	final void handleKey(int keyCode) {
		GameCanvas game = midlet.game;
		if (keyCode == -5) {
			if (GameCanvas.gameOver) {
				game.start();
			} else {
				// The next level keeps the score. The level restarts before the state changes,
				// so no paint sees the old level's end.
				GameCanvas.levelNumber++;
				game.level.start();
				GameCanvas.levelComplete = false;
				GameCanvas.ready = true;
				GameCanvas.state = GameCanvas.STATE_GAME;
			}
		} else if (keyCode == -7) {
			midlet.leaveGame();
		}
		game.refresh();
	}

	final void handlePointer(int x, int y) {
		if ((x > width - Images.backButton.getWidth())
				&& (y > height - Images.backButton.getHeight())) {
			handleKey(-7);
		} else {
			handleKey(-5);
		}
	}
}
