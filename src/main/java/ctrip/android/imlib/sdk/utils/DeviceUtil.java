/*
 * Reads the device's Android ID through the application context that BaseContextUtil holds, and
 * gives an empty string when the context or the ID is missing.
 */
package ctrip.android.imlib.sdk.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

    public static String getAndroidID() {
        Context ctx = BaseContextUtil.getApplicationContext();
        if (ctx == null) {
            return "";
        }
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
