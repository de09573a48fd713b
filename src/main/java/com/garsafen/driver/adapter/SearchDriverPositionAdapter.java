/*
 * Shows a search result of drivers in a ListView and colours the first occurrence of the search
 * key inside each driver's full name. Each row is one TextView held in a cached ViewHolder.
 * notifyDriverList replaces the key and the list together and redraws, so the highlighting always
 * matches the current results.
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
import com.garsafen.driver.bean.QueryDriverListBean;

import java.util.List;

public class SearchDriverPositionAdapter extends BaseAdapter {
    private Context mContext;
    private String skey;
    private List<QueryDriverListBean.RowsBean> driverList;

    public SearchDriverPositionAdapter(Context mContext,String skey, List<QueryDriverListBean.RowsBean> driverList) {
        this.mContext = mContext;
        this.skey  = skey;
        this.driverList = driverList;
    }


    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked to read from it.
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

        // Inflation and view lookup happen only for a new row view. A recycled view returns its
        // holder through the tag.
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
        ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_yello_color));
        QueryDriverListBean.RowsBean driverBean = driverList.get(position);
        // The text shown and searched is getNameAll. The key is matched against this full name,
        // not against any shorter name field.
        String  driverName = driverBean.getNameAll();
        viewHolder.tv_sea_name.setText(driverName);
        SpannableStringBuilder builder = new SpannableStringBuilder(driverName);
        // indexOf finds only the first match, so only that match is coloured. For example, the
        // name "Chen Lin" with key "Lin" gives index 5, and the span covers characters 5 to 8, end
        // exclusive.
        int chageTextColor = driverName.indexOf(skey);
        if(chageTextColor != -1) {
            builder.setSpan(redSpan,chageTextColor,skey.length()+chageTextColor,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_sea_name.setText(builder);
        }else
        {
            // Plain text is set when there is no match, which removes a span the recycled row may
            // still carry.
            viewHolder.tv_sea_name.setText(driverName);
        }
        return convertView;
    }

    static class  ViewHolder
    {
        TextView tv_sea_name;
    }

    /**
     * Changing the key and the list in one call keeps the highlight in step with the newly
     * searched results.
     */
    public  void  notifyDriverList(String  skey,List<QueryDriverListBean.RowsBean> driverList)
    {
        this.skey = skey;
        this.driverList =driverList;
        notifyDataSetChanged();
    }
}
