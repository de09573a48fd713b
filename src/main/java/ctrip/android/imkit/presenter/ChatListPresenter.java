/*
 * Keeps one sorted list of chat-list rows and pushes it to the view whenever the list changes.
 * Rows come from two sources: the message-center entries loaded through MessageCenterManager, and
 * conversations fetched from IMConversationService and converted by chatListModelChange. Every
 * addition goes through addConversationData, which merges rows by ChatListModel equality, keeps
 * the view-set operator status, re-sorts and stores the newest activity time. The constructor
 * registers this object as a conversation listener under "chat_list_key", and clean must be called
 * to unregister it with the same key. The list also serves as the lock that worker-thread
 * callbacks synchronize on while they change it.
 */
package ctrip.android.imkit.presenter;

import android.text.TextUtils;
import android.view.View;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatListContact;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.manager.MessageCenterManager;
import ctrip.android.imkit.service.IMKitServiceManager;
import ctrip.android.imkit.utils.ChatMessageHandlerUtil;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.utils.ResourceUtil;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imkit.viewmodel.ChatOPStatusModel;
import ctrip.android.imkit.widget.pulltorefresh.PullToRefreshLayout;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.IMGlobalDefs;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.listener.IMConversationManagerListener;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息列表的Presenter
 */

public class ChatListPresenter extends BasePresenter<ChatListContact.IChatListView>
        implements ChatListContact.IChatListPresenter, IMConversationManagerListener {

    /**
     * Shared logger; the tag argument passed with most calls keeps this class's lines apart in the
     * output.
     */
    private IMLogger logger = IMLogger.getLogger(ChatListPresenter.class);

    /**
     * Page size: the first fetch asks for this many conversations, and each load-more asks for the
     * current count plus this many.
     */
    public static final int DEFAULT_LOAD_LIMIT = 20;
    private static final boolean NEED_LATEST_MSG = true;
    /**
     * Passed as the sync flag only by getConversations; loadMoreConversations always passes false.
     */
    private static final boolean NEED_SYNC_DATA = true;

    /**
     * Holds both message-center rows and conversation rows, kept sorted by ChatListModel's natural
     * order. Writers lock on this list, so it must never be reassigned.
     */
    private List<ChatListModel> mChatListData = new ArrayList<>();

    /**
     * message center数量
     */
    private int mMessageInfoSize;

    /**
     * 构造函数
     *
     * @param view
     */
    public ChatListPresenter(ChatListContact.IChatListView view) {
        // Registration must be matched by clean, which removes the listener with the same key
        // string.
        super(view);
        IMSDK.getService(IMConversationService.class)
                .addConversationListener(this, "chat_list_key");
    }

    @Override
    public void gotoChatDetail(View v, ChatListModel model) {
        // Navigation is left entirely to the view; the presenter adds nothing.
        mView.gotoChatDetail(v, model);
    }


    /**
     * Each source is loaded only when its flag is set. The message center also needs the view to
     * want a message list, so a view that opts out never starts that request.
     */
    @Override
    public void loadingAll(PullToRefreshLayout layout, boolean needConversation,
            boolean needMessageInfo, boolean needMessageCache) {

        // needMessageCache decides whether the message-center data may come from the local cache.
        if (needMessageInfo && mView.needMessageList()) {
            getMessageInfo(layout, needMessageCache);
        }

        if (needConversation) {
            getConversations();
        }
    }

    /**
     * A pull-to-refresh always reloads the message center from the network (isLocal false) and
     * then re-runs the first-page conversation fetch.
     */
    @Override
    public void refresh(PullToRefreshLayout layout) {
        if (mView.needMessageList()) {
            getMessageInfo(layout, false);
        }

        refreshConversations();
    }

    /**
     * Loading more touches only conversations; message-center rows come in a single batch from
     * getMessageInfo.
     */
    @Override
    public void loadMore(PullToRefreshLayout layout) {
        loadMoreConversations();
    }

    /**
     * The swipe item is closed and the progress dialog shown at once. The remote delete starts 200
     * ms later through the view's postDelayed, so it runs on that view's thread.
     */
    @Override
    public void deleteChat(View v, ChatListModel model) {
        mView.closeSwipeItem();
        mView.refreshDialog(true, false);

        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the remote delete is requested here; this method does not remove the row
                // from mChatListData.
                IMSDK.getService(IMConversationService.class)
                        .deleteRemoteConversation(model.getPartnerId(), true,
                                new IMResultCallBack() {
                                    @Override
                                    public void onResult(ErrorCode resultCode, Object obj,
                                            Exception e) {
                                        // The SDK callback may arrive off the UI thread, so the
                                        // result is copied into a final local and the toast and
                                        // dialog work is posted to the UI thread.
                                        final ErrorCode finalResultCode = resultCode;
                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (finalResultCode != ErrorCode.SUCCESS) {
                                                    ChatCommonUtil.showToast("删除失败，请重试");
                                                }
                                                // The dialog is hidden on both success and failure.
                                                mView.refreshDialog(false, false);
                                            }
                                        });
                                    }
                                });
            }
        }, 200);
    }

    /**
     * Deletes a message-center row. Its partner id is expected to be a numeric message id.
     */
    @Override
    public void deleteMessageInfo(View v, final ChatListModel model) {
        mView.closeSwipeItem();
        mView.refreshDialog(true, false);
        // If the partner id is not a valid integer, the exception is printed and the delete
        // request still goes out with id 0.
        int messageId = 0;

        try {
            messageId = Integer.valueOf(model.getPartnerId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        MessageCenterManager.deleteMessageCenterInfo(messageId, model.getPostTime(), new
                IMResultCallBack() {
                    @Override
                    public void onResult(ErrorCode errorCode, Object o, Exception e) {
                        final ErrorCode finaErrorCode = errorCode;
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a confirmed delete removes the row locally, by wrapping the
                                // model in a one-item list for delConversationData and then
                                // redrawing.
                                if (finaErrorCode == ErrorCode.SUCCESS) {
                                    List<ChatListModel> chatListModels = new
                                            ArrayList<>(Arrays.asList(model));
                                    delConversationData(chatListModels);
                                    refreshUI();
                                } else {
                                    ChatCommonUtil.showToast("删除失败，请重试");
                                }
                                mView.refreshDialog(false, false);
                            }
                        });
                    }
                });
    }



    /**
     * Single-item form of the listener callback: it wraps the conversation in a list and hands it
     * to the list overload. A null conversation is ignored.
     */
    @Override
    public void onConversationChanged(IMConversation conversation) {
        if (conversation != null) {
            onConversationChanged(Arrays.asList(conversation));
        }

    }

    /**
     * 获取消息中心数据
     *
     * @param layout
     * @param isLocal 是否从缓存中读取数据
     */
    private void getMessageInfo(PullToRefreshLayout layout, boolean isLocal) {
        // 读消息中心信息
        MessageCenterManager.getMessageCenterInfo(mView.getContext(), isLocal, new
                IMResultCallBack() {
                    // Nothing changes unless the request succeeds and returns at least one row; an
                    // empty or failed result leaves the existing message-center rows in place.
                    @Override
                    public void onResult(ErrorCode errorCode, Object o, Exception e) {
                        if (errorCode == ErrorCode.SUCCESS) {
                            List<ChatListModel> messages = (List<ChatListModel>) o;
                            if (messages != null && messages.size() > 0) {
                                // This count is later subtracted from the list size in getCount,
                                // so conversation paging does not count message-center rows.
                                // Example: 25 rows with 3 from the message center gives a count of
                                // 22.
                                mMessageInfoSize = messages.size();
                                final ChatListModel model = messages.get(0);
                                MessageCenterManager.parseTopMessageID(messages);
                                // Old message-center rows are removed before the new batch is
                                // added. Without this step, rows that disappeared on the server
                                // would stay in the list, because addConversationData only
                                // replaces or appends.
                                removeOldMessageCenterItem();
                                addConversationData(messages);

                                // The merge above runs on the callback thread, and only the view
                                // refresh is moved to the UI thread.
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    public void run() {
                                        refreshUI();
                                    }
                                });
                                logger.d("ChatListPresenter", "message back");
                            }
                        }
                    }
                });
    }

    /**
     * 移除消息中心的item
     */
    private void removeOldMessageCenterItem() {
        // Matching rows are gathered into a separate list and removed afterwards with removeAll,
        // because removing during the for-each would throw ConcurrentModificationException.
        if (mChatListData != null && mChatListData.size() > 0) {
            ArrayList<ChatListModel> cache = new ArrayList<>();
            synchronized (mChatListData) {
                for (ChatListModel model : mChatListData) {
                    // The type string is compared with exact case here, while getLastActivityTime
                    // and getNickName compare it ignoring case.
                    if (model != null && "message_center".equals(model.getType())) {
                        cache.add(model);
                        logger.d("ChatListPresenter", "removeOldMessageCenterItem : " + model
                                .getPartnerId());
                    }
                }
                if (cache != null && cache.size() > 0) {
                    mChatListData.removeAll(cache);
                }

            }

        }
    }

    /**
     * 获取ChatList Items
     */
    private void getConversations() {
        // The footer is set to show that more can load before the request starts;
        // loadMoreConversations later corrects it from the size of what comes back.
        mView.refreshFooter(true);
        // The fetch runs on the conversation worker supplied by ThreadUtil, so the callback below
        // and its list changes happen off the UI thread.
        ThreadUtil.getCovWork(new Runnable() {
            @Override
            public void run() {
                IMSDK.getService(IMConversationService.class)
                        .fetchConversationList(DEFAULT_LOAD_LIMIT, NEED_SYNC_DATA,
                                new IMResultCallBack<List<IMConversation>>() {
                                    @Override
                                    public void onResult(ErrorCode resultCode,
                                            List<IMConversation> conversations, Exception e) {
                                        final boolean noMoreData;
                                        boolean dataChanged = false;

                                        // noMoreData is fixed to true, so every result, including
                                        // a failure, ends by calling refreshDialog(false, true).
                                        noMoreData = true;

                                        if (resultCode == ErrorCode.SUCCESS) {

                                            // In the main app, pinned conversations are read from
                                            // the local database and merged first, so they appear
                                            // even if the first page of DEFAULT_LOAD_LIMIT does
                                            // not include them.
                                            if (IMSDKConfig.isMainApp()) {
                                                List<IMConversation> topConversations =
                                                        CTChatConversationDbStore.instance()
                                                                .getAllTopConversations();
                                                if (topConversations != null && topConversations
                                                        .size() > 0) {
                                                    addConversationData(chatListModelChange
                                                            (topConversations));
                                                    dataChanged = true;
                                                }
                                            }

                                            // Fetched conversations that are already pinned
                                            // replace the rows added above, because
                                            // addConversationData overwrites equal entries in
                                            // place.
                                            if (conversations != null && conversations.size() > 0) {
                                                addConversationData(chatListModelChange(conversations));
                                                dataChanged = true;
                                                logger.d("ChatListPresenter", "Database not empty + " + conversations
                                                        .size());
                                            }
                                        } else if (resultCode == ErrorCode.FAILED || resultCode ==
                                                ErrorCode.EXCEPTION) {
                                            //服务器异常
                                            // 列表中只有消息中心数据时加载更多
                                            if (mChatListData == null || mChatListData.size() <=
                                                    mMessageInfoSize) {
                                                // On a server failure, if the list holds nothing but
                                                // message-center rows (size not above
                                                // mMessageInfoSize, or the list is null), this falls
                                                // back to a load-more. That fetch does not request
                                                // sync, so it can still fill the list from local
                                                // data.
                                                loadMoreConversations();
                                            }
                                        }

                                        // The view is redrawn only when something was merged,
                                        // which avoids an empty redraw after a failed or empty
                                        // fetch.
                                        if (dataChanged) {
                                            refreshUI();
                                        }

                                        if (noMoreData) {
                                            mView.refreshDialog(false, true);
                                        }
                                    }
                                });
            }
        });
    }

    /**
     * Refreshing reuses the first-page fetch; rows already in the list stay there and are
     * overwritten when they come back again.
     */
    private void refreshConversations() {
        getConversations();
    }

    /**
     * Works out the total wanted before switching threads: conversation rows already held plus one
     * page. Example: 22 conversation rows gives needCount 42. The fetch again starts from the top,
     * so rows already shown are merged in place rather than duplicated.
     */
    private void loadMoreConversations() {
        final int needCount = getCount() + DEFAULT_LOAD_LIMIT;
        ThreadUtil.getCovWork(new Runnable() {
            @Override
            public void run() {
                IMSDK.getService(IMConversationService.class)
                        .fetchConversationList(needCount, false,
                                new IMResultCallBack<List<IMConversation>>() {
                                    @Override
                                    public void onResult(ErrorCode resultCode,
                                            List<IMConversation> conversations, Exception e) {
                                        if (resultCode == ErrorCode.SUCCESS) {
                                            if (conversations != null) {
                                                if (conversations.size() > 0) {
                                                    addConversationData(chatListModelChange(conversations));
                                                    refreshUI();
                                                    // After new rows arrive, operator statuses are
                                                    // requested again so that the new rows get their
                                                    // status as well.
                                                    getAllOPSTatus();

                                                }
                                                logger.d("ChatListPresenter", "load more conservations! + " + conversations.size());
                                                // The total unread count is recalculated even when
                                                // the page came back empty.
                                                mView.getAllUnReadCount();
                                            }
                                            // The footer stays in "more" mode only when the server
                                            // returned exactly as many as asked for. Example:
                                            // asking for 42 and receiving 37 means the end has
                                            // been reached.
                                            mView.refreshFooter(conversations != null &&
                                                    conversations.size() == needCount);
                                        }

                                        // The log line runs for every result; on a failure the
                                        // footer and list are left unchanged.
                                        logger.d("ChatListPresenter", "load more call back==========>" + resultCode);
                                        if (resultCode == ErrorCode.EXCEPTION && e != null) {
                                            logger.d("ChatListPresenter", "Exception "+ e.getStackTrace());
                                        }
                                    }
                                });
            }
        });

    }

    /**
     * 获取最后一条消息的LastActivityTime
     *
     * @return
     */
    private String getLastActivityTime() {
        // Walks the sorted list, skipping message-center rows. The first pinned row seeds the
        // value, and later pinned rows are ignored. At the first row that is not pinned, the
        // larger of that row's time and the seed is kept, and the loop stops.
        long lastActivityTime = 0;
        if (mChatListData != null && mChatListData.size() > 0) {
            int size = mChatListData.size();
            for (int i = 0; i < size; i++) {
                ChatListModel model = mChatListData.get(i);
                if (model != null && !("message_center".equalsIgnoreCase(model.getType()))) {
                    long time = 0;
                    try {
                        // A time that cannot be parsed counts as 0, so that row can never win the
                        // comparison.
                        time = Long.parseLong(model.getLastActivityTime());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (!model.isTop()) {
                        if (time > lastActivityTime) {
                            lastActivityTime = time;
                        }
                        // Rows are sorted, so the first unpinned row is taken as the latest of the
                        // unpinned ones. Example: pinned 500, pinned 900, unpinned 700 returns
                        // "700". An empty list, or only message-center rows, returns "0".
                        break;
                    } else if (lastActivityTime == 0) {
                        lastActivityTime = time;
                    }

                }
            }
        }
        return String.valueOf(lastActivityTime);
    }

    /**
     * 获取Chat List Items 不包括message center
     *
     * @return
     */
    private int getCount() {
        // The result is clamped at 0, so a stale mMessageInfoSize larger than the list cannot make
        // the load-more count negative.
        return mChatListData != null ? Math.max(mChatListData.size() - mMessageInfoSize, 0) : 0;
    }

    /**
     * 添加Chat列表数据
     *
     * @param conversations
     */
    private void addConversationData(List<ChatListModel> conversations) {
        // A null or empty list, which chatListModelChange returns for empty input, is a no-op and
        // does not re-sort or save the time.
        if (conversations != null && conversations.size() > 0) {

            synchronized (mChatListData) {
                for (ChatListModel c : conversations) {

                    logger.d("addConversationData in & conversaiotionId = " + c.getPartnerId() +
                            " & conversaiotion title = " + c.getTitle() + " & last message = " + c
                            .getMessage());

                    logger.d("ChatListPresenter", "addConversationData : " + (c != null ? c
                            .getLastActivityTime() + " & unRead = " + c.getUnReadCount() : null));

                    // Matching uses ChatListModel's equals, through contains and indexOf, so an
                    // incoming row replaces the equal row at the same index instead of being added
                    // twice.
                    if (c != null) {
                        if (mChatListData.contains(c)) {
                            int index = mChatListData.indexOf(c);

                            // Operator status and category come from getAllOPSTatus and are not in
                            // the conversation data, so they are copied from the old row.
                            // Otherwise every update would clear them until the next status fetch.
                            c.setOpStatus(mChatListData.get(index).getOpStatus());
                            c.setOpCategory(mChatListData.get(index).getOpCategory());

                            mChatListData.set(index, c);
                        } else {
                            mChatListData.add(c);
                        }
                    }
                }

                // Sorting inside the lock keeps the order invariant that getLastActivityTime
                // depends on. ChatListModel must therefore implement Comparable.
                Collections.sort(mChatListData);
                // The newest non-message-center activity time is saved after every merge, read
                // from the freshly sorted list.
                MessageCenterManager.saveCurrentActivityTime(getLastActivityTime());
                logger.d("ChatListPresenter", "save time");
            }
        }
    }

    /**
     * Removes each equal row and its id from the pinned-id set in Constants. Models with no match
     * are skipped, and the view is not redrawn here.
     */
    private void delConversationData(List<ChatListModel> conversations) {
        if (conversations != null && conversations.size() > 0) {

            synchronized (mChatListData) {
                for (ChatListModel c : conversations) {
                    if (mChatListData.contains(c)) {
                        int index = mChatListData.indexOf(c);
                        mChatListData.remove(index);
                        Constants.removeTopConversationID(c.getPartnerId());
                    }
                }
            }
        }
    }

    /**
     * 获取客服信息
     */
    private void getAllOPSTatus() {

        // Status is requested only for views that display it, so other views never make this
        // service call.
        if (mView.needOPStatus()) {
            IMKitServiceManager.getAllOPStatus(new IMResultCallBack() {
                @Override
                public void onResult(ErrorCode errorCode, Object o, Exception e) {
                    if (errorCode == ErrorCode.SUCCESS) {
                        if (o != null) {
                            // A successful result is assumed to be a list of ChatOPStatusModel;
                            // any other type would fail at this cast.
                            ArrayList<ChatOPStatusModel> models = (ArrayList<ChatOPStatusModel>) o;
                            refreshOPStatus(models);
                        }
                    }

                }
            });
        }

    }

    /**
     * refresh status
     *
     * @param opStatusModels
     */
    private void refreshOPStatus(List<ChatOPStatusModel> opStatusModels) {
        // Does nothing, and does not redraw, when either the rows or the statuses are empty.
        if (mChatListData != null && mChatListData.size() > 0 && opStatusModels != null &&
                opStatusModels.size() > 0) {
            synchronized (mChatListData) {
                for (ChatListModel chatListModel : mChatListData) {
                    for (ChatOPStatusModel chatOPStatusModel : opStatusModels) {
                        // Each row is compared with every status, matching partner ids while
                        // ignoring case. A row with an empty partner id is never updated. When
                        // several statuses match, the last one wins.
                        if (chatListModel != null && chatOPStatusModel != null &&
                                !TextUtils.isEmpty(chatListModel.getPartnerId()) &&
                                chatListModel.getPartnerId().equalsIgnoreCase(chatOPStatusModel
                                        .getPartnerID())) {
                            chatListModel.setOpStatus(chatOPStatusModel.getStatus());
                            chatListModel.setOpCategory(chatOPStatusModel.getCategory());
                            logger.d("ChatListPresenter", "Get One OPStatus = " +
                                    chatOPStatusModel.getStatus()
                                            .getStatus() + ", category = " + chatOPStatusModel
                                            .getCategory().getName()
                                    + ", title = " + chatListModel.getTitle());
                        }
                    }
                }
            }

            // The redraw runs outside the lock, after all statuses are applied.
            refreshUI();
        }

    }

    /**
     * Conversation 转换为ChatListModel
     *
     * @param conversations
     * @return
     */
    protected List<ChatListModel> chatListModelChange(List<IMConversation> conversations) {
        // Returns null for null or empty input. If the view filters out every conversation, it
        // returns an empty list instead.
        List<ChatListModel> stList = null;
        if (conversations != null && conversations.size() > 0) {
            stList = new ArrayList<>();

            for (IMConversation c : conversations) {
                // The view can hide conversations. Filtered ones are never converted, so they
                // never reach the list.
                if (mView.showAfterFilter(c)) {
                    logger.d("chatListModelChange in & conversaiotionId = " + c.getPartnerId()
                            +
                            " & conversaiotion title = " + c.getDisplayTitle() + " & unread " +
                            "count  = " + c.getUnReadCount());

                    ChatListModel stm = new ChatListModel();

                    stm.setUnReadCount(c.getUnReadCount());
                    stm.setType(c.getType());
                    stm.setOwnerId(c.getOwnerId());
                    stm.setPartnerId(c.getPartnerId());
                    // When a conversation has no display title, the title falls back to the
                    // encrypted form of its partner id, so the row always has a label.
                    stm.setTitle(TextUtils.isEmpty(c.getDisplayTitle()) ? StringUtil
                            .encryptUID(c.getPartnerId()) :
                            c.getDisplayTitle());
                    stm.setAvatarUrl(c.getAvatarUrl());
                    stm.setBlock(c.getIsBlock());
                    stm.setCreateTime(c.getCreateTime());

                    stm.setLastActivityTime(c.getLastActivityTime());
                    stm.setConversationBizType(c.getBizType());
                    if (IMSDKConfig.isMainApp()) {
                        // In the main app, a non-empty topAtTime marks the row as pinned and
                        // records its id in the global pinned set, which delConversationData and
                        // clean later clear. Outside the main app, the pinned flag is left unset.
                        boolean isTop = !TextUtils.isEmpty(c.getTopAtTime());
                        stm.setTop(isTop);
                        if (isTop) {
                            Constants.addTopConversationID(stm.getPartnerId());
                        }
                    }
                    // A count of zero from the conversation is treated as possibly missing, and
                    // the count is read again from local storage for that partner.
                    if (stm.getUnReadCount() == 0) {

                        // 未读数为0时从DB中读取
                        int unReadCount = IMSDK.getService(IMConversationService.class)
                                .unReadMessageCountInConversation(c.getPartnerId());
                        stm.setUnReadCount(unReadCount);
                        logger.d("unreadcount in db = " + unReadCount);
                    }

                    /**
                     * 消息信息处理
                     */

                    IMMessage message = c.getChatMessage();
                    logger.d("chatListModelChange in & lastmessage = " + message);

                    // If the conversation carries no last message, the newest single message is
                    // read from local storage. If that is also empty, the message text, thread id
                    // and sender name steps below are skipped.
                    if (message == null) {
                        List<IMMessage> imMessageList = IMSDK.getService(IMConversationService
                                        .class)
                                .messagesInConversation(c.getPartnerId(), null, 1);

                        if (imMessageList != null && imMessageList.size() > 0) {
                            message = imMessageList.get(0);
                        }

                        logger.d("chatListModelChange in read db and & lastmessage = " + message);
                    }

                    if (message != null) {
                        // appendMessage can turn off the row's needSender flag, for revoked and
                        // system messages, so it must run before the isNeedSender check below.
                        IMTextMessage textMessage = appendMessage(stm, message);

                        if (textMessage != null) {
                            logger.d("chatListModelChange in & lastmessage body = " + textMessage
                                    .getText());

                            stm.setMessage(textMessage.getText());
                        } else {
                            stm.setMessage("");
                            logger.d("chatListModelChange in & lastmessage body = null");
                        }

                        stm.setThreadId(message.getThreadId() == null ? "" : message.getThreadId
                                ());
                    }

                    // The sender nickname is looked up only when the row still wants a sender
                    // prefix after the message was processed.
                    if (stm.isNeedSender()) {
                        stm.setNickName(getNickName(c));
                    }

                    // A missing thread info gives an empty subtitle rather than null.
                    stm.setThreadSubTitle(c.getMessageThreadInfo() == null ? "" : c
                            .getMessageThreadInfo().getSubject());
                    stm.setThreadLinkUrl(Utils.getThreadUrl(c.getMessageThreadInfo()));

                    logger.d("chatListModelChange out & conversaiotionId = " + stm.getPartnerId()
                            +
                            " & conversaiotion title = " + stm.getTitle() + " & last message = " +
                            stm.getMessage());
                    stList.add(stm);

                }

            }
        }
        return stList;
    }


    @Override
    public void back(View v) {
        // Closing the screen is left to the view.
        mView.back();
    }

    /**
     * Builds a probe model holding only the partner id and looks it up with equals. The flag is
     * set, the list re-sorted and the view redrawn only if a row matches; an unknown id changes
     * nothing.
     */
    @Override
    public void topConversationChange(String partnerID, boolean isTop) {
        ChatListModel model = new ChatListModel();
        model.setPartnerId(partnerID);
        synchronized (mChatListData) {
            if (mChatListData.contains(model)) {
                int index = mChatListData.indexOf(model);
                ChatListModel currentModel = mChatListData.get(index);

                currentModel.setTop(isTop);
                Collections.sort(mChatListData);
                refreshUI();
            }
        }
    }

    /**
     * ui refresh
     */
    private void refreshUI() {
        // Passes the live list object itself, so the view sees later changes made to it.
        mView.refreshChatList(mChatListData, true);
    }

    /**
     * Listener callback for conversation updates. Conversion and merging can read local storage,
     * so they run on the network thread; refreshUI is called from that thread too.
     */
    @Override
    public void onConversationChanged(final List<IMConversation> conversations) {
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                addConversationData(chatListModelChange(conversations));

                refreshUI();

                // The unread total is recalculated only once conversation sync has finished;
                // during sync only the rows are refreshed.
                int syncStatus = IMSDK.getService(IMConversationService.class).getSyncStatus();
                if (syncStatus == IMGlobalDefs.FINISH) {
                    mView.getAllUnReadCount();
                }

                // Closes the loading dialog on every update, so a change pushed by the SDK also
                // ends a pending progress dialog.
                mView.refreshDialog(false, true);
            }
        });

    }

    @Override
    public void onConversationRemove(String conversationId, IMResultCallBack.ErrorCode errorCode) {
        // Failed removals are ignored; only a successful one tells the view to drop the row.
        if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
            mView.onDeleteConversation(conversationId);
        }
    }

    /**
     * 回调函数
     *
     * @param syncStatus
     * @param isFirstSync
     */
    @Override
    public void onConversationSyncStatusChange(@IMGlobalDefs.IMSyncStatus int syncStatus, boolean
            isFirstSync) {
        logger.d("status = " + syncStatus);
        // The title reflects every sync status change, not only the final one.
        mView.refreshTitleSyncStatus(syncStatus);

        // 同步状态为1时拉取OP的状态值
        if (syncStatus == IMGlobalDefs.FINISH) {
            // Operator statuses are fetched when sync reaches FINISH, so freshly synced rows get
            // their status.
            getAllOPSTatus();
        }
    }

    /**
     * 获取nickname
     *
     * @param c
     * @return
     */
    private String getNickName(IMConversation c) {
        // Returns an empty string in every case except a group chat whose last message was sent by
        // someone other than the logged-in user.
        String nickName = "";
        String mUID = "";
        String senderJid = "";
        IMMessage message = c.getChatMessage();
        if (message != null) {
            senderJid = message.getSenderJId();
        }

        // Message-center rows never show a sender.
        if ("message_center".equalsIgnoreCase(c.getType())) {
            return nickName;
        }

        // Only GROUP_CHAT matters below. "chat" and any unrecognised type both end up returning an
        // empty name.
        ConversationType type;
        if ("chat".equalsIgnoreCase(c.getType())) {
            type = ConversationType.CHAT;
        } else if ("groupchat".equalsIgnoreCase(c.getType())) {
            type = ConversationType.GROUP_CHAT;
        } else {
            type = ConversationType.NORMAL;
        }

        mUID = ChatUserManager.getLoginUid();


        if (TextUtils.isEmpty(senderJid)) {
            return nickName;
        }

        // The logged-in user's own messages get no prefix; the uid comparison ignores case.
        if (senderJid.equalsIgnoreCase(mUID)) {
            return nickName;
        }

        if (type != ConversationType.GROUP_CHAT) {
            return nickName;
        }

        // The group member is looked up by group id (the partner id) and sender JID. A missing
        // display name falls back to the encrypted user id, and a missing member gives an empty
        // string.
        IMGroupMember groupMember = IMSDK.getService(IMGroupService.class)
                .groupMember(c.getPartnerId(), senderJid);
        if (groupMember != null) {
            nickName = groupMember.getDisPlayPersonName();
            if (TextUtils.isEmpty(nickName)) {
                nickName = StringUtil.encryptUID(groupMember.getUserId());
            }

        } else {
            nickName = "";
        }

        return nickName;
    }

    /**
     * Builds the one-line preview text for a row from its last message and can clear the row's
     * needSender flag or set remindMe.
     */
    private IMTextMessage appendMessage(ChatListModel stm, IMMessage message) {
        String title = null;

        IMMessageContent content = null;

        IMTextMessage textMessage;

        // Revoked messages are checked first and return right away. This also skips the group
        // at-me check at the end, so a revoke preview never sets remindMe.
        if (MessageUtil.isSelfRevokeMessage(message)) {
            title = ResourceUtil.getStringFromRes(R.string.imkit_recall_message_by_self);
            stm.setNeedSender(false);
            return IMTextMessage.obtain(title);
        } else if (MessageUtil.isOtherRevokeMessage(message)) {
            title = ChatMessageHandlerUtil.getOtherRevokeMessageText(message, stm.getTitle());
            stm.setNeedSender(false);
            return IMTextMessage.obtain(title);
        }

        // The content type decides the preview. Text and remind messages show their own text,
        // media types show a bracketed label, and an unrecognised content class shows an upgrade
        // notice.
        content = message.getContent();

        if (content == null) {
            title = "消息内容不能够显示";
        } else if (content instanceof IMCustomSysMessage) {
            title = ((IMCustomSysMessage) content).getTitle();
            stm.setNeedSender(false);
        } else if (content instanceof IMSystemMessage) {
            // System messages never show a sender. Types not listed in the switch leave title
            // null, and null is what gets wrapped into the result.
            String unknownType = MessageType.UNKNOW.getValue() + "";
            int type = ((IMSystemMessage) content).getType().getValue();
            stm.setNeedSender(false);

            switch (type) {
                case IMGlobalDefs.IM_MSGTYPE_MUC_INVITE:
                    title = ((IMSystemMessage) content).getContent();
                    break;
                case IMGlobalDefs.IM_MSGTYPE_MUC_QUIT:
                    title = ((IMSystemMessage) content).getContent();
                    break;
                case IMGlobalDefs.IM_MSGTYPE_MUC_KICK:
                    title = ((IMSystemMessage) content).getContent();
                    break;
                case IMGlobalDefs.IM_MSGTYPE_MUC_DISMISS:
                    title = ((IMSystemMessage) content).getContent();
                    break;
                case IMGlobalDefs.IM_MSGTYPE_CUSTOMSYS:
                    // For this type, the content is JSON and the preview is its "title" field, or
                    // empty if that field is missing. Invalid JSON is logged and replaced by the
                    // "cannot display" text.
                    try {
                        JSONObject memberChangeMessage = new JSONObject(((IMSystemMessage) content)
                                .getContent());
                        title = memberChangeMessage.optString("title", "");
                    } catch (Exception e) {
                        CTChatLogWriteUtil.logExceptionMessage(e,
                                "appendMessageInfoParseContentMessage");
                        //解析消息失败
                        title = "消息内容不能够显示";
                    }
                    break;

                default:
                    break;
            }
        } else if (content instanceof IMTextMessage) {
            title = ((IMTextMessage) content).getText();
        } else if (content instanceof IMImageMessage) {
            title = "[图片]";
        } else if (content instanceof IMCardMessage) {
            title = "[链接]";
        } else if (content instanceof IMAudioMessage) {
            title = "[语音]";
        } else if (content instanceof IMLocationMessage) {
            title = "[位置]";
        } else if (content instanceof IMFileMessage) {
            title = "[文件]";
        } else if (content instanceof IMCustomMessage) {
            // Custom messages carry JSON with an "action" field. Known actions map to fixed
            // bracketed labels, and any other action shows the JSON "title". A parse failure is
            // logged and replaced by the "cannot display" text.
            try {
                JSONObject cacheContent = new JSONObject(((IMCustomMessage) content)
                        .getContent());
                String action = cacheContent.optString("action", "");
                // Only this action is compared ignoring case; the other actions must match
                // exactly.
                if (StringUtil.equalsIgnoreCase(action, "CBZ02")) {
                    //语音聊天
                    title = "[语音聊天]";
                } else if (TextUtils.equals(action, "CBZ03")) {
                    //订单
                    title = "[订单]";
                } else if (TextUtils.equals(action, "CHT05")) {
                    //民宿卡片
                    title = "[民宿卡片]";
                } else if (TextUtils.equals(action, "CBZ04")) {
                    //优先取ext中的answer，没有则取title
                    JSONObject ext = cacheContent.optJSONObject("ext");
                    // optString returns an empty string for a missing "answer", and the emptiness
                    // check below then falls back to the top-level title.
                    if (ext != null) {
                        title = ext.optString("answer");
                    }
                    if (TextUtils.isEmpty(title)) {
                        title = cacheContent.optString("title");
                    }
                } else {
                    title = cacheContent.optString("title", "");
                }
            } catch (Exception e) {
                CTChatLogWriteUtil.logExceptionMessage(e, "appendMessageInfoParseContentMessage");
                //解析消息失败
                title = "消息内容不能够显示";
            }
        } else if (content instanceof IMRemindMessage) {
            title = ((IMRemindMessage) content).getContent();
        } else {
            //未知消息
            title = "暂不支持的消息类型，请升级到最新版本";
        }

        // For group chats, remindMe is set when an unread message mentions the user. This method
        // only ever sets the flag to true and never clears it.
        if (message.getConversationType() == ConversationType.GROUP_CHAT) {
            boolean atMeTag = IMSDK.getService(IMConversationService.class)
                    .hasUnReadAtMeMessageInConversation(message.getPartnerJId());
            if (atMeTag) {
                stm.setRemindMe(true);
            }
        }

        // Every path that falls through to here wraps the chosen title, possibly null, into a new
        // text message. Callers read only its text.
        textMessage = IMTextMessage.obtain(title);
        return textMessage;
    }

    /**
     * Must be called when the screen goes away: it undoes the constructor's listener registration
     * and clears the global set of pinned ids filled by chatListModelChange.
     */
    @Override
    public void clean() {
        IMSDK.getService(IMConversationService.class)
                .removeConversationListener(this, "chat_list_key");

        //清除top 数组
        Constants.clearAllTops();
    }
}
