/*
 * Grid adapter that shows the recent dispatch drivers of one section, one cell per driver, with
 * each cell's selected state taken from the driver's own flag. The cell count is zero while the
 * section is collapsed. A tap on a cell is posted as an OnDisRecentItemClick event with the cell
 * position, the driver id and the current select flag; the selection itself is not changed here.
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
import com.garsafen.driver.event.OnDisRecentItemClick;

import ctrip.android.imkit.manager.EventBusManager;

import java.util.List;

public class DisDriverRecentGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<DispathDriverListBean.DriverVo> recentDispatchDriverVoList;
    private boolean isRecentShow;

    public DisDriverRecentGridViewAdapter(Context mContext, List<DispathDriverListBean.DriverVo> recentDispatchDriverVoList, boolean isRecentShow) {
        this.mContext = mContext;
        this.recentDispatchDriverVoList = recentDispatchDriverVoList;
        this.isRecentShow = isRecentShow;
    }

    @Override
    public int getCount() {
        // Reports no cells when the section is collapsed or there is no list, so getView is then
        // never asked for a position.
        return isRecentShow && recentDispatchDriverVoList != null ? recentDispatchDriverVoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null instead of a lookup.
        return recentDispatchDriverVoList == null ? null : recentDispatchDriverVoList.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, null, false);
            holder.tv_driver_name = (TextView) convertView.findViewById(R.id.tv_driver_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions are below getCount, which is the list size, so the lookup stays in range.
        final DispathDriverListBean.DriverVo driverVo = recentDispatchDriverVoList.get(position);
        holder.tv_driver_name.setText(driverVo.getDriverName());
        int isSelected = driverVo.getIselected();
        // Only the value 1 counts as selected; any other value clears the selected state on the
        // reused view.
        if (isSelected == 1) {
            holder.tv_driver_name.setSelected(true);
        } else {
            holder.tv_driver_name.setSelected(false);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the select flag as it is now; the new state shows only after the data is
                // replaced and rebound.
                EventBusManager.post(new OnDisRecentItemClick(v, position, driverVo.getDriverId(), driverVo.getIselected()));
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_driver_name;
    }
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
