/*
 * Extends the SDK message with view-side fields: leader and group-chat flags, and the sender's
 * user info. parse builds one by copying the base message's identifiers, status, timing, content
 * and routing fields. The view-side fields stay at their defaults and must be set afterwards
 * through their setters.
 */
package ctrip.android.imkit.viewmodel;

import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imlib.sdk.model.IMMessage;

public class ImkitChatMessage extends IMMessage {
    private boolean isLeader;
    private boolean isGroupChat;
    private ChatUserManager.ChatUserInfo userInfo;


    public void setUserInfo(ChatUserManager.ChatUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ChatUserManager.ChatUserInfo getUserInfo() {
        return userInfo;
    }


    public boolean isLeader() {
        return isLeader;
    }

    public void setLeader(boolean leader) {
        isLeader = leader;
    }

    public boolean isGroupChat() {
        return isGroupChat;
    }

    public void setGroupChat(boolean groupChat) {
        isGroupChat = groupChat;
    }


    /**
     * message must be non-null, since its message id is read before anything is copied. Only the
     * fields listed here carry over; any other base field keeps its default in the new object.
     */
    public static ImkitChatMessage parse(IMMessage message){
        System.out.println("ImkitChatMessage parse & messageid = " + message.getMessageId());
        ImkitChatMessage imkitMessage = new ImkitChatMessage();
        imkitMessage.setId(message.getId());
        imkitMessage.setSendStatus(message.getSendStatus());
        imkitMessage.setReceivedTime(message.getReceivedTime());
        imkitMessage.setContent(message.getContent());
        imkitMessage.setConversationType(message.getConversationType());
        imkitMessage.setExtend(message.getExtend());
        imkitMessage.setLocalId(message.getLocalId());
        imkitMessage.setMessageDirection(message.getMessageDirection());
        imkitMessage.setMessageId(message.getMessageId());
        imkitMessage.setPartnerJId(message.getPartnerJId());
        imkitMessage.setPlayStatus(message.getPlayStatus());
        imkitMessage.setReceivedStatus(message.getReceivedStatus());
        imkitMessage.setSenderJId(message.getSenderJId());
        imkitMessage.setThreadId(message.getThreadId());
        imkitMessage.setSentTime(message.getSentTime());
        imkitMessage.setBizType(message.getBizType());
        return imkitMessage;
    }

    /**
     * Returns exactly what parse returns and adds nothing beyond it.
     */
    public static ImkitChatMessage copy(IMMessage message){
        ImkitChatMessage imkitMessage = parse(message);
        return imkitMessage;
    }

    /**
     * Checks identity first, then lets the base class decide. This override itself compares none
     * of the leader, group-chat or user-info fields.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == this){
            return true;
        }
        return super.equals(obj);
    }
}
