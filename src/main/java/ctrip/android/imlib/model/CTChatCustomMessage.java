/*
 * Message content that holds one free-form string, created through obtain and carried between
 * processes as a Parcelable after the base's extra text.
 */
package ctrip.android.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.utils.ParcelUtils;

public class CTChatCustomMessage  extends CTChatMessageContent {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public CTChatCustomMessage() {
	}
	/**
	 * Private, so callers use obtain; content may be null, since creatCustomMessage checks only
	 * the conversation type and partner id.
	 */
	private CTChatCustomMessage(String content) {
		this.content=content;
	}
	public static CTChatCustomMessage obtain(String content) {
		return new CTChatCustomMessage(content);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads the base's extra text through super(in) and then content, in the same order
	 * writeToParcel writes them; changing the order on one side only puts values into the wrong
	 * fields.
	 */
	public CTChatCustomMessage(Parcel in) {
		super(in);
		this.setContent((String) ParcelUtils.readFromParcel(in));
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		ParcelUtils.writeToParcel(dest, content);
	}
	public static final Parcelable.Creator<CTChatCustomMessage> CREATOR =
			new Parcelable.Creator<CTChatCustomMessage>(){

				@Override
				public CTChatCustomMessage createFromParcel(Parcel source) {
					return new CTChatCustomMessage(source);
				}

				@Override
				public CTChatCustomMessage[] newArray(int size) {
					return new CTChatCustomMessage[size];
				}

			};
}
