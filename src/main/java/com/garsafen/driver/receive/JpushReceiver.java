/*
 * Handles JPush broadcasts and acts only on the message-received action. It reads title, message
 * and extra from the extras, then createNotification posts a notification whose sound, vibration
 * and tap routing match CtripPushReceiver's. The channel choice is shared through
 * CtripPushReceiver.setSoundChannel. Unlike that receiver, it uses mipmap icons, no default
 * lights, and a random notification id, so each push adds a new notification instead of replacing
 * one.
 */
package com.garsafen.driver.receive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.AccountStatementActivity;
import com.garsafen.driver.activity.MainActivity;
import com.garsafen.driver.activity.RobOrderActivity;
import com.garsafen.driver.activity.ServiceOrderActivity;
import com.garsafen.driver.fragment.AcceptFragment;
import com.garsafen.driver.fragment.RobOrderFragment;
import com.garsafen.driver.utils.SPUtil;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.utils.ShareUtils;

import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {
    public static final String DATA = "data";
    /**
     * Overwritten on every createNotification call.
     */
    private Notification notification;
    private NotificationManager notificationManager;

    /**
     * processMessage overwrites these three with the bundle values, which may be null.
     */
    private String title = "";
    private String message = "";
    private String extra = "";

    private Vibrator vibrator;


    private RemoteViews contentView;


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only MESSAGE_RECEIVED produces a notification; opened and other actions do nothing.
        switch (action) {
            case "cn.jpush.android.intent.MESSAGE_RECEIVED":// 收到消息
                processMessage(context, intent.getExtras());
                break;
            case "cn.jpush.android.intent.NOTIFICATION_OPENED":
                break;
            default:
                break;
        }
    }

    /**
     * @param context context of application
     * @param bundle  data that includes a detail of push msg
     */
    private void processMessage(Context context, Bundle bundle) {
        // If the bundle is null, the first read throws and is caught. The fields then keep their
        // earlier values, empty at first, and a notification is still posted.
        try {
            title = bundle.getString("cn.jpush.android.TITLE");
            message = bundle.getString("cn.jpush.android.MESSAGE");
            extra = bundle.getString("cn.jpush.android.EXTRA");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 通知栏显示
        createNotification(context, message, extra);
    }

    /**
     * 在通知栏显示通知
     *
     * @param context context of application
     * @param message 消息内容
     */
    public void createNotification(Context context, String message, String extraJson) {
        // Runs in the same order as CtripPushReceiver.notificationChatMessage: parse the extra,
        // create the channel, build with sound settings, choose the channel, pick the tap target,
        // then post.
        String pushType = "";
        String orderId = "";

        // If the extra is null, is not JSON or lacks a key, pushType and orderId keep what was read
        // before the failure, and an empty pushType opens MainActivity.
        try {
            JSONObject jsonObject = new JSONObject(extraJson);
            pushType = jsonObject.getString("t");
            orderId = jsonObject.getString("c");
            // A missing "g" throws only after "t" and "c" are set, so the type and order id read
            // before it are kept.
            jsonObject.getString("g");
        } catch (Exception err) {
            err.printStackTrace();
        }


        // The "order" channel must exist before the builder's notification is posted on Android 8
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("order", "订单消息", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "order");
        // The content title is the app_name string.
        String title = context.getResources().getString(R.string.app_name);

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        mBuilder.setContentTitle(title)
                .setLargeIcon(icon)
                .setContentText(message)
                .setTicker(message)
                .setAutoCancel(true)//点击后让通知将消失
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)// ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setSmallIcon(R.mipmap.ic_launcher);

        //获取声音开关
        int status = SPUtil.getVoiceConfig(context);
        if (1 == status) {
            if ("7".equals(pushType)) {
                // Chat pushes use the system default sound and vibration.
                mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            } else {
                try {
                    mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.new_msg));
                } catch (Exception err) {
                    err.printStackTrace();
                }

                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                long[] pattern = {100, 400, 100, 400, 100, 400};
                // Three 400 ms pulses after 100 ms pauses, played once right away, apart from the
                // same pattern on the notification.
                vibrator.vibrate(pattern, -1);
                mBuilder.setVibrate(pattern);
            }
        }
        // Must follow the sound setup and come before build, since it may switch the builder to
        // "order_new_msg" or "order_silent".
        CtripPushReceiver.setSoundChannel(context, mBuilder, status, pushType);

        notification = mBuilder.build();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 这里是我们定义好的需要UI更新的页面
        Intent intt = new Intent(context, MainActivity.class);

        // pushType holds one value, so at most one branch below replaces the MainActivity target.
        if ("1".equals(pushType)) {
            intt = new Intent(context, RobOrderActivity.class);
            ShareUtils.savePushOrderId(context, orderId);
            intt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if ("2".equals(pushType)) {
            intt = new Intent(context, ServiceOrderActivity.class);
            ShareUtils.savePushOrderId(context, orderId);
            intt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 广播自动接单的message
            Intent intent_auto = new Intent();
            intent_auto.putExtra("message", message);
            intent_auto.putExtra("orderId", orderId);
            intent_auto.setAction(AcceptFragment.AUTO_REQUEST_ORDER);
            intent_auto.setPackage(context.getPackageName());
            context.sendBroadcast(intent_auto);

        }

        if ("4".equals(pushType)) {
            intt = new Intent(context, MainActivity.class);
            ShareUtils.savePushData(context, pushType);
            intt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if ("6".equals(pushType)) {
            intt = new Intent(context, MainActivity.class);
            ShareUtils.savePushData(context, pushType);
            intt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 广播自动接单的message
            Intent intent_auto = new Intent();
            intent_auto.putExtra("message", message);
            intent_auto.setAction(RobOrderFragment.AUTO_REQUEST_ORDER);
            intent_auto.setPackage(context.getPackageName());
            context.sendBroadcast(intent_auto);
        }

        if ("7".equals(pushType)) {
            intt = new Intent(context, ChatActivity.class);
            intt.putExtra("goto_page", ChatActivity.PAGE.CHAT_LIST);
            intt.putExtra("SID", SPUtil.getString(context, "sid", ""));
            intt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if ("8".equals(pushType)) {
            intt = new Intent(context, AccountStatementActivity.class);
            intt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if ("9".equals(pushType)) {
            intt = new Intent(context, MainActivity.class);
            ShareUtils.savePushData(context, pushType);
            intt.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        // Math.random() is in [0, 1), so the result falls in 100000 to 999999; for example 0.5
        // gives 5.5 × 100000 = 550000. It serves as both the notification id and the PendingIntent
        // request code.
        int notifyId = (int) ((Math.random() * 9.0 + 1.0) * 100000.0);
        // FLAG_ONE_SHOT lets the tap intent fire only once.
        PendingIntent pi = PendingIntent.getActivity(context, notifyId, intt, PendingIntent.FLAG_ONE_SHOT);
        notification.contentIntent = pi;
        //发送通知

        notificationManager.notify(notifyId, notification);
    }


}
