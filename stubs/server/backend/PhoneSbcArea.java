// Part of the backend replacement: the phone SDK's SBC server lookup (HttpHandler.getSBCServerInfo).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * POST JSON {domain, sipid} answers {ResponseStatus: {Ack}, sbcServerInfos: [...]}: every server of
 * seed-phone.json "sbcServers", for the asked domain and SIP id. A SIP id that no driver record
 * ("drivers" [{sipId, driverId}]) holds gets Ack "Failure". The test path (DEBUG builds) answers alike.
 */
public class PhoneSbcArea implements Area {
    @Override
    public void register(Backend b) {
        b.route("/restapi/soa2/14183/bjjson/getSbcServerInfo", this::sbcServers);
        b.route("/SoftpbxVoipCloud/bjjson/getSbcServerInfo", this::sbcServers);
    }

    private Reply sbcServers(Req req, State st) throws Exception {
        JSONObject in = req.json();
        String sipId = in.optString("sipid");
        JSONObject driver = sipId.isEmpty() ? null : st.find("drivers", "sipId", sipId);
        JSONObject status = new JSONObject().put("Timestamp", st.nowBJ()).put("Ack", driver == null ? "Failure" : "Success");
        if (driver == null) {
            status.put("Errors", new JSONArray().put(new JSONObject().put("Message", "unknown sipid " + sipId)));
            return Reply.json(new JSONObject().put("ResponseStatus", status));
        }
        JSONArray servers = new JSONArray();
        JSONArray seeded = st.list("sbcServers");
        for (int i = 0; i < seeded.length(); i++) {
            servers.put(new JSONObject(seeded.getJSONObject(i).toString()).put("domain", in.optString("domain"))
                    .put("sipID", sipId).put("uID", driver.optString("driverId")));
        }
        return Reply.json(new JSONObject().put("ResponseStatus", status).put("sbcServerInfos", servers));
    }
}
