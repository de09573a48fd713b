// Part of the backend replacement: the chat's HTTP calls on the Ctrip host (LogIn/LogOut giving the chat
// uid and token, QueryOrderInfo[ByGroupId]).
package backend;

import chat.Accounts;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Ctrip calls are plain JSON POSTs signed with MD5(fields + Ctrip key) (key: setting
 * driver.key.CtripSignKey, as libkey hands it to the app). Replies carry msgCode "Ok" or "Fail".
 * State: "ctripAuths" {auth: {uid, driverId}}, "chatThreads" {ctripOrderId: {threadId, opened}};
 * seed-chat.json "chatOrders" [{groupJid, ctripOrderId, vendorOrderId, pat, udate, from, to, car, des}].
 * A driver's chat uid is its record's "imUid", else "drv" + driverId. LogIn also starts the chat server
 * replacement (with the seeded groups' members).
 */
public class ChatArea implements Area {
    private static final String SOA = "/apiproxy/soa2/13021/json/";

    @Override
    public void register(Backend b) {
        b.route(SOA + "LogIn", this::logIn);
        b.route(SOA + "LogOut", this::logOut);
        b.route(SOA + "QueryOrderInfo", this::queryOrderInfo);
        b.route(SOA + "QueryOrderInfoByGroupId", this::queryOrderInfoByGroupId);
    }

    /** A driver's chat uid. */
    static String imUid(JSONObject driver) {
        return driver.optString("imUid", "drv" + driver.optString("driverId")).toLowerCase();
    }

    private static boolean signed(String fields, String sign) throws Exception {
        return Backend.md5(fields + System.getProperty("driver.key.CtripSignKey", "")).equalsIgnoreCase(sign);
    }

    private static JSONObject status(String msgCode, String message, State st) throws Exception {
        return new JSONObject().put("msgCode", msgCode).put("message", message)
                .put("responseStatus", new JSONObject().put("timestamp", st.nowBJ())
                        .put("ack", "Ok".equals(msgCode) ? "Success" : "Failure"));
    }

    private static JSONObject obj(State st, String key) throws Exception {
        if (st.data.optJSONObject(key) == null) st.data.put(key, new JSONObject());
        return st.data.getJSONObject(key);
    }

    /** {driverID, timeStamp, sign = MD5(driverID + timeStamp + key)} -> {uid, auth, deadLine (30 days on)}. */
    private Reply logIn(Req req, State st) throws Exception {
        JSONObject r = req.json();
        String driverId = r.optString("driverID");
        JSONObject d = st.find("drivers", "driverId", driverId);
        if (!signed(driverId + r.optString("timeStamp"), r.optString("sign")) || d == null)
            return Reply.json(status("Fail", "bad sign or unknown driver", st));
        String uid = imUid(d);
        String auth = Accounts.issue(uid);
        ChatSoaArea.chat(st);
        obj(st, "ctripAuths").put(auth, new JSONObject().put("uid", uid).put("driverId", driverId));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String deadLine = f.format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        return Reply.json(status("Ok", "", st).put("uid", uid).put("auth", auth).put("deadLine", deadLine));
    }

    /** {auth, timeStamp, sign = MD5(auth + timeStamp + key)}: the token stops being valid. */
    private Reply logOut(Req req, State st) throws Exception {
        JSONObject r = req.json();
        String auth = r.optString("auth");
        if (!signed(auth + r.optString("timeStamp"), r.optString("sign")) || obj(st, "ctripAuths").remove(auth) == null)
            return Reply.json(status("Fail", "bad sign or unknown auth", st));
        Accounts.revoke(auth);
        return Reply.json(status("Ok", "", st));
    }

    /** The request's head.auth must be a logged-in token. */
    private static boolean authed(JSONObject r, State st) throws Exception {
        JSONObject head = r.optJSONObject("head");
        return head != null && obj(st, "ctripAuths").has(head.optString("auth"));
    }

    /** The order's chat thread; isFirstChat only for the first query of the order. */
    private static JSONObject thread(String ctripOrderId, State st) throws Exception {
        JSONObject threads = obj(st, "chatThreads");
        JSONObject t = threads.optJSONObject(ctripOrderId);
        boolean first = t == null;
        if (first) {
            t = new JSONObject().put("threadId", "th" + ctripOrderId);
            threads.put(ctripOrderId, t);
        }
        return status("Ok", "", st).put("threadId", t.getString("threadId")).put("isFirstChat", first);
    }

    /** {ctripOrderId, timeStamp, sign = MD5(ctripOrderId + timeStamp + key), head{auth}} -> {threadId, isFirstChat}. */
    private Reply queryOrderInfo(Req req, State st) throws Exception {
        JSONObject r = req.json();
        String id = r.optString("ctripOrderId");
        if (!signed(id + r.optString("timeStamp"), r.optString("sign")) || !authed(r, st))
            return Reply.json(status("Fail", "bad sign or auth", st));
        return Reply.json(thread(id, st));
    }

    /** Same with groupJid; adds orderInfoDTO of the group's order. */
    private Reply queryOrderInfoByGroupId(Req req, State st) throws Exception {
        JSONObject r = req.json();
        String gid = r.optString("groupJid");
        if (!signed(gid + r.optString("timeStamp"), r.optString("sign")) || !authed(r, st))
            return Reply.json(status("Fail", "bad sign or auth", st));
        JSONObject o = st.find("chatOrders", "groupJid", gid);
        if (o == null) return Reply.json(status("Fail", "no order for group " + gid, st));
        JSONObject dto = new JSONObject(o.toString());
        dto.remove("groupJid");
        return Reply.json(thread(o.getString("ctripOrderId"), st).put("orderInfoDTO", dto));
    }
}
