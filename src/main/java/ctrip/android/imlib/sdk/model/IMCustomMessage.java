package ctrip.android.imlib.sdk.model;

import com.alibaba.fastjson.JSON;

/**
 * A message whose content is the caller's own JSON; its "action" names what it is.
 */
public class IMCustomMessage extends IMMessageContent {

    private String content;

    public static IMCustomMessage obtain(String content) {
        IMCustomMessage m = new IMCustomMessage();
        m.content = content;
        return m;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The "action" of the JSON content, or "" when it has none. */
    public String getAction() {
        try {
            String action = JSON.parseObject(content).getString("action");
            return action == null ? "" : action;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String toString() {
        return content;
    }
}
