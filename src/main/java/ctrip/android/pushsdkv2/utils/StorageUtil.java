/*
 * Keeps the push token in a private SharedPreferences file. Each save is announced with a
 * broadcast limited to this app's package, which is what PushClient's receiver listens for.
 */
package ctrip.android.pushsdkv2.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import ctrip.android.pushsdkv2.PushClient;

public class StorageUtil {


    private static final String PUSHSDK_V2_KEY = "com_pushsdk_v2_key";

    private static final String TOKEN_KEY = "token_key";
    private static final String TURN_OFF_KEY = "turn_off_key";


    public static String getPushToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PUSHSDK_V2_KEY, Context.MODE_PRIVATE);
        // Gives an empty string when no token has been saved, which PushClient reads as "token not
        // received yet".
        String token = sp.getString(TOKEN_KEY, "");
        return token;
    }

    public static void savePushToken(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(PUSHSDK_V2_KEY, Context.MODE_PRIVATE);
        // commit finishes the write before returning, so a receiver that reads the preference when
        // the broadcast arrives sees the new token.
        sp.edit().putString(TOKEN_KEY, value).commit();

        Intent tokenIntent = new Intent();
        tokenIntent.setAction(PushClient.PUSH_TOKEN_ACTION);
        tokenIntent.setPackage(context.getPackageName());
        tokenIntent.putExtra("token", value);
        context.sendBroadcast(tokenIntent);
    }
}
