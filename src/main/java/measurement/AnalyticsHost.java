/*
 * An AppComponent that also owns a ScreenTracker built over this host, so the tracker shares its
 * Context, storage, logger and initialization flag, plus a SessionService logging through the same
 * Logger. The dmaEnabled flag is only handed on to the tracker.
 */
package measurement;

import android.content.Context;

import core.AppComponent;

public final class AnalyticsHost extends AppComponent {
    private final ScreenTracker screenTracker;
    private final SessionService sessionService = new SessionService(getLogger());

    public AnalyticsHost(Context context, boolean dmaEnabled) {
        super(context);
        this.screenTracker = new ScreenTracker(this, dmaEnabled);
    }

    public ScreenTracker getScreenTracker() {
        return screenTracker;
    }

    public SessionService getSessionService() {
        return sessionService;
    }
}
