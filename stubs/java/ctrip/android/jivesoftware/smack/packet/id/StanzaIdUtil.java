// Stands in for Smack's StanzaIdUtil as repackaged in the chat SDK: a thin layer over Smack's.
package ctrip.android.jivesoftware.smack.packet.id;

public class StanzaIdUtil {
    /** A new id, unique within this process. */
    public static String newStanzaId() {
        return org.jivesoftware.smack.packet.id.StanzaIdUtil.newStanzaId();
    }
}
