/*
 * Builds, posts and cancels status bar notifications for chat messages. notificationChatMessage
 * creates the chat channel on Android O and later and builds a notification that opens
 * ChatActivity at the chat list. It posts it under an id MessageCenter derives from the partner
 * JID, so a newer message from the same partner replaces the older notification, and
 * cancleNotification uses the same id mapping to remove it. buildNotification and sendNotification
 * form a separate private path that routes taps to a single or group chat and adds LED and sound
 * settings. isAllowNotification decides whether to notify at all from whether the chat screen is
 * on top.
 */
package ctrip.android.imkit.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.manager.MessageCenter;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class NotificationUtil {
    /**
     * Integer.parseInt throws NumberFormatException when the business type is not numeric. With
     * request code 0 and FLAG_CANCEL_CURRENT, an earlier matching pending intent is cancelled
     * before the new one is made, so an older notification holding it no longer opens anything.
     */
    private static PendingIntent buildChatIntent(Context context, String partnerId, String type, String userId,
            String senderName) {
        int iCtype = Integer.parseInt(type);
        Intent clickIntent = ChatActivity.BuildIntent(context, partnerId, iCtype, ConversationType.CHAT);
        PendingIntent pi = PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pi;
    }

    /**
     * Same as buildChatIntent, except the conversation is opened as a group chat.
     */
    private static PendingIntent buildGroupChatIntent(Context context, String partnerId, String type, String userId,
            String senderName) {
        int iCtype = Integer.parseInt(type);
        Intent clickIntent = ChatActivity.BuildIntent(context, partnerId, iCtype, ConversationType.GROUP_CHAT);
        PendingIntent pi = PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pi;
    }

    private static Notification buildNotification(Context context, IMMessage mNewMessage, String senderName,
            String messageBody, String senderId) {
        IMMessageContent messageContent = mNewMessage.getContent();
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        String jid = mNewMessage.getPartnerJId();
        mBuilder.setTicker(messageBody);
        mBuilder.setSmallIcon(R.drawable.ctrip_im);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ctrip_im));
        // Falls back to the chat_ctrip string when no sender name is given.
        mBuilder.setContentTitle(TextUtils.isEmpty(senderName) ? context.getString(R.string.chat_ctrip) : senderName);
        mBuilder.setContentText(messageBody);
        mBuilder.setAutoCancel(true);
        // The tap target follows the conversation type: single and group chats open their
        // conversation. Otherwise only group system messages (invite, quit, kick) and any custom
        // system message open the group chat, and other messages get no content intent.
        if (mNewMessage.getConversationType() == ConversationType.CHAT) {
            mBuilder.setContentIntent(
                    buildChatIntent(context, jid, mNewMessage.getBizType(), senderId,
                            mNewMessage.getThreadId()));
        } else if (mNewMessage.getConversationType() == ConversationType.GROUP_CHAT) {
            mBuilder.setContentIntent(
                    buildGroupChatIntent(context, jid, mNewMessage.getBizType(), senderId,
                            mNewMessage.getThreadId()));
            senderName = mNewMessage.getSenderJId();
        } else if (messageContent != null && (messageContent instanceof IMSystemMessage
                || messageContent instanceof IMCustomSysMessage)) {
            boolean isGroupCheck = false;
            if (messageContent instanceof IMSystemMessage) {
                MessageType type = ((IMSystemMessage) messageContent).getType();
                if (type == MessageType.MUC_INVITE || type == MessageType.MUC_QUIT
                        || type == MessageType.MUC_KICK) {
                    isGroupCheck = true;
                }
            } else if (messageContent instanceof IMCustomSysMessage) {
                isGroupCheck = true;
            }
            if (isGroupCheck) {
                mBuilder.setContentIntent(
                        buildGroupChatIntent(context, jid, mNewMessage.getBizType(), senderId,
                                mNewMessage.getThreadId()));
                senderName = mNewMessage.getSenderJId();
            }
        }
        return mBuilder.build();
    }

    /**
     * Show notification with blue lights
     * @param mNotificationManager
     * @param notificationID the id of notification, notifications using different ids will be shown in notification centre
     * @param mNotification
     * @param bCurrentWindowID if true, the default notification sound is played
     */
    private static void sendNotification(NotificationManager mNotificationManager, int notificationID,
            Notification mNotification, boolean bCurrentWindowID) {
        // Blue LED blinking one second on and one second off; FLAG_SHOW_LIGHTS is OR-ed in so
        // flags already set by the builder survive.
        mNotification.ledARGB = Color.BLUE;
        mNotification.ledOnMS = 1000;
        mNotification.ledOffMS = 1000;
        mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;

        // Sound is set only when the flag is true, using the system default notification sound.
        if (bCurrentWindowID) {
            mNotification.sound = Uri.parse(Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        }

        mNotificationManager.notify(notificationID, mNotification);
    }

    public static void notificationChatMessage(Context context, IMMessage mNewMessage, String senderName,
            String messageBody, boolean isForeground, String source) {
        // One id per partner JID: posting again for the same partner replaces the existing
        // notification instead of adding another.
        int notificationID = MessageCenter.getNotifyId(mNewMessage.getPartnerJId());
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later notifications are posted to a channel, so the chat channel named
        // in the builder below has to exist first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CreateNotificationChannel(mNotificationManager);
        }

        android.support.v4.app.NotificationCompat.Builder mBuilder = new NotificationCompat
                .Builder(context, "chat");

        mBuilder.setContentTitle(senderName)
                .setLargeIcon(
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setContentText(messageBody).setTicker(messageBody)// 设置在通知时跳动的信息
                .setAutoCancel(true)
                .setChannelId("chat")
                .setWhen(System.currentTimeMillis()).setOngoing(false)
                .setSmallIcon(R.drawable.ic_launcher);

        // Default sound and vibration are added only when the stored voice setting is 1.
        int status = ShareUtils.getVoiceConfig(context);

        if (1 == status) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        }

        Intent intt;
        // The tap opens ChatActivity on its chat list page and passes the stored sid;
        // FLAG_ACTIVITY_NEW_TASK lets it start from a non-activity context.
        intt = new Intent(context, ChatActivity.class);
        intt.putExtra("goto_page", ChatActivity.PAGE.CHAT_LIST);
        intt.putExtra("SID", ShareUtils.getString(context, "sid", ""));
        intt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Notification notification = mBuilder.build();
        // With request code 100 and FLAG_UPDATE_CURRENT, the intent stays usable and carries the latest sid.
        PendingIntent pe = PendingIntent.getActivity(context, 100, intt,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pe;
        mNotificationManager.notify(notificationID, notification);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void CreateNotificationChannel(NotificationManager mNotificationManager) {
        // Channel id chat must match the id given to the builder in notificationChatMessage;
        // IMPORTANCE_HIGH lets these notifications appear as heads-up alerts.
        NotificationChannel notificationChannel = new NotificationChannel("chat", "聊天", NotificationManager.IMPORTANCE_HIGH);
        mNotificationManager.createNotificationChannel(notificationChannel);
    }

    public static boolean isAllowNotification(Context context, String partnerId, boolean isMyBCAt,
            boolean isMyAt,
            boolean isSingle, IMMessageContent messageContent, String bizType) {
        // Only the foreground check decides the result: notifications are suppressed while
        // ChatActivity is the top activity, and every other argument is ignored.
        boolean foreground = PackageManagerUtil
                .isRunningForeground(BaseContextUtil.getApplicationContext());
        if (foreground) {
            return false;
        }
        return true;
    }

    public static void cancleNotification(Context context, String bSessionId) {
        // A null context or empty id is ignored. Otherwise the id goes through the same
        // getNotifyId mapping used when posting, so passing the partner JID removes that partner's
        // notification.
        if (context == null || TextUtils.isEmpty(bSessionId)) {
            return;
        }
        int notificationId = MessageCenter.getNotifyId(bSessionId);
        NotificationManager mNotifyManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyManager.cancel(notificationId);
    }

}
