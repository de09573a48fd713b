/*
 * Keeps one process-wide sync state. A monitor-guarded syncing flag stops two full syncs from
 * overlapping. The last successful sync time lives in a SyncFlag row. A full sync sends that time
 * as "since" and upserts each returned conversation, then inserts its messages, and fires the
 * change and FINISH events before calling back. syncMessages does the same for one conversation's
 * newest messages. That path only stores messages for conversations already in the store.
 */
package ctrip.android.imlib.sdk.conversation;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.IMGlobalDefs;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.db.dao.SyncFlagDao;
import ctrip.android.imlib.sdk.db.entity.SyncFlag;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatDbStoreTool;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

/**
 * Brings the conversations and their messages since the last sync from the service
 * ("syncConversations") into the store, telling conversation listeners LOADING, then FINISH.
 * A sync already running is not started twice.
 */
public class IMConversationSyncManager extends CTChatDbStoreTool {

    /**
     * The single shared instance; syncing and synced are shared by every caller.
     */
    private static final IMConversationSyncManager INSTANCE = new IMConversationSyncManager();
    /**
     * Key of the SyncFlag row that holds the time of the last successful full sync.
     */
    private static final String SYNC_KEY = "conversations";
    /**
     * True from the moment a sync is accepted until its response is handled; it is read and set
     * only while holding this instance's monitor.
     */
    private boolean syncing;
    /**
     * Becomes true after the first successful sync and decides the "first" flag sent with the
     * status events.
     */
    private boolean synced;

    public static IMConversationSyncManager instance() {
        return INSTANCE;
    }

    /** reason: what started it (0 login, 4 network back, 5 screen on); logged only. */
    public void syncAllConversationsInfoAndMessages(int reason, final IMResultCallBack<List<IMConversation>> callBack) {
        // The check and the set happen in one synchronized block, so when two callers race, only
        // one of them starts a request.
        synchronized (this) {
            // A refused call gets FAILED with a null list and fires no LOADING or FINISH event.
            if (syncing || !IMLoginManager.instance().isLogined()) {
                if (callBack != null) {
                    callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                }
                return;
            }
            syncing = true;
        }
        // Captured before the request, so the LOADING and FINISH events of one run carry the same
        // flag; it stays true until some sync succeeds.
        final boolean first = !synced;
        IMConversationManager.instance().triggerSyncStatusChange(IMGlobalDefs.LOADING, first);
        // This is 0 when no sync time has ever been saved.
        final long since = lastSyncTime();
        // The time is taken before the request and saved as the next "since", so changes made on
        // the service while the request runs are asked for again by the next sync.
        final long startedAt = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", IMLoginManager.instance().currentAccount());
        params.put("since", since);
        params.put("reason", reason);
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.soa("syncConversations"), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                List<IMConversation> changed = new ArrayList<>();
                // On failure or an empty body nothing is stored, the saved time stays unchanged,
                // and changed stays empty.
                if (errorCode == ErrorCode.SUCCESS && result != null) {
                    changed = store(result.optJSONArray("conversations"));
                    setLastSyncTime(startedAt);
                    synced = true;
                }
                // syncing is cleared before the events and the callback fire, so a listener or
                // caller can start another sync right away.
                synchronized (IMConversationSyncManager.this) {
                    syncing = false;
                }
                // The change event fires only when at least one conversation was stored.
                if (!changed.isEmpty()) {
                    IMConversationManager.instance().triggerConversationChangeEvent(changed);
                }
                // FINISH is sent on every outcome, pairing with the LOADING sent at the start.
                IMConversationManager.instance().triggerSyncStatusChange(IMGlobalDefs.FINISH, first);
                if (callBack != null) {
                    callBack.onResult(errorCode, changed, exception);
                }
            }
        }, 15000);
    }

    /**
     * conversations: [{partnerId, type "chat"|"groupchat", bizType, title, avatarUrl, ownerId,
     * lastActivityTime, messages: [{messageId, localId, from, msgtype, msg, threadid, create_time}]}]
     */
    private List<IMConversation> store(JSONArray conversations) {
        List<IMConversation> list = new ArrayList<>();
        // A response without a conversations array stores nothing and yields an empty list.
        if (conversations == null) {
            return list;
        }
        String me = IMLoginManager.instance().currentAccount();
        for (int i = 0; i < conversations.length(); i++) {
            JSONObject o = conversations.optJSONObject(i);
            // Entries that are not objects, or that have no partnerId, are skipped.
            if (o == null || TextUtils.isEmpty(o.optString("partnerId"))) {
                continue;
            }
            // An existing row gives the fallback values for the opt calls below; for example a
            // response without "title" keeps the stored title.
            IMConversation c = CTChatConversationDbStore.instance().conversationInfo(o.optString("partnerId"), false);
            if (c == null) {
                c = new IMConversation();
                // New conversations get the partner id lower-cased and the current time as their
                // creation time.
                c.setPartnerId(StringUtil.toLowerCase(o.optString("partnerId")));
                c.setCreateTime(String.valueOf(System.currentTimeMillis()));
            }
            // Unlike the other fields, a missing "type" does not keep the stored value; it resets
            // to SINGLECHAT.
            c.setType(o.optString("type", IMGlobalDefs.SINGLECHAT));
            c.setBizType(o.optInt("bizType", c.getBizType()));
            c.setTitle(o.optString("title", c.getTitle()));
            c.setAvatarUrl(o.optString("avatarUrl", c.getAvatarUrl()));
            c.setOwnerId(o.optString("ownerId", c.getOwnerId()));
            c.setLastActivityTime(o.optString("lastActivityTime", c.getLastActivityTime()));
            // The conversation is stored before its messages, and each message copies its partner
            // id, type and bizType from it.
            CTChatConversationDbStore.instance().insertConversation(c);
            JSONArray messages = o.optJSONArray("messages");
            for (int k = 0; messages != null && k < messages.length(); k++) {
                // Entries that messageFromJson rejects (non-objects, or content MessageUtil cannot
                // build) are skipped.
                IMMessage m = messageFromJson(messages.optJSONObject(k), c, me);
                if (m != null) {
                    CTChatMessageDbStore.instance().insertMessage(m);
                }
            }
            // Every accepted conversation is returned, even one whose fields did not change.
            list.add(c);
        }
        return list;
    }

    /** messages: [{messageId, localId, from, msgtype, msg, threadid, create_time}], the newest of one conversation. */
    public void syncMessages(final String conversationId, int limit, final IMResultCallBack<Object> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("partnerId", conversationId);
        params.put("limit", limit);
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.soa("getMessages"), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                // Messages are stored only on SUCCESS, and only for a conversation already stored,
                // because messageFromJson takes its partner id and type from that record.
                IMConversation c = CTChatConversationDbStore.instance().conversationInfo(conversationId, false);
                JSONArray messages = result == null ? null : result.optJSONArray("messages");
                if (errorCode == ErrorCode.SUCCESS && c != null && messages != null) {
                    String me = IMLoginManager.instance().currentAccount();
                    for (int k = 0; k < messages.length(); k++) {
                        IMMessage m = messageFromJson(messages.optJSONObject(k), c, me);
                        if (m != null) {
                            CTChatMessageDbStore.instance().insertMessage(m);
                        }
                    }
                }
                // The callback always fires with the request's error code and a null result,
                // whether or not anything was stored.
                callBack.onResult(errorCode, null, exception);
            }
        }, 15000);
    }

    /**
     * Builds a message from one server entry. Direction comes from the lower-cased "from"
     * equalling the current account: a match is SEND, READ and PLAY, anything else RECEIVE, UNREAD
     * and UNPLAY. For example "from" "Abc" against the account "abc" is SEND. Missing ids become
     * "-1", a missing create_time gives 0 for both times, and null content rejects the entry.
     */
    private static IMMessage messageFromJson(JSONObject o, IMConversation c, String me) {
        if (o == null) {
            return null;
        }
        IMMessage m = new IMMessage();
        m.setMessageId(o.optString("messageId", "-1"));
        m.setLocalId(o.optString("localId", "-1"));
        m.setPartnerJId(c.getPartnerId());
        // The conversation is GROUP_CHAT only when its type equals GROUPCHAT ignoring case; any
        // other type is CHAT.
        m.setConversationType(IMGlobalDefs.GROUPCHAT.equalsIgnoreCase(c.getType()) ? ConversationType.GROUP_CHAT : ConversationType.CHAT);
        String from = StringUtil.toLowerCase(o.optString("from"));
        m.setSenderJId(from);
        boolean mine = from != null && from.equals(me);
        m.setMessageDirection(mine ? MessageDirection.SEND : MessageDirection.RECEIVE);
        // Messages from the service are already delivered, so each one is marked SENT whatever its
        // direction.
        m.setSendStatus(MessageSendStatus.SENT);
        m.setReceivedStatus(mine ? MessageReceivedStatus.READ : MessageReceivedStatus.UNREAD);
        m.setPlayStatus(mine ? MessagePlayStatus.PLAY : MessagePlayStatus.UNPLAY);
        long ts = o.optLong("create_time");
        m.setSentTime(ts);
        m.setReceivedTime(ts);
        m.setThreadId(o.optString("threadid"));
        m.setBizType(String.valueOf(c.getBizType()));
        // A missing msgtype is passed as "0".
        m.setContent(MessageUtil.getIMMessageContent(o.optString("msg"), o.optString("msgtype", "0")));
        return m.getContent() == null ? null : m;
    }

    /**
     * Returns 0 when no row exists yet for SYNC_KEY.
     */
    private long lastSyncTime() {
        SyncFlag f = getOpenReadableDb().getSyncFlagDao().queryBuilder().where(SyncFlagDao.Properties.SyncKey.eq(SYNC_KEY)).unique();
        return f == null ? 0 : f.getSyncTime();
    }

    /**
     * Updates the existing SYNC_KEY row when one exists, so the key keeps a single row; otherwise
     * it creates one with that key.
     */
    private void setLastSyncTime(long time) {
        SyncFlagDao dao = getOpenWritableDb().getSyncFlagDao();
        SyncFlag f = dao.queryBuilder().where(SyncFlagDao.Properties.SyncKey.eq(SYNC_KEY)).unique();
        if (f == null) {
            f = new SyncFlag();
            f.setSyncKey(SYNC_KEY);
        }
        f.setSyncTime(time);
        dao.insertOrReplace(f);
    }
}
