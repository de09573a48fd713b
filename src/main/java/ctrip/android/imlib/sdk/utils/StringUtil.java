package ctrip.android.imlib.sdk.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** Null stays null; conversation and user ids are kept lower case. */
    public static String toLowerCase(String s) {
        return s == null ? null : s.toLowerCase(Locale.ENGLISH);
    }

    public static long toLong(String s) {
        return toLong(s, 0L);
    }

    public static long toLong(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** A uid as shown to others: the first third kept, the next chars masked with '*'. */
    public static String encryptUID(String uid) {
        if (uid == null || uid.length() < 2) {
            return uid;
        }
        int keep = uid.length() / 3;
        int mask = Math.min(keep + 1, uid.length() - keep);
        StringBuilder sb = new StringBuilder(uid.substring(0, keep));
        for (int i = 0; i < mask; i++) {
            sb.append('*');
        }
        return sb.append(uid.substring(keep + mask)).toString();
    }

    /**
     * True for http(s) links to the maker's own hosts, as the code names them: ctrip.com (the
     * defaults apiproxy.ctrip.com and wng.ctrip.com) and its picture host c-ctrip.com, or a
     * subdomain. An address that a setting points elsewhere is not one of them.
     */
    public static boolean isCtripURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String host = uri.getHost();
        if (host == null || uri.getScheme() == null || !uri.getScheme().startsWith("http")) {
            return false;
        }
        host = host.toLowerCase(Locale.ENGLISH);
        for (String own : new String[]{"ctrip.com", "c-ctrip.com"}) {
            if (host.equals(own) || host.endsWith("." + own)) {
                return true;
            }
        }
        return false;
    }
}
