package ctrip.android.imlib.sdk.manager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Gives each chat partner its own notification id, stable for the process.
 */
public class MessageCenter {

    private static final Map<String, Integer> IDS = new HashMap<>();

    public static synchronized int getNotifyId(String partnerJid) {
        String key = partnerJid == null ? "" : partnerJid.toLowerCase(Locale.ENGLISH);
        Integer id = IDS.get(key);
        if (id == null) {
            id = 1000 + IDS.size();
            IDS.put(key, id);
        }
        return id;
    }
}
