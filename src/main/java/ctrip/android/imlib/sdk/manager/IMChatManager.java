/*
 * A singleton that routes chat server traffic to storage, per-conversation listeners and a
 * broadcast. A received message takes one of two paths: read-receipt types become receipt
 * callbacks or a mark-all-read, and every other type touches its conversation, is inserted, goes
 * to that partner's listeners, is announced to IMConversationManager and is broadcast. Listener
 * sets are keyed by partner id through StringUtil.toLowerCase and guarded by the instance lock,
 * while callbacks run on a copied list outside it. Send acknowledgements and revokes follow the
 * same store-then-notify order.
 */
package ctrip.android.imlib.sdk.manager;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.IMGlobalDefs;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.sdk.utils.Constants;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

/**
 * Where messages from the chat server land: each received message is stored, its conversation
 * updated, the chat listeners of its conversation told, and it is broadcast as
 * IMSDKConfig.ACTION_CHAT_MESSAGE. Send acknowledgements update the store and the sender's
 * callback.
 */
public class IMChatManager {

    private static final IMChatManager INSTANCE = new IMChatManager();
    /** Listeners per conversation id (lower case). */
    private final Map<String, Set<IMChatManagerListener>> listeners = new HashMap<>();

    public static IMChatManager instance() {
        return INSTANCE;
    }

    /**
     * The key goes through StringUtil.toLowerCase here, on removal and on lookup, so all three
     * must agree; a CopyOnWriteArraySet keeps one entry when the same listener is added twice.
     */
    public synchronized void addChatListener(IMChatManagerListener l, String chatId) {
        String key = StringUtil.toLowerCase(chatId);
        Set<IMChatManagerListener> set = listeners.get(key);
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            listeners.put(key, set);
        }
        set.add(l);
    }

    public synchronized void removeChatListener(IMChatManagerListener l, String chatId) {
        Set<IMChatManagerListener> set = listeners.get(StringUtil.toLowerCase(chatId));
        // Removing from a chat id that has no set does nothing.
        if (set != null) {
            set.remove(l);
        }
    }

    private synchronized List<IMChatManagerListener> listenersOf(String chatId) {
        Set<IMChatManagerListener> set = listeners.get(StringUtil.toLowerCase(chatId));
        // The copy is taken under the lock and iterated outside it, so a listener can add or
        // remove listeners while it is being called.
        return set == null ? Collections.<IMChatManagerListener>emptyList() : new ArrayList<>(set);
    }

    /** A sent message was answered (SENT or ERROR) or timed out: store it, tell its sender. */
    public void triggerSendMessageAckEvent(IMMessage message) {
        // Revoke commands skip the store and the conversation refresh; only the sender's result is
        // reported.
        if (IMSendMessageManager.isRevokeCommand(message)) {
            IMSendMessageManager.onSendResult(message);
            return;
        }
        MessageSendStatus status = message.getSendStatus();
        // a timed-out message is kept as failed, so it can be resent
        if (status == MessageSendStatus.TIMEOUT) {
            message.setSendStatus(MessageSendStatus.ERROR);
        }
        CTChatMessageDbStore.instance().insertMessage(message);
        // Restores the original status before onSendResult, so the sender still sees TIMEOUT while
        // the stored copy holds ERROR.
        message.setSendStatus(status);
        IMSendMessageManager.onSendResult(message);
        // Only the partner id is passed, and IMConversationManager swaps in the stored
        // conversation, so listeners see the row just written.
        notifyConversationChanged(message.getPartnerJId());
    }

    public void triggerTypingMessageReceiveEvent(int status, String partnerJid) {
        // Typing status goes straight to that partner's listeners and is neither stored nor
        // broadcast.
        for (IMChatManagerListener l : listenersOf(partnerJid)) {
            l.onReceiveTypingMessage(status, partnerJid);
        }
    }

    public void triggerMessageReceiveEvent(IMMessage message) {
        String type = MessageUtil.stringVaueOfMsgType(message);
        // Read-receipt types (Constants.unReadMsgType) are never inserted as messages and never
        // broadcast.
        if (Constants.unReadMsgType.contains(type)) {
            receiveReadEvent(message, type);
            return;
        }
        // The conversation is created or its activity time moved forward before the message is
        // stored; its block flag feeds the broadcast below.
        IMConversation conversation = touchConversation(message);
        CTChatMessageDbStore.instance().insertMessage(message);
        // All listeners receive the same one-element list.
        List<IMMessage> list = Collections.singletonList(message);
        for (IMChatManagerListener l : listenersOf(message.getPartnerJId())) {
            l.onReceiveMessage(list);
        }
        notifyConversationChanged(message.getPartnerJId());
        broadcast(message, conversation.getIsBlock());
    }

    /** Read events: the partner read our messages (1021/1023), or we read a group elsewhere (1022). */
    private void receiveReadEvent(IMMessage message, String type) {
        String partner = message.getPartnerJId();
        // A group read done elsewhere marks every message of the conversation as read and
        // refreshes it; no receipt callback is made.
        if (String.valueOf(IMGlobalDefs.IM_MSGTYPE_MUC_READ).equals(type)) {
            CTChatMessageDbStore.instance().updateAllMessageReadedForConversation(partner);
            notifyConversationChanged(partner);
            return;
        }
        String messageId = message.getMessageId();
        long ts = message.getReceivedTime();
        try {
            // When the body is JSON, it names the message that was read and when; a missing key
            // keeps the event's own value, e.g. {"messageId":"m1"} gives m1 with the event's
            // received time.
            JSONObject body = new JSONObject(MessageUtil.getXmppMessageBody(message, false));
            messageId = body.optString("messageId", messageId);
            ts = body.optLong("timestamp", ts);
        } catch (Exception ignored) {
            // a body without details: the event's own id and time
        }
        for (IMChatManagerListener l : listenersOf(partner)) {
            l.onReceiveMessageReceipt(partner, messageId, ts);
        }
    }

    public void triggerMessageRevoke(IMRevokeMessageNotification notification) {
        // The revoke notice is stored as a message and then passed to the partner's listeners;
        // broadcast sends it on only for received messages.
        CTChatMessageDbStore.instance().insertMessage(notification.message);
        for (IMChatManagerListener l : listenersOf(notification.message.getPartnerJId())) {
            l.onRecvRevokeMessageNotification(notification);
        }
        broadcast(notification.message, notification.conversation.getIsBlock());
    }

    /** The message's conversation, created when it is the first message of it; its activity is now. */
    public IMConversation touchConversation(IMMessage message) {
        CTChatConversationDbStore store = CTChatConversationDbStore.instance();
        IMConversation c = store.conversationInfo(message.getPartnerJId(), false);
        long now = System.currentTimeMillis();
        // A first message builds the conversation: the partner id lower-cased, group or single
        // chat from the message's conversation type, bizType parsed to a number, and the masked
        // uid as its title.
        if (c == null) {
            c = new IMConversation();
            c.setPartnerId(StringUtil.toLowerCase(message.getPartnerJId()));
            c.setType(message.getConversationType() == ConversationType.GROUP_CHAT ? IMGlobalDefs.GROUPCHAT : IMGlobalDefs.SINGLECHAT);
            c.setBizType((int) StringUtil.toLong(message.getBizType()));
            c.setTitle(StringUtil.encryptUID(message.getPartnerJId()));
            c.setCreateTime(String.valueOf(now));
        }
        // The message's own sent time is used when it is positive, and the activity time only
        // moves forward: a stored 2000 with a message sent at 1500 stays 2000, while 2500 replaces
        // it.
        long time = message.getSentTime() > 0 ? message.getSentTime() : now;
        if (StringUtil.toLong(c.getLastActivityTime()) < time) {
            c.setLastActivityTime(String.valueOf(time));
        }
        // Written back in both cases, so a new conversation or an advanced activity time is saved.
        store.insertConversation(c);
        return c;
    }

    private void notifyConversationChanged(String partnerJid) {
        // A shell holding only the partner id; IMConversationManager replaces it with the stored
        // conversation when one exists.
        IMConversation c = new IMConversation();
        c.setPartnerId(partnerJid);
        IMConversationManager.instance().triggerConversationChangeEvent(Collections.singletonList(c));
    }

    /** To this app only: the message, whether its chat is muted, and whether it is shown at all. */
    private void broadcast(IMMessage message, boolean block) {
        Context ctx = IMSDK.getContext();
        // Nothing is broadcast without a context, or for a message that is not RECEIVE.
        if (ctx == null || message.getMessageDirection() != MessageDirection.RECEIVE) {
            return;
        }
        // Any content except a custom system message counts as visible; a custom system message is
        // visible only when isPresent is true.
        boolean visible = !(message.getContent() instanceof IMCustomSysMessage)
                || ((IMCustomSysMessage) message.getContent()).isPresent();
        Intent intent = new Intent(IMSDKConfig.ACTION_CHAT_MESSAGE);
        intent.setPackage(ctx.getPackageName());
        intent.putExtra("message", message);
        intent.putExtra("block", block);
        intent.putExtra("visible", visible);
        ctx.sendBroadcast(intent);
    }
}
