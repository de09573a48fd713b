/*
 * Shows one batch-dispatch group as a grid of drivers with a toggle-all label. setData turns the
 * adapter position into a batch index, reads that batch's driver list and all-changed flag, and
 * builds a new grid adapter with this holder as its item-click listener. Taps on the label and on
 * grid items post events carrying the batch index. The label also sends the flag as last bound.
 */
package com.garsafen.driver.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.DisDriverBatchGridViewAdapter;
import com.garsafen.driver.bean.DispatchDriverBean;
import com.garsafen.driver.bean.DispathDriverListBean;
import com.garsafen.driver.event.OnDisBatchAllClick;
import com.garsafen.driver.event.OnDisBatchItemClick;
import com.garsafen.driver.widget.NoScrollGridView;

import ctrip.android.imkit.manager.EventBusManager;

import java.util.List;

public class DisBatchHolder extends BaseDisDriverHolder implements DisDriverBatchGridViewAdapter.OnGridItemClick {
    private Context mContext;
    private NoScrollGridView noScrollGridView;
    private TextView tv_listview_item, tv_all_change;
    private List<DispatchDriverBean.BatchDispathListBean.DriverVoListBean> driverVoList;
    private DisDriverBatchGridViewAdapter disDriverBatchGridViewAdapter;
    private int mPosition;
    private boolean isAllChanged;
    private List<DispathDriverListBean.BatchDispatchVo> batchDispathList;


    @Override
    public void setData(DispathDriverListBean dispathDriverListBean, int position) {
        // The factory gives the batch type to positions 3 and up, so position 3 maps to batch
        // index 0 and position 5 to index 2.
        mPosition = position - 3;
        if (dispathDriverListBean != null) {
            // A null bean keeps the batch list from the previous bind.
            batchDispathList = dispathDriverListBean.getBatchDispathList();
        }
        // driverVoList and isAllChanged keep their previous values when the list is null or shorter
        // than the index.
        if (batchDispathList != null && batchDispathList.size() > mPosition) {
            driverVoList = batchDispathList.get(mPosition).getDriverVoList();
            isAllChanged = batchDispathList.get(mPosition).isAllChanged();
        }
        // The label reads all_no when the batch's flag is set and all otherwise.
        if (isAllChanged) {
            tv_all_change.setText(R.string.all_no);
        } else {
            tv_all_change.setText(R.string.all);
        }


        // A fresh adapter is made on every bind and registered with this holder before it is
        // attached, so grid clicks reach onItemClick.
        disDriverBatchGridViewAdapter = new DisDriverBatchGridViewAdapter(mContext, driverVoList, true);
        disDriverBatchGridViewAdapter.setOnGridItemClick(this);
        noScrollGridView.setAdapter(disDriverBatchGridViewAdapter);
        setGridViewHeightByChildren(noScrollGridView);
    }

    public DisBatchHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_dis_driver_batch, null));
        mContext = context;
        noScrollGridView = (NoScrollGridView) itemView.findViewById(R.id.item_gridview);
        tv_listview_item = (TextView) itemView.findViewById(R.id.tv_listview_item);
        tv_all_change = (TextView) itemView.findViewById(R.id.tv_all_change);

        tv_all_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads isAllChanged and mPosition at tap time, so the event reflects the last
                // setData.
                EventBusManager.post(new OnDisBatchAllClick(v, isAllChanged, mPosition));
            }
        });
    }

    /**
     * Adds the batch index to the grid's item position, driver id and selection value before
     * posting.
     */
    @Override
    public void onItemClick(int position, String driverId, int isSelect) {
        EventBusManager.post(new OnDisBatchItemClick(mPosition, position, driverId, isSelect));

    }


}
