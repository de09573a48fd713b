package ctrip.android.imlib.sdk.listener;

public interface IMConnectionStatusListener {

    /** connectionStatus is one of IMGlobalDefs NET_BROKEN .. GONE. */
    void onChanged(int connectionStatus);
}
