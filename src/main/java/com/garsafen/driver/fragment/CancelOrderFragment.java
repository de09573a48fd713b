/*
 * Shows orders of status 4 in a pull-to-refresh list, loading up to pageSize rows per request, and
 * CancelOrderHandler handles the replies. lazyLoad makes the first request; onRefresh sends the id
 * of the first listed order with roll direction down, and onLoadMore sends the start time of the
 * last one with direction up. refreshMode records which of these three is in flight. Replies other
 * than load-more are written to a cache file and read back into orderData by loadCache, which also
 * serves as the fallback on failure, while load-more pages are appended to the adapter. The pull
 * header's refresh time is kept in preferences.
 */
package com.garsafen.driver.fragment;

import com.garsafen.driver.Contact;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.MainActivity;
import com.garsafen.driver.adapter.CancelOrderFragmentAdapter;
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.bean.netbean.QueryOrders;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.PrefUtils;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.TimeUtil;
import com.garsafen.driver.widget.LJListView;

public class CancelOrderFragment extends BaseFragment implements LJListView.IXListViewListener {
    private View emptyView;
    /**
     * The list view of this instance, set by initViews.
     */
    private LJListView listView;
    private QueryOrders queryParams;
    private CancelOrderFragmentAdapter adapter;
    /**
     * orderData is the list read back from the cache. moreOrderData is the latest reply, which
     * stopLoadMore reads to decide whether more pages are offered.
     */
    OrderBean orderData;
    OrderBean moreOrderData;
    /**
     * 0 for the first load, 1 for a pull refresh and 2 for load more. The handler appends only in
     * mode 2, and loadCache rebuilds the adapter only in mode 0.
     */
    int refreshMode = 0;
    private int pageSize = 5;
    /**
     * Decides which branch stopRefush and stopLoadMore apply after a reply.
     */
    private boolean isRefresh = true;
    private boolean loaded;
    MainActivity mainActivity;
    Handler handler = new CancelOrderHandler(this);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fore, null);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();

    }


    private void initViews() {
        this.emptyView = $(R.id.fore_empty_view);
        listView = (LJListView) $(R.id.Lj_ListView_fore, true);


        // The saved refresh time labels the pull header, or the current time if none is saved.
        String date = PrefUtils.getString(mContext, "RefushTime_Cancel_Order", TimeUtil.getCurrTimeTwo());
        listView.setRefreshTime(DayUtils.getDate(date));
        listView.setPullRefreshEnable(true);
        // Load more stays off until stopLoadMore enables it after a reply.
        listView.setPullLoadEnable(false, "");
        listView.setIsAnimation(true);
        listView.setXListViewListener(this);

        // The adapter starts from whatever orderData holds, which is null if no reply has been
        // cached yet.
        setupAdapter(orderData);
    }

    /**
     * 加载数据
     */
    @Override
    protected void lazyLoad() {
        loaded = true;
        requestOrders();
    }

    /**
     * Mode 0 request for the newest pageSize orders between the fixed start time and now. The
     * listView check covers calls made before initViews has run.
     */
    private void requestOrders() {
        String date = PrefUtils.getString(mContext, "RefushTime_Cancel_Order", TimeUtil.getCurrTimeTwo());
        if (listView != null) {
            listView.setRefreshTime(DayUtils.getDate(date));
        }
        showLoading();
        refreshMode = 0;
        queryParams = new QueryOrders();
        String sessionId = PrefUtils.getString(mContext, "sid", "");
        queryParams.setSid(sessionId);
        queryParams.setOptchannel(2);
        queryParams.setOrderType(99);
        queryParams.setRollDirection("down");
        queryParams.setRowCount(pageSize);
        queryParams.setVersionType("1");
        String endTime = TimeUtil.getCurrTimeTwo();
        queryParams.getQueryConditions()
                .setStartTime("2015-05-05 00:00:00");
        queryParams.getQueryConditions().setEndTime(endTime);
        queryParams.getQueryConditions().setOrderStatus(4);
        String requestData = EncodeUtil.encodeBean("ordernew_queryorders",
                gson.toJson(queryParams));
        sendPost(handler, requestData, Contact.HANDLER_Query_Orders);
    }

    /**
     * After a first load or refresh, the empty view is shown exactly when orderData has no orders.
     */
    public void stopRefush() {
        saveRefreshTime();
        listView.stopRefresh();
        if (isRefresh) {
            if (orderData == null || orderData.getOrderlist() == null
                    || orderData.getOrderlist().size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * After a load more, more stays offered unless the reply was an empty list; a null reply keeps
     * it on. After a first load or refresh, it is offered only when the reply holds at least 3
     * orders: a reply with 2 orders turns it off, and one with 3 turns it on.
     */
    public void stopLoadMore() {
        saveRefreshTime();
        listView.stopLoadMore();
        if (!isRefresh) {
            if (moreOrderData == null || moreOrderData.getOrderlist() == null
                    || moreOrderData.getOrderlist().size() != 0) {
                listView.setPullLoadEnable(true, "加载更多");
            } else {
                listView.setPullLoadEnable(false, "没有更多数据");
            }
        } else {
            if (moreOrderData == null || moreOrderData.getOrderlist() == null
                    || moreOrderData.getOrderlist().size() < 3) {
                listView.setPullLoadEnable(false, "");
            } else {
                listView.setPullLoadEnable(true, "加载更多");
            }
        }
    }

    private boolean isLastOrderUnrobbed() {
        String status = null;
        if (orderData.getOrderlist() != null && orderData.getOrderlist().size() > 0) {
            status = orderData.getOrderlist().get(orderData.getOrderlist().size() - 1).getOrder()
                    .getRoborderStatus();
        }
        return status != null && !status.equals("1");
    }

    /**
     * Each call replaces the list's adapter with a new one built from the given data.
     */
    private void setupAdapter(final OrderBean bean) {
        adapter = new CancelOrderFragmentAdapter(mContext, bean);
        listView.setAdapter(adapter);
    }

    /**
     * Empty or missing replies leave the adapter that loadCache set up untouched.
     */
    final void refreshAdapter(final OrderBean moreBean) {
        if (moreBean != null && moreBean.getOrderlist() != null
                && moreBean.getOrderlist().size() > 0) {
            adapter.notifyData(moreBean.getOrderlist());
            adapter.notifyDataSetInvalidated();
        }
    }

    final void appendOrders(final OrderBean bean) {
        if (bean != null && bean.getOrderlist() != null) {
            // A null bean or list is ignored.
            adapter.addData(bean.getOrderlist());
            // Skipped when orderData shares the adapter's list, which addData has already grown.
            if (orderData != null && orderData.getOrderlist() != null
                    && orderData.getOrderlist().size() < adapter.getCount()) {
                orderData.getOrderlist().addAll(bean.getOrderlist());
            }
        }

    }

    @Override
    public void onRefresh() {
        // The header time is updated before the request is sent.
        saveRefreshTime();
        isRefresh = true;
        refreshMode = 1;
        showLoading();
        QueryOrders bean = new QueryOrders();
        String sessionId = PrefUtils.getString(mContext, "sid", "");
        bean.setSid(sessionId);
        bean.setOptchannel(2);
        bean.setOrderType(99);
        bean.setRollDirection("down");
        bean.setRowCount(pageSize);
        bean.setVersionType("1");
        bean.getQueryConditions()
                .setStartTime("2015-05-05 00:00:00");
        bean.getQueryConditions().setEndTime(TimeUtil.getCurrTimeTwo());
        bean.getQueryConditions().setOrderStatus(4);
        // When the list is empty, no order id is sent, and the request matches the first load
        // except for the mode.
        String orderId = null;
        if (orderData != null && orderData.getOrderlist() != null
                && orderData.getOrderlist().size() > 0) {
            orderId = orderData.getOrderlist().get(0).getOrder().getRobOrderId();
        }
        if (orderId != null) {
            bean.setOrderId(orderId);
        }
        String requestData = EncodeUtil.encodeBean("ordernew_queryorders", gson.toJson(bean));
        sendPost(handler, requestData, Contact.HANDLER_Query_Orders);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.mainActivity = (MainActivity) activity;
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        refreshMode = 2;
        showLoading();
        QueryOrders bean = new QueryOrders();
        final String sessionId = PrefUtils.getString(mContext, "sid", "");
        bean.setSid(sessionId);
        bean.setOptchannel(2);
        bean.setOrderType(99);
        bean.setRollDirection("up");
        bean.setRowCount(pageSize);
        bean.setVersionType("1");
        bean.getQueryConditions()
                .setStartTime("2015-05-05 00:00:00");
        bean.getQueryConditions().setEndTime(TimeUtil.getCurrTimeTwo());
        bean.getQueryConditions().setOrderStatus(4);
        // The last listed order's start time is sent so the reply continues after it; with an
        // empty list, no time is sent.
        String startTime = null;
        if (orderData != null && orderData.getOrderlist() != null
                && orderData.getOrderlist().size() > 0) {
            startTime = orderData.getOrderlist().get(orderData.getOrderlist().size() - 1).getOrder()
                    .getStartDatetimeLocal();
        }
        if (startTime != null) {
            bean.setStartlocaltime(startTime);
        }
        final String requestData = EncodeUtil
                .encodeBean("ordernew_queryorders", gson.toJson(bean));
        sendPost(handler, requestData, Contact.HANDLER_Query_Orders);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Reads the cached reply back as orderData. In mode 0 a new adapter is built from it; in mode
     * 1 the handler's refreshAdapter updates the existing one.
     */
    final void loadCache() {
        orderData = (OrderBean) objUtil
                .readFile2Bean("CancleOrder");
        if (refreshMode == 0) {
            setupAdapter(orderData);
        }
    }
    /**
     * The header shows the previously saved time, and only then is the current time stored, so it
     * always displays the time of the prior refresh.
     */
    private void saveRefreshTime() {
        String date = PrefUtils.getString(mContext, "RefushTime_Cancel_Order", TimeUtil.getCurrTimeTwo());
        listView.setRefreshTime(DayUtils.getDate(date));
        PrefUtils.saveString(mContext, "RefushTime_Cancel_Order", TimeUtil.getCurrTimeTwo());
    }
}

/**
 * Replies of CancelOrderFragment's order list (106 -> 107/108); refreshMode tells first load,
 * refresh and load-more apart.
 */
class CancelOrderHandler extends android.os.Handler {
    private final CancelOrderFragment fragment;

    CancelOrderHandler(CancelOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        if (msg.what == Contact.HANDLER_Query_Orders_SUCCESS) {
            OrderBean orders = (OrderBean) msg.obj;
            // Set on every successful reply, since stopLoadMore uses it in all modes.
            fragment.moreOrderData = orders;
            if (fragment.refreshMode == 2) {
                fragment.appendOrders(orders);
            } else {
                // The cache is written before loadCache, so orderData becomes this reply as read
                // back from the file.
                fragment.objUtil.writeBean2File(orders, "CancleOrder");
                fragment.loadCache();
                fragment.refreshAdapter(orders);
            }
        } else if (msg.what == Contact.HANDLER_Query_Orders_FAIL) {
            // On failure, the last cached list is read back into orderData.
            fragment.loadCache();
        }
        // These run for any message, success or fail, so the loading view and both pull states are
        // ended each time.
        fragment.hideLoading();
        fragment.stopRefush();
        fragment.stopLoadMore();
    }
}
