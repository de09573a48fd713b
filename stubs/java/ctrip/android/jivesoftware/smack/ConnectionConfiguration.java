// Stands in for Smack's ConnectionConfiguration as repackaged in the chat SDK (only its SecurityMode is used).
package ctrip.android.jivesoftware.smack;

public abstract class ConnectionConfiguration {
    /** Whether the connection uses TLS; mapped by name onto Smack's. */
    public enum SecurityMode {
        required, ifpossible, disabled
    }
}
