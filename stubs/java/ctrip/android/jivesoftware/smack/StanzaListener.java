// Stands in for Smack's StanzaListener as repackaged in the chat SDK (the method keeps its older name).
package ctrip.android.jivesoftware.smack;

import ctrip.android.jivesoftware.smack.packet.Stanza;

public interface StanzaListener {
    void processPacket(Stanza packet) throws SmackException.NotConnectedException, InterruptedException;
}
