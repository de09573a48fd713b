/*
 * Holds one message of the legacy chat model as a plain mutable bean: its id, the partner jid, a
 * business type, the conversation type, its direction, send and receive status, and content.
 * Nothing is checked or defaulted, so every field stays null until its setter runs, and readers
 * must handle null.
 */
package ctrip.android.imlib.service;

import ctrip.android.imlib.chatenum.ConversationType;
import ctrip.android.imlib.chatenum.MessageDirection;
import ctrip.android.imlib.chatenum.MessageReceivedStatus;
import ctrip.android.imlib.chatenum.MessageSendStatus;
import ctrip.android.imlib.model.CTChatMessageContent;

/**
 * A message of the legacy chat model, as CTChatMessageBuilder makes it.
 */
public class CTChatMessage {

	private String messageId;
	private String partnerJId;
	private String bizType;
	private ConversationType conversationType;
	private MessageDirection messageDirection;
	/**
	 * Send status and received status are separate fields, and nothing here ties either one to
	 * messageDirection, so both can be set at once.
	 */
	private MessageSendStatus sendStatus;
	private MessageReceivedStatus receivedStatus;
	/**
	 * The setter stores the object it is given and the getter returns that same object, so a
	 * change made through either is shared.
	 */
	private CTChatMessageContent content;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getPartnerJId() {
		return partnerJId;
	}

	public void setPartnerJId(String partnerJId) {
		this.partnerJId = partnerJId;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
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

	public CTChatMessageContent getContent() {
		return content;
	}

	public void setContent(CTChatMessageContent content) {
		this.content = content;
	}
}
