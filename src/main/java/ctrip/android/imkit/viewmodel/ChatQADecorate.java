package ctrip.android.imkit.viewmodel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A piece of a robot answer's text, optionally linked (clickUrl), possibly made of nested
 * pieces. A piece with nested pieces has their texts, in order, as its text.
 */
public class ChatQADecorate {
    public String text = "";
    public String clickUrl;
    public List<ChatQADecorate> decorates;

    /**
     * Builds a piece from item ({text, url, decorates}) and its nested pieces children. The root
     * is built with a null item; a root without children gives null.
     */
    public static ChatQADecorate parseJson(JSONObject item, JSONArray children) {
        if (item == null && (children == null || children.length() == 0)) {
            return null;
        }
        ChatQADecorate decorate = new ChatQADecorate();
        if (item != null) {
            decorate.text = item.optString("text");
            decorate.clickUrl = item.optString("url");
        }
        if (children != null && children.length() > 0) {
            decorate.decorates = new ArrayList<>();
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < children.length(); i++) {
                JSONObject child = children.optJSONObject(i);
                if (child != null) {
                    ChatQADecorate d = parseJson(child, child.optJSONArray("decorates"));
                    decorate.decorates.add(d);
                    text.append(d.text);
                }
            }
            decorate.text = text.toString();
        }
        return decorate;
    }
}
