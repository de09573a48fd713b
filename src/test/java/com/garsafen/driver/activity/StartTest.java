/*
 * Robolectric tests drive the driver app's start-up against a backend reset before each test: the
 * splash, the login screen, the main screen with its update check, a sub-driver's me tab, and
 * logout. Login state passes between screens through the SPUtil keys "sid", "isLogin" and
 * "driverId", which the tests both seed and check. typeLogin waits for the login screen to store a
 * sid before it types and clicks. Every asynchronous result is polled with GrabOrderTest.await,
 * which idles the main looper between tries. Started activities are read from Robolectric's
 * shadows.
 */
package com.garsafen.driver.activity;

import static com.garsafen.driver.fragment.GrabOrderTest.await;
import static com.garsafen.driver.fragment.GrabOrderTest.awaitToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;

import com.garsafen.driver.R;
import com.garsafen.driver.service.DownloadService;
import com.garsafen.driver.utils.SDCardUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.widget.UpdateDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The start: splash, login (good, wrong, empty), the main screen, relaunch, a sub-driver's me tab, an expired sid, logout. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The application context, used for every SPUtil read and write in these tests.
     */
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        // Resetting first means changes a test makes to the backend state, such as a newer app
        // version, never reach the next test.
        Backend.start().reset();
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call yields the next
     * started activity, not the same one again.
     */
    private static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** The login screen, once it has its sid, with an account and password typed and sent. */
    private LoginActivity typeLogin(String account, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A null preference keeps await polling, so the account is typed only after the screen has
        // stored a sid.
        await(() -> SPUtil.getString(ctx, "sid", null));
        ((EditText) login.findViewById(R.id.login_phoneNum)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // The login request answers asynchronously, so callers poll for its outcome instead of
        // checking right after the click.
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    @Test
    public void splashLeadsToLoginWhenLoggedOut() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // idleFor moves the looper clock 3 s ahead, so the splash's delayed step runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }

    @Test
    public void goodLoginLandsOnTheMainScreenWithFourTabs() throws Exception {
        LoginActivity login = typeLogin("driver1", "pass1234");
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login leaves these preferences behind, and the relaunch and logout tests
        // depend on them.
        assertTrue(SPUtil.getBoolean(ctx, "isLogin", false));
        assertEquals("1001", SPUtil.getString(ctx, "driverId", null));
        JSONObject state = Backend.start().state().data; // JPush's alias, once set, becomes a push key of the driver
        // await treats only null as "not yet", so the condition maps false to null to keep
        // polling.
        await(() -> state.has("pushKeys") && state.optJSONObject("pushKeys").has("onLine1001") ? true : null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.vp_main);
        // Four pages, zero-based, so the me tab is the last one at index 3.
        assertEquals(4, pager.getAdapter().getCount());
        main.findViewById(R.id.rb_tab_me).performClick();
        assertEquals(3, pager.getCurrentItem());

        // the backend's version is this build's: no update offered; a newer one is, and its update downloads it
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof UpdateDialog));
        // Raising the first served version record to 3.1.0 and sequence 46 makes the next
        // MainActivity find an update.
        Backend.start().state().list("appVersions").getJSONObject(0).put("version", "3.1.0").put("versionSeq", 46);
        Robolectric.buildActivity(MainActivity.class, next).setup();
        UpdateDialog update = await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog d ? d : null);
        // The dialog's first content line joins the version and its notes with a newline.
        assertEquals("3.1.0\nFaster order list and new days-off settings",
                ((TextView) ((ViewGroup) update.findViewById(R.id.view_contant)).getChildAt(0)).getText().toString());
        // Accepting the update starts DownloadService; the loop below skips any other services
        // started before it.
        update.findViewById(R.id.bt_ok).performClick();
        Intent download;
        do {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!DownloadService.class.getName().equals(download.getComponent().getClassName()));
        File apk = new File(SDCardUtil.getFileCacheDir(), "driver.apk");
        byte[] served = Files.readAllBytes(Paths.get("stubs/server/backend/driver.apk"));
        // The stale file is 100 bytes longer than the served APK, so the byte-for-byte check below
        // passes only if the download replaces the whole file rather than overwriting its start.
        Files.write(apk.toPath(), new byte[served.length + 100]);   // a longer file left by an earlier download
        // The service is created and given one start command (flags 0, start id 1) with the intent
        // from the update dialog.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        Intent install = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        // The install intent carries a content URI from the app's FileProvider authority, not a
        // file path.
        assertEquals(FileProvider.getUriForFile(ctx, "com.garsafen.driver.fileprovider", apk), install.getData());
        // Notification id 2 is the download's progress notification; its text reads 100% once
        // finished.
        Notification done = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertEquals("100%", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // FileProvider keeps the storage roots of its first use for the process: this test's go with it
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginActivity login = typeLogin("driver1", "nope");
        awaitToast("Wrong account or password");
        // peekNextStartedActivity leaves the queue intact; null means the failed login opened
        // nothing.
        assertNull(shadowOf(login).peekNextStartedActivity());
        // The password field's frame is marked selected after the server refuses the login.
        assertTrue(login.findViewById(R.id.view_login_pwd).isSelected());
    }

    @Test
    public void anEmptyAccountIsRefusedOnScreen() throws Exception {
        LoginActivity login = typeLogin("", "pass1234");
        // Read straight after the click, without waiting, so the empty account is refused on
        // screen before any request.
        assertEquals(ctx.getString(R.string.login_phone_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void relaunchWhileLoggedInGoesStraightToMain() throws Exception {
        // Logging in first leaves "isLogin" and "sid" stored, so the new splash sees a logged-in
        // driver.
        nextStarted(typeLogin("driver1", "pass1234"));
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
        // the start-up image of the driver's record, shown from the next start on
        String img = Backend.start().state().find("drivers", "driverId", "1001").getString("startUpImg");
        // The stored start-up image must equal the driver record's startUpImg.
        await(() -> img.equals(SPUtil.getString(ctx, "startUpImg", "")) ? true : null);
        // the start-up settings leave one launcher entry, the default alias (1001's boss is not listed), to the splash
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        List<ResolveInfo> entries = ctx.getPackageManager().queryIntentActivities(home, 0);
        // Only one launcher entry may resolve; it is the default alias and its target is the
        // splash activity.
        assertEquals(1, entries.size());
        assertEquals("com.garsafen.driver.default", entries.get(0).activityInfo.name);
        assertEquals(LauncherActivity.class.getName(), entries.get(0).activityInfo.targetActivity);
        // the next splash shows the served picture (360x640), not the bundled one (36x64)
        ImageView splash = Robolectric.buildActivity(LauncherActivity.class).setup().get().findViewById(R.id.iv_content_bg);
        // 180 lies between the bundled width (36) and the served width (360), so the check tells
        // the two apart even if the served picture is scaled down by up to half.
        await(() -> splash.getDrawable() instanceof BitmapDrawable b && b.getBitmap().getWidth() >= 180 ? true : null);
    }

    @Test
    public void aSubDriverReachesHisAccountsFromTheMeTab() throws Exception {
        // liming's login leads to a main screen built from the intent the login screen started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(typeLogin("liming", "pass2001"))).setup().get();
        main.findViewById(R.id.rb_tab_me).performClick();
        TextView orders = main.findViewById(R.id.tv_finish_order); // his own records' panel
        // The panel is polled until it is shown and lists 2 finished orders.
        await(() -> orders.isShown() && "2".equals(orders.getText().toString()) ? true : null);
        main.findViewById(R.id.tv_see_detail).performClick();
        // The detail link opens the sub-driver accounts screen.
        assertEquals(SubDriverAccountActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void anExpiredSidSendsTheDriverBackToLogin() throws Exception {
        SPUtil.saveBoolean(ctx, "isLogin", true);
        // The preferences claim a logged-in driver whose sid the backend rejects.
        SPUtil.saveString(ctx, "sid", "expired-sid");
        // the splash's own 3 s don't pass here: the backend's answer alone sends the driver back
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // nextStarted only idles the looper without moving its clock, so the 3 s splash delay
        // never fires here; the login intent comes from the backend's answer.
        assertEquals(LoginActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
        // The rejected sid also clears the logged-in flag.
        assertFalse(SPUtil.getBoolean(ctx, "isLogin", false));
        // and once the splash's time is over, the main screen doesn't open as well
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Drains every remaining started intent, and each must be the login screen.
        for (Intent i; (i = shadowOf(launcher).getNextStartedActivity()) != null; )
            assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        nextStarted(typeLogin("driver1", "pass1234"));
        // UserInfoActivity is built directly; it relies on the login state left by the login
        // above.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.bt_login_out).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(info).getComponent().getClassName());
        // After logout the flag is false, so the next splash would send the driver to login.
        assertFalse(SPUtil.getBoolean(ctx, "isLogin", false));
    }
}
