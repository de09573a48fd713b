/*
 * Runs real downloads through FileDownloader with ApkTypePolicy against a JDK HttpServer on a
 * loopback port the system picks. /ok answers the 20000-byte BODY at once, /missing answers 404
 * with no body, and /slow writes BODY in 1000-byte chunks with a short wait after each; every
 * request increments hits. Callbacks are captured by Recorder, and waitFor polls a condition while
 * idling Robolectric's main looper, since work posted there does not run otherwise. The tests
 * check the written file, progress, retries, the Wi-Fi-only failure, joining of a repeated URL and
 * the clearing of an older apk download.
 */
package ctrip.business.filedownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Downloads through FileDownloader with the apk policy, against a loopback HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    private static final byte[] BODY = new byte[20000];

    static {
        // A fixed seed gives the same random bytes on each run, so the file can be compared byte
        // for byte.
        new Random(7).nextBytes(BODY);
    }

    private HttpServer server;
    private String base;
    /**
     * Counts requests on every context: it proves retries, no request at all for Wi-Fi-only, and a
     * single request for a joined download.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Never counted down during a test, so each await is a 30 ms pause: /slow takes about 20 × 30
     * = 600 ms, long enough to catch it running.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    static class Recorder implements DownloadCallback {
        /**
         * Each entry is {done, total} as reported.
         */
        final List<long[]> progress = new ArrayList<>();
        String path;
        DownloadException error;

        @Override
        public void onProgress(long done, long total) {
            progress.add(new long[]{done, total});
        }

        @Override
        public void onSuccess(String filePath) {
            path = filePath;
        }

        @Override
        public void onError(DownloadException e) {
            error = e;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", ex -> {
            hits.incrementAndGet();
            send(ex, 200, BODY);
        });
        server.createContext("/missing", ex -> {
            hits.incrementAndGet();
            send(ex, 404, new byte[0]);
        });
        server.createContext("/slow", ex -> {
            hits.incrementAndGet();
            ex.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = ex.getResponseBody()) {
                for (int off = 0; off < BODY.length; off += 1000) {
                    // 20000 is a multiple of 1000, so the last chunk ends exactly at BODY.length.
                    out.write(BODY, off, 1000);
                    out.flush();
                    // Any exception, such as the client dropping a cleared download, just ends
                    // this response.
                    release.await(30, TimeUnit.MILLISECONDS);
                }
            } catch (Exception ignored) {
                // the client went away
            }
        });
        // A cached pool lets /ok be served while a /slow handler is still writing.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Lets a /slow handler still running finish without its pauses before the server stops.
        release.countDown();
        server.stop(0);
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws java.io.IOException {
        // With the JDK server, a length of 0 would mean a chunked body, so an empty body is sent
        // as -1, meaning no body at all.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The whole wait gives up with a failure after 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static DefaultDownloadConfig apk(String url, DownloadCallback callback) {
        return new DefaultDownloadConfig.Builder().setFileTypePolicy(new ApkTypePolicy()).setUrl(url).setCallback(callback).build();
    }

    @Test
    public void downloadsToThePolicysFileWithProgress() throws Exception {
        String url = base + "/ok/app.apk";
        Recorder rec = new Recorder();
        FileDownloader.getInstance().enqueue(apk(url, rec));
        waitFor(() -> rec.path != null || rec.error != null);

        assertNull(rec.error);
        // The file must land at the path the apk policy derives from the URL.
        assertEquals(new ApkTypePolicy().generateFilePath(url), rec.path);
        assertArrayEquals(BODY, Files.readAllBytes(new File(rec.path).toPath()));
        long[] last = rec.progress.get(rec.progress.size() - 1);
        // The last progress report is 20000 of 20000 bytes.
        assertEquals(BODY.length, last[0]);
        assertEquals(BODY.length, last[1]);
        // Once finished, the URL reports STATUS_NONE rather than a finished state.
        assertEquals(FileDownloader.STATUS_NONE, FileDownloader.getInstance().getStatus(url));
        // No file ending in .tmp may remain beside the finished file.
        File[] left = new File(rec.path).getParentFile().listFiles((dir, name) -> name.endsWith(".tmp"));
        assertEquals(0, left.length);
    }

    @Test
    public void failingServerIsRetriedThenReportedWithoutAFile() throws Exception {
        String url = base + "/missing/app.apk";
        Recorder rec = new Recorder();
        FileDownloader.getInstance().enqueue(apk(url, rec));
        waitFor(() -> rec.error != null || rec.path != null);

        assertNull(rec.path);
        // The first attempt plus one per retry, each reaching /missing once.
        assertEquals(1 + RetryPolicy.MAX_RETRIES, hits.get());
        // A 404 surfaces as an HttpException with BAD_STATUS, wrapped as the cause of the
        // DownloadException.
        assertEquals(HttpException.BAD_STATUS, ((HttpException) rec.error.getCause()).getCode());
        // A failed download leaves no file at the policy's path.
        assertFalse(new File(new ApkTypePolicy().generateFilePath(url)).exists());
    }

    @Test
    public void wifiOnlyDownloadFailsWithCode8WhenWifiIsOff() throws Exception {
        String url = base + "/ok/wifi.apk";
        Recorder rec = new Recorder();
        FileDownloader.getInstance().enqueue(new DefaultDownloadConfig.Builder().setFileTypePolicy(new ApkTypePolicy())
                .setUrl(url).setCallback(rec).setWifiOnly(true).build());
        waitFor(() -> rec.error != null || rec.path != null);

        assertEquals(8, ((HttpException) rec.error.getCause()).getCode());
        // No request reached the server, so the Wi-Fi check fails before connecting.
        assertEquals(0, hits.get());
    }

    @Test
    public void sameKeyWhileRunningJoinsTheRunningDownload() throws Exception {
        String url = base + "/slow/join.apk";
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        FileDownloader.getInstance().enqueue(apk(url, first));
        // The same URL enqueued while /slow is still sending joins the running download rather
        // than starting a second.
        FileDownloader.getInstance().enqueue(apk(url, second));
        // Checked right after the enqueues, while /slow still has most of its roughly 600 ms to
        // go.
        assertEquals(FileDownloader.STATUS_DOWNLOADING, FileDownloader.getInstance().getStatus(url));
        waitFor(() -> first.path != null && second.path != null);

        assertEquals(first.path, second.path);
        // One request served both callbacks.
        assertEquals(1, hits.get());
    }

    @Test
    public void aNewApkClearsTheApkStillDownloading() throws Exception {
        String oldUrl = base + "/slow/old.apk";
        String newUrl = base + "/ok/new.apk";
        Recorder old = new Recorder();
        Recorder fresh = new Recorder();
        FileDownloader.getInstance().enqueue(apk(oldUrl, old));
        // Waits for the first progress so the old apk is mid-download when the new one is queued.
        waitFor(() -> !old.progress.isEmpty());
        FileDownloader.getInstance().enqueue(apk(newUrl, fresh));
        waitFor(() -> fresh.path != null || fresh.error != null);
        // Gives any late callback from the cleared download time to arrive, and runs it, before
        // checking that none came.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(fresh.error);
        assertTrue(new File(fresh.path).exists());
        // The cleared download reports neither success nor error.
        assertNull(old.path);
        assertNull(old.error);
        assertEquals(FileDownloader.STATUS_NONE, FileDownloader.getInstance().getStatus(oldUrl));
        // Its partial file is removed too.
        assertFalse(new File(new ApkTypePolicy().generateFilePath(oldUrl)).exists());
    }
}
