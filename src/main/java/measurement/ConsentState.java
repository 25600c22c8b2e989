/*
 * Splits a consent string into the integer before its first semicolon, used as a source rank where
 * lower outranks higher, and keeps the full text. Analytics counts as granted unless the text
 * contains analytics_storage=denied, so DEFAULT grants it.
 */
package measurement;

public final class ConsentState {
    /** Outranked by every other source. */
    static final ConsentState DEFAULT = new ConsentState(Integer.MAX_VALUE + ";");

    public final int source;
    /** "source;settings", e.g. "20;analytics_storage=denied". */
    public final String value;

    public ConsentState(String value) {
        this.value = value;
        // A value without ';' makes indexOf return -1 and substring throw; a non-numeric prefix
        // throws NumberFormatException.
        this.source = Integer.parseInt(value.substring(0, value.indexOf(';')));
    }

    public boolean isAnalyticsGranted() {
        return !value.contains("analytics_storage=denied");
    }

    @Override
    public String toString() {
        return value;
    }
}
