/*
 * Holds a user's id, nick, portrait URL, block flag and optional contact entry, and derives from
 * them the name to show.
 */
package ctrip.android.imlib.sdk.model;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.utils.StringUtil;

public class IMUserInfo {

    private String userID;
    private String nick;
    private String portraitUrl;
    private boolean isBlock;
    /**
     * May be null; only its memo name is read here.
     */
    private ContactInfo contactInfo;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean block) {
        isBlock = block;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    /** The memo the user gave the contact, else the nick, else the masked uid. */
    public String getDisPlayPersonName() {
        // An empty memo counts as absent, so a contact with an empty memo falls through to nick.
        // Example: with memo and nick both empty and userID set, the result is
        // StringUtil.encryptUID(userID).
        if (contactInfo != null && !TextUtils.isEmpty(contactInfo.getMemoName())) {
            return contactInfo.getMemoName();
        }
        return TextUtils.isEmpty(nick) ? StringUtil.encryptUID(userID) : nick;
    }
}
