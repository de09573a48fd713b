// Part of the backend replacement: the orders - grab list, intent orders, grabbing, the driver's own
// orders through their service steps, photos, remarks, chat access, bids and the flight check.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Seed (seed-orders.json). {@code orders}: one record per order, shaped like the app's OrderBean row /
 * OrderDetailBean: {@code order} {orderId, robOrderId, orderType 1 pick-up / 2 drop-off / 3 day trip /
 * 4 transfer, orderStatus, roborderStatus, driverStatus, carCatId, ...}, {@code pickup|meet|daytrip|booking},
 * {@code orderImgList}, {@code addServiceList}, {@code carCatList}, {@code userIsIm}, {@code userSipId}, plus
 * server fields: {@code driverId} (the driver serving it; none while it can be grabbed), {@code carId},
 * {@code turnOutBy} (the driver who dispatched it out to {@code driverId}), {@code talk} {groupId, uImid,
 * uName}, {@code bids} [{driverId, driverName, bidAmount, carCatId, driverBidRemark, bidTime}]. Times are
 * given relative to the server start in minutes (startInMin, createdInMin, finishedInMin, cancelledInMin)
 * and become Beijing times "yyyy-MM-dd HH:mm:ss" on first use.
 * States: grabbable = roborderStatus "0" and no driverId; orderStatus "5" in service (driverStatus "0"
 * on the way, "1" arrived), "2" finished, "4" cancelled. {@code intentOrders} [{intentOrderId, driverId,
 * status 1 unanswered / 2 wanted / 3 declined, useInMin, createdInMin, ...IntentOrderBean row}].
 * {@code flights} [{fltNo, arrPort, status 1-5, arrRealDt, dptRealDt}] answer the flight check.
 * The cars a driver grabs with are MeArea's {@code driverCars}.
 */
public class OrderArea implements Area {
    private static final String[] TRIP = {"pickup", "meet", "daytrip", "booking"};

    @Override
    public void register(Backend b) {
        service(b, "ordernew_queryorders", this::queryOrders);
        service(b, "ordernew_queryOrderShowCount", this::showCount);
        service(b, "ordernew_queryIntentOrder", this::intentOrders);
        service(b, "ordernew_updateIntentStatus", this::updateIntent);
        service(b, "order_queryRobCars", this::robCars);
        service(b, "order_robOrder", this::rob);
        service(b, "ordernew_queryorderdetail", this::detail);
        service(b, "order_orderOpt", this::arrive);
        service(b, "ordernew_orderBalance", this::balance);
        service(b, "ordernew_queryTurnOutOrders", this::turnOutOrders);
        service(b, "orderhis_queryDriverOrder", this::driverDayOrders);
        service(b, "ordernew_queryOrderImgs", (req, st) ->
                Backend.ok(new JSONObject().put("orderImgList", imgs(own(req, st)))));
        service(b, "ordernew_addOrderImgs", this::addImgs);
        service(b, "ordernew_delOrderImgs", this::delImgs);
        service(b, "order_addOrUpdateDriverRemark", this::remark);
        service(b, "hxtalk_queryPreTalkInfo", this::talkInfo);
        service(b, "ordernew_orderBid", this::bid);
        service(b, "ordernew_orderScoreList", this::scoreList);
        b.route("/apiproxy/soa2/10829/queryflightbyfltno", this::flight);
    }

    /** Registers s; a Refused step is answered as a business failure. */
    private static void service(Backend b, String name, Service s) {
        b.service(name, (req, st) -> {
            try {
                return s.reply(req, st);
            } catch (Refused e) {
                return Backend.fail(e.getMessage());
            }
        });
    }

    // ---- data helpers

    private static String time(int minutesFromNow) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(System.currentTimeMillis() + minutesFromNow * 60000L));
    }

    /** All orders, their relative seed times made absolute on first use. */
    static JSONArray orders(State st) throws Exception {
        JSONArray all = st.list("orders");
        if (!st.data.optBoolean("orderTimesSet")) {
            st.data.put("orderTimesSet", true);
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i), order = o.getJSONObject("order");
                String start = time(o.optInt("startInMin"));
                order.put("startDatetimeChn", start).put("startDatetimeLocal", start)
                        .put("createDatetime", time(o.optInt("createdInMin", -60)));
                if (o.has("finishedInMin")) order.put("finishDatetime", time(o.getInt("finishedInMin")));
                if (o.has("cancelledInMin")) order.put("cancelTime", time(o.getInt("cancelledInMin")));
            }
            JSONArray intents = st.list("intentOrders");
            for (int i = 0; i < intents.length(); i++) {
                JSONObject io = intents.getJSONObject(i);
                io.put("useTime", time(io.optInt("useInMin"))).put("useTimeLocal", time(io.optInt("useInMin")))
                        .put("createTime", time(io.optInt("createdInMin", -60)));
            }
        }
        return all;
    }

    private static JSONObject find(State st, String orderId) throws Exception {
        JSONArray all = orders(st);
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getJSONObject("order").optString("orderId").equals(orderId)) return all.getJSONObject(i);
        return null;
    }

    private static String field(JSONObject o, String name) {
        return o.optJSONObject("order").optString(name);
    }

    private static boolean grabbable(JSONObject o) {
        return "0".equals(field(o, "roborderStatus")) && !o.has("driverId");
    }

    /** The request's order if the requesting driver serves it; else a business failure. */
    private static JSONObject own(JSONObject req, State st) throws Exception {
        String me = st.driver(req).getString("driverId");
        JSONObject o = find(st, req.optString("orderId"));
        if (o == null || !me.equals(o.optString("driverId"))) throw new Refused("This is not one of your orders");
        return o;
    }

    /** A list row: the order parts the app reads, with the server's time as bjTime and its car category's title. */
    private static JSONObject row(JSONObject o, State st) throws Exception {
        JSONObject r = new JSONObject();
        JSONObject cat = st.find("carCats", "carCatId", field(o, "carCatId"));
        r.put("order", new JSONObject(o.getJSONObject("order").toString()).put("bjTime", st.nowBJ()).put("bjtime", st.nowBJ())
                .put("carTitle", cat == null ? null : cat.optString("catTitle")));
        for (String t : TRIP) if (o.has(t)) r.put(t, o.get(t));
        return r;
    }

    private static JSONArray imgs(JSONObject o) throws Exception {
        if (!o.has("orderImgList")) o.put("orderImgList", new JSONArray());
        return o.getJSONArray("orderImgList");
    }

    private static boolean matches(JSONObject o, String keyword) {
        if (keyword == null || keyword.isEmpty()) return true;
        String k = keyword.toLowerCase(Locale.ROOT);
        for (String f : new String[]{"orderId", "channelOrderId", "psngrContactName", "psngrPhone"})
            if (field(o, f).toLowerCase(Locale.ROOT).contains(k)) return true;
        return false;
    }

    private static Comparator<JSONObject> by(String name, boolean ascending) {
        Comparator<JSONObject> c = Comparator.comparing(o -> field(o, name));
        return ascending ? c : c.reversed();
    }

    /**
     * The sort the screens' labels name. Grab list: 1 created newest first, 2 created oldest first,
     * 3 service time latest first, 4 earliest first. In service: 1 service time earliest first, 2 latest
     * first, 3 created newest first, 4 oldest first. Cancelled: 1 cancel time newest first, 2 oldest first,
     * 3 service time latest first, 4 earliest first. Finished: finish time newest first.
     */
    static Comparator<JSONObject> sort(int channel, int status, int sortType) {
        if (channel == 0) {
            return sortType == 2 ? by("createDatetime", true) : sortType == 3 ? by("startDatetimeChn", false)
                    : sortType == 4 ? by("startDatetimeChn", true) : by("createDatetime", false);
        }
        if (channel == 1) {
            return sortType == 2 ? by("startDatetimeChn", false) : sortType == 3 ? by("createDatetime", false)
                    : sortType == 4 ? by("createDatetime", true) : by("startDatetimeChn", true);
        }
        if (status == 4) {
            return sortType == 2 ? by("cancelTime", true) : sortType == 3 ? by("startDatetimeChn", false)
                    : sortType == 4 ? by("startDatetimeChn", true) : by("cancelTime", false);
        }
        return by("finishDatetime", false);
    }

    /** One page: the rows after the cursor row (when paging "up"), at most rowCount of them. */
    private static String page(List<JSONObject> list, String cursorField, String cursor, int rowCount, State st) throws Exception {
        int from = 0;
        if (cursor != null && !cursor.isEmpty())
            for (int i = 0; i < list.size(); i++) if (cursor.equals(field(list.get(i), cursorField))) from = i + 1;
        JSONArray rows = new JSONArray();
        for (int i = from; i < list.size() && rows.length() < (rowCount > 0 ? rowCount : 10); i++) rows.put(row(list.get(i), st));
        return Backend.ok(new JSONObject().put("orderCount", list.size()).put("orderlist", rows));
    }

    // ---- grab list and intent orders

    private String queryOrders(JSONObject req, State st) throws Exception {
        String me = st.driver(req).getString("driverId");
        int channel = req.optInt("optchannel");
        JSONObject cond = req.optJSONObject("queryConditions");
        int status = channel == 1 ? 5 : cond == null ? 2 : cond.optInt("orderStatus", 2);
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = orders(st);
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            boolean in = channel == 0 ? grabbable(o)
                    : me.equals(o.optString("driverId")) && String.valueOf(status).equals(field(o, "orderStatus"));
            if (in && matches(o, req.optString("keyword"))) list.add(o);
        }
        list.sort(sort(channel, status, req.optInt("sortType", 1)));
        String cursor = "up".equals(req.optString("rollDirection")) ? req.optString("orderId") : null;
        return page(list, channel == 0 ? "robOrderId" : "orderId", cursor, req.optInt("rowCount"), st);
    }

    private String showCount(JSONObject req, State st) throws Exception {
        String me = st.driver(req).getString("driverId");
        int wait = 0, intent = 0;
        JSONArray all = orders(st), intents = st.list("intentOrders");
        for (int i = 0; i < all.length(); i++) if (grabbable(all.getJSONObject(i))) wait++;
        for (int i = 0; i < intents.length(); i++) {
            JSONObject io = intents.getJSONObject(i);
            if (me.equals(io.optString("driverId")) && io.optInt("status") == 1) intent++;
        }
        return Backend.ok(new JSONObject().put("waitOrderCount", wait).put("intentOrderCount", intent).put("totalCount", wait + intent));
    }

    /** replyType "unReply": status 1; "replied": 2 or 3. sortType "useTime" earliest first, else newest first. */
    private String intentOrders(JSONObject req, State st) throws Exception {
        String me = st.driver(req).getString("driverId");
        orders(st);
        boolean replied = "replied".equals(req.optString("replyType"));
        List<JSONObject> list = new ArrayList<>();
        JSONArray intents = st.list("intentOrders");
        for (int i = 0; i < intents.length(); i++) {
            JSONObject io = intents.getJSONObject(i);
            if (me.equals(io.optString("driverId")) && (io.optInt("status") != 1) == replied) list.add(io);
        }
        boolean useTime = "useTime".equals(req.optString("sortType"));
        Comparator<JSONObject> c = Comparator.comparing(io -> io.optString(useTime ? "useTime" : "createTime"));
        list.sort(useTime ? c : c.reversed());
        int from = 0;
        for (int i = 0; i < list.size(); i++)
            if (req.optString("intentOrderId").equals(list.get(i).optString("intentOrderId"))) from = i + 1;
        JSONArray rows = new JSONArray();
        for (int i = from; i < list.size() && rows.length() < req.optInt("pageSize", 10); i++) rows.put(list.get(i));
        return Backend.ok(new JSONObject().put("orderCount", list.size()).put("orderList", rows));
    }

    private String updateIntent(JSONObject req, State st) throws Exception {
        String me = st.driver(req).getString("driverId");
        JSONObject io = st.find("intentOrders", "intentOrderId", req.optString("intentOrderId"));
        if (io == null || !me.equals(io.optString("driverId"))) return Backend.fail("No such intent order");
        if (io.optInt("status") != 1) return Backend.fail("This intent order was already answered");
        io.put("status", req.optBoolean("status") ? 2 : 3);
        return Backend.ok(new JSONObject().put("userMsg", "Your answer was sent"));
    }

    // ---- grabbing

    /** The driver's cars; isMission: the car's type is the one the order asks for. */
    private String robCars(JSONObject req, State st) throws Exception {
        String me = st.driver(req).getString("driverId");
        JSONObject o = find(st, req.optString("orderId"));
        if (o == null) return Backend.fail("No such order");
        JSONArray cars = st.list("driverCars"), out = new JSONArray();
        for (int i = 0; i < cars.length(); i++) {
            JSONObject c = cars.getJSONObject(i);
            if (!me.equals(c.optString("driverId"))) continue;
            JSONObject cat = st.find("carCats", "carCatId", c.optString("carCatId"));
            out.put(new JSONObject().put("carId", c.getString("driverCarId")).put("carDesc", c.optString("carDesc"))
                    .put("carTitle", cat == null ? c.optString("carDesc") : cat.optString("catTitle"))
                    .put("plateNum", c.optString("plateNum")).put("isMission", c.optString("carCatId").equals(field(o, "carCatId"))));
        }
        return Backend.ok(new JSONObject().put("carList", out));
    }

    private String rob(JSONObject req, State st) throws Exception {
        String me = st.driver(req).getString("driverId");
        JSONObject o = find(st, req.optString("orderId"));
        if (o == null || !grabbable(o)) return robFail("This order was taken by another driver");
        JSONObject car = st.find("driverCars", "driverCarId", req.optString("carId"));
        if (car == null || !me.equals(car.optString("driverId"))) return robFail("Please choose one of your cars");
        o.put("driverId", me).put("carId", car.getString("driverCarId"));
        o.getJSONObject("order").put("roborderStatus", "1").put("orderStatus", "5").put("driverStatus", "0")
                .put("statusDesc", "In service").put("plateNum", car.optString("plateNum"));
        return Backend.ok(new JSONObject().put("robResult", "succ").put("userMsg", "Order grabbed"));
    }

    private static String robFail(String msg) throws Exception {
        return new JSONObject(Backend.fail(msg)).put("robResult", "fail").toString();
    }

    // ---- one order

    /** The driver may see an order to grab, one they serve, one they dispatched out and one of a driver of their fleet. */
    private String detail(JSONObject req, State st) throws Exception {
        String me = st.driver(req).getString("driverId");
        JSONObject o = find(st, req.optString("orderId"));
        if (o == null || !(grabbable(o) || me.equals(o.optString("driverId")) || me.equals(o.optString("turnOutBy"))
                || myDriver(st, me, o.optString("driverId"))))
            return Backend.fail("No such order");
        JSONObject d = row(o, st);
        d.put("orderImgList", imgs(o));
        for (String k : new String[]{"addServiceList", "carCatList", "userIsIm", "userSipId", "colDefSelfList"})
            if (o.has(k)) d.put(k, o.get(k));
        if (!d.has("userIsIm")) d.put("userIsIm", new JSONObject().put("isIm", 0));
        return Backend.ok(d);
    }

    /** opttype 1: the driver has arrived at the pick-up point (at most 2 hours before the start). */
    private String arrive(JSONObject req, State st) throws Exception {
        JSONObject o = own(req, st), order = o.getJSONObject("order");
        if (req.optInt("opttype") != 1) return Backend.fail("Unknown step");
        if (!"5".equals(order.optString("orderStatus"))) return Backend.fail("The order is not in service");
        if ("1".equals(order.optString("driverStatus"))) return Backend.fail("You have already arrived");
        if (order.optString("startDatetimeChn").compareTo(time(120)) > 0) return Backend.fail("Too early: the service starts later");
        order.put("driverStatus", "1").put("arriveDatetime", st.nowBJ());
        return Backend.ok(new JSONObject().put("userMsg", "Arrival reported"));
    }

    /** Ends the service: only after arrival; the order moves to the finished history. */
    private String balance(JSONObject req, State st) throws Exception {
        JSONObject o = own(req, st), order = o.getJSONObject("order");
        if (!"5".equals(order.optString("orderStatus"))) return Backend.fail("The order is not in service");
        if (!"1".equals(order.optString("driverStatus"))) return Backend.fail("Report your arrival first");
        order.put("orderStatus", "2").put("statusDesc", "Finished").put("finishDatetime", st.nowBJ())
                .put("realDriverReward", order.optString("productPrice"));
        return Backend.ok(new JSONObject().put("userMsg", "Order finished, " + order.optString("productPrice") + " "
                + order.optString("balanceCurrency") + " will be settled"));
    }

    /** Orders the driver dispatched out, by service time within queryConditions' range. */
    private String turnOutOrders(JSONObject req, State st) throws Exception {
        String me = st.driver(req).getString("driverId");
        JSONObject cond = req.optJSONObject("queryConditions");
        String from = cond == null ? "" : cond.optString("startTime"), to = cond == null ? "" : cond.optString("endTime");
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = orders(st);
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            String start = field(o, "startDatetimeLocal");
            if (me.equals(o.optString("turnOutBy")) && matches(o, req.optString("keyword"))
                    && (from.isEmpty() || start.compareTo(from) >= 0) && (to.isEmpty() || start.compareTo(to) <= 0)) list.add(o);
        }
        list.sort(by("startDatetimeLocal", true));
        String cursor = "up".equals(req.optString("rollDirection")) ? req.optString("startlocaltime") : null;
        return page(list, "startDatetimeLocal", cursor, req.optInt("rowCount"), st);
    }

    /** One driver's orders of one day (queryDate "yyyy-MM-dd[ 00:00:00]"): the driver's own or a fleet owner's driver. */
    private String driverDayOrders(JSONObject req, State st) throws Exception {
        JSONObject me = st.driver(req);
        String driverId = req.optString("driverId", me.getString("driverId"));
        if (!driverId.equals(me.getString("driverId")) && !myDriver(st, me.getString("driverId"), driverId))
            return Backend.fail("Not one of your drivers");
        String date = req.optString("queryDate"), day = date.substring(0, Math.min(10, date.length()));
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = orders(st);
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (driverId.equals(o.optString("driverId")) && field(o, "startDatetimeLocal").startsWith(day)) list.add(o);
        }
        list.sort(by("startDatetimeLocal", true));
        String cursor = "up".equals(req.optString("rollDirection")) ? req.optString("orderId") : null;
        return page(list, "orderId", cursor, req.optInt("rowCount"), st);
    }

    /** Whether driverId is an approved driver of the fleet owned by me. */
    private static boolean myDriver(State st, String me, String driverId) throws Exception {
        JSONObject f = st.find("fleet", "driverId", driverId);
        return f != null && me.equals(f.optString("bossDriverId")) && f.optInt("verifyState") == 0;
    }

    // ---- photos, remark, chat

    /** At most 10 photos an order; each gets an imgId. */
    private String addImgs(JSONObject req, State st) throws Exception {
        JSONArray have = imgs(own(req, st)), add = req.optJSONArray("orderImgList");
        if (add == null || add.length() == 0) return Backend.fail("No photo");
        if (have.length() + add.length() > 10) return Backend.fail("An order keeps at most 10 photos");
        for (int i = 0; i < add.length(); i++) {
            JSONObject a = add.getJSONObject(i);
            String url = a.optString("url");
            if (!url.startsWith("http")) url = st.base + "/image/files/" + url.replaceFirst("^/+", "");
            int id = st.data.optInt("nextImgId", 7001);
            st.data.put("nextImgId", id + 1);
            have.put(new JSONObject().put("imgId", String.valueOf(id)).put("url", url)
                    .put("gpsLat", a.optDouble("gpsLat", 0)).put("gpsLng", a.optDouble("gpsLng", 0)));
        }
        return Backend.ok(new JSONObject().put("userMsg", "Photos added"));
    }

    private String delImgs(JSONObject req, State st) throws Exception {
        JSONArray have = imgs(own(req, st)), del = req.optJSONArray("orderImgList");
        int removed = 0;
        for (int j = 0; del != null && j < del.length(); j++)
            for (int i = have.length() - 1; i >= 0; i--)
                if (have.getJSONObject(i).optString("imgId").equals(del.getJSONObject(j).optString("imgId"))) {
                    have.remove(i);
                    removed++;
                }
        return removed == 0 ? Backend.fail("No such photo") : Backend.ok(new JSONObject().put("userMsg", "Photo deleted"));
    }

    private String remark(JSONObject req, State st) throws Exception {
        JSONObject o = own(req, st);
        String text = req.optString("driverRemark").trim();
        if (text.isEmpty()) return Backend.fail("The remark is empty");
        o.getJSONObject("order").put("driverRemark", text);
        return Backend.ok(new JSONObject().put("userMsg", "Remark saved"));
    }

    /** Chat with the customer: open while the order is in service, for its driver or the one who dispatched it. */
    private String talkInfo(JSONObject req, State st) throws Exception {
        String me = st.driver(req).getString("driverId");
        JSONObject o = find(st, req.optString("orderId"));
        if (o == null || !(me.equals(o.optString("driverId")) || me.equals(o.optString("turnOutBy"))))
            return Backend.fail("No such order");
        JSONObject talk = o.optJSONObject("talk");
        boolean open = talk != null && "5".equals(field(o, "orderStatus"));
        JSONObject info = new JSONObject().put("canTalk", open ? 1 : 0).put("orderId", field(o, "orderId"))
                .put("channelOrderId", field(o, "channelOrderId")).put("driverId", me).put("nowBJ", st.nowBJ());
        if (open) info.put("groupId", talk.optString("groupId")).put("uImid", talk.optString("uImid")).put("uName", talk.optString("uName"));
        return Backend.ok(new JSONObject().put("preTalkInfo", info).put("userMsg", open ? "OK" : "Chat is closed for this order"));
    }

    // ---- bids

    /** A bid (sid, orderId, bidAmount, carCatId, driverBidRemark) on a grabbable order; a new bid replaces the driver's last. */
    private String bid(JSONObject req, State st) throws Exception {
        JSONObject me = st.driver(req);
        JSONObject o = find(st, req.optString("orderId"));
        if (o == null || !grabbable(o)) return Backend.fail("This order takes no bids");
        double amount = req.optDouble("bidAmount", 0);
        if (!(amount > 0)) return Backend.fail("Enter a price");
        if (!o.has("bids")) o.put("bids", new JSONArray());
        JSONArray bids = o.getJSONArray("bids");
        for (int i = bids.length() - 1; i >= 0; i--)
            if (me.getString("driverId").equals(bids.getJSONObject(i).optString("driverId"))) bids.remove(i);
        bids.put(new JSONObject().put("driverId", me.getString("driverId")).put("driverName", me.optString("nameAll"))
                .put("bidAmount", amount).put("carCatId", req.optString("carCatId", field(o, "carCatId")))
                .put("driverBidRemark", req.optString("driverBidRemark")).put("bidTime", st.nowBJ()));
        return Backend.ok(new JSONObject().put("userMsg", "Bid placed"));
    }

    /** The bids ranked by score: the lowest price scores 100, others 100 x lowest / their price. */
    private String scoreList(JSONObject req, State st) throws Exception {
        st.driver(req);
        JSONObject o = find(st, req.optString("orderId"));
        if (o == null) return Backend.fail("No such order");
        List<JSONObject> bids = new ArrayList<>();
        JSONArray all = o.optJSONArray("bids");
        for (int i = 0; all != null && i < all.length(); i++) bids.add(new JSONObject(all.getJSONObject(i).toString()));
        bids.sort(Comparator.comparingDouble(b -> b.optDouble("bidAmount")));
        JSONArray out = new JSONArray();
        for (int i = 0; i < bids.size(); i++) {
            double score = Math.round(1000 * bids.get(0).getDouble("bidAmount") / bids.get(i).getDouble("bidAmount")) / 10.0;
            out.put(bids.get(i).put("scoreNumber", i + 1).put("totalScore", score).put("scoreMap", new JSONObject().put("Price", score)));
        }
        return Backend.ok(new JSONObject().put("bjtime", st.nowBJ()).put("bidLimitTime", field(o, "startDatetimeChn"))
                .put("productPrice", field(o, "productPrice")).put("bidCount", bids.size())
                .put("bidAmount", bids.isEmpty() ? 0 : bids.get(0).getDouble("bidAmount")).put("bidOrderVoList", out));
    }

    // ---- flight check (Ctrip host)

    private Reply flight(Req req, State st) throws Exception {
        JSONObject q = req.json();
        JSONObject f = st.find("flights", "fltNo", q.optString("fltNo"));
        if (f == null) return Reply.json(new JSONObject().put("responseStatus", new JSONObject().put("ack", "Failure")));
        JSONObject flt = new JSONObject().put("arrPort", new JSONObject().put("cd", f.optString("arrPort")))
                .put("status", f.optInt("status")).put("arrRealDt", f.optString("arrRealDt")).put("dptRealDt", f.optString("dptRealDt"));
        return Reply.json(new JSONObject().put("responseStatus", new JSONObject().put("ack", "Success"))
                .put("flts", new JSONArray().put(flt)));
    }

    /** A step the requester may not take on this order. */
    private static class Refused extends Exception {
        Refused(String msg) {
            super(msg);
        }
    }
}
