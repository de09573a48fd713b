/*
 * Holds a voice message's title, path, duration, secret, extension, file name and size, built
 * through obtain or the setters. The Parcel constructor reads the parent's fields first and then
 * its own, in the order writeToParcel writes them through ParcelUtils. CREATOR rebuilds instances
 * through that constructor.
 */
package ctrip.android.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.utils.ParcelUtils;

/**
 * A voice message; duration in seconds, size in bytes.
 */
public class CTChatAudioMessage extends CTChatMessageContent {

	private String title;
	private String audioPath;
	private int duration;
	private String secret;
	private String ext;
	private String fileName;
	private long size;

	public CTChatAudioMessage() {
	}

	/**
	 * fileName and size are not parameters; they stay null and 0 until set separately.
	 */
	public static CTChatAudioMessage obtain(String title, String audioPath, int duration, String secret, String ext) {
		CTChatAudioMessage m = new CTChatAudioMessage();
		m.title = title;
		m.audioPath = audioPath;
		m.duration = duration;
		m.secret = secret;
		m.ext = ext;
		return m;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAudioPath() {
		return audioPath;
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public CTChatAudioMessage(Parcel in) {
		// Reads the parent's part first, matching super.writeToParcel at the top of writeToParcel.
		// A new field must be added at the same position in both methods, or every later read gets
		// the wrong value.
		super(in);
		title = (String) ParcelUtils.readFromParcel(in);
		audioPath = (String) ParcelUtils.readFromParcel(in);
		duration = ParcelUtils.readIntFromParcel(in);
		secret = (String) ParcelUtils.readFromParcel(in);
		ext = (String) ParcelUtils.readFromParcel(in);
		fileName = (String) ParcelUtils.readFromParcel(in);
		// size is unboxed from the Long that writeToParcel stored last.
		size = (Long) ParcelUtils.readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's fields go first so the Parcel constructor can call super(in) before its own
		// reads.
		super.writeToParcel(dest, flags);
		ParcelUtils.writeToParcel(dest, title);
		ParcelUtils.writeToParcel(dest, audioPath);
		ParcelUtils.writeToParcel(dest, duration);
		ParcelUtils.writeToParcel(dest, secret);
		ParcelUtils.writeToParcel(dest, ext);
		ParcelUtils.writeToParcel(dest, fileName);
		ParcelUtils.writeToParcel(dest, size);
	}

	/**
	 * Android looks up this static field by the name CREATOR to rebuild instances from a parcel.
	 */
	public static final Parcelable.Creator<CTChatAudioMessage> CREATOR = new Parcelable.Creator<CTChatAudioMessage>() {

		@Override
		public CTChatAudioMessage createFromParcel(Parcel source) {
			return new CTChatAudioMessage(source);
		}

		@Override
		public CTChatAudioMessage[] newArray(int size) {
			return new CTChatAudioMessage[size];
		}
	};
}
