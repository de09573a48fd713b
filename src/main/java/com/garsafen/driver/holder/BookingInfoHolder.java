/*
 * Shows an order's booking details together with a grid of order photos and a tile for adding
 * more. The holder binds the order id, channel name and driver remark, and hides the remark and
 * photo areas for ROBER_ORDER status. Clicks on the edit icon, on any grid tile and on a photo's
 * delete icon are posted through EventBusManager as events, so whichever screen listens does the
 * editing, uploading and deleting. adapterImgList is shared between setData, which refills it, and
 * the tile click listener, which reads the url at the clicked position.
 */
package com.garsafen.driver.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.bean.OrderImgsBean;
import com.garsafen.driver.event.DelImgClickEvent;
import com.garsafen.driver.event.OrderRemarkClickEvent;
import com.garsafen.driver.event.UploadImgClickEvent;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.ImageLoaderUtil;
import com.garsafen.driver.widget.NoScrollGridView;

import ctrip.android.imkit.manager.EventBusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * **********************
 * 订单图片显示Holder
 * **********************
 */

public class BookingInfoHolder extends BaseOrderHolder {

    /**
     * Url that marks the add-photo tile; GridAdapter compares against it to hide that tile's
     * delete icon, and its drawable prefix routes it through the async image loader.
     */
    private String imageUri = "drawable://2130903272";
    private Context mContext;

    private NoScrollGridView mGrideView;

    private TextView tv_order_id, tv_driver_remark;
    private TextView tv_channel_name;
    private ImageView iv_edit_remark;
    private View view_gridview, view_driver_remark;

    /**
     * orderImgList holds the order's photos as received; adapterImgList is what the grid shows:
     * those photos, plus the add tile when there are fewer than ten.
     */
    private List<OrderImgsBean.OrderImgListBean> orderImgList,adapterImgList;
    private GridAdapter gridAdapter;

    public BookingInfoHolder(Context mContext) {
        super(LayoutInflater.from(mContext).inflate(R.layout.service_request_layout,null));
        this.mContext = mContext;

        view_driver_remark = itemView.findViewById(R.id.view_driver_remark);
        tv_order_id = (TextView) itemView.findViewById(R.id.tv_order_id);
        tv_driver_remark = (TextView) itemView.findViewById(R.id.tv_driver_remark);
        iv_edit_remark = (ImageView) itemView.findViewById(R.id.iv_edit_remark);
        // The event carries only the icon view; the remark text itself is not passed.
        iv_edit_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.post(new OrderRemarkClickEvent(iv_edit_remark));
            }
        });
        tv_channel_name = (TextView) itemView.findViewById(R.id.tv_channel_name);
        view_gridview = itemView.findViewById(R.id.view_gridview);
        mGrideView = (NoScrollGridView) itemView.findViewById(R.id.id_gridview);

        // Before the first setData, the grid already shows a single add tile.
        adapterImgList = new ArrayList<>();
        OrderImgsBean.OrderImgListBean orderImgListBean = new OrderImgsBean.OrderImgListBean();
        orderImgListBean.setUrl(imageUri);
        adapterImgList.add(orderImgListBean);
        gridAdapter = new GridAdapter(mContext,adapterImgList);
        mGrideView.setAdapter(gridAdapter);

        mGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads adapterImgList, which setData refills in place and hands to each new
                // adapter, so the position matches the list the grid is showing.
                EventBusManager.post(new UploadImgClickEvent(view,position,adapterImgList.get(position).getUrl()));
            }
        });

    }

    @Override
    public void setData(OrderDetailBean orderDetailBeanBase, int orderStatus, int position) {
        if (orderDetailBeanBase!=null && orderDetailBeanBase.getOrder()!=null) {
            OrderDetailBean.Order order = orderDetailBeanBase.getOrder();
            // Null ids and names become empty text, so a recycled holder cannot keep the previous
            // order's values.
            tv_order_id.setText(order.getChannelOrderId()==null?"":order.getChannelOrderId());

            if (orderStatus == BaseOrderHolder.ROBER_ORDER) {// 已抢单状态，不显示司机备注和拍照上传
                view_driver_remark.setVisibility(View.GONE);
                view_gridview.setVisibility(View.GONE);
            } else {
                // Every other status shows both areas again, so a holder rebound after a
                // ROBER_ORDER row restores them.
                view_driver_remark.setVisibility(View.VISIBLE);
                view_gridview.setVisibility(View.VISIBLE);

                String driverRemark = order.getDriverRemark();
                // A null or empty remark clears the text view, so a recycled holder does not
                // keep its earlier text.
                if (driverRemark != null && !TextUtils.isEmpty(driverRemark))
                    tv_driver_remark.setText(driverRemark);
                else
                    tv_driver_remark.setText("");
            }

            tv_channel_name.setText(order.getChannelName()==null?"":order.getChannelName());

            orderImgList = orderDetailBeanBase.getOrderImgList();

            if (adapterImgList == null)
                adapterImgList = new ArrayList<>();

            // 防止集合重复添加相同数据
            adapterImgList.clear();

            if (orderImgList !=null) {
                adapterImgList.addAll(orderImgList);
            }

            // The add tile is appended only while there are fewer than ten photos: 9 photos give
            // 10 tiles, and 10 photos give 10 tiles with no add tile.
            if (adapterImgList.size() < 10) {
                OrderImgsBean.OrderImgListBean orderImgListBean = new OrderImgsBean.OrderImgListBean();
                orderImgListBean.setUrl(imageUri);
                adapterImgList.add(orderImgListBean);
            }

            // A new adapter is set on each bind even though the list object is the same one, which
            // makes the grid redraw from the refilled list.
            gridAdapter = new GridAdapter(mContext, adapterImgList);
            mGrideView.setAdapter(gridAdapter);
        }
    }

    private class GridAdapter extends BaseAdapter {
        /**
         * Tile side in pixels, replaced in the constructor by a quarter of the display width after
         * 50dp is taken off; e.g. a 1080 px display where 50dp is 150 px gives (1080 - 150) / 4 =
         * 232.
         */
        private int mColumnWidth = 200;
        private Context mContext;
        private Display display;
        private List<OrderImgsBean.OrderImgListBean> pathList;

        public GridAdapter(Context context, List<OrderImgsBean.OrderImgListBean> listUrls) {
            mContext = context;
            this.pathList = listUrls;
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            display = manager.getDefaultDisplay();

            mColumnWidth = (display.getWidth() - DensityUtil.dip2px(context, 50)) / 4;
        }

        @Override
        public int getCount() {
            return pathList == null ? 0 : pathList.size();
        }

        /**
         * Returns the url, which getView passes to the async image loader.
         */
        @Override
        public String getItem(int item) {
            return pathList.get(item).getUrl();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setPathList(List<OrderImgsBean.OrderImgListBean> pathList) {
            this.pathList = pathList;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image, null);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) convertView
                        .findViewById(R.id.imageView);
                viewHolder.delImg = (ImageView) convertView.findViewById(R.id.iv_del_img);
                convertView.setTag(viewHolder);

                // The image view gets mColumnWidth + 2 by mColumnWidth - 3 pixels only when the
                // row is first inflated; recycled rows keep that size.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mColumnWidth + 2, mColumnWidth - 3);
                viewHolder.imageView.setLayoutParams(layoutParams);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String imgUrl = pathList.get(position).getUrl();
            // 添加图片的占位项不显示删除按钮
            if (imgUrl.equalsIgnoreCase(imageUri)) {
                viewHolder.delImg.setVisibility(View.GONE);
            }else {
                viewHolder.delImg.setVisibility(View.VISIBLE);
            }

            try {
                // Urls starting with drawable or http, which includes the add tile, go through the
                // async loader with the shared options. Any other url is treated as a local path
                // and loaded at tile size by the photo picker's loader. Exceptions are printed and
                // the tile is left as it was.
                if (imgUrl.startsWith("drawable") || imgUrl.startsWith("http")) {
                    com.ctrip.android.asyncimageloader.core.ImageLoader.getInstance().displayImage(getItem(position), viewHolder.imageView, ImageLoaderUtil.options1, ImageLoaderUtil.animateFirstListener);
                }else {
                    com.prironor.photopicker.utils.ImageLoader.getInstance().display(pathList.get(position).getUrl(),viewHolder.imageView,mColumnWidth,mColumnWidth);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // The listener is set again on each getView so that its captured position matches the
            // current row; the event carries the clicked view, the position and the bean.
            viewHolder.delImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusManager.post(new DelImgClickEvent(v,position,pathList.get(position)));
                }
            });

            return convertView;
        }

        /**
         * Replaces the list and redraws, whereas setPathList only swaps the reference without
         * notifying.
         */
        public void notifyData(List<OrderImgsBean.OrderImgListBean> pathList) {
            this.pathList = pathList;
            notifyDataSetChanged();
        }

        /**
         * Holds the image and delete icon, cached in the row's tag.
         */
        class ViewHolder {
            ImageView imageView;
            ImageView delImg;
        }
    }
}
