/*
 * Plain holder for an image URL with its width and height.
 */
package ctrip.android.imkit.images;

public class ImageObject {
    public String url;
    public int width;
    public int height;
}
