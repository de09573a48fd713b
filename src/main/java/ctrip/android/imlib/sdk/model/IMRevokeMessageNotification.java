/*
 * Turns a recall notice and the stored message it names into one record: the message marked as
 * revoked, its conversation and the recall time.
 */
package ctrip.android.imlib.sdk.model;

import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.jivesoftware.smack.packet.Message;

/**
 * A recall (msgtype 1009) of a stored message: the message, now marked revoked, its conversation
 * and when it was recalled.
 */
public class IMRevokeMessageNotification {

    public final IMMessage message;
    public final IMConversation conversation;
    public final long timestamp;

    public IMRevokeMessageNotification(Message notice, IMMessage revoked) {
        // createTime is parsed as a long; when it is missing or not a number, the current time is
        // used instead.
        long ts = StringUtil.toLong(notice.getCreateTime(), System.currentTimeMillis());
        // The passed message is changed in place: a sent one gets SELF_REVOKE and a received one
        // OTHER_REVOKE, each in its own status field.
        if (revoked.getMessageDirection() == MessageDirection.SEND) {
            revoked.setSendStatus(MessageSendStatus.SELF_REVOKE);
        } else {
            revoked.setReceivedStatus(MessageReceivedStatus.OTHER_REVOKE);
        }
        message = revoked;
        timestamp = ts;
        IMConversation c = CTChatConversationDbStore.instance().conversationInfo(revoked.getPartnerJId(), true);
        // Without a stored conversation, a new one carrying only the partner id keeps conversation
        // non-null.
        if (c == null) {
            c = new IMConversation();
            c.setPartnerId(revoked.getPartnerJId());
        }
        conversation = c;
    }
}
