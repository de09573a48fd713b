/*
 * Shows account freeze records as list rows, each with the freeze description, the formatted
 * freeze time and the amount after a "¥" sign. The list given to the constructor is kept by
 * reference and read by position in getView. notifyData swaps in a new list and redraws, but
 * ignores null. Row views are recycled through a ViewHolder stored in each view's tag.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.QueryFreezeBean;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.TextUtil;

import java.util.List;

/**
 * 账户冻结记录的适配器
 */
public class AccountFreezeAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied; null is treated as an empty list by getCount.
     */
    private List<QueryFreezeBean.FreezeListBean> freezeList;//冻结记录集合
    private Context mContext;

    public AccountFreezeAdapter(Context mContext, List<QueryFreezeBean.FreezeListBean> freezeList){
        this.mContext = mContext;
        this.freezeList = freezeList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0, so no rows are drawn and getView never reads a null list.
        if(freezeList == null || freezeList.size() == 0){
            return 0;
        }
        return freezeList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads row data straight from freezeList
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the findViewById lookups happen only for a new row; the holder saved as
        // the tag lets recycled rows skip them.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_account_freeze,null);
            holder.tv_draw_histary_price = (TextView)convertView.findViewById(R.id.tv_draw_histary_price);
            holder.tv_draw_histary_time = (TextView)convertView.findViewById(R.id.tv_draw_histary_time);
            holder.view_status = convertView.findViewById(R.id.view_status);
            holder.iv_status = (ImageView)convertView.findViewById(R.id.iv_status);
            holder.tv_status = (TextView)convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        /**
         * 根据position 获取冻结记录
         */
        QueryFreezeBean.FreezeListBean freezeListBean = freezeList.get(position);
        holder.tv_status.setText(freezeListBean.getFreezeDesc());
        holder.tv_draw_histary_time.setText(DayUtils.getTimeFormatDateTwo(freezeListBean.getFreezeDatetime()));
        // The amount is joined after "¥" through String.valueOf, so the digits shown are whatever
        // the getter's type prints.
        holder.tv_draw_histary_price.setText("¥"+String.valueOf(freezeListBean.getFreezeAmount()));
        return convertView;
    }

    /**
     * Delegates to TextUtil with this adapter's context and the given resource id and string;
     * getView does not call it.
     */
    public String getResureStr(int res,String str){
        String pFinalInfo = TextUtil.getResureStr(mContext, res, str);
        return pFinalInfo;
    }

    public void notifyData(List<QueryFreezeBean.FreezeListBean> freezeList){
        // A null list is ignored, so the rows already shown stay; a non-null list replaces the
        // reference and triggers a redraw.
        if(freezeList != null){
            this.freezeList = freezeList;
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the looked-up child views of one inflated item_account_freeze row.
     */
    static class ViewHolder{
        TextView tv_draw_histary_price;
        TextView tv_draw_histary_time;
        View view_status;
        ImageView iv_status;
        TextView tv_status;
    }

}
