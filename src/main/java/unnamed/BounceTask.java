package unnamed;

import java.util.TimerTask;

final class BounceTask extends TimerTask {
    private BounceController controller;// main BounceController

    // intialize the BounceTask with the main controller
    public BounceTask(BounceController ctl, BounceController main) {
        // The first argument is not used; the controller is taken from the second one.
        controller = main;
    }// end setup method

    public final void run() {
        if (controller.game.moving == true)
        {
            // Because flag, up and down are all set within this same run, all three blocks execute
            // every time. The net change per run is zero: offsetA -6+6, offsetB +8-8, offsetC -10+10.
            // Only the intermediate values differ.
            controller.flag = true;
            if (controller.flag) {
                controller.game.offsetA -= 6;
                controller.game.offsetB += 8;
                controller.up = true;
                controller.flag = false;
            } //-----------------
            if (controller.up) {
                controller.game.offsetC -= 10;
                controller.game.offsetA += 6;
                controller.down = true;
                controller.up = false;
            } //---------------------
            if (controller.down)
            {
                controller.game.offsetB -= 8;
                controller.game.offsetC += 10;
                controller.down = false;
            }
        }
    }// end run method
}// end BounceTask class
