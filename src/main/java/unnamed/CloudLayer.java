package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.GameCanvas;
import MelnoVio.Config;

public final class CloudLayer {
    private Sprite[] sprites;// sprites for the scrolling background

    private int count = 2;// number of scrolling sprites
    private Timer timer;// background animation thread
    private int[] xs;// horizontal offsets for the scrolling
    private int[] ys; // vertical offsets for the scrolling
    private int wrapWidth = Config.screenWidth;

    // create the sprites for the scrolling background
    public final void createSprites() {
        sprites = new Sprite[count];
        for (int i = 0; i < count; i++) {
            sprites[i] = new Sprite(GameCanvas.cloudImage, GameCanvas.cloudImage.getWidth(), GameCanvas.cloudImage.getHeight());
        }
    }// end createSprites method

    // reset the background sprites to initialize them
    public final void reset() {
        count = 2;
        xs = new int[count];
        ys = new int[count];
        int offset = 0;
        for (int i = 0; i < count; i++) {
            xs[i] = offset;
            // Copies are spaced by the ground image width, not by the cloud image width.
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

    // start the cloud scroller thread
    public final void startTimer() {
        if (timer == null) {
            timer = new Timer();
            // Clouds move 1 px every 90 ms, so a 240 px width wraps after 21.6 s.
            timer.schedule(new CloudTask(this), 1, 90);
        }
    }// end startTimer method

    // scroll the cloud background for the next drawing
    final void scroll() {
        if (GameCanvas.moving == true) {
            for (int i = 0; i < count; i++) {
                xs[i] -= 1;
            }

            // When the first copy has moved one screen width left, both copies return to their
            // start positions.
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
}// end CloudLayer class
