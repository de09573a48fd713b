/*
 * Resolves a string resource by ID through the application context from BaseContextUtil, so
 * callers need no Context of their own.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.support.annotation.StringRes;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class ResourceUtil {

    public static String getStringFromRes(@StringRes int resID) {
        Context context = BaseContextUtil.getApplicationContext();
        return context.getResources().getString(resID);
    }
}
