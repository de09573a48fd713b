/*
 * Gives group info and member lists to callers, reading from the local stores and refreshing them
 * through asynchronous POSTs that share one timeout. Each fetch parses the reply's JSON, replaces
 * the stored copy and answers SUCCESS with the parsed data; on an error code or a missing payload
 * it answers FAILED with whatever the store holds. The combined fetches chain callbacks: settings
 * fetch the group and then its members, and active members fetch all members and then read a
 * limited list back from the store. Mute, quit and nickname changes touch the stores only after
 * the server reports success.
 */
package ctrip.android.imlib.sdk.group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatGroupInfoDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupMember;

/**
 * Groups, through IMSDK.getService(IMGroupService.class). Reads come from the store; fetches ask
 * the service, store its answer and hand it back (the stored data, with FAILED, when it cannot
 * be asked). Changes are made on the service first, then here.
 */
public class IMGroupService {

    /**
     * The single timeout value handed to every request made through post.
     */
    private static final int TIMEOUT = 15000;

    public IMGroupInfo groupInfoById(String groupId) {
        return CTChatGroupInfoDbStore.instance().recordForGroupId(groupId);
    }

    public IMGroupMember groupMember(String groupId, String uid) {
        return CTChatGroupMemberDbStore.instance().getGrogupMember(groupId, uid);
    }

    /**
     * Every server call goes through here: the method name is turned into the service URL, and cb
     * gets the JSON reply or an error code.
     */
    private static void post(String method, Map<String, Object> params, IMResultCallBack<JSONObject> cb) {
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.soa(method), params, cb, TIMEOUT);
    }

    /**
     * Builds a fresh, mutable parameter map for each call, so callers can add their own keys
     * without affecting other requests.
     */
    private static Map<String, Object> group(String groupId) {
        Map<String, Object> p = new HashMap<>();
        p.put("groupId", groupId);
        return p;
    }

    /** group: {groupId, groupName, groupType, memberCount, avatar, desc, bulletin, bulletinTitle, extend} */
    public void fetchGroupInfo(final String groupId, final IMResultCallBack<IMGroupInfo> callBack) {
        post("getGroupInfo", group(groupId), new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                // A null reply, or one without a group object, counts as a failure even when the
                // error code is SUCCESS.
                JSONObject g = result == null ? null : result.optJSONObject("group");
                if (errorCode != ErrorCode.SUCCESS || g == null) {
                    // The fallback is the stored record, which may be null when the group was
                    // never fetched.
                    callBack.onResult(ErrorCode.FAILED, groupInfoById(groupId), exception);
                    return;
                }
                IMGroupInfo info = new IMGroupInfo();
                info.setGroupId(groupId);
                info.setGroupName(g.optString("groupName"));
                info.setGroupType(g.optString("groupType"));
                // optInt gives 0 and optString gives an empty string for a missing key, so absent
                // fields arrive here as 0 or empty, not null.
                info.setMemberCount(g.optInt("memberCount"));
                info.setPortraitUri(g.optString("avatar"));
                info.setDesc(g.optString("desc"));
                info.setBulletin(g.optString("bulletin"));
                info.setBulletinTitle(g.optString("bulletinTitle"));
                info.setExtend(g.optString("extend"));
                // The record is stored before the callback runs, so a read by the caller inside
                // the callback already sees it.
                CTChatGroupInfoDbStore.instance().insertGroupInfo(info);
                callBack.onResult(ErrorCode.SUCCESS, info, null);
            }
        });
    }

    /** The group and, stored alongside, its first members. */
    public void fetchGroupSettingInfos(final String groupId, int memberLimit, final IMResultCallBack<IMGroupInfo> callBack) {
        fetchGroupInfo(groupId, new IMResultCallBack<IMGroupInfo>() {
            @Override
            public void onResult(final ErrorCode errorCode, final IMGroupInfo info, final Exception exception) {
                // Members are fetched whatever the group fetch returned, so they are stored even
                // when the group info failed.
                fetchGroupExistedMembers(groupId, new IMResultCallBack<ArrayList<IMGroupMember>>() {
                    @Override
                    public void onResult(ErrorCode code, ArrayList<IMGroupMember> members, Exception e) {
                        // The result follows the group fetch: its code and info are passed on, and
                        // the member fetch supplies the exception only when the group fetch
                        // succeeded. For example, group SUCCESS and members FAILED gives SUCCESS
                        // with the members' exception.
                        callBack.onResult(errorCode, info, errorCode != ErrorCode.SUCCESS ? exception : e);
                    }
                });
            }
        });
    }

    /** members: [{userId, userName, nick, avatar, joinTime, role, weight, kickState}]; all of them, stored. */
    public void fetchGroupExistedMembers(final String groupId, final IMResultCallBack<ArrayList<IMGroupMember>> callBack) {
        post("getGroupMembers", group(groupId), new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                // As for group info, a null reply or one without a members array is treated as a
                // failure.
                JSONArray arr = result == null ? null : result.optJSONArray("members");
                if (errorCode != ErrorCode.SUCCESS || arr == null) {
                    List<IMGroupMember> local = CTChatGroupMemberDbStore.instance().allMembersForGroupId(groupId);
                    // A copy of the stored list, or null when the store gives none.
                    callBack.onResult(ErrorCode.FAILED, local == null ? null : new ArrayList<>(local), exception);
                    return;
                }
                ArrayList<IMGroupMember> members = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.optJSONObject(i);
                    IMGroupMember m = new IMGroupMember();
                    m.setGroupId(groupId);
                    m.setUserId(o.optString("userId"));
                    m.setUserName(o.optString("userName"));
                    m.setNick(o.optString("nick"));
                    m.setPortraitUrl(o.optString("avatar"));
                    m.setUserJoinTime(o.optString("joinTime"));
                    m.setUserRole(o.optInt("role"));
                    m.setUserWeight(o.optInt("weight"));
                    // A member without kickState defaults to 1 rather than 0.
                    m.setKickState(o.optInt("kickState", 1));
                    members.add(m);
                }
                // Old members are deleted before the new list is inserted, so members missing from
                // the server's list also leave the store.
                CTChatGroupMemberDbStore.instance().deleteInfoForGroupId(groupId);
                CTChatGroupMemberDbStore.instance().insertGroupMembers(members);
                callBack.onResult(ErrorCode.SUCCESS, members, null);
            }
        });
    }

    /** The members in the group (not kicked), most weighty first, at most limit. */
    public void fetchGroupActiveMembers(final String groupId, final int limit, final IMResultCallBack<ArrayList<IMGroupMember>> callBack) {
        fetchGroupExistedMembers(groupId, new IMResultCallBack<ArrayList<IMGroupMember>>() {
            @Override
            public void onResult(ErrorCode errorCode, ArrayList<IMGroupMember> all, Exception exception) {
                // The answer is always read back from the store, filtered and limited there, so
                // after a failed fetch it holds the previously stored members; the fetch's error
                // code is passed through unchanged.
                List<IMGroupMember> active = CTChatGroupMemberDbStore.instance().activityMembersForGroupId(groupId, limit);
                callBack.onResult(errorCode, active == null ? null : new ArrayList<>(active), exception);
            }
        });
    }

    public void muteGroup(final String groupId, final boolean mute, final IMResultCallBack callBack) {
        Map<String, Object> p = group(groupId);
        p.put("mute", mute);
        post("muteGroup", p, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS) {
                    // Only the local conversation's block flag follows the mute setting, and only
                    // after the server agreed.
                    CTChatConversationDbStore.instance().updateBlockForConversationId(groupId, mute);
                }
                callBack.onResult(errorCode, null, exception);
            }
        });
    }

    public void quitGroup(final String groupId, final IMResultCallBack callBack) {
        post("quitGroup", group(groupId), new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS) {
                    // Removes only the current account's membership row, then the group's
                    // conversation.
                    CTChatGroupMemberDbStore.instance().deleteMemberForGroupId(groupId, IMLoginManager.instance().currentAccount());
                    CTChatConversationDbStore.instance().deleteConversation(groupId);
                }
                callBack.onResult(errorCode, null, exception);
            }
        });
    }

    public void updateMyNickNameInGroup(final String uid, final String nickName, final String groupId, final IMResultCallBack callBack) {
        Map<String, Object> p = group(groupId);
        p.put("uid", uid);
        p.put("nick", nickName);
        post("updateGroupNick", p, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS) {
                    // Only a member already in the store gets the new nickname; a member not
                    // stored yet stays unstored.
                    IMGroupMember m = groupMember(groupId, uid);
                    if (m != null) {
                        m.setNick(nickName);
                        CTChatGroupMemberDbStore.instance().insertGroupMember(m);
                    }
                }
                callBack.onResult(errorCode, null, exception);
            }
        });
    }
}
