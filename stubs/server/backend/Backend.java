// Stands in for the app's own backend server (and the other HTTP hosts the app calls): a small HTTP
// server on loopback, started in-process by tests and by the start command.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * The backend replacement. USAGE
 * <ul>
 * <li>Start: {@code Backend b = Backend.start();} (once per JVM; later calls return the running
 * server). It listens on 127.0.0.1 at the port of system property {@code driver.host} (pom.xml sets
 * it for tests), so the app's Contact.HOST/SPAREHOST/UPLOAD_IMAGE_HOST/CTRIP_HOST all reach it.
 * {@code b.reset()} reloads the seed data; {@code b.state()} is the live data.</li>
 * <li>requestJson: POST {path of driver.host} with body {@code requestJson=<envelope>}; the envelope
 * {servicename, data} is decoded (data: URL-decoded twice, Base64, 3DES under system property
 * {@code driver.key.onLinePrivateKey}) and handed to the Service registered for servicename.</li>
 * <li>Add services of an area: a class in package backend (stubs/server/backend/YourArea.java)
 * implementing {@link Area}; it is found by itself when the server starts:
 * <pre>
 * public class OrderArea implements Area {
 *     public void register(Backend b) {
 *         b.service("ordernew_queryorders", (req, st) -&gt; {            // req = decoded business JSON
 *             JSONObject driver = st.driver(req);                        // logged-in driver or "00001"
 *             return Backend.ok(new JSONObject().put("orderlist", st.list("orders"))); }
 *         b.route("/apiproxy/soa2/10829/queryflightbyfltno", (req, st) -&gt; Reply.json(...));
 *         b.route("/files/*", ...);                                      // trailing * = prefix
 *     }
 * }</pre>
 * Replies are plain JSON: {@link #ok(JSONObject)} adds status 0 / errorcode "00000",
 * {@link #fail(String)} gives status 1 with userMsg. Seed data: your own seed-&lt;area&gt;.json
 * beside seed.json (see {@link State}).</li>
 * <li>Seed drivers: driver1/pass1234 (1001, fleet owner), driver2/pass5678 (1002) and liming/pass2001 (2001, a
 * driver of 1001's fleet, isChehang "3"); the sids
 * "seed-sid-1001" and "seed-sid-1002" are already logged in (store one as SPUtil "sid" to skip
 * the login screen).</li>
 * </ul>
 */
public class Backend {
    private static Backend running;

    private State st;
    private final HttpServer server;
    private final Set<String> apiPaths = new HashSet<>();
    private final Map<String, Service> services = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();

    public static synchronized Backend start() throws Exception {
        if (running == null) running = new Backend();
        return running;
    }

    private Backend() throws Exception {
        URL host = new URL(System.getProperty("driver.host", "http://127.0.0.1:18480/appservice"));
        apiPaths.add(host.getPath());
        apiPaths.add(new URL(System.getProperty("driver.spareHost", host.toString())).getPath());
        // A server left by another Robolectric sandbox of this JVM is stopped first.
        Object old = System.getProperties().get("backend.server");
        if (old instanceof HttpServer) ((HttpServer) old).stop(0);
        server = bind(host.getPort());
        System.getProperties().put("backend.server", server);
        reset();
        for (Area a : Areas.find()) a.register(this);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Binds the port, waiting while another test JVM holds it. */
    private static HttpServer bind(int port) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            } catch (BindException e) {
                if (i > 240) throw e;
                Thread.sleep(500);
            }
        }
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Fresh state from the seed files. */
    public synchronized Backend reset() throws Exception {
        String dir = System.getProperty("backend.dir", "stubs/server/backend");
        st = new State(base(), new File(dir));
        return this;
    }

    public State state() {
        return st;
    }

    public void stop() {
        server.stop(0);
        synchronized (Backend.class) {
            running = null;
        }
    }

    public void service(String name, Service s) {
        services.put(name, s);
    }

    public void route(String path, Route r) {
        routes.put(path, r);
    }

    public static String ok() throws Exception {
        return ok(new JSONObject());
    }

    /** reply + status 0, errorcode "00000" and a userMsg where it has none. */
    public static String ok(JSONObject reply) throws Exception {
        reply.put("status", 0).put("errorcode", "00000");
        if (!reply.has("userMsg")) reply.put("userMsg", "OK");
        return reply.toString();
    }

    /** A business failure: status 1 with the message as userMsg and desc. */
    public static String fail(String userMsg) throws Exception {
        return new JSONObject().put("status", 1).put("errorcode", "99999").put("userMsg", userMsg).put("desc", userMsg).toString();
    }

    public static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
            sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** The business JSON inside a requestJson envelope. */
    static String decode(String data) throws Exception {
        String urlDecoded = URLDecoder.decode(URLDecoder.decode(data, "UTF-8"), "UTF-8");
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        byte[] key = System.getProperty("driver.key.onLinePrivateKey", "").getBytes(StandardCharsets.UTF_8);
        c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
        return new String(c.doFinal(Base64.getDecoder().decode(urlDecoded)), StandardCharsets.UTF_8);
    }

    private String requestJson(Req req) throws Exception {
        String body = req.text();
        JSONObject env = new JSONObject(body.startsWith("requestJson=") ? body.substring(12) : body);
        String name = env.getString("servicename");
        JSONObject biz = new JSONObject(decode(env.getString("data")));
        System.out.println("backend: " + name + " " + biz);
        Service s = services.get(name);
        if (s == null) return fail("unknown service " + name);
        try {
            synchronized (st) {
                return s.reply(biz, st);
            }
        } catch (SidInvalid e) {
            return new JSONObject().put("status", 1).put("errorcode", "00001").put("userMsg", e.getMessage()).toString();
        }
    }

    private Route routeFor(String path) {
        Route r = routes.get(path);
        String best = null;
        for (String p : routes.keySet())
            if (r == null && p.endsWith("*") && path.startsWith(p.substring(0, p.length() - 1))
                    && (best == null || p.length() > best.length())) best = p;
        return r != null ? r : best == null ? null : routes.get(best);
    }

    private void handle(HttpExchange ex) {
        Reply reply;
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), buf.toByteArray());
            Route r = routeFor(req.path);
            if (r != null) {
                synchronized (st) {
                    reply = r.handle(req, st);
                }
            } else if (apiPaths.contains(req.path) && "POST".equals(req.method)) {
                reply = Reply.json(requestJson(req));
            } else {
                reply = Reply.status(404);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /** Runs the server until the process is killed. */
    public static void main(String[] args) throws Exception {
        System.out.println("backend listening on " + start().base());
        Thread.currentThread().join();
    }
}
