/*
 * Serializable contract giving an image's URL and size, either fitted to a target or original.
 */
package ctrip.android.imkit.images;

import java.io.Serializable;

public interface ImageSource extends Serializable {

    // 根据目标宽高获取需要加载的url及width、height
    ImageObject getThumb(int width, int height);

    // 获取原始大小信息
    ImageObject getOrigin();
}
