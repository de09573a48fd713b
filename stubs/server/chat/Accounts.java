// Part of the chat server replacement: the chat accounts' login tokens, shared with the backend replacement's
// Ctrip LogIn/LogOut (which hand them out and take them back).
package chat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Accounts {
    private static final Map<String, Set<String>> tokens = new HashMap<>();

    private Accounts() {
    }

    /** A new token for uid (uids are case-insensitive); earlier ones stay valid until revoked. */
    public static synchronized String issue(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.computeIfAbsent(uid.toLowerCase(Locale.ROOT), k -> new HashSet<>()).add(token);
        return token;
    }

    public static synchronized boolean valid(String uid, String token) {
        Set<String> t = tokens.get(uid.toLowerCase(Locale.ROOT));
        return t != null && t.contains(token);
    }

    /** The uid a token was issued for, or null. */
    public static synchronized String uid(String token) {
        for (Map.Entry<String, Set<String>> e : tokens.entrySet()) if (e.getValue().contains(token)) return e.getKey();
        return null;
    }

    /** Takes the token back; returns whether it was valid. */
    public static synchronized boolean revoke(String token) {
        for (Set<String> t : tokens.values()) if (t.remove(token)) return true;
        return false;
    }
}
