/*
 * Robolectric tests check the grab tab of the main screen against the backend, logged in as seed
 * driver 1001. setUp seeds the login preferences, clears the static BaseActivity.bigOrder, builds
 * MainActivity and waits for the grab list's four orders. Static helpers poll the main looper
 * (await, awaitToast), read list rows as order numbers (rows, row) and look up the server's order
 * records (order); StartTest uses the first two as well. Tests change backend.state() directly to
 * stage cases, such as an order already taken or a newly pushed one.
 */
package com.garsafen.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.BaseActivity;
import com.garsafen.driver.activity.MainActivity;
import com.garsafen.driver.activity.RobOrderActivity;
import com.garsafen.driver.activity.ServiceOrderActivity;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.widget.LJListView;
import com.garsafen.driver.widget.NewOrderDialog;
import com.garsafen.driver.widget.RobOrderDialog;
import com.garsafen.driver.widget.SortOrderDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** The grab tab against the backend replacement, logged in as seed driver 1001. */
@RunWith(RobolectricTestRunner.class)
public class GrabOrderTest {
    private Backend backend;
    /**
     * Kept so a test can pause and resume the main screen to make it reload its lists.
     */
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;
    private LJListView list;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start().reset();
        Context ctx = RuntimeEnvironment.getApplication();
        SPUtil.saveString(ctx, "sid", "seed-sid-1001");
        SPUtil.saveString(ctx, "driverId", "1001");
        SPUtil.saveBoolean(ctx, "isLogin", true);
        // The static is cleared so a value left by an earlier test can't carry over.
        BaseActivity.bigOrder = null;
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
        list = main.findViewById(R.id.Lj_ListView_one);
        // The first reply is in once the grab list shows 4 orders; every test starts from that
        // list.
        await(() -> rows(list).size() == 4 ? true : null);
    }

    /**
     * Each round idles the main looper first, so posted callbacks run before the check. Only null
     * means "not yet": a supplier that returns false ends the wait at once, which is why boolean
     * checks use "? true : null".
     */
    public static <T> T await(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T got = what.get();
            if (got != null) return got;
            Thread.sleep(20);
        }
        // 500 rounds of about 20 ms give roughly 10 s before the test fails.
        throw new AssertionError("timed out");
    }

    /** Waits until the latest toast says text (an earlier toast may still be the latest). */
    public static void awaitToast(String text) throws InterruptedException {
        // The text is compared before each idle, so a matching toast ends the loop at once; after
        // 500 rounds the assertion fails and shows the last toast.
        for (int i = 0; i < 500 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The order numbers (channelOrderId) of a list's rows, top to bottom. */
    public static List<String> rows(LJListView list) {
        List<String> ids = new ArrayList<>();
        ListAdapter a = list.getmListView().getAdapter();
        // Every adapter position is visited, header and footer included; a null adapter gives an
        // empty list.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            TextView t = row(list, i).findViewById(R.id.tv_order_id);
            // Rows without an order number, such as the header, are skipped; the first displayed
            // character is dropped from the number.
            if (t != null) ids.add(t.getText().toString().substring(1));
        }
        return ids;
    }

    /** Row i of the list's adapter (row 0 is the pull-to-refresh header). */
    public static View row(LJListView list, int i) {
        ListView lv = list.getmListView();
        // Builds a new view for position i, so clicks reach that view's listeners rather than one
        // on screen.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** The server's record of an order. */
    public static JSONObject order(Backend backend, String orderId) throws Exception {
        JSONArray all = backend.state().list("orders");
        for (int i = 0; i < all.length(); i++)
            if (orderId.equals(all.getJSONObject(i).getJSONObject("order").getString("orderId"))) return all.getJSONObject(i);
        throw new AssertionError("no order " + orderId);
    }

    @Test
    public void theListShowsTheServersOrdersWithTheirCounts() throws Exception {
        // The default order, newest created first.
        assertEquals(Arrays.asList("C88012004", "C88012002", "C88012001", "C88012003"), rows(list));
        TextView total = main.findViewById(R.id.tv_tab_rob_num);
        // Polls until the total count has text.
        await(() -> total.getText().length() > 0 ? true : null);   // the counts come in their own reply
        assertEquals("4", ((TextView) main.findViewById(R.id.tv_normal_num)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_informal_num)).getText().toString());
        // The total is 4 normal plus 2 intent orders.
        assertEquals("6", ((TextView) main.findViewById(R.id.tv_tab_rob_num)).getText().toString());
    }

    @Test
    public void eachSortChoiceOrdersTheListAsItsLabelSays() throws Exception {
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("C88012001", "C88012004", "C88012002", "C88012003"),  // service time, earliest first
                Arrays.asList("C88012003", "C88012002", "C88012004", "C88012001"),  // service time, latest first
                Arrays.asList("C88012003", "C88012001", "C88012002", "C88012004"),  // created, earliest first
                Arrays.asList("C88012004", "C88012002", "C88012001", "C88012003")); // created, latest first
        for (int choice = 0; choice < 4; choice++) {
            // Each round opens a new sort dialog and picks one of its four choices.
            main.findViewById(R.id.tv_rob_sort).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof SortOrderDialog);
            ListView choices = dialog.findViewById(R.id.listview);
            choices.performItemClick(choices.getAdapter().getView(choice, null, choices), choice, choice);
            // Moves the looper clock 600 ms ahead so delayed work posted by the choice runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            List<String> want = expected.get(choice);
            await(() -> want.equals(rows(list)) ? true : null);
        }
    }

    @Test
    public void anOpenedOrderGrabbedWithAChosenCarGoesIntoService() throws Exception {
        // Adapter positions are one past the row index because row 0 is the header.
        int at = rows(list).indexOf("C88012003") + 1;   // a day trip for a business car: the driver picks a car
        list.getmListView().performItemClick(row(list, at), at, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        RobOrderActivity detail = Robolectric.buildActivity(RobOrderActivity.class, open).setup().get();
        TextView title = detail.findViewById(R.id.tv_title_center);
        // The title comes with the order detail reply, so it is polled until it has text.
        await(() -> title.getText().length() > 0 ? true : null);
        // A day-trip label followed by the "order detail" text.
        assertEquals(detail.getString(R.string.item_onef_bao) + detail.getString(R.string.order_detail), title.getText().toString());

        detail.findViewById(R.id.tv_get_order).performClick();
        RobOrderDialog cars = await(() -> ShadowDialog.getLatestDialog() instanceof RobOrderDialog
                ? (RobOrderDialog) ShadowDialog.getLatestDialog() : null);
        ListView carList = cars.findViewById(R.id.listview);
        // The first car is picked and confirmed.
        carList.performItemClick(carList.getAdapter().getView(0, null, carList), 0, 0);
        cars.findViewById(R.id.tv_ok).performClick();

        Intent service = await(() -> shadowOf(detail).getNextStartedActivity());
        assertEquals(ServiceOrderActivity.class.getName(), service.getComponent().getClassName());
        // The grabbed order's id is passed to the service screen, and the server now records
        // driver 1001 for it.
        assertEquals("ORD2003", service.getStringExtra("orderId"));
        assertEquals("1001", order(backend, "ORD2003").getString("driverId"));

        // back on the main screen it has left the grab list and is in the driver's service list
        mainScreen.pause().resume();
        LJListView mine = main.findViewById(R.id.Lj_ListView_two);
        // The grab list shrinks to 3 while the driver's own list gains the order.
        await(() -> rows(list).size() == 3 && rows(mine).contains("C88012003") ? true : null);
        assertFalse(rows(list).contains("C88012003"));
    }

    @Test
    public void grabbingAnOrderAnotherDriverTookShowsTheFailure() throws Exception {
        // Before the click, the server's record is changed to show driver 1002 holding the order,
        // with rob status 1 and order status 5.
        order(backend, "ORD2001").put("driverId", "1002").getJSONObject("order").put("roborderStatus", "1").put("orderStatus", "5");
        // The grab button on the row itself is used, without opening the detail screen.
        row(list, rows(list).indexOf("C88012001") + 1).findViewById(R.id.tv_get_order).performClick();
        awaitToast("This order was taken by another driver");
    }

    @Test
    public void answeringAnIntentOrderMovesItOutOfTheUnansweredList() throws Exception {
        main.tv_order_informal.performClick();
        LJListView intents = main.findViewById(R.id.Lj_ListView_informal);
        // A count of 4 means header, two intent orders and footer.
        await(() -> intents.getmListView().getAdapter().getCount() == 4 ? true : null);   // header, 2 rows, footer
        // Row 1 is the first intent order; its button opens a dialog confirmed with OK.
        row(intents, 1).findViewById(R.id.tv_get_order).performClick();
        await(() -> ShadowDialog.getLatestDialog()).findViewById(R.id.bt_ok).performClick();
        // One intent order leaves the list: header, one row and footer remain.
        await(() -> intents.getmListView().getAdapter().getCount() == 3 ? true : null);
        TextView unanswered = main.findViewById(R.id.tv_informal_num);
        await(() -> "1".equals(unanswered.getText().toString()) ? true : null);   // the counts come in their own reply
        // The server now holds status 2 for intent order 401.
        assertEquals(2, backend.state().find("intentOrders", "intentOrderId", 401).getInt("status"));
    }

    @Test
    public void aNewOrderPushShowsTheDialogAndRefreshesTheList() throws Exception {
        // The string round trip gives a deep copy, so editing it leaves ORD2004 unchanged.
        JSONObject copy = new JSONObject(order(backend, "ORD2004").toString());
        copy.getJSONObject("order").put("orderId", "ORD2005").put("robOrderId", "R2005").put("channelOrderId", "C88012005")
                .put("createDatetime", "2099-01-01 00:00:00");
        backend.state().list("orders").put(copy);
        // The broadcast stands for the push; its message is shown in the new-order dialog.
        main.sendBroadcast(new Intent(RobOrderFragment.AUTO_REQUEST_ORDER).putExtra("message", "A new order"));
        NewOrderDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof NewOrderDialog
                ? (NewOrderDialog) ShadowDialog.getLatestDialog() : null);
        dialog.findViewById(R.id.bt_update_ok).performClick();
        // Confirming the dialog reloads the list, which now holds 5 orders with the new one on
        // top.
        await(() -> rows(list).size() == 5 ? true : null);
        assertEquals("C88012005", rows(list).get(0));
    }
}
