/*
 * Holds group metadata such as identity, display data, member count, bulletin and an extension
 * string, and passes it between processes as a Parcelable. Both directions go through ParcelUtils
 * in one fixed field order, and the reading constructor restores each value through its setter.
 * Reads are positional, so the writer and the reader must always be changed together.
 */
package ctrip.android.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.utils.ParcelUtils;

public class CTChatGroupInfo implements Parcelable{
	/**
	 * Rebuilds instances through the Parcel constructor and creates typed arrays for Parcelable
	 * collections.
	 */
	public static final Parcelable.Creator<CTChatGroupInfo> CREATOR = new Parcelable.Creator<CTChatGroupInfo>() {
		public CTChatGroupInfo createFromParcel(Parcel source) {
			return new CTChatGroupInfo(source);
		}

		public CTChatGroupInfo[] newArray(int size) {
			return new CTChatGroupInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Leaves every string null and memberCount at 0 until the setters are called.
	 */
	public CTChatGroupInfo() {
		super();
	}
	/**
	 * Reads the nine values in exactly the order writeToParcel writes them; adding or moving a
	 * field on only one side shifts every later value into the wrong property, and the String
	 * casts can then fail at runtime.
	 */
	public CTChatGroupInfo(Parcel in) {
		this.setGroupId((String)ParcelUtils.readFromParcel(in));
		this.setGroupName((String)ParcelUtils.readFromParcel(in));
		this.setGroupType((String)ParcelUtils.readFromParcel(in));
		// Member count is the one non-string value, so it is read with the int reader at the
		// fourth position to match the write.
		this.setMemberCount(ParcelUtils.readIntFromParcel(in));
		this.setPortraitUri((String)ParcelUtils.readFromParcel(in));
		this.setDesc((String)ParcelUtils.readFromParcel(in));
		this.setBulletin((String)ParcelUtils.readFromParcel(in));
		this.setBulletinTitle((String)ParcelUtils.readFromParcel(in));
		this.setExtend((String)ParcelUtils.readFromParcel(in));
	}
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		ParcelUtils.writeToParcel(parcel, this.getGroupId());
		ParcelUtils.writeToParcel(parcel, this.getGroupName());
		ParcelUtils.writeToParcel(parcel, this.getGroupType());
		// Writes the int from getMemberCount at the fourth position, paired with readIntFromParcel
		// when reading; the two must change together.
		ParcelUtils.writeToParcel(parcel, this.getMemberCount());
		ParcelUtils.writeToParcel(parcel, this.getPortraitUri());
		ParcelUtils.writeToParcel(parcel, this.getDesc());
		ParcelUtils.writeToParcel(parcel, this.getBulletin());
		ParcelUtils.writeToParcel(parcel, this.getBulletinTitle());
		ParcelUtils.writeToParcel(parcel, this.getExtend());
	}

	private String groupId;
	private String groupName;
	private String groupType;
	private int memberCount;
	private String portraitUri;
	private String desc;
	private String bulletin;
	private String bulletinTitle;
    private String extend;
	
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getGroupType() {
		return groupType;
	}
	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}
	public int getMemberCount() {
		return memberCount;
	}
	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}
	public String getPortraitUri() {
		return portraitUri;
	}
	public void setPortraitUri(String portraitUri) {
		this.portraitUri = portraitUri;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getBulletin() {
		return bulletin;
	}
	public void setBulletin(String bulletin) {
		this.bulletin = bulletin;
	}
	public String getBulletinTitle() {
		return bulletinTitle;
	}
	public void setBulletinTitle(String bulletinTitle) {
		this.bulletinTitle = bulletinTitle;
	}
	public String getExtend() {
		return extend;
	}
	public void setExtend(String extend) {
		this.extend = extend;
	}
	
}
