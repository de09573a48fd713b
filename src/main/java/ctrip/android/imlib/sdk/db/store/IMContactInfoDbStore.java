/*
 * Keeps one contact row per lower-cased contact id in the current account's database, with an
 * upsert and a lookup by id. CTChatUserInfoDbStore calls both when it writes and reads a user.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.db.dao.ContactInfoDao;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.utils.StringUtil;

/**
 * One ContactInfo row per contact id (lower case).
 */
public class IMContactInfoDbStore extends CTChatDbStoreTool {

    private static final IMContactInfoDbStore INSTANCE = new IMContactInfoDbStore();

    public static IMContactInfoDbStore instance() {
        return INSTANCE;
    }

    /** Upsert by contact id; null or an info without id does nothing. */
    public void insertContactInfo(ContactInfo info) {
        if (info == null || TextUtils.isEmpty(info.getContactId())) {
            return;
        }
        try {
            ContactInfoDao dao = getOpenWritableDb().getContactInfoDao();
            // The caller's object is changed in place: its id is lower-cased so that the query and
            // the stored value match, whatever case the caller used.
            info.setContactId(StringUtil.toLowerCase(info.getContactId()));
            ContactInfo old = dao.queryBuilder().where(ContactInfoDao.Properties.ContactId.eq(info.getContactId())).unique();
            if (old != null) {
                // Taking the found row's key makes update overwrite that row, while the null key
                // on the insert path lets the database assign a new one.
                info.setId(old.getId());
                dao.update(info);
            } else {
                info.setId(null);
                dao.insert(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ContactInfo contactInfoForId(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            return null;
        }
        try {
            return getOpenReadableDb().getContactInfoDao().queryBuilder()
                    .where(ContactInfoDao.Properties.ContactId.eq(StringUtil.toLowerCase(contactId))).unique();
        } catch (Exception e) {
            // Any exception is printed and returned as null, the same answer as an unknown
            // contact.
            e.printStackTrace();
            return null;
        }
    }
}
