// Part of the backend replacement: the fleet - applicants and their approval, the day calendar of the
// fleet's orders, and dispatching an order to fleet drivers.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records (seed-fleet.json): "fleet" - drivers who applied to a fleet owner's "bossDriverId", with
 * verifyState (0 approved, 1 refused, 2 pending) and status (1 active, 0 stopped) and their car
 * category; "driverGroups" and "joinRecommends" of an owner; "dispatchLog" (who dispatched to whom).
 * Orders are OrderArea's: records with the serving driver's "driverId", "turnOutBy" (who dispatched it
 * out) and the order's fields under "order".
 */
public class FleetArea implements Area {
    private static final String[] TYPES = {"", "Pick-up", "Drop-off", "Day trip", "Transfer"};

    @Override
    public void register(Backend b) {
        b.service("account_driverQuery", this::driverQuery);
        b.service("car_verifyDriver", this::verify);
        b.service("car_sendAppPack", this::sendApp);
        b.service("car_queryDayCount", this::dayCount);
        b.service("car_queryDayCarDetail", this::dayDetail);
        b.service("ordernew_query4DispatchList", this::dispatchList);
        b.service("order_queryBatchDispatchDriverList", (req, st) -> {
            JSONObject owner = st.driver(req);
            return Backend.ok(new JSONObject().put("isModified", 1)
                    .put("batchDispathList", batches(st, owner, req.optString("driverName"))));
        });
        b.service("order_batchDispatchDriverList", this::dispatch);
    }

    /** The owner's own record and a page of the applicants/drivers whose list state is in "status". */
    private String driverQuery(JSONObject req, State st) throws Exception {
        JSONObject owner = st.driver(req);
        List<String> states = Arrays.asList(req.optString("status").split(","));
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject d : members(st, owner)) if (states.contains(listState(d))) all.add(d);
        int start = 0;
        if ("up".equals(req.optString("rollDirection")) && req.has("driverId")) {
            while (start < all.size() && !all.get(start).getString("driverId").equals(req.getString("driverId"))) start++;
            start++;
        }
        JSONArray page = new JSONArray();
        for (int i = start; i < Math.min(all.size(), start + req.optInt("rowCount", 20)); i++) page.put(all.get(i));
        JSONObject me = new JSONObject().put("driverId", owner.getString("driverId")).put("nameAll", owner.optString("nameAll"))
                .put("mobile", owner.optString("mobile")).put("email", owner.optString("email")).put("hasAuth", owner.optInt("hasAuth"))
                .put("shareAddr", st.base + "/static/DRIVER_JOIN?bossDriverId=" + owner.getString("driverId"));
        return Backend.ok(new JSONObject().put("driver", me).put("subDriverList", page));
    }

    /** status 0 approves (or resumes), 1 refuses, 3 stops a driver of the caller's fleet. */
    private String verify(JSONObject req, State st) throws Exception {
        JSONObject d = member(st, st.driver(req), req.optString("driverId"));
        if (d == null) return Backend.fail("No such driver in your fleet");
        switch (req.optInt("status", -1)) {
            case 0:
                d.put("verifyState", 0).put("status", 1);
                return Backend.ok(new JSONObject().put("userMsg", d.optString("nameAll") + " is in your fleet"));
            case 1:
                if (d.optInt("verifyState") == 0) return Backend.fail("An approved driver cannot be refused");
                d.put("verifyState", 1).put("status", 0);
                return Backend.ok(new JSONObject().put("userMsg", "Application refused"));
            case 3:
                if (d.optInt("verifyState") != 0) return Backend.fail("Only an approved driver can be stopped");
                d.put("status", 0);
                return Backend.ok(new JSONObject().put("userMsg", d.optString("nameAll") + " is stopped"));
            default:
                return Backend.fail("Unknown status");
        }
    }

    /** The app's download link goes to an approved driver as a message (kept in "outbox"). */
    private String sendApp(JSONObject req, State st) throws Exception {
        JSONObject d = member(st, st.driver(req), req.optString("driverId"));
        if (d == null) return Backend.fail("No such driver in your fleet");
        if (d.optInt("verifyState") != 0) return Backend.fail("Approve the driver first");
        st.list("outbox").put(new JSONObject().put("to", d.optString("mobile"))
                .put("text", "Download the driver app: " + st.base + "/static/DRIVER_APP"));
        return Backend.ok(new JSONObject().put("userMsg", "The app was sent to " + d.optString("mobile")));
    }

    /** Orders of the fleet (owner and approved drivers) per day, dayCount days from startTime. */
    private String dayCount(JSONObject req, State st) throws Exception {
        JSONObject owner = st.driver(req);
        Map<String, Integer> days = new LinkedHashMap<>();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        c.setTime(f.parse(req.getString("startTime").substring(0, 10)));
        for (int i = 0; i < req.optInt("dayCount", 31); i++, c.add(Calendar.DATE, 1)) days.put(f.format(c.getTime()), 0);
        List<String> fleet = new ArrayList<>();
        for (JSONObject d : fleet(st, owner, false)) fleet.add(d.getString("driverId"));
        JSONArray orders = OrderArea.orders(st);
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            String day = day(o);
            if (days.containsKey(day) && fleet.contains(o.optString("driverId"))) days.put(day, days.get(day) + 1);
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Integer> e : days.entrySet())
            if (e.getValue() > 0) rows.put(new JSONObject().put("time", e.getKey() + " 00:00:00").put("orderCount", e.getValue()));
        return Backend.ok(new JSONObject().put("rows", rows));
    }

    /** Each fleet driver with the day's orders counted by type; busy (2) with orders, else free (1). */
    private String dayDetail(JSONObject req, State st) throws Exception {
        JSONObject owner = st.driver(req);
        String day = req.getString("dayTime").substring(0, 10);
        JSONArray rows = new JSONArray(), orders = OrderArea.orders(st);
        for (JSONObject d : fleet(st, owner, false)) {
            Map<String, Integer> types = new LinkedHashMap<>();
            for (int i = 0; i < orders.length(); i++) {
                JSONObject o = orders.getJSONObject(i);
                if (day.equals(day(o)) && d.getString("driverId").equals(o.optString("driverId")))
                    types.merge(type(o), 1, Integer::sum);
            }
            JSONArray counts = new JSONArray();
            for (Map.Entry<String, Integer> e : types.entrySet())
                counts.put(new JSONObject().put("orderDesc", e.getKey()).put("count", e.getValue()));
            rows.put(new JSONObject().put("driverId", d.getString("driverId")).put("nameAll", d.optString("nameAll"))
                    .put("status", types.isEmpty() ? 1 : 2).put("countrows", counts));
        }
        return Backend.ok(new JSONObject().put("rows", rows));
    }

    /** The four sections of the dispatch screen for one of the caller's orders. */
    private String dispatchList(JSONObject req, State st) throws Exception {
        JSONObject owner = st.driver(req);
        JSONObject o = findOrder(st, req.optString("orderId"));
        if (o == null) return Backend.fail("No such order");
        String id = owner.getString("driverId");
        JSONArray recent = new JSONArray(), groups = new JSONArray(), joins = new JSONArray(), log = st.list("dispatchLog");
        List<String> seen = new ArrayList<>();
        for (int i = log.length() - 1; i >= 0 && seen.size() < 5; i--) {
            JSONObject l = log.getJSONObject(i);
            JSONObject d = member(st, owner, l.getString("toDriverId"));
            if (l.getString("fromDriverId").equals(id) && d != null && active(d) && !seen.contains(d.getString("driverId"))) {
                seen.add(d.getString("driverId"));
                recent.put(new JSONObject().put("driverId", d.getString("driverId")).put("driverName", d.optString("nameAll"))
                        .put("flagDesc", "Recent").put("iselected", 0));
            }
        }
        for (JSONObject g : owned(st, "driverGroups", id)) groups.put(g);
        for (JSONObject j : owned(st, "joinRecommends", id)) joins.put(j);
        Object price = o.getJSONObject("order").opt("showProductPrice");
        return Backend.ok(new JSONObject().put("showProductPrice", price == null ? o.getJSONObject("order").opt("productPrice") : price)
                .put("isModified", 1).put("driverType", 1).put("recentDispatchDriverVoList", recent)
                .put("driverGroupInfoList", groups).put("joinRecommendInfoList", joins)
                .put("batchDispathList", batches(st, owner, req.optString("driverName"))));
    }

    /** Gives the caller's order to the first chosen driver; the caller keeps it as dispatched out. */
    private String dispatch(JSONObject req, State st) throws Exception {
        JSONObject owner = st.driver(req);
        String id = owner.getString("driverId");
        JSONObject o = findOrder(st, req.optString("orderId"));
        if (o == null || !id.equals(o.optString("driverId"))) return Backend.fail("This order is not yours to dispatch");
        JSONArray ids = req.optJSONArray("driverIdList");
        if (ids == null || ids.length() == 0) return Backend.fail("Choose at least one driver");
        for (int i = 0; i < ids.length(); i++)
            if (dispatchable(st, owner, ids.getString(i)) == null) return Backend.fail("Driver " + ids.getString(i) + " cannot take orders");
        o.put("driverId", ids.getString(0)).put("turnOutBy", id);
        if (req.has("bossDriverAmount")) o.getJSONObject("order").put("bossDriverAmount", req.getString("bossDriverAmount"));
        for (int i = 0; i < ids.length(); i++)
            st.list("dispatchLog").put(new JSONObject().put("fromDriverId", id).put("toDriverId", ids.getString(i))
                    .put("orderId", req.getString("orderId")).put("time", st.nowBJ()));
        return Backend.ok(new JSONObject().put("userMsg", "Dispatched to " + dispatchable(st, owner, ids.getString(0))));
    }

    /** The name of an active driver of the owner's fleet or of a driver recommended to it; else null. */
    private static String dispatchable(State st, JSONObject owner, String driverId) throws Exception {
        JSONObject d = member(st, owner, driverId);
        if (d != null) return active(d) ? d.optString("nameAll") : null;
        for (JSONObject j : owned(st, "joinRecommends", owner.getString("driverId")))
            if (driverId.equals(j.optString("driverId"))) return j.optString("driverName");
        return null;
    }

    /** The active drivers matching the name, one batch per car category. */
    private static JSONArray batches(State st, JSONObject owner, String name) throws Exception {
        Map<String, JSONObject> byCat = new LinkedHashMap<>();
        for (JSONObject d : fleet(st, owner, true)) {
            if (!d.optString("nameAll").toLowerCase().contains(name.toLowerCase())) continue;
            JSONObject batch = byCat.get(d.optString("carCatId"));
            if (batch == null) byCat.put(d.optString("carCatId"), batch = new JSONObject().put("carCatId", d.optInt("carCatId"))
                    .put("catTitle", d.optString("catTitle")).put("isCurrCarcat", 0).put("driverVoList", new JSONArray()));
            batch.getJSONArray("driverVoList").put(new JSONObject().put("driverId", d.getString("driverId"))
                    .put("driverName", d.optString("nameAll")).put("iselected", 0).put("flagDesc", d.optString("catTitle")));
        }
        return new JSONArray(new ArrayList<>(byCat.values()));
    }

    /** The owner's applicants and drivers, in seed order. */
    private static List<JSONObject> members(State st, JSONObject owner) throws Exception {
        return owned(st, "fleet", owner.getString("driverId"));
    }

    private static List<JSONObject> owned(State st, String key, String ownerId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = st.list(key);
        for (int i = 0; i < all.length(); i++)
            if (ownerId.equals(all.getJSONObject(i).optString("bossDriverId"))) out.add(all.getJSONObject(i));
        return out;
    }

    private static JSONObject member(State st, JSONObject owner, String driverId) throws Exception {
        for (JSONObject d : members(st, owner)) if (d.getString("driverId").equals(driverId)) return d;
        return null;
    }

    /** The owner (unless onlyActive) and the approved drivers (only the active ones if onlyActive). */
    private static List<JSONObject> fleet(State st, JSONObject owner, boolean onlyActive) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        if (!onlyActive) out.add(owner);
        for (JSONObject d : members(st, owner))
            if (d.optInt("verifyState") == 0 && (!onlyActive || active(d))) out.add(d);
        return out;
    }

    private static boolean active(JSONObject d) {
        return d.optInt("verifyState") == 0 && d.optInt("status") == 1;
    }

    /** The code of the join list's status filter: 2 pending, 3 refused, 1 active, 0 stopped. */
    private static String listState(JSONObject d) {
        int v = d.optInt("verifyState");
        return v == 2 ? "2" : v == 1 ? "3" : d.optInt("status") == 1 ? "1" : "0";
    }

    /** The order's type: its typeDesc, else the name of its orderType. */
    private static String type(JSONObject rec) throws Exception {
        JSONObject o = rec.getJSONObject("order");
        int t = o.optInt("orderType");
        return !o.optString("typeDesc").isEmpty() ? o.optString("typeDesc") : t > 0 && t < TYPES.length ? TYPES[t] : "";
    }

    private static String day(JSONObject rec) throws Exception {
        String t = rec.getJSONObject("order").optString("startDatetimeLocal");
        return t.length() < 10 ? "" : t.substring(0, 10);
    }

    private static JSONObject findOrder(State st, String orderId) throws Exception {
        JSONArray all = OrderArea.orders(st);
        for (int i = 0; i < all.length(); i++)
            if (orderId.equals(all.getJSONObject(i).getJSONObject("order").optString("orderId"))) return all.getJSONObject(i);
        return null;
    }
}
