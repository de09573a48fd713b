/*
 * Turns a ChatShareModel into a card chat message and delivers it to a conversation, either at
 * once or through a deferred send on the main looper. A deferred message is kept in the static
 * preShareMessage, and postShare posts scheduleShare after 1500 ms or immediately. The chat page
 * that opens can claim it through getPreShareMessage, which cancels the scheduled send. It hands
 * the message back only when the message targets that chat and was sent by the current account.
 * The class also exports the latest conversations as a JSON array.
 */
package ctrip.android.imkit.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatShareModel;
import ctrip.android.imkit.fragment.ShareListFragment;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.URLUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.android.imlib.sdk.msg.MessageBuilderException;
import ctrip.android.imlib.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareActionManager {

    /**
     * Main-looper handler for scheduleShare. postShare and cancelShare recreate it if it has been
     * set to null.
     */
    public static Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds at most one pending deferred message; a new deferred shareToConversation replaces it.
     */
    public static ImkitChatMessage preShareMessage;

    private LoadingDialogFragment mDialog;

    /**
     * Sends the pending message as a share and then clears it, so one posting sends it at most
     * once.
     */
    private static Runnable scheduleShare = new Runnable() {
        @Override
        public void run() {
            if(preShareMessage != null) {
                ChatMessageManager.instance().doShareMessage(preShareMessage, null, true);
                preShareMessage=null;
            }
        }
    };

    /**
     * param[0] must be a ChatShareModel and param[2], when present, a partner id. If the title or
     * web page URL is missing, nothing happens. Without a partner id the share page opens; with
     * one, the card is sent to that conversation.
     */
    @SuppressWarnings("unused") public static void handleShareBus(Context context, Object... param) {
        try {
            ChatShareModel shareModel = (ChatShareModel) param[0];
            String partnerID = "";
            if (param.length >= 3) {
                partnerID = (String) param[2];
            }
            if(shareModel!=null && !TextUtils.isEmpty(shareModel.getTitle()) && !TextUtils.isEmpty(shareModel.getWebpageUrl())){
                if (TextUtils.isEmpty(partnerID)) {
                    ChatActivity.startSharePage(context, shareModel);
                } else {
                    IMConversation info = IMSDK.getService(IMConversationService.class)
                            .converstaionInfo(partnerID, true);
                    ImkitChatMessage shareMessage = null;
                    shareMessage = buildCTChatMessage(ShareListFragment.ShareType.SHARE, info,
                            shareMessage, shareModel);
                    shareToConversation(context, info, shareMessage, null, true, false);
                }
            }
        } catch (Exception e) {
            // Bad parameters, such as an empty array or wrong types, end up here and are logged
            // only when IMSDK.isTest() is true.
            if (IMSDK.isTest()) {
                LogUtil.e("chat_test", "chatBusObject = " + e.getMessage());
            }
        }
    }

    public static ImkitChatMessage buildCTChatMessage(ShareListFragment.ShareType sType,
            IMConversation info, ImkitChatMessage sMessage, ChatShareModel shareModel) {

        ConversationType type = ConversationType.CHAT;

        // Matching ignores case. Any type other than groupchat, including null, gives CHAT.
        if("groupchat".equalsIgnoreCase(info.getType())){
            type = ConversationType.GROUP_CHAT;
        } else if ("chat".equalsIgnoreCase(info.getType())){
			type = ConversationType.CHAT;
		}

        // For other share types the passed sMessage is kept, and only its thread, business type
        // and conversation type are updated below. For SHARE, a null model returns null.
        if (sType == ShareListFragment.ShareType.SHARE) {
            if (shareModel == null) {
                return null;
            }
            try {
                sMessage = ImkitChatMessage.parse(MessageBuilder.creatCardMessageWithImageUrl(
                                type,
							info.getPartnerId(),
								shareModel.getTitle(),
								shareModel.getMessage(),
								shareModel.getImageUrl(),
                        shareModel.getWebpageUrl()));
                // An image string that is not a network URL is stored in the card's base64 image
                // field.
                if (!URLUtils.isNetUrl(shareModel.getImageUrl())) {
                    ((IMCardMessage) sMessage.getContent())
                            .setImageBase64(shareModel.getImageUrl());
                }
            } catch (MessageBuilderException e) {
                e.printStackTrace();
            }
        }
        // The new message joins the thread of the conversation's latest stored message, or gets an
        // empty thread id when there is none.
        IMMessage targetConMsg = CTChatMessageDbStore.instance()
                .latestMessageForConversation(info.getPartnerId());

        String targetThreadId = "";
        if(targetConMsg!=null){
            targetThreadId = targetConMsg.getThreadId();
        }
        if (sMessage != null) {
            sMessage.setThreadId(targetThreadId);
            sMessage.setBizType("" + info.getBizType());
			sMessage.setConversationType(type);
        }
        return sMessage;
    }

    public static JSONArray getLatestConversationOnJson(int limit) {
        JSONArray array = new JSONArray();
        // Returns an empty array, never null, when the SDK is not ready, no user is logged in, or
        // there are no conversations.
        if (!IMSDK.isInited() || !IMSDK.getService(IMLoginService.class).isLogined()) {
            return array;
        }
        List<IMConversation> list = CTChatConversationDbStore.instance()
                .getLatestConversationsWithLimit(null, limit, true);
        if (list == null || list.size() <= 0) {
            return array;
        }
        for (IMConversation conversation : list) {
            if (list == null) {
                continue;
            }
            JSONObject item = new JSONObject();
            try {
                item.put("conversationId", conversation.getPartnerId());
                item.put("avatarUrl", conversation.getAvatarUrl());
                // An empty display title falls back to StringUtil.encryptUID of the partner id.
                item.put("displayTitle", TextUtils.isEmpty(conversation.getDisplayTitle()) ?
                        StringUtil.encryptUID(conversation.getPartnerId()) :
                        conversation.getDisplayTitle());
                array.put(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    public static void postShare(boolean isDelay) {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        if (scheduleShare != null) {
            // Removing first keeps at most one send scheduled. A second call within 1500 ms
            // restarts the delay.
            sHandler.removeCallbacks(scheduleShare);
            if (isDelay) {
                sHandler.postDelayed(scheduleShare, 1500);
            } else {
                sHandler.post(scheduleShare);
            }
        }
    }

    public static void cancelShare() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        if (scheduleShare != null) {
            sHandler.removeCallbacks(scheduleShare);
        }
    }

    public static void shareToConversation(final Context context, final IMConversation info,
            final ImkitChatMessage s_ChatMessage, final ShareListFragment fragment,
            final boolean isShare, final boolean sameConversation) {
        // Resets the identifiers so the message is stored as a new outgoing message from the
        // current account, stamped with the current time and marked as sending.
        s_ChatMessage.setPartnerJId(info.getPartnerId());
        s_ChatMessage.setMessageId("-1");
        s_ChatMessage.setLocalId("");
        s_ChatMessage.setId("");
        s_ChatMessage.setConversationType(s_ChatMessage.getConversationType());
        s_ChatMessage.setMessageDirection(MessageDirection.SEND);
        String currentUid = IMSDK.getService(IMLoginService.class).currentAccount();
        s_ChatMessage.setSenderJId(currentUid);
        s_ChatMessage.setSendStatus(MessageSendStatus.SENDING);
        s_ChatMessage.setSentTime(ChatDateUtil.getCurrentCalendar().getTimeInMillis());
        s_ChatMessage.setUserInfo(ChatMessageManager.getMe());
        // A deferred send gives the chat page opened next 1500 ms to claim the message through
        // getPreShareMessage. Otherwise the message is sent at once.
        if (isShare || sameConversation) {
            preShareMessage=s_ChatMessage;
            postShare(true);
        } else {
            ChatMessageManager.instance().doShareMessage(s_ChatMessage, null, isShare);
        }
        // The share flow opens the target chat. Otherwise the user stays on the current screen and
        // a success toast is shown.
        if (isShare) {
            ChatDetailStartManager.instance(context)
                    .gotoChatDetail(info, new ChatDetailStartManager.StartOption());
        } else {
            Toast.makeText(context,
					Utils.getStringRes(context, R.string.imkit_send_success), Toast.LENGTH_SHORT).show();
        }
        if (fragment != null) {
            fragment.back(true);
        }
    }

    public static ImkitChatMessage getPreShareMessage(String chatID){
        // Cancels the scheduled send first. Any pending message that is not returned is re-posted
        // immediately, so it is still delivered.
        cancelShare();
        ImkitChatMessage mes=null;
        if(preShareMessage==null){
            mes = null;
        }else if(!TextUtils.isEmpty(preShareMessage.getPartnerJId()) && !TextUtils.isEmpty(preShareMessage.getSenderJId())){
            // Example: chatID "abc" matches a partner id "ABC" because the comparison ignores
            // case. When the message is returned, it stays in preShareMessage and no send is
            // rescheduled.
            if(!preShareMessage.getPartnerJId().equalsIgnoreCase(chatID)){
                mes = null;
                postShare(false);
            }else if(preShareMessage.getSenderJId().equalsIgnoreCase(IMSDK.getService(IMLoginService.class).currentAccount())){
                mes=preShareMessage;
            }else{
                mes = null;
                postShare(false);
            }
        }else{
            mes = null;
            postShare(false);
        }
        return mes;
    }
}
