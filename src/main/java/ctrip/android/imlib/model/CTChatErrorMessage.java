/*
 * Message content that carries one error text, created through obtain and written to a Parcel
 * after the base's extra text.
 */
package ctrip.android.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.utils.ParcelUtils;

public class CTChatErrorMessage extends CTChatMessageContent {

	private static final String TAG = "CTChatErrorMessage";
	private String content;

	protected CTChatErrorMessage() {
	}

	protected CTChatErrorMessage(String content) {
		this.setContent(content);
	}

	/**
	 * Builds the object with the no-argument constructor and then the setter, which gives the same
	 * result as the protected string constructor.
	 */
	public static CTChatErrorMessage obtain(String text) {
		CTChatErrorMessage model = new CTChatErrorMessage();
		model.setContent(text);
		return model;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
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


	public static final Parcelable.Creator<CTChatErrorMessage> CREATOR =
			new Parcelable.Creator<CTChatErrorMessage>() {

				@Override
				public CTChatErrorMessage createFromParcel(Parcel source) {
					
					return new CTChatErrorMessage(source);
				}

				@Override
				public CTChatErrorMessage[] newArray(int size) {
					return new CTChatErrorMessage[size];
				}

			};
	

	/**
	 * Reads the base's extra text through super(in) before content, which matches writeToParcel;
	 * any field added on one side must be added at the same position on the other.
	 */
	public CTChatErrorMessage(Parcel in) {
		super(in);
			this.setContent((String) ParcelUtils.readFromParcel(in));
	}

}
