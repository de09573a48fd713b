package ctrip.android.imlib.sdk.config;

import com.garsafen.driver.LineConfig;

/**
 * The chat server: the app's IM host and port (LineConfig), each overridable by a system property
 * (imlib.xmpp.host, imlib.xmpp.port, imlib.xmpp.domain) so runs can use a local server.
 */
public class IMXmppConfig {

    public static String getXmppHost() {
        return System.getProperty("imlib.xmpp.host", LineConfig.getIMHost());
    }

    public static int getXmppPort() {
        return Integer.parseInt(System.getProperty("imlib.xmpp.port", String.valueOf(LineConfig.getIMHostPort())));
    }

    /** The XMPP service domain; the host unless set. */
    public static String getXmppDomain() {
        return System.getProperty("imlib.xmpp.domain", getXmppHost());
    }
}
