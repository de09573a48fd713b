/*
 * Holds one user's membership in a group, including display data, per-member chat settings kept as
 * int flags, role, join time and an extension string. It is passed between processes as a
 * Parcelable, but unlike the message types it calls Parcel's typed methods directly instead of
 * ParcelUtils. CREATOR rebuilds an instance by assigning fields in the same order writeToParcel
 * writes them, so the two lists must stay aligned.
 */
package ctrip.android.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群组用户
 */
public class CTChatGroupMember implements Parcelable {

    private String userId;
    private String nick;
    private String portraitUrl;
    private String groupId;
    /**
     * These setting fields are plain ints with no range check in this class, and they default to 0
     * when they are never set.
     */
    private int msgBlock;
    private int showMemberName;
    private int isTop;
    private String chatBackGround;
    /**
     * 是否被踢出群
     */
    private int kickState;
    /**
     * 群用户权限
     */
    private int userRole;
    /**
     * The join time is kept as an opaque string; it is not parsed or checked here.
     */
    private String userJoinTime;
    private int userWeight;
    /**
     * 扩展字段
     */
    private String extend;

    /**
     * The extension string is parcelled last, after userWeight.
     */
    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getMsgBlock() {
        return msgBlock;
    }

    public void setMsgBlock(int msgBlock) {
        this.msgBlock = msgBlock;
    }

    public int getShowMemberName() {
        return showMemberName;
    }

    public void setShowMemberName(int showMemberName) {
        this.showMemberName = showMemberName;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getChatBackGround() {
        return chatBackGround;
    }

    public void setChatBackGround(String chatBackGround) {
        this.chatBackGround = chatBackGround;
    }

    public int getKickState() {
        return kickState;
    }

    public void setKickState(int kickState) {
        this.kickState = kickState;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getUserJoinTime() {
        return userJoinTime;
    }

    public void setUserJoinTime(String userJoinTime) {
        this.userJoinTime = userJoinTime;
    }

    public int getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(int userWeight) {
        this.userWeight = userWeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CTChatGroupMember> CREATOR =
            new Parcelable.Creator<CTChatGroupMember>() {

                @Override
                public CTChatGroupMember createFromParcel(Parcel source) {
                    // Reads thirteen values with readString and readInt in writeToParcel's order;
                    // strings and ints are mixed, so a type or order mismatch at any position
                    // corrupts that field and every field after it.
                    CTChatGroupMember groupMember = new CTChatGroupMember();
                    groupMember.userId = source.readString();
                    groupMember.nick = source.readString();
                    groupMember.portraitUrl = source.readString();
                    groupMember.groupId = source.readString();
                    groupMember.msgBlock = source.readInt();
                    groupMember.showMemberName = source.readInt();
                    groupMember.isTop = source.readInt();
                    groupMember.chatBackGround = source.readString();
                    groupMember.kickState = source.readInt();
                    groupMember.userRole = source.readInt();
                    groupMember.userJoinTime = source.readString();
                    groupMember.userWeight = source.readInt();
                    groupMember.extend = source.readString();
                    return groupMember;
                }

                @Override
                public CTChatGroupMember[] newArray(int size) {
                    // Math.max turns a negative size into 0, so a negative request gives an empty
                    // array instead of throwing NegativeArraySizeException.
                    return new CTChatGroupMember[Math.max(size, 0)];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so string fields that
        // were never set come back as null.
        dest.writeString(userId);
        dest.writeString(nick);
        dest.writeString(portraitUrl);
        dest.writeString(groupId);
        dest.writeInt(msgBlock);
        dest.writeInt(showMemberName);
        dest.writeInt(isTop);
        dest.writeString(chatBackGround);
        dest.writeInt(kickState);
        dest.writeInt(userRole);
        dest.writeString(userJoinTime);
        dest.writeInt(userWeight);
        dest.writeString(extend);
    }
}
