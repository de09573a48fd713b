// Stands in for jxmpp's JidCreate as repackaged in the chat SDK: a thin layer over org.jxmpp.jid.impl.JidCreate.
package ctrip.android.jxmpp.jid.impl;

import ctrip.android.jxmpp.jid.Jid;

import org.jxmpp.stringprep.XmppStringprepException;

public class JidCreate {
    /** Parses and normalises (stringprep) an address such as "uid@domain/resource". */
    public static Jid from(String jid) throws XmppStringprepException {
        return new Jid(org.jxmpp.jid.impl.JidCreate.from(jid));
    }
}
