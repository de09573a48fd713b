package ctrip.android.imkit.widget.gallery;

/**
 * One image of the gallery: its thumbnail and full-size addresses.
 */
public class ImageItem {
    public String smallUrl;
    public String largeUrl;
}
