/*
 * Serves conversation and message queries from the local stores, CTChatConversationDbStore and
 * CTChatMessageDbStore. The sync variants first run IMConversationSyncManager and then read the
 * store again, so callers always get data from the store. Remote actions, such as read receipts
 * and deleting a conversation, post to SOA methods through IMHttpClientManager. Local writes can
 * fire change events through IMConversationManager, the same manager that listeners register with
 * here.
 */
package ctrip.android.imlib.sdk.conversation;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.alibaba.fastjson.JSONArray;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageStatus;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.listener.IMConversationManagerListener;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.jivesoftware.smack.packet.id.StanzaIdUtil;

/**
 * Conversations and their stored messages, through IMSDK.getService(IMConversationService.class).
 * Callbacks run on the calling thread unless the service had to be asked.
 */
public class IMConversationService {

    /**
     * Request timeout passed to both HTTP posts made directly by this class.
     */
    private static final int TIMEOUT = 15000;

    /**
     * The listener joins the shared IMConversationManager, which receives the change, remove and
     * sync-status events fired by this class and by the sync manager.
     */
    public void addConversationListener(IMConversationManagerListener listener, String key) {
        IMConversationManager.instance().addListener(listener);
    }

    public void removeConversationListener(IMConversationManagerListener listener, String key) {
        IMConversationManager.instance().removeListener(listener);
    }

    public int getSyncStatus() {
        return IMConversationManager.instance().getSyncStatus();
    }

    /**
     * Reads only the local store and makes no network call; it can return null when the
     * conversation was never stored.
     */
    public IMConversation converstaionInfo(String conversationId, boolean withDetail) {
        return CTChatConversationDbStore.instance().conversationInfo(conversationId, withDetail);
    }

    public void fetchConversationInfo(String conversationId, boolean withDetail, IMResultCallBack<IMConversation> callBack) {
        IMConversation c = converstaionInfo(conversationId, withDetail);
        // A conversation that is not stored gives FAILED with a null result.
        callBack.onResult(c != null ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, c, null);
    }

    /** The stored conversations, latest first; with needSync after bringing them up to date. */
    public void fetchConversationList(final int limit, boolean needSync, final IMResultCallBack<List<IMConversation>> callBack) {
        // Without a sync the answer comes straight from the store, before this method returns.
        if (!needSync) {
            callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, CTChatConversationDbStore.instance().allConversations(limit), null);
            return;
        }
        // The callback reads the store again whatever the sync did, so a refused sync still calls
        // back and the caller gets the conversations already stored. A sync can be refused because
        // one is running or no one is logged in.
        IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(1, new IMResultCallBack<List<IMConversation>>() {
            @Override
            public void onResult(ErrorCode errorCode, List<IMConversation> result, Exception exception) {
                callBack.onResult(ErrorCode.SUCCESS, CTChatConversationDbStore.instance().allConversations(limit), null);
            }
        });
    }

    /** The newest stored messages, newest first. */
    public void latestMessagesInConversation(String conversationId, int limit, IMResultCallBack<List<IMMessage>> callBack) {
        List<IMMessage> list = CTChatMessageDbStore.instance().latestMessagesForConversationAndLimit(conversationId, limit);
        // Only a null list counts as FAILED; an empty list is SUCCESS.
        callBack.onResult(list != null ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, list, null);
    }

    /** Brings the conversation's newest messages from the service into the store, then hands them over, newest first. */
    public void fetchLatestMessagesInConversation(final String conversationId, final int limit, final IMResultCallBack<List<IMMessage>> callBack) {
        // The sync's error code and exception are passed on, but the list is always read from the
        // store, so a failed sync still hands back the messages stored earlier.
        IMConversationSyncManager.instance().syncMessages(conversationId, limit, new IMResultCallBack<Object>() {
            @Override
            public void onResult(ErrorCode errorCode, Object result, Exception exception) {
                callBack.onResult(errorCode, CTChatMessageDbStore.instance().latestMessagesForConversationAndLimit(conversationId, limit), exception);
            }
        });
    }

    /** The page of messages older than the given one, oldest first. */
    public void fetchHistoryMessagesInConversation(String conversationId, IMMessage before, int limit, IMResultCallBack<List<IMMessage>> callBack) {
        // before must not be null because its sent time is read; the page holds at most limit
        // messages with earlier timestamps.
        List<IMMessage> list = CTChatMessageDbStore.instance().messagesBeforeTimestampForConversationAndLimit(conversationId, limit, before.getSentTime());
        callBack.onResult(list != null ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, list, null);
    }

    /** The newest messages (newest first), or the ones older than before (oldest first). */
    public List<IMMessage> messagesInConversation(String conversationId, IMMessage before, int limit) {
        // A null before means the caller wants the first, newest page.
        if (before == null) {
            return CTChatMessageDbStore.instance().latestMessagesForConversationAndLimit(conversationId, limit);
        }
        return CTChatMessageDbStore.instance().messagesBeforeTimestampForConversationAndLimit(conversationId, limit, before.getSentTime());
    }

    public int unReadMessageCountInConversation(String conversationId) {
        return CTChatMessageDbStore.instance().unReadCountMessageForConversation(conversationId);
    }

    /** Whether an unread mention (@) of the current user waits in the group. */
    public boolean hasUnReadAtMeMessageInConversation(String conversationId) {
        // A null result from the store is treated as no unread messages.
        List<IMMessage> unread = CTChatMessageDbStore.instance().unReadMessagesForConversation(conversationId);
        String me = IMLoginManager.instance().currentAccount();
        for (IMMessage m : unread == null ? Collections.<IMMessage>emptyList() : unread) {
            if (m.getContent() instanceof IMRemindMessage) {
                try {
                    // The remind list is parsed as a JSON array, and each entry is compared with
                    // the current account ignoring case; for example the entry "Abc" matches the
                    // account "abc".
                    for (Object uid : JSONArray.parseArray(((IMRemindMessage) m.getContent()).getRemindUserList())) {
                        if (String.valueOf(uid).equalsIgnoreCase(me)) {
                            return true;
                        }
                    }
                } catch (Exception ignored) {
                    // a mention list that does not parse mentions nobody
                }
            }
        }
        return false;
    }

    /** Marks every message of the conversation read; needNotify tells the conversation listeners. */
    public void markLocalMessagesReadInConversation(String conversationId, IMResultCallBack callBack, boolean needNotify) {
        // needNotify is also passed to the store, and the listener event below is fired only when
        // it is true.
        boolean ok = CTChatMessageDbStore.instance().updateAllMessageReadedForConversation(conversationId, needNotify);
        if (needNotify) {
            // Listeners get a bare conversation that carries only the partner id, not the stored
            // record.
            IMConversation c = new IMConversation();
            c.setPartnerId(conversationId);
            IMConversationManager.instance().triggerConversationChangeEvent(Collections.singletonList(c));
        }
        if (callBack != null) {
            callBack.onResult(ok ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, null, null);
        }
    }

    /** Tells the service (and so the partner) that the user read the conversation up to its latest message. */
    public void sendReadReceiptRequest(String conversationId, final IMResultCallBack callBack) {
        // The receipt names the newest stored message, or an empty messageId when nothing is
        // stored.
        IMMessage latest = CTChatMessageDbStore.instance().latestMessageForConversation(conversationId);
        Map<String, Object> params = new HashMap<>();
        params.put("partnerId", conversationId);
        params.put("messageId", latest == null ? "" : latest.getMessageId());
        // The response body is not used; only the error code and exception reach the caller.
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.soa("sendReadReceipt"), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (callBack != null) {
                    callBack.onResult(errorCode, null, exception);
                }
            }
        }, TIMEOUT);
    }

    /** Stores a message made on this device (it is not sent); the callback gets it back; needNotify tells the conversation listeners. */
    public void saveMessageToLocal(IMMessage message, IMResultCallBack callBack, boolean needNotify) {
        // "-1" is also the id that messageFromJson in the sync manager puts in when the service
        // sends no localId, so both it and an empty id get a fresh stanza id.
        if (TextUtils.isEmpty(message.getLocalId()) || "-1".equals(message.getLocalId())) {
            message.setLocalId(StanzaIdUtil.newStanzaId());
        }
        // A sent time of 0 means unset; it becomes now, and the received time is made the same, so
        // the message sorts as the newest.
        if (message.getSentTime() == 0) {
            message.setSentTime(System.currentTimeMillis());
            message.setReceivedTime(message.getSentTime());
        }
        // The conversation is touched before the message is inserted, so it exists in the store
        // first; the conversation it returns is the one sent to listeners.
        IMConversation c = IMChatManager.instance().touchConversation(message);
        // ok reflects only the message insert, not the conversation update.
        boolean ok = CTChatMessageDbStore.instance().insertMessage(message);
        if (needNotify) {
            IMConversationManager.instance().triggerConversationChangeEvent(Collections.singletonList(c));
        }
        if (callBack != null) {
            callBack.onResult(ok ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, message, null);
        }
    }

    /**
     * Prefers the service's messageId; an empty id or "-1" means the service never assigned one,
     * so the local id is used instead.
     */
    public boolean deleteMessage(IMMessage message) {
        String id = message.getMessageId();
        if (!TextUtils.isEmpty(id) && !"-1".equals(id)) {
            return CTChatMessageDbStore.instance().deleteMessageWithMessageId(id);
        }
        return CTChatMessageDbStore.instance().deleteMessageWithLocalId(message.getLocalId());
    }

    /** Remembers that a received voice message was played. */
    public void updateMessageLocalExtStatusInConversation(String conversationId, IMMessage message, MessagePlayStatus status) {
        // Only received messages take a play state; calls for sent messages change nothing.
        if (message.getMessageDirection() != MessageDirection.RECEIVE) {
            return;
        }
        // PLAY is stored as PLAYED and PLAYING as PLAYING; UNPLAY, and any other value, is stored
        // as NORMAL.
        int value = status == MessagePlayStatus.PLAY ? MessageStatus.PLAYED.getValue()
                : status == MessagePlayStatus.PLAYING ? MessageStatus.PLAYING.getValue() : MessageStatus.NORMAL.getValue();
        // The row is found the same way as in deleteMessage: by messageId when real, else by
        // localId.
        String id = message.getMessageId();
        if (!TextUtils.isEmpty(id) && !"-1".equals(id)) {
            CTChatMessageDbStore.instance().updateLocalMesssageExtendStatusForConversationAndMsgId(conversationId, id, value);
        } else {
            CTChatMessageDbStore.instance().updateLocalMesssageExtendStatusForConversationAndLocalID(conversationId, message.getLocalId(), value);
        }
    }

    /**
     * Deletes the conversation on the service, then here (with its messages when asked); the
     * conversation listeners are told the outcome.
     */
    public void deleteRemoteConversation(final String conversationId, final boolean deleteMessages, final IMResultCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("partnerId", conversationId);
        // The local store changes only when the service reports SUCCESS; the remove event and the
        // callback fire on every outcome and carry its error code.
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.soa("deleteConversation"), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS) {
                    CTChatConversationDbStore.instance().deleteConversation(conversationId);
                    if (deleteMessages) {
                        // The sync stores partner ids lower-cased, and messages carry their
                        // conversation's partner id, so they are matched on the lower-cased id.
                        CTChatMessageDbStore.instance().deleteAllMessagesForConversation(conversationId.toLowerCase());
                    }
                }
                IMConversationManager.instance().triggerConversationRemoveEvent(conversationId, errorCode);
                if (callBack != null) {
                    callBack.onResult(errorCode, null, exception);
                }
            }
        }, TIMEOUT);
    }
}
