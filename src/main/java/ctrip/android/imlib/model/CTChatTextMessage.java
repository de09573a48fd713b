/*
 * Holds a text message's content, built through obtain or setContent. writeToParcel writes the
 * parent's fields and then the content, and the Parcel constructor, used by CREATOR, reads them
 * back in that order.
 */
package ctrip.android.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.utils.ParcelUtils;

/**
 * A text message.
 */
public class CTChatTextMessage extends CTChatMessageContent {

	private String content;

	public CTChatTextMessage() {
	}

	public static CTChatTextMessage obtain(String content) {
		CTChatTextMessage m = new CTChatTextMessage();
		m.content = content;
		return m;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public CTChatTextMessage(Parcel in) {
		// The parent's part first, as writeToParcel writes it first.
		super(in);
		content = (String) ParcelUtils.readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		ParcelUtils.writeToParcel(dest, content);
	}

	/**
	 * Android finds this field by name to rebuild text messages from a parcel.
	 */
	public static final Parcelable.Creator<CTChatTextMessage> CREATOR = new Parcelable.Creator<CTChatTextMessage>() {

		@Override
		public CTChatTextMessage createFromParcel(Parcel source) {
			return new CTChatTextMessage(source);
		}

		@Override
		public CTChatTextMessage[] newArray(int size) {
			return new CTChatTextMessage[size];
		}
	};
}
