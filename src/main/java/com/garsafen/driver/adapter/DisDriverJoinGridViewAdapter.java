/*
 * Shows recommended drivers to join in a grid, each with a name marked as selected from its
 * isSelect flag and a recommendation text. A click on a row posts an OnDisJoinItemClick through
 * EventBusManager with the view, the position, the driver id and the selection state read at bind
 * time. The adapter does not change that state itself.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.DispathDriverListBean;
import com.garsafen.driver.event.OnDisJoinItemClick;

import ctrip.android.imkit.manager.EventBusManager;

import java.util.List;

public class DisDriverJoinGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<DispathDriverListBean.JoinRecommendInfo> joinRecommendInfoList;
    private boolean isJoinShow;

    public DisDriverJoinGridViewAdapter(Context mContext, List<DispathDriverListBean.JoinRecommendInfo> joinRecommendInfoList,boolean isJoinShow) {
        this.mContext = mContext;
        this.joinRecommendInfoList = joinRecommendInfoList;
        this.isJoinShow = isJoinShow;
    }

    @Override
    public int getCount() {
        // No rows while isJoinShow, fixed at construction, is false.
        return (isJoinShow && joinRecommendInfoList!= null) ? joinRecommendInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return joinRecommendInfoList == null ? null : joinRecommendInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dis_driver_join_layout, null, false);
            holder.tv_driver_name = (TextView) convertView.findViewById(R.id.tv_driver_name);
            holder.tv_driver_des = (TextView) convertView.findViewById(R.id.tv_driver_des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DispathDriverListBean.JoinRecommendInfo joinRecommendInfo = joinRecommendInfoList.get(position);
        holder.tv_driver_name.setText(joinRecommendInfo.getDriverName());
        // Read at bind, so the click reports the state from the last redraw, not any change made
        // since.
        final boolean isSelected = joinRecommendInfo.isSelect();
        holder.tv_driver_name.setSelected(isSelected);
        holder.tv_driver_des.setText(joinRecommendInfo.getRecommendDesc());
        // setOnClickListener replaces the previous listener on a recycled row, so the click refers
        // to this position's driver.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.post(new OnDisJoinItemClick(v,position,joinRecommendInfo.getDriverId(),isSelected));
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_driver_name, tv_driver_des;
    }

}
