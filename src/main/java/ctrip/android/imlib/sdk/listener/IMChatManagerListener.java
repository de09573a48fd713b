/*
 * Receives chat events: batches of new messages, read receipts per conversation, the partner's
 * typing status, revoke notices and changes in message sync status.
 */
package ctrip.android.imlib.sdk.listener;

import java.util.List;

import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;

public interface IMChatManagerListener {

    void onReceiveMessage(List<IMMessage> messages);

    void onReceiveMessageReceipt(String conversationId, String messageId, long timeStamp);

    void onReceiveTypingMessage(int status, String partnerJId);

    void onRecvRevokeMessageNotification(IMRevokeMessageNotification notification);

    void onMessageSyncStatusChange(int status, boolean success);
}
