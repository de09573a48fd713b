/*
 * Binds OrderBean.BigOrder entries into item_out_order rows for a list hosted by MainActivity. The
 * constructor takes the order list from an OrderBean and reads the stored isChehang value once.
 * getView then fills a cached ViewHolder per row with driver and customer names, settlement
 * amounts, a VIP badge, a price chosen by isChehang, and route texts chosen by the order type "1"
 * to "4". The phone buttons call back into MainActivity.callPhone, either directly or through an
 * ActionSheetDialog when the customer has two numbers. notifyOrders replaces the list and redraws.
 */
package com.garsafen.driver.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.MainActivity;
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.bean.PhoneBean;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.TextUtil;
import com.garsafen.driver.widget.ActionSheetDialog;
import com.garsafen.driver.widget.EllipsizingTextView;
import com.garsafen.driver.widget.EllipsizingTextViewTwo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OutOrderAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<OrderBean.BigOrder> orderlist;
    private MainActivity activity;
    /**
     * Read once in the constructor from SPUtil under the key "isChehang", with "" as the default.
     * It decides which price field every row shows, and a later change to the stored value only
     * takes effect in a new adapter.
     */
    private String isChehang;

    private OrderBean orderBean;

    public OutOrderAdapter(MainActivity mContext, OrderBean orderBean) {
        this.activity = mContext;
        inflater = LayoutInflater.from(mContext);
        // With a null OrderBean the list stays null and getCount reports 0 rows.
        if (orderBean != null) {
            orderlist = orderBean.getOrderlist();
        }
        isChehang = SPUtil.getString(mContext, "isChehang", "");
    }

    @Override
    public int getCount() {
        return orderlist == null ? 0 : orderlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    CallClickListener callClickListener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // Views are looked up only when a row is first inflated. Recycled rows reuse the tagged
        // ViewHolder, so every bind below has to reset each view it may have changed for an
        // earlier order.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_out_order,null);
            viewHolder=new ViewHolder();
            viewHolder.tv_order_type=(TextView)convertView.findViewById(R.id.tv_oder_type);
            viewHolder.tv_order_date=(TextView)convertView.findViewById(R.id.tv_order_date);
            viewHolder.tv_order_end=(EllipsizingTextView)convertView.findViewById(R.id.tv_order_end);
            viewHolder.tv_order_price=(TextView)convertView.findViewById(R.id.tv_order_price);
            viewHolder.tv_order_start=(EllipsizingTextViewTwo)convertView.findViewById(R.id.tv_order_start);
            viewHolder.tv_car_title=(TextView)convertView.findViewById(R.id.tv_car_title);
            viewHolder.tv_order_price=(TextView)convertView.findViewById(R.id.tv_order_price);
            viewHolder.iv_order_type=(ImageView)convertView.findViewById(R.id.iv_order_type);
            viewHolder.iv_is_vip=(ImageView)convertView.findViewById(R.id.iv_is_vip);
            viewHolder.tv_line_bottom=(TextView)convertView.findViewById(R.id.tv_line_bottom);
            viewHolder.tv_small_point_one=(TextView)convertView.findViewById(R.id.tv_small_point_one);
            viewHolder.tv_small_point_two=(TextView)convertView.findViewById(R.id.tv_small_point_two);
            viewHolder.tv_small_point_three=(TextView)convertView.findViewById(R.id.tv_small_point_three);

            viewHolder.view_daytrip_content=convertView.findViewById(R.id.view_daytrip_content);
            viewHolder.view_other_content=convertView.findViewById(R.id.view_other_content);

            viewHolder.tv_daytrip_name=(TextView)convertView.findViewById(R.id.tv_daytrip_name);
            viewHolder.tv_customer_name=(TextView)convertView.findViewById(R.id.tv_customer_name);
            viewHolder.tv_driver_name=(TextView)convertView.findViewById(R.id.tv_driver_name);
            viewHolder.tv_driver_call=(TextView)convertView.findViewById(R.id.tv_driver_call);
            viewHolder.tv_customer_call=(TextView)convertView.findViewById(R.id.tv_customer_call);
            viewHolder.line_two=convertView.findViewById(R.id.line_two);
            viewHolder.line_three=convertView.findViewById(R.id.line_three);
            viewHolder.tv_order_id=(TextView)convertView.findViewById(R.id.tv_order_id);

            viewHolder.view_whoSettle2Me = convertView.findViewById(R.id.view_whoSettle2Me);
            viewHolder.view_meSettle2Who = convertView.findViewById(R.id.view_meSettle2Who);
            viewHolder.tv_whoSettle2Me = (TextView) convertView.findViewById(R.id.tv_whoSettle2Me);
            viewHolder.tv_settle2MePrice = (TextView) convertView.findViewById(R.id.tv_settle2MePrice);
            viewHolder.tv_meSettle2Who = (TextView) convertView.findViewById(R.id.tv_meSettle2Who);
            viewHolder.tv_me2SettlePrice = (TextView) convertView.findViewById(R.id.tv_me2SettlePrice);

            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Copied into a final local because viewHolder is reassigned above, and the anonymous
        // listeners created below need a final reference to this row's views.
        final ViewHolder finalViewHolder= viewHolder;
        final OrderBean.BigOrder bigOrder=orderlist.get(position);
        final OrderBean.BigOrder.Order order=orderlist.get(position).getOrder();//根据order里的orderType来判断显示什么布局.
        final String orderType=order.getOrderType();
        order.getRoborderStatus();
        final OrderBean.BigOrder.Driver driver=bigOrder.getDriver();
        // A null driver clears the name, so a recycled row does not keep the previous driver's
        // name.
        if(driver!=null){
            viewHolder.tv_driver_name.setText(driver.getNameAll());
        }else{
            viewHolder.tv_driver_name.setText("");
        }
        viewHolder.tv_customer_name.setText(order.getPsngrContactName());
        viewHolder.tv_car_title.setText(order.getCatTitle());
        // The channel order id is shown with a leading colon, and the label before it comes from
        // the layout.
        viewHolder.tv_order_id.setText(":"+bigOrder.getOrder().getChannelOrderId());
        String time = order.getStartDatetimeLocal();

        viewHolder.tv_order_date.setText(DayUtils.getTimeFormatNoSecond(time, activity));

        BigDecimal settle2MePrice = bigOrder.getSettle2MePrice();
        BigDecimal me2SettlePrice = bigOrder.getMe2SettlePrice();

        // The incoming settlement block is shown only when an amount exists. Whole amounts drop
        // their decimals: 12.00 gives intValue 12, which equals floatValue 12.0, so the row shows
        // ￥12. An amount of 12.50 fails that test and shows ￥12.50 through toString.
        if (settle2MePrice == null) {
            viewHolder.view_whoSettle2Me.setVisibility(View.GONE);
        } else {
            viewHolder.view_whoSettle2Me.setVisibility(View.VISIBLE);
            String pFinalInfo = TextUtil.getResureStr(activity, R.string.whosettle2Me, bigOrder.getWhoSettle2Me());
            viewHolder.tv_whoSettle2Me.setText(pFinalInfo);
            if (settle2MePrice.intValue() == settle2MePrice.floatValue()) {
                viewHolder.tv_settle2MePrice.setText("￥" + String.valueOf(settle2MePrice.intValue()));
            } else {
                viewHolder.tv_settle2MePrice.setText("￥" + settle2MePrice.toString());
            }
        }

        /**
         * 补钱
         */
        if (me2SettlePrice == null) {
            viewHolder.view_meSettle2Who.setVisibility(View.GONE);
        } else {
            // Same display rule as the incoming amount: a whole value such as 30.0 shows as ￥30,
            // while 30.25 keeps its BigDecimal text.
            viewHolder.view_meSettle2Who.setVisibility(View.VISIBLE);
            String pFinalInfo = TextUtil.getResureStr(activity, R.string.mesettle2Who, bigOrder.getMeSettle2Who());
            viewHolder.tv_meSettle2Who.setText(pFinalInfo);
            if(me2SettlePrice.intValue()==me2SettlePrice.floatValue()){
                viewHolder.tv_me2SettlePrice.setText("￥" +String.valueOf(me2SettlePrice.intValue()));
            }else{
                viewHolder.tv_me2SettlePrice.setText("￥"+me2SettlePrice.toString());
            }
        }

        /**
         * 1--vip
         */
        int vipFlag = order.getVipFlag();
        // Only a flag of exactly 1 shows the VIP badge. Any other value hides it, which also
        // resets a recycled row.
        if (1==vipFlag) {
            viewHolder.iv_is_vip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_is_vip.setVisibility(View.GONE);
        }


        /**
         * 0/1/2 显示产品价格, 3 显示 bossDriverAmount
         */
        String price="0";
        // isChehang "0", "1" or "2" shows the product price and "3" shows bossDriverAmount. Any
        // other value, including the empty default, leaves price at "0".
        if("0".equals(isChehang)||"1".equals(isChehang)||"2".equals(isChehang)){
            price=order.getProductPrice();
        }else if("3".equals(isChehang)){
            price=order.getBossDriverAmount();
        }

        // A null or empty source price becomes "0". A non-numeric string would make Float.valueOf
        // below throw NumberFormatException.
        if(price==null||TextUtils.isEmpty(price)){
            price="0";
        }
        // Trailing zeros of whole prices are dropped by comparing the float with its truncated
        // int. For example, "88.00" gives 88.0 and 88, which are equal, so "88" is shown. "88.5"
        // gives 88.5 and 88, so "88.5" is shown.
        float fPrice = Float.valueOf(price);
        int iPrice=(int)fPrice;
        if(fPrice!=iPrice){
            price=String.valueOf(fPrice);
        }else{
            price=String.valueOf(iPrice);
        }
        viewHolder.tv_order_price.setVisibility(View.VISIBLE);
        viewHolder.tv_order_price.setText(String.valueOf(price));
        // Type "3" swaps the row to the day-trip content block. All other types, known or not, use
        // the other block.
        if("3".equals(orderType)){
            viewHolder.view_other_content.setVisibility(View.GONE);
            viewHolder.view_daytrip_content.setVisibility(View.VISIBLE);
        }else{
            viewHolder.view_other_content.setVisibility(View.VISIBLE);
            viewHolder.view_daytrip_content.setVisibility(View.GONE);
        }
        // Clears the type label, route texts and icon before the per-type branches. Without this,
        // a recycled row whose new order matches no branch would show the previous order's route.
        viewHolder.tv_order_type.setText("");
        viewHolder.tv_order_start.setText("");
        viewHolder.tv_order_end.setText("");
        viewHolder.iv_order_type.setBackgroundResource(0);
        //接机
        if("1".equals(orderType)){
            viewHolder.tv_order_type.setText(R.string.item_onef_jie);
            OrderBean.BigOrder.PickUp pickUp=bigOrder.getPickup();
            String start=pickUp.getAirportNameChn();
            if(pickUp.getAirportTerminal()!=null&&!TextUtils.isEmpty(pickUp.getAirportTerminal())){
                start=start+","+pickUp.getAirportTerminal();
            }
            viewHolder.tv_order_start.setText(start);
            viewHolder.tv_order_end.setText(pickUp.getDestLocName());
            viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_pickup);
        }
        //送机
        if("2".equals(orderType)){
            viewHolder.tv_order_type.setText(R.string.item_onef_song);
            OrderBean.BigOrder.Meet meet=bigOrder.getMeet();
            viewHolder.tv_order_start.setText(meet.getMeetLocName());
            String end= meet.getAirportNameChn();
            if(meet.getAirportTerminal()!=null&&!TextUtils.isEmpty(meet.getAirportTerminal())){
                end=end+","+ meet.getAirportTerminal();
            }
            viewHolder.tv_order_end.setText(end);
            viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_meet);
        }

        //包车
        if("3".equals(orderType)){
            viewHolder.tv_order_type.setText(R.string.item_onef_bao);
            OrderBean.BigOrder.DarTrip darTrip=bigOrder.getDaytrip();
            viewHolder.tv_order_start.setText(darTrip.getStartLocName());
            viewHolder.tv_order_end.setText(darTrip.getLineName());
            viewHolder.tv_daytrip_name.setText(darTrip.getLineName());
            viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_daytrip);
        }

        //单买单
        if("4".equals(orderType)){
            viewHolder.tv_order_type.setText(R.string.item_onef_dan);
            OrderBean.BigOrder.Booking booking= bigOrder.getBooking();
            viewHolder.tv_order_start.setText(booking.getStartLocName());
            viewHolder.tv_order_end.setText(booking.getDestLocName());
            viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_booking);
        }


        // For types outside 1 to 4, the type, start, end and icon views stay cleared as set above.
        viewHolder.tv_order_start.setMaxLines(10);
        // Both route texts may wrap to 10 lines. Their line count and height drive the connector
        // views in the listeners below.
        viewHolder.tv_order_end.setMaxLines(10);
        // Shows extra connector views according to how many lines the start text takes. Under 2
        // lines shows neither, exactly 2 shows line_two, and 3 or more shows both. For example, an
        // address that wraps to three lines makes both visible.
        viewHolder.tv_order_start.setOnLineListenerTwo(new EllipsizingTextViewTwo.OnLineListenerTwo() {
            @Override
            public void OnLine(int line) {
                if(line<2){
                    finalViewHolder.line_two.setVisibility(View.GONE);
                    finalViewHolder.line_three.setVisibility(View.GONE);
                }else if(line>=2&&line<3){
                    finalViewHolder.line_two.setVisibility(View.VISIBLE);
                    finalViewHolder.line_three.setVisibility(View.GONE);
                }else if(line>=3){
                    finalViewHolder.line_two.setVisibility(View.VISIBLE);
                    finalViewHolder.line_three.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHeight(int height) {

            }
        });

        // When the end text reports its height, tv_line_bottom is resized to 2 pixels wide and
        // that height tall, so the vertical line matches the end address block.
        viewHolder.tv_order_end.setOnLineListener(new EllipsizingTextView.OnLineListener() {
            @Override
            public void OnLine(int line) {

            }

            @Override
            public void onHeight(int height) {
                ViewGroup.LayoutParams lp = finalViewHolder.tv_line_bottom.getLayoutParams();
                lp.width = 2;
                lp.height = height;
                finalViewHolder.tv_line_bottom.setLayoutParams(lp);
            }
        });
        // The driver variable is captured per bind. A row without a driver ignores the tap, and
        // otherwise the driver's real mobile is passed to MainActivity.callPhone.
        viewHolder.tv_driver_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (driver == null) {
                    return;
                }
                activity.callPhone(driver.getRealMobile());
            }
        });
        viewHolder.tv_customer_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The domestic number is added before the foreign one, and null or empty numbers
                // are skipped. No number means nothing happens, one number is dialled at once, and
                // two numbers open a chooser. Equal numbers are not merged, so the chooser can
                // then list the same number twice.
                String foreignPhone = order.getPsngrPhoneForeign();
                String phone = order.getPsngrPhone();
                List<PhoneBean> stringList = new ArrayList<>();
                if (phone != null && !TextUtils.isEmpty(phone)) {
                    stringList.add(new PhoneBean(phone, phone));
                }
                if (foreignPhone != null && !TextUtils.isEmpty(foreignPhone)) {
                    stringList.add(new PhoneBean(foreignPhone, foreignPhone));
                }
                if (stringList == null || stringList.size() == 0) {
                    return;
                }
                if (stringList != null && stringList.size() == 1) {
                    activity.callPhone(stringList.get(0).getPhone());
                    return;
                }
                showCallDialog(stringList);
            }
        });
        return convertView;
    }

    /**
     * Only stores the listener. The row buttons in getView call MainActivity directly.
     */
    public void setCallClickListener(CallClickListener callClickListener) {
        this.callClickListener = callClickListener;
    }

    public interface CallClickListener{
        void OnCustomerCall(List<String> phoneList);
        void OnDriverCall(String phone);
    }
    /**
     * Holds the child views found once per inflated row, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    static class ViewHolder {
        TextView tv_order_type;
        TextView tv_car_title;
        TextView tv_order_price;
        TextView tv_order_date;

        EllipsizingTextViewTwo tv_order_start;
        EllipsizingTextView tv_order_end;
        ImageView iv_order_type;
        ImageView iv_is_vip;

        TextView tv_small_point_one;
        TextView tv_small_point_two;
        TextView tv_small_point_three;

        TextView tv_line_bottom;


        View view_daytrip_content;
        View view_other_content;

        TextView tv_daytrip_name;

        TextView tv_customer_name;
        TextView tv_driver_name;


        TextView tv_driver_call;
        TextView tv_customer_call;
        View line_two;
        View line_three;

        TextView tv_order_id;

        View view_whoSettle2Me;
        /**
         * 补钱
         */
        View view_meSettle2Who;
        TextView tv_whoSettle2Me;
        TextView tv_settle2MePrice;
        /**
         * 补钱单位
         */
        TextView tv_meSettle2Who;
        TextView tv_me2SettlePrice;
    }

    /**
     * Lists the given numbers in an ActionSheetDialog with the ActionSheetDialogStyle theme. The
     * picked entry's phone is passed to MainActivity.callPhone.
     */
    private void showCallDialog(List<PhoneBean> mActionSheetListString) {
        ActionSheetDialog dialog=new ActionSheetDialog(activity,R.style.ActionSheetDialogStyle);
        dialog.setListStrs(mActionSheetListString);
        dialog.setOnCallClickListener(new ActionSheetDialog.OnCallClickListener() {
            @Override
            public void OnCallClick(PhoneBean s) {
                activity.callPhone(s.getPhone());
            }
        });
        dialog.show();
    }

    /**
     * Replaces the list reference and redraws. A null list shows no rows because getCount treats
     * it as empty.
     */
    public void notifyOrders(List<OrderBean.BigOrder> list){
        orderlist=list;
        notifyDataSetChanged();
    }
}
