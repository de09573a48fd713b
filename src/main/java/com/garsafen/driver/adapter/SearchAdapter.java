/*
 * Lists driver names matching a search key in a ListView, one TextView per row. The first
 * occurrence of the key inside each name is coloured with a span, and names without the key are
 * shown plain. notifyDriverList replaces the key and the list together, so the highlight always
 * uses the key that produced the current results.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.DispatchDriverBean;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
    private Context mContext;
    private String skey;
    private List<DispatchDriverBean.BatchDispathListBean.DriverVoListBean> driverList;

    public SearchAdapter(Context mContext,String skey, List<DispatchDriverBean.BatchDispathListBean.DriverVoListBean> driverList) {
        this.mContext = mContext;
        this.skey  = skey;
        this.driverList = driverList;
    }


    @Override
    public int getCount() {
        // A null list shows no rows, which also keeps getView from being called on it.
        return driverList != null ? driverList.size() : 0;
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

        // A row is inflated only when convertView is null. Otherwise its holder comes back from
        // the tag set when it was first created.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_sea_name = (TextView) convertView.findViewById(R.id.tv_sea_name);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A new span is built for each bind, because one span object can only be attached to one
        // piece of text at a time.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_yello_color));
        DispatchDriverBean.BatchDispathListBean.DriverVoListBean driverBean = driverList.get(position);
        String  driverName = driverBean.getDriverName();
        viewHolder.tv_sea_name.setText(driverName);
        SpannableStringBuilder builder = new SpannableStringBuilder(driverName);
        // Only the first match is highlighted, from its start index for the key's length. For
        // example, the name "Li Wei Wei" with key "Wei" gives index 3, so characters 3 to 5 are
        // coloured and the second "Wei" stays plain.
        int chageTextColor = driverName.indexOf(skey);
        if(chageTextColor != -1) {
            builder.setSpan(redSpan,chageTextColor,skey.length()+chageTextColor,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_sea_name.setText(builder);
        }else
        {
            // Setting plain text here also clears any span left from the row's earlier use.
            viewHolder.tv_sea_name.setText(driverName);
        }
        return convertView;
    }

    static class  ViewHolder
    {
        TextView tv_sea_name;
    }

    /**
     * The key and the list are updated before the refresh, so every row is rebuilt with the
     * matching key.
     */
    public  void  notifyDriverList(String  skey,List<DispatchDriverBean.BatchDispathListBean.DriverVoListBean> driverList)
    {
        this.skey = skey;
        this.driverList =driverList;
        notifyDataSetChanged();
    }
}
