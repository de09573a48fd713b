/*
 * Robolectric tests check the wallet screens of seed driver 1001 against the backend's data:
 * balance, statement and histories, a withdrawal, binding a bank card, bill downloads and
 * sub-driver records. setUp stores a seed sid, driver id and logged-in flag, so every screen talks
 * to the backend without a login step. The wallet is reached through the main screen's me tab, and
 * the screens it opens come from FleetTest.open. List rows are counted through LJListView's inner
 * ListView. Pickers are found as the latest shown PopupWindow and confirmed through their content
 * views. Tests that change money or accounts read the result back from backend.state().
 */
package com.garsafen.driver.activity;

import static com.garsafen.driver.activity.FleetTest.await;
import static com.garsafen.driver.activity.FleetTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Backend;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.DateBean;
import com.garsafen.driver.event.TimeSelectEvent;
import com.garsafen.driver.service.DownloadBillService;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.widget.LJListView;

import ctrip.android.imkit.manager.EventBusManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/** The wallet screens: balance, frozen money, statement, histories, withdrawal, bills and sub-driver records. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private Context ctx;
    /**
     * Kept so tests can read the server's records after a screen has changed them.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start().reset();
        ctx = RuntimeEnvironment.getApplication();
        // A seed sid for driver 1001, so requests pass without going through the login screen.
        SPUtil.saveString(ctx, "sid", "seed-sid-1001");
        SPUtil.saveString(ctx, "driverId", "1001");
        SPUtil.saveBoolean(ctx, "isLogin", true);
    }

    /** Waits until the LJListView shows count rows (its header and footer not counted). */
    private static void awaitRows(Activity a, int listId, int count) throws InterruptedException {
        // getmListView is the LJListView's inner ListView, which carries the adapter.
        ListView lv = ((LJListView) a.findViewById(listId)).getmListView();
        // Once a header or footer is added, the ListView wraps its adapter in a
        // HeaderViewListAdapter; the wrapped adapter's count leaves them out.
        await(() -> lv.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == count);
    }

    private static String text(Activity a, int id) {
        // Returns the text of the TextView with that id as a String.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private MyAccountActivity wallet() throws InterruptedException {
        // The wallet is opened as a user would, through the me tab and the account entry of a
        // fresh main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_tab_me).performClick();
        main.findViewById(R.id.view_my_account).performClick();
        return open(main, MyAccountActivity.class);
    }

    @Test
    public void theWalletShowsTheBalanceAndTheFrozenMoney() throws Exception {
        MyAccountActivity wallet = wallet();
        // The balance comes from an asynchronous reply, so the text is polled until it reads
        // 1250.5.
        await(() -> "1250.5".equals(text(wallet, R.id.tv_withdraw)));
        // Both counts use formatted string resources filled with "2": two bound accounts and two
        // withdrawal records.
        assertEquals(wallet.getString(R.string.myccount_cash_zhanghu, "2"), text(wallet, R.id.tv_account_nums));
        assertEquals(wallet.getString(R.string.myaccount_cash_lishi, "2"), text(wallet, R.id.tv_withdraw_nums));
        // The wallet's own list shows the same two rows.
        awaitRows(wallet, R.id.account_ljlistview, 2);
    }

    @Test
    public void theStatementAndTheHistoriesListTheirItems() throws Exception {
        MyAccountActivity wallet = wallet();
        wallet.findViewById(R.id.tv_account_detail).performClick();
        // The statement lists 3 rows, the withdrawal history 2.
        awaitRows(open(wallet, AccountStatementActivity.class), R.id.Lj_ListView_account, 3);
        wallet.findViewById(R.id.tv_withdraw_histry).performClick();
        awaitRows(open(wallet, DrawFreeHistaryActivity.class), R.id.lv_draw_histary, 2);
        // The bill history and the frozen-money screen are built directly rather than opened from
        // the wallet.
        awaitRows(Robolectric.buildActivity(BillHistoryActivity.class).setup().get(), R.id.Lj_bill_history, 2);
        awaitRows(Robolectric.buildActivity(FreezeMoneyActivity.class).setup().get(), R.id.lv_draw_jiesuan, 2);
    }

    @Test
    public void aWithdrawalLowersTheBalanceAndShowsInTheHistory() throws Exception {
        MyAccountActivity from = wallet();
        from.findViewById(R.id.tv_apply_withdraw).performClick();
        CashActivity cash = open(from, CashActivity.class);
        // Polls until the cash screen shows the two bound accounts before moving on to withdraw.
        await(() -> cash.getString(R.string.cash_zhanghu, "2").equals(text(cash, R.id.tv_cash_zhanghu)));
        cash.findViewById(R.id.bt_cash_tixian).performClick();
        GetCashActivity get = open(cash, GetCashActivity.class);
        // Runs pending main-looper work so the withdrawal screen has finished its start-up before
        // the target field is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        get.findViewById(R.id.cash_to).performClick();
        // the account picker: its confirm button takes the first account, Bank of China
        confirm(shownPicker());
        assertEquals("Bank of China 6217000011112222", text(get, R.id.cash_to));
        ((EditText) get.findViewById(R.id.et_cash_nums)).setText("200.5");
        get.findViewById(R.id.bt_cash).performClick();
        // The withdrawal screen closes itself once the server accepts the request.
        await(get::isFinishing);

        JSONObject account = backend.state().find("wallets", "driverId", "1001");
        // 1250.5 − 200.5 = 1050.00; compareTo ignores scale, so a stored 1050 or 1050.0 matches
        // too.
        assertEquals(0, new java.math.BigDecimal("1050.00").compareTo(new java.math.BigDecimal(account.get("unFreeMoney").toString())));
        DrawFreeHistaryActivity history = Robolectric.buildActivity(DrawFreeHistaryActivity.class).setup().get();
        // Two seeded records plus the new one make 3 rows.
        awaitRows(history, R.id.lv_draw_histary, 3);
        ListView lv = ((LJListView) history.findViewById(R.id.lv_draw_histary)).getmListView();
        // getView(0) builds the newest row afresh from the wrapped adapter.
        View newest = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(0, null, lv);
        // The new record shows the "withdrawing" icon, compared by the resource it was created
        // from.
        assertEquals(R.mipmap.icon_withdraw_ing, shadowOf(((ImageView) newest.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId());
        MyAccountActivity wallet = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // A freshly opened wallet reads the lowered balance, without decimals.
        await(() -> "1050".equals(text(wallet, R.id.tv_withdraw)));
    }

    /** The picker last shown, once it shows. */
    private static PopupWindow shownPicker() throws InterruptedException {
        // Polls until Robolectric records a popup that is showing, and returns it.
        return await(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() ? p : null;
        });
    }

    /** The picker's confirm button: takes its wheels' current items. */
    private static void confirm(PopupWindow picker) {
        ((ViewGroup) ((ViewGroup) picker.getContentView()).getChildAt(0)).getChildAt(2).performClick();
    }

    @Test
    public void aBankCardIsBoundWithTheChosenProvinceAndCity() throws Exception {
        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_back_user_name)).setText("Wang Lei");
        ((EditText) bind.findViewById(R.id.et_back_account)).setText("6222000033334444");
        // Tapping the bank name opens the bank picker, whose confirm takes its first bank.
        bind.findViewById(R.id.tv_back_name).performClick();
        PopupWindow bankPicker = shownPicker();
        confirm(bankPicker);
        // the first province and its first city, once both lists have come
        await(() -> {
            bind.findViewById(R.id.tv_back_area).performClick();
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (p != bankPicker && p.isShowing()) confirm(p);
            // 上海市 twice: the first province and its first city.
            return "上海市 上海市".equals(text(bind, R.id.tv_back_area));
        });
        bind.findViewById(R.id.tv_add_back).performClick();
        await(bind::isFinishing);
        JSONObject account = backend.state().find("bindAccounts", "accNo", "6222000033334444");
        // The stored account carries the codes of the chosen province and city.
        assertEquals("SH", account.getString("provincecode"));
        assertEquals("SH01", account.getString("citycode"));
    }

    @Test
    public void aBillDownloadsToAFile() throws Exception {
        // Storage permissions are granted and external storage mounted, so the click starts the
        // download instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BillHistoryActivity bills = Robolectric.buildActivity(BillHistoryActivity.class).setup().get();
        awaitRows(bills, R.id.Lj_bill_history, 2);
        ListView lv = ((LJListView) bills.findViewById(R.id.Lj_bill_history)).getmListView();
        View first = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(0, null, lv);
        // The first row's download link starts the bill service.
        first.findViewById(R.id.tv_bill_download).performClick();

        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadBillService.class.getName(), download.getComponent().getClassName());
        // The service gets the bill's URL under the backend's base address.
        assertEquals(backend.base() + "/bills/B2.csv", download.getStringExtra("url"));
        // The service is created and given one start command to run the download.
        Robolectric.buildService(DownloadBillService.class, download).create().startCommand(0, 1);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "B2.csv");
        // Polls until the file in the public Downloads folder has content.
        await(() -> file.length() > 0);
    }

    @Test
    public void refusingStorageForABillDownloadsNothingAndKeepsTheScreen() throws Exception {
        BillHistoryActivity bills = Robolectric.buildActivity(BillHistoryActivity.class).setup().get();
        awaitRows(bills, R.id.Lj_bill_history, 2);
        ListView lv = ((LJListView) bills.findViewById(R.id.Lj_bill_history)).getmListView();
        ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(0, null, lv).findViewById(R.id.tv_bill_download).performClick();
        // Without granted storage the click asks for permissions; the test answers that request
        // itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(bills).getLastRequestedPermission();
        // Both requested permissions are refused.
        bills.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(bills.isFinishing());
        // No service was started and the screen stays open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void theSubDriverRecordsFollowTheChosenDateRange() throws Exception {
        SubDriverAccountActivity sub = Robolectric.buildActivity(SubDriverAccountActivity.class).setup().get();
        // Row 0 of this RecyclerView is a summary header; records follow it.
        RecyclerView list = sub.findViewById(R.id.xrecyclerview);
        // the last 7 days: the records of yesterday and 3 days ago (a header row first)
        await(() -> list.getAdapter().getItemCount() == 1 + 2);

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // Dates are computed and formatted in one fixed zone, so "today" doesn't shift with the
        // JVM's default zone.
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        // From 14 days ago; adding 4 below gives an end of 10 days ago.
        c.add(Calendar.DATE, -14);
        DateBean from = new DateBean();
        from.setDate(f.format(c.getTime()));
        c.add(Calendar.DATE, 4);
        DateBean to = new DateBean();
        to.setDate(f.format(c.getTime()));
        // Index 0 sets the start of the range, index 1 its end.
        sub.onDaySelect(from, 0);
        sub.onDaySelect(to, 1);
        // The event makes the screen reload its records for the chosen range.
        EventBusManager.post(new TimeSelectEvent(2));
        // 14 to 10 days ago: the header sums the record of 12 days ago
        RecyclerView.ViewHolder header = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        await(() -> {
            list.getAdapter().bindViewHolder(header, 0);
            // Polls until the header's finished-order count reads 4 for the new range.
            return "4".equals(((TextView) header.itemView.findViewById(R.id.tv_finish_order)).getText().toString());
        });
        // The same header sums the range's income to ¥515.
        assertEquals("¥515", ((TextView) header.itemView.findViewById(R.id.tv_income)).getText().toString());
    }
}
