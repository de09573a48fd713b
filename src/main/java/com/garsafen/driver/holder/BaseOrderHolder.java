/*
 * Base for order-detail rows in a RecyclerView: the constructor stretches each row to the screen
 * width, and subclasses override setData, which receives the order, its status code and the row's
 * adapter position.
 */
package com.garsafen.driver.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garsafen.driver.bean.OrderDetailBean;

/**
 * **********************
 * 订单Holder
 * **********************
 */

public abstract class BaseOrderHolder extends RecyclerView.ViewHolder {

    /**
     * Status codes compared with the orderStatus passed to setData; BookingInfoHolder checks
     * ROBER_ORDER to hide its remark and photo areas.
     */
    public static final int FINISH_ORDER = 6;
    public static final int OUT_ORDER = 7;
    public static final int ROBER_ORDER = 4;
    public static final int SERVICE_ORDER = 5;
    public static final int CANCEL_ORDER = 12;

    public BaseOrderHolder(View itemView) {
        super(itemView);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemView.getResources()
                .getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
    }

    public void setData(OrderDetailBean orderDetailBeanBase,int orderStatus, int position){};
}
