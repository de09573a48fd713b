/*
 * Group settings page driven by GroupChatSettingPresenter through the contract's View interface.
 * The group id comes from the arguments and is handed to the presenter in onCreate. The layout and
 * the four-column member grid are built in onCreateView, and group info is reloaded on every
 * onResume. The presenter calls back into the fragment: showGroupInfo and showGroupMembers fill
 * the views and bind listeners, refreshDialog toggles the loading overlay, and setBlockChecked
 * sets the block switch. The fragment stays registered with EventBus from onCreateView until
 * onDestroyView. Nickname and remark events trigger a reload, and picks from the all-members list
 * open person details.
 */
package ctrip.android.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.GroupChatSettingAdapter;
import ctrip.android.imkit.contract.GroupChatSettingContract;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.presenter.GroupChatSettingPresenter;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.viewmodel.GroupChatSettingModel;
import ctrip.android.imkit.viewmodel.events.ChooseGroupMemberEvent;
import ctrip.android.imkit.viewmodel.events.PersonRemarkEvent;
import ctrip.android.imkit.viewmodel.events.UpdateGroupUserNickEvent;
import ctrip.android.imkit.widget.FullGridLayoutManager;
import ctrip.android.imkit.widget.ImkitSwitch;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 群聊设置页
 */
public class GroupChatSettingFragment extends BasePresenterFragment<GroupChatSettingContract.Presenter> implements GroupChatSettingContract.View {
    public static final String BUNDLE_TAG_GROUP_ID = "group_id";
    /**
     * Request id used when opening the all-members list. onEvent(ChooseGroupMemberEvent) reacts
     * only to this id, which keeps it apart from GroupChatFragment's picker.
     */
    public static final String CHOOSE_GROUP_TAG_GROUP_ID = "choose_for_group_setting";
    private View mRootView;
    private TextView mGroupName;
    private TextView mGroupDescription;
    private TextView mNickName;
    private ImkitSwitch mBlock;
    private ImkitSwitch mTop;
    private Button mExit;
    private RecyclerView mUserInfoRecycler;
    @NonNull
    private String groupId;
    private GroupChatSettingAdapter mMembersAdapter;
    /**
     * Holds the model most recently passed to showGroupInfo or showGroupMembers.
     */
    private GroupChatSettingModel model;
    private TextView mSettingTitle;
    private TextView mAllMemberText;
    /**
     * Created lazily on the first show request and reused after that.
     */
    private LoadingDialogFragment mDialog;
    private LinearLayout mNickNameLayout;
    protected LinearLayout group_setting_card;

    public static GroupChatSettingFragment newInstance(String groupId) {

        Bundle args = new Bundle();
        args.putString(BUNDLE_TAG_GROUP_ID, groupId);
        GroupChatSettingFragment fragment = new GroupChatSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected GroupChatSettingContract.Presenter createPresenter() {
        return new GroupChatSettingPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getString(BUNDLE_TAG_GROUP_ID);
            // Handed to the presenter here, ahead of the first loadGroupInfo call in onResume.
            mPresenter.setGroupId(groupId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.imkit_fragment_group_setting, container, false);
        // The grid layout manager gets the application context taken from the container.
        setupGroupMembersView(container.getContext().getApplicationContext());
        // Paired with unregister in onDestroyView, so events are handled only while the view
        // exists.
        EventBusManager.register(this);
        return mRootView;
    }

    public void setupGroupMembersView(Context context) {
        mRootView.findViewById(R.id.group_setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.back(v);
            }
        });
        mUserInfoRecycler = (RecyclerView) mRootView.findViewById(R.id.rv_user_info);
        mSettingTitle = (TextView) mRootView.findViewById(R.id.group_setting_title);
        mAllMemberText = (TextView) mRootView.findViewById(R.id.group_setting_all_text);
        mGroupName = (TextView) mRootView.findViewById(R.id.tv_group_name);
        mGroupDescription = (TextView) mRootView.findViewById(R.id.tv_group_description);
        mNickNameLayout = (LinearLayout) mRootView.findViewById(R.id.group_setting_nick_name_layout);
        mNickName = (TextView) mRootView.findViewById(R.id.tv_my_group_nickname);
        mBlock = (ImkitSwitch) mRootView.findViewById(R.id.sc_message_block);
        mTop = (ImkitSwitch) mRootView.findViewById(R.id.sc_conversation_top);
        mExit = (Button) mRootView.findViewById(R.id.btn_exit_group);
        group_setting_card = (LinearLayout) mRootView.findViewById(R.id.group_setting_card);
        // Member avatars are laid out four per row.
        mUserInfoRecycler.setLayoutManager(new FullGridLayoutManager(context, 4));
        // The adapter receives the presenter, which memberAvatarClick belongs to as the contract
        // view.
        mMembersAdapter = new GroupChatSettingAdapter(mPresenter);
        mUserInfoRecycler.setAdapter(mMembersAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.loadGroupInfo();
    }

    @Override
    public void showGroupInfo(final GroupChatSettingModel m) {
        // Skipped when detached, because getResources() throws on a fragment that is not attached
        // to an activity.
        if (this.getActivity() != null) {
            this.model = m;
            final int groupCount = m.getGroupMemberCount();
            // With 5 members the title becomes the chat_message_with_count text followed by "(5)".
            mSettingTitle.setText(getResources().getText(R.string.chat_message_with_count) + "(" + groupCount + ")");
            mAllMemberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看全部群成员->群成员选择页面
                    addFragment(ChooseGroupMemberFragment.newInstance(groupId, getResources().getText(R.string.all_group_members) + "（" + m.getGroupMemberCount() + "）", CHOOSE_GROUP_TAG_GROUP_ID));
                }
            });
            // "See all" appears only above 20 members. For example, 21 shows it and 20 hides it.
            mAllMemberText.setVisibility(m.getGroupMemberCount() > 20 ? View.VISIBLE : View.GONE);
            // An empty group name falls back to the presenter's getEncryptUid of the group id.
            mGroupName.setText(StringUtil.isEmpty(m.getGroupName()) ? mPresenter.getEncryptUid(m.getGroupId()) : m.getGroupName());
            mGroupDescription.setText(m.getGroupDescription());
            mNickNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //群成员昵称修改
                    mPresenter.jumpChangeNickPage(v, m.getGroupNickName(), m.getUserId());
                    logActionForChangeNickClick();
                }
            });
            // An empty group nickname falls back to getEncryptUid of the user id.
            mNickName.setText(StringUtil.isEmpty(m.getGroupNickName()) ? mPresenter.getEncryptUid(m.getUserId()) : m.getGroupNickName()); // 群昵称code处理
            mBlock.setChecked(m.isMessageBlock());
            mBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the state the tap switched to; the presenter resets the switch through
                    // setBlockChecked if the change fails.
                    mPresenter.messageBlockChanged(mBlock, mBlock.isChecked());
                }
            });
            // The pin-to-top switch exists only in the main app. Elsewhere the switch, its label
            // and its divider are hidden.
            if (IMSDKConfig.isMainApp()) {
                // The checked state is set before the listener below is attached, so restoring the
                // saved state does not call the presenter.
                mTop.setChecked(m.isTop()); //会话置顶
                mTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Updates the model's top flag before telling the presenter.
                        m.setTop(isChecked);
                        mPresenter.topBlockChanged(buttonView, isChecked);
                    }
                });
            } else {
                mTop.setVisibility(View.GONE);
                mRootView.findViewById(R.id.sc_conversation_top_text).setVisibility(View.GONE);
                mRootView.findViewById(R.id.chat_setting_divider1).setVisibility(View.GONE);
            }
            mExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitGroup(v);
                }
            });
        }
    }

    @Override
    public void showGroupMembers(GroupChatSettingModel model) {
        // Same attachment guard as showGroupInfo. It refreshes the grid and the count in the
        // title.
        if (getContext() != null) {
            this.model = model;
            mMembersAdapter.updateNews(model.getGroupMembers());
            int groupCount = model.getGroupMemberCount();
            mSettingTitle.setText(getResources().getText(R.string.chat_message_with_count) + "(" + groupCount + ")");
        }
    }

    @Override
    public void jumpChangeNickPage(String nickName, String userId) {
        EditNickNameFragment fragment = EditNickNameFragment.newInstance(groupId, nickName, userId);
        // Gives the editor a reference to this page, the object updateNickName is public for.
        fragment.setGroupSettingObj(this);
        addFragment(fragment);
        logActionForAvatarClick();
    }

    @Subscribe
    public void onEvent(ChooseGroupMemberEvent event) {
        // Reacts only to picks from this page's all-members list that carry a member, and opens
        // that member's detail page with source "groupchat".
        if (TextUtils.equals(event.requestId, CHOOSE_GROUP_TAG_GROUP_ID) && event.member != null) {
            gotoPersonDetailPage(event.member.getUserId(), groupId, "groupchat");
        }
    }

    @Subscribe
    public void onEvent(UpdateGroupUserNickEvent event) {
        // Reloads on every nickname update event without checking which group it is for.
        mPresenter.loadGroupInfo();
    }

    @Subscribe
    public void onEvent(PersonRemarkEvent event) {
        if (event != null) {
            mPresenter.loadGroupInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hides the keyboard on every hide/show change, using the exit button as the anchor view.
        InputMethodUtils.hideSoftKeyboard(mExit); //隐藏输入法
    }

    @Override
    public void back() {
        dismissSelf();
    }

    public void updateNickName(String name) {
        // An empty name is ignored and the current text is kept.
        if (!TextUtils.isEmpty(name)) {
            mNickName.setText(name); //修改群昵称后更新
        }
    }

    @Override
    public void refreshDialog(boolean want2show) {
        // Showing needs a context, and the dialog cannot be cancelled by the user. Hiding does
        // nothing if no dialog was ever created.
        if (want2show) {
            if (getContext() != null) {
                if (mDialog == null) {
                    mDialog = new LoadingDialogFragment(getContext());
                    mDialog.setCancelable(false);
                }
                mDialog.show();
            }
        } else {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void memberAvatarClick(ChatSettingViewModel userModel) {
        // Opens the tapped member's detail page for this group with source "groupchat".
        gotoPersonDetailPage(userModel.getUserId(), groupId, "groupchat");
        LogUtil.d("IM_Setting", "onAvatarEvent avaterClick");
    }

    private void logActionForAvatarClick() {
        Map<String, Object> datas = new HashMap<>();
        datas.put("ChannelCode", "im");
        CtripActionLogUtil.logCode("im_groupsetting_clickavatar", datas);
    }

    private void logActionForAllMembersClick() {
        Map<String, Object> datas = new HashMap<>();
        datas.put("ChannelCode", "im");
        CtripActionLogUtil.logCode("im_groupsetting_clickallmember", datas);
    }

    private void logActionForChangeNickClick() {
        Map<String, Object> datas = new HashMap<>();
        datas.put("ChannelCode", "im");
        CtripActionLogUtil.logCode("im_groupsetting_clickmodifynickname", datas);
    }

    @Override
    protected String generatePageCode() {
        return "IM_groupsetting";
    }

    @Override
    public void setBlockChecked(boolean check) {
        // Sets the block switch to the given state.
        mBlock.setChecked(check);
    }

    public void exitGroup(View view) {
        // Leaving the group is handled entirely by the presenter, which receives the tapped view.
        mPresenter.exitGroup(view);
    }
}
