package ctrip.android.imlib.sdk.config;

import ctrip.android.imlib.sdk.IMSDK;

/**
 * Values the SDK sends about the hosting app, read from the options given to IMSDK.init.
 */
public class IMSDKConfig {

    /** Broadcast (to this app's package) for every message received; extras message, block, visible. */
    public static final String ACTION_CHAT_MESSAGE = "ctrip.android.imlib.ACTION_CHAT_MESSAGE";

    private static final String XMPP_VERSION = "1";
    private static final String SYSTEM_CODE = "android";

    private static IMSDKOptions options() {
        IMSDKOptions o = IMSDK.getSDKOptions();
        return o != null ? o : new IMSDKOptions();
    }

    public static String getChatAppPlatform() {
        return "Android";
    }

    public static String getChatAppID() {
        return options().appId;
    }

    public static String getChatAppVersion() {
        return options().appVersion;
    }

    public static String currentXmppVersion() {
        return XMPP_VERSION;
    }

    public static String currentSystemCode() {
        return SYSTEM_CODE;
    }

    public static String currentHttpVersion() {
        return options().appVersion;
    }

    public static String currentSourceID() {
        return options().sourceId;
    }

    public static boolean isMainApp() {
        return options().isMainApp;
    }

    public static boolean isOpenIm() {
        return !options().isMainApp;
    }
}
