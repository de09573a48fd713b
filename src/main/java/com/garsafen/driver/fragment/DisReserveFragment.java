/*
 * Lists distribution orders for the order status passed in its arguments, loading them through the
 * host MyAchievementActivity's getMyAchievement, which is handed this fragment's mHandler. Replies
 * arrive on mHandler: a bean under code 244 is merged into distributionOrderVos, and every message
 * ends with stopLoadMore and stopRefush, which close the list's spinners and set the empty view
 * and load-more footer. Pull-to-refresh and load-more share the isRefush flag; each sets it before
 * its request, and notifyData and both stop methods read it to choose between replacing and
 * appending. onAttach must store the activity before onActivityCreated sends the first request.
 */
package com.garsafen.driver.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.MyAchievementActivity;
import com.garsafen.driver.adapter.MyAchievementAdapter;
import com.garsafen.driver.bean.MyAchievementBean;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.LJListView;

import java.util.ArrayList;
import java.util.List;

public class DisReserveFragment extends BaseFragment implements LJListView.IXListViewListener {
    private MyAchievementActivity activity;
    private LJListView Lj_ListView_ach;

    /**
     * Ten rows are asked for per request; currentPage starts at 1 and onRefresh resets it to 1.
     */
    private int rowCount = 10;
    private int currentPage = 1;

    /**
     * Stays -1 when no arguments are given, and initView then sets no text, so the layout's own
     * empty-view text is shown.
     */
    private int orderStatus = -1;
    private MyAchievementAdapter adapter;
    /**
     * The rows shown in the list; null until the first reply reaches notifyData, which creates it.
     */
    private List<MyAchievementBean.DistributionOrderVosBean> distributionOrderVos;
    /**
     * The most recent batch only, kept so stopRefush and stopLoadMore can judge the empty view and
     * footer from it.
     */
    private List<MyAchievementBean.DistributionOrderVosBean> resDistributionOrderVos;

    /**
     * Starts true so the first reply replaces rather than appends, the same as a pull-to-refresh.
     */
    private boolean isRefush = true;
    private View empty_view;
    private TextView tv_no_order;

    public static final String DATA = "data_type";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when arguments exist but lack DATA, which selects the
            // status-0 empty text.
            orderStatus = getArguments().getInt(DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dis_reserve, container, false);
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // The first load uses the same arguments as onRefresh: no flag id, direction "down" and
        // page 1.
        activity.getMyAchievement(mHandler, null, "down", rowCount, orderStatus, currentPage);
    }

    private void initView() {
        empty_view = getView().findViewById(R.id.empty_view);
        // The empty view shows until stopRefush sees a refresh batch that has rows.
        empty_view.setVisibility(View.VISIBLE);
        tv_no_order = (TextView) getView().findViewById(R.id.tv_no_order);
        if (orderStatus == 0) {
            tv_no_order.setText(R.string.no_has_cacel);
        }
        if (orderStatus == 1) {
            tv_no_order.setText(R.string.no_has_book);
        }
        if (orderStatus == 2) {
            tv_no_order.setText(R.string.no_has_complete);
        }

        Lj_ListView_ach = (LJListView) getView().findViewById(R.id.Lj_ListView_ach);
        Lj_ListView_ach.setPullRefreshEnable(true);
        Lj_ListView_ach.setPullLoadEnable(false, "");
        Lj_ListView_ach.setIsAnimation(true);
        Lj_ListView_ach.setXListViewListener(this);
        // distributionOrderVos is still null when the adapter is built; rows reach it later
        // through adapter.notifyData.
        adapter = new MyAchievementAdapter(mContext, distributionOrderVos, orderStatus);
        Lj_ListView_ach.setAdapter(adapter);
    }

    private void notifyData(MyAchievementBean myAchievementBean) {
        if (distributionOrderVos == null) {
            distributionOrderVos = new ArrayList<>();
        }
        if (myAchievementBean != null) {
            resDistributionOrderVos = myAchievementBean.getDistributionOrderVos();
            // A missing or empty batch leaves the current rows in place, even on a refresh, and
            // the adapter is only re-notified.
            if (resDistributionOrderVos != null && resDistributionOrderVos.size() > 0) {
                if (isRefush) {
                    distributionOrderVos.clear();
                }
                distributionOrderVos.addAll(resDistributionOrderVos);
            }
            // Runs for every non-null bean, so the adapter is refreshed even when nothing was
            // added.
            adapter.notifyData(distributionOrderVos);
        }
    }

    /**
     * 停止刷新
     */
    public void stopRefush() {
        Lj_ListView_ach.stopRefresh();
        // Only refreshes decide the empty view; after a load-more it keeps its previous state.
        if (isRefush) {
            if (resDistributionOrderVos != null && resDistributionOrderVos.size() > 0) {
                empty_view.setVisibility(View.GONE);
            } else {
                empty_view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        Lj_ListView_ach.stopLoadMore();
        // After a load-more, an empty batch means the end: loading is switched off with a closing
        // footer text and the method returns.
        if (!isRefush) {
            if (resDistributionOrderVos == null || resDistributionOrderVos.size() == 0) {
                Lj_ListView_ach.setPullLoadEnable(false, "就这么多了~");
                return;
            } else {
                Lj_ListView_ach.setPullLoadEnable(true, "上拉查看更多");
            }
        } else {
            // After a refresh, fewer than three rows turns load-more off; for example 2 rows hide
            // the footer, while 10 rows enable it.
            if (resDistributionOrderVos == null || resDistributionOrderVos.size() < 3) {
                Lj_ListView_ach.setPullLoadEnable(false, "");
            } else {
                Lj_ListView_ach.setPullLoadEnable(true, "上拉查看更多");
            }
        }
    }

    /**
     * Created on the thread that builds the fragment; getMyAchievement posts its replies here, and
     * the code in msg.what picks the branch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 244:
                    MyAchievementBean myAchievementBean = (MyAchievementBean) msg.obj;
                    notifyData(myAchievementBean);
                    break;
                // Code 245 carries a bean whose user message is shown, or the generic failure
                // string when the message or bean is missing.
                case 245:
                    MyAchievementBean myAchievementBeans = (MyAchievementBean) msg.obj;
                    if (myAchievementBeans != null) {
                        String msgs = myAchievementBeans.getUserMsg();
                        if (msgs != null && !TextUtils.isEmpty(msgs)) {
                            ToastUtil.showToast(mContext, msgs);
                        } else {
                            ToastUtil.showToast(mContext, R.string.chuli_fail);
                        }
                    } else {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    }
                    break;
            }
            // Runs after any code; a 245 reply does not touch resDistributionOrderVos, so both
            // stop methods judge from the previous batch.
            stopLoadMore();
            stopRefush();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means the host must be a MyAchievementActivity, or attaching throws
        // ClassCastException.
        this.activity = (MyAchievementActivity) activity;
    }

    @Override
    public void onRefresh() {
        // Refresh mode and page 1 are set before the request so the reply replaces the list.
        isRefush = true;
        currentPage = 1;
        String flagId = null;
        activity.getMyAchievement(mHandler, flagId, "down", rowCount, orderStatus, currentPage);
    }

    @Override
    public void onLoadMore() {
        isRefush = false;
        // The last shown order's id anchors the next page; stopLoadMore enables loading only after
        // a batch with rows, so the list has an entry here.
        String flagId = distributionOrderVos.get(distributionOrderVos.size() - 1).getOrderId();
        // Post-increment sends the current page and then advances it, so the first load-more sends
        // 1 and leaves currentPage at 2.
        activity.getMyAchievement(mHandler, flagId, "up", rowCount, orderStatus, currentPage++);
    }

}
