// Part of the backend replacement: the server's data, seeded from seed*.json in this folder.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Everything the server knows. {@link #data} is the merge of stubs/server/backend/seed.json and every
 * seed-*.json beside it (top-level keys; arrays under the same key are concatenated), with "{base}"
 * replaced by the server's base URL. Each area keeps its records under its own top-level key.
 * Services run one at a time (synchronized on the State).
 */
public class State {
    public final String base;
    public final JSONObject data = new JSONObject();
    /** Uploaded files by name, served under {base}/image/files/. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** sid -> driverId ("" until driver_login binds it). */
    private final Map<String, String> sids = new HashMap<>();

    State(String base, File dir) throws Exception {
        this.base = base;
        File[] seeds = dir.listFiles((d, n) -> n.startsWith("seed") && n.endsWith(".json"));
        if (seeds == null) throw new IllegalStateException("no seed files in " + dir.getAbsolutePath());
        Arrays.sort(seeds);
        for (File f : seeds) {
            JSONObject part = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("{base}", base));
            for (Iterator<String> it = part.keys(); it.hasNext(); ) {
                String k = it.next();
                Object v = part.get(k);
                if (v instanceof JSONArray && data.optJSONArray(k) != null) {
                    for (int i = 0; i < ((JSONArray) v).length(); i++) data.getJSONArray(k).put(((JSONArray) v).get(i));
                } else {
                    data.put(k, v);
                }
            }
        }
        JSONObject seeded = data.optJSONObject("sids");
        if (seeded != null)
            for (Iterator<String> it = seeded.keys(); it.hasNext(); ) {
                String sid = it.next();
                sids.put(sid, seeded.getString(sid));
            }
    }

    /** The array under key, created empty if missing. */
    public JSONArray list(String key) throws Exception {
        if (data.optJSONArray(key) == null) data.put(key, new JSONArray());
        return data.getJSONArray(key);
    }

    /** The first object of list(key) whose field equals value (compared as text), or null. */
    public JSONObject find(String key, String field, Object value) throws Exception {
        JSONArray a = list(key);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            if (o.has(field) && String.valueOf(value).equals(o.get(field).toString())) return o;
        }
        return null;
    }

    public String newSid() {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sids.put(sid, "");
        return sid;
    }

    public void bind(String sid, String driverId) {
        sids.put(sid, driverId);
    }

    public void drop(String sid) {
        sids.remove(sid);
    }

    /** Throws unless the request's sid was issued (logged in or not). */
    public void checkSid(JSONObject req) throws SidInvalid {
        if (!sids.containsKey(req.optString("sid"))) throw new SidInvalid(req.optString("sid"));
    }

    /** The logged-in driver ("drivers" record) of the request's sid; throws if there is none. */
    public JSONObject driver(JSONObject req) throws Exception {
        String id = sids.get(req.optString("sid"));
        JSONObject d = id == null || id.isEmpty() ? null : find("drivers", "driverId", id);
        if (d == null) throw new SidInvalid(req.optString("sid"));
        return d;
    }

    /** Beijing time as the app parses it (nowBJ): yyyy-MM-dd HH:mm:ss. */
    public String nowBJ() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date());
    }
}
