/*
 * Shows one category of driver evaluations in a pull-to-refresh list that pages RowCount rows at a
 * time. The category comes from the EVA_TYPE argument, and each request sends it together with the
 * stored sid, the page number and the page size. A refresh resets to page 1 and replaces the rows,
 * while load-more advances the page and appends. Replies reach mHandler, which merges the rows
 * into evaluateList, updates the adapter and, through setListView, sets the footer and the empty
 * view; isRefush records which kind of request was last sent.
 */
package com.garsafen.driver.fragment;

import com.garsafen.driver.Contact;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.EvaluActivity;
import com.garsafen.driver.adapter.PingJiaAdapter;
import com.garsafen.driver.bean.PingJiaBean;
import com.garsafen.driver.bean.netbean.NetPingJia;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.LJListView;

import java.util.ArrayList;
import java.util.List;

public class EvaluFragment extends BaseFragment implements LJListView.IXListViewListener{

    /**
     * Argument key read with getInt in onCreateView, so a missing key gives category 0.
     */
    public static final String EVATYPE = "EVA_TYPE";
    private PingJiaAdapter adapter;
    private List<PingJiaBean.Evaluate> evaluateList;
    private LJListView eva_listview;

    private int evaType = 0;

    private EvaluActivity activity;
    private View all_empty_view;

    private PingJiaBean pingJiaBean;
    /**
     * Pages are numbered from 1; RowCount is sent as the page size and is also the full-page
     * threshold in setListView.
     */
    private int CurrentPage = 1;   //页码
    private int RowCount = 10 ; //每页包含记录数

    /**
     * Rows from the last successful reply only; setListView judges the footer by this list, not by
     * the accumulated one.
     */
    private List<PingJiaBean.Evaluate> refushEvaluateList;

    /**
     * Starts true, so the first load in onActivityCreated is treated as a refresh.
     */
    private boolean isRefush = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        evaType = getArguments().getInt(EVATYPE);
        return inflater.inflate(R.layout.fragment_ping_all,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        refushAndLoadData(CurrentPage);
    }


    private void initView() {
        evaluateList = new ArrayList<>();
        all_empty_view = getView().findViewById(R.id.all_empty_view);
        eva_listview = (LJListView) getView().findViewById(R.id.lv_ping_all);
        eva_listview.setPullRefreshEnable(true);
        // Load-more stays disabled until a reply shows that there are enough rows.
        eva_listview.setPullLoadEnable(false,"");
        eva_listview.setIsAnimation(true);
        eva_listview.setXListViewListener(this);
        // The adapter receives the same evaluateList instance that setAdapter passes again after
        // each change.
        adapter = new PingJiaAdapter(mContext,evaluateList);
        eva_listview.setAdapter(adapter);

    }

    private void setAdapter(List<PingJiaBean.Evaluate> EvaluateList) {
        adapter.notifyData(EvaluateList);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (EvaluActivity) activity;
    }

    @Override
    protected void lazyLoad() {

    }
    //刷新数据
    public void refushAndLoadData(int CurrentPage) {
        NetPingJia netPingJia = new NetPingJia();
        netPingJia.setSid(SPUtil.getString(mContext, "sid",""));
        netPingJia.setCurrentPage(CurrentPage);
        netPingJia.setEvalResultType(evaType);
        netPingJia.setRowCount(RowCount);
        String dataJson = gson.toJson(netPingJia);
        String data = EncodeUtil.encodeBean("driverEvaluate_queryDriverEvaluateList", dataJson);
        sendPost(mHandler, data, Contact.HANDLER_Driver_Evaluate);

    }

    /**
     * 获取评价数据
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what){
                case Contact.HANDLER_Driver_Evaluate_SUCCESS:
                    pingJiaBean = (PingJiaBean) msg.obj;
                    refushEvaluateList = pingJiaBean.getDriverEvaluateVoList();

                    // A null list leaves the rows unchanged. Otherwise a refresh replaces the rows
                    // and a load-more appends them; for example, 10 rows followed by a load-more
                    // returning 4 gives 14.
                    if (refushEvaluateList != null) {
                        if(isRefush){
                            evaluateList.clear();
                            evaluateList.addAll(refushEvaluateList);
                        }else{
                            evaluateList.addAll(refushEvaluateList);
                        }
                        setAdapter(evaluateList);
                    }
                    break;
                case Contact.HANDLER_Driver_Evaluate_FAIL:
                    String message = (String) msg.obj;
                    if(message != null && !TextUtils.isEmpty(message)){
                        ToastUtil.showToast(mContext,message);
                    }
                    break;
                // Code 0 shows the net_error string.
                case 0:
                    ToastUtil.showToast(mContext,R.string.net_error);
                    break;
            }
            // Runs after every reply so the refresh and load-more spinners always stop. On 114 or
            // 0, the footer state is kept and a failed load-more page is requested again next time.
            if (what == Contact.HANDLER_Driver_Evaluate_SUCCESS) {
                setListView(refushEvaluateList);
            } else {
                eva_listview.stopLoadMore();
                eva_listview.stopRefresh();
                if (!isRefush) {
                    CurrentPage--;
                }
            }
            hideLoading();
            HideLoading();
        }
    };

    private void setListView(List<PingJiaBean.Evaluate> evaluateList) {
        eva_listview.stopLoadMore();
        eva_listview.stopRefresh();

        //是否需要做刷新操作,做之前先停止刷新或加载更多
        if (isRefush) {
            // After a refresh, fewer than 5 rows disables load-more (3 rows, for example), while 7
            // rows enables it. A null list takes the else branch, so load-more is enabled and the
            // empty view shows.
            if (evaluateList != null && evaluateList.size() < 5) {
                eva_listview.setPullLoadEnable(false, "");
            } else {
                String showText = getResources().getString(R.string.xlistview_footer_hint_normal);
                eva_listview.setPullLoadEnable(true, showText);
            }
            if (evaluateList != null && evaluateList.size() > 0) {
                all_empty_view.setVisibility(View.GONE);
            } else {
                all_empty_view.setVisibility(View.VISIBLE);
            }
        } else {
            // After a load-more, a full page (10 rows or more) keeps load-more enabled; 6 rows, or
            // a null list, shows the no-more text and disables it.
            if (evaluateList != null && evaluateList.size() >= RowCount) {
                String showText = getResources().getString(R.string.xlistview_footer_hint_normal);
                eva_listview.setPullLoadEnable(true, showText);
            } else {
                String showText = getResources().getString(R.string.xlistview_footer_no_more);
                eva_listview.setPullLoadEnable(false, showText);
            }
        }

    }

    @Override
    public void onRefresh() {
        // The page resets to 1 so that the reply replaces every accumulated row.
        isRefush = true;
        CurrentPage = 1;
        refushAndLoadData(CurrentPage);
    }

    @Override
    public void onLoadMore() {
        isRefush = false;
        // The counter advances before the request is sent and steps back if the request fails.
        CurrentPage++;
        refushAndLoadData(CurrentPage);
    }
}
