/*
 * Builds the greenDAO session that owns one data-access object per stored entity: conversations,
 * groups and members, messages, sync flags, threads, users, contacts and thread-to-order links.
 * The constructor clones each DAO's config from the shared map and gives it an identity scope of
 * the requested type. It then creates the DAO around that config and registers it under its entity
 * class, so the base session's generic entity calls can find it. Callers fetch a specific DAO
 * through the getters, and clear() empties every identity cache without touching database rows.
 */
package ctrip.android.imlib.sdk.db.dao;

import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.entity.Conversation;
import ctrip.android.imlib.sdk.db.entity.GroupInfo;
import ctrip.android.imlib.sdk.db.entity.GroupMember;
import ctrip.android.imlib.sdk.db.entity.Message;
import ctrip.android.imlib.sdk.db.entity.SyncFlag;
import ctrip.android.imlib.sdk.db.entity.ThreadIdAndOrderId;
import ctrip.android.imlib.sdk.db.entity.UserInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig conversationDaoConfig;
    private final DaoConfig groupInfoDaoConfig;
    private final DaoConfig groupMemberDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig syncFlagDaoConfig;
    private final DaoConfig threadDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig contactInfoDaoConfig;
    private final DaoConfig threadIdAndOrderIdDaoConfig;

    private final ConversationDao conversationDao;
    private final GroupInfoDao groupInfoDao;
    private final GroupMemberDao groupMemberDao;
    private final MessageDao messageDao;
    private final SyncFlagDao syncFlagDao;
    private final ThreadDao threadDao;
    private final UserInfoDao userInfoDao;
    private final ContactInfoDao contactInfoDao;
    private final ThreadIdAndOrderIdDao threadIdAndOrderIdDao;

    /**
     * The map must hold a config for each of the nine DAO classes. If one is missing, get()
     * returns null and clone() throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>daoConfigMap) {
        super(db);

        // Cloning gives this session its own copy, so the scope set up next does not leak into the
        // shared map entry or into other sessions.
        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(type);

        groupInfoDaoConfig = daoConfigMap.get(GroupInfoDao.class).clone();
        groupInfoDaoConfig.initIdentityScope(type);

        groupMemberDaoConfig = daoConfigMap.get(GroupMemberDao.class).clone();
        groupMemberDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        syncFlagDaoConfig = daoConfigMap.get(SyncFlagDao.class).clone();
        syncFlagDaoConfig.initIdentityScope(type);

        threadDaoConfig = daoConfigMap.get(ThreadDao.class).clone();
        threadDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        contactInfoDaoConfig = daoConfigMap.get(ContactInfoDao.class).clone();
        contactInfoDaoConfig.initIdentityScope(type);

        threadIdAndOrderIdDaoConfig = daoConfigMap.get(ThreadIdAndOrderIdDao.class).clone();
        threadIdAndOrderIdDaoConfig.initIdentityScope(type);

        // Each DAO is built after its config's identity scope is set, because AbstractDao reads
        // that scope in its constructor.
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        groupInfoDao = new GroupInfoDao(groupInfoDaoConfig, this);
        groupMemberDao = new GroupMemberDao(groupMemberDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        syncFlagDao = new SyncFlagDao(syncFlagDaoConfig, this);
        threadDao = new ThreadDao(threadDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        contactInfoDao = new ContactInfoDao(contactInfoDaoConfig, this);
        threadIdAndOrderIdDao = new ThreadIdAndOrderIdDao(threadIdAndOrderIdDaoConfig, this);

        // Registration maps each entity class to its DAO, so base-session calls such as
        // insert(entity) or load(Message.class, key) reach the right DAO. An entity class left out
        // here would not be found.
        registerDao(Conversation.class, conversationDao);
        registerDao(GroupInfo.class, groupInfoDao);
        registerDao(GroupMember.class, groupMemberDao);
        registerDao(Message.class, messageDao);
        registerDao(SyncFlag.class, syncFlagDao);
        // Written fully qualified so it is not confused with java.lang.Thread.
        registerDao(ctrip.android.imlib.sdk.db.entity.Thread.class, threadDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(ContactInfo.class, contactInfoDao);
        registerDao(ThreadIdAndOrderId.class, threadIdAndOrderIdDao);
    }
    
    /**
     * Drops cached entity instances from every identity scope. Later loads build fresh objects
     * from the database, and objects callers already hold are no longer the ones returned.
     */
    public void clear() {
        conversationDaoConfig.getIdentityScope().clear();
        groupInfoDaoConfig.getIdentityScope().clear();
        groupMemberDaoConfig.getIdentityScope().clear();
        messageDaoConfig.getIdentityScope().clear();
        syncFlagDaoConfig.getIdentityScope().clear();
        threadDaoConfig.getIdentityScope().clear();
        userInfoDaoConfig.getIdentityScope().clear();
        contactInfoDaoConfig.getIdentityScope().clear();
        threadIdAndOrderIdDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO built in the constructor, and the same instance is returned for
     * the life of the session.
     */
    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public GroupInfoDao getGroupInfoDao() {
        return groupInfoDao;
    }

    public GroupMemberDao getGroupMemberDao() {
        return groupMemberDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public SyncFlagDao getSyncFlagDao() {
        return syncFlagDao;
    }

    public ThreadDao getThreadDao() {
        return threadDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public ContactInfoDao getContactInfoDao() {
        return contactInfoDao;
    }

    public ThreadIdAndOrderIdDao getThreadIdAndOrderIdDao() {
        return threadIdAndOrderIdDao;
    }

}
