package ctrip.android.imlib.sdk.model;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.utils.StringUtil;

/**
 * A chat with a user ("chat") or a group ("groupchat"), with its latest message and unread count.
 * Two conversations are equal when their partner ids are, ignoring case; they sort latest activity first.
 */
public class IMConversation implements Comparable<IMConversation>, Cloneable {

    private String partnerId;
    private String type;
    private int bizType;
    private String title;
    private String avatarUrl;
    private String ownerId;
    private boolean isBlock;
    private String topAtTime;
    private String createTime;
    private String lastActivityTime;
    private int unReadCount;
    private IMMessage chatMessage;
    private IMThreadInfo messageThreadInfo;
    /** Shown instead of the title: the memo or nick the user has for the partner. */
    private String displayTitle;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public boolean getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(boolean isBlock) {
        this.isBlock = isBlock;
    }

    public String getTopAtTime() {
        return topAtTime;
    }

    public void setTopAtTime(String topAtTime) {
        this.topAtTime = topAtTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastActivityTime() {
        return lastActivityTime;
    }

    public void setLastActivityTime(String lastActivityTime) {
        this.lastActivityTime = lastActivityTime;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public IMMessage getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(IMMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public IMThreadInfo getMessageThreadInfo() {
        return messageThreadInfo;
    }

    public void setMessageThreadInfo(IMThreadInfo messageThreadInfo) {
        this.messageThreadInfo = messageThreadInfo;
    }

    public String getDisplayTitle() {
        return TextUtils.isEmpty(displayTitle) ? title : displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IMConversation && partnerId != null
                && partnerId.equalsIgnoreCase(((IMConversation) o).partnerId);
    }

    @Override
    public int hashCode() {
        return partnerId == null ? 0 : partnerId.toLowerCase().hashCode();
    }

    @Override
    public int compareTo(IMConversation o) {
        return Long.compare(StringUtil.toLong(o.lastActivityTime), StringUtil.toLong(lastActivityTime));
    }

    @Override
    public IMConversation clone() throws CloneNotSupportedException {
        return (IMConversation) super.clone();
    }
}
