/*
 * Content of a voice message. obtain sets its title, local file path, duration in seconds, secret
 * and extension; the uploaded url and the size are left for their setters.
 */
package ctrip.android.imlib.sdk.model;

public class IMAudioMessage extends IMMessageContent {

    private String title;
    /** Uploaded file and the local copy. */
    private String url;
    private String path;
    /** Seconds. */
    private int duration;
    private long size;
    private String secret;
    private String ext;

    /**
     * obtain sets neither url nor size, so they stay null and 0 until their setters are called.
     */
    public static IMAudioMessage obtain(String title, String path, int duration, String secret, String ext) {
        IMAudioMessage m = new IMAudioMessage();
        m.title = title;
        m.path = path;
        // Duration is stored as given, and obtain checks no range.
        m.duration = duration;
        m.secret = secret;
        m.ext = ext;
        return m;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
