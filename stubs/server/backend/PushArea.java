// Part of the backend replacement: the driver's system messages, the pushes the push gateway replacement
// (stubs/server/push) made for the driver's push alias.
package backend;

import push.PushGateway;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PushArea implements Area {
    @Override
    public void register(Backend b) {
        b.service("hxtalk_queryPushMsgList", this::pushList);
    }

    /**
     * The pushes of the gateway started last for the alias "onLine" + driverId (as the app registers it), newest
     * first, made between startTime and endTime (local time, as the app sends them); "up" pages after msgId.
     * Each row: msgInfo = the push's body, customDict = its extension {t, c, g}, orderId = c for the order types 1, 2.
     */
    private String pushList(JSONObject req, State st) throws Exception {
        String acid = "onLine" + st.driver(req).getString("driverId");
        List<PushGateway.Sent> all = PushGateway.latest() == null ? List.of() : PushGateway.latest().sent();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean after = !"up".equals(req.optString("rollDirection")) || req.optString("msgId").isEmpty();
        JSONArray rows = new JSONArray();
        for (int i = all.size() - 1; i >= 0 && rows.length() < req.optInt("rowCount", 20); i--) {
            JSONObject p = all.get(i).push();
            String time = f.format(new Date(all.get(i).time()));
            if (after && acid.equals(p.optString("acid")) && time.compareTo(req.optString("startTime")) >= 0
                    && time.compareTo(req.optString("endTime")) <= 0) {
                JSONObject ext = new JSONObject(p.optString("extension"));
                rows.put(new JSONObject().put("msgId", p.getString("mid")).put("msgInfo", p.optString("body"))
                        .put("orderId", ext.optString("t").matches("[12]") ? ext.optString("c") : "")
                        .put("sendDateTime", time).put("belongSelf", 1).put("customDict", p.optString("extension")));
            }
            after |= p.getString("mid").equals(req.optString("msgId"));
        }
        return Backend.ok(new JSONObject().put("msgList", rows));
    }
}
