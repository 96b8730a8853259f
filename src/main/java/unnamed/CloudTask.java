package unnamed;

import java.util.TimerTask;

final class CloudTask extends TimerTask {

    private CloudLayer layer;// main CloudLayer

    // initialize the CloudTask with the main layer
    public CloudTask(CloudLayer lyr) {
        layer = lyr;
    }// end setup method

    /**
     * Runs on the timer thread every 90 ms.
     */
    public final void run() {
        layer.scroll();
    }// end run method
}// end CloudTask class
