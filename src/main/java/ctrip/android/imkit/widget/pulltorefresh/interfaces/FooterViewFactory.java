package ctrip.android.imkit.widget.pulltorefresh.interfaces;

/**
 * The load-more footer of a pull-to-refresh list.
 */
public interface FooterViewFactory {

    /** Told when the user reaches the footer and the next page should be loaded. */
    interface LoadMoreListener {
        void loadMore();
    }
}
