package com.garsafen.driver.holder;

import android.content.Context;
import android.view.LayoutInflater;

import com.garsafen.driver.R;

/**
 * Holder for the empty_view layout, which the factory returns for unknown types and for sections
 * whose list is null or empty.
 */
public class DisDriverDefaultHolder extends BaseDisDriverHolder {

    public DisDriverDefaultHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.empty_view, null));
    }
}
