/*
 * Lists map points of interest from the Baidu search SDK, showing each result's name and address.
 * One position at a time is marked selected: chioce starts at 0, so the first result is marked
 * until notifyChioce moves the mark. Replacing the list with notifyPoiInfoList keeps the selected
 * index, so the same position stays marked in the new results.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.garsafen.driver.R;

import java.util.List;

public class SearchPointAdapter extends BaseAdapter {

    private Context mContext;
    private List<PoiInfo> poiInfoList;
    /**
     * The index of the marked row. With the default 0, the first row is marked before any choice
     * is made.
     */
    private int chioce = 0;

    public SearchPointAdapter(Context mContext, List<PoiInfo> poiInfoList) {
        this.mContext = mContext;
        this.poiInfoList = poiInfoList;
    }

    @Override
    public int getCount() {
        // A null result list shows no rows.
        return poiInfoList != null ? poiInfoList.size() : 0;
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

        ViewHolder viewHodler = null;

        // Inflates a row only when there is no recycled view, and caches the three child views in
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_point, null);
            viewHodler = new ViewHolder();
            viewHodler.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
            viewHodler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHodler.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }
        PoiInfo poiInfo = poiInfoList.get(position);
        viewHodler.tv_item.setText(poiInfo.name);
        viewHodler.tv_name.setText(poiInfo.address);
        // The mark is set or cleared on every bind, so a recycled row never keeps the check icon
        // from a different position.
        if (position == chioce) {
            viewHodler.iv_select.setVisibility(View.VISIBLE);
        } else {
            viewHodler.iv_select.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_item;
        TextView tv_name;
        ImageView iv_select;
    }

    /**
     * Only the list changes, and chioce keeps its value. An index past the new list's end simply
     * marks no row.
     */
    public void notifyPoiInfoList(List<PoiInfo> poiInfoList) {
        this.poiInfoList = poiInfoList;
        notifyDataSetChanged();
    }

    /**
     * Moves the mark and redraws every visible row, so the old row loses its icon and the new one
     * gains it.
     */
    public void notifyChioce(int position) {
        this.chioce = position;
        notifyDataSetChanged();
    }
}
