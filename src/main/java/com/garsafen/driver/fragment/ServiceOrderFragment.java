/*
 * Lists the driver's service orders (query orderType 99, orderStatus 5) with pull-to-refresh and
 * load-more, and keeps the last first page in a file cache named "ServiceOrder". requestOrders,
 * onRefresh and onLoadMore each post an ordernew_queryorders request through sendPost.
 * OrderHandler receives the reply: a first page is written to the cache, read back by loadCache
 * and copied into orderList by replaceOrders, while a load-more page is appended. requestType and
 * isRefresh are set when a request is sent and read when its reply arrives, so a new request
 * overwrites what a pending reply will see. The listener and handler classes below hold the
 * fragment and reach its package-private fields directly.
 */
package com.garsafen.driver.fragment;

import com.garsafen.driver.Contact;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garsafen.driver.R;
import com.garsafen.driver.activity.MainActivity;
import com.garsafen.driver.adapter.ServiceOrderFragmentAdapter;
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.bean.netbean.QueryOrders;
import com.garsafen.driver.service.GPSService;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.DistanceUtil;
import com.garsafen.driver.utils.PrefUtils;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.TimeUtil;
import com.garsafen.driver.widget.LJListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务订单<br/><br/>
 * <p/>
 */
public class ServiceOrderFragment extends BaseFragment implements LJListView.IXListViewListener {


    public String tag;
    /**
     * The order page read back from file by loadCache; stopRefush uses it, not orderList, to
     * decide the empty view.
     */
    OrderBean cachedOrders;//缓存订单
    Context context;
    /**
     * Set when an order or dispatch screen is opened; onResume then re-requests the first page
     * once and clears it.
     */
    boolean needReload = false;
    private Gson gson = new Gson();
    private LJListView listView;
    private ServiceOrderFragmentAdapter adapter;
    private View emptyView;
    /**
     * Page size sent with every query, and the basis of the footer threshold in stopLoadMore.
     */
    private int rowCount = 5;
    private boolean isRefresh = true;//默认第一次进入为下拉刷新
    private QueryOrders queryOrders;
    /**
     * OrderHandler appends when this is 2 and caches and replaces otherwise; loadCache rebinds the
     * adapter only when it is 0.
     */
    int requestType = 0;//刷新类型，0为第一次加载，1为下拉，2为上拉
    private boolean refreshing;
    MainActivity mainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two, null);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initViews();
    }

    private void initViews() {
        // Starts empty so that clicks and row buttons find a non-null list before the first reply.
        orderList = new ArrayList<>();
        emptyView = $(R.id.two_empty_view);
        listView = (LJListView) getActivity().findViewById(R.id.Lj_ListView_two);
        String s = PrefUtils.getString(context, "RefushTime_Service_Order", TimeUtil.getCurrTimeTwo());

        listView.setRefreshTime(DayUtils.getDate(s));
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false, "");
        listView.setIsAnimation(true);
        listView.setXListViewListener(this);
        // cachedOrders is still null here unless a reply has already run loadCache, so the first
        // adapter is built from whatever it holds.
        bindAdapter(cachedOrders);
        listView.setOnItemClickListener(new OrderItemClickListener(this));
    }

    @Override
    protected void lazyLoad() {
        refreshing = true;
        showLoading();
        requestOrders();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (needReload) {
            requestOrders();
            needReload = false;
        }
    }

    /**
     * First-page request, used by lazyLoad, onResume and the handler after an arrival or
     * settlement reply. Setting requestType to 0 makes the reply rebuild the adapter from the
     * cache.
     */
    final void requestOrders() {
        String timeS = PrefUtils
                .getString(context, "RefushTime_Service_Order", TimeUtil.getCurrTimeTwo());
        // Can run from onResume or the handler, so the list view is checked before the stored time
        // is shown; the time itself is not saved here.
        if (listView != null) listView.setRefreshTime(DayUtils.getDate(timeS));
        requestType = 0;
        isRefresh = true;

        queryOrders = new QueryOrders();
        queryOrders.setSid(PrefUtils.getString(context, "sid", ""));
        queryOrders.setOptchannel(1);
        queryOrders.setOrderType(99);
        queryOrders.setRollDirection("down");
        queryOrders.setRowCount(rowCount);
        queryOrders.setVersionType("1");
        // Start and end are both the current time.
        queryOrders.getQueryConditions().setStartTime(TimeUtil.getCurrTimeTwo());
        queryOrders.getQueryConditions().setEndTime(TimeUtil.getCurrTimeTwo());//查询时间范围
        queryOrders.getQueryConditions().setOrderStatus(5);
        String params = EncodeUtil.encodeBean("ordernew_queryorders", gson.toJson(queryOrders));
        sendPost(handler, params, Contact.HANDLER_Query_Orders);
    }

    /**
     * The empty view is judged only after a first-page request, from the cached page, not from
     * orderList.
     */
    public void stopRefush() {
        saveRefreshTime();//刷新时间
        listView.stopRefresh();
        if (isRefresh) {
            if (cachedOrders == null || cachedOrders.getOrderlist() == null || cachedOrders.getOrderlist().size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    public void stopLoadMore() {
        listView.stopLoadMore();

        if (isRefresh) {
            // After a first page, fewer than 3 orders turns load-more off. For example, with
            // rowCount 5, a reply of 2 orders disables it and a reply of 3 enables it.
            if (loadMoreOrders == null || loadMoreOrders.getOrderlist() == null || loadMoreOrders.getOrderlist().size() < 3) {
                listView.setPullLoadEnable(false, ""); //禁用加载更多
            } else {
                listView.setPullLoadEnable(true, "加载更多");
            }
        } else {
            // After a load-more, only an empty page turns the footer off. loadMoreOrders is set
            // only on success, so after a failed request this judges the previous reply.
            if (loadMoreOrders != null && loadMoreOrders.getOrderlist() != null && loadMoreOrders.getOrderlist().size() == 0) {
                listView.setPullLoadEnable(false, "没有更多数据"); //禁用加载更多
            } else {
                listView.setPullLoadEnable(true, "加载更多");
            }
        }
    }

    private void bindAdapter(OrderBean orders) {
        // A fresh adapter replaces any earlier one, so the list scrolls back and the row listener
        // is attached again.
        adapter = new ServiceOrderFragmentAdapter(context, orders);
        listView.setAdapter(adapter);
        if (adapter != null) {
            adapter.setPositionListener(new OrderPositionListener(this));
        }
    }

    /**
     * 显示抵达提示
     */
    void showArriveDialog(String tmId) {
        // Reuses the generic info dialog layout and relabels its two buttons and text for the
        // arrival question.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_info);
        Button bt_cancle = (Button) dialog.findViewById(R.id.bt_cancle);
        Button bt_buy = (Button) dialog.findViewById(R.id.bt_ok);
        bt_buy.setText(R.string.bt_arriver);
        bt_cancle.setText(R.string.bt_no_arriver);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_rob_price);
        tv_content.setText(R.string.bt_arr_info);
        bt_buy.setOnClickListener(new ArriveConfirmListener(this, tmId, dialog));
        bt_cancle.setOnClickListener(new ArriveCancelListener(this, dialog));
        dialog.show();
    }

    public double latitude = 0.00;//纬度
    public double longitude = 0.00;//经度
    private double distance = 0.00;
    Handler handler = new OrderHandler(this);

    /**
     * 计算第i个订单起点与当前位置的距离
     */
    private double calcDistance(int i) {
        // Order i must exist in orderList, otherwise get throws IndexOutOfBoundsException.
        OrderBean.BigOrder.DarTrip darTrip = null;
        OrderBean.BigOrder.PickUp pickUp = null;
        OrderBean.BigOrder.Meet meet = null;
        OrderBean.BigOrder.Booking bookingOrder = null;
        if (orderList != null) {
            darTrip = orderList.get(i).getDaytrip();
            pickUp = orderList.get(i).getPickup();
            meet = orderList.get(i).getMeet();
            bookingOrder = orderList.get(i).getBooking();

        }
        // Each present part overwrites the coordinates in turn, so a booking position wins over
        // meet, meet over pick-up, and pick-up over day trip.
        if (darTrip != null) {
            String startGpsPos = darTrip.getStartGpsPos();//日租
            if (startGpsPos != null) {
                // Positions are "longitude,latitude". For example, "116.4,39.9" gives longitude
                // 116.4 and latitude 39.9; a non-numeric part makes Double.valueOf throw
                // NumberFormatException.
                String[] startPoi = startGpsPos.split(",");
                if (startPoi != null && startPoi.length == 2) {
                    longitude = Double.valueOf(startPoi[0]);
                    latitude = Double.valueOf(startPoi[1]);
                }
            }
        }
        if (pickUp != null) {//接机
            String pickupGetGpsPos = pickUp.getPickupGpsPos();
            if (pickupGetGpsPos != null) {
                String[] startPoi = pickupGetGpsPos.split(",");
                if (startPoi != null && startPoi.length == 2) {
                    longitude = Double.valueOf(startPoi[0]);
                    latitude = Double.valueOf(startPoi[1]);
                }
            }
        }
        if (meet != null) {
            String startGpsPos = meet.getStartGpsPos();
            if (startGpsPos != null) {
                String[] startPoi = startGpsPos.split(",");
                if (startPoi != null && startPoi.length == 2) {
                    longitude = Double.valueOf(startPoi[0]);
                    latitude = Double.valueOf(startPoi[1]);
                }
            }

        }
        if (bookingOrder != null) {//预约
            String startGpsPos = bookingOrder.getStartGpsPos();
            if (startGpsPos != null) {
                String[] startPoi = startGpsPos.split(",");
                if (startPoi != null && startPoi.length == 2) {
                    longitude = Double.valueOf(startPoi[0]);
                    latitude = Double.valueOf(startPoi[1]);
                }
            }
        }
        //当前位置坐标
        double gpsLat = GPSService.latitude;
        double gpsLng = GPSService.longitude;
        // longitude, latitude and distance are fields, so when no valid position is found, or
        // either point is 0, the previous order's values are kept and returned.
        if (longitude != 0 && latitude != 0 && gpsLat != 0 && gpsLng != 0)
            distance = DistanceUtil.GetDistance(longitude, latitude, gpsLat, gpsLng);
        return distance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mainActivity = (MainActivity) activity;
    }

    /**
     * The latest successful reply of any request type; stopLoadMore bases the footer state on it.
     */
    OrderBean loadMoreOrders;
    List<OrderBean.BigOrder> orderList;

    final void replaceOrders(OrderBean orders) {
        if (adapter != null && orders != null && orders.getOrderlist() != null) {
            // A new list is built so that later appends do not grow the reply bean's own list.
            orderList = new ArrayList<>();
            orderList.addAll(orders.getOrderlist());
            adapter.notifyData(orderList);
            // Invalidating after the data swap makes the list rebuild its rows instead of reusing
            // the old ones.
            adapter.notifyDataSetInvalidated();
        }
    }

    final void appendOrders(OrderBean orders) {
        // An empty page is ignored, so the list is left untouched; orderList and adapter must
        // already be set by initViews.
        if (orders != null && orders.getOrderlist() != null && orders.getOrderlist().size() > 0) {
            orderList.addAll(orders.getOrderlist());
            adapter.notifyData(orderList);
        }
    }

    @Override
    public void onRefresh() {
        saveRefreshTime();
        isRefresh = true;
        showLoading();
        // Unlike requestOrders, requestType 1 keeps the current adapter when the reply arrives,
        // and the refresh time is saved first.
        requestType = 1;
        QueryOrders queryOrders = new QueryOrders();
        queryOrders.setSid(PrefUtils.getString(context, "sid", ""));
        queryOrders.setOptchannel(1);
        queryOrders.setOrderType(99);
        queryOrders.setRollDirection("down");
        queryOrders.setRowCount(rowCount);
        queryOrders.setVersionType("1");
        queryOrders.getQueryConditions().setStartTime(TimeUtil.getCurrTimeTwo());
        queryOrders.getQueryConditions().setEndTime(TimeUtil.getCurrTimeTwo());//查询时间范围
        queryOrders.getQueryConditions().setOrderStatus(5);
        String params = EncodeUtil.encodeBean("ordernew_queryorders", gson.toJson(queryOrders));
        sendPost(handler, params, Contact.HANDLER_Query_Orders);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        requestType = 2;
        String startTime = null;
        QueryOrders queryOrders = new QueryOrders();
        queryOrders.setSid(PrefUtils.getString(context, "sid", ""));
        queryOrders.setOptchannel(1);
        queryOrders.setOrderType(99);
        queryOrders.setRollDirection("up");
        queryOrders.setRowCount(rowCount);
        queryOrders.setVersionType("1");
        queryOrders.getQueryConditions().setStartTime(TimeUtil.getCurrTimeTwo());
        queryOrders.getQueryConditions().setEndTime(TimeUtil.getCurrTimeTwo());//查询时间范围
        queryOrders.getQueryConditions().setOrderStatus(5);
        // Paging cursor: the start time of the last listed order is sent with rollDirection "up".
        // With no listed orders, no cursor is sent.
        if (orderList != null && orderList.size() > 0)
            startTime = orderList.get(orderList.size() - 1).getOrder().getStartDatetimeLocal();
        if (startTime != null) queryOrders.setStartlocaltime(startTime);

        String params = EncodeUtil.encodeBean("ordernew_queryorders", gson.toJson(queryOrders));
        sendPost(handler, params, Contact.HANDLER_Query_Orders);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    final void loadCache() {
        // On a failed first load, bindAdapter receives whatever the file holds, which may be null.
        cachedOrders = (OrderBean) objUtil.readFile2Bean("ServiceOrder");
        if (requestType == 0) {
            bindAdapter(cachedOrders);
        }
        // orderList is replaced only by a non-empty cache, so an empty cache keeps the previous
        // list for click lookups.
        if (cachedOrders != null && cachedOrders.getOrderlist() != null
                && cachedOrders.getOrderlist().size() > 0) {
            orderList = cachedOrders.getOrderlist();
        }
    }

    /**
     * 保存刷新时间
     */
    private void saveRefreshTime() {
        // The stored time is read and shown before the current time is saved, so the header shows
        // the previous refresh.
        String s = PrefUtils.getString(context, "RefushTime_Service_Order", TimeUtil.getCurrTimeTwo());
        listView.setRefreshTime(DayUtils.getDate(s));
        PrefUtils.saveString(context, "RefushTime_Service_Order", TimeUtil.getCurrTimeTwo());
    }

}

/**
 * Replies of ServiceOrderFragment: the order list (106 -> 107/108), arrival (127 -> 128) and
 * settlement (130 -> 131). requestType tells first load, refresh and load-more apart.
 */
class OrderHandler extends android.os.Handler {
    private final ServiceOrderFragment fragment;

    OrderHandler(ServiceOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case Contact.HANDLER_Query_Orders_SUCCESS:
                OrderBean orders = (OrderBean) msg.obj;
                // Stored before branching so that stopLoadMore judges this exact page.
                fragment.loadMoreOrders = orders;
                if (fragment.requestType == 2) {
                    fragment.appendOrders(orders);
                } else {
                    // Order matters: the page is written, read back by loadCache (which rebuilds
                    // the adapter on a first load), and only then copied into orderList by
                    // replaceOrders, which would otherwise be overwritten by the cache list.
                    fragment.objUtil.writeBean2File(orders, "ServiceOrder");
                    fragment.loadCache();
                    fragment.replaceOrders(orders);
                }
                break;
            case Contact.HANDLER_Query_Orders_FAIL:
                // On failure the cached page is shown instead.
                fragment.loadCache();
                break;
            case 128:
            case 131:
                // Returns early, because the reload's own reply will hide loading and stop the
                // list animations.
                fragment.requestOrders();
                return;
        }
        // Reached for success, failure and any other message value.
        fragment.hideLoading();
        fragment.stopRefush();
        fragment.stopLoadMore();
    }
}

/**
 * Opens the tapped order of ServiceOrderFragment's list (row 0 is the list header) and reloads
 * the list when the fragment shows again.
 */
class OrderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    private final ServiceOrderFragment fragment;

    OrderItemClickListener(ServiceOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // Positions 1 and up shift down by one for the header row; position 0 is not shifted, so
        // it also selects index 0.
        if (position > 0) {
            position--;
        }
        // Rows past the end of the list, such as the footer, do nothing.
        if (fragment.orderList == null || position >= fragment.orderList.size()) {
            return;
        }
        // The tapped order is handed over through the base activity for ServiceOrderActivity to
        // read.
        fragment.baseActivity.setBigOrder(fragment.orderList.get(position));
        fragment.needReload = true;
        fragment.startActivity(new android.content.Intent(fragment.getActivity(),
                com.garsafen.driver.activity.ServiceOrderActivity.class));
    }
}

/**
 * Row buttons of ServiceOrderFragment's list: the order button settles an order the driver has
 * arrived for, else asks to confirm the arrival; dispatch opens the driver choice.
 */
class OrderPositionListener implements com.garsafen.driver.adapter.ServiceOrderFragmentAdapter.PositionListener {
    private final ServiceOrderFragment fragment;

    OrderPositionListener(ServiceOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setPosition(String orderId, int isOrderOver, int position) {
        // The adapter's position indexes orderList directly, with no header shift and no bounds
        // check.
        if ("1".equals(fragment.orderList.get(position).getOrder().getDriverStatus())) {
            fragment.showLoading();
            // The settlement reply reaches OrderHandler, which reloads the first page.
            fragment.baseActivity.OrderBalance(fragment.handler, orderId);
        } else {
            fragment.showArriveDialog(orderId);
        }
    }

    @Override
    public void onDispatch(String orderId, String price, int position) {
        android.content.Intent intent = new android.content.Intent(fragment.getActivity(),
                com.garsafen.driver.activity.DispathDriverTwoActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderPrice", price);
        // Reloads the list on return, because dispatching may change the order.
        fragment.needReload = true;
        fragment.startActivity(intent);
    }
}

/**
 * "Arrived" button of ServiceOrderFragment's arrival dialog: reports the arrival (order_orderOpt).
 */
class ArriveConfirmListener implements View.OnClickListener {
    private final ServiceOrderFragment fragment;
    private final String orderId;
    private final Dialog dialog;

    ArriveConfirmListener(ServiceOrderFragment fragment, String orderId, Dialog dialog) {
        this.fragment = fragment;
        this.orderId = orderId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the request, so a second tap cannot send it twice from the same dialog.
        dialog.dismiss();
        fragment.showLoading();
        // The reply reaches OrderHandler, which reloads the first page.
        fragment.baseActivity.driverArriverMethod(fragment.handler, orderId);
    }
}

/**
 * "Not yet" button of ServiceOrderFragment's arrival dialog: only closes it.
 */
class ArriveCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    /**
     * The fragment argument is not stored; this button only needs the dialog.
     */
    ArriveCancelListener(ServiceOrderFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
