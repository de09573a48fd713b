/*
 * Lists a driver and their sub-drivers in a RecyclerView, with two leading rows before one row per
 * sub-driver. DriverJoinHolderFactory supplies the view types and holders. Header holders receive
 * the driver bean, and item holders receive the sub-driver at position minus two. Both values
 * arrive together through notifySubDrivers.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garsafen.driver.bean.DriverQueryBean;
import com.garsafen.driver.holder.BaseOrderHolder;
import com.garsafen.driver.holder.DriverJoinHeaderHolder;
import com.garsafen.driver.holder.DriverJoinHolderFactory;
import com.garsafen.driver.holder.DriverJoinItemHolder;

import java.util.List;

public class DriverJoinAdapter extends RecyclerView.Adapter<BaseOrderHolder> {
	private Context mContext;
	private DriverQueryBean.SubDriverListBean driver;
	private List<DriverQueryBean.SubDriverListBean> subDriverList;


	public DriverJoinAdapter(Context mContext) {
		this.mContext = mContext;
	}


	@Override
	public BaseOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return DriverJoinHolderFactory.createJoinHolder(mContext, viewType);
	}

	@Override
	public void onBindViewHolder(BaseOrderHolder holder, int position) {
		// Item rows start at position 2, so position 2 binds sub-driver 0.
		if (holder instanceof DriverJoinItemHolder) {
			((DriverJoinItemHolder) holder).setData(subDriverList.get(position - 2));
		}
		if (holder instanceof DriverJoinHeaderHolder) {
			((DriverJoinHeaderHolder) holder).setData(driver);
		}
	}

	@Override
	public int getItemCount() {
		// The count is the two fixed rows plus the sub-drivers: a null list gives 2 and three
		// sub-drivers give 5.
		return subDriverList != null ? subDriverList.size() + 2 : 2;
	}

	@Override
	public int getItemViewType(int position) {
		return DriverJoinHolderFactory.creteItemViewType(position, subDriverList);
	}

	/**
	 * Until this is first called both fields are null, so only the two leading rows are counted.
	 */
	public void notifySubDrivers(List<DriverQueryBean.SubDriverListBean> subDriverList,
								 DriverQueryBean.SubDriverListBean driver) {
		this.subDriverList = subDriverList;
		this.driver = driver;
		notifyDataSetChanged();
	}
}
