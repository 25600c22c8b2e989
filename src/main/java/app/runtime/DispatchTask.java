/*
 * Runs one deferred action per instance, picked by a kind code fixed at construction, with two
 * untyped slots holding the inputs that run() casts according to that kind. Kinds 1 to 7 queue
 * analytics events, answer a session id request, apply a consent setting, send the current screen
 * to a connected service, install a newly connected service, queue a runnable on a bridge, and
 * complete a result holder from a Callable. Kinds 8, 9 and every other value pass a JSON string or
 * a message text to b0_2 or f1_2 instances.
 */
package app.runtime;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;
import android.util.SparseArray;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import com.razorpay.b0_2;
import com.razorpay.d_2;
import com.razorpay.f1_2;
import com.razorpay.j_2;

import common.Preconditions;
import core.AppComponent;
import jobs.ConsentTask;
import measurement.AnalyticsHost;
import measurement.AppContext;
import measurement.ConnectionHolder;
import measurement.ConsentState;
import measurement.ConsentUtils;
import measurement.EventRecord;
import measurement.ScreenInfo;
import measurement.ScreenService;
import measurement.ScreenTracker;
import measurement.ServiceBridge;
import measurement.StorageSettings;
import remote.SessionCallback;
import tasks.TaskResultHolder;

// Runs one of several deferred actions, selected by kind.
public final class DispatchTask implements Runnable {
    /**
     * Fixed at construction; run() casts first and second by this value, so a pair of the wrong
     * types throws ClassCastException.
     */
    public final int kind;
    public Object first;
    public Object second;

    public DispatchTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The parameter order is reversed relative to the fields: the first argument is stored in
     * second and the second argument in first.
     */
    public DispatchTask(Object second, Object first, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Always builds a kind 6 task, with the bridge in first and the runnable in second.
     */
    public DispatchTask(ServiceBridge serviceBridge, Runnable runnable) {
        this.kind = 6;
        this.first = serviceBridge;
        this.second = runnable;
    }

    @Override
    public final void run() {
        // Stays true unless case 3 rejects the proposed consent source; no other case reads it.
        boolean consentChanged = true;
        switch (this.kind) {
            case 1:
                AppContext appContext = (AppContext) this.first;
                Iterator it = ((List) this.second).iterator();
                appContext.checkInitialized();
                // Events are merged only on API level 30 (R) and above; on earlier versions the
                // list is not read and no group event is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    SparseArray<Long> analyticsEvents = appContext.getStorage().getAnalyticsEvents();
                    while (it.hasNext()) {
                        EventRecord analyticsEvent = (EventRecord) it.next();
                        // Skip events whose stored timestamp is already at least as recent.
                        if (analyticsEvents.contains(analyticsEvent.analyticsKey) && analyticsEvents.get(analyticsEvent.analyticsKey) >= analyticsEvent.timestamp) {
                            continue;
                        }
                        // For example, if the stored time for a key is 100, an event at 90 or 100
                        // is skipped and one at 120 is queued; keys with no stored time are
                        // queued.
                        appContext.getPendingEvents().add(analyticsEvent);
                    }
                    // Called once after the loop, even when no event was queued.
                    appContext.setGroupEvent();
                }
                return;
            case 2:
                AppContext appContext2 = (AppContext) this.second;
                Long sessionId = null;
                AppComponent component = appContext2.getComponent();
                StorageSettings storage = component.getStorage();
                // An id is returned only when analytics consent is granted, storage is not expired
                // at the current time, and the stored id is nonzero, since zero means no session.
                if (!storage.getConsent().isAnalyticsGranted()) {
                    component.getLogger().warnLog.log("Analytics storage consent denied; will not get session id");
                } else if (!storage.isExpired(System.currentTimeMillis())) {
                    if (storage.sessionId.get() != 0) {
                        sessionId = storage.sessionId.get();
                    }
                }
                if (sessionId != null) {
                    ((AnalyticsHost) appContext2.analyticsHost).getSessionService().sendSessionId((SessionCallback) this.first, sessionId);
                } else {
                    // When any condition fails the callback is still answered, with null; a
                    // RemoteException from that reply is only logged.
                    try {
                        ((SessionCallback) this.first).onSessionId(null);
                    } catch (RemoteException e) {
                        ((AnalyticsHost) appContext2.analyticsHost).getLogger().errorLog.log(e, "getSessionId failed with exception");
                    }
                }
                return;
            case 3:
                StorageSettings storage2 = ((AppContext) this.second).getStorage();
                ConsentState consentState = (ConsentState) this.first;
                storage2.checkInitialized();
                ConsentState currentConsent = storage2.getCurrentConsent();
                // The new value is written only when isHigherPrecedence favors the proposed source
                // over the current one; otherwise the stored setting stays as it is and only a
                // debug line is logged.
                if (ConsentUtils.isHigherPrecedence(consentState.source, currentConsent.source)) {
                    SharedPreferences.Editor edit = storage2.getPreferences().edit();
                    edit.putString("dma_consent_settings", consentState.value);
                    // apply() commits to memory at once and writes to disk in the background.
                    edit.apply();
                } else {
                    consentChanged = false;
                }
                if (consentChanged) {
                    ((AppContext) this.second).getLogger().infoLog.log(consentState, "Setting DMA consent(FE)");
                    // With DMA enabled, pending work is flushed before a kind 1 ConsentTask is
                    // scheduled; otherwise applyConsent(false) runs directly.
                    if (((AppContext) this.second).getScreenTracker().isDmaEnabled()) {
                        ScreenTracker screenTracker = ((AppContext) this.second).getScreenTracker();
                        screenTracker.checkInitialized();
                        screenTracker.flushPending();
                        screenTracker.schedule(new ConsentTask(1, screenTracker));
                        return;
                    }
                    ((AppContext) this.second).getScreenTracker().applyConsent(false);
                    return;
                }
                ((AppContext) this.second).getLogger().debugLog.log(consentState.source, "Lower precedence consent source ignored, proposed source");
                return;
            case 4:
                ScreenTracker screenTracker2 = (ScreenTracker) this.second;
                ScreenService screenService = screenTracker2.service;
                // Without a connected service the screen update is dropped after an error log.
                if (screenService == null) {
                    screenTracker2.getLogger().errorLog.log("Failed to send current screen to service");
                    return;
                }
                try {
                    ScreenInfo screenInfo = (ScreenInfo) this.first;
                    long timestamp = 0;
                    String screenName;
                    String screenClass;
                    String packageName;
                    // A null screen sends timestamp 0 with null name and class; the package name
                    // is sent in both branches.
                    if (screenInfo == null) {
                        screenName = null;
                        screenClass = null;
                        packageName = screenTracker2.getContext().getPackageName();
                    } else {
                        timestamp = screenInfo.timestamp;
                        screenName = screenInfo.screenName;
                        screenClass = screenInfo.screenClass;
                        packageName = screenTracker2.getContext().getPackageName();
                    }
                    screenService.sendScreen(timestamp, screenName, screenClass, packageName);
                    // Queued updates are sent only after the current screen has gone out.
                    screenTracker2.sendPendingUpdates();
                    return;
                } catch (RemoteException e) {
                    screenTracker2.getLogger().errorLog.log(e, "Failed to send current screen to the service");
                    return;
                }
            case 5:
                // Locks the holder so that clearing the connecting flag and installing the service
                // happen as one step for any code synchronizing on the same holder.
                synchronized (((ConnectionHolder) this.second)) {
                    ((ConnectionHolder) this.second).connecting = false;
                    // The service is installed only if the tracker is not already active;
                    // otherwise this service is not used, although the flag is still cleared.
                    if (!((ConnectionHolder) this.second).screenTracker.isActive()) {
                        ((ConnectionHolder) this.second).screenTracker.getLogger().infoLog.log("Connected to service");
                        ScreenTracker screenTracker3 = ((ConnectionHolder) this.second).screenTracker;
                        ScreenService screenService2 = (ScreenService) this.first;
                        screenTracker3.checkInitialized();
                        Preconditions.checkNotNull(screenService2);
                        screenTracker3.service = screenService2;
                        screenTracker3.sendPendingUpdates();
                        // Pending updates are sent before queued tasks are processed.
                        screenTracker3.processQueuedTasks();
                    }
                }
                return;
            case 6:
                ((ServiceBridge) this.first).ensureStarted();
                ServiceBridge serviceBridge = (ServiceBridge) this.first;
                Runnable runnable = (Runnable) this.second;
                serviceBridge.getScheduler().checkInitialized();
                // The list is created on the first queued runnable.
                if (serviceBridge.pendingTasks == null) {
                    serviceBridge.pendingTasks = new ArrayList<>();
                }
                serviceBridge.pendingTasks.add(runnable);
                // The queue is run as soon as the runnable has been added.
                serviceBridge.runPendingTasks();
                return;
            case 7:
                try {
                    ((TaskResultHolder) this.first).setResult(((Callable) this.second).call());
                    return;
                } catch (Exception e) {
                    ((TaskResultHolder) this.first).setException(e);
                    return;
                } catch (Throwable throwable) {
                    ((TaskResultHolder) this.first).setException(new RuntimeException(throwable));
                    return;
                }
            case 8:
                // Serializes the JSON object to a string and passes it, with the b0_2 instance, to
                // the static E method.
                b0_2.E((b0_2) this.second, ((JSONObject) this.first).toString());
                return;
            case 9:
                // Shows the first slot as a long toast, using field f of the f1_2 instance as the
                // context; Toast.makeText needs a thread that has a Looper.
                Toast.makeText(((f1_2) this.second).f, (String) this.first, Toast.LENGTH_LONG).show();
                return;
            default:
                try {
                    JSONObject object = new JSONObject((String) this.first);
                    ((b0_2) this.second).Q(object);
                } catch (Exception e) {
                    d_2.h("CxPsntrImpl", "S0", e.getMessage());
                    ((b0_2) this.second).I(0, j_2.s(j_2.m().q()));
                }
                return;
        }
    }
}
