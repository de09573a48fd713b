/*
 * Fills a list of the driver's distribution links, one row each with a main title, a subtitle and
 * an icon loaded from the link's URL. notifyData replaces the whole list and redraws. getView
 * loads each icon through the shared ImageLoader, using the display options and first-display
 * listener held in ImageLoaderUtil.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.QueryDistributionBean;
import com.garsafen.driver.utils.ImageLoaderUtil;

import java.util.List;

/**
 * The driver's distribution links: icon, title and subtitle.
 */
public class MyDistributeAdapter extends BaseAdapter {
    private final Context mContext;
    private List<QueryDistributionBean.LinkListBean> linkList;

    public MyDistributeAdapter(Context mContext, List<QueryDistributionBean.LinkListBean> linkList) {
        this.mContext = mContext;
        this.linkList = linkList;
    }

    /**
     * Keeps the caller's list by reference; a null list leaves the view empty, since getCount then
     * returns 0.
     */
    public void notifyData(List<QueryDistributionBean.LinkListBean> linkList) {
        this.linkList = linkList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return linkList == null ? 0 : linkList.size();
    }

    @Override
    public Object getItem(int position) {
        return linkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_distribute, parent, false);
        }
        QueryDistributionBean.LinkListBean bean = linkList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_main_title)).setText(bean.getMainTitle());
        ((TextView) convertView.findViewById(R.id.tv_sub_title)).setText(bean.getSubTitle());
        // The icon is requested on every bind, not only when a row is inflated, so a recycled row
        // asks for the image of its current link instead of keeping the previous one.
        ImageLoader.getInstance().displayImage(bean.getIconUrl(), (ImageView) convertView.findViewById(R.id.iv_icon),
                ImageLoaderUtil.options1, ImageLoaderUtil.animateFirstListener);
        return convertView;
    }
}
