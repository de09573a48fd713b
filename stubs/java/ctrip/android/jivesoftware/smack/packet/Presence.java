// Stands in for Smack's Presence as repackaged in the chat SDK; sent as Smack's own Presence.
package ctrip.android.jivesoftware.smack.packet;

public class Presence extends Stanza {
    public enum Type {
        available
    }

    private final Type type;

    public Presence(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Presence Stanza [type=" + type + "]";
    }
}
