// Stands in for jxmpp's Jid as repackaged in the chat SDK: a thin wrapper over org.jxmpp.jid.Jid.
package ctrip.android.jxmpp.jid;

/** An XMPP address (local@domain/resource). */
public final class Jid {
    private final org.jxmpp.jid.Jid jid;

    public Jid(org.jxmpp.jid.Jid jid) {
        this.jid = jid;
    }

    public boolean hasResource() {
        return jid.hasResource();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Jid && jid.equals(((Jid) o).jid);
    }

    @Override
    public int hashCode() {
        return jid.hashCode();
    }

    @Override
    public String toString() {
        return jid.toString();
    }
}
