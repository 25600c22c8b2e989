/*
 * An immutable pair of analytics key and timestamp, grouped per key by AppContext.setGroupEvent.
 */
package measurement;

public final class EventRecord {
    public final int analyticsKey;
    public final long timestamp;

    public EventRecord(int analyticsKey, long timestamp) {
        this.analyticsKey = analyticsKey;
        this.timestamp = timestamp;
    }
}
