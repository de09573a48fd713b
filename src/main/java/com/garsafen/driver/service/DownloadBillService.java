/*
 * onStartCommand checks the url and makes sure the notification channel exists. It then runs
 * download on a new thread, which ends with stopSelf for that start alone. The start id doubles as
 * the notification id, so parallel downloads each update their own notification. The
 * notificationManager field is shared by all starts and reassigned on each one.
 */
package com.garsafen.driver.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.garsafen.driver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the bill file at the "url" extra into the public Download folder, showing the
 * progress and then the result in a notification. Each start downloads on its own thread.
 */
public class DownloadBillService extends Service {
    private static final String CHANNEL_ID = "bill_download";
    private NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The intent is null-checked. A missing or empty url ends this start at once without
        // touching notifications.
        final String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating one again with the same id does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.bill_channel), NotificationManager.IMPORTANCE_LOW));
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, startId);
                // stopSelf(startId) stops the service only if this is the most recent start, so a
                // newer request keeps it running.
                stopSelf(startId);
            }
        }).start();
        // If the process is killed, the service is not restarted and an unfinished download is not
        // resumed.
        return START_NOT_STICKY;
    }

    private void download(String url, int id) {
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            // With no last path segment, the name becomes "bill_" followed by the current
            // milliseconds.
            name = "bill_" + System.currentTimeMillis();
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File file = new File(dir, name);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.bill_downloading))
                .setContentText(name)
                .setOnlyAlertOnce(true);
        HttpURLConnection conn = null;
        // started marks that the output file was opened, so only a file this run created is
        // deleted on failure.
        boolean started = false;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status is thrown as an IOException so it takes the same failure path
                // as a network error.
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length, which leads to the
            // indeterminate branch below.
            long length = conn.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                started = true;
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // With length 16384 and 4096 bytes done, percent is 4096 * 100 / 16384 = 25.
                    // With an unknown length it stays 0.
                    int percent = length > 0 ? (int) (done * 100 / length) : 0;
                    // Notifying only when the percent changes caps updates at about 101, however
                    // many 8 KB chunks arrive.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        // The bar is indeterminate when the length is unknown. setOnlyAlertOnce
                        // keeps these repeated updates silent.
                        notificationManager.notify(id, builder.setProgress(100, percent, length <= 0).build());
                    }
                }
            }
            builder.setContentTitle(getString(R.string.bill_done)).setContentText(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            if (started) {
                // The partly written file is removed, so a failed download leaves no truncated
                // bill behind.
                file.delete();
            }
            builder.setContentTitle(getString(R.string.bill_failed));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // setProgress(0, 0, false) removes the bar, and the same id replaces the progress
        // notification with the result.
        notificationManager.notify(id, builder.setProgress(0, 0, false).build());
    }
}
