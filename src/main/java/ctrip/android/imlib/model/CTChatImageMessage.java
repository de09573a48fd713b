/*
 * Image message content that tracks local paths and network URLs for both the original image and
 * its thumbnail, plus a full-image flag and the thumbnail size. obtain fills only the local image
 * path and leaves the URLs, thumbnail data and flag unset for later steps. The Parcel constructor
 * and writeToParcel move all seven fields after the base's extra text.
 */
package ctrip.android.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.utils.ParcelUtils;

public class CTChatImageMessage extends CTChatMessageContent {

	//网络大图的URL
	private String imageUrl;
	//缩略图地址
	private String thumbUrl;
	//缩略图本地path
	private String thumbPath;

	//原图的本地路径
	private String imagePath;
	//是否是原图
	private boolean isFull;

	//缩略图的宽高
	private int thumbWidth;
	/**
	 * Thumbnail width and height default to 0 until they are set.
	 */
	private int thumbHeight;
	
	public String getThumbPath() {
        return thumbPath;
    }
	
	public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumUrl) {
		this.thumbUrl = thumUrl;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public boolean isFull() {
		return isFull;
	}

	public void setIsFull(boolean isFull) {
		this.isFull = isFull;
	}

	public int getThumbHeight() {
		return thumbHeight;
	}

	public void setThumbHeight(int thumbHeight) {
		this.thumbHeight = thumbHeight;
	}

	public int getThumbWidth() {
		return thumbWidth;
	}

	public void setThumbWidth(int thumbWidth) {
		this.thumbWidth = thumbWidth;
	}

	public CTChatImageMessage() {
	}

	/**
	 * Private, so obtain is the entry point; it stores only the local path, and isFull stays
	 * false.
	 */
	private CTChatImageMessage(String imagePath) {
		this.imagePath = imagePath;
	}
	
	public static CTChatImageMessage obtain(String imagePath) {
		return new CTChatImageMessage(imagePath);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads the values in the order writeToParcel writes them: the base's extra info, four strings,
	 * the full flag, then thumbnail width and height.
	 */
	public CTChatImageMessage(Parcel in) {
		super(in);
		
		this.setImageUrl((String) ParcelUtils.readFromParcel(in));
		this.setThumbUrl((String) ParcelUtils.readFromParcel(in));
		this.setThumbPath((String) ParcelUtils.readFromParcel(in));
		this.setImagePath((String) ParcelUtils.readFromParcel(in));
		// The flag travels as an int: only 1 reads as true, and any other value, 0 included, reads
		// as false.
		this.isFull=(ParcelUtils.readIntFromParcel(in) ==1);
		this.setThumbWidth(ParcelUtils.readIntFromParcel(in));
		this.setThumbHeight(ParcelUtils.readIntFromParcel(in));

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base's extra text goes first because the base Parcel constructor reads it first,
		// before any of this class's fields.
		super.writeToParcel(dest, flags);
		
		ParcelUtils.writeToParcel(dest, imageUrl);
		ParcelUtils.writeToParcel(dest, thumbUrl);
		ParcelUtils.writeToParcel(dest, thumbPath);
		ParcelUtils.writeToParcel(dest, imagePath);
		// Encodes the boolean as 1 or 0 so it can be read back as an int and compared with 1.
		ParcelUtils.writeToParcel(dest, isFull?1:0);
		ParcelUtils.writeToParcel(dest, thumbWidth);
		ParcelUtils.writeToParcel(dest, thumbHeight);

	}

	public static final Parcelable.Creator<CTChatImageMessage> CREATOR =
			new Parcelable.Creator<CTChatImageMessage>(){

				@Override
				public CTChatImageMessage createFromParcel(Parcel source) {
					return new CTChatImageMessage(source);
				}

				@Override
				public CTChatImageMessage[] newArray(int size) {
					return new CTChatImageMessage[size];
				}

			};
	
}
