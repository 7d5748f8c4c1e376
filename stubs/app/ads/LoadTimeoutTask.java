package app.ads;

import java.util.TimerTask;

/**
 * Stand-in for a piece of the ad SDK: fails an ad's load when no ad came before its timeout.
 */
public class LoadTimeoutTask extends TimerTask {
    public final AdController controller;

    public LoadTimeoutTask(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!controller.adReceived.get()) {
            controller.failLoad("Ad load timed out.");
        }
    }
}
