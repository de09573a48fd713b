/*
 * Shows the search history keys as a RecyclerView list of text rows. Clicks and long clicks on a
 * row's text are passed to an OnItemClickListener along with the row's view and position. The list
 * is null until notifyHistory supplies it, and until then the adapter reports no items.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.SearchBean;

import java.util.List;

public class SearchPopAdapter extends RecyclerView.Adapter<SearchPopAdapter.ListViewHolder> {

    private boolean vertical;
    private Context context;
    private List<SearchBean> searchBeanList;
    private OnItemClickListener listener;
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private boolean isHeader;

    /**
     * The listener can be set or replaced at any time, because the click handlers read it only
     * when a click happens.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public SearchPopAdapter(Context context, boolean vertical) {
        this.context = context;
        this.vertical = vertical;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with no parent, so no layout params from the RecyclerView are
        // applied to its root.
        View itemView = View.inflate(context, R.layout.item_serach_pop, null);
        return new ListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ListViewHolder holder, final int position) {
        // Each row shows the getSkey text of the history entry at its position.
        holder.tv_search_name.setText(searchBeanList.get(position).getSkey());
        // The listener gets holder.itemView, the whole row, rather than the tapped TextView.
        // position is the value captured at bind time.
        holder.tv_search_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(holder.itemView, position);
                }
            }
        });
        holder.tv_search_name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClick(holder.itemView, position);
                }
                // Returning true consumes the long press, so the normal click does not fire on
                // release.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no history has been supplied, so onBindViewHolder never reads from a
        // null list.
        return searchBeanList == null ? 0 : searchBeanList.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_search_name;

        public ListViewHolder(View itemView) {
            super(itemView);
            tv_search_name = (TextView) itemView.findViewById(R.id.tv_search_name);
        }
    }

    /**
     * Callers implement both methods. A long click is reported through onLongClick alone.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Replaces the list reference and redraws all rows. Passing null empties the list.
     */
    public void notifyHistory(List<SearchBean> searchBeanList) {
        this.searchBeanList = searchBeanList;
        notifyDataSetChanged();
    }

}
