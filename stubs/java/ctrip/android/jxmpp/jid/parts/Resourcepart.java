// Stands in for jxmpp's Resourcepart as repackaged in the chat SDK: a thin wrapper over org.jxmpp.jid.parts.Resourcepart.
package ctrip.android.jxmpp.jid.parts;

import org.jxmpp.stringprep.XmppStringprepException;

/** The resource part of an address (the client instance). */
public final class Resourcepart {
    public final org.jxmpp.jid.parts.Resourcepart part;

    private Resourcepart(org.jxmpp.jid.parts.Resourcepart part) {
        this.part = part;
    }

    public static Resourcepart from(String resource) throws XmppStringprepException {
        return new Resourcepart(org.jxmpp.jid.parts.Resourcepart.from(resource));
    }

    @Override
    public String toString() {
        return part.toString();
    }
}
