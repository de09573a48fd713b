/*
 * Loads group members and decides whether a group notice should be shown. loadGroupMembers asks
 * the group service for up to 1000 active members, then reads members from the local member store
 * whatever the outcome and posts a LoadGroupMemberEvent on the UI thread with a success flag. The
 * notice methods share two preference keys per group, groupId+"_NOTICE" for the text and
 * groupId+"_NOTICE_CLOSE_STATUS" for the closed flag; saveGroupNotice writes both, and
 * needShowGroupNotice compares an incoming notice with the stored text.
 */
package ctrip.android.imkit.manager;

import android.text.TextUtils;

import ctrip.android.imkit.viewmodel.events.LoadGroupMemberEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupManager extends BaseContextUtil {
    private static ChatGroupManager instance;

    public static ChatGroupManager instance() {
        if (instance == null) {
            instance = new ChatGroupManager();
        }
        return instance;
    }


    /***
     *  获取群组成员------服务器请求
     */
    public void loadGroupMembers(final String groupId) {
        IMSDK.getService(IMGroupService.class).fetchGroupActiveMembers(groupId, 1000, new IMResultCallBack<ArrayList<IMGroupMember>>() {
            @Override
            public void onResult(ErrorCode errorCode, ArrayList<IMGroupMember> groupMembers, Exception e) {

                // The list from the server callback is not used; members are re-read from the
                // database, so on failure the event carries whatever was stored before.
                List<IMGroupMember> members = CTChatGroupMemberDbStore.instance().activityMembersForGroupId(groupId, 1000);
                if(errorCode == ErrorCode.SUCCESS){
                    // 发出加载群成员结束的通知,成员数据重新选取
                    EventBusManager.postOnUiThread(new LoadGroupMemberEvent(true,members));
                }else {
                    // 失败后仍读取数据库数据展示用户成员
                    EventBusManager.postOnUiThread(new LoadGroupMemberEvent(false,  members));

                }
            }
        });
    }

    /**
     *  保存服务器通知的群公告
     * @param closeStatus 群公告是否已关闭
     */
    public void saveGroupNotice(String groupId,String notice,boolean closeStatus){
        //  无群ID或公告不保存
        if(TextUtils.isEmpty(groupId) || TextUtils.isEmpty(notice)){
            return;
        }
        // Saving with closeStatus true makes needShowGroupNotice return false for this same text
        // until a different notice arrives.
        SharedPreferencesUtil.putCPString(groupId+"_NOTICE",notice);
        SharedPreferencesUtil.putCPBoolean(groupId+"_NOTICE_CLOSE_STATUS",closeStatus);
    }


    /**
     *  判断是否需要显示群公告，规则如下：
     *  1.群公告与存取群公告不同，需要重新加载，
     *  2.群公告与存取群公告相同，需要根据存取开关判断
     */
    public boolean needShowGroupNotice(String groupId,String notice){
        // A group with no stored notice reads as "", so an incoming "" counts as unchanged. With
        // "A" stored and closed, "A" returns false, while "B" stores B, clears the flag and
        // returns true.
        String oldNotice = SharedPreferencesUtil.getCPString(groupId+"_NOTICE","");
        // 公告变化重新显示
        if(!TextUtils.equals(oldNotice,notice)){//关注上一次的公告和这一次的公告
            // A changed notice is saved and shown, and the closed flag is cleared. A later
            // call with the same text then follows the flag set for this notice.
            SharedPreferencesUtil.putCPString(groupId+"_NOTICE",notice);
            SharedPreferencesUtil.putCPBoolean(groupId+"_NOTICE_CLOSE_STATUS",false);
            return true;
        }else{//在关注开关上
            // With no stored flag the default false means the notice is shown.
            return  !SharedPreferencesUtil.getCPBoolean(groupId+"_NOTICE_CLOSE_STATUS",false);
        }
    }
}
