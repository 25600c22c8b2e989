// Stand-in for the measurement service, which runs in another process: keeps and logs what it is sent.
package remote;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import measurement.ConsentState;
import measurement.ScreenService;

public final class MeasurementService implements ScreenService {
    public final List<String> received = new ArrayList<>();

    @Override
    public void sendScreen(long timestamp, String screenName, String screenClass, String packageName) {
        keep("screen " + timestamp + " " + screenName + " " + screenClass + " " + packageName);
    }

    @Override
    public void setConsent(ConsentState consent) {
        keep("consent " + consent.value);
    }

    private void keep(String call) {
        Log.i("MeasurementService", call);
        received.add(call);
    }
}
