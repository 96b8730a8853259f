package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.GameCanvas;
import MelnoVio.Config;

public final class GroundLayer {
    private Sprite[] sprites; // sprites for the scrolling background

    private int count = 2; // number of scrolling sprites
    private Timer timer; // background animation thread
    private GameCanvas game; // main GameCanvas instance
    private int[] xs; // horizontal offsets for the scrolling
    private int[] ys; // vertical offsets for the scrolling
    private int wrapWidth = Config.screenWidth;

    public GroundLayer(GameCanvas main) {
        // game is used for the moving flag and for drawing layer C.
        game = main; // "connect" to main Canvas object
    }// end setup method

    public final void createSprites() {
        sprites = new Sprite[count];
        for (int i = 0; i < count; i++) {
            sprites[i] = new Sprite(GameCanvas.groundImage, GameCanvas.groundImage.getWidth(), GameCanvas.groundImage.getHeight());
        }
    }// end createSprites method

    public final void reset() {
        count = 2;
        xs = new int[count];
        ys = new int[count];
        int offset = 0;
        for (int i = 0; i < count; i++) {
            xs[i] = offset;
            // Copies are placed one ground image width apart.
            offset += GameCanvas.groundImage.getWidth();
            ys[i] = 0;
        }
    }// end reset method

    // paint the layer
    public final void paint(Graphics g) {
        sprites[0].setFrame(0);
        sprites[0].setPosition(xs[0], ys[0]);
        sprites[0].paint(g);

        sprites[1].setFrame(0);
        sprites[1].setPosition(xs[1], ys[1]);
        sprites[1].paint(g);

        // Layer C is drawn after both ground copies, so it appears on top of them.
        game.drawLayerC(g);
    }// end paint

    // start the ground scroller thread
    public final void startTimer() {
        if (timer == null) {
            timer = new Timer();
            // This is the slowest layer: 1 px every 200 ms, so a 240 px width wraps after 48 s.
            timer.schedule(new GroundTask(this), 1, 200);
        }
    }// end startTimer method

    // scroll the ground background for the next drawing
    final void scroll() {
        if (game.moving == true) {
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
}// end GroundLayer class
