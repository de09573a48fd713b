/*
 * Runs PushService end to end against PushGateway, a push gateway listening on a loopback port.
 * loginPush binds and creates the service through Robolectric, points PushSDK at the gateway's
 * port, registers ACID and starts push. It then hands the recorded START_ACTION intent to the
 * service itself, because Robolectric only records started services. The tests poll the gateway
 * with PushGateway.await for login, acks and heartbeats, and inspect the broadcasts and
 * AlarmManager alarms Robolectric records. tearDown destroys the service, stops PushSDK and closes
 * the gateway.
 */
package ctrip.android.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import push.PushGateway;

/** PushService and its LongConnection against the push gateway replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public class PushConnectionTest {
    private static final String ACID = "onLine42";
    /**
     * Passed through unchanged: the first test expects this exact string back as the
     * PARAM_PUSH_MSG_EXT extra.
     */
    private static final String EXT = "{\"t\":\"2\",\"c\":\"1001\",\"g\":\"\"}";

    private Application app;
    private PushGateway gateway;
    private ServiceController<PushService> service;

    @BeforeClass
    public static void loopback() {
        // Set once before any test so anything reading push.host or push.ips gets the loopback
        // address.
        System.setProperty("push.host", "127.0.0.1");
        System.setProperty("push.ips", "127.0.0.1");
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the gateway take a free port, read back with getPort; the 30 is what the
        // heartbeat test expects back as a 30 000 ms alarm offset.
        gateway = new PushGateway(0, 30);
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) service.destroy();
        PushSDK.getInstance(app).stopPush();
        gateway.close();
    }

    /** What BaseActivity.loginPushEvent does, then the start command the service receives. */
    private void loginPush() {
        service = Robolectric.buildService(PushService.class);
        // Binding PushService yields this controller's own binder, so PushSDK's bind reaches the
        // instance the test drives.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PushService.class), service.get().onBind(null));
        service.create();
        PushSDK push = PushSDK.getInstance(app);
        push.setServerConfig("127.0.0.1", gateway.getPort());
        push.registerApp(ACID);
        push.startPush();
        // Runs the work PushSDK posted to the main looper, including the bind and the start
        // request, so they are recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService(); // the bind's auto-create comes first
        // Skips recorded starts until the one carrying START_ACTION; if none comes, start ends
        // null and the assertion fails.
        while (start != null && !PushService.START_ACTION.equals(start.getAction())) {
            start = shadowOf(app).getNextStartedService();
        }
        assertNotNull(start);
        // Delivers the start with flags 0 and start id 1; the heartbeat test later uses start id
        // 2.
        service.withIntent(start).startCommand(0, 1);
    }

    private Intent broadcastOf(String mid) {
        // Other broadcasts can be recorded too, so a message is found by both its action and its
        // mid extra.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("ctrip.android.pushsdk.RECEIVE_MESSAGE".equals(i.getAction())
                    && mid.equals(i.getStringExtra("PARAM_PUSH_MSG_MID"))) return i;
        }
        return null;
    }

    private ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            // Alarms are told apart by the action of their PendingIntent's saved intent; alarms
            // without an operation are skipped.
            if (a.operation != null && action.equals(shadowOf(a.operation).getSavedIntent().getAction())) return a;
        }
        return null;
    }

    @Test
    public void serviceLogsInAndAPushForTheDriverIsBroadcastAndAcknowledged() throws Exception {
        loginPush();
        // The connection logs in off the test thread, so login is polled for up to 10 s.
        assertTrue(PushGateway.await(10000, () -> gateway.isOnline(ACID)));

        String mid = gateway.push(ACID, "Order", "New order 1001", EXT);
        // The broadcast checks below rely on the broadcast being recorded by the time the gateway
        // sees the ack.
        assertTrue(PushGateway.await(5000, () -> gateway.isAcked(mid)));
        Intent msg = broadcastOf(mid);
        assertNotNull(msg);
        // The broadcast is limited to the app's own package.
        assertEquals(app.getPackageName(), msg.getPackage());
        assertEquals("New order 1001", msg.getStringExtra("PARAM_PUSH_MSG_BODY"));
        assertEquals(EXT, msg.getStringExtra("PARAM_PUSH_MSG_EXT"));
    }

    @Test
    public void framesSplitAcrossReadsAreReassembled() throws Exception {
        // Set before login so the login reply itself arrives split, not only the later push.
        gateway.setSplitFrames(true);
        loginPush();
        // the split login reply was decoded: the connection went READY and sent its first heartbeat
        assertTrue(PushGateway.await(10000, () -> gateway.heartbeatCount() == 1));

        String mid = gateway.push(ACID, "Order", "Split", EXT);
        assertTrue(PushGateway.await(5000, () -> gateway.isAcked(mid)));
        assertEquals("Split", broadcastOf(mid).getStringExtra("PARAM_PUSH_MSG_BODY"));
    }

    @Test
    public void heartbeatAlarmFollowsTheGatewayKeepAliveAndIsAnswered() throws Exception {
        loginPush();
        assertTrue(PushGateway.await(10000, () -> gateway.heartbeatCount() == 1));
        // The heartbeat alarm must fall exactly 30 000 ms after now, matching the 30 given to the
        // gateway in setUp.
        long due = SystemClock.elapsedRealtime() + 30_000;
        assertTrue(PushGateway.await(5000, () -> {
            ShadowAlarmManager.ScheduledAlarm a = alarm(PushService.HEARTBEAT_ACTION);
            return a != null && a.triggerAtTime == due;
        }));

        // Fires the heartbeat alarm by hand: its saved intent goes to the service as the second
        // start command.
        Intent beat = shadowOf(alarm(PushService.HEARTBEAT_ACTION).operation).getSavedIntent();
        service.withIntent(beat).startCommand(0, 2);
        assertTrue(PushGateway.await(5000, () -> gateway.heartbeatCount() == 2));
        // the reply cancels the response-timeout alarm the heartbeat armed
        assertTrue(PushGateway.await(5000, () -> alarm("ctrip.android.pushsdk.ACTION_RESPONSE_TIMEOUT") == null));
    }
}
