/*
 * Reports connectivity changes. On each connectivity broadcast it classifies the active network
 * with getNetworkStatus and posts a NetworkEvent with the result on the event bus. Because
 * getNetworkStatus is static, callers can also query the same classification directly.
 */
package ctrip.android.imkit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.LogUtil;

/**
 * 接收网络变化的广播
 */
public class NetworkConnectReceiver extends BroadcastReceiver {

    private ConnectivityManager connectivityManager;
    private NetworkInfo info;

    public static NetworkStatus getNetworkStatus(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        NetworkStatus status;
        // No active network, or one that reports itself unavailable, counts as NOT_CONNECTED. Any
        // available network whose type name is not exactly "WIFI", for example "MOBILE", counts as
        // CONNECTED_NOT_WIFI.
        if (info != null && info.isAvailable()) {
            if (info.getTypeName().equals("WIFI")) {
                status = NetworkStatus.CONNECTED_WIFI;
            } else {
                status = NetworkStatus.CONNECTED_NOT_WIFI;
            }
        } else {
            status = NetworkStatus.NOT_CONNECTED;
        }
        return status;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkStatus status = getNetworkStatus(context);

            LogUtil.d("netwrok change : "  + status);
            EventBusManager.post(new NetworkEvent(status));
        }
    }

    public enum NetworkStatus {
        CONNECTED_WIFI,
        CONNECTED_NOT_WIFI,
        NOT_CONNECTED,
    }

    public static class NetworkEvent {
        public NetworkStatus networkStatus;

        public NetworkEvent(NetworkStatus networkStatus) {
            this.networkStatus = networkStatus;
        }
    }
}
