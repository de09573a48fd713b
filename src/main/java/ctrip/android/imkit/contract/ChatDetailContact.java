package ctrip.android.imkit.contract;

import android.view.View;

import ctrip.android.imkit.dependent.ChatImageManager;
import ctrip.android.imkit.viewmodel.IMLocationParams;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.gallery.GalleryView;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.IMGlobalDefs;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.implus.VoIPMessageType;
import ctrip.android.imlib.sdk.model.IMMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

/**
 * Contract between the chat detail screen (IView) and the presenter that drives it (IPresenter).
 */
public interface ChatDetailContact {

    /**
     * The screen implements this, and the presenter calls it to update the message list, the
     * title, read state and loading indicators.
     */
    interface IView extends BaseView {

        void preSendMessage();

        /**
         * Receives the send status for the given message after a send.
         */
        void messageSent(IMMessage ext, MessageSendStatus sendStatus);

        void scrollToBottom();

        /**
         * Replaces every displayed message. The two flags choose whether to scroll to the bottom
         * and whether to show loading.
         */
        void resetAllMessages(List<ImkitChatMessage> uiPrivateMessages, boolean moveToBottom, boolean showLoading);

        void onMessageFirstLoad(List<IMMessage> extendMessages);

        void onMessageReload();

        GalleryView getGalleryView();

        void showHeadLoading(boolean show);

        void refreshThreadID(String threadId);

        void refreshUnreadCount(boolean showUnread, int unreadCount);

        void refreshReadTag(String userId, String readStatusList, long maxReadTime, boolean fromGroup);

        void refreshTitle(int messageType, String title);

        void showImagesGallery(View parent, List<ChatImageManager.ChatImageItem> list, int index);

        void reSendChatMessage(IMMessage message);

        void showSingleButtonFragmentDialog(String title, String subTitle, boolean isShowLocation);

        IAudioController getAudioController();
    }

    /**
     * Most send methods come in pairs, one without and one with a businessTag. Implementations
     * must provide both overloads.
     */
    interface IPresenter extends BasePresenter {

        void sendMessage(IMMessage extendMessage);

        void addExtendMessages(List<IMMessage> extendMessages);

        List<ImkitChatMessage> getUIMessages();

        ImkitChatMessage sendMessageOnUI(IMMessage message, boolean sendMessage, boolean directSend);

        void sendMessageToServer(ImkitChatMessage message, boolean sendStatusNotifyImmediately);

        void checkPreShareMessage();

        void sendImageMessage(ArrayList<ChatImageManager.ChatImageInfo> images);

        void sendImageMessage(ArrayList<ChatImageManager.ChatImageInfo> images, String businessTag);

        void sendP2PAudioMessage(String userId, String voicePath, VoIPMessageType type);

        void initChatInfo(int messageCount, String targetID, ConversationType conversationType);

        void setPageOnShow(boolean pageOnShow);

        void shareChatMessage(IMMessage extendMessage);

        void markAsReadToServer();

        void chooseFile();

        void refreshMessages();

        void checkNewMessages();

        void actionDeleteMessage(String messageId);

        /**
         * Deletion can be requested either by message id or by message object. Both overloads must
         * be implemented.
         */
        void actionDeleteMessage(IMMessage message);

        void sendAudioMessage(float voiceLength, String voicePath);

        void sendAudioMessage(float voiceLength, String voicePath, String businessTag);

        void sendTextMessage(String text);

        void sendTextMessage(String text, String businessTag);

        void sendPasteImageMessage(IMMessage message);

        void sendPasteImageMessage(IMMessage message, String businessTag);

        void updateConversationBlockStatus(boolean isBlock);

        void sendFileMessage(ConversationType chatType, String targetID, String filePath, long fileSize, String fileName);

        void loadGroupChatInfo();

        void getMembersInfo();

        void loadUserInfo();

        void markAsReadLocal(boolean isRestore);

        void sendLocationMessage(IMLocationParams location);

        void sendLocationMessage(IMLocationParams location, String businessTag);

        void loadConversationInfo(boolean isReceiveNewMessage);

        void reSendChatMessages(IMMessage extendMessage);

        void clean();

        void reLoadChatMessages();

        void sendAtMessage(String text, Collection<String> atIdData);

        void sendAtMessage(String text, Collection<String> atIdData, String businessTag);

        /**
         * The CTChatInputStatus annotation limits chatInputStatus to that group of int constants.
         */
        void sendTypingMessageToUserId(String targetUserId, @IMGlobalDefs.CTChatInputStatus int chatInputStatus);

        void appendReceiveMessage(List<IMMessage> files);

        void loadMoreChatMessages();

        void clearUserInfoMap();

        void loadChatMessages(int messageCount);

        void loadChatMessages();

        void pullMessages();

        List<ImkitChatMessage> getOriginMessages();

        void sendCustomMessage(String title, String text, JSONObject ext);

        void sendCustomMessage(String title, String text, JSONObject ext, String businessTag);

        void sendCustomSysMessage(ConversationType chatType, String targetID, String title, String text, String businessTag, boolean shouldNotifyUI);

        void addUICustomMessage(String title, String text, JSONObject ext);

        /**
         * registerEvent and unregisterEvent form a pair, so code that calls one should also handle
         * the other.
         */
        void unregisterEvent();

        void registerEvent();

        void sendOrderMessage(String orderId, JSONObject ext);
    }
}
