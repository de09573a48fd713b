/*
 * Holds one row of the contact table for greenDAO: each field becomes a column, and callers fill a
 * new object through the no-argument constructor and the setters. Reads go through the
 * all-argument constructor, which takes the columns in declaration order. GroupMember and UserInfo
 * keep a ContactInfo only in a transient field, so a contact is attached to them in memory after
 * loading and is not stored with them.
 */
package ctrip.android.imlib.sdk.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * What the user noted about a contact (table CONTACT_INFO). Written in the form greenDAO generates.
 */
@Entity
public class ContactInfo {

    /**
     * Null on a new object; greenDAO's insert then lets SQLite assign the next row id and writes
     * it back into this field.
     */
    @Id(autoincrement = true)
    private Long id;
    private String contactId;
    private String nickName;
    private String avatar;
    private String memoName;
    private String gender;
    private String location;

    public ContactInfo() {
    }

    /**
     * Arguments follow the field order, and six of the seven are Strings, so swapping two of them
     * still compiles but stores the values in the wrong columns.
     */
    public ContactInfo(Long id, String contactId, String nickName, String avatar, String memoName, String gender, String location) {
        this.id = id;
        this.contactId = contactId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.memoName = memoName;
        this.gender = gender;
        this.location = location;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContactId() {
        return this.contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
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

    public String getMemoName() {
        return this.memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
