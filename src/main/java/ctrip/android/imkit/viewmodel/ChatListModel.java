/*
 * Holds one chat-list row, filled through setters from a conversation or a message-center record,
 * and defines the order and identity the list relies on. Ordering puts rows pinned by the top flag
 * or by Constants.mTops ahead of the rest, then sorts each group by lastActivityTime parsed to a
 * long, larger first. Equality and hash both read only partnerId, without case, so a collection
 * lookup treats "ABC" and "abc" as the same row.
 */
package ctrip.android.imkit.viewmodel;

import ctrip.android.imkit.utils.Constants;
import ctrip.android.imlib.sdk.utils.StringUtil;

/**
 * One row of the chat list: a conversation ("chat", "groupchat") or a message-center service
 * ("message_center"). Rows are equal when their partner ids are, ignoring case. They sort pinned
 * rows first, then by last activity, newest first.
 */
public class ChatListModel implements Comparable<ChatListModel> {
    /**
     * compareTo and equals do not read it, so rows of different kinds with the same partnerId are
     * equal.
     */
    private String type;
    private String ownerId;
    /**
     * The only field equals and hashCode read; while it is null the row equals nothing, not even
     * itself, and hashes to 0.
     */
    private String partnerId;
    private String title;
    private String avatarUrl;
    private boolean block;
    /**
     * compareTo also counts a partnerId listed in Constants.mTops as pinned, so a row can sort as
     * pinned with this false.
     */
    private boolean top;
    private String createTime;
    /**
     * Kept as a string and parsed with StringUtil.toLong only when sorting; a row at "200" sorts
     * before one at "100".
     */
    private String lastActivityTime;
    private int conversationBizType;
    private int unReadCount;
    private String message;
    private String threadId;
    /**
     * Starts true; only setNeedSender changes it.
     */
    private boolean needSender = true;
    private String nickName;
    private boolean remindMe;
    private String threadSubTitle;
    private String threadLinkUrl;
    /**
     * Null until set, unlike opCategory, which starts as UNKNOWN.
     */
    private ChatOPStatusModel.OPStatus opStatus;
    private ChatOPCategory opCategory = ChatOPCategory.UNKNOWN;
    // message center
    private String serviceTitle;
    private String batchCode;
    private String requestID;
    private String bizType;
    private String linkUrl;
    private long msgID;
    private String postTime;
    private String trace_code;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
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

    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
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

    public int getConversationBizType() {
        return conversationBizType;
    }

    public void setConversationBizType(int conversationBizType) {
        this.conversationBizType = conversationBizType;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public boolean isNeedSender() {
        return needSender;
    }

    public void setNeedSender(boolean needSender) {
        this.needSender = needSender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isRemindMe() {
        return remindMe;
    }

    public void setRemindMe(boolean remindMe) {
        this.remindMe = remindMe;
    }

    public String getThreadSubTitle() {
        return threadSubTitle;
    }

    public void setThreadSubTitle(String threadSubTitle) {
        this.threadSubTitle = threadSubTitle;
    }

    public void setThreadLinkUrl(String threadLinkUrl) {
        this.threadLinkUrl = threadLinkUrl;
    }

    public ChatOPStatusModel.OPStatus getOpStatus() {
        return opStatus;
    }

    public void setOpStatus(ChatOPStatusModel.OPStatus opStatus) {
        this.opStatus = opStatus;
    }

    public ChatOPCategory getOpCategory() {
        return opCategory;
    }

    public void setOpCategory(ChatOPCategory opCategory) {
        this.opCategory = opCategory;
    }

    public String getServiceTitle() {
        return serviceTitle;
    }

    public void setServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMsgID(long msgID) {
        this.msgID = msgID;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public void setTrace_code(String trace_code) {
        this.trace_code = trace_code;
    }

    /**
     * Pinned conversations are marked top; pinned message-center services are only listed in
     * Constants.mTops.
     */
    private boolean isPinned() {
        // partnerId is checked for null before Constants.mTops is asked about it.
        return top || (partnerId != null && Constants.mTops.contains(partnerId));
    }

    @Override
    public int compareTo(ChatListModel o) {
        // Pinned state is compared first: a pinned row is less than an unpinned one, so it comes
        // first whatever its time.
        if (isPinned() != o.isPinned()) {
            return isPinned() ? -1 : 1;
        }
        // The arguments are swapped, o before this, so a later time gives a negative result: rows
        // at 200 and 100 put the 200 row first. How an unparsable string orders depends on
        // StringUtil.toLong.
        return Long.compare(StringUtil.toLong(o.lastActivityTime), StringUtil.toLong(lastActivityTime));
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null. compareTo returning 0 does not imply equals here: rows
        // with the same pin state and time but different partnerIds are unequal.
        return o instanceof ChatListModel && partnerId != null
                && partnerId.equalsIgnoreCase(((ChatListModel) o).partnerId);
    }

    @Override
    public int hashCode() {
        // Lower-casing keeps the hash in line with the ignore-case equals: "ABC" and "abc" both
        // hash as "abc".
        return partnerId == null ? 0 : partnerId.toLowerCase().hashCode();
    }
}
