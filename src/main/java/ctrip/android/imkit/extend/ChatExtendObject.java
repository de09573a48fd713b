/*
 * Describes one custom chat message kind by tying its content class to a view type, a factory for
 * its view holder and events, and an optional custom action. Instances are built through one of
 * three constructors and compared by content class and action only.
 */
package ctrip.android.imkit.extend;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * IM自定义消息实体类
 */
public class ChatExtendObject<T extends IMMessageContent> {
    // 对应消息类型
    private int viewType;
    // 对应消息Class
    private Class<T> messageClass;
    // viewHolder的生成和时间的回调工厂类方法
    private ChatExtendHolderFactory listener;
    // 该消息对应的customAction
    private String action;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public Class<T> getMessageClass() {
        return messageClass;
    }

    public void setMessageClass(Class<T> messageClass) {
        this.messageClass = messageClass;
    }

    public ChatExtendHolderFactory getListener() {
        return listener;
    }

    public void setListener(ChatExtendHolderFactory listener) {
        this.listener = listener;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Without a view type argument, the view type is set to -2 and the action to null.
     */
    public ChatExtendObject(Class<T> messageClass, ChatExtendHolderFactory listener) {
        setAction(null);
        setViewType(-2);
        setMessageClass(messageClass);
        setListener(listener);
    }

    public ChatExtendObject(int viewType, Class<T> messageClass, ChatExtendHolderFactory listener) {
        setAction(null);
        setViewType(viewType);
        setMessageClass(messageClass);
        setListener(listener);
    }

    public ChatExtendObject(String action, int viewType, Class<T> messageClass, ChatExtendHolderFactory listener) {
        setAction(action);
        setViewType(viewType);
        setMessageClass(messageClass);
        setListener(listener);
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when the other's message class is non-null and equals this one, and the actions
        // match by TextUtils.equals, which treats two nulls as equal. View type and listener are
        // ignored, so (A.class, null, type 1) equals (A.class, null, type 5).
        if( obj != null && obj instanceof ChatExtendObject){
            ChatExtendObject object = (ChatExtendObject) obj;
            if(object.getMessageClass() != null){
                return object.messageClass.equals(messageClass) && TextUtils.equals(object.action,action);
            }
        }
        // Any other case, including a null message class on the other object, falls back to
        // identity comparison.
        return super.equals(obj);
    }

}
