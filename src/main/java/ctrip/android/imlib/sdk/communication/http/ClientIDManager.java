/*
 * Gives a per-installation id, cached in memory after the first call. Otherwise it is read from
 * the "imlib_client" preferences under "cid"; if none is stored, one is made from a random UUID
 * with its dashes removed (32 hex characters) and saved.
 */
package ctrip.android.imlib.sdk.communication.http;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * The id of this installation, sent as "cid" in every service head; made once and kept.
 */
public class ClientIDManager {

    private static String clientId;

    public static synchronized String getClientId() {
        if (clientId == null) {
            Context ctx = BaseContextUtil.getApplicationContext();
            if (ctx == null) {
                // Without a context it returns an empty string and caches nothing, so a later call
                // tries again.
                return "";
            }
            SharedPreferences sp = ctx.getSharedPreferences("imlib_client", Context.MODE_PRIVATE);
            clientId = sp.getString("cid", null);
            if (clientId == null) {
                clientId = UUID.randomUUID().toString().replace("-", "");
                // apply saves in the background; the id is already cached for this process.
                sp.edit().putString("cid", clientId).apply();
            }
        }
        return clientId;
    }
}
