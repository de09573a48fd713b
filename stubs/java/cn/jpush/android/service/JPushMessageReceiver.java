// Stand-in for the JPush SDK's JPushMessageReceiver: the app's receiver of JPush's operation results; here it hands on the alias results JPushInterface.setAlias answers with.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.JPUSH_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        JPushMessage message = (JPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message != null) {
            onAliasOperatorResult(context, message);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }
}
