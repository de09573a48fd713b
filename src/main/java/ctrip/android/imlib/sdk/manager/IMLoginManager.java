package ctrip.android.imlib.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.sdk.db.store.CTChatDbStoreTool;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtil;

/**
 * The logged-in chat account. Its login info is kept in the preferences, so the account is known
 * again after a restart; logging in connects to the chat server as uid/token.
 */
public class IMLoginManager extends IMManager {

    private static final String PREFS = "imlib_login";
    private static final String KEY_INFO = "login_info";
    private static final IMLoginManager INSTANCE = new IMLoginManager();

    private IMLoginInfo loginInfo;

    public static IMLoginManager instance() {
        return INSTANCE;
    }

    @Override
    public void doOnStart() {
        String json = prefs().getString(KEY_INFO, null);
        if (json != null) {
            loginInfo = JSON.parseObject(json, IMLoginInfo.class);
        }
    }

    @Override
    public void reset() {
        loginInfo = null;
    }

    private SharedPreferences prefs() {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public IMLoginInfo currentLoginInfo() {
        return loginInfo;
    }

    /** The logged-in uid in lower case, or "" when nobody is logged in. */
    public String currentAccount() {
        return loginInfo == null || loginInfo.getAccount() == null ? "" : StringUtil.toLowerCase(loginInfo.getAccount());
    }

    public boolean isLogined() {
        return loginInfo != null && !TextUtils.isEmpty(loginInfo.getAccount());
    }

    public void updateLoginInfo(IMLoginInfo info) {
        loginInfo = info;
        if (ctx != null) {
            prefs().edit().putString(KEY_INFO, info == null ? null : JSON.toJSONString(info)).apply();
        }
    }

    /**
     * Saves the account and connects to the chat server on a worker thread; the callback is told
     * SUCCESS once logged in there, then conversations are synced. A different account than the
     * connected one drops the old connection first.
     */
    public void login(final IMLoginInfo info, final IMResultCallBack callBack) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new IllegalArgumentException("no login info"));
            }
            return;
        }
        final boolean otherAccount = !StringUtil.toLowerCase(info.getAccount()).equals(currentAccount());
        updateLoginInfo(info);
        ThreadUtil.threadWork(new Runnable() {
            @Override
            public void run() {
                IMXMPPManager xmpp = IMXMPPManager.instance();
                if (otherAccount && xmpp.isInited()) {
                    xmpp.reset();
                    xmpp.doOnStart();
                }
                boolean ok = xmpp.xmppLogin(currentAccount(), info.getToken());
                if (callBack != null) {
                    callBack.onResult(ok ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, null, null);
                }
                if (ok) {
                    IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(0, null);
                }
            }
        });
    }

    /** Disconnects, forgets the account and closes its database. */
    public void logout(IMResultCallBack callBack) {
        IMXMPPManager.instance().disconnect();
        updateLoginInfo(null);
        CTChatDbStoreTool.closeAll();
        if (callBack != null) {
            callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
        }
    }
}
