/*
 * Searches the server for drivers who can be dispatched to one order, matching by name, and shows
 * saved search history until the first reply. Each non-blank text change posts an encoded query
 * with sid, orderId and the name. mHandler receives the reply, flattens the driver lists of all
 * batches into driverList and shows them through searchAdapter. A click takes a name from the
 * history or the results, saves it to history, stores it in the inherited driverName and closes
 * the screen. isShowLoading is cleared both when Back is tapped and when the screen is destroyed.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.SearchAdapter;
import com.garsafen.driver.adapter.SearchHistoryAdapter;
import com.garsafen.driver.bean.DispatchDriverBean;
import com.garsafen.driver.bean.SearchBean;
import com.garsafen.driver.bean.netbean.DispatchDriver;
import com.garsafen.driver.db.SearchHistoryDao;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchDriversActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private EditText et_search;
    private ListView listview;
    private SearchAdapter searchAdapter;
    private SearchHistoryAdapter searchHistoryAdapter;

    /**
     * Comes from the intent extra "orderId" and is sent with every query.
     */
    private String orderId;
    private String skey;

    private List<SearchBean> searchBeanList;
    private SearchHistoryDao searchHistoryDao;
    private View ll_back;
    private View view_empty;

    private List<DispatchDriverBean.BatchDispathListBean> dispathList;
    /**
     * The same list instance is given to searchAdapter; it is cleared and refilled on each reply,
     * never replaced.
     */
    private List<DispatchDriverBean.BatchDispathListBean.DriverVoListBean> driverList;
    private DispatchDriverBean dispatchDriverBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_drivers);
        orderId = getIntent().getStringExtra("orderId");
        initView();
        setListener();
    }

    private void initView() {
        view_empty = $(R.id.view_empty);
        ll_back = $(R.id.ll_back,true);
        et_search = (EditText) $(R.id.et_search);
        listview = (ListView) $(R.id.listview);

        driverList = new ArrayList<>();
        searchAdapter = new SearchAdapter(mContext, skey, driverList);

        searchHistoryDao = new SearchHistoryDao(mContext);
        searchBeanList = searchHistoryDao.getAllHistory(mContext);
        searchHistoryAdapter = new SearchHistoryAdapter(mContext,searchBeanList);
        listview.setAdapter(searchHistoryAdapter);
    }


    private void setListener() {
        listview.setOnItemClickListener(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text sends no request and leaves the current list shown.
                skey = et_search.getText().toString().trim();
                if (skey != null && !TextUtils.isEmpty(skey)) {
                    getDispatchDriverList(skey);
                }
            }
        });
    }


    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case Contact.HANDLER_DispatchDriverList_SUCCESS:
                    // Only the batch list of the reply is kept; setSearchAdapter then flattens it.
                    dispatchDriverBean = (DispatchDriverBean) msg.obj;
                    dispathList = dispatchDriverBean.getBatchDispathList();
                    setSearchAdapter();
                    break;
                case Contact.HANDLER_DispatchDriverList_FAIL:
                    String userMsgCancel = (String) msg.obj;
                    if (userMsgCancel == null || TextUtils.isEmpty(userMsgCancel)) {
                        ToastUtil.showToast(mContext,R.string.chuli_fail);
                    } else {
                        ToastUtil.showToast(mContext,userMsgCancel);
                    }
                    // On failure the list is redrawn from dispathList. dispathList is either null
                    // or was emptied after the last draw, so no drivers are shown and the empty
                    // view appears.
                    setSearchAdapter();
                    break;
            }
        }
    };

    private void setSearchAdapter(){
        // Example: batches holding 2, 0 and 3 drivers give 5 rows in batch order. A batch whose
        // driver list is null or empty adds nothing.
        driverList.clear();
        if(dispathList!=null){
            for(DispatchDriverBean.BatchDispathListBean batBean:dispathList){
                List<DispatchDriverBean.BatchDispathListBean.DriverVoListBean> dList = batBean.getDriverVoList();
                if(dList!=null&&dList.size()>0){
                    driverList.addAll(dList);
                }
            }
        }

        // All three branches end with searchAdapter attached and notified; only when it is already
        // attached is setAdapter skipped.
        ListAdapter listAdapter = listview.getAdapter();
        if (listAdapter == null) {
            listview.setAdapter(searchAdapter);
            searchAdapter.notifyDriverList(skey, driverList);
        } else if (listAdapter == searchAdapter) {
            searchAdapter.notifyDriverList(skey, driverList);
        } else {
            listview.setAdapter(searchAdapter);
            searchAdapter.notifyDriverList(skey, driverList);
        }

        if (dispathList != null) {
            // The batch list is emptied once it has been copied, so a later failure redraws an
            // empty result list.
            dispathList.clear();
        }
        if(driverList!=null&&driverList.size()!=0){
            view_empty.setVisibility(View.GONE);
        }else{
            view_empty.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If neither adapter is attached, an empty name is saved to history and handed back.
        String nameAll = "";
        ListAdapter listAdapter = listview.getAdapter();
        if (listAdapter != null && listAdapter == searchHistoryAdapter) {
            nameAll = searchBeanList.get(position).getSkey();
        } else if(listAdapter != null && listAdapter == searchAdapter) {
            // In result mode the position indexes the flattened driverList.
            nameAll = driverList.get(position).getDriverName();
        }

        SearchBean searchBean =new SearchBean();
        searchBean.setSid(SPUtil.getString(mContext, "driverId", ""));
        searchBean.setSkey(nameAll);
        searchHistoryDao.addHistory(searchBean);

        // The chosen name is stored in the inherited driverName before the screen closes.
        driverName = nameAll;
        finish();
    }


    //查询司机列表
    private void getDispatchDriverList(String driverName) {
        // Each non-blank keystroke sends one request. sendPost is given mHandler and the
        // HANDLER_DispatchDriverList code, and mHandler acts only on the _SUCCESS and _FAIL codes.
        DispatchDriver dispatchDriver = new DispatchDriver();
        dispatchDriver.setSid(SPUtil.getString(mContext,"sid",""));
        dispatchDriver.setOrderId(orderId);
        dispatchDriver.setDriverName(driverName);
        String json = gson.toJson(dispatchDriver);
        String data = EncodeUtil.encodeBean("order_queryBatchDispatchDriverList", json);
        sendPost(mHandler,data, Contact.HANDLER_DispatchDriverList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                // isShowLoading is cleared before leaving, here and again in onDestroy.
                isShowLoading = false;
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        isShowLoading = false;
        super.onDestroy();
    }
}
