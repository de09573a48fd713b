/*
 * Registers the app's broadcast receivers, all on the application context, for network
 * connectivity changes, online chat messages and offline push messages. A static flag keeps repeat
 * calls from registering duplicates. A helper registers the two message receivers as not exported
 * on Android 13 and later.
 */
package ctrip.android.imkit.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import ctrip.android.imkit.receiver.MessageReceiver;
import ctrip.android.imkit.receiver.NetworkConnectReceiver;
import ctrip.android.imkit.receiver.PushReceiver;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class ChatReceiverManager {

    /**
     * Process-wide guard checked and set by registerReceivers; it is never reset here.
     */
    private static boolean receiverRegistered = false;

    public static void registerReceivers() {


        if (!receiverRegistered) {
            NetworkConnectReceiver networkConnectReceiver = new NetworkConnectReceiver();
            IntentFilter filter1 = new IntentFilter();
            filter1.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered with the plain two-argument call, not through registerAppReceiver.
            BaseContextUtil.getApplicationContext().registerReceiver(networkConnectReceiver, filter1);
            //receiver online chat messages
            MessageReceiver onlineMessageReceiver = new MessageReceiver();
            IntentFilter filter2 = new IntentFilter();
            filter2.addAction(Constants.ACTION_ONLINE_MESSAGE);
            registerAppReceiver(onlineMessageReceiver, filter2);
            //receiver offline chat messages
            PushReceiver offlineMessageReceiver = new PushReceiver();
            IntentFilter filter3 = new IntentFilter();
            filter3.addAction("ctrip.business.push.receiver.1.2043");
            // The push action string is matched exactly by the filter.
            registerAppReceiver(offlineMessageReceiver, filter3);
            // Set only after all three registrations; if one throws, the flag stays false and the
            // next call registers the earlier receivers again.
            receiverRegistered = true;
        }

    }

    private static void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = BaseContextUtil.getApplicationContext();
        // From API 33 an export flag can be passed; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app and the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

}
