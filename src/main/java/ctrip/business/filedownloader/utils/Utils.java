/*
 * Static helpers for the downloader: an MD5 hex digest, the small extra map attached to action
 * logs, and a Wi-Fi check.
 */
package ctrip.business.filedownloader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public final class Utils {
    private Utils() {
    }

    /** Lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x pads, so
                // the 16 digest bytes always give 32 characters; for example, byte 0x0a gives
                // "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null text fails in getBytes and lands here too, so every failure leaves as an
            // IllegalStateException wrapping the cause.
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, String> getActionLogExtraMap(boolean isWifiOnly, String url) {
        Map<String, String> extra = new HashMap<>();
        extra.put("wifiOnly", String.valueOf(isWifiOnly));
        extra.put("url", url);
        return extra;
    }

    public static boolean isWifiConnect(Context context) {
        // A null context, a missing service or no active network all count as not on Wi-Fi, and a
        // connected mobile network returns false as well.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
