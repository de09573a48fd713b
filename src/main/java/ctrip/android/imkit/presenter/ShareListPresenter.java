/*
 * Feeds the share list with conversations from the IM SDK, one page of DEFAULT_LOAD_LIMIT at a
 * time. Each page is merged into conversationInfos: a matching entry is replaced, otherwise the
 * conversation is appended, and the whole list is then sorted. refresh empties the list before
 * fetching, while loadMore keeps it. Both first copy the current entries as clones into
 * tempConversationInfos. After each successful fetch the view receives the merged list, plus a
 * flag saying whether a full page arrived.
 */
package ctrip.android.imkit.presenter;

import android.view.View;

import ctrip.android.imkit.contract.ShareListContract;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.widget.pulltorefresh.PullToRefreshLayout;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.model.IMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能描述：分享列表
 */
public class ShareListPresenter extends BasePresenter<ShareListContract.View> implements ShareListContract.Presenter {
    /**
     * refreshUI is handed this very list, not a copy, so later merges change what the view holds.
     */
    private List<IMConversation> conversationInfos = new ArrayList<>();
    private List<IMConversation> tempConversationInfos = new ArrayList<>();
    /**
     * Page size. A result of exactly this many conversations tells the view that more may exist.
     */
    public static final int DEFAULT_LOAD_LIMIT = 20;

    public ShareListPresenter(ShareListContract.View view) {
        super(view);
    }

    @Override
    public void refresh(PullToRefreshLayout view) {
        fillTempDataSet();
        // The list is cleared only after the snapshot above has been taken.
        conversationInfos.clear();
        getConversations();
    }

    @Override
    public void loadMore(PullToRefreshLayout view) {
        fillTempDataSet();
        getConversations();
    }

    @Override
    public void onClick(View view, IMConversation conversationInfo) {
        mView.onClick(view, conversationInfo);
    }

    private void getConversations() {
        IMSDK.getService(IMConversationService.class).fetchConversationList(DEFAULT_LOAD_LIMIT, false, new IMResultCallBack<List<IMConversation>>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, List<IMConversation> conversationInfoList, Exception e) {
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && conversationInfoList != null) {
                    // An empty page skips the list update but still refreshes the header and
                    // footer.
                    if (conversationInfoList.size() > 0) {
                        addConversationData(conversationInfoList);
                        diffDataSet();
                    }
                    LogUtil.d("ChatListPresenter", "load more conservations!");
                    // For example, 20 results give true and 7 give false.
                    mView.refreshHeaderAndFooter(conversationInfoList.size() == DEFAULT_LOAD_LIMIT);
                }
            }
        });
    }

    private void addConversationData(List<IMConversation> conversationInfoList) {
        if (conversationInfoList != null && conversationInfoList.size() > 0) {
            // Merging and sorting lock on the list object itself.
            synchronized (conversationInfos) {
                for (IMConversation temp : conversationInfoList) {
                    // contains and indexOf use IMConversation.equals, so a matching entry is
                    // replaced in place rather than duplicated.
                    if (conversationInfos.contains(temp)) {
                        int index = conversationInfos.indexOf(temp);
                        conversationInfos.set(index, temp);
                    } else {
                        conversationInfos.add(temp);
                    }
                }
                // Sorting uses IMConversation's natural ordering after every merge.
                Collections.sort(conversationInfos);
            }
        }
    }

    private void diffDataSet() {
        mView.refreshUI(this.conversationInfos);
    }

    private void fillTempDataSet() {
        tempConversationInfos.clear();
        // Any exception during cloning ends the copy, keeping only the clones made before it.
        try {
            for (IMConversation temp : conversationInfos) {
                tempConversationInfos.add((IMConversation) temp.clone());
            }
        } catch (Exception e) {

        }
    }
}
