/*
 * Fallback holder for unknown view types; it inflates empty_view so the adapter still receives a
 * non-null holder.
 */
package com.garsafen.driver.holder;

import android.content.Context;
import android.view.LayoutInflater;

import com.garsafen.driver.R;

public class OrderDefaultHolder extends BaseOrderHolder {
    public OrderDefaultHolder(Context mContext) {
        super(LayoutInflater.from(mContext).inflate(R.layout.empty_view,null));
    }
}
