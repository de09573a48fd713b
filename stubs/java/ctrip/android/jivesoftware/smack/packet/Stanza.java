// Stands in for Smack's Stanza as repackaged in the chat SDK: the base of this layer's own packets
// (the chat dialect's message does not fit Smack's Message, see Message).
package ctrip.android.jivesoftware.smack.packet;

import ctrip.android.jxmpp.jid.Jid;

public abstract class Stanza {
    private String id;
    private Jid to;
    private Jid from;

    public String getStanzaId() {
        return id;
    }

    public void setStanzaId(String id) {
        this.id = id;
    }

    public Jid getTo() {
        return to;
    }

    public void setTo(Jid to) {
        this.to = to;
    }

    public Jid getFrom() {
        return from;
    }

    public void setFrom(Jid from) {
        this.from = from;
    }
}
