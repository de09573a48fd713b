/*
 * Huawei channel built on one HuaweiApiClient with the push API. Registering connects the client
 * and asks for a token, and the other two operations switch receipt of normal messages on or off.
 */
package ctrip.android.pushsdkv2.manager;

import android.content.Context;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;

/**
 * 华为通道：token由HMS异步回调到HWPushRecevier.onToken
 */
public class HWPushManager extends BasePushManager {
    private final HuaweiApiClient client;

    public HWPushManager(Context context) {
        super(context);
        // Built from this.context, the application context kept by the base class.
        client = new HuaweiApiClient.Builder(this.context).addApi(HuaweiPush.PUSH_API).build();
    }

    @Override
    public void registerPush(Context context) {
        // Only registerPush connects the client; turnOnPush and turnOffPush use it in whatever
        // state it is in.
        client.connect();
        HuaweiPush.HuaweiPushApi.getToken(client);
    }

    @Override
    public void turnOnPush(Context context) {
        HuaweiPush.HuaweiPushApi.enableReceiveNormalMsg(client, true);
    }

    @Override
    public void turnOffPush(Context context) {
        HuaweiPush.HuaweiPushApi.enableReceiveNormalMsg(client, false);
    }
}
