/*
 * RecyclerView adapter that lays out the dispatch screen flat, with a header row for each section
 * followed by one row per entry. Each non-empty section among recent drivers, driver groups and
 * recommended joins adds its header and entries. Each batch always adds a header plus its drivers.
 * Holders are built by DisDriverHolderFactory from a view type that depends on position alone, and
 * every bind passes the current bean with the position. notifyDisDriver swaps the bean and
 * refreshes all four cached lists so the count follows the new data.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garsafen.driver.bean.DispathDriverListBean;
import com.garsafen.driver.holder.BaseDisDriverHolder;
import com.garsafen.driver.holder.DisDriverHolderFactory;

import java.util.List;

public class DisDriverTwoRyAdapter extends RecyclerView.Adapter<BaseDisDriverHolder> {
    private Context mContext;
    private DispathDriverListBean dispathDriverListBean;
    private List<DispathDriverListBean.BatchDispatchVo> batchDispathList;
    private List<DispathDriverListBean.DriverGroupInfo> driverGroupInfoList;//司機组信息
    private List<DispathDriverListBean.JoinRecommendInfo> joinRecommendInfoList;//推荐组信息
    private List<DispathDriverListBean.DriverVo> recentDispatchDriverVoList;//最近调派司机


    public DisDriverTwoRyAdapter(DispathDriverListBean dispathDriverListBean, Context mContext) {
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

        BaseDisDriverHolder baseOrderHolder = DisDriverHolderFactory.createDisDriverHolder(dispathDriverListBean, parent.getContext(), viewType);
        return baseOrderHolder;
    }

    @Override
    public void onBindViewHolder(BaseDisDriverHolder holder, int position) {
        holder.setData(dispathDriverListBean, position);
    }

    @Override
    public int getItemCount() {
        // With no bean, or only empty lists and no batches, the count stays 0.
        int count = 0;
        //判断最近调派的司机是否为空
        if (recentDispatchDriverVoList != null && recentDispatchDriverVoList.size() > 0) {
            count = recentDispatchDriverVoList.size();
            // One extra row for the section header.
            count++;
        }
        //判断司机组是否为空
        if (driverGroupInfoList != null && driverGroupInfoList.size() > 0) {
            count += driverGroupInfoList.size();
            count++;
        }
        //判断推荐司机组是否为空
        if (joinRecommendInfoList != null && joinRecommendInfoList.size() > 0) {
            count += joinRecommendInfoList.size();
            count++;
        }
        //判断模板是否为空
        if (batchDispathList != null && batchDispathList.size() > 0) {
            // A batch adds its header even when its driver list is null or empty. Example: 2
            // recent, no groups, 3 joins and batches holding 4 drivers and null give 3 + 4 + 5 + 1
            // = 13 rows.
            for (DispathDriverListBean.BatchDispatchVo dispatchVo : batchDispathList) {
                count++;
                count += dispatchVo.getDriverVoList() == null ? 0 : dispatchVo.getDriverVoList().size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The factory picks the type from the position alone, so it does not see the section sizes
        // counted above.
        return DisDriverHolderFactory.creteItemViewType(position);
    }

    /**
     * Swaps the bean and redraws. The item count comes from the lists of the new bean.
     */
    public void notifyDisDriver(DispathDriverListBean dispathDriverListBean) {
        this.dispathDriverListBean = dispathDriverListBean;
        // A null bean clears every list, so getItemCount becomes 0.
        batchDispathList = dispathDriverListBean == null ? null : dispathDriverListBean.getBatchDispathList();
        driverGroupInfoList = dispathDriverListBean == null ? null : dispathDriverListBean.getDriverGroupInfoList();
        joinRecommendInfoList = dispathDriverListBean == null ? null : dispathDriverListBean.getJoinRecommendInfoList();
        recentDispatchDriverVoList = dispathDriverListBean == null ? null : dispathDriverListBean.getRecentDispatchDriverVoList();
        notifyDataSetChanged();
    }
}
