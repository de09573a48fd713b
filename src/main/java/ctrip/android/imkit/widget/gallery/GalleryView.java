/*
 * Shows the chat's images full screen in a ViewPager over a black background; the view stays
 * hidden until initData receives a non-empty list. Each page is an ImageView created on demand
 * that loads the image through ImageLoaderManager. A tap on any page calls finishPageView, which
 * hides the view and drops the adapter, and a long press hands the page's item to
 * ChatImageManager.savePhotoAction.
 */
package ctrip.android.imkit.widget.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ctrip.android.imkit.dependent.ChatImageManager;
import ctrip.android.imkit.manager.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the chat's images, hidden until initData. A tap closes it, a long press
 * saves the shown image.
 */
public class GalleryView extends FrameLayout {

    private final ViewPager viewPager;

    public GalleryView(Context context) {
        this(context, null);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        // Being clickable makes the view consume taps on its own area, so they do not fall through
        // to views behind it.
        setClickable(true);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    /**
     * Shows the images, starting at index.
     */
    public void initData(View startView, ArrayList<ImageItem> images, int index) {
        // A null or empty list leaves the view hidden and keeps whatever adapter it already had.
        if (images == null || images.isEmpty()) {
            return;
        }
        viewPager.setAdapter(new ImagePagerAdapter(images));
        // The start index is clamped into range. With 5 images, an index of 7 opens page 4 and an
        // index of -2 opens page 0. Passing false jumps to that page without a scroll animation.
        viewPager.setCurrentItem(Math.max(0, Math.min(index, images.size() - 1)), false);
        setVisibility(VISIBLE);
        // Raises the view above its siblings so it covers the chat it was opened from.
        bringToFront();
    }

    public boolean isViewPagerVisiable() {
        return getVisibility() == VISIBLE;
    }

    public void finishPageView() {
        setVisibility(GONE);
        // With the adapter removed, the pager removes its page views; the next initData builds new
        // ones.
        viewPager.setAdapter(null);
    }

    /**
     * Inner, not static, so the page listeners can call finishPageView on the enclosing view.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private final List<ImageItem> images;

        ImagePagerAdapter(List<ImageItem> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageItem item = images.get(position);
            // A new ImageView is built for each page that becomes live; destroyItem removes it and
            // none are reused.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishPageView();
                }
            });
            imageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatImageManager.savePhotoAction(v.getContext(), item);
                    return true;
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Uses the full-size address unless it is null or empty, then falls back to the
            // thumbnail.
            String url = TextUtils.isEmpty(item.largeUrl) ? item.smallUrl : item.largeUrl;
            // disk-cached, which the long-press save reads
            ImageLoaderManager.instance().displayImage(url, imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
