/*
 * Lists the driver's cars with an image, title, description, plate and color. Tapping the image
 * loads a thumbnail into it and opens PicViewActivity with the image source, a memory-cache key,
 * and the thumbnail's on-screen rectangle and scale type. Tapping the delete icon only posts a
 * CarDeleteEvent through EventBusManager for a subscriber to act on. notifyCarList swaps the whole
 * list and redraws.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.ImageSize;
import com.ctrip.android.asyncimageloader.core.imageaware.ImageViewAware;
import com.ctrip.android.asyncimageloader.utils.MemoryCacheUtils;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.DriverCarsBean;
import com.garsafen.driver.event.CarDeleteEvent;
import com.garsafen.driver.utils.ImageLoaderUtil;

import ctrip.android.imkit.PicViewActivity;
import ctrip.android.imkit.images.FengNiaoImageSource;
import ctrip.android.imkit.images.ImageSource;
import ctrip.android.imkit.manager.EventBusManager;

import java.util.List;

/**
 * 车辆信息列表adapter
 */
public class CarInfoAdapter extends BaseAdapter {
    private Context mContext;
    private List<DriverCarsBean.DriverCar> driverCarList;

    public CarInfoAdapter(Context mContext, List<DriverCarsBean.DriverCar> driverCarList) {
        this.mContext = mContext;
        this.driverCarList = driverCarList;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return driverCarList != null ? driverCarList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_info, null);
            viewHolder.ivCarIcon = (ImageView) convertView.findViewById(R.id.iv_car_icon);
            viewHolder.tvCarTitle = (TextView) convertView.findViewById(R.id.tv_car_title);
            viewHolder.tvCarDesc = (TextView) convertView.findViewById(R.id.tv_car_desc);
            viewHolder.tv_car_plate = (TextView) convertView.findViewById(R.id.tv_car_plate);
            viewHolder.ivDeleteCar = (ImageView) convertView.findViewById(R.id.iv_delete_car);
            viewHolder.tv_car_color = (TextView) convertView.findViewById(R.id.tv_car_color);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so each click listener captures this row's car and image URL. setOnClickListener
        // replaces the earlier listener, so a recycled row never acts on the car it showed before.
        final DriverCarsBean.DriverCar driverCar = driverCarList.get(position);
        viewHolder.tvCarTitle.setText(driverCar.getCarTitle());
        viewHolder.tvCarDesc.setText(driverCar.getCarDesc());
        viewHolder.tv_car_plate.setText(driverCar.getPlateNum());
        final String carImg = driverCar.getCarImgUrl();
        viewHolder.tv_car_color.setText(driverCar.getCarTypeColor());
        // Loads the image asynchronously with the shared options and listener held in
        // ImageLoaderUtil.
        ImageLoader.getInstance().displayImage(carImg, viewHolder.ivCarIcon, ImageLoaderUtil.optionsCarInfo, ImageLoaderUtil.animateFirstListener);

        final ViewHolder holder = viewHolder;
        viewHolder.ivCarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoto(carImg, holder.ivCarIcon);
            }
        });
        viewHolder.ivDeleteCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not remove the car itself; its list changes only when
                // notifyCarList is called.
                EventBusManager.post(new CarDeleteEvent(driverCar));
            }
        });
        return convertView;
    }

    private void showPhoto(String imageUrl, ImageView thumb) {
        // A 100 by 100 thumbnail URL from the image source is loaded into the tapped view with
        // memory caching, and the same source is then passed to the viewer.
        DisplayImageOptions thumbOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageSource imageSource = new FengNiaoImageSource(imageUrl, 800, 1200, imageUrl, 53, 80);
        ImageViewAware thumbAware = new ImageViewAware(thumb);
        String url = imageSource.getThumb(100, 100).url;
        imageLoader.displayImage(url, thumbAware, thumbOptions);

        Intent intent = new Intent(mContext, PicViewActivity.class);
        intent.putExtra("image", imageSource);
        // The cache key comes from the thumbnail URL and the view's current width and height, and
        // it is added only when a URL exists.
        ImageSize targetSize = new ImageSize(thumbAware.getWidth(), thumbAware.getHeight());
        String memoryCacheKey = null;
        if (url != null) {
            memoryCacheKey = MemoryCacheUtils.generateKey(url, targetSize);
        }
        if (memoryCacheKey != null) {
            intent.putExtra("cache_key", memoryCacheKey);
        }

        Rect rect = new Rect();
        // Fills the rectangle with the screen coordinates of the thumbnail's visible part, which
        // is sent with its scale type.
        thumb.getGlobalVisibleRect(rect);
        intent.putExtra("rect", rect);
        intent.putExtra("scaleType", thumb.getScaleType());
        // Started from mContext with no new-task flag, so mContext needs to be an Activity
        // context.
        mContext.startActivity(intent);
    }


    public void notifyCarList(List<DriverCarsBean.DriverCar> driverCarList) {
        // Replaces the list reference, and a null list then shows zero rows.
        this.driverCarList = driverCarList;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView ivCarIcon, ivDeleteCar;
        TextView tvCarTitle, tvCarDesc, tv_car_plate, tv_car_color;
    }


}
