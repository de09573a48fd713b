/*
 * Day-of-month picker with a fixed 31 cells numbered 1 to 31. Days found in dayOfMonthList are
 * marked selected with a highlight background. The other cells get one of four backgrounds chosen
 * by their place in a seven-wide grid. A tap reports the cell's current selected state and day
 * number to OnItemClickListener; the adapter never edits the list itself, so the caller passes an
 * updated list to notifyItemList to redraw.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsafen.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择时间：按月
 */
public class ByMonthAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * Holds 1-based day numbers; it is public, so callers can read the current selection.
     */
    public List<Integer> dayOfMonthList;
    OnItemClickListener onItemClickListener;
    public ByMonthAdapter(Context mContext){
        this.mContext = mContext;
        dayOfMonthList = new ArrayList<>();
    }
    @Override
    public int getCount() {
        // Always 31, whatever the month.
        return 31;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_by_month,null);
            viewHodler = new ViewHolder();
            viewHodler.tv_month_day = (TextView)convertView.findViewById(R.id.tv_month_day);
            convertView.setTag(viewHodler);
        }else{
            viewHodler = (ViewHolder) convertView.getTag();
        }

        viewHodler.tv_month_day.setText(String.valueOf(position+1));//每月中对应日期
        // contains boxes position + 1, so the list must hold day numbers 1 to 31, not positions 0
        // to 30.
        if(dayOfMonthList != null && dayOfMonthList.contains(position + 1)){//当选中日
            viewHodler.tv_month_day.setSelected(true);
            viewHodler.tv_month_day.setBackgroundResource(R.drawable.bt_month_item_select_bg);
        }else{
            viewHodler.tv_month_day.setSelected(false);
            // Day 1 gets the full background, and days 2 to 7 the top-row one. Days with day % 7
            // == 1 (8, 15, 22, 29) start a row, and all other days get the right-bottom one.
            if(position + 1 == 1){//第一个
                viewHodler.tv_month_day.setBackgroundResource(R.drawable.item_month_bg);
            }else if(position + 1<=7){//上边一行
                viewHodler.tv_month_day.setBackgroundResource(R.drawable.item_month_top_right_bottom_bg);
            }else if((position + 1)%7 == 1){//第一列
                viewHodler.tv_month_day.setBackgroundResource(R.drawable.item_month_left_right_bottom_bg);
            }else{
                viewHodler.tv_month_day.setBackgroundResource(R.drawable.item_month_right_bottom_bg);
            }
        }

        // A final copy is needed for the anonymous listener. isSelected is read at tap time, so it
        // reflects the state from the last bind.
        final ViewHolder holder = viewHodler;//该对象的信息不能改变
        viewHodler.tv_month_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = holder.tv_month_day.isSelected();
                if(onItemClickListener!=null){
                    onItemClickListener.OnItemClick(isSelected,position + 1);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder{
        TextView tv_month_day;
    }

    public interface OnItemClickListener{
        void OnItemClick(boolean isSelected, int day);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the reference and redraws; a null list shows no day as selected.
     */
    public void notifyItemList(List<Integer> dayOfMonthList){
        this.dayOfMonthList = dayOfMonthList;
        notifyDataSetChanged();
    }
}
