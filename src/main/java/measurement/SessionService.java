/*
 * Passes a session id to a caller-supplied SessionCallback; a RemoteException from the callback is
 * logged at error level through the shared Logger instead of reaching the caller.
 */
package measurement;

import android.os.RemoteException;

import remote.SessionCallback;

public final class SessionService {
    private final Logger logger;

    public SessionService(Logger logger) {
        this.logger = logger;
    }

    public void sendSessionId(SessionCallback callback, Long sessionId) {
        try {
            callback.onSessionId(sessionId);
        } catch (RemoteException e) {
            logger.errorLog.log(e, "getSessionId failed with exception");
        }
    }
}
