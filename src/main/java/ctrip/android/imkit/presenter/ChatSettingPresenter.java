/*
 * Drives the settings page of a one-to-one chat, keyed by the uid passed to the constructor, which
 * serves both as the peer's user id and as the conversation id. loadUserInfo reads the user and
 * conversation records from the IM SDK into a ChatSettingViewModel and hands it to the view.
 * messageBlockChanged sends a mute request, shows a loading dialog until the callback returns, and
 * then sets the view's switch to match the result. topBlockChanged pins or unpins the conversation
 * in the local store. Both change handlers post an event-bus message so that other screens can
 * follow the mute or pin state.
 */
package ctrip.android.imkit.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatSettingContract;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.viewmodel.events.DisturbSettingEvent;
import ctrip.android.imkit.viewmodel.events.TopConversationEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.NetworkUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

/**
 * 功能描述：个人聊天设置页Presenter层
 */
public class ChatSettingPresenter extends BasePresenter<ChatSettingContract.View> implements ChatSettingContract.Presenter {
    /**
     * Snapshot built by loadUserInfo; it stays null until that method first runs.
     */
    private ChatSettingViewModel model;
    @NonNull
    private String uid;

    public ChatSettingPresenter(String uid, ChatSettingContract.View view) {
        super(view);
        this.uid = uid;
    }

    @Override
    public void messageBlockChanged(final View view, final boolean isBlocked) {
        // When offline, no request is sent and the switch is put back at once.
        if (NetworkUtil.isNetworkAvailable(view.getContext().getApplicationContext())) {
            // The dialog opened here is closed only in the callback's UI-thread runnable, so a
            // callback that never fires leaves it showing.
            mView.refreshDialog(true);
            IMSDK.getService(IMUserService.class).muteUser(uid, isBlocked, new IMResultCallBack() {
                @Override
                public void onResult(final IMResultCallBack.ErrorCode errorCode, Object result, Exception e) {
                    // Posted only on success, with the requested value; false marks a
                    // one-to-one chat.
                    if (IMResultCallBack.ErrorCode.SUCCESS == errorCode) {
                        EventBusManager.postOnUiThread(new DisturbSettingEvent(isBlocked, uid, false));
                    }
                    // View updates are wrapped in runOnUiThread because the callback's thread is
                    // not assumed to be the main thread.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (IMResultCallBack.ErrorCode.SUCCESS != errorCode) {
                                // A failed request reverts the switch. For example, if the user
                                // turns blocking on (isBlocked true) and the call fails, the
                                // switch goes back to false and the add_black_fail toast is shown.
                                mView.setBlockChecked(!isBlocked);
                                Toast.makeText(view.getContext().getApplicationContext(), isBlocked ? R.string.add_black_fail : R.string.rm_black_fail, Toast.LENGTH_SHORT).show();

                            } else {
                                mView.setBlockChecked(isBlocked);
                            }
                            // The clicked view's tag is cleared to false on every outcome, online
                            // or offline.
                            view.setTag(false);
                            mView.refreshDialog(false);
                        }
                    });
                }
            });
        } else {
            // Same revert as a failed request, but with a network toast shown for longer instead
            // of the mute-specific message.
            mView.setBlockChecked(!isBlocked);
            Toast.makeText(view.getContext().getApplicationContext(), R.string.please_check_network, Toast.LENGTH_LONG).show();
            view.setTag(false);
        }
    }

    @Override
    public void topBlockChanged(View view, boolean isTop) {
        // topTime stays null when unpinning, so the stored top time is cleared. Pinning stores the
        // current epoch milliseconds as a decimal string.
        String topTime = null;
        if (isTop) {
            topTime = String.valueOf(System.currentTimeMillis());
            // The pinned-id list in Constants is kept in step with the stored top time.
            Constants.addTopConversationID(uid);
        } else {
            Constants.removeTopConversationID(uid);
        }
        // No network call is made, so pinning only changes local state and the event posted below.
        CTChatConversationDbStore.instance().updateTopTimeForConversationId(uid, topTime);
        EventBusManager.postOnUiThread(new TopConversationEvent(uid, isTop));
    }

    @Override
    public String getEncryptUid(String uid) {
        return StringUtil.encryptUID(uid);
    }

    @Override
    public void loadUserInfo() {
        IMUserInfo userInfo = IMSDK.getService(IMUserService.class).userInfo(uid);
        IMConversation conversationInfo = IMSDK.getService(IMConversationService.class).converstaionInfo(uid, false);
        // With no conversation record, the chat counts as neither blocked nor pinned.
        boolean isBlock = conversationInfo == null ? false : conversationInfo.getIsBlock();
        // A non-empty top time means pinned, which matches what topBlockChanged writes.
        boolean isTop = conversationInfo == null ? false : !TextUtils.isEmpty(conversationInfo.getTopAtTime());
        // Without cached user info, the portrait and display name are passed as null.
        if (userInfo == null) {
            model = new ChatSettingViewModel(uid, null, null);
        } else {
            model = new ChatSettingViewModel(uid, userInfo.getPortraitUrl(), userInfo.getDisPlayPersonName());
        }
        model.setMessageBlock(isBlock);
        model.setTop(isTop);
        mView.showUserInfo(model);
    }

    @Override
    public void back(View view) {
        mView.back();
    }
}
