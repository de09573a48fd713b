package com.garsafen.driver.adapter;

import android.content.Context;
import com.garsafen.driver.bean.OrderBean;

/**
 * Older name of ServiceOrderFragmentAdapter, kept for its callers.
 */
public class OrderAdapter2 extends ServiceOrderFragmentAdapter {

    public OrderAdapter2(Context mContext, OrderBean orders) {
        super(mContext, orders);
    }
}
