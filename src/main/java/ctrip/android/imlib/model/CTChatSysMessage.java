/*
 * Holds a system notice's text and its SysMessageType, built through obtain or the setters.
 * writeToParcel writes the parent's fields, the text through ParcelUtils, then the type as a
 * Serializable. The Parcel constructor, used by CREATOR, reads them in the same order.
 */
package ctrip.android.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.chatenum.SysMessageType;
import ctrip.android.imlib.utils.ParcelUtils;

/**
 * A system notice of the given kind.
 */
public class CTChatSysMessage extends CTChatMessageContent {

	private String content;
	private SysMessageType sysMessageType;

	public CTChatSysMessage() {
	}

	public static CTChatSysMessage obtain(String content, SysMessageType sysMessageType) {
		CTChatSysMessage m = new CTChatSysMessage();
		m.content = content;
		m.sysMessageType = sysMessageType;
		return m;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public SysMessageType getSysMessageType() {
		return sysMessageType;
	}

	public void setSysMessageType(SysMessageType sysMessageType) {
		this.sysMessageType = sysMessageType;
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public CTChatSysMessage(Parcel in) {
		super(in);
		content = (String) ParcelUtils.readFromParcel(in);
		// The enum goes through readSerializable, matching writeSerializable in writeToParcel, not
		// through ParcelUtils like the text.
		sysMessageType = (SysMessageType) in.readSerializable();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		ParcelUtils.writeToParcel(dest, content);
		// Written after content, as the constructor reads it second.
		dest.writeSerializable(sysMessageType);
	}

	public static final Parcelable.Creator<CTChatSysMessage> CREATOR = new Parcelable.Creator<CTChatSysMessage>() {

		@Override
		public CTChatSysMessage createFromParcel(Parcel source) {
			return new CTChatSysMessage(source);
		}

		@Override
		public CTChatSysMessage[] newArray(int size) {
			return new CTChatSysMessage[size];
		}
	};
}
