// Stand-in for the JPush (Jiguang) client SDK's JPushInterface: there is no JPush cloud here, so calls do nothing,
// except setAlias, which answers success to the app's JPushMessageReceiver as JPush does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    public static void init(Context context) {
    }

    /** No registration without the JPush cloud: always empty. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        context.sendBroadcast(new Intent(JPushMessageReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_MESSAGE, new JPushMessage(sequence, 0, alias)));
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void getAlias(Context context, int sequence) {
    }
}
