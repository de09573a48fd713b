/*
 * RecyclerView adapter for the dispatch screen that leaves the building and binding of each row to
 * holders from DisDriverHolderFactory. The view type depends on position alone, and every bind
 * passes the holder the current bean with the position. The item count uses the same layout as the
 * list adapter: three fixed rows plus one per batch.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garsafen.driver.bean.DispathDriverListBean;
import com.garsafen.driver.holder.BaseDisDriverHolder;
import com.garsafen.driver.holder.DisDriverHolderFactory;

import java.util.List;

public class DisDriverRyAdapter extends RecyclerView.Adapter<BaseDisDriverHolder> {

    private Context mContext;
    private DispathDriverListBean dispathDriverListBean;
    private List<DispathDriverListBean.BatchDispatchVo> batchDispathList;
    private List<DispathDriverListBean.DriverGroupInfo> driverGroupInfoList;//司機组信息
    private List<DispathDriverListBean.JoinRecommendInfo> joinRecommendInfoList;//推荐组信息
    private List<DispathDriverListBean.DriverVo> recentDispatchDriverVoList;//最近调派司机


    public DisDriverRyAdapter(DispathDriverListBean dispathDriverListBean, Context mContext) {
        this.dispathDriverListBean = dispathDriverListBean;
        this.mContext = mContext;
        if (dispathDriverListBean != null) {
            batchDispathList = dispathDriverListBean.getBatchDispathList();

            driverGroupInfoList = dispathDriverListBean.getDriverGroupInfoList();

            joinRecommendInfoList = dispathDriverListBean.getJoinRecommendInfoList();

            recentDispatchDriverVoList = dispathDriverListBean.getRecentDispatchDriverVoList();
        }

    }

    @Override
    public BaseDisDriverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder receives the bean current at creation time; onBindViewHolder later passes
        // whatever bean is current then.
        BaseDisDriverHolder baseOrderHolder = DisDriverHolderFactory.createDisDriverHolder(dispathDriverListBean, parent.getContext(), viewType);
        return baseOrderHolder;
    }

    @Override
    public void onBindViewHolder(BaseDisDriverHolder holder, int position) {
        holder.setData(dispathDriverListBean, position);
    }

    @Override
    public int getItemCount() {
        // Three fixed rows plus one per batch, so 2 batches give 5 rows and no batches give 3.
        int count = 3;
        if (batchDispathList != null && batchDispathList.size() > 0) {
            count += batchDispathList.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is derived from the position alone, not from the data in the bean.
        return DisDriverHolderFactory.creteItemViewType(position);
    }

    /**
     * Swaps the bean, takes its batch list for the item count and redraws.
     */
    public void notifyDisDriver(DispathDriverListBean dispathDriverListBean) {
        this.dispathDriverListBean = dispathDriverListBean;
        batchDispathList = dispathDriverListBean == null ? null : dispathDriverListBean.getBatchDispathList();
        notifyDataSetChanged();
    }
}
