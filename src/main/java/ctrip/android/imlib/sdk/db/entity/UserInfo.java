/*
 * Stores one chat user as a row with a primitive isBlock column, which is 0 on a new object. Its
 * ContactInfo is @Transient, so greenDAO neither saves nor loads it, and it stays null after a
 * read until a caller sets it.
 */
package ctrip.android.imlib.sdk.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A chat user (table USER_INFO). Written in the form greenDAO generates.
 */
@Entity
public class UserInfo {

    /**
     * Null on a new object; greenDAO's insert lets SQLite assign it and writes it back.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userID;
    private String nickName;
    private String avatar;
    private int isBlock;

    @Transient
    private ContactInfo contactInfo;

    public UserInfo() {
    }

    /**
     * Takes the five stored columns in field order and has no contactInfo parameter.
     */
    public UserInfo(Long id, String userID, String nickName, String avatar, int isBlock) {
        this.id = id;
        this.userID = userID;
        this.nickName = nickName;
        this.avatar = avatar;
        this.isBlock = isBlock;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsBlock() {
        return this.isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    /**
     * Null after any read until setContactInfo is called on this instance.
     */
    public ContactInfo getContactInfo() {
        return this.contactInfo;
    }

    /**
     * Only the in-memory reference changes; saving the user does not write the contact.
     */
    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }
}
