/*
 * Hands pendingTasks to the ConnectionHolder's ScreenTracker through schedule, which runs each now
 * if bound or queues it, then clears the list; ensureStarted raises connecting while unbound.
 */
package measurement;

import java.util.List;

public final class ServiceBridge {
    /**
     * Null until assigned; runPendingTasks needs it set.
     */
    public List<Runnable> pendingTasks;
    private final ConnectionHolder connection;

    public ServiceBridge(ConnectionHolder connection) {
        this.connection = connection;
    }

    public ScreenTracker getScheduler() {
        return connection.screenTracker;
    }

    public void ensureStarted() {
        if (!getScheduler().isActive()) {
            connection.connecting = true;
        }
    }

    public void runPendingTasks() {
        for (Runnable task : pendingTasks) {
            getScheduler().schedule(task);
        }
        pendingTasks.clear();
    }
}
