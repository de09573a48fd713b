/*
 * Stores one topic thread. CTChatConversationDbStore keeps one row per threadId by looking it up
 * with unique(), updating the row it finds or filling a new one, and saving with insertOrReplace.
 * conversationID holds the partner id in lower case, and a Conversation row refers to its thread
 * through its own threadId column. The subject, the three link fields and extend are copied
 * through unchanged in both directions.
 */
package ctrip.android.imlib.sdk.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A topic thread of a chat, such as an order (table THREAD). Written in the form greenDAO generates.
 */
@Entity
public class Thread {

    /**
     * Null for a new object; a row found by threadId keeps its id, so insertOrReplace overwrites
     * it.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Matched exactly, case included, unlike conversationID; greenDAO's unique() throws if two
     * rows share a value, so only one row may exist per threadId.
     */
    private String threadId;
    /**
     * Written through StringUtil.toLowerCase so it matches Conversation.conversationID.
     */
    private String conversationID;
    private String subject;
    private String nativeLink;
    private String hybridLink;
    private String h5Link;
    private String extend;

    public Thread() {
    }

    /**
     * Eight arguments in field order, all but id Strings, so a swap between two of them compiles
     * and stores the values in the wrong columns.
     */
    public Thread(Long id, String threadId, String conversationID, String subject, String nativeLink, String hybridLink, String h5Link, String extend) {
        this.id = id;
        this.threadId = threadId;
        this.conversationID = conversationID;
        this.subject = subject;
        this.nativeLink = nativeLink;
        this.hybridLink = hybridLink;
        this.h5Link = h5Link;
        this.extend = extend;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getThreadId() {
        return this.threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getConversationID() {
        return this.conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getNativeLink() {
        return this.nativeLink;
    }

    public void setNativeLink(String nativeLink) {
        this.nativeLink = nativeLink;
    }

    public String getHybridLink() {
        return this.hybridLink;
    }

    public void setHybridLink(String hybridLink) {
        this.hybridLink = hybridLink;
    }

    public String getH5Link() {
        return this.h5Link;
    }

    public void setH5Link(String h5Link) {
        this.h5Link = h5Link;
    }

    public String getExtend() {
        return this.extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
