/*
 * Shows the driver's order list in two main-screen tabs: in-service orders, and history orders
 * split into finished, cancelled and transferred-out sub-tabs. The shared fields Optchannel,
 * ORDER_STATUS and isOutOrder record the current view, and each listener sets them before calling
 * getData or getOutOrder. Those calls serialise a request with Gson, encode it and post it, with
 * mHandler as the callback. mHandler then replaces or appends rows through notifyData and
 * addMoreData, caches the last non-empty response to a file, and resets the refresh and load-more
 * footer. Row actions (arrive, settle, dispatch) go through the host MainActivity and report back
 * to the same handler, and a broadcast receiver registered in onResume pops up newly pushed
 * orders.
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
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garsafen.driver.MyApplication;
import com.garsafen.driver.R;
import com.garsafen.driver.activity.CancelOrderActivity;
import com.garsafen.driver.activity.DispathDriverTwoActivity;
import com.garsafen.driver.activity.FinishOrderActivity;
import com.garsafen.driver.activity.LoginActivity;
import com.garsafen.driver.activity.MainActivity;
import com.garsafen.driver.activity.OutOrderActivity;
import com.garsafen.driver.activity.ServiceOrderActivity;
import com.garsafen.driver.adapter.CancelOrderFragmentAdapter;
import com.garsafen.driver.adapter.ChoiceSortAdapter;
import com.garsafen.driver.adapter.FinishOrderFragmentAdapter;
import com.garsafen.driver.adapter.OutOrderAdapter;
import com.garsafen.driver.adapter.ServiceOrderFragmentAdapter;
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.bean.netbean.QueryOrders;
import com.garsafen.driver.bean.netbean.TurnOutOrder;
import com.garsafen.driver.service.GPSService;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.DistanceUtil;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.LJListView;
import com.garsafen.driver.widget.NewOrderDialog;
import com.garsafen.driver.widget.SelectTime;
import com.garsafen.driver.widget.SortOrderDialog;
import com.garsafen.driver.widget.TipsDialog;
import com.umeng.analytics.MobclickAgent;

import ctrip.android.imkit.utils.ShareUtils;
import ctrip.android.imkit.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the refresh and load-more listener of its list, so onRefresh and onLoadMore run on
 * LJListView gestures as well as from onResume.
 */
public class AcceptFragment extends BaseFragment implements LJListView.IXListViewListener {
    /**
     * Id of the last row acted on through the service adapter callbacks; mHandler passes it to
     * CollectionGps after a settle or driver-status result.
     */
    public String OrderId;
    private LJListView Lj_ListView;
    private ServiceOrderFragmentAdapter serviceAdapter;
    private FinishOrderFragmentAdapter finishAdapter;
    private CancelOrderFragmentAdapter cancelAdapter;
    private OutOrderAdapter outOrderAdapter;
    private Gson gson = new Gson();

    /**
     * Start coordinates parsed by the last getDistance call; both are reset to 0.0 on each call,
     * and 0.0 means no position was found.
     */
    public double slongitude = 0.0;
    public double slatitude = 0.0;
    private double disttance = 0.0;
    private MainActivity activity;
    private Context mContext;
    private static final int ORDER_Optchannel_service = 1;  //Optchannel为1时，是服务中的订单
    private static final int ORDER_Optchannel_history = 2;  //Optchannel为2时，是历史的订单
    private static final int ORDER_STATUS_FINIFSH = 2;  //ORDER_STATUS_FINIFSH为2时，是订单完成的
    private static final int ORDER_STATUS_CANCEL = 4;   //ORDER_STATUS_CANCEL为4时，是订单取消的
    private static final int ORDER_STATUS_SERVICE = 5;   //ORDER_STATUS_SERVICE为5时，是订单服务中的
    /**
     * Static, so the selected status is shared by all instances and outlives a recreated fragment;
     * initView resets it and Optchannel to the in-service pair. Together with isOutOrder these
     * pick the adapter, request, empty text and sort options.
     */
    private static int ORDER_STATUS = ORDER_STATUS_SERVICE;
    private static int Optchannel = ORDER_Optchannel_service;
    /**
     * Last successful response whose list was non-empty. Its last row anchors load-more requests
     * outside out-order mode, stopRefush tests it, and it is what gets written to the cache file.
     */
    private OrderBean orders;
    /**
     * Most recent response of either query, kept even when its list is empty; stopLoadMore sizes
     * the footer from it.
     */
    private OrderBean refushOrderBean;
    /**
     * True for a first page or pull refresh, false for a load-more page; stopRefush and
     * stopLoadMore branch on it.
     */
    private boolean isRefush = true;
    private QueryOrders queryOrders;
    /**
     * Set when leaving for the in-service detail or dispatch screen, so that the next query result
     * patches only the clicked row instead of rebuilding the list.
     */
    private boolean isResume = false;
    /**
     * 0 for a tab change, search or sort; 1 for pull refresh; 2 for load more. mHandler replaces
     * the list for 0 and 1 and appends for 2.
     */
    private int type = 0;
    /**
     * Rows asked for per page. The first-page footer test uses count / 3, which is 3 with integer
     * division.
     */
    private int count = 10;
    /**
     * Index into orderlist of the last tapped or dispatched row, -1 until one is chosen. It is
     * static like clickOrderId, so both survive while a detail screen is open.
     */
    private static int clickItem = -1;
    private static String clickOrderId;
    private NewOrderDialog newOrderDialog;
    /**
     * Broadcast action the receiver listens for; a matching intent carries message and orderId
     * extras.
     */
    public static String AUTO_REQUEST_ORDER = "AUTO_REQUEST_ORDER_ser";
    private AutoRequestOrders autoRequestOrders;
    /**
     * Sort code sent with the next order query. serviceSortType and cancelSortType remember the
     * choice per tab so setSortViseriable can restore it; setSortType maps dialog rows onto the
     * codes 1 to 4.
     */
    private Integer sortType = 1;
    private Integer serviceSortType = 1;
    private Integer cancelSortType = 1;
    /**
     * Directions sent to the server: down for a first page, up for the page after an anchor row.
     */
    private String rollDown = "down";
    private String rollUp = "up";
    /**
     * Date window for transferred-out orders, stored as a date plus start-of-day or end-of-day
     * time. initView fills it, and the time picker and the OK button change it.
     */
    private String screenStartTime = null;
    private String screenEndTime = null;
    private boolean isOutOrder = false;
    private String startTime;
    private String endTime;
    private String keyWord;
    private String outKeyWord;
    /**
     * Row of the sort dialog to highlight, -1 for none; setSortViseriable resets it and sets it
     * again from the remembered sort code.
     */
    private int selectPosition = -1;

    /**
     * Type tags passed to SelectTime and echoed back in its callback, to tell a start-date pick
     * from an end-date pick.
     */
    private int selectStartTime = 1;
    private int selectEndTime = 2;
    /**
     * setUserVisibleHint can run before onCreate, so it checks this flag before touching mContext
     * or the views.
     */
    private boolean isCreated = false;
    /**
     * Simple class name reported to the analytics agent when the page starts and ends.
     */
    private String pageName = "";
    private ImageView iv_search_ok;
    private EditText et_search;

    private TextView tv_delete;
    private TextView tv_sort;
    private TextView tv_finish;
    private TextView tv_finish_line;
    private TextView tv_cancel;
    private TextView tv_cancel_line;
    private TextView tv_dispatch;
    private TextView tv_dispatch_line;
    private TextView tv_accept_no_order;

    /**
     * Placeholder shown by stopRefush when a refresh leaves no rows; tv_accept_no_order holds its
     * text.
     */
    private View accept_empty_view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        // Class.toString gives "class" plus the full name, so cutting after the last dot leaves
        // the simple name, for example AcceptFragment.
        pageName = this.getClass().toString();
        pageName = pageName.substring(pageName.lastIndexOf(".") + 1,
                pageName.length());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        View contextView = inflater.inflate(R.layout.fragment_accept, null);
        return contextView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView creates the views and adapters that setSortViseriable and
        // setListener use, and activity was already set in onAttach.
        mContext = getActivity();
        initView();
        setSortViseriable();
        setListener();
        initReceive();
    }

    private void initReceive() {
        // Only creates the receiver. It is registered in onResume and unregistered in onPause or
        // when the page is hidden.
        autoRequestOrders = new AutoRequestOrders();
    }

    /**
     * 初始化view
     */
    private void initView() {
        iv_search_ok = (ImageView) $(R.id.iv_search_ok_acc, true);
        et_search = (EditText) $(R.id.et_search_acc);
        tv_delete = (TextView) $(R.id.tv_delete_acc, true);
        view_search = $(R.id.view_search_acc);
        et_keyword = (EditText) $(R.id.et_keyword);
        iv_search = (ImageView) $(R.id.iv_acc_search, true);
        // Resets the static tab fields so a new instance starts on in-service orders whatever an
        // earlier instance left.
        Optchannel = ORDER_Optchannel_service;
        ORDER_STATUS = ORDER_STATUS_SERVICE;
        tv_start_time = (TextView) $(R.id.tv_start_time, true);
        tv_end_time = (TextView) $(R.id.tv_end_time, true);
        tv_ok = (TextView) $(R.id.tv_ok, true);
        tv_calcel = (TextView) $(R.id.tv_calcel, true);
        tv_start_time.setText(DayUtils.getTodayFormat());
        tv_end_time.setText(DayUtils.getTodayLate7Format());
        // Default screening window: the two DayUtils dates widened to the start and end of their
        // days, matching what the date labels show.
        screenStartTime = DayUtils.getTodayFormat()
                + " 00:00:00";
        screenEndTime = DayUtils.getTodayLate7Format()
                + " 23:59:59";
        view_screen = $(R.id.view_screen);
        view_screen_hide = $(R.id.view_screen_hide, true);
        view_screen_hide.setVisibility(View.GONE);
        view_screen.setVisibility(View.GONE);
        tv_sort = (TextView) $(R.id.tv_sort, true);
        tv_finish = (TextView) $(R.id.tv_finish);
        tv_finish_line = (TextView) $(R.id.tv_finish_line);
        tv_cancel = (TextView) $(R.id.tv_cancel);
        tv_cancel_line = (TextView) $(R.id.tv_cancel_line);
        tv_dispatch = (TextView) $(R.id.tv_dispatch);
        tv_dispatch_line = (TextView) $(R.id.tv_dispatch_line);
        tv_accept_no_order = (TextView) $(R.id.tv_accept_no_order);
        view_has_top_switch = $(R.id.view_has_top_switch);
        // Starts empty so the click and handler code can read it before the first response
        // arrives.
        orderlist = new ArrayList<>();
        accept_empty_view = $(R.id.accept_empty_view);


        // The list is looked up in the host activity's view tree, not in this fragment's inflated
        // view.
        Lj_ListView = (LJListView) getActivity().findViewById(R.id.Lj_ListView_two);
        // Last refresh time comes from preferences, falling back to the current time when none was
        // stored.
        String refushTime = SPUtil.getString(mContext, "RefushTime_Service_Order", DensityUtil
                .getCurrTimeTwo());
        Lj_ListView.setRefreshTime(DayUtils.getDate(refushTime));
        Lj_ListView.setPullRefreshEnable(true);
        // Load-more stays off until stopLoadMore sees a first page that is large enough.
        Lj_ListView.setPullLoadEnable(false, "");
        Lj_ListView.setIsAnimation(true);
        Lj_ListView.setXListViewListener(this);
        // orders is still null here on a first start, so all four adapters begin with no bean; the
        // service adapter is shown first.
        setAdapter(orders);
        Lj_ListView.setAdapter(serviceAdapter);

        newOrderDialog = new NewOrderDialog(mContext);
    }

    private void setListener() {
        //主界面切换服务中/历史订单时，刷新这个界面
        activity.rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Back to in-service orders: the history and out-order adapters are cleared, and
                // the sub-tab bar and screening panel are hidden.
                if (activity.rb_left.getId() == checkedId) {
                    isOutOrder = false;
                    Lj_ListView.setPullLoadEnable(false, "");
                    finishAdapter.notifyData(null);
                    cancelAdapter.notifyData(null);
                    outOrderAdapter.notifyOrders(null);
                    Optchannel = ORDER_Optchannel_service;
                    ORDER_STATUS = ORDER_STATUS_SERVICE;
                    view_has_top_switch.setVisibility(View.GONE);
                    view_screen.setVisibility(View.GONE);

                    et_search.setHint(R.string.out_serach_orderid_name_phone_hint);
                    showSearchPop(false);

                } else if (activity.rb_right.getId() == checkedId) {
                    // Switching to history always starts on the finished sub-tab.
                    isOutOrder = false;
                    isResume = false;
                    Lj_ListView.setPullLoadEnable(false, "");
                    serviceAdapter.notifyData(null);
                    tv_finish.setSelected(true);
                    tv_cancel.setSelected(false);
                    tv_dispatch.setSelected(false);
                    tv_finish_line.setVisibility(View.VISIBLE);
                    tv_cancel_line.setVisibility(View.INVISIBLE);
                    tv_dispatch_line.setVisibility(View.INVISIBLE);
                    Optchannel = ORDER_Optchannel_history;
                    ORDER_STATUS = ORDER_STATUS_FINIFSH;
                    view_has_top_switch.setVisibility(View.VISIBLE);
                    et_search.setHint(R.string.out_serach_orderid_name_hint);
                    showSearchPop(false);
                }
                //当主界面选择订单状态改变的时候，同时需要调用setSortViseriable()方法来改变排序的展示、视图、和全局变量。
                setSortViseriable();
                showLoading();
                // keyWord was cleared by showSearchPop(false) above, so this first-page query
                // carries no keyword.
                getData(keyWord);
            }
        });


        Lj_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one higher than orderlist indexes, so position 1 maps to
                // index 0; position 0 is left as 0.
                if (position > 0) {
                    position--;
                }
                // Stored statically together with clickOrderId so that the next query result can
                // patch this row.
                clickItem = position;
                OrderBean.BigOrder bigOrder = null;
                if (orderlist != null && orderlist.size() > 0) {
                    bigOrder = orderlist.get(position);
                    activity.setBigOrder(bigOrder);
                }
                if (bigOrder != null && bigOrder.getOrder() != null) {
                    clickOrderId = bigOrder.getOrder().getOrderId();
                }
                // Out-order mode always opens the out-order detail; otherwise the current tab
                // picks the detail screen.
                if (isOutOrder) {
                    startToActivity(OutOrderActivity.class);
                } else {
                    if (Optchannel == ORDER_Optchannel_service && ORDER_STATUS == ORDER_STATUS_SERVICE) {
                        // Only the in-service detail sets isResume, so only a return from it
                        // triggers the single-row refresh in onResume.
                        isResume = true;
                        startToActivity(ServiceOrderActivity.class);
                    }
                    if (Optchannel == ORDER_Optchannel_history && ORDER_STATUS == ORDER_STATUS_FINIFSH) {
                        startToActivity(FinishOrderActivity.class);
                    }
                    if (Optchannel == ORDER_Optchannel_history && ORDER_STATUS == ORDER_STATUS_CANCEL) {
                        startToActivity(CancelOrderActivity.class);
                    }
                }
            }
        });

        //选择已完成的订单，需要在这里获取已完成的订单
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finished sub-tab: the other adapters are emptied, the underline moves, and a
                // first page is loaded with the finished status.
                isResume = false;
                isOutOrder = false;
                Lj_ListView.setPullLoadEnable(false, "");
                cancelAdapter.notifyData(null);
                outOrderAdapter.notifyOrders(null);
                ORDER_STATUS = ORDER_STATUS_FINIFSH;
                tv_finish.setSelected(true);
                tv_cancel.setSelected(false);
                tv_dispatch.setSelected(false);
                tv_finish_line.setVisibility(View.VISIBLE);
                tv_cancel_line.setVisibility(View.INVISIBLE);
                tv_dispatch_line.setVisibility(View.INVISIBLE);
                showSearchPop(false);
                setSortViseriable();
                showLoading();
                getData(keyWord);
            }
        });


        /**
         * 选择已取消的订单，需要在这里调用URL，获取取消的订单
         */
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelled sub-tab: same steps as finished, but with status 4 and the cancelled
                // sort options.
                isResume = false;
                isOutOrder = false;
                Lj_ListView.setPullLoadEnable(false, "");
                finishAdapter.notifyData(null);
                outOrderAdapter.notifyOrders(null);
                tv_finish.setSelected(false);
                tv_cancel.setSelected(true);
                tv_dispatch.setSelected(false);
                ORDER_STATUS = ORDER_STATUS_CANCEL;
                tv_finish_line.setVisibility(View.INVISIBLE);
                tv_cancel_line.setVisibility(View.VISIBLE);
                tv_dispatch_line.setVisibility(View.INVISIBLE);
                showSearchPop(false);
                setSortViseriable();
                showLoading();
                getData(keyWord);
            }
        });


        /**
         * 选择已调度的订单，需要在这里调用URL，获取已调度的订单
         */
        tv_dispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isResume = false;
                // Transferred-out mode uses its own request and the date screening panel instead
                // of sort and keyword search, so the search icon is hidden.
                isOutOrder = true;
                Lj_ListView.setPullLoadEnable(false, "");
                finishAdapter.notifyData(null);
                cancelAdapter.notifyData(null);
                tv_finish.setSelected(false);
                tv_cancel.setSelected(false);
                tv_dispatch.setSelected(true);
                tv_finish_line.setVisibility(View.INVISIBLE);
                tv_cancel_line.setVisibility(View.INVISIBLE);
                tv_dispatch_line.setVisibility(View.VISIBLE);
                showSearchPop(false);
                iv_search.setVisibility(View.GONE);
                setSortViseriable();
                showLoading();
                // Always a first page for the current screening window and out-order keyword.
                getOutOrder(rollDown, null, screenStartTime,
                        screenEndTime, outKeyWord);
            }
        });

        // In-service wording is the default hint; the radio listener swaps it per tab.
        et_search.setHint(R.string.out_serach_orderid_name_phone_hint);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter arrives as a down and an up event; the up is consumed here so
                // the search runs once, on the down.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                boolean flag = false;
                // Searches on the keyboard's send action or on an Enter key down; other actions
                // return false and fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    gotoSearch();
                    flag = true;
                }
                return flag;
            }
        });
    }

    /**
     * 去搜索
     */
    private void gotoSearch() {
        // An empty field only shows a toast; no query is sent and the current list stays.
        keyWord = et_search.getText().toString();
        if (keyWord == null || TextUtils.isEmpty(keyWord)) {
            ToastUtil.showToast(activity, R.string.empty_keyword);
        } else {
            activity.hideSoftInput();
            showLoading();
            getData(keyWord);
        }
    }

    /**
     * 获取转出订单
     *
     * @param rollDirection
     * @param localTime
     * @param screenStartTime
     * @param screenEndTime
     * @param outKeyWord
     */
    private void getOutOrder(String rollDirection, String localTime, String screenStartTime, String screenEndTime, String outKeyWord) {
        // Builds the transferred-out query from saved session and driver ids, page size,
        // direction, anchor time, keyword and date window.
        TurnOutOrder turnOutOrder = new TurnOutOrder();
        turnOutOrder.setSid(SPUtil.getString(mContext, "sid", ""));
        turnOutOrder.setRowCount(count);
        turnOutOrder.setRollDirection(rollDirection);
        // localTime is null for a first page; load-more passes the start local time of the last
        // row with direction up.
        turnOutOrder.setStartlocaltime(localTime);
        turnOutOrder.setDriverId(SPUtil.getString(mContext, "driverId", ""));
        turnOutOrder.setKeyword(outKeyWord);

        TurnOutOrder.QueryConditionsBean queryConditionBean = new TurnOutOrder.QueryConditionsBean();
        queryConditionBean.setStartTime(screenStartTime);
        queryConditionBean.setEndTime(screenEndTime);
        turnOutOrder.setQueryConditions(queryConditionBean);
        // The request goes through Gson, EncodeUtil wraps it under the method name, and sendPost
        // delivers the reply to mHandler.
        String json = gson.toJson(turnOutOrder);
        String data = EncodeUtil.encodeBean("ordernew_queryTurnOutOrders", json);
        sendPost(mHandler, data, Contact.HANDLER_TurnOutOrders);
    }

    @Override
    protected void lazyLoad() {
        // Runs the first load for whichever mode is current when the page is first shown.
        isload = true;
        showLoading();
        if (isOutOrder) {
            getOutOrder(rollDown, null, screenStartTime,
                    screenEndTime, outKeyWord);
        } else {
            getData(keyWord);
        }
    }

    /**
     * Pops up a dialog for each AUTO_REQUEST_ORDER broadcast while the in-service list is current.
     */
    private class AutoRequestOrders extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String actionStr = intent.getAction();
            if (actionStr == null) {
                return;
            }
            if (AUTO_REQUEST_ORDER.equals(actionStr)) {
                // Other tabs drop the broadcast, so no pop-up appears over history lists.
                if (Optchannel != ORDER_Optchannel_service || ORDER_STATUS != ORDER_STATUS_SERVICE) {
                    return;
                }
                final String message = intent.getStringExtra("message");
                final String orderId = intent.getStringExtra("orderId");
                newOrderDialog.setInfo(message);
                // The listener is replaced on each broadcast, so OK opens the orderId from the
                // latest one.
                newOrderDialog.setOnOkClickListener(new NewOrderDialog.OnOkClickListener() {
                    @Override
                    public void onOkClick() {
                        Intent intent = new Intent(mContext, ServiceOrderActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                        newOrderDialog.dismiss();
                    }
                });
                newOrderDialog.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on each resume pairs with unregistering in onPause; the catch keeps a failed
        // registration from breaking resume.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(AUTO_REQUEST_ORDER);
            mContext.registerReceiver(autoRequestOrders, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Optchannel == ORDER_Optchannel_service && ORDER_STATUS == ORDER_STATUS_SERVICE) {//服务中的订单
            if (isResume) {
                String orderId = null;
                int position = -1;

                // Picks an anchor row before the clicked page. With count 10 and clickItem 23: 23
                // / 10 = 2, times 10 is 20, minus 1 gives 19, the last row of the page before.
                // Clicks below 10 keep -1.
                if (clickItem >= 10) {
                    position = clickItem / count * 10 - 1;
                }

                // A valid anchor asks for the rows after it with direction up; otherwise the first
                // page is requested. Either way mHandler only patches the clicked row, because
                // isResume is set.
                if (orderlist != null && position >= 0 && orderlist.size() > position) {
                    orderId = orderlist.get(position).getOrder().getOrderId();
                    getData(isRefush, type, "up", null, orderId, sortType, keyWord);
                } else {
                    getData(isRefush, type, "down", null, orderId, sortType, keyWord);
                }

            } else {
                // Not returning from a detail screen, so the in-service list is refreshed from the
                // top.
                onRefresh();
            }

        }
        // A pending push value of "4" opens the cancelled tab. Checking rb_right runs the radio
        // listener, which selects finished, and the click then moves to cancelled; each step sends
        // its own query.
        String pushData = ShareUtils.getPushData(mContext);
        if (pushData != null && pushData.equals("4")) {
            // 跳转到已取消的订单
            activity.rb_right.setChecked(true);
            tv_cancel.performClick();
        }
        // Cleared after the check so the jump happens once per push.
        ShareUtils.clearPushData(mContext);
    }

    public void stopRefush() {
        Lj_ListView.stopRefresh();
        // The empty view changes only after a first page or refresh. It tests orders, which only
        // non-empty responses replace, so an empty reply after earlier rows keeps the empty view
        // hidden.
        if (isRefush) {
            if (orders != null && orders.getOrderlist() != null && orders.getOrderlist().size() > 0) {
                accept_empty_view.setVisibility(View.GONE);
            } else {
                accept_empty_view.setVisibility(View.VISIBLE);
            }
        }
        // The placeholder text follows the current mode even when the view itself is hidden.
        setEmptyView();
    }

    /**
     * 设置空的view
     */
    private void setEmptyView() {
        // Chooses the placeholder text from the mode; a status outside the three known pairs keeps
        // the previous text.
        if (isOutOrder) {
            tv_accept_no_order.setText(R.string.no_out_order);
        } else {
            if (Optchannel == ORDER_Optchannel_service && ORDER_STATUS == ORDER_STATUS_SERVICE) {
                tv_accept_no_order.setText(R.string.no_service_order);
            }
            if (Optchannel == ORDER_Optchannel_history && ORDER_STATUS == ORDER_STATUS_FINIFSH) {
                tv_accept_no_order.setText(R.string.no_over_order);
            }
            if (Optchannel == ORDER_Optchannel_history && ORDER_STATUS == ORDER_STATUS_CANCEL) {
                tv_accept_no_order.setText(R.string.no_cancel_order);
            }
        }
    }

    public void stopLoadMore() {
        Lj_ListView.stopLoadMore();
        // After a load-more page, any returned rows keep the footer active; an empty page switches
        // it to the no-more text.
        if (!isRefush) {//加载更多
            if (refushOrderBean != null && refushOrderBean.getOrderlist() != null && refushOrderBean.getOrderlist().size() != 0) {
                String loadMore = getResources().getString(R.string.xlistview_footer_hint_normal);
                Lj_ListView.setPullLoadEnable(true, loadMore);
            } else {//没有更多数据
                String noMore = getResources().getString(R.string.xlistview_footer_no_more);
                Lj_ListView.setPullLoadEnable(false, noMore);
            }
        } else {//第一次请求
            // A first page enables load-more only with at least count / 3 rows. With count 10 that
            // is 3 rows: 3 or more show the footer, and 2 hide it.
            if (refushOrderBean != null && refushOrderBean.getOrderlist() != null && refushOrderBean.getOrderlist().size() >= count / 3) {
                String loadMore = getResources().getString(R.string.xlistview_footer_hint_normal);
                Lj_ListView.setPullLoadEnable(true, loadMore);
            } else {
                Lj_ListView.setPullLoadEnable(false, "");
            }
        }
    }

    private void setAdapter(OrderBean orderBean) {
        // All four adapters are rebuilt on the same bean; callers must reattach the one for the
        // current mode.
        serviceAdapter = new ServiceOrderFragmentAdapter(mContext, orderBean);
        finishAdapter = new FinishOrderFragmentAdapter(mContext, orderBean);
        cancelAdapter = new CancelOrderFragmentAdapter(mContext, orderBean);
        outOrderAdapter = new OutOrderAdapter(activity, orderBean);
        if (serviceAdapter != null) {
            // Callbacks from the service rows' action buttons: settle or arrive through
            // setPosition, and dispatch through onDispatch.
            serviceAdapter.setPositionListener(new ServiceOrderFragmentAdapter.PositionListener() {
                @Override
                public void setPosition(String orderId, int isOrderOver, int position) {
                    OrderId = orderId;
                    // position indexes orderlist directly, unlike the list click handler.
                    OrderBean.BigOrder bigOrder = orderlist.get(position);
                    String orderStatus = bigOrder.getOrder().getOrderStatus();
                    String bjTime = bigOrder.getOrder().getBjTime();
                    String startTime = bigOrder.getOrder().getStartDatetimeChn();
                    // isTimeOver and isArriver come from DayUtils comparing the server time with
                    // the start time; they pick the branch below together with the status strings.
                    boolean isTimeOver = DayUtils.compare_date(bjTime, startTime);
                    boolean isArriver = DayUtils.getDistanceTimes(bjTime, startTime);
                    String driverStatus = bigOrder.getOrder().getDriverStatus();
                    OrderBean.BigOrder.DarTrip darTrip =  bigOrder.getDaytrip();

                    // 拼车订单完成
                    if (darTrip != null && darTrip.getIshare() != null && darTrip.getIshare() > 0) {
                        mPosition = -1;
                        showLoading();
                        AcceptFragment.this.activity.OrderBalance(mHandler, orderId);
                    }else if (orderStatus != null && "5".equals(orderStatus) && isTimeOver && "1".equals(driverStatus)) {
                        mPosition = position;
                        showLoading();
                        AcceptFragment.this.activity.OrderBalance(mHandler, orderId);
                    } else if (orderStatus != null && "5".equals(orderStatus) && isArriver && (driverStatus == null || "0".equals(driverStatus))) {
                        // 未到达接到客户的服务点，先进行地点距离验证之后，弹出一个dialog判断是否真的到达了，如果是，则可以更改状态，否再无法更改
                        mPosition = position;
                        // Applied to the row in mHandler only when the driver-arrival call
                        // succeeds.
                        mDriverStatus = "1";
                        // 判断司机所在的位置，距离订单的位置小于一千米，则可以确认执行到达
                        double disttance = getDistance(position);
                        // Only 0 < distance <= 1 reports arrival directly. For example, 0.4 calls
                        // driverArriverMethod, while 1.5, or 0 for an unknown position, asks the
                        // driver through showDialog.
                        if (!(disttance > 1) && disttance != 0) {
                            showLoading();
                            AcceptFragment.this.activity.driverArriverMethod(mHandler, orderId);
                        } else {
                            showDialog(orderId);
                        }
                    }
                }

                @Override
                public void onDispatch(String orderId, String orderPrice, int position) {
                    // Recorded like a tap so that onResume can patch this row once the dispatch
                    // screen returns.
                    clickItem = position;
                    clickOrderId = orderlist.get(clickItem).getOrder().getOrderId();
                    // 调度订单
                    OrderId = orderId;
                    //跳转到调度界面
                    SPUtil.getString(mContext, "driverId", "");
                    Intent intent = new Intent(mContext, DispathDriverTwoActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("orderPrice", orderPrice);
                    // Started for a result with request code 1; isResume then makes the next query
                    // patch only this row.
                    startActivityForResult(intent, 1);
                    isResume = true;
                }
            });
        }
    }

    public void updateView(int position, String orderStatus, int isOrderOver) {
        // Forwards to the service adapter, which redraws the row in place using the list view.
        serviceAdapter.updateView(position, Lj_ListView, orderStatus, isOrderOver);
    }

    /**
     * 司机距离服务点较远或位置未知时，提示司机确认是否到达，到达就调用到达服务点的接口，没有到达就关闭对话框
     */
    private void showDialog(final String orderId) {
        final TipsDialog tipsDialog = new TipsDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_get_arrive_child, null);
        tipsDialog.addChildView(view);
        // The labels run against the callbacks: the OK button carries the not-arrived text and
        // only dismisses, while the cancel button carries the arrived text and reports arrival.
        tipsDialog.setOkButtonText(R.string.bt_no_arriver);
        tipsDialog.setCancelButtonText(R.string.bt_arriver);
        tipsDialog.setOnBottonClickListener(new TipsDialog.OnBottonClickListener() {
            @Override
            public void OnOkClick() {
                tipsDialog.dismiss();
            }

            @Override
            public void OnCancelClick() {
                showLoading();
                AcceptFragment.this.activity.driverArriverMethod(mHandler, orderId);
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();

    }

    /**
     * Row of the pending settle or arrive call; -1 tells the settle-success branch not to remove
     * anything.
     */
    private int mPosition;
    private String mDriverStatus;

    /**
     * 根据订单的位置和司机的位置来判断，距离
     *
     * @param position
     */
    private double getDistance(int position) {
        OrderBean.BigOrder.DarTrip darTrip = null;
        OrderBean.BigOrder.PickUp pickUp = null;
        OrderBean.BigOrder.Meet meet = null;
        OrderBean.BigOrder.Booking booking = null;
        // position must be a valid index when orderlist is set; each trip kind may supply a
        // "latitude,longitude" string.
        if (orderlist != null) {
            darTrip = orderlist.get(position).getDaytrip();
            pickUp = orderlist.get(position).getPickup();
            meet = orderlist.get(position).getMeet();
            booking = orderlist.get(position).getBooking();
        }
        slatitude = 0.0;
        slongitude = 0.0;
        disttance = 0.0;
        // Kinds are read in the order day trip, pick-up, meet, booking, so a later kind with a
        // position overrides an earlier one.
        if (darTrip != null) {
            if (darTrip.getStartGpsPos() != null) {
                String[] GpsPos = darTrip.getStartGpsPos().split(",");
                // Strings that do not split into exactly two parts are skipped; a part that is not
                // numeric makes Double.valueOf throw NumberFormatException.
                if (GpsPos != null && GpsPos.length == 2) {
                    slatitude = Double.valueOf(GpsPos[0]);
                    slongitude = Double.valueOf(GpsPos[1]);

                }
            }
        }
        if (pickUp != null) {
            if (pickUp.getPickupGpsPos() != null) {
                String[] GpsPos = pickUp.getPickupGpsPos().split(",");
                if (GpsPos != null && GpsPos.length == 2) {
                    slatitude = Double.valueOf(GpsPos[0]);
                    slongitude = Double.valueOf(GpsPos[1]);
                }
            }
        }
        if (meet != null) {
            if (meet.getStartGpsPos() != null) {
                String[] GpsPos = meet.getStartGpsPos().split(",");
                if (GpsPos != null && GpsPos.length == 2) {
                    slatitude = Double.valueOf(GpsPos[0]);
                    slongitude = Double.valueOf(GpsPos[1]);
                }
            }
        }
        if (booking != null) {
            if (booking.getStartGpsPos() != null) {
                String[] GpsPos = booking.getStartGpsPos().split(",");
                if (GpsPos != null && GpsPos.length == 2) {
                    slatitude = Double.valueOf(GpsPos[0]);
                    slongitude = Double.valueOf(GpsPos[1]);
                }
            }
        }

        // The driver's position comes from static fields on GPSService.
        double latitude = GPSService.latitude;
        double longitude = GPSService.longitude;
        // Any zero coordinate leaves the distance at 0, which setPosition treats as unknown and
        // answers with the dialog.
        if (slatitude != 0.0 && slongitude != 0.0 && latitude != 0.0 && longitude != 0.0) {
            disttance = DistanceUtil.GetDistance(slatitude, slongitude, latitude, longitude);
        }
        return disttance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        this.activity = (MainActivity) activity;
    }

    /**
     * Rows currently shown. After notifyData it is the list object inside the response bean, so
     * later appends also grow that bean's list.
     */
    private List<OrderBean.BigOrder> orderlist;
    private SortOrderDialog choiceDailog;
    private List<String> sortList;

    /**
     * Attaches the adapter that matches the current mode and hands it the response rows;
     * first-page and pull-refresh results both come through here.
     */
    private void notifyData(OrderBean orders) {
        if (orderlist == null) {
            orderlist = new ArrayList<>();
        }
        // Checked before the tab pair because out-order mode keeps Optchannel at history.
        if (isOutOrder) {
            Lj_ListView.setAdapter(outOrderAdapter);
            orderlist.clear();
            orderlist = orders.getOrderlist();
            outOrderAdapter.notifyOrders(orderlist);
            outOrderAdapter.notifyDataSetInvalidated();
        } else if (Optchannel == ORDER_Optchannel_service && ORDER_STATUS == ORDER_STATUS_SERVICE) {
            Lj_ListView.setAdapter(serviceAdapter);
            orderlist.clear();
            orderlist = orders.getOrderlist();
            serviceAdapter.notifyData(orderlist);
            serviceAdapter.notifyDataSetInvalidated();
        } else if (Optchannel == ORDER_Optchannel_history) {
            if (ORDER_STATUS == ORDER_STATUS_FINIFSH) {
                Lj_ListView.setAdapter(finishAdapter);
                orderlist.clear();
                orderlist = orders.getOrderlist();
                finishAdapter.notifyData(orderlist);
                finishAdapter.notifyDataSetChanged();
            } else if (ORDER_STATUS == ORDER_STATUS_CANCEL) {
                Lj_ListView.setAdapter(cancelAdapter);
                orderlist.clear();
                orderlist = orders.getOrderlist();
                cancelAdapter.notifyData(orderlist);
                cancelAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A missing or empty page changes nothing; otherwise rows are appended and the adapter for the
     * current mode gets the grown list.
     */
    private void addMoreData(OrderBean orders) {
        if (orders != null && orders.getOrderlist() != null && orders.getOrderlist().size() > 0) {
            orderlist.addAll(orders.getOrderlist());
            if (isOutOrder) {
                outOrderAdapter.notifyOrders(orderlist);
            } else if (Optchannel == ORDER_Optchannel_history && ORDER_STATUS == ORDER_STATUS_FINIFSH) {
                finishAdapter.notifyData(orderlist);
            } else if (Optchannel == ORDER_Optchannel_history && ORDER_STATUS == ORDER_STATUS_CANCEL) {
                cancelAdapter.notifyData(orderlist);
            } else {
                serviceAdapter.notifyData(orderlist);
            }
        }
    }

    /**
     * Set once lazyLoad has run.
     */
    private boolean isload;

    @Override
    public void onRefresh() {
        showSearchPop(false);
        if (isOutOrder) {
            iv_search.setVisibility(View.GONE);
        }
        // A pull refresh drops both the search keyword and the out-order keyword.
        keyWord = null;
        outKeyWord = null;
        isRefush = true;
        // Type 1 makes mHandler replace the list rather than append.
        type = 1;
        if (isOutOrder) {
            getOutOrder(rollDown, null, screenStartTime,
                    screenEndTime, outKeyWord);
        } else {
            getData(isRefush, type, "down", null, null, sortType, keyWord);
        }
    }

    @Override
    public void onLoadMore() {
        isRefush = false;
        type = 2;
        if (isOutOrder) {
            String startLocalTime;
            // Out-order paging anchors on the start local time of the last shown row; with no rows
            // nothing is sent.
            if (orderlist != null && orderlist.size() > 0) {
                startLocalTime = orderlist.get(orderlist.size() - 1).getOrder().getStartDatetimeLocal();
                getOutOrder(rollUp, startLocalTime, screenStartTime,
                        screenEndTime, outKeyWord);
            }
        } else {
            // Order paging sends no anchor time and uses the id of the last row in orders, the
            // last non-empty response.
            String startlocalTime = null;
            String orderId = null;
            if (orders != null && orders.getOrderlist() != null && orders.getOrderlist().size() > 0) {
                orderId = orders.getOrderlist().get(orders.getOrderlist().size() - 1).getOrder().getOrderId();
            }
            getData(isRefush, type, "up", startlocalTime, orderId, sortType, keyWord);
        }
    }


    /**
     * Shortcut for a first page (type 0) with the current sort code, used by tab switches,
     * searches and sort changes.
     */
    private void getData(String keyWord) {
        isRefush = true;
        type = 0;
        getData(isRefush, type, "down", null, null, sortType, keyWord);
    }


    /**
     * 加载页面数据
     */
    private void getData(boolean isRefush, int type, String rollDirection, String startLocalTime, String orderId, Integer sortType, String keyWord) {
        // A sort code of 0 is sent as 1; an Integer that is null would throw here on unboxing.
        if (sortType == 0) {
            sortType = 1;
        }
        // The fields are set before posting so that mHandler reads the mode of this request when
        // the reply arrives.
        this.isRefush = isRefush;
        this.type = type;
        queryOrders = new QueryOrders();
        queryOrders.setSid(SPUtil.getString(mContext, "sid", ""));
        queryOrders.setOptchannel(Optchannel);
        queryOrders.setOrderType(99);
        queryOrders.setRollDirection(rollDirection);
        queryOrders.setRowCount(count);
        queryOrders.setVersionType("2");
        queryOrders.setOrderId(orderId);
        queryOrders.setSortType(sortType);
        queryOrders.setStartlocaltime(startLocalTime);
        // Both time conditions carry the current time; the status condition carries ORDER_STATUS,
        // which is 2, 4 or 5.
        queryOrders.getQueryConditions().setStartTime(DensityUtil.getCurrTimeTwo());
        queryOrders.getQueryConditions().setEndTime(DensityUtil.getCurrTimeTwo());
        queryOrders.getQueryConditions().setOrderStatus(ORDER_STATUS);
        queryOrders.setKeyword(keyWord);
        String json = gson.toJson(queryOrders);
        // Encoded under the order-query method name; replies reach mHandler through the
        // Query_Orders codes.
        String data = EncodeUtil.encodeBean("ordernew_queryorders", json);
        sendPost(mHandler, data, Contact.HANDLER_Query_Orders);
    }

    private View view_has_top_switch;
    private View view_screen;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private EditText et_keyword;
    private TextView tv_ok;
    private TextView tv_calcel;
    private View view_screen_hide;
    private View view_search;
    private ImageView iv_search;
    private SelectTime selectTime;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time:
                showSelectTime(selectStartTime);
                break;
            case R.id.tv_end_time:
                showSelectTime(selectEndTime);
                break;
            case R.id.tv_ok:
                // OK applies the screening panel: read the keyword and dates, empty the current
                // rows, then query only if TimeUtil.judgeTime accepts the range.
                Lj_ListView.setPullLoadEnable(false, "");
                view_screen.setVisibility(View.GONE);
                view_screen_hide.setVisibility(View.GONE);
                tv_sort.setVisibility(View.VISIBLE);
                outKeyWord = et_keyword.getText().toString();

                outOrderAdapter.notifyOrders(null);

                // The dates are read back from the labels, so they replace the values the picker
                // callback stored.
                screenStartTime = tv_start_time.getText().toString()
                        + " 00:00:00";
                screenEndTime = tv_end_time.getText().toString()
                        + " 23:59:59";
                if (TimeUtil.judgeTime(screenStartTime, screenEndTime)) {
                    showLoading();
                    getOutOrder(rollDown, null, screenStartTime,
                            screenEndTime, outKeyWord);
                } else {
                    ToastUtil.showToast(mContext, "结束时间不能小于开始时间");
                }
                break;
            case R.id.tv_calcel:
                view_screen.setVisibility(View.GONE);
                view_screen_hide.setVisibility(View.GONE);
                tv_sort.setVisibility(View.VISIBLE);
                break;
            case R.id.view_screen_hide:
                view_screen.setVisibility(View.GONE);
                view_screen_hide.setVisibility(View.GONE);
                tv_sort.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sort:
                // In out-order mode the same button opens the screening panel; in other tabs it
                // opens the sort dialog.
                if (isOutOrder) {
                    view_screen.setVisibility(View.VISIBLE);
                    view_screen_hide.setVisibility(View.VISIBLE);
                    tv_sort.setVisibility(View.GONE);
                } else {
                    showSortDialog();
                }
                break;
            case R.id.iv_acc_search:
                // Opens the keyboard and the search bar together.
                activity.showSoftInput();
                showSearchPop(true);
                break;
            case R.id.tv_delete_acc:
                // Clears the field and the keyword without reloading.
                keyWord = null;
                et_search.setText("");
                break;
            case R.id.iv_search_ok_acc:
                gotoSearch();
                break;
        }
    }

    private void showSearchPop(boolean isShow) {
        if (isShow) {
            iv_search.setVisibility(View.GONE);
            view_search.setVisibility(View.VISIBLE);
            et_search.setFocusable(true);
            et_search.setFocusableInTouchMode(true);
            et_search.requestFocus();
        } else {
            // Hiding the bar also clears keyWord, so callers that query right after it send no
            // keyword.
            keyWord = null;
            et_search.setText("");
            iv_search.setVisibility(View.VISIBLE);
            view_search.setVisibility(View.GONE);
        }
    }

    /**
     * 显示选择时间
     */
    private void showSelectTime(int type) {
        selectTime = new SelectTime(mContext);
        selectTime.setType(type);
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = selectTime.getWindow().getAttributes();
        // Dialog width is eight ninths of the display width; a 1080-pixel-wide display gives 960.
        lp.width = display.getWidth() * 8 / 9;
        selectTime.getWindow().setAttributes(lp);
        selectTime.setSelectTimeListener(new SelectTime.SelectTimeListener() {
            @Override
            public void selectTime(int type, String[] times) {
                // times holds year, month and day parts joined with dashes. The screening window
                // updates at once, but no query runs until OK.
                if (selectStartTime == type) {
                    String strTime = times[0] + "-" + times[1] + "-" + times[2];
                    screenStartTime = strTime + " 00:00:00";
                    tv_start_time.setText(strTime);
                }
                if (selectEndTime == type) {
                    String strTime = times[0] + "-" + times[1] + "-" + times[2];
                    screenEndTime = strTime + " 23:59:59";
                    tv_end_time.setText(strTime);
                }
            }
        });
        selectTime.show();
    }

    private void showSortDialog() {
        choiceDailog = new SortOrderDialog(mContext, R.style.ActionSheetDialogStyle);
        ChoiceSortAdapter adapter = new ChoiceSortAdapter(mContext, sortList);
        choiceDailog.setAdapter(adapter);
        // The highlight is best effort, since selectPosition may be -1; any exception is ignored
        // so the dialog still opens.
        try {
            choiceDailog.notifySelectItem(selectPosition);
        } catch (Exception e) {

        }

        choiceDailog.setOnClickListener(new SortOrderDialog.OnAcceptItemClickListener() {
            @Override
            public void OnItem(int position) {
                // Stores the choice, shows its text on the button, maps it to a sort code and
                // reloads the first page.
                selectPosition = position;
                tv_sort.setText(sortList.get(position));
                setSortType(position);
                getData(keyWord);
                choiceDailog.dismiss();
            }
        });
        choiceDailog.show();
    }

    /**
     * 设置排序的类型
     */
    private void setSortType(int position) {
        // Out-order mode has no sort list and always uses code 1.
        if (isOutOrder) {
            sortType = 1;
        } else if (Optchannel == ORDER_Optchannel_service && ORDER_STATUS == ORDER_STATUS_SERVICE) {
            // In-service rows 0 to 3 map to codes 1, 2, 4 and 3.
            if (position == 0) {
                sortType = 1;
            }
            if (position == 1) {
                sortType = 2;
            }
            if (position == 2) {
                sortType = 4;
            }
            if (position == 3) {
                sortType = 3;
            }
            serviceSortType = sortType;
        } else if (Optchannel == ORDER_Optchannel_history) {
            if (ORDER_STATUS == ORDER_STATUS_FINIFSH) {
                // The finished tab offers no sort list and always uses code 1.
                sortType = 1;
            } else if (ORDER_STATUS == ORDER_STATUS_CANCEL) {
                // Cancelled rows 0 to 3 map to codes 2, 1, 4 and 3.
                if (position == 0) {
                    sortType = 2;
                }
                if (position == 1) {
                    sortType = 1;
                }
                if (position == 2) {
                    sortType = 4;
                }
                if (position == 3) {
                    sortType = 3;
                }
                cancelSortType = sortType;
            }
        }
    }

    /**
     * 设置排序的显示和选项
     */
    private void setSortViseriable() {
        // Rebuilds the sort button and the option list for the current mode and restores the saved
        // choice; it must run after each mode change so that sortType matches the shown tab.
        selectPosition = -1;
        tv_sort.setText(getText(R.string.text_sort));
        if (isOutOrder) {
            tv_sort.setText(getText(R.string.screen));
            tv_sort.setVisibility(View.VISIBLE);
        } else if (Optchannel == ORDER_Optchannel_service && ORDER_STATUS == ORDER_STATUS_SERVICE) {
            tv_sort.setVisibility(View.VISIBLE);
            sortList = new ArrayList<>();
            sortList.add(getString(R.string.usercartime_from_morning_to_late));
            sortList.add(getString(R.string.usercartime_from_late_to_morninr));
            sortList.add(getString(R.string.createtime_from_morning_to_late));
            sortList.add(getString(R.string.createtime_from_late_to_morning));

            // Reverse of the in-service mapping in setSortType; for example, serviceSortType 4
            // highlights row 2.
            if (serviceSortType == 1) {
                selectPosition = 0;
            }
            if (serviceSortType == 2) {
                selectPosition = 1;
            }
            if (serviceSortType == 4) {
                selectPosition = 2;
            }
            if (serviceSortType == 3) {
                selectPosition = 3;
            }
            sortType = serviceSortType;
            if (selectPosition >= 0) {
                tv_sort.setText(sortList.get(selectPosition));
            }
        } else if (Optchannel == ORDER_Optchannel_history) {

            if (ORDER_STATUS == ORDER_STATUS_FINIFSH) {
                // The finished tab has no sort choices, so the button is hidden.
                tv_sort.setVisibility(View.GONE);
            } else if (ORDER_STATUS == ORDER_STATUS_CANCEL) {
                tv_sort.setVisibility(View.VISIBLE);

                sortList = new ArrayList<>();
                sortList.add(getString(R.string.canceltime_from_morning_to_late));
                sortList.add(getString(R.string.canceltime_from_late_to_morning));
                sortList.add(getString(R.string.usercartime_from_morning_to_late));
                sortList.add(getString(R.string.usercartime_from_late_to_morninr));

                // Reverse of the cancelled mapping; for example, code 1 highlights row 1.
                if (cancelSortType == 2) {
                    selectPosition = 0;
                }
                if (cancelSortType == 1) {
                    selectPosition = 1;
                }
                if (cancelSortType == 4) {
                    selectPosition = 2;
                }
                if (cancelSortType == 3) {
                    selectPosition = 3;
                }
                sortType = cancelSortType;
                if (selectPosition >= 0) {
                    tv_sort.setText(sortList.get(selectPosition));
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Undoes the registration from onResume. Unregistering a receiver that is not
            // registered throws IllegalArgumentException, which the catch absorbs, for example
            // after setUserVisibleHint has already removed it.
            mContext.unregisterReceiver(autoRequestOrders);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCacheBeanFormFile() {
        // Fallback for a failed query: reads the bean that the last success saved under
        // "ServiceOrder".
        orders = (OrderBean) objUtil.readFile2Bean("ServiceOrder");

        // Only a type 0 load rebuilds the adapters from the cache and reattaches the one for the
        // current tab; refresh and load-more keep their adapters.
        if (type == 0) {
            setAdapter(orders);
            if (Optchannel == ORDER_Optchannel_history && ORDER_STATUS == ORDER_STATUS_FINIFSH) {
                Lj_ListView.setAdapter(finishAdapter);
            } else if (Optchannel == ORDER_Optchannel_history && ORDER_STATUS == ORDER_STATUS_CANCEL) {
                Lj_ListView.setAdapter(cancelAdapter);
            } else {
                Lj_ListView.setAdapter(serviceAdapter);
            }
        }

        // orderlist is replaced only when the cache holds rows.
        if (orders != null && orders.getOrderlist() != null && orders.getOrderlist().size() > 0) {
            orderlist = orders.getOrderlist();
        }
    }

    /**
     * Built without a looper argument, so it is bound to the looper of the thread that creates the
     * fragment, and results are handled there.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            String errorCode;
            switch (msg.what) {
                case Contact.HANDLER_Query_Orders_SUCCESS:
                case Contact.HANDLER_TurnOutOrders_SUCCESS:
                    // Both list queries share this bean type and this path.
                    refushOrderBean = (OrderBean) msg.obj;
                    if (isResume) {
                        // 只更新刚才点击的那条订单
                        List<OrderBean.BigOrder> refushOrderlist = refushOrderBean.getOrderlist();
                        if (refushOrderlist != null && refushOrderlist.size() > 0) {
                            for (OrderBean.BigOrder bigOrder : refushOrderlist) {
                                // Only the row whose id equals clickOrderId is overwritten, field
                                // by field, at index clickItem; other returned rows are ignored.
                                if (clickOrderId != null && clickOrderId.equals(bigOrder.getOrder().getOrderId())) {
                                    orderlist.get(clickItem).setOrder(bigOrder.getOrder());
                                    orderlist.get(clickItem).setBooking(bigOrder.getBooking());
                                    orderlist.get(clickItem).setDaytrip(bigOrder.getDaytrip());
                                    orderlist.get(clickItem).setDriver(bigOrder.getDriver());
                                    orderlist.get(clickItem).setMeet(bigOrder.getMeet());
                                    orderlist.get(clickItem).setPickup(bigOrder.getPickup());
                                    serviceAdapter.notifyData(orderlist);
                                }
                            }
                        }
                        hideLoading();
                        HideLoading();
                        isResume = false;
                        // Returns before the common tail, so the refresh and footer state stay as
                        // they were.
                        return;
                    }

                    errorCode = refushOrderBean.getErrorcode();
                    // "00000" marks success; any other code shows the server's user message, if
                    // one is present.
                    if ("00000".equals(errorCode)) {
                        if (refushOrderBean.getOrderlist() != null && refushOrderBean.getOrderlist().size() > 0) {
                            orders = refushOrderBean;
                        }
                        // The cache is written on every success, from orders, so an empty reply
                        // saves the previous rows again.
                        objUtil.writeBean2File(AcceptFragment.this.orders, "ServiceOrder");
                        if (type == 0) {
                            notifyData(AcceptFragment.this.refushOrderBean);

                        }
                        if (type == 1) {
                            notifyData(AcceptFragment.this.refushOrderBean);
                        }
                        if (type == 2) {
                            addMoreData(AcceptFragment.this.refushOrderBean);
                        }
                    } else {
                        String UserMsg = refushOrderBean.getUserMsg();
                        if (UserMsg != null && !TextUtils.isEmpty(UserMsg)) {
                            ToastUtil.showToast(mContext, UserMsg);
                        }
                    }
                    break;
                case 128:
                    // Sets the driver status of the row at mPosition to mDriverStatus, redraws it
                    // and reports GPS collection with 1 for OrderId.
                    orderlist.get(mPosition).getOrder().setDriverStatus(mDriverStatus);
                    serviceAdapter.notifyData(orderlist);
                    AcceptFragment.this.activity.CollectionGps(OrderId, 1);
                    ToastUtil.showToast(mContext, R.string.chuli_success);
                    break;
                case 132:
                    try {
                        JSONObject json = (JSONObject) msg.obj;
                        errorCode = json.getString("errorcode");
                        // "00001" logs the driver out: the saved user is cleared,
                        // MyApplication.clearActivity is called, the login screen opens and the
                        // host finishes.
                        if ("00001".equals(errorCode)) {
                            ToastUtil.showToast(mContext, json.getString("userMsg"));
                            SPUtil.clareUser(mContext);
                            MyApplication.clearActivity();
                            startToActivity(LoginActivity.class);
                            getActivity().finish();
                        } else {
                            ToastUtil.showToast(mContext, json.getString("userMsg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 129:
                    // Shows the given message, or a generic failure text when it is empty.
                    String userMsr = (String) msg.obj;
                    if (userMsr == null || TextUtils.isEmpty(userMsr)) {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    } else {
                        ToastUtil.showToast(mContext, userMsr);
                    }
                    break;
                case 131:
                    hideLoading();
                    // Reports GPS with 4 and, unless mPosition is -1 as for shared rides, removes
                    // that row from the list.
                    AcceptFragment.this.activity.CollectionGps(OrderId, 4);
                    String userMsg = (String) msg.obj;
                    ToastUtil.showToastLong(mContext, userMsg);
                    if (mPosition >= 0) {
                        orderlist.remove(mPosition);
                        serviceAdapter.notifyData(orderlist);
                    }
                    break;
                case 0:
                    ToastUtil.showToast(mContext, R.string.net_error);
                    break;
                case Contact.HANDLER_Query_Orders_FAIL:
                    // A failed order query falls back to the cached rows.
                    getCacheBeanFormFile();
                    ToastUtil.showToast(mContext, R.string.quary_order_fail);
                    break;
            }
            // Common tail for all codes: both loading indicators close, and the list's refresh and
            // footer state are reset.
            hideLoading();
            HideLoading();
            stopRefush();
            stopLoadMore();
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility callbacks that come before onCreate are ignored.
        if (isCreated) {
            if (isVisibleToUser) {
                // The receiver is recreated if missing but not registered here; registration stays
                // with onResume.
                if (autoRequestOrders == null) {
                    initReceive();
                }
                MobclickAgent.onResume(mContext); // 统计时长
                //自定义统计页面需要下面两个方法
                MobclickAgent.onPageStart(pageName);
            } else {
                try {
                    // A hidden page stops receiving new-order broadcasts; the catch absorbs the
                    // error when the receiver was not registered.
                    mContext.unregisterReceiver(autoRequestOrders);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Leaving the page collapses the search bar and, in out-order mode, keeps the
                // search icon hidden.
                showSearchPop(false);
                if (isOutOrder) {
                    iv_search.setVisibility(View.GONE);
                }
                MobclickAgent.onPause(mContext);
                MobclickAgent.onPageEnd(pageName);
            }
        }
    }

}
