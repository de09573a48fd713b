/*
 * Shows a pull-to-refresh list of conversations the user picks to share content into or forward a
 * chat message to. newInstance fixes the mode: SHARE keeps a share model, TRANSMIT keeps a copied
 * message. onActivityCreated wires the list and schedules an automatic refresh. The presenter's
 * refresh and loadMore receive the pull layout and answer through refreshUI and
 * refreshHeaderAndFooter, which may run off the main thread, so both switch to the UI thread.
 * Tapping a conversation builds the outgoing message, tells the listener, then hands off to
 * ShareActionManager, while back and onBackPressed report cancellation.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ShareListAdapter;
import ctrip.android.imkit.contract.ShareListContract;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatShareModel;
import ctrip.android.imkit.manager.ShareActionManager;
import ctrip.android.imkit.presenter.ShareListPresenter;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imkit.widget.RecyclerViewDecoration;
import ctrip.android.imkit.widget.pulltorefresh.PtrDefaultListener;
import ctrip.android.imkit.widget.pulltorefresh.PtrRecyclerSupport;
import ctrip.android.imkit.widget.pulltorefresh.PullToRefreshLayout;
import ctrip.android.imkit.widget.pulltorefresh.interfaces.FooterViewFactory;
import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;
import ctrip.android.imlib.sdk.model.IMConversation;

import java.util.List;

public class ShareListFragment extends BasePresenterFragment<ShareListContract.Presenter> implements ShareListContract.View {
    public final static String KEY_IMAGE_URL = "im_share_image_url";
    public final static String KEY_WEB_PAGE_URL = "im_share_webpage_url";
    public final static String KEY_TITLE = "im_share_title";
    public final static String KEY_CONTENT = "im_share_content";

    private RecyclerView mRecyclerView;
    private PtrRecyclerSupport.RecyclerAdapterWithHF mPtrAdapter;
    private View mRootView;
    private PullToRefreshLayout mPullLayout;
    private ShareListAdapter mShareListAdapter;

    private LoadingDialogFragment mDialog;

    private List<IMConversation> mData;

    private ShareActionListener mShareActionListener;

    /**
     * Mode set by newInstance; it decides whether back shows a toast and whether
     * shareToConversation treats the send as a share.
     */
    private ShareType s_Type;

    /**
     * Null at creation in SHARE mode and a copy of the given message in TRANSMIT mode; onClick
     * replaces it with the built message.
     */
    private ImkitChatMessage s_ChatMessage;

    /**
     * Compared case-insensitively with the picked conversation's partner id to tell whether the
     * target is the chat the share started from.
     */
    private String fromPartnerID;

    public enum ShareType{
        SHARE,
        TRANSMIT
    }


    private ChatShareModel shareModel;

    /**
     * Mode, partner id, model and message go straight into fields; the Bundle set as arguments
     * stays empty.
     */
    public static ShareListFragment newInstance(String fromPartnerID, ShareType shareType, ChatShareModel shareModel, ImkitChatMessage chatMessage) {
        Bundle args = new Bundle();
        ShareListFragment fragment = new ShareListFragment();
        fragment.setArguments(args);
        fragment.s_Type = shareType;
        fragment.fromPartnerID = fromPartnerID;
        if (fragment.s_Type == ShareType.SHARE) {
            // A null model leaves shareModel unset rather than overwriting it.
            if (shareModel != null) {
                fragment.shareModel = shareModel;
            }
            fragment.s_ChatMessage = null;
        } else {
            // Keeps the result of ImkitChatMessage.copy, not the passed instance.
            fragment.s_ChatMessage = ImkitChatMessage.copy(chatMessage);
        }
        return fragment;
    }

    public interface ShareActionListener{
        void shareStart();
        void shareFinish(boolean isSendInCurrentChat);
        void shareCancel();
    }

    public void setShareActionListener(ShareActionListener listener){
        mShareActionListener = listener;
    }

    @Override
    protected ShareListContract.Presenter createPresenter() {
        return new ShareListPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.imkit_fragment_share_list, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRootView.findViewById(R.id.share_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back(false);
            }
        });
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.share_list_view);
        mShareListAdapter = new ShareListAdapter(getContext(), mPresenter);
        mPtrAdapter = new PtrRecyclerSupport.RecyclerAdapterWithHF(mShareListAdapter);
        mRecyclerView.setLayoutManager(new FixedLinearLayoutManager(getContext()));
        RecyclerViewDecoration decoration = new RecyclerViewDecoration();
        // A divider of size 2 in light grey between rows.
        decoration.setSize(2);
        decoration.setColor(0xFFDDDDDD);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mPtrAdapter);
        mPullLayout = (PullToRefreshLayout) mRootView.findViewById(R.id.share_list_ptr_layout);
        mPullLayout.setLoadMoreEnable(true);
        setupPullToRefreshEvent();
    }

    private void setupPullToRefreshEvent() {
        // The auto-refresh is posted 100 ms ahead, so the listener registered below is already in
        // place when onRefreshBegin fires.
        mPullLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullLayout.autoRefresh(true);
            }
        }, 100l);
        mPullLayout.setPtrListener(new PtrDefaultListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.refresh(mPullLayout);
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                boolean canRefresh = super.checkCanDoRefresh(frame, content, header);
                return canRefresh;
            }
        });
        mPullLayout.setOnLoadMoreListener(new FooterViewFactory.LoadMoreListener() {
            @Override
            public void loadMore() {
                // While a refresh is running, load-more is closed at once with (true, true)
                // instead of starting a second, overlapping load.
                if(mPullLayout.isRefreshing()){
                    mPullLayout.loadMoreComplete(true, true);
                }else {
                    mPresenter.loadMore(mPullLayout);
                }
            }
        });
    }

    @Override
    public void refreshUI(final List<IMConversation> conversationInfos) {
        // mData is stored first and the posted runnable reads it when it runs, so the list from
        // the latest call wins.
        mData = conversationInfos;
        if(Looper.myLooper() == Looper.getMainLooper()){
            mShareListAdapter.setDataSet(mData, true);
        } else if(getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShareListAdapter.setDataSet(mData, true);
                }
            });
        }
    }

    /**
     * isFinished false means cancellation: a toast only in SHARE mode, plus shareCancel to the
     * listener. If the first fragment in the manager is a ShareListFragment, this list is the root
     * screen and the whole activity finishes; otherwise only this fragment is dismissed.
     */
    public void back(boolean isFinished){
        if(!isFinished && s_Type == ShareType.SHARE){
            ChatCommonUtil.showToast("已取消分享");
        }
        if(!isFinished && mShareActionListener != null){
            mShareActionListener.shareCancel();
        }
        if(getFragmentManager().getFragments().size() > 0 && getFragmentManager().getFragments().get(0).getClass() == ShareListFragment.class){
            if(getActivity() != null) {
                getActivity().finish();
            }
        } else {
            dismissSelf();
        }
    }

    @Override
    public boolean onBackPressed() {
        if(mShareActionListener != null){
            mShareActionListener.shareCancel();
        }
        return super.onBackPressed();
    }



    @Override
    public void refreshHeaderAndFooter(final boolean hasMore) {
        if(Looper.myLooper() == Looper.getMainLooper()){
            // Load-more completion is told whether more pages exist and whether the rows overflow
            // the layout.
            mPullLayout.loadMoreComplete(hasMore, outScreen());
            mPullLayout.refreshComplete();
        } else{
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPullLayout.loadMoreComplete(hasMore, outScreen());
                    mPullLayout.refreshComplete();
                }
            });
        }
    }

    @Override
    public void onClick(View view, IMConversation info) {
        if(info != null){
            // The built message is stored back, so a second tap passes the previously built
            // message rather than the original one.
            s_ChatMessage = ShareActionManager.buildCTChatMessage(s_Type, info, s_ChatMessage, shareModel);
            boolean isSendInCurrentChat = false;
            // True only for a non-empty fromPartnerID equal, ignoring case, to the picked
            // conversation's partner id.
            if(!TextUtils.isEmpty(fromPartnerID) && fromPartnerID.equalsIgnoreCase(info.getPartnerId())){
                isSendInCurrentChat = true;
            }
            if(mShareActionListener != null){
                // The listener is told before the send is handed off.
                mShareActionListener.shareFinish(isSendInCurrentChat);
            }
            ShareActionManager.shareToConversation(getContext(), info, s_ChatMessage, this, s_Type == ShareType.SHARE, isSendInCurrentChat);
        }
    }

    /**
     * Estimates overflow by assuming 64 dp per row; for example 10 rows, if dp2px gives 192 px,
     * make 1920 px, which is at least a 1800 px layout, so true. Null or empty data gives false.
     */
    private boolean outScreen() {
        boolean outScreen = false;
        if (mData != null && mData.size() > 0) {
            int size = mData.size();
            int height = size * DensityUtils.dp2px(getContext(), 64);
            if (height >= mPullLayout.getHeight()) {
                outScreen = true;
            }
        }
        return outScreen;
    }

    @Override
    protected String generatePageCode() {
        return "IM_shareListPage";
    }

}
