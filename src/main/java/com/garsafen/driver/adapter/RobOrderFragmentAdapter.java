/*
 * Shows orders open for grabbing as list rows in a ListView, using the order list taken from an
 * OrderBean. getView reuses a cached ViewHolder for each row and fills it from the order at that
 * position. The order type picks the icon, the route texts and whether the day-trip or the normal
 * content block is shown. The status can replace the type label, and line-count and height
 * callbacks from the two custom text views resize the route connector views. A tap on the grab
 * button is passed, with the bean and position, to the RobOrderClickListener set from outside.
 * notifyData swaps in a new list, and addData appends to the current one.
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

public class RobOrderFragmentAdapter extends BaseAdapter {

    private List<OrderBean.BigOrder> orderlist;
    private Context mContext;
    private LayoutInflater inflater;
    private String isChehang;

    /**
     * When orders is null the list stays null and getCount reports 0 rows until notifyData
     * supplies one. Otherwise the adapter keeps the list object that getOrderlist returned, and
     * addData later appends into that same object.
     */
    public RobOrderFragmentAdapter(Context mContext, OrderBean orders) {
        this.mContext = mContext;
        if (orders != null) {
            orderlist = orders.getOrderlist();
        }
        inflater = LayoutInflater.from(mContext);
        isChehang = SPUtil.getString(mContext, "isChehang", "");
    }

    @Override
    public int getCount() {
        // Returns 0 for both a null and an empty list, so getView is only asked for positions
        // inside a non-empty list.
        return orderlist != null && orderlist.size() > 0 ? orderlist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item or id through the adapter. The order is handed out instead through
        // RobOrderClickListener, together with its position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A row view is inflated and its children looked up only once. The holder is stored as the
        // view's tag, so a recycled convertView gets its holder back through getTag without
        // another findViewById pass.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_rob_order, null);
            viewHolder = new ViewHolder();
            viewHolder.view_line = convertView.findViewById(R.id.view_line);
            viewHolder.view_end = convertView.findViewById(R.id.view_end);
            viewHolder.tv_line_bottom = (TextView) convertView.findViewById(R.id.tv_line_bottom);
            viewHolder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_oder_type);
            viewHolder.tv_order_date = (TextView) convertView.findViewById(R.id.tv_order_date);
            viewHolder.tv_order_end = (EllipsizingTextView) convertView.findViewById(R.id.tv_order_end);
            viewHolder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
            viewHolder.tv_price_before = (TextView) convertView.findViewById(R.id.tv_price_before);
            viewHolder.tv_order_start = (EllipsizingTextViewTwo) convertView.findViewById(R.id.tv_order_start);
            viewHolder.tv_car_title = (TextView) convertView.findViewById(R.id.tv_car_title);
            viewHolder.iv_order_type = (ImageView) convertView.findViewById(R.id.iv_order_type);
            viewHolder.iv_is_vip = (ImageView) convertView.findViewById(R.id.iv_is_vip);
            viewHolder.tv_get_order = (TextView) convertView.findViewById(R.id.tv_get_order);
            viewHolder.view_daytrip_content = convertView.findViewById(R.id.view_daytrip_content);
            viewHolder.view_other_content = convertView.findViewById(R.id.view_other_content);
            viewHolder.line_two = convertView.findViewById(R.id.line_two);
            viewHolder.line_three = convertView.findViewById(R.id.line_three);
            viewHolder.tv_daytrip_name = (TextView) convertView.findViewById(R.id.tv_daytrip_name);
            viewHolder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The same position indexes the bean for display and is captured for the click callback,
        // so both refer to one order.
        final OrderBean.BigOrder bigOrder = orderlist.get(position);
        OrderBean.BigOrder.Order order = orderlist.get(position).getOrder();

        String orderType = order.getOrderType();
        String status = order.getRoborderStatus();

        viewHolder.tv_car_title.setText(order.getCatTitle());
        // The channel order id is shown after a leading colon. For example, id 8812 displays as
        // ":8812".
        viewHolder.tv_order_id.setText(":"+bigOrder.getOrder().getChannelOrderId());
        String time = order.getStartDatetimeLocal();
        viewHolder.tv_order_date.setText(DayUtils.getTimeFormatNoSecond(time, mContext));

        // The urgent-accept flag only changes the grab button's caption. The button's click
        // behaviour is the same either way.
        if (bigOrder.isAcceptUrgenceFlag()) {
            viewHolder.tv_get_order.setText(R.string.get_order_urgence);
        } else {
            viewHolder.tv_get_order.setText(R.string.get_order);
        }

        int vipFlag = order.getVipFlag();
        // Only a vipFlag of exactly 1 shows the badge. Every bind sets the visibility explicitly,
        // so a recycled row never keeps the badge from an earlier VIP order.
        if (1 == vipFlag) {
            viewHolder.iv_is_vip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_is_vip.setVisibility(View.GONE);
        }


        BigDecimal bigDecimal = order.getShowProductPrice();

        // With no price, both price views become INVISIBLE rather than GONE, so they still take up
        // their space and the row layout does not shift.
        if (bigDecimal == null) {
            viewHolder.tv_price_before.setVisibility(View.INVISIBLE);
            viewHolder.tv_order_price.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_price_before.setVisibility(View.VISIBLE);
            viewHolder.tv_order_price.setVisibility(View.VISIBLE);
            // A whole-number price is shown without decimals. For example, 120.00 gives intValue
            // 120 and floatValue 120.0, which are equal, so "120" is shown. A price of 120.50
            // gives 120 against 120.5, so toString shows "120.50".
            if (bigDecimal.intValue() == bigDecimal.floatValue()) {
                viewHolder.tv_order_price.setText(String.valueOf(bigDecimal.intValue()));
            } else {
                viewHolder.tv_order_price.setText(bigDecimal.toString());
            }
        }


        // Type "3" uses the day-trip content block. Every other type uses the normal block, and
        // the unused block is hidden.
        if ("3".equals(orderType)) {
            viewHolder.view_other_content.setVisibility(View.GONE);
            viewHolder.view_daytrip_content.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_other_content.setVisibility(View.VISIBLE);
            viewHolder.view_daytrip_content.setVisibility(View.GONE);
        }

        // Type "1" runs from the airport to the pickup destination. A non-empty terminal is added
        // after a comma, so an airport with terminal T2 reads "<airport>,T2". TextUtils.isEmpty
        // already returns true for null, so the separate null check adds nothing.
        if ("1".equals(orderType)) {
            viewHolder.tv_order_type.setText(R.string.item_onef_jie);
            OrderBean.BigOrder.PickUp pickUp = bigOrder.getPickup();
            String start = pickUp.getAirportNameChn();
            if (pickUp.getAirportTerminal() != null && !TextUtils.isEmpty(pickUp.getAirportTerminal())) {
                start = start + "," + pickUp.getAirportTerminal();
            }
            viewHolder.tv_order_start.setText(start);
            viewHolder.tv_order_end.setText(pickUp.getDestLocName());
            viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_pickup);
        }

        // Type "2" runs the other way: the start is the meeting location and the end is the
        // airport, with a non-empty terminal added after a comma.
        if ("2".equals(orderType)) {
            viewHolder.tv_order_type.setText(R.string.item_onef_song);
            OrderBean.BigOrder.Meet meet = bigOrder.getMeet();
            viewHolder.tv_order_start.setText(meet.getMeetLocName());
            String end = meet.getAirportNameChn();
            if (meet.getAirportTerminal() != null && !TextUtils.isEmpty(meet.getAirportTerminal())) {
                end = end + "," + meet.getAirportTerminal();
            }
            viewHolder.tv_order_end.setText(end);
            viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_meet);
        }

        // The day-trip fields are only filled when a daytrip object is present, and are cleared
        // otherwise. The line name goes to both the end text and the day-trip title.
        if ("3".equals(orderType)) {
            viewHolder.tv_order_type.setText(R.string.item_onef_bao);
            OrderBean.BigOrder.DarTrip darTrip = bigOrder.getDaytrip();
            viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_daytrip);
            if (darTrip != null) {
                viewHolder.tv_order_start.setText(darTrip.getStartLocName());
                viewHolder.tv_order_end.setText(darTrip.getLineName());
                viewHolder.tv_daytrip_name.setText(darTrip.getLineName());
            } else {
                viewHolder.tv_order_start.setText("");
                viewHolder.tv_order_end.setText("");
                viewHolder.tv_daytrip_name.setText("");
            }
        }

        // Type "4" shows the booking's start and destination location names directly, with no
        // terminal handling.
        if ("4".equals(orderType)) {
            viewHolder.tv_order_type.setText(R.string.item_onef_dan);
            OrderBean.BigOrder.Booking booking = bigOrder.getBooking();
            viewHolder.tv_order_start.setText(booking.getStartLocName());
            viewHolder.tv_order_end.setText(booking.getDestLocName());
            viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_booking);
        }


        // This check runs after the type blocks, so for a null status or status "1" the type label
        // set above is overwritten with the already-grabbed text. Moving it earlier would let the
        // type label win.
        if (status == null || status.equals("1")) {
            viewHolder.tv_order_type.setText(R.string.quary_yi_qiang);
        }

        // The listener is set again on every bind so it captures this row's bean and position. A
        // recycled button would otherwise report the order it showed before. The null check
        // happens at click time, so a listener set after binding still receives clicks.
        viewHolder.tv_get_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (robOrderClickListener != null) {
                    robOrderClickListener.OnRobOrderClick(bigOrder, position);
                }
            }
        });
        viewHolder.tv_order_start.setMaxLines(10);
        viewHolder.tv_order_end.setMaxLines(10);
        // The anonymous callbacks below need a final reference to the holder. This copy also ties
        // each callback to the views of this particular row.
        final ViewHolder finalViewHolder = viewHolder;
        // The start text's line count decides how many connector segments are shown. One line
        // hides both line_two and line_three, two lines show only line_two, and three or more
        // lines show both.
        viewHolder.tv_order_start.setOnLineListenerTwo(new EllipsizingTextViewTwo.OnLineListenerTwo() {
            @Override
            public void onHeight(int H) {
            }

            @Override
            public void OnLine(int line) {
                //当lines   一行的时候   1
                //当lines   二行的时候   2
                //当lines   三行的时候   3
                //当lines   四行的时候   4

                if (line < 2) {
                    finalViewHolder.line_two.setVisibility(View.GONE);
                    finalViewHolder.line_three.setVisibility(View.GONE);
                } else if (line >= 2 && line < 3) {
                    finalViewHolder.line_two.setVisibility(View.VISIBLE);
                    finalViewHolder.line_three.setVisibility(View.GONE);
                } else if (line >= 3) {
                    finalViewHolder.line_two.setVisibility(View.VISIBLE);
                    finalViewHolder.line_three.setVisibility(View.VISIBLE);
                }
            }
        });

        // The end text reports its measured height, and the bottom connector is resized to 2
        // pixels wide and exactly that height, so the connector grows with a wrapped destination.
        viewHolder.tv_order_end.setOnLineListener(new EllipsizingTextView.OnLineListener() {
            @Override
            public void onHeight(int H) {
                ViewGroup.LayoutParams lp2 = finalViewHolder.tv_line_bottom.getLayoutParams();
                lp2.width = 2;
                lp2.height = H;
                finalViewHolder.tv_line_bottom.setLayoutParams(lp2);
            }

            @Override
            public void OnLine(int line) {

            }
        });

        return convertView;
    }

    /**
     * Holds the child views of one row so that binding a recycled row skips repeated lookups. The
     * field types must match the casts used in getView.
     */
    static class ViewHolder {
        View view_line;
        View view_end;
        TextView tv_line_bottom;
        TextView tv_order_type;
        TextView tv_order_date;
        EllipsizingTextView tv_order_end;
        TextView tv_order_price;
        TextView tv_price_before;
        EllipsizingTextViewTwo tv_order_start;
        TextView tv_car_title;
        ImageView iv_order_type;
        ImageView iv_is_vip;
        TextView tv_get_order;
        View view_daytrip_content;
        View view_other_content;
        View line_two;
        View line_three;
        TextView tv_daytrip_name;
        TextView tv_order_id;
    }

    /**
     * Package-private and possibly null. getView checks it on each click rather than when binding.
     */
    RobOrderClickListener robOrderClickListener;

    public interface RobOrderClickListener {
        void OnRobOrderClick(OrderBean.BigOrder bigOrder, int position);
    }

    public void setRobOrderClickListener(RobOrderClickListener robOrderClickListener) {
        this.robOrderClickListener = robOrderClickListener;
    }

    /**
     * Replaces the list reference, so later addData calls append into this new list.
     */
    public void notifyData(List<OrderBean.BigOrder> orderlist) {
        this.orderlist = orderlist;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the current list object, which may be the one the caller or OrderBean
     * still holds. The appended rows appear after notifyDataSetChanged.
     */
    public void addData(List<OrderBean.BigOrder> orderlist) {
        this.orderlist.addAll(orderlist);
        notifyDataSetChanged();
    }
}
