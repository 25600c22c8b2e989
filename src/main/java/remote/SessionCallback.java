/*
 * One callback method receiving a session id as a Long, which may be null, and allowed to throw
 * RemoteException.
 */
package remote;

import android.os.RemoteException;

// Handed in by the library's caller.
public interface SessionCallback {
    void onSessionId(Long sessionId) throws RemoteException;
}
