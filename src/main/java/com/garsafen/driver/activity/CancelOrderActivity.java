/*
 * Shows an order as cancelled by filling in the hooks of OrderBaseActivity: two fixed values, a
 * title chosen from the order type, and no extra content view. The only clicks handled here are
 * the back button and the share icon.
 */
package com.garsafen.driver.activity;

import android.os.Bundle;
import android.view.View;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderDetailBean;

/**
 * 取消订单
 */

public class CancelOrderActivity extends OrderBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Fixed value returned to the base class for this screen. It is paired with the fixed status
     * 12 from getOrderStatus below.
     */
    @Override
    public Integer getDataInteger() {
        return 3;
    }

    @Override
    public int getOrderStatus() {
        return 12;
    }

    @Override
    public String getCenterTitle(OrderDetailBean orderDetail) {
        // Both locals start empty, so an order type outside "1" to "4", or a missing order, gives
        // an empty title.
        String orderType = "";
        String catOne = "";
        // When the detail or its order is null, orderType stays "", which matches none of the
        // cases below.
        if (orderDetail != null && orderDetail.getOrder() != null) {
            orderType = orderDetail.getOrder().getOrderType();
        }
        // Each branch joins a type prefix to the same "order detail" string; for example, type "2"
        // gives the item_onef_song text plus order_detail.
        if ("1".equalsIgnoreCase(orderType)) {
            catOne = getString(R.string.item_onef_jie) + getString(R.string.order_detail);
        }
        if ("2".equalsIgnoreCase(orderType)) {
            catOne = getString(R.string.item_onef_song) + getString(R.string.order_detail);
        }
        if ("3".equalsIgnoreCase(orderType)) {
            catOne = getString(R.string.item_onef_bao) + getString(R.string.order_detail);
        }
        if ("4".equalsIgnoreCase(orderType)) {
            catOne = getString(R.string.item_onef_dan) + getString(R.string.order_detail);
        }
        return catOne;
    }

    @Override
    public View getContentView(OrderDetailBean orderDetail) {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_title_share:
                // orderDetail is the field inherited from OrderBaseActivity, not a parameter of
                // this method.
                shareData(orderDetail);
                break;
        }
    }
}
