/*
 * Holds a shared place: longitude, latitude, address, country, city, place name, title, extension
 * and thumbnail URL. Instances come from obtain or the setters. writeToParcel writes the parent's
 * fields and then these nine through ParcelUtils, and the Parcel constructor, used by CREATOR,
 * reads them back in the same order.
 */
package ctrip.android.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.utils.ParcelUtils;

/**
 * A shared place.
 */
public class CTChatLocationMessage extends CTChatMessageContent {

	private double lng;
	private double lat;
	private String address;
	private String country;
	private String city;
	private String poiname;
	private String title;
	private String ext;
	private String thumburl;

	public CTChatLocationMessage() {
	}

	/**
	 * Sets only the coordinates, address and country; city, poiname, title, ext and thumburl stay
	 * null until set.
	 */
	public static CTChatLocationMessage obtain(double lng, double lat, String address, String country) {
		CTChatLocationMessage m = new CTChatLocationMessage();
		m.lng = lng;
		m.lat = lat;
		m.address = address;
		m.country = country;
		return m;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPoiname() {
		return poiname;
	}

	public void setPoiname(String poiname) {
		this.poiname = poiname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getThumburl() {
		return thumburl;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public CTChatLocationMessage(Parcel in) {
		super(in);
		// lng and lat come back as boxed Double and are unboxed, so they must stay first and
		// second after the parent's part, where writeToParcel put them.
		lng = (Double) ParcelUtils.readFromParcel(in);
		lat = (Double) ParcelUtils.readFromParcel(in);
		address = (String) ParcelUtils.readFromParcel(in);
		country = (String) ParcelUtils.readFromParcel(in);
		// The remaining strings follow in written order: city, poiname, title, ext, thumburl.
		city = (String) ParcelUtils.readFromParcel(in);
		poiname = (String) ParcelUtils.readFromParcel(in);
		title = (String) ParcelUtils.readFromParcel(in);
		ext = (String) ParcelUtils.readFromParcel(in);
		thumburl = (String) ParcelUtils.readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Coordinates are written first; the constructor depends on this order.
		ParcelUtils.writeToParcel(dest, lng);
		ParcelUtils.writeToParcel(dest, lat);
		ParcelUtils.writeToParcel(dest, address);
		ParcelUtils.writeToParcel(dest, country);
		ParcelUtils.writeToParcel(dest, city);
		ParcelUtils.writeToParcel(dest, poiname);
		ParcelUtils.writeToParcel(dest, title);
		ParcelUtils.writeToParcel(dest, ext);
		ParcelUtils.writeToParcel(dest, thumburl);
	}

	/**
	 * Android finds this field by name to rebuild locations from a parcel.
	 */
	public static final Parcelable.Creator<CTChatLocationMessage> CREATOR = new Parcelable.Creator<CTChatLocationMessage>() {

		@Override
		public CTChatLocationMessage createFromParcel(Parcel source) {
			return new CTChatLocationMessage(source);
		}

		@Override
		public CTChatLocationMessage[] newArray(int size) {
			return new CTChatLocationMessage[size];
		}
	};
}
