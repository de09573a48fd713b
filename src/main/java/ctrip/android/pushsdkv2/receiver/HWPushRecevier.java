/*
 * Receives callbacks from the HMS push library, and only the token callback does any work. It
 * stores the token with the HW_ prefix through StorageUtil, which also broadcasts it so that
 * PushClient can pass it to its listener.
 */
package ctrip.android.pushsdkv2.receiver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;

import ctrip.android.pushsdkv2.PushClient;
import ctrip.android.pushsdkv2.utils.StorageUtil;

public class HWPushRecevier extends PushReceiver {

    private static final String TAG = "HWPushRecevier";

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // CP可以自己解析消息内容
        return false;
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // 当有token返回时会执行该遍历,若支持自动获取token则返回空
        if (token != null) {
            // A null token is ignored, so any previously stored token stays as it is.
            StorageUtil.savePushToken(context, PushClient.HW_PREFIX + token);
            //TODO DEBUG
            Log.e(TAG, "push token received");
        }
    }

    @Override
    public void onPushState(Context context, boolean pushState) {

    }
}
