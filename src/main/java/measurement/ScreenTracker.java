/*
 * Coordinates one host's bound ScreenService with work that must wait for it. While service is
 * null, schedule queues Runnables and applyConsent keeps ConsentState updates in arrival order;
 * processQueuedTasks later runs and clears the queue, and sendPendingUpdates sends the updates
 * oldest first. sendPendingUpdates returns without sending while service is null, so binding code
 * has to set service before calling it.
 */
package measurement;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import core.AppComponent;

public final class ScreenTracker {
    /** Null until a service is bound. */
    public ScreenService service;
    private final AppComponent host;
    private final boolean dmaEnabled;
    private final List<Runnable> queuedTasks = new ArrayList<>();
    private final List<ConsentState> pendingUpdates = new ArrayList<>();

    public ScreenTracker(AppComponent host, boolean dmaEnabled) {
        this.host = host;
        this.dmaEnabled = dmaEnabled;
    }

    public Context getContext() {
        return host.getContext();
    }

    public Logger getLogger() {
        return host.getLogger();
    }

    public void checkInitialized() {
        host.checkInitialized();
    }

    public boolean isActive() {
        return service != null;
    }

    public boolean isDmaEnabled() {
        return dmaEnabled;
    }

    public void schedule(Runnable task) {
        if (isActive()) {
            task.run();
        } else {
            queuedTasks.add(task);
        }
    }

    public void processQueuedTasks() {
        for (Runnable task : queuedTasks) {
            task.run();
        }
        // Cleared only after every task has run, so a task that throws stops the loop and leaves
        // the whole queue in place.
        queuedTasks.clear();
    }

    public void applyConsent(boolean dma) {
        StorageSettings storage = host.getStorage();
        // true reads dma_consent_settings and false reads consent_settings; either falls back to
        // ConsentState.DEFAULT when the key is unset.
        pendingUpdates.add(dma ? storage.getCurrentConsent() : storage.getConsent());
        flushPending();
    }

    public void sendPendingUpdates() {
        if (!isActive()) {
            return;
        }
        try {
            while (!pendingUpdates.isEmpty()) {
                service.setConsent(pendingUpdates.get(0));
                // Removed only after setConsent returns, so on RemoteException the failed update
                // and all later ones stay queued for the next flush.
                pendingUpdates.remove(0);
            }
        } catch (RemoteException e) {
            getLogger().errorLog.log(e, "Failed to send consent to the service");
        }
    }

    public void flushPending() {
        sendPendingUpdates();
    }
}
