/*
 * Runs a one-to-one chat screen on top of BaseChatFragment. Setup fetches the partner's user info
 * before the base setup, sets the title from it, and makes the settings icon open
 * ChatSettingFragment for the same chat. A shared message, if present, is passed to the presenter
 * once setup is done. User-sync events refresh the title and reload messages when the partner's
 * nick or portrait differs, and read receipts reach the adapter only for this chat's partner.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.NoDoubleClickListener;
import ctrip.android.imkit.viewmodel.events.ChatUsersSyncFinishEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class SingleChatFragment extends BaseChatFragment {

    /**
     * Creation time in milliseconds, appended in generateTag so that separate instances get
     * separate tags.
     */
    private final long FRAGMENT_ID = System.currentTimeMillis();
    protected ImageView settingView;

    /**
     * Stores the partner id under "chatId" and the message under "chatMessage" in the arguments.
     */
    public static SingleChatFragment newInstance(String partenerId, IMMessage sharedMessage) {
        SingleChatFragment singleChatFragment = new SingleChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chatId", partenerId);
        bundle.putParcelable("chatMessage", sharedMessage);
        singleChatFragment.setArguments(bundle);
        return singleChatFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String generateTag() {
        return getClass().getName() + "_chat_" + FRAGMENT_ID;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onActivityCreated so the value is already set while the base class
        // runs its own setup.
        partnerUserInfo = IMSDK.getService(IMUserService.class).userInfo(chatId);
        super.onActivityCreated(savedInstanceState);

        updateTitle(partnerUserInfo);
        settingView = (ImageView) getView().findViewById(R.id.setting);
        settingView.setImageResource(R.drawable.imkit_single_chat_setting);
        settingView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Opens settings for this same chatId and then logs the click.
                ChatSettingFragment chatSettingFragment = ChatSettingFragment.newInstance(chatId);
                addFragment(chatSettingFragment);
                logActionForSettingClick();
            }
        });

        // Only a non-null message is shared, after the base setup has run.
        if (sharedMessage != null) {
            mPresenter.shareChatMessage(sharedMessage);
        }
    }

    private void logActionForSettingClick() {
        Map<String, Object> logInfo = new HashMap<String, Object>();
        logInfo.put("ChannelCode", "im");
        // Logs the settings-click action with ChannelCode "im".
        CtripActionLogUtil.logCode("im_privatechat_clicksetting", logInfo);
    }

    @Subscribe
    public void onEvent(ChatUsersSyncFinishEvent event) {
        LogUtil.d("refreshTitle", "UserInfoSyncFinish");
        // Refreshes only for an event carrying user info, and only if no partner info was loaded
        // or the nick or portrait URL differs ignoring case. partnerUserInfo is not updated here,
        // so later events are still compared with the info fetched at setup.
        if(event != null && event.userInfo != null && (partnerUserInfo == null || !StringUtil.equalsIgnoreCase(partnerUserInfo.getNick(), event.userInfo.getNick())
                || !StringUtil.equalsIgnoreCase(partnerUserInfo.getPortraitUrl(), event.userInfo.getPortraitUrl()))){
            LogUtil.d("refreshTitle", "UserInfoSyncFinish refreshtitle");
            // Presenter reload comes first, then the title, then the reLoadMessages hook.
            mPresenter.reLoadChatMessages();
            updateTitle(event.userInfo);
            reLoadMessages();
        }
    }

    @Override
    public String generateChatId() {
        return chatId;
    }

    @Override
    public ConversationType generateConversationType() {
        return ConversationType.CHAT;
    }

    @Override
    protected String generatePageCode() {
        return "IM_privatechat";
    }

    /**
     * A null userInfo leaves the current title in place.
     */
    private void updateTitle(IMUserInfo userInfo) {
        LogUtil.d("refreshTitle", "update title");
        if(userInfo != null) {
            updateTitleText(userInfo.getDisPlayPersonName());
        }
    }

    /**
     * Empty here; an overridable hook called after a user-info change.
     */
    protected void reLoadMessages() {

    }

    @Override
    protected boolean needVoIPEntrance() {
        return false;
    }

    @Override
    public void refreshReadTag(String partnerJId, String messageId, long sendTime, boolean isRead) {
        super.refreshReadTag(partnerJId, messageId, sendTime, isRead);
        // Runs after the base handling and forwards to the adapter only when the receipt's partner
        // matches chatId ignoring case and the adapter exists.
        if(!TextUtils.isEmpty(partnerJId) && partnerJId.equalsIgnoreCase(chatId) && chatRecyclerAdapter != null){
            chatRecyclerAdapter.refreshReadTag(messageId, sendTime, isRead);
        }
    }
}
