/*
 * Base of the vendor push channels. Each subclass implements register, turn on and turn off. Two
 * shared helpers read vendor keys from Manifest meta-data and hand Xiaomi and Meizu requests to
 * XMIntentService as Intents.
 */
package ctrip.android.pushsdkv2.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import ctrip.android.pushsdkv2.service.XMIntentService;

/**
 * 厂商推送通道。厂商的appId/appKey取自Manifest的meta-data。
 */
public abstract class BasePushManager {
    protected final Context context;

    public BasePushManager(Context context) {
        // Keeps the application context, so a manager built from an Activity does not hold on to
        // that Activity.
        this.context = context.getApplicationContext();
    }

    public abstract void registerPush(Context context);

    public abstract void turnOnPush(Context context);

    public abstract void turnOffPush(Context context);

    /** 读取Manifest的meta-data，没有时为null */
    protected String getMetaData(String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // Manifest meta-data values can come back as numbers rather than strings, so
                // toString gives text in either case.
                return info.metaData.get(key).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives null, the same as a missing key.
            e.printStackTrace();
        }
        return null;
    }

    /** 小米、魅族的请求交给XMIntentService在工作线程执行 */
    protected void startXMIntentService(Context context, String action, String appIdKey, String appKeyKey) {
        Intent intent = new Intent(context, XMIntentService.class);
        intent.setAction(action);
        // Either extra is null when its meta-data key is absent, and it is sent that way.
        intent.putExtra("appId", getMetaData(appIdKey));
        intent.putExtra("appKey", getMetaData(appKeyKey));
        context.startService(intent);
    }
}
