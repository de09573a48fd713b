package ctrip.android.imkit.widget.swipe;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView adapter whose rows hold a SwipeLayout; holders call mItemManger.bind on binding.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);

    /** Id of the SwipeLayout in the row at this position, 0 for none. */
    public abstract int getSwipeLayoutResourceId(int position);

    public void closeAllItems() {
        mItemManger.closeAllItems();
    }
}
