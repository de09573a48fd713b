// Stands in for the chat SDK's XMPP server: a small XMPP server on loopback speaking the dialect of
// IMXMPPManager/MonitorManager, started in-process by tests and by the start command.
package chat;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The chat server replacement. USAGE
 * <ul>
 * <li>Start: {@code ChatServer s = ChatServer.start();} (one per JVM; later calls return it). It listens on
 * 127.0.0.1 at system property {@code driver.imPort} (18482 if unset) and sets {@code driver.imHost} /
 * {@code driver.imPort} (LineConfig's IM settings) to itself when unset, so the app reaches it; its XMPP
 * domain is the host (as IMXmppConfig). {@code s.stop()} closes it.</li>
 * <li>Login: SASL PLAIN with user = uid and password = a token of {@link Accounts} (the backend's Ctrip
 * LogIn issues one; a test may call {@code Accounts.issue(uid)}). A second login of a uid closes the first
 * with a stream error "conflict". Bind gives uid@domain/resource; ping, roster and other IQs are answered.</li>
 * <li>{@code <message type="send" id=localId>} with body {chattype, biztype, localid, msg, msgtype, threadid}
 * is stored (a repeated localId of the same sender keeps its first tid), answered with
 * {@code type="send_result"} (same id, body {chattype, error, tid, create_time}; error 2 for a body that is not
 * that JSON) and delivered to the partner, or for groupchat to the group's other members.</li>
 * <li>Deliveries are {@code type="chat|groupchat"} with id = tid and the attributes msgtype, biztype, localid,
 * create_time, threadid; body = the sender's msg. From = sender@domain (chat) or gid@conference.domain/sender
 * (groupchat). They wait until the recipient is online (its initial presence) and are sent again at each
 * login until it answers {@code type="notify_ack"} with that id. input_state is relayed to online users.</li>
 * <li>Java API: {@link #deliver} / {@link #deliverGroup} (a customer's message to a driver),
 * {@link #addGroupMember}, {@link #messages()}, {@link #isAcked}, {@link #isOnline}, {@link #awaitOnline}.
 * The backend's ChatSoaArea reads the same messages and groups for the chat's HTTP services.</li>
 * </ul>
 */
public class ChatServer {
    /** One stored chat message. to is the partner's uid, or the group id for groupchat. */
    public record Msg(String tid, String chatType, String from, String to, String msgType, String bizType,
                      String localId, String threadId, String body, long createTime) {
    }

    private static ChatServer running;

    private final ServerSocket server;
    private final String domain;
    private final List<Msg> messages = new ArrayList<>();
    private final Map<String, Session> online = new HashMap<>();
    /** uid -> tids delivered (or waiting) and not yet acknowledged, in order. */
    private final Map<String, Set<String>> unacked = new HashMap<>();
    /** "uid/tid" of every acknowledged delivery. */
    private final Set<String> acked = new HashSet<>();
    private final Map<String, Set<String>> groups = new HashMap<>();
    private long nextTid = 1000;

    public static synchronized ChatServer start() throws Exception {
        if (running == null) running = new ChatServer();
        return running;
    }

    private ChatServer() throws Exception {
        int port = Integer.parseInt(System.getProperty("driver.imPort", "18482"));
        // A server left by another Robolectric sandbox of this JVM is closed first.
        Object old = System.getProperties().get("chat.server");
        if (old instanceof ServerSocket) ((ServerSocket) old).close();
        server = bind(port);
        System.getProperties().put("chat.server", server);
        if (System.getProperty("driver.imHost") == null) System.setProperty("driver.imHost", "127.0.0.1");
        if (System.getProperty("driver.imPort") == null) System.setProperty("driver.imPort", String.valueOf(port));
        domain = System.getProperty("driver.imHost");
        Thread t = new Thread(this::acceptLoop, "chat-server");
        t.setDaemon(true);
        t.start();
    }

    /** Binds the port, waiting while another test JVM holds it. */
    private static ServerSocket bind(int port) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            } catch (BindException e) {
                if (i > 240) throw e;
                Thread.sleep(500);
            }
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    public String domain() {
        return domain;
    }

    public void stop() throws IOException {
        server.close();
        synchronized (this) {
            for (Session s : new ArrayList<>(online.values())) s.close();
        }
        synchronized (ChatServer.class) {
            if (running == this) running = null;
        }
    }

    /** A chat message from fromUid (a customer) to toUid (a driver); returns its tid. */
    public String deliver(String fromUid, String toUid, String bizType, String msgType, String threadId, String msg) {
        Msg m = store("chat", lower(fromUid), lower(toUid), msgType, bizType, "", threadId, msg);
        route(m);
        return m.tid;
    }

    /** A group message from senderUid to the other members of group gid; returns its tid. */
    public String deliverGroup(String gid, String senderUid, String bizType, String msgType, String threadId, String msg) {
        addGroupMember(gid, senderUid);
        Msg m = store("groupchat", lower(senderUid), lower(gid), msgType, bizType, "", threadId, msg);
        route(m);
        return m.tid;
    }

    public synchronized void addGroupMember(String gid, String uid) {
        groups.computeIfAbsent(lower(gid), k -> new LinkedHashSet<>()).add(lower(uid));
    }

    /** uid no longer gets the group's messages. */
    public synchronized void removeGroupMember(String gid, String uid) {
        groups.getOrDefault(lower(gid), new LinkedHashSet<>()).remove(lower(uid));
    }

    public synchronized Set<String> groupMembers(String gid) {
        return new LinkedHashSet<>(groups.getOrDefault(lower(gid), Set.of()));
    }

    /** Every stored message, oldest first. */
    public synchronized List<Msg> messages() {
        return new ArrayList<>(messages);
    }

    /** Whether uid has acknowledged (notify_ack) the delivery of tid. */
    public synchronized boolean isAcked(String uid, String tid) {
        return acked.contains(lower(uid) + "/" + tid);
    }

    public synchronized boolean isOnline(String uid) {
        Session s = online.get(lower(uid));
        return s != null && s.available;
    }

    /** Waits until uid is logged in and has sent its presence; false on timeout. */
    public synchronized boolean awaitOnline(String uid, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!isOnline(uid)) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return false;
            wait(left);
        }
        return true;
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    private synchronized Msg store(String chatType, String from, String to, String msgType, String bizType,
                                   String localId, String threadId, String body) {
        Msg m = new Msg(String.valueOf(nextTid++), chatType, from, to, msgType, bizType, localId,
                threadId == null ? "" : threadId, body, System.currentTimeMillis());
        messages.add(m);
        return m;
    }

    private Msg find(String tid) {
        for (Msg m : messages) if (m.tid.equals(tid)) return m;
        return null;
    }

    /** Queues m for its recipients and sends it to those online. */
    private void route(Msg m) {
        List<String> to = new ArrayList<>();
        synchronized (this) {
            if (m.chatType.equals("groupchat")) {
                for (String u : groups.getOrDefault(m.to, Set.of())) if (!u.equals(m.from)) to.add(u);
            } else {
                to.add(m.to);
            }
            for (String u : to) unacked.computeIfAbsent(u, k -> new LinkedHashSet<>()).add(m.tid);
        }
        for (String u : to) {
            Session s;
            synchronized (this) {
                s = online.get(u);
            }
            if (s != null && s.available) s.send(deliveryXml(m, u));
        }
    }

    private String deliveryXml(Msg m, String recipient) {
        String from = m.chatType.equals("groupchat") ? m.to + "@conference." + domain + "/" + m.from : m.from + "@" + domain;
        return "<message type='" + m.chatType + "' id='" + m.tid + "' from='" + Xml.esc(from) + "' to='"
                + Xml.esc(recipient + "@" + domain) + "' msgtype='" + Xml.esc(m.msgType) + "' biztype='"
                + Xml.esc(m.bizType) + "' localid='" + Xml.esc(m.localId) + "' create_time='" + m.createTime
                + "' threadid='" + Xml.esc(m.threadId) + "'><body>" + Xml.esc(m.body) + "</body></message>";
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> new Session(s).run(), "chat-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** One client connection. */
    private class Session {
        private final Socket socket;
        private OutputStream out;
        private String uid;
        private boolean authenticated;
        private volatile boolean available;

        Session(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                out = socket.getOutputStream();
                Xml xml = new Xml(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                for (Xml.El el; (el = xml.next()) != null; ) handle(el);
                send("</stream:stream>");
            } catch (Exception e) {
                // connection lost
            } finally {
                close();
            }
        }

        synchronized void send(String s) {
            try {
                out.write(s.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            synchronized (ChatServer.this) {
                if (uid != null && online.get(uid) == this) online.remove(uid);
                ChatServer.this.notifyAll();
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }

        private void handle(Xml.El el) throws Exception {
            switch (el.name) {
                case "stream:stream":
                    send("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns='jabber:client'"
                            + " xmlns:stream='http://etherx.jabber.org/streams' id='" + UUID.randomUUID()
                            + "' from='" + domain + "' version='1.0' xml:lang='en'><stream:features>"
                            + (authenticated ? "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>"
                            : "<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>")
                            + "</stream:features>");
                    break;
                case "auth":
                    auth(el);
                    break;
                case "iq":
                    iq(el);
                    break;
                case "presence":
                    if (uid != null && el.attr("type") == null) online();
                    break;
                case "message":
                    if (uid != null) message(el);
                    break;
                default:
                    break;
            }
        }

        /** SASL PLAIN: [authzid] NUL authcid NUL password. */
        private void auth(Xml.El el) {
            String[] p = new String(Base64.getDecoder().decode(el.text().trim()), StandardCharsets.UTF_8).split("\0", -1);
            if ("PLAIN".equals(el.attr("mechanism")) && p.length == 3 && Accounts.valid(p[1], p[2])) {
                uid = lower(p[1]);
                authenticated = true;
                send("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
            } else {
                send("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
            }
        }

        private void iq(Xml.El el) {
            // an answer comes from where the request went (Smack rejects others as spoofed)
            String head = " id='" + Xml.esc(el.attr("id")) + "'" + (el.attr("to") == null ? "" : " from='" + Xml.esc(el.attr("to")) + "'");
            String type = el.attr("type");
            if ("result".equals(type) || "error".equals(type)) return;
            Xml.El q = el.children.isEmpty() ? null : el.children.get(0);
            String ns = q == null ? "" : String.valueOf(q.attr("xmlns"));
            if (uid != null && ns.equals("urn:ietf:params:xml:ns:xmpp-bind")) {
                Xml.El r = q.child("resource");
                String jid = uid + "@" + domain + "/" + (r == null ? UUID.randomUUID() : r.text());
                bind();
                send("<iq type='result'" + head + "><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>"
                        + Xml.esc(jid) + "</jid></bind></iq>");
            } else if (uid != null && (ns.equals("urn:xmpp:ping") || ns.equals("urn:ietf:params:xml:ns:xmpp-session"))) {
                send("<iq type='result'" + head + "/>");
            } else if (uid != null && ns.equals("jabber:iq:roster") && "get".equals(type)) {
                send("<iq type='result'" + head + "><query xmlns='jabber:iq:roster'/></iq>");
            } else {
                send("<iq type='error'" + head + ">" + (q == null ? "" : "<" + q.name + " xmlns='" + Xml.esc(ns) + "'/>")
                        + "<error type='cancel'><service-unavailable xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
            }
        }

        /** Makes this the uid's session; an earlier one is closed with a conflict stream error. */
        private void bind() {
            Session old;
            synchronized (ChatServer.this) {
                old = online.put(uid, this);
            }
            if (old != null && old != this) {
                old.send("<stream:error><conflict xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error></stream:stream>");
                old.close();
            }
        }

        /** Initial presence: the client is ready, so everything it has not acknowledged is sent (once per login). */
        private void online() {
            List<String> pending = new ArrayList<>();
            synchronized (ChatServer.this) {
                if (online.get(uid) != this || available) return;
                available = true;
                for (String tid : unacked.getOrDefault(uid, Set.of())) pending.add(deliveryXml(find(tid), uid));
                ChatServer.this.notifyAll();
            }
            for (String x : pending) send(x);
        }

        private void message(Xml.El el) {
            String type = String.valueOf(el.attr("type"));
            String id = el.attr("id");
            Xml.El body = el.child("body");
            if (type.equals("send")) {
                onSend(el, id, body == null ? "" : body.text());
            } else if (type.equals("notify_ack")) {
                synchronized (ChatServer.this) {
                    Set<String> u = unacked.get(uid);
                    if (u != null && u.remove(id)) acked.add(uid + "/" + id);
                }
            } else if (type.equals("input_state") && body != null) {
                Session to;
                String partner = localpart(el.attr("to"));
                synchronized (ChatServer.this) {
                    to = online.get(partner);
                }
                if (to != null) to.send("<message type='input_state' id='" + Xml.esc(id) + "' from='" + uid + "@" + domain
                        + "' to='" + Xml.esc(partner + "@" + domain) + "'><body>" + Xml.esc(body.text()) + "</body></message>");
            }
        }

        private void onSend(Xml.El el, String id, String body) {
            String chatType = "";
            JSONObject result = new JSONObject();
            Msg m = null;
            boolean isNew = false;
            try {
                JSONObject b = new JSONObject(body);
                chatType = b.optString("chattype");
                String localId = b.optString("localid", id);
                if (!chatType.equals("chat") && !chatType.equals("groupchat") || !b.has("msg"))
                    throw new IllegalArgumentException("not a chat message");
                synchronized (ChatServer.this) {
                    for (Msg x : messages) if (x.from.equals(uid) && x.localId.equals(localId)) m = x;
                    if (m == null) {
                        isNew = true;
                        String to = localpart(el.attr("to"));
                        m = store(chatType, uid, to, b.optString("msgtype"), b.optString("biztype"), localId,
                                b.optString("threadid"), b.optString("msg"));
                        if (chatType.equals("groupchat")) addGroupMember(to, uid);
                    }
                }
                result.put("chattype", chatType).put("error", 0).put("tid", m.tid).put("create_time", String.valueOf(m.createTime));
            } catch (Exception e) {
                try {
                    result = new JSONObject().put("chattype", chatType).put("error", 2).put("tid", "").put("create_time", "0");
                } catch (Exception ignored) {
                    // plain puts
                }
            }
            send("<message type='send_result' id='" + Xml.esc(id) + "' from='" + domain + "' to='" + uid + "@" + domain
                    + "'><body>" + Xml.esc(result.toString()) + "</body></message>");
            if (isNew) route(m);
        }
    }

    /** The local part of a jid, lower-cased ("" for none). */
    private static String localpart(String jid) {
        if (jid == null) return "";
        int at = jid.indexOf('@');
        return lower(at < 0 ? jid : jid.substring(0, at));
    }

    /** Runs the server until the process is killed. */
    public static void main(String[] args) throws Exception {
        ChatServer s = start();
        System.out.println("chat server listening on 127.0.0.1:" + s.port() + " for " + s.domain());
        Thread.currentThread().join();
    }
}
