/*
 * Helpers for the chat UI: masking user IDs for display, choosing a display name or thread link,
 * resolving image message URLs to local files when possible, checking connectivity, a shared click
 * debounce and one-time flags stored in shared preferences. The image URL helpers check, in order,
 * the sender's own local file, the image loader's disk cache and then the thumbnail. The click
 * debounce keeps one static timestamp, so all callers share it.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.ctrip.android.asyncimageloader.core.ImageLoader;

import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.receiver.NetworkConnectReceiver;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMThreadInfo;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.io.File;

public class Utils {
    private static long lastClickTime = 0;

    /**
     * Masks the middle of an ID: the first n/3 characters stay, then min(n/3 + 1, n - n/3)
     * asterisks replace that many characters, and the rest stays. For example, "abcdef" gives len
     * 2 and end min(3, 4) = 3, so "ab***f". "abc" gives "a**" and the early return. A null, empty
     * or one-character ID is returned unchanged. Two characters keep only the first, as in "ab"
     * giving "a*".
     */
    public static String encryptUID(String uid) {
        if (!TextUtils.isEmpty(uid)&&uid.length()!=1) {
                if (uid.length() == 2) {
                    return (uid.charAt(0) + "*");
                } else {
                    int len = uid.length()/3;
                    StringBuilder uidBu = new StringBuilder();
                    uidBu.append(uid.subSequence(0, len));
                    int start = len;
                    int end = Math.min(start + 1, (uid.length()-len));
                    for (int i = 0; i < end; i++) {
                        uidBu.append('*');
                    }
                    start += end;
                    if (start == uid.length())
                        return uidBu.toString();
                    uidBu.append(uid.subSequence(start, uid.length()));
                    return uidBu.toString();
                }
        }
        return uid;
    }

    /**
     * Falls back to the masked user ID only when the nickname is empty.
     */
    public static String getUserName(String userID, String nickName) {
        String desUserName = "";
        if (StringUtil.isEmpty(nickName)) {
            desUserName = encryptUID(userID);
        } else {
            desUserName = nickName;
        }
        return desUserName;
    }

    public static void checkNetworkAndToast(Context context) {
        if (NetworkConnectReceiver.getNetworkStatus(context)
                == NetworkConnectReceiver.NetworkStatus.NOT_CONNECTED) {
            ChatCommonUtil.showToast("网络连接已关闭，请打开移动数据或Wi-Fi来访问数据 ");
        }
    }

    /**
     * Priority is native link, then hybrid link, then H5 link; the result is null when info is
     * null or all three are empty.
     */
    public static String getThreadUrl(IMThreadInfo info) {
        String url = null;
        if (null != info) {
            if (!TextUtils.isEmpty(info.getNativeLink())) {
                url = info.getNativeLink();
            } else if (!TextUtils.isEmpty(info.getHybridLink())) {
                url = info.getHybridLink();
            } else if (!TextUtils.isEmpty(info.getH5Link())) {
                url = info.getH5Link();
            }
        }
        return url;
    }

    public static String getImageMessageUrl(String img, String imgUrl, String from) {
        String currentUid = IMSDK.getService(IMLoginService.class).currentAccount();
        if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase(currentUid)) {
            if (!StringUtil.isEmpty(img)) {
                File file = new File(img);
                if (file != null && file.exists())
                    imgUrl = "file://" + img;
            }
        }
        return imgUrl;
    }

    /**
     * Prefers the full image over the thumbnail. It tries the sender's own local original first,
     * then the loader's disk-cached copy of imgUrl, and only then resolves the thumbnail through
     * getImageMessageUrl.
     */
    public static String getImageMessageThumbUrl(String img, String imgUrl, String thumb, String thumbUrl, String from) {
        String currentUid = IMSDK.getService(IMLoginService.class).currentAccount();
        if (!TextUtils.isEmpty(img) && !TextUtils.isEmpty(from) && from.equalsIgnoreCase(currentUid)) {
            File file = new File(img);
            if (file != null && file.exists()) {
                return "file://" + img;
            }
        }
        // The disk cache is read only after the loader is initialised.
        if (!TextUtils.isEmpty(imgUrl) && ImageLoader.getInstance().isInited()) {
            File file = ImageLoader.getInstance().getDiskCache().get(imgUrl);
            if (null != file && file.exists()) {
                return "file://" + file.getAbsolutePath();
            }
        }
        return getImageMessageUrl(thumb, thumbUrl, from);
    }

    public static boolean isNetAvailable() {
        // Uses the application context, so it needs no caller context. It reports false when there
        // is no active network.
        Context context = BaseContextUtil.getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    public static String getSystemBrand() {
        return Build.BRAND;
    }

    /**
     * Precedence is remark, then group nickname, then nickname; only when all are empty is the ID
     * masked through StringUtil rather than this class's encryptUID.
     */
    public static String getShowName(String remark, String groupNickname, String nickname, String uid) {
        String desName = "";
        if (!TextUtils.isEmpty(remark)) {
            desName = remark;
        } else {
            if (!TextUtils.isEmpty(groupNickname)) {
                desName = groupNickname;
            } else if (!TextUtils.isEmpty(nickname)) {
                desName = nickname;
            } else {
                desName = StringUtil.encryptUID(uid);
            }
        }
        return desName;
    }

    /**
     * Accepts a click only if more than 800 ms passed since the last accepted one. Rejected clicks
     * do not move the timestamp. For example, accepted at 1000, then 1500 is rejected (500) and
     * 1900 is accepted (900). Math.abs also lets a backwards clock jump pass.
     */
    public static boolean checkClickValidate() {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) > 800) {
            lastClickTime = currentTime;
            return true;
        } else {
            return false;
        }
    }

    public static String urlAppendParam(String url, String param) {
        String retUrl = url;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
            return retUrl;
        }
        // "a?x=1" plus "y=2" gives "a?x=1&y=2", and "a" plus "y=2" gives "a?y=2". The param is
        // appended as given, without encoding.
        if (url.contains("?")) {
            retUrl = url + "&" + param;
        } else {
            retUrl = url + "?" + param;
        }
        return retUrl;
    }

    public static String getStringRes(Context context, @StringRes int resID) {
        // A null context falls back to the application context.
        if (context == null) {
            context = BaseContextUtil.getApplicationContext();
        }
        return context.getString(resID);
    }

    public static boolean checkAndSaveDialogShownFlag(String key) {
        // The return value is the state before this call, so the first call for a key returns
        // false and later calls return true.
        boolean alreadyShown = SharedPreferencesUtil.getCPBoolean(key, false);
        //没提示过才提示，首次调用时记录已提示
        if (!alreadyShown) {
            SharedPreferencesUtil.putCPBoolean(key, true);
        }
        return alreadyShown;
    }
}
