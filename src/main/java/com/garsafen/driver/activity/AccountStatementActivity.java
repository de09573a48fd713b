/*
 * Pages through the driver's account transaction history in a pull-to-refresh list. getData sends
 * "down" with a null id for the first load and for each refresh. It sends "up" with the last
 * loaded item's trace id to load more, asking for pCount items each time. onRefresh and onLoadMore
 * set isRefush before each request, and mHandler reads it to decide whether the reply replaces or
 * extends tracelist. After every reply, stopRefush and stopLoadMore end the list's animations, and
 * stopLoadMore enables or disables the load-more footer based on the size of the last page.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.AccountStatementAdapter;
import com.garsafen.driver.adapter.AccountStatementRyAdapter;
import com.garsafen.driver.bean.TraceListBean;
import com.garsafen.driver.bean.netbean.TraceList;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.widget.LJListViewTwo;

import java.util.ArrayList;
import java.util.List;

public class AccountStatementActivity extends BaseActivity implements LJListViewTwo.IXListViewListener {

    private View ll_back;

    private TextView tv_title_center;

    private LJListViewTwo Lj_ListView;

    private List<TraceListBean.TraceBean> tracelist;

    private AccountStatementRyAdapter myAdapter;

    private AccountStatementAdapter accountStatementAdapter;

    /**
     * This is the page size sent with every request. The refresh branch of stopLoadMore also reads
     * it to judge whether a page came back full.
     */
    private int pCount = 10;

    /**
     * The flag starts true because onCreate's first request is a "down" load that must replace the
     * list.
     */
    private boolean isRefush = true;

    private TraceListBean traceBean;

    private View all_empty_view;
    private TextView tv_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_statement);
        initView();
        getData("down", null);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isShowLoading) {
            showLoading();
        }
    }

    private void initView() {
        all_empty_view = $(R.id.all_empty_view);
        ll_back = $(R.id.ll_back, true);
        tv_title_center = (TextView) $(R.id.tv_title_center);
        tv_tips = (TextView) $(R.id.tv_tips);
        tv_tips.setText(R.string.empty_account);
        tv_title_center.setText(R.string.myacount_account_detail);

        tracelist = new ArrayList<>();

        Lj_ListView = (LJListViewTwo) findViewById(R.id.Lj_ListView_account);
        // 设置是否允许 下拉刷新
        Lj_ListView.setPullRefreshEnable(true);
        // 设置是否 显示脚布局
        Lj_ListView.setPullLoadEnable(false, "");
        Lj_ListView.setIsAnimation(true);
        // 接口回调
        Lj_ListView.setXListViewListener(this);

        // The list passed here is later changed only in place by mHandler, never reassigned, so
        // notifyDataSetChanged in setAdapter refers to these same items.
        accountStatementAdapter = new AccountStatementAdapter(mContext, tracelist);
        Lj_ListView.setAdapter(accountStatementAdapter);
    }

    private void getData(String direction, String directionId) {
        TraceList traceList = new TraceList();
        traceList.setSid(SPUtil.getString(mContext, "sid", ""));
        traceList.setRollDirection(direction);
        traceList.setPcount(pCount);
        traceList.setDriverAccountTraceId(directionId);

        String json = gson.toJson(traceList);
        String data = EncodeUtil.encodeBean("account_tracelist", json);

        sendPost(mHandler, data, Contact.HANDLER_TraceList);
    }


    //接收服务器返回数据
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Contact.HANDLER_TraceList_SUCCESS:
                    traceBean = (TraceListBean) msg.obj;
                    if (traceBean != null) {
                        // A null page counts as empty, so a refresh that returns no list clears
                        // what was shown.
                        List<TraceListBean.TraceBean> retracelist = traceBean.getTracelist() != null ? traceBean.getTracelist() : new ArrayList<TraceListBean.TraceBean>();
                        if (isRefush) {
                            tracelist.clear();
                            tracelist.addAll(retracelist);
                        } else {
                            tracelist.addAll(retracelist);
                        }

                    }
                    // The adapter is notified on every success reply, and the empty view is toggled
                    // at the same time.
                    setAdapter();
                    break;
                case Contact.HANDLER_TraceList_FAIL:
                    // On failure tracelist is left unchanged, but the stored reply still drives
                    // the footer decision in stopLoadMore.
                    traceBean = (TraceListBean) msg.obj;
                    break;
            }

            // These calls run after success and failure alike, ending whichever of refresh or
            // load-more was in progress.
            hideLoading();
            HideLoading();
            stopRefush();
            stopLoadMore();
        }

        ;
    };


    private void setAdapter() {
        if (tracelist != null && tracelist.size() != 0) {
            all_empty_view.setVisibility(View.GONE);
        } else {
            all_empty_view.setVisibility(View.VISIBLE);
        }

        accountStatementAdapter.notifyDataSetChanged();
    }

    public void stopRefush() {
        Lj_ListView.stopRefresh();
        if (isRefush && tracelist != null && tracelist.size() > 0) {
        }
    }

    public void stopLoadMore() {
        Lj_ListView.stopLoadMore();
        // With pCount 10, a refresh that returns 10 items enables the footer, while 7 items
        // disable it with no text. During load-more, any non-empty page keeps the footer on, even
        // one with 3 items. An empty load-more page disables the footer and shows the end text.
        if (!isRefush) {
            if (traceBean != null && traceBean.getTracelist() != null && traceBean.getTracelist().size() != 0) {
                Lj_ListView.setPullLoadEnable(true, "上拉查看更多");
            } else {
                Lj_ListView.setPullLoadEnable(false, "就这么多了~");
            }
        } else {
            if (traceBean != null && traceBean.getTracelist() != null && traceBean.getTracelist().size() >= pCount) {
                Lj_ListView.setPullLoadEnable(true, "上拉查看更多");
            } else {
                Lj_ListView.setPullLoadEnable(false, "");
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


    @Override
    public void onRefresh() {
        isRefush = true;
        getData("down", null);
    }

    @Override
    public void onLoadMore() {
        isRefush = false;
        // The last item's trace id is the cursor for the next page. The footer that triggers this
        // is enabled only after a reply whose page had items.
        getData("up", tracelist.get(tracelist.size() - 1).getDriverAccountTraceId());

    }


}
