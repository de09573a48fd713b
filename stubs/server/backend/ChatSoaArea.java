// Part of the backend replacement: the chat SDK's HTTP services (IMUrlConfig: <Ctrip host>/apiproxy/soa2/im/json/<method>)
// over the chat server replacement's messages and groups, the chat's file uploads and its static map images.
package backend;

import chat.Accounts;
import chat.ChatServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Every request carries head.auth, the chat token (chat.Accounts) naming the caller; every answer has
 * ResponseStatus.Ack "Success" or "Failure". Shapes are those the SDK documents at each call
 * (IMConversationSyncManager, IMUserService, IMGroupService, ...). Seed (seed-chat.json): chatUsers
 * [{uid, nick, avatar, gender, location, identity, status}], chatGroups [{groupId, groupName, groupType,
 * avatar, desc, bulletin, bulletinTitle, extend, members [{userId, nick, role, weight, joinTime,
 * kickState}]}], chatNickNames, chatCarTips, messageCenter, messageCenterConfig. Drivers are chat users
 * too (ChatArea.imUid). What users change lives under "chatState". The backend's hxtalk_queryUnreadMsgCount
 * counts the same messages.
 */
public class ChatSoaArea implements Area {
    private interface Call {
        JSONObject answer(String uid, JSONObject req, State st) throws Exception;
    }

    /** A request the service turns down. */
    private static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private final Map<String, Call> calls = new HashMap<>();
    /** The customer-service (IM+) calls: request types of their own, without head, so no caller. */
    private final Map<String, Call> plus = new HashMap<>();

    @Override
    public void register(Backend b) {
        calls.put("syncConversations", this::syncConversations);
        calls.put("getMessages", this::getMessages);
        calls.put("sendReadReceipt", (uid, r, st) -> put(st, "read", uid, r.optString("partnerId").toLowerCase(), r.optString("messageId")));
        calls.put("deleteConversation", (uid, r, st) -> put(st, "deleted", uid, r.optString("partnerId").toLowerCase(), System.currentTimeMillis()));
        calls.put("getThreadInfo", this::getThreadInfo);
        calls.put("createThread", this::createThread);
        calls.put("getUserInfo", (uid, r, st) -> new JSONObject().put("user", user(r.optString("uid"), st)));
        calls.put("getContactInfo", this::getContactInfo);
        calls.put("updateContact", (uid, r, st) -> put(st, "contacts", uid, r.optString("uid").toLowerCase(),
                new JSONObject().put("memoName", r.optString("memoName")).put("extend", r.optString("extend"))));
        calls.put("updateUserInfo", this::updateUserInfo);
        calls.put("muteUser", (uid, r, st) -> put(st, "mutes", uid, r.optString("uid").toLowerCase(), r.optBoolean("mute")));
        calls.put("muteGroup", (uid, r, st) -> put(st, "mutes", uid, r.optString("groupId").toLowerCase(), r.optBoolean("mute")));
        calls.put("getGroupInfo", this::getGroupInfo);
        calls.put("getGroupMembers", this::getGroupMembers);
        calls.put("quitGroup", this::quitGroup);
        calls.put("updateGroupNick", this::updateGroupNick);
        calls.put("getAllOPStatus", this::getAllOPStatus);
        calls.put("getRecNickName", this::getRecNickName);
        calls.put("submitNickName", this::submitNickName);
        calls.put("getCarTips", (uid, r, st) -> new JSONObject().put("winfos", st.list("chatCarTips")));
        calls.put("getGoogleStaticMap", (uid, r, st) -> new JSONObject().put("statusCode", 200)
                .put("signatureUrl", st.base + r.optString("staticUrl")));
        calls.put("getMessageCenterList", this::getMessageCenterList);
        calls.put("deleteMessageCenterInfo", (uid, r, st) -> put(st, "centerDeleted", uid, r.optString("MsgServiceID"), true));
        plus.put("startCounsel", this::startCounsel);
        plus.put("startAIChat", this::startAIChat);
        plus.put("sendAIChatMessage", (uid, r, st) -> new JSONObject().put("status", status(1, "no AI service")));
        plus.put("closeWorkSheetByCustomer", this::closeWorkSheet);
        plus.put("addScore", (uid, r, st) -> {
            state(st, "scores", "all").put(r.optString("id"), new JSONObject().put("score", r.optInt("score"))
                    .put("suggestion", r.optString("suggestion")).put("tags", r.optString("tags")));
            return new JSONObject().put("status", status(0, ""));
        });
        b.route("/apiproxy/soa2/im/json/*", this::soa);
        b.route("/apiproxy/im/upload/*", this::upload);
        b.route("/maps/api/staticmap", this::staticMap);
        b.service("hxtalk_queryUnreadMsgCount", this::unreadCount);
    }

    /** The app's unread badge: the driver's messages from others after each conversation's read receipt. */
    private String unreadCount(JSONObject req, State st) throws Exception {
        String uid = ChatArea.imUid(st.driver(req));
        JSONObject read = state(st, "read", uid);
        int n = 0;
        for (Map.Entry<String, List<ChatServer.Msg>> e : conversations(uid, st).entrySet())
            for (ChatServer.Msg m : e.getValue()) if (!m.from().equals(uid) && Long.parseLong(m.tid()) > read.optLong(e.getKey())) n++;
        return Backend.ok(new JSONObject().put("msgCount", n));
    }

    private Reply soa(Req req, State st) throws Exception {
        String method = req.path.substring(req.path.lastIndexOf('/') + 1);
        JSONObject r = req.json();
        JSONObject head = r.optJSONObject("head");
        String uid = head == null ? null : Accounts.uid(head.optString("auth"));
        JSONObject out;
        try {
            if (plus.containsKey(method)) {
                out = plus.get(method).answer(null, r, st);
            } else {
                if (!calls.containsKey(method)) throw new Refused("unknown method " + method);
                if (uid == null) throw new Refused("not logged in");
                out = calls.get(method).answer(uid, r, st);
            }
            out.put("ResponseStatus", new JSONObject().put("Ack", "Success").put("Timestamp", st.nowBJ()));
        } catch (Refused e) {
            out = new JSONObject().put("ResponseStatus", new JSONObject().put("Ack", "Failure").put("Timestamp", st.nowBJ())
                    .put("Errors", new JSONArray().put(new JSONObject().put("Message", e.getMessage()))));
        }
        return Reply.json(out);
    }

    /** The chat server, with the groups' members as this state has them. */
    static ChatServer chat(State st) throws Exception {
        ChatServer c = ChatServer.start();
        JSONArray groups = st.list("chatGroups");
        for (int i = 0; i < groups.length(); i++) {
            JSONObject g = groups.getJSONObject(i);
            JSONArray ms = g.optJSONArray("members");
            for (int k = 0; ms != null && k < ms.length(); k++) {
                JSONObject m = ms.getJSONObject(k);
                if (m.optInt("kickState", 1) == 1) c.addGroupMember(g.getString("groupId"), m.getString("userId"));
                else c.removeGroupMember(g.getString("groupId"), m.getString("userId"));
            }
        }
        return c;
    }

    /** chatState[kind][uid][key] = value; answers {}. */
    private static JSONObject put(State st, String kind, String uid, String key, Object value) throws Exception {
        state(st, kind, uid).put(key, value);
        return new JSONObject();
    }

    private static JSONObject state(State st, String kind, String uid) throws Exception {
        if (st.data.optJSONObject("chatState") == null) st.data.put("chatState", new JSONObject());
        JSONObject s = st.data.getJSONObject("chatState");
        if (s.optJSONObject(kind) == null) s.put(kind, new JSONObject());
        if (s.getJSONObject(kind).optJSONObject(uid) == null) s.getJSONObject(kind).put(uid, new JSONObject());
        return s.getJSONObject(kind).getJSONObject(uid);
    }

    // ---- conversations and messages

    private static String partner(ChatServer.Msg m, String uid) {
        return m.chatType().equals("groupchat") || m.from().equals(uid) ? m.to() : m.from();
    }

    /** The caller's messages by conversation (partner or group id), oldest first, without deleted ones. */
    private static Map<String, List<ChatServer.Msg>> conversations(String uid, State st) throws Exception {
        ChatServer c = chat(st);
        JSONObject deleted = state(st, "deleted", uid);
        Map<String, List<ChatServer.Msg>> byPartner = new LinkedHashMap<>();
        for (ChatServer.Msg m : c.messages()) {
            boolean mine = m.chatType().equals("groupchat")
                    ? m.from().equals(uid) || c.groupMembers(m.to()).contains(uid)
                    : m.from().equals(uid) || m.to().equals(uid);
            String p = partner(m, uid);
            if (mine && m.createTime() > deleted.optLong(p)) byPartner.computeIfAbsent(p, k -> new ArrayList<>()).add(m);
        }
        return byPartner;
    }

    private static JSONArray messagesJson(List<ChatServer.Msg> list, int limit) throws Exception {
        JSONArray a = new JSONArray();
        for (ChatServer.Msg m : list.subList(limit > 0 ? Math.max(0, list.size() - limit) : 0, list.size()))
            a.put(new JSONObject().put("messageId", m.tid()).put("localId", m.localId().isEmpty() ? "-1" : m.localId())
                    .put("from", m.from()).put("msgtype", m.msgType()).put("msg", m.body())
                    .put("threadid", m.threadId()).put("create_time", m.createTime()));
        return a;
    }

    /** {uid, since}: the conversations with messages after since, each with those messages (at most 50). */
    private JSONObject syncConversations(String uid, JSONObject r, State st) throws Exception {
        long since = r.optLong("since");
        JSONArray out = new JSONArray();
        for (Map.Entry<String, List<ChatServer.Msg>> e : conversations(uid, st).entrySet()) {
            List<ChatServer.Msg> fresh = new ArrayList<>();
            for (ChatServer.Msg m : e.getValue()) if (m.createTime() > since) fresh.add(m);
            if (fresh.isEmpty()) continue;
            ChatServer.Msg last = fresh.get(fresh.size() - 1);
            boolean group = last.chatType().equals("groupchat");
            JSONObject who = group ? st.find("chatGroups", "groupId", e.getKey()) : user(e.getKey(), st, false);
            int bizType;
            try {
                bizType = Integer.parseInt(last.bizType());
            } catch (NumberFormatException x) {
                bizType = 0;
            }
            out.put(new JSONObject().put("partnerId", e.getKey()).put("type", last.chatType()).put("bizType", bizType)
                    .put("title", who == null ? e.getKey() : who.optString(group ? "groupName" : "nick"))
                    .put("avatarUrl", who == null ? "" : who.optString("avatar"))
                    .put("ownerId", group ? owner(who) : "")
                    .put("lastActivityTime", String.valueOf(last.createTime()))
                    .put("messages", messagesJson(fresh, 50)));
        }
        return new JSONObject().put("conversations", out);
    }

    private static String owner(JSONObject group) throws Exception {
        JSONArray ms = group == null ? null : group.optJSONArray("members");
        for (int k = 0; ms != null && k < ms.length(); k++)
            if (ms.getJSONObject(k).optInt("role") == 1) return ms.getJSONObject(k).getString("userId");
        return "";
    }

    /** {partnerId, limit}: the conversation's newest messages, oldest first. */
    private JSONObject getMessages(String uid, JSONObject r, State st) throws Exception {
        List<ChatServer.Msg> list = conversations(uid, st).get(r.optString("partnerId").toLowerCase());
        return new JSONObject().put("messages", messagesJson(list == null ? new ArrayList<>() : list, r.optInt("limit")));
    }

    // ---- threads

    /** {threadId}: a thread made by createThread, or an order's chat thread (ChatArea). */
    private JSONObject getThreadInfo(String uid, JSONObject r, State st) throws Exception {
        String id = r.optString("threadId");
        JSONObject t = state(st, "threads", "all").optJSONObject(id);
        JSONObject orders = st.data.optJSONObject("chatThreads");
        for (String order : orders == null ? new ArrayList<String>() : keys(orders))
            if (t == null && orders.getJSONObject(order).optString("threadId").equals(id))
                t = new JSONObject().put("threadId", id).put("subject", "Order " + order)
                        .put("extend", new JSONObject().put("ctripOrderId", order).toString());
        if (t == null) throw new Refused("no thread " + id);
        return new JSONObject().put("thread", t);
    }

    private static List<String> keys(JSONObject o) {
        List<String> keys = new ArrayList<>();
        o.keys().forEachRemaining(keys::add);
        return keys;
    }

    private JSONObject createThread(String uid, JSONObject r, State st) throws Exception {
        String id = "th" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        JSONObject t = new JSONObject().put("threadId", id);
        for (String k : new String[]{"partnerId", "subject", "nativeLink", "hybridLink", "h5Link", "extend"})
            t.put(k, r.optString(k));
        state(st, "threads", "all").put(id, t);
        return new JSONObject().put("threadId", id);
    }

    // ---- users

    private static JSONObject user(String uid, State st) throws Exception {
        return user(uid, st, true);
    }

    /** {userId, nick, avatar, gender, location}: a seeded chat user or a driver; refused (or null) if unknown. */
    private static JSONObject user(String uid, State st, boolean required) throws Exception {
        String id = uid.toLowerCase();
        JSONObject u = st.find("chatUsers", "uid", id);
        if (u != null) return new JSONObject(u.toString()).put("userId", id);
        JSONArray drivers = st.list("drivers");
        for (int i = 0; i < drivers.length(); i++) {
            JSONObject d = drivers.getJSONObject(i);
            if (ChatArea.imUid(d).equals(id))
                return new JSONObject().put("userId", id).put("nick", d.optString("nickname", d.optString("nameAll")))
                        .put("avatar", d.optString("photoUrl").isEmpty() ? "" : d.optString("urlPrefix") + d.optString("photoUrl"));
        }
        if (required) throw new Refused("no user " + uid);
        return null;
    }

    private JSONObject getContactInfo(String uid, JSONObject r, State st) throws Exception {
        JSONObject u = user(r.optString("uid"), st);
        JSONObject mine = state(st, "contacts", uid).optJSONObject(r.optString("uid").toLowerCase());
        return new JSONObject().put("contact", new JSONObject().put("nickName", u.optString("nick"))
                .put("avatar", u.optString("avatar")).put("memoName", mine == null ? "" : mine.optString("memoName"))
                .put("gender", u.optString("gender", "UNKNOWN")).put("location", u.optString("location")));
    }

    /** {uid, nick, avatar}: only the caller's own; a driver's is kept as a chat user from then on. */
    private JSONObject updateUserInfo(String uid, JSONObject r, State st) throws Exception {
        if (!uid.equals(r.optString("uid").toLowerCase())) throw new Refused("not your user");
        JSONObject u = st.find("chatUsers", "uid", uid);
        if (u == null) {
            u = user(uid, st).put("uid", uid);
            st.list("chatUsers").put(u);
        }
        u.put("nick", r.optString("nick")).put("avatar", r.optString("avatar"));
        return new JSONObject();
    }

    // ---- groups

    private static JSONObject group(String gid, State st) throws Exception {
        JSONObject g = st.find("chatGroups", "groupId", gid.toLowerCase());
        if (g == null) throw new Refused("no group " + gid);
        return g;
    }

    /** The group's member records, with those that joined by writing to it (chat server) added. */
    private static JSONArray members(JSONObject g, State st) throws Exception {
        JSONArray ms = g.optJSONArray("members");
        if (ms == null) g.put("members", ms = new JSONArray());
        for (String u : chat(st).groupMembers(g.getString("groupId"))) {
            boolean known = false;
            for (int k = 0; k < ms.length(); k++) known |= ms.getJSONObject(k).getString("userId").equals(u);
            if (!known) ms.put(new JSONObject().put("userId", u).put("role", 0).put("kickState", 1)
                    .put("joinTime", String.valueOf(System.currentTimeMillis())));
        }
        return ms;
    }

    private JSONObject getGroupInfo(String uid, JSONObject r, State st) throws Exception {
        JSONObject g = group(r.optString("groupId"), st);
        int count = 0;
        JSONArray ms = members(g, st);
        for (int k = 0; k < ms.length(); k++) if (ms.getJSONObject(k).optInt("kickState", 1) == 1) count++;
        JSONObject out = new JSONObject().put("memberCount", count);
        for (String k : new String[]{"groupId", "groupName", "groupType", "avatar", "desc", "bulletin", "bulletinTitle", "extend"})
            out.put(k, g.optString(k));
        return new JSONObject().put("group", out);
    }

    private JSONObject getGroupMembers(String uid, JSONObject r, State st) throws Exception {
        JSONArray ms = members(group(r.optString("groupId"), st), st);
        JSONArray out = new JSONArray();
        for (int k = 0; k < ms.length(); k++) {
            JSONObject m = ms.getJSONObject(k);
            JSONObject u = user(m.getString("userId"), st, false);
            out.put(new JSONObject().put("userId", m.getString("userId"))
                    .put("userName", u == null ? m.getString("userId") : u.optString("nick"))
                    .put("nick", m.optString("nick")).put("avatar", u == null ? "" : u.optString("avatar"))
                    .put("joinTime", m.optString("joinTime")).put("role", m.optInt("role"))
                    .put("weight", m.optInt("weight")).put("kickState", m.optInt("kickState", 1)));
        }
        return new JSONObject().put("members", out);
    }

    private static JSONObject member(JSONObject g, String uid, State st) throws Exception {
        JSONArray ms = members(g, st);
        for (int k = 0; k < ms.length(); k++) if (ms.getJSONObject(k).getString("userId").equals(uid)) return ms.getJSONObject(k);
        throw new Refused("not a member");
    }

    private JSONObject quitGroup(String uid, JSONObject r, State st) throws Exception {
        JSONObject g = group(r.optString("groupId"), st);
        member(g, uid, st).put("kickState", 0);
        chat(st);
        return new JSONObject();
    }

    private JSONObject updateGroupNick(String uid, JSONObject r, State st) throws Exception {
        if (!uid.equals(r.optString("uid").toLowerCase())) throw new Refused("not your nick");
        member(group(r.optString("groupId"), st), uid, st).put("nick", r.optString("nick"));
        return new JSONObject();
    }

    // ---- chat list helpers

    /** The service status of chat users that are service staff (seeded identity). */
    private JSONObject getAllOPStatus(String uid, JSONObject r, State st) throws Exception {
        JSONArray users = st.list("chatUsers");
        JSONArray out = new JSONArray();
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (u.has("identity"))
                out.put(new JSONObject().put("partnerId", u.getString("uid"))
                        .put("status", new JSONObject().put("status", u.optString("status")).put("identity", u.getString("identity"))));
        }
        return new JSONObject().put("statusList", out);
    }

    private static boolean nickTaken(String nick, String uid, State st) throws Exception {
        JSONArray users = st.list("chatUsers");
        for (int i = 0; i < users.length(); i++)
            if (!users.getJSONObject(i).getString("uid").equals(uid) && nick.equals(users.getJSONObject(i).optString("nick"))) return true;
        return false;
    }

    /** {size}: suggested nick names nobody uses yet. */
    private JSONObject getRecNickName(String uid, JSONObject r, State st) throws Exception {
        JSONArray names = st.list("chatNickNames");
        JSONArray out = new JSONArray();
        for (int i = 0; i < names.length() && out.length() < r.optInt("size", 10); i++)
            if (!nickTaken(names.getString(i), uid, st)) out.put(names.getString(i));
        return new JSONObject().put("nickNameList", out);
    }

    /** {nickName} -> reasonCode 0 set, 1 empty or longer than 20, 2 used by someone else. */
    private JSONObject submitNickName(String uid, JSONObject r, State st) throws Exception {
        String nick = r.optString("nickName").trim();
        if (nick.isEmpty() || nick.length() > 20) return new JSONObject().put("reasonCode", 1).put("msg", "1-20 characters");
        if (nickTaken(nick, uid, st)) return new JSONObject().put("reasonCode", 2).put("msg", "already used");
        updateUserInfo(uid, new JSONObject().put("uid", uid).put("nick", nick).put("avatar", user(uid, st).optString("avatar")), st);
        return new JSONObject().put("reasonCode", 0).put("msg", "OK");
    }

    private JSONObject getMessageCenterList(String uid, JSONObject r, State st) throws Exception {
        JSONArray all = st.list("messageCenter");
        JSONObject gone = state(st, "centerDeleted", uid);
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++)
            if (!gone.has(all.getJSONObject(i).optString("MsgServiceID"))) out.put(all.getJSONObject(i));
        return new JSONObject().put("MessageList", out).put("ConfigList", st.list("messageCenterConfig"));
    }

    // ---- customer service (IM+): a seeded chat user with an identity is the agent

    private static JSONObject status(Object code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static String agent(State st) throws Exception {
        JSONArray users = st.list("chatUsers");
        for (int i = 0; i < users.length(); i++) if (users.getJSONObject(i).has("identity")) return users.getJSONObject(i).getString("uid");
        throw new Refused("no agent");
    }

    /** {partnerJid (a group)}: the agent joins the group -> code "200" and the conversation; "404" for no group. */
    private JSONObject startCounsel(String uid, JSONObject r, State st) throws Exception {
        JSONObject g = st.find("chatGroups", "groupId", r.optString("partnerJid").toLowerCase());
        if (g == null) return new JSONObject().put("status", status("404", "no such group"));
        String agent = agent(st);
        JSONArray ms = members(g, st);
        JSONObject m = null;
        for (int k = 0; k < ms.length(); k++) if (ms.getJSONObject(k).getString("userId").equals(agent)) m = ms.getJSONObject(k);
        if (m == null) ms.put(m = new JSONObject().put("userId", agent).put("role", 2).put("joinTime", String.valueOf(System.currentTimeMillis())));
        m.put("kickState", 1);
        chat(st);
        return new JSONObject().put("status", status("200", "")).put("conversation", new JSONObject()
                .put("partnerJid", g.getString("groupId")).put("chatType", "groupchat").put("gType", 1)
                .put("threadId", r.optString("threadId")));
    }

    /** There is no AI robot here: needAIChat false (the SDK then starts a counsel), with the group if known. */
    private JSONObject startAIChat(String uid, JSONObject r, State st) throws Exception {
        JSONObject g = st.find("chatGroups", "groupId", String.valueOf(r.optLong("partnerId")));
        if (g == null) return new JSONObject().put("status", status(404, "no such group"));
        return new JSONObject().put("status", status(0, "")).put("needAIChat", false)
                .put("groupInfo", new JSONObject().put("groupId", r.optLong("partnerId")).put("groupName", g.optString("groupName")).put("gType", 1));
    }

    /** {agentUid, customerUid, gid}: the agent leaves the group. */
    private JSONObject closeWorkSheet(String uid, JSONObject r, State st) throws Exception {
        member(group(r.optString("gid"), st), r.optString("agentUid").toLowerCase(), st).put("kickState", 0);
        chat(st);
        return new JSONObject().put("status", status(0, ""));
    }

    // ---- files

    /** Multipart (channel, public, file) -> {url} of the stored file, served by UploadArea. */
    private Reply upload(Req req, State st) throws Exception {
        for (Req.Part p : req.parts()) {
            if (p.filename == null || p.data.length == 0) continue;
            String ext = p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.')) : "";
            String path = "im/" + UUID.randomUUID().toString().replace("-", "") + ext;
            st.files.put(path, p.data);
            return Reply.json(new JSONObject().put("url", st.base + "/image/files/" + path)
                    .put("ResponseStatus", new JSONObject().put("Ack", "Success").put("Timestamp", st.nowBJ())));
        }
        return Reply.json(new JSONObject().put("ResponseStatus", new JSONObject().put("Ack", "Failure").put("Timestamp", st.nowBJ())));
    }

    /** A static map picture (size=WxH, center marked) for the chat's location messages. */
    private Reply staticMap(Req req, State st) throws Exception {
        String size = req.param("size");
        int w = 400, h = 240;
        if (size != null && size.matches("\\d+x\\d+")) {
            w = Math.min(1280, Integer.parseInt(size.split("x")[0]));
            h = Math.min(1280, Integer.parseInt(size.split("x")[1]));
        }
        // Unlike the Google Static Maps API, which draws real map imagery for the requested center
        // and zoom along with any requested markers, this stub reads only the size parameter. It
        // ignores center, zoom, markers and all other parameters, and always draws the same plain
        // grid with a red dot in the middle of the picture.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xE8EEF2));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0xB0BEC5));
        for (int x = 0; x < w; x += 40) g.drawLine(x, 0, x, h);
        for (int y = 0; y < h; y += 40) g.drawLine(0, y, w, y);
        g.setColor(new Color(0xE53935));
        g.fillOval(w / 2 - 8, h / 2 - 8, 16, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Reply.bytes(out.toByteArray(), "image/png");
    }
}
