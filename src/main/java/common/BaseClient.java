/*
 * Abstract holder of the nested ConnectionResult type that Client.connect takes; neither declares
 * members.
 */
package common;

public abstract class BaseClient {
    public static final class ConnectionResult {
    }
}
