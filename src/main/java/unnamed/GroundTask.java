package unnamed;

import java.util.TimerTask;

final class GroundTask extends TimerTask {

    private GroundLayer layer;// main GroundLayer

    // initialize the GroundTask with the main layer
    public GroundTask(GroundLayer lyr) {
        layer = lyr;
    }// end setup method

    /**
     * Runs on the timer thread every 200 ms.
     */
    public final void run() {
        layer.scroll();
    }// end run method
}// end GroundTask class
