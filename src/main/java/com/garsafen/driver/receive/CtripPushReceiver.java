/*
 * Turns a push broadcast into a system notification. onReceive reads the message fields from the
 * intent and passes them to notificationChatMessage. That method builds the notification on the
 * "order" channel and parses the ext JSON for a push type and an order id. It then sets sound and
 * vibration from the stored voice switch and picks the screen a tap should open. Some push types
 * also store data through ShareUtils or send an in-app broadcast before the notification is
 * posted. setSoundChannel is static and JpushReceiver calls it as well, so on Android 8 and later
 * both receivers pick the same channels.
 */
package com.garsafen.driver.receive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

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

public class CtripPushReceiver extends BroadcastReceiver {

    /**
     * Reassigned on each notification that plays the custom sound.
     */
    private Vibrator vibrator;


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            intent.getStringExtra("PARAM_PUSH_MSG_ACID");
            String mID = intent.getStringExtra("PARAM_PUSH_MSG_MID");
            intent.getStringExtra("PARAM_PUSH_MSG_EXPIRED");
            String title = intent.getStringExtra("PARAM_PUSH_MSG_TITLE");
            String body = intent.getStringExtra("PARAM_PUSH_MSG_BODY");

            String ext = intent.getStringExtra("PARAM_PUSH_MSG_EXT");

            // The hash of the message id serves as both the notification id and the PendingIntent
            // request code, so a repeated message id replaces the earlier notification instead of
            // adding one.
            notificationChatMessage(context, mID.hashCode(), title, body, ext);


        }
    }

    /**
     * Sets up the builder first, then sound, then the channel choice, then builds the
     * notification. The tap target is attached to the built Notification through contentIntent
     * just before it is posted.
     */
    public void notificationChatMessage(Context context, int id, String title, String message, String ext) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 获取通知栏实例
        // 兼容android O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later a notification needs an existing channel; creating one that
            // already exists only updates its name and description.
            CreateNotificationChannel(notificationManager);
        }
        // The shown title is always the app_name string.
        String contentTitle = context.getResources().getString(R.string.app_name);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "order");
        mBuilder.setContentTitle(contentTitle)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setContentText(message)
                .setTicker(message)
                .setAutoCancel(true)//点击后让通知将消失
                .setDefaults(Notification.DEFAULT_LIGHTS)//使用默认的灯光
                .setChannelId("order")
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)// ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setSmallIcon(R.drawable.ic_launcher);

        String pushType = "";
        String orderId = "";

        // If the extra is null, is not JSON or lacks a key, pushType and orderId keep whatever was
        // read before the failure. An empty pushType falls through to MainActivity.
        try {
            JSONObject jsonObject = new JSONObject(ext);
            pushType = jsonObject.getString("t");
            orderId = jsonObject.getString("c");
            // The value of "g" is discarded, but if the key is missing the throw comes after "t"
            // and "c" are set, so {"t":"2","c":"A1"} still routes as type 2 with order A1.
            jsonObject.getString("g");
        } catch (Exception err) {
            err.printStackTrace();
        }

        //获取声音开关
        int status = SPUtil.getVoiceConfig(context);
        // A status of 1 turns sound on; any other value leaves the builder silent here and sends
        // it to the silent channel on Android 8 and later.
        if (1 == status) {
            if ("7".equals(pushType)) {
                // Chat pushes, type "7", use the system default sound and vibration instead of the
                // app's own tone.
                mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            } else {
                try {
                    // Points at the app's raw new_msg tone through an android.resource URI built
                    // from the package name.
                    mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.new_msg));
                } catch (Exception err) {
                    err.printStackTrace();
                }

                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // Off and on durations in milliseconds: three 400 ms pulses, each after a 100 ms
                // pause, 1500 ms in all. The -1 index plays the pattern once, and it plays at
                // once, apart from the same pattern set on the notification.
                long[] pattern = {100, 400, 100, 400, 100, 400};
                vibrator.vibrate(pattern, -1);
                mBuilder.setVibrate(pattern);
            }
        }
        // Must run after the sound setup and before build, because on Android 8 and later it
        // replaces the channel id the notification is built with.
        setSoundChannel(context, mBuilder, status, pushType);

        Notification notification = mBuilder.build();

        // 这里是我们定义好的需要UI更新的页面
        Intent intt = new Intent(context, MainActivity.class);

        // pushType holds one value, so at most one branch below replaces the default MainActivity
        // target.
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
            // Opens the chat list and passes the stored session id under "SID".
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
            // Type "9" reuses an existing MainActivity at the top of the stack and does not add
            // NEW_TASK.
            intt.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        // FLAG_ONE_SHOT lets the tap intent fire once. Because the request code is the per-message
        // id, different messages do not overwrite each other's intents.
        PendingIntent pi = PendingIntent.getActivity(context, id, intt, PendingIntent.FLAG_ONE_SHOT);
        notification.contentIntent = pi;
        //发送通知
        notificationManager.notify(id, notification);
    }



    /**
     * High importance lets notifications on the "order" channel make sound and appear as heads-up
     * alerts. The name given here is the one shown in system settings.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void CreateNotificationChannel(NotificationManager manager) {
        String channelID = "order";
        String channelNAME = "订单消息";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(channelID, channelNAME, importance);
        manager.createNotificationChannel(channel);
    }

    /**
     * From Android 8 on, the channel's sound plays in place of the builder's and is fixed once the
     * channel exists. So unless the "order" channel's default sound is the one chosen (sound on, a
     * chat push), the notification goes to a channel with raw new_msg, or with no sound when the
     * sound switch is off.
     */
    static void setSoundChannel(Context context, NotificationCompat.Builder builder, int status, String pushType) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || (1 == status && "7".equals(pushType))) {
            return;
        }
        // Sound on with type "2" gives "order_new_msg"; sound off with any type gives
        // "order_silent"; sound on with type "7" returned above and stays on "order".
        String channelID = 1 == status ? "order_new_msg" : "order_silent";
        NotificationChannel channel = new NotificationChannel(channelID, 1 == status ? "订单提示音" : "订单消息（静音）",
                NotificationManager.IMPORTANCE_HIGH);
        // A null sound makes the silent channel play nothing.
        channel.setSound(1 == status ? Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.new_msg) : null,
                Notification.AUDIO_ATTRIBUTES_DEFAULT);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        builder.setChannelId(channelID);
    }


}
