/*
 * Weekday picker with seven checkboxes labelled from string resources, Monday first. A box is
 * checked when its 1-based index (Monday 1 to Sunday 7) is in dayOfWeekList. A tap toggles that
 * index in the list in place, without a redraw, while the CheckBox toggles its own checked state.
 * Callers read the public dayOfWeekList, or replace it through notifyDayOfWeek.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.garsafen.driver.R;

import java.util.ArrayList;
import java.util.List;

public class ByWeekAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * String resource ids in display order; the entry at position p is day p + 1.
     */
    private List<Integer> weekList;
    public List<Integer> dayOfWeekList;
    public ByWeekAdapter(Context mContext){
        this.mContext = mContext;
        weekList = new ArrayList<>();
        dayOfWeekList = new ArrayList<>();
        initWeek();
    }

    private void initWeek(){
        weekList.add(R.string.monday);
        weekList.add(R.string.tuesday);
        weekList.add(R.string.wednesday);
        weekList.add(R.string.thursday);
        weekList.add(R.string.friday);
        weekList.add(R.string.saturday);
        weekList.add(R.string.sunday);
    }
    @Override
    public int getCount() {
        // Always 7, matching the seven entries added by initWeek.
        return 7;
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
        ViewHodler viewHodler;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_by_week,null);
            viewHodler = new ViewHodler();
            viewHodler.cb_item = (CheckBox)convertView.findViewById(R.id.cb_item);
            convertView.setTag(viewHodler);
        }else{
            viewHodler = (ViewHodler) convertView.getTag();
        }

        if(dayOfWeekList!=null && dayOfWeekList.contains(position + 1)){
            viewHodler.cb_item.setChecked(true);
        }else{
            viewHodler.cb_item.setChecked(false);
        }
        // setText with an int resolves the resource id to the localized day name.
        viewHodler.cb_item.setText(weekList.get(position));
        viewHodler.cb_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list can be null after notifyDayOfWeek(null), so it is created on the first
                // tap.
                if(dayOfWeekList==null){
                    dayOfWeekList = new ArrayList<>();
                }
                if(!dayOfWeekList.contains(position + 1)){//选中
                    dayOfWeekList.add(position + 1);
                }else{//取消选中
                    // Integer.valueOf makes remove work by value instead of by index. With [2, 5],
                    // tapping Tuesday removes the value 2 and leaves [5], while remove(2) would
                    // target index 2.
                    dayOfWeekList.remove(Integer.valueOf(position + 1));
                }
            }
        });
        return convertView;
    }

    static class ViewHodler{
        CheckBox cb_item;
    }

    /**
     * Stores the caller's list itself, so later taps add to and remove from that same list.
     */
    public void notifyDayOfWeek(List<Integer> dayOfWeekList){
        this.dayOfWeekList = dayOfWeekList;
        notifyDataSetChanged();
    }
}
