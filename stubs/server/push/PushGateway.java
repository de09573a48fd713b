// Push gateway replacement (stands in for the push SDK's long-connection server): loopback TCP, LongConnection's framing.
package push;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Frames both ways: FF FF, 16-bit length, UTF-8 JSON with "service": 1 login {acid} → 2 {keepAliveIntelval},
 * 3 heartbeat → 4, 6 push {acid, mid, expired, title, body, extension} → 5 ack {acid, mid}.
 * Pushes for a driver that is not logged in wait until it logs in; unacknowledged ones are sent again on login.
 * Every push is kept with the time it was made ({@link #sent()}); the backend replacement lists those of the
 * gateway started last ({@link #latest()}) as the driver's system messages.
 */
public class PushGateway implements AutoCloseable {
    private final ServerSocket server;
    private final int keepAliveSeconds;
    private final Map<String, Socket> online = new HashMap<>();
    private final Map<String, List<JSONObject>> unacked = new HashMap<>();
    private final List<String> acks = new ArrayList<>();
    private final AtomicInteger heartbeats = new AtomicInteger();
    private final AtomicInteger nextMid = new AtomicInteger(1);
    private volatile boolean splitFrames;
    private final List<Sent> sent = new ArrayList<>();
    private static volatile PushGateway latest;

    /** A push as made: when (ms) and its frame. */
    public record Sent(long time, JSONObject push) {
    }

    /** Listens on 127.0.0.1 at the given port (0: any free port). */
    public PushGateway(int port, int keepAliveSeconds) throws IOException {
        this.keepAliveSeconds = keepAliveSeconds;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "push-gateway");
        accept.setDaemon(true);
        accept.start();
        latest = this;
    }

    public static PushGateway latest() {
        return latest;
    }

    /** Every push made, oldest first. */
    public synchronized List<Sent> sent() {
        return new ArrayList<>(sent);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Sends every later frame in two writes with a pause between, as a slow network splits it. */
    public void setSplitFrames(boolean split) {
        splitFrames = split;
    }

    /** Queues a push for acid and sends it now if that client is logged in; returns its mid. */
    public String push(String acid, String title, String body, String extension) {
        String mid = "m" + nextMid.getAndIncrement();
        JSONObject msg = new JSONObject();
        try {
            msg.put("service", 6).put("acid", acid).put("mid", mid).put("title", title).put("body", body)
                    .put("extension", extension)
                    .put("expired", String.valueOf(System.currentTimeMillis() + 24L * 3600 * 1000));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        Socket s;
        synchronized (this) {
            unacked.computeIfAbsent(acid, k -> new ArrayList<>()).add(msg);
            sent.add(new Sent(System.currentTimeMillis(), msg));
            s = online.get(acid);
        }
        if (s != null) send(s, msg);
        return mid;
    }

    public synchronized boolean isOnline(String acid) {
        return online.containsKey(acid);
    }

    public synchronized boolean isAcked(String mid) {
        return acks.contains(mid);
    }

    public int heartbeatCount() {
        return heartbeats.get();
    }

    /** Waits up to timeoutMs for cond; true if it came true. */
    public static boolean await(long timeoutMs, java.util.function.BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
        return true;
    }

    @Override
    public void close() throws IOException {
        server.close();
        synchronized (this) {
            for (Socket s : online.values()) s.close();
            online.clear();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "push-gateway-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        String acid = null;
        try (Socket sock = s) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
            while (true) {
                if (in.readShort() != (short) 0xFFFF) return;
                byte[] body = new byte[in.readUnsignedShort()];
                in.readFully(body);
                JSONObject req = new JSONObject(new String(body, StandardCharsets.UTF_8));
                switch (req.getInt("service")) {
                    case 1:
                        acid = req.getString("acid");
                        List<JSONObject> pending;
                        synchronized (this) {
                            online.put(acid, sock);
                            pending = new ArrayList<>(unacked.getOrDefault(acid, new ArrayList<>()));
                        }
                        send(sock, new JSONObject().put("service", 2).put("keepAliveIntelval", keepAliveSeconds));
                        for (JSONObject msg : pending) send(sock, msg);
                        break;
                    case 3:
                        heartbeats.incrementAndGet();
                        send(sock, new JSONObject().put("service", 4));
                        break;
                    case 5:
                        ack(req.optString("acid"), req.optString("mid"));
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException | JSONException e) {
            // connection closed or garbage: drop it
        } finally {
            synchronized (this) {
                if (acid != null && online.get(acid) == s) online.remove(acid);
            }
        }
    }

    private synchronized void ack(String acid, String mid) {
        acks.add(mid);
        List<JSONObject> list = unacked.get(acid);
        if (list != null) list.removeIf(m -> mid.equals(m.optString("mid")));
    }

    private void send(Socket s, JSONObject json) {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[body.length + 4];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFF;
        frame[2] = (byte) (body.length >> 8);
        frame[3] = (byte) body.length;
        System.arraycopy(body, 0, frame, 4, body.length);
        try {
            synchronized (s) {
                OutputStream out = s.getOutputStream();
                if (splitFrames) {
                    int half = frame.length / 2;
                    out.write(frame, 0, half);
                    out.flush();
                    Thread.sleep(200);
                    out.write(frame, half, frame.length - half);
                } else {
                    out.write(frame);
                }
                out.flush();
            }
        } catch (IOException | InterruptedException e) {
            // the reader side notices the broken connection
        }
    }
}
