/*
 * Holds a ScreenTracker and a connecting flag, which ServiceBridge.ensureStarted raises while the
 * tracker has no bound service.
 */
package measurement;

public final class ConnectionHolder {
    public boolean connecting;
    public ScreenTracker screenTracker;

    public ConnectionHolder(ScreenTracker screenTracker) {
        this.screenTracker = screenTracker;
    }
}
