/*
 * Carries an outgoing message from the caller to the chat server. sendMessage fills missing
 * fields, registers the callback by localId, stores the message and reports SENDING, then either
 * uploads a local file first or transmits at once. After an upload, the content gets its remote
 * URL and the message is stored again and transmitted. Two static concurrent maps are shared
 * across threads: CALLBACKS pairs localIds with callbacks until onSendResult removes them, and
 * UPLOADS holds running office-file uploaders.
 */
package ctrip.android.imlib.sdk.msg;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.cos.CosManager;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.event.IMFileUploadEvent;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.support.CtripFileUploader;
import ctrip.android.jivesoftware.smack.packet.id.StanzaIdUtil;

/**
 * Sends messages: a message is completed (sender, local id, time), stored and reported SENDING,
 * its picture, voice or file uploaded first, then handed to the chat server. The server's
 * send_result (or a timeout) comes back through IMChatManager to onSendResult, which tells the
 * sender's callback SENT, ERROR or TIMEOUT.
 */
public class IMSendMessageManager {

    private static final IMSendMessageManager INSTANCE = new IMSendMessageManager();
    /**
     * Keyed by localId; a second send with the same localId replaces the earlier callback, so only
     * the last one hears the result.
     */
    private static final Map<String, IMSendMessageCallBack> CALLBACKS = new ConcurrentHashMap<>();
    /**
     * Only office-file uploads are put here; picture and voice uploads are never tracked, so
     * isUploading is false for them.
     */
    private static final Map<String, CtripFileUploader> UPLOADS = new ConcurrentHashMap<>();

    public static IMSendMessageManager instance() {
        return INSTANCE;
    }

    public static boolean isUploading(String localId) {
        return localId != null && UPLOADS.containsKey(localId);
    }

    /** The uploader of a file message still uploading, to cancel it. */
    public static CtripFileUploader getCurrentInstance(String localId) {
        return localId == null ? null : UPLOADS.get(localId);
    }

    public void sendMessage(IMMessage message, IMSendMessageCallBack callBack) {
        // Each field is filled only when absent, so passing the same message again keeps its
        // localId and first sent time.
        if (TextUtils.isEmpty(message.getSenderJId())) {
            message.setSenderJId(IMLoginManager.instance().currentAccount());
        }
        if (TextUtils.isEmpty(message.getLocalId()) || "-1".equals(message.getLocalId())) {
            message.setLocalId(StanzaIdUtil.newStanzaId());
        }
        // A sentTime of 0 means unset; receivedTime is copied from it, so both match for an
        // outgoing message.
        if (message.getSentTime() == 0) {
            message.setSentTime(System.currentTimeMillis());
            message.setReceivedTime(message.getSentTime());
        }
        message.setMessageDirection(MessageDirection.SEND);
        message.setSendStatus(MessageSendStatus.SENDING);
        // The callback is registered before any upload or transmit, so even an immediate failure
        // finds it.
        if (callBack != null) {
            CALLBACKS.put(message.getLocalId(), callBack);
        }
        // Recall commands skip the store, the conversation update and the SENDING report, so they
        // never appear as chat messages.
        if (!isRevokeCommand(message)) {
            IMChatManager.instance().touchConversation(message);
            CTChatMessageDbStore.instance().insertMessage(message);
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.SENDING, "");
            }
        }
        // A content that still holds only a local file is uploaded before sending; everything
        // else, including contents whose path is null, is transmitted directly.
        String localFile = fileToUpload(message.getContent());
        if (localFile != null) {
            upload(message, localFile);
        } else {
            transmit(message);
        }
    }

    /** A recall goes to the server as a message of type 1009; it is not a message of the chat. */
    public static boolean isRevokeCommand(IMMessage message) {
        return message.getContent() instanceof IMSystemMessage
                && ((IMSystemMessage) message.getContent()).getType() == MessageType.REVOKE;
    }

    private void transmit(IMMessage message) {
        try {
            // On a RemoteException the message is marked ERROR and passed to IMChatManager's
            // send-ack trigger instead of going to the server.
            IMXMPPManager.instance().sendMessage(message);
        } catch (RemoteException e) {
            message.setSendStatus(MessageSendStatus.ERROR);
            IMChatManager.instance().triggerSendMessageAckEvent(message);
        }
    }

    /** The local file of a content still without its uploaded URL (a picture's may be its file:// path), else null. */
    private static String fileToUpload(IMMessageContent c) {
        if (c instanceof IMImageMessage && (TextUtils.isEmpty(((IMImageMessage) c).getImageUrl())
                || ((IMImageMessage) c).getImageUrl().startsWith("file://"))) {
            return ((IMImageMessage) c).getImagePath();
        }
        if (c instanceof IMAudioMessage && TextUtils.isEmpty(((IMAudioMessage) c).getUrl())) {
            return ((IMAudioMessage) c).getPath();
        }
        if (c instanceof IMFileMessage && TextUtils.isEmpty(((IMFileMessage) c).getFileUrl())) {
            return ((IMFileMessage) c).getFilePath();
        }
        return null;
    }

    private void upload(final IMMessage message, String localFile) {
        final IMMessageContent c = message.getContent();
        final String localId = message.getLocalId();
        CtripFileUploader.UploadFileListCallBack done = new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> results) {
                // The uploader entry is dropped first, on success or failure, so isUploading turns
                // false before the outcome is handled.
                UPLOADS.remove(localId);
                if (c instanceof IMFileMessage) {
                    postToKit(new IMFileUploadEvent(localId, false));
                }
                // Only the first result counts, since each upload is given a one-element list.
                CtripFileUploader.UploadResultInfo r = results == null || results.isEmpty() ? null : results.get(0);
                // A missing result, a failed upload and an empty remote path all end as ERROR
                // without transmitting.
                if (r == null || !r.uploadResult || TextUtils.isEmpty(r.remoteFilePath)) {
                    message.setSendStatus(MessageSendStatus.ERROR);
                    IMChatManager.instance().triggerSendMessageAckEvent(message);
                    return;
                }
                if (c instanceof IMImageMessage) {
                    ((IMImageMessage) c).setImageUrl(r.remoteFilePath);
                    ((IMImageMessage) c).setThumbUrl(r.remoteFilePath);
                } else if (c instanceof IMAudioMessage) {
                    ((IMAudioMessage) c).setUrl(r.remoteFilePath);
                } else {
                    ((IMFileMessage) c).setFileUrl(r.remoteFilePath);
                }
                // Storing again saves the remote URL, so the stored message no longer points only
                // at the local file.
                CTChatMessageDbStore.instance().insertMessage(message);
                transmit(message);
            }
        };
        // Only the office-file branch keeps the returned uploader and posts a start event; picture
        // and voice uploaders are discarded.
        if (c instanceof IMImageMessage) {
            CosManager.instance().uploadImageFileList(Collections.singletonList(localFile), done);
        } else if (c instanceof IMAudioMessage) {
            CosManager.instance().uploadVoiceFileList(Collections.singletonList(localFile), done);
        } else {
            UPLOADS.put(localId, CosManager.instance().uploadOfficeFileList(Collections.singletonList(localFile), done));
            postToKit(new IMFileUploadEvent(localId, true));
        }
    }

    /** Upload events go to the chat screens' event bus (imkit's EventBusManager) when the screens are in the app. */
    private static void postToKit(Object event) {
        try {
            // The class is looked up by name at run time, so this library needs no compile-time
            // link to the screens; post is called as a static method with one argument.
            Class.forName("ctrip.android.imkit.manager.EventBusManager").getMethod("post", Object.class).invoke(null, event);
        } catch (Exception e) {
            // no chat screens: nobody shows upload progress
        }
    }

    /** The final status of a sent message reaches the callback it was sent with. */
    public static void onSendResult(IMMessage message) {
        // remove makes each callback fire at most once; a second result for the same localId finds
        // nothing.
        IMSendMessageCallBack cb = CALLBACKS.remove(message.getLocalId());
        if (cb != null) {
            MessageSendStatus s = message.getSendStatus();
            // Results other than SENT get a text built from the status, for example "send failed:
            // TIMEOUT" when the enum's text is its name.
            cb.onSent(message, s, s == MessageSendStatus.SENT ? "" : "send failed: " + s);
        }
    }
}
