/*
 * Fills a list with one row per shared-ride passenger group, taking each row's phone, name,
 * WeChat, remark, head count, start point and VIP mark from a shareListBean. Rows are recycled
 * through a ViewHolder kept in the row's tag, so getView resets each optional view on every bind.
 * Taps on a row's map and call icons go to an OnMapAndCallListener along with the row position.
 * When no listener is set, those taps do nothing.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.utils.TextUtil;

import java.util.List;

public class ShareCustomerAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Backing rows; when this is null, getCount reports 0 and no row is built.
	 */
	private List<OrderDetailBean.DarTrip.shareListBean> shareList;



	public ShareCustomerAdapter(Context mContext, List<OrderDetailBean.DarTrip.shareListBean> shareList) {
		super();
		this.mContext =mContext;
		this.shareList = shareList;
		
	}
	@Override
	public int getCount() {
		return shareList != null ? shareList.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated only when there is no recycled view to reuse. Its child views are then
		// looked up once and cached in the tag, and later binds read them back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_cae_customer, null);
			viewHolder = new ViewHolder();

			viewHolder.cuetemer_phone = (TextView) convertView.findViewById(R.id.cuetemer_phone);
			viewHolder.cuetemer_phone_foreign = (TextView) convertView.findViewById(R.id.cuetemer_phone_foreign);
			viewHolder.custemer_name = (TextView) convertView.findViewById(R.id.custemer_name);
			viewHolder.custemer_wechat = (TextView) convertView.findViewById(R.id.custemer_wechat);
			viewHolder.spaceal_request = (TextView) convertView.findViewById(R.id.spaceal_request);
			viewHolder.people_nums = (TextView) convertView.findViewById(R.id.people_nums);
			viewHolder.start_bao = (TextView) convertView.findViewById(R.id.start_bao);
			viewHolder.view_mobile_foreign = (View) convertView.findViewById(R.id.view_mobile_foreign);
			viewHolder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
			viewHolder.iv_to_map_bao = (ImageView) convertView.findViewById(R.id.iv_to_map_bao);
			viewHolder.iv_call = (ImageView) convertView.findViewById(R.id.iv_call);
			viewHolder.iv_is_vip = (ImageView) convertView.findViewById(R.id.iv_is_vip);
			viewHolder.view_customer_info = (View) convertView.findViewById(R.id.view_customer_info);

			viewHolder.view_getoff_point = (View) convertView.findViewById(R.id.view_getoff_point);
			viewHolder.end_bao = (TextView) convertView.findViewById(R.id.end_bao);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// position is bounded by getCount, so it always indexes an existing entry of shareList.
		OrderDetailBean.DarTrip.shareListBean shareBean = shareList.get(position);
		viewHolder.cuetemer_phone.setText(shareBean.getPsngrPhone());
		viewHolder.custemer_name.setText(shareBean.getPsngrContactName());
		viewHolder.custemer_wechat.setText(shareBean.getPsngrWechat());
		viewHolder.spaceal_request.setText(shareBean.getPsngrRemark());
		// The count is wrapped in String.valueOf so it shows as text. Passing the int straight to
		// setText(int) would make it be read as a string resource id.
		viewHolder.people_nums.setText(String.valueOf(shareBean.getPsngCount()));
		viewHolder.start_bao.setText(TextUtil.addTwoWorlds(shareBean.getStartLocName(),shareBean.getStartAddr()));

		// The customer-info block shows only on the first row. Both branches set visibility
		// because a recycled row may have been the first row before.
		if (position == 0) {
			viewHolder.view_customer_info.setVisibility(View.VISIBLE);

		} else {
			viewHolder.view_customer_info.setVisibility(View.GONE);

		}
		// Groups are numbered from 1: position 0 reads 第1组 and position 2 reads 第3组.
		String s = String.valueOf(position + 1);
		viewHolder.tv_group_name.setText("第" + s + "组");


		String psngPhoneForeign = shareBean.getPsngrPhoneForeign();
		// The foreign-number row appears only for a non-empty value. Otherwise it is hidden, so a
		// recycled row does not keep showing an earlier number.
		if(psngPhoneForeign != null && !TextUtils.isEmpty(psngPhoneForeign)){
			viewHolder.cuetemer_phone_foreign.setText(psngPhoneForeign);
			viewHolder.view_mobile_foreign.setVisibility(View.VISIBLE);
		}else{
			viewHolder.view_mobile_foreign.setVisibility(View.GONE);
		}

		// Both click handlers are re-attached on every bind, so a recycled row reports its current
		// position rather than the one it was created for.
		viewHolder.iv_to_map_bao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onMapAndCallListener != null) {
					onMapAndCallListener.OnMapClick(position);
				}
			}
		});
		viewHolder.iv_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onMapAndCallListener != null) {
					onMapAndCallListener.OnCallClick(position);
				}
			}
		});
		int vipFlag = shareBean.getVipFlag();
		// The VIP icon shows only when the flag is exactly 1; any other value hides it.
		if (1 == vipFlag){
			viewHolder.iv_is_vip.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv_is_vip.setVisibility(View.GONE);
		}
		return convertView;
	}


	/**
	 * Replaces the list that getCount and getView read. It does not call notifyDataSetChanged
	 * itself.
	 */
	public void notifyAddService(List<OrderDetailBean.DarTrip.shareListBean> shareList) {
		this.shareList = shareList;
	}

	/**
	 * Child views of one row, found once at inflation and stored in the row's tag.
	 */
	static class ViewHolder {
		TextView cuetemer_phone;
		TextView cuetemer_phone_foreign;
		TextView custemer_name;
		TextView custemer_wechat;
		TextView tv_group_name;
		TextView spaceal_request;
		TextView people_nums;
		TextView start_bao;
		TextView end_bao;
		View view_customer_info;
		View view_getoff_point;
		View view_mobile_foreign;
		ImageView iv_to_map_bao;
		ImageView iv_call;
		ImageView iv_is_vip;
	}

	public interface OnMapAndCallListener {
		void OnMapClick(int position);
		void OnCallClick(int position);
	}

	/**
	 * Null until setOnMapAndCallListener is called; the click handlers check it on every tap.
	 */
	OnMapAndCallListener onMapAndCallListener;

	public void setOnMapAndCallListener(OnMapAndCallListener onMapAndCallListener) {
		this.onMapAndCallListener = onMapAndCallListener;
	}
}
