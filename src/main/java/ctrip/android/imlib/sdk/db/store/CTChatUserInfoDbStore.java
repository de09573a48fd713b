/*
 * Stores and reads users' nickname, avatar and block flag in the current account's database, keyed
 * by the lower-cased user id, and links each user to a contact row kept by IMContactInfoDbStore.
 * insertUserInfo writes the user row and then hands the contact info on. userInfoForID reads the
 * row back and attaches its contact, and imUserInfoForId turns that row into the IMUserInfo model.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.db.dao.UserInfoDao;
import ctrip.android.imlib.sdk.db.entity.UserInfo;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.utils.StringUtil;

/**
 * One UserInfo row per user id (lower case); rows come with the user's contact info attached.
 */
public class CTChatUserInfoDbStore extends CTChatDbStoreTool {

    /**
     * One shared instance; the database it opens is picked per call from the account logged in at
     * that moment, not fixed when the instance is made.
     */
    private static final CTChatUserInfoDbStore INSTANCE = new CTChatUserInfoDbStore();

    public static CTChatUserInfoDbStore instance() {
        return INSTANCE;
    }

    /** Upsert by user id; the contact info travels to the contact store. */
    public void insertUserInfo(IMUserInfo info) {
        if (info == null || TextUtils.isEmpty(info.getUserID())) {
            return;
        }
        try {
            UserInfoDao dao = getOpenWritableDb().getUserInfoDao();
            // Lower-casing before both the lookup and the write keeps one row per id: "Abc" and
            // "abc" reach the same row.
            String uid = StringUtil.toLowerCase(info.getUserID());
            UserInfo row = dao.queryBuilder().where(UserInfoDao.Properties.UserID.eq(uid)).unique();
            if (row == null) {
                row = new UserInfo();
            }
            row.setUserID(uid);
            row.setNickName(info.getNick());
            row.setAvatar(info.getPortraitUrl());
            row.setIsBlock(info.isBlock() ? 1 : 0);
            // A row found by the query keeps its key, so insertOrReplace overwrites it instead of
            // adding a second row; a new row is inserted.
            dao.insertOrReplace(row);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the contact info is still stored when the user row write
        // throws; the contact store returns at once on null or an empty id.
        IMContactInfoDbStore.instance().insertContactInfo(info.getContactInfo());
    }

    public UserInfo userInfoForID(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        try {
            UserInfo row = getOpenReadableDb().getUserInfoDao().queryBuilder()
                    .where(UserInfoDao.Properties.UserID.eq(StringUtil.toLowerCase(userId))).unique();
            if (row != null) {
                row.setContactInfo(IMContactInfoDbStore.instance().contactInfoForId(userId));
            }
            return row;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public IMUserInfo imUserInfoForId(String userId) {
        UserInfo row = userInfoForID(userId);
        if (row == null) {
            return null;
        }
        IMUserInfo info = new IMUserInfo();
        info.setUserID(row.getUserID());
        info.setNick(row.getNickName());
        info.setPortraitUrl(row.getAvatar());
        // Block is stored as 1 or 0, and any other stored value reads as not blocked.
        info.setBlock(row.getIsBlock() == 1);
        info.setContactInfo(row.getContactInfo());
        return info;
    }
}
