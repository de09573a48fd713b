/*
 * Fills a list of cancelled orders, where each row shows the car type, start time, order number, a
 * VIP mark, the price, the cancel time and a route whose texts and icon depend on the order type
 * code "1" to "4". Rows come from the OrderBean given to the constructor. notifyData replaces that
 * list and addData appends to it, and each then calls notifyDataSetChanged to redraw. Every row
 * reuses a ViewHolder stored as the view tag. Two listeners on the custom route text views show or
 * resize decorative line views when those views report their line count and height.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.widget.EllipsizingTextView;
import com.garsafen.driver.widget.EllipsizingTextViewTwo;

import java.math.BigDecimal;
import java.util.List;

public class CancelOrderFragmentAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Stays null when the constructor gets a null OrderBean, and getCount then reports zero rows.
     */
    private List<OrderBean.BigOrder> orderlist;

    private String isChehang;
    private LayoutInflater inflater;

    public CancelOrderFragmentAdapter(Context mContext, OrderBean orders) {
        this.mContext = mContext;
        if (orders != null) {
            this.orderlist = orders.getOrderlist();
        }
        // Read once here with an empty default, so a later change to the stored value is not seen
        // by this adapter.
        isChehang = SPUtil.getString(mContext, "isChehang", "");
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Zero for both a null and an empty list, so the list view never calls getView for this
        // adapter.
        return (orderlist != null && orderlist.size() > 0) ? orderlist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null here, and getItemId returns 0, for every position, so callers cannot fetch
        // a row's order through the AdapterView; getView reads orderlist directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_cancel, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_oder_type);
            viewHolder.tv_order_date = (TextView) convertView.findViewById(R.id.tv_order_date);
            viewHolder.tv_order_end = (EllipsizingTextView) convertView.findViewById(R.id.tv_order_end);
            viewHolder.tv_order_start = (EllipsizingTextViewTwo) convertView.findViewById(R.id.tv_order_start);
            viewHolder.tv_cancel_time = (TextView) convertView.findViewById(R.id.tv_cancel_time);
            viewHolder.tv_car_title = (TextView) convertView.findViewById(R.id.tv_car_title);
            viewHolder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
            viewHolder.tv_price_before = (TextView) convertView.findViewById(R.id.tv_price_before);

            viewHolder.iv_order_type = (ImageView) convertView.findViewById(R.id.iv_order_type);
            viewHolder.iv_is_vip = (ImageView) convertView.findViewById(R.id.iv_is_vip);
            viewHolder.tv_line_bottom = (TextView) convertView.findViewById(R.id.tv_line_bottom);

            viewHolder.view_daytrip_content = convertView.findViewById(R.id.view_daytrip_content);
            viewHolder.view_other_content = convertView.findViewById(R.id.view_other_content);
            viewHolder.tv_daytrip_name = (TextView) convertView.findViewById(R.id.tv_daytrip_name);

            viewHolder.line_two = convertView.findViewById(R.id.line_two);
            viewHolder.line_three = convertView.findViewById(R.id.line_three);
            //订单号
            viewHolder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
            // The holder rides on the view as its tag, so a recycled row skips the findViewById
            // calls. A recycled view keeps its old state, so the texts, visibilities and listeners
            // below must be set again on each bind.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderBean.BigOrder bigOrderBean = orderlist.get(position);

        OrderBean.BigOrder.Order order = orderlist.get(position).getOrder();
        String orderType = order.getOrderType();
        //车型
        viewHolder.tv_car_title.setText(order.getCatTitle());
        //时间
        String time = order.getStartDatetimeLocal();
        viewHolder.tv_order_date.setText(DayUtils.getTimeFormatNoSecond(time, mContext));
        //订单号
        viewHolder.tv_order_id.setText(":" + bigOrderBean.getOrder().getChannelOrderId());
        int vipFlag = order.getVipFlag();
        // Only a flag of exactly 1 shows the VIP icon; any other value hides it with GONE, which
        // also frees its space.
        if (1 == vipFlag) {
            viewHolder.iv_is_vip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_is_vip.setVisibility(View.GONE);
        }
        //价格
        BigDecimal bigDecimal = order.getShowProductPrice();
        // A missing price hides both price views with INVISIBLE, so they keep their space and the
        // row layout does not shift.
        if (bigDecimal == null) {
            viewHolder.tv_price_before.setVisibility(View.INVISIBLE);
            viewHolder.tv_order_price.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_price_before.setVisibility(View.VISIBLE);
            viewHolder.tv_order_price.setVisibility(View.VISIBLE);
            // Whole prices drop their decimals: 120.00 gives intValue 120 and floatValue 120.0,
            // which compare equal, so "120" is shown; 99.50 gives 99 against 99.5 and falls to
            // toString, showing "99.50".
            if (bigDecimal.intValue() == bigDecimal.floatValue()) {
                viewHolder.tv_order_price.setText(String.valueOf(bigDecimal.intValue()));
            } else {
                viewHolder.tv_order_price.setText(bigDecimal.toString());
            }
        }

        //取消时间
        String cancelTime = order.getCancelTime();
        // The formatted cancel time is followed by the bt_cancel string resource in one text.
        cancelTime = DayUtils.getTimeFormatNoSecond(cancelTime, mContext) + mContext.getString(R.string.bt_cancel);
        viewHolder.tv_cancel_time.setText(cancelTime);

        // Day-trip orders (code "3") swap the general content block for the day-trip block; every
        // other code shows the general block.
        if ("3".equals(orderType)) {
            viewHolder.view_other_content.setVisibility(View.GONE);
            viewHolder.view_daytrip_content.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_other_content.setVisibility(View.VISIBLE);
            viewHolder.view_daytrip_content.setVisibility(View.GONE);
        }
        // Only codes 1 to 4 set the type label, route texts and icon, so any other code leaves
        // these views as a recycled row last showed them. For code 1 the route starts at the
        // airport and ends at the destination.
        if ("1".equals(orderType)) {
            viewHolder.tv_order_type.setText(R.string.item_onef_jie);
            OrderBean.BigOrder.PickUp pickUp = bigOrderBean.getPickup();
            String start = pickUp.getAirportNameChn();
            if (pickUp.getAirportTerminal() != null) {
                // A non-empty terminal is joined with a bare comma, so airport "A" and terminal
                // "T2" give "A,T2"; a null or empty terminal leaves just the airport name.
                if (!TextUtils.isEmpty(pickUp.getAirportTerminal())) {
                    start += "," + pickUp.getAirportTerminal();
                }
            }
            viewHolder.tv_order_start.setText(start);
            viewHolder.tv_order_end.setText(pickUp.getDestLocName());
            viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_pickup_cancel);
        }
        // Code 2 runs the other way, from the meeting location to the airport, with the terminal
        // appended as for code 1.
        if ("2".equals(orderType)) {
            viewHolder.tv_order_type.setText(R.string.item_onef_song);
            OrderBean.BigOrder.Meet meet = bigOrderBean.getMeet();
            viewHolder.tv_order_start.setText(meet.getMeetLocName());
            String end = meet.getAirportNameChn();
            if (meet.getAirportTerminal() != null) {
                if (!TextUtils.isEmpty(meet.getAirportTerminal())) {
                    end += "," + meet.getAirportTerminal();
                }
            }
            viewHolder.tv_order_end.setText(end);
            viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_meet_cancel);

        }
        // Code 3 shows the line name both as the route end and in the day-trip block made visible
        // above.
        if ("3".equals(orderType)) {
            viewHolder.tv_order_type.setText(R.string.item_onef_bao);
            OrderBean.BigOrder.DarTrip darTrip = bigOrderBean.getDaytrip();
            viewHolder.tv_order_start.setText(darTrip.getStartLocName());
            viewHolder.tv_order_end.setText(darTrip.getLineName());
            viewHolder.tv_daytrip_name.setText(darTrip.getLineName());
            viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_daytrip_cancel);

        }
        if ("4".equals(orderType)) {
            viewHolder.tv_order_type.setText(R.string.item_onef_dan);
            OrderBean.BigOrder.Booking booking = bigOrderBean.getBooking();
            viewHolder.tv_order_start.setText(booking.getStartLocName());
            viewHolder.tv_order_end.setText(booking.getDestLocName());
            viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_booking_cancel);
        }

        // Both route texts get a 10-line limit on every bind, so recycled views start from the
        // same limit.
        viewHolder.tv_order_start.setMaxLines(10);
        viewHolder.tv_order_end.setMaxLines(10);
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.tv_order_start.setOnLineListenerTwo(new EllipsizingTextViewTwo.OnLineListenerTwo() {
            @Override
            public void OnLine(int height) {
                // The int passed to OnLine picks the extra lines: below 2 hides both, exactly 2
                // shows line_two only, and 3 or more, such as 4, shows both.
                if (height < 2) {
                    finalViewHolder.line_two.setVisibility(View.GONE);
                    finalViewHolder.line_three.setVisibility(View.GONE);
                } else if (height >= 2 && height < 3) {
                    finalViewHolder.line_two.setVisibility(View.VISIBLE);
                    finalViewHolder.line_three.setVisibility(View.GONE);
                } else if (height >= 3) {
                    finalViewHolder.line_two.setVisibility(View.VISIBLE);
                    finalViewHolder.line_three.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHeight(int height) {

            }
        });

        viewHolder.tv_order_end.setOnLineListener(new EllipsizingTextView.OnLineListener() {
            @Override
            public void OnLine(int height) {
            }

            @Override
            public void onHeight(int lineHeight) {
                // The bottom line view is set to 2 pixels wide and as tall as the value reported
                // by the end text view; LayoutParams take pixels, not dp.
                ViewGroup.LayoutParams lp = finalViewHolder.tv_line_bottom.getLayoutParams();
                lp.width = 2;
                lp.height = lineHeight;
                finalViewHolder.tv_line_bottom.setLayoutParams(lp);
            }
        });

        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; one holder exists per inflated row.
     */
    static class ViewHolder {
        TextView tv_order_type, tv_order_date, tv_car_title, tv_cancel_time, tv_order_price, tv_price_before, tv_daytrip_name, tv_order_id;
        EllipsizingTextView tv_order_end;
        EllipsizingTextViewTwo tv_order_start;
        ImageView iv_order_type, iv_is_vip;
        TextView tv_line_bottom;
        View view_daytrip_content, view_other_content, line_two, line_three;
    }

    public void notifyData(List<OrderBean.BigOrder> orderlist) {
        // Replaces the list reference outright, and a null list then shows zero rows.
        this.orderlist = orderlist;
        notifyDataSetChanged();
    }

    public void addData(List<OrderBean.BigOrder> orderlist) {
        // Null or empty input is ignored without a redraw. Otherwise rows are appended to the held
        // list, which must already be non-null and support addAll.
        if (orderlist != null && orderlist.size() > 0) {
            this.orderlist.addAll(orderlist);
            notifyDataSetChanged();
        }
    }

}
