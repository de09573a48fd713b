/*
 * Gives app code one entry point for chat work. Sending goes to IMSendMessageManager, listeners to
 * IMChatManager, typing states straight to IMXMPPManager and thread creation to an HTTP call.
 * revokeMessage builds a recall command and sends it through the same send path; only on SENT does
 * it update the recalled message in the store and its conversation. Results come back on the given
 * callbacks.
 */
package ctrip.android.imlib.sdk.msg;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMThreadInfo;

/**
 * Messages of a chat, through IMSDK.getService(IMChatService.class).
 */
public class IMChatService {

    /**
     * The message is completed, stored and then either uploaded or sent; IMSendMessageManager
     * holds the steps and the callback order.
     */
    public void sendMessage(IMMessage message, IMSendMessageCallBack callBack) {
        IMSendMessageManager.instance().sendMessage(message, callBack);
    }

    public void addChatListener(IMChatManagerListener listener, String chatId) {
        IMChatManager.instance().addChatListener(listener, chatId);
    }

    public void removeChatListener(IMChatManagerListener listener, String chatId) {
        IMChatManager.instance().removeChatListener(listener, chatId);
    }

    /** Tells a one-to-one partner that the user types (IMGlobalDefs TYPING) or stopped. */
    public void sendTypingStatus(int status, String partnerJid) {
        // A RemoteException is swallowed, so the caller gets no signal that the state was not
        // sent.
        try {
            IMXMPPManager.instance().sendTypingMessageToUserId(partnerJid, status);
        } catch (RemoteException e) {
            // not connected: typing states are not worth a retry
        }
    }

    /**
     * Recalls a sent message: a type 1009 message naming it goes to the partner; once the server
     * confirms, the message is stored as recalled and handed back.
     */
    public void revokeMessage(final IMMessage message, final IMResultCallBack<IMMessage> callBack) {
        // The recall names the message only by messageId, so a message the server never
        // acknowledged sends the JSON {"messageId":"-1"}.
        IMSystemMessage content = IMSystemMessage.obtain(new JSONObject(singleton("messageId", message.getMessageId())).toString(), MessageType.REVOKE);
        IMMessage command = IMMessage.obtain(message.getPartnerJId(), message.getConversationType(), content);
        // Copying bizType and threadId gives the command the same business and thread fields as
        // the recalled message.
        command.setBizType(message.getBizType());
        command.setThreadId(message.getThreadId());
        IMSendMessageManager.instance().sendMessage(command, new IMSendMessageCallBack() {
            @Override
            public void onSent(IMMessage sent, MessageSendStatus status, String errorMsg) {
                // SENDING is an interim state; only the final status counts.
                if (status == MessageSendStatus.SENDING) {
                    return;
                }
                // The store and the conversation change only after SENT; on ERROR or TIMEOUT the
                // message keeps its previous status.
                if (status == MessageSendStatus.SENT) {
                    message.setSendStatus(MessageSendStatus.SELF_REVOKE);
                    CTChatMessageDbStore.instance().insertMessage(message);
                    IMChatManager.instance().touchConversation(message);
                }
                if (callBack != null) {
                    // On success and failure alike, the callback receives the original message,
                    // not the command.
                    callBack.onResult(status == MessageSendStatus.SENT ? IMResultCallBack.ErrorCode.SUCCESS
                            : IMResultCallBack.ErrorCode.FAILED, message, null);
                }
            }
        });
    }

    /** Creates a topic thread on the service; the thread, with its new id, is stored and handed back. */
    public void createThread(final IMThreadInfo info, final IMResultCallBack<IMThreadInfo> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("subject", info.getSubject());
        params.put("nativeLink", info.getNativeLink());
        params.put("hybridLink", info.getHybridLink());
        params.put("h5Link", info.getH5Link());
        params.put("extend", info.getExtend());
        params.put("partnerId", info.getPartnerId());
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.soa("createThread"), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                // A null reply gives an empty threadId, which the next check treats as a failure
                // even when errorCode is SUCCESS.
                String threadId = result == null ? "" : result.optString("threadId");
                if (errorCode != ErrorCode.SUCCESS || threadId.isEmpty()) {
                    callBack.onResult(ErrorCode.FAILED, null, exception);
                    return;
                }
                // The caller's info object is updated in place before it is stored and returned.
                info.setThreadId(threadId);
                CTChatConversationDbStore.instance().insertThread(info);
                callBack.onResult(ErrorCode.SUCCESS, info, null);
            }
        }, 15000);
    }

    /**
     * Builds a one-entry map for the JSONObject constructor.
     */
    private static Map<String, Object> singleton(String k, Object v) {
        Map<String, Object> m = new HashMap<>();
        m.put(k, v);
        return m;
    }
}
