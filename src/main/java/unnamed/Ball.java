/*
 * Moves and animates the player sprite, which is held in static fields shared with the rest of the
 * game. start schedules a BallTask with this ball on a Timer. checkLanding turns a pressed action
 * into the next jump stage and its frame sequence. update raises the ball for that stage, then
 * drops it until it lands on a tile or the game ends, and fall sinks it over a gap while it runs.
 * It reads tileFlag, mapY and actionFlag from the parent Level, and the sprite must be assigned
 * before setPosition or any animation call.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.game.Sprite;

import MelnoVio.GameCanvas;
import MelnoVio.Config;

public final class Ball {
    private Level level;             // parent level of this ball

    /**
     * sprite, posX and posY are static, so every Ball shares them; Level.paint places the sprite
     * from posX and posY.
     */
    public static Sprite sprite;                    // sprite for this ball's animation

    private int screenWidth = Config.screenWidth;
    private int screenHeight = Config.screenHeight;

    public static int posX , posY;        // ball x,y position

    private Timer timer;                      // ball thread for moving

    /**
     * state 0 is running on tiles and 1 to 3 are jump stages; the three counters count each
     * stage's rising ticks.
     */
    public int state,jumpCount,secondJumpCount,thirdJumpCount;

    private int period;

    int step;                             // animation selected by setAnimation

    private int[] jumpStates = {1  , 2 , 3};  // jump states
    /**
     * Each image appears twice, so the run animation shows a new image every second frame step.
     */
    public  int[] runFrames  = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7};  // run animation sequences

    private int[] jumpFrames = {8};
    private int[] secondJumpFrames = {9,9,10,10,11,11};
    private int[] thirdJumpFrames = {12,12,12,13,13,13};


    // initialize this ball with parent level
    public Ball(Level prnt) {
        level = prnt;
    }// end setup method

    // set the ball animation for the given step
    private void setAnimation(int tileNum) {

        // Any other value, such as step 4, leaves the current sequence in place.
        if (tileNum == 0)
            sprite.setFrameSequence(runFrames);
        else if (tileNum == 1)
            sprite.setFrameSequence(jumpFrames);
        else if (tileNum == 2)
            sprite.setFrameSequence(secondJumpFrames);
        else if (tileNum == 3)
            sprite.setFrameSequence(thirdJumpFrames);

    }// end setAnimation method

    // position the ball at the input coordinates
    public final void setPosition(int x, int y) {
        // Narrow screens use x as given; screens 360 pixels or wider shift it right by half the
        // sprite width.
        if(screenWidth < 360){
            posX = x;
        }else{
            posX = x + sprite.getWidth()/2;
        }

        // Example: with a 40-pixel-high ship image, the ball sits 10 pixels above y.
        posY = y - GameCanvas.shipImage.getHeight()/4;
        // Clearing running stops Level.loadMap from placing the ball again.
        level.running = false;
    }// end setPosition method

    // drop the ball while it stands over a gap
    public final void fall(){
        // Only while running: tileFlag 0 means no tile under the ball, so it sinks 10 pixels per
        // call until it passes the bottom limit and the game ends.
        if(state == 0){
            if(level.tileFlag == 0){
                posY = posY+10;
                if(posY > screenHeight-50-GameCanvas.topOffset){
                    GameCanvas.onGameOver();
                }
            }
        }

    }
    public final void checkLanding() {
        // A jump starts only while the ball is above the top of the tile row.
        if(posY < screenHeight-50 + GameCanvas.topOffset - GameCanvas.brickImage.getHeight()/2 ){
            if(level.game.actionFlag == 1)
            {
                // advance to the next jump stage
                if (state == 0)
                { state = jumpStates[0]; step = 1; }
                else if (state == 1)
                { state = jumpStates[1]; step = 2; }
                else if (state == 2)
                { state = jumpStates[2]; step = 3; }
                else if (state == 3)
                { state = jumpStates[2]; step = 3; }
                else if (state == 4)
                {  step = 4; }
                if (state != 1 || state != 2 || state != 3){
                    setAnimation(step);
                }
                if (state == 2)
                    setAnimation(step);
                if (state == 3)
                    setAnimation(step);

            }
        }
    }
    public final void update() {
        if (GameCanvas.moving == true) {

            // Counting from 0, stage 1 rises at most 21 ticks of 5 pixels, 105 pixels in all;
            // stage 2 rises at most 13 ticks and stage 3 at most 9.
            if (state == 1  && jumpCount <=20) {
                sprite.setFrameSequence(jumpFrames);
                jumpCount++;
                posY -= 5;

            }

            if (state == 2  && secondJumpCount <=12) {
                secondJumpCount++;
                posY -= 5;

            }

            if (state == 3  && thirdJumpCount <=8) {
                thirdJumpCount++;
                posY -= 5;

            }
            // After any counter reaches its limit, the ball drops 8 pixels per tick.
            if (jumpCount >=20 || secondJumpCount >=12 || thirdJumpCount >=8) {

                if(posY < screenHeight){
                    posY = posY+8;
                    // reached the tile row: die over a gap, otherwise run on
                    if(posY + GameCanvas.shipImage.getHeight()/4 >= screenHeight-50 + GameCanvas.topOffset - GameCanvas.brickImage.getHeight()/2 && posY + GameCanvas.shipImage.getHeight()/4 <= (screenHeight-50 +GameCanvas.topOffset- GameCanvas.brickImage.getHeight()/2 + GameCanvas.shipImage.getHeight()/10) ){

                        if(level.tileFlag == 0){

                            if(posY>screenHeight-50 - GameCanvas.topOffset){
                                GameCanvas.onGameOver();
                            }
                        }
                        else
                        {
                            // Landing places the ball on the tile row at level.mapY and clears
                            // every jump value, so the next action starts again at stage 1.
                            posY = level.mapY-GameCanvas.shipImage.getHeight()/4;
                            sprite.setFrameSequence(runFrames);
                            level.game.actionFlag = 0;
                            //------------------
                            state = 0;
                            step = 0;
                            jumpCount = 0;
                            secondJumpCount = 0;
                            thirdJumpCount = 0;
                        }
                        //-----------------------------------------------------------
                    }

                    // Dropping past this limit ends the game even when no landing happened.
                    if(posY > screenHeight-50 - GameCanvas.topOffset)
                    {
                        GameCanvas.onGameOver();


                    }
                }


            }

        }// end moving if
    }// end update method

    // start the ball thread for moving
    public final void start() {

        // Larger screens tick every 50 ms and others every 60 ms. The null check stops a repeated
        // start from adding a second timer.
        if ((screenHeight > 320) && (screenWidth > 240)) period = 50;
        else period = 60;
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new BallTask(this, this), 10, period);
        }
    }// end start method
}// end Ball class
