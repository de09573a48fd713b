/*
 * Inspects the top activity of the most recent task through ActivityManager.getRunningTasks to
 * tell whether a given screen is showing.
 */
package ctrip.android.imkit.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import ctrip.android.imlib.sdk.utils.LogUtils;

/**
 * 获取应用包信息
 */
public class PackageManagerUtil {

    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // isRunningForeground returns true only when that top activity's full class name is
        // ctrip.android.imkit.ChatActivity; any other screen, including other screens of this app,
        // counts as not in the foreground.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getClassName();
        String simpleName = context.getClass().getSimpleName();
        String packageName = context.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName
                .equals("ctrip.android.imkit.ChatActivity")) {
            return true;
        }

        return false;
    }

    public static boolean isTopActivity(Context context,String currentActivity) {
        boolean isTopVar = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        LogUtils.d("top Activity = "+cn.getClassName());
        String className = cn.getClassName();
        // Substring match, so a short name such as ChatActivity also matches any class whose name
        // contains it.
        if (!TextUtils.isEmpty(className)&&className.contains(currentActivity)) {
            isTopVar = true;
        }

        return isTopVar;
    }
}
