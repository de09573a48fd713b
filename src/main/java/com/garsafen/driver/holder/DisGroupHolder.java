/*
 * Shows the driver groups from the dispatch bean in a non-scrolling grid. setData takes the group
 * list, builds a new DisDriverGroupGridViewAdapter over it, and then calls
 * setGridViewHeightByChildren on the grid. No click listener is registered anywhere in this
 * holder.
 */
package com.garsafen.driver.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.DisDriverGroupGridViewAdapter;
import com.garsafen.driver.bean.DispathDriverListBean;
import com.garsafen.driver.widget.NoScrollGridView;

import java.util.List;

public class DisGroupHolder extends BaseDisDriverHolder {
    private Context mContext;
    private NoScrollGridView noScrollGridView;
    private TextView tv_listview_item, tv_all_change;
    private List<DispathDriverListBean.DriverGroupInfo> driverGroupInfoList;
    private DisDriverGroupGridViewAdapter disDriverGroupGridViewAdapter;

    @Override
    public void setData(DispathDriverListBean dispathDriverListBean, int position) {

        // A null bean keeps the list from the previous bind, and the adapter is still rebuilt over
        // that list.
        if (dispathDriverListBean != null) {
            driverGroupInfoList = dispathDriverListBean.getDriverGroupInfoList();
        }

        disDriverGroupGridViewAdapter = new DisDriverGroupGridViewAdapter(mContext, driverGroupInfoList, 0, true);
        noScrollGridView.setAdapter(disDriverGroupGridViewAdapter);
        setGridViewHeightByChildren(noScrollGridView);
    }

    public DisGroupHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_dis_driver_group, null));
        mContext = context;
        noScrollGridView = (NoScrollGridView) itemView.findViewById(R.id.item_gridview);
        tv_listview_item = (TextView) itemView.findViewById(R.id.tv_listview_item);
        // tv_all_change is looked up but given no text or listener here.
        tv_all_change = (TextView) itemView.findViewById(R.id.tv_all_change);

    }
}
