/*
 * Turns chat messages into one-line preview text and related labels for the chat UI.
 * checkMessageType picks a label by content type and puts the sender name from fromNickGroup in
 * front of group messages. It hands messages that others revoked to getOtherRevokeMessageText,
 * which finds names through the same group-member store or through the conversation service.
 * isAtMe and the remind branch of checkMessageType both scan a remind message's JSON user list for
 * the logged-in user, and each reads that user's ID from its own source. All methods are static
 * and keep no state of their own.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.text.TextUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.IAudioController;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.manager.AudioPlayManager;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <b>desc：</b> 消息工具类
 *
 */
public class ChatMessageHandlerUtil {

    /**
     * Returns true only when the content is a remind message whose user list, parsed as a JSON
     * array, has an entry equal to ChatUserManager's login UID, ignoring case. Empty entries are
     * skipped, and a list that fails to parse leaves the result false.
     */
    public static boolean isAtMe(IMMessage imMessage) {
        boolean bAtme = false;
        IMMessageContent msgBody = imMessage.getContent();
        if (msgBody == null) {
            return bAtme;
        }

        if (msgBody instanceof IMRemindMessage) {
            String atArray = ((IMRemindMessage) msgBody).getRemindUserList();
            try {
                JSONArray json = new JSONArray(atArray);
                if (json != null) {
                    for (int i = 0; i < json.length(); i++) {
                        if (TextUtils.isEmpty(json.get(i).toString())) {
                            continue;
                        }

                        if (json.get(i).toString()
                                .equalsIgnoreCase(ChatUserManager.getLoginUid())) {
                            bAtme = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        return bAtme;
    }

    /**
     * Returns the remind message's text, or null when the message is null or its content is not a
     * remind message.
     */
    public static String getRemindBody(IMMessage imMessage) {
        String value = null;

        if (null != imMessage) {
            IMMessageContent msgBody = imMessage.getContent();
            if (null != msgBody && (msgBody instanceof IMRemindMessage)) {
                value = ((IMRemindMessage) msgBody).getContent();
            }
        }

        return value;
    }

    /**
     * Returns null for a null message, for a message with no content, or for a content type not
     * matched below. Otherwise it returns the preview string, e.g. "Amy:hello" for a group text
     * message and "hello" for a single chat.
     */
    public static String checkMessageType(IMMessage chatMessage) {
        String chatInfo = null;
        String body = "";

        if (chatMessage == null) return null;

        // Revoked messages are checked before the content type, so their preview is the revoke
        // notice whatever was sent. The empty title makes single chats look up the conversation
        // title.
        if (MessageUtil.isOtherRevokeMessage(chatMessage)) {
            return getOtherRevokeMessageText(chatMessage, "");
        }

        IMMessageContent imMessageBody = chatMessage.getContent();

        if (imMessageBody != null) {

            if (imMessageBody instanceof IMTextMessage) {
                body = ((IMTextMessage) imMessageBody).getText();
                chatInfo = fromNickGroup(chatMessage) + body;
            } else if (imMessageBody instanceof IMImageMessage) {
                chatInfo = fromNickGroup(chatMessage) + "[图片]";
            } else if (imMessageBody instanceof IMCardMessage) {
                chatInfo = fromNickGroup(chatMessage) + "[链接]";
            } else if (imMessageBody instanceof IMLocationMessage) {
                chatInfo = fromNickGroup(chatMessage) + "[位置]";
            } else if (imMessageBody instanceof IMAudioMessage) {
                chatInfo = fromNickGroup(chatMessage) + "[语音]";
            } else if (imMessageBody instanceof IMFileMessage) {
                chatInfo = fromNickGroup(chatMessage) + "[文件]";
            } else if (imMessageBody instanceof IMCustomMessage) {
                // Custom content is parsed as JSON. The "CBZ02" action gets a fixed label with no
                // sender prefix, and other actions show their "title" field. Content that fails to
                // parse gives an empty string rather than null.
                try {
                    JSONObject customJson = new JSONObject(
                            ((IMCustomMessage) imMessageBody).getContent());
                    String type = customJson.optString("action", "");
                    if (StringUtil.equalsIgnoreCase(type, "CBZ02")) {
                        chatInfo = "[语音聊天]";
                    } else {
                        body = customJson.optString("title", "");
                        chatInfo = fromNickGroup(chatMessage) + body;
                    }
                } catch (Exception e) {
                    chatInfo = "";
                }
            } else if (imMessageBody instanceof IMRemindMessage) {
                body = ((IMRemindMessage) imMessageBody).getContent();
                String from = fromNickGroup(chatMessage);

                // When the remind list contains the current account, the localized mention prefix
                // goes before the sender and body, and the result is returned at once. Otherwise,
                // or on a parse error, the preview is the bare body without the group sender
                // prefix.
                String atArray = ((IMRemindMessage) imMessageBody).getRemindUserList();
                if (!TextUtils.isEmpty(atArray)) {
                    try {
                        String member = IMSDK.getService(IMLoginService.class).currentAccount();
                        JSONArray json = new JSONArray(atArray);
                        for (int i = 0; i < json.length(); i++) {
                            if (json.get(i).toString().equalsIgnoreCase(member)) {
                                return BaseContextUtil.getApplicationContext().getString(R.string.somebody_at_me) + from + body;
                            }
                        }
                        chatInfo = body;
                    } catch (Exception e) {
                        chatInfo = body;
                        e.printStackTrace();
                    }
                } else {
                    chatInfo = body;
                }
            }
        }
        return chatInfo;
    }

    /**
     * Builds "name:" for group chats and "" for anything else. The display name comes from the
     * group-member store, keyed by group and sender ID. When none is found, or it only repeats the
     * sender ID ignoring case, the ID passed through StringUtil.encryptUID is shown instead.
     */
    private static String fromNickGroup(IMMessage chatMessage) {
        String from = "";
        if (chatMessage.getConversationType() == ConversationType.GROUP_CHAT) {
            String groupId = chatMessage.getPartnerJId();
            String memberId = chatMessage.getSenderJId();
            IMGroupMember member = CTChatGroupMemberDbStore.instance().getGrogupMember(groupId,
                    memberId);
            from = "";
            if (member != null) {
                from = member.getDisPlayPersonName();
            }

            if (TextUtils.isEmpty(from) || from.toLowerCase(Locale.getDefault()).equalsIgnoreCase(
                    memberId.toLowerCase(Locale.getDefault()))) {
                from = StringUtil.encryptUID(memberId);
            }
            from += ":";
        }
        return from;
    }


    /**
     * <b>desc：</b> 其他人撤回文案生成
     */
    public static String getOtherRevokeMessageText(IMMessage chatMessage, String curTitle) {
        // The notice is the quoted name followed by the recall resource text, e.g. "\"Amy\"" and
        // then that text. Group chats name the sender the same way fromNickGroup does, without the
        // colon. Single chats use curTitle when it is given, else the conversation's display
        // title, else the encrypted partner ID.
        String revokeMessageText;
        String recallMessageByOth = ResourceUtil.getStringFromRes(R.string.imkit_recall_message_by_other);
        String partnerId = chatMessage.getPartnerJId();

        if (chatMessage.getConversationType() == ConversationType.GROUP_CHAT) {
            String from = "";
            String memberId = chatMessage.getSenderJId();
            IMGroupMember member = CTChatGroupMemberDbStore.instance().getGrogupMember(partnerId, memberId);
            if (member != null) {
                from = member.getDisPlayPersonName();
            }

            if (TextUtils.isEmpty(from) || from.toLowerCase(Locale.getDefault()).equalsIgnoreCase(memberId.toLowerCase(Locale.getDefault()))) {
                from = StringUtil.encryptUID(memberId);
            }

            revokeMessageText = String.format("\"%s\"" + recallMessageByOth, from);
        } else {
            if (TextUtils.isEmpty(curTitle)) {
                IMConversationService service = IMSDK.getService(IMConversationService.class);
                IMConversation el = service.converstaionInfo(partnerId, false);
                String title;
                if (el != null) {
                    title = el.getDisplayTitle();
                } else {
                    title = "";
                }
                if (TextUtils.isEmpty(title)) {
                    title = StringUtil.encryptUID(partnerId);
                }
                revokeMessageText = String.format("\"%s\"" + recallMessageByOth, title);
            } else {
                revokeMessageText = String.format("\"%s\"" + recallMessageByOth, curTitle);
            }
        }

        return revokeMessageText;
    }

    /**
     * Stops playback only when ChatMessageManager reports this audio message as the one playing
     * under the given controller. Revoking a voice message that is not playing leaves other
     * playback alone.
     */
    public static void revokeAndStopAudioMessage(Context context, IAudioController audioController, IMAudioMessage messageContent) {
        if (ChatMessageManager.instance().isAudioPlaying(audioController, messageContent)) {
            AudioPlayManager.instance().stopAnyway(context);
        }
    }
}
