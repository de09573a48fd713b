/*
 * Lists earlier search keys in the order of the given list, one text row each. The list is held by
 * reference, so a caller that changes it must ask the adapter to redraw before the change shows.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.SearchBean;

import java.util.List;

/**
 * Earlier search keys, newest as the history store returns them.
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SearchBean> searchBeanList;

    public SearchHistoryAdapter(Context mContext, List<SearchBean> searchBeanList) {
        this.mContext = mContext;
        this.searchBeanList = searchBeanList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception.
        return searchBeanList == null ? 0 : searchBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is, since its single text is overwritten on every
            // bind.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_search_name)).setText(searchBeanList.get(position).getSkey());
        return convertView;
    }
}
