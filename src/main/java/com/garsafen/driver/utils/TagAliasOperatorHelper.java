package com.garsafen.driver.utils;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Runs JPush alias operations. Each one is kept under its sequence number until JPush reports the
 * result; a successful one is handed to the caller's handler as message 10010 with its bean.
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_GET = 5;
    public static final int MSG_ALIAS_DONE = 10010;
    /** Sequence number of the last operation; callers bump it before each new one. */
    public static int sequence = 1;

    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();
    private final SparseArray<TagAliasBean> beans = new SparseArray<>();
    private final SparseArray<Handler> handlers = new SparseArray<>();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void handleAction(Context context, int sequence, TagAliasBean bean, Handler handler) {
        if (bean == null || !bean.isAliasAction) {
            return;
        }
        beans.put(sequence, bean);
        handlers.put(sequence, handler);
        switch (bean.action) {
            case ACTION_SET:
                JPushInterface.setAlias(context, sequence, bean.alias);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteAlias(context, sequence);
                break;
            case ACTION_GET:
                JPushInterface.getAlias(context, sequence);
                break;
            default:
                beans.remove(sequence);
                handlers.remove(sequence);
        }
    }

    /**
     * JPush's alias result for an operation started here.
     */
    public synchronized void onAliasOperatorResult(Context context, JPushMessage message) {
        int seq = message.getSequence();
        TagAliasBean bean = beans.get(seq);
        Handler handler = handlers.get(seq);
        beans.remove(seq);
        handlers.remove(seq);
        if (bean != null && handler != null && message.getErrorCode() == 0) {
            handler.obtainMessage(MSG_ALIAS_DONE, bean).sendToTarget();
        }
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
