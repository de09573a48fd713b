/*
 * Lists the car categories of an order, one row each with the category title and a seat line built
 * from the seats string resource. The list reference is fixed at construction, so later changes to
 * it appear only after the caller asks the adapter to redraw.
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
 * Car categories to bid with: title and seat count.
 */
public class CarCatAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<OrderDetailBean.carCatListBean> catList;

    public CarCatAdapter(Context mContext, List<OrderDetailBean.carCatListBean> catList) {
        this.mContext = mContext;
        this.catList = catList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return catList == null ? 0 : catList.size();
    }

    @Override
    public Object getItem(int position) {
        return catList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_cat, parent, false);
        }
        // The seat number is passed as the format argument of R.string.seats, so the wording and
        // position of the number come from that resource.
        OrderDetailBean.carCatListBean bean = catList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_car_title)).setText(bean.getCatTitle());
        ((TextView) convertView.findViewById(R.id.tv_car_desc)).setText(mContext.getString(R.string.seats, bean.getSeatNumber()));
        return convertView;
    }
}
