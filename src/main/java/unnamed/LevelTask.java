package unnamed;

import java.util.TimerTask;

final class LevelTask extends TimerTask {

    private Level level;// main Level

    // initialize the LevelTask with the main level
    public LevelTask(Level lvl, Level main) {
        // The first argument is not used; the level is taken from the second one.
        level = main;
    }// end setup method

    /**
     * Runs on the timer thread every 10 to 20 ms.
     */
    public final void run() {
        level.scroll();
    }// end run method
}// end LevelTask class
