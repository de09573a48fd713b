/*
 * Shows frozen-amount entries in a list, one row per FreezeListBean. The adapter needs a
 * FreezeMoneyActivity rather than a plain Context because getView calls that activity's
 * getResureStr with a string resource and a date to produce the entry-date and settlement-date
 * text. Rows are recycled through a ViewHolder kept in the view's tag, and notifyData swaps in a
 * new list and redraws.
 */
package com.garsafen.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.FreezeMoneyActivity;
import com.garsafen.driver.bean.QueryFreezeBean;

import java.util.List;

/**
 * 冻结金额界面的ListViewAdapter
 */

public class FreeMoneyAdapter extends BaseAdapter {
	private FreezeMoneyActivity mContext;
	/**
	 * May be null; getCount then reports no rows.
	 */
	private List<QueryFreezeBean.FreezeListBean> freezeList;
	private LayoutInflater inflater;


	public FreeMoneyAdapter(FreezeMoneyActivity mContext, List<QueryFreezeBean.FreezeListBean> freezeList) {
		this.mContext = mContext;
		this.freezeList=freezeList;
		inflater = LayoutInflater.from(mContext);

	}

	@Override
	public int getCount() {

		return freezeList!=null && freezeList.size()!=0?freezeList.size():0;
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
		// Child views are looked up only when a row is first inflated; recycled rows take them
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_free_money, null);
			viewHolder.tv_freeze_jisuan = (TextView) convertView.findViewById(R.id.tv_freeze_jisuan);
			viewHolder.tv_freeze_ruzhang = (TextView) convertView.findViewById(R.id.tv_freeze_ruzhang);
			viewHolder.tv_freeze_price = (TextView) convertView.findViewById(R.id.tv_freeze_price);
			viewHolder.tv_freeze_tipe = (TextView) convertView.findViewById(R.id.tv_freeze_time);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		QueryFreezeBean.FreezeListBean bean = freezeList.get(position);
		// The amount is printed with Java's default double formatting after the yuan sign, so 50
		// shows as "￥50.0".
		double FreezeAmount = bean.getFreezeAmount();
		//冻结金额
		viewHolder.tv_freeze_price.setText("￥"+FreezeAmount);
		//入账时间
		String freezeDate = mContext.getResureStr(R.string.freeze_ruzhang,bean.getFreezeDatetime());
		viewHolder.tv_freeze_ruzhang.setText(freezeDate);
		//结算时间
		String FreezeExpireDay = mContext.getResureStr(R.string.freeze_jiesuan,bean.getFreezeExpireDay());
		viewHolder.tv_freeze_jisuan.setText(FreezeExpireDay);
		//冻结类型描述
		String des = bean.getFreezeDesc();
		// A null description is shown as empty text.
		if(des==null){
			des="";
		}
		viewHolder.tv_freeze_tipe.setText(des);


		return convertView;
	}

	static class ViewHolder {
		TextView tv_freeze_ruzhang, tv_freeze_jisuan,tv_freeze_price,tv_freeze_tipe;

	}
	/**
	 * A null list is ignored, keeping the current rows and skipping the redraw.
	 */
	public void notifyData(List<QueryFreezeBean.FreezeListBean> freezeList){
		if(freezeList!=null){
			this.freezeList=freezeList;
			notifyDataSetChanged();
		}

	}


}
