/*
 * Both calls may throw RemoteException; ScreenTracker catches the one from setConsent and logs it
 * at error level.
 */
package measurement;

import android.os.RemoteException;

// The bound measurement service, which runs in another process.
public interface ScreenService {
    void sendScreen(long timestamp, String screenName, String screenClass, String packageName) throws RemoteException;

    void setConsent(ConsentState consent) throws RemoteException;
}
