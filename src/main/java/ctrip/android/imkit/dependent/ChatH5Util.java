/*
 * Launches ChatH5Activity with the URL and title put as the extras "h5_ext_url" and
 * "h5_ext_title". The short overload passes false for isHideNavBar, and both overloads return true
 * once startActivity has been called.
 */
package ctrip.android.imkit.dependent;

import android.content.Context;
import android.content.Intent;

import ctrip.android.imkit.ChatH5Activity;

public class ChatH5Util {

    public static boolean openUrl(Context context, String url, String title){
        return openUrl(context, url, title, false);
    }

    public static boolean openUrl(Context context, String url, String title, boolean isHideNavBar){
        Intent i = new Intent(context, ChatH5Activity.class);
        i.putExtra("h5_ext_url", url);
        i.putExtra("h5_ext_title", title);
        context.startActivity(i);
        return true;
    }
}
