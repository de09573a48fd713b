/*
 * Holds a picture message's uploaded URLs, local file paths and thumbnail size. obtain fills only
 * the local path; because imageUrl is still empty, IMSendMessageManager uploads that file before
 * sending, then writes the remote path into imageUrl and thumbUrl alike.
 */
package ctrip.android.imlib.sdk.model;

public class IMImageMessage extends IMMessageContent {

    /** Uploaded picture and its thumbnail. */
    private String imageUrl;
    private String thumbUrl;
    /** Local files. */
    private String imagePath;
    private String thumbPath;
    /**
     * Both thumbnail sizes stay 0 unless a setter is called; nothing here derives them from the
     * file.
     */
    private int thumbWidth;
    private int thumbHeight;

    public static IMImageMessage obtain(String imagePath) {
        IMImageMessage m = new IMImageMessage();
        m.imagePath = imagePath;
        return m;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }
}
