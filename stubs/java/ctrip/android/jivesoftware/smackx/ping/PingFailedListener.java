// Stands in for Smack's PingFailedListener as repackaged in the chat SDK.
package ctrip.android.jivesoftware.smackx.ping;

public interface PingFailedListener {
    void pingFailed();
}
