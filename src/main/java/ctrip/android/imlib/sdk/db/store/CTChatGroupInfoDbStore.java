/*
 * Persists group profile records in a greenDAO GroupInfo table keyed by conversation id, and
 * converts between the IMGroupInfo model used by callers and the GroupInfo entity stored on disk.
 * Every write goes through one upsert: it looks up an existing row by conversation id and either
 * updates that row in place or inserts a new one. The single and list insert methods both build an
 * entity first and then pass it to that upsert. Reads fetch entities by conversation id or in bulk
 * and map them back field by field. Database failures are printed and returned as a null result or
 * a no-op instead of being thrown.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.db.dao.GroupInfoDao;
import ctrip.android.imlib.sdk.db.entity.GroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class CTChatGroupInfoDbStore extends CTChatDbStoreTool {

    /**
     * Lazily created shared instance. It is volatile so the double-checked creation in instance()
     * hands other threads a fully built object.
     */
    private static volatile CTChatGroupInfoDbStore groupInfoDbStore = null;

    public static CTChatGroupInfoDbStore instance() {
        // The first check skips the class lock once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each creating a store.
        if (groupInfoDbStore == null) {
            synchronized (CTChatGroupInfoDbStore.class) {
                if (groupInfoDbStore == null) {
                    groupInfoDbStore = new CTChatGroupInfoDbStore();
                }
            }
        }

        return groupInfoDbStore;
    }



    /*
     * 组合获取要插入的GroupInfo的记录
     * */
    private GroupInfo insertionRecordForGroupInfo(IMGroupInfo groupInfo)
    {
        GroupInfo groupInfoEntity = null;
        // No record is built without a group id, because the group id becomes the conversation id
        // that every lookup and upsert here is keyed on. Such input yields null, which
        // insertGroupInfoWithEntity ignores.
        if(groupInfo != null && !TextUtils.isEmpty(groupInfo.getGroupId()))
        {
            groupInfoEntity = new GroupInfo();
            groupInfoEntity.setConversationID(groupInfo.getGroupId());
            groupInfoEntity.setGroupAvatar(groupInfo.getPortraitUri());
            groupInfoEntity.setBulletin(groupInfo.getBulletin());
            groupInfoEntity.setBulletinTitle(groupInfo.getBulletinTitle());
            groupInfoEntity.setExtend(groupInfo.getExtend());
            groupInfoEntity.setGroupName(groupInfo.getGroupName());
            groupInfoEntity.setGroupType(groupInfo.getGroupType());
            groupInfoEntity.setMemberCount(groupInfo.getMemberCount());
            // The model's description is stored in the entity's summary column.
            // groupInfoWithEntity maps it back the same way, so the two mappings must change
            // together.
            groupInfoEntity.setSummary(groupInfo.getDesc());
        }

        return groupInfoEntity;
    }

    public void insertGroupInfoWithEntity(GroupInfo groupInfoEntity)
    {
        if (groupInfoEntity != null)
        {
            try
            {
                GroupInfoDao readGroupInfoDao = getOpenReadableDb().getGroupInfoDao();
                GroupInfoDao writeGroupInfoDao = getOpenWritableDb().getGroupInfoDao();

                // unique() returns null when no row has this conversation id and throws when more
                // than one does. A throw lands in the catch below, and nothing is written.
                GroupInfo queryGroupInfo =
                        readGroupInfoDao.queryBuilder()
                                .where(GroupInfoDao.Properties.ConversationID.eq(groupInfoEntity.getConversationID()))
                                .unique();
                if (queryGroupInfo != null) {

                    // Copying the stored primary key onto the new entity makes update() target the
                    // existing row. All of its columns are replaced by this entity's values,
                    // including fields left null, rather than a second row being added for the
                    // same group.
                    groupInfoEntity.setId(queryGroupInfo.getId());
                    writeGroupInfoDao.update(groupInfoEntity);
                } else {
                    writeGroupInfoDao.insert(groupInfoEntity);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /*
     * 插入多个群信息
     * */
  	public void insertGroupInfos(List<IMGroupInfo> groupInfos)
    {
        // Null or empty input is a no-op.
        if (groupInfos == null || groupInfos.size() == 0) {
            return;
        }
        int count = groupInfos.size();
        for (int i = 0; i < count; i++)
        {
            IMGroupInfo item = groupInfos.get(i);
            // Items that are null or lack a group id map to null and are skipped inside
            // insertGroupInfoWithEntity, so one bad item does not stop the rest of the list.
            GroupInfo groupInfo = insertionRecordForGroupInfo(item);
            insertGroupInfoWithEntity(groupInfo);

        }
    }

    /*
     * 插入群信息
     * */
  	public void insertGroupInfo(IMGroupInfo groupInfo)
    {
        // This repeats the guard in insertionRecordForGroupInfo so that no conversion is attempted
        // for unusable input.
        if (groupInfo == null || TextUtils.isEmpty(groupInfo.getGroupId())) {
            return;
        }

        GroupInfo groupInfoEntity = insertionRecordForGroupInfo(groupInfo);
        insertGroupInfoWithEntity(groupInfoEntity);

    }

    /**
     * 判断某个GroupInfo对象是否已在数据库中
     * @param groupInfo
     * @return
     */
  	public boolean containGroupInfo(IMGroupInfo groupInfo) {
        if (groupInfo != null) {
            // Presence is decided by a full read through recordForGroupId, so a database error
            // there also reports false.
            return recordForGroupId(groupInfo.getGroupId()) != null;
        }
        return false;
    }



    /*
     * 组合IMGroupInfo对象
     * */
    private IMGroupInfo groupInfoWithEntity(GroupInfo groupInfoEntity)
    {
        if (groupInfoEntity == null)
        {
            return null;
        }
        IMGroupInfo groupInfo = new IMGroupInfo();
        groupInfo.setGroupId(groupInfoEntity.getConversationID());
        groupInfo.setPortraitUri(groupInfoEntity.getGroupAvatar());
        groupInfo.setBulletin(groupInfoEntity.getBulletin());
        groupInfo.setBulletinTitle(groupInfoEntity.getBulletinTitle());
        groupInfo.setExtend(groupInfoEntity.getExtend());
        groupInfo.setGroupName(groupInfoEntity.getGroupName());
        groupInfo.setGroupType(groupInfoEntity.getGroupType());
        groupInfo.setMemberCount(groupInfoEntity.getMemberCount());
        groupInfo.setDesc(groupInfoEntity.getSummary());

        return groupInfo;
    }

    /**
     * 获取某个群的详细信息
     * @param groupId
     */
  	public IMGroupInfo recordForGroupId(String groupId)
    {
        IMGroupInfo groupInfo = null;

        if (!TextUtils.isEmpty(groupId)) {
            try {
            	GroupInfoDao readGroupInfoDao = getOpenReadableDb().getGroupInfoDao();

                // The lookup matches on conversation id, which holds the group id written by
                // insertionRecordForGroupInfo.
                GroupInfo groupInfoEntity = readGroupInfoDao.queryBuilder().where(GroupInfoDao.Properties.ConversationID.eq(groupId)).unique();
                if (groupInfoEntity != null) {
                	groupInfo = groupInfoWithEntity(groupInfoEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null covers an empty id, a missing row and a failed query alike, so callers cannot tell
        // these cases apart.
        return groupInfo;
    }

  	public GroupInfo getGroupInfoByGroupId(String groupId){
        // This is the same lookup as recordForGroupId but returns the raw entity. Any exception is
        // swallowed without printing and yields null.
        GroupInfo model = null;
        if (TextUtils.isEmpty(groupId)) {
            return model;
        }
        try {
            GroupInfoDao readDao  = getOpenReadableDb().getGroupInfoDao();
            model = (GroupInfo) readDao.queryBuilder().where(GroupInfoDao.Properties.ConversationID.eq(groupId)).unique();
        } catch (Exception e) {
        }
        return model;
    }

    /**
     * 获取某些群的详细信息列表
     * @param groupIds
     * @return
     */
   	public List<IMGroupInfo> recordForGroupIds(List<String> groupIds)
    {
        boolean isOK = true;
        List<IMGroupInfo> groupInfos = null;
        // Null input returns null, and an empty list returns an empty list.
        if (groupIds != null)
        {
            try
            {
                groupInfos = new ArrayList<IMGroupInfo>();

                int count = groupIds.size();

                for (int i = 0; i < count ; i++)
                {

                    String groupId = groupIds.get(i);

                    IMGroupInfo groupInfo = recordForGroupId(groupId);
                    // The result is all-or-nothing. For ids "g1", "g2", "g3" where "g2" has no
                    // row, "g1" is added, the loop stops at "g2", isOK turns false, and null is
                    // returned instead of a partial list.
                    if (groupInfo == null) {
                        isOK = false;
                        break;
                    } else {


                        groupInfos.add(groupInfo);

                    }

                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!isOK) {
            groupInfos = null;
        }

        return groupInfos;
    }



    /*获取数据库中保存的所有群信息列表*/
   	public List<IMGroupInfo> allGroupInfos()
    {
        List<IMGroupInfo> groupInfos = null;

        try
        {

            GroupInfoDao readGroupInfoDao = getOpenReadableDb().getGroupInfoDao();

            // Every row is read with no filter or ordering, so the result follows whatever order
            // the database returns.
            List<GroupInfo> groupInfoEntities = readGroupInfoDao.queryBuilder().list();

            if (groupInfoEntities != null) {

                groupInfos = new ArrayList<IMGroupInfo>();
                int len = groupInfoEntities.size();

                for (int i = 0; i < len; i++) {

                    GroupInfo groupInfoEntity = groupInfoEntities.get(i);
                    IMGroupInfo groupInfo = groupInfoWithEntity(groupInfoEntity);
                    if (groupInfos != null) {
                        groupInfos.add(groupInfo);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return groupInfos;
    }

    /**
     * 删除某个群的详细信息
     * @param groupId
     */

  	public void deleteInfoForGroupId(String groupId)
    {
        if (!TextUtils.isEmpty(groupId)){

            try {
                GroupInfoDao writeGroupInfoDao = getOpenWritableDb().getGroupInfoDao();
                QueryBuilder<GroupInfo> qb = writeGroupInfoDao.queryBuilder();
                // All rows for the group are deleted in one SQL statement, and entities already
                // loaded by the DAO are not detached from its identity scope.
                DeleteQuery<GroupInfo> bd = qb.where(GroupInfoDao.Properties.ConversationID.eq(groupId)).buildDelete();
                bd.executeDeleteWithoutDetachingEntities();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除所有群的详细信息
     */
   	public void deleteAllGroupInfos()
    {

        try {

            GroupInfoDao groupInfoDao = getOpenWritableDb().getGroupInfoDao();
            // Only group profile rows are removed; rows in the GroupMember table are not touched
            // here.
            groupInfoDao.deleteAll();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
