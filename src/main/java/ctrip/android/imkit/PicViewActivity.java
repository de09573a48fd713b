package ctrip.android.imkit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;

import ctrip.android.imkit.images.ImageObject;
import ctrip.android.imkit.images.ImageSource;
import ctrip.android.imkit.utils.ImageLoaderInitUtil;

/**
 * Shows one picture full screen. Extras: "image" (ImageSource), and "cache_key", the memory-cache
 * key of the thumbnail the caller already loaded, shown at once while the full picture loads.
 * A tap closes it.
 */
public class PicViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imkit_activity_pic_view);
        ImageView imageView = (ImageView) findViewById(R.id.pic_view_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageLoaderInitUtil.checkAndInitImageLoader();
        String cacheKey = getIntent().getStringExtra("cache_key");
        Bitmap thumb = TextUtils.isEmpty(cacheKey) ? null
                : com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache().get(cacheKey);
        if (thumb != null) {
            imageView.setImageBitmap(thumb);
        }
        ImageSource source = (ImageSource) getIntent().getSerializableExtra("image");
        ImageObject origin = source == null ? null : source.getOrigin();
        if (origin != null && !TextUtils.isEmpty(origin.url)) {
            DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
            if (thumb == null) {
                options.showImageOnLoading(R.drawable.imkit_image_default).showImageOnFail(R.drawable.imkit_image_default);
            }
            ImageLoader.getInstance().displayImage(origin.url, imageView, options.build(), null);
        }
    }
}
