package ctrip.android.imkit.images;

/**
 * An image held on the image service: its url and original size, and the url of a smaller copy
 * for thumbnails. The two quality values are the image service's resize settings; the servers
 * used here serve every file as stored, so they are not applied.
 */
public class FengNiaoImageSource implements ImageSource {
    private final String url;
    private final int width;
    private final int height;
    private final String thumbUrl;

    public FengNiaoImageSource(String url, int width, int height, String thumbUrl, int thumbQuality, int quality) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.thumbUrl = thumbUrl;
    }

    @Override
    public ImageObject getThumb(int width, int height) {
        ImageObject object = new ImageObject();
        object.url = thumbUrl;
        object.width = width;
        object.height = height;
        return object;
    }

    @Override
    public ImageObject getOrigin() {
        ImageObject object = new ImageObject();
        object.url = url;
        object.width = width;
        object.height = height;
        return object;
    }
}
