package com.garsafen.driver.adapter;

import android.content.Context;
import com.garsafen.driver.bean.PingJiaBean;

import java.util.List;

/**
 * Older name of PingJiaAdapter, kept for its callers.
 */
public class PingAllAdapter extends PingJiaAdapter {

    public PingAllAdapter(Context mContext, List<PingJiaBean.Evaluate> evaluateList) {
        super(mContext, evaluateList);
    }
}
