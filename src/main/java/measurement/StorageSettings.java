/*
 * Keeps one AppComponent's measurement state: session id and session end in AtomicLongs, the
 * newest event timestamp per analytics key in memory, and two consent strings read on every call
 * from the private SharedPreferences file named measurement. An unset consent key yields
 * ConsentState.DEFAULT, whose source is Integer.MAX_VALUE.
 */
package measurement;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicLong;

import core.AppComponent;

public final class StorageSettings {
    public final AtomicLong sessionId = new AtomicLong();
    /** When the stored session ends, in millis. */
    public final AtomicLong sessionEnd = new AtomicLong();
    private final AppComponent host;
    private final SparseArray<Long> analyticsEvents = new SparseArray<>();

    public StorageSettings(AppComponent host) {
        this.host = host;
    }

    public void checkInitialized() {
        host.checkInitialized();
    }

    public SharedPreferences getPreferences() {
        return host.getContext().getSharedPreferences("measurement", Context.MODE_PRIVATE);
    }

    public ConsentState getCurrentConsent() {
        return read("dma_consent_settings");
    }

    public ConsentState getConsent() {
        return read("consent_settings");
    }

    private ConsentState read(String key) {
        String value = getPreferences().getString(key, null);
        return value == null ? ConsentState.DEFAULT : new ConsentState(value);
    }

    public SparseArray<Long> getAnalyticsEvents() {
        return analyticsEvents;
    }

    public boolean isExpired(long now) {
        // Inclusive: with sessionEnd at 1000, isExpired(999) is false and isExpired(1000) is true;
        // the initial 0 makes every non-negative time expired.
        return now >= sessionEnd.get();
    }
}
