package com.garsafen.driver.adapter;

import android.content.Context;
import com.garsafen.driver.bean.OrderBean;

/**
 * Older name of FinishOrderFragmentAdapter, kept for its callers.
 */
public class FinishOrderAdapter extends FinishOrderFragmentAdapter {

    public FinishOrderAdapter(Context mContext, OrderBean orders) {
        super(mContext, orders);
    }
}
