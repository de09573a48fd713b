/*
 * Shows driver names in a grid for batch dispatch and marks a name as selected when its iselected
 * value is 1. Clicks go to the OnGridItemClick set through setOnGridItemClick, with the position,
 * the driver id and the selection value read at bind time. The adapter never changes the selection
 * itself.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.DispatchDriverBean;

import java.util.List;

public class DisDriverBatchGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<DispatchDriverBean.BatchDispathListBean.DriverVoListBean> driverVoList;
    OnGridItemClick onGridItemClick;
    private boolean isShow;

    public DisDriverBatchGridViewAdapter(Context mContext, List<DispatchDriverBean.BatchDispathListBean.DriverVoListBean> driverVoList, boolean isShow) {
        this.mContext = mContext;
        this.driverVoList = driverVoList;
        this.isShow = isShow;
    }

    @Override
    public int getCount() {
        // When isShow, fixed at construction, is false, the grid shows no rows even if the list
        // holds drivers.
        return (isShow && driverVoList != null) ? driverVoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return driverVoList == null ? null : driverVoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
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
        final DispatchDriverBean.BatchDispathListBean.DriverVoListBean driverVoListBean = driverVoList.get(position);
        holder.tv_driver_name.setText(driverVoListBean.getDriverName());

        // Captured at bind, so a click reports the value from the last redraw, not any change made
        // since.
        final int isSelect = driverVoListBean.getIselected();
        if (isSelect == 1) {
            holder.tv_driver_name.setSelected(true);
        } else {
            holder.tv_driver_name.setSelected(false);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped until a listener is set.
                if (onGridItemClick != null) {
                    onGridItemClick.onItemClick(position, driverVoListBean.getDriverId(), isSelect);
                }
            }
        });


        return convertView;
    }

    public void setOnGridItemClick(OnGridItemClick onGridItemClick) {
        this.onGridItemClick = onGridItemClick;
    }

    private class ViewHolder {
        TextView tv_driver_name;
    }

    public interface OnGridItemClick {
        void onItemClick(int position, String driverId, int isSelect);
    }
}
