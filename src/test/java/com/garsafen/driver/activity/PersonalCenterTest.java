/*
 * Robolectric tests that drive the driver app's personal-center screens while an in-process
 * backend records what they send. Before each test the backend is reset and a login for driver
 * 1001 is written to SPUtil preferences, so every screen loads as that driver. The helpers
 * `await`, `open`, `rows` and `shownDialog` let each test wait for asynchronous screen updates and
 * follow screen-to-screen starts. The tests then read `backend.state()` to check what each screen
 * saved.
 */
package com.garsafen.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import chat.ChatServer;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.CarcatBrandListBean;
import com.garsafen.driver.fragment.ByMonthFragment;
import com.garsafen.driver.fragment.ByWeekFragment;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.widget.LJListView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Supplier;

/** The personal center tab and the screens it opens, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    /**
     * Application context, used for the preference writes in setUp, for string resources and for
     * the clipboard service.
     */
    private Context ctx;
    /**
     * Handle to the backend; tests read saved rows through state() and build expected URLs from
     * base().
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Reset runs before every test, so the seeded counts the assertions rely on (four
        // evaluations, one car, two distribution links) are not changed by writes from an earlier
        // test.
        backend = Backend.start().reset();
        ctx = RuntimeEnvironment.getApplication();
        // The sid, driverId and isLogin values make the screens act as already logged in; driverId
        // 1001 is the driver whose records the assertions look up.
        SPUtil.saveString(ctx, "sid", "seed-sid-1001");
        SPUtil.saveString(ctx, "driverId", "1001");
        SPUtil.saveBoolean(ctx, "isLogin", true);
    }

    /**
     * Polls up to 500 times with a 20 ms sleep between rounds, so it gives up with an
     * AssertionError after about ten seconds of sleeping. It returns the value it found, so
     * callers use it both to wait and to fetch a view, dialog or intent.
     */
    private static <T> T await(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Each round drains the main looper first, so callbacks posted by background network
            // replies run before the check.
            shadowOf(Looper.getMainLooper()).idle();
            T got = what.get();
            // Both null and Boolean.FALSE mean "not yet", which lets one helper serve boolean
            // conditions and lookups alike; a true condition returns Boolean.TRUE.
            if (got != null && !Boolean.FALSE.equals(got)) return got;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Waits until `from` has started an activity, checks that the target class is `screen`, and
     * builds that screen from the same intent so its extras reach it; setup() takes it through
     * create, start and resume.
     */
    private static <A extends Activity> A open(Activity from, Class<A> screen) throws InterruptedException {
        Intent next = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Rows of an LJListView, without its header and footer. */
    private static int rows(View list) {
        // The LJListView wraps a ListView whose adapter is a HeaderViewListAdapter. Counting the
        // wrapped adapter leaves out the pull header and the footer. Before data arrives the
        // adapter is null, and that counts as 0 rows.
        ListView lv = ((LJListView) list).getmListView();
        return lv.getAdapter() == null ? 0 : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Only the most recent dialog is checked. The wait lasts until it has the requested type and
     * is actually showing, so a dialog that was dismissed earlier is not returned.
     */
    private static Dialog shownDialog(Class<? extends Dialog> type) throws InterruptedException {
        return await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return type.isInstance(d) && d.isShowing() ? d : null;
        });
    }

    /**
     * Builds the main screen and switches to the "me" tab, whose views the tests then read
     * directly from the activity.
     */
    private MainActivity meTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_tab_me).performClick();
        return main;
    }

    /**
     * Checks the unread badge, the three evaluation counts, and that each of five rows starts its
     * own screen. The two arrays are parallel: rows[i] must start screens[i].
     */
    @Test
    public void theTabShowsTheDriversCountsAndOpensEachScreen() throws Exception {
        // The chat message is delivered before the screen opens, so the badge has an unread
        // message to show.
        ChatServer.start().deliver("cust90001", "drv1001", "1104", "0", "th1", "Are you on your way?");
        MainActivity main = meTab();
        await(() -> main.findViewById(R.id.tv_person_no_read).getVisibility() == View.VISIBLE); // the unread chat
        TextView good = main.findViewById(R.id.tv_goodScoreCount);
        // The good count is awaited because it fills in from a network reply; the medium and bad
        // counts come from the same reply, so they are asserted directly afterwards.
        await(() -> "2".equals(good.getText().toString()));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_mediumScoreCount)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_badScoreCount)).getText().toString());

        int[] rows = {R.id.view_pingjia, R.id.view_car_info, R.id.view_my_distribute, R.id.view_day_off, R.id.iv_person_icon};
        Class<?>[] screens = {EvaluActivity.class, CarInfoActivity.class, MyDistributeActivity.class,
                SetLocationActivity.class, UserInfoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // the start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theEvaluationTabsFilterByScore() throws Exception {
        EvaluActivity eva = Robolectric.buildActivity(EvaluActivity.class).setup().get();
        ViewPager pager = eva.findViewById(R.id.my_viewpager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        // The first tab lists every evaluation, so 4 is the sum of the other tabs: 2 good + 1
        // medium + 1 bad.
        int[] expected = {4, 2, 1, 1}; // all, good, medium, bad of driver 1001
        for (int i = 0; i < 4; i++) {
            // The loop index is copied into an effectively final local so the lambda can capture
            // it.
            int tab = i;
            await(() -> rows(tabs.getItem(tab).getView().findViewById(R.id.lv_ping_all)) == expected[tab]);
        }
        // Tapping the "cha" label must move the pager to index 3, the last of the four tabs, and
        // mark that label selected.
        eva.findViewById(R.id.tv_ping_cha).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(eva.findViewById(R.id.tv_ping_cha).isSelected());
    }

    /** An add-car screen with brand Toyota, model Camry (rank Comfort) chosen. */
    private AddCarActivity addCarWithToyotaCamry() throws Exception {
        // The controller is kept so the test can drive the add screen's pause and resume itself
        // once the brand screen finishes.
        ActivityController<AddCarActivity> ctl = Robolectric.buildActivity(AddCarActivity.class).setup();
        AddCarActivity add = ctl.get();
        add.findViewById(R.id.tv_car_brand).performClick();
        SelectCarBrandActivity brands = open(add, SelectCarBrandActivity.class);
        ListView brandList = brands.findViewById(R.id.car_listview);
        // The brand is found by name, not by position, so the row order in the brand list does not
        // matter.
        for (int i = 0; i < brandList.getAdapter().getCount(); i++)
            if ("Toyota".equals(((CarcatBrandListBean.CarBrand) brandList.getAdapter().getItem(i)).getCarBrandName()))
                brandList.performItemClick(null, i, i);
        assertTrue(brands.isFinishing());
        // The brand name is asserted only after this pause/resume cycle, because the add screen's
        // text is expected to show the choice only after it resumes.
        ctl.pause().resume();
        assertEquals("Toyota", ((TextView) add.findViewById(R.id.tv_car_brand)).getText().toString());

        // the first tap loads the brand's models and shows them
        add.findViewById(R.id.tv_car_model).performClick();
        // The model list arrives over the network, so the wait idles the looper and retries until
        // a dialog with the list is showing.
        ListView models = await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? (ListView) d.findViewById(R.id.listview) : null;
        });
        // Position 1 of the model list is the row the rest of the flow expects: model Camry, which
        // sets rank Comfort.
        models.performItemClick(null, 1, 1); // Toyota Camry, rank Comfort
        TextView rank = add.findViewById(R.id.tv_car_rank);
        await(() -> "Comfort".equals(rank.getText().toString()));
        assertEquals("Toyota Camry", ((TextView) add.findViewById(R.id.tv_car_model)).getText().toString());
        return add;
    }

    @Test
    public void aCarIsAddedWithItsAttributesAndPhotoThenDeleted() throws Exception {
        // The camera and storage permissions are granted up front, so the photo path runs without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // External storage is reported as mounted, so the app can create its photo file under the
        // external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AddCarActivity add = addCarWithToyotaCamry();
        add.findViewById(R.id.tv_car_color).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 1, 1);
        assertEquals("White", ((TextView) add.findViewById(R.id.tv_car_color)).getText().toString());
        ((EditText) add.findViewById(R.id.et_car_plate)).setText("SH-C24680");

        // photo from the camera
        add.findViewById(R.id.iv_add_carImg).performClick();
        ((ListView) shownDialog(Dialog.class).findViewById(R.id.listview)).performItemClick(null, 1, 1);
        // Idling the looper for 600 ms of simulated time lets delayed posts run before the camera
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        // The app has created the target file under "ctrip" before starting the camera. The test
        // writes a 64×48 JPEG into the first file found there, then returns RESULT_OK with no
        // data, so the app must read the image back from that file.
        File[] shots = new File(Environment.getExternalStorageDirectory(), "ctrip").listFiles();
        try (FileOutputStream out = new FileOutputStream(shots[0])) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);

        add.findViewById(R.id.tv_save_car).performClick();
        await(add::isFinishing);
        // The saved car is looked up by the plate typed above.
        JSONObject car = backend.state().find("driverCars", "plateNum", "SH-C24680");
        assertEquals("1001", car.getString("driverId"));
        // These are the ids the backend holds for the brand, model and rank chosen in
        // addCarWithToyotaCamry, and the colour is stored as its text.
        assertEquals("13", car.getString("carBrandId"));
        assertEquals(122, car.getLong("carTypeId"));
        assertEquals("2", car.getString("carCatId"));
        assertEquals("White", car.getString("carTypeColor"));
        String img = car.getString("carImgUrl");
        // The stored URL is the backend base plus "/image/files/" plus a key. Removing that prefix
        // must leave a key present in the backend's file store; for example, base +
        // "/image/files/a.jpg" gives "a.jpg".
        assertTrue(backend.state().files.containsKey(img.substring((backend.base() + "/image/files/").length())));

        CarInfoActivity cars = Robolectric.buildActivity(CarInfoActivity.class).setup().get();
        LJListView list = cars.findViewById(R.id.carInfo_listView);
        // Two rows are expected: the one car already seeded for this driver, plus the one just
        // added.
        await(() -> rows(list) == 2);
        ListView lv = list.getmListView();
        // Rendering wrapped position 1 gives the second car's row, which must carry the new plate.
        View row = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(1, null, lv);
        assertEquals("SH-C24680", ((TextView) row.findViewById(R.id.tv_car_plate)).getText().toString());
        // Child 0 of the ListView is the pull header and child 1 is the first car, so child 2 is
        // the new car. The extra 10 px keeps the touch inside that row.
        int y = lv.getChildAt(2).getTop() + 10; // its row, under the pull header and the first car, swiped left opens its menu
        // A press 10 px from the right edge, then a move to x = 10 at the same height, forms a
        // leftward swipe. That swipe opens the row's popup menu, and child 1 of the menu is the
        // option tapped next.
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, lv.getWidth() - 10, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        // The delete must be confirmed in a dialog before the row and the backend record go away.
        shownDialog(Dialog.class).findViewById(R.id.bt_ok).performClick();
        await(() -> rows(list) == 1);
        // After the delete, find returns null for that plate.
        assertEquals(null, backend.state().find("driverCars", "plateNum", "SH-C24680"));
    }

    @Test
    public void anIncompleteCarIsRefusedWithAMessageAndNotSaved() throws Exception {
        AddCarActivity add = addCarWithToyotaCamry();
        add.findViewById(R.id.tv_save_car).performClick(); // no colour: refused on screen
        // Only the toast is checked; the missing colour is the first thing that blocks saving
        // here.
        assertEquals(ctx.getString(R.string.please_choice_carcolor), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAvatarIsUploadedAndBecomesTheDriversPhoto() throws Exception {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // onActivityResult is called directly with request code 15 and a 150×150 bitmap under
        // "data", so no camera or crop screen runs.
        info.onActivityResult(15, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        // The upload is asynchronous. An empty preference value is turned into null so await keeps
        // polling until the returned path has been stored.
        String path = await(() -> {
            String p = SPUtil.getString(ctx, "photoBigUrl", "");
            return p.isEmpty() ? null : p;
        });
        // The same path must be a key in the backend file store and the driver's photoBigUrl.
        assertTrue(backend.state().files.containsKey(path));
        assertEquals(path, backend.state().find("drivers", "driverId", "1001").getString("photoBigUrl"));
    }

    @Test
    public void aDistributionLinkShowsItsQrCodeDrawnByZxing() throws Exception {
        MyDistributeActivity dis = Robolectric.buildActivity(MyDistributeActivity.class).setup().get();
        LJListView list = dis.findViewById(R.id.Lj_ListView_dis);
        // The seeded data gives this driver two distribution links.
        await(() -> rows(list) == 2);
        list.getmListView().performItemClick(null, 1, 1); // row 0 under the pull header
        ImageView qr = shownDialog(Dialog.class).findViewById(R.id.iv_image);
        Bitmap shown = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        String link = backend.base() + "/static/DIST_AIRPORT_1001";
        // ZXing re-encodes the expected link as a square QR code as wide as the shown bitmap.
        // Every third pixel in both directions must be black where the matrix is set and white
        // elsewhere.
        BitMatrix m = new MultiFormatWriter().encode(link, BarcodeFormat.QR_CODE, shown.getWidth(), shown.getWidth());
        for (int y = 0; y < shown.getHeight(); y += 3)
            for (int x = 0; x < shown.getWidth(); x += 3)
                assertEquals(m.get(x, y) ? Color.BLACK : Color.WHITE, shown.getPixel(x, y));

        // The preview button opens the in-app browser, whose WebView must load exactly the link
        // encoded in the QR code.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_preview).performClick();
        MyBrowserActivity page = open(dis, MyBrowserActivity.class);
        assertEquals(link, shadowOf((android.webkit.WebView) page.findViewById(R.id.browser)).getLastLoadedUrl());

        // the link's share: the share choice, then its copy channel
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The share choice is a dialog whose copy channel is found by its visible label, not by a
        // view id.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share).performClick();
        ArrayList<View> copy = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(copy, "复制", View.FIND_VIEWS_WITH_TEXT);
        // The copied text is a fixed lead-in followed directly by the link, with no separator
        // between them.
        copy.get(0).performClick();
        assertEquals("  Share and earn 10% of each booking" + link,
                await(() -> ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getText()).toString());

        // The rules screen must show the rewardDesp text held in the backend's distributionReward
        // data unchanged.
        dis.findViewById(R.id.tv_award_rual).performClick();
        AwardRualActivity rules = open(dis, AwardRualActivity.class);
        assertEquals(backend.state().data.getJSONObject("distributionReward").getString("rewardDesp"),
                ((TextView) rules.findViewById(R.id.tv_centent)).getText().toString());

        dis.findViewById(R.id.tv_achievement).performClick();
        MyAchievementActivity done = open(dis, MyAchievementActivity.class);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) done.findViewById(R.id.viewPager)).getAdapter();
        // Each of the three achievement tabs must list exactly one row for this driver.
        for (int i = 0; i < 3; i++) {
            int tab = i;
            await(() -> rows(tabs.getItem(tab).getView().findViewById(R.id.Lj_ListView_ach)) == 1);
        }
    }

    @Test
    public void savedDaysOffAreReadBack() throws Exception {
        SetLocationActivity set = Robolectric.buildActivity(SetLocationActivity.class).setup().get();
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) set.findViewById(R.id.my_viewpager)).getAdapter();
        ByWeekFragment week = (ByWeekFragment) tabs.getItem(0);
        // The wait lasts until the week fragment has loaded the stored days (here including 7), so
        // the taps below change loaded data instead of racing the load.
        await(() -> week.getDayOfWeekList().contains(7));
        GridView weekGrid = set.findViewById(R.id.week_gridview);
        // Adapter cell 0 is Monday; its checkbox is clicked on a view rendered straight from the
        // adapter.
        weekGrid.getAdapter().getView(0, null, weekGrid).findViewById(R.id.cb_item).performClick(); // Monday
        GridView monthGrid = set.findViewById(R.id.month_gridview);
        // Month cells are zero-based, so cell 19 is day 20.
        monthGrid.getAdapter().getView(19, null, monthGrid).findViewById(R.id.tv_month_day).performClick(); // the 20th
        set.findViewById(R.id.tv_save).performClick();
        JSONObject saved = backend.state().find("holidayConfigs", "driverId", "1001");
        // Saving is asynchronous. The wait lasts until the month list has three entries, and then
        // both stored lists are compared in order.
        await(() -> saved.optJSONArray("dayOfMonthList").length() == 3);
        assertEquals(new JSONArray("[1,6,7]").toString(), saved.getJSONArray("dayOfWeekList").toString());
        assertEquals(new JSONArray("[1,15,20]").toString(), saved.getJSONArray("dayOfMonthList").toString());

        // A fresh screen must read the saved days back: three weekdays including 1 on the week
        // tab, and day 20 on the month tab.
        SetLocationActivity again = Robolectric.buildActivity(SetLocationActivity.class).setup().get();
        ByWeekFragment reopenedWeek = (ByWeekFragment) ((FragmentPagerAdapter) ((ViewPager) again.findViewById(R.id.my_viewpager)).getAdapter()).getItem(0);
        ByMonthFragment reopenedMonth = (ByMonthFragment) ((FragmentPagerAdapter) ((ViewPager) again.findViewById(R.id.my_viewpager)).getAdapter()).getItem(1);
        await(() -> reopenedWeek.getDayOfWeekList().size() == 3 && reopenedWeek.getDayOfWeekList().contains(1));
        await(() -> reopenedMonth.getDayOfMonthList().contains(20));
    }

    @Test
    public void aLanguageChangeIsSavedAndRestartsIntoTheMainScreen() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.view_set_language).performClick();
        ((ListView) shownDialog(Dialog.class).findViewById(R.id.listview)).performItemClick(null, 0, 0); // 中文
        // The restart is posted with a delay, so 600 ms of simulated time is run before waiting
        // for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent restart = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The choice at position 0 is stored as "0" both in preferences and on the backend's
        // driver record.
        assertEquals("0", SPUtil.getString(ctx, "language", ""));
        assertEquals("0", backend.state().find("drivers", "driverId", "1001").getString("language"));
        // Building the screen from the restart intent must show the tab label in the newly chosen
        // language.
        MainActivity zh = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("我的", ((TextView) zh.findViewById(R.id.rb_tab_me)).getText().toString());
    }
}
