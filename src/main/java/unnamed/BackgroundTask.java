package unnamed;

import java.util.TimerTask;

final class BackgroundTask extends TimerTask {

    private BackgroundLayer layer;// main BackgroundLayer

    // initialize the BackgroundTask with the main layer
    public BackgroundTask(BackgroundLayer lyr) {
        layer = lyr;
    }// end setup method

    /**
     * Runs on the timer thread every 30 ms.
     */
    public final void run() {
        layer.scroll();
    }// end run method
}// end BackgroundTask class
