/*
 * Shows the join-recommended drivers in a grid with a select-all label. setData reads the
 * recommendation list and the bean's join-all flag, sets the label text from the flag, and
 * attaches a new grid adapter. Tapping the label posts OnDisJoinAllClick with the flag as last
 * bound, matching the text the label shows.
 */
package com.garsafen.driver.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.DisDriverJoinGridViewAdapter;
import com.garsafen.driver.bean.DispathDriverListBean;
import com.garsafen.driver.event.OnDisJoinAllClick;
import com.garsafen.driver.widget.NoScrollGridView;

import ctrip.android.imkit.manager.EventBusManager;

import java.util.List;

public class DisJoinHolder extends BaseDisDriverHolder {
    private Context mContext;
    private NoScrollGridView noScrollGridView;
    private TextView tv_listview_item,tv_all_change;
    private List<DispathDriverListBean.JoinRecommendInfo> joinRecommendInfoList;
    private DisDriverJoinGridViewAdapter disDriverJoinGridViewAdapter;
    private boolean isJoinkAllSelect;

    @Override
    public void setData(DispathDriverListBean dispathDriverListBean,int position) {
        if (dispathDriverListBean != null) {
            joinRecommendInfoList = dispathDriverListBean.getJoinRecommendInfoList();
        }
        // The flag is read without a null check, so the bean must be non-null here even though the
        // list read above is guarded.
        isJoinkAllSelect = dispathDriverListBean.isJoinAllSelect();
        if(isJoinkAllSelect){
            tv_all_change.setText(R.string.all_no);
        }else{
            tv_all_change.setText(R.string.all);
        }
        // Rebuilt on every bind, and no item-click listener is set on this adapter.
        disDriverJoinGridViewAdapter = new DisDriverJoinGridViewAdapter(mContext, joinRecommendInfoList, true);
        noScrollGridView.setAdapter(disDriverJoinGridViewAdapter);
        setGridViewHeightByChildren(noScrollGridView);
    }

    public DisJoinHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_dis_driver_join, null));
        mContext = context;
        noScrollGridView = (NoScrollGridView) itemView.findViewById(R.id.item_gridview);
        tv_listview_item = (TextView) itemView.findViewById(R.id.tv_listview_item);
        tv_all_change = (TextView) itemView.findViewById(R.id.tv_all_change);
        // isJoinkAllSelect is read at tap time, so the event carries the value from the latest
        // setData.
        tv_all_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.post(new OnDisJoinAllClick(v, isJoinkAllSelect));
            }
        });
    }
}
