/*
 * Shows all evaluations that PingJiaActivity delivers, page by page, in a pull-to-refresh list.
 * onAttach registers the fragment as the activity's listener and asks for data, and the activity
 * hands each page to setPingJiaAll. onRefresh and onLoadMore request a page through
 * refushAndLoadData and set isRefresh, which decides whether the next page replaces the adapter's
 * data or is appended. updateLoadState then sets the footer, the empty view and the saved refresh
 * time.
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

import java.util.List;

/**
 * Description：全部评价
 */

public class PingAllFragment extends BaseFragment implements PingJiaActivity.PingJiaAllListener, LJListView.IXListViewListener {
    private LJListView listView;
    private View emptyView;
    private PingJiaActivity pingActivity;
    private List<PingJiaBean.Evaluate> evaluates;
    private PingJiaAdapter adapter;
    /**
     * onLoadMore sends the current value and then increments it. Before any refresh, the first
     * load more asks for page 2 and the next for 3. onRefresh requests page 1 and leaves it at 2.
     */
    private int pageIndex = 2;//加载更多时请求的页码
    /**
     * Starts true so the first page from the request in onAttach replaces the data rather than
     * appending.
     */
    private boolean isRefresh = true;
    private boolean needNewAdapter = true;//第一次要实例化一个新的适配器
    /** Set by PingJiaActivity: false once a reply held less than a full page. */
    public static boolean hasMoreData = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so container layout params are not applied.
        return inflater.inflate(R.layout.fragment_ping_all, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        emptyView = $(R.id.all_empty_view);
        listView = $(R.id.lv_ping_all);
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
        // Creates the adapter with evaluates, which is null unless a page arrived before the view
        // was built.
        updateAdapter(evaluates);
    }

    /**
     * Data is requested in onAttach, so nothing happens on display.
     */
    @Override
    protected void lazyLoad() {

    }

    private void updateAdapter(List<PingJiaBean.Evaluate> lists) {
        // The first call creates and sets the adapter; later calls hand the list to the existing
        // one.
        if (needNewAdapter) {
            adapter = new PingJiaAdapter(mContext, lists);
            listView.setAdapter(adapter);
            needNewAdapter = false;
        } else {
            //开始刷新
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
        ((PingJiaActivity) activity).setPingJiaListener(this);
        //请求数据
        pingActivity.getData();
    }

    @Override
    public void setPingJiaAll(List<PingJiaBean.Evaluate> evaluates) {
        //判断是加载还是刷新
        this.evaluates = evaluates;
        // evaluates keeps only the latest page; the adapter holds the accumulated rows.
        if (isRefresh) {
            updateAdapter(this.evaluates);
        } else {
            adapter.addData(this.evaluates);
        }
        updateLoadState(evaluates);
    }

    @Override
    public void onRefresh() {
        updateRefreshTime();
        isRefresh = true;
        pageIndex = 1;
        pingActivity.refushAndLoadData(pageIndex++);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        pingActivity.refushAndLoadData(pageIndex++);
    }

    /**
     * 加载更多 或者刷新调用的方法
     *
     * @param lists 返回的评价列表
     */
    private void updateLoadState(List<PingJiaBean.Evaluate> lists) {
        // On refresh more than 4 entries enable the footer, e.g. 5 enables it and 4 hides it; the
        // empty view shows when the page has no entries.
        if (isRefresh) {//刷新
            if (lists != null && lists.size() > 4) {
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
            // On load more an empty page sets the no-more-data text but leaves the footer enabled;
            // a non-empty page leaves the footer as it was.
            if (lists == null || lists.size() == 0) {
                listView.setPullLoadEnable(true, "没有更多数据");
            }
        }
        // Both animations are stopped, whichever one started the request.
        listView.stopLoadMore();
        listView.stopRefresh();
        updateRefreshTime();
    }

    private void updateRefreshTime() {
        // Shows the previously saved time, then saves the current time under "RefushTime_Ping",
        // the key PingChaFragment and PingHaoFragment also use.
        String refushTime = PrefUtils.getString(mContext,
                "RefushTime_Ping",
                TimeUtil.getCurrTimeTwo());
        listView.setRefreshTime(DayUtils.getDate(refushTime));
        PrefUtils.saveString(mContext, "RefushTime_Ping", TimeUtil.getCurrTimeTwo());
    }
}
