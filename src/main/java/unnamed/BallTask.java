package unnamed;

import java.util.TimerTask;

final class BallTask extends TimerTask {

    private Ball ball;// main Ball

    // initialize the BallTask with the main ball
    public BallTask(Ball bll, Ball main) {
        // The first argument is not used; the ball is taken from the second one.
        ball = main;
    }// end setup method

    /**
     * Runs on the timer thread every 50 or 60 ms: moves the ball, then drops it over a gap.
     */
    public final void run() {
        ball.update();
        ball.fall();
    }// end run method
}// end BallTask class
