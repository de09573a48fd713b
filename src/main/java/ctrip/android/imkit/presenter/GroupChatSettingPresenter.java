/*
 * Drives the settings page of a group chat. setGroupId must be called before anything else,
 * because every SDK and store lookup here uses groupId. loadGroupInfo first renders from locally
 * stored data, then asks the SDK for fresh group settings and renders again on success;
 * initGroupInfo rebuilds the shared model field, initDisPlayMembers attaches the member list to
 * it, and refreshView pushes it to the view. Mute and pin changes follow the same flow as the
 * one-to-one presenter, with the group flag set on the mute event. exitGroup refuses the group
 * owner and, for everyone else, confirms with a dialog before quitting and posting
 * DeleteConversationEvent.
 */
package ctrip.android.imkit.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.GroupChatSettingContract;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.fragment.GroupChatSettingFragment;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.viewmodel.GroupChatSettingModel;
import ctrip.android.imkit.viewmodel.events.DeleteConversationEvent;
import ctrip.android.imkit.viewmodel.events.DisturbSettingEvent;
import ctrip.android.imkit.viewmodel.events.TopConversationEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.NetworkUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.XmppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：群聊天设置页Presenter层
 */
public class GroupChatSettingPresenter extends BasePresenter<GroupChatSettingContract.View> implements GroupChatSettingContract.Presenter {
    /**
     * A new model is created on every initGroupInfo call. Inside the fetch callback it is rebuilt
     * on the callback's thread and read on the UI thread.
     */
    private GroupChatSettingModel model;
    @NonNull
    private String groupId = null;

    public GroupChatSettingPresenter(GroupChatSettingContract.View view) {
        super(view);
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    @NonNull
    public String getGroupId() {
        return groupId;
    }

    @Override
    public void messageBlockChanged(final View view, final boolean isBlocked) {
        // When offline, nothing is sent: a toast is shown, the switch is reverted and the view's
        // tag is cleared.
        if (NetworkUtil.isNetworkAvailable(view.getContext().getApplicationContext())) {
            // The loading dialog stays up until the callback's UI runnable closes it.
            mView.refreshDialog(true);
            IMSDK.getService(IMGroupService.class).muteGroup(groupId, isBlocked, new IMResultCallBack() {
                @Override
                public void onResult(final IMResultCallBack.ErrorCode errorCode, Object result, Exception e) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the switch returns to the opposite of the requested
                            // state, and the toast names whether adding or removing failed.
                            if (IMResultCallBack.ErrorCode.SUCCESS != errorCode) {
                                mView.setBlockChecked(!isBlocked);
                                Toast.makeText(view.getContext().getApplicationContext(), isBlocked ? R.string.add_black_fail : R.string.rm_black_fail, Toast.LENGTH_SHORT).show();

                            } else {
                                mView.setBlockChecked(isBlocked);
                            }
                            // The clicked view's tag is cleared to false on every outcome.
                            view.setTag(false);
                            // Posted whatever the outcome, with the resulting value; true marks a
                            // group.
                            EventBusManager.postOnUiThread(new DisturbSettingEvent(IMResultCallBack.ErrorCode.SUCCESS == errorCode ? isBlocked : !isBlocked, groupId, true));
                            // The dialog is closed last, after the switch and the event have been
                            // updated.
                            mView.refreshDialog(false);
                        }
                    });
                }
            });
        } else {
            Toast.makeText(view.getContext().getApplicationContext(), R.string.please_check_network, Toast.LENGTH_LONG).show();
            // Equivalent to !isBlocked: the switch is put back to its previous state.
            mView.setBlockChecked(isBlocked ? false : true);
            view.setTag(false);
        }
    }

    @Override
    public void topBlockChanged(View view, boolean isTop) {
        // Null clears the stored top time; pinning stores the current epoch milliseconds as a
        // string.
        String topTime = null;
        if (isTop) {
            topTime = String.valueOf(System.currentTimeMillis());
            Constants.addTopConversationID(groupId);
        } else {
            Constants.removeTopConversationID(groupId);
        }
        // Only the local store and the Constants list change; no server call is made for pinning.
        CTChatConversationDbStore.instance().updateTopTimeForConversationId(groupId, topTime);
        EventBusManager.postOnUiThread(new TopConversationEvent(groupId, isTop));
    }

    @Override
    public void loadGroupInfo() {
        initGroupInfo();
        // The value 20 is also passed to the later fetchGroupSettingInfos call.
        List<IMGroupMember> ctChatGroupMembers = CTChatGroupMemberDbStore.instance().activityMembersForGroupId(groupId, 20);
        initDisPlayMembers(ctChatGroupMembers);
        // The first render uses local data, so the page is filled before the network fetch
        // returns.
        refreshView();
        // 主动检查群设置信息
        IMSDK.getService(IMGroupService.class).fetchGroupSettingInfos(groupId, 20, new IMResultCallBack<IMGroupInfo>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, IMGroupInfo ctChatGroupInfo, Exception e) {
                // On failure or a null result, nothing changes and the first render stays on
                // screen.
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && ctChatGroupInfo != null) {
                    // The model and the member list are rebuilt on the callback's thread; only
                    // refreshView is moved to the UI thread.
                    initGroupInfo();
                    List<IMGroupMember> ctChatGroupMembers = CTChatGroupMemberDbStore.instance().activityMembersForGroupId(groupId, 20);
                    initDisPlayMembers(ctChatGroupMembers);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshView();
                        }
                    });
                }
            }
        });

    }

    /**
     * When group info is missing, the name and description default to "" and the member count to
     * 0. Block and pin state come from the conversation record, as in the one-to-one page.
     */
    private void initGroupInfo() {
        IMGroupInfo groupInfo = IMSDK.getService(IMGroupService.class).groupInfoById(groupId);
        String userId = ChatUserManager.getLoginUid();
        // The login user's nickname within this group is read here and stored in the model.
        String userGroupNickName = XmppUtil.getNickNameUserGroupNoUid(BaseContextUtil.getApplicationContext(), userId, groupId);
        IMConversation conversationInfo = IMSDK.getService(IMConversationService.class).converstaionInfo(groupId, false);
        boolean isBlock = conversationInfo == null ? false : conversationInfo.getIsBlock();
        model = new GroupChatSettingModel(userId, null, groupId, groupInfo == null ? "" : groupInfo.getGroupName(), groupInfo == null ? "" : groupInfo.getDesc(), userGroupNickName, isBlock, groupInfo == null ? 0 : groupInfo.getMemberCount());
        boolean isTop = conversationInfo == null ? false : !TextUtils.isEmpty(conversationInfo.getTopAtTime());
        model.setTop(isTop);
    }

    /**
     * If the converted list is null (null or empty input), the fresh model keeps no member list.
     */
    private void initDisPlayMembers(List<IMGroupMember> ctChatGroupMembers) {
        List<ChatSettingViewModel> chatGroupMemberModels = groupMember2ViewModel(ctChatGroupMembers);
        if (chatGroupMemberModels != null && model != null) {
            model.setGroupMembers(chatGroupMemberModels);
        }
    }

    /**
     * Both view calls receive the same model object.
     */
    private void refreshView() {
        mView.showGroupInfo(model);
        mView.showGroupMembers(model);
    }

    @Override
    public String getEncryptUid(String uid) {
        return StringUtil.encryptUID(uid);
    }

    @Override
    public void exitGroup(View view) {
        final Context context = view.getContext().getApplicationContext();
        // A group owner may not leave, so only a toast is shown and no dialog opens.
        if (isGroupDirector()) {
            Toast.makeText(context, R.string.group_member_director_can_not_quit, Toast.LENGTH_LONG).show();
        } else {
            // The cast requires mView to be a GroupChatSettingFragment; any other view type would
            // throw here.
            AlertDialog.Builder builder = new AlertDialog.Builder(((GroupChatSettingFragment) mView).getActivity());
            builder.setMessage(context.getResources().getString(R.string.delete_and_exit).toString());
            builder.setNegativeButton(context.getResources().getString(R.string.imkit_cancel).toString(), null);
            builder.setPositiveButton(context.getResources().getString(R.string.imkit_ok).toString(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The quit request is sent only after the positive button is pressed.
                    IMSDK.getService(IMGroupService.class).quitGroup(groupId, new IMResultCallBack() {
                        @Override
                        public void onResult(final IMResultCallBack.ErrorCode errorCode, Object o, Exception e) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                                        DeleteConversationEvent event = new DeleteConversationEvent(groupId);
                                        // The page is closed first, and then the event is posted
                                        // so that listeners can drop the conversation.
                                        mView.back();
                                        EventBusManager.post(event);
                                    } else {
                                        // On failure the page stays open and shows a short toast.
                                        Toast.makeText(context, R.string.exit_group_fail, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                }
            }).show();
        }
    }

    @Override
    public void jumpChangeNickPage(View view, String nickName, String userId) {
        mView.jumpChangeNickPage(nickName, userId);
    }

    @Override
    public void memberAvatarClick(ChatSettingViewModel userModel) {
        mView.memberAvatarClick(userModel);
    }

    @Override
    public void back(View view) {
        mView.back();
    }

    /**
     * Only members whose kick state equals 1 are kept. Role 1 or 2 sets the leader flag, and only
     * role 1 sets the constructor flag. For example, a member with role 2 gets leader true but
     * false for the constructor flag.
     */
    private List<ChatSettingViewModel> groupMember2ViewModel(List<IMGroupMember> ctChatGroupMembers) {
        List<ChatSettingViewModel> result = null;
        if (ctChatGroupMembers != null && ctChatGroupMembers.size() > 0) {
            result = new ArrayList<>();
            String currentUid = IMSDK.getService(IMLoginService.class).currentAccount();
            for (IMGroupMember temp : ctChatGroupMembers) {
                if (temp != null && temp.getKickState() == 1) {
                    ChatSettingViewModel model = new ChatSettingViewModel(temp.getUserId(), temp.getPortraitUrl(), temp.getDisPlayPersonName(), temp.getUserRole() == 1, 0);
                    // For the logged-in account, matched without regard to case, the avatar from
                    // the current login info replaces the stored portrait.
                    if (StringUtil.equalsIgnoreCase(temp.getUserId(), currentUid)) {
                        IMLoginInfo imLoginInfo = IMSDK.getService(IMLoginService.class).currentLoginInfo();
                        model.setUserAvatar(imLoginInfo.getAvatar());
                    }
                    model.setLeader(temp.getUserRole() == 1 || temp.getUserRole() == 2);
                    model.setUserRole(temp.getUserRole());
                    result.add(model);
                }
            }
        }
        // Returns null for null or empty input, but an empty list when every member is filtered
        // out.
        return result;
    }

    /**
     * 是否为群主
     */
    private boolean isGroupDirector() {
        // Owner only when a member record exists and its role is 1; a missing record counts as not
        // owner, so the exit dialog is offered.
        IMGroupMember ctChatGroupMember = IMSDK.getService(IMGroupService.class).groupMember(groupId, ChatUserManager.getLoginUid());
        return (ctChatGroupMember == null || ctChatGroupMember.getUserRole() != 1) ? false : true;
    }
}
