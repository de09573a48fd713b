/*
 * Picks one push manager by running the DeviceUtil checks in a fixed order: HW, then XM, then MZ,
 * then Oppo. The first match wins, and null means no check matched, which PushClient treats as an
 * unsupported device.
 */
package ctrip.android.pushsdkv2.manager;

import android.content.Context;

import ctrip.android.pushsdkv2.utils.DeviceUtil;

public class PushManagerFactory {

    public static BasePushManager createPushManager(Context context) {
        if (DeviceUtil.isHWDevice(context)) {
            return new HWPushManager(context);
        } else if (DeviceUtil.isXMDevice(context)) {
            return new XiaoMiPushManager(context);
        } else if (DeviceUtil.isMZDevice()) {
            return new FlyMePushManager(context);
        } else if (DeviceUtil.isOppoDevice(context)) {
            return new OppoPushManager(context);
        } else {
            return null;
        }
    }
}
