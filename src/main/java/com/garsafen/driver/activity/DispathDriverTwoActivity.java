/*
 * Shows the drivers an order can be dispatched to, lets the user tick drivers across four
 * sections, and sends the chosen driver IDs in one batch request. onCreate reads the order ID and
 * price from the intent and posts a list query. mHandler receives the reply, stores it in
 * dispathDriverListBean, and refreshes the adapter and the count. Event-bus handlers are
 * registered in onResume and removed in onDestroy; they flip selection and visibility flags on
 * that same bean and then refresh again. The dispatch button collects the ticked IDs from every
 * section, and a successful reply returns result code 2 to the caller and closes the screen.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.DisDriverListAdapter;
import com.garsafen.driver.bean.DispatchDriverBean;
import com.garsafen.driver.bean.DispathDriverListBean;
import com.garsafen.driver.bean.netbean.BatchDriverList;
import com.garsafen.driver.bean.netbean.DispatchDriver;
import com.garsafen.driver.db.SearchHistoryDao;
import com.garsafen.driver.event.OnDisBatchAllClick;
import com.garsafen.driver.event.OnDisBatchItemClick;
import com.garsafen.driver.event.OnDisJoinAllClick;
import com.garsafen.driver.event.OnDisJoinItemClick;
import com.garsafen.driver.event.OnDisRecentAllClick;
import com.garsafen.driver.event.OnDisRecentItemClick;
import com.garsafen.driver.event.OnGroupAllClickEvent;
import com.garsafen.driver.event.OnGroupLeaderClickEvent;
import com.garsafen.driver.event.OnTitleClickShowEvent;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.TipsDialog;

import ctrip.android.imkit.manager.EventBusManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class DispathDriverTwoActivity extends BaseActivity {
    private View view_title;
    private TextView tv_change_price;
    private TextView tv_price;
    private TextView tv_search;
    private TextView tv_dispatch_num;
    private TextView tv_dispatch;
    private TextView tv_title_center;
    private View ll_back;
    private ListView listview_grid;
    private String orderId;
    private String orderPrice;
    /**
     * Price shown in tv_price and sent as the boss driver amount. setModflyVis sets it from the
     * loaded bean and the price dialog replaces it, so a later successful list load overwrites a
     * dialog edit.
     */
    private String bossDriverAmount;
    private DisDriverListAdapter disDriverListAdapter;
    /**
     * Single model shared by the adapter and every event handler. It is null until the first query
     * succeeds, and each successful query reply replaces it wholesale.
     */
    private DispathDriverListBean dispathDriverListBean;
    private SearchHistoryDao searchHistoryDao;
    private boolean isSearch=false;//判断是否在搜索
    private boolean isThisShow=true;//判断当前界面是否显示
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispath_driver_new);
        // The order ID goes into every query and dispatch request; the price string is only shown
        // in the change-price dialog.
        orderId = getIntent().getStringExtra("orderId");
        orderPrice = getIntent().getStringExtra("orderPrice");
        searchHistoryDao = new SearchHistoryDao(mContext);
        initView();
        // A null name asks for the full, unfiltered list; mHandler is handed to sendPost and its
        // Query4DispatchList cases process the result.
        getDispatchDriverList(null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-shows the loading indicator on focus changes while the base-class loading flag is
        // set, but only while isThisShow is still true; onResume clears isThisShow when it has no
        // pending search name.
        if (isShowLoading && isThisShow) {
            showLoading();
        }
    }



    private void initView() {
        tv_change_price = $(R.id.tv_change_price,true);
        tv_price = $(R.id.tv_price);
        tv_search = $(R.id.tv_search,true);
        view_title = $(R.id.view_title);
        tv_price = $(R.id.tv_price);
        tv_dispatch_num = $(R.id.tv_dispatch_num);
        tv_dispatch = $(R.id.tv_dispatch,true);
        tv_title_center = $(R.id.tv_title_center);
        tv_title_center.setText(R.string.dispatching_order);
        ll_back = $(R.id.ll_back,true);

        // The footer is added before setAdapter because older ListView versions reject footers
        // added after an adapter is set.
        listview_grid= (ListView) findViewById(R.id.listview_grid);
        View footView= LayoutInflater.from(mContext).inflate(R.layout.dispatch_list_footer,null);
        listview_grid.addFooterView(footView);
        // dispathDriverListBean is still null at this point; the adapter receives the real bean
        // later through notifyDispathDriverListBean in notifyAdapter.
        disDriverListAdapter=new DisDriverListAdapter(mContext,dispathDriverListBean);
        listview_grid.setAdapter(disDriverListAdapter);
    }

    private void setModflyVis() {
        // The change-price button appears only when the server marks the order with isModified
        // equal to 1.
        if (dispathDriverListBean != null && dispathDriverListBean.getIsModified() == 1) {
            tv_change_price.setVisibility(View.VISIBLE);
        } else {
            tv_change_price.setVisibility(View.GONE);
        }
        BigDecimal bigDecimal = dispathDriverListBean.getShowProductPrice();
        // Cleared first, so a bean without a price leaves tv_price empty and bossDriverAmount
        // null.
        bossDriverAmount = null;
        if (bigDecimal != null) {
            // Whole values drop their fraction. For example, 120.00 gives intValue 120, which
            // equals 120.0f, so the text is "120"; 120.50 gives 120 versus 120.5, so toString
            // keeps "120.50".
            if (bigDecimal.intValue() == bigDecimal.floatValue()) {
                bossDriverAmount = String.valueOf(bigDecimal.intValue());
            } else {
                bossDriverAmount = bigDecimal.toString();
            }
        }
        tv_price.setText(bossDriverAmount);
    }

    private void setCheckNum() {
        int checkNum = 0;
        // Counts distinct selected driver IDs, so a driver ticked in two sections counts once.
        Set<String> driverIdList = getDispatchDriverIdList();
        if (driverIdList != null) {
            checkNum = driverIdList.size();
        }
        tv_dispatch_num.setText(String.valueOf(checkNum));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_price: // 修改价格
                showChangePriceDialog();
                break;
            case R.id.tv_dispatch: // 调度
                dispatchDriverList();
                break;
            case R.id.ll_back: // 关闭
                finish();
                break;
            case R.id.tv_search: // 搜索
                // Opens the search screen with request code 1 and the order ID. onResume later
                // reloads the list filtered by driverName when that field is non-empty.
                Intent intent=new Intent(mContext, SearchDriversActivity.class);
                intent.putExtra("orderId",orderId);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * The dialog is prefilled with the current amount. Confirming stores the trimmed input in
     * bossDriverAmount and tv_price, and that value is what dispatchDriverList sends.
     */
    private void showChangePriceDialog() {
        TipsDialog tipsDialog = new TipsDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_price, null);
        final EditText et_price = (EditText) view.findViewById(R.id.et_price);
        TextView tv_order_price = (TextView) view.findViewById(R.id.tv_order_price);
        tv_order_price.setText(orderPrice);
        if (bossDriverAmount != null && !TextUtils.isEmpty(bossDriverAmount)) {
            et_price.setText(bossDriverAmount);
        }
        tipsDialog.addChildView(view);
        tipsDialog.setOnBottonClickListener(new TipsDialog.OnBottonClickListener() {
            @Override
            public void OnOkClick() {
                bossDriverAmount = et_price.getText().toString().trim();
                // Empty input means zero; for example, clearing the field and pressing OK shows
                // and later sends "0".
                if (bossDriverAmount == null || TextUtils.isEmpty(bossDriverAmount)) {
                    bossDriverAmount = "0";
                }
                tv_price.setText(bossDriverAmount);
                tipsDialog.dismiss();
            }

            @Override
            public void OnCancelClick() {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }

    private void dispatchDriverList() {
        // The loader is shown before the check, so the empty-selection branch must hide it itself;
        // otherwise mHandler hides it when the reply arrives.
        showLoading();
        Set<String> driverIdSet = getDispatchDriverIdList();
        if (driverIdSet == null || driverIdSet.size() == 0) {
            hideLoading();
            ToastUtil.showToast(mContext, R.string.choice_one);
        } else {
            // The request needs a List, so the set is copied; its order follows HashSet iteration,
            // not the on-screen order.
            List<String> driverIdList = new ArrayList<>();
            driverIdList.addAll(driverIdSet);
            BatchDriverList batchDriverList = new BatchDriverList();
            // Session ID read from shared preferences under the key "sid".
            batchDriverList.setSid(SPUtil.getString(mContext, "sid", ""));
            batchDriverList.setOrderId(orderId);
            batchDriverList.setBossDriverAmount(bossDriverAmount);
            batchDriverList.setDriverIdList(driverIdList);
            String json = gson.toJson(batchDriverList);
            // The JSON is wrapped by EncodeUtil together with the operation name before posting;
            // the reply reaches mHandler under the BatchDriverList cases.
            String data = EncodeUtil.encodeBean("order_batchDispatchDriverList", json);
            sendPost(mHandler, data, Contact.HANDLER_BatchDriverList);
        }
    }

    private Set<String> getDispatchDriverIdList() {
        // Gathers selected IDs from all four sections into a HashSet, so duplicates collapse. For
        // example, a group with members a and b and leader a, with both of its boxes ticked, plus
        // recent driver b ticked, yields {a, b} and a count of 2. Sections set to null, as after a
        // search, are skipped.
        Set<String> driverIdList = new HashSet<>();
        List<DispathDriverListBean.BatchDispatchVo> batchDispathList = dispathDriverListBean.getBatchDispathList();
        List<DispathDriverListBean.DriverGroupInfo> driverGroupInfoList = dispathDriverListBean.getDriverGroupInfoList();
        List<DispathDriverListBean.JoinRecommendInfo> joinRecommendInfoList = dispathDriverListBean.getJoinRecommendInfoList();
        List<DispathDriverListBean.DriverVo> recentDispatchDriverVoList = dispathDriverListBean.getRecentDispatchDriverVoList();


        //最近调度司机
        if (recentDispatchDriverVoList != null && recentDispatchDriverVoList.size() > 0) {
            for (DispathDriverListBean.DriverVo driverVo : recentDispatchDriverVoList) {
                // Only a flag of exactly 1 counts as ticked.
                if (driverVo.getIselected() == 1) {
                    driverIdList.add(driverVo.getDriverId());
                }
            }
        }

        //司机组
        if (driverGroupInfoList != null && driverGroupInfoList.size() > 0) {
            for (DispathDriverListBean.DriverGroupInfo driverGroupInfo : driverGroupInfoList) {
                // The whole-group and leader checkboxes are independent: the first adds every ID
                // from getGroupDriverIdList, the second adds only the leader ID.
                if (driverGroupInfo.isAllChecked()) {
                    driverIdList.addAll(driverGroupInfo.getGroupDriverIdList());
                }
                if (driverGroupInfo.isLeaderChecked()) {
                    driverIdList.add(driverGroupInfo.getGroupLeaderId());
                }
            }
        }

        //推荐参团司机
        if (joinRecommendInfoList != null && joinRecommendInfoList.size() > 0) {
            for (DispathDriverListBean.JoinRecommendInfo joinRecommendInfo : joinRecommendInfoList) {
                if (joinRecommendInfo.isSelect()) {
                    driverIdList.add(joinRecommendInfo.getDriverId());
                }
            }
        }

        //批量调度
        if (batchDispathList != null && batchDispathList.size() > 0) {
            for (DispathDriverListBean.BatchDispatchVo batchDispatchVo : batchDispathList) {
                List<DispatchDriverBean.BatchDispathListBean.DriverVoListBean> driverVoList = batchDispatchVo.getDriverVoList();
                // Each batch group holds its own driver list; null or empty lists are skipped.
                if(driverVoList!=null&&driverVoList.size()>0){
                    for (DispatchDriverBean.BatchDispathListBean.DriverVoListBean driverVoListBean : driverVoList) {
                        if(driverVoListBean.getIselected()==1){
                            driverIdList.add(driverVoListBean.getDriverId());
                        }
                    }
                }
            }
        }

        return driverIdList;
    }

    /**
     * @param driverName 司机名
     */
    private void getDispatchDriverList(String driverName) {
        // A non-empty name marks the screen as a search, which makes the success handler drop the
        // recent, group and recommended sections from the reply. The name is put in the request
        // whether or not it is null.
        if(driverName!=null&&!TextUtils.isEmpty(driverName)){
            isSearch=true;
        }
        DispatchDriver dispatchDriver = new DispatchDriver();
        dispatchDriver.setSid(SPUtil.getString(mContext, "sid", ""));
        dispatchDriver.setOrderId(orderId);
        dispatchDriver.setDriverName(driverName);
        String json = gson.toJson(dispatchDriver);
        // The operation name for the list query is passed alongside the JSON, as in the dispatch
        // request.
        String data = EncodeUtil.encodeBean("ordernew_query4DispatchList", json);
        sendPost(mHandler, data, Contact.HANDLER_Query4DispatchList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onResume.
        EventBusManager.unregister(this);
    }

    //最近司机单选
    @Subscribe
    public void onEvent(OnDisRecentItemClick event) {
        // Toggles the tapped recent driver by position (1 becomes 0, any other value becomes 1).
        // It then recomputes the section's all-selected flag so the header checkbox follows.
        int isSelect=dispathDriverListBean.getRecentDispatchDriverVoList().get(event.getPosition()).getIselected();
        if(isSelect==1){
            dispathDriverListBean.getRecentDispatchDriverVoList().get(event.getPosition()).setIselected(0);
        }else{
            dispathDriverListBean.getRecentDispatchDriverVoList().get(event.getPosition()).setIselected(1);
        }
        recentIsAllSelect(dispathDriverListBean.getRecentDispatchDriverVoList());
        notifyAdapter();
    }

    //最近司机
    @Subscribe
    public void onEvent(OnDisRecentAllClick event) {
        // The event carries the header's state before the tap: true clears every recent driver and
        // false ticks all of them.
        setRecentAllSelect(event.isRecentAllSelect());
        notifyAdapter();
    }

    /**
     * Sets recentAllSelect true only when no item has flag 0; for example, flags [1,1,0] give
     * false. A null or empty list leaves the previous flag unchanged.
     */
    private void recentIsAllSelect(List<DispathDriverListBean.DriverVo> recentDispatchDriverVoList){
        if(recentDispatchDriverVoList==null||recentDispatchDriverVoList.size()==0){
            return;
        }
        boolean isAllSelect=true;
        for (DispathDriverListBean.DriverVo driverVo:recentDispatchDriverVoList){
            int isSelect=driverVo.getIselected();
            if(isSelect==0){
                isAllSelect=false;
                break;
            }
        }
        dispathDriverListBean.setRecentAllSelect(isAllSelect);
    }

    /**
     * For example, isSelect true sets every item to 0 and recentAllSelect to false; isSelect false
     * sets every item to 1 and the flag to true.
     */
    private void setRecentAllSelect(boolean isSelect) {
        if (isSelect) {
            for (DispathDriverListBean.DriverVo driverVo : dispathDriverListBean.getRecentDispatchDriverVoList()) {
                    driverVo.setIselected(0);
            }
        } else {
            for (DispathDriverListBean.DriverVo driverVo : dispathDriverListBean.getRecentDispatchDriverVoList()) {
                driverVo.setIselected(1);
            }
        }
        dispathDriverListBean.setRecentAllSelect(isSelect?false:true);
    }

    private void notifyAdapter() {
        // Every selection change passes through here so the list and the number in tv_dispatch_num
        // stay in step with the bean.
        disDriverListAdapter.notifyDispathDriverListBean(dispathDriverListBean);
        setCheckNum();
    }


    //推荐司机
    @Subscribe
    public void onEvent(OnDisJoinAllClick event) {
        // Same convention as the recent section: the event holds the header state before the tap.
        setJoinAllSelect(event.isJoinAllSelect());
        notifyAdapter();
    }

    //推荐司机
    @Subscribe
    public void onEvent(OnDisJoinItemClick event) {
        // Toggles one recommended driver by position, then recomputes joinAllSelect so the header
        // follows.
        boolean isSelect=dispathDriverListBean.getJoinRecommendInfoList().get(event.getPosition()).isSelect();
        dispathDriverListBean.getJoinRecommendInfoList().get(event.getPosition()).setSelect(!isSelect);
        joinIsAllSelect(dispathDriverListBean.getJoinRecommendInfoList());
        notifyAdapter();
    }

    private void setJoinAllSelect(boolean isSelect) {
            // Each item becomes the opposite of the header's previous state, and so does the
            // section flag. For example, a header that was all-selected (true) leaves every item
            // unticked and the flag false.
            for (DispathDriverListBean.JoinRecommendInfo joinRecommendInfo : dispathDriverListBean.getJoinRecommendInfoList()) {
                joinRecommendInfo.setSelect(!isSelect);
            }
        dispathDriverListBean.setJoinAllSelect(isSelect?false:true);
    }

    /**
     * Same rule as recentIsAllSelect but on boolean flags: true only when every item is selected,
     * and an empty or null list changes nothing.
     */
    private void joinIsAllSelect(List<DispathDriverListBean.JoinRecommendInfo> joinRecommendInfoList){
        if(joinRecommendInfoList==null||joinRecommendInfoList.size()==0){
            return;
        }
        boolean isAllSelect=true;
        for (DispathDriverListBean.JoinRecommendInfo joinRecommendInfo:joinRecommendInfoList){
            if(!joinRecommendInfo.isSelect()){
                isAllSelect=false;
                break;
            }
        }
        dispathDriverListBean.setJoinAllSelect(isAllSelect);
    }

    //调度司机点击所有
    @Subscribe
    public void onEvent(OnDisBatchAllClick event) {
        // position identifies which batch group's header was tapped, and isAllChanged is that
        // header's state before the tap.
        setBatchAllSelect(event.isAllChanged(),event.getPosition());
        notifyAdapter();
    }

    //调度司机
    @Subscribe
    public void onEvent(OnDisBatchItemClick event) {
        // getmPosition is the batch group index and getPosition the driver within it; for example,
        // mPosition 1 with position 3 is the fourth driver of the second group.
        DispatchDriverBean.BatchDispathListBean.DriverVoListBean   dis=dispathDriverListBean.getBatchDispathList().get(event.getmPosition()).getDriverVoList().get(event.getPosition());
        // The new value is derived from the selection state carried by the event rather than
        // re-read from the item.
        int isSelect=event.getIsSelect();
        if(isSelect==1){
            dis.setIselected(0);
        }else{
            dis.setIselected(1);
        }
        // Recomputes the header flag of the group that was just changed.
        batchIsItemSelect(dispathDriverListBean.getBatchDispathList().get(event.getmPosition()).getDriverVoList(),event.getmPosition());
        notifyAdapter();
    }

    /**
     * Writes the all-selected flag of batch group mPosition: true only when none of its drivers
     * has flag 0. Null or empty lists leave the flag unchanged.
     */
    private void batchIsItemSelect(List<DispatchDriverBean.BatchDispathListBean.DriverVoListBean> driverVoList,int mPosition ){
        if(driverVoList==null||driverVoList.size()==0){
            return;
        }
        boolean isAllSelect=true;
        for (DispatchDriverBean.BatchDispathListBean.DriverVoListBean driverVoListBean:driverVoList){
              int isSelect=driverVoListBean.getIselected();
            if(isSelect==0){
                isAllSelect=false;
                break;
            }
        }
        dispathDriverListBean.getBatchDispathList().get(mPosition).setAllChanged(isAllSelect);
    }

    private void batchIsAllSelect(List<DispathDriverListBean.BatchDispatchVo> batchDispathList){
        if(batchDispathList!=null&&batchDispathList.size()>0){
            // Runs batchIsItemSelect for every group by index, so after a reload each header
            // matches the server's per-driver flags.
            for(int i=0;i<batchDispathList.size();i++){
                List<DispatchDriverBean.BatchDispathListBean.DriverVoListBean> driverVoList=batchDispathList.get(i).getDriverVoList();
                batchIsItemSelect(driverVoList,i);
            }
        }
    }

    private void setBatchAllSelect(boolean isSelect,int position) {
        // Same inverted convention for one batch group: a header that was true clears all its
        // drivers and ends false.
        for (DispatchDriverBean.BatchDispathListBean.DriverVoListBean dis : dispathDriverListBean.getBatchDispathList().get(position).getDriverVoList()) {
            if (isSelect) {
                    dis.setIselected(0);
            } else {
                 dis.setIselected(1);
            }
        }
        dispathDriverListBean.getBatchDispathList().get(position).setAllChanged(isSelect?false:true);
    }


    //司机组点击所有
    @Subscribe
    public void onEvent(OnGroupAllClickEvent event) {
        // Toggles whether the whole group is ticked; no header flag depends on it, so no
        // recomputation follows.
        DispathDriverListBean.DriverGroupInfo dis=dispathDriverListBean.getDriverGroupInfoList().get(event.getPosition());
        dis.setAllChecked(!dis.isAllChecked());
        notifyAdapter();
    }
    //司机组组长
    @Subscribe
    public void onEvent(OnGroupLeaderClickEvent event) {
        DispathDriverListBean.DriverGroupInfo dis=dispathDriverListBean.getDriverGroupInfoList().get(event.getPosition());
        // The leader checkbox toggles independently of the whole-group checkbox.
        dis.setLeaderChecked(!dis.isLeaderChecked());
        notifyAdapter();
    }

    //显示隐藏
    @Subscribe
    public void onEvent(OnTitleClickShowEvent event) {
        // Title positions 0 to 2 are the recent, group and recommended sections. Any higher
        // position maps to batch group position - 3, so position 4 toggles group 1.
        int position=event.getPosition();
        if(position==0){
            boolean isRecentShow=dispathDriverListBean.isRecentShow();
            dispathDriverListBean.setRecentShow(!isRecentShow);
        }else if(position==1){
            boolean isGropShow=dispathDriverListBean.isGropShow();
            dispathDriverListBean.setGropShow(!isGropShow);
        }else if(position==2){
            boolean isJoinShow=dispathDriverListBean.isJoinShow();
            dispathDriverListBean.setJoinShow(!isJoinShow);
        }else if(position>2){
            boolean isShow=dispathDriverListBean.getBatchDispathList().get(position-3).isShow();
            dispathDriverListBean.getBatchDispathList().get(position-3).setShow(!isShow);
        }
        // Visibility does not change the selection, so the count is not recomputed here.
        disDriverListAdapter.notifyDispathDriverListBean(dispathDriverListBean);
    }



    /**
     * Created on the main thread, so both query and dispatch replies are handled there. Whichever
     * case runs, the loaders are hidden after the switch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Contact.HANDLER_BatchDriverList_SUCCESS: { //调度成功
                    String userMsg = (String) msg.obj;
                    if (userMsg == null || TextUtils.isEmpty(userMsg)) {
                        ToastUtil.showToast(mContext, R.string.chuli_success);
                    } else {
                        ToastUtil.showToast(mContext, userMsg);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("result", true);
                    // Result code 2 with "result" set to true reports success to the caller;
                    // setResult comes before finish so the result is delivered.
                    setResult(2, intent);
                    finish();
                    break;
                }
                case Contact.HANDLER_BatchDriverList_FAIL: { //调度失败
                    // Failure text arrives as a plain String. Without one, a generic message is
                    // shown, and the screen stays open for another attempt.
                    String userMsg = (String) msg.obj;
                    if (userMsg == null || TextUtils.isEmpty(userMsg)) {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    } else {
                        ToastUtil.showToast(mContext, userMsg);
                    }

                    break;
                }

                case Contact.HANDLER_Query4DispatchList_SUCCESS: //查询列表成功
                    // The reply replaces the whole bean, so selections made on the previous bean
                    // are not carried over.
                    dispathDriverListBean = (DispathDriverListBean) msg.obj;
                    // In search mode only the batch groups remain, so the checks below see null
                    // for the other three sections.
                    if(isSearch){
                        dispathDriverListBean.setRecentDispatchDriverVoList(null);
                        dispathDriverListBean.setDriverGroupInfoList(null);
                        dispathDriverListBean.setJoinRecommendInfoList(null);
                    }
                    List<DispathDriverListBean.BatchDispatchVo> batchDispathList = dispathDriverListBean.getBatchDispathList();
                    List<DispathDriverListBean.DriverGroupInfo> driverGroupInfoList = dispathDriverListBean.getDriverGroupInfoList();
                    List<DispathDriverListBean.JoinRecommendInfo> joinRecommendInfoList = dispathDriverListBean.getJoinRecommendInfoList();
                    List<DispathDriverListBean.DriverVo> recentDispatchList = dispathDriverListBean.getRecentDispatchDriverVoList();
                    // Rebuilds the header flags from the server's per-driver flags; group
                    // checkboxes have no header flag to rebuild.
                    recentIsAllSelect(recentDispatchList);
                    joinIsAllSelect(joinRecommendInfoList);
                    batchIsAllSelect(batchDispathList);
                    // The no-drivers toast appears only when all four sections are null or empty.
                    if ((batchDispathList == null || batchDispathList.size() == 0) && (driverGroupInfoList == null
                            || driverGroupInfoList.size() == 0) && (joinRecommendInfoList == null
                            || joinRecommendInfoList.size() == 0) && (recentDispatchList == null
                            || recentDispatchList.size() == 0)) {
                        ToastUtil.showToast(mContext, R.string.no_drivers);
                    }
                    setModflyVis();
                    notifyAdapter();
                    break;
                case Contact.HANDLER_Query4DispatchList_FAIL: //查询列表失败
                    String userMsgFail = null;
                    // Unlike the dispatch failure, this case carries a bean, and its user message
                    // is shown when present.
                    DispathDriverListBean failBean = (DispathDriverListBean) msg.obj;
                    if (failBean != null) {
                        userMsgFail = failBean.getUserMsg();
                    }
                    if (userMsgFail == null || TextUtils.isEmpty(userMsgFail)) {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    } else {
                        ToastUtil.showToast(mContext, userMsgFail);
                    }
                    break;
            }
            // Runs for every message code, including codes not matched above.
            hideLoading();
            HideLoading();
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume so that adapter events reach the onEvent handlers.
        EventBusManager.register(this);
        // A non-empty driverName triggers one filtered query, and clearing it stops the same
        // search from repeating on the next resume. With no pending name, isThisShow becomes
        // false, so focus changes no longer re-show the loader.
        if(driverName!=null&&!TextUtils.isEmpty(driverName)){
            getDispatchDriverList(driverName);
            driverName=null;
        }else{
            isThisShow=false;
        }
    }


}
