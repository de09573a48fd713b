/*
 * Shows intent orders that a driver can take, each row displaying either the order itself or the
 * order matched to it, and turns button taps into events. getView reads isShowOne from the row's
 * bean to choose which of the two supplies the id, time, car type, line, addresses, extra
 * services, remark and price, hiding any section whose value is empty. The two type tabs flip
 * isShowOne on the bean and redraw, so the choice lives in the data list rather than in the views.
 * The take and cancel buttons post an UpdateIntentOrderEvent through EventBusManager, and
 * notifyOrderList swaps the whole list.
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
import com.garsafen.driver.bean.IntentOrderBean;
import com.garsafen.driver.event.UpdateIntentOrderEvent;
import com.garsafen.driver.utils.ActivityUtil;
import com.garsafen.driver.utils.DayUtils;

import ctrip.android.imkit.manager.EventBusManager;

import java.util.List;

public class RobIntentAdapter extends BaseAdapter {
    /**
     * Each bean carries its own isShowOne flag, which the tab listeners change in place.
     */
    private List<IntentOrderBean.OrderListBean> intentOrderList;
    private Context mContext;

    public RobIntentAdapter(Context mContext, List<IntentOrderBean.OrderListBean> intentOrderList) {
        this.mContext = mContext;
        this.intentOrderList = intentOrderList;
    }

    @Override
    public int getCount() {
        return intentOrderList != null ? intentOrderList.size() : 0;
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent; the holder built below caches every child view the bind
            // step touches, including the container views that are hidden as a whole.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rob_intent_order, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_add_service = (TextView) convertView.findViewById(R.id.tv_add_service);
            viewHolder.tv_car_type = (TextView) convertView.findViewById(R.id.tv_car_type);
            viewHolder.tv_customer_mark = (TextView) convertView.findViewById(R.id.tv_customer_mark);
            viewHolder.tv_end_point = (TextView) convertView.findViewById(R.id.tv_end_point);
            viewHolder.tv_order_date = (TextView) convertView.findViewById(R.id.tv_order_date);
            viewHolder.tv_start_point = (TextView) convertView.findViewById(R.id.tv_start_point);
            viewHolder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
            viewHolder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
            viewHolder.tv_price_before = (TextView) convertView.findViewById(R.id.tv_price_before);
            viewHolder.tv_oder_type = (TextView) convertView.findViewById(R.id.tv_oder_type);
            viewHolder.tv_oder_type_two = (TextView) convertView.findViewById(R.id.tv_oder_type_two);
            viewHolder.tv_get_order = (TextView) convertView.findViewById(R.id.tv_get_order);
            viewHolder.tv_cancel_order = (TextView) convertView.findViewById(R.id.tv_cancel_order);
            viewHolder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);

            viewHolder.tv_line_name = (TextView) convertView.findViewById(R.id.tv_line_name);
            viewHolder.view_line_name = convertView.findViewById(R.id.view_line_name);
            viewHolder.view_add_service = convertView.findViewById(R.id.view_add_service);
            viewHolder.view_customer_mark = convertView.findViewById(R.id.view_customer_mark);
            viewHolder.view_end_point = convertView.findViewById(R.id.view_end_point);
            viewHolder.view_start_point = convertView.findViewById(R.id.view_start_point);
            viewHolder.view_car_type = convertView.findViewById(R.id.view_car_type);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final because the button listeners capture it; matchOrderBean may be null, meaning the
        // row has only its own order.
        final IntentOrderBean.OrderListBean orderListBean = intentOrderList.get(position);
        IntentOrderBean.OrderListBean.MatchOrderBean matchOrderBean = orderListBean.getMatchOrder();
        boolean isShowOne = orderListBean.isShowOne();

        // Each field below follows one pattern: the row's own order when isShowOne is true, else
        // the matched order, else the empty default, in which case the section is hidden.
        String orderId = "";
        if (isShowOne) {
            orderId = orderListBean.getOrderId();
        } else if (matchOrderBean != null) {
            orderId = matchOrderBean.getOrderId();
        }
        // TextUtils.isEmpty treats null as empty, so a missing id also hides the view.
        if (TextUtils.isEmpty(orderId)) {
            viewHolder.tv_order_id.setVisibility(View.GONE);
        } else {
            viewHolder.tv_order_id.setVisibility(View.VISIBLE);
            viewHolder.tv_order_id.setText(orderId);

        }
        String timeLocal = "";
        if (isShowOne) {
            timeLocal = orderListBean.getUseTimeLocal();
        } else if (matchOrderBean != null) {
            timeLocal = matchOrderBean.getUseTimeLocal();
        }
        // The use time is shown through DayUtils.getTimeFormatNoSecondTwo rather than as received.
        if (TextUtils.isEmpty(timeLocal)) {
            viewHolder.tv_order_date.setVisibility(View.GONE);
        } else {
            viewHolder.tv_order_date.setVisibility(View.VISIBLE);
            viewHolder.tv_order_date.setText(DayUtils.getTimeFormatNoSecondTwo(timeLocal));

        }
        // The selected state follows isShowOne, so exactly one of the two tabs is selected at a
        // time.
        if (isShowOne) {
            viewHolder.tv_oder_type.setSelected(true);
            viewHolder.tv_oder_type_two.setSelected(false);
        } else {
            viewHolder.tv_oder_type.setSelected(false);
            viewHolder.tv_oder_type_two.setSelected(true);
        }


        String carCatname = "";
        if (isShowOne) {
            carCatname = orderListBean.getCarCatName();
        } else if (matchOrderBean != null) {
            carCatname = matchOrderBean.getCarCatName();
        }
        // Hiding view_car_type removes everything inside that container, not only the text view.
        if (TextUtils.isEmpty(carCatname)) {
            viewHolder.view_car_type.setVisibility(View.GONE);
        } else {
            viewHolder.view_car_type.setVisibility(View.VISIBLE);
            viewHolder.tv_car_type.setText(carCatname);
        }

        //订单的路线名称
        viewHolder.view_line_name.setVisibility(View.VISIBLE);
        // The line name follows the same choice; an empty name hides view_line_name.
        String lineName = "";
        if (isShowOne) {
            lineName = orderListBean.getLineName();
        } else if (matchOrderBean != null) {
            lineName = matchOrderBean.getLineName();
        }
        if (TextUtils.isEmpty(lineName)) {
            viewHolder.view_line_name.setVisibility(View.GONE);
        } else {
            viewHolder.view_line_name.setVisibility(View.VISIBLE);
            viewHolder.tv_line_name.setText(lineName);
        }

        String startAddrLocal = "";
        if (isShowOne) {
            startAddrLocal = orderListBean.getStartAddrLocal();
        } else if (matchOrderBean != null) {
            startAddrLocal = matchOrderBean.getStartAddrLocal();
        }
        if (TextUtils.isEmpty(startAddrLocal)) {
            viewHolder.view_start_point.setVisibility(View.GONE);
        } else {
            viewHolder.view_start_point.setVisibility(View.VISIBLE);
            viewHolder.tv_start_point.setText(startAddrLocal);

        }
        String endAddrLocal = "";
        if (isShowOne) {
            endAddrLocal = orderListBean.getEndAddrLocal();
        } else if (matchOrderBean != null) {
            endAddrLocal = matchOrderBean.getEndAddrLocal();
        }
        if (TextUtils.isEmpty(endAddrLocal)) {
            viewHolder.view_end_point.setVisibility(View.GONE);
        } else {
            viewHolder.view_end_point.setVisibility(View.VISIBLE);
            viewHolder.tv_end_point.setText(endAddrLocal);

        }
        String addServiceDesc = "";
        if (isShowOne) {
            addServiceDesc = orderListBean.getAddServiceDesc();
        } else if (matchOrderBean != null) {
            addServiceDesc = matchOrderBean.getAddServiceDesc();
        }
        if (TextUtils.isEmpty(addServiceDesc)) {
            viewHolder.view_add_service.setVisibility(View.GONE);
        } else {
            viewHolder.view_add_service.setVisibility(View.VISIBLE);
            viewHolder.tv_add_service.setText(addServiceDesc);
        }
        String remark = "";
        if (isShowOne) {
            remark = orderListBean.getRemark();
        } else if (matchOrderBean != null) {
            remark = matchOrderBean.getRemark();
        }
        if (TextUtils.isEmpty(remark)) {
            viewHolder.view_customer_mark.setVisibility(View.GONE);
        } else {
            viewHolder.view_customer_mark.setVisibility(View.VISIBLE);
            viewHolder.tv_customer_mark.setText(remark);
        }
        // Price is a boxed Float so null can mean absent; the price and its prefix then turn
        // INVISIBLE rather than GONE, so the row keeps their space.
        Float price = null;
        if (isShowOne) {
            price = orderListBean.getPrice();
        } else if (matchOrderBean != null) {
            price = matchOrderBean.getPrice();
        }
        if (price != null) {
            viewHolder.tv_price_before.setVisibility(View.VISIBLE);
            viewHolder.tv_order_price.setVisibility(View.VISIBLE);
            // ActivityUtil.parseFloat turns the Float into the displayed string.
            viewHolder.tv_order_price.setText(ActivityUtil.parseFloat(price));
        } else {
            viewHolder.tv_price_before.setVisibility(View.INVISIBLE);
            viewHolder.tv_order_price.setVisibility(View.INVISIBLE);
        }
        // Type codes 1 to 4 each pick a label string for the first tab, which always shows the
        // row's own order type whatever isShowOne says; other codes set no text here.
        int orderType = orderListBean.getOrderType();
        if (1 == orderType) {
            viewHolder.tv_oder_type.setText(R.string.item_onef_jie);
        }
        if (2 == orderType) {
            viewHolder.tv_oder_type.setText(R.string.item_onef_song);
        }
        if (3 == orderType) {
            viewHolder.tv_oder_type.setText(R.string.item_onef_bao);
        }
        if (4 == orderType) {
            viewHolder.tv_oder_type.setText(R.string.item_onef_dan);
        }

        // With a match, the second tab appears labelled with the matched order's type, the first
        // tab takes the rb_intent_left_selector background and the take button reads
        // want_pair_order; without one, the second tab is hidden, the first uses the single
        // background and the button reads want_order.
        if (matchOrderBean != null) {
            viewHolder.tv_oder_type_two.setVisibility(View.VISIBLE);
            viewHolder.tv_oder_type.setBackgroundResource(R.drawable.rb_intent_left_selector);
            viewHolder.tv_get_order.setText(R.string.want_pair_order);
            int intentOrderType = matchOrderBean.getOrderType();
            if (1 == intentOrderType) {
                viewHolder.tv_oder_type_two.setText(R.string.item_onef_jie);
            }
            if (2 == intentOrderType) {
                viewHolder.tv_oder_type_two.setText(R.string.item_onef_song);
            }
            if (3 == intentOrderType) {
                viewHolder.tv_oder_type_two.setText(R.string.item_onef_bao);
            }
            if (4 == intentOrderType) {
                viewHolder.tv_oder_type_two.setText(R.string.item_onef_dan);
            }
        } else {
            viewHolder.tv_oder_type_two.setVisibility(View.GONE);
            viewHolder.tv_oder_type.setBackgroundResource(R.drawable.rb_intent_left_select_single);
            viewHolder.tv_get_order.setText(R.string.want_order);

        }
        // Both buttons send the row's intent order id as a string, true for take and false for
        // cancel; the id does not depend on which order the tabs currently show.
        viewHolder.tv_get_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.post(new UpdateIntentOrderEvent(String.valueOf(orderListBean.getIntentOrderId()), true));
            }
        });

        viewHolder.tv_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.post(new UpdateIntentOrderEvent(String.valueOf(orderListBean.getIntentOrderId()), false));
            }
        });
        // The tab listeners fetch the bean by position at tap time, flip its flag and redraw, so
        // the row rebinds with the other order's fields. The second tab is GONE on rows without a
        // match, so it cannot be tapped there.
        viewHolder.tv_oder_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentOrderBean.OrderListBean intentOrderBean1 = intentOrderList.get(position);
                intentOrderBean1.setShowOne(true);
                notifyDataSetChanged();
            }
        });
        viewHolder.tv_oder_type_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentOrderBean.OrderListBean intentOrderBean1 = intentOrderList.get(position);
                intentOrderBean1.setShowOne(false);
                notifyDataSetChanged();
            }
        });
        // Status 2 or 3 replaces both buttons with a status text (want_order or twant_order); any
        // other status shows the buttons and hides the text, which also resets a recycled row.
        int status = orderListBean.getStatus();
        if (status == 2) {
            viewHolder.tv_order_status.setVisibility(View.VISIBLE);
            viewHolder.tv_order_status.setText(R.string.want_order);
            viewHolder.tv_get_order.setVisibility(View.GONE);
            viewHolder.tv_cancel_order.setVisibility(View.GONE);
        } else if (status == 3) {
            viewHolder.tv_order_status.setVisibility(View.VISIBLE);
            viewHolder.tv_order_status.setText(R.string.twant_order);
            viewHolder.tv_get_order.setVisibility(View.GONE);
            viewHolder.tv_cancel_order.setVisibility(View.GONE);
        } else {
            viewHolder.tv_order_status.setVisibility(View.GONE);
            viewHolder.tv_get_order.setVisibility(View.VISIBLE);
            viewHolder.tv_cancel_order.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Replaces the list reference; rows bound afterwards read their beans, and their isShowOne
     * flags, from the new list.
     */
    public void notifyOrderList(List<IntentOrderBean.OrderListBean> intentOrderList) {
        this.intentOrderList = intentOrderList;
        notifyDataSetChanged();
    }

    /**
     * tv_ fields hold the texts, view_ fields the containers whose visibility hides a whole
     * section with its contents.
     */
    static class ViewHolder {
        private TextView tv_start_point;
        private TextView tv_end_point;
        private TextView tv_customer_mark;
        private TextView tv_car_type;
        private TextView tv_add_service;
        private TextView tv_order_price;
        private TextView tv_price_before;
        private TextView tv_order_date;
        private TextView tv_order_id;
        private TextView tv_oder_type;
        private TextView tv_oder_type_two;
        private TextView tv_get_order; //抢单
        private TextView tv_cancel_order; //取消
        private TextView tv_order_status; //已抢
        private TextView tv_line_name;
        private View view_line_name;
        private View view_add_service;
        private View view_customer_mark;
        private View view_start_point;
        private View view_end_point;
        private View view_car_type;

    }
}
