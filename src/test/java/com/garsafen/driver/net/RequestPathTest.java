/*
 * Sends requests through the app's HTTP path to the in-process backend under Robolectric and reads
 * each reply from a Handler. Every request goes through HttpUtils.sendPostHttp with a handler that
 * copies each message into got. await then runs the main looper and scans that list until a
 * message with one of the expected what codes arrives. The first test gets a session id, makes a
 * login fail and reads the monitor's upload zip to find the refused request recorded as plain
 * JSON. The second uploads a small file and checks that the backend stored it and that the
 * returned URL points at the backend.
 */
package com.garsafen.driver.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import backend.Backend;

import com.ctrip.ctmonitor.CTMonitor;
import com.garsafen.driver.Contact;
import com.garsafen.driver.bean.UploadImageBean;
import com.garsafen.driver.bean.UserBean;
import com.garsafen.driver.bean.netbean.DriverLogin;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.HttpUtils;
import com.garsafen.driver.utils.MD5Util;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

/** The app's request path (HttpUtils, NetRunnable, NetUtil, ToperJson) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {
    /**
     * Messages the handler has received; send and the upload test clear it first so await only
     * sees replies to the latest request.
     */
    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Android recycles a message after handleMessage returns, so a copy is kept; storing
            // msg itself would later show cleared fields.
            got.add(Message.obtain(msg));
        }
    };
    private Context ctx;
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // A fresh backend state per test, so data written by another test can't change the
        // replies.
        backend = Backend.start().reset();
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * Up to 500 rounds with a 20 ms sleep each, about 10 s in all. A caller passes both the
     * success and the failure codes, so a failing reply is returned and asserted on instead of
     * ending in a timeout.
     */
    private Message await(int... whats) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Message m : got)
                for (int w : whats)
                    if (m.what == w) return m;
            Thread.sleep(20);
        }
        throw new AssertionError("no message " + Arrays.toString(whats) + ", got " + got.size());
    }

    /**
     * The service name and JSON are packed into the request envelope; type is handed to HttpUtils
     * with the request, and whats lists the codes its reply may carry.
     */
    private Message send(String service, String json, int type, int... whats) throws InterruptedException {
        got.clear();
        HttpUtils.sendPostHttp(ctx, null, handler, EncodeUtil.encodeBean(service, json), type);
        return await(whats);
    }

    @Test
    public void aRefusedRequestIsRecordedDecoded() throws Exception {
        // The reply's obj is the session id string, which the login below must carry.
        String sid = (String) send("sys_applysid", "{}", 100, 101, 102).obj;
        DriverLogin login = new DriverLogin();
        login.setSid(sid);
        login.setUseraccount("driver2");
        login.setLoginMode("2");
        login.setPasswd(MD5Util.strToMd5("not-the-password"));
        // A wrong password hash gets a UserBean whose status is "1", the refused case whose
        // logging is checked next.
        assertEquals("1", ((UserBean) send("driver_login", new Gson().toJson(login), 103, 104, 105).obj).getStatus());

        // NetUtil.monitorData decodes the envelope of a refused request back into the request JSON.
        CTMonitor.getInstance().init("");
        File zip = CTMonitor.getInstance().getUploadFile();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            // Only the first zip entry is read. Each line in it is one JSON record, so the last
            // line is the most recent request.
            in.getNextEntry();
            String[] lines = new String(in.readAllBytes(), "UTF-8").split("\n");
            JSONObject last = new JSONObject(lines[lines.length - 1]);
            assertEquals("driver_login", last.getString("servicename"));
            // requestdata holds the request JSON as a string, so it is parsed a second time;
            // finding the same hash that was sent shows the envelope was decoded.
            assertEquals(MD5Util.strToMd5("not-the-password"), new JSONObject(last.getString("requestdata")).getString("passwd"));
        }
    }

    @Test
    public void uploadedImageComesBackAsBeanAndIsServed() throws Exception {
        // Three known bytes, so the stored copy can be compared byte for byte.
        File img = File.createTempFile("face", ".jpg");
        Files.write(img.toPath(), new byte[]{1, 2, 3});
        String ts = "20240101120000";
        Map<String, String> fields = new HashMap<>();
        fields.put("uploadType", "facePic");
        fields.put("bucketTye", "appTrDriver");
        fields.put("userDriverId", "1001");
        fields.put("timestamp", ts);
        // The sign is the MD5 of uploadType, bucketTye, userDriverId and timestamp joined in that
        // order, then the key string; changing any of these fields means changing this line too.
        fields.put("sign", MD5Util.strToMd5("facePicappTrDriver1001" + ts + "IMG_KEY_PLACEHOLDER"));
        got.clear();
        // run() is called on the test thread, but the result still arrives as a handler message,
        // so await is needed.
        new UploadFileRunnable(handler, Contact.UPLOAD_IMAGE_HOST, fields, Arrays.asList(img)).run();
        Message m = await(98, 99);
        assertEquals(98, m.what);
        UploadImageBean bean = (UploadImageBean) m.obj;
        // The bean's imagePath is the key the backend stored the bytes under.
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, backend.state().files.get(bean.getImagePath())));
        assertTrue(bean.getUrlProfix().startsWith(backend.base()));
    }
}
