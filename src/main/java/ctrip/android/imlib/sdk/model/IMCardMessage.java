/*
 * Content of a card message: the title, text, image url and click url are fixed by obtain and have
 * no setters, while a base64 image can be attached afterwards.
 */
package ctrip.android.imlib.sdk.model;

public class IMCardMessage extends IMMessageContent {

    private String title;
    private String content;
    private String imageUrl;
    private String clickUrl;
    private String imageBase64;

    public static IMCardMessage obtain(String title, String content, String imageUrl, String clickUrl) {
        IMCardMessage m = new IMCardMessage();
        m.title = title;
        m.content = content;
        m.imageUrl = imageUrl;
        m.clickUrl = clickUrl;
        return m;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    /**
     * Returns this so the call chains onto obtain, e.g. IMCardMessage.obtain(t, c, i,
     * u).setImageBase64(data).
     */
    public IMCardMessage setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
        return this;
    }
}
