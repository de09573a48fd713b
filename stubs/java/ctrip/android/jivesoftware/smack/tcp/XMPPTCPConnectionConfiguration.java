// Stands in for Smack's XMPPTCPConnectionConfiguration as repackaged in the chat SDK: a thin layer over
// Smack's builder, plus the SDK's two process-wide settings.
package ctrip.android.jivesoftware.smack.tcp;

import ctrip.android.jivesoftware.smack.ConnectionConfiguration;

import org.jxmpp.stringprep.XmppStringprepException;

public final class XMPPTCPConnectionConfiguration {
    /** Whether a lost connection is to be re-established; off after a deliberate disconnect. */
    public static volatile boolean isNeedReConnect = true;
    /** This client's resource, used in the addresses it sends; set before the connection is made. */
    public static String CLIENT_RESOURCE = "";

    final org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration smack;

    private XMPPTCPConnectionConfiguration(org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration smack) {
        this.smack = smack;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration.Builder smackBuilder =
                org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration.builder();

        public Builder setUsernameAndPassword(CharSequence username, String password) {
            smackBuilder.setUsernameAndPassword(username, password);
            return this;
        }

        public Builder setXmppDomain(String domain) throws XmppStringprepException {
            smackBuilder.setXmppDomain(domain);
            return this;
        }

        public Builder setHost(String host) {
            smackBuilder.setHost(host);
            return this;
        }

        public Builder setResource(String resource) throws XmppStringprepException {
            smackBuilder.setResource(resource);
            return this;
        }

        public Builder setPort(int port) {
            smackBuilder.setPort(port);
            return this;
        }

        public Builder setSecurityMode(ConnectionConfiguration.SecurityMode mode) {
            smackBuilder.setSecurityMode(org.jivesoftware.smack.ConnectionConfiguration.SecurityMode.valueOf(mode.name()));
            return this;
        }

        public Builder setDebuggerEnabled(boolean enabled) {
            smackBuilder.setDebuggerEnabled(enabled);
            return this;
        }

        public XMPPTCPConnectionConfiguration build() {
            return new XMPPTCPConnectionConfiguration(smackBuilder.build());
        }
    }
}
