/*
 * Shows a withdrawal history as a ListView with one row per CashListBean, reusing row views
 * through a ViewHolder kept in each view's tag. Each row's status code picks the background, the
 * icon and whether a failure line appears. The channel, account, amount, time and status text come
 * straight from the bean. The list is held by reference, and notifyData swaps it and triggers a
 * redraw.
 */
package com.garsafen.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.DrawFreeHistaryActivity;
import com.garsafen.driver.bean.netbean.DrawQueryBean;
import com.garsafen.driver.utils.DayUtils;

import java.util.List;

public class DrawFreeHistaryAdapter extends BaseAdapter {
	private DrawFreeHistaryActivity mContext;
	private List<DrawQueryBean.CashListBean> cashList;
	private LayoutInflater mInflater;

	public DrawFreeHistaryAdapter(DrawFreeHistaryActivity mContext,List<DrawQueryBean.CashListBean> cashList){
		this.mContext = mContext;
		this.cashList = cashList;
		mInflater = LayoutInflater.from(mContext);
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
		return cashList == null || cashList.size() == 0 ? 0 : cashList.size();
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
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_draw_histary,null);
			holder.tv_draw_histary_from = (TextView) convertView.findViewById(R.id.tv_draw_histary_from);
			holder.tv_draw_histary_price = (TextView) convertView.findViewById(R.id.tv_draw_histary_price);
			holder.tv_draw_histary_time = (TextView) convertView.findViewById(R.id.tv_draw_histary_time);
			holder.view_status = convertView.findViewById(R.id.view_status);
			holder.iv_status = (ImageView)convertView.findViewById(R.id.iv_status);
			holder.tv_status = (TextView)convertView.findViewById(R.id.tv_status);
			holder.tv_fail_desc = (TextView)convertView.findViewById(R.id.tv_fail_desc);
			// Keeping the holder in the tag lets a recycled view skip the findViewById lookups on
			// later binds.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		DrawQueryBean.CashListBean bean = cashList.get(position);
		int status = bean.getStatus();//9：失败；0：成功；其他：处理中
		String channelName = bean.getChannelName();
		String accNo = bean.getAccNo();
		holder.tv_draw_histary_from.setText(channelName+" "+accNo);

		String optDes = bean.getOptDesc();
		// This is reset on every bind because row views are recycled. A view that last showed a
		// failed entry would otherwise keep its failure line for a success or pending entry.
		holder.tv_fail_desc.setVisibility(View.GONE);
		if(status == 9){
			// A null or empty description is replaced by a fixed fallback text before the activity
			// puts it into the cash_histary_fail format string.
			if(optDes == null){
				optDes = "失败";
			}
			if(optDes.equals("")){
				optDes = "失败";
			}
			String str = mContext.getResureStr(R.string.cash_histary_fail,optDes);
			holder.tv_fail_desc.setVisibility(View.VISIBLE);
			holder.tv_fail_desc.setText(str);
			holder.view_status.setBackgroundResource(R.drawable.withdraw_fail_bg);
			holder.iv_status.setImageResource(R.mipmap.icon_withdraw_fail);
		}else if(status == 0){
			holder.view_status.setBackgroundResource(R.drawable.withdraw_success_bg);
			holder.iv_status.setImageResource(R.mipmap.icon_withdraw_success);
		}else if(status == 2){
			holder.view_status.setBackgroundResource(R.drawable.withdraw_ing_bg);
			holder.iv_status.setImageResource(R.mipmap.icon_withdraw_ing);
		}else{
			holder.view_status.setBackgroundResource(R.drawable.withdraw_ing_bg);
			holder.iv_status.setImageResource(R.mipmap.icon_withdraw_ing);
		}
		// The amount is an int shown after a minus and the fullwidth currency sign U+FFE5, so 150
		// becomes "-￥150".
		int price = bean.getGetAmount();
		holder.tv_draw_histary_price.setText("-\uffe5"+price);
		String time = bean.getCreateLocalTime();
		// DayUtils reformats the bean's raw creation time before it is displayed.
		time = DayUtils.getTimeFormatDateTwo(time);
		holder.tv_draw_histary_time.setText(time);
		String statusDesc = bean.getStatusDesc();
		holder.tv_status.setText(statusDesc);
		return convertView;
	}

	/**
	 * A null list is ignored and the previous list stays in place; otherwise the new reference
	 * replaces the old one and the list redraws.
	 */
	public void notifyData(List<DrawQueryBean.CashListBean> dataList){
		if(dataList != null){
			this.cashList = dataList;
			notifyDataSetChanged();
		}
	}
	static class ViewHolder{
		TextView tv_draw_histary_from;
		TextView tv_draw_histary_price;
		TextView tv_draw_histary_time;
		View view_status;
		ImageView iv_status;
		TextView tv_status;
		TextView tv_fail_desc;
	}

}
