/*
 * A single activity hosts every IM page as fragments. The static start methods build an Intent
 * carrying a PAGE ordinal under "goto_page", plus a bundle of chat extras such as "chatId" and
 * "chatBizType". onCreate reads that ordinal back and picks a fragment by page and business type,
 * then adds it. From there, BackHandlerInterface callbacks keep a current fragment and a stack of
 * earlier ones for back navigation, and the activity finishes once nothing is left beneath the
 * current page. Volume keys go to the chat audio player, and image-picker results are posted as
 * events.
 */
package ctrip.android.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import ctrip.android.imkit.contract.BackHandlerInterface;
import ctrip.android.imkit.dependent.ChatImageManager;
import ctrip.android.imkit.dependent.ChatShareModel;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.fragment.BaseFragment;
import ctrip.android.imkit.fragment.BizChatListFragment;
import ctrip.android.imkit.fragment.BizGroupChatFragment;
import ctrip.android.imkit.fragment.BizSingleChatFragment;
import ctrip.android.imkit.fragment.BnBSingleChatFragment;
import ctrip.android.imkit.fragment.CSGroupChatFragment;
import ctrip.android.imkit.fragment.CarSingleChatFragment;
import ctrip.android.imkit.fragment.ChatSettingFragment;
import ctrip.android.imkit.fragment.GroupChatSettingFragment;
import ctrip.android.imkit.fragment.HotelSingleChatFragment;
import ctrip.android.imkit.fragment.ShareListFragment;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.manager.FragmentExChangeManager;
import ctrip.android.imkit.manager.LoginInOrOutManager;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.events.ActionChooseImageEvent;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

import java.util.ArrayList;
import java.util.Stack;

public class ChatActivity extends BaseActivity implements BackHandlerInterface {
    /**
     * The same key is read back in onCreate into the static sid field.
     */
    private static final String EXTRA_SID = "sid";

    /**
     * Static, so it is shared across instances; each onCreate overwrites it, setting null when the
     * launching Intent has no "sid" extra.
     */
    public static String sid;
    /**
     * 当前未读取的消息计数
     */
    public static int cUnreadCount = 0;

    /**
     * Launches pass the ordinal, not the name, and onCreate indexes values() with it, so
     * reordering these constants changes what existing callers open. UNKNOWN and
     * CHAT_PERSON_DETAIL have no case in onCreate and end up on the chat list.
     */
    public enum PAGE {
        UNKNOWN,
        CHAT_LIST,
        CHAT_SINGLE,
        CHAT_GROUP,
        CHAT_SINGLE_SETTING,
        CHAT_GROUP_SETTING,
        CHAT_SHARE_LIST,
        CHAT_PERSON_DETAIL,
    }

    public static final String EXTRA_GOTO_PAGE = "goto_page";

    protected BaseFragment currentFragment;

    /**
     * Holds the fragments shown before the current one; setCurrentFragment keeps the current
     * fragment out of it and never pushes a duplicate.
     */
    private Stack<BaseFragment> fragmentsStacks = new Stack<BaseFragment>();

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so a null
     * or non-Activity context is replaced by the application context and the flag is set.
     */
    private static Intent getRealIntent(Context context) {
        Intent intent;
        if (context == null || !(context instanceof Activity)) {
            Context mContext = BaseContextUtil.getApplicationContext();
            intent = new Intent(mContext, ChatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(context, ChatActivity.class);
        }
        return intent;
    }

    /**
     * Applies the same null fallback as getRealIntent, so startActivity is never called on a null
     * context.
     */
    private static Context getRealContext(Context context) {
        if(context == null)
            context = BaseContextUtil.getApplicationContext();
        return context;
    }

    public static void start(Context context, PAGE page) {
        Intent intent = getRealIntent(context);
        intent.putExtra(EXTRA_GOTO_PAGE, page.ordinal());
        getRealContext(context).startActivity(intent);
    }

    /**
     * 启动打开ChatActivity通用接口
     * @param context
     * @param page
     * @param sid  用户标识
     */
    public static void start(Context context, PAGE page, String sid) {
        Intent intent = getRealIntent(context);
        intent.putExtra(EXTRA_GOTO_PAGE, page.ordinal());
        intent.putExtra(EXTRA_SID, sid);
        getRealContext(context).startActivity(intent);
        // Starts the login flow with a null argument right after launching, whether or not a user
        // is already logged in.
        LoginInOrOutManager.getInstance().doLoginIn(null);
    }

    /**
     * Passes an empty bundle; startChatPage still adds "chatId" and "chatBizType".
     */
    public static void startChatDetail(Context context, String partnerId, int bizType, ConversationType conversationType) {
        Bundle bundle = new Bundle();
        startChatPage(context, partnerId, bizType, conversationType, bundle);
    }

    public static void startChatDetail(Context context, String orderId, String channelOrderId, String partnerId, int bizType, ConversationType conversationType) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("channelOrderId", channelOrderId);

        startChatPage(context, partnerId, bizType, conversationType, bundle);
    }

    public static void startChatDetailFromExtBus(Context context, String partnerId, int bizType, ConversationType conversationType, String extJsonStr,boolean isInSwitchControl) {
        Bundle bundle = new Bundle();
        bundle.putString("extraJsonStr", extJsonStr);
        bundle.putBoolean("chatCurrentAI", isInSwitchControl);
        startChatPage(context, partnerId, bizType, conversationType, bundle);
    }

    /**
     * Builds the same Intent as startChatPage but returns it instead of starting it. Every type
     * other than CHAT is marked "chatCurrentAI" and routed to CHAT_GROUP.
     */
    public static Intent BuildIntent(final Context context,
                                     final String partnerId, final int bizType, final ConversationType conversationType) {
        Intent intent = getRealIntent(context);

        Bundle bundle = new Bundle();
        bundle.putBoolean("chatCurrentAI", conversationType != ConversationType.CHAT);
        bundle.putString("chatId", partnerId);
        bundle.putInt("chatBizType", bizType);
        intent.putExtras(bundle);

        intent.putExtra(EXTRA_GOTO_PAGE, conversationType == ConversationType.CHAT? PAGE.CHAT_SINGLE.ordinal() : PAGE.CHAT_GROUP.ordinal());

        return intent;
    }

    public static void startChatDetailFromCov(final Context context, String title, final String partnerId, final String sid, final int bizType, final ConversationType conversationType, int kSceneType, int kKnowledgeType, String kUserProfile) {
        Bundle bundle = new Bundle();
        bundle.putString("chatTitle", sid);
        bundle.putInt("chatSceneType", kSceneType);
        bundle.putInt("chatKnowledgeType", kKnowledgeType);
        bundle.putString("chatUserProfile", kUserProfile);
        bundle.putString("threadId", title);
        // Unlike BuildIntent, only GROUP_CHAT sets "chatCurrentAI" here; other non-CHAT types get
        // false.
        bundle.putBoolean("chatCurrentAI", conversationType == ConversationType.GROUP_CHAT);
        startChatPage(context, partnerId, bizType, conversationType, bundle);
    }

    /**
     * Always opens a group chat and flags "fromBu". The AI question value, key and param come from
     * aiQuestion, product and imServiceId.
     */
    public static void startChatDetailFromBU(Context context, String partnerId, String chatTitle
            , int bizType, String threadId, String aiQuestion, String product, String imServiceId, boolean isInSwitchControl
            , int kSceneType, int kKnowledgeType, String kUserProfile) {
        Bundle bundle = new Bundle();
        bundle.putString("chatTitle", chatTitle);
        bundle.putString("chatThreadId", threadId);
        bundle.putBoolean("chatCurrentAI", isInSwitchControl);
        bundle.putString("chatAIQuestionValue", aiQuestion);
        bundle.putString("chatAIQuestionKey", product);
        bundle.putString("chatAIQuestionParam", imServiceId);
        bundle.putBoolean("fromBu", true);
        bundle.putInt("chatSceneType", kSceneType);
        bundle.putInt("chatKnowledgeType", kKnowledgeType);
        bundle.putString("chatUserProfile", kUserProfile);
        startChatPage(context, partnerId, bizType, ConversationType.GROUP_CHAT, bundle);
    }

    /**
     * Same as the overload above, plus an "extraParams" string in the bundle.
     */
    public static void startChatDetailFromBU(Context context, String partnerId, String chatTitle
            , int bizType, String threadId, String aiQuestion, String product, String imServiceId, boolean isInSwitchControl
            , int kSceneType, int kKnowledgeType, String kUserProfile, String extraParams) {
        Bundle bundle = new Bundle();
        bundle.putString("chatTitle", chatTitle);
        bundle.putString("chatThreadId", threadId);
        bundle.putBoolean("chatCurrentAI", isInSwitchControl);
        bundle.putString("chatAIQuestionValue", aiQuestion);
        bundle.putString("chatAIQuestionKey", product);
        bundle.putString("chatAIQuestionParam", imServiceId);
        bundle.putBoolean("fromBu", true);
        bundle.putInt("chatSceneType", kSceneType);
        bundle.putInt("chatKnowledgeType", kKnowledgeType);
        bundle.putString("chatUserProfile", kUserProfile);
        bundle.putString("extraParams", extraParams);
        startChatPage(context, partnerId, bizType, ConversationType.GROUP_CHAT, bundle);
    }

    /**
     * The sid argument becomes the "chatId" of a group chat.
     */
    public static void startChatDetailFromAIPage(Context context, final String sid, int bizType) {
        Bundle bundle = new Bundle();
        startChatPage(context, sid, bizType, ConversationType.GROUP_CHAT, bundle);
    }

    /**
     * Central launcher: CHAT maps to CHAT_SINGLE and every other type to CHAT_GROUP. A null bundle
     * is replaced. "chatId" and "chatBizType" are written last, so they override the same keys if
     * the caller put them in.
     */
    public static void startChatPage(Context context, final String partnerId, int bizType, ConversationType conversationType, Bundle bundle) {
        Intent intent = getRealIntent(context);
        intent.putExtra(EXTRA_GOTO_PAGE, conversationType == ConversationType.CHAT? PAGE.CHAT_SINGLE.ordinal() : PAGE.CHAT_GROUP.ordinal());

        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("chatId", partnerId);
        bundle.putInt("chatBizType", bizType);
        intent.putExtras(bundle);
        getRealContext(context).startActivity(intent);
    }

    /**
     * Uses the given context directly, with no null fallback and no NEW_TASK flag. The share
     * fields travel as four separate extras and are rebuilt into a ChatShareModel in onCreate.
     */
    public static void startSharePage(Context context, ChatShareModel chatModel) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_GOTO_PAGE, PAGE.CHAT_SHARE_LIST.ordinal());
        intent.putExtra("im_share_title", chatModel.getTitle());
        intent.putExtra("im_share_content", chatModel.getMessage());
        intent.putExtra("im_share_image_url", chatModel.getImageUrl());
        intent.putExtra("im_share_webpage_url", chatModel.getWebpageUrl());
        context.startActivity(intent);
    }

    /**
     * The group id travels as "chatId" and reaches GroupChatSettingFragment as numberId.
     */
    public static void startGroupSettingPage(Context context, String groupId){
        Intent intent = getRealIntent(context);
        intent.putExtra(EXTRA_GOTO_PAGE, PAGE.CHAT_GROUP_SETTING.ordinal());
        Bundle bundle = new Bundle();
        bundle.putString("chatId", groupId);
        intent.putExtras(bundle);
        getRealContext(context).startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("imkit activity create start");

        setTitleBarColor();

        // A login is started whenever the user is not logged in, before the page is built.
        if (!ChatUserManager.isLogin()) {
            LoginInOrOutManager.getInstance().doLoginIn(null);
        }

        Intent intent = getIntent();
        if (intent != null) {
            updateUserInfo();
            sid = intent.getStringExtra(EXTRA_SID);
            // A missing extra gives 0, i.e. UNKNOWN, so the chat list is shown; a value outside
            // the enum range makes values()[...] throw ArrayIndexOutOfBoundsException.
            int gotoPageType = intent.getIntExtra(EXTRA_GOTO_PAGE, 0);

            ChatActivity.PAGE page = PAGE.values()[gotoPageType];
            // Default for pages without a case below (UNKNOWN, CHAT_PERSON_DETAIL).
            BaseFragment fragment = new BizChatListFragment();
            int bizType = intent.getIntExtra("chatBizType",0);
            String numberId = intent.getStringExtra("chatId");

            switch(page) {
                case CHAT_LIST:
                    fragment = new BizChatListFragment();
                    break;
                case CHAT_SINGLE:
                    // Car, BnB and hotel business types get their own single-chat fragments and
                    // every other type gets the generic one; each receives the full extras bundle.
                    if(bizType == Constants.CONVERSATION_BIZ_TYPE_CAR) {
                        fragment = CarSingleChatFragment.newInstance(intent.getExtras());
                    }else if(bizType == Constants.CONVERSATION_BIZ_TYPE_BNB){
                        fragment = BnBSingleChatFragment.newInstance(intent.getExtras());
                    }else if(bizType == Constants.CONVERSATION_BIZ_TYPE_HOTEL) {
                        fragment = HotelSingleChatFragment.newInstance(intent.getExtras());
                    }else{
                        fragment = BizSingleChatFragment.newInstance(intent.getExtras());
                    }
                    break;
                case CHAT_GROUP:
                    // Custom-service, train and the 1300–1399 range all use CSGroupChatFragment:
                    // bizType 1350 goes there, while 1400 falls through to BizGroupChatFragment.
                    if(bizType == Constants.CONVERSATION_BIZ_TYPE_CUSTOM_SERVICE || bizType == Constants.CONVERSATION_BIZ_TYPE_TRAIN){
                        fragment = CSGroupChatFragment.newInstance(intent.getExtras());
                    }else if(bizType >= 1300 && bizType <= 1399){
                        fragment = CSGroupChatFragment.newInstance(intent.getExtras());
                    } else {
                        fragment = BizGroupChatFragment.newInstance(intent.getExtras());
                    }
                    break;
                case CHAT_SINGLE_SETTING:
                    fragment = ChatSettingFragment.newInstance(numberId);
                    break;
                case CHAT_GROUP_SETTING:
                    fragment = GroupChatSettingFragment.newInstance(numberId);
                    break;
                case CHAT_SHARE_LIST:
                    String title = intent.getStringExtra("im_share_title");
                    String message = intent.getStringExtra("im_share_content");
                    String imageUrl = intent.getStringExtra("im_share_image_url");
                    String webUrl = intent.getStringExtra("im_share_webpage_url");
                    // The constructor takes webUrl before imageUrl, the reverse of the order the
                    // extras are read.
                    ChatShareModel temp = new ChatShareModel(title,  message, webUrl, imageUrl);

                    fragment = ShareListFragment.newInstance(null,
                            ShareListFragment.ShareType.SHARE,
                            temp,
                            null);
                    break;
            }

            // Every branch leaves a non-null fragment here, so one fragment is always added.
            addFragment(fragment);

            LogUtil.e("imkit activity create end");
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("imkit activity resume end");
    }

    // -----------------------------------------fragment管理----------------------------------------------

    /**
     * 设置
     * @param fragment
     */
    @Override
    public void setCurrentFragment(BaseFragment fragment) {
        // A fragment that is already current or already stacked is ignored. Otherwise the previous
        // current fragment is pushed, so the stack grows by at most one per new fragment.
        if(currentFragment == fragment || fragmentsStacks.contains(fragment))
            return;

        if(currentFragment != null)
            fragmentsStacks.push(currentFragment);
        currentFragment = fragment;
    }

    @Override
    public void removeCurrentFragment(BaseFragment fragment, boolean immediate) {
        // An empty stack means only one page is left, so the whole activity finishes, even if the
        // fragment passed is not the current one.
        if(fragmentsStacks.size() == 0) {
            finish();
            return;
        }

        // Only removing the current fragment restores the previous one from the stack; removing
        // any other fragment leaves the current one unchanged.
        if(currentFragment == fragment)
            currentFragment = fragmentsStacks.isEmpty() ? null : fragmentsStacks.pop();

        // With immediate false only the bookkeeping changes and the fragment stays in the
        // FragmentManager.
        if(immediate)
            FragmentExChangeManager.removeFragment(getSupportFragmentManager(), fragment);
    }

    public void replaceCurrentFragment(BaseFragment addedFragment) {
        // The stack is not touched here, so currentFragment stays as it was until
        // setCurrentFragment is called.
        FragmentExChangeManager.replaceFragment(getSupportFragmentManager(), addedFragment, currentFragment);
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance to handle back. If it does not consume it, it
        // is removed at once, which finishes the activity when it was the only page.
        if (currentFragment == null)
            super.onBackPressed();
        else {
            boolean consumed = currentFragment.onBackPressed();
            if (!consumed){
                removeCurrentFragment(currentFragment, true);
            }
        }
    }

    private void updateUserInfo(){
        ChatUserManager.updateLoginUserInfo();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        LogUtil.e("------onContextItemSelected");
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys return true, so the system does not change the volume itself; the chat
        // player raises or lowers it instead. Back is routed to onBackPressed directly and reports
        // false.
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                CTChatPlayerManager.getInstance(this).lowerVolume();
                break;

            case KeyEvent.KEYCODE_VOLUME_UP:
                CTChatPlayerManager.getInstance(this).raiseVolume();
                break;
            case KeyEvent.KEYCODE_BACK:
                handled = false;
                onBackPressed();
                break;

            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns its selection as a serializable list under "photos", and only a
        // non-empty list is posted. resultCode is not checked here. Super still runs afterwards,
        // so BaseActivity's file-chooser handling applies as well.
        if(requestCode == ChatImageManager.REQUEST_CODE && data != null){
            ArrayList<String> datas = (ArrayList<String>) data.getSerializableExtra("photos");
            if (datas != null && datas.size() > 0) {
                EventBusManager.post(new ActionChooseImageEvent(datas));
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
