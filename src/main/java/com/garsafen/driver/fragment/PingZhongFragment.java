/*
 * Shows the evaluations scored 2 in a pull-to-refresh list, but never requests data itself:
 * onRefresh and onLoadMore ask the host activity to load a page through refushAndLoadData, and the
 * activity hands the raw page back through setZhongPing. handleEvaluates filters that page, then
 * either replaces the list or appends to it, depending on isRefresh. isRefresh is set by the
 * gesture and read later, when the page arrives. updateLoadState then sets the footer and empty
 * view, stops both list animations and stores the refresh time under "RefushTime_Ping".
 */
package com.garsafen.driver.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.PingJiaActivity;
import com.garsafen.driver.adapter.PingJiaAdapter;
import com.garsafen.driver.bean.PingJiaBean;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.PrefUtils;
import com.garsafen.driver.utils.TimeUtil;
import com.garsafen.driver.widget.LJListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists only evaluations with score 2. The host PingJiaActivity supplies the data: once in
 * lazyLoad from its cached list, and afterwards through setZhongPing.
 */
public class PingZhongFragment extends BaseFragment implements PingJiaActivity.ZhongPingListener, LJListView.IXListViewListener {

    private LJListView listView;
    private PingJiaAdapter adapter;
    private PingJiaActivity activity;

    /**
     * onLoadMore sends pageIndex before incrementing it, so the first load-more asks for page 2.
     * onRefresh requests page 1 and resets it to 2.
     */
    private int pageIndex = 2;//默认加载第二页
    private boolean isRefresh = true;//下拉刷新
    /**
     * The first showEvaluates call creates and sets the adapter; every later replace goes through
     * notifyData on that same adapter.
     */
    private boolean needAdapter = true;
    /**
     * Holds only the score-2 entries of the most recently delivered page, not of all pages, and
     * updateLoadState decides the empty view from it.
     */
    private List<PingJiaBean.Evaluate> evaluateList;
    private View emptyView;
    private boolean firstLoad = true;//首次加载后置为false

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ping_zhong, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        emptyView = $(R.id.zhong_empty_view);
        listView = $(R.id.lv_ping_zhong);
        // The header shows the last stored refresh time; when none is stored, the current time is
        // used as the default.
        String s = PrefUtils.getString(mContext, "RefushTime_Ping", TimeUtil.getCurrTimeTwo());
        listView.setRefreshTime(DayUtils.getDate(s));
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a refresh delivers more than 4 entries (see updateLoadState).
        listView.setPullLoadEnable(false, "");
        listView.setIsAnimation(true);
        listView.setXListViewListener(this);
    }

    @Override
    protected void lazyLoad() {
        if (firstLoad) {
            showLoading();
            // Uses the list the activity has already fetched rather than sending a request, so
            // onAttach must have set activity before this runs.
            handleEvaluates(activity.getEvaluateList());
            firstLoad = false;
            hideLoading();
        }
    }

    /**
     * 数据赋值显示
     */
    private void showEvaluates(List<PingJiaBean.Evaluate> evaluateList) {
        if (needAdapter) {
            adapter = new PingJiaAdapter(mContext, evaluateList);
            listView.setAdapter(adapter);
            needAdapter = false;
        } else {
            adapter.notifyData(evaluateList);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (PingJiaActivity) activity;
        ((PingJiaActivity) activity).setZhongPingListener(this);
    }


    /**
     * 更新空视图和刷新状态,footer尾部的状态
     */
    private void updateLoadState(List<PingJiaBean.Evaluate> list) {
        if (isRefresh) {
            // Counts the unfiltered page. For example, 5 evaluations with none scored 2 still
            // enable load-more, while the empty view is shown because the filtered list is empty.
            if (list != null && list.size() > 4)
                listView.setPullLoadEnable(true, "加载更多");
            else {
                listView.setPullLoadEnable(false, "");
            }
            if (this.evaluateList == null || this.evaluateList.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else
                emptyView.setVisibility(View.GONE);
        } else {
            // A load-more page that is empty before filtering changes the footer text but leaves
            // load-more enabled.
            if (list == null || list.size() == 0) {
                listView.setPullLoadEnable(true, "没有更多数据");
            }

        }
        // Both animations are stopped whichever gesture started the load, since only one of them
        // is running.
        listView.stopLoadMore();
        listView.stopRefresh();
        saveRefreshTime();
    }

    /**
     * 过滤得到评价分数为2的订单
     */
    private List<PingJiaBean.Evaluate> filterScoreTwo(List<PingJiaBean.Evaluate> evaluateList) {
        List<PingJiaBean.Evaluate> list = new ArrayList<>();
        if (evaluateList != null) {
            for (PingJiaBean.Evaluate evaluate : evaluateList) {
                // Only an exact score of 2 is kept; every other score is dropped.
                if (2 == evaluate.getEvalScore()) {
                    list.add(evaluate);
                }
            }
        }
        return list;
    }


    @Override
    public void onRefresh() {
        saveRefreshTime();
        isRefresh = true;
        // Reset so that the next load-more asks for page 2 again after page 1 is reloaded.
        pageIndex = 2;
        // The reply comes back later through setZhongPing.
        activity.refushAndLoadData(1);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // Post-increment: the first load-more sends 2, the next sends 3, and so on until a refresh
        // resets it.
        activity.refushAndLoadData(pageIndex++);
    }


    /**
     * 处理评论数据
     */
    private void handleEvaluates(List<PingJiaBean.Evaluate> evaluateList) {
        // The field is overwritten even on load-more, so after an append it holds only the newest
        // page.
        this.evaluateList = filterScoreTwo(evaluateList);
        if (isRefresh) {
            showEvaluates(this.evaluateList);
        } else {
            adapter.addData(this.evaluateList);
        }
        // The unfiltered list is passed so that paging decisions follow the server page size, not
        // the filtered count.
        updateLoadState(evaluateList);
    }


    @Override
    public void setZhongPing(List<PingJiaBean.Evaluate> evaluateList) {

        // Pages delivered before lazyLoad has run are dropped, because lazyLoad reads the
        // activity's list directly instead.
        if (!firstLoad) {
            handleEvaluates(evaluateList);
        }
    }

    /**
     * 保存刷新时间
     */
    private void saveRefreshTime() {
        // The stored time is read and shown before the current time is saved, so the header shows
        // when the previous refresh happened.
        String s = PrefUtils.getString(mContext, "RefushTime_Ping", TimeUtil.getCurrTimeTwo());
        listView.setRefreshTime(DayUtils.getDate(s));
        PrefUtils.saveString(mContext, "RefushTime_Ping", TimeUtil.getCurrTimeTwo());
    }
}
