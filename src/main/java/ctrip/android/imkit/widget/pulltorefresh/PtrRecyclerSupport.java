/*
 * Lets the pull-to-refresh list show a load-more footer after the rows of any RecyclerView adapter
 * by wrapping that adapter. The wrapper adds one extra position at the end while a footer view is
 * set. Every other position, view type, holder and bind is passed straight to the wrapped adapter,
 * and its change notices are forwarded unchanged. PullToRefreshLayout sets and clears the footer
 * through setFooter.
 */
package ctrip.android.imkit.widget.pulltorefresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView support of the pull-to-refresh layout.
 */
public class PtrRecyclerSupport {

    /**
     * Wraps a list adapter and adds the load-more footer after its rows.
     */
    public static class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The footer's view type. It must differ from every type the wrapped adapter returns, or
         * those rows would be built and skipped as if they were the footer.
         */
        private static final int TYPE_FOOTER = 0x7FFFF000;

        @SuppressWarnings("rawtypes")
        private final RecyclerView.Adapter adapter;
        private View footer;

        @SuppressWarnings("rawtypes")
        public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
            // Registered once in the constructor, so only change notices from this wrapped adapter
            // reach the list.
            this.adapter = adapter;
            // footer comes after the rows, so row positions pass through unchanged
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A moved range is forwarded one item at a time. Moving 3 items from 2 to 5
                    // sends 2→5, 3→6 and 4→7.
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + i, toPosition + i);
                    }
                }
            });
        }

        public boolean hasFooter() {
            return footer != null;
        }

        public void setFooter(View view) {
            // Setting the same view again, including null over null, changes nothing and sends no
            // notice.
            if (footer == view) {
                return;
            }
            // The footer always sits just after the last row; with 10 rows it is position 10.
            int position = adapter.getItemCount();
            boolean had = footer != null;
            footer = view;
            // One of three cases: a footer replaced by another becomes a change, a footer set to
            // null becomes a removal, and a first footer becomes an insertion.
            if (had && view != null) {
                notifyItemChanged(position);
            } else if (had) {
                notifyItemRemoved(position);
            } else {
                notifyItemInserted(position);
            }
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + (footer != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (footer != null && position == adapter.getItemCount()) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // The single footer view may still be attached to an earlier parent, and a view
                // with a parent cannot be attached again, so it is detached first.
                if (footer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(footer) {
                };
                // one footer view: its holder must not be pooled and handed out twice
                holder.setIsRecyclable(false);
                return holder;
            }
            // Every other type is built by the wrapped adapter, so its holders keep their own
            // concrete class.
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer has nothing to bind; every other position is passed through unchanged
            // because the rows come first.
            if (getItemViewType(position) != TYPE_FOOTER) {
                adapter.onBindViewHolder(holder, position);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (getItemViewType(position) != TYPE_FOOTER) {
                adapter.onBindViewHolder(holder, position, payloads);
            }
        }
    }
}
