/*
 * Fills a list of service orders, one row per order, with its type, date, route, price, dispatch
 * count and two action buttons. The data comes in through the constructor from an OrderBean, is
 * replaced by notifyData or extended by addData, and getView reads each BigOrder and its nested
 * Order to choose which views show. Clicks on the two buttons go, with the order id and row
 * position, to the PositionListener set through setPositionListener. The two updateView methods
 * change the status button on a row already on screen without redrawing the list.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.widget.EllipsizingTextView;
import com.garsafen.driver.widget.EllipsizingTextViewTwo;
import com.garsafen.driver.widget.LJListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ServiceOrderFragmentAdapter extends BaseAdapter {
    private List<OrderBean.BigOrder> orderlist;
    private Context mContext;
    private LayoutInflater inflater;
    private PositionListener listener;
    private int mPosition;
    private boolean driverIsArriver = false;
    private boolean orderIsOver = false;
    private int isOrderOver = -1;

    /**
     * Callback for the row buttons: setPosition fires from the tv_order_over button and onDispatch
     * from the tv_dispatch button.
     */
    public interface PositionListener {
        void setPosition(String orderId, int isOrderOver, int position);

        void onDispatch(String orderId, String price, int position);
    }

    private String isChehang;

    /**
     * A null OrderBean leaves orderlist null, which getCount reports as zero rows until notifyData
     * or addData supplies a list.
     */
    public ServiceOrderFragmentAdapter(Context context, OrderBean orders) {
        mContext = context;
        if (orders != null) {
            orderlist = orders.getOrderlist();
        }
        isChehang = SPUtil.getString(context, "isChehang", "");
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orderlist != null && orderlist.size() > 0 ? orderlist.size() : 0;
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
        ViewHolder viewHolder;
        // Each row view is inflated only once, and the ViewHolder kept as its tag spares the many
        // lookups when the view is recycled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_service, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_oder_type);
            viewHolder.tv_order_date = (TextView) convertView.findViewById(R.id.tv_order_date);
            viewHolder.tv_order_end = (EllipsizingTextView) convertView.findViewById(R.id.tv_order_end);
            viewHolder.tv_order_over = (TextView) convertView.findViewById(R.id.tv_order_over);
            viewHolder.tv_order_start = (EllipsizingTextViewTwo) convertView.findViewById(R.id.tv_order_start);
            viewHolder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
            viewHolder.tv_price_before = (TextView) convertView.findViewById(R.id.tv_price_before);
            viewHolder.tv_car_title = (TextView) convertView.findViewById(R.id.tv_car_title);
            viewHolder.iv_is_vip = (ImageView) convertView.findViewById(R.id.iv_is_vip);
            viewHolder.iv_order_type = (ImageView) convertView.findViewById(R.id.iv_order_type);
            viewHolder.tv_dispatch = (TextView) convertView.findViewById(R.id.tv_dispatch);
            viewHolder.tv_line_bottom = (TextView) convertView.findViewById(R.id.tv_line_bottom);
            viewHolder.tv_dis_one = (TextView) convertView.findViewById(R.id.tv_dis_one);
            viewHolder.tv_dis_two = (TextView) convertView.findViewById(R.id.tv_dis_two);
            viewHolder.tv_dis_num = (TextView) convertView.findViewById(R.id.tv_dis_num);
            viewHolder.view_daytrip_content = convertView.findViewById(R.id.view_daytrip_content);
            viewHolder.view_other_content = convertView.findViewById(R.id.view_other_content);
            viewHolder.tv_daytrip_name = (TextView) convertView.findViewById(R.id.tv_daytrip_name);
            viewHolder.line_two = convertView.findViewById(R.id.line_two);
            viewHolder.line_three = convertView.findViewById(R.id.line_three);
            viewHolder.ll_dis_num = convertView.findViewById(R.id.ll_dis_num);
            viewHolder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        final OrderBean.BigOrder bigOrder = orderlist.get(position);
        // Same entry as bigOrder; the nested Order supplies most row fields, while the route comes
        // from the sibling beans read further down.
        final OrderBean.BigOrder.Order order = orderlist.get(position).getOrder();

        final String orderType = order.getOrderType();
        String roborderStatus = order.getRoborderStatus();
        final String orderId=order.getOrderId();
        viewHolder.tv_car_title.setText(order.getCatTitle());
        int vipFlag = order.getVipFlag();
        // Only a vipFlag equal to 1 shows the badge; any other value hides it.
        if (1 == vipFlag) {
            viewHolder.iv_is_vip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_is_vip.setVisibility(View.GONE);
        }
        viewHolder.tv_order_id.setText(":"+bigOrder.getOrder().getChannelOrderId());
        String time = order.getStartDatetimeLocal();
        viewHolder.tv_order_date.setText(DayUtils.getTimeFormatNoSecond(time, mContext));

        viewHolder.tv_order_type.setText(order.getTypeDesc());
        // A null price hides both price labels and leaves orderPrice empty, and that empty string
        // is also what the dispatch callback receives.
        BigDecimal bigDecimal=order.getShowProductPrice();
        String orderPrice="";
        if(bigDecimal==null){
            viewHolder.tv_price_before.setVisibility(View.INVISIBLE);
            viewHolder.tv_order_price.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.tv_price_before.setVisibility(View.VISIBLE);
            viewHolder.tv_order_price.setVisibility(View.VISIBLE);
            // Whole amounts drop their fraction. For 120.00, intValue gives 120 and floatValue
            // gives 120.0, a difference of 0, so "120" is shown; 120.50 differs by 0.5, so
            // toString gives "120.50".
            if((bigDecimal.intValue()-bigDecimal.floatValue())==0){
                orderPrice=String.valueOf(bigDecimal.intValue());
            }else{
                orderPrice=bigDecimal.toString();
            }
        }

        viewHolder.tv_order_price.setText(orderPrice);

        String disNum = order.getDispatchNum();
        // Null, empty or "0" hides the whole dispatch count group. Any other text is parsed with
        // Integer.valueOf, which throws NumberFormatException if the text is not an integer.
        if (disNum == null || TextUtils.isEmpty(disNum) || Integer.valueOf(disNum) == 0) {
            viewHolder.ll_dis_num.setVisibility(View.GONE);
            viewHolder.tv_dis_one.setVisibility(View.GONE);
            viewHolder.tv_dis_two.setVisibility(View.GONE);
            viewHolder.tv_dis_num.setVisibility(View.GONE);
        } else {
            viewHolder.tv_dis_one.setVisibility(View.VISIBLE);
            viewHolder.tv_dis_two.setVisibility(View.VISIBLE);
            viewHolder.tv_dis_num.setVisibility(View.VISIBLE);
            viewHolder.ll_dis_num.setVisibility(View.VISIBLE);

            viewHolder.tv_dis_num.setText(disNum);
        }

        // Type "3" uses a separate content block that shows the line name; every other type uses
        // the common block.
        if ("3".equals(orderType)) {
            viewHolder.view_other_content.setVisibility(View.GONE);
            viewHolder.view_daytrip_content.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_other_content.setVisibility(View.VISIBLE);
            viewHolder.view_daytrip_content.setVisibility(View.GONE);
        }

        // For types 1 to 4 a fixed string replaces the description set from getTypeDesc above, and
        // start, end and icon come from the matching nested bean. Type "1" puts the airport first
        // and the drop-off location second; airport "X" with terminal "T2" shows "X,T2".
        if ("1".equals(orderType)) {
            viewHolder.tv_order_type.setText(R.string.item_onef_jie);
            OrderBean.BigOrder.PickUp pickUp = bigOrder.getPickup();
            String start=pickUp.getAirportNameChn();
            if(pickUp.getAirportTerminal()!=null&& !TextUtils.isEmpty(pickUp.getAirportTerminal())){
                start=start+","+pickUp.getAirportTerminal();
            }
            viewHolder.tv_order_start.setText(start);
            viewHolder.tv_order_end.setText(pickUp.getDestLocName());
            viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_pickup);
        }
        // Type "2" reverses that order: the meeting location is the start, and the airport is the
        // end, with its terminal added after a comma when present.
        if ("2".equals(orderType)) {
            viewHolder.tv_order_type.setText(R.string.item_onef_song);
            OrderBean.BigOrder.Meet meet = bigOrder.getMeet();
            viewHolder.tv_order_start.setText(meet.getMeetLocName());
            String end=meet.getAirportNameChn();
            if(meet.getAirportTerminal()!=null&&!TextUtils.isEmpty(meet.getAirportTerminal())){
                end=end+","+meet.getAirportTerminal();
            }
            viewHolder.tv_order_end.setText(end);
            viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_meet);
        }
        if ("3".equals(orderType)) {
            viewHolder.tv_order_type.setText(R.string.item_onef_bao);
            // Only this branch checks for a missing nested bean, and it shows empty text in its
            // place.
            OrderBean.BigOrder.DarTrip darTrip = bigOrder.getDaytrip();
            viewHolder.tv_order_start.setText(darTrip == null ? "" : darTrip.getStartLocName());
            viewHolder.tv_order_end.setText(darTrip == null ? "" : darTrip.getLineName());
            viewHolder.tv_daytrip_name.setText(darTrip == null ? "" : darTrip.getLineName());
            viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_daytrip);
        }
        if ("4".equals(orderType)) {
            viewHolder.tv_order_type.setText(R.string.item_onef_dan);
            OrderBean.BigOrder.Booking booking = bigOrder.getBooking();
            viewHolder.tv_order_start.setText(booking.getStartLocName());
            viewHolder.tv_order_end.setText(booking.getDestLocName());
            viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_booking);
        }

        final String orderStatus = order.getOrderStatus();
        final String bjTime = order.getBjTime();
        String startTime = order.getStartDatetimeChn();
        // Both flags come from DayUtils comparing bjTime with the order's start time, and they
        // decide which of the two buttons appear below.
        final boolean isTimeOver = DayUtils.compare_date(bjTime, startTime);
        boolean isArriver = DayUtils.getDistanceTimes(bjTime, startTime);

        String driverStatus = order.getDriverStatus();

        OrderBean.BigOrder.DarTrip darTrip = bigOrder.getDaytrip();
        // A day trip whose ishare value is above 0 hides the dispatch button and shows the
        // order_over label only when isTimeOver is true.
        if (darTrip != null && darTrip.getIshare() != null && darTrip.getIshare().intValue() > 0) {
            viewHolder.tv_dispatch.setVisibility(View.GONE);
            if (isTimeOver) {
                viewHolder.tv_order_over.setVisibility(View.VISIBLE);
                viewHolder.tv_order_over.setText(R.string.order_over);
            } else {
                viewHolder.tv_order_over.setVisibility(View.GONE);
            }

        } else {
            // For other orders, the order_over label replaces dispatch only when the status is
            // "5", isTimeOver holds and driverStatus is "1".
            if (orderStatus != null && "5".equals(orderStatus) && isTimeOver && "1".equals(driverStatus)) {
                viewHolder.tv_order_over.setVisibility(View.VISIBLE);
                viewHolder.tv_order_over.setText(R.string.order_over);
                viewHolder.tv_dispatch.setVisibility(View.GONE);
            } else {
                // With status "5" and isArriver true, a driverStatus of null or "0" shows the
                // bt_arr label next to dispatch. Any other driver status shows dispatch alone, as
                // do all remaining cases.
                if (orderStatus != null && "5".equals(orderStatus) && isArriver) {
                    if (driverStatus == null || "0".equals(driverStatus)) {
                        viewHolder.tv_order_over.setText(R.string.bt_arr);
                        viewHolder.tv_order_over.setVisibility(View.VISIBLE);
                        viewHolder.tv_dispatch.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tv_dispatch.setVisibility(View.VISIBLE);
                        viewHolder.tv_order_over.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.tv_dispatch.setVisibility(View.VISIBLE);
                    viewHolder.tv_order_over.setVisibility(View.GONE);
                }
            }
        }
        // Listeners are set again on every bind, so a recycled row reports the order id and
        // position it shows now, not the ones it showed before.
        viewHolder.tv_order_over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setPosition(orderId, isOrderOver, position);
                }
            }
        });


        // Copied into a final local so the click handler can capture the price as formatted above.
        final String finalOrderPrice = orderPrice;
        viewHolder.tv_dispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDispatch(orderId, finalOrderPrice, position);
                }
            }
        });
        // Both route texts may span up to 10 lines, and their line and height callbacks size the
        // guide lines beside the route.
        viewHolder.tv_order_start.setMaxLines(10);
        viewHolder.tv_order_end.setMaxLines(10);
        final ViewHolder finalViewHolder1 = viewHolder;
        viewHolder.tv_order_start.setOnLineListenerTwo(new EllipsizingTextViewTwo.OnLineListenerTwo() {
            @Override
            public void OnLine(int line) {
                // The guide lines follow the start text's line count: 1 line hides both, 2 lines
                // show line_two, and 3 or more show both.
                if (line < 2) {
                    finalViewHolder1.line_two.setVisibility(View.GONE);
                    finalViewHolder1.line_three.setVisibility(View.GONE);
                } else if (line >= 2 && line < 3) {
                    finalViewHolder1.line_two.setVisibility(View.VISIBLE);
                    finalViewHolder1.line_three.setVisibility(View.GONE);
                } else if (line >= 3) {
                    finalViewHolder1.line_two.setVisibility(View.VISIBLE);
                    finalViewHolder1.line_three.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHeight(int height) {

            }
        });
        viewHolder.tv_order_end.setOnLineListener(new EllipsizingTextView.OnLineListener() {
            @Override
            public void OnLine(int line) {

            }

            @Override
            public void onHeight(int height) {
                // Makes the vertical bar 2 pixels wide and as tall as the end text, so it follows
                // the text's rendered height.
                ViewGroup.LayoutParams lp = finalViewHolder1.tv_line_bottom.getLayoutParams();
                lp.width = 2;
                lp.height = height;
                finalViewHolder1.tv_line_bottom.setLayoutParams(lp);
            }
        });
        return convertView;
    }

    public void setPositionListener(PositionListener listener) {
        this.listener = listener;
    }


    /**
     * Keeps the given list object itself, so later addData calls append into the caller's list; a
     * null list gives zero rows.
     */
    public void notifyData(List<OrderBean.BigOrder> orderList) {
        this.orderlist = orderList;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored without a redraw; otherwise the items are appended after the
     * current ones and the list is redrawn.
     */
    public void addData(List<OrderBean.BigOrder> orderList) {
        if (orderList != null && orderList.size() > 0) {
            if (orderlist == null) {
                orderlist = new ArrayList<OrderBean.BigOrder>();
            }
            orderlist.addAll(orderList);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        TextView tv_order_type;
        TextView tv_order_date;
        EllipsizingTextView tv_order_end;
        TextView tv_order_over;
        EllipsizingTextViewTwo tv_order_start;
        TextView tv_order_price;
        TextView tv_price_before;
        TextView tv_car_title;
        ImageView iv_is_vip;
        ImageView iv_order_type;
        TextView tv_dispatch;
        TextView tv_line_bottom;
        TextView tv_dis_one;
        TextView tv_dis_two;
        TextView tv_dis_num;
        View view_daytrip_content;
        View view_other_content;
        TextView tv_daytrip_name;
        View line_two;
        View line_three;
        View ll_dis_num;
        TextView tv_order_id;
    }

    /**
     * Changes the text and visibility of one row's status button in place. The change lasts only
     * until getView binds that row again, because getView resets the button.
     */
    public void updateView(int position, LJListView listview, String content, int vis) {
        ListView mListView = listview.getmListView();
        //得到整个ListView中的子节点总数
        int visibleChildCount = mListView.getChildCount();
        int return_count = mListView.getAdapter().getCount();
        //取得第一个可见的位置
        int firstPositon = mListView.getFirstVisiblePosition();
        //得到要更新的item的View
        mListView = listview.getmListView();
        // Child views are counted from the first visible row, and the adapter position is shifted
        // by one to get the list position. With position 5 and first visible position 2, the child
        // at index 4 is used.
        View view = mListView.getChildAt(position + 1 - firstPositon);
        TextView tv_order_over = (TextView) view.findViewById(R.id.tv_order_over);
        tv_order_over.setVisibility(vis);
        tv_order_over.setText(content);

    }

    /**
     * Works the same way as the other updateView but takes a string resource id for the text.
     */
    public void updateView(int position, LJListView listview, int tvId, int vis) {
        ListView mListView = listview.getmListView();
        //取得第一个可见的位置
        int firstPositon = mListView.getFirstVisiblePosition();
        //得到要更新的item的View
        mListView = listview.getmListView();
        View view = mListView.getChildAt(position + 1 - firstPositon);
        TextView tv_order_over = (TextView) view.findViewById(R.id.tv_order_over);
        tv_order_over.setVisibility(vis);
        tv_order_over.setText(tvId);
    }
}
