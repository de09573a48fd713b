// Part of the backend replacement: sid, login, passwords, logout, config, static URLs, sound, push key,
// the start-up settings of the driver's company.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

public class DriverArea implements Area {
    private final Random random = new Random();

    @Override
    public void register(Backend b) {
        b.service("sys_applysid", (req, st) -> Backend.ok(new JSONObject().put("sid", st.newSid())));
        b.service("driver_login", this::login);
        b.service("driver_forgetpwd", this::forgetPwd);
        b.service("driver_updatePwdNoAuthCode", this::updatePwd);
        b.service("driver_logout", (req, st) -> {
            st.driver(req);
            st.drop(req.getString("sid"));
            return Backend.ok();
        });
        b.service("sys_queryConfig", this::queryConfig);
        b.service("common_queryStaticUrls", this::queryStaticUrls);
        b.service("driver_querysound", (req, st) ->
                Backend.ok(new JSONObject().put("orderPsound", st.driver(req).optInt("orderPsound"))));
        b.service("driver_psoundset", (req, st) -> {
            st.driver(req).put("orderPsound", req.getInt("orderPsound"));
            return Backend.ok();
        });
        b.service("ordernew_queryCustomInfo", this::customInfo);
        b.service("push_pushkey", (req, st) -> {
            JSONObject d = st.driver(req);
            if (st.data.optJSONObject("pushKeys") == null) st.data.put("pushKeys", new JSONObject());
            st.data.getJSONObject("pushKeys").put(req.getString("channelid"), d.getString("driverId"));
            return Backend.ok(new JSONObject().put("desc", "OK"));
        });
    }

    /** The driver record's start-up image and icon switch (configFlag); bossDriverId: the fleet's owner, else the driver. */
    private String customInfo(JSONObject req, State st) throws Exception {
        JSONObject d = st.driver(req), f = st.find("fleet", "driverId", d.getString("driverId"));
        return Backend.ok(new JSONObject().put("startUpImg", d.optString("startUpImg")).put("configFlag", d.optBoolean("configFlag"))
                .put("bossDriverId", f == null ? d.getString("driverId") : f.getString("bossDriverId")));
    }

    /** The MD5 (lower-case hex) the app sends for the driver's password. */
    private static String passwd(JSONObject d) throws Exception {
        return d.has("passwdMd5") ? d.getString("passwdMd5") : Backend.md5(d.getString("password"));
    }

    private String login(JSONObject req, State st) throws Exception {
        st.checkSid(req);
        JSONObject d = st.find("drivers", "userAccount", req.optString("useraccount"));
        if (d == null || !passwd(d).equalsIgnoreCase(req.optString("passwd")))
            return Backend.fail("Wrong account or password");
        st.bind(req.getString("sid"), d.getString("driverId"));
        JSONObject user = new JSONObject(d.toString());
        user.remove("password");
        user.remove("passwdMd5");
        return Backend.ok(new JSONObject().put("desc", "OK").put("user", user));
    }

    /** A new password for the account, sent out as a message (kept in "outbox"). */
    private String forgetPwd(JSONObject req, State st) throws Exception {
        st.checkSid(req);
        JSONObject d = st.find("drivers", "userAccount", req.optString("userAccount"));
        if (d == null) return Backend.fail("No driver with this account");
        String pw = String.valueOf(100000 + random.nextInt(900000));
        d.put("password", pw);
        d.remove("passwdMd5");
        String to = d.optString("mobile", d.optString("email"));
        st.list("outbox").put(new JSONObject().put("to", to).put("text", "Your new password: " + pw));
        return Backend.ok(new JSONObject().put("userMsg", "A new password was sent to " + to));
    }

    private String updatePwd(JSONObject req, State st) throws Exception {
        JSONObject d = st.driver(req);
        if (!passwd(d).equalsIgnoreCase(req.optString("oldPws"))) return Backend.fail("The old password is wrong");
        d.put("passwdMd5", req.getString("passwd").toLowerCase());
        d.remove("password");
        return Backend.ok(new JSONObject().put("userMsg", "Password changed"));
    }

    private String queryConfig(JSONObject req, State st) throws Exception {
        st.checkSid(req);
        JSONArray keys = req.optJSONArray("keylist");
        JSONArray out = new JSONArray();
        for (int i = 0; keys != null && i < keys.length(); i++) {
            JSONObject c = st.find("config", "sysconfigId", keys.getString(i));
            if (c != null) out.put(c);
        }
        return Backend.ok(new JSONObject().put("sysConfigList", out).put("nowBJ", st.nowBJ()));
    }

    /** Static page addresses are public: the login screen asks before it has a sid. */
    private String queryStaticUrls(JSONObject req, State st) throws Exception {
        JSONArray keys = req.optJSONArray("urlKeys");
        JSONArray out = new JSONArray();
        for (int i = 0; keys != null && i < keys.length(); i++) {
            JSONObject u = st.find("staticUrls", "urlKey", keys.getString(i));
            if (u != null) out.put(u);
        }
        return Backend.ok(new JSONObject().put("staticUrls", out));
    }
}
