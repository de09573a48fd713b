/*
 * Holds a plain text message; toString returns the text itself, null included.
 */
package ctrip.android.imlib.sdk.model;

public class IMTextMessage extends IMMessageContent {

    private String text;

    public static IMTextMessage obtain(String text) {
        IMTextMessage m = new IMTextMessage();
        m.text = text;
        return m;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
