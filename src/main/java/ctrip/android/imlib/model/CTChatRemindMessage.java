/*
 * Holds a mention message: its text, the sender's nickname and the mentioned uids in one string.
 * writeToParcel writes the parent's fields and then these three through ParcelUtils, and the
 * Parcel constructor, used by CREATOR, reads them back in the same order.
 */
package ctrip.android.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.utils.ParcelUtils;

/**
 * A text mentioning group members; remindUidList holds their uids, comma separated.
 */
public class CTChatRemindMessage extends CTChatMessageContent {

	private String content;
	private String senderNickName;
	private String remindUidList;

	public CTChatRemindMessage() {
	}

	/**
	 * remindUidList is stored as given, one string; nothing here splits or checks it.
	 */
	public static CTChatRemindMessage obtain(String content, String senderNickName, String remindUidList) {
		CTChatRemindMessage m = new CTChatRemindMessage();
		m.content = content;
		m.senderNickName = senderNickName;
		m.remindUidList = remindUidList;
		return m;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSenderNickName() {
		return senderNickName;
	}

	public void setSenderNickName(String senderNickName) {
		this.senderNickName = senderNickName;
	}

	public String getRemindUidList() {
		return remindUidList;
	}

	public void setRemindUidList(String remindUidList) {
		this.remindUidList = remindUidList;
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public CTChatRemindMessage(Parcel in) {
		// The parent's part first, then content, nickname and uid list in written order.
		super(in);
		content = (String) ParcelUtils.readFromParcel(in);
		senderNickName = (String) ParcelUtils.readFromParcel(in);
		remindUidList = (String) ParcelUtils.readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Same order as the Parcel constructor reads.
		ParcelUtils.writeToParcel(dest, content);
		ParcelUtils.writeToParcel(dest, senderNickName);
		ParcelUtils.writeToParcel(dest, remindUidList);
	}

	/**
	 * Android finds this field by name to rebuild these messages from a parcel.
	 */
	public static final Parcelable.Creator<CTChatRemindMessage> CREATOR = new Parcelable.Creator<CTChatRemindMessage>() {

		@Override
		public CTChatRemindMessage createFromParcel(Parcel source) {
			return new CTChatRemindMessage(source);
		}

		@Override
		public CTChatRemindMessage[] newArray(int size) {
			return new CTChatRemindMessage[size];
		}
	};
}
