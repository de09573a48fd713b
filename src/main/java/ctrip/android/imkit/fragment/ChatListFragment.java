/*
 * Chat list screen driven by ChatListPresenter. onCreateView builds the list and its
 * pull-to-refresh and load-more hooks and registers on the event bus; onActivityCreated starts the
 * first load; onDestroyView unregisters and calls clean. View methods may be called off the main
 * thread, so most of them post their work with ThreadUtils.runOnUiThread and check for a missing
 * view or context first. Pin and delete events from the bus go to the presenter or straight to the
 * adapter's rows.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ChatListAdapter;
import ctrip.android.imkit.contract.ChatListContact;
import ctrip.android.imkit.manager.ChatDetailStartManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.presenter.ChatListPresenter;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imkit.viewmodel.events.DeleteConversationEvent;
import ctrip.android.imkit.viewmodel.events.TopConversationEvent;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imkit.widget.pulltorefresh.PtrDefaultListener;
import ctrip.android.imkit.widget.pulltorefresh.PtrRecyclerSupport;
import ctrip.android.imkit.widget.pulltorefresh.PullToRefreshLayout;
import ctrip.android.imkit.widget.pulltorefresh.interfaces.FooterViewFactory;
import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;
import ctrip.android.imlib.sdk.constant.IMGlobalDefs;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.model.IMConversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The list of the driver's chats (customer messages), newest first and pinned ones on top. Pull
 * down to refresh, scroll to the end for more, swipe a row to delete it; the system messages tab
 * opens SystemMsgFragment.
 */
public class ChatListFragment extends BasePresenterFragment<ChatListContact.IChatListPresenter> implements ChatListContact.IChatListView {
    protected View mRootView;
    private TextView mTitle;
    private TextView mUnreadNum;
    private View mEmptyView;
    private PullToRefreshLayout mPullLayout;
    private ChatListAdapter mAdapter;
    private LoadingDialogFragment mDialog;

    @Override
    protected ChatListContact.IChatListPresenter createPresenter() {
        return new ChatListPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.imkit_fragment_chat_list, container, false);
        mTitle = (TextView) mRootView.findViewById(R.id.chat_list_title);
        mUnreadNum = (TextView) mRootView.findViewById(R.id.tv_customer_num);
        mEmptyView = mRootView.findViewById(R.id.chat_list_empty);
        mRootView.findViewById(R.id.chat_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.back(v);
            }
        });
        mRootView.findViewById(R.id.tv_syster_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a ChatActivity host can swap in SystemMsgFragment; in any other activity
                // the tap does nothing.
                if (getActivity() instanceof ChatActivity) {
                    ((ChatActivity) getActivity()).replaceCurrentFragment(new SystemMsgFragment());
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.chat_list_view);
        // The adapter is given null for its data and holds the presenter for its row actions.
        mAdapter = new ChatListAdapter(getContext(), null, mPresenter);
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(getContext()));
        recyclerView.setAdapter(new PtrRecyclerSupport.RecyclerAdapterWithHF(mAdapter));

        mPullLayout = (PullToRefreshLayout) mRootView.findViewById(R.id.chat_list_ptr_layout);
        mPullLayout.setLoadMoreEnable(true);
        // Horizontal drags do not start a pull, so sideways gestures on rows are not taken as a
        // refresh.
        mPullLayout.disableWhenHorizontalMove(true);
        mPullLayout.setPtrListener(new PtrDefaultListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.refresh(mPullLayout);
            }
        });
        mPullLayout.setOnLoadMoreListener(new FooterViewFactory.LoadMoreListener() {
            @Override
            public void loadMore() {
                mPresenter.loadMore(mPullLayout);
            }
        });
        // Registered here and unregistered in onDestroyView, so the pair follows the view's life
        // and a rebuilt view registers again.
        EventBusManager.register(this);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load asks for conversations, message-center services and their cache; it runs
        // once the activity exists, so the callbacks find the views built.
        mPresenter.loadingAll(mPullLayout, true, true, true);
        getAllUnReadCount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.unregister(this);
        mPresenter.clean();
    }

    /**
     * Hook left at false; nothing in this class reads it.
     */
    protected boolean needNickRecommend() {
        return false;
    }

    @Override
    public boolean needMessageList() {
        return false;
    }

    @Override
    public boolean needOPStatus() {
        return false;
    }

    @Override
    public boolean showAfterFilter(IMConversation conversation) {
        // Drops null conversations and any whose partner id is null or empty.
        return conversation != null && !TextUtils.isEmpty(conversation.getPartnerId());
    }

    @Override
    public void gotoChatDetail(View v, ChatListModel model) {
        // Starts the chat through ChatDetailStartManager, passing null as its third argument.
        ChatDetailStartManager.instance(getContext()).gotoChatDetail(v, model, null);
    }

    @Override
    public void refreshChatList(final List<ChatListModel> data, final boolean needNotify) {
        final List<ChatListModel> rows;
        // Copies the list on the calling thread while holding its lock, so the posted UI task
        // works on a snapshot that the caller can go on changing.
        synchronized (data) {
            rows = new ArrayList<>(data);
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The post may run after onDestroyView; without a view, the rows are dropped.
                if (getView() == null) {
                    return;
                }
                // The flag goes to the adapter as its third argument. An empty result also gets a
                // full notifyDataSetChanged, and the empty view shows exactly when there are no
                // rows.
                mAdapter.refreshListData(rows, true, needNotify);
                if (rows.isEmpty()) {
                    mAdapter.notifyDataSetChanged();
                }
                mEmptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void refreshFooter(final boolean hasMore) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    // Ends load-more with the presenter's hasMore, plus whether the adapter holds
                    // any items.
                    mPullLayout.loadMoreComplete(hasMore, mAdapter.getItemCount() > 0);
                }
            }
        });
    }

    @Override
    public void refreshDialog(final boolean show, final boolean refreshDone) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No context means the fragment is detached, so neither the dialog nor the list is
                // touched.
                if (getContext() == null) {
                    return;
                }
                if (show) {
                    if (mDialog == null) {
                        mDialog = new LoadingDialogFragment(getContext());
                        mDialog.setCancelable(false);
                    }
                    mDialog.show();
                } else if (mDialog != null) {
                    mDialog.dismiss();
                }
                // refreshComplete is called only while a pull is running; with refreshDone the
                // empty view is then set from the adapter's item count.
                if (refreshDone && mPullLayout.isRefreshing()) {
                    mPullLayout.refreshComplete();
                }
                if (refreshDone) {
                    mEmptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    public void closeSwipeItem() {
        // Runs on the caller's thread, unlike the posted methods.
        mAdapter.closeAllItems();
    }

    /**
     * Shows the unread count of all chats on the customer tab, keeps it for the page, and tells
     * the app (broadcast "com.ctrip.messagebox.update").
     */
    @Override
    public void getAllUnReadCount() {
        // Read from the message store on the calling thread and saved in ChatActivity.cUnreadCount
        // before any UI work.
        final int count = CTChatMessageDbStore.instance().unReadCountForAllConversation();
        ChatActivity.cUnreadCount = count;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mUnreadNum != null) {
                    // Counts above 99 show as 99+: 150 gives "99+", 7 gives "7", and 0 hides the
                    // badge.
                    mUnreadNum.setText(count > 99 ? "99+" : String.valueOf(count));
                    mUnreadNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                }
                sendUpdateBroadCast(count);
            }
        });
    }

    @Override
    public void onDeleteConversation(final String conversationId) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                // List.remove uses equals, so a row is removed only if ChatListModel.equals
                // matches this probe, which carries just the id as its partner id. The list is
                // then redrawn and the unread count re-read.
                ChatListModel probe = new ChatListModel();
                probe.setPartnerId(conversationId);
                mAdapter.getmChatListInfos().remove(probe);
                mAdapter.notifyDataSetChanged();
                getAllUnReadCount();
            }
        });
    }

    @Override
    public void refreshTitleSyncStatus(final int syncStatus) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTitle != null) {
                    // Only IMGlobalDefs.LOADING shows the syncing title; any other status gives
                    // the normal one.
                    mTitle.setText(syncStatus == IMGlobalDefs.LOADING ? R.string.imkit_chat_list_title_syncing : R.string.imkit_chat_list_title);
                }
            }
        });
    }

    @Override
    public void back() {
        // Back on this page finishes the host activity rather than popping a fragment.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean onBackPressed() {
        back();
        return true;
    }

    /**
     * Bus events arrive on the main thread; a pin change is handed to the presenter by partner id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopConversationEvent event) {
        mPresenter.topConversationChange(event.partnerID, event.isTop);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteConversationEvent event) {
        // A deletion posted on the bus takes the same path as one reported by the presenter.
        onDeleteConversation(event.mPartnerID);
    }

    @Override
    protected String generatePageCode() {
        return "IM_chatlist";
    }
}
