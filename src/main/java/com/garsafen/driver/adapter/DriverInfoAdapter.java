/*
 * Shows one driver's profile as a single-item RecyclerView: account, name, phone, email, WeChat, a
 * status line and a grid of the driver's photos. notifyDriverInfo replaces the bound bean, and the
 * lone holder is then rebound from it. The photo grid gets a nested BaseAdapter built from a
 * comma-separated URL string. Tapping a photo calls showPhoto, which loads a 100x100 thumbnail
 * into the tapped view and starts PicViewActivity with the image source, cache key, on-screen
 * rectangle and scale type.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.ImageSize;
import com.ctrip.android.asyncimageloader.core.imageaware.ImageViewAware;
import com.ctrip.android.asyncimageloader.utils.MemoryCacheUtils;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.DriverQueryBean;
import com.garsafen.driver.holder.BaseOrderHolder;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.ImageLoaderUtil;
import com.garsafen.driver.widget.NoScrollGridView;

import ctrip.android.imkit.PicViewActivity;
import ctrip.android.imkit.images.FengNiaoImageSource;
import ctrip.android.imkit.images.ImageSource;

public class DriverInfoAdapter extends RecyclerView.Adapter<BaseOrderHolder> {

	private Context mContext;
	private DriverQueryBean.SubDriverListBean subDriverListBean;

	public DriverInfoAdapter(Context mContext, DriverQueryBean.SubDriverListBean subDriverListBean) {
		this.mContext = mContext;
		this.subDriverListBean = subDriverListBean;
	}

	@Override
	public BaseOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new DriverInfoHolder(mContext);
	}

	@Override
	public void onBindViewHolder(BaseOrderHolder holder, int position) {
		if (holder instanceof DriverInfoHolder) {
			((DriverInfoHolder) holder).setDataInfo(subDriverListBean);
		}
	}

	@Override
	public int getItemCount() {
		// There is always exactly one row, even when the bean is null; setDataInfo then leaves the
		// views as they were inflated.
		return 1;
	}

	public void notifyDriverInfo(DriverQueryBean.SubDriverListBean subDriverListBean) {
		this.subDriverListBean = subDriverListBean;
		notifyDataSetChanged();
	}

	private class DriverInfoHolder extends BaseOrderHolder {
		/**
		 * Field initializers run after the super constructor has set itemView, so these lookups
		 * see the inflated layout.
		 */
		private TextView tv_account = (TextView) itemView.findViewById(R.id.tv_account);   // 用户名
		private TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);    //  姓名
		private TextView tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);     // 电话
		private TextView tv_email = (TextView) itemView.findViewById(R.id.tv_email);       // email
		private TextView tv_wechat = (TextView) itemView.findViewById(R.id.tv_wechat);        // wechat
		private TextView tv_status = (TextView) itemView.findViewById(R.id.tv_status);       // 状态
		private NoScrollGridView id_gridview = (NoScrollGridView) itemView.findViewById(R.id.id_gridview);       // 图片


		public DriverInfoHolder(Context mContext) {
			super(LayoutInflater.from(mContext).inflate(R.layout.item_driver_info_layout, null));
		}

		public void setDataInfo(DriverQueryBean.SubDriverListBean subDriverListBean) {
			if (subDriverListBean != null) {
				tv_account.setText(subDriverListBean.getUserAccount());
				tv_name.setText(subDriverListBean.getNameAll());
				tv_phone.setText(subDriverListBean.getMobile());
				tv_email.setText(subDriverListBean.getEmail());
				tv_wechat.setText(subDriverListBean.getWechat());

				String driverImgs = subDriverListBean.getDriversImgUrl();
				// The URL string is split on commas, so "u1,u2" gives two grid cells, and a new
				// GridAdapter is set on every bind. With a null or empty string the grid is left
				// untouched.
				if (!TextUtils.isEmpty(driverImgs)) {
					String[] strImgs = driverImgs.split(",");
					GridAdapter adapter = new GridAdapter(DriverInfoAdapter.this.mContext, strImgs);
					id_gridview.setAdapter(adapter);
				}

				int verifyStatus = subDriverListBean.getVerifyState();

				int status = subDriverListBean.getStatus();
				// Text is set only for verify state 0 with status 0 or 1, and for verify states 1
				// and 2. Any other combination leaves the previous text in place.
				if (verifyStatus == 0) {  // 审核通过
					if (status == 0) {  // 停用
						tv_status.setText("停用 / Unavailable");
					} else if (status == 1) {
						tv_status.setText("正常 / Available");
					}
				} else if (verifyStatus == 1) {  // 拒绝
					tv_status.setText("已拒绝 / Refused");
				} else if (verifyStatus == 2) { // 待审核
					tv_status.setText("待审核 / Undetermined");
				}

			}
		}
	}

	private class GridAdapter extends BaseAdapter {

		/**
		 * This default is overwritten in the constructor by the computed column width.
		 */
		private int mColumnWidth = 200;
		private Context mContext;
		private Display display;
		private String[] pathList;

		public GridAdapter(Context mContext, String[] listUrls) {
			this.mContext = mContext;
			this.pathList = listUrls;
			WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			display = windowManager.getDefaultDisplay();
			// The screen width, minus a 50dp margin, is split into four columns. A 1080 px screen
			// where 50dp is 150 px gives (1080 - 150) / 4 = 232 px.
			mColumnWidth = (display.getWidth() - DensityUtil.dip2px(mContext, 50.0f)) / 4;
		}

		@Override
		public int getCount() {
			return pathList == null ? 0 : pathList.length;
		}

		@Override
		public String getItem(int position) {
			return pathList[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setPathList(String[] pathList) {
			this.pathList = pathList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image, null);
				viewHolder = new ViewHolder();
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				viewHolder.delImg = (ImageView) convertView.findViewById(R.id.iv_del_img);
				convertView.setTag(viewHolder);
				// These params are set only when a cell is first inflated. With a 232 px column,
				// the image is 234 px wide and 229 px high.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mColumnWidth + 2, mColumnWidth - 3);
				viewHolder.imageView.setLayoutParams(params);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String imgUrl = pathList[position];
			// The image is loaded with the shared options and listener from ImageLoaderUtil, and
			// the layout's delete icon is always hidden here.
			ImageLoader.getInstance().displayImage(imgUrl, viewHolder.imageView, ImageLoaderUtil.options1, ImageLoaderUtil.animateFirstListener);
			viewHolder.delImg.setVisibility(View.GONE);

			// The click listener captures these final copies. It is replaced on each bind, so a
			// recycled cell opens the URL it currently shows.
			final String finalImgUrl = imgUrl;
			final ViewHolder holder = viewHolder;
			viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPhoto(finalImgUrl, holder.imageView);
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageView imageView;
			ImageView delImg;
		}

		public void notifyData(String[] pathList) {

			this.pathList = pathList;
			notifyDataSetChanged();
		}

	}

	private void showPhoto(String imageUrl, ImageView thumb) {
		DisplayImageOptions thumbOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The same URL is passed as both source arguments. The thumbnail URL from getThumb(100,
		// 100) is then loaded into the tapped view with in-memory caching.
		ImageSource image = new FengNiaoImageSource(imageUrl, 800, 1200, imageUrl, 53, 80);
		ImageViewAware mAware = new ImageViewAware(thumb);
		String url = image.getThumb(100, 100).url;
		imageLoader.displayImage(url, mAware, thumbOptions);

		Intent intent = new Intent(mContext, PicViewActivity.class);
		intent.putExtra("image", image);
		// The cache key comes from the thumbnail URL and the tapped view's current width and
		// height, and it is added to the intent only when that URL is non-null.
		ImageSize targetSize = new ImageSize(mAware.getWidth(), mAware.getHeight());
		String mCacheKey = null;
		if (url != null) {
			mCacheKey = MemoryCacheUtils.generateKey(url, targetSize);
		}
		if (mCacheKey != null) {
			intent.putExtra("cache_key", mCacheKey);
		}

		// The tapped view's visible area in screen coordinates and its scale type also go into the
		// intent.
		Rect mRect = new Rect();
		thumb.getGlobalVisibleRect(mRect);
		intent.putExtra("rect", mRect);

		intent.putExtra("scaleType", thumb.getScaleType());

		mContext.startActivity(intent);
	}
}
