/*
 * Keeps chat users and the user's notes on them in step with the service. Each fetch or change
 * goes through post to a named SOA method, and the local stores change only when the answer is
 * SUCCESS. The one exception is updateUserInfo, which writes the store before it asks the service.
 * The fetch methods hand back whatever the store holds, so on failure callers get the last stored
 * value, which may be null.
 */
package ctrip.android.imlib.sdk.user;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.entity.UserInfo;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatUserInfoDbStore;
import ctrip.android.imlib.sdk.db.store.IMContactInfoDbStore;
import ctrip.android.imlib.sdk.model.IMUserInfo;

/**
 * Chat users and the user's notes on them, through IMSDK.getService(IMUserService.class). Reads
 * come from the store; fetches and changes go to the service and are stored when it answers.
 */
public class IMUserService {

    /**
     * Passed to every request this service makes.
     */
    private static final int TIMEOUT = 15000;

    public IMUserInfo userInfo(String uid) {
        return CTChatUserInfoDbStore.instance().imUserInfoForId(uid);
    }

    private static void post(String method, Map<String, Object> params, IMResultCallBack<JSONObject> cb) {
        // IMUrlConfig.soa turns the method name into the request URL.
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.soa(method), params, cb, TIMEOUT);
    }

    private static Map<String, Object> user(String uid) {
        // A new map on each call, since callers add their own keys to it.
        Map<String, Object> p = new HashMap<>();
        p.put("uid", uid);
        return p;
    }

    /** user: {userId, nick, avatar} */
    public void fetchUserInfos(final String uid, final IMResultCallBack<IMUserInfo> callBack) {
        post("getUserInfo", user(uid), new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                // A null result, or one without "user", counts as a failure even when errorCode is
                // SUCCESS.
                JSONObject u = result == null ? null : result.optJSONObject("user");
                if (errorCode != ErrorCode.SUCCESS || u == null) {
                    // On failure the stored user, which may be null, is still handed back along
                    // with the network exception.
                    callBack.onResult(ErrorCode.FAILED, userInfo(uid), exception);
                    return;
                }
                // A stored user is updated in place so fields the service does not send are kept.
                // Missing nick or avatar become "" through optString and overwrite the stored
                // values.
                IMUserInfo info = userInfo(uid);
                if (info == null) {
                    info = new IMUserInfo();
                    info.setUserID(uid);
                }
                info.setNick(u.optString("nick"));
                info.setPortraitUrl(u.optString("avatar"));
                CTChatUserInfoDbStore.instance().insertUserInfo(info);
                callBack.onResult(ErrorCode.SUCCESS, info, null);
            }
        });
    }

    /** contact: {nickName, avatar, memoName, gender, location}; handed back with the stored user. */
    public void fetchContactsInfo(final String uid, final IMResultCallBack<UserInfo> callBack) {
        post("getContactInfo", user(uid), new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                JSONObject c = result == null ? null : result.optJSONObject("contact");
                if (errorCode == ErrorCode.SUCCESS && c != null) {
                    ContactInfo info = new ContactInfo();
                    info.setContactId(uid);
                    info.setNickName(c.optString("nickName"));
                    info.setAvatar(c.optString("avatar"));
                    info.setMemoName(c.optString("memoName"));
                    // A missing gender is stored as "UNKNOWN"; the other missing fields are stored
                    // as "".
                    info.setGender(c.optString("gender", "UNKNOWN"));
                    info.setLocation(c.optString("location"));
                    IMContactInfoDbStore.instance().insertContactInfo(info);
                }
                // The callback gets the stored UserInfo, not the ContactInfo just written. A
                // missing "contact" turns even SUCCESS into FAILED; otherwise errorCode passes
                // through unchanged.
                callBack.onResult(c != null ? errorCode : ErrorCode.FAILED, CTChatUserInfoDbStore.instance().userInfoForID(uid), exception);
            }
        });
    }

    /** Sets the memo name the user gives a contact (extend is kept for later use). */
    public void updateContactsInfo(final String uid, final String memoName, String extend, final IMResultCallBack<Object> callBack) {
        Map<String, Object> p = user(uid);
        p.put("memoName", memoName);
        p.put("extend", extend);
        post("updateContact", p, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS) {
                    // Other stored contact fields are kept and only memoName changes; a contact
                    // not yet stored is created with just its id and memo.
                    ContactInfo info = IMContactInfoDbStore.instance().contactInfoForId(uid);
                    if (info == null) {
                        info = new ContactInfo();
                        info.setContactId(uid);
                    }
                    info.setMemoName(memoName);
                    IMContactInfoDbStore.instance().insertContactInfo(info);
                }
                // callBack may be null here, while fetchUserInfos, fetchContactsInfo and muteUser
                // call theirs without a check.
                if (callBack != null) {
                    callBack.onResult(errorCode, null, exception);
                }
            }
        });
    }

    /** Stores the user (and its contact info); with toServer the service gets it too. */
    public void updateUserInfo(final IMUserInfo info, boolean toServer, final IMResultCallBack callBack) {
        // Written locally before the server call, so the local copy keeps the change even if the
        // upload fails.
        CTChatUserInfoDbStore.instance().insertUserInfo(info);
        if (!toServer) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, info, null);
            }
            return;
        }
        Map<String, Object> p = user(info.getUserID());
        p.put("nick", info.getNick());
        p.put("avatar", info.getPortraitUrl());
        post("updateUserInfo", p, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (callBack != null) {
                    // The server's result is passed on as it is; the store is not changed back on
                    // failure.
                    callBack.onResult(errorCode, info, exception);
                }
            }
        });
    }

    /** Mutes (no notifications) or unmutes a one-to-one chat. */
    public void muteUser(final String uid, final boolean mute, final IMResultCallBack callBack) {
        Map<String, Object> p = user(uid);
        p.put("mute", mute);
        post("muteUser", p, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS) {
                    // The uid is used as the conversation id, and the conversation's block flag is
                    // set to the mute value.
                    CTChatConversationDbStore.instance().updateBlockForConversationId(uid, mute);
                    IMUserInfo info = userInfo(uid);
                    if (info != null) {
                        info.setBlock(mute);
                        CTChatUserInfoDbStore.instance().insertUserInfo(info);
                    }
                }
                // Called on every result, so callBack must not be null.
                callBack.onResult(errorCode, null, exception);
            }
        });
    }
}
