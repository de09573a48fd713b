package com.garsafen.driver.thread;

import android.content.Context;

import com.garsafen.driver.Contact;
import com.garsafen.driver.utils.ObjectCacheUtil;

/**
 * Deletes the cached order lists on logout, so the next driver never sees them.
 */
public class ClearBeanRunable implements Runnable {
    private final Context mContext;

    public ClearBeanRunable(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void run() {
        ObjectCacheUtil cache = new ObjectCacheUtil(mContext);
        cache.clear(Contact.Cache_Rob_Order);
        cache.clear(Contact.Cache_Finish_Order);
        cache.clear(Contact.Cache_Cancle_Order);
        cache.clear(Contact.Cache_Service_Order);
    }
}
