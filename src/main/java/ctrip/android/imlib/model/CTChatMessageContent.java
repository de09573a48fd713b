/*
 * Base class for every message content type shown, holding one optional extra string that is
 * parcelled before any subclass data. Each shown subclass calls super(in) in its Parcel
 * constructor and calls super.writeToParcel first, so this field leads the parcel.
 */
package ctrip.android.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.utils.ParcelUtils;

/**
 * 统一基类
 */
public class CTChatMessageContent implements Parcelable {

	private static final String TAG = "CTChatMessageContent";
	/**
	 * 额外的信息
	 */
	private String defaultExtend;

	public String getDefaultExtend() {
		return defaultExtend;
	}

	public void setDefaultExtend(String defaultExtend) {
		this.defaultExtend = defaultExtend;
	}

	protected CTChatMessageContent() {
	}

	@Override
	public int describeContents() {

		return 0;
	}

	/**
	 * Reads only the extra text; a subclass constructor goes on reading its own fields from the
	 * same Parcel position after this call.
	 */
	public CTChatMessageContent(Parcel in) {
		this.setDefaultExtend((String) ParcelUtils.readFromParcel(in));
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, defaultExtend);
	}

	public static final Parcelable.Creator<CTChatMessageContent> CREATOR =
			new Parcelable.Creator<CTChatMessageContent>() {

				@Override
				public CTChatMessageContent createFromParcel(Parcel source) {
					// Builds the base type only, so fields a subclass writes after the extra text
					// are not read when this creator is used.
					return new CTChatMessageContent(source);
				}

				@Override
				public CTChatMessageContent[] newArray(int size) {
					return new CTChatMessageContent[size];
				}

			};

}
