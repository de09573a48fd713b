/*
 * Records one member of one group: conversationID and userId together name the pairing. The other
 * fields hold that member's name, avatar, join time and several per-member int settings. The ints
 * are primitives, so each is a NOT NULL column. contactInfo is @Transient, so greenDAO neither
 * stores nor loads it, and the all-argument constructor used for reads has no parameter for it.
 * After a read it stays null until a caller attaches a ContactInfo.
 */
package ctrip.android.imlib.sdk.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A member of a group (table GROUP_MEMBER). Written in the form greenDAO generates.
 */
@Entity
public class GroupMember {

    /**
     * Null on a new object, so greenDAO's insert lets SQLite pick the row id and writes it back.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * No unique constraint covers this column together with userId, so a writer has to look up an
     * existing row before inserting if it wants one row per member.
     */
    private String conversationID;
    private String userId;
    private String userName;
    private String nickName;
    private String userAvatar;
    /**
     * Stored as text exactly as given; nothing here parses it or checks that it is a time.
     */
    private String userJoinTime;
    /**
     * isTop, isShowName, shield, kickState, userRole and userWeight are primitive ints: 0 until
     * set, and never null when read.
     */
    private int isTop;
    private int isShowName;
    private int shield;
    /**
     * Plain text column, copied through unchanged.
     */
    private String chatBg;
    private int kickState;
    private int userRole;
    private int userWeight;
    /**
     * Free text whose format is left to the callers that set it.
     */
    private String extend;

    @Transient
    private ContactInfo contactInfo;

    public GroupMember() {
    }

    /**
     * Takes the fifteen stored columns in field order. isTop, isShowName and shield sit next to
     * each other, as do kickState, userRole and userWeight, so a swapped argument compiles and
     * stores the wrong setting.
     */
    public GroupMember(Long id, String conversationID, String userId, String userName, String nickName, String userAvatar, String userJoinTime, int isTop, int isShowName, int shield, String chatBg, int kickState, int userRole, int userWeight, String extend) {
        this.id = id;
        this.conversationID = conversationID;
        this.userId = userId;
        this.userName = userName;
        this.nickName = nickName;
        this.userAvatar = userAvatar;
        this.userJoinTime = userJoinTime;
        this.isTop = isTop;
        this.isShowName = isShowName;
        this.shield = shield;
        this.chatBg = chatBg;
        this.kickState = kickState;
        this.userRole = userRole;
        this.userWeight = userWeight;
        this.extend = extend;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConversationID() {
        return this.conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserAvatar() {
        return this.userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserJoinTime() {
        return this.userJoinTime;
    }

    public void setUserJoinTime(String userJoinTime) {
        this.userJoinTime = userJoinTime;
    }

    public int getIsTop() {
        return this.isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsShowName() {
        return this.isShowName;
    }

    public void setIsShowName(int isShowName) {
        this.isShowName = isShowName;
    }

    public int getShield() {
        return this.shield;
    }

    public void setShield(int shield) {
        this.shield = shield;
    }

    public String getChatBg() {
        return this.chatBg;
    }

    public void setChatBg(String chatBg) {
        this.chatBg = chatBg;
    }

    public int getKickState() {
        return this.kickState;
    }

    public void setKickState(int kickState) {
        this.kickState = kickState;
    }

    public int getUserRole() {
        return this.userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public int getUserWeight() {
        return this.userWeight;
    }

    public void setUserWeight(int userWeight) {
        this.userWeight = userWeight;
    }

    public String getExtend() {
        return this.extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Null after any read until setContactInfo is called on this instance.
     */
    public ContactInfo getContactInfo() {
        return this.contactInfo;
    }

    /**
     * Only the in-memory reference changes; saving the member through its DAO does not write the
     * contact.
     */
    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }
}
