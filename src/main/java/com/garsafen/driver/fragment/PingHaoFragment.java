/*
 * Shows only evaluations with score 1 from the pages PingJiaActivity supplies. onAttach registers
 * the fragment as HaoPingListener; the first lazyLoad reads the activity's current list, and later
 * pages arrive through setHaoPing, ignored until that first load. showEvaluates records the
 * unfiltered page size in rawCount, filters the page with filterHaoEvaluates, then replaces or
 * appends by isRefresh. updateLoadState uses rawCount for the refresh footer and the filtered list
 * for the empty view.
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
 * Description：好评
 */

public class PingHaoFragment extends BaseFragment implements PingJiaActivity.HaoPingListener, LJListView.IXListViewListener {
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ping_hao, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private LJListView listView;
    private View emptyView;
    private PingJiaActivity pingActivity;
    private List<PingJiaBean.Evaluate> evaluates;
    private PingJiaAdapter adapter;
    /**
     * onLoadMore sends the current value and then increments it, so the first load more asks for
     * page 2. onRefresh requests page 1 and sets it to 2.
     */
    private int pageIndex = 2;//加载更多时请求的页码
    /**
     * Written at the start of each showEvaluates and read by updateLoadState on refresh.
     */
    private int rawCount;//过滤前服务器返回的条数
    private boolean isRefresh = true;
    private boolean needNewAdapter = true;//第一次要实例化一个新的适配器
    private boolean firstLoad = true;//第一次显示时从Activity取已有的数据

    /**
     * No adapter is set here; the first showEvaluates creates it.
     */
    private void initView() {
        emptyView = $(R.id.hao_empty_view);
        listView = $(R.id.lv_ping_hao);
        String refushTime = PrefUtils.getString(
                mContext, "RefushTime_Ping", TimeUtil.getCurrTimeTwo());
        listView.setRefreshTime(DayUtils.getDate(refushTime));
        // 开启下拉刷新
        listView.setPullRefreshEnable(true);
        // 禁止上拉加载
        listView.setPullLoadEnable(false, "");
        // 开启动画
        listView.setIsAnimation(true);
        listView.setXListViewListener(this);

    }

    /**
     * Fragment加载时调用的方法
     */
    @Override
    protected void lazyLoad() {
        // Only the first call shows data, read synchronously from the activity between showing and
        // hiding the loading indicator; pingActivity must already be set by onAttach.
        if (firstLoad) {
            showLoading();
            showEvaluates(pingActivity.getEvaluateList());
            firstLoad = false;
            hideLoading();
        }
    }

    private void updateAdapter(List<PingJiaBean.Evaluate> lists) {
        if (needNewAdapter) {
            adapter = new PingJiaAdapter(mContext, lists);
            listView.setAdapter(adapter);
            needNewAdapter = false;
        } else {
           adapter.notifyData(lists);
       }
    }

    /**
     * Fragment与PingJiaActivity绑定
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        pingActivity = (PingJiaActivity) activity;
        ((PingJiaActivity) activity).setHaoPingListener(this);
    }

    /**
     * 加载更多 或者刷新调用的方法
     *
     * @param lists 返回的评价列表
     */
    private void updateLoadState(List<PingJiaBean.Evaluate> lists) {
        if (isRefresh) {//刷新
            // Example: a refreshed page of 10 with 3 score-1 entries enables the footer, since 10
            // is above 4, and hides the empty view, since 3 rows remain.
            if (rawCount > 4) {
                listView.setPullLoadEnable(true, "加载更多");
            } else {
                listView.setPullLoadEnable(false, "");
            }

            if (lists != null && lists.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {//加载更多
            // On load more an empty filtered page sets the no-more-data text but leaves the footer
            // enabled.
            if (lists == null || lists.size() == 0) {
                listView.setPullLoadEnable(true, "没有更多数据");
            }
        }
        listView.stopLoadMore();
        listView.stopRefresh();
        updateRefreshTime();
    }

    /**
     * 过滤一下好评的数据
     * @param original 原始的数据
     * @return 过滤好评的数据
     */
    private List<PingJiaBean.Evaluate> filterHaoEvaluates(List<PingJiaBean.Evaluate> original) {
        // A new list is returned on every path; a null input gives an empty one.
        List<PingJiaBean.Evaluate> haoEvaluates = new ArrayList<>();
        if (original != null) {
            for (PingJiaBean.Evaluate o : original) {
                // Only score 1 is kept, and filtering runs per page. A page of 10 with 3 matches
                // gives 3 rows; the footer on refresh follows the unfiltered page size.
                if (1 == o.getEvalScore()) {
                    haoEvaluates.add(o);
                }
            }
        }
        return haoEvaluates;
    }

    @Override
    public void onRefresh() {
        updateRefreshTime();
        isRefresh = true;
        // Page 1 is requested directly and pageIndex goes back to 2 for the next load more.
        pageIndex = 2;
        pingActivity.refushAndLoadData(1);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        pingActivity.refushAndLoadData(pageIndex++);
    }

    @Override
    public void setHaoPing(List<PingJiaBean.Evaluate> evaluates) {
        // Pages delivered before the first lazyLoad are dropped; lazyLoad reads the activity's
        // list instead.
        if (!firstLoad) {
            showEvaluates(evaluates);
        }
    }

    private void showEvaluates(List<PingJiaBean.Evaluate> evaluates) {
        // A null page counts as 0 entries, so a refresh with it hides the footer and shows the
        // empty view.
        rawCount = evaluates == null ? 0 : evaluates.size();
        this.evaluates = filterHaoEvaluates(evaluates);
        //判断是加载还是刷新
        if (isRefresh) {
            updateAdapter(this.evaluates);
        } else {
            // A load-more page with no score-1 entries appends nothing.
            adapter.addData(this.evaluates);
        }
        updateLoadState(this.evaluates);
    }

    private void updateRefreshTime() {
        // Shares the "RefushTime_Ping" key with PingAllFragment and PingChaFragment.
        String refushTime = PrefUtils.getString(mContext,
                "RefushTime_Ping",
                TimeUtil.getCurrTimeTwo());
        listView.setRefreshTime(DayUtils.getDate(refushTime));
        PrefUtils.saveString(mContext, "RefushTime_Ping", TimeUtil.getCurrTimeTwo());
    }
}
