/*
 * Robolectric tests of the fleet tab's day calendar and applicant list, of dispatching an order,
 * and of the driver search, all run against the backend that Backend.start() provides. setUp
 * resets that backend, stores a session for driver 1001 in the app's preferences and switches the
 * default time zone to Asia/Shanghai; tearDown restores the zone. await advances the main looper
 * until a condition holds, and open builds the screen an activity has just started; other test
 * classes can reuse both. order copies a seed order with new ids into backend.state(), and the
 * tests read that state again to check what the screens sent.
 */
package com.garsafen.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.DriverQueryBean;
import com.garsafen.driver.bean.QueryDayCarDetailBean;
import com.garsafen.driver.bean.SearchBean;
import com.garsafen.driver.db.SearchHistoryDao;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.widget.LJListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Supplier;

/** The fleet tab (day calendar, applicants), dispatching an order and the driver search, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class FleetTest {
    private Context ctx;
    private Backend backend;
    /**
     * Holds the JVM default zone from before setUp, so tearDown can put it back.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        // the replacement keeps Beijing time; the calendar's days are the device's
        zone = TimeZone.getDefault();
        // TimeZone.setDefault changes the zone for the whole JVM, which is why tearDown restores
        // it even when a test fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // Every test starts from the reset backend state, since tests below replace its orders or
        // change them by dispatching and approving.
        backend = Backend.start().reset();
        ctx = RuntimeEnvironment.getApplication();
        // Written before any screen is built, so screens built later find a session id, driver id
        // 1001 and the login flag already stored.
        SPUtil.saveString(ctx, "sid", "seed-sid-1001");
        SPUtil.saveString(ctx, "driverId", "1001");
        SPUtil.saveBoolean(ctx, "isLogin", true);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Lets the main looper run (50 ms a step) until what gives neither null nor false (10 s at most). */
    static <T> T await(Supplier<T> what) throws InterruptedException {
        // idleFor advances Robolectric's main-looper clock by 50 ms and runs the tasks that fall
        // due. The real 20 ms sleep gives other threads, such as those waiting on backend
        // responses, time to finish; 500 rounds of 20 ms come to about 10 s.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T got = what.get();
            // Boolean.FALSE counts as not ready, so a Supplier<Boolean> works as a plain
            // condition; any other non-null value, including TRUE, is returned as is.
            if (got != null && !Boolean.FALSE.equals(got)) return got;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The screen that from started, built and set up, once it is started. */
    static <A extends Activity> A open(Activity from, Class<A> screen) throws InterruptedException {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call waits
        // for the next start.
        Intent next = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() takes the screen through create, start and resume with the started intent, as
        // the app would.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private MainActivity fleetTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The idle lets the tab switch and the fragment work it posts run before the screen is
        // returned.
        main.findViewById(R.id.rb_tab_driver).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** A copy of the seed order like (its type and trip parts) for driverId, starting now. */
    private JSONObject order(String like, String id, String driverId) throws Exception {
        // Finds the first seed entry whose nested order has the id like. The toString round trip
        // builds a deep copy, so the seed entry stays as it was. For example, order("ORD1001",
        // "F1", "2001") gives orderId F1, robOrderId RF1, driverId 2001 and startInMin 0.
        JSONArray all = backend.state().list("orders");
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (like.equals(o.getJSONObject("order").getString("orderId"))) {
                JSONObject copy = new JSONObject(o.toString()).put("driverId", driverId).put("startInMin", 0);
                copy.getJSONObject("order").put("orderId", id).put("robOrderId", "R" + id);
                return copy;
            }
        }
        // No seed order has that id; the id is the failure message.
        throw new AssertionError(like);
    }

    /** The rows of the arrange list once it has them. */
    private static ListView arrangeRows(Activity main, int count) throws InterruptedException {
        ListView list = main.findViewById(R.id.arrange_listview);
        // Waits for exactly count rows; if the list settles on any other count, await times out.
        return await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count ? list : null);
    }

    private static int rowOf(ListView list, String name) {
        // Builds each row with getView and a null convert view and compares its driver name; the
        // first row that matches wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_driver_name)).getText().toString())) return i;
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void theCalendarShowsTheFleetsCountsAndADayOpensItsOrders() throws Exception {
        // today: a pick-up and a drop-off of Li Ming, a pick-up of the owner
        JSONArray today = new JSONArray().put(order("ORD1001", "F1", "2001")).put(order("ORD1004", "F2", "2001"))
                .put(order("ORD1001", "F3", "1001"));
        // Replaces the whole orders list, so these three copies are the only orders on record.
        backend.state().data.put("orders", today);
        // Formatted in the default zone that setUp set, which is the zone the calendar's cells
        // use.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        MainActivity main = fleetTab();

        ViewGroup week = main.findViewById(R.id.calendar_viewpager_week);
        TextView count = await(() -> {
            // Scans every page of the week pager for the cell whose date text is today at midnight
            // and whose count has been filled in; a cell drawn before the data arrives has empty
            // count text, so await keeps trying.
            for (int p = 0; p < week.getChildCount(); p++) {
                ViewGroup page = (ViewGroup) week.getChildAt(p);
                for (int c = 0; c < page.getChildCount(); c++) {
                    View cell = page.getChildAt(c);
                    TextView n = cell.findViewById(R.id.tv_count);
                    if ((day + " 00:00:00").equals(((TextView) cell.findViewById(R.id.tv_date)).getText().toString())
                            && n.getText().length() > 0) return n;
                }
            }
            return null;
        });
        // 3 is the three copies seeded for today.
        assertEquals(main.getString(R.string.orders_of_day, 3), count.getText().toString());

        // the owner and the three approved drivers; Li Ming has a pick-up and a drop-off today
        ListView rows = arrangeRows(main, 4);
        int li = rowOf(rows, "Li Ming");
        // performItemClick needs no view; it passes the position and id to the list's item
        // listener.
        rows.performItemClick(null, li, li);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleServiceOrderActivity.class.getName(), open.getComponent().getClassName());
        QueryDayCarDetailBean.RowsBean row = (QueryDayCarDetailBean.RowsBean) open.getSerializableExtra("rowsBean");
        assertEquals("2001", row.getDriverId());
        // Li Ming's two orders today, a pick-up and a drop-off.
        assertEquals(2, open.getIntExtra("totalNum", 0));
        assertEquals(day + " 00:00:00", open.getStringExtra("queryDate"));

        SingleServiceOrderActivity orders = Robolectric.buildActivity(SingleServiceOrderActivity.class, open).setup().get();
        LJListView list = orders.findViewById(R.id.Lj_ListView_two);
        // The orders list wraps its adapter in a HeaderViewListAdapter, so the count is read from
        // the wrapped adapter.
        await(() -> list.getmListView().getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getmListView().getAdapter()).getWrappedAdapter().getCount() == 2);
        list.getmListView().performItemClick(null, 1, 1); // the owner opens his driver's order
        ServiceOrderActivity order = open(orders, ServiceOrderActivity.class);
        // A filled-in title shows that the order screen has loaded its order.
        await(() -> ((TextView) order.findViewById(R.id.tv_title_center)).getText().length() > 0);
    }

    @Test
    public void anApprovedApplicantIsListedAsADriver() throws Exception {
        MainActivity main = fleetTab();
        arrangeRows(main, 4);
        main.findViewById(R.id.rb_driver_right).performClick();
        // The join list is looked up in the loop as well, since it may not exist until the
        // right-hand tab has built it.
        RecyclerView joins = await(() -> main.findViewById(R.id.join_xrecyclerview));
        // Four items: the header, the status switch and two applicants, as listed further down.
        RecyclerView.Adapter adapter = await(() -> joins.getAdapter() != null && joins.getAdapter().getItemCount() == 4 ? joins.getAdapter() : null);
        // the header's invite: the share choice, then its copy channel
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The header is created and bound by hand at position 0 instead of being taken from the
        // RecyclerView's layout, so its click handler can be used directly.
        RecyclerView.ViewHolder header = adapter.createViewHolder(joins, adapter.getItemViewType(0));
        adapter.bindViewHolder(header, 0);
        assertTrue(header.itemView.findViewById(R.id.tv_send_driver_info).isClickable());
        header.itemView.findViewById(R.id.tv_send_driver_info).performClick();
        ArrayList<View> copy = new ArrayList<>();
        // Collects every view in the latest dialog that shows the text "复制" and clicks the first
        // one found.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(copy, "复制", View.FIND_VIEWS_WITH_TEXT);
        copy.get(0).performClick();
        // The clipboard text is null until the copy has run, so await waits for it.
        String shared = await(() -> ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getText()).toString();
        // The end of the shared text carries the backend's own base URL and the owner's id 1001 as
        // bossDriverId.
        assertTrue(shared.endsWith("】invites you to join his team. Please open this URL and fill out this form."
                + backend.base() + "/static/DRIVER_JOIN?bossDriverId=1001"));
        // header, status switch, then the stopped Zhao Hui and the pending Sun Yu (filter "0,2", its boxes ticked)
        View filters = adapter.createViewHolder(joins, adapter.getItemViewType(1)).itemView;
        assertTrue(((CheckBox) filters.findViewById(R.id.cb_one)).isChecked() && ((CheckBox) filters.findViewById(R.id.cb_three)).isChecked());
        // Position 3 holds Sun Yu, the second applicant after the header and the switch.
        RecyclerView.ViewHolder sunYu = adapter.createViewHolder(joins, adapter.getItemViewType(3));
        adapter.bindViewHolder(sunYu, 3);
        sunYu.itemView.performClick();

        DriverInfoActivity info = open(main, DriverInfoActivity.class);
        assertEquals("3001", ((DriverQueryBean.SubDriverListBean) info.getIntent().getSerializableExtra(DriverInfoActivity.DRIVER_INFO)).getDriverId());
        // The approve options show while the applicant is pending; after approval they are hidden
        // and the send-app view appears instead.
        assertEquals(View.VISIBLE, info.findViewById(R.id.view_opts).getVisibility());
        info.findViewById(R.id.tv_approve).performClick();
        await(() -> info.findViewById(R.id.tv_send_app).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(R.id.view_opts).getVisibility());

        // the arrange tab now lists him with the fleet
        main.findViewById(R.id.rb_driver_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Five rows now: the owner, the three approved drivers and Sun Yu; rowOf fails if he is
        // missing.
        rowOf(arrangeRows(main, 5), "Sun Yu");
    }

    @Test
    public void anOrderIsDispatchedToTheChosenDriver() throws Exception {
        // The screen reads the order id and price from these extras.
        Intent in = new Intent(ctx, DispathDriverTwoActivity.class).putExtra("orderId", "ORD1001").putExtra("orderPrice", "300");
        DispathDriverTwoActivity dispatch = Robolectric.buildActivity(DispathDriverTwoActivity.class, in).setup().get();
        ListView sections = dispatch.findViewById(R.id.listview_grid);
        // recent, groups, recommended, then one batch per car category: Economy (Chen Jing), Comfort (Li Ming)
        ListAdapter rows = await(() -> sections.getAdapter().getCount() == 5 + 1 ? sections.getAdapter() : null);
        // Index 4 is the Comfort batch, the second category after the three fixed sections.
        GridView comfort = rows.getView(4, null, sections).findViewById(R.id.listview_item_gridview);
        View liMing = comfort.getAdapter().getView(0, null, comfort);
        assertEquals("Li Ming", ((TextView) liMing.findViewById(R.id.tv_driver_name)).getText().toString());
        liMing.performClick();
        // The dispatch counter shows one chosen driver after the single click.
        assertEquals("1", ((TextView) dispatch.findViewById(R.id.tv_dispatch_num)).getText().toString());

        dispatch.findViewById(R.id.tv_dispatch).performClick();
        // isFinishing gives a Boolean, so await waits until it is true.
        await(dispatch::isFinishing);
        // The screen ends with result code 2 and a true "result" extra for the screen that opened
        // it.
        assertEquals(2, shadowOf(dispatch).getResultCode());
        assertTrue(shadowOf(dispatch).getResultIntent().getBooleanExtra("result", false));
        JSONObject order = null;
        JSONArray all = backend.state().list("orders");
        for (int i = 0; i < all.length(); i++)
            if ("ORD1001".equals(all.getJSONObject(i).getJSONObject("order").getString("orderId"))) order = all.getJSONObject(i);
        // 2001 is Li Ming's driver id, the same id his calendar row carries in the first test, and
        // turnOutBy records owner 1001 as the one who dispatched.
        assertEquals("2001", order.getString("driverId"));
        assertEquals("1001", order.getString("turnOutBy"));
    }

    @Test
    public void aSearchFindsADriverByNameAndKeepsIt() throws Exception {
        Intent in = new Intent(ctx, SearchDriversActivity.class).putExtra("orderId", "ORD1001");
        SearchDriversActivity search = Robolectric.buildActivity(SearchDriversActivity.class, in).setup().get();
        ListView list = search.findViewById(R.id.listview);
        ((EditText) search.findViewById(R.id.et_search)).setText("li m");
        // One result with the empty view hidden means the search answer has been shown.
        await(() -> list.getAdapter().getCount() == 1 && search.findViewById(R.id.view_empty).getVisibility() == View.GONE);
        list.performItemClick(null, 0, 0);
        // Picking a result finishes the screen at once and leaves the name in the static
        // BaseActivity.driverName.
        assertTrue(search.isFinishing());
        assertEquals("Li Ming", BaseActivity.driverName);
        List<String> kept = new ArrayList<>();
        // The pick is saved as search history, which SearchHistoryDao reads back from the app's
        // storage.
        for (SearchBean b : new SearchHistoryDao(ctx).getAllHistory(ctx)) kept.add(b.getSkey());
        assertEquals(List.of("Li Ming"), kept);

        // the next search lists the history first
        SearchDriversActivity again = Robolectric.buildActivity(SearchDriversActivity.class, in).setup().get();
        ListView history = again.findViewById(R.id.listview);
        // Built again with the same intent, the screen starts out listing that one history entry
        // and stays open.
        assertEquals(1, history.getAdapter().getCount());
        assertFalse(again.isFinishing());
        // driverName is a static field and can outlive this test, so it is cleared here.
        BaseActivity.driverName = null;
    }
}
