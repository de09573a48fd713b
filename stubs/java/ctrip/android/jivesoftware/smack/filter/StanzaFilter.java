// Stands in for Smack's StanzaFilter as repackaged in the chat SDK.
package ctrip.android.jivesoftware.smack.filter;

import ctrip.android.jivesoftware.smack.packet.Stanza;

public interface StanzaFilter {
    boolean accept(Stanza stanza);
}
