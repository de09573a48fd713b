/*
 * Drives the order page inside MainActivity, which has two panels: a pageable list of grabbable
 * orders and a list of intent orders split into unanswered and replied. Each request is a JSON
 * body encoded by EncodeUtil under a method name and sent with sendPost. mHandler handles every
 * reply by its what code, merging data according to shared flags (type, isRefush, isIntentRefush)
 * that were set just before the request, and it then always ends the loading and pull indicators.
 * Grabbing an order goes from OnRobOrderClick to a car-list query, then to a direct grab or a
 * car-choice dialog; success removes the row and opens the service order screen. onAttach must run
 * first because listeners and handlers use the MainActivity it stores, and the new-order receiver
 * stays registered only while the page is visible.
 */
package com.garsafen.driver.fragment;

import com.garsafen.driver.Contact;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.AddCarActivity;
import com.garsafen.driver.activity.MainActivity;
import com.garsafen.driver.activity.RobOrderActivity;
import com.garsafen.driver.activity.ServiceOrderActivity;
import com.garsafen.driver.adapter.ChoiceSortAdapter;
import com.garsafen.driver.adapter.RobIntentAdapter;
import com.garsafen.driver.adapter.RobOrderFragmentAdapter;
import com.garsafen.driver.bean.IntentOrderBean;
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.bean.OrderShowCountBean;
import com.garsafen.driver.bean.RobCarsList;
import com.garsafen.driver.bean.netbean.QueryOrders;
import com.garsafen.driver.bean.netbean.QueryRobCars;
import com.garsafen.driver.event.UpdateIntentOrderEvent;
import com.garsafen.driver.utils.DataChangeUtils;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.LJListView;
import com.garsafen.driver.widget.NewOrderDialog;
import com.garsafen.driver.widget.RobOrderDialog;
import com.garsafen.driver.widget.SortOrderDialog;
import com.garsafen.driver.widget.TipsDialog;
import com.umeng.analytics.MobclickAgent;

import ctrip.android.imkit.manager.EventBusManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class RobOrderFragment extends BaseFragment implements LJListView.IXListViewListener, RobOrderFragmentAdapter.RobOrderClickListener {

    /**
     * Broadcast action that AutoRequestOrders listens for; senders must use this exact string for
     * the new-order dialog to appear.
     */
    public static String AUTO_REQUEST_ORDER = "AUTO_REQUEST_ORDER_rob";

    private EditText et_search;
    private TextView tv_delete;
    private TextView tv_rob_sort;
    private TextView tv_no_order;
    private RobOrderFragmentAdapter mAdapter;
    private QueryOrders queryOrders;
    /**
     * Rows shown by mAdapter; after setAdapter or notifyData this is the very list object inside a
     * reply bean, so changing it also changes that bean's list.
     */
    private List<OrderBean.BigOrder> orderlist;
    /**
     * Last reply whose order list was non-empty; onLoadMore takes its last robOrderId as the
     * paging cursor, and isLoadMore checks its last row's status.
     */
    private OrderBean orders;
    private LJListView Lj_ListView;
    private LJListView Lj_ListView_informal;
    /**
     * Most recent orders reply, kept even when its list is empty, so stopRefush and stopLoadMore
     * can decide the empty view and the load-more footer from it.
     */
    private OrderBean refushOrderBean;
    /**
     * Shared by two flows: the paging cursor for order requests (null for a first page) and the id
     * of the order being grabbed, which the grab-success handling passes to ServiceOrderActivity.
     */
    private String orderId = null;
    /**
     * Tells mHandler how to merge an orders reply: 0 rebuilds the adapter, 1 replaces the rows, 2
     * appends them.
     */
    private int type = 0;//刷新或加载
    /**
     * Page size sent with both the order query and the intent-order query.
     */
    private int count = 10;
    /**
     * Picks replyType for intent queries: true sends unReply, false sends replied.
     */
    private boolean unanswered = true;
    /**
     * True for first-page order loads and false for load-more; it picks the footer rule in
     * stopLoadMore and decides whether stopRefush updates the empty view.
     */
    private boolean isRefush = true;
    /**
     * True makes setIntentOrder replace the intent rows, false makes it append the next page.
     */
    private boolean isIntentRefush = true;
    /**
     * Set back to true in onPause so the next onResume reloads the first page; while it is false,
     * lazyLoad does the reloading instead.
     */
    private boolean isFirst = true;
    /*降序*/
    private Integer sortType = 1;
    private View one_empty_view;
    MainActivity activity;
    private ImageView iv_search;
    private View view_search;
    private ImageView iv_search_ok;
    private String keyWord;
    /**
     * Cars returned for the pending grab; left unchanged when the reply bean is null.
     */
    private List<RobCarsList.CarListBean> carList;
    /**
     * Order whose grab is pending between OnRobOrderClick and the car-list reply.
     */
    private OrderBean.BigOrder bigOrder;
    private List<String> sortList;
    private List<String> intentSortList;

    private SortOrderDialog sortOrderDialog;

    /**
     * Index into sortList; 3 matches the initial sortType of 1 under the mapping in
     * showSortDialog.
     */
    private int selectPosition = 3;

    private AutoRequestOrders autoRequestOrders;
    /**
     * Row index of the order being grabbed, or -1 when there is none; on success it is handed to
     * DataChangeUtils so that refushRobOrderList removes that row.
     */
    private int orderPosition = -1;
    /**
     * Index into intentSortList; 0 matches the initial intentSortType "createTime".
     */
    private int intentSelectPoi = 0;
    private TextView tv_answered;
    private TextView tv_answered_line;
    private RobIntentAdapter robIntentAdapter;
    private List<IntentOrderBean.OrderListBean> intentOrderList;
    private TextView tv_unanswered;
    private TextView tv_unanswered_line;
    private TextView tv_rob_intent_sort;
    private IntentOrderBean intentOrderBean;
    private View view_normal;
    private View view_informal;
    /**
     * Set in onCreate; setUserVisibleHint ignores visibility changes that come before it.
     */
    private boolean isCreated = false;
    private String pageName = "";
    /**
     * Sort key sent with intent queries, either "createTime" or "useTime", chosen in
     * showIntentSortDialog.
     */
    private String intentSortType = "createTime";
    /**
     * Handles every reply that sendPost delivers here, keyed by msg.what, and reads the shared
     * fields that the matching request set before it was sent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.showToast(mContext, R.string.net_error);
                    break;
                case Contact.HANDLER_Query_Orders_SUCCESS:
                    refushOrderBean = (OrderBean) msg.obj;
                    String errorCode = refushOrderBean.getErrorcode();
                    // "00000" is treated as success. orders is replaced only by a non-empty page,
                    // so a load-more that returns nothing keeps the previous cursor and status for
                    // onLoadMore and isLoadMore.
                    if ("00000".equals(errorCode)) {
                        if (refushOrderBean.getOrderlist() != null && refushOrderBean.getOrderlist().size() > 0) {
                            orders = refushOrderBean;
                        }
                        // type was set by the request that produced this reply, so exactly one of
                        // the three branches runs for the values 0, 1 or 2.
                        if (type == 0) {//读取网络
                            setAdapter(refushOrderBean);
                        }
                        if (type == 1) {//刷新
                            notifyData(refushOrderBean);
                        }
                        if (type == 2) {//加载更多
                            addMoreData(refushOrderBean);
                        }
                    } else {
                        String errorMsg = refushOrderBean.getUserMsg();
                        if (errorMsg != null && !TextUtils.isEmpty(errorMsg)) {
                            ToastUtil.showToast(mContext, errorMsg);
                        }
                    }
                    break;
                // Shows the text carried in msg.obj for a longer time, or the get_order_fail
                // string when that text is null or empty.
                case 123:
                    String errorMsg = (String) msg.obj;
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.showToastLong(mContext, errorMsg);
                    } else {
                        ToastUtil.showToastLong(mContext, R.string.get_order_fail);
                    }
                    break;
                // Handled as a successful grab: the stored row position goes through
                // DataChangeUtils and is consumed at once by refushRobOrderList, orderPosition is
                // cleared, counts are reloaded, and the order opens in ServiceOrderActivity under
                // orderId.
                case 122:
                    ToastUtil.showToast(mContext, R.string.get_order_succ);
                    activity.CollectionGps(orderId, 0);
                    DataChangeUtils.setRobOrderPosition(orderPosition);
                    refushRobOrderList();
                    orderPosition = -1;
                    queryOrderShowCount();
                    Intent intent = new Intent(mContext, ServiceOrderActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                    break;
                case Contact.HANDLER_Query_Orders_FAIL://查询订单失败
                    ToastUtil.showToast(mContext, R.string.quary_order_fail);
                    break;
                // Continues the grab started in OnRobOrderClick with the saved bigOrder; a null
                // bean leaves carList as it was after any earlier reply.
                case Contact.HANDLER_QueryRobCars_SUCCESS:
                    RobCarsList bean = (RobCarsList) msg.obj;
                    if (bean != null) {
                        carList = bean.getCarList();
                    }
                    isShowRobDialog(bigOrder, carList);
                    break;
                case Contact.HANDLER_QueryRobCars_FAIL:
                    String erMsg = (String) msg.obj;
                    if (erMsg != null && !TextUtils.isEmpty(erMsg)) {
                        ToastUtil.showToastLong(mContext, erMsg);
                    } else {
                        ToastUtil.showToastLong(mContext, R.string.get_order_fail);
                    }
                    break;
                case Contact.HANDLER_queryOrderShowCount_SUCCESS:
                    OrderShowCountBean orderShowCountBean = (OrderShowCountBean) msg.obj;
                    setOrderStatusNum(orderShowCountBean);
                    break;
                case Contact.HANDLER_queryIntentOrder_SUCCESS:
                    intentOrderBean = (IntentOrderBean) msg.obj;
                    setIntentOrder(intentOrderBean);
                    break;
                // err stays null when no bean came back, and TextUtils.isEmpty(null) is true, so
                // no toast is shown in that case.
                case Contact.HANDLER_queryIntentOrder_FAIL:
                    intentOrderBean = (IntentOrderBean) msg.obj;
                    String err = null;
                    if (intentOrderBean != null) {
                        err = intentOrderBean.getUserMsg();
                    }
                    if (!TextUtils.isEmpty(err)) {
                        ToastUtil.showToast(mContext, err);
                    }
                    break;
                case Contact.HANDLER_updateIntentStatus_FAIL:
                    String faileEr = (String) msg.obj;
                    if (TextUtils.isEmpty(faileEr)) {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    } else {
                        ToastUtil.showToast(mContext, faileEr);
                    }
                    break;
                // After a status change, the intent list is reloaded from its first page with the
                // current sort, and the badge counts are refreshed.
                case Contact.HANDLER_updateIntentStatus_SUCCESS:
                    String succ = (String) msg.obj;
                    if (TextUtils.isEmpty(succ)) {
                        ToastUtil.showToast(mContext, R.string.chuli_success);
                    } else {
                        ToastUtil.showToast(mContext, succ);
                    }
                    isIntentRefush = true;
                    getIntentOrder(null,null,intentSortType);
                    queryOrderShowCount();
                    break;
            }
            // Runs after every message, including count replies, so any reply ends both loading
            // indicators and the pull animations on both lists; pull refresh on the order list is
            // also switched back on here.
            hideLoading();
            HideLoading();
            stopRefush();
            stopLoadMore();
            Lj_ListView.setPullRefreshEnable(true);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so updateIntentOrder receives
        // UpdateIntentOrderEvent posts for the fragment's whole life.
        EventBusManager.register(this);
        isCreated = true;
        pageName = getClass().toString();
        // Keeps only the simple class name, e.g. "class
        // com.garsafen.driver.fragment.RobOrderFragment" becomes "RobOrderFragment", used as the
        // analytics page name.
        pageName = pageName.substring(pageName.lastIndexOf(".")+1,pageName.length());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView must run before initListener, because initListener uses tv_answered and
        // robIntentAdapter, which initView creates.
        super.onActivityCreated(savedInstanceState);
        initView();
        initReceive();
        initListener();
    }

    /**
     * Returns early when a receiver already exists, because both onActivityCreated and
     * setUserVisibleHint(true) call this method.
     */
    private void initReceive() {
        if (autoRequestOrders != null) {
            return;
        }
        autoRequestOrders = new AutoRequestOrders();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RobOrderFragment.AUTO_REQUEST_ORDER);
        // A new receiver is created only while none is registered; each registration needs
        // exactly one matching unregisterReceiver through this field, which then clears it.
        mContext.registerReceiver(autoRequestOrders,intentFilter);
    }

    private void initListener(){
        // The tabs belong to MainActivity; the normal tab only switches panels, while the intent
        // tab also reloads the first intent page.
        activity.tv_order_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectStatus(true);
            }
        });
        activity.tv_order_informal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectStatus(false);
                showLoading();
                isIntentRefush = true;
                getIntentOrder(null,null,intentSortType);
            }
        });
        tv_answered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rows are cleared before the reload so rows of the other reply status are not
                // shown in the meantime; because the list is empty, the reply yields the same rows
                // whether setIntentOrder replaces or appends.
                if(intentOrderList==null){
                    intentOrderList = new ArrayList<>();
                }
                intentOrderList.clear();
                robIntentAdapter.notifyOrderList(intentOrderList);
                unanswered = false;
                tv_answered.setSelected(true);
                tv_answered_line.setVisibility(View.VISIBLE);
                tv_unanswered.setSelected(false);
                tv_unanswered_line.setVisibility(View.GONE);
                showLoading();
                getIntentOrder(null,null,intentSortType);
            }
        });
        // Mirror of the replied tab that sets unanswered to true, so the next query sends unReply.
        tv_unanswered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(intentOrderList==null){
                    intentOrderList = new ArrayList<>();
                }
                intentOrderList.clear();
                robIntentAdapter.notifyOrderList(intentOrderList);
                unanswered = true;
                tv_unanswered.setSelected(true);
                tv_unanswered_line.setVisibility(View.VISIBLE);
                tv_answered.setSelected(false);
                tv_answered_line.setVisibility(View.GONE);
                showLoading();
                getIntentOrder(null,null,intentSortType);
            }
        });
    }

    private void selectStatus(boolean isNormal){
        // Counts are refreshed on every tab switch, and the panel shown is taken from the normal
        // tab's selection state that was just set.
        queryOrderShowCount();
        if(isNormal){
            activity.tv_order_normal.setSelected(true);
            activity.tv_order_informal.setSelected(false);
        }else {
            activity.tv_order_normal.setSelected(false);
            activity.tv_order_informal.setSelected(true);
        }
        boolean normalStatus = activity.tv_order_normal.isSelected();
        if(normalStatus){
            view_normal.setVisibility(View.VISIBLE);
            view_informal.setVisibility(View.GONE);
        }else {
            view_normal.setVisibility(View.GONE);
            view_informal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation or a pause loads the first page; counts and any row
        // removal pending in DataChangeUtils are handled on every resume.
        if(isFirst){
            showLoading();
            getData(0);
            isFirst = false;
        }
        queryOrderShowCount();
        refushRobOrderList();
    }

    /**
     * Badges are capped at "99+": a count of 150 shows "99+", 42 shows "42", and 0 or less hides
     * the badge. The total goes to MainActivity uncapped, and a null bean changes nothing.
     */
    private void setOrderStatusNum(OrderShowCountBean orderShowCountBean){
        if(orderShowCountBean!=null){
            int intentOrderCount  = orderShowCountBean.getIntentOrderCount();
            int waitOrderCount = orderShowCountBean.getWaitOrderCount();
            if(intentOrderCount>0){
                if(intentOrderCount>99){
                    activity.tv_informal_num.setVisibility(View.VISIBLE);
                    activity.tv_informal_num.setText("99+");
                }else {
                    activity.tv_informal_num.setVisibility(View.VISIBLE);
                    activity.tv_informal_num.setText(String.valueOf(intentOrderCount));
                }
            }else {
                activity.tv_informal_num.setVisibility(View.GONE);
            }

            if(waitOrderCount>0){
                if(waitOrderCount>99){
                    activity.tv_normal_num.setVisibility(View.VISIBLE);
                    activity.tv_normal_num.setText("99+");
                }else {
                    activity.tv_normal_num.setVisibility(View.VISIBLE);
                    activity.tv_normal_num.setText(String.valueOf(waitOrderCount));
                }
            }else {
                activity.tv_normal_num.setVisibility(View.GONE);
            }
            activity.setOrderNum(orderShowCountBean.getTotalCount());
        }
    }

    /**
     * Fetches the badge counts. getIntentOrder, getSearchOrdersData, selectStatus, onResume and
     * the grab and status handlers all call it, so counts refresh along with nearly every list
     * request; the session id comes from SPUtil and is empty when none is stored.
     */
    private void queryOrderShowCount(){
        Map<String,String> mapParmars = new HashMap<>();
        mapParmars.put("sid",SPUtil.getString(mContext,"sid",""));
        String json = gson.toJson(mapParmars);
        String data = EncodeUtil.encodeBean("ordernew_queryOrderShowCount", json);
        sendPost(mHandler,data,Contact.HANDLER_queryOrderShowCount);
    }

    /**
     * 从抢单列表移除抢到的单子
     */
    private void refushRobOrderList(){
        // Consumes a position left in DataChangeUtils, for example by the grab-success handling,
        // and resets it to -1 first so the row is removed only once. The position must be a valid
        // index of orderlist.
        int position = DataChangeUtils.getRobOrderPosition();
        if(position!=-1){
            DataChangeUtils.setRobOrderPosition(-1);
            orderlist.remove(position);
            mAdapter.notifyData(orderlist);
        }
    }

    /**
     * Null intentOrderId and useTime request the first page, while onLoadMore passes the last
     * row's values as the cursor; setIntentOrder merges the reply according to isIntentRefush.
     */
    private void getIntentOrder(String intentOrderId,String useTime,String sortType){
        queryOrderShowCount();
        Map<Object,Object> mapParmars = new HashMap<>();
        String unreplyStatus = "replied";
        if(unanswered){
            unreplyStatus = "unReply";
        }
        mapParmars.put("sid", SPUtil.getString(mContext, "sid", ""));
        mapParmars.put("pageSize",count);
        mapParmars.put("sortType",sortType);
        mapParmars.put("replyType",unreplyStatus);
        mapParmars.put("intentOrderId",intentOrderId);
        mapParmars.put("useTime",useTime);
        String json = gson.toJson(mapParmars);
        String data = EncodeUtil.encodeBean("ordernew_queryIntentOrder", json);
        sendPost(mHandler, data, Contact.HANDLER_queryIntentOrder);
    }

    @Subscribe
    public void updateIntentOrder(UpdateIntentOrderEvent event){
        // Asks for confirmation before any change: the text depends on event.isStatus(), only OK
        // calls updateIntent with the event's id and status, and Cancel just closes the dialog.
        TipsDialog tipsDialog = new TipsDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_intent_order_child, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        if(event.isStatus()){
            tv_content.setText(R.string.sure_want);
        }else {
            tv_content.setText(R.string.sure_no_want);
        }
        tipsDialog.addChildView(view);
        tipsDialog.setOnBottonClickListener(new TipsDialog.OnBottonClickListener() {
            @Override
            public void OnOkClick() {
                tipsDialog.dismiss();
                updateIntent(event.getIntentOrderId(),event.isStatus());
            }

            @Override
            public void OnCancelClick() {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }

    /**
     * mHandler shows the outcome and, for the success message, reloads the first intent page.
     */
    private void updateIntent(String intentId,boolean status){
        showLoading();
        Map<Object,Object> mapParmars = new HashMap<>();
        mapParmars.put("sid",SPUtil.getString(mContext,"sid",""));
        mapParmars.put("intentOrderId",intentId);
        mapParmars.put("status",status);
        String json = gson.toJson(mapParmars);
        String data = EncodeUtil.encodeBean("ordernew_updateIntentStatus", json);
        sendPost(mHandler, data, Contact.HANDLER_updateIntentStatus);
    }

    /**
     * Example: a first page of 10 rows replaces the list; a load-more reply of 10 rows with
     * isIntentRefush false brings it to 20. A null bean or null list adds nothing but the adapter
     * is still told to redraw.
     */
    private void setIntentOrder(IntentOrderBean intentOrderBean){
        if(intentOrderList==null){
            intentOrderList = new ArrayList<>();
        }
        if(isIntentRefush){
            intentOrderList.clear();
        }
        if(intentOrderBean!=null){
            List<IntentOrderBean.OrderListBean> lsit = intentOrderBean.getOrderList();
            if(lsit!=null){
                intentOrderList.addAll(lsit);
            }
        }
        robIntentAdapter.notifyOrderList(intentOrderList);
    }

    @Override
    protected void lazyLoad() {
        // Loads only when onResume has already run since the last onPause; otherwise onResume does
        // the first load, so the two calls do not both request it.
        if (!isFirst) {
            showLoading();
            getData(0);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Order matters: selectPosition indexes this list, and showSortDialog maps indexes 0 to 3
        // onto sortType 4, 3, 2 and 1.
        sortList = new ArrayList<>();
        sortList.add(getString(R.string.usercartime_from_morning_to_late));
        sortList.add(getString(R.string.usercartime_from_late_to_morninr));
        sortList.add(getString(R.string.createtime_from_morning_to_late));
        sortList.add(getString(R.string.createtime_from_late_to_morning));

        // In showIntentSortDialog, index 0 maps to "createTime" and index 1 to "useTime".
        intentSortList = new ArrayList<>();
        intentSortList.add(getString(R.string.created_time));
        intentSortList.add(getString(R.string.usercartime_from_morning_to_late));

        // The views fetched with a second argument of true are exactly the ones whose ids onClick
        // handles.
        tv_rob_intent_sort = (TextView) $(R.id.tv_rob_intent_sort,true);
        tv_rob_intent_sort.setText(intentSortList.get(intentSelectPoi));
        tv_answered = (TextView) $(R.id.tv_answered);
        tv_answered_line = (TextView) $(R.id.tv_answered_line);
        tv_unanswered = (TextView) $(R.id.tv_unanswered);
        tv_unanswered_line = (TextView) $(R.id.tv_unanswered_line);
        tv_answered.setSelected(false);
        tv_answered_line.setVisibility(View.GONE);
        tv_unanswered.setSelected(true);
        tv_unanswered_line.setVisibility(View.VISIBLE);
        view_normal = $(R.id.view_normal);
        view_informal = $(R.id.view_informal);
        iv_search_ok = (ImageView) $(R.id.iv_search_ok, true);
        et_search = ((EditText) $(R.id.et_search));
        tv_delete = ((TextView) $(R.id.tv_delete, true));
        view_search = ($(R.id.view_search));
        iv_search = ((ImageView) $(R.id.iv_search, true));
        tv_rob_sort = ((TextView) $(R.id.tv_rob_sort, true));
        tv_rob_sort.setText(sortList.get(selectPosition));
        tv_no_order = ((TextView) $(R.id.tv_no_order));
        tv_no_order.setText(R.string.no_rob_order);
        // Starts empty so that later merges have a list to work on before any reply arrives.
        orderlist = new ArrayList<>();
        one_empty_view = (View) $(R.id.one_empty_view);
        et_search.setHint(R.string.out_serach_orderid_name_hint);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A hardware Enter arrives as a down event and an up event. The down event starts
                // the search, and any non-down Enter event is consumed without searching, so one
                // press searches once; the IME send action also starts a search.
                if (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
                        && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (i == EditorInfo.IME_ACTION_SEND ||
                        (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode())) {
                    gotoSearch();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Found through the activity's view hierarchy, not through this fragment's root view.
        Lj_ListView = (LJListView) getActivity().findViewById(R.id.Lj_ListView_one);
        // orders is usually still null here, so an adapter with no rows is set until the first
        // reply arrives.
        setAdapter(orders);
        //刷新时间
        String refushTime = SPUtil.getString(mContext, "RefushTime_Rob_Order", DensityUtil.getCurrTimeTwo());
        // Shows the stored time of the last refresh, or the current time when nothing is stored
        // yet.
        Lj_ListView.setRefreshTime(DayUtils.getDate(refushTime));

        Lj_ListView.setXListViewListener(this);
        // 设置listView是否可以上拉加载,下拉刷新自提
        Lj_ListView.setPullRefreshEnable(true);// 下拉刷新
        // Load-more stays off until stopLoadMore sees a reply that is large enough.
        Lj_ListView.setPullLoadEnable(false, "");// 上拉加载
        Lj_ListView.setIsAnimation(true);// 开启动画效果
        Lj_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions are shifted down by one to index orderlist: position 1 reads
                // index 0, and position 0 stays at 0.
                if(i>0){
                    i=i-1;
                }
                // Only orders whose roborderStatus is "0" open RobOrderActivity; the order is
                // handed over through MainActivity, and its index goes along as an extra.
                String status = orderlist.get(i).getOrder().getRoborderStatus();
                if(status!=null && "0".equals(status)) {
                    Intent intent = new Intent(activity, RobOrderActivity.class);
                    intent.putExtra("ROB_ORDER_POSITION", i);
                    activity.setBigOrder(orderlist.get(i));
                    startActivity(intent);
                }
            }
        });


        Lj_ListView_informal = (LJListView) getActivity().findViewById(R.id.Lj_ListView_informal);

        // intentOrderList may still be null here; the listeners create it on first use.
        robIntentAdapter = new RobIntentAdapter(mContext,intentOrderList);
        Lj_ListView_informal.setAdapter(robIntentAdapter);
        Lj_ListView_informal.setPullRefreshEnable(true);// 下拉刷新
        Lj_ListView_informal.setPullLoadEnable(false, "");// 上拉加载
        Lj_ListView_informal.setIsAnimation(true);// 开启动画效果

        Lj_ListView_informal.setXListViewListener(new LJListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isIntentRefush = true;
                getIntentOrder(null,null,intentSortType);
            }

            @Override
            public void onLoadMore() {
                // Pages by the last shown row's intentOrderId and useTime, so the list must be
                // non-empty for a last row to exist.
                isIntentRefush = false;
                if(intentOrderList!=null){
                    String intentOrderId = String.valueOf(intentOrderList.get(intentOrderList.size()-1).getIntentOrderId());
                    String useTime = String.valueOf(intentOrderList.get(intentOrderList.size()-1).getUseTime());
                    getIntentOrder(intentOrderId,useTime,intentSortType);
                }
            }
        });
        Lj_ListView_informal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    private void gotoSearch() {
        // A search resets the cursor and uses type 1, so the reply replaces the rows;
        // getSearchOrdersData stores the keyword so that load-more keeps searching.
        keyWord = et_search.getText().toString();
        if (keyWord != null && !TextUtils.isEmpty(keyWord)) {
            activity.hideSoftInput();
            showLoading();
            isRefush = true;
            orderId = null;
            getSearchOrdersData(isRefush, 1, orderId, sortType, "down", keyWord);
        } else {
            ToastUtil.showToast(activity, R.string.empty_keyword);
        }
    }


    private void setAdapter(OrderBean orders) {
        // A new adapter is built on each call and set on the list view; orderlist becomes the
        // bean's own list only when the bean has one, otherwise the previous rows object stays.
        mAdapter = new RobOrderFragmentAdapter(mContext, orders);
        mAdapter.setRobOrderClickListener(this);
        Lj_ListView.setAdapter(mAdapter);
        if (orders != null && orders.getOrderlist() != null) {
            orderlist = orders.getOrderlist();
        }
    }

    @Override
    public void OnRobOrderClick(OrderBean.BigOrder bigOrder, int position) {
        this.orderPosition = position;
        this.bigOrder = bigOrder;
        QueryRobCars queryRobCars = new QueryRobCars();
        queryRobCars.setSid(SPUtil.getString(mContext,"sid",""));
        queryRobCars.setOrderId(bigOrder.getOrder().getOrderId());
        String json = gson.toJson(queryRobCars);
        String data = EncodeUtil.encodeBean("order_queryRobCars", json);
        sendPost(mHandler, data, Contact.HANDLER_QueryRobCars);
    }

    /**
     * No cars opens AddCarActivity; exactly one car whose isMission() is true grabs at once with
     * that car; a single car without it, or several cars, show the choice dialog.
     */
    private void isShowRobDialog(OrderBean.BigOrder bigOrder,List<RobCarsList.CarListBean> carList){
        if(carList==null||carList.size()==0){
            startActivity(new Intent(mContext, AddCarActivity.class));
        }else if(carList !=null&&carList.size()==1) {
            if(carList.get(0).isMission()){
                orderId = bigOrder.getOrder().getOrderId();
                activity.getOrderMethod(mHandler,bigOrder.getOrder().getOrderId(),bigOrder.getOrder().getRobOrderId(),carList.get(0).getCarId());
            }else {
                showRobDialog(bigOrder,carList);
            }
        }else {
            showRobDialog(bigOrder,carList);
        }
    }

    private void showRobDialog(OrderBean.BigOrder bigOrder,List<RobCarsList.CarListBean> carList ){
        RobOrderDialog robOrderDialog = new RobOrderDialog(mContext, R.style.ActionSheetDialogStyle);
        robOrderDialog.setOrder(bigOrder.getOrder());
        robOrderDialog.setAdapter(carList);
        robOrderDialog.setOnClickListener(new RobOrderDialog.OnClickListener() {
            @Override
            public void OnClickItem(int position) {

            }

            @Override
            public void OnOkClick(int position) {
                String carIdId = null;
                if (position >= 0) {
                    carIdId = carList.get(position).getCarId();
                }
                orderId = bigOrder.getOrder().getOrderId();
                showLoading();
                activity.getOrderMethod(mHandler, orderId, bigOrder.getOrder().getRobOrderId(), carIdId);
                robOrderDialog.dismiss();
            }
        });
        robOrderDialog.show();
    }

    /**
     * 刷新
     *
     * @param orders
     */
    private void notifyData(OrderBean orders) {
        // orderlist may be the same object as the list inside orders, so clearing it before
        // switching references also empties that list; when this reply's list was empty, orders
        // was not replaced, and its list is now empty too.
        if (orders != null && orders.getOrderlist() != null) {
            orderlist.clear();
            orderlist = orders.getOrderlist();
            mAdapter.notifyData(orderlist);
        }
    }

    /**
     * 加载更多
     *
     * @param orders
     */
    private void addMoreData(OrderBean orders) {
        // Appends into the current rows object. orders now holds only the new page, whose last row
        // is also the last shown row, so the next cursor still points at the end of the list.
        if (mAdapter != null && orders != null && orders.getOrderlist() != null && orders.getOrderlist().size() > 0) {
            orderlist.addAll(orders.getOrderlist());
            mAdapter.notifyData(orderlist);
        }
    }

    /**
     * 停止刷新
     */
    public void stopRefush() {
        // Called after every handler message; the empty view reflects the latest orders reply and
        // changes only after a first-page load.
        setRefushTime();
        Lj_ListView.stopRefresh();
        Lj_ListView_informal.stopRefresh();
        if (isRefush) {
            if (refushOrderBean == null || refushOrderBean.getOrderlist() == null || refushOrderBean.getOrderlist().size() <= 0) {
                one_empty_view.setVisibility(View.VISIBLE);
            } else {
                one_empty_view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        Lj_ListView.stopLoadMore();
        Lj_ListView_informal.stopLoadMore();
        // After load-more, the footer stays on if the reply had any rows; after a first-page load
        // it needs at least 3 rows. Example: 2 rows turn it off and 5 rows turn it on. isLoadMore
        // then turns it off anyway when the last kept order has status "1".
        if (!isRefush) {
            if (refushOrderBean == null || refushOrderBean.getOrderlist() == null || refushOrderBean.getOrderlist().size() == 0) {
                String pullLoadHint = getResources().getString(R.string.xlistview_footer_no_more);
                Lj_ListView.setPullLoadEnable(false, pullLoadHint);
            } else {
                String pullLoadHint = getResources().getString(R.string.xlistview_footer_hint_normal);
                Lj_ListView.setPullLoadEnable(true, pullLoadHint);
            }
        } else {
            if (refushOrderBean == null || refushOrderBean.getOrderlist() == null || refushOrderBean.getOrderlist().size() < 3) {
                Lj_ListView.setPullLoadEnable(false, "");
            } else {
                String pullLoadHint = getResources().getString(R.string.xlistview_footer_hint_normal);
                Lj_ListView.setPullLoadEnable(true, pullLoadHint);
            }
        }
        if (!isLoadMore()) {
            Lj_ListView.setPullLoadEnable(false, "");
        }

        // The intent list follows the same rule, except that a first-page load needs at least 2
        // rows.
        if (!isIntentRefush) {
            if (intentOrderBean == null || intentOrderBean.getOrderList() == null || intentOrderBean.getOrderList().size() == 0) {
                String pullLoadHint = getResources().getString(R.string.xlistview_footer_no_more);
                Lj_ListView_informal.setPullLoadEnable(false, pullLoadHint);
            } else {
                String pullLoadHint = getResources().getString(R.string.xlistview_footer_hint_normal);
                Lj_ListView_informal.setPullLoadEnable(true, pullLoadHint);
            }
        } else {
            if (intentOrderBean == null || intentOrderBean.getOrderList() == null || intentOrderBean.getOrderList().size() < 2) {
                Lj_ListView_informal.setPullLoadEnable(false, "");
            } else {
                String pullLoadHint = getResources().getString(R.string.xlistview_footer_hint_normal);
                Lj_ListView_informal.setPullLoadEnable(true, pullLoadHint);
            }
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Pull refresh drops any search, because showSearchPop(false) clears the keyword; the
        // cursor is reset and type 1 replaces the rows from the first page.
        showSearchPop(false);
        setRefushTime();
        isRefush = true;
        type = 1;
        orderId = null;
        keyWord = null;
        getData(isRefush, type, orderId, sortType, "down");
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The cursor is the last robOrderId of the last non-empty page; if there is none, orderId
        // keeps its current value. A non-empty keyword keeps paging through search results.
        isRefush = false;
        type = 2;
        showLoading();
        if (orders != null && orders.getOrderlist() != null && orders.getOrderlist().size() > 0) {
            orderId = orders.getOrderlist().get(orders.getOrderlist().size() - 1).getOrder().getRobOrderId();
        }
        if (keyWord != null && !TextUtils.isEmpty(keyWord)) {
            /*搜索加载更多*/
            getSearchOrdersData(isRefush, type, orderId, sortType, "up", keyWord);
        } else {
            /*一般加载更多*/
            getData(isRefush, type, orderId, sortType, "up");
        }

    }

    /**
     * 读取网络数据
     */
    private void getData(int type) {
        // First-page load with the given merge type; onResume and lazyLoad pass 0, and
        // showSortDialog passes 1.
        isRefush = true;
        this.type = type;
        orderId = null;
        getData(isRefush, type, orderId, sortType, "down");
    }



    /**
     * 向服务器发送读取订单的请求
     *
     * @param isRefush      是否是刷新
     * @param type          0 读取，1 刷新，2 加载更多
     * @param orderIdCondi  加载更多时为列表最后一条的抢单号，否则为null
     * @param sortType      排序方式
     * @param rollDirection 滚动方向
     */
    private void getData(boolean isRefush, int type, String orderIdCondi, Integer sortType, String rollDirection) {
        getSearchOrdersData(isRefush, type, orderIdCondi, sortType, rollDirection, null);

    }

    /**
     * 向服务器发送读取订单的请求
     *
     * @param isRefush
     * @param type
     * @param orderIdCondi
     * @param sortType
     * @param rollDirection
     * @param keyWord
     */
    private void getSearchOrdersData(boolean isRefush, int type, String orderIdCondi, Integer sortType, String rollDirection, String keyWord) {
        // Stores isRefush, type and keyWord on the fragment because mHandler and stopLoadMore read
        // them when the reply arrives; a null keyword asks for the plain list, and counts are
        // refreshed alongside.
        queryOrderShowCount();
        this.keyWord = keyWord;
        this.isRefush = isRefush;
        this.type = type;
        queryOrders = new QueryOrders();
        queryOrders.setSid(SPUtil.getString(mContext, "sid",""));
        queryOrders.setOptchannel(0);
        queryOrders.setOrderType(99);
        queryOrders.setRollDirection(rollDirection);
        queryOrders.setRowCount(count);
        queryOrders.setVersionType("2");
        queryOrders.setOrderId(orderIdCondi);
        queryOrders.setSortType(sortType);
        queryOrders.setKeyword(keyWord);
        String json = gson.toJson(queryOrders);
        String data = EncodeUtil.encodeBean("ordernew_queryorders", json);
        sendPost(mHandler, data, Contact.HANDLER_Query_Orders);
    }

    /**
     * 是否需要上拉加载
     *
     * @return
     */
    private boolean isLoadMore() {
        // Returns false only when the last row of orders has roborderStatus "1"; empty or missing
        // data returns true.
        String robOrderStatus = null;
        if (orders != null && orders.getOrderlist() != null && orders.getOrderlist() != null && orders.getOrderlist().size() > 0) {
            robOrderStatus = orders.getOrderlist().get(orders.getOrderlist().size() - 1).getOrder().getRoborderStatus();
        }
        if (robOrderStatus != null && robOrderStatus.equals("1")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity or the cast throws; many listeners and handlers rely on
        // this field.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rob_intent_sort:
                showIntentSortDialog();
                break;
            case R.id.iv_search:
                activity.showSoftInput();
                showSearchPop(true);
                break;
            case R.id.tv_rob_sort:
                showSortDialog();
                break;
            case R.id.tv_delete:
                // Clears only the text and the keyword; rows already loaded stay until the next
                // request.
                keyWord = null;
                et_search.setText("");
                break;
            case R.id.iv_search_ok:
                gotoSearch();
                break;
        }
    }

    /**
     * Hiding the search bar also clears the keyword, so the loads that follow are unfiltered.
     */
    private void showSearchPop(boolean isShow) {
        if (isShow) {
            iv_search.setVisibility(View.GONE);
            view_search.setVisibility(View.VISIBLE);
            et_search.setFocusable(true);
            et_search.setFocusableInTouchMode(true);
            et_search.requestFocus();
        } else {
            keyWord = null;
            et_search.setText("");
            iv_search.setVisibility(View.VISIBLE);
            view_search.setVisibility(View.GONE);
        }
    }

    private void showSortDialog() {
        sortOrderDialog = new SortOrderDialog(mContext, R.style.ActionSheetDialogStyle);
        ChoiceSortAdapter adapter = new ChoiceSortAdapter(mContext, sortList);
        sortOrderDialog.setAdapter(adapter);
        // A failure to mark the current choice is ignored, and the dialog still opens.
        try {
            sortOrderDialog.notifySelectItem(selectPosition);
        } catch (Exception e) {
        }
        sortOrderDialog.setOnRobClickListener(new SortOrderDialog.OnRobItemClickListener() {
            @Override
            public void OnItem(int position) {
                // Maps the choice to sortType, 0 to 4, 1 to 3, 2 to 2 and 3 to 1, then reloads the
                // first page with type 1 so the rows are replaced.
                selectPosition = position;
                tv_rob_sort.setText(sortList.get(selectPosition));
                if (selectPosition == 0) {//时间从早到晚
                    sortType = 4;
                }
                if (selectPosition == 1) {//时间从晚到早
                    sortType = 3;
                }
                if (selectPosition == 2) {//创建时间从早到晚
                    sortType = 2;
                }
                if (selectPosition == 3) {//创建时间从晚到早
                    sortType = 1;
                }
                showLoading();
                getData(1);
                sortOrderDialog.dismiss();
            }
        });
        sortOrderDialog.show();
    }

    private void showIntentSortDialog() {
        sortOrderDialog = new SortOrderDialog(mContext, R.style.ActionSheetDialogStyle);
        ChoiceSortAdapter adapter = new ChoiceSortAdapter(mContext, intentSortList);
        sortOrderDialog.setAdapter(adapter);
        try {
            sortOrderDialog.notifySelectItem(intentSelectPoi);
        } catch (Exception e) {
        }
        sortOrderDialog.setOnRobClickListener(new SortOrderDialog.OnRobItemClickListener() {
            @Override
            public void OnItem(int position) {
                // The rows are cleared at once and isIntentRefush is set so the reply replaces
                // them; the new sort key applies to this query and to later intent queries.
                intentSelectPoi = position;
                tv_rob_intent_sort.setText(intentSortList.get(intentSelectPoi));
                if (intentSelectPoi == 0) {//创建时间
                    intentSortType = "createTime";
                }
                if (intentSelectPoi == 1) {//用车时间
                    intentSortType = "useTime";
                }
                if(intentOrderList==null){
                    intentOrderList = new ArrayList<>();
                }
                intentOrderList.clear();
                robIntentAdapter.notifyOrderList(intentOrderList);
                isIntentRefush = true;
                showLoading();
                getIntentOrder(null,null,intentSortType);
                sortOrderDialog.dismiss();
            }
        });
        sortOrderDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forces the next onResume to reload the first page.
        isFirst = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes what onCreate registered; the receiver is unregistered only if visibility
        // handling has not already done so, and the field is cleared so registration and
        // unregistration stay paired.
        EventBusManager.unregister(this);
        if (autoRequestOrders != null) {
            mContext.unregisterReceiver(autoRequestOrders);
            autoRequestOrders = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 读取缓存
     */
    private void getCacheBeanFormFile() {
        // Reads a stored OrderBean under the key "RobOrder" into orders and shows it only for a
        // type-0 load that has rows.
        orders = (OrderBean) objUtil.readFile2Bean("RobOrder");
        if (type == 0 && orders != null && orders.getOrderlist() != null && orders.getOrderlist().size() > 0) {
            setAdapter(orders);
        }
    }

    /**
     * For each matching broadcast, shows NewOrderDialog with the intent's "message" extra. OK
     * switches to the normal tab through its click handler, scrolls to the top, starts the pull
     * animation and runs onRefresh to load the first page. Any exception while building or showing
     * the dialog is printed and dropped.
     */
    private class AutoRequestOrders extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String actionStr  = intent.getAction();
            if(actionStr!=null&&AUTO_REQUEST_ORDER.equals(actionStr)){
                try{
                    final String message = intent.getStringExtra("message");
                    final NewOrderDialog newOrderDialog = new NewOrderDialog(mContext);
                    newOrderDialog.setInfo(message);
                    newOrderDialog.setOnOkClickListener(new NewOrderDialog.OnOkClickListener() {
                        @Override
                        public void onOkClick() {
                            activity.tv_order_normal.performClick();
                            newOrderDialog.dismiss();
                            Lj_ListView.getmListView().setSelection(0);
                            Lj_ListView.onFresh();
                            onRefresh();
                        }
                    });
                    newOrderDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    //记录数据刷新时间
    private void setRefushTime() {
        // Shows the previously stored time, then stores the current time for the next call.
        // Example: with T0 stored, onRefresh shows T0 and stores T1, then the reply's stopRefush
        // shows T1 and stores T2.
        String refushTime = SPUtil.getString(mContext, "RefushTime_Rob_Order", DensityUtil.getCurrTimeTwo());
        Lj_ListView.setRefreshTime(DayUtils.getDate(refushTime));
        SPUtil.saveString(mContext, "RefushTime_Rob_Order", DensityUtil.getCurrTimeTwo());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing happens before onCreate. Becoming visible registers the new-order receiver,
        // hides the search bar and starts analytics for pageName; becoming hidden unregisters the
        // receiver and ends the page, so new-order dialogs appear only while this page is visible.
        if(isCreated){
            if (isVisibleToUser) {
                initReceive();
                showSearchPop(false);
                MobclickAgent.onResume(mContext);
                MobclickAgent.onPageStart(pageName);
            } else {
                if (autoRequestOrders != null) {
                    mContext.unregisterReceiver(autoRequestOrders);
                    autoRequestOrders = null;
                }
                MobclickAgent.onPause(mContext);
                MobclickAgent.onPageEnd(pageName);
            }
        }
    }
}
