package ctrip.android.imlib.sdk.db.store;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import ctrip.android.imlib.sdk.db.dao.DaoMaster;
import ctrip.android.imlib.sdk.db.dao.DaoSession;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * Base of the stores: each logged-in account has its own database ("imlib_<uid>.db"), opened once
 * and kept for the process. Before any login the stores use "imlib_default.db".
 */
public class CTChatDbStoreTool {

    private static final Map<String, DaoSession> SESSIONS = new HashMap<>();

    protected String getUserId() {
        return IMLoginManager.instance().currentAccount();
    }

    private static synchronized DaoSession sessionFor(String uid) {
        String name = "imlib_" + (uid == null || uid.isEmpty() ? "default" : uid.toLowerCase(Locale.ENGLISH)) + ".db";
        DaoSession session = SESSIONS.get(name);
        if (session == null) {
            Context ctx = BaseContextUtil.getApplicationContext();
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(ctx, name);
            session = new DaoMaster(helper.getWritableDb()).newSession();
            SESSIONS.put(name, session);
        }
        return session;
    }

    /** Forgets the open databases (they are reopened on the next use); for a fresh start. */
    public static synchronized void closeAll() {
        for (DaoSession s : SESSIONS.values()) {
            s.getDatabase().close();
        }
        SESSIONS.clear();
    }

    public DaoSession getOpenReadableDb() {
        return sessionFor(getUserId());
    }

    public DaoSession getOpenWritableDb() {
        return sessionFor(getUserId());
    }
}
