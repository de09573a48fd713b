/*
 * Decides whether the daemon process may run, going only by the device's Android API level.
 */
package ctrip.android.pushsdk.daemon;

import android.os.Build;

/**
 * 判断设备能否运行守护进程
 */
public class DeviceTypeManager {

    /** 5.0起系统按进程组杀应用，守护进程随应用一起被杀，只在5.0以下启用 */
    public static boolean IsDeviceAllowedDaemonProccess() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
