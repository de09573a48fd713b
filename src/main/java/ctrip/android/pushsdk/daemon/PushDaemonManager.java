/*
 * Schedules a repeating alarm that starts PushService every ten minutes, so the service is started
 * again even after its process is gone.
 */
package ctrip.android.pushsdk.daemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import ctrip.android.pushsdk.PushLog;
import ctrip.android.pushsdk.PushService;

/**
 * 守护：定时以无action的Intent拉起PushService（PushService据此识别为守护进程启动）
 */
public class PushDaemonManager {
    private static final int DAEMON_REQ_CODE = 9528;
    /**
     * Ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
     */
    private static final long DAEMON_INTERVAL = 10 * 60 * 1000;

    public static void StartDaemon(Context context) {
        Intent intent = new Intent(context, PushService.class);
        // The request code and Intent are the same on every call, so a repeat call yields the same
        // PendingIntent and its alarm replaces the earlier one instead of adding a second.
        PendingIntent pi = PendingIntent.getService(context, DAEMON_REQ_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device, and inexact repeating lets the system batch
        // the alarm; the first one fires one interval from now.
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + DAEMON_INTERVAL,
                DAEMON_INTERVAL, pi);
        PushLog.d(PushLog.TAG_DAEMON, "守护闹钟已设置");
    }
}
