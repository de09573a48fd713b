/*
 * Feeds push intents straight into the two push receivers and checks what they leave behind
 * through Robolectric shadows. It looks at the notification posted under the message id's hash and
 * the activity its content intent starts. It also checks the notification channel's sound and the
 * broadcasts sent to the order-list fragments. ext builds the extra JSON whose "t" picks the route
 * and whose "c" carries the order id. The last test goes on to start the tapped intents as real
 * activities against the backend, using the await, order and rows helpers from GrabOrderTest.
 */
package com.garsafen.driver.receive;

import static com.garsafen.driver.fragment.GrabOrderTest.await;
import static com.garsafen.driver.fragment.GrabOrderTest.order;
import static com.garsafen.driver.fragment.GrabOrderTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import backend.Backend;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.AccountStatementActivity;
import com.garsafen.driver.activity.BaseActivity;
import com.garsafen.driver.activity.MainActivity;
import com.garsafen.driver.activity.RobOrderActivity;
import com.garsafen.driver.activity.ServiceOrderActivity;
import com.garsafen.driver.fragment.AcceptFragment;
import com.garsafen.driver.fragment.RobOrderFragment;
import com.garsafen.driver.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ctrip.android.imkit.ChatActivity;

/** The "t" field of a push picks the screen its notification opens and the order-list broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverRoutingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The order id is always "1001", which the broadcast tests read back as the orderId extra.
     */
    private static String ext(String t) {
        return "{\"t\":\"" + t + "\",\"c\":\"1001\",\"g\":\"\"}";
    }

    /** CtripPushReceiver's notification of a message id (its id is the message id's hash). */
    private Notification notification(int id) {
        // The id is the hash of the message id, so ("m2").hashCode() finds the notification posted
        // for mid "m2".
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private String tapTarget(Notification n) {
        // The saved intent is the one wrapped in the PendingIntent; its component is the screen a
        // tap would open.
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    /**
     * The loop keeps the last matching broadcast and gives null when none was sent with that
     * action.
     */
    private Intent broadcast(String action) {
        Intent found = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) found = i;
        }
        return found;
    }

    /**
     * The body text here comes back as the "message" extra of the order-list broadcasts.
     */
    private void ctripPush(String mid, String t) {
        new CtripPushReceiver().onReceive(app, new Intent("ctrip.android.pushsdk.RECEIVE_MESSAGE")
                .putExtra("PARAM_PUSH_MSG_MID", mid)
                .putExtra("PARAM_PUSH_MSG_BODY", "New order 1001")
                .putExtra("PARAM_PUSH_MSG_EXT", ext(t)));
    }

    @Test
    public void eachPushTypeOpensItsScreen() {
        // Types 4, 6 and 9 and the unknown "x" all lead to MainActivity; the others each have a
        // screen of their own.
        Object[][] routes = {
                {"1", RobOrderActivity.class}, {"2", ServiceOrderActivity.class}, {"4", MainActivity.class},
                {"6", MainActivity.class}, {"7", ChatActivity.class}, {"8", AccountStatementActivity.class},
                {"9", MainActivity.class}, {"x", MainActivity.class}};
        for (Object[] r : routes) {
            // Each row uses its own mid, so each notification gets its own id and none replaces an
            // earlier one.
            ctripPush("m" + r[0], (String) r[0]);
            assertEquals("t=" + r[0], ((Class<?>) r[1]).getName(), tapTarget(notification(("m" + r[0]).hashCode())));
        }
    }

    @Test
    public void theSoundSwitchGivesTheNotificationsSound() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the voice setting at 0, the channel the notification was posted on has no sound. At
        // 1 it plays the raw new_msg resource, given as an android.resource URI with the package
        // name and resource id.
        SPUtil.saveVoiceConfig(app, 0);
        ctripPush("m2", "2");
        assertNull(nm.getNotificationChannel(notification("m2".hashCode()).getChannelId()).getSound());
        SPUtil.saveVoiceConfig(app, 1);
        ctripPush("m4", "4");
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.new_msg,
                String.valueOf(nm.getNotificationChannel(notification("m4".hashCode()).getChannelId()).getSound()));
    }

    @Test
    public void twoPushesForTheSameScreenCanEachBeOpened() throws Exception {
        // Both pushes go to MainActivity; the test passes when neither send throws, and send
        // throws PendingIntent.CanceledException if its intent has been cancelled.
        ctripPush("m4", "4");
        ctripPush("m9", "9");
        notification("m4".hashCode()).contentIntent.send();
        notification("m9".hashCode()).contentIntent.send();
    }

    @Test
    public void newOrderPushesTellTheOrderListsAtOnce() {
        ctripPush("m2", "2");
        // A type 2 push goes to AcceptFragment's action with the order id and body and does not
        // reach RobOrderFragment; a type 6 push does reach RobOrderFragment.
        Intent accept = broadcast(AcceptFragment.AUTO_REQUEST_ORDER);
        assertNotNull(accept);
        assertEquals("1001", accept.getStringExtra("orderId"));
        assertEquals("New order 1001", accept.getStringExtra("message"));
        assertNull(broadcast(RobOrderFragment.AUTO_REQUEST_ORDER));

        ctripPush("m6", "6");
        assertEquals("New order 1001", broadcast(RobOrderFragment.AUTO_REQUEST_ORDER).getStringExtra("message"));
    }

    @Test
    public void jpushMessageIsRoutedTheSameWay() {
        // The same body and ext JSON given under the second receiver's action and extra keys must
        // give exactly one notification with the same target and broadcast as type 2 above.
        new JpushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", "New order 1001")
                .putExtra("cn.jpush.android.EXTRA", ext("2")));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(ServiceOrderActivity.class.getName(), tapTarget(shown.get(0)));
        assertEquals("1001", broadcast(AcceptFragment.AUTO_REQUEST_ORDER).getStringExtra("orderId"));
    }

    @Test
    public void aTappedGrabPushOffersItsOrderAndACancelPushShowsTheCancelledOrders() throws Exception {
        Backend backend = Backend.start().reset();
        // The stored sid is what the activities' backend requests use; the driverId asserted below
        // is 1001.
        SPUtil.saveString(app, "sid", "seed-sid-1001");
        // A static field keeps its value across tests in one JVM, so it is cleared before the
        // detail screen is built.
        BaseActivity.bigOrder = null;
        new CtripPushReceiver().onReceive(app, new Intent("ctrip.android.pushsdk.RECEIVE_MESSAGE").putExtra("PARAM_PUSH_MSG_MID", "m1")
                .putExtra("PARAM_PUSH_MSG_BODY", "New order").putExtra("PARAM_PUSH_MSG_EXT", "{\"t\":\"1\",\"c\":\"ORD2001\",\"g\":\"\"}"));
        // Building the activity from the saved intent starts it exactly as a tap on the
        // notification would.
        RobOrderActivity detail = Robolectric.buildActivity(RobOrderActivity.class,
                shadowOf(notification("m1".hashCode()).contentIntent).getSavedIntent()).setup().get();
        View grab = await(() -> detail.findViewById(R.id.tv_get_order)); // there once the pushed order's detail is in
        grab.performClick();
        assertEquals(ServiceOrderActivity.class.getName(), await(() -> shadowOf(detail).getNextStartedActivity()).getComponent().getClassName());
        // The backend's order ORD2001 now holds the driver's id, so the grab reached the backend.
        assertEquals("1001", order(backend, "ORD2001").getString("driverId"));

        ctripPush("m4", "4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(notification("m4".hashCode()).contentIntent).getSavedIntent()).setup().get();
        ViewPager tabs = main.findViewById(R.id.vp_main);
        // The lambda returns null until the pager is on its second page and that list has a row
        // with 80902, so await keeps polling until both hold.
        await(() -> tabs.getCurrentItem() == 1 && rows(main.findViewById(R.id.Lj_ListView_two)).contains("80902") ? true : null);
    }
}
