/*
 * A Runnable that, for kind 1 only, has the ScreenTracker queue the stored DMA consent and send it
 * if a service is bound; other kinds do nothing.
 */
package jobs;

import measurement.ScreenTracker;

public final class ConsentTask implements Runnable {
    private final int kind;
    private final ScreenTracker screenTracker;

    public ConsentTask(int kind, ScreenTracker screenTracker) {
        this.kind = kind;
        this.screenTracker = screenTracker;
    }

    @Override
    public void run() {
        if (kind == 1) {
            screenTracker.applyConsent(true);
        }
    }
}
