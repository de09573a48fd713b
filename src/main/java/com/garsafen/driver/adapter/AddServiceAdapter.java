/*
 * Feeds a ListView with one row per extra service of an order, filling the name, the remark and an
 * "x"-prefixed count from each bean. The list is held by reference and replaced whole through
 * notifyAddService, which then asks the view to redraw. getCount treats a null list as empty, so
 * the list view requests no rows while the list is null.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderDetailBean;

import java.util.List;

/**
 * Rows of an order's extra services: name, remark and count.
 */
public class AddServiceAdapter extends BaseAdapter {
    private final Context mContext;
    private List<OrderDetailBean.AddServiceBean> addServiceList;

    public AddServiceAdapter(Context mContext, List<OrderDetailBean.AddServiceBean> addServiceList) {
        this.mContext = mContext;
        this.addServiceList = addServiceList;
    }

    @Override
    public int getCount() {
        return addServiceList == null ? 0 : addServiceList.size();
    }

    @Override
    public Object getItem(int position) {
        return addServiceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when the list view offers no recycled row; a recycled row keeps its
            // old texts until the setText calls below overwrite them.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_service, parent, false);
        }
        // The bean is looked up on every call, so a recycled row shows the data of its current
        // position; a count of 2 is shown as "x2".
        OrderDetailBean.AddServiceBean bean = addServiceList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_serviceName)).setText(bean.getServiceName());
        ((TextView) convertView.findViewById(R.id.tv_remark)).setText(bean.getRemark());
        ((TextView) convertView.findViewById(R.id.tv_count)).setText("x" + bean.getCount());
        return convertView;
    }

    public void notifyAddService(List<OrderDetailBean.AddServiceBean> addServiceList) {
        // Keeps the new list by reference rather than copying it; passing null empties the view.
        this.addServiceList = addServiceList;
        notifyDataSetChanged();
    }
}
