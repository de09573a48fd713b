/*
 * Wraps a ListView and drives pull-to-refresh and load-more through shared flags. onTouch resizes
 * the header row as the finger moves and, on release, either calls onFresh or collapses the
 * header; onScrollStateChanged and the footer tap call startLoadMore. The refreshing and loading
 * flags stop a second start, so the owner must call stopRefresh or stopLoadMore when its work
 * finishes before that kind can start again.
 */
package com.garsafen.driver.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garsafen.driver.R;

/**
 * A list with pull-to-refresh and load-more. Pulling the top down past the header's height and
 * letting go calls onRefresh; reaching the end, or tapping the footer, calls onLoadMore while load
 * more is enabled. The header is row 0 of the inner ListView, so item positions start at 1.
 */
public class LJListView extends LinearLayout implements AbsListView.OnScrollListener, View.OnTouchListener {
    /**
     * Finger travel is divided by this, so a 90 px drag opens the header by 50 px.
     */
    private static final float DRAG_RATE = 1.8f;
    protected ListView mListView;
    private final LinearLayout headerView;
    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footerView;
    /**
     * 60 dp in pixels, for example 120 px at density 2. A pull must pass this height to trigger a
     * refresh, and the header is held at this height while refreshing.
     */
    private final int headerHeight;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    private String footerText = "";
    /**
     * -1 means no drag is being tracked, so the first MOVE only records its position.
     */
    private float lastY = -1;

    public LJListView(Context context) {
        this(context, null);
    }

    public LJListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);

        headerView = new LinearLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The list measures a 0 px header to its content; it keeps the height it is given.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY));
            }
        };
        headerView.setOrientation(VERTICAL);
        headerView.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setTextColor(Color.DKGRAY);
        headerHint.setText(R.string.lj_header_hint_normal);
        headerTime = new TextView(context);
        headerTime.setTextColor(Color.GRAY);
        headerTime.setTextSize(12);
        headerView.addView(headerHint);
        headerView.addView(headerTime);
        // The header starts collapsed at 0 px; afterwards only its layout height changes.
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(Color.DKGRAY);
        footerView.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        footerView.setVisibility(GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the same guards as loading at the end, so a tap while loading or
                // refreshing does nothing.
                startLoadMore();
            }
        });

        mListView = createListView(context);
        // Not selectable, so it takes no item clicks, but it still occupies position 0.
        mListView.addHeaderView(headerView, null, false);
        // Wrapped, so a hidden footer takes no room in the list.
        LinearLayout footerWrap = new LinearLayout(context);
        footerWrap.addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mListView.addFooterView(footerWrap, null, false);
        mListView.setOnScrollListener(this);
        // The touch listener sees events before the list does, so onTouch can consume drags that
        // resize the header.
        mListView.setOnTouchListener(this);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The inner list; subclasses may supply another ListView type.
     */
    protected ListView createListView(Context context) {
        return new ListView(context);
    }

    public ListView getmListView() {
        return mListView;
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        mListView.setOnItemClickListener(l);
    }

    public void addFooter(View view) {
        mListView.addFooterView(view);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            // Collapses a header left open; the refreshing flag is not reset here.
            setHeaderHeight(0);
        }
    }

    /**
     * enable turns loading at the end on or off; text is what the footer shows, none when empty.
     */
    public void setPullLoadEnable(boolean enable, String text) {
        pullLoadEnable = enable;
        footerText = text == null ? "" : text;
        // While loading, the footer keeps its loading text, and stopLoadMore shows the new text
        // later.
        if (!loading) {
            footerView.setText(footerText);
        }
        // Visibility follows the text alone, so an empty text hides the footer even when load more
        // is enabled.
        footerView.setVisibility(TextUtils.isEmpty(footerText) ? GONE : VISIBLE);
    }

    public void setIsAnimation(boolean isAnimation) {
        if (isAnimation) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(300);
            mListView.setLayoutAnimation(new LayoutAnimationController(fade, 0.1f));
        } else {
            mListView.setLayoutAnimation(null);
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText(getContext().getString(R.string.lj_header_last_time, time));
    }

    /**
     * Shows the header as refreshing and calls onRefresh, as a completed pull would.
     */
    public void onFresh() {
        // Repeated calls reach onRefresh once until stopRefresh clears the flag.
        if (!pullRefreshEnable || refreshing) {
            return;
        }
        refreshing = true;
        headerHint.setText(R.string.lj_header_hint_loading);
        // Holds the header at full height whatever height the pull reached.
        setHeaderHeight(headerHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        headerHint.setText(R.string.lj_header_hint_normal);
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        // Restores the latest text given to setPullLoadEnable.
        footerView.setText(footerText);
    }

    private void startLoadMore() {
        // Load more does not start while a refresh is running.
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        footerView.setText(R.string.lj_footer_hint_loading);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
        // Negative heights from an upward drag are clamped to 0.
        lp.height = Math.max(height, 0);
        headerView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (!pullRefreshEnable || refreshing) {
            // Returning false lets the list scroll normally, and no pull is tracked while
            // refreshing.
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                // Returns false so the list still gets the down event for scrolling and clicks.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int visible = headerView.getLayoutParams().height;
                // Acts only while the header row is at the top and the header is either already
                // open or being pulled down. An upward drag on an open header shrinks it before
                // the list scrolls.
                if (mListView.getFirstVisiblePosition() == 0 && (visible > 0 || deltaY > 0)) {
                    setHeaderHeight(visible + (int) (deltaY / DRAG_RATE));
                    // Uses the height from before this move; for example, with headerHeight 120,
                    // the hint turns to ready on the move after the header passes 120 px.
                    headerHint.setText(visible > headerHeight ? R.string.lj_header_hint_ready : R.string.lj_header_hint_normal);
                    return true;
                }
                return false;
            default:
                lastY = -1;
                // Up, cancel and other actions: past the threshold a refresh starts and the header
                // settles at headerHeight, otherwise the header closes. Returning true keeps the
                // release from reaching the list as a click.
                if (headerView.getLayoutParams().height > headerHeight) {
                    onFresh();
                    return true;
                }
                if (headerView.getLayoutParams().height > 0) {
                    setHeaderHeight(0);
                    return true;
                }
                return false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more when a scroll by the user comes to rest on the footer.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
                && view.getCount() > 2) {
            // getCount includes the header and footer rows, so more than 2 means at least one
            // item, and a last visible position of getCount() - 1 means the footer row is on
            // screen.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
