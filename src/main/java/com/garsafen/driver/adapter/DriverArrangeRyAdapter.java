/*
 * Works as the RecyclerView form of the driver arrangement list: each row shows a driver's name,
 * their order counts per type and a divider that is hidden on the last row. Holders are built at
 * full screen width. They forward item taps, with the adapter position, to the listener registered
 * through setOnItemClickListener.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.QueryDayCarDetailBean;

import java.util.List;

public class DriverArrangeRyAdapter extends RecyclerView.Adapter<DriverArrangeRyAdapter.ArrangeHolder> {

	private Context mContext;
	private List<QueryDayCarDetailBean.RowsBean> rows;
	private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

	public DriverArrangeRyAdapter(Context mContext, List<QueryDayCarDetailBean.RowsBean> rows) {
		this.mContext = mContext;
		this.rows = rows;
	}

	@Override
	public ArrangeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ArrangeHolder(mContext);
	}

	@Override
	public void onBindViewHolder(ArrangeHolder holder, int position) {
		QueryDayCarDetailBean.RowsBean rowsBean = rows.get(position);
		holder.tv_driver_name.setText(rowsBean.getNameAll());
		List<QueryDayCarDetailBean.RowsBean.CountrowsBean> countrows = rowsBean.getCountrows();
		String orderDesc = "";
		if (countrows != null) {
			for (QueryDayCarDetailBean.RowsBean.CountrowsBean countrowsBean : countrows) {
				// This builds the same text as the list version but puts only a space between
				// entries, so (A, 2) and (B, 1) give "A2 B1 ".
				orderDesc = orderDesc + countrowsBean.getOrderDesc() + countrowsBean.getCount() + " ";
			}
		}
		holder.tv_order_desc.setText(orderDesc);
		// Visibility is set in both branches because holders are rebound to different positions.
		if (position == rows.size() - 1) {
			holder.view_line.setVisibility(View.GONE);
		} else {
			holder.view_line.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public int getItemCount() {
		return rows == null ? 0 : rows.size();
	}

	public void notifyData(List<QueryDayCarDetailBean.RowsBean> rows) {
		this.rows = rows;
		notifyDataSetChanged();
	}

	/**
	 * Only one listener is kept, so a later call replaces it and null turns tap handling off.
	 */
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		onRecyclerViewItemClickListener = listener;
	}

	class ArrangeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView tv_driver_name;
		private TextView tv_order_desc;
		private View view_line;

		public ArrangeHolder(Context mContext) {
			// The row is inflated with a null parent, so its size is set through explicit layout
			// params: the screen's pixel width and -2 (WRAP_CONTENT) height.
			super(LayoutInflater.from(mContext).inflate(R.layout.item_driver_arrange, null));
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(itemView.getResources().getDisplayMetrics().widthPixels, -2);
			itemView.setLayoutParams(lp);
			itemView.setOnClickListener(this);
			tv_driver_name = (TextView) itemView.findViewById(R.id.tv_driver_name);
			tv_order_desc = (TextView) itemView.findViewById(R.id.tv_order_desc);
			view_line = itemView.findViewById(R.id.view_line);
		}

		@Override
		public void onClick(View v) {
			if (onRecyclerViewItemClickListener != null) {
				// getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is
				// removed or data is refreshing, and that value is passed on unchanged.
				onRecyclerViewItemClickListener.onItemClick(v, getAdapterPosition());
			}
		}
	}

	public interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, int position);
	}
}
