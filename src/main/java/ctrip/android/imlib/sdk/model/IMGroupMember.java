/*
 * Holds one user's membership in one group, with per-member settings kept as int flags and an
 * optional contact record. getDisPlayPersonName picks the name to show by falling back from the
 * contact's memo to the group nick, then the user name, and last the masked uid.
 */
package ctrip.android.imlib.sdk.model;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.utils.StringUtil;

public class IMGroupMember {

    private String groupId;
    /**
     * The uid; it is also the last fallback for the displayed name.
     */
    private String userId;
    private String userName;
    private String nick;
    private String portraitUrl;
    /**
     * Join time kept as a string; no format is enforced here.
     */
    private String userJoinTime;
    /**
     * isTop, showMemberName and msgBlock are int flags stored as given, with no value checked
     * here.
     */
    private int isTop;
    private int showMemberName;
    private int msgBlock;
    private String chatBackGround;
    /** 1 while the user is in the group. */
    private int kickState;
    /** 1 for the group's owner. */
    private int userRole;
    /**
     * Stored as given; nothing here sorts members by it.
     */
    private int userWeight;
    private String extend;
    /**
     * May be null, and getDisPlayPersonName then skips the memo.
     */
    private ContactInfo contactInfo;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getUserJoinTime() {
        return userJoinTime;
    }

    public void setUserJoinTime(String userJoinTime) {
        this.userJoinTime = userJoinTime;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getShowMemberName() {
        return showMemberName;
    }

    public void setShowMemberName(int showMemberName) {
        this.showMemberName = showMemberName;
    }

    public int getMsgBlock() {
        return msgBlock;
    }

    public void setMsgBlock(int msgBlock) {
        this.msgBlock = msgBlock;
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

    public int getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(int userWeight) {
        this.userWeight = userWeight;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    /** The memo the user gave the member, else the nick in the group, else the user name, else the masked uid. */
    public String getDisPlayPersonName() {
        // The memo wins only when a contact is attached and its memo is non-empty, and an empty
        // nick falls through the same way; e.g. memo "", nick "" and userName "u1" give "u1".
        if (contactInfo != null && !TextUtils.isEmpty(contactInfo.getMemoName())) {
            return contactInfo.getMemoName();
        }
        if (!TextUtils.isEmpty(nick)) {
            return nick;
        }
        // The uid is used only when userName is null or empty, and it goes through
        // StringUtil.encryptUID rather than being shown as it is.
        return TextUtils.isEmpty(userName) ? StringUtil.encryptUID(userId) : userName;
    }
}
