/*
 * Holds a card's title, text, image URL, click URL and Base64 image, built through obtain or the
 * setters. writeToParcel writes the parent's fields and then these five through ParcelUtils, and
 * the Parcel constructor, used by CREATOR, reads them back in the same order.
 */
package ctrip.android.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.utils.ParcelUtils;

/**
 * A card: title, text, picture (by URL or as Base64 data) and the page it opens.
 */
public class CTChatCardMessage extends CTChatMessageContent {

	private String title;
	private String content;
	private String imageUrl;
	private String clickUrl;
	private String imageBase64;

	public CTChatCardMessage() {
	}

	/**
	 * Sets all five fields at once; each may be null.
	 */
	public static CTChatCardMessage obtain(String title, String content, String imageUrl, String clickUrl, String imageBase64) {
		CTChatCardMessage m = new CTChatCardMessage();
		m.title = title;
		m.content = content;
		m.imageUrl = imageUrl;
		m.clickUrl = clickUrl;
		m.imageBase64 = imageBase64;
		return m;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public String getImageBase64() {
		return imageBase64;
	}

	public void setImageBase64(String imageBase64) {
		this.imageBase64 = imageBase64;
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public CTChatCardMessage(Parcel in) {
		// The parent's part is read first, as writeToParcel writes it first; the five strings
		// follow in their written order.
		super(in);
		title = (String) ParcelUtils.readFromParcel(in);
		content = (String) ParcelUtils.readFromParcel(in);
		imageUrl = (String) ParcelUtils.readFromParcel(in);
		clickUrl = (String) ParcelUtils.readFromParcel(in);
		imageBase64 = (String) ParcelUtils.readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the order the Parcel constructor reads in.
		super.writeToParcel(dest, flags);
		ParcelUtils.writeToParcel(dest, title);
		ParcelUtils.writeToParcel(dest, content);
		ParcelUtils.writeToParcel(dest, imageUrl);
		ParcelUtils.writeToParcel(dest, clickUrl);
		ParcelUtils.writeToParcel(dest, imageBase64);
	}

	/**
	 * Android finds this field by name to rebuild cards from a parcel.
	 */
	public static final Parcelable.Creator<CTChatCardMessage> CREATOR = new Parcelable.Creator<CTChatCardMessage>() {

		@Override
		public CTChatCardMessage createFromParcel(Parcel source) {
			return new CTChatCardMessage(source);
		}

		@Override
		public CTChatCardMessage[] newArray(int size) {
			return new CTChatCardMessage[size];
		}
	};
}
