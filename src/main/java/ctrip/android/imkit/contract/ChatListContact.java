package ctrip.android.imkit.contract;

import android.view.View;

import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imkit.widget.pulltorefresh.PullToRefreshLayout;
import ctrip.android.imlib.sdk.model.IMConversation;

import java.util.List;

/**
 * Contract between the chat list screen (IChatListView) and its presenter (IChatListPresenter).
 */
public interface ChatListContact {

    interface IChatListView extends BaseView {

        /**
         * Shows the rows; isNeedReplace replaces the rows shown instead of adding to them.
         */
        void refreshChatList(List<ChatListModel> chatListModels, boolean isNeedReplace);

        void gotoChatDetail(View v, ChatListModel model);

        /**
         * Whether message-center services are listed with the conversations.
         */
        boolean needMessageList();

        /**
         * Whether the service status of service-staff partners is fetched and shown.
         */
        boolean needOPStatus();

        /**
         * Whether the conversation is listed.
         */
        boolean showAfterFilter(IMConversation conversation);

        void closeSwipeItem();

        /**
         * Shows or hides the progress dialog; finishRefresh also ends a pull-to-refresh.
         */
        void refreshDialog(boolean want2show, boolean finishRefresh);

        /**
         * hasMore tells whether loading more is offered.
         */
        void refreshFooter(boolean hasMore);

        void onDeleteConversation(String conversationId);

        /**
         * Re-reads the total unread count.
         */
        void getAllUnReadCount();

        void refreshTitleSyncStatus(int syncStatus);

        void back();
    }

    interface IChatListPresenter extends BasePresenter {

        /**
         * Loads the conversations and/or message-center services; needMessageCache reads the
         * services from the cache.
         */
        void loadingAll(PullToRefreshLayout layout, boolean needConversation, boolean needMessageInfo, boolean needMessageCache);

        void refresh(PullToRefreshLayout layout);

        void loadMore(PullToRefreshLayout layout);

        void gotoChatDetail(View v, ChatListModel model);

        void deleteChat(View v, ChatListModel model);

        void deleteMessageInfo(View v, ChatListModel model);

        void onConversationChanged(IMConversation conversation);

        void topConversationChange(String partnerID, boolean isTop);

        void back(View v);

        /**
         * Stops listening for conversation changes.
         */
        void clean();
    }
}
