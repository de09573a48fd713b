/*
 * Drives one chat conversation screen. It reads the fragment arguments in onCreate and fills in
 * missing order and thread identifiers from thread info, two signed HTTP lookups and the latest
 * stored message. It builds the message list and input bar in onActivityCreated and passes sends,
 * picker results and EventBus actions to the presenter. The fields chatId, orderId, channelOrderId
 * and customerThreadID are shared by all these paths, and the send callback reads customerThreadID
 * to stamp outgoing messages. Registration runs in order: onCreate, then onCreateView (presenter
 * events and broadcast receiver), then onActivityCreated (EventBus and views), and onDestroyView
 * undoes all three.
 */
package ctrip.android.imkit.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.garsafen.driver.Contact;
import com.garsafen.driver.bean.ChatOrderInfoBean;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.bean.netbean.ChatOrderInfo;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.MD5Util;

import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.imkit.FilePreviewActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.bean.CtripOrderInfo;
import ctrip.android.imkit.bean.CustomerMsgBean;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.contract.IAudioController;
import ctrip.android.imkit.contract.OnReSendClickedListener;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.dependent.ChatImageManager;
import ctrip.android.imkit.dependent.ChatVoIPManager;
import ctrip.android.imkit.extend.ChatExtendHolderFactory;
import ctrip.android.imkit.extend.ChatExtendObject;
import ctrip.android.imkit.extend.ChatExtendViewListener;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.presenter.ChatDetailPresenter;
import ctrip.android.imkit.utils.ChatMessageHandlerUtil;
import ctrip.android.imkit.utils.CommonUtils;
import ctrip.android.imkit.utils.ImageUtils;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.NotificationUtil;
import ctrip.android.imkit.utils.ResourceUtil;
import ctrip.android.imkit.utils.SDCardUtil;
import ctrip.android.imkit.utils.ShareUtils;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.UBTUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.utils.picupload.ImagePickerUtil;
import ctrip.android.imkit.viewmodel.CTChatMessageSendCallBack;
import ctrip.android.imkit.viewmodel.IMLocationParams;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionChooseImageEvent;
import ctrip.android.imkit.viewmodel.events.ActionDeleteMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionFavoriteMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionFileChooseEvent;
import ctrip.android.imkit.viewmodel.events.ActionForwardMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionMesCrameraEvent;
import ctrip.android.imkit.viewmodel.events.ActionMesImageEvent;
import ctrip.android.imkit.viewmodel.events.ActionRecallMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionRecallMessageReEditEvent;
import ctrip.android.imkit.viewmodel.events.ActionSendLocationEvent;
import ctrip.android.imkit.viewmodel.events.ActionTranslateMessageEvent;
import ctrip.android.imkit.viewmodel.events.ChatAvatarClickEvent;
import ctrip.android.imkit.viewmodel.events.ChatCreateEvent;
import ctrip.android.imkit.viewmodel.events.ChatFileMessageClickEvent;
import ctrip.android.imkit.viewmodel.events.DeleteConversationEvent;
import ctrip.android.imkit.viewmodel.events.DisturbSettingEvent;
import ctrip.android.imkit.viewmodel.events.EmotionSendEvent;
import ctrip.android.imkit.viewmodel.events.GetConversationEvent;
import ctrip.android.imkit.viewmodel.events.P2PCallMessageClickEvent;
import ctrip.android.imkit.viewmodel.events.PersonRemarkEvent;
import ctrip.android.imkit.viewmodel.events.SystemCustomMessageClickEvent;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imkit.widget.IMKitNotifyDialog;
import ctrip.android.imkit.widget.ImkitMultiContentDialog;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imkit.widget.chat.ChatEditText;
import ctrip.android.imkit.widget.chat.ChatMessageHolderFactory;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imkit.widget.chat.ChatRecyclerAdapter;
import ctrip.android.imkit.widget.gallery.GalleryView;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.IMGlobalDefs;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.entity.ThreadIdAndOrderId;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.db.store.ThreadInAndOrderIdStore;
import ctrip.android.imlib.sdk.implus.VoIPMessageType;
import ctrip.android.imlib.sdk.listener.IMConversationManagerListener;
import ctrip.android.imlib.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.model.IMThreadInfo;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.sdk.utils.Constants;
import ctrip.android.imlib.sdk.utils.NetworkUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtil;
import ctrip.foundation.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for chat pages. Subclasses supply generateChatId and generateConversationType,
 * which key the conversation listener, the adapter and most event filters, and they can override
 * the hook methods near the end to add entry buttons, a custom title or text validation.
 */
public abstract class BaseChatFragment extends BasePresenterFragment<ChatDetailContact.IPresenter> implements ChatDetailContact.IView,
        IMConversationManagerListener, IAudioController, ShareListFragment.ShareActionListener {

    /**
     * Bundle keys for the fragment arguments. From this group, onCreate reads CHAT_HOME_URL,
     * CHAT_ID, CHAT_MESSAGE (a Parcelable IMMessage kept as sharedMessage) and CHAT_FROM_BU.
     */
    public static final String CHAT_HOME_URL = "chatHomeURL";
    public static final String CHAT_THREAD_ID = "chatThreadId";
    public static final String CHAT_ID = "chatId";
    public static final String CHAT_MESSAGE = "chatMessage";
    public static final String CHAT_FROM_BU = "fromBu";

    public static final String CHAT_TITLE_NAME = "chatTitle";
    public static final String CHAT_USER_PROFILE = "chatUserProfile";
    public static final String CHAT_EXTRA_PARAMS = "extraParams";
    public static final String CHAT_EXTRA_JSON_STR = "extraJsonStr";
    public static final String CHAT_CURRENT_AI = "chatCurrentAI";
    public static final String CHAT_SCENE_TYPE = "chatSceneType";
    public static final String CHAT_KNOWLEDGE_TYPE = "chatKnowledgeType";

    /**
     * CHAT_FROM is checked only for presence: any non-empty value sets isFrom, which makes back()
     * finish the host activity instead of dismissing the fragment.
     */
    public static final String CHAT_BIZTYPE = "chatBizType";
    public static final String CHAT_FROM = "chatFrom";

    public static final String CHAT_AI_QUESTION_KEY = "chatAIQuestionKey";
    public static final String CHAT_AI_QUESTION_VALUE = "chatAIQuestionValue";
    public static final String CHAT_AI_QUESTION_PARAM = "chatAIQuestionParam";

    /**
     * Order keys read in onCreate: ORDER_ID and CHANNEL_ORDER_ID as strings, ORDER_DETAIL as a
     * Serializable OrderDetailBean used for the first-chat card, and THREAD_ID as the starting
     * customerThreadID.
     */
    public static final String ORDER_ID = "orderId";
    public static final String ORDER_DETAIL = "orderDetail";
    public static final String CHANNEL_ORDER_ID = "channelOrderId";
    public static final String THREAD_ID = "threadId";

    /**
     * Tags and a flag key for the single-button dialogs. TAG_RECALL_IMAGE_MESSAGE is the only tag
     * whose button also closes the gallery. KEY_RECALL_MESSAGE_SUCCESS_TIP goes to
     * Utils.checkAndSaveDialogShownFlag, and the recall success dialog appears only when that call
     * returns false.
     */
    public static final String TAG_RECALL_MESSAGE_FAILED = "recallMessageFailed";
    public static final String TAG_RECALL_MESSAGE_SUCCESS = "recallMessageSuccess";
    public static final String TAG_RECALL_MESSAGE_RE_EDIT_TIP = "recallMessageReEditTip";
    public static final String KEY_RECALL_MESSAGE_SUCCESS_TIP = "recallMessageSuccessTip";
    public static final String TAG_RECALL_IMAGE_MESSAGE = "recallImageMessage";

    /**
     * Cap passed to the database unread query in updateTitleBar; the label in refreshUnreadCount
     * shows "(99+)" once the count reaches 100.
     */
    private static final int UNREAD_LIMIT = 100;

    /**
     * Set in addExtendButtons to true only when VoIP is enabled for the context and
     * needVoIPEntrance() returns true; it also gates P2PCallMessageClickEvent handling.
     */
    protected boolean mVoipTest_B;

    protected FixedLinearLayoutManager layoutManager;
    protected RecyclerView rvChats;
    protected TextView tvTitle;
    protected TextView tvCount;
    protected GalleryView galleryView;
    protected View vsChatNotice;
    protected LinearLayout llExtendNotice;
    protected ImageView ivRing;
    protected LoadingDialogFragment mLoadingDialog;

    protected ChatRecyclerAdapter chatRecyclerAdapter;
    protected ChatMessageInputBar chatMessageInputBar;

    /**
     * Order identifiers start from the arguments. The thread-info callback and the group lookup
     * response fill them only while they are still empty, so a value passed in is never replaced.
     * A non-empty orderId shows tv_order_detail and is the extra for the order detail screen.
     */
    private String orderId;
    private String channelOrderId;
    private OrderDetailBean orderDetail;
    /**
     * True when the CHAT_FROM argument was non-empty; selects the finish-activity branch in
     * back().
     */
    private boolean isFrom;

    /**
     * Conversation partner id. onCreate lowercases it with Locale.ROOT after getOrderInfoByGroupId
     * has already built its request, so that request carries the id as passed in.
     */
    protected String chatId;
    /**
     * Thread id attached to outgoing messages by setMessageParams and passed to most presenter
     * send calls. Sources, in order: the THREAD_ID argument, the group lookup when still empty,
     * the latest stored message via getLatestThreadID, the stored order mapping or the channel
     * lookup in getChatOrderInfo, and refreshThreadID from the presenter.
     */
    protected String customerThreadID;
    /**
     * Unread count for other conversations shown in tvCount. It is set absolutely from the
     * database, incremented by the broadcast receiver, and zeroed in onDestroyView.
     */
    protected int unReadMessageCount;
    protected int bizType;
    protected boolean fromBu;
    protected String homeUrl;
    protected IMMessage sharedMessage;
    protected IMUserInfo partnerUserInfo;
    /**
     * Conversation row for chatId. It is loaded from the database in onActivityCreated and
     * replaced by GetConversationEvent or PersonRemarkEvent; it may be null, and updateTitleBar
     * and showFileSendDialog fall back when it is.
     */
    public IMConversation conversationInfo;
    protected View closeCustomer;

    /**
     * Makes clean() run its work only once, although both back() and onDestroyView call it.
     */
    private boolean pageCleaned;
    /**
     * Translate extension created in onActivityCreated only outside the main app and only when
     * getTranslateHolderFactory returns a factory; otherwise it stays null.
     */
    protected ChatExtendObject<IMTextMessage> translateExtendOb;


    public LinearLayout chat_extend_guide;
    public LinearLayout chat_extend_toolview;
    protected LinearLayout title_layout;
    protected ChatEditText chat_input;
    protected TextView tv_order_detail;
    /**
     * Local mapping from order id to thread id. getChatOrderInfo reads it without a null check, so
     * onCreate assigns it before any lookup can run, and it stores a new pair after each channel
     * lookup response.
     */
    private ThreadInAndOrderIdStore threadInAndOrderIdStore;
    private boolean isInTaiWan = false;

    @Override
    protected ChatDetailContact.IPresenter createPresenter() {
        return new ChatDetailPresenter(this);
    }


    /**
     * Starts a VoIP call for this conversation and forwards the end event to onVoIPStatusEvent,
     * which does nothing here; a subclass overrides it to react to the call result.
     */
    protected void callOnChat() {
        ChatVoIPManager.callOnChat(getActivity(), conversationInfo, partnerUserInfo, chatId, new ChatVoIPManager.ChatVoIPCallBack() {
            @Override
            public void onCallEnd(ChatVoIPManager.ChatVoIPCallEvent event, VoIPMessageType messageType, final String customAction) {
                BaseChatFragment.this.onVoIPStatusEvent(event, messageType, customAction);
            }
        });
    }


    protected void callOnGroupChat() {
    }

    protected void onVoIPStatusEvent(ChatVoIPManager.ChatVoIPCallEvent event, VoIPMessageType messageType, String customAction) {
    }


    /**
     * LIMIT is the page size for message loading, passed both to initChatInfo and to
     * ChatRecyclerAdapter.
     */
    protected final int PERMISSION_REQUEST_CODE_WRITE = 103;
    private final static int LIMIT = 20;

    @Override
    public void onConversationChanged(List<IMConversation> conversationInfoList) {
    }

    /**
     * Finishes the host activity when the removed conversation's partner matches chatId, ignoring
     * case. The null check covers a callback that arrives after the fragment has detached.
     */
    @Override
    public void onConversationRemove(String partnerId, IMResultCallBack.ErrorCode errorCode) {
        if (getActivity() == null) {
            return;
        }
        if (StringUtil.equalsIgnoreCase(partnerId, chatId)) {
            getActivity().finish();
        }
    }

    /**
     * Hides the list's head loading row once sync reaches FINISH, whether or not the sync
     * succeeded; showHeadLoading posts to the UI thread, so this callback may come from any
     * thread.
     */
    @Override
    public void onConversationSyncStatusChange(@IMGlobalDefs.IMSyncStatus int syncStatus, boolean isSuccess) {
        if (syncStatus == IMGlobalDefs.FINISH) {
            showHeadLoading(false);
        }
    }

    /**
     * Created in onCreate and registered in onCreateView; mReceiverRegisted keeps registerReceiver
     * and unregisterReceiver from running twice for the same receiver.
     */
    private BroadcastReceiver messageReceiver;
    private boolean mReceiverRegisted = false;

    // 处理后台消息更新
    private void registerReceiver(Context context) {
        // Registers only once per registered/unregistered cycle and never with a null context, so
        // a second onCreateView does not add a duplicate registration.
        if (!mReceiverRegisted && context != null) {
            // 注册receiver
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(IMSDKConfig.ACTION_CHAT_MESSAGE);
            context.registerReceiver(messageReceiver, intentFilter);
            mReceiverRegisted = true;
        }
    }

    private void unregisterReceiver(Context context) {
        if (mReceiverRegisted) {
            LogUtil.d("chat_page_unread", "unregisterReceiver");
            // The flag is cleared before unregistering, so a call that throws (for example a
            // receiver the context no longer knows) is logged and not retried.
            mReceiverRegisted = false;
            try {
                context.unregisterReceiver(messageReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads arguments, starts the order and thread lookups, sets up the presenter and send
     * callback, builds the broadcast receiver and adds the conversation listener. It dereferences
     * getArguments() without a check, so the fragment must be created with arguments.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives this page a fresh shared preload-audio map; clean() clears it and sets it to null
        // when the page goes away.
        Constants.preLoadAudios = new HashMap<>();
        isFrom = !TextUtils.isEmpty(getArguments().getString(CHAT_FROM));
        homeUrl = getArguments().getString(CHAT_HOME_URL);
        // bizType is fixed here; the CHAT_BIZTYPE argument is not read. The value is written into
        // conversations created by pullLatestMessages and sent with order-button logs.
        bizType = 1104;
        chatId = getArguments().getString(CHAT_ID);

        orderId = getArguments().getString(ORDER_ID);
        channelOrderId = getArguments().getString(CHANNEL_ORDER_ID);
        orderDetail = (OrderDetailBean) getArguments().getSerializable(ORDER_DETAIL);
        customerThreadID = getArguments().getString(THREAD_ID);
        // With a thread id but no order id, fetches the thread info and reads the vendor and
        // channel order ids from its extend JSON. Each field is filled only if still empty, then
        // the order button visibility is updated.
        if (!TextUtils.isEmpty(customerThreadID) && TextUtils.isEmpty(orderId)) {
            try {
                IMConversationManager.instance().fetchThreadInfo(customerThreadID, new IMResultCallBack<IMThreadInfo>() {
                    @Override
                    public void onResult(IMResultCallBack.ErrorCode code, IMThreadInfo result, Exception exception) {
                        try {
                            if (result != null) {
                                String extend = result.getExtend();
                                // Malformed extend text throws JSONException. The catch below logs
                                // it and still schedules sendDriverMsg, so the delayed report runs
                                // on both paths.
                                JSONObject jsonobject = new JSONObject(extend);
                                orderId = TextUtils.isEmpty(orderId) ? jsonobject.optString("vendorOrderId") : orderId;
                                channelOrderId = TextUtils.isEmpty(channelOrderId) ? jsonobject.optString("ctripOrderId") : channelOrderId;
                                checkOrderDetailIsShow();
                            }
                                // Runs whether or not the thread info result was null, so the
                                // delayed "0" report is scheduled even when nothing was fetched.
                                sendDriverMsg();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendDriverMsg();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Must be assigned before getChatOrderInfo can run, because that method reads the store
        // without a null check.
        threadInAndOrderIdStore = ThreadInAndOrderIdStore.instance();
        getOrderInfoByGroupId();
        // Lowercased with Locale.ROOT so the result does not depend on the device language; "AbC"
        // becomes "abc". Comparisons elsewhere mostly use equalsIgnoreCase, but refreshTitle and
        // the file click handler compare with exact case.
        if (!TextUtils.isEmpty(chatId)) {
            chatId = chatId.toLowerCase(Locale.ROOT);
        }
        this.sharedMessage = getArguments().getParcelable(CHAT_MESSAGE);
        fromBu = getArguments().getBoolean(CHAT_FROM_BU);
        // Sets up the presenter with the page size and the subclass's id and conversation type;
        // this runs before any view exists, and the list is loaded later in onActivityCreated.
        mPresenter.initChatInfo(LIMIT, generateChatId(), generateConversationType());
        // Installs this fragment's send callback on the ChatMessageManager singleton so each
        // message passes through setMessageParams before it is sent.
        registerMessageSendCallback();

        // Counts new messages from other conversations as unread. Intents flagged "block", or with
        // "visible" set to false, are ignored. A message whose partner differs from chatId,
        // ignoring case, adds 1 to the count; for example, with a count of 3, a message from
        // another partner makes the label "(4)". Messages for this chat are not counted.
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if (TextUtils.isEmpty(action)) {
                        return;
                    }
                    LogUtil.d("chat_page_unread", "onReceive action : " + action);
                    if (IMSDKConfig.ACTION_CHAT_MESSAGE.equals(action)) {
                        boolean isInBlock = intent.getBooleanExtra("block", false);
                        if (isInBlock) {
                            return;
                        }
                        boolean isPageVisible = intent.getBooleanExtra("visible", true);
                        if (!isPageVisible) {
                            return;
                        }
                        IMMessage imMessage = intent.getParcelableExtra("message");
                        if (imMessage != null && !TextUtils.isEmpty(imMessage.getPartnerJId())) {
                            // 其他会话的消息计入未读数
                            if (!imMessage.getPartnerJId().equalsIgnoreCase(chatId)) {
                                // 展示未读消息数量
                                refreshUnreadCount(true, 1);
                            }
                        }
                    }
                }
            }
        };
        // Listener keyed by generateChatId; onDestroyView removes it with the same key, so the
        // subclass must return the same id both times.
        IMSDK.getService(IMConversationService.class).addConversationListener(this, generateChatId());
        // Main-looper handler for the delayed title reset; onStop sets it to null and refreshTitle
        // recreates it when needed.
        chatHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * Inflates the chat layout and registers presenter events and the broadcast receiver here,
     * paired with the unregister calls in onDestroyView; the views themselves are looked up later
     * in onActivityCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.imkit_fragment_chat, container, false);
        mPresenter.registerEvent();
        registerReceiver(getContext());//注册广播接受者

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clean() runs before the presenter events are unregistered, so the mark-as-read calls it
        // makes still go through a registered presenter.
        clean();
        mPresenter.unregisterEvent();
        InputMethodUtils.hideSoftKeyboard(chatMessageInputBar);
        IMSDK.getService(IMConversationService.class).removeConversationListener(this, generateChatId());
        EventBusManager.unregister(this);
        unregisterReceiver(getContext());
        // Resets the unread count so a recreated view starts from the database value loaded in
        // updateTitleBar.
        unReadMessageCount = 0;
    }

    /**
     * Looks up order info by group id. The request body is a Gson-serialized ChatOrderInfo whose
     * sign is the MD5 of chatId + current time string + the key constant from Contact, with the
     * saved "auth" value in its head. The callback fills empty ids, updates the order button and,
     * on a first chat, sends an order summary.
     */
    private void getOrderInfoByGroupId() {
        Gson gson = new Gson();
        ChatOrderInfo orderInfo = new ChatOrderInfo();
        String timeStamp = DensityUtil.getCurrTime();
        // The timestamp goes both into the signed string and into the body, so the receiver can
        // rebuild the same signature from the request.
        String sign = chatId + timeStamp + Contact.CTRIP_KEY;
        orderInfo.setGroupJid(chatId);
        orderInfo.setTimeStamp(timeStamp);
        orderInfo.setSign(MD5Util.strToMd5(sign));
        ChatOrderInfo.AuthBean authBean = new ChatOrderInfo.AuthBean();
        authBean.setAuth(ShareUtils.getString(mContent, "auth", ""));
        orderInfo.setHead(authBean);
        String params = gson.toJson(orderInfo);
        CtripHTTPClientV2.getInstance().asyncPost(Contact.ChatOrderInfoByGroupId, params, new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure ctripHttpFailure) {
                System.out.println(ctripHttpFailure);
            }

            @Override
            public void onResponse(CtripHttpResponse ctripHttpResponse) throws IOException {
                Gson gson = new Gson();
                // The response body is read once as a string. Gson returns null for an empty body,
                // and the check below handles that along with a missing order object.
                CtripOrderInfo conversationBean = gson.fromJson(ctripHttpResponse.getResponse().body().string(), CtripOrderInfo.class);
                if(conversationBean != null && conversationBean.getOrderInfoDTO() != null){
                    CtripOrderInfo.OrderInfoDTOBean orderInfoDTO = conversationBean.getOrderInfoDTO();
                    orderId = TextUtils.isEmpty(orderId) ? orderInfoDTO.getVendorOrderId() : orderId;
                    channelOrderId = TextUtils.isEmpty(channelOrderId) ? orderInfoDTO.getCtripOrderId() : channelOrderId;
                    customerThreadID =  TextUtils.isEmpty(customerThreadID ) ? conversationBean.getThreadId() : customerThreadID;
                    checkOrderDetailIsShow();
                    // First chat only: builds a summary with one line per field (the first line,
                    // then time, from, to, car and description, each ending in a newline) and
                    // sends it as plain text on the thread id filled just above.
                    if (conversationBean.isIsFirstChat()) {
                        String pFinalInfo = "";
                        pFinalInfo += orderInfoDTO.getPat() + "\n";
                        pFinalInfo += "时间：" + orderInfoDTO.getUdate() + "\n";
                        pFinalInfo += "起点：" + orderInfoDTO.getFrom() + "\n";
                        pFinalInfo += "终点：" + orderInfoDTO.getTo() + "\n";
                        pFinalInfo += "车型：" + orderInfoDTO.getCar() + "\n" ;
                        pFinalInfo += "描述：" + orderInfoDTO.getDes() + "\n" ;
                        mPresenter.sendTextMessage(pFinalInfo, customerThreadID);
                        // Reports "1" for the first-chat case. sendDriverMsg reports "0" after its
                        // delay unless getChatOrderInfo has cleared isSendUBT.
                        UBTUtils.sendDriverMsg(ShareUtils.getString(mContent, "driverId", ""), "1", channelOrderId, chatId);
                    }
                }
            }
        });
    }

    /**
     * Resolves the thread for an order by channel order id. It first tries the stored
     * orderId-to-thread mapping and sends a request only when no thread is known and the
     * channelOrderId argument is non-empty. The argument shadows the field and is the value that
     * gets signed and sent.
     */
    public void getChatOrderInfo(String channelOrderId) {
        if (customerThreadID == null || TextUtils.isEmpty(customerThreadID)) {
            customerThreadID = threadInAndOrderIdStore.getThreadByOrderId(orderId);
            if (customerThreadID == null || TextUtils.isEmpty(customerThreadID)) {
                if (channelOrderId == null || TextUtils.isEmpty(channelOrderId)) {
                    return;
                }
                // Cleared before the request so the delayed "0" report in sendDriverMsg is
                // skipped; this callback reports "1" or "0" itself.
                isSendUBT = false;
                Gson gson = new Gson();
                ChatOrderInfo orderInfo = new ChatOrderInfo();
                String timeStamp = DensityUtil.getCurrTime();
                // Signed the same way as the group lookup, but with channelOrderId in place of
                // chatId.
                String sign = channelOrderId + timeStamp + Contact.CTRIP_KEY;
                orderInfo.setCtripOrderId(channelOrderId);
                orderInfo.setTimeStamp(timeStamp);
                orderInfo.setSign(MD5Util.strToMd5(sign));
                ChatOrderInfo.AuthBean authBean = new ChatOrderInfo.AuthBean();
                authBean.setAuth(ShareUtils.getString(mContent, "auth", ""));
                orderInfo.setHead(authBean);
                String params = gson.toJson(orderInfo);
                CtripHTTPClientV2.getInstance().asyncPost(Contact.ChatOrderInfo, params, new CtripHTTPCallbackV2() {
                    @Override
                    public void onFailure(CtripHttpFailure ctripHttpFailure) {
                    }

                    @Override
                    public void onResponse(CtripHttpResponse ctripHttpResponse) throws IOException {
                        Gson gson = new Gson();
                        ChatOrderInfoBean conversationBean = gson.fromJson(ctripHttpResponse.getResponse().body().string(), ChatOrderInfoBean.class);
                        if (conversationBean == null) {
                            return;
                        }

                        // Replaces customerThreadID with the response value and saves the
                        // orderId-to-thread pair so later calls find it locally without a request.
                        customerThreadID = conversationBean.getThreadId();
                        ThreadIdAndOrderId threadIdAndOrderId = new ThreadIdAndOrderId();
                        threadIdAndOrderId.setThreadId(customerThreadID);
                        threadIdAndOrderId.setOrderId(orderId);
                        threadInAndOrderIdStore.insertThreadIdAndOrderId(threadIdAndOrderId);
                        // On a first chat with order details present, builds a card from
                        // orderType. "1" reads getPickup: departure is the airport name plus
                        // ",terminal" when a terminal exists (for example "X" and "T2" give
                        // "X,T2"), and arrival is the destination. "2" reads getMeet with the
                        // airport and terminal on the arrival side. "3" reads getDaytrip and "4"
                        // reads getBooking. Any other type leaves the addresses and title empty.
                        if (conversationBean.isIsFirstChat() && orderDetail != null) {
                            OrderDetailBean.Order order = orderDetail.getOrder();
                            String orderType = order.getOrderType();
                            String departAddress = "";
                            String arriveAddress = "";
                            String orderTypeName = "";
                            String startDatetimeLocal = order.getStartDatetimeLocal();
                            String carTitle = order.getCarTitle();
                            if ("1".equals(orderType)) {
                                OrderDetailBean.PickUp pickUp = orderDetail.getPickup();
                                String treminal = pickUp.getAirportTerminal();
                                departAddress = pickUp.getAirportNameChn();
                                if (treminal != null && !TextUtils.isEmpty(treminal)) {
                                    departAddress += "," + treminal;
                                }

                                arriveAddress = pickUp.getDestLocName();
                                orderTypeName = "接机";
                            }
                            if ("2".equals(orderType)) {
                                OrderDetailBean.Meet meet = orderDetail.getMeet();
                                departAddress = meet.getMeetLocName();
                                String treminal = meet.getAirportTerminal();
                                arriveAddress = meet.getAirportNameChn();
                                if (treminal != null && !TextUtils.isEmpty(treminal)) {
                                    arriveAddress += "," + treminal;
                                }
                                orderTypeName = "送机";
                            }
                            if ("3".equals(orderType)) {
                                OrderDetailBean.DarTrip daytrip = orderDetail.getDaytrip();
                                departAddress = daytrip.getStartLocName();
                                arriveAddress = daytrip.getLineName();
                                orderTypeName = "包车";
                            }
                            if ("4".equals(orderType)) {
                                OrderDetailBean.Booking booking = orderDetail.getBooking();
                                departAddress = booking.getStartLocName();
                                arriveAddress = booking.getDestLocName();
                                orderTypeName = "单程";
                            }
                            // Null passenger and luggage counts become "0" before being formatted
                            // into the R.string.people template, so the template never gets null.
                            String adtCount = order.getAdtCount() == null ? "0" : order.getAdtCount();
                            String chdCount = order.getChdCount() == null ? "0" : order.getChdCount();
                            String suitCount = order.getSuitcaseCount() == null ? "0" : order.getSuitcaseCount();
                            String pInfoFormat = getResources().getString(R.string.people);
                            String pFinalInfo = String.format(pInfoFormat, adtCount, chdCount, suitCount);

                            // The card is serialized with Gson and sent as a custom message on
                            // customerThreadID using the fixed action and message-type codes; then
                            // "1" is reported, while the else branch (not first chat, or no order
                            // details) reports "0".
                            CustomerMsgBean customerMsgBean = new CustomerMsgBean();
                            customerMsgBean.setTitle(orderTypeName);
                            customerMsgBean.setAction("CIC01");
                            CustomerMsgBean.ExtBean ext = new CustomerMsgBean.ExtBean();
                            ext.setArriveAddress(arriveAddress);
                            ext.setDepartAddress(departAddress);
                            ext.setDescriptions(pFinalInfo);
                            ext.setOrderType(orderTypeName);
                            ext.setSeatNum(carTitle);
                            ext.setOrderServiceTime(startDatetimeLocal);
                            customerMsgBean.setExt(ext);
                            String message = new Gson().toJson(customerMsgBean);
                            mPresenter.sendCustomMessage(message, "CBZ05", null, customerThreadID);
                            UBTUtils.sendDriverMsg(ShareUtils.getString(mContent, "driverId", ""), "1", channelOrderId, chatId);
                        } else {
                            UBTUtils.sendDriverMsg(ShareUtils.getString(mContent, "driverId", ""), "0", channelOrderId, chatId);
                        }

                    }
                });
            }

        }

    }

    /**
     * Starts a new group lookup when no thread id is known. The lookup answers later, so only
     * sends made after its response, or stamped later by setMessageParams, carry the fetched id.
     */
    private void checkThreadIdIsNull() {
        if (customerThreadID == null || TextUtils.isEmpty(customerThreadID)) {
            getOrderInfoByGroupId();
        }
    }

    /**
     * Registers EventBus before posting ChatCreateEvent so this page's own handler sees the event.
     * The handler ignores events whose fragment is this one, while other chat pages finish their
     * activities.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusManager.register(this);
        EventBusManager.post(new ChatCreateEvent(chatId, this));

        // When no thread id came from the arguments, takes it from the newest stored message of
        // this conversation.
        getLatestThreadID();
        // Runs before the view lookups because addExtendButton sets up chatMessageInputBar itself;
        // the null check below then skips setting it up a second time.
        addExtendButtons();
        rvChats = (RecyclerView) $(getView(), R.id.recycler);
        if (chatMessageInputBar == null) {
            chatMessageInputBar = (ChatMessageInputBar) $(getView(), R.id.input_pan);
            chatMessageInputBar.initViewData(getChildFragmentManager(), needEmotion());
            chatMessageInputBar.setInputTip(customInputTip());
        }

        tvTitle = (TextView) $(getView(), R.id.chat_title);
        tvCount = (TextView) $(getView(), R.id.chat_back_text);
        galleryView = (GalleryView) $(getView(), R.id.image_gallery);
        ivRing = (ImageView) $(getView(), R.id.group_chat_title_image_ring);
        llExtendNotice = (LinearLayout) $(getView(), R.id.chat_extend_notice);
        title_layout = (LinearLayout) $(getView(), R.id.title_layout);
        chat_extend_guide = (LinearLayout) $(getView(), R.id.chat_extend_guide);
        chat_extend_toolview = (LinearLayout) $(getView(), R.id.chat_extend_toolview);
        chat_input = (ChatEditText) $(getView(), R.id.chat_input);
        vsChatNotice = $(getView(), R.id.chat_notice_stub);
        tv_order_detail = (TextView) $(getView(), R.id.tv_order_detail);
        // Needs tv_order_detail, assigned just above; the visibility change is posted to the UI
        // thread.
        checkOrderDetailIsShow();

        chatRecyclerAdapter = new ChatRecyclerAdapter(LIMIT, generateChatId(), mPresenter, rvChats);
        chatRecyclerAdapter.setAudioController(this);
        ChatExtendHolderFactory<IMTextMessage> holderFactory = getTranslateHolderFactory();
        // The translate extension is used only outside the main app and only when a subclass
        // returns a holder factory.
        if (!IMSDKConfig.isMainApp() && holderFactory != null) {
            translateExtendOb = new ChatExtendObject<>(IMTextMessage.class, holderFactory);
            chatRecyclerAdapter.setTranslateExtendOb(translateExtendOb);
        }
        rvChats.setAdapter(chatRecyclerAdapter);

        layoutManager = new FixedLinearLayoutManager(getContext());
        // Reverse layout puts adapter position 0, the newest message, at the bottom, which is why
        // scrollToBottom scrolls to position 0 and older pages load at the far end.
        layoutManager.setReverseLayout(true);
        rvChats.setLayoutManager(layoutManager);

        mPresenter.loadChatMessages();

        $(getView(), R.id.chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        this.tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //unread msg view similar to back button
                back();
            }
        });

        this.rvChats.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With the reversed list, the last completely visible position is the top-most
                // row. When that row is the loading item (for example index 20 after a first page
                // of 20 messages), the next older page is requested.
                int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // -1 is the loading item type
                if (chatRecyclerAdapter.getItemViewType(lastPosition) == ChatMessageHolderFactory.TYPE_LOADING) {
                    mPresenter.loadMoreChatMessages();
                }

            }
        });

        chatRecyclerAdapter.setOnReSendClickedListener(new OnReSendClickedListener() {
            @Override
            public void onReSend(IMMessage rowChatMessage) {
                reSendChatMessage(rowChatMessage);
            }
        });
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        chatMessageInputBar.setOnInputTapedListener(new ChatMessageInputBar.OnInputTapedListener() {
            @Override
            public void onInputTapped() {
                scrollToBottom();
            }

            @Override
            public void onTextChanged(@IMGlobalDefs.CTChatInputStatus int status) {
                mPresenter.sendTypingMessageToUserId(chatId, status);
            }
        });

        // Any touch on the list resets the input bar, and the touch is consumed only while a
        // message popup is showing, so the list does not scroll under it.
        rvChats.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                chatMessageInputBar.resetPosition();
                return ChatMessageManager.instance().isPopWindowShow();
            }
        });


        chatMessageInputBar.setGroupChat(generateConversationType() == ConversationType.GROUP_CHAT);
        // Each send path first calls checkThreadIdIsNull, then passes the current
        // customerThreadID; text goes through sendTextMessage so the subclass validity check
        // applies.
        chatMessageInputBar.setOnSendMessageListener(new ChatMessageInputBar.OnSendMessageListener() {
            @Override
            public void onSendText(String content) {
                checkThreadIdIsNull();
                sendTextMessage(content);
            }

            @Override
            public void onSendImage(ArrayList<ChatImageManager.ChatImageInfo> images) {
                checkThreadIdIsNull();
                mPresenter.sendImageMessage(images, customerThreadID);
            }

            @Override
            public void onSendAudio(float duration, String fileName) {
                checkThreadIdIsNull();
                mPresenter.sendAudioMessage(duration, fileName, customerThreadID);
            }

            @Override
            public void onSendAt(String content, Collection<String> partnerIds) {
                checkThreadIdIsNull();
                mPresenter.sendAtMessage(content, partnerIds, customerThreadID);
            }

            @Override
            public void onPasteImage(IMMessage imMessage) {
                checkThreadIdIsNull();
                mPresenter.sendPasteImageMessage(imMessage, customerThreadID);
            }
        });
        // Reads the stored conversation so updateTitleBar can take the title, block state and
        // unread count before the network refresh.
        conversationInfo = CTChatConversationDbStore.instance().conversationForId(chatId);

        updateTitleBar();

        // Shows the head loading row until onConversationSyncStatusChange reports FINISH.
        chatRecyclerAdapter.showHeadLoading(true);
        //refresh title if need
        String currentTitle = tvTitle.getText().toString();
        LogUtil.d("refreshTitle", "currentTitle = " + currentTitle);
        // An empty title, or one equal to the encrypted chat id placeholder, means no real name is
        // known yet, so user info (single chat) or group info (other types) is loaded.
        if (StringUtil.isEmpty(currentTitle) || currentTitle.equalsIgnoreCase(Utils.encryptUID(chatId))) {
            if (generateConversationType() == ConversationType.CHAT) {
                LogUtil.d("refreshTitle", "loaduserinfo");
                mPresenter.loadUserInfo();
            } else {
                LogUtil.d("refreshTitle", "loadgroupchatinfo");
                mPresenter.loadGroupChatInfo();
            }

        }

        // Opens the order detail screen by class name with the current orderId, which may have
        // been filled in asynchronously after the page opened.
        tv_order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(getContext(), "com.garsafen.driver.activity.ServiceOrderActivity");
                intent.putExtra("orderId", orderId);
                startActivity(intent);
            }
        });

    }

    /**
     * Adds up to three buttons to the input bar's extension area, each controlled by a hook: VoIP
     * (also needs VoIP enabled), order list and file sending. All three hooks return false here.
     */
    protected void addExtendButtons() {
        mVoipTest_B = ChatVoIPManager.isVoIPEnable(getContext()) && needVoIPEntrance();
        if (mVoipTest_B) {
            this.addExtendButton(new ChatExtendViewListener() {
                @Override
                public void onClick(View view) {
                    CtripActionLogUtil.logCode("im_privatechat_voip");
                    requestP2PAudioPermission();
                }
            }, BitmapFactory.decodeResource(getResources(), R.drawable.chat_icon_call), "语音聊天");
        }
        // The order button logs bizType and opens the order list path through ChatH5Util.
        if (needOrderEntrance()) {
            this.addExtendButton(new ChatExtendViewListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("btype", bizType);
                    CtripActionLogUtil.logCode("send_order_entrance", params);
                    String url = "/myctrip/index.html#orders/allorders?jumptoorderlist=im";
                    ChatH5Util.openUrl(getContext(), url, null);
                }
            }, BitmapFactory.decodeResource(getResources(), R.drawable.chat_icon_order), "订单");
        }
        // The file button starts file choosing through the presenter and logs a group or private
        // event code, chosen by conversation type.
        if (needFileSendEntrance()) {
            this.addExtendButton(new ChatExtendViewListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.chooseFile();
                    Map<String, Object> extraData = new HashMap<>();
                    extraData.put("ChannelCode", "im");
                    CtripActionLogUtil.logCode(generateConversationType() == ConversationType.GROUP_CHAT ? "im_groupchat_clickfile" : "im_privatechat_clickfile", extraData);
                }
            }, BitmapFactory.decodeResource(getResources(), R.drawable.chat_icon_file), getResources().getString(R.string.chat_send_msg_file));
        }
    }

    /**
     * Posts a "0" report 2000 ms later on mHanlder. It is skipped if getChatOrderInfo has cleared
     * isSendUBT in the meantime; in that case that method's own callback reports the result.
     */
    private void sendDriverMsg() {
        mHanlder.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSendUBT) {
                    UBTUtils.sendDriverMsg(ShareUtils.getString(mContent, "driverId", ""), "0", channelOrderId, chatId);
                }
            }
        }, 2000);
    }

    /**
     * Posted to the UI thread because the HTTP and thread-info callbacks call it from their own
     * threads; the button is visible only while orderId is non-empty.
     */
    private void checkOrderDetailIsShow() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (orderId != null && !TextUtils.isEmpty(orderId)) {
                    tv_order_detail.setVisibility(View.VISIBLE);
                } else {
                    tv_order_detail.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void requestP2PAudioPermission() {
    }

    /**
     * On each resume, clears this chat's notification, marks messages read locally and on the
     * server, refreshes conversation info and sends input status 1 to the partner.
     */
    @Override
    public void onResume() {
        super.onResume();
        NotificationUtil.cancleNotification(getContext(), chatId);//消除聊天界面的通知栏
        this.mPresenter.setPageOnShow(true);
        this.mPresenter.markAsReadLocal(false);
        this.mPresenter.markAsReadToServer();
        this.mPresenter.loadConversationInfo(true);
        // onStop sends status 4 through the same call, so the two calls bracket the visible
        // period.
        this.mPresenter.sendTypingMessageToUserId(chatId, 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mPresenter.setPageOnShow(false);
    }

    @Override
    public void showImagesGallery(View startView, List<ChatImageManager.ChatImageItem> imageItems, int position) {
        ChatImageManager.showImagesGallery(galleryView, startView, imageItems, position);
    }

    /**
     * Hiding the page closes the keyboard and stops audio, as onStop does; showing it again checks
     * for a message waiting to be shared.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.mPresenter.setPageOnShow(!hidden);
        if (hidden) {
            this.reset();
        } else {
            mPresenter.checkPreShareMessage();
        }
    }

    /**
     * Besides the reset, removes any pending title reset and drops the handler, so resetTitle
     * cannot touch the title after stop; refreshTitle creates a new handler if typing arrives
     * later.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.reset();
        this.mPresenter.sendTypingMessageToUserId(chatId, 4);
        if (chatHandler != null) {
            // removeCallbacks must come before the handler is set to null, otherwise the pending
            // reset would still run.
            chatHandler.removeCallbacks(resetTitle);
            chatHandler = null;
        }
    }

    private void reset() {
        InputMethodUtils.hideSoftKeyboard(chatMessageInputBar);
        ChatMessageManager.instance().stopAndClearAudio(this, getContext());
    }

    @Override
    public boolean onBackPressed() {
        return back();
    }

    /**
     * Runs on the main thread and updates the title only for this chat's conversation, so events
     * for other conversations leave this page unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetConversationEvent getConversationEvent) {
        if (getConversationEvent.conversationInfo != null && StringUtil.equalsIgnoreCase(getConversationEvent.conversationInfo.getPartnerId(), this.generateChatId())) {
            conversationInfo = getConversationEvent.conversationInfo;
            updateTitleBar();
        }
    }

    /**
     * Opens the location picker with request code 1. onActivityResult recognises its reply by
     * resultCode 1, not by request code.
     */
    @Subscribe
    public void onEvent(ActionSendLocationEvent event) {
        Intent intent = new Intent();
        intent.setClassName(getContext(), "com.garsafen.driver.activity.SendBaiduLocationActivity");
        this.startActivityForResult(intent,1);
    }

    /**
     * Image picking uses ACTION_GET_CONTENT below API 19 and ACTION_PICK on the media store
     * otherwise.
     */
    @Subscribe
    public void onEvent(ActionMesImageEvent event) {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // Camera and gallery both use request code 1, so REQUEST_CODE records which one was
        // launched and onActivityResult reads it.
        this.REQUEST_CODE = REQUEST_CODE_PHOTO;
        this.startActivityForResult(intent,1);
    }

    private Uri imageUri = null;

    /**
     * Takes a photo into a new file in the SD card directory and sends it when the camera returns.
     * A missing SD card only shows a toast, and REQUEST_CODE is left unchanged.
     */
    @Subscribe
    public void onEvent(ActionMesCrameraEvent event) {
        if (!CommonUtils.isExitsSdcard()) {
            Toast.makeText(getContext(), "SD卡不存在,不能拍照", Toast.LENGTH_SHORT).show();
        } else {
            SDCardUtil sdCardUtils = new SDCardUtil(mContent);
            String saveDir = sdCardUtils.getPath();
            // The name includes the current milliseconds, so each capture gets its own file; a
            // createNewFile failure is only logged and the camera still launches.
            picFile = new File(saveDir, "ctrip" + System.currentTimeMillis() + ".jpg");
            if (!picFile.exists()) {
                try {
                    picFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(mContent, "com.garsafen.driver.fileprovider", picFile);
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 1);
            } else {
                imageUri = Uri.fromFile(picFile);
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(openCameraIntent, 1);
            }
            // Set after launching; the camera result is only delivered later, so onActivityResult
            // still sees REQUEST_CODE_CAMERA.
            this.REQUEST_CODE = REQUEST_CODE_CAMERA;
        }
    }

    /**
     * picFile holds the last camera target for sendPicByCaream; REQUEST_CODE is 0 when no picker
     * is pending and is reset to 0 after each handled result.
     */
    private File picFile;
    public static final int REQUEST_CODE_PHOTO = 100;
    public static final int REQUEST_CODE_CAMERA = 101;
    public int REQUEST_CODE = 0;


    /**
     * Leaves the page through back() when this conversation is deleted elsewhere.
     */
    @Subscribe
    public void onEvent(DeleteConversationEvent event) {
        if (StringUtil.equalsIgnoreCase(event.mPartnerID, this.generateChatId())) {
            back();
        }
    }

    /**
     * Applies a do-not-disturb change only when both the chat id (ignoring case) and the
     * group/private kind match. It updates the cached conversation, the presenter and the ring
     * icon, which is visible while blocked.
     */
    @Subscribe
    public void onEvent(DisturbSettingEvent event) {
        if (StringUtil.equalsIgnoreCase(event.chatId, this.chatId) && event.isGroupChat == (this.generateConversationType() == ConversationType.GROUP_CHAT)) {
            if (conversationInfo != null) {
                this.conversationInfo.setIsBlock(event.isBlock);
            }
            if (this.mPresenter != null) {
                this.mPresenter.updateConversationBlockStatus(event.isBlock);
            }
            this.ivRing.setVisibility(event.isBlock ? View.VISIBLE : View.GONE);
            LogUtil.d("DisturbEvent", "ChatFragmentReceive");
        }
    }

    /**
     * Restores the saved real title after a typing or transfer placeholder; refreshTitle schedules
     * it 5000 ms later.
     */
    private Runnable resetTitle = new Runnable() {
        @Override
        public void run() {
            if (tvTitle != null) {
                tvTitle.setText(titleTempVar);
            }
            LogUtil.d("ChatTitle", "reset + titleTempVar : " + titleTempVar);
        }
    };
    /**
     * Cleared by getChatOrderInfo so the delayed "0" report from sendDriverMsg is skipped.
     */
    private boolean isSendUBT = true;//是否发送司机同意与否

    protected boolean showUnreadMsgCount() {
        return true;
    }

    /**
     * Refreshes the unread label and title from stored data. The unread query is capped at
     * UNREAD_LIMIT and applied only when positive. The title is the conversation's display title,
     * falling back to the encrypted partner id, or the encrypted chatId when there is no
     * conversation.
     */
    private void updateTitleBar() {
        // Replaces the count instead of adding to it, so the database value wins over broadcast
        // increments counted earlier.
        unReadMessageCount = CTChatMessageDbStore.instance().unReadCountForUnBlockConversation(chatId, UNREAD_LIMIT);
        if (unReadMessageCount > 0) {
            refreshUnreadCount(false, unReadMessageCount);
        }
        // Without a conversation, titleTempVar is set inside updateTitleText, and the block icon
        // is left as it is.
        if (conversationInfo == null) {
            updateTitleText(StringUtil.encryptUID(chatId));
        } else {
            String title = conversationInfo.getDisplayTitle();
            if (TextUtils.isEmpty(title)) {
                title = StringUtil.encryptUID(conversationInfo.getPartnerId());
            }
            titleTempVar = title;
            updateTitleText(titleTempVar);
            updateBlockStatus();
        }
    }

    /**
     * Shows a title and remembers it for restoring. Null, empty text or a missing view is ignored.
     * The two placeholder titles (typing and transferring) are shown without changing
     * titleTempVar, so resetTitle can bring the real title back. Any other title is replaced by
     * customTitle() when that returns non-empty, saved in titleTempVar and then shown.
     */
    protected void updateTitleText(String title) {
        if (tvTitle == null || TextUtils.isEmpty(title)) {
            LogUtil.d("ChatTitle", "updateTitle + error param");
            return;
        }
        if (TextUtils.equals(title, "对方正在输入...") || TextUtils.equals(title, "正在转接中...")) {
            LogUtil.d("ChatTitle", "updateTitle + special title : " + title);
            tvTitle.setText(title);
        } else {
            String customTitle = customTitle();
            if (TextUtils.isEmpty(customTitle)) {
                customTitle = title;
            }
            titleTempVar = customTitle;
            String currentTitle = tvTitle.getText().toString();
            LogUtil.d("ChatTitle", "updateTitle + currentTitle : " + currentTitle + " titleTempVar : " + titleTempVar);
            if (!TextUtils.equals(title, "对方正在输入...") && !TextUtils.equals(title, "正在转接中...")) {
                tvTitle.setText(titleTempVar);
            }
        }
    }

    protected String customTitle() {
        return null;
    }

    protected void updateBlockStatus() {
        if (ivRing != null && conversationInfo != null) {
            ivRing.setVisibility(conversationInfo.getIsBlock() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Scrolls to position 0, the newest message in the reversed list. Off the main thread the same
     * steps are posted to the UI thread, since views may only be touched there.
     */
    @Override
    public void scrollToBottom() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            rvChats.stopScroll();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rvChats.stopScroll();
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                }
            });
        }
    }

    /**
     * Replaces the whole list. Load-more is enabled first so the adapter builds the new rows with
     * the right loading-row state.
     */
    @Override
    public void resetAllMessages(List<ImkitChatMessage> messages, boolean enableLoadmore, boolean scroll) {
        if (chatRecyclerAdapter != null) {
            chatRecyclerAdapter.enableLoadMore(enableLoadmore);
            chatRecyclerAdapter.setMessages(messages);
            if (scroll) {
                scrollToBottom();
            }
        }
    }

    /**
     * Sends picked images using the same path for the original, display, thumbnail and native
     * fields. This call uses the presenter overload without a thread id argument, so the thread id
     * comes only from setMessageParams.
     */
    private void handlePictures(List<String> images) {
        if (images != null && images.size() > 0) {
            ArrayList<ChatImageManager.ChatImageInfo> chatImageInfos = new ArrayList<>();
            for (String str : images) {
                ChatImageManager.ChatImageInfo chatImageInfo = new ChatImageManager.ChatImageInfo();
                chatImageInfo.imagePath = str;
                chatImageInfo.thumbnailPath = str;
                chatImageInfo.originImagePath = str;
                chatImageInfo.nativePath = str;
                chatImageInfos.add(chatImageInfo);
            }
            mPresenter.sendImageMessage(chatImageInfos);
        }
    }

    /**
     * Last real title, used to restore the header after placeholders and when typing stops.
     */
    private String titleTempVar;

    /**
     * Handles typing and transfer status for this chat. TYPING and TRANSFER_START show a
     * placeholder and reschedule resetTitle 5000 ms out, so a stream of typing events keeps it
     * showing; for example, events at 0 s and 3 s reset the title at 8 s. PAUSED, TRANSFER_CANCEL
     * and TRANSFER_FINISH restore the saved title at once. partnerJid is compared to chatId with
     * exact case.
     */
    @Override
    public void refreshTitle(int status, String partnerJid) {
        LogUtil.d("ChatTitle", "refreshTitle + status : " + status);
        if (partnerJid != null && partnerJid.equals(chatId)) {
            if (status == IMGlobalDefs.TYPING) {
                String currentTitle = tvTitle.getText().toString();
                if (chatHandler == null) {
                    chatHandler = new Handler(Looper.getMainLooper());
                }
                // Removing before posting keeps only one reset pending, counted from the most
                // recent event.
                chatHandler.removeCallbacks(resetTitle);
                chatHandler.postDelayed(resetTitle, 5000);
                if (TextUtils.equals(currentTitle, "对方正在输入...")) {
                    LogUtil.d("ChatTitle", "refreshTitle + typing state already");
                } else {
                    updateTitleText("对方正在输入...");
                }
            } else if (status == IMGlobalDefs.TRANSFER_START) {
                String currentTitle = tvTitle.getText().toString();
                if (chatHandler == null) {
                    chatHandler = new Handler(Looper.getMainLooper());
                }
                chatHandler.removeCallbacks(resetTitle);
                chatHandler.postDelayed(resetTitle, 5000);
                if (TextUtils.equals(currentTitle, "正在转接中...")) {
                    LogUtil.d("ChatTitle", "refreshTitle + transfer state already");
                } else {
                    updateTitleText("正在转接中...");
                }
            } else if (status == IMGlobalDefs.PAUSED) {
                // Passing the saved title through updateTitleText applies customTitle() again and
                // stores it back into titleTempVar.
                updateTitleText(titleTempVar);
            } else if (status == IMGlobalDefs.TRANSFER_CANCEL || status == IMGlobalDefs.TRANSFER_FINISH) {
                updateTitleText(titleTempVar);
            }
        }
    }

    /**
     * Created in onCreate, cleared in onStop and created again on demand by refreshTitle.
     */
    protected Handler chatHandler;

    @Override
    public void refreshReadTag(String partnerJid, String messageID, long readTimestamp, boolean isGroupChat) {
    }

    @Override
    public GalleryView getGalleryView() {
        return this.galleryView;
    }

    /**
     * When another chat page posts its creation event, this page finishes its own activity. Its
     * own event, or one with a null fragment or empty partner id, is ignored.
     */
    @Subscribe
    public void onEvent(ChatCreateEvent chatEvent) {
        if (chatEvent == null || chatEvent.currentFragment == null || TextUtils.isEmpty(chatEvent.partnerID) || chatEvent.currentFragment == this) {
            return;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Deletion passes straight to the presenter; the event is not filtered by chat id here.
     */
    @Subscribe
    public void onEvent(ActionDeleteMessageEvent deleteMessageEvent) {
        if (deleteMessageEvent != null && deleteMessageEvent.ctChatMessage != null) {
            mPresenter.actionDeleteMessage(deleteMessageEvent.ctChatMessage);
        }
    }

    /**
     * Accepts the pick only when the list is non-empty and its first entry is non-null; later
     * entries are not checked.
     */
    @Subscribe
    public void onEvent(ActionChooseImageEvent imageEvent) {
        if (imageEvent != null && imageEvent.images != null && imageEvent.images.size() > 0 && imageEvent.images.get(0) != null) {
            handlePictures(imageEvent.images);
        }
    }

    @Subscribe
    public void onEvent(SystemCustomMessageClickEvent systemCustomMessageClickEvent) {
        if (systemCustomMessageClickEvent != null && !TextUtils.isEmpty(systemCustomMessageClickEvent.action)
                && systemCustomMessageClickEvent.message != null && !StringUtil.equalsIgnoreCase(systemCustomMessageClickEvent.message.getPartnerJId(), generateChatId())) {
        }
    }

    /**
     * Kept in a field so the instance installed on ChatMessageManager stays referenced from this
     * fragment.
     */
    private CTChatMessageSendCallBack messageSendCallBack;

    @Override
    public void messageSent(IMMessage message, MessageSendStatus status) {
    }

    /**
     * prepareSend stamps each outgoing message through setMessageParams before it is sent, so
     * later sends pick up a thread id that was resolved after the page opened.
     */
    private void registerMessageSendCallback() {
        messageSendCallBack = new CTChatMessageSendCallBack() {

            @Override
            public void prepareSend(IMMessage message) {
                setMessageParams(message);
                LogUtil.d("IM_Liu", "prepare Send Message!");
            }
        };
        ChatMessageManager.instance().setMessageSendCallBack(messageSendCallBack);
    }

    /**
     * Fills customerThreadID only when it is empty; refreshThreadID also ignores an empty id taken
     * from the message.
     */
    private void getLatestThreadID() {
        if (TextUtils.isEmpty(customerThreadID)) {
            IMMessage imMessage = CTChatMessageDbStore.instance().latestMessageForConversation(chatId);
            if (imMessage != null) {
                refreshThreadID(imMessage.getThreadId());
            }
        }
    }

    /**
     * Overwrites the message's thread id only when one is known; with none, the message keeps
     * whatever thread id it already carries.
     */
    public void setMessageParams(IMMessage message) {
        if (message != null) {
            if (!TextUtils.isEmpty(customerThreadID)) {
                message.setThreadId(customerThreadID);
            }
            LogUtil.d("BaseChatFragment", "setMessageParams bizType = " + bizType + " & threadID = " + customerThreadID);
        }
    }

    @Override
    public void preSendMessage() {

    }

    /**
     * Opens the share list in forward mode for a message of this chat, with this fragment as the
     * share listener, whose callbacks only log.
     */
    @Subscribe
    public void onEvent(ActionForwardMessageEvent forwardMessageEvent) {
        if (forwardMessageEvent != null && forwardMessageEvent.ctChatMessage != null && StringUtil.equalsIgnoreCase(forwardMessageEvent.ctChatMessage.getPartnerJId(), generateChatId())) {
            ShareListFragment fragment = ShareListFragment.newInstance(chatId, ShareListFragment.ShareType.TRANSMIT, null, forwardMessageEvent.ctChatMessage);
            fragment.setShareActionListener(this);
            shareStart();
            addFragment(fragment);
        }
    }

    /**
     * Recalls a message of this chat. The loading dialog is created once and reused. Audio content
     * is stopped before the revoke call, and the result is handled on the UI thread: on success
     * the returned message is appended and the success tip may show, and on failure a failure
     * dialog shows. The loading dialog closes in both cases.
     */
    @Subscribe
    public void onEvent(ActionRecallMessageEvent recallMessageEvent) {
        if (recallMessageEvent != null && recallMessageEvent.ctChatMessage != null
                && StringUtil.equalsIgnoreCase(recallMessageEvent.ctChatMessage.getPartnerJId(), generateChatId())) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialogFragment(getContext(), true, ResourceUtil.getStringFromRes(R.string.imkit_recall_message));
            }
            LoadingDialogFragment.refreshDialog(getContext(), mLoadingDialog, true);
            final IMMessageContent originMessageContent = recallMessageEvent.ctChatMessage.getContent();
            if (originMessageContent != null && originMessageContent instanceof IMAudioMessage) {
                ChatMessageHandlerUtil.revokeAndStopAudioMessage(getContext(), getAudioController(),
                        (IMAudioMessage) originMessageContent);
            }
            IMSDK.getService(IMChatService.class).revokeMessage(recallMessageEvent.ctChatMessage, new IMResultCallBack<IMMessage>() {
                @Override
                public void onResult(final IMResultCallBack.ErrorCode errorCode, final IMMessage imMessage, Exception exception) {
                    // The SDK callback may arrive on a worker thread; dialog and list updates have
                    // to run on the UI thread.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                                mPresenter.appendReceiveMessage(Arrays.asList(imMessage));

                                LoadingDialogFragment.refreshDialog(getContext(), mLoadingDialog, false);
                                if (!Utils.checkAndSaveDialogShownFlag(KEY_RECALL_MESSAGE_SUCCESS_TIP)) {
                                    showSingleButtonFragmentDialog(TAG_RECALL_MESSAGE_SUCCESS, ResourceUtil.getStringFromRes(R.string.imkit_recall_message_success), true);
                                }
                            } else {
                                LoadingDialogFragment.refreshDialog(getContext(), mLoadingDialog, false);
                                showSingleButtonFragmentDialog(TAG_RECALL_MESSAGE_FAILED, ResourceUtil.getStringFromRes(R.string.imkit_recall_message_failed), true);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Puts the recalled text back by appending it to whatever is already typed; input "ok " plus
     * recalled "see you" gives "ok see you". The tip dialog shows only if the event says it has
     * not been shown yet.
     */
    @Subscribe
    public void onEvent(ActionRecallMessageReEditEvent recallMessageReEditEvent) {
        if (recallMessageReEditEvent != null && StringUtil.equalsIgnoreCase(recallMessageReEditEvent.chatId, this.generateChatId()) && !TextUtils.isEmpty(recallMessageReEditEvent.originText)) {
            if (this.chatMessageInputBar != null) {
                this.chatMessageInputBar.setInputText(this.chatMessageInputBar.getInputText() + recallMessageReEditEvent.originText);
            }
            if (!recallMessageReEditEvent.reEditTipShown) {
                showSingleButtonFragmentDialog(TAG_RECALL_MESSAGE_RE_EDIT_TIP, ResourceUtil.getStringFromRes(R.string.imkit_recall_message_tip), true);
            }
        }
    }

    @Subscribe
    public void onEvent(ActionFavoriteMessageEvent favoriteMessageEvent) {
        if (favoriteMessageEvent != null && favoriteMessageEvent.ctChatMessage != null && StringUtil.equalsIgnoreCase(favoriteMessageEvent.ctChatMessage.getPartnerJId(), generateChatId())) {
            handleMessageFavorite(favoriteMessageEvent.ctChatMessage);
        }
    }

    @Subscribe
    public void onEvent(ActionTranslateMessageEvent translateMessageEvent) {
        if (translateMessageEvent != null && translateMessageEvent.message != null && StringUtil.equalsIgnoreCase(translateMessageEvent.message.getPartnerJId(), generateChatId())) {
            handleMessageTranslate(translateMessageEvent.message, translateMessageEvent.action);
        }
    }

    @Override
    public void shareStart() {
        LogUtil.d("ShareAction", "shareStart");
    }

    @Override
    public void shareFinish(boolean singleOrMulti) {
        LogUtil.d("ShareAction", "shareFinish : " + singleOrMulti);
    }

    @Override
    public void shareCancel() {
        LogUtil.d("ShareAction", "shareCancel");
    }

    /**
     * Avatar taps for this chat with a sender id are handled only outside IM-plus pages. Without a
     * message, the person page opens directly; with one, onAvatarClick decides, and subclasses may
     * override it.
     */
    @Subscribe
    public void onEvent(ChatAvatarClickEvent avatarClickEvent) {
        if (avatarClickEvent != null && StringUtil.equalsIgnoreCase(avatarClickEvent.partnerJid, this.chatId)
                && !StringUtil.isEmpty(avatarClickEvent.senderUid) && !this.isIMPlusPage()) {
            if (avatarClickEvent.message == null) {
                gotoPersonDetailPage(avatarClickEvent.senderUid, this.chatId, avatarClickEvent.conversationType);
            } else {
                onAvatarClick(avatarClickEvent.message, avatarClickEvent.isSelf, avatarClickEvent.avatar);
            }
            LogUtil.d("IM_Liu", "onAvatarEvent avaterClick");
        }
    }

    /**
     * Starts a call only when the VoIP entry is on. For AIGroupChatFragment, closeCustomer must
     * also be null or visible, and the event must come from this page's context and this chat.
     */
    @Subscribe
    public void onEvent(P2PCallMessageClickEvent callEvent) {
        if (this.mVoipTest_B && (!(this instanceof AIGroupChatFragment) || closeCustomer == null || closeCustomer.getVisibility() == View.VISIBLE)) {
            if (callEvent != null && callEvent.message != null) {
                IMMessage chatMessage = callEvent.message;
                if (callEvent.context == getContext() && StringUtil.equalsIgnoreCase(chatMessage.getPartnerJId(), generateChatId())) {
                    requestP2PAudioPermission();
                }
            }
        }
    }

    /**
     * Sends an emotion as a custom message whose JSON holds its name, type and description. A
     * JSONException is logged and the partly filled object is still sent. The display text is the
     * description in brackets (a description of "smile" gives "[smile]"), or a fixed placeholder
     * when the description is empty.
     */
    @Subscribe
    public void onEvent(EmotionSendEvent emotionSendEvent) {
        if (emotionSendEvent != null && emotionSendEvent.emotionItemInfo != null) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("emotionName", emotionSendEvent.emotionItemInfo.getName());
                jo.put("emotionType", emotionSendEvent.emotionItemInfo.getType());
                jo.put("emotionDes", emotionSendEvent.emotionItemInfo.getDes());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String contentMessage = emotionSendEvent.emotionItemInfo.getDes();
            if (TextUtils.isEmpty(contentMessage)) {
                contentMessage = "[动画表情]";
            } else {
                contentMessage = String.format(Locale.getDefault(), "[%s]", contentMessage);
            }
            mPresenter.sendCustomMessage(contentMessage, "CBZ05", jo);
        }
    }

    /**
     * Refreshes names after a remark change. A group chat clears cached user info and reloads as
     * many messages as are currently loaded, so the list keeps its length. A private chat goes on
     * only if the event's uid is this chat. Both then reload user info, the conversation and the
     * title.
     */
    @Subscribe
    public void onEvent(PersonRemarkEvent event) {
        if (event != null) {
            if (generateConversationType() == ConversationType.GROUP_CHAT) {
                // A null message list counts as 0, so the reload requests the default amount.
                int oldChatMessageSize = mPresenter.getOriginMessages() == null ? 0 : mPresenter.getOriginMessages().size();
                mPresenter.clearUserInfoMap();
                mPresenter.loadChatMessages(oldChatMessageSize);
            } else if (!StringUtil.equalsIgnoreCase(this.chatId, event.uid)) {
                return;
            }
            this.partnerUserInfo = IMSDK.getService(IMUserService.class).userInfo(chatId);
            this.conversationInfo = CTChatConversationDbStore.instance().conversationForId(chatId);
            updateTitleBar();
        }
    }

    @Subscribe
    public void onEvent(ActionFileChooseEvent event) {
        if (event != null && !TextUtils.isEmpty(event.path)) {
            showFileSendDialog(event);
        }
    }

    /**
     * Opens the preview screen for a file message of this chat, passing name, URL, size, local
     * path and message ids. The partner is compared to the chat id with exact case, and the
     * content is cast to IMFileMessage without a type check.
     */
    @Subscribe
    public void onEvent(ChatFileMessageClickEvent event) {
        if (event != null && event.mImkitChatMessage != null) {
            String pJId = event.mImkitChatMessage.getPartnerJId();
            if (TextUtils.equals(pJId, generateChatId())) {
                IMFileMessage imFileMessage = (IMFileMessage)event.mImkitChatMessage.getContent();
                if (imFileMessage != null) {
                    Intent intent = new Intent(getContext(), FilePreviewActivity.class);
                    intent.putExtra(FilePreviewActivity.FILE_NAME, imFileMessage.getFileName());
                    intent.putExtra(FilePreviewActivity.FILE_URL, imFileMessage.getFileUrl());
                    intent.putExtra(FilePreviewActivity.FILE_SIZE, imFileMessage.getFileSize());
                    intent.putExtra(FilePreviewActivity.FILE_PATH, imFileMessage.getFilePath());
                    intent.putExtra(FilePreviewActivity.MSG_ID, event.mImkitChatMessage.getMessageId());
                    intent.putExtra(FilePreviewActivity.MSG_LOCAL_ID, event.mImkitChatMessage.getLocalId());
                    intent.putExtra(FilePreviewActivity.MSG_BIZ_TYPE, String.valueOf(event.mImkitChatMessage.getBizType()));
                    intent.putExtra(FilePreviewActivity.SELF_MESSAGE, event.isSelf);
                    getContext().startActivity(intent);
                }
            }
        }
    }

    /**
     * Returns true when this page handled the back press. An open gallery is closed first. With
     * isFrom, the activity is finished, clean() runs, and false is returned. Otherwise clean()
     * runs and the fragment dismisses itself.
     */
    public boolean back() {
        if (this.galleryView.isViewPagerVisiable()) {
            this.galleryView.finishPageView();
            return true;
        } else if (this.isFrom) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            clean();
            return false;
        } else {
            clean();
            this.dismissSelf();
            return true;
        }
    }

    /**
     * One-time teardown: drops the shared preload-audio map, lets the presenter clean up, then
     * marks messages read locally (passing true only for group chats) and on the server.
     */
    protected void clean() {
        if (!pageCleaned) {
            if (Constants.preLoadAudios != null) {
                Constants.preLoadAudios.clear();
                Constants.preLoadAudios = null;
            }
            pageCleaned = true;
            LogUtil.d("ChatListPresenter", "markMessage on clean");
            mPresenter.clean();
            mPresenter.markAsReadLocal(generateConversationType() == ConversationType.GROUP_CHAT);
            mPresenter.markAsReadToServer();
        }
    }

    /**
     * Posted to the UI thread because sync callbacks call it from other threads; a null adapter
     * (before onActivityCreated) is skipped.
     */
    @Override
    public void showHeadLoading(final boolean show) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (chatRecyclerAdapter != null) {
                    chatRecyclerAdapter.showHeadLoading(show);
                }
            }
        });
    }

    /**
     * Updates the unread label unless the showUnreadMsgCount hook returns false. An incremental
     * call adds to the count and any other call replaces it. The label shows "(99+)" from 100
     * upward, "(n)" for 1 to 99, and nothing at 0 or below; for example, 99 plus 1 gives "(99+)"
     * and 5 plus 1 gives "(6)". The text is set directly on the main thread and posted otherwise.
     */
    @Override
    public void refreshUnreadCount(boolean isIncremental, int count) {
        if (!showUnreadMsgCount()) {
            return;
        }
        LogUtil.d("DetailUnread", "refreshUnreadCount & fromTCP = " + isIncremental + " & count = " + count + " & currentCount = " + unReadMessageCount);
        if (isIncremental) {
            unReadMessageCount += count;
        } else {
            unReadMessageCount = count;
        }
        if (tvCount != null) {
            String text = "";
            if (unReadMessageCount >= 100) {
                text = "消息" + String.format(Locale.getDefault(), "(%d+)", 99);
            } else if (unReadMessageCount > 0) {
                text = "消息" + String.format(Locale.getDefault(), "(%d)", unReadMessageCount);
            }
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            final String finalText = text;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                tvCount.setText(finalText);
            } else {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvCount.setText(finalText);
                    }
                });
            }
        }
    }

    /**
     * Ignores empty ids, so a known thread id is never cleared by this call.
     */
    @Override
    public void refreshThreadID(String threadId) {
        if (!TextUtils.isEmpty(threadId)) {
            this.customerThreadID = threadId;
        }
    }


    @Override
    public IAudioController getAudioController() {
        return this;
    }

    /**
     * Sorts out activity results. A resultCode of 1 is the location reply, and its data extra is
     * read directly. Otherwise request code 1 is matched against REQUEST_CODE: the camera branch
     * sends the captured file only on RESULT_OK, and the gallery branch sends the returned Uri.
     * Both reset REQUEST_CODE to 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) {//地理位置返回结果
            IMLocationParams params = (IMLocationParams) data.getSerializableExtra("params");
            this.mPresenter.sendLocationMessage(params, customerThreadID);
        } else if (requestCode == 1 && REQUEST_CODE == REQUEST_CODE_CAMERA) {
            // When the camera is cancelled, nothing is sent, but REQUEST_CODE is still reset
            // below.
            if (resultCode == Activity.RESULT_OK) {
                sendPicByCaream();
            }
            REQUEST_CODE = 0;
        } else if (requestCode == 1 && REQUEST_CODE == REQUEST_CODE_PHOTO) {
            if (data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    sendPicByUri(selectedImage);
                }
            }
            REQUEST_CODE = 0;
        }
        // The superclass still gets every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the last captured photo. It makes a thumbnail and a scaled copy, limited by the
     * default upload size, under temp paths; a failure there is logged and leaves those fields
     * unset. The message is then sent on the current thread id and the list scrolls to the newest
     * message.
     */
    private void sendPicByCaream() {
        if (null != picFile) {
            String fileName = picFile.getAbsolutePath();
            ArrayList<ChatImageManager.ChatImageInfo> mResults = new ArrayList<ChatImageManager.ChatImageInfo>();
            ChatImageManager.ChatImageInfo myInfo = new ChatImageManager.ChatImageInfo();
            myInfo.originImagePath = fileName;
            String tmpName = getFileName(fileName);
            // Both target names keep the original file name with a prefix; "/x/ctrip12.jpg" gives
            // "thumbnail_ctrip12.jpg" and "scaled_ctrip12.jpg".
            String thumbnailPath = getTempFolderPath() + "/" + "thumbnail_" + tmpName;
            String scaledPath = getTempFolderPath() + "/" + "scaled_" + tmpName;

            try {
                myInfo.thumbnailPath = ImageUtils.createThumbnail(myInfo.originImagePath,
                        thumbnailPath);
                myInfo.imagePath = ImagePickerUtil.compressImageByScaleSize(myInfo.originImagePath, scaledPath, ImageUtils.DEFAULT_MAX_UPLOAD_SIZE,false);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            checkThreadIdIsNull();
            mResults.add(myInfo);
            mPresenter.sendImageMessage(mResults, customerThreadID);
            scrollToBottom();
        }
    }

    /**
     * Builds a temp folder path from FileUtil.FOLDER, "pickertemp" and the current milliseconds;
     * at 12345 ms the path ends in "pickertemp12345". Each call reads the clock again.
     */
    String getTempFolderPath() {
        String path = FileUtil.FOLDER + "pickertemp" + Long.toString(System.currentTimeMillis());
        return path;
    }

    /**
     * Returns the part after the last slash: "/a/b/c.jpg" gives "c.jpg", and a path without a
     * slash is returned whole because lastIndexOf gives -1. Null or empty input gives null.
     */
    public static String getFileName(String path) {
        return ctrip.foundation.util.StringUtil.emptyOrNull(path) ? null : path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Turns a picked Uri into a file path and sends it like a camera photo. With a cursor, the
     * DATA column is read from the first row. A missing column, an empty result, null or the text
     * "null" shows a centred failure toast.
     */
    private void sendPicByUri(Uri selectedImage) {
        // The DATA column holds the file system path on the media store, which the thumbnail and
        // scaling helpers need instead of a content Uri.
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);

        String errorToast = "发送失败";
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // The column index is checked before reading, so a provider without that column gives
            // null instead of an exception.
            String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (null != picturePath && !"null".equals(picturePath)) {
                ArrayList<ChatImageManager.ChatImageInfo> mResults = new ArrayList<ChatImageManager.ChatImageInfo>();
                ChatImageManager.ChatImageInfo myInfo = new ChatImageManager.ChatImageInfo();
                myInfo.originImagePath = picturePath;
                String tmpName = getFileName(picturePath);
                String thumbnailPath = getTempFolderPath() + "/" + "thumbnail_" + tmpName;
                String scaledPath = getTempFolderPath() + "/" + "scaled_" + tmpName;

                try {
                    myInfo.thumbnailPath = ImageUtils.createThumbnail(myInfo.originImagePath,
                            thumbnailPath);
                    myInfo.imagePath = ImagePickerUtil.compressImageByScaleSize(myInfo.originImagePath, scaledPath, ImageUtils.DEFAULT_MAX_UPLOAD_SIZE,false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                checkThreadIdIsNull();
                mResults.add(myInfo);
                mPresenter.sendImageMessage(mResults, customerThreadID);
                scrollToBottom();
            } else {
                Toast toast = Toast.makeText(getActivity(), errorToast, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            // added to support file manager
            File picFile = new File(selectedImage.getPath());
            // When no cursor is returned, the Uri path is treated as a plain file path, as file
            // managers supply; a path that does not exist shows the failure toast.
            if (!picFile.exists()) {
                Toast toast = Toast.makeText(getContext(), errorToast, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                String picturePath = selectedImage.getPath();
                ArrayList<ChatImageManager.ChatImageInfo> mResults = new ArrayList<ChatImageManager.ChatImageInfo>();
                ChatImageManager.ChatImageInfo myInfo = new ChatImageManager.ChatImageInfo();
                myInfo.originImagePath = picturePath;
                String tmpName = getFileName(picturePath);
                String thumbnailPath = getTempFolderPath() + "/" + "thumbnail_" + tmpName;
                String scaledPath = getTempFolderPath() + "/" + "scaled_" + tmpName;

                try {
                    myInfo.thumbnailPath = ImageUtils.createThumbnail(myInfo.originImagePath,
                            thumbnailPath);
                    myInfo.imagePath = ImagePickerUtil.compressImageByScaleSize(myInfo.originImagePath, scaledPath, ImageUtils.DEFAULT_MAX_UPLOAD_SIZE,false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                checkThreadIdIsNull();

                mResults.add(myInfo);
                mPresenter.sendImageMessage(mResults, customerThreadID);
                scrollToBottom();
            }
        }
    }


    /**
     * Used only by sendDriverMsg for its delayed post. The no-argument Handler constructor binds
     * it to the looper of the thread that creates the fragment.
     */
    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };


    /**
     * Shows a simple notice dialog. Its button closes the gallery only for the recall-image tag
     * and only while the gallery exists.
     */
    @Override
    public void showSingleButtonFragmentDialog(final String tag, String tipsTxt, boolean cancelable) {
        IMKitNotifyDialog notifyDialog = new IMKitNotifyDialog(getContext(), tipsTxt, new IMKitNotifyDialog.NotifyDialogCallback() {
            @Override
            public void onClick() {
                if (TextUtils.equals(tag, TAG_RECALL_IMAGE_MESSAGE) && galleryView != null) {
                    galleryView.finishPageView();
                }
            }
        });
        notifyDialog.setCancelable(cancelable);
        notifyDialog.show();
    }


    // sendfile
    public void showFileSendDialog(final ActionFileChooseEvent event) {
        // Checks a chosen file before sending it. Files above the fixed byte limit get only a tip
        // dialog. Otherwise a confirm dialog shows the file name, the receiver's avatar and name
        // (from the conversation, or the current title when there is none), and proceeding sends
        // the file through the presenter.
        final long size = ctrip.android.imlib.sdk.utils.FileUtil.getFileSize(event.path);
        if (size > 31334400L) {
            IMKitNotifyDialog notifyDialog = new IMKitNotifyDialog(getContext(), getString(R.string.imkit_file_send_size_limit_tip), null);
            notifyDialog.show();
        } else {
            final String name = ctrip.android.imlib.sdk.utils.FileUtil.getFileNameWithSuffix(event.path);
            ImkitMultiContentDialog.MultiContentModel model = new ImkitMultiContentDialog.MultiContentModel();
            model.isMultiLayout = true;
            model.contentText = name;
            model.contentType = "[文件]";
            model.okText = "发送";
            model.avatar = conversationInfo != null ? conversationInfo.getAvatarUrl() : "";
            model.receiverName = conversationInfo != null ? conversationInfo.getDisplayTitle() : tvTitle.getText().toString();
            model.isGroupChat = "groupchat".equals(generateChatId());
            ImkitMultiContentDialog.showActionDialog(getContext(), model, new ImkitMultiContentDialog.MultiDialogCallback() {
                @Override
                public void onCanceled() {
                }

                // On an available network that is not Wi-Fi, a second confirmation about data
                // usage comes before the upload; on Wi-Fi, or when Utils.isNetAvailable() returns
                // false, the file is sent at once.
                @Override
                public void onProceed() {
                    // 1 is the wifi network class
                    if (Utils.isNetAvailable()
                            && NetworkUtil.getNetworkClassByType(getContext()) != NetworkUtil.NETWORK_WIFI) {
                        ImkitMultiContentDialog.showNetConfirmDialog(getContext(), getString(R.string.imkit_date_net_upload_remind), new ImkitMultiContentDialog.MultiDialogCallback() {
                            @Override
                            public void onCanceled() {
                            }

                            @Override
                            public void onProceed() {
                                mPresenter.sendFileMessage(generateConversationType(), generateChatId(), name, size, event.path);
                            }
                        });
                    } else {
                        mPresenter.sendFileMessage(generateConversationType(), generateChatId(), name, size, event.path);
                    }
                }
            });
        }
    }

    /**
     * Drops text that the isTextInvalid hook rejects (it accepts all text here), then sends on the
     * current thread id and scrolls to the newest message.
     */
    protected void sendTextMessage(String content) {
        if (isTextInvalid(content)) {
            return;
        }
        mPresenter.sendTextMessage(content, customerThreadID);
        scrollToBottom();
    }

    @Override
    public void onMessageFirstLoad(List<IMMessage> originMsgList) {
    }

    @Override
    public void onMessageReload() {
    }


    @Override
    public void reSendChatMessage(IMMessage chatMessage) {
        mPresenter.reSendChatMessages(chatMessage);
    }

    /**
     * Hooks that turn on entry buttons and the IM-plus avatar behaviour; each returns false here
     * and is read once per call site, mostly in addExtendButtons.
     */
    protected boolean needOrderEntrance() {
        return false;
    }

    protected boolean needFileSendEntrance() {
        return false;
    }

    protected boolean isIMPlusPage() {
        return false;
    }

    protected boolean needVoIPEntrance() {
        return false;
    }

    /**
     * Private, so the emotion panel setting passed to the input bar cannot be changed by
     * subclasses.
     */
    private boolean needEmotion() {
        return false;
    }

    protected String customInputTip() {
        return "";
    }

    /**
     * Sets up the input bar on first use, because addExtendButtons runs before onActivityCreated
     * looks up the views; getView() must already be non-null.
     */
    public void addExtendButton(ChatExtendViewListener viewOnClickListener, Bitmap icon, String text) {
        if (chatMessageInputBar == null) {
            chatMessageInputBar = (ChatMessageInputBar) $(getView(), R.id.input_pan);
            chatMessageInputBar.initViewData(getChildFragmentManager(), needEmotion());
            chatMessageInputBar.setInputTip(customInputTip());
        }
        if (chatMessageInputBar != null) {
            chatMessageInputBar.addExtendButton(viewOnClickListener, icon, text);
            LogUtil.d("IM_Liu", "addExtendButton text = " + text);
        }
    }

    /**
     * Passes extra messages to the presenter; the logged size counts a null list as 0.
     */
    public void addExtendMessages(List<IMMessage> messageList) {
        LogUtil.d("IM_Liu", "addExtendMessages list size = " + (messageList == null ? 0 : messageList.size()));
        mPresenter.addExtendMessages(messageList);
    }

    /**
     * Default avatar action: opens the sender's person page with "chat" for single chats and
     * "groupchat" for every other conversation type.
     */
    public void onAvatarClick(ImkitChatMessage chatMessage, boolean isSelf, ImageView imageView) {
        gotoPersonDetailPage(chatMessage.getSenderJId(), chatId, chatMessage.getConversationType() == ConversationType.CHAT ? "chat" : "groupchat");
        LogUtil.d("IM_Liu", "onAvatarClick on base");
    }

    /**
     * Makes sure a local conversation row exists, then fetches the 20 newest messages from the
     * server.
     */
    public void pullLatestMessages() {
        IMConversation conversationInfo = CTChatConversationDbStore.instance().conversationForId(chatId);
        // A missing row is created with bizType, the encrypted chat id as a placeholder title, a
        // type string for chat or group chat (left unset for other types) and the current time in
        // milliseconds as its creation time.
        if (conversationInfo == null) {
            conversationInfo = new IMConversation();
            conversationInfo.setBizType(bizType);
            conversationInfo.setPartnerId(chatId);
            conversationInfo.setTitle(StringUtil.encryptUID(chatId));
            ConversationType chatType = generateConversationType();
            if (chatType == ConversationType.CHAT) {
                conversationInfo.setType("chat");
            } else if (chatType == ConversationType.GROUP_CHAT) {
                conversationInfo.setType("groupchat");
            }
            conversationInfo.setCreateTime(ChatDateUtil.getCurrentCalendar().getTimeInMillis() + "");
            CTChatConversationDbStore.instance().insertConversation(conversationInfo);
        }
        // Only a successful, non-empty result is appended; errors and empty lists leave the list
        // unchanged.
        IMSDK.getService(IMConversationService.class).fetchLatestMessagesInConversation(chatId, 20, new IMResultCallBack<List<IMMessage>>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode code, List<IMMessage> result, Exception exception) {
                if (code == IMResultCallBack.ErrorCode.SUCCESS && result != null && result.size() > 0) {
                    mPresenter.appendReceiveMessage(result);
                }
            }
        });
    }

    /**
     * Returns null here, which keeps the translate extension off in onActivityCreated.
     */
    public ChatExtendHolderFactory<IMTextMessage> getTranslateHolderFactory() {
        return null;
    }

    /**
     * Returning true makes sendTextMessage drop the text silently.
     */
    public boolean isTextInvalid(String content) {
        return false;
    }

    public void handleMessageFavorite(IMMessage ctChatMessage) {

    }

    public void handleMessageTranslate(IMMessage ctChatMessage, ChatMessageManager.PopActions action) {

    }

    /**
     * Must return the same id on every call; it keys listener registration and removal, the
     * adapter and most event filters.
     */
    public abstract String generateChatId();

    public abstract ConversationType generateConversationType();
}
