/*
 * Extends the pull-to-refresh frame with page-by-page loading for a RecyclerView content. A scroll
 * that reaches the bottom, or a tap on the footer, calls startLoadMore. startLoadMore asks the
 * listener for a page and blocks further requests until loadMoreComplete reports the result.
 * updateFooter keeps the footer in step with three flags: enabled, more pages, and loading. The
 * footer is shown only when the list's adapter is a RecyclerAdapterWithHF, so setLoadMoreEnable
 * must be called after that adapter is set.
 */
package ctrip.android.imkit.widget.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.widget.pulltorefresh.interfaces.FooterViewFactory;
import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;

/**
 * Pull-to-refresh around a RecyclerView, plus load-more: scrolling to the end of the list, or
 * tapping its footer, asks the listener for the next page while more pages exist. The footer
 * appears when the list's adapter is a PtrRecyclerSupport.RecyclerAdapterWithHF.
 */
public class PullToRefreshLayout extends PtrFrameLayout {

    private boolean loadMoreEnable;
    /**
     * Starts false, so no page is requested until a first loadMoreComplete(true, ...) reports that
     * more pages exist.
     */
    private boolean hasMore;
    private boolean showFooterWhenNoMore;
    /**
     * Set when a request goes out and cleared only by loadMoreComplete, so the caller must always
     * call it, or loading stops for good.
     */
    private boolean loadingMore;
    private FooterViewFactory.LoadMoreListener loadMoreListener;
    private TextView footerView;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The parent's onFinishInflate must run first, since it is what finds the content view
        // checked on the next line.
        super.onFinishInflate();
        if (getContentView() instanceof RecyclerView) {
            ((RecyclerView) getContentView()).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // A downward scroll that can go no further means the list's end is on screen;
                    // scrolls up or sideways never trigger loading.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        updateFooter();
    }

    public void setOnLoadMoreListener(FooterViewFactory.LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Ends a page load. Without more pages the footer stays only if showFooter, saying so.
     */
    public void loadMoreComplete(boolean hasMore, boolean showFooter) {
        loadingMore = false;
        this.hasMore = hasMore;
        showFooterWhenNoMore = showFooter;
        updateFooter();
    }

    private void startLoadMore() {
        // Any one of four guards stops the request: disabled, no more pages, a request already in
        // flight, or no listener. Taps on a "no more" footer therefore do nothing.
        if (!loadMoreEnable || !hasMore || loadingMore || loadMoreListener == null) {
            return;
        }
        // The flag is set before posting, so the many scroll callbacks that arrive before the
        // listener runs do not request the same page twice.
        loadingMore = true;
        updateFooter();
        // out of the scroll callback, as the listener may change the list
        post(new Runnable() {
            @Override
            public void run() {
                loadMoreListener.loadMore();
            }
        });
    }

    private void updateFooter() {
        if (!(getContentView() instanceof RecyclerView)) {
            return;
        }
        RecyclerView.Adapter adapter = ((RecyclerView) getContentView()).getAdapter();
        if (!(adapter instanceof PtrRecyclerSupport.RecyclerAdapterWithHF)) {
            return;
        }
        PtrRecyclerSupport.RecyclerAdapterWithHF hf = (PtrRecyclerSupport.RecyclerAdapterWithHF) adapter;
        // The footer is removed when loading is off, or when there are no more pages and the
        // caller chose not to show that.
        if (!loadMoreEnable || !(hasMore || showFooterWhenNoMore)) {
            hf.setFooter(null);
            return;
        }
        // One footer view is built once and reused. After the first setFooter, later calls get the
        // same view and do nothing, and only the text below changes what is shown.
        if (footerView == null) {
            footerView = new TextView(getContext());
            footerView.setGravity(Gravity.CENTER);
            footerView.setTextColor(0xFF999999);
            footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (44 * getResources().getDisplayMetrics().density)));
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
        // Loading takes priority over the other two texts; otherwise the footer offers another
        // page or says there are none.
        footerView.setText(loadingMore ? R.string.imkit_loading_more : hasMore ? R.string.imkit_load_more : R.string.imkit_no_more);
        hf.setFooter(footerView);
    }
}
