package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.GameCanvas;
import MelnoVio.ApplicationMidlet;
import MelnoVio.Config;

// level -> game level of the parallax scroller
public final class Level {
    public Sprite      frameSprite; // sprite for the level tiles
    public Ball        ball; // ball object
    public GameCanvas  game; // main Canvas object

    private int screenWidth = Config.screenWidth;
    private int screenHeight = Config.screenHeight;
    private int minScreen = 0;
    private int[][] map; // input 2-dimensional array with the level structure
    private int startColumn; // index of first level column to draw from
    private int columnCount; // number of level columns to draw
    private int mapX; // x,y coordinate of curent level tile
    int mapY;
    private Timer timer;

    private int column = 0; // index of first level column to draw from
    private static int offsetX; // pixel offset for positioning level
    private static int offsetY;

    private int period;
    private int tick = 0;
    public boolean running; // true until the ball has been placed on the map

    private int maxRow; // tile construction variables
    public  int tileFlag; // tile in row 3 of the column under the ball

    // initialize the level with the main canvas
    public Level(GameCanvas main) {
        game = main;

        // minScreen is the smaller screen side and is used to centre a square play area
        // horizontally.
        if (screenWidth < screenHeight)
            minScreen = screenWidth;
        else
            minScreen = screenHeight;

        ball = new Ball(this); // ball object
    }

    // start the level scrolling
    public final void start() {
        // reset and start the ball
        ball.sprite.setFrameSequence(ball.runFrames);
        ball.step = 0;
        ball.state = 1;
        ball.jumpCount = 0;
        ball.secondJumpCount = 0;
        ball.thirdJumpCount = 0;
        ball.start();

        running = true; // loadMap places the ball again

        column = 0; // restart at first level column
        // For example, on 320x240 this gives offsetX = 160 - 120 = 40, and on 240x320 it gives 0.
        // scroll() resets the offset to this same value.
        offsetX = screenWidth / 2 - minScreen / 2;
        // set the vertical offset of the bottom tile row
        offsetY = screenHeight - 50 + game.topOffset - game.brickImage.getHeight() / 2;

        tick = 0;

        if ((screenHeight > 320) && (screenWidth > 240)) period = 20;
        else period = 15;

        // loadMap must run after running is set and column is reset, because it places the ball
        // only while running is true and it reads column and the offsets.
        loadMap();

        // The timer is scheduled after loadMap, which sets the shorter period of levels 7 and up,
        // and anew on every start, so each level runs with its own period.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        timer.schedule(new LevelTask(this, this), 10, period);
    }// end start method

    private void loadMap() {
        // load this level's map
        if (game.levelNumber == 1)
            map = Level1Map.tiles;
        else if (game.levelNumber == 2)
            map = Level2Map.tiles;
        else if (game.levelNumber == 3)
            map = Level3Map.tiles;
        else if (game.levelNumber == 4)
            map = Level4Map.tiles;
        else if (game.levelNumber == 5)
            map = Level5Map.tiles;
        else if (game.levelNumber == 6)
            map = Level6Map.tiles;
        else if (game.levelNumber >= 7) {
            // Levels 7 and up reuse the level 6 map and only change the period value.
            map = Level6Map.tiles;
            if ((screenHeight > 320) && (screenWidth > 240))
                period = 17;
            else
                period = 10;
        }

        maxRow = map.length - 1;
        //--------------------------------------------------------------
        mapX = offsetX;
        mapY = offsetY;
        startColumn = column;
        // One tile is a fifth of the brick image width, and the divisor is a third of a tile. For
        // example, with a 200 px image the tile is 40 px and the divisor is 13, so a 320 px screen
        // gives (320+40)/13 = 27 columns.
        columnCount = (screenWidth + game.brickImage.getWidth() / 5) / ((game.brickImage.getWidth() / 5) / 3);
        // The loop stops once the window would reach column 250, the column limit used throughout
        // this class.
        for (int col = startColumn; (col < (startColumn + columnCount) && (startColumn + columnCount < 250)); col++) {
            for (int row = maxRow; row >= 0; row--) {
                // setPosition clears running, so only the first tile of value 1 is used to place
                // the ball. Rows are scanned bottom-up, starting from the leftmost column.
                if (((map[row][col]) == 1) && (running)) {
                    ball.setPosition(mapX + game.brickImage.getWidth() / 5, mapY);
                }
                // Rows stack upward from offsetY. Each row is half the brick image height.
                mapY -= game.brickImage.getHeight() / 2;
            }
            mapX += game.brickImage.getWidth() / 5;
            mapY = offsetY;
        } //------------------------------------------------------------
    }

    // draw level
    public final void paint(Graphics g) {
        game.drawLayerB(g);

        ball.sprite.setPosition(Ball.posX, Ball.posY); // draw the ball
        ball.sprite.paint(g);

        mapX = offsetX;
        mapY = offsetY;
        startColumn = column;
        columnCount = (screenWidth + game.brickImage.getWidth() / 5) / ((game.brickImage.getWidth() / 5) / 3);

        for (int col = startColumn; (col < (startColumn + columnCount) && (startColumn + columnCount < 250)); col++) {
            for (int row = maxRow; row >= 0; row--) {
                if (col == startColumn + 1) {

                    // tileFlag holds row 3 of the second drawn column. The ball reads it to decide
                    // between falling or dying over a gap and landing.
                    tileFlag = map[3][col];
                }
                if (map[row][col] != 0) {
                    // A tile value n draws frame n-1. A value of 0 is empty and is skipped.
                    frameSprite.setFrame(map[row][col] - 1);
                    frameSprite.setPosition(mapX, mapY);
                    frameSprite.paint(g);
                }
                mapY -= game.brickImage.getHeight() / 2;
            }
            mapX += game.brickImage.getWidth() / 5;
            mapY = offsetY;
            // Once the drawn window reaches the end column, the level is marked complete. Clearing
            // moving also stops all scrolling.
            if (col >= 250 - columnCount) {
                if (ApplicationMidlet.instance != null) {
                    game.moving = false;
                    game.state = game.STATE_PAUSE;
                }
                game.moving = false;
                game.levelComplete = true;
                System.out.println("LEVEL XLEARED/.......................");
            }
        }

        game.drawLayerA(g);
    }

    // scroll the level for the next drawing
    final void scroll() {
        // Nothing scrolls while the game is not moving.
        if (game.moving == true) {
            tick++;
            // The level moves only on every third timer call. With a 20 ms period that is 10 px
            // every 60 ms.
            if ((tick > 2) && (column <= 250)) {
                //----------------------------------------
                tick = 0;
                offsetX -= 10; // scroll left
                if ((screenWidth == 320) && (screenHeight == 240)) {
                    // When the offset passes -(image width/10), which is half a tile, the view
                    // advances one column, the offset is reset and one point is scored. Other
                    // screens use width/6 instead.
                    if (offsetX <= -game.brickImage.getWidth() / 10) {
                        column++; //increment columns
                        offsetX = screenWidth / 2 - minScreen / 2;
                        game.score += 1;
                    }
                } else {
                    if (offsetX <= -game.brickImage.getWidth() / 6) {
                        column++; //increment columns
                        offsetX = screenWidth / 2 - minScreen / 2;
                        game.score += 1;
                    }
                }//else-----------------------------------
            }
        }//end if
    }//end scroll method ---------------------------------------------------------------
}// end Level class
