// Part of the backend replacement: drivers' positions (GPS uploads, the fleet map), the passenger's
// shared position, the amap coordinate conversion (GET, setting driver.amapHost), and on the setting
// driver.baiduApiHost Baidu's reverse geocoding (asked by the Baidu SDK stand-in) and static map images.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Seed (seed-map.json): driverPositions [{driverId, gpsLat, gpsLng}], passengerPositions [{orderId, lat,
 * lng, duration}], places [{name, address, city, country, lat, lng}] (BD-09) for reverse geocoding.
 * gps_collectRealTimeGps and ordernew_collectgps move the uploading driver's position (with its time,
 * speed and battery); every point uploaded is kept in gpsPoints. The fleet map lists FleetArea's approved
 * drivers of the requester; a driver with an order in service (OrderArea: orderStatus "5") is busy.
 */
public class MapArea implements Area {
    @Override
    public void register(Backend b) {
        b.service("gps_collectRealTimeGps", this::collectRealTime);
        b.service("ordernew_collectgps", this::collectOrder);
        b.service("car_queryDriverList", this::queryDriverList);
        b.service("psrgps_getCurrGps", this::passengerPosition);
        b.route("/v3/assistant/coordinate/convert", this::convert);
        b.route("/reverse_geocoding/v3/", this::reverseGeocode);
        b.route("/staticimage", this::staticImage);
    }

    /** The position record of a driver, made from the drivers list when there is none. */
    private static JSONObject position(JSONObject driver, State st) throws Exception {
        JSONObject p = st.find("driverPositions", "driverId", driver.getString("driverId"));
        if (p == null) {
            p = new JSONObject().put("driverId", driver.getString("driverId"));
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
        st.list("gpsPoints").put(new JSONObject().put("driverId", d.getString("driverId")).put("orderId", req.optString("orderId"))
                .put("optType", req.optInt("optType")).put("gps", req.optString("gps")).put("time", st.nowBJ()));
        return Backend.ok();
    }

    /** The requester's approved fleet drivers; posType 1 free, 2 busy, 3 no position known. */
    private String queryDriverList(JSONObject req, State st) throws Exception {
        String owner = st.driver(req).getString("driverId");
        JSONArray rows = new JSONArray(), fleet = st.list("fleet");
        for (int i = 0; i < fleet.length(); i++) {
            JSONObject f = fleet.getJSONObject(i);
            if (!owner.equals(f.optString("bossDriverId")) || f.optInt("verifyState", -1) != 0) continue;
            JSONObject p = st.find("driverPositions", "driverId", f.getString("driverId"));
            boolean known = p != null && p.has("gpsLat") && p.has("gpsLng");
            rows.put(new JSONObject().put("nameAll", f.optString("nameAll")).put("gpsLat", known ? p.getDouble("gpsLat") : 0)
                    .put("gpsLng", known ? p.getDouble("gpsLng") : 0).put("posType", !known ? 3 : serving(f.getString("driverId"), st) ? 2 : 1));
        }
        return Backend.ok(new JSONObject().put("rows", rows));
    }

    private static boolean serving(String driverId, State st) throws Exception {
        JSONArray orders = st.list("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            JSONObject order = o.optJSONObject("order");
            if (driverId.equals(o.optString("driverId")) && order != null && "5".equals(order.optString("orderStatus"))) return true;
        }
        return false;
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
            out.append(String.format(Locale.ROOT, "%.6f,%.6f", z * Math.cos(t), z * Math.sin(t)));
        }
        return Reply.json(new JSONObject().put("status", "1").put("info", "ok").put("infocode", "10000").put("locations", out.toString()));
    }

    /**
     * Baidu's reverse_geocoding (location "lat,lng", BD-09): the nearest place gives the address, city
     * and country; places within 2 km are the pois, nearest first.
     */
    private Reply reverseGeocode(Req req, State st) throws Exception {
        String[] ll = String.valueOf(req.param("location")).split(",");
        JSONArray places = st.list("places");
        if (ll.length != 2 || places.length() == 0)
            return Reply.json(new JSONObject().put("status", 2).put("message", "Request Parameter Error"));
        double lat = Double.parseDouble(ll[0]), lng = Double.parseDouble(ll[1]);
        List<JSONObject> near = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) near.add(places.getJSONObject(i));
        near.sort(Comparator.comparingDouble(o -> metres(lat, lng, o.optDouble("lat"), o.optDouble("lng"))));
        JSONObject first = near.get(0);
        JSONArray pois = new JSONArray();
        for (JSONObject o : near)
            if (metres(lat, lng, o.getDouble("lat"), o.getDouble("lng")) <= 2000)
                pois.put(new JSONObject().put("name", o.getString("name")).put("addr", o.getString("address"))
                        .put("point", new JSONObject().put("x", o.getDouble("lng")).put("y", o.getDouble("lat"))));
        JSONObject result = new JSONObject().put("location", new JSONObject().put("lat", lat).put("lng", lng))
                .put("formatted_address", first.getString("address")).put("sematic_description", "near " + first.getString("name"))
                .put("addressComponent", new JSONObject().put("city", first.getString("city")).put("country", first.getString("country")))
                .put("pois", pois);
        return Reply.json(new JSONObject().put("status", 0).put("result", result));
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2)), y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    /** A plain picture of width x height with the centre marked (no map tiles). */
    private Reply staticImage(Req req, State st) throws Exception {
        int w = Math.min(1024, Integer.parseInt(req.param("width") == null ? "400" : req.param("width")));
        int h = Math.min(1024, Integer.parseInt(req.param("height") == null ? "240" : req.param("height")));
        return Reply.bytes(picture(w, h, 0xE8E4D8, 0x2E7D32, 20), "image/png");
    }

    /** A PNG of width x height in one ground colour with one solid circle of the given size at its centre. */
    static byte[] picture(int w, int h, int ground, int dot, int size) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(ground));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(dot));
        g.fillOval((w - size) / 2, (h - size) / 2, size, size);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
