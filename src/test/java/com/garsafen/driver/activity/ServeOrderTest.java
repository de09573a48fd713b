/*
 * Robolectric tests of the order-service screen for seed driver 1001, using the list, order-lookup
 * and waiting helpers from GrabOrderTest. Each test resets the backend, writes the login
 * preferences and clears the static BaseActivity.bigOrder. `open` builds a ServiceOrderActivity
 * for one order id and waits until its title is filled. `stepButton` and `find` then locate views
 * in the bottom bar and in the recycler of detail rows. The tests drive arrival and finish, photo
 * upload and delete, and remark editing, and check each change in the backend's order records.
 */
package com.garsafen.driver.activity;

import static com.garsafen.driver.fragment.GrabOrderTest.await;
import static com.garsafen.driver.fragment.GrabOrderTest.awaitToast;
import static com.garsafen.driver.fragment.GrabOrderTest.order;
import static com.garsafen.driver.fragment.GrabOrderTest.row;
import static com.garsafen.driver.fragment.GrabOrderTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import backend.Backend;

import com.garsafen.driver.R;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.widget.LJListView;
import com.prironor.photopicker.DataUtils;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** Serving an order against the backend replacement, logged in as seed driver 1001. */
@RunWith(RobolectricTestRunner.class)
public class ServeOrderTest {
    private Backend backend;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        // The backend is reset for every test, so an order one test finishes or edits starts from
        // its seeded state in the next.
        backend = Backend.start().reset();
        ctx = RuntimeEnvironment.getApplication();
        SPUtil.saveString(ctx, "sid", "seed-sid-1001");
        SPUtil.saveString(ctx, "driverId", "1001");
        SPUtil.saveBoolean(ctx, "isLogin", true);
        // bigOrder is a static field, so it is cleared here to stop a value set by an earlier test
        // from reaching this one.
        BaseActivity.bigOrder = null;
    }

    /**
     * A non-empty title is taken as the sign that the order has loaded. The controller is
     * returned, not just the activity, so a test can drive pause and resume itself.
     */
    private ActivityController<ServiceOrderActivity> open(String orderId) throws Exception {
        ActivityController<ServiceOrderActivity> c = Robolectric.buildActivity(ServiceOrderActivity.class,
                new Intent(ctx, ServiceOrderActivity.class).putExtra("orderId", orderId)).setup();
        TextView title = c.get().findViewById(R.id.tv_title_center);
        await(() -> title.getText().length() > 0 ? true : null);
        return c;
    }

    /** The step button of the screen's bottom bar (arrived / finish). */
    private static TextView stepButton(ServiceOrderActivity screen) {
        ViewGroup bottom = screen.findViewById(R.id.view_content);
        // The bar's first child holds the step label. Returning null while the bar is still empty
        // lets callers wait for it.
        return bottom.getChildCount() == 0 ? null : bottom.getChildAt(0).findViewById(R.id.tv_order_over);
    }

    /** A view of the order's detail rows, scrolled into sight, or null. */
    private static <T extends View> T find(OrderBaseActivity screen, int id) {
        // A RecyclerView only binds rows that are on screen. So each position is scrolled to and
        // the looper idled before searching, and the first match that is actually shown is
        // returned.
        RecyclerView rows = screen.findViewById(R.id.xrecyclerview);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            T v = rows.findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    @Test
    public void anOrderInServiceGoesThroughItsStepsIntoHistory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_tab_order).performClick();
        LJListView list = main.findViewById(R.id.Lj_ListView_two);
        // The order tab lists three orders for this driver, and the first has id 90001.
        await(() -> rows(list).size() == 3 ? true : null);
        assertEquals("90001", rows(list).get(0));
        // row(list, 1) is the view at list position 1; clicking it starts the service screen,
        // which is then built from that same intent.
        list.getmListView().performItemClick(row(list, 1), 1, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ServiceOrderActivity screen = Robolectric.buildActivity(ServiceOrderActivity.class, intent).setup().get();
        // The expected flight line is the flight_info_take_off string formatted with the time
        // "12-01 09:35".
        String flight = screen.getString(R.string.flight_info_take_off, "12-01 09:35"); // MU588's check
        await(() -> find(screen, R.id.tv_flight_status) instanceof TextView t && flight.equals(t.getText().toString()) ? true : null);

        TextView step = await(() -> stepButton(screen));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.iv_title_share).performClick(); // the share choice, then its copy channel
        ArrayList<View> copy = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(copy, "复制", View.FIND_VIEWS_WITH_TEXT);
        copy.get(0).performClick();
        String shared = await(() -> ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getText()).toString();
        // The copied summary uses a full-width colon as the label separator and puts each field on
        // its own line, so each check includes that colon and the trailing newline.
        assertTrue(shared.contains(screen.getString(R.string.order_id) + "：90001\n") && shared.contains("：Chen Yu\n")
                && shared.contains(screen.getString(R.string.car_type) + "：Comfort\n"));
        // The first step is arrival. After it, the label turns to the finish text and the
        // backend's driverStatus becomes "1".
        assertEquals(screen.getString(R.string.bt_arr), step.getText().toString());
        step.performClick();
        await(() -> screen.getString(R.string.order_over).equals(stepButton(screen).getText().toString()) ? true : null);
        assertEquals("1", order(backend, "ORD1001").getJSONObject("order").getString("driverStatus"));

        stepButton(screen).performClick();
        // The second tap finishes the order, shows the settlement toast and sets orderStatus to
        // "2".
        awaitToast("Order finished, 320 CNY will be settled");
        assertEquals("2", order(backend, "ORD1001").getJSONObject("order").getString("orderStatus"));

        // The right-hand tab lists orders in history, which must now hold 90001 ahead of 80901.
        main.rb_right.performClick();
        await(() -> rows(list).size() == 2 && "90001".equals(rows(list).get(0)) ? true : null);
        assertEquals("80901", rows(list).get(1));
    }

    @Test
    public void noStepIsOfferedFarAheadOfTheStart() throws Exception {
        // far ahead of its start: no step is offered
        ServiceOrderActivity later = open("ORD1004").get();
        // Order ORD1004 starts far ahead of now, so the step button is present but GONE.
        assertEquals(View.GONE, await(() -> stepButton(later)).getVisibility());
    }

    @Test
    public void aPhotoIsAddedAndDeleted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 60×80 JPEG in the cache directory serves as the photo the picker returns.
        File photo = new File(ctx.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ActivityController<ServiceOrderActivity> c = open("ORD1003");
        GridView grid = await(() -> find(c.get(), R.id.id_gridview));
        // Grid cell 0 is the "+" cell, which starts the photo picker screen.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);   // the "+" cell opens the picker
        assertEquals("com.prironor.photopicker.PhotoPickerActivity",
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        // The picker screen never runs here, so its selection is set in DataUtils directly. The
        // pause/resume that follows is what makes the screen pick it up and upload it.
        DataUtils.setmSelectList(new ArrayList<>(Collections.singletonList(photo.getPath())));   // what the picker hands back
        c.pause().resume();

        JSONArray imgs = order(backend, "ORD1003").getJSONArray("orderImgList");
        await(() -> imgs.length() == 1 ? true : null);
        // After the upload the grid holds two cells, the photo followed by "+".
        await(() -> find(c.get(), R.id.id_gridview) instanceof GridView
                && ((GridView) find(c.get(), R.id.id_gridview)).getAdapter().getCount() == 2 ? true : null);   // the photo and "+"

        GridView shown = find(c.get(), R.id.id_gridview);
        // Deleting cell 0 asks for confirmation; once it is confirmed, the backend list and the
        // grid go back to no photos and only the "+" cell.
        shown.getAdapter().getView(0, null, shown).findViewById(R.id.iv_del_img).performClick();
        await(() -> ShadowDialog.getLatestDialog()).findViewById(R.id.bt_ok).performClick();
        await(() -> imgs.length() == 0 ? true : null);
        await(() -> ((GridView) find(c.get(), R.id.id_gridview)).getAdapter().getCount() == 1 ? true : null);
    }

    @Test
    public void aRemarkIsSavedAndShownAgain() throws Exception {
        ServiceOrderActivity screen = open("ORD1003").get();
        // The explicit <View> type argument fixes find's generic result, so performClick can be
        // called on the awaited value.
        await(() -> ServeOrderTest.<View>find(screen, R.id.iv_edit_remark)).performClick();
        Dialog dialog = await(() -> ShadowDialog.getLatestDialog());
        ((EditText) dialog.findViewById(R.id.et_driver_remark)).setText("Meet at gate B");
        dialog.findViewById(R.id.bt_ok).performClick();
        await(() -> "Meet at gate B".equals(((TextView) find(screen, R.id.tv_driver_remark)).getText().toString()) ? true : null);
        assertEquals("Meet at gate B", order(backend, "ORD1003").getJSONObject("order").getString("driverRemark"));

        await(() -> ServeOrderTest.<View>find(screen, R.id.iv_edit_remark)).performClick();
        // The wait is for a dialog other than the first one, so the check below reads the reopened
        // editor.
        Dialog again = await(() -> ShadowDialog.getLatestDialog() != dialog ? ShadowDialog.getLatestDialog() : null);
        // The reopened editor is prefilled with the remark already saved.
        assertEquals("Meet at gate B", ((EditText) again.findViewById(R.id.et_driver_remark)).getText().toString());
        assertTrue(again.isShowing());
    }
}
