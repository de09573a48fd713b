/*
 * Shows a paged list of cash records fetched from the server, with pull-to-refresh and load-more,
 * and lets a row's detail file be downloaded by a service. onCreate builds the views, then sends
 * the first request. Each reply reaches mHandler, which stores the page in reCashList and merges
 * it into cashList. The handler then calls stopRefush and stopLoadMore, which use the shared
 * isRefush flag and the page size to set the empty view and the list footer. A download started
 * without storage permission keeps its URL in downloadUrl until the permission result arrives.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.BillHistoryAdapter;
import com.garsafen.driver.bean.QueryGetCashListBean;
import com.garsafen.driver.bean.netbean.QueryGetCashList;
import com.garsafen.driver.service.DownloadBillService;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.LJListViewTwo;

import java.util.ArrayList;
import java.util.List;

public class BillHistoryActivity extends BaseActivity implements LJListViewTwo.IXListViewListener, BillHistoryAdapter.OnDownloadListener {

    private View ll_back;
    /**
     * 补单记录错误提示的父布局
     */
    private View all_empty_view;

    /**
     * 补单记录错误的错误提示
     */
    private TextView tv_tips;

    /**
     * 适配器
     */
    private BillHistoryAdapter billHistoryAdapter;
    /**
     * 补单记录的列表
     */
    private LJListViewTwo Lj_bill_history;

    /**
     * 查询体现列表回的体现的集合
     */
    private List<QueryGetCashListBean.CashListBean> cashList;

    private TextView tv_title_center;

    /**
     * 补单记录请求的条数
     */
    private int count = 10;

    /**
     * 补单记录是刷新还是加载更多
     */
    private boolean isRefush = true;
    /**
     * 补单记录返回的集合
     */
    private List<QueryGetCashListBean.CashListBean> reCashList;

    /**
     * The first load uses "down" with no time, the same request as a pull-to-refresh, and isRefush
     * starts true so that reply replaces the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_history);
        initView();
        queryGetCashList("down", null);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus change shows the loading indicator again while the inherited isShowLoading
        // flag is set.
        if (isShowLoading)showLoading();
    }

    private void initView() {
        ll_back = $(R.id.ll_back, true);
        all_empty_view = $(R.id.all_empty_view);
        tv_tips = (TextView) $(R.id.tv_tips);
        tv_tips.setText(R.string.no_bill_history);
        tv_title_center = (TextView) $(R.id.tv_title_center);
        tv_title_center.setText(R.string.bill_history);
        Lj_bill_history = (LJListViewTwo) $(R.id.Lj_bill_history);




        /* 补单记录相关 begin */
        cashList = new ArrayList<>();
        // cashList must exist before any reply arrives, because setQueryGetListView clears and
        // appends to it and passes it to notifyList.
        billHistoryAdapter = new BillHistoryAdapter(mContext, cashList);
        billHistoryAdapter.setOnDownloadListener(this);
        Lj_bill_history.setAdapter(billHistoryAdapter);

        // Load-more starts disabled; stopLoadMore turns it on only once a page shows there may be
        // more rows.
        Lj_bill_history.setPullRefreshEnable(true);// 设置下拉刷新是否可用
        //设置上拉加载更多是否可用
        Lj_bill_history.setPullLoadEnable(false, "");
        // 打开动画
        Lj_bill_history.setIsAnimation(true);
        // 设置监听
        Lj_bill_history.setXListViewListener(this);
         /* 补单记录相关 end */
    }

    /**
     * 补单记录
     * 补单记录拉取网络数据
     *
     * @param direction
     */
    private void queryGetCashList(String direction, String lastTime) {
        // The request carries the stored sid (empty if none), the roll direction, the page size as
        // text, and an optional time cursor. It is serialized with gson and wrapped by EncodeUtil
        // under the method name; the reply comes back asynchronously on mHandler.
        QueryGetCashList money = new QueryGetCashList();
        money.setSid(SPUtil.getString(mContext, "sid", ""));
        money.setRollDirection(direction);
        money.setPcount(String.valueOf(count));
        money.setCreateDateTimeLocal(lastTime);
        String json = gson.toJson(money);
        String data = EncodeUtil.encodeBean("withdrawv3_queryGetCashList", json);
        sendPost(mHandler, data, Contact.HANDLER_QueryGetCashList);
    }

    /***
     * QueryGetCashList的回调
     *
     * @param queryGetCashList
     */
    private void setQueryGetListView(List<QueryGetCashListBean.CashListBean> queryGetCashList) {
        // On refresh, old rows are dropped; on load-more, the page is appended. A null page
        // empties the list on refresh and leaves it as is on load-more.
        if (isRefush) {//刷新需要清空
            cashList.clear();
        }
        if (queryGetCashList != null) {
            cashList.addAll(queryGetCashList);
        }
        billHistoryAdapter.notifyList(cashList);
    }

    @Override
    public void onRefresh() {
        isRefush = true;
        queryGetCashList("down", null);
    }

    @Override
    public void onLoadMore() {
        // Marks the reply as an append so that setQueryGetListView keeps the existing rows.
        isRefush = false;
        String time = null;
        // The cursor is the createDatetime of the last row shown, so the server returns older rows
        // after it. With an empty list, the cursor stays null.
        if (cashList != null && cashList.size()>0){
            time = cashList.get(cashList.size()-1).getCreateDatetime();
        }
        queryGetCashList("up", time);

    }

    /**
     * 结束刷新动画
     */
    public void stopRefush() {
        Lj_bill_history.stopRefresh();
        // After a refresh, the empty view shows only when the returned page is null or empty.
        // After load-more it is always hidden.
        if (isRefush) {//是刷新
            if (reCashList != null && reCashList.size() > 0) {//是刷新，而且reEntity有数据
                all_empty_view.setVisibility(View.GONE);
            } else {//没有数据
                all_empty_view.setVisibility(View.VISIBLE);
            }
        } else {//不是刷新
            all_empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * 结束上拉加载动画
     */
    public void stopLoadMore() {
        Lj_bill_history.stopLoadMore();
        // For example, with count 10, a refresh returning 10 rows enables load-more, and 7 rows
        // disables it with a blank footer. A load-more returning 3 rows keeps it enabled, and only
        // an empty page disables it with the "no more" text.
        if (!isRefush) {
            if (reCashList != null && reCashList.size() != 0) {//不是刷新情况下 而且返回的list有数据 设置上拉加载更多
                String loadMore = getResources().getString(R.string.xlistview_footer_hint_normal);
                Lj_bill_history.setPullLoadEnable(true, loadMore);
            } else {//不是刷新情况下 而且返回的list没有数据 设置没有更多数据
                String noMore = getResources().getString(R.string.xlistview_footer_no_more);
                Lj_bill_history.setPullLoadEnable(false, noMore);
            }
        } else {
            if (reCashList != null && reCashList.size() >= count) {//是刷新情况下 返回的数据不少于10条 设置上拉加载更多
                String loadMore = getResources().getString(R.string.xlistview_footer_hint_normal);
                Lj_bill_history.setPullLoadEnable(true, loadMore);
            } else {//是刷新情况下 返回的数据小于10条 设置设置不加载更多
                Lj_bill_history.setPullLoadEnable(false, "");
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private String downloadUrl;

    @Override
    public void downloadDetail(String url) {
        // Both write and read storage access must already be granted before the service is started
        // directly.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
           startDownload(url);
        } else {
            // Only one pending URL is kept, so a second tap before the user answers replaces the
            // first.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_EXTEND);
            downloadUrl = url;
        }

    }

    public void startDownload(String url){
        // The URL is handed to DownloadBillService as the "url" extra; this activity does no
        // downloading itself.
        Intent intent = new Intent(mContext, DownloadBillService.class);
        intent.putExtra("url", url);
        startService(intent);
    }


    /**
     * Runs on the thread that created the activity, so the list and views can be changed directly
     * here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Contact.HANDLER_QueryGetCashList_SUCCESS://补单记录回调
                    QueryGetCashListBean queryGetCashList = (QueryGetCashListBean) msg.obj;
                    if (queryGetCashList != null) {
                        // A null reply body counts as an empty page, which triggers the empty view
                        // on refresh.
                        reCashList = queryGetCashList.getCashList();
                    } else {
                        reCashList = null;
                    }
                    setQueryGetListView(reCashList);
                    break;
                // A failure leaves reCashList as it was, so the stop methods below use the
                // previous reply's page size.
                case Contact.HANDLER_QueryGetCashList_FAIL://补单记录失败
                    QueryGetCashListBean errorQueryGetCashList = (QueryGetCashListBean) msg.obj;
                    String userMsg = null;
                    if (errorQueryGetCashList != null) {
                        userMsg = errorQueryGetCashList.getUserMsg();
                    }

                    // When the server gives no user message, a generic failure text is shown
                    // instead.
                    if (userMsg == null || TextUtils.isEmpty(userMsg)) {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    } else {
                        ToastUtil.showToast(mContext, userMsg);
                    }
                    break;
            }
            // These steps run for every message, success or failure, so the spinners and list
            // animations always end.
            hideLoading();
            HideLoading();
            stopRefush();
            stopLoadMore();
        }
    };
    /**
     * Request code that links the permission prompt in downloadDetail to the branch below.
     */
    public static final int MY_PERMISSIONS_EXTEND = 1;
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_EXTEND:
                // Checks the current grant state instead of grantResults. If either permission is
                // still denied, nothing starts and downloadUrl keeps its value.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startDownload(downloadUrl);

                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
