/*
 * Fills a ListView with one row per driver from a day's arrangement query. Each row shows the
 * driver's name, a line of order counts per type, a status icon and a divider. Row views are
 * reused through a ViewHolder kept in the view tag, and notifyData swaps the list and redraws.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.QueryDayCarDetailBean;

import java.util.List;

public class DriverArrangeAdapter extends BaseAdapter {

	private Context mContext;
	private List<QueryDayCarDetailBean.RowsBean> rows;

	public DriverArrangeAdapter(Context mContext, List<QueryDayCarDetailBean.RowsBean> rows) {
		this.mContext = mContext;
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_driver_arrange, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_driver_name = (TextView) convertView.findViewById(R.id.tv_driver_name);
			viewHolder.tv_order_desc = (TextView) convertView.findViewById(R.id.tv_order_desc);
			viewHolder.view_line = convertView.findViewById(R.id.view_line);
			viewHolder.iv_driver_status = (ImageView) convertView.findViewById(R.id.iv_driver_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		QueryDayCarDetailBean.RowsBean rowsBean = rows.get(position);
		viewHolder.tv_driver_name.setText(rowsBean.getNameAll());
		List<QueryDayCarDetailBean.RowsBean.CountrowsBean> countrows = rowsBean.getCountrows();
		// Each count row adds its description, its count, the suffix "单" and a space, so entries
		// (A, 2) and (B, 1) give "A2单 B1单 ". A null count list leaves the text empty.
		String orderDesc = "";
		if (countrows != null) {
			for (QueryDayCarDetailBean.RowsBean.CountrowsBean countrowsBean : countrows) {
				orderDesc = orderDesc + countrowsBean.getOrderDesc() + countrowsBean.getCount() + "单 ";
			}
		}
		viewHolder.tv_order_desc.setText(orderDesc);
		int ststus = rowsBean.getStatus();  // 司机状态：1闲，2忙，3其他
		if (ststus == 1) {
			viewHolder.iv_driver_status.setImageResource(R.mipmap.icon_driver_arrange_free);
		} else if (ststus == 2) {
			viewHolder.iv_driver_status.setImageResource(R.mipmap.icon_driver_arrange_busy);
		} else if (ststus == 3) {
			viewHolder.iv_driver_status.setImageResource(R.mipmap.icon_driver_arrange_unknow);
		} else {
			viewHolder.iv_driver_status.setImageResource(R.mipmap.icon_driver_arrange_unknow);
		}
		// The divider is hidden only under the last row. Both branches set visibility because a
		// recycled view may carry the other state.
		if (position == rows.size() - 1) {
			viewHolder.view_line.setVisibility(View.GONE);
		} else {
			viewHolder.view_line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Null is accepted, in which case getCount reports 0 and no rows are shown.
	 */
	public void notifyData(List<QueryDayCarDetailBean.RowsBean> rows) {
		this.rows = rows;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		private TextView tv_driver_name;
		private TextView tv_order_desc;
		private View view_line;
		private ImageView iv_driver_status;
	}

}
