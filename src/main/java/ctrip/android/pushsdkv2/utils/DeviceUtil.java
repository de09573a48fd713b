/*
 * Detects which vendor push service the device can use, for PushManagerFactory. The HW and XM
 * checks combine Build.BRAND with the installed version of a vendor package. Any failure, such as
 * an absent package or an unreadable or non-numeric property, counts as unsupported. The MZ and
 * Oppo checks hand the decision to their SDKs' own helpers.
 */
package ctrip.android.pushsdkv2.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.coloros.mcssdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

import java.lang.reflect.Method;

public class DeviceUtil {
    private static final String HUAWEI = "huawei";
    private static final String HONOR = "honor";
    private static final String XIAOMI = "xiaomi";
    /**
     * Read once when the class loads, and compared ignoring case, so "HUAWEI" and "Huawei" both
     * match.
     */
    private static final String Brand = Build.BRAND;

    /**
     * Huawei/Honor device with EMUI API level >= 9 and a recent HMS (com.huawei.hwid) installed.
     */
    public static boolean isHWDevice(Context context) {
        if (HUAWEI.equalsIgnoreCase(Brand) || HONOR.equalsIgnoreCase(Brand)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                // getPackageInfo throws NameNotFoundException when the package is absent, and the
                // catch below turns that into false.
                PackageInfo pkgInfo = packageManager.getPackageInfo("com.huawei.hwid", 0);
                // android.os.SystemProperties is a hidden class, so it is reached through
                // reflection; invoke passes the class as receiver, which a static method ignores.
                Class<?> spClz = Class.forName("android.os.SystemProperties");
                Method method = spClz.getDeclaredMethod("get", String.class);
                // A missing or empty property makes parseInt throw NumberFormatException, which
                // also ends in false.
                int EMUI_SDK_INT = Integer.parseInt((String) method.invoke(spClz, "ro.build.hw_emui_api_level"));
                if (pkgInfo != null && EMUI_SDK_INT >= 9 && pkgInfo.versionCode > 20401300) {
                    return true;
                }
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Xiaomi device with a xiaomi push service (com.xiaomi.xmsf) installed.
     */
    public static boolean isXMDevice(Context context) {
        if (XIAOMI.equalsIgnoreCase(Brand)) {
            try {
                PackageInfo pkgInfo = context.getPackageManager().getPackageInfo("com.xiaomi.xmsf", 0);
                // Example: versionCode 104 returns false and 105 returns true.
                if (pkgInfo != null && pkgInfo.versionCode >= 105) {
                    return true;
                }
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    public static boolean isMZDevice() {
        return MzSystemUtils.isBrandMeizu();
    }

    public static boolean isOppoDevice(Context mContext) {
        return PushManager.isSupportPush(mContext);
    }
}
