/*
 * Shows the recently dispatched drivers in a grid with a select-all label. setData reads the
 * recent list and the bean's recent-all flag, shows all_no when the flag is set and all otherwise,
 * and attaches a new grid adapter. Tapping the label posts OnDisRecentAllClick with the flag as
 * last bound.
 */
package com.garsafen.driver.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.DisDriverRecentGridViewAdapter;
import com.garsafen.driver.bean.DispathDriverListBean;
import com.garsafen.driver.event.OnDisRecentAllClick;
import com.garsafen.driver.widget.NoScrollGridView;

import ctrip.android.imkit.manager.EventBusManager;

import java.util.List;

public class DisRecentHolder extends BaseDisDriverHolder {
    private Context mContext;
    private NoScrollGridView noScrollGridView;
    private TextView tv_listview_item, tv_all_change;
    private List<DispathDriverListBean.DriverVo> recentDispatchDriverVoList;
    private DisDriverRecentGridViewAdapter disDriverGridViewAdapter;
    private boolean isRecentAllSelect;

    @Override
    public void setData(DispathDriverListBean dispathDriverListBean, int position) {
        // There is no null check here, so the bean must be non-null. The factory creates this
        // holder only when the recent list has entries.
        recentDispatchDriverVoList = dispathDriverListBean.getRecentDispatchDriverVoList();
        isRecentAllSelect = dispathDriverListBean.isRecentAllSelect();
        if (isRecentAllSelect) {
            tv_all_change.setText(R.string.all_no);
        } else {
            tv_all_change.setText(R.string.all);
        }

        // A new adapter is built per bind and set before the grid height call, so that call works
        // on the current list.
        disDriverGridViewAdapter = new DisDriverRecentGridViewAdapter(mContext, recentDispatchDriverVoList, true);
        noScrollGridView.setAdapter(disDriverGridViewAdapter);
        setGridViewHeightByChildren(noScrollGridView);
    }

    public DisRecentHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_dis_driver_recent, null));
        mContext = context;
        noScrollGridView = (NoScrollGridView) itemView.findViewById(R.id.item_gridview);
        tv_listview_item = (TextView) itemView.findViewById(R.id.tv_listview_item);
        tv_all_change = (TextView) itemView.findViewById(R.id.tv_all_change);
        // isRecentAllSelect is read when tapped, so the event matches the current label text.
        tv_all_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.post(new OnDisRecentAllClick(v, isRecentAllSelect));
            }
        });
    }
}
