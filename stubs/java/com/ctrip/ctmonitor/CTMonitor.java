/*
 * Stands in for the Ctrip monitor SDK (com.ctrip.ctmonitor): keeps request and push records as
 * text files in the app's files dir and zips them for upload (UploadMonitorFileRunnable).
 */
package com.ctrip.ctmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CTMonitor {
    private static final CTMonitor INSTANCE = new CTMonitor();
    private String driverId;

    public static CTMonitor getInstance() {
        return INSTANCE;
    }

    /** Selects the driver whose records getUploadFile/getUploadPushFile hand out. */
    public void init(String driverId) {
        this.driverId = driverId;
    }

    /** One record of a failed or refused request. */
    public void saveData(String driverId, String deviceType, String appVersion, String time, String serviceName,
                         String currTime, String requestData, String resultType, String netResult) {
        append("monitor", driverId, new String[]{"driverId", driverId, "deviceType", deviceType,
                "appVersion", appVersion, "time", time, "servicename", serviceName, "currTime", currTime,
                "requestdata", requestData, "resultType", resultType, "netResult", netResult});
    }

    /** One record of a push registration step. */
    public static void savePushData(String driverId, String currTime, String code, String msg, String alias,
                                    String registrationId, String appVersion, String deviceType) {
        INSTANCE.append("push", driverId, new String[]{"driverId", driverId, "currTime", currTime, "code", code,
                "msg", msg, "alias", alias, "registrationId", registrationId, "appVersion", appVersion,
                "deviceType", deviceType});
    }

    /** The driver's request records zipped (the .txt stays until the upload succeeds), or null. */
    public File getUploadFile() {
        return zip("monitor");
    }

    public File getUploadPushFile() {
        return zip("push");
    }

    public void deleteUploadFile(File file) {
        if (file != null && file.exists()) file.delete();
    }

    private static File dir() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            File dir = new File(app.getFilesDir(), "ctmonitor");
            dir.mkdirs();
            return dir;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private synchronized void append(String kind, String driverId, String[] fields) {
        File dir = dir();
        if (dir == null) return;
        try {
            JSONObject record = new JSONObject();
            for (int i = 0; i < fields.length; i += 2) record.put(fields[i], fields[i + 1]);
            Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, kind + "_" + driverId + ".txt"), true), "UTF-8");
            w.write(record.toString() + "\n");
            w.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized File zip(String kind) {
        File dir = dir();
        File txt = dir == null ? null : new File(dir, kind + "_" + driverId + ".txt");
        if (txt == null || txt.length() == 0) return null;
        File zip = new File(dir, kind + "_" + driverId + ".zip");
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
            out.putNextEntry(new ZipEntry(txt.getName()));
            InputStream in = new FileInputStream(txt);
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            in.close();
            out.closeEntry();
            out.close();
            return zip;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
