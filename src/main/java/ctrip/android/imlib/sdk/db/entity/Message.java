/*
 * Holds one stored chat message as a flat row. Text fields carry its ids, type, body, sender,
 * receiver, thread and media path. Number fields carry its time, state flags, receipt data and
 * business type. Every int and long field is primitive, so greenDAO creates NOT NULL columns for
 * them, and a new object holds 0 in each until it is set. Reads build the object through the
 * all-argument constructor, and writes go through the setters and a DAO call.
 */
package ctrip.android.imlib.sdk.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A stored chat message (table MESSAGE). Written in the form greenDAO generates.
 */
@Entity
public class Message {

    /**
     * Null on a new object; greenDAO's insert lets SQLite assign the row id and writes it back
     * here.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Plain text with no case rule applied in this class; matching it against a lower-cased
     * conversation id works only if the writer stored it that way.
     */
    private String conversationID;
    /**
     * messageID and localID are two separate text columns; neither is declared unique, and either
     * may be null on a new object.
     */
    private String messageID;
    private String localID;
    private String msgType;
    /**
     * One text column; any structure the body has is encoded by whoever sets it.
     */
    private String msgBody;
    private String msgFrom;
    private String msgTo;
    private String threadID;
    /**
     * As a long it sorts numerically, unlike the text time columns of Conversation; 0 until set.
     */
    private long timestamp;
    /**
     * status, ioType, isRead, delFlag, needSync, receiptStatus and bizType are plain ints whose
     * values come from callers; 0 is what a fresh object holds.
     */
    private int status;
    private int ioType;
    private int isRead;
    private int delFlag;
    private int needSync;
    private int receiptStatus;
    /**
     * Primitive long like timestamp, so an unset receipt time reads back as 0, not null.
     */
    private long receiptTime;
    private int bizType;
    /**
     * Text column kept as given; nothing here checks that the path exists.
     */
    private String mediaOriginPath;

    public Message() {
    }

    /**
     * Nineteen arguments in field order. The six ints from status to receiptStatus sit between the
     * two longs, timestamp and receiptTime, so a swapped argument among them compiles and silently
     * stores the wrong value.
     */
    public Message(Long id, String conversationID, String messageID, String localID, String msgType, String msgBody, String msgFrom, String msgTo, String threadID, long timestamp, int status, int ioType, int isRead, int delFlag, int needSync, int receiptStatus, long receiptTime, int bizType, String mediaOriginPath) {
        this.id = id;
        this.conversationID = conversationID;
        this.messageID = messageID;
        this.localID = localID;
        this.msgType = msgType;
        this.msgBody = msgBody;
        this.msgFrom = msgFrom;
        this.msgTo = msgTo;
        this.threadID = threadID;
        this.timestamp = timestamp;
        this.status = status;
        this.ioType = ioType;
        this.isRead = isRead;
        this.delFlag = delFlag;
        this.needSync = needSync;
        this.receiptStatus = receiptStatus;
        this.receiptTime = receiptTime;
        this.bizType = bizType;
        this.mediaOriginPath = mediaOriginPath;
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

    public String getMessageID() {
        return this.messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getLocalID() {
        return this.localID;
    }

    public void setLocalID(String localID) {
        this.localID = localID;
    }

    public String getMsgType() {
        return this.msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgBody() {
        return this.msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getMsgFrom() {
        return this.msgFrom;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

    public String getMsgTo() {
        return this.msgTo;
    }

    public void setMsgTo(String msgTo) {
        this.msgTo = msgTo;
    }

    public String getThreadID() {
        return this.threadID;
    }

    public void setThreadID(String threadID) {
        this.threadID = threadID;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIoType() {
        return this.ioType;
    }

    public void setIoType(int ioType) {
        this.ioType = ioType;
    }

    public int getIsRead() {
        return this.isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getDelFlag() {
        return this.delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public int getNeedSync() {
        return this.needSync;
    }

    public void setNeedSync(int needSync) {
        this.needSync = needSync;
    }

    public int getReceiptStatus() {
        return this.receiptStatus;
    }

    public void setReceiptStatus(int receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public long getReceiptTime() {
        return this.receiptTime;
    }

    public void setReceiptTime(long receiptTime) {
        this.receiptTime = receiptTime;
    }

    public int getBizType() {
        return this.bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getMediaOriginPath() {
        return this.mediaOriginPath;
    }

    public void setMediaOriginPath(String mediaOriginPath) {
        this.mediaOriginPath = mediaOriginPath;
    }
}
