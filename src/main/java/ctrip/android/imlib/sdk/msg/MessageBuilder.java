/*
 * Creates outgoing IMMessage objects, one public method per content kind. Each method first checks
 * the arguments it needs and throws MessageBuilderException before anything is built. It then
 * makes the content with that model's obtain factory and hands it to template, which fills the
 * fields that every outgoing message shares. The sender is whatever IMLoginManager reports as the
 * current account at the moment of building. Nothing is sent or stored here: the caller gets the
 * message back and passes it on.
 */
package ctrip.android.imlib.sdk.msg;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;

/**
 * Builds outgoing messages of the SDK's model, as CTChatMessageBuilder does for the legacy one:
 * direction SEND, status SENDING, read, no id yet, biz type "1000" for groups and "0" otherwise.
 */
public class MessageBuilder {

    /**
     * template writes this value into every message, so all built messages carry the same id and
     * it cannot tell them apart.
     */
    private static final String MSGID_DEFAULT = "-1";

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one for content or partnerJId throws.
     */
    public static IMMessage createTextMessage(ConversationType type, String partnerJId, String content) throws MessageBuilderException {
        if (type == null || TextUtils.isEmpty(content) || TextUtils.isEmpty(partnerJId)) {
            throw new MessageBuilderException("conversationType|partnerJId|content must not be empty");
        }
        return template(type, partnerJId, IMTextMessage.obtain(content));
    }

    /**
     * Only the path string is checked; whether a file exists at imagePath is not tested here.
     */
    public static IMMessage creatImageMessage(ConversationType type, String partnerJId, String imagePath) throws MessageBuilderException {
        if (type == null || TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(partnerJId)) {
            throw new MessageBuilderException("conversationType|partnerJId|imagePath must not be empty");
        }
        return template(type, partnerJId, IMImageMessage.obtain(imagePath));
    }

    public static IMMessage creatCardMessageWithImageUrl(ConversationType type, String partnerJId, String title,
            String content, String imageUrl, String clickUrl) throws MessageBuilderException {
        // Only title and clickUrl are required; content and imageUrl may be null or empty and go
        // into the card as given.
        if (type == null || TextUtils.isEmpty(partnerJId) || TextUtils.isEmpty(title) || TextUtils.isEmpty(clickUrl)) {
            throw new MessageBuilderException("conversationType|partnerJId|title|clickUrl must not be empty");
        }
        return template(type, partnerJId, IMCardMessage.obtain(title, content, imageUrl, clickUrl));
    }

    /** remindUidList: the mentioned uids as a JSON array. */
    public static IMMessage creatRemindMessage(ConversationType type, String partnerJId, String senderNickName,
            String content, String remindUidList) throws MessageBuilderException {
        // remindUidList is only checked for being non-empty; its JSON is not parsed here, and
        // content may be empty.
        if (type == null || TextUtils.isEmpty(partnerJId) || TextUtils.isEmpty(senderNickName) || TextUtils.isEmpty(remindUidList)) {
            throw new MessageBuilderException("conversationType|partnerJId|senderNickName|remindUidList must not be empty");
        }
        return template(type, partnerJId, IMRemindMessage.obtain(content, senderNickName, remindUidList));
    }

    public static IMMessage creatCustomMessage(ConversationType type, String partnerJId, String content) throws MessageBuilderException {
        // Content is not checked, so null or empty custom content still builds a message.
        if (type == null || TextUtils.isEmpty(partnerJId)) {
            throw new MessageBuilderException("conversationType|partnerJId must not be empty");
        }
        return template(type, partnerJId, IMCustomMessage.obtain(content));
    }

    public static IMMessage creatLocationMessage(ConversationType type, String partnerJId, double lng, double lat,
            String address, String country) throws MessageBuilderException {
        // The coordinates are not range-checked, so 0.0, 0.0 passes, as do a null address and
        // country.
        if (type == null || TextUtils.isEmpty(partnerJId)) {
            throw new MessageBuilderException("conversationType|partnerJId must not be empty");
        }
        return template(type, partnerJId, IMLocationMessage.obtain(lng, lat, address, country));
    }

    /** duration in seconds, at least 1. */
    public static IMMessage creatAudioMessage(ConversationType type, String partnerJId, String title, String audioPath,
            int duration, String secret, String ext) throws MessageBuilderException {
        // A duration of 0 or below throws; for example a duration of 3 with a non-empty audioPath
        // passes. title, secret and ext are not checked.
        if (type == null || TextUtils.isEmpty(audioPath) || duration <= 0) {
            throw new MessageBuilderException("conversationType|audioPath|duration empty or wrong");
        }
        return template(type, partnerJId, IMAudioMessage.obtain(title, audioPath, duration, secret, ext));
    }

    public static IMMessage createFileMessage(ConversationType type, String partnerJId, String title, String fileName,
            long fileSize, String filePath, String fileUrl, String ext) throws MessageBuilderException {
        // Only filePath is required; fileName, fileUrl and ext pass through unchecked, and a
        // fileSize of 0 is accepted.
        if (type == null || TextUtils.isEmpty(partnerJId) || TextUtils.isEmpty(filePath)) {
            throw new MessageBuilderException("conversationType|partnerJId|filePath must not be empty");
        }
        return template(type, partnerJId, IMFileMessage.obtain(title, fileName, fileSize, filePath, fileUrl, ext));
    }

    /**
     * Used by every builder after its own checks, so it does no validation of its own.
     */
    private static IMMessage template(ConversationType type, String partnerJId, ctrip.android.imlib.sdk.model.IMMessageContent content) {
        IMMessage m = IMMessage.obtain(partnerJId, type, content);
        m.setMessageId(MSGID_DEFAULT);
        m.setSenderJId(IMLoginManager.instance().currentAccount());
        m.setMessageDirection(MessageDirection.SEND);
        m.setSendStatus(MessageSendStatus.SENDING);
        m.setReceivedStatus(MessageReceivedStatus.READ);
        // Only GROUP_CHAT gets "1000"; every other conversation type gets "0".
        m.setBizType(type == ConversationType.GROUP_CHAT ? "1000" : "0");
        return m;
    }
}
