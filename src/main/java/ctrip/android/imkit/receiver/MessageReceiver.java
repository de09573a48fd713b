/*
 * Handles each incoming chat-message broadcast. It reads the IMMessage parcelable from the
 * "message" extra and routes custom system and custom messages to event-bus events. It then
 * preloads audio and, for unread or revoked non-system messages, relays the broadcast locally and
 * posts a system notification. The two private action methods run first because a custom system
 * message they consume ends handling before any notification. Any exception inside onReceive is
 * caught and printed, so a bad extra stops only that one broadcast.
 */
package ctrip.android.imkit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.ChatMessageHandlerUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.NotificationUtil;
import ctrip.android.imkit.utils.PackageManagerUtil;
import ctrip.android.imkit.viewmodel.events.ForwardCustomEvent;
import ctrip.android.imkit.viewmodel.events.TransferCustomEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.support.CtripFileDownload;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息来临后的广播接收类
 */
public class MessageReceiver extends BroadcastReceiver {
    // 消息中心的通知的类型
    public static final int NOTIFYCATION_LATEST_TYPE = 11;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The whole body sits in one try block, so a parcelable of another type fails the cast
        // below with ClassCastException and ends handling here instead of escaping the receiver.
        try {
            IMMessage chatMessage;
            if (intent != null) {
                Parcelable messagePar = intent.getParcelableExtra("message");
                // A broadcast without the "message" extra is dropped before any cast.
                if (messagePar == null) {
                    return;
                }
                chatMessage = (IMMessage) messagePar;
                IMMessageContent msgContent = chatMessage.getContent();
                if (msgContent instanceof IMCustomSysMessage) {
                    // Only a true result ends handling here. Every other custom system action
                    // posts its event and still falls through to the audio and notification steps
                    // below.
                    if (actionCustomSystemMessage(context, chatMessage, (IMCustomSysMessage) msgContent)) {
                        return;
                    }
                } else if (msgContent instanceof IMCustomMessage) {
                    // Custom messages never stop the flow: any event is posted and the message can
                    // still raise a notification.
                    actionCustomMessage(chatMessage, (IMCustomMessage) msgContent);
                }

                // 对语音进行预加载
                if (msgContent instanceof IMAudioMessage) {
                    CtripFileDownload.preLoadAudioFile(chatMessage, true, (IMAudioMessage) msgContent);
                }

                // 系统消息不弹通知
                if (!(msgContent instanceof IMSystemMessage)) {
                    // Only unread messages or revoke messages go on to notification. A message
                    // with any other received status is handled silently, after its events and
                    // audio preload have already run.
                    if (chatMessage.getReceivedStatus() == MessageReceivedStatus.UNREAD
                            || MessageUtil.isRevokeMessage(chatMessage)) {
                        String partnerJid = chatMessage.getPartnerJId();
                        // 右上角pop
                        if (!MessageUtil.isRevokeMessage(chatMessage)) {//撤回不需要弹出
                            // The original intent's extras are re-sent on the local broadcast
                            // channel, so in-app listeners get the same "message" parcelable.
                            notifyMessageBox(context, intent);
                        }

                        // 弹Notification
                        String topTitle = null;
                        // Private chats must pass isAllowNotification with the group flag false. A
                        // refusal returns here, after the local broadcast has already gone out.
                        if (chatMessage.getConversationType() == ConversationType.CHAT) {
                            if (!NotificationUtil.isAllowNotification(context, partnerJid, false, false, true,
                                    chatMessage.getContent(), chatMessage.getBizType())) {
                                return;
                            }

                            String cstDisplayName = "";
                            IMUserInfo userEntity = IMSDK.getService(IMUserService.class).userInfo(partnerJid);
                            if (userEntity != null) {
                                cstDisplayName = userEntity.getDisPlayPersonName();
                            }
                            // When the user record is missing or has no display name, the title
                            // falls back to the value StringUtil.encryptUID derives from the
                            // partner id.
                            if (TextUtils.isEmpty(cstDisplayName)) {
                                cstDisplayName = StringUtil.encryptUID(partnerJid);
                            }

                            topTitle = cstDisplayName;
                        } else if (chatMessage.getConversationType() == ConversationType.GROUP_CHAT) {
                            boolean isAtMe = false;
                            IMMessageContent mContent = chatMessage.getContent();
                            if (mContent instanceof IMRemindMessage) {
                                // The at-me check runs only for remind messages; any other group
                                // content reaches the permission check with isAtMe false.
                                isAtMe = ChatMessageHandlerUtil.isAtMe(chatMessage);
                            }

                            if (!NotificationUtil.isAllowNotification(context, partnerJid, true, isAtMe, true,
                                    chatMessage.getContent(), chatMessage.getBizType())) {
                                return;
                            }

                            // 群聊
                            IMGroupInfo groupEntity = IMSDK.getService(IMGroupService.class).groupInfoById(partnerJid);
                            // If groupInfoById returns null, topTitle stays null and the
                            // notification is still posted with that null title.
                            if (groupEntity != null) {
                                topTitle = groupEntity.getGroupName();
                            }
                        }

                        // 发送本地推送的UBT日志
                        if (chatMessage.getConversationType() == ConversationType.GROUP_CHAT) {
                            CtripActionLogUtil.logCode("im_groupchat_localpush");
                        } else {
                            CtripActionLogUtil.logCode("im_privatechat_localpush");
                        }

                        String topContent = ChatMessageHandlerUtil.checkMessageType(chatMessage);
                        // The title, the text checkMessageType builds for this message, the
                        // foreground flag from PackageManagerUtil and the "onlinepush" tag are all
                        // handed to NotificationUtil together.
                        NotificationUtil.notificationChatMessage(context, chatMessage, topTitle, topContent,
                                PackageManagerUtil.isRunningForeground(context), "onlinepush");

                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Routes a custom system message by its action string. CBZ02 is only logged and returns true,
     * which makes onReceive stop. NBZ10 and NBZ12 post a ForwardCustomEvent, and NBZ25, NBZ26 and
     * NBZ27 post a TransferCustomEvent; each event carries the action and the message, and these
     * actions return false. An unknown action or null content returns false with no event.
     */
    private boolean actionCustomSystemMessage(Context context, IMMessage chatMessage, IMCustomSysMessage msgContent) {
        boolean ret = false;
        //处理自定义系统消息
        if (msgContent != null) {
            String action = msgContent.getAction();
            if (TextUtils.equals(action, "CBZ02")) {
                LogUtil.e("-----from voip custom system message");
                ret = true;
            } else if (TextUtils.equals(action, "NBZ10")) {
                LogUtil.e("-----from AIChat false custom system message");
                EventBusManager.post(new ForwardCustomEvent(msgContent.getAction(), chatMessage));
            } else if (TextUtils.equals(action, "NBZ12")) {
                LogUtil.e("-----from AIChat true custom system message");
                EventBusManager.post(new ForwardCustomEvent(msgContent.getAction(), chatMessage));
            } else if (TextUtils.equals(action, "NBZ25")) {
                LogUtil.e("-----from transfer start custom system message");
                EventBusManager.post(new TransferCustomEvent(msgContent.getAction(), chatMessage));
            } else if (TextUtils.equals(action, "NBZ26")) {
                LogUtil.e("-----from transfer cancel custom system message");
                EventBusManager.post(new TransferCustomEvent(msgContent.getAction(), chatMessage));
            } else if (TextUtils.equals(action, "NBZ27")) {
                LogUtil.e("-----from transfer result custom system message");
                EventBusManager.post(new TransferCustomEvent(msgContent.getAction(), chatMessage));
            }
        }
        return ret;
    }

    /**
     * Reads the "action" key from the JSON body of a custom message and posts a ForwardCustomEvent
     * only for CBZ19. If the body is not valid JSON or lacks the key, action stays empty and
     * nothing is posted.
     */
    private void actionCustomMessage(IMMessage chatMessage, IMCustomMessage msgContent) {
        //处理自定义消息
        if (msgContent != null) {
            String contentString = msgContent.getContent();
            String action = "";
            try {
                JSONObject contentJson = new JSONObject(contentString);
                action = contentJson.optString("action", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.equals("CBZ19", action)) {
                EventBusManager.post(new ForwardCustomEvent(action, chatMessage));
            }
        }
    }


    /**
     * Re-broadcasts the received intent's extras under a fixed action through
     * LocalBroadcastManager, so the copy reaches only receivers registered inside this app's
     * process.
     */
    public static void notifyMessageBox(Context context, Intent intent) {
        Intent messageIntent = new Intent("com.ctrip.im.message.rec");
        messageIntent.putExtras(intent.getExtras());

        LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent);
    }
}
