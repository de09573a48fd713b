/*
 * Pairs the view and presenter interfaces for a chat detail screen. IView holds what a presenter
 * calls to update the screen, such as message lists, read marks, titles, unread counts and
 * dialogs. IPresenter holds what the screen calls to load, send, resend, delete and mark messages.
 * It has only declarations and no behaviour.
 */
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

public interface ChatDetailContact {

    /**
     * Extends BaseView, so implementers also take on whatever that interface declares.
     */
    interface IView extends BaseView {

        void preSendMessage();

        /**
         * Receives the message together with its resulting MessageSendStatus.
         */
        void messageSent(IMMessage message, MessageSendStatus sendStatus);

        void scrollToBottom();

        /**
         * Replaces every displayed message. The two flags choose whether load more is enabled
         * and whether to scroll to the bottom.
         */
        void resetAllMessages(List<ImkitChatMessage> messages, boolean enableLoadmore, boolean scroll);

        void onMessageFirstLoad(List<IMMessage> messages);

        void onMessageReload();

        GalleryView getGalleryView();

        void showHeadLoading(boolean show);

        void refreshThreadID(String threadId);

        void refreshUnreadCount(boolean showUnread, int unreadCount);

        /**
         * Carries the partner id, the message id and a read timestamp in a long. needRefresh is
         * passed through as a flag.
         */
        void refreshReadTag(String partnerJid, String messageID, long readTimestamp, boolean needRefresh);

        void refreshTitle(int status, String partnerJid);

        void showImagesGallery(View parent, List<ChatImageManager.ChatImageItem> list, int index);

        void reSendChatMessage(IMMessage message);

        void showSingleButtonFragmentDialog(String tag, String tipsTxt, boolean cancelable);

        IAudioController getAudioController();
    }

    /**
     * Most send methods come in pairs, one without and one with a threadId. Implementations
     * must provide both overloads.
     */
    interface IPresenter extends BasePresenter {

        void sendMessage(IMMessage message);

        void addExtendMessages(List<IMMessage> messages);

        List<ImkitChatMessage> getUIMessages();

        /**
         * Returns an ImkitChatMessage, the same type sendMessageToServer takes, together with the
         * same isDelete flag.
         */
        ImkitChatMessage sendMessageOnUI(IMMessage message, boolean insert, boolean isDelete);

        void sendMessageToServer(ImkitChatMessage message, boolean isDelete);

        void checkPreShareMessage();

        /**
         * The parameter is an ArrayList rather than a List, so callers must pass that concrete
         * type.
         */
        void sendImageMessage(ArrayList<ChatImageManager.ChatImageInfo> images);

        void sendImageMessage(ArrayList<ChatImageManager.ChatImageInfo> images, String threadId);

        void sendP2PAudioMessage(String title, String duration, VoIPMessageType messageType);

        void initChatInfo(int messageCount, String targetID, ConversationType conversationType);

        void setPageOnShow(boolean pageOnShow);

        void shareChatMessage(IMMessage message);

        void markAsReadToServer();

        void chooseFile();

        void refreshMessages();

        void checkNewMessages();

        void actionDeleteMessage(String messageId);

        /**
         * A second overload takes the whole IMMessage instead of its id.
         */
        void actionDeleteMessage(IMMessage message);

        void sendAudioMessage(float voiceLength, String voicePath);

        void sendAudioMessage(float voiceLength, String voicePath, String threadId);

        void sendTextMessage(String text);

        void sendTextMessage(String text, String threadId);

        void sendPasteImageMessage(IMMessage message);

        void sendPasteImageMessage(IMMessage message, String threadId);

        void updateConversationBlockStatus(boolean isBlock);

        /**
         * Takes the conversation type and target id as explicit arguments, along with the file's
         * name, its size as a long and its path.
         */
        void sendFileMessage(ConversationType chatType, String targetID, String fileName, long fileSize, String path);

        void loadGroupChatInfo();

        void getMembersInfo();

        void loadUserInfo();

        void markAsReadLocal(boolean needNotify);

        void sendLocationMessage(IMLocationParams location);

        void sendLocationMessage(IMLocationParams location, String threadId);

        void loadConversationInfo(boolean force);

        void reSendChatMessages(IMMessage message);

        void clean();

        void reLoadChatMessages();

        void sendAtMessage(String text, Collection<String> atIdData);

        void sendAtMessage(String text, Collection<String> atIdData, String threadId);

        /**
         * The status int carries the IMGlobalDefs.CTChatInputStatus annotation, so callers are
         * expected to pass a constant from that definition.
         */
        void sendTypingMessageToUserId(String targetUserId, @IMGlobalDefs.CTChatInputStatus int chatInputStatus);

        void appendReceiveMessage(List<IMMessage> messages);

        void loadMoreChatMessages();

        void clearUserInfoMap();

        void loadChatMessages(int messageCount);

        /**
         * An overload with no count, beside the one above that takes messageCount.
         */
        void loadChatMessages();

        void pullMessages();

        /**
         * Returns the same element type as getUIMessages, but as a separate method.
         */
        List<ImkitChatMessage> getOriginMessages();

        void sendCustomMessage(String title, String action, JSONObject ext);

        void sendCustomMessage(String title, String action, JSONObject ext, String threadId);

        /**
         * Takes its payload as a String in dataStr rather than a JSONObject, and adds an explicit
         * conversation type, a target and an isPresent flag.
         */
        void sendCustomSysMessage(ConversationType chatType, String targetID, String title, String action, String dataStr, boolean isPresent);

        /**
         * Takes the same title, action and ext as sendCustomMessage, with no threadId overload.
         */
        void addUICustomMessage(String title, String action, JSONObject ext);

        void unregisterEvent();

        void registerEvent();

        /**
         * Has no threadId overload, unlike the send methods paired above.
         */
        void sendOrderMessage(String title, JSONObject body);
    }
}
