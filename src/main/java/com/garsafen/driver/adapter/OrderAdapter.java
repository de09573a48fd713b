package com.garsafen.driver.adapter;

import android.content.Context;
import com.garsafen.driver.bean.OrderBean;

/**
 * Older name of CancelOrderFragmentAdapter, kept for its callers.
 */
public class OrderAdapter extends CancelOrderFragmentAdapter {

    public OrderAdapter(Context mContext, OrderBean orders) {
        super(mContext, orders);
    }
}
