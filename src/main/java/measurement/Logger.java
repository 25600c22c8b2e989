/*
 * Gives one Level per Android log priority, each writing through Log.println under the fixed tag
 * Measurement. The two-argument form puts the value after the message and a colon, so log(e,
 * "Failed") writes "Failed: " followed by e.toString().
 */
package measurement;

import android.util.Log;

public final class Logger {
    public final Level errorLog = new Level(Log.ERROR);
    public final Level warnLog = new Level(Log.WARN);
    public final Level infoLog = new Level(Log.INFO);
    public final Level debugLog = new Level(Log.DEBUG);

    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "Measurement", message);
        }

        public void log(Object value, String message) {
            log(message + ": " + value);
        }
    }
}
