package ctrip.android.imkit.viewmodel;

import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * IMMessage plus display-only state: group-chat and leader flags and sender info.
 */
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
     * Builds a new instance from the listed fields only. userInfo and both flags start unset.
     * message must not be null, since its id is read first.
     */
    public static ImkitChatMessage parse(IMMessage message){
        System.out.println("ImkitChatMessage parse & messageid = " + message.getMessageId());
        ImkitChatMessage message1 = new ImkitChatMessage();
        message1.setId(message.getId());
        message1.setSendStatus(message.getSendStatus());
        message1.setReceivedTime(message.getReceivedTime());
        message1.setContent(message.getContent());
        message1.setConversationType(message.getConversationType());
        message1.setExtend(message.getExtend());
        message1.setLocalId(message.getLocalId());
        message1.setMessageDirection(message.getMessageDirection());
        message1.setMessageId(message.getMessageId());
        message1.setPartnerJId(message.getPartnerJId());
        message1.setPlayStatus(message.getPlayStatus());
        message1.setReceivedStatus(message.getReceivedStatus());
        message1.setSenderJId(message.getSenderJId());
        message1.setThreadId(message.getThreadId());
        message1.setSentTime(message.getSentTime());
        message1.setBizType(message.getBizType());
        return message1;
    }

    /**
     * Same result as parse.
     */
    public static ImkitChatMessage copy(IMMessage message){
        ImkitChatMessage message1 = parse(message);
        return message1;
    }

    /**
     * Same-instance shortcut; otherwise equality is IMMessage's, so the fields added here never
     * count.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == this){
            return true;
        }
        return super.equals(obj);
    }
}
