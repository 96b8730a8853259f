package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.GameCanvas;
import MelnoVio.Config;

/**
 * Two copies of the background image sit side by side and are shifted left by a timer task.
 */
public final class BackgroundLayer {
    private Sprite[] sprites;// sprites for the scrolling background

    private int count = 2;// number of scrolling sprites
    private Timer timer;// background animation thread
    private int[] xs;// horizontal offsets for the scrolling
    private int[] ys; // vertical offsets for the scrolling
    private int wrapWidth = Config.screenWidth;

    public final void createSprites() {
        sprites = new Sprite[count];
        for (int i = 0; i < count; i++) {
            // Each sprite uses the whole image as its single frame.
            sprites[i] = new Sprite(GameCanvas.backgroundImage, GameCanvas.backgroundImage.getWidth(), GameCanvas.backgroundImage.getHeight());
        }
    }// end createSprites method

    public final void reset() {
        count = 2;
        xs = new int[count];
        ys = new int[count];
        int offset = 0;
        for (int i = 0; i < count; i++) {
            xs[i] = offset;
            // Copies are spaced by the ground image width, the same as in the other layers.
            offset += GameCanvas.groundImage.getWidth();
            ys[i] = 0;
        }
    }// end reset method

    // paint the layer
    public final void paint(Graphics g) {
        // paint requires that createSprites and reset have both already run.
        sprites[0].setFrame(0);
        sprites[0].setPosition(xs[0], ys[0]);
        sprites[0].paint(g);

        sprites[1].setFrame(0);
        sprites[1].setPosition(xs[1], ys[1]);
        sprites[1].paint(g);
    }// end paint

    // start the background scroller thread
    public final void startTimer() {
        if (timer == null) {
            timer = new Timer();
            // Runs every 30 ms after a 1 ms delay. Only the first call creates the timer.
            timer.schedule(new BackgroundTask(this), 1, 30);
        }
    }// end startTimer method

    final void scroll() {
        if (GameCanvas.moving == true) {
            for (int i = 0; i < count; i++) {
                xs[i] -= 1;
            }

            // When the first copy has moved one screen width left, both copies return to their
            // start positions. For example, a 240 px width wraps after 240 calls, which is 7.2 s.
            if (xs[0] <= -wrapWidth) {
                int offset = 0;
                for (int i = 0; i < count; i++) {
                    xs[i] = offset;
                    offset += GameCanvas.groundImage.getWidth();
                    ys[i] = 0;
                }
            }
        }
    }// end scroll method
}// end BackgroundLayer class
