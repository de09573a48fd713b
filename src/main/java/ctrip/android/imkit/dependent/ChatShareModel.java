/*
 * Immutable holder of one shared page card; the constructor sets the four strings once and the
 * getters return them unchanged.
 */
package ctrip.android.imkit.dependent;

/**
 * A page shared into a chat as a card: title, text, link and picture.
 */
public class ChatShareModel {
    private final String title;
    private final String message;
    private final String webpageUrl;
    private final String imageUrl;

    /**
     * No argument is checked, so null or empty values are kept as given.
     */
    public ChatShareModel(String title, String message, String webpageUrl, String imageUrl) {
        this.title = title;
        this.message = message;
        this.webpageUrl = webpageUrl;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
