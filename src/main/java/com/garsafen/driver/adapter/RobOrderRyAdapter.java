/*
 * Drives the order detail RecyclerView from a single OrderDetailBean. getItemCount works out how
 * many sections the bean yields, getItemViewType asks OrderHolderFactory which holder type each
 * position needs, and onCreateViewHolder builds that holder through the same factory. Every holder
 * receives the whole bean, the order status and its position. notifyOrder swaps in a new bean and
 * takes the status from it.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.holder.BaseOrderHolder;
import com.garsafen.driver.holder.OrderHolderFactory;

import java.util.List;

public class RobOrderRyAdapter extends RecyclerView.Adapter<BaseOrderHolder> {
    private Context mContext;
    private OrderDetailBean orderDetail;
    /**
     * Starts at -1 but is always overwritten by the constructor argument. After that, notifyOrder
     * sets it from the bean's order status.
     */
    private int orderStatus=-1;

    public RobOrderRyAdapter(Context mContext, OrderDetailBean orderDetail, int orderStatus) {
        this.mContext = mContext;
        this.orderDetail = orderDetail;
        this.orderStatus = orderStatus;
    }

    @Override
    public BaseOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseOrderHolder baseOrderHolder = OrderHolderFactory.createOrderHolder(parent.getContext(), viewType);
        return baseOrderHolder;
    }

    @Override
    public void onBindViewHolder(BaseOrderHolder holder, int position) {
            // Each holder gets the full bean rather than a slice of it, and uses position to
            // choose its own part.
            holder.setData(orderDetail,orderStatus,position);
    }

    @Override
    public int getItemCount() {

        // The count is 4 fixed rows, plus 1 when an add-service list exists, plus one row per
        // day-trip share (or 1 when there is no share list), plus one row per custom block. For
        // example, an add-service list, 2 shares and 3 blocks give 4+1+2+3 = 10. A null bean gives
        // 0.
        int num = 0;
        if (orderDetail != null) {
            num += 4;   //固定的四项
            List<OrderDetailBean.AddServiceBean> addList = orderDetail.getAddServiceList();
            List<OrderDetailBean.DarTrip.shareListBean> shareList = null;
            if (orderDetail.getDaytrip() != null) {
                shareList = orderDetail.getDaytrip().getShareList();
            }

            if (addList != null) {
                num++;  //增值服务
            }
            if (shareList != null) {
                num += shareList.size();
            } else {
                num += 1;
            }

            List<OrderDetailBean.BlockListBean> blockList = orderDetail.getColDefSelfList();
            if (blockList != null) {
                num += blockList.size();
            }
        }

        return num;

    }

    @Override
    public int getItemViewType(int position) {
        // The factory has to map positions in the same order that getItemCount counts them, or the
        // holder types and the row count will disagree.
        int viewType = OrderHolderFactory.creteItemViewType(orderDetail, position);
         return viewType;
    }

    public  void  notifyOrder(OrderDetailBean orderDetail){
        this.orderDetail =orderDetail;
        // The status string is parsed with Integer.valueOf, so a non-numeric status throws
        // NumberFormatException before the list refreshes.
        orderStatus = Integer.valueOf(orderDetail.getOrder().getOrderStatus());
        notifyDataSetChanged();
    }
}
