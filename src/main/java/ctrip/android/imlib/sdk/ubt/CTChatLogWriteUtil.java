/*
 * Builds log fields for chat errors: a time string, a JSON of the logged-in user and app, and
 * exception records. The exception records are written through CtripActionLogUtil.logTrace under
 * the key "o_im_exception".
 */
package ctrip.android.imlib.sdk.ubt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.manager.IMLoginManager;

/**
 * Writes chat exceptions and their context to the local behaviour log.
 */
public class CTChatLogWriteUtil {

    public static String getCurTime() {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe;
        // Locale.ENGLISH keeps the digits in ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
    }

    /** Who is logged in, from which app and version. */
    public static JSONObject logUserInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("uid", IMLoginManager.instance().currentAccount());
        info.put("appid", IMSDKConfig.getChatAppID());
        info.put("version", IMSDKConfig.getChatAppVersion());
        return new JSONObject(info);
    }

    public static void logExceptionMessage(Exception e, String where) {
        Map<String, String> map = new HashMap<>();
        map.put("method", where);
        // String.valueOf gives "null" for a null exception; otherwise it gives the exception's
        // class name and message.
        map.put("error", String.valueOf(e));
        map.put("time", getCurTime());
        CtripActionLogUtil.logTrace("o_im_exception", map);
    }
}
