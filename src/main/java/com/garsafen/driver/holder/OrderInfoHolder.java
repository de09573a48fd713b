/*
 * Binds the vehicle, route and flight part of an order detail screen from an OrderDetailBean. The
 * constructor inflates the layout, caches every view and wires three clicks: the map and flight
 * clicks post events carrying their view through EventBusManager, and the detail click opens
 * MyBrowserActivity. setData picks one of two panels by order type: type "3" goes to setViewBao,
 * which also stores the daytripUrl that the detail click later reads, and every other type goes to
 * setViewOther. For a pick-up order with a flight number, setViewOther calls setFlightStatus,
 * which matches flights by arrival airport code.
 */
package com.garsafen.driver.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.MyBrowserActivity;
import com.garsafen.driver.bean.FlightCheckBean;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.event.OrderFlightClickEvent;
import com.garsafen.driver.event.OrderMapClickEvent;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.TextUtil;

import ctrip.android.imkit.manager.EventBusManager;

import java.util.List;

/**
 * Views are looked up once and reused for every setData call, so any view a bind does not set or
 * hide keeps what the previous order put there.
 */
public class OrderInfoHolder extends BaseOrderHolder {

    private Context mContext;
    private View view_flight_no;
    private View view_other;
    private View view_bao;
    private TextView car_type;
    private TextView line_name_bao;
    private TextView line_desp_bao;
    private TextView start_other;
    private TextView end_other;
    private TextView distener_other;
    private TextView tv_to_map;
    private TextView order_other_flight_no;
    private TextView tv_flight_info;
    private TextView tv_flight_status;
    private TextView tv_flight_time;
    private TextView tv_see_detail;
    private View view_detail;
    private View view_choice_car;
    private View view_plate_num;
    private TextView tv_plate_num;
    private TextView tv_choice_car;
    /**
     * Only setViewBao assigns this, and the detail click reads it when clicked rather than at bind
     * time, so the click uses the URL from the most recent bind.
     */
    private String daytripUrl;

    public OrderInfoHolder(Context context) {
        // Inflating with a null root gives the layout's root view without parent layout params;
        // the container it is placed in supplies them.
        super(LayoutInflater.from(context).inflate(R.layout.order_info_layout_two, null));
        mContext = context;
        view_flight_no = itemView.findViewById(R.id.view_flight_no);
        view_other = itemView.findViewById(R.id.view_other);
        view_bao = itemView.findViewById(R.id.view_bao);
        car_type = (TextView) itemView.findViewById(R.id.car_type);
        line_name_bao = (TextView) itemView.findViewById(R.id.line_name_bao);
        line_desp_bao = (TextView) itemView.findViewById(R.id.line_desp_bao);
        start_other = (TextView) itemView.findViewById(R.id.start_other);
        end_other = (TextView) itemView.findViewById(R.id.end_other);
        distener_other = (TextView) itemView.findViewById(R.id.distener_other);
        tv_to_map = (TextView) itemView.findViewById(R.id.tv_to_map);
        order_other_flight_no = (TextView) itemView.findViewById(R.id.order_other_flight_no);
        tv_flight_info = (TextView) itemView.findViewById(R.id.tv_flight_info);
        tv_flight_status = (TextView) itemView.findViewById(R.id.tv_flight_status);
        tv_flight_time = (TextView) itemView.findViewById(R.id.tv_flight_time);
        tv_see_detail = (TextView) itemView.findViewById(R.id.tv_see_detail);
        view_detail = itemView.findViewById(R.id.view_detail);
        view_choice_car = itemView.findViewById(R.id.view_choice_car);
        view_plate_num = itemView.findViewById(R.id.view_plate_num);
        tv_plate_num = (TextView) itemView.findViewById(R.id.tv_plate_num);
        tv_choice_car = (TextView) itemView.findViewById(R.id.tv_choice_car);
        tv_to_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 0 and the view are passed as they are; what happens on a map click is
                // decided by whoever subscribes to OrderMapClickEvent.
                EventBusManager.post(new OrderMapClickEvent(tv_to_map, 0));
            }
        });
        tv_flight_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusManager.post(new OrderFlightClickEvent(tv_flight_info));
            }
        });
        tv_see_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyBrowserActivity.class);
                String pInfoFormat = mContext.getResources().getString(R.string.line_detail);
                // The intent and title are built on every click, but the activity starts only when
                // a non-empty URL is stored; otherwise the click does nothing.
                if (daytripUrl != null && !TextUtils.isEmpty(daytripUrl)) {
                    intent.putExtra("URL", daytripUrl);
                    intent.putExtra("TITLE", pInfoFormat);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setData(OrderDetailBean orderDetail, int orderStatus, int position) {
        // On a missing detail or order nothing is touched, so every view keeps the previous bind's
        // content.
        if (orderDetail == null || orderDetail.getOrder() == null) {
            return;
        }
        OrderDetailBean.Order order = orderDetail.getOrder();
        car_type.setText(order.getCarTitle());
        String orderType = order.getOrderType();//1:接机 2：送机 3：包车 4：日租
        String plateNum = order.getPlateNum();
        // Only statuses 5, 6 and 12 show the chosen-car row, and the plate row inside it also
        // needs a non-empty plate number; for example status 6 with an empty plate shows the car
        // description but hides the plate. Any other status hides both rows.
        if(orderStatus == 5 || orderStatus == 6 || orderStatus == 12){
            view_choice_car.setVisibility(View.VISIBLE);
            tv_choice_car.setText(order.getCarDesc());
            if(TextUtils.isEmpty(plateNum)){
                view_plate_num.setVisibility(View.GONE);
            } else {
                view_plate_num.setVisibility(View.VISIBLE);
                tv_plate_num.setText(plateNum);
            }

        } else {
            view_choice_car.setVisibility(View.GONE);
            view_plate_num.setVisibility(View.GONE);
        }
        // A null or unknown order type is not "3", so it takes the setViewOther branch, where no
        // type block matches and the route texts are left unchanged.
        if ("3".equals(orderType)) {
            view_bao.setVisibility(View.VISIBLE);
            view_other.setVisibility(View.GONE);
            setViewBao(orderDetail);
        } else {
            view_bao.setVisibility(View.GONE);
            view_other.setVisibility(View.VISIBLE);
            setViewOther(orderDetail);
        }
    }

    private void setViewBao(OrderDetailBean orderDetail) {
        // With no day trip, the line name, description and daytripUrl keep their earlier values;
        // only the detail row is hidden.
        OrderDetailBean.DarTrip darTrip = orderDetail.getDaytrip();
        if(darTrip != null){
            line_name_bao.setText(darTrip.getLineName());
            line_desp_bao.setText(darTrip.getDriverLineDesc());
            daytripUrl = darTrip.getDaytripUrl();
            // The detail row is shown exactly when the click handler would be able to open the
            // URL, since both use the same non-empty test.
            if(daytripUrl != null && !TextUtils.isEmpty(daytripUrl)){
                view_detail.setVisibility(View.VISIBLE);
            } else {
                view_detail.setVisibility(View.GONE);
            }
        } else {
            view_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Each branch dereferences its own part (pickUp, meet or booking) without a null check, so
     * that part must be present for the matching type. Other types leave the route fields as they
     * were. view_flight_no and tv_to_map are made VISIBLE first, then set GONE here when their
     * data is missing.
     */
    private void setViewOther(OrderDetailBean orderDetail) {
        view_flight_no.setVisibility(View.VISIBLE);
        tv_to_map.setVisibility(View.VISIBLE);
        OrderDetailBean.Order order = orderDetail.getOrder();
        final String orderType = order.getOrderType();
        OrderDetailBean.DarTrip darTrip = orderDetail.getDaytrip();
        OrderDetailBean.PickUp pickUp = orderDetail.getPickUp();
        OrderDetailBean.Meet meet = orderDetail.getMeet();
        OrderDetailBean.Booking booking = orderDetail.getBooking();
        if ("1".equals(orderType)) {
            start_other.setText(pickUp.getAirportNameChn());
            end_other.setText(TextUtil.addTwoWorlds(pickUp.getDestLocName(), pickUp.getDestAddr()));
            // The distance is joined with a plain "Km" suffix, for example 12.5 becomes "12.5Km".
            distener_other.setText(pickUp.getDistance() + "Km");
            String flightNo = pickUp.getPickupFlightno();
            if (flightNo != null && !TextUtils.isEmpty(flightNo)) {
                order_other_flight_no.setText(flightNo);
                // The pick-up airport code is passed so that only the flight arriving at that
                // airport drives the status text.
                setFlightStatus(pickUp.getFlightCheckBean(),pickUp.getAirportCode(),tv_flight_status,orderType);
            } else {
                view_flight_no.setVisibility(View.GONE);
            }
            // The map link needs both endpoints; if either GPS position is null or empty it is
            // hidden.
            if(pickUp.getPickupGpsPos() == null || pickUp.getDestGpsPos() == null ||
                    TextUtils.isEmpty(pickUp.getPickupGpsPos()) || TextUtils.isEmpty(pickUp.getDestGpsPos())){
                tv_to_map.setVisibility(View.GONE);
            }
        }

        if ("2".equals(orderType)) {
            // The start line joins address and location name in that order, the reverse of the
            // pick-up and booking lines.
            start_other.setText(TextUtil.addTwoWorlds(meet.getMeetAddr(),meet.getMeetLocName()));
            end_other.setText(meet.getAirportNameChn());
            distener_other.setText(meet.getDistance() + "Km");
            // Type "2" shows the departure flight number but makes no flight status lookup here.
            if(meet.getDptFlightno() != null && !TextUtils.isEmpty(meet.getDptFlightno())){
                order_other_flight_no.setText(meet.getDptFlightno());
            } else {
                view_flight_no.setVisibility(View.GONE);
            }
            if(meet.getStartGpsPos() == null || meet.getDestGpsPos() == null ||
                    TextUtils.isEmpty(meet.getStartGpsPos()) || TextUtils.isEmpty(meet.getDestGpsPos())){
                tv_to_map.setVisibility(View.GONE);
            }
        }

        if ("4".equals(orderType)) {
            start_other.setText(TextUtil.addTwoWorlds(booking.getStartLocName(), booking.getStartLocAddr()));
            end_other.setText(TextUtil.addTwoWorlds(booking.getDestLocName(), booking.getDestLocAddr()));
            distener_other.setText(booking.getDistance() + "Km");
            // Type "4" never has a flight row, so it is hidden unconditionally.
            view_flight_no.setVisibility(View.GONE);
            if(booking.getStartGps() == null || booking.getDestGps() == null ||
                    TextUtils.isEmpty(booking.getStartGps()) || TextUtils.isEmpty(booking.getDestGps())){
                tv_to_map.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Walks every flight and compares its arrival port code with AirportCode, ignoring case. Each
     * match overwrites the text and colour, so with several matches the last one wins. If the bean
     * or list is null or empty, or nothing matches, the status view is made visible but its text
     * is left as it was.
     */
    private void setFlightStatus(FlightCheckBean flightCheckBean, String AirportCode, TextView tv_flight_status, String orderType) {
        tv_flight_status.setVisibility(View.VISIBLE);
        if(flightCheckBean != null) {
            List<FlightCheckBean.FltsBean> fltsBeanList = flightCheckBean.getFlts();
            if(fltsBeanList != null && fltsBeanList.size() > 0){
                for(FlightCheckBean.FltsBean fltsBean : fltsBeanList){
                    // A flight with no arrival port gets an empty code; getCd may also return
                    // null, which the next check covers. A null AirportCode matches nothing,
                    // because equalsIgnoreCase(null) is false.
                    String cd = "";
                    if(fltsBean.getArrPort() != null){
                        cd = fltsBean.getArrPort().getCd();
                    }
                    if(cd != null && cd.equalsIgnoreCase(AirportCode)){
                        int status = fltsBean.getStatus();
                        String time = "";
                        // Statuses 1 to 3 use the flight_plane colour and 4 and 5 use
                        // flight_delay. For order type "1" the time comes from the real arrival
                        // time, and for type "2" from the real departure time. For example, status
                        // 3 on type "1" formats flight_info_arrive with the arrival time. Any
                        // other status, or any other order type, leaves time as "", which clears
                        // the text.
                        switch (status){
                            case 1:
                                tv_flight_status.setVisibility(View.VISIBLE);
                                tv_flight_status.setTextColor(mContext.getResources().getColor(R.color.flight_plane));
                                if("1".equalsIgnoreCase(orderType)){
                                    time = getResureStr(R.string.flight_info_normal,DayUtils.getTimeFormatNoSecondThree(fltsBean.getArrRealDt()));
                                }
                                if("2".equalsIgnoreCase(orderType)){
                                    time = getResureStr(R.string.flight_info_normal,DayUtils.getTimeFormatNoSecondThree(fltsBean.getDptRealDt()));
                                }
                                break;
                            case 2:
                                tv_flight_status.setVisibility(View.VISIBLE);
                                tv_flight_status.setTextColor(mContext.getResources().getColor(R.color.flight_plane));
                                if("1".equalsIgnoreCase(orderType)){
                                    time = getResureStr(R.string.flight_info_take_off,DayUtils.getTimeFormatNoSecondThree(fltsBean.getArrRealDt()));
                                }
                                if("2".equalsIgnoreCase(orderType)){
                                    time = getResureStr(R.string.flight_info_take_off,DayUtils.getTimeFormatNoSecondThree(fltsBean.getDptRealDt()));
                                }
                                break;
                            case 3:
                                tv_flight_status.setVisibility(View.VISIBLE);
                                tv_flight_status.setTextColor(mContext.getResources().getColor(R.color.flight_plane));
                                if("1".equalsIgnoreCase(orderType)){
                                    time = getResureStr(R.string.flight_info_arrive,DayUtils.getTimeFormatNoSecondThree(fltsBean.getArrRealDt()));
                                }
                                if("2".equalsIgnoreCase(orderType)){
                                    time = getResureStr(R.string.flight_info_arrive,DayUtils.getTimeFormatNoSecondThree(fltsBean.getDptRealDt()));
                                }
                                break;
                            case 4:
                                tv_flight_status.setVisibility(View.VISIBLE);
                                tv_flight_status.setTextColor(mContext.getResources().getColor(R.color.flight_delay));
                                if("1".equalsIgnoreCase(orderType)){
                                    // Status 4 formats the string with an empty argument, and both
                                    // order types get the same result.
                                    time = getResureStr(R.string.flight_info_cancel,"");
                                }
                                if("2".equalsIgnoreCase(orderType)){
                                    time = getResureStr(R.string.flight_info_cancel,"");
                                }
                                break;
                            case 5:
                                tv_flight_status.setVisibility(View.VISIBLE);
                                if("1".equalsIgnoreCase(orderType)){
                                    time = getResureStr(R.string.flight_info_delay,DayUtils.getTimeFormatNoSecondThree(fltsBean.getArrRealDt()));
                                }
                                if("2".equalsIgnoreCase(orderType)){
                                    time = getResureStr(R.string.flight_info_delay,DayUtils.getTimeFormatNoSecondThree(fltsBean.getDptRealDt()));
                                }
                                tv_flight_status.setTextColor(mContext.getResources().getColor(R.color.flight_delay));
                                break;
                            default:
                                break;
                        }
                        // Runs for every matching flight, even when time stayed empty.
                        tv_flight_status.setText(time);
                    }
                }
            }
        }
    }
    /**
     * Delegates to TextUtil.getResureStr with this holder's context; the returned text is whatever
     * that helper builds from the resource id and the argument.
     */
    public String getResureStr(int res, String str) {
        String pFinalInfo = TextUtil.getResureStr(mContext, res, str);
        return pFinalInfo;
    }
}
