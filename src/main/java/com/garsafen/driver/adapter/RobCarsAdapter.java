/*
 * Lists the cars that can take an order, each row showing title and description joined by a colon
 * beside a radio button, with one selected position kept for the whole list. Tapping a row stores
 * its position and redraws, so getView checks only the radio button whose position matches;
 * getCheckedPosition lets the caller read the choice, with -1 meaning none.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.RobCarsList;

import java.util.List;

/**
 * 可以抢单的车辆
 */

public class RobCarsAdapter extends BaseAdapter{
    private Context mContext;
    private List<RobCarsList.CarListBean> carList;
    /**
     * Position of the chosen row; -1 until a row is tapped.
     */
    private int isChecked=-1;

    public RobCarsAdapter(Context mContext, List<RobCarsList.CarListBean> carList) {
        this.mContext = mContext;
        this.carList = carList;
    }

    @Override
    public int getCount() {
        return carList != null?carList.size():0;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rob_order_car, null);
            viewHolder=new ViewHolder();
            viewHolder.radioButton= (RadioButton) convertView.findViewById(R.id.radioButton);
            viewHolder.tv_car_des= (TextView) convertView.findViewById(R.id.tv_car_des);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        RobCarsList.CarListBean carListBean = carList.get(position);
        viewHolder.tv_car_des.setText(carListBean.getCarTitle()+":"+carListBean.getCarDesc());
        // Both branches set the state so a recycled row never keeps the check of the row it showed
        // before.
        if (isChecked==position){
            viewHolder.radioButton.setChecked(true);
        }else{
            viewHolder.radioButton.setChecked(false);
        }

        // The listener is replaced on every bind, so a recycled row reports the position it shows
        // now rather than its earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChecked=position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        RadioButton radioButton;
        TextView tv_car_des;
    }

    /**
     * Returns -1 if no row was tapped; otherwise an index into the list given to the constructor.
     */
    public int getCheckedPosition() {
        return isChecked;
    }
}
