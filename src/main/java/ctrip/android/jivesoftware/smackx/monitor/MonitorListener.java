package ctrip.android.jivesoftware.smackx.monitor;

import ctrip.android.jivesoftware.smack.packet.Message;

/**
 * Told by MonitorManager about each queued message that got no send_result in time.
 */
public interface MonitorListener {
    void sendMessageFail(Message message);
}
