package ctrip.android.imlib.sdk.config;

import com.garsafen.driver.LineConfig;

/**
 * The chat server: the app's IM host and port (LineConfig's settings, which runs point at a local
 * server).
 */
public class IMXmppConfig {

    public static String getXmppHost() {
        return LineConfig.getIMHost();
    }

    public static int getXmppPort() {
        return LineConfig.getIMHostPort();
    }

    /** The XMPP service domain: the host. */
    public static String getXmppDomain() {
        return getXmppHost();
    }
}
