/*
 * Converts dp to pixels and reads screen width and status bar height, all from DisplayMetrics
 * resolved by metrics().
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * Screen sizes and dp conversion. A null context falls back to the application's metrics.
 */
public class DensityUtils {

    /**
     * Tries BaseContextUtil's application context first, then system resources if that too is
     * null.
     */
    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            context = BaseContextUtil.getApplicationContext();
        }
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
        // 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics(null).widthPixels;
    }

    /**
     * A non-positive id means the platform dimen was not found, so 25 dp is used. context must not
     * be null here, unlike in dp2px.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : dp2px(context, 25);
    }
}
