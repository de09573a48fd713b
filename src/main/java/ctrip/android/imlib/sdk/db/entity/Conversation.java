/*
 * Stores one conversation row, which CTChatConversationDbStore keeps at one per partner id. It
 * does this by writing conversationID in lower case and, before insertOrReplace, updating the row
 * it finds for that id. Flags are int columns and times are text columns. threadId points at a
 * Thread row by that row's threadId, and the store resolves it when it builds a model with
 * details.
 */
package ctrip.android.imlib.sdk.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A chat with a user or a group (table CONVERSATION). Written in the form greenDAO generates.
 */
@Entity
public class Conversation {

    /**
     * Null for a row the store did not find, so insertOrReplace inserts it; a row loaded from the
     * table keeps its id and is replaced in place.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * insertConversation writes this in lower case and row() lower-cases its key, so 'ABC' and
     * 'abc' reach the same row.
     */
    private String conversationID;
    /**
     * The store compares this with "groupchat" ignoring case; for any other value, null included,
     * the detailed model also gets the partner's display name.
     */
    private String type;
    /**
     * Primitive int, so it is 0 on a new object and greenDAO makes the column NOT NULL.
     */
    private int bizType;
    private String title;
    private String avatarUrl;
    private String ownerId;
    /**
     * Written as 1 or 0 by the store; when read back only 1 counts as blocked.
     */
    private int isBlock;
    /**
     * Null or empty means not pinned; pinned rows are listed by this text in descending order, so
     * the values are compared as strings.
     */
    private String topAtTime;
    private String createTime;
    /**
     * Text used for recency order and for the before filter, compared as strings: '9' counts as
     * later than '10'.
     */
    private String lastActivityTime;
    /**
     * Matches Thread.threadId; it is set only when the incoming model carries thread info, so an
     * update without one keeps the stored value.
     */
    private String threadId;

    public Conversation() {
    }

    /**
     * Twelve arguments in field order; bizType and isBlock are the only ints, and a swap among the
     * String arguments compiles unnoticed.
     */
    public Conversation(Long id, String conversationID, String type, int bizType, String title, String avatarUrl, String ownerId, int isBlock, String topAtTime, String createTime, String lastActivityTime, String threadId) {
        this.id = id;
        this.conversationID = conversationID;
        this.type = type;
        this.bizType = bizType;
        this.title = title;
        this.avatarUrl = avatarUrl;
        this.ownerId = ownerId;
        this.isBlock = isBlock;
        this.topAtTime = topAtTime;
        this.createTime = createTime;
        this.lastActivityTime = lastActivityTime;
        this.threadId = threadId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConversationID() {
        return this.conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getBizType() {
        return this.bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public int getIsBlock() {
        return this.isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public String getTopAtTime() {
        return this.topAtTime;
    }

    public void setTopAtTime(String topAtTime) {
        this.topAtTime = topAtTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastActivityTime() {
        return this.lastActivityTime;
    }

    public void setLastActivityTime(String lastActivityTime) {
        this.lastActivityTime = lastActivityTime;
    }

    public String getThreadId() {
        return this.threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }
}
