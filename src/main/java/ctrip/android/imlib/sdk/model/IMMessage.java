/*
 * Represents one chat message with its ids, parties, status enums, times and content, plus the
 * rules for comparing and sorting messages. equals matches by localId first and falls back to
 * messageId, hashCode is constant, and compareTo sorts by sentTime, then by messageId text.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order. Enums
 * travel as ordinals, and the content travels as a type string, a body and its defaultExtend, from
 * which MessageUtil rebuilds it.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.utils.MessageUtil;

/**
 * One chat message. A message is identified by its localId (set by the sender) or, once the
 * server acknowledged it, its messageId; "-1" stands for none. Messages order by time.
 * Parcelable, so it travels in the ACTION_CHAT_MESSAGE broadcast; the content is parcelled in its
 * stored JSON form.
 */
public class IMMessage implements Parcelable, Comparable<IMMessage> {

    private String id;
    /**
     * Both ids start as "-1", the value isId treats as absent; IMSendMessageManager replaces an
     * absent localId with a new stanza id before sending.
     */
    private String messageId = "-1";
    private String localId = "-1";
    private String partnerJId;
    private String senderJId;
    /**
     * These defaults describe an already sent one-to-one message; sendMessage overrides the
     * direction and status with SEND and SENDING.
     */
    private ConversationType conversationType = ConversationType.CHAT;
    private MessageDirection messageDirection = MessageDirection.SEND;
    private MessageSendStatus sendStatus = MessageSendStatus.SENT;
    private MessageReceivedStatus receivedStatus = MessageReceivedStatus.READ;
    private MessagePlayStatus playStatus = MessagePlayStatus.UNPLAY;
    private long sentTime;
    private long receivedTime;
    private String threadId;
    /**
     * Defaults to "0"; revokeMessage copies it from the recalled message onto the recall command.
     */
    private String bizType = "0";
    private String extend;
    /**
     * Only written to and read from the parcel; no getter exposes it.
     */
    private long tcpSendTime;
    private IMMessageContent content;

    public IMMessage() {
    }

    /**
     * Leaves the ids at "-1" and the sender and times unset; sendMessage fills the sender, a local
     * id and the sent time before storing the message.
     */
    public static IMMessage obtain(String partnerJId, ConversationType type, IMMessageContent content) {
        IMMessage m = new IMMessage();
        m.partnerJId = partnerJId;
        m.conversationType = type;
        m.content = content;
        return m;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getPartnerJId() {
        return partnerJId;
    }

    public void setPartnerJId(String partnerJId) {
        this.partnerJId = partnerJId;
    }

    public String getSenderJId() {
        return senderJId;
    }

    public void setSenderJId(String senderJId) {
        this.senderJId = senderJId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public MessageSendStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(MessageSendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public MessageReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(MessageReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public MessagePlayStatus getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(MessagePlayStatus playStatus) {
        this.playStatus = playStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /** When the transport first tried to send it (ms). */
    public void setTcpSendTimeTime(long tcpSendTime) {
        this.tcpSendTime = tcpSendTime;
    }

    public IMMessageContent getContent() {
        return content;
    }

    public void setContent(IMMessageContent content) {
        this.content = content;
    }

    /**
     * Null, empty and "-1" all count as no id.
     */
    private static boolean isId(String id) {
        return !TextUtils.isEmpty(id) && !"-1".equals(id);
    }

    /** Same local id when both have one, else same message id when both have one. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IMMessage)) {
            return false;
        }
        IMMessage m = (IMMessage) o;
        // Only when both messages carry a real localId does it decide alone: localIds a1 and a2
        // give false even if both messageIds are m7. If either side lacks a localId, the
        // messageIds decide, so a1/m7 against -1/m7 is true. Without a messageId on this side, the
        // result is false.
        if (isId(localId) && isId(m.localId)) {
            return localId.equals(m.localId);
        }
        return isId(messageId) && messageId.equals(m.messageId);
    }

    @Override
    public int hashCode() {
        // A constant keeps hashing consistent with an equals that can match on either of two ids;
        // every message lands in one bucket, so hash lookups compare entries by equals one by one.
        return 0;
    }

    /** Older first: by sent time, then by message id. */
    @Override
    public int compareTo(IMMessage o) {
        // Long.compare avoids the overflow that subtracting two large times could cause.
        int c = Long.compare(sentTime, o.sentTime);
        if (c != 0) {
            return c;
        }
        // Ties compare messageId as text, character by character: "10" sorts before "9", and "-1"
        // before any digit. String.valueOf turns a null id into "null" instead of throwing.
        return String.valueOf(messageId).compareTo(String.valueOf(o.messageId));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(messageId);
        dest.writeString(localId);
        dest.writeString(partnerJId);
        dest.writeString(senderJId);
        // Enums are written as ordinals, so none of these fields may be null here, and both ends
        // must share the same enum order.
        dest.writeInt(conversationType.ordinal());
        dest.writeInt(messageDirection.ordinal());
        dest.writeInt(sendStatus.ordinal());
        dest.writeInt(receivedStatus.ordinal());
        dest.writeInt(playStatus.ordinal());
        dest.writeLong(sentTime);
        dest.writeLong(receivedTime);
        dest.writeString(threadId);
        dest.writeString(bizType);
        dest.writeString(extend);
        dest.writeLong(tcpSendTime);
        // The content is written as three strings: its type name, its JSON body from MessageUtil,
        // and defaultExtend. A message without content writes three nulls.
        dest.writeString(content == null ? null : MessageUtil.stringVaueOfMsgType(this));
        dest.writeString(content == null ? null : MessageUtil.getXmppMessageBody(this, false));
        dest.writeString(content == null ? null : content.getDefaultExtend());
    }

    protected IMMessage(Parcel in) {
        id = in.readString();
        messageId = in.readString();
        localId = in.readString();
        partnerJId = in.readString();
        senderJId = in.readString();
        // values()[ordinal] reverses the ordinal writes; an ordinal outside the enum throws
        // ArrayIndexOutOfBoundsException.
        conversationType = ConversationType.values()[in.readInt()];
        messageDirection = MessageDirection.values()[in.readInt()];
        sendStatus = MessageSendStatus.values()[in.readInt()];
        receivedStatus = MessageReceivedStatus.values()[in.readInt()];
        playStatus = MessagePlayStatus.values()[in.readInt()];
        sentTime = in.readLong();
        receivedTime = in.readLong();
        threadId = in.readString();
        bizType = in.readString();
        extend = in.readString();
        tcpSendTime = in.readLong();
        // These three reads must stay last and in this order to match writeToParcel.
        String type = in.readString();
        String body = in.readString();
        String defaultExtend = in.readString();
        // A null type means no content was written, so content stays null; defaultExtend is
        // reapplied only when MessageUtil rebuilt a content.
        if (type != null) {
            content = MessageUtil.getIMMessageContent(body, type);
            if (content != null) {
                content.setDefaultExtend(defaultExtend);
            }
        }
    }

    /**
     * Parcelable requires this so that Android can rebuild messages from a Parcel.
     */
    public static final Creator<IMMessage> CREATOR = new Creator<IMMessage>() {
        @Override
        public IMMessage createFromParcel(Parcel in) {
            return new IMMessage(in);
        }

        @Override
        public IMMessage[] newArray(int size) {
            return new IMMessage[size];
        }
    };
}
