/*
 * Holds the Android Context, one StorageSettings and one Logger created per instance, and an
 * initialization flag. The flag starts false, initialize sets it and nothing resets it, so
 * checkInitialized throws IllegalStateException before initialize and passes on every call after
 * it.
 */
package core;

import android.content.Context;

import measurement.Logger;
import measurement.StorageSettings;

// The root that the measurement parts hang off.
public class AppComponent {
    private final Context context;
    /**
     * Receives this before the constructor body sets context; StorageSettings only stores the
     * reference and reads the Context on later calls.
     */
    private final StorageSettings storage = new StorageSettings(this);
    private final Logger logger = new Logger();
    private boolean initialized;

    public AppComponent(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    public final StorageSettings getStorage() {
        return storage;
    }

    public final Logger getLogger() {
        return logger;
    }

    public final void initialize() {
        initialized = true;
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Component not initialized");
        }
    }
}
