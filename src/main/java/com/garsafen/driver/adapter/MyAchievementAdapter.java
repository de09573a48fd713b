/*
 * Renders achievement orders into item_my_achievement rows, one per
 * MyAchievementBean.DistributionOrderVosBean, showing type, name, id, order amount, settlement
 * amount and booking time. The int passed to the constructor is fixed for the adapter's life and
 * decides whether each row also shows a cancel time, a complete time or neither. notifyData swaps
 * in a new list later. Label texts are composed through TextUtil with the adapter's context.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.MyAchievementBean;
import com.garsafen.driver.utils.TextUtil;

import java.util.List;

public class MyAchievementAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyAchievementBean.DistributionOrderVosBean> distributionOrderVos;
    /**
     * Row mode from the constructor: 0 adds the cancel time, 2 adds the complete time, and 1 or
     * any other value hides that line. The constructor always overwrites the -1 default.
     */
    private int orderStatus = -1;

    public MyAchievementAdapter(Context context, List<MyAchievementBean.DistributionOrderVosBean> distributionOrderVos, int type) {
        this.mContext = context;
        this.orderStatus = type;
        this.distributionOrderVos = distributionOrderVos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter built or refreshed with null shows no rows.
        return distributionOrderVos != null ? distributionOrderVos.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up only for a freshly inflated row. Recycled rows reuse the
        // ViewHolder stored in the tag, so every field below must be set or hidden again on each
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_achievement, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_orderId = (TextView) convertView.findViewById(R.id.tv_orderId);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
            viewHolder.tv_cancel_time = (TextView) convertView.findViewById(R.id.tv_cancel_time);
            viewHolder.view_setmentamount = convertView.findViewById(R.id.view_setmentamount);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_orderPrice = (TextView) convertView.findViewById(R.id.tv_orderPrice);
            viewHolder.tv_myPrice = (TextView) convertView.findViewById(R.id.tv_myPrice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyAchievementBean.DistributionOrderVosBean orderVosBean = distributionOrderVos.get(position);
        viewHolder.tv_order_type.setText(orderVosBean.getOrderType());
        viewHolder.tv_title.setText(orderVosBean.getOrderName());
        viewHolder.tv_orderId.setText(String.valueOf(orderVosBean.getOrderId()));
        // A missing order amount is shown as the formatted 0.0. This way the price field never
        // keeps a recycled row's text.
        Float orderAmount = orderVosBean.getOrderAmount();
        if (orderAmount != null) {
            viewHolder.tv_orderPrice.setText(TextUtil.floaw2Str(orderAmount));
        } else {
            viewHolder.tv_orderPrice.setText(TextUtil.floaw2Str(0.0f));
        }
        // Each branch sets the visibility explicitly, because a recycled row may carry the other
        // state from its previous order.
        Float settiment = orderVosBean.getOrderSettlementAmount();
        if (settiment != null) {
            viewHolder.view_setmentamount.setVisibility(View.VISIBLE);
            viewHolder.tv_myPrice.setText(TextUtil.floaw2Str(settiment));
        } else {
            viewHolder.view_setmentamount.setVisibility(View.GONE);
        }
        String orderTime = orderVosBean.getOrderDateTime();
        // The time line is hidden for a null or empty date. Otherwise the date is wrapped in the
        // order_book string resource.
        if (orderTime != null && !TextUtils.isEmpty(orderTime)) {
            viewHolder.tv_time.setVisibility(View.VISIBLE);
            viewHolder.tv_time.setText(getResureStr(R.string.order_book, orderTime));
        } else {
            viewHolder.tv_time.setVisibility(View.GONE);
        }
        // Starts empty, so mode 1 and unknown modes leave nothing to show. For modes 0 and 2, the
        // raw time is passed through getResureStr before the check below.
        String completeOrCancelTime = "";
        if (orderStatus == 0) {
            viewHolder.tv_cancel_time.setVisibility(View.VISIBLE);
            completeOrCancelTime = orderVosBean.getOrderCancelTime();
            completeOrCancelTime = getResureStr(R.string.order_cancel, completeOrCancelTime);
        } else if (orderStatus == 1) {
            viewHolder.tv_cancel_time.setVisibility(View.GONE);
        } else if (orderStatus == 2) {
            viewHolder.tv_cancel_time.setVisibility(View.VISIBLE);
            completeOrCancelTime = orderVosBean.getOrderCompleteTime();
            completeOrCancelTime = getResureStr(R.string.order_complete, completeOrCancelTime);
        } else {
            viewHolder.tv_cancel_time.setVisibility(View.GONE);
        }
        // Even in modes 0 and 2, the line is hidden when the composed text is null or empty,
        // overriding the VISIBLE set above.
        if (completeOrCancelTime != null && !TextUtils.isEmpty(completeOrCancelTime)) {
            viewHolder.tv_cancel_time.setText(completeOrCancelTime);
        } else {
            viewHolder.tv_cancel_time.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_orderId;
        TextView tv_title;
        TextView tv_order_type;
        TextView tv_cancel_time;
        View view_setmentamount;
        TextView tv_time;
        TextView tv_orderPrice;
        TextView tv_myPrice;
    }

    /**
     * Replaces the list reference, not its contents, and redraws. Passing null empties the list.
     */
    public void notifyData(List<MyAchievementBean.DistributionOrderVosBean> orderVos) {
        this.distributionOrderVos = orderVos;
        notifyDataSetChanged();
    }

    public String getResureStr(int res, String value) {
        String pFinalInfo = TextUtil.getResureStr(mContext, res, value);
        return pFinalInfo;
    }
}
