/*
 * Encodes requests to the long connection and decodes its replies; each body is one UTF-8 JSON
 * object whose "service" number picks the packet type. decodePackage turns a reply into a
 * LoginResponse, a PushMessage or a bare BasePackage. The three encode methods share one private
 * builder.
 */
package ctrip.android.pushsdk.connect;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * 包体编解码。包体为UTF-8 JSON，"service"为包类型（见BasePackage）。
 */
public class ProtocolHandler {
    private static final int LOGIN_REQUEST = 1;
    /**
     * The reply types are package-visible, so other classes here can compare a decoded service
     * against them; the request types stay private.
     */
    static final int LOGIN_RESPONSE = 2;
    private static final int HEARTBEAT_REQUEST = 3;
    static final int HEARTBEAT_RESPONSE = 4;
    private static final int PUSH_MSG_ACT = 5;
    static final int PUSH_MSG = 6;

    /** 解析服务器回包；未知类型只带service */
    public static BasePackage decodePackage(byte[] body) throws ProtocolException {
        try {
            JSONObject json = new JSONObject(new String(body, "UTF-8"));
            // getInt throws when "service" is missing or not numeric, and that ends up as a
            // ProtocolException below.
            int service = json.getInt("service");
            BasePackage pkg;
            if (service == LOGIN_RESPONSE) {
                LoginResponse login = new LoginResponse();
                // optInt yields 0 when the field is absent.
                login.keepAliveIntelval = json.optInt("keepAliveIntelval");
                pkg = login;
            } else if (service == PUSH_MSG) {
                PushMessage msg = new PushMessage();
                // The null fallback makes an absent field null rather than an empty string.
                msg.acid = json.optString("acid", null);
                msg.mid = json.optString("mid", null);
                msg.expired = json.optString("expired", null);
                msg.title = json.optString("title", null);
                msg.body = json.optString("body", null);
                msg.extension = json.optString("extension", null);
                pkg = msg;
            } else {
                // Types other than 2 and 6, such as a heartbeat reply, come back as a bare
                // BasePackage that carries only service.
                pkg = new BasePackage();
            }
            pkg.service = service;
            return pkg;
        } catch (JSONException | UnsupportedEncodingException e) {
            // UTF-8 is always supported, so in practice only bad JSON reaches this point.
            throw new ProtocolException("包体解析失败", e);
        }
    }

    public static String encodeLoginRequest(String acid) {
        return request(LOGIN_REQUEST, acid, null);
    }

    public static String encodeHeartBeatRequest() {
        return request(HEARTBEAT_REQUEST, null, null);
    }

    public static String encodePushMsgAct(String acid, String mid) {
        return request(PUSH_MSG_ACT, acid, mid);
    }

    private static String request(int service, String acid, String mid) {
        JSONObject json = new JSONObject();
        try {
            json.put("service", service);
            // putOpt skips null values, so a heartbeat is just {"service":3}, while
            // encodePushMsgAct("a1","m1") also carries acid and mid.
            json.putOpt("acid", acid);
            json.putOpt("mid", mid);
        } catch (JSONException e) {
            // 只有非法数值才会抛出，这里不会发生
        }
        return json.toString();
    }
}
