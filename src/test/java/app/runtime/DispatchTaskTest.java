/*
 * Robolectric tests of DispatchTask, keyed by the number each task is built with: 1 groups pending
 * analytics events, 2 answers a session id, 3 applies a DMA consent, 4 sends a screen, 5 binds a
 * ScreenService, 7 completes a TaskResultHolder from a Callable, and 8, 9 and 0 drive the checkout
 * stubs. Results are read from the MeasurementService stub's received list, stored preferences and
 * ShadowLog entries, so exact log texts and their order are part of what each test pins down.
 */
package app.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.razorpay.b0_2;
import com.razorpay.f1_2;
import com.razorpay.j_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import measurement.AnalyticsHost;
import measurement.AppContext;
import measurement.ConnectionHolder;
import measurement.ConsentState;
import measurement.EventRecord;
import measurement.ScreenInfo;
import measurement.ScreenService;
import measurement.ScreenTracker;
import measurement.ServiceBridge;
import measurement.StorageSettings;
import remote.MeasurementService;
import remote.SessionCallback;
import tasks.TaskResultHolder;

@RunWith(RobolectricTestRunner.class)
public final class DispatchTaskTest {
    /**
     * JUnit makes a new test instance per method, so this stub's received list starts empty in
     * every test.
     */
    private final MeasurementService service = new MeasurementService();

    /**
     * Returns an already initialized host, so checkInitialized calls in the code under test pass.
     */
    private static AnalyticsHost host(boolean dmaEnabled) {
        AnalyticsHost host = new AnalyticsHost(RuntimeEnvironment.getApplication(), dmaEnabled);
        host.initialize();
        return host;
    }

    private static void bind(ScreenService service, ScreenTracker tracker) {
        // Kind 5 is the binding task; the throwaway ConnectionHolder only carries the tracker.
        new DispatchTask(service, 5, new ConnectionHolder(tracker)).run();
    }

    /**
     * Messages under the Measurement tag at one priority, in logging order; Robolectric resets
     * ShadowLog between tests, so only this test's entries appear.
     */
    private static List<String> logged(int priority) {
        return ShadowLog.getLogsForTag("Measurement").stream()
                .filter(item -> item.type == priority).map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void onlyEventsNewerThanStoredJoinPendingOnceInitialized() {
        AnalyticsHost host = new AnalyticsHost(RuntimeEnvironment.getApplication(), false);
        AppContext context = new AppContext(host);
        List<EventRecord> events = List.of(new EventRecord(1, 100), new EventRecord(1, 101), new EventRecord(2, 5));
        // The host is not initialized yet, so the run is expected to throw IllegalStateException.
        assertThrows(IllegalStateException.class, new DispatchTask(context, 1, events)::run);
        host.initialize();
        // Key 1 is stored at 100, so event (1, 100) is not newer and is expected to be left out
        // while (1, 101) and (2, 5) join.
        host.getStorage().getAnalyticsEvents().put(1, 100L);
        new DispatchTask(context, 1, events).run();
        // The repeat run is expected to add nothing, so pending holds each newer event exactly
        // once.
        new DispatchTask(context, 1, events).run();
        assertEquals(events.subList(1, 3), context.getPendingEvents());
    }

    @Test
    public void sessionIdNeedsConsentLiveSessionAndNonzeroId() {
        AnalyticsHost host = host(false);
        StorageSettings storage = host.getStorage();
        List<Long> answers = new ArrayList<>();
        // The cast picks the SessionCallback form; answers::add records each id, null included, in
        // call order.
        Runnable ask = new DispatchTask((SessionCallback) answers::add, 2, new AppContext(host));
        storage.sessionId.set(42);
        storage.sessionEnd.set(Long.MAX_VALUE);
        // Consent unset, id 42 and an end of Long.MAX_VALUE: the only run expected to answer 42.
        ask.run();
        storage.sessionId.set(0);
        ask.run();
        storage.sessionId.set(42);
        // isExpired is inclusive, so an end equal to the current time already counts as ended and
        // the answer is null.
        storage.sessionEnd.set(System.currentTimeMillis());
        ask.run();
        storage.sessionEnd.set(Long.MAX_VALUE);
        // commit writes synchronously, so the next run reads this denied consent; id and session
        // end are restored first so only consent blocks the answer.
        storage.getPreferences().edit().putString("consent_settings", "10;analytics_storage=denied").commit();
        ask.run();
        assertEquals(Arrays.asList(42L, null, null, null), answers);
        // Only the denied consent warns; the zero id and the ended session answer null silently.
        assertEquals(List.of("Analytics storage consent denied; will not get session id"), logged(Log.WARN));
    }

    @Test
    public void outrankingDmaConsentIsStoredAndSentOnceBound() {
        AnalyticsHost host = host(true);
        AppContext context = new AppContext(host);
        SharedPreferences preferences = host.getStorage().getPreferences();
        // Source 20 outranks the unset DEFAULT, so the consent is expected to be stored under
        // dma_consent_settings and logged at info level.
        new DispatchTask(new ConsentState("20;ad_storage=granted"), 3, context).run();
        assertEquals("20;ad_storage=granted", preferences.getString("dma_consent_settings", null));
        assertEquals(List.of("Setting DMA consent(FE): 20;ad_storage=granted"), logged(Log.INFO));
        // Nothing is bound yet, so the consent waits and reaches the service only when binding
        // flushes it.
        bind(service, host.getScreenTracker());
        assertEquals(List.of("consent 20;ad_storage=granted"), service.received);

        // Source 20 does not outrank the stored 20, so this update is ignored: storage keeps
        // granted, a debug line names the source and nothing more is sent.
        new DispatchTask(new ConsentState("20;ad_storage=denied"), 3, context).run();
        assertEquals("20;ad_storage=granted", preferences.getString("dma_consent_settings", null));
        assertEquals(List.of("Lower precedence consent source ignored, proposed source: 20"), logged(Log.DEBUG));
        assertEquals(1, service.received.size());
    }

    @Test
    public void withoutDmaConsentChangeAppliesStoredConsent() {
        AnalyticsHost host = host(false);
        host.getStorage().getPreferences().edit().putString("consent_settings", "10;analytics_storage=granted").commit();
        bind(service, host.getScreenTracker());
        // With dmaEnabled false the proposed consent is not what is sent; the service gets the
        // stored consent_settings value, as applyConsent(false) reads it.
        new DispatchTask(new ConsentState("20;ad_storage=granted"), 3, new AppContext(host)).run();
        assertEquals(List.of("consent 10;analytics_storage=granted"), service.received);
    }

    @Test
    public void screenGoesToBoundServiceOnly() {
        ScreenTracker tracker = host(false).getScreenTracker();
        // Unbound, the screen is expected to fail with an error log rather than be queued, so
        // nothing reaches the service.
        new DispatchTask(new ScreenInfo("Home", "HomeActivity", 7), 4, tracker).run();
        assertEquals(List.of("Failed to send current screen to service"), logged(Log.ERROR));
        assertTrue(service.received.isEmpty());
        bind(service, tracker);
        new DispatchTask(new ScreenInfo("Home", "HomeActivity", 7), 4, tracker).run();
        // A null ScreenInfo is expected to send timestamp 0 with null name and class.
        new DispatchTask(null, 4, tracker).run();
        assertEquals(List.of("screen 7 Home HomeActivity org.robolectric.default",
                "screen 0 null null org.robolectric.default"), service.received);
    }

    @Test
    public void remoteFailuresAreLoggedAtError() {
        AnalyticsHost host = host(false);
        new DispatchTask((SessionCallback) id -> {
            throw new RemoteException();
        }, 2, new AppContext(host)).run();
        ScreenTracker tracker = host.getScreenTracker();
        // Queued while unbound, so the throwing setConsent is first reached during bind, which is
        // expected to log rather than fail.
        tracker.applyConsent(false);
        bind(new ScreenService() {
            public void sendScreen(long timestamp, String name, String screenClass, String pkg) throws RemoteException {
                throw new RemoteException();
            }

            public void setConsent(ConsentState consent) throws RemoteException {
                throw new RemoteException();
            }
        }, tracker);
        new DispatchTask(null, 4, tracker).run();
        List<String> errors = logged(Log.ERROR);
        // Errors are expected in the order the failures happened.
        assertTrue(errors.get(0).startsWith("getSessionId failed"));
        assertTrue(errors.get(1).startsWith("Failed to send consent"));
        assertTrue(errors.get(2).startsWith("Failed to send current screen"));
    }

    @Test
    public void bindingSendsPendingUpdatesThenRunsQueuedTasksInOrder() {
        AnalyticsHost host = host(false);
        ScreenTracker tracker = host.getScreenTracker();
        List<String> ran = new ArrayList<>();
        // No consent is stored, so this queues ConsentState.DEFAULT; both tasks also queue because
        // no service is bound.
        tracker.applyConsent(false);
        tracker.schedule(() -> ran.add("a"));
        tracker.schedule(() -> ran.add("b"));
        ConnectionHolder holder = new ConnectionHolder(tracker);
        holder.connecting = true;
        // Binding is expected to clear connecting, set the service, send the one pending consent,
        // then run the queued tasks in scheduling order.
        new DispatchTask(service, 5, holder).run();
        assertFalse(holder.connecting);
        assertSame(service, tracker.service);
        assertEquals(1, service.received.size());
        assertEquals(List.of("a", "b"), ran);

        // A second bind is expected to keep the first service and rerun nothing, since the queue
        // was cleared.
        new DispatchTask(new MeasurementService(), 5, holder).run();
        assertSame(service, tracker.service);
        assertEquals(List.of("a", "b"), ran);
    }

    @Test
    public void bridgedTaskRunsOnceServiceIsBound() {
        ConnectionHolder holder = new ConnectionHolder(host(false).getScreenTracker());
        ServiceBridge bridge = new ServiceBridge(holder);
        List<String> ran = new ArrayList<>();
        // This form takes no kind number; while unbound it is expected to raise connecting and
        // leave the task waiting on the tracker, with bridge.pendingTasks set and empty.
        new DispatchTask(bridge, () -> ran.add("task")).run();
        assertTrue(holder.connecting);
        assertTrue(bridge.pendingTasks.isEmpty());
        assertTrue(ran.isEmpty());
        new DispatchTask(service, 5, holder).run();
        assertEquals(List.of("task"), ran);
    }

    @Test
    public void callableResultOrExceptionIsSet() throws Exception {
        TaskResultHolder result = new TaskResultHolder();
        new DispatchTask((Callable<Object>) () -> "done", result, 7).run();
        assertEquals("done", result.get());

        Exception boom = new Exception("boom");
        TaskResultHolder failed = new TaskResultHolder();
        new DispatchTask((Callable<Object>) () -> {
            throw boom;
        }, failed, 7).run();
        // CompletableFuture.get wraps the thrown exception in an ExecutionException whose cause is
        // the same instance.
        assertSame(boom, assertThrows(ExecutionException.class, failed::get).getCause());
    }

    @Test
    public void checkoutGetsJsonText() throws Exception {
        b0_2 presenter = new b0_2();
        // Kind 8 is expected to give the presenter the object's compact JSON text.
        new DispatchTask(new JSONObject().put("amount", 100), 8, presenter).run();
        assertEquals("{\"amount\":100}", presenter.json);
    }

    @Test
    public void checkoutToastIsLong() {
        // Kind 9 is expected to show the text as a long toast on the f1_2 view's Context.
        new DispatchTask("Payment done", 9, new f1_2(RuntimeEnvironment.getApplication())).run();
        assertEquals("Payment done", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void checkoutReplyIsParsedOrReportedAsError() throws Exception {
        b0_2 presenter = new b0_2();
        // Kind 0 is expected to parse valid JSON into presenter.reply.
        new DispatchTask("{\"id\":1}", 0, presenter).run();
        assertEquals(1, presenter.reply.getInt("id"));

        // Unparseable text is expected to become the error built by j_2 from its shared
        // description, with one entry logged under CxPsntrImpl.
        new DispatchTask("not json", 0, presenter).run();
        assertEquals(j_2.s(j_2.m().q()), presenter.error);
        assertEquals(1, ShadowLog.getLogsForTag("CxPsntrImpl").size());
    }

    @Test
    public void noOpConnectionReportsNothing() {
        // Expects every query to report an idle, empty connection: false flags, version 0, no
        // features or scopes, and a null account name.
        NoOpConnection connection = new NoOpConnection();
        assertFalse(connection.isConnected());
        assertFalse(connection.isConnecting());
        assertEquals(0, connection.getVersion());
        assertEquals(0, connection.getFeatures().length);
        assertTrue(connection.getScopes().isEmpty());
        assertNull(connection.getAccountName());
    }
}
