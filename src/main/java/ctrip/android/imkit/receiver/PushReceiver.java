/*
 * On a push broadcast, asks the IM connection service to reconnect if a user is logged in. It
 * extends MessageReceiver but replaces onReceive entirely, so none of the parent's message routing
 * or notification logic runs for these broadcasts. The two private helpers build a monitor
 * parameter map or an IMMessage from a push's message body and extension JSON.
 */
package ctrip.android.imkit.receiver;

import android.content.Context;
import android.content.Intent;

import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.socket.IMConnectionService;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 接收推送后，已登录时重新连接IM
 */
public class PushReceiver extends MessageReceiver {
    @Override
    public void onReceive(Context context, Intent it) {
        // The login check comes first, so logged-out users never trigger a connect, whatever the
        // intent holds.
        if (!ChatUserManager.isLogin()) {
            return;
        }

        if (it == null) {
            return;
        }
        // connect is given a null callback, so the outcome is not reported back here, and a thrown
        // exception is only printed.
        try {
            //收到推送后重新连接IM
            IMSDK.getService(IMConnectionService.class).connect(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HashMap<String, String> initUBTMonitorParam(String messageExt) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            JSONObject extObj = new JSONObject(messageExt);
            params.put("msgId", extObj.optString("_mid"));
            // optInt yields 0 when _biztype is missing or not a number, so bizType becomes "0" in
            // that case.
            params.put("bizType", "" + extObj.optInt("_biztype"));
            params.put("msgFrom", extObj.optString("_from"));
            params.put("msgTo", extObj.optString("_to"));
            params.put("threadId", extObj.optString("_threadid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private IMMessage jsonToChatMessage(String messageBody, String messageExt) {
        IMMessage chatMessage = null;
        try {
            // The message is created before parsing, so invalid extension JSON returns an empty
            // IMMessage, not null.
            chatMessage = new IMMessage();
            JSONObject extObj = new JSONObject(messageExt);
            // A missing _type defaults to 1, which maps to CHAT; every other value maps to
            // GROUP_CHAT, for example 2 gives GROUP_CHAT.
            int msgType = extObj.optInt("_type", 1);
            IMTextMessage text = IMTextMessage.obtain(messageBody);
            ConversationType cType =
                    (msgType == 1) ? ConversationType.CHAT : ConversationType.GROUP_CHAT;
            chatMessage.setContent(text);
            chatMessage.setSenderJId(extObj.optString("_from"));
            chatMessage.setPartnerJId(extObj.optString("_from"));
            chatMessage.setMessageId(extObj.optString("_mid"));
            chatMessage.setConversationType(cType);
            chatMessage.setBizType("" + extObj.optInt("_biztype"));
            chatMessage.setThreadId(extObj.optString("_threadid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatMessage;
    }
}
