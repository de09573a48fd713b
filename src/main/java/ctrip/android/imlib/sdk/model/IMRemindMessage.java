/*
 * Holds a mention message's text, the sender's nickname and the JSON array of mentioned uids, all
 * set once through obtain; there are no setters.
 */
package ctrip.android.imlib.sdk.model;

/**
 * A text that mentions (@) group members; remindUserList is a JSON array of their uids.
 */
public class IMRemindMessage extends IMMessageContent {

    private String content;
    private String senderNickName;
    private String remindUserList;

    public static IMRemindMessage obtain(String content, String senderNickName, String remindUserList) {
        IMRemindMessage m = new IMRemindMessage();
        m.content = content;
        m.senderNickName = senderNickName;
        m.remindUserList = remindUserList;
        return m;
    }

    public String getContent() {
        return content;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public String getRemindUserList() {
        return remindUserList;
    }

    /**
     * Returns only the text, so string forms show neither the nickname nor the mention list.
     */
    @Override
    public String toString() {
        return content;
    }
}
