/*
 * Listens for connectivity broadcasts and asks the PhoneClient to react when Wi-Fi or mobile data
 * becomes connected and available. It recognises the sticky broadcast replayed at registration and
 * skips it for both tracing and the network-change call.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;

public class NetworkChangedReceiver extends BroadcastReceiver {
    /**
     * Starts true and can be reset by the owner through the setter. onReceive only logs it.
     */
    private boolean isFirstReceiveBroadcast;
    private PhoneClient phoneClient;

    public NetworkChangedReceiver(PhoneClient phoneClient) {
        this.phoneClient = phoneClient;
        isFirstReceiveBroadcast = true;
    }

    public void setFirstReceiveBroadcast(boolean firstReceiveBroadcast) {
        isFirstReceiveBroadcast = firstReceiveBroadcast;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogWriter.d("enter onReceive method; action = " + intent.getAction());
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
            // True for the last broadcast replayed when the receiver is registered, which reports
            // an existing state rather than a change.
            boolean isStick = isInitialStickyBroadcast();
            LogWriter.i("aaaaa=============== = " +isStick);
            if (!isStick) {
                LogTraceUtils.commonLogEvent(LogTraceUtils.EVENT_NETWORK_CHANGE,null);
            }

            NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if(info!=null){
                LogWriter.i("network info = " + info.toString());
                if(NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()){
                    LogWriter.i("info state: " + info.getState() + "   info isAvailable: " + info.isAvailable() + "   info type: " + info.getType() + "   isFirstReceiveBroadcast: " + isFirstReceiveBroadcast);
                    // Other network types, and networks that are disconnected or unavailable,
                    // produce at most log lines and never trigger onNetworkChanged.
                    if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {

                        LogWriter.i((info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi " : "mobile ") + " Connected ");
                        if(!isStick) {
                            phoneClient.onNetworkChanged();
                        }
                    }
                }
            }
        }

    }
}
