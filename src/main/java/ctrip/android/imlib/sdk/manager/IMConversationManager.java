/*
 * A singleton through which conversation changes reach listeners and topic threads are loaded. A
 * change event replaces each conversation passed in with its stored row before sending, so callers
 * such as IMChatManager can pass a shell holding only a partner id. The last sync status is kept
 * for getSyncStatus and pushed to listeners. A thread lookup reads the local store first and falls
 * back to an HTTP call, whose reply is stored for the next lookup.
 */
package ctrip.android.imlib.sdk.manager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.constant.IMGlobalDefs;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.listener.IMConversationManagerListener;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMThreadInfo;

/**
 * Tells conversation listeners (the chat list, open chats) about changed, removed and synced
 * conversations, and fetches topic threads.
 */
public class IMConversationManager {

    private static final IMConversationManager INSTANCE = new IMConversationManager();
    private final Set<IMConversationManagerListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * FINISH until triggerSyncStatusChange reports another status.
     */
    private int syncStatus = IMGlobalDefs.FINISH;

    public static IMConversationManager instance() {
        return INSTANCE;
    }

    public void addListener(IMConversationManagerListener l) {
        listeners.add(l);
    }

    public void removeListener(IMConversationManagerListener l) {
        listeners.remove(l);
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    /** Listeners get the conversations as stored now (latest message, unread count). */
    public void triggerConversationChangeEvent(List<IMConversation> conversations) {
        List<IMConversation> fresh = new ArrayList<>();
        for (IMConversation c : conversations) {
            // Null entries are dropped, and a conversation that is not yet stored is passed on as
            // given; e.g. [shell for A, null] with A stored yields [stored A].
            IMConversation stored = c == null ? null : CTChatConversationDbStore.instance().conversationForId(c.getPartnerId());
            if (stored != null) {
                fresh.add(stored);
            } else if (c != null) {
                fresh.add(c);
            }
        }
        // Every listener gets the same list, even when it is empty.
        for (IMConversationManagerListener l : listeners) {
            l.onConversationChanged(fresh);
        }
    }

    public void triggerConversationRemoveEvent(String conversationId, IMResultCallBack.ErrorCode code) {
        for (IMConversationManagerListener l : listeners) {
            l.onConversationRemove(conversationId, code);
        }
    }

    public void triggerSyncStatusChange(int status, boolean isFirstSync) {
        // Stored before listeners run, so a listener that calls getSyncStatus sees the new value.
        syncStatus = status;
        for (IMConversationManagerListener l : listeners) {
            l.onConversationSyncStatusChange(status, isFirstSync);
        }
    }

    /** The stored thread, else the service's (which is then stored). */
    public void fetchThreadInfo(final String threadId, final IMResultCallBack<IMThreadInfo> callBack) {
        IMThreadInfo local = CTChatConversationDbStore.instance().threadForId(threadId);
        // A stored thread answers at once with SUCCESS; an empty threadId fails at once without
        // any network call.
        if (local != null || TextUtils.isEmpty(threadId)) {
            callBack.onResult(local != null ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, local, null);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("threadId", threadId);
        // Posts to the getThreadInfo service with a timeout argument of 15000; the callback gets
        // FAILED unless the call succeeds and the reply holds a "thread" object.
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.soa("getThreadInfo"), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                JSONObject t = result == null ? null : result.optJSONObject("thread");
                if (errorCode != ErrorCode.SUCCESS || t == null) {
                    callBack.onResult(ErrorCode.FAILED, null, exception);
                    return;
                }
                IMThreadInfo info = threadFromJson(t);
                // Stored before the callback, so a later fetch of the same id is answered locally.
                CTChatConversationDbStore.instance().insertThread(info);
                callBack.onResult(ErrorCode.SUCCESS, info, null);
            }
        }, 15000);
    }

    /** A thread as the services send it: threadId, partnerId, subject, nativeLink, hybridLink, h5Link, extend. */
    public static IMThreadInfo threadFromJson(JSONObject t) {
        // optString turns an absent key into an empty string, so no field is left null.
        IMThreadInfo info = new IMThreadInfo();
        info.setThreadId(t.optString("threadId"));
        info.setPartnerId(t.optString("partnerId"));
        info.setSubject(t.optString("subject"));
        info.setNativeLink(t.optString("nativeLink"));
        info.setHybridLink(t.optString("hybridLink"));
        info.setH5Link(t.optString("h5Link"));
        info.setExtend(t.optString("extend"));
        return info;
    }
}
