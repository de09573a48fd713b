/*
 * Group chat screen on top of BaseChatFragment. Once the activity exists it reads the stored group
 * record for chatId and wires three actions: the settings button, @-mention picking and avatar
 * long-press. It then asks the presenter for group info, member info and, if one was supplied, a
 * shared message. Results come back as EventBus events: a matching LoadGroupInfoEvent replaces
 * groupInfo and draws the title and bulletin bar, and a ChooseGroupMemberEvent completes a pending
 * @ choice. groupInfo is shared by the bulletin bar, its close button and the bulletin dialog.
 * Subclasses can override needChooseAction, chooseMember and groupInfoLoad to change how mentions
 * work and to react to loaded info.
 */
package ctrip.android.imkit.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.OnAvatarLongClickedListener;
import ctrip.android.imkit.contract.OnChooseCallback;
import ctrip.android.imkit.manager.ChatGroupManager;
import ctrip.android.imkit.utils.NoDoubleClickListener;
import ctrip.android.imkit.utils.URLUtils;
import ctrip.android.imkit.viewmodel.events.ChooseGroupMemberEvent;
import ctrip.android.imkit.viewmodel.events.LoadGroupInfoEvent;
import ctrip.android.imkit.viewmodel.events.LoadMemberInfoEvent;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.db.store.CTChatGroupInfoDbStore;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于承载群聊天的页面类，所有的群聊天对话框都是这个页面
 */
public class GroupChatFragment extends BaseChatFragment implements View.OnClickListener {

    /**
     * Request id given to ChooseGroupMemberFragment when this chat opens it.
     * onEvent(ChooseGroupMemberEvent) ignores events with any other id, such as those from the
     * settings page's member list.
     */
    public static final String CHOOSE_MEMBER_REQUEST_ID = "group_chat_request_id";
    /**
     * Captured once per instance at construction and appended to the tag in generateTag.
     */
    private final long FRAGMENT_ID = System.currentTimeMillis();    //分配一个unique fragment id
    protected LinearLayout chatExtendLinear;
    private View vClose;
    private TextView tvNoticeText;
    /**
     * Starts as the local store record for chatId and is replaced when a matching
     * LoadGroupInfoEvent arrives. onClick and showNoticeDialog read it.
     */
    protected IMGroupInfo groupInfo;
    protected ImageView settingView;
    /**
     * Set only when this fragment opens its own member picker. It is never cleared, so later
     * events with the same request id also reach it.
     */
    private OnChooseCallback chooseCallback;

    public static GroupChatFragment newInstance(Bundle bundle) {
        GroupChatFragment fragment = new GroupChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets only the chat id and shared message. The six-argument overload also stores the source,
     * home URL, biz type and fromBu flag.
     */
    public static GroupChatFragment newInstance(String partenerId, IMMessage sharedMessage) {
        GroupChatFragment fragment = new GroupChatFragment();
        Bundle arguments = new Bundle();
        arguments.putString("chatId", partenerId);
        arguments.putParcelable("chatMessage", sharedMessage);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Same as the full overload with fromBuPage set to false.
     */
    public static GroupChatFragment newInstance(String partenerId, IMMessage sharedMessage, String from, String homeUrl, int bizType) {
        return newInstance(partenerId, sharedMessage, from, homeUrl, bizType, false);
    }

    public static GroupChatFragment newInstance(String partenerId, IMMessage sharedMessage, String from, String homeUrl, int bizType, boolean fromBuPage) {
        GroupChatFragment fragment = new GroupChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chatId", partenerId);
        bundle.putParcelable("chatMessage", sharedMessage);
        bundle.putString("chatFrom", from);
        bundle.putInt("chatBizType", bizType);
        bundle.putString("chatHomeURL", homeUrl);
        bundle.putBoolean("fromBu", fromBuPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //根据chatId从数据存储层加载群信息
        groupInfo = CTChatGroupInfoDbStore.instance().recordForGroupId(chatId);
        settingView = (ImageView) getView().findViewById(R.id.setting);
        settingView.setImageResource(R.drawable.imkit_single_chat_setting);
        settingView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                addFragment(GroupChatSettingFragment.newInstance(chatId));
            }
        });
        //注册成员选择事件的回调
        chatMessageInputBar.setOnChooseAtRequest(new ChatMessageInputBar.OnChooseAtRequest() {
            @Override
            public void onStartChoose(OnChooseCallback callback) {
                // chooseMember lets a subclass handle the pick itself. Returning true skips the
                // built-in picker and leaves chooseCallback unchanged. The default returns false.
                if (!chooseMember(callback)) {
                    chooseCallback = callback;
                    ChooseGroupMemberFragment fragment = ChooseGroupMemberFragment.newInstance(chatId, "选择你要@的人", CHOOSE_MEMBER_REQUEST_ID);
                    addFragment(fragment);
                }
            }
        });
        chatRecyclerAdapter.setOnAvatarLongClickedListener(new OnAvatarLongClickedListener() {
            @Override
            public void onAvatarLongClicked(String userName, IMMessage msg) {
                // Adds an @ for the sender only when mentions are enabled. Messages with no
                // sender, or sent by the current account (compared ignoring case), are skipped, so
                // users cannot @ themselves.
                if (needChooseAction()) {
                    String curId = IMSDK.getService(IMLoginService.class).currentAccount();
                    if (msg != null && !TextUtils.isEmpty(msg.getSenderJId()) && !msg.getSenderJId().equalsIgnoreCase(curId)) {
                        chatMessageInputBar.addAtText(msg.getSenderJId(), userName);
                    }
                }

            }
        });
        // The input bar gets the same flag that gates the long-press path above.
        chatMessageInputBar.needChooseAction(needChooseAction());

        mPresenter.loadGroupChatInfo();
        mPresenter.getMembersInfo();
        // Forwarded only when a message was passed in, for example through the "chatMessage"
        // argument of the newInstance overloads.
        if (sharedMessage != null) {
            mPresenter.shareChatMessage(sharedMessage);
        }

        chatExtendLinear = getView().findViewById(R.id.chat_extend_notice);
    }

    /**
     * Subclass hook. The default true enables @ picking from both the input bar and avatar
     * long-press.
     */
    protected boolean needChooseAction() {
        return true;
    }

    /**
     * Subclass hook. It returns whether the subclass handled the @ choice itself. False falls
     * through to the built-in picker.
     */
    public boolean chooseMember(final OnChooseCallback callback) {
        return false;
    }

    /**
     * Acts only when a callback is pending and the request id matches. On success the member is
     * delivered only if its group id equals chatId ignoring case, so a pick from another group is
     * dropped silently. A failed pick always reports cancel.
     */
    @Subscribe
    public void onEvent(ChooseGroupMemberEvent event) {
        if (chooseCallback != null && TextUtils.equals(event.requestId, CHOOSE_MEMBER_REQUEST_ID)) {
            if (event.success) {
                if (StringUtil.equalsIgnoreCase(event.member.getGroupId(), chatId)) {
                    chooseCallback.onChooseSuccess(event.member);
                }
            } else {
                chooseCallback.onChooseCancel();
            }
        }
    }

    @Subscribe
    public void onMemberInfo(LoadMemberInfoEvent event) {
    }

    /**
     * Null info changes nothing. Otherwise the title becomes the group name. The bar is shown only
     * when ChatGroupManager says this group's bulletin needs showing and the bulletin text is not
     * empty. The bar shows the bulletin title, and the full text is shown by showNoticeDialog.
     * Both taps are routed to onClick.
     */
    private void setupNoticeBar(IMGroupInfo info) {
        if (info != null) {
            updateTitleText(info.getGroupName());
            ChatGroupManager manager = ChatGroupManager.instance();
            if (manager.needShowGroupNotice(info.getGroupId(), info.getBulletin())) {
                String bulletinTitle = info.getBulletinTitle();
                String bulletinContent = info.getBulletin();
                if (!TextUtils.isEmpty(bulletinContent)) {
                    vsChatNotice.setVisibility(View.VISIBLE);
                    vClose = $(getView(), R.id.chat_group_notice_close);
                    tvNoticeText = $(getView(), R.id.chat_notice_text);
                    tvNoticeText.setText("公告: " + bulletinTitle);
                    vsChatNotice.setOnClickListener(this);
                    vClose.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * Runs on the main thread because it updates views. It accepts only successful events for this
     * chatId (ignoring case), so logActionForGroup is always called with true from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadGroupInfoEvent event) {
        if (event.success && event.groupInfo != null && StringUtil.equalsIgnoreCase(event.groupInfo.getGroupId(), chatId)) {
            logActionForGroup(event.success);
            groupInfo = event.groupInfo;

            setupNoticeBar(groupInfo);
            groupInfoLoad();
        }
    }

    /**
     * Empty by default. It is called after groupInfo and the notice bar have been updated.
     */
    protected void groupInfoLoad() {

    }

    @Override
    public String generateChatId() {
        return chatId;
    }

    @Override
    public ConversationType generateConversationType() {
        return ConversationType.GROUP_CHAT;
    }

    /**
     * Tapping the bar opens the full bulletin and logs the click. Tapping close hides the bar and
     * stores the dismissal with ChatGroupManager for this group id and bulletin text.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_notice_stub) {
            showNoticeDialog();
            logActionForGroupNoticeClick();
        } else if (id == R.id.chat_group_notice_close) {
            vsChatNotice.setVisibility(View.GONE);
            ChatGroupManager.instance().saveGroupNotice(groupInfo.getGroupId(), groupInfo.getBulletin(), true);
        }
    }

    public void showNoticeDialog() {
        // show() must come before getWindow().setContentView. AlertDialog installs its own layout
        // when first shown, which would overwrite a content view set earlier.
        final AlertDialog myDialog = new AlertDialog.Builder(this.getActivity()).create();
        myDialog.show();
        myDialog.setCanceledOnTouchOutside(true);// 点击窗口外，窗口自动消失
        myDialog.getWindow().setContentView(R.layout.chat_group_bulletin);
        TextView mTextView = myDialog.getWindow().findViewById(R.id.chat_group_notice_rl_text);// 显示公告内容
        // Lets a long bulletin scroll inside the text view instead of being cut off.
        mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTextView.setText(groupInfo.getBulletin());
        TextView noticeTimeText = myDialog.getWindow().findViewById(R.id.chat_notice_time_text); //显示公告标题
        noticeTimeText.setText(groupInfo.getBulletinTitle());
        URLUtils.changeHttpOrTelURLView(mTextView, groupInfo.getBulletin());
        myDialog.getWindow().findViewById(R.id.chat_group_notice_rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * Logs two codes with the same data map, picking the success or failed variant of each from
     * the flag.
     */
    private void logActionForGroup(boolean success) {
        Map<String, Object> datas = new HashMap<>();
        datas.put("ChannelCode", "im");
        CtripActionLogUtil.logCode(success ? "im_groupchat_getdetail_success" : "im_groupchat_getdetail_failed", datas);
        CtripActionLogUtil.logCode(success ? "im_groupchat_announcement_success" : "im_groupchat_announcement_failed", datas);
    }

    private void logActionForGroupNoticeClick() {
        Map<String, Object> datas = new HashMap<>();
        datas.put("ChannelCode", "im");
        CtripActionLogUtil.logCode("im_groupchat_clickannouncement", datas);
    }

    private void logActionForGroupSettingClick() {
        Map<String, Object> datas = new HashMap<>();
        datas.put("ChannelCode", "im");
        CtripActionLogUtil.logCode("im_groupchat_clicksetting", datas);
    }

    private void logActionForGroupToolsClick() {
        Map<String, Object> datas = new HashMap<>();
        datas.put("ChannelCode", "im");
        CtripActionLogUtil.logCode("im_groupchat_clicktools", datas);
    }

    @Override
    public String generateTag() {
        // The tag is built from the class name, "_group_chat_" and FRAGMENT_ID. For example,
        // FRAGMENT_ID 12345 gives
        // "ctrip.android.imkit.fragment.GroupChatFragment_group_chat_12345".
        return this.getClass().getName() + "_group_chat_" + FRAGMENT_ID;
    }

    @Override
    protected String generatePageCode() {
        return "IM_groupchat";
    }
}
