/*
 * Wraps an AnalyticsHost, forwarding storage, logger, tracker and initialization checks to it, and
 * keeps its own list of pending EventRecords. The final host field is typed as AppComponent, but
 * the constructor takes only an AnalyticsHost, so the cast in getScreenTracker always succeeds.
 */
package measurement;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import core.AppComponent;

public final class AppContext {
    public final AppComponent analyticsHost;
    private final List<EventRecord> pendingEvents = new ArrayList<>();

    public AppContext(AnalyticsHost analyticsHost) {
        this.analyticsHost = analyticsHost;
    }

    public AppComponent getComponent() {
        return analyticsHost;
    }

    public StorageSettings getStorage() {
        return analyticsHost.getStorage();
    }

    public Logger getLogger() {
        return analyticsHost.getLogger();
    }

    public ScreenTracker getScreenTracker() {
        return ((AnalyticsHost) analyticsHost).getScreenTracker();
    }

    public void checkInitialized() {
        analyticsHost.checkInitialized();
    }

    /**
     * Returns the live list, not a copy, so whatever a caller adds is what setGroupEvent later
     * reads.
     */
    public List<EventRecord> getPendingEvents() {
        return pendingEvents;
    }

    // Stores the newest pending timestamp per key, so that older or equal events are skipped later.
    public void setGroupEvent() {
        SparseArray<Long> stored = getStorage().getAnalyticsEvents();
        for (EventRecord event : pendingEvents) {
            // SparseArray.get gives null for an unseen key, which the check treats as older than
            // any event. Example: stored {1:100} with pending (1,101), (1,99), (2,5) ends as
            // {1:101, 2:5}.
            Long timestamp = stored.get(event.analyticsKey);
            if (timestamp == null || timestamp < event.timestamp) {
                stored.put(event.analyticsKey, event.timestamp);
            }
        }
    }
}
