/*
 * Exposes VoIP entry points for one-to-one and group chats with an end-of-call callback. In this
 * code the call methods have empty bodies, and isOnCalling and isVoIPEnable always return false,
 * so callers see VoIP as unavailable and never in a call.
 */
package ctrip.android.imkit.dependent;

import android.app.Activity;
import android.content.Context;

import ctrip.android.imlib.sdk.implus.VoIPMessageType;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMUserInfo;

public class ChatVoIPManager {

    public interface ChatVoIPCallBack {
        void onCallEnd(ChatVoIPCallEvent chatVoIPCallEvent, VoIPMessageType voIPMessageType, String accountId);
    }

    public static class ChatVoIPCallEvent {
    }

    public static void callOnChat(Activity mActivity, IMConversation imConversation, IMUserInfo imUserInfo, String chatId, ChatVoIPCallBack chatVoIPCallBack) {
    }

    public static void callOnGroupChat(Activity mActivity, IMConversation imConversation, IMGroupMember groupMember, String buType, String chatId, ChatVoIPCallBack chatVoIPCallBack) {
    }

    public static boolean isOnCalling(Context context, String chatId) {
        return false;
    }

    public static boolean isVoIPEnable(Context context) {
        return false;
    }
}
