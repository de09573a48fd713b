/*
 * Starts the chat, push, map and image libraries once for the process. It keeps a static list of
 * open screens, which add and remove themselves. clearActivity finishes every screen still listed.
 */
package com.garsafen.driver;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

import cn.jpush.android.api.JPushInterface;
import ctrip.android.imkit.CtripConfig;
import ctrip.android.imkit.manager.ChatReceiverManager;
import ctrip.android.imkit.utils.ImageLoaderInitUtil;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app: starts the SDKs the screens use (chat, JPush, maps, images) and keeps the open
 * screens so that logout, an expired sid or quitting can close them all.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate; null before the application object is created.
     */
    private static MyApplication application;
    private static final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        BaseContextUtil.setApplicationContext(this);
        CtripConfig.setApplication(this);
        IMSDKOptions options = new IMSDKOptions();
        // Tells the chat SDK this build's version name.
        options.appVersion = BuildConfig.VERSION_NAME;
        IMSDK.init(this, options);
        ChatReceiverManager.registerReceivers();
        JPushInterface.init(this);
        SDKInitializer.initialize(this);
        ImageLoaderInitUtil.initImageLoader(this);
    }

    public static MyApplication getApplication() {
        return application;
    }

    public static void addActivity(Activity activity) {
        // Adding the same screen twice keeps one entry.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public static void clearActivity() {
        // Loops over a copy, so removeActivity calls made meanwhile cannot break the iteration.
        // Screens already finishing are not finished again.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied afterwards, whether or not each screen has removed itself yet.
        activityList.clear();
    }
}
