/*
 * An immutable record of a screen name, screen class and timestamp, in the form
 * ScreenService.sendScreen takes them.
 */
package measurement;

public final class ScreenInfo {
    public final String screenName;
    public final String screenClass;
    public final long timestamp;

    public ScreenInfo(String screenName, String screenClass, long timestamp) {
        this.screenName = screenName;
        this.screenClass = screenClass;
        this.timestamp = timestamp;
    }
}
