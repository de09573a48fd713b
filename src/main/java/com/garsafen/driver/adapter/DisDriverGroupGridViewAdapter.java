/*
 * Shows driver groups in a grid, each with its name, an "all" checkbox and a "leader" checkbox
 * whose checked states come from the group bean. Clicks on either box are posted through
 * EventBusManager as events that carry the clicked view and the position. The adapter does not
 * write the new state back to the bean. The leader box is visible only when driverType is 0 and
 * the group has a non-empty leader id.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.DispathDriverListBean;
import com.garsafen.driver.event.OnGroupAllClickEvent;
import com.garsafen.driver.event.OnGroupLeaderClickEvent;

import ctrip.android.imkit.manager.EventBusManager;

import java.util.List;

public class DisDriverGroupGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<DispathDriverListBean.DriverGroupInfo> driverGroupInfoList;
    private Integer driverType;
    private boolean isGropShow;

    public DisDriverGroupGridViewAdapter(Context mContext, List<DispathDriverListBean.DriverGroupInfo> driverGroupInfoList, Integer driverType, boolean isGropShow) {
        this.mContext = mContext;
        this.driverGroupInfoList = driverGroupInfoList;
        this.driverType = driverType;
        this.isGropShow = isGropShow;
    }

    @Override
    public int getCount() {
        // No rows while isGropShow, fixed at construction, is false.
        return (isGropShow && driverGroupInfoList != null) ? driverGroupInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return driverGroupInfoList == null ? null : driverGroupInfoList.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dis_driver_group_layout, null, false);
            holder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
            holder.cb_all = (CheckBox) convertView.findViewById(R.id.cb_all);
            holder.cb_leader = (CheckBox) convertView.findViewById(R.id.cb_leader);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DispathDriverListBean.DriverGroupInfo driverGroupInfo = driverGroupInfoList.get(position);
        // Both boxes are set from the bean on every bind, so recycled rows show their own group.
        // setChecked does not fire click listeners, so this posts no events.
        holder.cb_leader.setChecked(driverGroupInfo.isLeaderChecked());
        holder.cb_all.setChecked(driverGroupInfo.isAllChecked());
        holder.tv_group_name.setText(driverGroupInfo.getGroupName());
        // driverType is checked for null before the comparison with 0 unboxes it. With driverType
        // 0 and a leader id the box shows; with driverType 1 or an empty id it is INVISIBLE and
        // keeps its space.
        if (driverType != null && driverType == 0 && driverGroupInfo.getGroupLeaderId() != null && !TextUtils.isEmpty(driverGroupInfo.getGroupLeaderId())) {
            holder.cb_leader.setVisibility(View.VISIBLE);
        } else {
            holder.cb_leader.setVisibility(View.INVISIBLE);
        }
        holder.cb_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its click listener runs, so the posted view already
                // holds the new checked state.
                EventBusManager.post(new OnGroupAllClickEvent(v, position));
            }
        });
        holder.cb_leader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.post(new OnGroupLeaderClickEvent(v, position));
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_group_name;
        CheckBox cb_leader, cb_all;
    }
}
