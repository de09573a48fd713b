/*
 * Stores group membership rows in a greenDAO GroupMember table, identified by the pair of
 * conversation id and user id, and converts between the IMGroupMember model and the GroupMember
 * entity. An insert builds an entity, passes the user id through StringUtil.toLowerCase, upserts
 * by that pair, and then hands the member's contact info to IMContactInfoDbStore. Reads filter by
 * group, role, kick state or user, and most are ordered by user weight from highest to lowest.
 * Each row is rebuilt with contact info loaded from IMContactInfoDbStore, or built from the
 * member's own name and avatar when none is stored. Database failures are printed and returned as
 * null, zero or a no-op.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.db.dao.GroupMemberDao;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.entity.GroupMember;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class CTChatGroupMemberDbStore extends CTChatDbStoreTool {

    /**
     * Lazily created shared instance, guarded by the volatile field and the double-checked locking
     * in instance().
     */
    private static volatile CTChatGroupMemberDbStore groupMemberDbStore = null;


    public static CTChatGroupMemberDbStore instance() {
        if (groupMemberDbStore == null) {
            synchronized (CTChatGroupMemberDbStore.class) {
                if (groupMemberDbStore == null) {
                    groupMemberDbStore = new CTChatGroupMemberDbStore();
                }
            }
        }

        return groupMemberDbStore;
    }

    /*
     * 组合获取插入GroupMember的记录
     * */
    private GroupMember insertionRecordForGroupMember(IMGroupMember groupMember)
    {
        GroupMember groupMemberEntity = null;
        // Both ids are required because together they identify a member row. If either is missing
        // the result is null, which insertGroupMemberWithEntity skips.
        if (groupMember != null && !TextUtils.isEmpty(groupMember.getGroupId()) && !TextUtils.isEmpty(groupMember.getUserId()))
        {
        	
        	// The same StringUtil.toLowerCase call is used by the upsert, getGrogupMember and
        	// deleteMemberForGroupId, so stored ids and lookup ids go through one conversion.
        	String userID        = StringUtil.toLowerCase(groupMember.getUserId() );
        	
        	groupMemberEntity = new GroupMember();
            groupMemberEntity.setConversationID(groupMember.getGroupId());
            groupMemberEntity.setExtend(groupMember.getExtend());
            groupMemberEntity.setChatBg(groupMember.getChatBackGround());
            groupMemberEntity.setIsShowName(groupMember.getShowMemberName());
            groupMemberEntity.setIsTop(groupMember.getIsTop());
            groupMemberEntity.setKickState(groupMember.getKickState());
            groupMemberEntity.setNickName(groupMember.getNick());
            groupMemberEntity.setShield(groupMember.getMsgBlock());
            groupMemberEntity.setUserAvatar(groupMember.getPortraitUrl());
            groupMemberEntity.setUserId(userID);// 统一全部用小写用户名
            groupMemberEntity.setUserJoinTime(groupMember.getUserJoinTime());
            groupMemberEntity.setUserRole(groupMember.getUserRole());
            groupMemberEntity.setUserWeight(groupMember.getUserWeight());
            groupMemberEntity.setUserName(groupMember.getUserName());
            // The contact info travels on the entity so that insertGroupMemberWithEntity can pass
            // it to IMContactInfoDbStore after the row is written.
            groupMemberEntity.setContactInfo(groupMember.getContactInfo());


        }

        return groupMemberEntity;
    }

    public void insertGroupMemberWithEntity(GroupMember groupMember)
    {
        if (groupMember != null)
        {
            
            // The contact info is read before the try so the finally block still has it if the
            // database work throws.
            ContactInfo contactInfo = groupMember.getContactInfo();
            try {
            	
            	// The id is converted again because entities can reach this public method
            	// directly, not only through insertionRecordForGroupMember.
            	String userID = StringUtil.toLowerCase(groupMember.getUserId());

                GroupMemberDao readGroupMemberDao = getOpenReadableDb().getGroupMemberDao();
                GroupMemberDao writeGroupMemberDao =getOpenWritableDb().getGroupMemberDao();

                // Matching on both conversation id and user id gives one user a separate row in
                // each group. If more than one row matches, unique() throws and nothing is
                // written.
                GroupMember queryGroupMember =
                        readGroupMemberDao.queryBuilder()
                                .where(GroupMemberDao.Properties.ConversationID.eq(groupMember.getConversationID()),
                                        GroupMemberDao.Properties.UserId.eq(userID))
                                .unique();

                if (queryGroupMember != null) {
                    // Reusing the stored primary key makes update() overwrite that member row
                    // instead of adding a duplicate.
                    groupMember.setId(queryGroupMember.getId());
                    writeGroupMemberDao.update(groupMember);
                } else {
                    writeGroupMemberDao.insert(groupMember);
                }


            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally{
                // This runs whether the upsert succeeded, failed or threw, so for any non-null
                // entity the contact info is handed on in every case.
                IMContactInfoDbStore.instance().insertContactInfo(contactInfo);
            }
        }
    }

    /*
     * 插入群成员
     * */
   	public void insertGroupMembers(List<IMGroupMember> groupMembers)
    {

        if (groupMembers == null || groupMembers.size() == 0) {
            return;
        }
        int count = groupMembers.size();
        for (int i = 0; i < count; i++)
        {
            IMGroupMember groupMember = groupMembers.get(i);
            // Invalid items become null and are skipped by insertGroupMemberWithEntity, so the
            // rest of the list is still stored.
            GroupMember groupMemberEntity = insertionRecordForGroupMember(groupMember);

            insertGroupMemberWithEntity(groupMemberEntity);
        }
    }

    /*
     * 插入群成员
     * */
   	public void insertGroupMember(IMGroupMember groupMember)
    {

        // Only the group id is checked here. An empty user id is caught by
        // insertionRecordForGroupMember, which returns null.
        if (groupMember == null || TextUtils.isEmpty(groupMember.getGroupId())) {
            return;
        }


        GroupMember groupMemberEntity = insertionRecordForGroupMember(groupMember);
        insertGroupMemberWithEntity(groupMemberEntity);
    }

    /*
     * 组合IMGroupMember对象
     * */
    private IMGroupMember groupMemberWithEntity(GroupMember groupMemberEntity)
    {
        if (groupMemberEntity == null)
        {
            return null;
        }
        IMGroupMember groupMember = new IMGroupMember();
        groupMember.setGroupId(groupMemberEntity.getConversationID());
        groupMember.setExtend(groupMemberEntity.getExtend());
        groupMember.setChatBackGround(groupMemberEntity.getChatBg());
        groupMember.setShowMemberName(groupMemberEntity.getIsShowName());
        groupMember.setIsTop(groupMemberEntity.getIsTop());
        groupMember.setKickState(groupMemberEntity.getKickState());
        groupMember.setNick(groupMemberEntity.getNickName());
        groupMember.setMsgBlock(groupMemberEntity.getShield());
        groupMember.setPortraitUrl(groupMemberEntity.getUserAvatar());
        // The user id comes back as it was stored, after the conversion applied on insert.
        groupMember.setUserId(groupMemberEntity.getUserId());
        groupMember.setUserJoinTime(groupMemberEntity.getUserJoinTime());
        groupMember.setUserRole(groupMemberEntity.getUserRole());
        groupMember.setUserWeight(groupMemberEntity.getUserWeight());

        groupMember.setUserName(groupMemberEntity.getUserName());

	        // Each converted member costs one contact lookup, so a list of N members issues N
	        // extra contact queries.
	        ContactInfo info = IMContactInfoDbStore.instance().contactInfoForId(groupMember.getUserId());
	        // When no contact is stored, a minimal ContactInfo is built from the member's user id,
	        // user name and portrait. Every member returned from here therefore has a non-null
	        // contact.
	        if(info==null){
	        	info = new ContactInfo();
	        	info.setContactId(groupMember.getUserId());
	        	info.setNickName(groupMember.getUserName());
	        	info.setAvatar(groupMember.getPortraitUrl());
	        }
        groupMember.setContactInfo(info);

        return groupMember;
    }

    /**
     * 获取某个群的所有成员
     * @param groupId
     */
  	public List<IMGroupMember> allMembersForGroupId(String groupId)
    {
        List<IMGroupMember> groupMembers = null;
        if (TextUtils.isEmpty(groupId)) {
            return groupMembers;
        }

        try {


            GroupMemberDao readGroupMemberDao = getOpenReadableDb().getGroupMemberDao();

            // Members come back with the highest user weight first. An empty id returns null
            // before any query runs.
            List<GroupMember> groupMemberEntities = readGroupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupId)).orderDesc(GroupMemberDao.Properties.UserWeight).list();

            groupMembers = assembleIMGroupMemberList(groupMemberEntities);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return groupMembers;
    }
    
    /**
     * 获取某个群的活跃成员
     * @param groupId
     * @param limit 大于0时限制返回条数
     */
  	public List<IMGroupMember> activityMembersForGroupId(String groupId, int limit)
    {
        List<IMGroupMember> groupMembers = null;
        if (TextUtils.isEmpty(groupId)) {
            return groupMembers;
        }

        try {
        	 
        	GroupMemberDao readGroupMemberDao = getOpenReadableDb().getGroupMemberDao();
        	
        	List<GroupMember> groupMemberEntities = null; 

        	// A limit of 0 or less means no limit. For example, limit -1 returns every matching
        	// row and limit 5 returns at most five.
        	if (limit > 0) {
        		// Only rows whose kick state equals 1 are returned, in both branches.
        		groupMemberEntities = readGroupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupId), GroupMemberDao.Properties.KickState.eq(1)).orderDesc(GroupMemberDao.Properties.UserWeight).limit(limit).list();
        	}else {
        		groupMemberEntities = readGroupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupId), GroupMemberDao.Properties.KickState.eq(1)).orderDesc(GroupMemberDao.Properties.UserWeight).list();
			}
        	
            groupMembers = assembleIMGroupMemberList(groupMemberEntities);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return groupMembers;
    }

    /**
     * 获取所有的群成员
     */
   	public List<IMGroupMember> allGroupMembers()
    {
        List<IMGroupMember> groupMembers = null;
        try {

            GroupMemberDao readGroupMemberDao = getOpenReadableDb().getGroupMemberDao();

            // Members of every group come back in one list ordered only by weight, so rows from
            // different groups are interleaved.
            List<GroupMember> groupMemberEntities = readGroupMemberDao.queryBuilder().orderDesc(GroupMemberDao.Properties.UserWeight).list();

            groupMembers = assembleIMGroupMemberList(groupMemberEntities);

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return groupMembers;
    }

    /*
     * 将GroupMember列表转换为IMGroupMember列表
     * */
    private List<IMGroupMember> assembleIMGroupMemberList(List<GroupMember> groupMemberEntityList)
    {
        // Null input gives null. Otherwise null entries are skipped and the rest are converted in
        // order, keeping the query's ordering.
        List<IMGroupMember> groupMembers = null;
        if (groupMemberEntityList != null)
        {
            groupMembers = new ArrayList<IMGroupMember>();
            int count = groupMemberEntityList.size();
            for (int i = 0; i < count; i++)
            {
            	GroupMember groupMemberEntity = groupMemberEntityList.get(i);
                if (groupMemberEntity == null) {
                    continue;
                }
                IMGroupMember groupMember = groupMemberWithEntity(groupMemberEntity);
                if (groupMembers != null) {
                    groupMembers.add(groupMember);
                }
            }
        }
        return groupMembers;
    }

    /**
     * 获取某个群的某个成员
     * @param groupId
     * @param uid
     */
  	public IMGroupMember getGrogupMember(String groupId, String uid)
    {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(uid)) {
            return null;
        }
        IMGroupMember groupMember = null;
        try {
        	
        	// The id goes through the same StringUtil.toLowerCase call used when the row was
        	// written, so the query compares ids converted the same way.
        	String userID = StringUtil.toLowerCase(uid);
            GroupMemberDao readGroupMemberDao = getOpenReadableDb().getGroupMemberDao();

            GroupMember groupMemberEntite = readGroupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupId), GroupMemberDao.Properties.UserId.eq(userID)).unique();
            if (groupMemberEntite != null) {
                groupMember = groupMemberWithEntity(groupMemberEntite);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return groupMember;
    }


    /**
     * 获取某个群角色为role的成员,某个角色只能捎一个人
     * @param groupId
     * @param role
     */
  	public IMGroupMember getGrogupMemberForRole(String groupId, int role)
    {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        IMGroupMember groupMember = null;
        try {
            GroupMemberDao readGroupMemberDao = getOpenReadableDb().getGroupMemberDao();

            // At most one member per role is expected in a group. If two rows share the role,
            // unique() throws, the exception is printed, and null is returned.
            GroupMember groupMemberEntitie = readGroupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupId), GroupMemberDao.Properties.UserRole.eq(role)).unique();
            if (groupMemberEntitie != null) {
                groupMember = groupMemberWithEntity(groupMemberEntitie);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return groupMember;

    }

    /*
     * 获取某个群的成员个数
     * */
   	public long memberCountForGroupId(String groupId)
    {
        // The result is 0 both when the group has no members and when the query fails. Unlike the
        // other readers, groupId is not checked for emptiness first.
        long count = 0;

        try {

            GroupMemberDao readGroupMemberDao = getOpenReadableDb().getGroupMemberDao();
            count=readGroupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupId)).count();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
    
    
    /**
     * 获取某个群的前几个成员
     * @param groupId
     * @param limit
     */
  	public List<IMGroupMember> memberForGroupIdAndLimit(String groupId, int limit)
    {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        List<IMGroupMember> groupMembers = null;
        try {
            GroupMemberDao readGroupMemberDao = getOpenReadableDb().getGroupMemberDao();

            // No ordering is applied, so which members fill the limit is left to the database,
            // unlike the weight-ordered readers. The limit is passed through as given.
            List<GroupMember> groupMemberEntites = readGroupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupId)).limit(limit).list();
            if (groupMemberEntites != null) {
                groupMembers = new ArrayList<IMGroupMember>();
                int count = groupMemberEntites.size();
                for (int i = 0; i < count; i++)
                {
                    GroupMember groupMemberEntity = groupMemberEntites.get(i);

                    // Null rows are skipped, so the list can be shorter than the number of rows
                    // fetched.
                    if (groupMemberEntity != null) {
                        groupMembers.add(groupMemberWithEntity(groupMemberEntity));
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return groupMembers;

    }
    
    
    
    /**
     * 删除某个群的所有成员
     * @param groupId
     */


  	public void deleteInfoForGroupId(String groupId)
    {
        if (!TextUtils.isEmpty(groupId)){

            try {
                GroupMemberDao writeGroupMemberDao = getOpenWritableDb().getGroupMemberDao();

                QueryBuilder<GroupMember> qb = writeGroupMemberDao.queryBuilder();
                // All member rows of the group are deleted in one SQL statement, and entities
                // already loaded by the DAO are not detached from its identity scope.
                DeleteQuery<GroupMember> bd = qb.where(GroupMemberDao.Properties.ConversationID.eq(groupId)).buildDelete();
                bd.executeDeleteWithoutDetachingEntities();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除所有群的相关成员信息
     */
   	public void deleteAllGroupMembers()
    {
      try {

				GroupMemberDao groupMemberDao = getOpenWritableDb()
						.getGroupMemberDao();
				// This clears the members of every group at once; group profile rows are left
				// alone.
				groupMemberDao.deleteAll();

			} catch (Exception e) {
				e.printStackTrace();
			}

    }



    /**
     * 删除群组中的一个用户
     * @param groupId
     * @param userId
     */
  	public void deleteMemberForGroupId(String groupId,String userId) {
    	if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(userId)){

    		try {
    			
    			// The id is converted the same way as on insert so the delete matches the stored
    			// id.
    			String userID               = StringUtil.toLowerCase(userId);
    			
                GroupMemberDao writeGroupMemberDao = getOpenWritableDb().getGroupMemberDao();
                QueryBuilder<GroupMember> qb = writeGroupMemberDao.queryBuilder();
                DeleteQuery<GroupMember> bd = qb.where(GroupMemberDao.Properties.ConversationID.eq(groupId), GroupMemberDao.Properties.UserId.eq(userID)).buildDelete();
                bd.executeDeleteWithoutDetachingEntities();
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
		
	}
}
