// Part of the backend replacement (stands in for the app's own server): one service name of requestJson.
package backend;

import org.json.JSONObject;

/** Answers one decoded business request; the returned text is the plain-JSON reply body. */
public interface Service {
    String reply(JSONObject req, State st) throws Exception;
}
