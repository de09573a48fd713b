// The start command (README): the server replacements on loopback, then the app's launcher activity
// under Robolectric, its host here. It goes from the splash to the login screen, logs in as a seed
// driver and lands on the main screen, printing what each screen shows and saving a screenshot of it.
// Not a test: run it with `mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;
import chat.ChatServer;
import push.PushGateway;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.LauncherActivity;
import com.garsafen.driver.widget.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.start().reset();
        ChatServer.start();
        PushGateway push = new PushGateway(0, 30);
        System.setProperty("push.port", String.valueOf(push.getPort()));
        String account = System.getProperty("start.account", "driver1");
        String password = System.getProperty("start.password", "pass1234");
        if (Boolean.getBoolean("start.update")) // the backend publishes a version above the app's (versionCode 45)
            Backend.start().state().list("appVersions").getJSONObject(0).put("version", "3.1.0").put("versionSeq", 46);

        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        show(screen, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen = open(screen);
        show(screen, 2);
        ((EditText) screen.findViewById(R.id.login_phoneNum)).setText(account);
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
        screen.findViewById(R.id.bt_login).performClick();
        screen = open(screen);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        show(screen, 3);
        if (ShadowDialog.getLatestDialog() instanceof UpdateDialog)
            show(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "UpdateDialog", 4);
        push.close();
    }

    /** Waits for the screen this one starts, and opens it. */
    private static Activity open(Activity from) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(cls, next).setup().get();
            }
            Thread.sleep(20);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
    }

    private static void show(Activity screen, int n) throws Exception {
        show(screen.getWindow().getDecorView(), screen.getClass().getSimpleName(), n);
    }

    private static void show(View root, String name, int n) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("SCREEN " + n + ": " + name + " shows:" + texts);
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // The first draw starts the screen's animations (lists fade their rows in). Robolectric draws
        // no frames to run them, so they are ended, and the shot is the screen once they are done.
        root.draw(new Canvas(bmp));
        settle(root);
        bmp.eraseColor(0);
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("screenshot.dir", "target"), "screen-" + n + "-" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("SCREENSHOT " + out.getAbsolutePath());
    }

    private static void settle(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) settle(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) texts.append(" [").append(text).append(']');
            else if (hint != null && hint.length() > 0) texts.append(" [").append(hint).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
