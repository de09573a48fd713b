package ctrip.android.imkit.dependent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class ChatCommonUtil {

    /**
     * A short toast from any thread (posted to the main thread); empty text shows nothing.
     */
    public static void showToast(String text) {
        showToast(text, 0);
    }

    /**
     * Same, shown in the given layout, whose root is the TextView of the text (0: the plain toast).
     */
    public static void showToast(final String text, final int layoutResId) {
        final Context context = BaseContextUtil.getApplicationContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                if (layoutResId != 0) {
                    TextView view = (TextView) LayoutInflater.from(context).inflate(layoutResId, null);
                    view.setText(text);
                    toast.setView(view);
                }
                toast.show();
            }
        });
    }
}
