/*
 * Event carrying the tapped view, the photo's list position and that photo's bean, so a receiver
 * can find the image to remove. All three values are set in the constructor, with no setters.
 */
package com.garsafen.driver.event;

import android.view.View;
import com.garsafen.driver.bean.OrderImgsBean;

/**
 * Delete tapped on an order photo.
 */
public class DelImgClickEvent {
    private View view;
    private int position;
    private OrderImgsBean.OrderImgListBean orderImgListBean;

    public DelImgClickEvent(View view, int position, OrderImgsBean.OrderImgListBean orderImgListBean) {
        this.view = view;
        this.position = position;
        this.orderImgListBean = orderImgListBean;
    }

    public View getView() {
        return view;
    }

    public int getPosition() {
        return position;
    }

    public OrderImgsBean.OrderImgListBean getOrderImgListBean() {
        return orderImgListBean;
    }
}
