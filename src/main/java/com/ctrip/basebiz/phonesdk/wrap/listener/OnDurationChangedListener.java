package com.ctrip.basebiz.phonesdk.wrap.listener;

/**
 * Called by TimerManager once a second with the call duration in seconds.
 */
public interface OnDurationChangedListener {

    void onChanged(long duration);
}
