package com.garsafen.driver.activity;

import static com.garsafen.driver.fragment.GrabOrderTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import chat.ChatServer;
import push.PushGateway;

import com.garsafen.driver.R;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.widget.NewOrderDialog;

import ctrip.android.pushsdk.PushSDK;
import ctrip.android.pushsdk.PushService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** What follows a driver's login on LoginActivity: a VoIP call from an order, chat login, push. */
@RunWith(RobolectricTestRunner.class)
public class AfterLoginTest {
    private Application app;
    private ChatServer chat;
    private PushGateway gateway;
    private ServiceController<PushService> pushService;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Backend.start().reset();
        chat = ChatServer.start();
        PushSDK.getInstance(app).stopPush(); // drops a push binding an earlier test left
        gateway = new PushGateway(0, 30);
        System.setProperty("push.port", String.valueOf(gateway.getPort()));
        // Robolectric runs no service by itself: the binding PushSDK asks for gets this one
        pushService = Robolectric.buildService(PushService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PushService.class), pushService.get().onBind(null));
        pushService.create();
    }

    @After
    public void tearDown() throws Exception {
        PushSDK.getInstance(app).stopPush();
        pushService.destroy();
        gateway.close();
    }

    /** Seed driver 1001 logs in on LoginActivity; returns once the app moves on to MainActivity. */
    private void login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> SPUtil.getString(app, "sid", null)); // the screen's own sid request is answered first
        ((EditText) login.findViewById(R.id.login_phoneNum)).setText("driver1");
        ((EditText) login.findViewById(R.id.login_password)).setText("pass1234");
        login.findViewById(R.id.bt_login).performClick();
        Intent next = await(() -> shadowOf(login).peekNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aVoipCallFromAnOrderOpensCallActivityWhichReportsTheFailedCall() throws Exception {
        login();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        BaseActivity.bigOrder = null; // no order picked from a list: the screen loads the extra's
        ServiceOrderActivity order = Robolectric.buildActivity(ServiceOrderActivity.class,
                new Intent(app, ServiceOrderActivity.class).putExtra("orderId", "ORD1001")).setup().get();
        RecyclerView rows = order.findViewById(R.id.xrecyclerview);
        await(() -> {
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                rows.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                View call = rows.findViewById(R.id.iv_customer_call);
                if (call != null && call.isShown()) return call;
            }
            return null;
        }).performClick();
        // the sheet lists the phone, the foreign phone and VoIP with the customer's SIP id
        ListView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals(3, sheet.getAdapter().getCount());
        sheet.performItemClick(sheet.getAdapter().getView(2, null, sheet), 2, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());
        // a device has a default ringtone; Robolectric's media player plays only what it is given
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        CallActivity call = Robolectric.buildActivity(CallActivity.class, started).setup().get();
        // the phone client is not logged in: the call is refused and the screen says so and closes
        await(() -> ShadowToast.showedToast("呼叫失败，请稍后重试") ? true : null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(call.isFinishing());
    }

    @Test
    public void theChatLoginReachesTheChatServer() throws Exception {
        login();
        await(() -> chat.isOnline("drv1001") ? true : null);
    }

    @Test
    public void pushServiceLogsInAndAnOrderPushShowsItsNotification() throws Exception {
        login();
        Intent start = await(() -> {
            Intent i = shadowOf(app).getNextStartedService();
            return i != null && PushService.START_ACTION.equals(i.getAction()) ? i : null;
        });
        pushService.withIntent(start).startCommand(0, 1);
        PushGateway.await(10000, () -> gateway.isOnline("onLine1001"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_tab_order).performClick(); // my orders: AcceptFragment listens for t=2

        gateway.push("onLine1001", "New order", "Order ORD1001", "{\"t\":\"2\",\"c\":\"ORD1001\",\"g\":\"\"}");
        // the receiver's broadcast makes the my-orders tab offer the new order
        NewOrderDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof NewOrderDialog d && d.isShowing() ? d : null);
        assertEquals("Order ORD1001", ((TextView) dialog.findViewById(R.id.tv_version_info)).getText().toString());
    }
}
