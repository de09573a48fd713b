/*
 * Maps IMConversation and IMThreadInfo models to Conversation and Thread rows and back. Each write
 * first looks up the existing row by its key, which is the lower-cased partner id or the exact
 * thread id. It then copies the model onto that row or onto a new one and saves with
 * insertOrReplace, so repeated inserts update one row instead of adding more. Reads build models
 * through toModel. With details, toModel also asks CTChatMessageDbStore for the unread count and
 * latest message, this store for the thread, and CTChatUserInfoDbStore for the partner's display
 * name.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imlib.sdk.db.dao.ConversationDao;
import ctrip.android.imlib.sdk.db.dao.ThreadDao;
import ctrip.android.imlib.sdk.db.entity.Conversation;
import ctrip.android.imlib.sdk.db.entity.Thread;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMThreadInfo;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.utils.StringUtil;

/**
 * One Conversation row per partner id (lower case), and the topic threads of the chats.
 */
public class CTChatConversationDbStore extends CTChatDbStoreTool {

    /**
     * Created eagerly when the class is initialised, so instance() never returns null.
     */
    private static final CTChatConversationDbStore INSTANCE = new CTChatConversationDbStore();

    public static CTChatConversationDbStore instance() {
        return INSTANCE;
    }

    /**
     * Lower-cases the key so it matches rows written by insertConversation; unique() returns null
     * when nothing matches and throws if more than one row has the id.
     */
    private Conversation row(String conversationId) {
        return getOpenReadableDb().getConversationDao().queryBuilder()
                .where(ConversationDao.Properties.ConversationID.eq(StringUtil.toLowerCase(conversationId))).unique();
    }

    /** Upsert by partner id. */
    public void insertConversation(IMConversation c) {
        // A null model or empty partner id is ignored, since the partner id is the row key.
        if (c == null || TextUtils.isEmpty(c.getPartnerId())) {
            return;
        }
        try {
            // Reusing the found row keeps its id, so insertOrReplace overwrites it instead of
            // inserting a second row for the same partner.
            Conversation r = row(c.getPartnerId());
            if (r == null) {
                r = new Conversation();
            }
            r.setConversationID(StringUtil.toLowerCase(c.getPartnerId()));
            r.setType(c.getType());
            r.setBizType(c.getBizType());
            r.setTitle(c.getTitle());
            r.setAvatarUrl(c.getAvatarUrl());
            r.setOwnerId(c.getOwnerId());
            // Stored as 1 or 0 to fit the int column; toModel turns only 1 back into true.
            r.setIsBlock(c.getIsBlock() ? 1 : 0);
            r.setTopAtTime(c.getTopAtTime());
            r.setCreateTime(c.getCreateTime());
            r.setLastActivityTime(c.getLastActivityTime());
            // Thread info, when present, is saved first and its id linked to the row.
            if (c.getMessageThreadInfo() != null) {
                insertThread(c.getMessageThreadInfo());
                r.setThreadId(c.getMessageThreadInfo().getThreadId());
            }
            getOpenWritableDb().getConversationDao().insertOrReplace(r);
        } catch (Exception e) {
            // Any failure, including one from insertThread, is printed and dropped, so the
            // conversation row is then not saved and the caller is not told.
            e.printStackTrace();
        }
    }

    public IMConversation conversationForId(String conversationId) {
        // Passes withDetail true, so a found row also costs queries to the message and user
        // stores.
        return conversationInfo(conversationId, true);
    }

    /**
     * The stored conversation; with details it also carries the unread count, the latest message,
     * its thread and the name the user knows the partner by. Null when none is stored.
     */
    public IMConversation conversationInfo(String conversationId, boolean withDetail) {
        // A null or empty id returns null before the database is touched.
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try {
            Conversation r = row(conversationId);
            return r == null ? null : toModel(r, withDetail);
        } catch (Exception e) {
            // An error returns null, the same result as when no row is stored.
            e.printStackTrace();
            return null;
        }
    }

    private IMConversation toModel(Conversation r, boolean withDetail) {
        IMConversation c = new IMConversation();
        // The partner id comes back lower-cased as stored, e.g. 'abc' for a conversation inserted
        // as 'ABC'.
        c.setPartnerId(r.getConversationID());
        c.setType(r.getType());
        c.setBizType(r.getBizType());
        c.setTitle(r.getTitle());
        c.setAvatarUrl(r.getAvatarUrl());
        c.setOwnerId(r.getOwnerId());
        c.setIsBlock(r.getIsBlock() == 1);
        c.setTopAtTime(r.getTopAtTime());
        c.setCreateTime(r.getCreateTime());
        c.setLastActivityTime(r.getLastActivityTime());
        if (withDetail) {
            CTChatMessageDbStore messages = CTChatMessageDbStore.instance();
            // Both message lookups use the stored lower-case id.
            c.setUnReadCount(messages.unReadCountMessageForConversation(r.getConversationID()));
            c.setChatMessage(messages.latestMessageForConversation(r.getConversationID()));
            // threadForId returns null for an empty threadId, so a conversation without a thread
            // gets null thread info.
            c.setMessageThreadInfo(threadForId(r.getThreadId()));
            // equalsIgnoreCase returns false for null, so a row with no type is also treated as a
            // one-to-one chat and gets the user's display name when a user record exists.
            if (!"groupchat".equalsIgnoreCase(r.getType())) {
                IMUserInfo user = CTChatUserInfoDbStore.instance().imUserInfoForId(r.getConversationID());
                if (user != null) {
                    c.setDisplayTitle(user.getDisPlayPersonName());
                }
            }
        }
        return c;
    }

    /** Conversations by latest activity first; limit below 1 means all. */
    public List<IMConversation> allConversations(int limit) {
        // A null before drops the time filter, so this lists every conversation, or the latest
        // limit of them.
        return getLatestConversationsWithLimit(null, limit, true);
    }

    /** Conversations last active before the given time (any when empty), latest first; limit below 1 means all. */
    public List<IMConversation> getLatestConversationsWithLimit(String before, int limit, boolean withDetail) {
        List<IMConversation> list = new ArrayList<>();
        try {
            // The order is on a text column, so times compare as strings: '9' ranks ahead of '10'.
            org.greenrobot.greendao.query.QueryBuilder<Conversation> qb = getOpenReadableDb().getConversationDao()
                    .queryBuilder().orderDesc(ConversationDao.Properties.LastActivityTime);
            if (!TextUtils.isEmpty(before)) {
                // Strictly less than, compared as strings; a row whose time equals before is
                // excluded.
                qb.where(ConversationDao.Properties.LastActivityTime.lt(before));
            }
            // A limit of 0 or below adds no limit, e.g. allConversations(0) returns every row.
            if (limit > 0) {
                qb.limit(limit);
            }
            for (Conversation r : qb.list()) {
                list.add(toModel(r, withDetail));
            }
        } catch (Exception e) {
            // On an error the models converted so far are still returned.
            e.printStackTrace();
        }
        return list;
    }

    /** The pinned conversations (those with a top time), latest pinned first. */
    public List<IMConversation> getAllTopConversations() {
        List<IMConversation> list = new ArrayList<>();
        try {
            // A top time that is null or empty does not count as pinned; the remaining rows sort
            // as text, latest first, and each is converted with details.
            for (Conversation r : getOpenReadableDb().getConversationDao().queryBuilder()
                    .where(ConversationDao.Properties.TopAtTime.isNotNull(), ConversationDao.Properties.TopAtTime.notEq(""))
                    .orderDesc(ConversationDao.Properties.TopAtTime).list()) {
                list.add(toModel(r, true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void updateTopTimeForConversationId(String conversationId, String topTime) {
        // Unlike the insert and read methods, these updates have no try/catch, so database errors
        // reach the caller; when no row matches, nothing happens.
        Conversation r = row(conversationId);
        if (r != null) {
            r.setTopAtTime(topTime);
            // update writes by row id, which the looked-up row carries.
            getOpenWritableDb().getConversationDao().update(r);
        }
    }

    public void updateBlockForConversationId(String conversationId, boolean isBlock) {
        Conversation r = row(conversationId);
        if (r != null) {
            r.setIsBlock(isBlock ? 1 : 0);
            getOpenWritableDb().getConversationDao().update(r);
        }
    }

    public void deleteConversation(String conversationId) {
        Conversation r = row(conversationId);
        if (r != null) {
            // Only the conversation row is removed; its Thread row stays in place.
            getOpenWritableDb().getConversationDao().delete(r);
        }
    }

    public void insertThread(IMThreadInfo info) {
        // Ignored without an id, since the thread id is the lookup key.
        if (info == null || TextUtils.isEmpty(info.getThreadId())) {
            return;
        }
        ThreadDao dao = getOpenWritableDb().getThreadDao();
        // Exact, case-sensitive match: thread ids are not lower-cased, unlike conversation ids.
        Thread t = dao.queryBuilder().where(ThreadDao.Properties.ThreadId.eq(info.getThreadId())).unique();
        if (t == null) {
            t = new Thread();
        }
        t.setThreadId(info.getThreadId());
        // Lower-cased so it matches Conversation.conversationID.
        t.setConversationID(StringUtil.toLowerCase(info.getPartnerId()));
        t.setSubject(info.getSubject());
        t.setNativeLink(info.getNativeLink());
        t.setHybridLink(info.getHybridLink());
        t.setH5Link(info.getH5Link());
        t.setExtend(info.getExtend());
        // There is no try/catch here, so a failure propagates; when called from insertConversation
        // it lands in that method's catch, and the conversation row is not saved.
        dao.insertOrReplace(t);
    }

    public IMThreadInfo threadForId(String threadId) {
        // A null or empty id returns null without a query.
        if (TextUtils.isEmpty(threadId)) {
            return null;
        }
        Thread t = getOpenReadableDb().getThreadDao().queryBuilder()
                .where(ThreadDao.Properties.ThreadId.eq(threadId)).unique();
        if (t == null) {
            return null;
        }
        IMThreadInfo info = new IMThreadInfo();
        info.setThreadId(t.getThreadId());
        // partnerId comes back lower-cased, as it was stored.
        info.setPartnerId(t.getConversationID());
        info.setSubject(t.getSubject());
        info.setNativeLink(t.getNativeLink());
        info.setHybridLink(t.getHybridLink());
        info.setH5Link(t.getH5Link());
        info.setExtend(t.getExtend());
        return info;
    }
}
