package ctrip.android.imkit.contract;

import ctrip.android.imkit.widget.pulltorefresh.PullToRefreshLayout;
import ctrip.android.imlib.sdk.model.IMConversation;

import java.util.List;

/**
 * Contract between the screen listing conversations to share a message into (View) and its
 * presenter (Presenter).
 */
public interface ShareListContract {

    interface View extends BaseView {

        void refreshUI(List<IMConversation> conversationInfos);

        /**
         * Ends refresh and load-more; hasMore tells whether more conversations may follow.
         */
        void refreshHeaderAndFooter(boolean hasMore);

        void onClick(android.view.View view, IMConversation conversationInfo);
    }

    interface Presenter extends BasePresenter {

        void refresh(PullToRefreshLayout view);

        void loadMore(PullToRefreshLayout view);

        void onClick(android.view.View view, IMConversation conversationInfo);
    }
}
