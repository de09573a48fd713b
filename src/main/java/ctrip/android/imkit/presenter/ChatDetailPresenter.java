/*
 * Drives one chat screen: it loads, merges and displays the messages of a single conversation and
 * sends everything the user composes into it. Messages gathered from the local store, the server,
 * live delivery, event-bus posts and the user's own sends all collect in originMessages.
 * getHandledMessages turns that list into display-ready uiMessages on an IO thread and hands them
 * to the view. The SDK listeners added in initChatInfo and removed in clean feed in incoming
 * messages, receipts, revocations and typing states. Composed messages are built with
 * MessageBuilder and passed through sendMessage, which shows them locally before
 * ChatMessageManager delivers them. The @Subscribe handlers receive events only between
 * registerEvent and unregisterEvent, and they route taps and send requests from message views back
 * into these methods.
 */
package ctrip.android.imkit.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import ctrip.android.imkit.BaseActivity;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.dependent.ChatImageManager;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.manager.ShareActionManager;
import ctrip.android.imkit.receiver.NetworkConnectReceiver;
import ctrip.android.imkit.utils.ChatMessageHandlerUtil;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.HandleMessageCallback;
import ctrip.android.imkit.viewmodel.IMLocationParams;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.AudioMessageFinishedEvent;
import ctrip.android.imkit.viewmodel.events.BNBCardMessageClickEvent;
import ctrip.android.imkit.viewmodel.events.ChatUsersSyncFinishEvent;
import ctrip.android.imkit.viewmodel.events.GetConversationEvent;
import ctrip.android.imkit.viewmodel.events.ImageMessageClickEvent;
import ctrip.android.imkit.viewmodel.events.LoadGroupInfoEvent;
import ctrip.android.imkit.viewmodel.events.LoadGroupMemberEvent;
import ctrip.android.imkit.viewmodel.events.LoadMemberInfoEvent;
import ctrip.android.imkit.viewmodel.events.LocationImageClickEvent;
import ctrip.android.imkit.viewmodel.events.OrderMessageClickEvent;
import ctrip.android.imkit.viewmodel.events.OrderMessageSendEvent;
import ctrip.android.imkit.viewmodel.events.SendLocationParamsEvent;
import ctrip.android.imkit.viewmodel.events.ShareMessageEvent;
import ctrip.android.imlib.model.CTChatLocationMessage;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.IMGlobalDefs;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.entity.Message;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.implus.OrderMessage;
import ctrip.android.imlib.sdk.implus.VoIPMessageType;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.sdk.listener.IMConnectionStatusListener;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.android.imlib.sdk.msg.MessageBuilderException;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.support.CtripFileUploader;
import ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.ImageUtil;
import ctrip.android.imlib.sdk.utils.JsonUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.jivesoftware.smack.packet.id.StanzaIdUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Acts as the chat listener for the conversation id given to initChatInfo. It is also a connection
 * listener, but onChanged and onMessageSyncStatusChange are left empty, so connection and sync
 * changes have no effect here.
 */
public class ChatDetailPresenter extends BasePresenter<ChatDetailContact.IView> implements
        ChatDetailContact.IPresenter, IMConnectionStatusListener, IMChatManagerListener {

    /**
     * Conversation id used for every SDK fetch, database lookup, send and listener key. Most
     * methods read it without a null check, so initChatInfo must run before them.
     */
    private String chatId;
    private ConversationType conversationType;
    /**
     * Per-sender cache of display name, nickname, avatar and leader flag. getChatUserInfo fills it
     * lazily and never updates an entry afterwards, so stale entries persist until
     * clearUserInfoMap empties it.
     */
    private ArrayMap<String, ChatUserManager.ChatUserInfo> userInfosMap = new ArrayMap<>();

    /**
     * Master list of the conversation's messages. IO-thread callbacks modify it, and merges use
     * contains/indexOf to replace equal entries instead of duplicating them. Only some paths lock
     * it with synchronized (originMessages).
     */
    private List<ImkitChatMessage> originMessages = new ArrayList<>();
    /**
     * Display list produced by machiningMessagesWithTime from originMessages. Each refresh clears
     * and refills it in place, and the same list object is handed to the view and returned by
     * getUIMessages.
     */
    private List<ImkitChatMessage> uiMessages = new ArrayList<>();

    /**
     * Page size for local and server history fetches, and the floor for loadChatMessages(int).
     */
    public int messageLimit;

    /**
     * Sent to the view with every refresh so it can offer paging. Only an empty successful history
     * page sets it false, and nothing in this class sets it back to true.
     */
    private boolean needLoadMore = true;
    /**
     * When false, incoming messages are still marked read locally, but no read receipt is sent to
     * the server.
     */
    private boolean pageOnShow = true;

    /**
     * Last typing status received from the partner. While it is 0 or 4, sendTypingMessageToUserId
     * sends nothing.
     */
    @IMGlobalDefs.CTChatInputStatus
    private int inComingStatus;
    /**
     * Last typing status this side sent. Repeated TYPING calls are suppressed until
     * resetOutGoingStatus sets it back to PAUSED.
     */
    @IMGlobalDefs.CTChatInputStatus
    private int outGoingStatus;
    /**
     * Created on the calling thread's looper the first time a repeated TYPING is suppressed. It is
     * dropped again once a different status gets through.
     */
    private Handler outGoingStatusHandler;
    /**
     * Runs 3000 ms after the first suppressed TYPING. It sets outGoingStatus to PAUSED so that the
     * next TYPING call differs from the stored value and is sent again.
     */
    private Runnable resetOutGoingStatus = new Runnable() {
        @Override
        public void run() {
            outGoingStatus = IMGlobalDefs.PAUSED;
        }
    };

    /**
     * Cached result of fetchConversationInfo. It is overwritten with whatever the fetch returns,
     * including null, and is read for the revoke-dialog title and by
     * updateConversationBlockStatus.
     */
    private IMConversation mConversationInfo;

    /**
     * Gallery list built by the latest browseImages call. checkimageOnShowList searches it when an
     * image is revoked while the gallery is open.
     */
    private ArrayList<ChatImageManager.ChatImageItem> imageUrls;

    public ChatDetailPresenter(ChatDetailContact.IView iView) {
        super(iView);
    }

    @Override
    public void initChatInfo(int messageLimit, String id, ConversationType conversationType) {
        this.chatId = id;
        this.conversationType = conversationType;
        this.messageLimit = messageLimit;

        IMSDK.getService(IMConnectionService.class).addConnectionListener(this);
        IMSDK.getService(IMChatService.class).addChatListener(this, chatId);
    }

    @Override
    public void loadConversationInfo(boolean force) {
        if (mConversationInfo == null || force == true) {

            ThreadUtils.runOnIO(new Runnable() {
                @Override
                public void run() {
                    IMSDK.getService(IMConversationService.class).
                            fetchConversationInfo(chatId,
                                    true, new IMResultCallBack<IMConversation>() {
                                        @Override
                                        public void onResult(ErrorCode errorCode, IMConversation resultObject, Exception exception) {

                                            // Assigned before the null check, so a failed fetch
                                            // clears an earlier cached value.
                                            mConversationInfo = resultObject;
                                            if (resultObject != null && resultObject instanceof IMConversation) {
                                                EventBusManager.post(new GetConversationEvent(resultObject, true));
                                            }
                                        }
                                    });
                }
            });
        } else {
            EventBusManager.post(new GetConversationEvent(mConversationInfo, false));
        }
    }

    /**
     * Only warns the user; callers still go ahead with their load when the network is down.
     */
    public void checkNetworkAndToast() {
        if (NetworkConnectReceiver.getNetworkStatus(mView.getContext()) == NetworkConnectReceiver.NetworkStatus.NOT_CONNECTED) {
            ChatCommonUtil.showToast("加载未成功，请稍后再试");
        }
    }

    @Override
    public void loadMoreChatMessages() {
        checkNetworkAndToast();

        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                if (originMessages.size() > 0) {
                    final IMMessage chatMessage = originMessages.get(0);
                    if (chatMessage.getSentTime() != 0) {
                        IMSDK.getService(IMConversationService.class).
                                fetchHistoryMessagesInConversation(chatId, chatMessage,
                                        messageLimit, new IMResultCallBack<List<IMMessage>>() {
                                            @Override
                                            public void onResult(ErrorCode errorCode, List<IMMessage> messages, Exception exception) {
                                                // An empty or null page from a successful fetch means
                                                // history is exhausted and needLoadMore is cleared. The
                                                // view is refreshed without scrolling, so the current
                                                // position is kept.
                                                if (messages == null || messages.size() == 0) {
                                                    if (errorCode == ErrorCode.SUCCESS) {
                                                        needLoadMore = false;
                                                    }
                                                    refreshMessages(false);
                                                    return;
                                                }
                                                if (errorCode == ErrorCode.SUCCESS) {
                                                    // The page is inserted at index 0 as returned,
                                                    // without the contains/sort merge used by the other
                                                    // loaders. fromDB is true, so any stored message
                                                    // still marked SENDING is handed to the view for
                                                    // resending.
                                                    originMessages.addAll(0, parseImkitChatsMessages(messages, true));
                                                    refreshMessages(false);
                                                }else if (exception != null) {
                                                    LogUtil.d("queryLocalMessageList failed:"
                                                            , exception.getMessage());
                                                }
                                            }
                                        });
                    }
                }
            }
        });
    }

    @Override
    public void loadChatMessages(int limit) {
        /**
         * limit 小于默认limit时，取默认limit
         */
        final int limitSize = limit < messageLimit ? messageLimit : limit;

        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                IMSDK.getService(IMConversationService.class).
                        latestMessagesInConversation(chatId,
                                limitSize, new IMResultCallBack<List<IMMessage>>() {
                                    @Override
                                    public void onResult(ErrorCode errorCode, List<IMMessage> messages, Exception exception) {
                                        // With a null result only the pending share is checked and
                                        // the view is told about the first load; there is no
                                        // server pull in that case. With a non-null list, even an
                                        // empty one, the method merges on success, then always
                                        // pulls from the server and queues the share check.
                                        mView.showHeadLoading(false);
                                        if (messages == null) {
                                            checkPreShareMessage();
                                            mView.onMessageFirstLoad(messages);
                                        } else {
                                            LogUtil.e("imkit originMessages size = " + originMessages.size());

                                            if (errorCode == ErrorCode.SUCCESS) {
                                                LogUtil.e("imkit originMessages.addAll start" + System.currentTimeMillis());
                                                // Merge rule: an incoming item equal to a loaded one
                                                // replaces it at the same index, anything else is
                                                // appended, and the whole list is then re-sorted.
                                                // Reloading a page therefore updates entries rather
                                                // than duplicating them.
                                                synchronized (originMessages) {
                                                    for (ImkitChatMessage item : parseImkitChatsMessages(messages, true)) {
                                                        if (originMessages.contains(item)) {
                                                            int index = originMessages.indexOf(item);
                                                            originMessages.set(index, item);
                                                        } else {
                                                            originMessages.add(item);
                                                        }
                                                    }
                                                    Collections.sort(originMessages);
                                                }
                                                LogUtil.e("imkit originMessages.addAll end" + System.currentTimeMillis());
                                                LogUtil.e("imkit load ok" + System.currentTimeMillis());

                                                /* 加载本地消息
                                                 * 聊天页保持 refreshMessages 与 onMessageFirstLoad 顺序
                                                 */
                                                loadLastReadMessage(false);
                                                // The view is refreshed without scrolling to the
                                                // bottom; onMessageFirstLoad comes right after, on
                                                // the fixed order the note above requires.
                                                refreshMessages();
                                                mView.onMessageFirstLoad(messages);

                                                LogUtil.d("IM_Liu", "onMessageFirstLoad");
                                            }else if (exception != null) {
                                                LogUtil.d("queryLocalMessageList failed:"
                                                        , exception.getMessage());
                                            }
                                            /* 拉取服务器消息 */
                                            pullMessages();

                                            /* 若存在分享消息,则在加载消息后执行 */
                                            ThreadUtils.runOnIO(new Runnable() {
                                                @Override
                                                public void run() {
                                                    checkPreShareMessage();
                                                }
                                            });
                                        }
                                    }
                                });
            }
        });
    }

    @Override
    public void clearUserInfoMap() {
        if (userInfosMap == null) {
            userInfosMap = new ArrayMap<>();
        } else {
            userInfosMap.clear();
        }
    }

    @Override
    public void loadChatMessages() {
        loadChatMessages(messageLimit);
    }

    @Override
    public void pullMessages() {
        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                IMSDK.getService(IMConversationService.class).
                        fetchLatestMessagesInConversation(chatId, messageLimit,
                                new IMResultCallBack<List<IMMessage>>() {
                                    @Override
                                    public void onResult(ErrorCode errorCode, List<IMMessage> messages, Exception exception) {
                                        mView.showHeadLoading(false);
                                        if (messages != null) {
                                            LogUtil.e("imkit originMessages size = " + originMessages.size());

                                            if (errorCode == ErrorCode.SUCCESS) {
                                                LogUtil.e("imkit originMessages.addAll start" + System.currentTimeMillis());
                                                synchronized (originMessages) {
                                                    for (ImkitChatMessage item : parseImkitChatsMessages(messages, true)) {
                                                        if (originMessages.contains(item)) {
                                                            int index = originMessages.indexOf(item);
                                                            originMessages.set(index, item);
                                                        } else {
                                                            originMessages.add(item);
                                                        }
                                                    }
                                                    Collections.sort(originMessages);
                                                }
                                                LogUtil.e("imkit originMessages.addAll end" + System.currentTimeMillis());
                                                LogUtil.e("imkit load ok" + System.currentTimeMillis());

                                                loadLastReadMessage(false);
                                                refreshMessages();
                                                LogUtil.d("IM_Liu", "onMessageFirstLoad");
                                            } else if (exception != null) {
                                                LogUtil.d("queryLocalMessageList failed:"
                                                        , exception.getMessage());
                                            }
                                        }
                                    }
                                });
            }
        });
    }

    @Override
    public void reLoadChatMessages() {
        if (originMessages != null) {
            originMessages.clear();
        }
        loadChatMessages();
    }

    /**
     * 收到新消息刷新聊天记录
     */
    @Override
    public void checkNewMessages() {
        // Does nothing until at least one message has been loaded.
        if (originMessages.size() != 0) {
            refreshMessages();
        }
    }

    @Override
    public void loadGroupChatInfo() {
        IMSDK.getService(IMGroupService.class).fetchGroupInfo(chatId, new IMResultCallBack<IMGroupInfo>() {
            @Override
            public void onResult(ErrorCode errorCode, IMGroupInfo resultObject, Exception exception) {
                if (resultObject != null && errorCode == ErrorCode.SUCCESS) {
                    EventBusManager.post(new LoadGroupInfoEvent(true, resultObject));
                } else {
                    EventBusManager.post(new LoadGroupInfoEvent(false, resultObject));
                }
            }
        });
        IMSDK.getService(IMGroupService.class).fetchGroupExistedMembers(chatId, new IMResultCallBack<ArrayList<IMGroupMember>>() {

            @Override
            public void onResult(ErrorCode errorCode, ArrayList<IMGroupMember> resultObject, Exception exception) {
                // Members are read back from the local group-member store, capped at 1000, on both
                // success and failure. A failed fetch therefore still delivers whatever members
                // were stored before.
                List<IMGroupMember> members = CTChatGroupMemberDbStore.instance().
                        activityMembersForGroupId(chatId, 1000);
                if (errorCode == ErrorCode.SUCCESS) {
                    EventBusManager.postOnUiThread(new LoadGroupMemberEvent(true, members));
                } else {
                    EventBusManager.postOnUiThread(new LoadGroupMemberEvent(false, members));
                }
            }
        });
    }

    @Override
    public void loadUserInfo() {
        LogUtil.d("refreshTitle", "presenter loadUserInfo");
        IMSDK.getService(IMUserService.class).fetchUserInfos(chatId, new IMResultCallBack<IMUserInfo>() {
            @Override
            public void onResult(ErrorCode errorCode, IMUserInfo resultObject, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS) {
                    LogUtil.d("refreshTitle", "presenter loadUserInfo Result Success");
                    EventBusManager.postOnUiThread(new ChatUsersSyncFinishEvent(resultObject));
                }
            }
        });
    }

    @Override
    public void getMembersInfo() {
        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                String currentUid = IMSDK.getService(IMLoginService.class).currentAccount();
                IMGroupMember groupMember = IMSDK.getService(IMGroupService.class).groupMember(chatId, currentUid);
                EventBusManager.post(new LoadMemberInfoEvent(true, groupMember));
            }
        });
    }

    @Override
    public void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        String[] mimeTypes = {"application/msword", "application/vnd.ms-excel", "application/pdf", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
        // From KitKat on, a wildcard type plus EXTRA_MIME_TYPES is used. Older versions get the
        // types joined with "|" and the trailing separator cut off, so "a|b|" becomes "a|b".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        } else {
            String mimetype_str = "";
            for (String mimetype :
                    mimeTypes) {
                mimetype_str += mimetype + "|";
            }
            intent.setType(mimetype_str.substring(0, mimetype_str.length() - 1));
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        Intent clientIntent = Intent.createChooser(intent, "请选择应用");

        // The check resolves the bare intent, not the chooser wrapper. This tells whether any app
        // can open documents before the chooser is started, and a toast is shown otherwise.
        List<ResolveInfo> resInfos = mView.getContext().getPackageManager().queryIntentActivities(intent, 0);
        if (resInfos != null && resInfos.size() > 0) {
            ((Activity) mView.getContext()).startActivityForResult(clientIntent, Constants.REQ_CODE_CHOOSE_FILE);
        } else {
            ChatCommonUtil.showToast("没有可用应用");
        }
    }


    @Override
    public void sendTextMessage(String message) {
        try {
            IMMessage tcpChatMessage = MessageBuilder.createTextMessage(conversationType, chatId, message);
            sendMessage(tcpChatMessage);
        } catch (Exception e) {
            LogUtil.e("sendTextMessage failed:", e.getMessage());
        }
    }

    @Override
    public void sendTextMessage(String message, String threadId) {
        try {
            IMMessage tcpChatMessage = MessageBuilder.createTextMessage(conversationType, chatId, message);
            // A null threadId leaves the message without a thread, unlike sendCustomMessage with a
            // threadId, which sets it unconditionally.
            if (threadId != null) {
                tcpChatMessage.setThreadId(threadId);
            }
            sendMessage(tcpChatMessage);
        } catch (Exception e) {
            LogUtil.e("sendTextMessage failed:", e.getMessage());
        }
    }

    @Override
    public void sendP2PAudioMessage(String title, String duration, VoIPMessageType messageType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("action", "CBZ02");

            JSONObject ext = new JSONObject();
            ext.put("duration", duration);
            ext.put("statusCode", messageType.getStatusCode());
            jsonObject.put("ext", ext);

            IMMessage tcpChatMessage = MessageBuilder.creatCustomMessage(conversationType, chatId, jsonObject.toString());
            sendMessage(tcpChatMessage);
        } catch (Exception e) {
            LogUtil.e("sendP2PAudioMessage failed:", e.getMessage());
        }
    }

    @Override
    public void sendOrderMessage(String title, JSONObject body) {

        Map<String,Object> map=new HashMap<>();
        map.put("orderID", body.optString("orderId"));
        map.put("jumpUrl",body.optString("jumpUrl"));
        CtripActionLogUtil.logCode("send_selectorder",map);

        sendCustomMessage(title, "CBZ03", body);
    }

    @Override
    public void sendFileMessage(ConversationType conversationType, String chatID, String fileName, long fileSize, String path) {
        try {
            IMMessage fileMessage = MessageBuilder.createFileMessage(conversationType, chatID, "[文件]", fileName, fileSize, path, "", "");
            sendMessage(fileMessage);
        } catch (MessageBuilderException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendCustomMessage(String title, String action, JSONObject ext) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("ext", ext);
            jsonObject.put("action", action);

            IMMessage tcpChatMessage = MessageBuilder.creatCustomMessage(conversationType, chatId, jsonObject.toString());

            sendMessage(tcpChatMessage);

        } catch (Exception e) {
            LogUtil.e("sendCustomMessage failed:", e.getMessage());
        }
    }

    @Override
    public void sendCustomMessage(String title, String action, JSONObject ext, String threadId) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("ext", ext);
            jsonObject.put("action", action);

            IMMessage tcpChatMessage = MessageBuilder.creatCustomMessage(conversationType, chatId, jsonObject.toString());
            // Set even when threadId is null.
            tcpChatMessage.setThreadId(threadId);
            sendMessage(tcpChatMessage);

        } catch (Exception e) {
            LogUtil.e("sendCustomMessage failed:", e.getMessage());
        }
    }

    @Override
    public void addUICustomMessage(String title, String action, JSONObject ext) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("ext", ext);
            jsonObject.put("action", action);

            IMMessage uiChatMessage = MessageBuilder.creatCustomMessage(conversationType, chatId, jsonObject.toString());
            uiChatMessage.setSendStatus(MessageSendStatus.SENT);
            long current = ChatDateUtil.getCurrentCalendar().getTimeInMillis();
            uiChatMessage.setSentTime(current);
            uiChatMessage.setReceivedTime(current);
            originMessages.addAll(parseImkitChatsMessages(Arrays.asList(uiChatMessage), false));
            refreshMessages();

        } catch (Exception e) {
            LogUtil.e("sendCustomMessage failed:", e.getMessage());
        }
    }

    @Override
    public void sendPasteImageMessage(IMMessage chatMessage) {
        try {
            // Takes the remote URL when there is one and falls back to the local path. A content
            // that is not an IMImageMessage throws a ClassCastException, which is caught and
            // logged.
            String imagePath = ((IMImageMessage) chatMessage.getContent()).getImageUrl();
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = ((IMImageMessage) chatMessage.getContent()).getImagePath();
            }
            IMMessage newMessage = MessageBuilder.creatImageMessage(conversationType, chatId, imagePath);
            // The freshly built content is replaced by the pasted message's own content object, so
            // all of its image fields are sent as they are.
            newMessage.setContent(chatMessage.getContent());

            sendMessage(newMessage);

            // Done after the send has been scheduled; the send itself runs later on an IO thread.
            ChatMessageManager.instance().resetCTChatMessage();

        } catch (Exception e) {
            LogUtils.e("sendImageMessage error; message = " + e.getMessage());
        }
    }

    @Override
    public void sendPasteImageMessage(IMMessage chatMessage, String threadId) {
        try {
            String imagePath = ((IMImageMessage) chatMessage.getContent()).getImageUrl();
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = ((IMImageMessage) chatMessage.getContent()).getImagePath();
            }
            IMMessage newMessage = MessageBuilder.creatImageMessage(conversationType, chatId, imagePath);
            newMessage.setThreadId(threadId);
            newMessage.setContent(chatMessage.getContent());

            sendMessage(newMessage);

            ChatMessageManager.instance().resetCTChatMessage();

        } catch (Exception e) {
            LogUtils.e("sendImageMessage error; message = " + e.getMessage());
        }
    }


    @Override
    public void sendLocationMessage(IMLocationParams params) {
        try {
            IMMessage ctChatMessage = MessageBuilder.creatLocationMessage(conversationType,
                    chatId, params.lng, params.lat, params.address, params.country);
            IMLocationMessage locationMessage = (IMLocationMessage) ctChatMessage.getContent();

            locationMessage.setCity(params.city);
            locationMessage.setPoiname(params.poiname);
            locationMessage.setThumburl(params.thumburl);

            sendMessage(ctChatMessage);
        } catch (MessageBuilderException e) {
            LogUtil.e("error when send location message", e);
        }

    }

    @Override
    public void sendLocationMessage(IMLocationParams params, String threadId) {
        try {
            IMMessage ctChatMessage = MessageBuilder.creatLocationMessage(conversationType,
                    chatId, params.lng, params.lat, params.address, params.country);
            IMLocationMessage locationMessage = (IMLocationMessage) ctChatMessage.getContent();

            locationMessage.setCity(params.city);
            locationMessage.setPoiname(params.poiname);
            locationMessage.setThumburl(params.thumburl);
            ctChatMessage.setThreadId(threadId);
            sendMessage(ctChatMessage);
        } catch (MessageBuilderException e) {
            LogUtil.e("error when send location message", e);
        }

    }

    @Override
    public void sendImageMessage(ArrayList<ChatImageManager.ChatImageInfo> picInfoList) {
        for (ChatImageManager.ChatImageInfo chatImageInfo : picInfoList) {
            try {
                String originImagePath = chatImageInfo.originImagePath;
                String thumbnailImagePath = chatImageInfo.thumbnailPath;
                String imagePath = chatImageInfo.imagePath;
                if (TextUtils.isEmpty(originImagePath) || TextUtils.isEmpty(thumbnailImagePath) || TextUtils.isEmpty(imagePath)) {
                    continue;
                }
                IMMessage chatMessage = MessageBuilder.creatImageMessage(conversationType, chatId, originImagePath);
                IMImageMessage imageMessage = (IMImageMessage) chatMessage.getContent();
                imageMessage.setThumbPath(thumbnailImagePath);
                imageMessage.setImagePath(imagePath);

                imageMessage.setThumbUrl("file://" + thumbnailImagePath);
                imageMessage.setImageUrl("file://" + imagePath);

                // Thumbnail width and height are read from the thumbnail file's
                // BitmapFactory.Options and stored on the message.
                BitmapFactory.Options bitmapSize = ImageUtil.getImageOpts(thumbnailImagePath);

                LogUtils.d("bitmapSize ；width = " + bitmapSize.outWidth + "; height = " + bitmapSize.outHeight);
                imageMessage.setThumbWidth(bitmapSize.outWidth);
                imageMessage.setThumbHeight(bitmapSize.outHeight);

                sendMessage(chatMessage);
            } catch (Exception e) {
                LogUtil.d("handlerPictures:" + e.getMessage());
            }
        }
    }

    @Override
    public void sendImageMessage(ArrayList<ChatImageManager.ChatImageInfo> picInfoList, String threadId) {
        for (ChatImageManager.ChatImageInfo chatImageInfo : picInfoList) {
            try {
                String originImagePath = chatImageInfo.originImagePath;
                String thumbnailImagePath = chatImageInfo.thumbnailPath;
                String imagePath = chatImageInfo.imagePath;
                if (TextUtils.isEmpty(originImagePath) || TextUtils.isEmpty(thumbnailImagePath) || TextUtils.isEmpty(imagePath)) {
                    continue;
                }
                IMMessage chatMessage = MessageBuilder.creatImageMessage(conversationType, chatId, originImagePath);
                IMImageMessage imageMessage = (IMImageMessage) chatMessage.getContent();
                imageMessage.setThumbPath(thumbnailImagePath);
                imageMessage.setImagePath(imagePath);

                imageMessage.setThumbUrl("file://" + thumbnailImagePath);
                imageMessage.setImageUrl("file://" + imagePath);

                BitmapFactory.Options bitmapSize = ImageUtil.getImageOpts(thumbnailImagePath);

                LogUtils.d("bitmapSize ；width = " + bitmapSize.outWidth + "; height = " + bitmapSize.outHeight);
                imageMessage.setThumbWidth(bitmapSize.outWidth);
                imageMessage.setThumbHeight(bitmapSize.outHeight);
                chatMessage.setThreadId(threadId);
                sendMessage(chatMessage);
            } catch (Exception e) {
                LogUtil.d("handlerPictures:" + e.getMessage());
            }
        }
    }


    /**
     * Duration is rounded to whole seconds, e.g. 2.4 gives 2 and 2.5 gives 3. File size is read
     * from voicePath.
     */
    @Override
    public void sendAudioMessage(float seconds, String voicePath) {
        try {

            // The size is read from voicePath after the message is built. Marking the message PLAY
            // keeps it out of the auto-play chain, because getNextMessage only picks UNPLAY audio.
            IMMessage recorderMessage = MessageBuilder.creatAudioMessage(conversationType, chatId, "[语音]", voicePath, Math.round(seconds), "", "");
            long size = FileUtil.getFileSize(voicePath);

            IMAudioMessage audioMessage = (IMAudioMessage) recorderMessage.getContent();
            audioMessage.setSize(size);

            recorderMessage.setPlayStatus(MessagePlayStatus.PLAY);

            sendMessage(recorderMessage);

        } catch (MessageBuilderException e) {
            LogUtil.e("error when send audio message", e);
        }
    }

    @Override
    public void sendAudioMessage(float seconds, String voicePath, String threadId) {
        try {

            IMMessage recorderMessage = MessageBuilder.creatAudioMessage(conversationType, chatId, "[语音]", voicePath, Math.round(seconds), "", "");
            long size = FileUtil.getFileSize(voicePath);

            IMAudioMessage audioMessage = (IMAudioMessage) recorderMessage.getContent();
            audioMessage.setSize(size);

            recorderMessage.setPlayStatus(MessagePlayStatus.PLAY);
            recorderMessage.setThreadId(threadId);
            sendMessage(recorderMessage);

        } catch (MessageBuilderException e) {
            LogUtil.e("error when send audio message", e);
        }
    }

    @Override
    public void sendAtMessage(String message, Collection<String> uids) {
        try {
            String sendNickName = Utils.encryptUID(ChatUserManager.getLoginUid());
            IMGroupMember groupMember = IMSDK.getService(IMGroupService.class).
                    groupMember(chatId, ChatUserManager.getLoginUid());
            if (groupMember != null && !TextUtils.isEmpty(groupMember.getNick())) {
                sendNickName = groupMember.getNick();
            } else {
                IMUserInfo chatUserInfo = IMSDK.getService(IMUserService.class).
                        userInfo(ChatUserManager.getLoginUid());
                if (chatUserInfo != null && !TextUtils.isEmpty(chatUserInfo.getNick())) {
                    sendNickName = chatUserInfo.getNick();
                }
            }
            IMMessage chatMessage = MessageBuilder.creatRemindMessage(conversationType, chatId, sendNickName, message, JsonUtil.toJson(uids));

            sendMessage(chatMessage);
        } catch (MessageBuilderException e) {
            LogUtil.e("error when send at message", e);
        }

    }

    @Override
    public void sendAtMessage(String message, Collection<String> uids, String threadId) {
        try {
            String sendNickName = Utils.encryptUID(ChatUserManager.getLoginUid());
            IMGroupMember groupMember = IMSDK.getService(IMGroupService.class).
                    groupMember(chatId, ChatUserManager.getLoginUid());
            if (groupMember != null && !TextUtils.isEmpty(groupMember.getNick())) {
                sendNickName = groupMember.getNick();
            } else {
                IMUserInfo chatUserInfo = IMSDK.getService(IMUserService.class).
                        userInfo(ChatUserManager.getLoginUid());
                if (chatUserInfo != null && !TextUtils.isEmpty(chatUserInfo.getNick())) {
                    sendNickName = chatUserInfo.getNick();
                }
            }
            IMMessage chatMessage = MessageBuilder.creatRemindMessage(conversationType, chatId, sendNickName, message, JsonUtil.toJson(uids));
            chatMessage.setThreadId(threadId);
            sendMessage(chatMessage);
        } catch (MessageBuilderException e) {
            LogUtil.e("error when send at message", e);
        }

    }

    @Override
    public void sendCustomSysMessage(ConversationType type, String partnerJId, String title, String action, String dataStr, boolean isPresent) {

        // Builds the message by hand with messageId "-1", status SENDING and received status READ.
        // bizType follows the presenter's conversationType field, not the type parameter.
        IMMessage message = new IMMessage();
        message.setPartnerJId(partnerJId);
        message.setMessageId("-1");
        message.setMessageDirection(MessageDirection.SEND);
        message.setConversationType(type);
        message.setSendStatus(MessageSendStatus.SENDING);
        message.setReceivedStatus(MessageReceivedStatus.READ);

        if (conversationType == ConversationType.GROUP_CHAT) {
            message.setBizType("1000"); // 业务类型，1000：群 0:私
        } else {
            message.setBizType("0"); // 业务类型，1000：群 0:私
        }

        boolean delete = false;
        // For action NBZ04 the message is sent with isDelete true. sendMessageOnUI then skips the
        // local insert, and the flag is also passed to doSendMessage.
        if ("NBZ04".equals(action))
            delete = true;

        IMCustomSysMessage sysMessage = IMCustomSysMessage.obtain(title, action, dataStr, isPresent);

        message.setContent(sysMessage);
        sendMessage(message, true, delete);

    }

    public void gotoLocation(final BaseActivity activity, IMLocationMessage locationMessage) {
        // Copies every field of the tapped location message into a CTChatLocationMessage and opens
        // an activity named by a fixed class string with it as the "message" extra. A null message
        // does nothing.
        if (locationMessage != null) {
            CTChatLocationMessage locationMessage_ = new CTChatLocationMessage();
            locationMessage_.setLat(locationMessage.getLat());
            locationMessage_.setLng(locationMessage.getLng());
            locationMessage_.setCountry(locationMessage.getCountry());
            locationMessage_.setAddress(locationMessage.getAddress());
            locationMessage_.setPoiname(locationMessage.getPoiname());
            locationMessage_.setCity(locationMessage.getCity());
            locationMessage_.setTitle(locationMessage.getTitle());
            locationMessage_.setExt(locationMessage.getExt());
            locationMessage_.setThumburl(locationMessage.getThumburl());

            Intent intent = new Intent();
            intent.setClassName(activity, "com.garsafen.driver.activity.SendBaiduLocationActivity");
            intent.putExtra("message", locationMessage_);
            activity.startActivity(intent);
        }

    }

    @Override
    public void reSendChatMessages(IMMessage ctChatMessage) {
        sendMessage(ctChatMessage, false, false);
    }

    @Override
    public void actionDeleteMessage(final IMMessage ctChatMessage) {

        if (ctChatMessage != null &&
                ctChatMessage.getContent() != null &&
                ctChatMessage.getContent() instanceof IMFileMessage &&
                IMSendMessageManager.isUploading(ctChatMessage.getLocalId())) {

            CtripFileUploader instance = IMSendMessageManager.getCurrentInstance(ctChatMessage.getLocalId());
            if (instance != null) {
                instance.cancelAll();
                LogUtil.d("ChatDetailPresenter", "delete Message & cancel uploading");
            }
        }

        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                synchronized (originMessages) {
                    if (originMessages.contains(ctChatMessage)) {
                        originMessages.remove(ctChatMessage);
                        boolean del = IMSDK.getService(IMConversationService.class).deleteMessage(ctChatMessage);
                        LogUtil.d("ChatDetailPresenter", "delete Message : " + del + " " + ctChatMessage.getMessageId());
                        if (ctChatMessage.getContent() instanceof IMAudioMessage) {
                            // Stops the shared player for any deleted audio message, even if
                            // another message is the one playing.
                            CTChatPlayerManager.getInstance(mView.getContext()).stop();
                        }
                        refreshMessages();
                    }
                }
            }
        });
    }

    @Override
    public void actionDeleteMessage(String mid) {

        IMMessage temp = new IMMessage();
        temp.setMessageId(mid);

        IMMessage realTemp = null;
        if (uiMessages.contains(temp)) {
            int index = uiMessages.indexOf(temp);
            realTemp = uiMessages.get(index);
        }
        if (realTemp == null) {
            if (originMessages.contains(temp)) {
                int index = originMessages.indexOf(temp);
                realTemp = originMessages.get(index);
            }
        }
        if (realTemp != null)
            actionDeleteMessage(realTemp);
    }

    @Override
    public void shareChatMessage(IMMessage ctChatMesage) {

        ctChatMesage.setPartnerJId(chatId);
        ctChatMesage.setMessageId("-1");
        ctChatMesage.setLocalId(null);
        ctChatMesage.setId(null);
        ctChatMesage.setConversationType(conversationType);
        ctChatMesage.setMessageDirection(MessageDirection.SEND);
        String currentUid = IMSDK.getService(IMLoginService.class).currentAccount();
        ctChatMesage.setSenderJId(currentUid);
        sendMessage(ctChatMesage, true, false);
    }


    public void browseImages(final IMMessage message, final View view) {

        if (message.getContent() instanceof IMImageMessage) {
            imageUrls = new ArrayList<>();
            ThreadUtils.runOnIO(new Runnable() {
                @Override
                public void run() {
                    // The index is counted among the collected images only. For example, with
                    // images at list positions 2, 5 and 9, tapping the one at 5 gives index 1. If
                    // the tapped message is not found, the index stays 0.
                    int currentIndex = 0;
                    for (int i = 0; i < originMessages.size(); i++) {
                        IMMessage mes = originMessages.get(i);
                        if (mes.getContent() instanceof IMImageMessage && !MessageUtil.isRevokeMessage(mes)) {
                            IMImageMessage ctChatImageMessage = (IMImageMessage) mes.getContent();
                            ChatImageManager.ChatImageItem imageItem = new ChatImageManager.ChatImageItem();
                            imageItem.smallUrl = Utils.getImageMessageUrl(ctChatImageMessage.getThumbPath(),
                                    ctChatImageMessage.getImageUrl(), mes.getSenderJId());
                            imageItem.largeUrl = Utils.getImageMessageUrl(ctChatImageMessage.getImagePath(),
                                    ctChatImageMessage.getImageUrl(), mes.getSenderJId());
                            imageUrls.add(imageItem);
                            if (mes.equals(message)) {
                                currentIndex = (imageUrls.size() - 1);
                            }
                        }
                    }
                    final int index = currentIndex;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The gallery is shown only if the tapped view still has a context
                            // when the IO work finishes.
                            if (view != null && view.getContext() != null) {
                                mView.showImagesGallery(view, imageUrls, index);
                            }
                        }
                    });
                }
            });
        }
    }

    private void gotoOrderDetail(OrderMessage message) {
        // A null order does nothing; otherwise the order's jump URL is opened.
        if (message != null) {
            ChatH5Util.openUrl(mView.getContext(), message.getOrderJumpUrl(), null);
        }
    }

    @Override
    public void registerEvent() {
        EventBusManager.register(this);
    }

    @Override
    public void unregisterEvent() {
        EventBusManager.unregister(this);
    }


    @Subscribe
    public void onEvent(SendLocationParamsEvent event) {
        sendLocationMessage(event.params);
    }

    @Subscribe
    public void onEvent(LocationImageClickEvent event) {
        gotoLocation(((BaseActivity) mView.getContext()), event.message);
    }

    @Subscribe
    public void onEvent(ImageMessageClickEvent event) {
        browseImages(event.message, event.thumbView);
    }

    @Subscribe
    public void onEvent(OrderMessageSendEvent event) {
        // A null event or a null order body is ignored.
        if (event == null) return;
        if (event.orderBody != null)
            sendOrderMessage(event.title, event.orderBody);
    }

    @Subscribe
    public void onEvent(OrderMessageClickEvent event) {
        // Only the event's isSelf flag decides whether the order page opens.
        if (event != null && event.isSelf) {
            gotoOrderDetail(event.orderDetail);
        }
    }

    @Subscribe
    public void onEvent(BNBCardMessageClickEvent event) {
        if (event == null) return;
        if (TextUtils.isEmpty(event.title) || TextUtils.isEmpty(event.jumpUrl)) return;
        if (event.isSend) {

            IMMessage bnbCard = null;
            try {
                bnbCard = MessageBuilder.creatCardMessageWithImageUrl(conversationType, chatId, event.title, event.price + "\n" + event.description, event.imageUrl, event.jumpUrl);
                sendMessage(bnbCard);
            } catch (MessageBuilderException e) {
                e.printStackTrace();
            }
        } else {
            ChatH5Util.openUrl(mView.getContext(), event.jumpUrl, null);
        }
    }

    @Subscribe
    public void onEvent(final ShareMessageEvent event) {
        // Only events for this chat are used, compared ignoring case. The message is appended
        // unsorted when not already present, and the refresh is posted to the UI thread.
        if (StringUtil.equalsIgnoreCase(event.chatId, chatId)) {


            ThreadUtils.runOnIO(new Runnable() {
                @Override
                public void run() {
                    if (!originMessages.contains(event.ctChatMessage)) {
                        originMessages.add(event.ctChatMessage);


                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshMessages();

                        }
                    });

                }
            });

        }
    }

    @Subscribe
    public void onEvent(AudioMessageFinishedEvent event) {
        IMMessage message = event.ctChatMessage;
        IMMessage nextMessage = getNextMessage(message);
        if (nextMessage != null && nextMessage.getContent() instanceof IMAudioMessage) {
            IMAudioMessage audioMessage = (IMAudioMessage) nextMessage.getContent();
            if (StringUtil.isEmpty(audioMessage.getUrl()) && StringUtil.isEmpty(audioMessage.getPath())) {
                return;
            }
            if (nextMessage.getPlayStatus() == MessagePlayStatus.UNPLAY) {
                nextMessage.setPlayStatus(MessagePlayStatus.PLAYING);
                refreshMessages();
            }
        }
    }

    private IMMessage getNextMessage(IMMessage beforeMessage) {
        // Looks only at the element directly after beforeMessage. For size 10 and index 9, size
        // minus index is 1, so the result is null. A revoked, non-audio or already-played
        // neighbour also gives null.
        if (beforeMessage != null) {
            synchronized (originMessages) {
                int size = originMessages.size();
                int index = originMessages.indexOf(beforeMessage);
                if (index >= 0 && (size - index) > 1) {
                    IMMessage message = originMessages.get(index + 1);
                    IMMessageContent nextContent = message.getContent();
                    if (MessageUtil.isRevokeMessage(message)) {
                        return null;
                    } else if (nextContent instanceof IMAudioMessage) {
                        if (message.getPlayStatus() == MessagePlayStatus.UNPLAY) {
                            return message;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void refreshMessages() {
        refreshMessages(false);
    }

    /**
     * The lock is held only while the work is scheduled, because getHandledMessages finishes
     * asynchronously; it does not order the IO jobs themselves.
     */
    private synchronized void refreshMessages(final boolean scrollToBottom) {
        getHandledMessages(new HandleMessageCallback() {
            @Override
            public void onFinished(List<ImkitChatMessage> imkitChatMessages) {
                LogUtil.e("imkit refresh ui start" + System.currentTimeMillis());
                refreshUI(imkitChatMessages, scrollToBottom);
                LogUtil.e("imkit refresh ui end" + System.currentTimeMillis());

            }
        });
    }

    /**
     * Passes the current needLoadMore with every refresh, so paging stops as soon as history is
     * exhausted.
     */
    private void refreshUI(List<ImkitChatMessage> imkitChatMessages, boolean scrollToBottom) {
        mView.resetAllMessages(imkitChatMessages, needLoadMore, scrollToBottom);
    }


    private void getHandledMessages(final HandleMessageCallback callback) {
        // A null callback does nothing. Otherwise machiningMessagesWithTime builds the display
        // list from originMessages on IO, and the result reaches the callback at the front of the
        // UI queue.
        if (callback != null) {
            LogUtil.e("imkit getHandledMessages start" + System.currentTimeMillis());

            ThreadUtils.runOnIO(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("imkit machiningMessagesWithTime start" + System.currentTimeMillis());

                    List<ImkitChatMessage> machMessages = ChatMessageManager.instance().
                            machiningMessagesWithTime(mView.getContext(),
                                    chatId, conversationType, originMessages);
                    LogUtil.e("imkit machiningMessagesWithTime end" + System.currentTimeMillis());

                    // A null result keeps the previous uiMessages. The callback receives the
                    // shared list itself, so a later refresh changes what the view holds.
                    if (machMessages != null) {
                        uiMessages.clear();
                        uiMessages.addAll(machMessages);
                    }

                    ThreadUtils.runOnUiThreadAtFront(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e("imkit uiMessages start" + System.currentTimeMillis());
                            callback.onFinished(uiMessages);
                            LogUtil.e("imkit uiMessages end" + System.currentTimeMillis());
                        }
                    });
                }
            });
        }
    }

    @Override
    public void sendMessage(IMMessage ctChatMessage) {
        sendMessage(ctChatMessage, true, false);
    }

    private void sendMessage(final IMMessage ctChatMessage, final boolean insert, final boolean isDelete) {

        // Both steps run in order on the same IO task, so the message has its local id, time and
        // list entry before delivery starts.
        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                ImkitChatMessage imkitChatMessage = sendMessageOnUI(ctChatMessage, insert, isDelete);
                sendMessageToServer(imkitChatMessage, isDelete);
            }

        });
    }

    @Override
    public ImkitChatMessage sendMessageOnUI(IMMessage message, boolean insert, boolean isDelete) {

        ImkitChatMessage imkitChatMessage = null;

        if (StringUtil.isEmpty(message.getSenderJId())) {
            String currentUid = IMSDK.getService(IMLoginService.class).currentAccount();
            message.setSenderJId(currentUid);
        }

        if (!(message instanceof ImkitChatMessage)) {
            imkitChatMessage = parseImkitChatsMessage(message, conversationType == ConversationType.GROUP_CHAT, true);
        } else {
            imkitChatMessage = (ImkitChatMessage) message;
        }

        if (imkitChatMessage.getUserInfo() == null) {
            imkitChatMessage.setUserInfo(getChatUserInfo(imkitChatMessage.getSenderJId()));
        }

        // Sent and received times are always overwritten with now, so a resent message moves to
        // the current time.
        long currTime = ChatDateUtil.getCurrentCalendar().getTimeInMillis();
        imkitChatMessage.setSentTime(currTime); // 设置发送时间
        imkitChatMessage.setReceivedTime(currTime);

        // A missing local id or "-1" gets a new stanza id; an existing id, as on a resend, is
        // kept.
        if (TextUtils.isEmpty(imkitChatMessage.getLocalId()) || "-1".equals(imkitChatMessage.getLocalId())) {
            imkitChatMessage.setLocalId(StanzaIdUtil.newStanzaId()); // 没有设置过本地ID，生成一个
        }

        // Messages flagged for deletion, and resends (insert false), are not added to the list;
        // they only get SENDING status.
        if (insert && !isDelete) {
            originMessages.add(imkitChatMessage);
            refreshMessages(true);
        } else {
            imkitChatMessage.setSendStatus(MessageSendStatus.SENDING);
        }
        return imkitChatMessage;
    }

    @Override
    public void sendMessageToServer(final ImkitChatMessage imkitChatMessage, boolean isDelete) {
        ChatMessageManager.instance().doSendMessage(imkitChatMessage, isDelete, new IMSendMessageCallBack() {
            @Override
            public void onSent(IMMessage ctChatMessage, MessageSendStatus messageStatus, String status) {
                ctChatMessage.setSendStatus(messageStatus);
                if (messageStatus != MessageSendStatus.SENDING) {
                    // TIMEOUT is stored as ERROR on the message, but the view and the monitor log
                    // below still receive the original TIMEOUT value.
                    if (messageStatus == MessageSendStatus.TIMEOUT) {
                        ctChatMessage.setSendStatus(MessageSendStatus.ERROR);
                    }
                    refreshMessages();
                }
                mView.messageSent(ctChatMessage, messageStatus);
                // Reports local id, status, server id and content text under o_im_message_onSent.
                // messageBody is null when the message has no content.
                Map<String, String> notifyMap = new HashMap<>();
                notifyMap.put("localID", ctChatMessage.getLocalId());
                notifyMap.put("sendStatus", messageStatus.toString());
                notifyMap.put("msgID", ctChatMessage.getMessageId());

                String msgStr= ctChatMessage.getContent()!=null?ctChatMessage.getContent().toString():null;
                notifyMap.put("messageBody", msgStr);

                CtripActionLogUtil.logMonitor("o_im_message_onSent", 0.0, notifyMap);

                LogUtil.d("IM_Liu", "Message Sent, status = " + messageStatus);
            }
        });
    }

    @Override
    public void appendReceiveMessage(List<IMMessage> list) {
        onReceiveMessage(list);
    }

    /**
     * Converts a batch and skips messages that parseImkitChatsMessage drops. A null list gives an
     * empty result. With fromDB true, every message still marked SENDING is also handed to the
     * view for resending.
     */
    public List<ImkitChatMessage> parseImkitChatsMessages(List<IMMessage> ctChatMessage, boolean fromDB) {
        List<ImkitChatMessage> imkitChatMessages = new ArrayList<>();
        if (ctChatMessage != null) {
            boolean isGroupChat = conversationType == ConversationType.GROUP_CHAT;
            ImkitChatMessage imkitChatMessage;
            for (IMMessage message : ctChatMessage) {
                imkitChatMessage = parseImkitChatsMessage(message, isGroupChat, false);

                if (imkitChatMessage != null) {
                    if (fromDB && imkitChatMessage.getSendStatus() == MessageSendStatus.SENDING) {
                        // 本地记录中仍在发送中的消息交给界面重发
                        mView.reSendChatMessage(imkitChatMessage);
                    }
                    imkitChatMessages.add(imkitChatMessage);
                }
            }
        }

        return imkitChatMessages;
    }

    /**
     * A received custom system message is kept only if its content JSON has "isPresent": true. For
     * example, {"isPresent":false} or unreadable JSON returns null. Sent messages (isSend true)
     * are always kept. Callers must expect a null result.
     */
    public ImkitChatMessage parseImkitChatsMessage(IMMessage message, boolean isGroupChat, boolean isSend) {
        ImkitChatMessage imkitChatMessage = ImkitChatMessage.parse(message);
        imkitChatMessage.setGroupChat(isGroupChat);
        imkitChatMessage.setUserInfo(getChatUserInfo(message.getSenderJId()));

        IMMessageContent msgContent = message.getContent();

        if (!isSend && msgContent != null && msgContent instanceof IMSystemMessage && ((IMSystemMessage) msgContent).getType().getValue() == IMGlobalDefs.IM_MSGTYPE_CUSTOMSYS) {

            try {
                JSONObject tmp = new JSONObject(((IMSystemMessage) msgContent).getContent());
                if (!tmp.optBoolean("isPresent", false))
                    imkitChatMessage = null;
            } catch (Exception e) {
                CTChatLogWriteUtil.logExceptionMessage(e, "appendMessageInfoParseContentMessage");
                imkitChatMessage = null;
            }
        }

        return imkitChatMessage;
    }

    /**
     * Cached lookup of a sender's display info. Defaults are Utils.getUserName(userId, null) and
     * an empty avatar, and they are refined according to the conversation type. Other conversation
     * types keep the defaults.
     */
    public ChatUserManager.ChatUserInfo getChatUserInfo(String userId) {
        String currentUid = IMSDK.getService(IMLoginService.class).currentAccount();

        ChatUserManager.ChatUserInfo userInfo = userInfosMap.get(userId);
        if (userInfo == null) {
            userInfo = new ChatUserManager.ChatUserInfo(Utils.getUserName(userId, null), "");
            IMLoginInfo imLoginInfo = IMSDK.getService(IMLoginService.class).currentLoginInfo();
            if (conversationType == ConversationType.CHAT) {
                // In single chats your own entry comes from the login info and is returned before
                // the cache put, so it is rebuilt on every call.
                if (StringUtil.equalsIgnoreCase(userId, currentUid)) {// 如果是自己
                    userInfo.userName = Utils.getUserName(userId, (imLoginInfo == null ? "" :
                            imLoginInfo.getNickName()));
                    userInfo.avatar = imLoginInfo == null ? "" : imLoginInfo.getAvatar();
                    return userInfo;
                } else {
                    IMConversation conversationInfo = CTChatConversationDbStore.instance().
                            conversationForId(chatId);
                    IMUserInfo dbUserInfo = IMSDK.getService(IMUserService.class).
                            userInfo(userId);

                    // The partner's user record is used first. Without one, the conversation's
                    // title and avatar stand in.
                    if (dbUserInfo != null) {
                        userInfo.userName = Utils.getUserName(userId, dbUserInfo.getDisPlayPersonName());
                        userInfo.nickName = Utils.getUserName(userId, dbUserInfo.getNick());
                        userInfo.avatar = dbUserInfo.getPortraitUrl();
                    } else if (conversationInfo != null) {
                        userInfo.userName = Utils.getUserName(userId, conversationInfo.getDisplayTitle());
                        userInfo.nickName = Utils.getUserName(userId, "");
                        userInfo.avatar = conversationInfo.getAvatarUrl();
                    }
                }

            } else if (conversationType == ConversationType.GROUP_CHAT) {
                IMGroupMember groupMember = CTChatGroupMemberDbStore.instance().
                        getGrogupMember(chatId, userId);
                if (groupMember != null) {
                    userInfo.userName = Utils.getUserName(userId, groupMember.getDisPlayPersonName());
                    userInfo.nickName = Utils.getUserName(userId, groupMember.getNick());
                    userInfo.avatar = groupMember.getPortraitUrl();
                    // Role 1 or 2 marks the member as a leader.
                    userInfo.isLeader = (groupMember.getUserRole() == 1) ||
                            (groupMember.getUserRole() == 2);
                }
                // In group chats your own name and avatar are taken from the login info after the
                // member record, while nickname and leader flag stay as the member record set
                // them.
                if (StringUtil.equalsIgnoreCase(userId, currentUid)) {// 如果是自己
                    userInfo.userName = Utils.getUserName(userId, (imLoginInfo == null ? "" :
                            imLoginInfo.getNickName()));
                    userInfo.avatar = imLoginInfo == null ? "" : imLoginInfo.getAvatar();
                }
            }
            userInfosMap.put(userId, userInfo);
        }

        return userInfo;
    }

    @Override
    public void markAsReadLocal(boolean needNotify) {
        IMSDK.getService(IMConversationService.class).
                markLocalMessagesReadInConversation(chatId, null, needNotify);
    }

    @Override
    public void markAsReadToServer() {
        IMSDK.getService(IMConversationService.class).sendReadReceiptRequest(chatId, null);
    }

    @Override
    public void clean() {
        IMSDK.getService(IMConnectionService.class).removeConnectionListener(this);
        IMSDK.getService(IMChatService.class).removeChatListener(this, chatId);
    }

    @Override
    public List<ImkitChatMessage> getUIMessages() {
        return uiMessages;
    }

    @Override
    public List<ImkitChatMessage> getOriginMessages() {
        return originMessages;
    }

    @Override
    public void sendTypingMessageToUserId(String jid, @IMGlobalDefs.CTChatInputStatus int status) {

        if (inComingStatus == 0 || inComingStatus == 4) {
            return;
        }
        if (outGoingStatus == status && status == IMGlobalDefs.TYPING) {
            if (outGoingStatusHandler == null) {
                outGoingStatusHandler = new Handler(Looper.myLooper());
                outGoingStatusHandler.postDelayed(resetOutGoingStatus, 3000);
            }
        } else {
            if (outGoingStatusHandler != null) {
                outGoingStatusHandler.removeCallbacks(resetOutGoingStatus);
                outGoingStatusHandler = null;
            }
            if (conversationType == ConversationType.CHAT) {
                outGoingStatus = status;
                IMSDK.getService(IMChatService.class).sendTypingStatus(status, jid);

            }

        }
    }

    @Override
    public void updateConversationBlockStatus(boolean isBlock) {
        if (mConversationInfo != null)
            mConversationInfo.setIsBlock(isBlock);
    }

    @Override
    public void addExtendMessages(final List<IMMessage> list) {

        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                if (list != null) {
                    originMessages.addAll(parseImkitChatsMessages(list, false));
                    refreshMessages();
                }
            }
        });
    }

    @Override
    public void onReceiveMessage(final List<IMMessage> messages) {

        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                synchronized (originMessages) {
                    if (messages != null && messages.size() > 0) {
                        List<ImkitChatMessage> receive = parseImkitChatsMessages(messages, false);

                        for (ImkitChatMessage item : receive) {
                            if (originMessages.contains(item)) {
                                int index = originMessages.indexOf(item);
                                originMessages.set(index, item);
                            } else {
                                IMMessage latest = null;
                                if (originMessages != null && originMessages.size() > 0) {
                                    latest = originMessages.get(originMessages.size() - 1);
                                }

                                // Message ids are compared only when both are real, that is
                                // non-empty and not "-1". The comparison uses String.compareTo, so
                                // "1005" ranks after "1004", and the view is told the newer
                                // message's thread id.
                                if (latest != null &&
                                        !TextUtils.isEmpty(latest.getMessageId()) &&
                                        !TextUtils.equals(latest.getMessageId(), "-1") &&
                                        !TextUtils.isEmpty(item.getMessageId()) &&
                                        !TextUtils.equals(item.getMessageId(), "-1")) {
                                    // 新消息与本地最新的消息做比较
                                    if (item.getMessageId().compareTo(latest.getMessageId()) > 0) {
                                        LogUtil.d("RefreshThreadID_onReceive", item.getThreadId());
                                        mView.refreshThreadID(item.getThreadId());
                                    }
                                }
                                originMessages.add(item);
                            }
                            LogUtils.d("ChatDetailPresenter", "markMessage on receiveMessage " + item.getMessageId());
                        }
                        Collections.sort(originMessages);

                    /* 保存并通知刷新 */
                        markAsReadLocal(true);
                        // Read receipts go to the server only while the page is shown; the local
                        // read mark above always happens.
                        if (pageOnShow) markAsReadToServer();
                        loadLastReadMessage(false);
                        refreshMessages();
                    }
                }
            }
        });
    }

    @Override
    public void onReceiveMessageReceipt(final String conversationId, final String messageId, final long timeStamp) {
        LogUtil.d("onReceivedReceiptsMessage & partnerJId = " + conversationId + " & messageId = " + messageId + " & timeStamp = " + timeStamp);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null)
                    mView.refreshReadTag(conversationId, messageId, timeStamp, true);
            }
        });
    }

    @Override
    public void onReceiveTypingMessage(final int status, final String partnerJId) {
        if ((inComingStatus == 4 ||
                inComingStatus == 0)
                && status == 1) {

            inComingStatus = status;
            sendTypingMessageToUserId(chatId, 1);
        }
        inComingStatus = status;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null)
                    mView.refreshTitle(status, partnerJId);
            }
        });
    }

    @Override
    public void onRecvRevokeMessageNotification(IMRevokeMessageNotification notification) {

        LogUtil.d("onRecvRevokeMessageNotification & partnerJId = " + notification.conversation.getPartnerId() + " & messageId = " + notification.message.getMessageId() + " & timeStamp = " + notification.timestamp);
        if (notification != null && notification.conversation != null && notification.message != null &&
                StringUtil.equalsIgnoreCase(notification.conversation.getPartnerId(), chatId)) {

            // The notification's message is converted only to find its loaded counterpart. A
            // dropped custom system message converts to null and finds nothing.
            int revokedIndex = originMessages.indexOf(parseImkitChatsMessage(notification.message,
                    conversationType == ConversationType.GROUP_CHAT, false));
            // 被撤回的消息可能不在已加载的列表中
            ImkitChatMessage currentMessage = revokedIndex >= 0 ? originMessages.get(revokedIndex) : null;
            if (currentMessage != null) {
                IMMessageContent messageContent = currentMessage.getContent();

                if (messageContent != null) {
                    if (messageContent instanceof IMAudioMessage) {
                        ChatMessageHandlerUtil.revokeAndStopAudioMessage(mView.getContext(), mView.getAudioController(),
                                (IMAudioMessage) messageContent);
                    } else if (messageContent instanceof IMImageMessage) {
                        if (mView.getGalleryView() != null && mView.getGalleryView().isViewPagerVisiable()) {
                            String imgUrl = ((IMImageMessage) messageContent).getImageUrl();
                            if (checkimageOnShowList(imgUrl)) {
                                mView.showSingleButtonFragmentDialog("recallImageMessage",
                                        ChatMessageHandlerUtil.getOtherRevokeMessageText(currentMessage,
                                                conversationType == ConversationType.CHAT && mConversationInfo != null ? mConversationInfo.getDisplayTitle() : ""), false);
                            }
                        }
                    }
                }
            }
            onReceiveMessage(Arrays.asList(notification.message));
        }


    }

    @Override
    public void onMessageSyncStatusChange(@IMGlobalDefs.IMSyncStatus int status, boolean success) {

    }

    @Override
    public void checkPreShareMessage() {

        ImkitChatMessage shareMessage = ShareActionManager.getPreShareMessage(chatId);
        if (shareMessage != null) {
            sendMessage(shareMessage);
        }
        ShareActionManager.preShareMessage = null;

    }

    @Override
    public void setPageOnShow(boolean onShow) {
        pageOnShow = onShow;
    }

    @Override
    public void onChanged(int connectionStatus) {

    }

    /**
     * 依据lastreadtime 找到最近已读消息并刷新已读状态
     */
    private void loadLastReadMessage(boolean needRefresh) {
        // Reads the newest message already marked read for this chat from the message store and
        // passes its id and receipt time to the view. Nothing happens when there is none.
        Message lastMessage = CTChatMessageDbStore.instance().latestReadedMessageByPartnerJid(chatId);

        if (lastMessage != null) {
            mView.refreshReadTag(chatId, lastMessage.getMessageID(), lastMessage.getReceiptTime(), needRefresh);
        }
    }

    private boolean checkimageOnShowList(String imgUrl) {
        // Returns false when no gallery list has been built yet or when the URL is empty.
        // Otherwise it matches the URL against each entry's largeUrl and stops at the first match.
        boolean contains = false;

        if (imageUrls == null || TextUtils.isEmpty(imgUrl)) {
            return contains;
        }

        for (ChatImageManager.ChatImageItem chatImageItem : imageUrls) {
            if (chatImageItem != null && TextUtils.equals(chatImageItem.largeUrl, imgUrl)) {
                contains = true;
                break;
            }
        }

        return contains;
    }
}
