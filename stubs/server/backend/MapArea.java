// Part of the backend replacement: drivers' positions (GPS uploads, the fleet map), the passenger's
// shared position, and the amap coordinate conversion (GET on the setting driver.amapHost).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Seed (seed-map.json): driverPositions [{driverId, leaderId, nameAll, gpsLat, gpsLng, busy}] (a driver
 * with no fix has no gpsLat), passengerPositions [{orderId, lat, lng, duration}]. Uploads of
 * gps_collectRealTimeGps and ordernew_collectgps move the uploading driver's record; ordernew_collectgps
 * also marks the driver busy until an order is balanced (optType 4). Every point uploaded is kept in
 * gpsPoints, and the battery state in the driver's record.
 */
public class MapArea implements Area {
    @Override
    public void register(Backend b) {
        b.service("gps_collectRealTimeGps", this::collectRealTime);
        b.service("ordernew_collectgps", this::collectOrder);
        b.service("car_queryDriverList", this::queryDriverList);
        b.service("psrgps_getCurrGps", this::passengerPosition);
        b.route("/v3/assistant/coordinate/convert", this::convert);
    }

    /** The position record of a driver, made from the drivers list when there is none. */
    private static JSONObject position(JSONObject driver, State st) throws Exception {
        JSONObject p = st.find("driverPositions", "driverId", driver.getString("driverId"));
        if (p == null) {
            p = new JSONObject().put("driverId", driver.getString("driverId")).put("nameAll", driver.optString("nameAll"));
            st.list("driverPositions").put(p);
        }
        return p;
    }

    private static void moveTo(JSONObject p, double lat, double lng, State st) throws Exception {
        p.put("gpsLat", lat).put("gpsLng", lng).put("time", st.nowBJ());
    }

    private String collectRealTime(JSONObject req, State st) throws Exception {
        JSONObject d = st.driver(req);
        JSONObject p = position(d, st);
        if (!req.optString("gpsLat").isEmpty() && !req.optString("gpsLng").isEmpty())
            moveTo(p, Double.parseDouble(req.getString("gpsLat")), Double.parseDouble(req.getString("gpsLng")), st);
        p.put("speed", req.optString("speed"));
        if (!req.optString("batteryInfo").isEmpty()) p.put("battery", new JSONObject(req.getString("batteryInfo")));
        JSONArray points = req.optString("jsonGpsList").isEmpty() ? new JSONArray() : new JSONArray(req.getString("jsonGpsList"));
        for (int i = 0; i < points.length(); i++)
            st.list("gpsPoints").put(new JSONObject(points.getJSONObject(i).toString()).put("driverId", d.getString("driverId")));
        return Backend.ok();
    }

    private String collectOrder(JSONObject req, State st) throws Exception {
        JSONObject d = st.driver(req);
        JSONObject p = position(d, st);
        String[] gps = req.optString("gps").split(",");
        if (gps.length == 2) moveTo(p, Double.parseDouble(gps[0]), Double.parseDouble(gps[1]), st);
        p.put("busy", req.optInt("optType") != 4);
        st.list("gpsPoints").put(new JSONObject().put("driverId", d.getString("driverId")).put("orderId", req.optString("orderId"))
                .put("optType", req.optInt("optType")).put("gps", req.optString("gps")).put("time", st.nowBJ()));
        return Backend.ok();
    }

    /** The requester's drivers; posType 1 free, 2 busy, 3 no position known. */
    private String queryDriverList(JSONObject req, State st) throws Exception {
        String leader = st.driver(req).getString("driverId");
        JSONArray rows = new JSONArray(), all = st.list("driverPositions");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (!leader.equals(p.optString("leaderId"))) continue;
            boolean known = p.has("gpsLat") && p.has("gpsLng");
            rows.put(new JSONObject().put("nameAll", p.optString("nameAll")).put("gpsLat", p.optDouble("gpsLat", 0))
                    .put("gpsLng", p.optDouble("gpsLng", 0)).put("posType", !known ? 3 : p.optBoolean("busy") ? 2 : 1));
        }
        return Backend.ok(new JSONObject().put("rows", rows));
    }

    private String passengerPosition(JSONObject req, State st) throws Exception {
        st.driver(req);
        JSONObject p = st.find("passengerPositions", "orderId", req.optString("orderId"));
        if (p == null) return Backend.fail("The passenger is not sharing their position");
        return Backend.ok(new JSONObject().put("duration", p.optInt("duration", 30))
                .put("position", new JSONObject().put("lat", p.getDouble("lat")).put("lng", p.getDouble("lng"))));
    }

    /**
     * amap's convert: locations "lng,lat|lng,lat" from coordsys baidu (BD-09) to GCJ-02. The key must be
     * the setting amap.key (the same the app sends); status is the string "1" or "0".
     */
    private Reply convert(Req req, State st) throws Exception {
        String key = System.getProperty("amap.key", "");
        if (key.isEmpty() || !key.equals(req.param("key")))
            return Reply.json(new JSONObject().put("status", "0").put("info", "INVALID_USER_KEY").put("infocode", "10001"));
        String locations = req.param("locations");
        if (locations == null || !"baidu".equals(req.param("coordsys")))
            return Reply.json(new JSONObject().put("status", "0").put("info", "INVALID_PARAMS").put("infocode", "20000"));
        StringBuilder out = new StringBuilder();
        for (String one : locations.split("\\|")) {
            String[] ll = one.split(",");
            double x = Double.parseDouble(ll[0]) - 0.0065, y = Double.parseDouble(ll[1]) - 0.006, xPi = Math.PI * 3000 / 180;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
            double t = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
            if (out.length() > 0) out.append('|');
            out.append(String.format(java.util.Locale.ROOT, "%.6f,%.6f", z * Math.cos(t), z * Math.sin(t)));
        }
        return Reply.json(new JSONObject().put("status", "1").put("info", "ok").put("infocode", "10000").put("locations", out.toString()));
    }
}
