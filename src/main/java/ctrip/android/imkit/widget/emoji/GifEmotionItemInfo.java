package ctrip.android.imkit.widget.emoji;

/**
 * One GIF emotion of a pack: its file name, description and pack type. The files are local
 * (unzipped pack) or fetched one by one from the pack's folder on the emotion server.
 */
public class GifEmotionItemInfo {

    private static final String BASE_URL = System.getProperty("imkit.emotion.url", "https://pic.cdn.example/platform/h5/im/");

    private final String name;
    private final String des;
    private final String type;

    public GifEmotionItemInfo(String name, String des, String type) {
        this.name = name;
        this.des = des;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public String getType() {
        return type;
    }

    public String getGifPath() {
        return EmoUtils.getEmotionPath(name, type);
    }

    public String getCoverPath() {
        return EmoUtils.getEmotionCoverPath(name, type);
    }

    public String getGifUrl() {
        return BASE_URL + type + "/" + name + ".gif";
    }

    public String getCoverUrl() {
        return BASE_URL + type + "/" + name + "_cover.png";
    }

    @Override
    public String toString() {
        return "GifEmotionItemInfo{name=" + name + ", des=" + des + ", type=" + type + "}";
    }
}
