package unnamed;

import java.util.Timer;

import MelnoVio.GameCanvas;

/**
 * Owns the timer that drives BounceTask, which uses the up and down flags and the bounce fields of
 * the GameCanvas.
 */
public final class BounceController {
    GameCanvas  game; // main GameCanvas instance

    private Timer timer; // bounce animation thread
    public boolean up; // true when the rise step is due
    public boolean down; // true when the return step is due
    public boolean flag;

    // initialize the controller with the main GameCavas instance
    public BounceController(GameCanvas main) {
        game = main;
        // down is not assigned here and so starts as false from its field default.
        up = false;
        flag = false;
    }// end setup method

    // start the bounce animation thread
    public final void start() {
        if (timer == null) {
            timer = new Timer();
            // Ticks every 50 ms after 1 ms. Repeated start calls do not add more timers.
            timer.schedule(new BounceTask(this, this), 1, 50);
        }
    }// end start method
}// end BounceController class
