/*
 * Stores chat messages in a local greenDAO table and converts between the in-memory IMMessage
 * model and the stored Message row. Writes run through insertionRecordForMessage, which folds
 * direction, send, receive and play state and any revoke into one integer status, and then through
 * insertMessageWithEntity, which upserts by local id or, failing that, by server message id. Reads
 * run the reverse mapping in chatMessageFromEntity. List and single-message lookups then tag each
 * result as group or one-to-one using the conversation row from CTChatConversationDbStore. Rows
 * are stored under the lowercased partner id, so most queries lowercase their conversation id
 * first. Most query and update methods catch exceptions and return a default (false, 0, null or a
 * partial list) instead of throwing.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.IMGlobalDefs;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageStatus;
import ctrip.android.imlib.sdk.db.dao.MessageDao;
import ctrip.android.imlib.sdk.db.entity.Message;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.utils.Constants;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Singleton store. Each method fetches a fresh MessageDao from getOpenWritableDb or
 * getOpenReadableDb; no DAO is kept in a field.
 */
public class CTChatMessageDbStore extends CTChatDbStoreTool {

    /**
     * volatile, so the double-checked lazy initialisation in instance() hands other threads a
     * fully built store.
     */
    private static volatile CTChatMessageDbStore messageDbStore = null;

    private IMLogger logger = IMLogger.getLogger(CTChatMessageDbStore.class);

    public static CTChatMessageDbStore instance() {
        // Double-checked locking: the unlocked null test skips the lock once the instance exists,
        // and the second test under the lock stops two racing threads from each creating a store.
        if (messageDbStore == null) {
            synchronized (CTChatMessageDbStore.class) {
                if (messageDbStore == null) {
                    messageDbStore = new CTChatMessageDbStore();
                }
            }
        }
        return messageDbStore;
    }

    /**
     * Builds an unsaved Message row from an IMMessage. Returns null when the message or its
     * partner id is missing, and insertMessageWithEntity treats that as a no-op. The primary key
     * is left unset so that the upsert decides between insert and update.
     */
    private Message insertionRecordForMessage(IMMessage message) {

        if (null == message || TextUtils.isEmpty(message.getPartnerJId())) {
            return null;
        }

        Message messageRecord = new Message();
        messageRecord.setLocalID(message.getLocalId());

        // TimeStamp and Status
        if (message.getMessageDirection() == MessageDirection.RECEIVE) {
            // Incoming messages: a revoke by the other side beats play state, so a played voice
            // message that was later revoked is stored as OTHERREVOKE. The stored timestamp is the
            // received time.
            int status;
            if(message.getReceivedStatus() == MessageReceivedStatus.OTHER_REVOKE) {
                status = MessageStatus.OTHERREVOKE.getValue();
            } else if(message.getPlayStatus() == MessagePlayStatus.PLAY) {
                status = MessageStatus.PLAYED.getValue();
            } else {
                status = MessageStatus.NORMAL.getValue();
            }

            messageRecord.setStatus(status);
            messageRecord.setTimestamp(message.getReceivedTime());
        } else {
            // Outgoing messages start at 0, which stays the status if the send status matches none
            // of the four cases. The stored timestamp is the sent time.
            int status = 0;
            if (message.getSendStatus() == MessageSendStatus.ERROR) {
                status = MessageStatus.ERROR.getValue();
            } else if (message.getSendStatus() == MessageSendStatus.SENDING) {
                status = MessageStatus.SENDING.getValue();
            }else if(message.getSendStatus() == MessageSendStatus.SENT) {
                status = MessageStatus.SENT.getValue();
            } else if(message.getSendStatus() == MessageSendStatus.SELF_REVOKE) {
                status = MessageStatus.MINEREVOKE.getValue();
            }
            messageRecord.setStatus(status);
            messageRecord.setTimestamp(message.getSentTime());
        }

        // MsgBody
        String msgType = MessageUtil.stringVaueOfMsgType(message);
        // The revoke checks run after the direction branches and overwrite the status chosen
        // there, so a revoke always wins over send or play state.
        if(MessageUtil.isSelfRevokeMessage(message)){
            // The msg type string "0" is handled apart from all others. For a self-revoke of that
            // type the real body is kept, and chatMessageFromEntity later parses it back. For any
            // other type the body is replaced by a fixed revoke notice.
            if(!msgType.equalsIgnoreCase("0")){
                String showBody = String.format("你撤回一条消息.");
                messageRecord.setMsgBody(showBody);
            }else{
                messageRecord.setMsgBody(MessageUtil.getXmppMessageBody(message, false));
            }

            messageRecord.setStatus(MessageStatus.MINEREVOKE.getValue());
        } else if (MessageUtil.isOtherRevokeMessage(message)) {
            // The notice is prefixed with the sender id as given. For example, sender "u1" gives
            // "u1" followed by the fixed revoke text.
            String showBody = String.format("%s%s", message.getSenderJId(), "撤回一条消息.");
            messageRecord.setMsgBody(showBody);
            messageRecord.setStatus(MessageStatus.OTHERREVOKE.getValue());
        } else {
            messageRecord.setMsgBody(MessageUtil.getXmppMessageBody(message, false));
        }

        // Set Basic Info
        messageRecord.setMessageID(message.getMessageId());
        // ConversationID is the lowercased partner id, while MsgTo keeps the original case. Every
        // lookup by conversation id must therefore lowercase its argument to match.
        String conversationID = StringUtil.toLowerCase(message.getPartnerJId());
        messageRecord.setConversationID(conversationID);
        messageRecord.setIoType(message.getMessageDirection().getValue());
        // IsRead stores the MessageReceivedStatus value; the unread queries below select rows with
        // IsRead = 0.
        messageRecord.setIsRead(message.getReceivedStatus().getValue());
        messageRecord.setMsgFrom(message.getSenderJId());
        messageRecord.setMsgTo(message.getPartnerJId());
        messageRecord.setThreadID(message.getThreadId());
        messageRecord.setMsgType(MessageUtil.stringVaueOfMsgType(message));
        // The biz type string goes through StringUtil.toLong, and the int cast keeps only the low
        // 32 bits of that long.
        messageRecord.setBizType((int) StringUtil.toLong(message.getBizType()));
        // New rows start with both DelFlag and NeedSync at 0. When the row already exists,
        // insertMessageWithEntity replaces both with the stored values.
        messageRecord.setDelFlag(0);
        messageRecord.setNeedSync(0);
        return messageRecord;
    }

    /**
     * Upserts a row. It looks up an existing row by local id when one is present, otherwise by
     * server message id, and then updates that row in place or inserts a new one. Returns false on
     * null input, when neither id is usable, or when the DAO throws.
     */
    public boolean insertMessageWithEntity(Message message) {

        boolean isOk = false;
        try {
            if (null == message) {
                return isOk;
            }

            // The lookup uses the readable handle and the write uses the writable one; both come
            // from the base store.
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            MessageDao msgDao = getOpenReadableDb().getMessageDao();

            String messageId = message.getMessageID();
            String localId = message.getLocalID();

            Message resultRecord = null;

            // An empty local id or "-1" counts as absent, and the server id becomes the key. If
            // the server id is also absent, nothing is written. For example, localId "-1" with
            // messageId "m5" looks up MessageID "m5".
            if (TextUtils.isEmpty(localId) || "-1".equalsIgnoreCase(localId) ) {
                if(TextUtils.isEmpty(messageId) || "-1".equalsIgnoreCase(messageId)) {
                    return isOk;
                }

                // unique() throws when more than one row matches. The catch turns that into a
                // false return with no write.
                resultRecord = msgDao.queryBuilder().where(MessageDao.Properties.MessageID.eq(message.getMessageID())).unique();
            } else {
                resultRecord = msgDao.queryBuilder().where(MessageDao.Properties.LocalID.eq(message.getLocalID())).unique();
            }

            // Copying the primary key makes update() target the existing row. DelFlag and NeedSync
            // are taken from the stored row, so they override whatever the caller set, including a
            // DelFlag of 1 from insertMessage(message, true).
            if (null != resultRecord) {
                message.setId(resultRecord.getId());
                message.setDelFlag(resultRecord.getDelFlag());
                message.setNeedSync(resultRecord.getNeedSync());

                messageDao.update(message);
            } else {
                messageDao.insert(message);
            }

            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }

        return isOk;
    }

    /**
     * Converts and upserts each message in list order. A message that fails conversion becomes
     * null and is skipped by insertMessageWithEntity. One failed write does not stop the loop, and
     * no overall result is reported.
     */
    public void insertMessages(List<IMMessage> messages) {

        if (null == messages || 0 == messages.size()) {
            return;
        }

        int count = messages.size();
        for (int i = 0; i < count; i++) {
            IMMessage message = messages.get(i);
            Message messageRecord = insertionRecordForMessage(message);
            insertMessageWithEntity(messageRecord);
        }
    }

    /**
     * Repeats the null and partner-id check of insertionRecordForMessage so it can return false
     * without touching the database.
     */
    public boolean insertMessage(IMMessage message) {

        if (null == message || TextUtils.isEmpty(message.getPartnerJId())) {
            return false;
        }

        Message messageRecord = insertionRecordForMessage(message);
        boolean isOk = insertMessageWithEntity(messageRecord);

        return isOk;
    }

    /**
     * Same as insertMessage, but the row can be marked as locally deleted. The guard above makes
     * sure insertionRecordForMessage returns a row before setDelFlag is called on it. The flag
     * only sticks for a new row, because an update keeps the stored DelFlag.
     */
    public boolean insertMessage(IMMessage message ,boolean deleteLocal) {

        if (null == message || TextUtils.isEmpty(message.getPartnerJId())) {
            return false;
        }

        Message messageRecord = insertionRecordForMessage(message);
        if(deleteLocal){
            messageRecord.setDelFlag(1);
        }
        boolean isOk = insertMessageWithEntity(messageRecord);

        return isOk;
    }


    /**
     * Removes a message found by server id. A row with NeedSync 1 is not flagged deleted; it is
     * rewritten unchanged, and the nearest older message in the conversation takes over NeedSync 1
     * if it had 0. Any other row gets DelFlag 1, a soft delete that the newest-message and paging
     * queries drop through their DelFlag = 0 filter.
     */
    public boolean deleteMessageWithMessageId(String messageId) {

        boolean isOk = false;

        if (TextUtils.isEmpty(messageId)) {
            return isOk;
        }
        try {
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            Message delMessage = messageEntiyForId(messageId);
            if (null != delMessage && delMessage.getNeedSync() == 1) {
                // Upserting the unchanged entity finds its own row by local id or server id and
                // writes the same values back. DelFlag is not set on this path.
                insertMessageWithEntity(delMessage);
                // getNextMessageByMessageId returns the row in the same conversation with the
                // largest MessageID below this one, skipping excluded types.
                Message updateMsgEntity = getNextMessageByMessageId(messageId);
                if (null != updateMsgEntity && updateMsgEntity.getNeedSync() == 0) {
                    updateMsgEntity.setNeedSync(1);
                    messageDao.update(updateMsgEntity);
                }

                isOk = true;
            } else {
                delMessage.setDelFlag(1);
                messageDao.update(delMessage);
                isOk = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }

        return isOk;
    }

    /**
     * Hard delete of every row with this local id.
     */
    public boolean deleteMessageWithLocalId(String localId) {

        boolean isOk = false;

        if (TextUtils.isEmpty(localId)) {
            return isOk;
        }
        try {
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            DeleteQuery<Message> query = messageDao.queryBuilder().where(MessageDao.Properties.LocalID.eq(localId)).buildDelete();
            // Deleting without detaching leaves any cached entities for these rows in greenDAO's
            // identity scope, so key lookups may still hand out stale objects.
            query.executeDeleteWithoutDetachingEntities();
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }

        return isOk;
    }

    /**
     * Hard-deletes every row of a conversation. The id is not lowercased here, so callers must
     * pass the lowercased form stored in ConversationID.
     */
    public void deleteAllMessagesForConversation(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }

        try {
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            QueryBuilder<Message> qb = messageDao.queryBuilder().where(MessageDao.Properties.ConversationID.eq(conversationId));
            DeleteQuery<Message> bd = qb.buildDelete();
            bd.executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }
    }

    /**
     * Rewrites server id, timestamp and status on rows matching the lowercased conversation and
     * the local id. args must hold at least three strings in this order: message id, timestamp
     * parsed as long, status parsed as int, for example ["m9", "12345", "1"]. A short list or an
     * unparsable number throws inside the loop; the catch logs it and later rows are left
     * unchanged.
     */
    public void updateRecordForConversationId(String conversationId,String localId, List<String> args) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }

        try {
            MessageDao messageDao = getOpenWritableDb().getMessageDao();

            conversationId = StringUtil.toLowerCase(conversationId);
            List<Message> qb = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),MessageDao.Properties.LocalID.eq(localId))
                    .list();
            for (Message item : qb){
                item.setMessageID(args.get(0));
                item.setTimestamp(Long.parseLong(args.get(1)));
                item.setStatus(Integer.parseInt(args.get(2)));
                // Each row is written in its own transaction. Because the entity carries its
                // primary key, the replace hits the same row rather than adding one.
                messageDao.insertOrReplaceInTx(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }
    }

    /**
     * Reverse of insertionRecordForMessage. Returns null when the row is null, its body is empty,
     * or the body cannot be parsed into content; the list builders drop such rows and the
     * single-message lookups return null.
     */
    public IMMessage chatMessageFromEntity(Message messageEntity) {
        if(null == messageEntity) {
            return null;
        }

        IMMessage message = new IMMessage();
        message.setLocalId(messageEntity.getLocalID());

        // For incoming rows the status decides play state. An OTHERREVOKE row gets only the revoke
        // received status: no play status is set and its stored IsRead is ignored.
        if (messageEntity.getIoType() == MessageDirection.RECEIVE.getValue()) {
            int status = messageEntity.getStatus();
            if (status == MessageStatus.PLAYED.getValue()){
                message.setPlayStatus(MessagePlayStatus.PLAY);
                message.setReceivedStatus(MessageReceivedStatus.statusOfValue(messageEntity.getIsRead()));
            }else if(status == MessageStatus.OTHERREVOKE.getValue()) {
                message.setReceivedStatus(MessageReceivedStatus.OTHER_REVOKE);
            } else {
                message.setPlayStatus(MessagePlayStatus.UNPLAY);
                message.setReceivedStatus(MessageReceivedStatus.statusOfValue(messageEntity.getIsRead()));
            }
        } else{
            // Outgoing rows map status back to send status. Any value other than ERROR, SENDING or
            // MINEREVOKE, including the 0 written for an unmatched send status, reads back as
            // SENT.
            int status = messageEntity.getStatus();
            if(status == MessageStatus.ERROR.getValue()) {
                message.setSendStatus(MessageSendStatus.ERROR);
            } else if(status == MessageStatus.SENDING.getValue() ) {
                message.setSendStatus(MessageSendStatus.SENDING);
            } else if(status == MessageStatus.MINEREVOKE.getValue()) {
                message.setSendStatus(MessageSendStatus.SELF_REVOKE);
            } else {
                message.setSendStatus(MessageSendStatus.SENT);
            }

            message.setReceivedStatus(MessageReceivedStatus.statusOfValue(messageEntity.getIsRead()));
        }

        // Only one timestamp is stored, so sent and received time come back equal whatever the
        // direction.
        message.setSentTime(messageEntity.getTimestamp());
        message.setReceivedTime(messageEntity.getTimestamp());
        message.setMessageId(messageEntity.getMessageID());
        // The partner id comes back in the lowercased form stored as ConversationID, not the
        // original-case MsgTo.
        message.setPartnerJId(messageEntity.getConversationID());
        message.setMessageDirection(MessageDirection.directionOfValue(messageEntity.getIoType()));
        // The biz type returns as the decimal string of the stored int.
        message.setBizType(messageEntity.getBizType()+"");

        IMMessageContent messageContent;
        String msgBody = messageEntity.getMsgBody();
        // An empty body stops the conversion, even for revoke rows whose display text does not
        // need it.
        if (TextUtils.isEmpty(msgBody)) {
            return null;
        }

        // isRevokeMessage reads the statuses set just above, so this branch follows the stored
        // Status column.
        if (!MessageUtil.isRevokeMessage(message)) {
            messageContent = MessageUtil.getIMMessageContent(msgBody, messageEntity.getMsgType());
        } else {
            // Mirrors insertion. For msg type "0" the stored body is parsed as usual. For any
            // other type, a system-message content is built from the fixed revoke notice, prefixed
            // with the sender id when the other side revoked.
            if(!messageEntity.getMsgType().equalsIgnoreCase("0")){
                String showBody;
                if(MessageUtil.isSelfRevokeMessage(message)) {
                    showBody = "你撤回一条消息.";
                } else {
                    showBody = String.format("%s%s", messageEntity.getMsgFrom(), "撤回一条消息.");
                }
                // The same notice text fills all three text arguments of
                // IMCustomSysMessage.obtain.
                message.setContent(IMCustomSysMessage.obtain(showBody, showBody, showBody, false));
                messageContent = message.getContent();
            }else{
                messageContent = MessageUtil.getIMMessageContent(msgBody, messageEntity.getMsgType());
            }
        }

        logger.d("messageContent: "+messageContent+":message.getMsgType()="+ messageEntity.getMsgType());
        if (null == messageContent) {
            return null;
        }

        message.setContent(messageContent);
        message.setSenderJId(messageEntity.getMsgFrom());
        message.setThreadId(messageEntity.getThreadID());

        return message;
    }

    /**
     * Loads unread rows (IsRead 0) of a conversation whose type is not in Constants.unReadMsgType.
     * Each row is converted, unconvertible ones are skipped, and the rest get the conversation
     * type. Returns null for an empty id or for an exception before the list is created; a later
     * exception returns the messages collected so far.
     */
    public List<IMMessage> unReadMessagesForConversation(String conversationId) {
        List<IMMessage> messages = null;

        if (TextUtils.isEmpty(conversationId)) {
            return messages;
        }

        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            // The conversation is fetched once and reused for every message. If it is null, the
            // messages carry no conversation type.
            IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(conversationId);

            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            List<Message> unParsedMessages = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),MessageDao.Properties.IsRead.eq(0)).list();
            if (null == unParsedMessages) {
                return null;
            }

            messages = new ArrayList<IMMessage>();
            for (Message messageItem : unParsedMessages) {
                IMMessage message = chatMessageFromEntity(messageItem);
                if (null == message) {
                    continue;
                }

                if (null != conversation) {
                    // Only the type "groupchat", compared ignoring case, maps to GROUP_CHAT; any
                    // other value, including null, maps to CHAT.
                    ConversationType type = "groupchat".equalsIgnoreCase(conversation.getType()) ? ConversationType.GROUP_CHAT : ConversationType.CHAT;
                    message.setConversationType(type);
                }

                messages.add(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }

        return messages;
    }

    /**
     * Counts the rows unReadMessagesForConversation would convert. Rows with unparsable bodies are
     * counted here but missing there. The count comes from loading the whole list and taking its
     * size.
     */
    public int unReadCountMessageForConversation(String conversationId) {
        int messageCount = 0;
        if (TextUtils.isEmpty(conversationId)) {
            return messageCount;
        }

        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            conversationId = StringUtil.toLowerCase(conversationId);
            List<Message> unParsedMessages = messageDao.queryBuilder().where(MessageDao.Properties.ConversationID.eq(conversationId),
                    MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                    MessageDao.Properties.IsRead.eq(0)).list();
            messageCount = null != unParsedMessages ? unParsedMessages.size() : 0;
         } catch (Exception e) {
                e.printStackTrace();
                logger.e(e.toString());
        }

        return messageCount;
    }

    /**
     * Counts every row in the table, soft-deleted and excluded types included, by loading all of
     * them.
     */
    public int allMessagsCountForAllConversation(){
        int messageCount = 0;
        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            List<Message> messages = messageDao.queryBuilder().list();
            messageCount = null != messages ? messages.size() : 0;
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }
        return messageCount;
    }

    /**
     * 获取所有未读消息数
     */
    public int unReadCountForAllConversation() {
        // Unlike the per-conversation count, this applies no type filter and no DelFlag filter.
        // Exceptions yield 0 and go only to the stack trace, not to the logger.
        int count = 0;
        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            List<Message> lst = messageDao.queryBuilder().where(MessageDao.Properties.IsRead.eq(0)).list();
            count = null != lst ? lst.size() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }
    /**
     * 获取指定业务线未读消息数(bizType为空时,查询所有未读消息)
     */
    public int unReadCountMessageWithBizType(String bizType){
        // The stdout lines trace which branch ran and the resulting count.
        System.out.println("unReadCountMessageWithBizType start");
        int count = 0;

        try {
            if (TextUtils.isEmpty(bizType)) {
                System.out.println("unReadCountMessageWithBizType step 1 start");
                return unReadCountForAllConversation();
            } else {
                System.out.println("unReadCountMessageWithBizType step 2 start");
                MessageDao messageDao = getOpenReadableDb().getMessageDao();
                // queryRaw appends this text after greenDAO's own SELECT over the message table
                // aliased T. The leading comma adds CONVERSATION as b to the FROM clause, and the
                // where clause joins on conversation id. bizType is bound as a parameter and
                // compared with the conversation's BIZ_TYPE, not the message's.
                String sql = ", CONVERSATION b" +
                        " where T.CONVERSATION_ID = b.CONVERSATION_ID" +
                        " and T.IS_READ = 0" +
                        " and b.BIZ_TYPE = ?";

                List<Message> lst = messageDao.queryRaw(sql, bizType);
                count = lst.size();

                System.out.println("unReadCountMessageWithBizType step 2 end & count = " + lst.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("unReadCountMessageWithBizType end");
        return count;
    }

    /**
     * 获取除去指定会话后的未读消息数
     */
    public int unReadCountForUnBlockConversation(String currentConversationId, int limit) {
        System.out.println("unReadCountForUnBlockConversation start");
        int res = 0;
        try {
            System.out.println("unReadCountForUnBlockConversation step 1 start");
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            // A limit of -1 adds no LIMIT clause; any other value is appended as text. For
            // example, limit 99 yields "... limit 99" and caps the count at 99. Only unread
            // messages whose conversation has IS_BLOCK 0 are counted.
            String sql = ", CONVERSATION b where T.CONVERSATION_ID=b.CONVERSATION_ID and T.IS_READ = 0 and b.IS_BLOCK = 0 " + (limit == -1 ? "" : "limit " + limit);
            String[] selectionArgs = new String[0];
            // With a current conversation id, its rows are excluded through a bound parameter
            // after lowercasing; otherwise no arguments are bound.
            if (!TextUtils.isEmpty(currentConversationId)) {
                currentConversationId = StringUtil.toLowerCase(currentConversationId);
                sql = ", CONVERSATION b where T.CONVERSATION_ID = b.CONVERSATION_ID and T.IS_READ = 0 and b.IS_BLOCK = 0 and T.CONVERSATION_ID <> ?" + (limit == -1 ? "" : (" limit " + limit));
                selectionArgs = new String[]{currentConversationId};
            }

            List<Message> lst = messageDao.queryRaw(sql, selectionArgs);
            res = lst.size();

            System.out.println("unReadCountForUnBlockConversation step 1 end & count = " + lst.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("unReadCountForUnBlockConversation end");
        return res;
    }

    /**
     * Counts a conversation's rows outside Constants.unReadMsgType, soft-deleted rows included,
     * because DelFlag is not filtered.
     */
    public int allMessageCountForConversation(String conversationId) {
        int messageCount = 0;

        if(TextUtils.isEmpty(conversationId)) {
            return messageCount;
        }

        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            List<Message> messages = messageDao.queryBuilder().where(MessageDao.Properties.ConversationID.eq(conversationId),
                    MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType)).list();
            messageCount = null != messages ? messages.size() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return messageCount;
    }

    /**
     * Returns the newest visible message: type not excluded, DelFlag 0, highest Timestamp.
     * limit(1) keeps unique() from throwing. A row that fails conversion gives null.
     */
    public IMMessage latestMessageForConversation(String conversationId) {

        IMMessage message = null;
        if(TextUtils.isEmpty(conversationId)) {
            return message;
        }

        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            Message lastMessage = messageDao.queryBuilder().where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType), MessageDao.Properties.DelFlag.eq(0)).orderDesc(MessageDao.Properties.Timestamp).limit(1).unique();
            if (null != lastMessage) {
                message = chatMessageFromEntity(lastMessage);

                // The type lookup here goes through conversationInfo(conversationId, false) rather
                // than conversationForId.
                IMConversation conversation = CTChatConversationDbStore.instance().conversationInfo(conversationId,false);
                if (null != conversation && null != message) {
                    ConversationType type = "groupchat".equalsIgnoreCase(conversation.getType()) ? ConversationType.GROUP_CHAT : ConversationType.CHAT;
                    message.setConversationType(type);
                }
            }

        } catch (Exception e) {
           e.printStackTrace();
        }

        return message;
    }

    /**
     * Checks whether the conversation has a row sent by the id from getUserId whose Status equals
     * the string form of MessageSendStatus.ERROR's value.
     */
    public boolean containMessageWaitToSendForConversation(String conversationId) {

        boolean isContain = false;
        if(TextUtils.isEmpty(conversationId)) {
            return isContain;
        }

        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            // limit(1) keeps unique() from throwing when several rows match.
            Message resultMessageEntity = messageDao.queryBuilder().where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MsgFrom.eq(getUserId()), MessageDao.Properties.Status.eq("" + MessageSendStatus.ERROR.getValue())).limit(1).unique();
            isContain = null != resultMessageEntity ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isContain;
    }

    /**
     * Both lookups are scoped to the lowercased conversation. This method prefers the server id
     * and falls back to the local id, while insertMessageWithEntity prefers the local id.
     */
    public boolean containMessage(IMMessage message) {
        boolean isContain = false;
        if (null == message || TextUtils.isEmpty(message.getPartnerJId())) {
            return isContain;
        }

        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();

            Message resultMessageEntity = null;
            String messageId = message.getMessageId();
            String conversationID = StringUtil.toLowerCase(message.getPartnerJId());

            // An empty server id or "-1" switches to the local id. More than one match makes
            // unique() throw, which the catch turns into a false result.
            if (TextUtils.isEmpty(messageId) || "-1".equalsIgnoreCase(message.getMessageId())) {
                resultMessageEntity = messageDao.queryBuilder().where(MessageDao.Properties.ConversationID.eq(conversationID), MessageDao.Properties.LocalID.eq(message.getLocalId())).unique();
            } else {
                resultMessageEntity = messageDao.queryBuilder().where(MessageDao.Properties.ConversationID.eq(conversationID), MessageDao.Properties.MessageID.eq(message.getMessageId())).unique();
            }

            isContain = null != resultMessageEntity ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isContain;
    }

    /**
     * Scans unread remind rows of the conversation and returns true if any remind list contains
     * the current account. Entries are compared as strings ignoring case.
     */
    public boolean containUnreadAtMessageToMeForConversation(String conversationId) {

        boolean isContain = false;
        if (TextUtils.isEmpty(conversationId)) {
            return isContain;
        }

        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            String currentUid = "";
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            // msgType 9: remind messages
            List<Message> resultMessagesEntity = messageDao.queryBuilder().where(MessageDao.Properties.ConversationID.eq(conversationId),
                                MessageDao.Properties.MsgType.eq(IMGlobalDefs.IM_MSGTYPE_REMIND),
                                MessageDao.Properties.IsRead.eq(0)).list();
            // The inner break only leaves the entry loop, so later rows are still converted, but
            // nothing resets the flag once it is true.
            for (int i = 0; i < resultMessagesEntity.size(); i++) {
                IMMessage chatMessage = chatMessageFromEntity(resultMessagesEntity.get(i));
                try {
                    JSONArray remindArray= null;
                    // The remind list is parsed with fastjson as a JSON array. A null message,
                    // content of another type, or an unparsable list throws inside the per-row
                    // try; it is logged and the scan moves to the next row.
                    remindArray = JSONArray.parseArray(((IMRemindMessage)chatMessage.getContent()).getRemindUserList());
                    currentUid = IMLoginManager.instance().currentAccount();
                    for(int k = 0 ; k < remindArray.size() ; k++){
                        if (!TextUtils.isEmpty(remindArray.get(k).toString())) {
                            if (remindArray.get(k).toString().equalsIgnoreCase(currentUid)) {
                                isContain = true;
                                break;
                            }
                        }
                    }
                } catch (Exception exception) {
                    LogUtils.e("containUnreadAtMessageToMeForConversation remind throw exception; message = " + exception.getMessage()) ;
                }

            }
        } catch (Exception e) {
             e.printStackTrace();
        }

        return isContain;
    }

    /**
     * Fetches by server id and converts the row, tagging it with the conversation type. Returns
     * null for an empty id, no match, or any exception, because the catch resets the result.
     */
    public IMMessage messageForId(String messageId)   {

        IMMessage message = null;

        if (TextUtils.isEmpty(messageId)) {
            return message;
        }

        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            // list() instead of unique(), so duplicate server ids do not throw; the first row
            // returned wins.
            List<Message> resultMessageEntity = messageDao.queryBuilder().where(MessageDao.Properties.MessageID.eq(messageId)).list();

            if (null != resultMessageEntity && 0 != resultMessageEntity.size()) {
                Message messageEntity = resultMessageEntity.get(0);
                message = chatMessageFromEntity(messageEntity);
                String conversationId = messageEntity.getConversationID();
                conversationId = StringUtil.toLowerCase(conversationId);
                // An empty stored conversation id is replaced by "-1" before the conversation
                // lookup.
                IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(TextUtils.isEmpty(conversationId) ? "-1" : conversationId);

                if(null != conversation){
                    ConversationType type = "groupchat".equalsIgnoreCase(conversation.getType()) ? ConversationType.GROUP_CHAT : ConversationType.CHAT;
                    message.setConversationType(type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = null;
        }

        return message;
    }

    /**
     * get the nearest message with a smaller message id in the same conversation, skipping types in Constants.unReadMsgType
     */
    public Message getNextMessageByMessageId(String messageId) {
        // The current row must exist, otherwise the result is null. Soft-deleted rows are not
        // filtered, so one can be returned.
        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            Message currentEntity = messageEntiyForId(messageId);
            if (null == currentEntity) {
                return null;
            }
            // lt and orderDesc compare MessageID as the database compares that column. limit(1)
            // keeps unique() from throwing.
            Message resultMessageEntity = messageDao.queryBuilder().where(MessageDao.Properties.MessageID.lt(messageId), MessageDao.Properties.ConversationID.eq(currentEntity.getConversationID()), MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType)).orderDesc(MessageDao.Properties.MessageID).limit(1).unique();
            return null != resultMessageEntity ? resultMessageEntity : null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Finds a row by server id. Several matches make unique() throw; the catch returns null, the
     * same as no match.
     */
    public Message messageEntiyForId(String messageId) {

        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            Message resultMessageEntity = messageDao.queryBuilder().where(MessageDao.Properties.MessageID.eq(messageId)).unique();
            return null != resultMessageEntity ? resultMessageEntity : null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Same lookup keyed on local id, with the same null result for no match or duplicates.
     */
    public Message messageEntiyForLocalId(String localId) {

        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();

            Message resultMessageEntity = messageDao.queryBuilder().where(MessageDao.Properties.LocalID.eq(localId)).unique();
            return null != resultMessageEntity ? resultMessageEntity : null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Lookup by exact Timestamp. Two rows sharing a timestamp make unique() throw, and the result
     * is null.
     */
    public Message messageEntiyForTimestamp(long timestamp) {

        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();

            Message resultMessageEntity = messageDao.queryBuilder().where(MessageDao.Properties.Timestamp.eq(timestamp)).unique();
            return null != resultMessageEntity ? resultMessageEntity : null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the row in the conversation with the largest MessageID below messageId that still
     * has NeedSync 1, or null.
     */
    public Message messageNeedSyncEntiyForId(String messageId , String conversationId) {

        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();

            Message resultMessageEntity = messageDao.queryBuilder().where(MessageDao.Properties.MessageID.lt(messageId), MessageDao.Properties.NeedSync.eq(1), MessageDao.Properties.ConversationID.eq(conversationId)).orderDesc(MessageDao.Properties.MessageID).limit(1).unique();
            return null != resultMessageEntity ? resultMessageEntity : null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Same conversion and tagging as messageForId, keyed on local id. The conversation lookup uses
     * the partner id from the row, which is already lowercase.
     */
    public IMMessage messageForLocalId(String localId) {

        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();

            IMMessage message = null;
            Message resultMessageEntity = messageDao.queryBuilder().where(MessageDao.Properties.LocalID.eq(localId)).unique();
            if (null != resultMessageEntity) {
                message = chatMessageFromEntity(resultMessageEntity);
                if(null != message && !TextUtils.isEmpty(message.getPartnerJId())){
                    String conversationID = StringUtil.toLowerCase(message.getPartnerJId());
                    IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(conversationID);
                    if (null != conversation) {
                        ConversationType type = "groupchat".equalsIgnoreCase(conversation.getType()) ? ConversationType.GROUP_CHAT : ConversationType.CHAT;
                        message.setConversationType(type);
                    }
                }
            }

            return message;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * All rows of a conversation outside Constants.unReadMsgType, soft-deleted included. No
     * ordering is requested.
     */
    public List<IMMessage> allMessagesForConversation(String conversationId) {
        List<IMMessage> messages = null;

        if(TextUtils.isEmpty(conversationId)) {
            return messages;
        }

        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(conversationId);

            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            List<Message> messageEntities = messageDao.queryBuilder().where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType)).list();

            messages = this.assembleIMMessageList(conversation, messageEntities, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return messages;
    }

    /**
     * Converts rows in order, drops those chatMessageFromEntity rejects, and tags the rest with
     * the conversation type. With breakwithNeedSyncMessage set, the loop stops after the first row
     * with NeedSync 1; that row is kept if it converts. For example, rows A, B (NeedSync 1), C
     * give [A, B].
     */
    private List<IMMessage> assembleIMMessageList(IMConversation conversation, List<Message> messageList, boolean breakwithNeedSyncMessage) {
        List<IMMessage> imMessageList = new ArrayList<>();
        for (Message messageEntity : messageList) {
            IMMessage message = chatMessageFromEntity(messageEntity);
            if (null != message) {
                if (null != conversation) {
                    ConversationType type = "groupchat".equalsIgnoreCase(conversation.getType()) ? ConversationType.GROUP_CHAT : ConversationType.CHAT;
                    message.setConversationType(type);
                }

                imMessageList.add(message);
            }

            // The check runs after the add, so the boundary row is included even though the loop
            // stops there.
            if (messageEntity.getNeedSync() == 1 && breakwithNeedSyncMessage) {
                break;
            }
        }

        return imMessageList;
    }

    /**
     * Every row of one msg type in the conversation. The Constants.unReadMsgType filter is not
     * applied, so an excluded type can be asked for explicitly.
     */
    public List<IMMessage> allMessagesForMsgType(String conversationId, String msgType) {
        List<IMMessage> messages = null;

        if (TextUtils.isEmpty(conversationId)) {
            return messages;
        }

        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(conversationId);

            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            List<Message> messageEntities = messageDao.queryBuilder().where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MsgType.eq(msgType)).list();

            messages = this.assembleIMMessageList(conversation, messageEntities, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return messages;
    }

    /**
     * Pages one msg type: action -1 selects rows with MessageID below fromId, any other action
     * selects rows above it, at most limit rows. No ordering is requested and fromId is not
     * defaulted here.
     */
    public List<IMMessage> messagesForMsgType(String conversationId, String msgType, String fromId, int limit, int action) {
        List<IMMessage> messages = null;

        if (TextUtils.isEmpty(conversationId)) {
            return messages;
        }

        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(conversationId);

            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            List<Message> messageEntities = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MsgType.eq(msgType), -1 == action ? MessageDao.Properties.MessageID.lt(fromId) : MessageDao.Properties.MessageID.gt(fromId))
                    .limit(limit).list();

            /* assemble messages */
            messages = this.assembleIMMessageList(conversation, messageEntities, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return messages;
    }


    /**
     * Unpaged form of the method above.
     */
    public List<IMMessage> messagesForMsgType(String conversationId, String msgType) {
        List<IMMessage> messages = null;

        if (TextUtils.isEmpty(conversationId)) {
            return messages;
        }

        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(conversationId);

            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            List<Message> messageEntities = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MsgType.eq(msgType))
                    .list();

            /* assemble messages */
            messages = this.assembleIMMessageList(conversation, messageEntities, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return messages;
    }

    /**
     * Pages one sender's messages in a conversation, skipping excluded types.
     */
    public List<IMMessage> allMessageForUid(String conversationId, String uid, String fromId, int limit, int action) {
        List<IMMessage> messages = null;

        if(TextUtils.isEmpty(conversationId)) {
            return messages;
        }

        // A limit below 1 means no practical limit.
        if(limit < 1) {
            limit = Integer.MAX_VALUE;
        }

        // An empty fromId becomes the far bound for the direction: Long.MAX_VALUE as text when
        // paging back (action -1), "0" otherwise. For example, action -1 with an empty fromId and
        // limit 0 returns every row of that sender with MessageID below that bound.
        if (TextUtils.isEmpty(fromId)) {
            fromId = -1 == action ? ("" + Long.MAX_VALUE) : "0";
        }

        try {
            uid = StringUtil.toLowerCase(uid);
            // The conversation id is used as passed, not lowercased, while uid is lowercased
            // before it is matched against MsgFrom.
            final IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(conversationId);

            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            final String curUid = uid;
            List<Message> messageEntities = messageDao.queryBuilder()
                                            .where(MessageDao.Properties.ConversationID.eq(conversationId),
                                                    MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                                                    MessageDao.Properties.MsgFrom.in(curUid, curUid),
                                                    -1 == action ? MessageDao.Properties.MessageID.lt(fromId) : MessageDao.Properties.MessageID.gt(fromId))
                                            .limit(limit)
                                            .list();

            messages = this.assembleIMMessageList(conversation, messageEntities, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return messages;
    }

    /**
     * Newest visible rows by Timestamp, at most limit, returned newest first. The NeedSync stop
     * ends the list at the first row still needing sync, so fewer than limit may come back.
     */
    public List<IMMessage> latestMessagesForConversationAndLimit(String conversationId, int limit) {
        List<IMMessage> messages = null;

        if(TextUtils.isEmpty(conversationId)) {
            return messages;
        }

        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(conversationId);

            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            List<Message> messageEntities = messageDao.queryBuilder()
                                            .where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),MessageDao.Properties.DelFlag.eq(0))
                                            .orderDesc(MessageDao.Properties.Timestamp)
                                            .limit(limit)
                                            .list();

            /* assemble messages */
            messages = this.assembleIMMessageList(conversation, messageEntities, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return messages;
    }

    /**
     * Loads a page older than a timestamp: up to limit visible rows with Timestamp below it,
     * queried newest first, then each inserted at index 0 so the result runs oldest first. The
     * scan stops after the first NeedSync 1 row and keeps it. For example, rows at 50, 40 and 30
     * with 40 needing sync and timestamp 60 give [40, 50].
     */
    public List<IMMessage> messagesBeforeTimestampForConversationAndLimit(String conversationId, int limit, long timestamp) {
        List<IMMessage> messages = null;

        if(TextUtils.isEmpty(conversationId)) {
            return messages;
        }

        try {
             conversationId = StringUtil.toLowerCase(conversationId);
            IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(conversationId);

            messages = new ArrayList<IMMessage>();
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            List<Message> messageEntities = messageDao.queryBuilder()
                        .where(MessageDao.Properties.ConversationID.eq(conversationId),
                                MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                                MessageDao.Properties.DelFlag.eq(0),
                                MessageDao.Properties.Timestamp.lt(timestamp))
                        .orderDesc(MessageDao.Properties.Timestamp).limit(limit).list();

            for (Message messageItem : messageEntities) {
                IMMessage message = chatMessageFromEntity(messageItem);
                if (null != message) {
                    if (null != conversation) {
                            ConversationType type = "groupchat".equalsIgnoreCase(conversation.getType()) ? ConversationType.GROUP_CHAT : ConversationType.CHAT;
                            message.setConversationType(type);
                    }

                    // Inserting at index 0 reverses the descending query order.
                    messages.add(0, message);
                }

                // condition needsync
                if(messageItem.getNeedSync() == 1){
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On failure null is returned rather than the partial list.
            messages = null;
        }

        return messages;
    }

    /**
     * Same selection, ordering and NeedSync stop as the method above, but returns raw rows without
     * conversion, so rows with empty or unparsable bodies are kept.
     */
    public List<Message> messageEntitiesBeforeTimestampForConversationAndLimit(String conversationId, int limit, long timestamp) {
        List<Message> messages = null;

        if(TextUtils.isEmpty(conversationId)) {
            return messages;
        }

        try {
            conversationId = StringUtil.toLowerCase(conversationId);

            messages = new ArrayList<Message>();
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            List<Message> messageEntities = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.DelFlag.eq(0),
                            MessageDao.Properties.Timestamp.lt(timestamp))
                    .orderDesc(MessageDao.Properties.Timestamp).limit(limit).list();

            for (Message messageItem : messageEntities) {
                messages.add(0, messageItem);
                // condition needsync
                if(messageItem.getNeedSync() == 1){
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            messages = null;
        }

        return messages;
    }

    /**
     * Sets IsRead on one message found by conversation and server id. A null readStatus fails
     * inside the try and changes nothing.
     */
    public void updateMessageReadStatusForConversationIdAndMsgId(String conversationId, String msgId, MessageReceivedStatus readStatus) {
        if(TextUtils.isEmpty(conversationId)) {
            return;
        }

        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            Message messageEntity = messageDao.queryBuilder().where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MessageID.eq(msgId)).unique();
            if (null != messageEntity) {
                messageEntity.setIsRead(readStatus.getValue());
                messageDao.update(messageEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with post true; the overload repeats the lowercasing.
     */
    public boolean updateAllMessageReadedForConversation(String conversationId) {
        conversationId = StringUtil.toLowerCase(conversationId);
        return updateAllMessageReadedForConversation(conversationId, true);
    }

    /**
     * Marks every unread row of the conversation read (IsRead 1), one update per row and not in a
     * transaction. A failure midway leaves the earlier rows updated and returns false.
     */
    public boolean updateAllMessageReadedForConversation(String conversationId, final boolean post) {
        boolean result = false;

        if(TextUtils.isEmpty(conversationId)) {
            return result;
        }

        try {
            logger.d("updateAllMessageReadedForConversation step 1 in ..");
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();

            List<Message> messageEntities = messageDao.queryBuilder().where(
                    MessageDao.Properties.ConversationID.eq(conversationId),
                    MessageDao.Properties.IsRead.eq(0)
            ).list();

            for (Message messageEntity : messageEntities) {
                messageEntity.setIsRead(1);
                messageDao.update(messageEntity);
            }
            logger.d("updateAllMessageReadedForConversation step 1 out ..");

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }

        return result;
    }

    /**
     * Stores a media path on one message found by conversation and server id. No match means no
     * change and nothing is reported.
     */
    public void updateMediaLocalPathForConversationAndMsgId(String conversationId, String mediaPath, String msgId) {
        if(TextUtils.isEmpty(conversationId)) {
            return;
        }

        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            Message messageEntity = messageDao.queryBuilder().where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MessageID.eq(msgId)).unique();
            if (null != messageEntity) {
                messageEntity.setMediaOriginPath(mediaPath);
                messageDao.update(messageEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }
    }

    /**
     * Overwrites the Status column of one message with extendStatus. Returns true even when no row
     * matched, and false only when the query or update throws.
     */
    public boolean updateMesssageExtendStatusForConversationAndMsgId(String conversationId, String msgId, int extendStatus) {

        boolean result = false;
        if(TextUtils.isEmpty(conversationId)) {
            return result;
        }

        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            Message messageEntity = messageDao.queryBuilder().where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MessageID.eq(msgId)).unique();
            if (null != messageEntity) {
                messageEntity.setStatus(extendStatus);
                messageDao.update(messageEntity);
            }

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }

        return result;
    }

    /**
     * Rebuilds the stored body from audioChatMessage through
     * MessageUtil.assembleXmppAudioMessageBody and saves it. Like the status update, it returns
     * true when no row matched.
     */
    public boolean updateAudioLocalPathForConversationAndMsgId(String conversationId, String msgId, IMAudioMessage audioChatMessage) {
        boolean result = false;
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(msgId)) {
            return result;
        }

        try {
            MessageDao messageDao = getOpenWritableDb().getMessageDao();

            // Lowercases with Locale.getDefault() here rather than through StringUtil.toLowerCase.
            Message messageEntity = messageDao.queryBuilder().where(MessageDao.Properties.ConversationID.eq(conversationId.toLowerCase(Locale.getDefault())), MessageDao.Properties.MessageID.eq(msgId)).unique();
            if (null != messageEntity) {
                String body = MessageUtil.assembleXmppAudioMessageBody(audioChatMessage, false);
                messageEntity.setMsgBody(body);
                messageDao.update(messageEntity);
            }

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same status overwrite as updateMesssageExtendStatusForConversationAndMsgId, without a
     * result.
     */
    public void updateLocalMesssageExtendStatusForConversationAndMsgId(String conversationId, String messageId, int extendStatus) {

        if(TextUtils.isEmpty(conversationId)) {
            return;
        }

        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            Message messageEntity = messageDao.queryBuilder().where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MessageID.eq(messageId)).unique();
            if (null != messageEntity) {
                messageEntity.setStatus(extendStatus);
                messageDao.update(messageEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }
    }

    /**
     * Same status overwrite, keyed on local id instead of server id.
     */
    public void updateLocalMesssageExtendStatusForConversationAndLocalID(String conversationId, String localId, int extendStatus) {

        if (TextUtils.isEmpty(conversationId)) {
            return;
        }

        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            Message messageEntity = messageDao.queryBuilder().where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.LocalID.eq(localId)).unique();
            if (null != messageEntity) {
                messageEntity.setStatus(extendStatus);
                messageDao.update(messageEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }
    }

    /**
     * Marks every row of the conversation with MessageID below mid as read (IsRead 1); the row for
     * mid itself is not included. There is no try/catch, so database errors reach the caller, and
     * conversationId must be non-null.
     */
    public void markReadFlag(final String conversationId, final String mid, final int flag) {

        if(conversationId.isEmpty()) {
            return;
        }

        final String curConversationId = StringUtil.toLowerCase(conversationId);
        MessageDao messageDao = getOpenWritableDb().getMessageDao();
        List<Message> messages = messageDao.queryBuilder().where(MessageDao.Properties.ConversationID.eq(curConversationId),MessageDao.Properties.MessageID.lt(mid)).list();

        for (Message message : messages){
            message.setIsRead(1);
            messageDao.update(message);
        }
    }

    /**
     * Newest row of the conversation, outside excluded types, whose ReceiptStatus equals the char
     * '2', chosen by Timestamp. limit(1) keeps unique() from throwing.
     */
    public Message latestReadedMessageByPartnerJid(String conversationId) {

        Message resultMessageEntity = null;
        if(TextUtils.isEmpty(conversationId)) {
            return resultMessageEntity;
        }

        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            resultMessageEntity = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),MessageDao.Properties.ReceiptStatus.eq('2'))
                    .orderDesc(MessageDao.Properties.Timestamp).limit(1).unique();
            resultMessageEntity = null != resultMessageEntity ? resultMessageEntity : null;
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
            return resultMessageEntity;
        }

        return resultMessageEntity;
    }

    /**
     * True only when a row with this server id exists with DelFlag 1; the second DelFlag test
     * repeats the query condition. Two flagged rows with the same id make unique() throw, and the
     * method returns false.
     */
    public boolean isMessageHasRemoved(String messageId) {
        boolean result = false;

        if (TextUtils.isEmpty(messageId)) {
            return result;
        }

        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            Message msgEntity = messageDao.queryBuilder().where(MessageDao.Properties.MessageID.eq(messageId),MessageDao.Properties.DelFlag.eq(1)).unique();
            if (null != msgEntity && msgEntity.getDelFlag() == 1) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
