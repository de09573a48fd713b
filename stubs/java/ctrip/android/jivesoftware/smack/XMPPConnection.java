// Stands in for Smack's XMPPConnection as repackaged in the chat SDK.
package ctrip.android.jivesoftware.smack;

import ctrip.android.jivesoftware.smack.packet.Stanza;

public interface XMPPConnection {
    void sendStanza(Stanza stanza) throws SmackException.NotConnectedException, InterruptedException;
}
