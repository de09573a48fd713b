/*
 * Lets the user find a driver by name in a driver list passed through the intent, starting from
 * saved search history. Each non-blank text change filters the list on a background thread, and
 * mHandler puts the matches on screen on the main thread. mHandler swaps the list from the history
 * adapter to the result adapter. Which adapter is attached decides how onItemClick reads the
 * clicked position. A click sets the inherited searchDriverPositionBean, saves the driver's full
 * name as history and closes the screen.
 */
package com.garsafen.driver.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.SearchDriverPositionAdapter;
import com.garsafen.driver.adapter.SearchHistoryAdapter;
import com.garsafen.driver.bean.QueryDriverListBean;
import com.garsafen.driver.bean.SearchBean;
import com.garsafen.driver.db.SearchHistoryDao;
import com.garsafen.driver.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchDriverPositionActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private EditText et_search;
    private ListView listview;
    private SearchDriverPositionAdapter searchAdapter;
    private SearchHistoryAdapter searchHistoryAdapter;

    private String orderId;
    private String skey;
    /**
     * Backs searchAdapter. It is changed only on the main thread, in mHandler.
     */
    private List<QueryDriverListBean.RowsBean> sDriverList;
    /**
     * Comes from the intent extra "driverList". When it is null, every search returns no matches.
     */
    private List<QueryDriverListBean.RowsBean> driverList;

    private List<SearchBean> searchBeanList;
    private SearchHistoryDao searchHistoryDao;
    private View ll_back;
    private View view_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_drivers);
        driverList = (List<QueryDriverListBean.RowsBean>) getIntent().getSerializableExtra("driverList");
        initView();
        setListener();
    }

    private void initView() {
        view_empty = $(R.id.view_empty);
        ll_back = $(R.id.ll_back,true);
        et_search = (EditText) $(R.id.et_search);
        listview = (ListView) $(R.id.listview);
        sDriverList = new ArrayList<>();
        // skey is still null here; the adapter gets the current keyword again with each result.
        searchAdapter = new SearchDriverPositionAdapter(mContext, skey, sDriverList);

        searchHistoryDao = new SearchHistoryDao(mContext);
        searchBeanList = searchHistoryDao.getAllHistory(mContext);
        searchHistoryAdapter = new SearchHistoryAdapter(mContext,searchBeanList);
        // The list starts in history mode until the first search result arrives.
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
                // Blank or whitespace-only text starts no search and leaves the current list as it
                // is; it does not bring the history back.
                skey = et_search.getText().toString().trim();
                if (skey != null && !TextUtils.isEmpty(skey)) {
                    searchDriver(skey);
                }
            }
        });
    }


    //按名称筛选司机
    private synchronized void searchDriver(final String skey){
        // Each search runs on a new thread and fills its own result list, so it never touches
        // sDriverList. Matching is a case-sensitive substring test on getNameAll; for example, key
        // "ab" matches "cabd" but not "CABD".
        new Thread() {
            @Override
            public void run() {
                final List<QueryDriverListBean.RowsBean> result = new ArrayList<>();
                if (driverList != null) {
                    for (QueryDriverListBean.RowsBean rowsBean : driverList) {
                        if (rowsBean.getNameAll().contains(skey)) {
                            result.add(rowsBean);
                        }
                    }
                }
                mHandler.obtainMessage(0, result).sendToTarget();
            }
        }.start();
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // msg.what is not checked: every message is treated as a result list.
            List<QueryDriverListBean.RowsBean> result = (List<QueryDriverListBean.RowsBean>) msg.obj;
            if (sDriverList != null) {
                sDriverList.clear();
            } else {
                sDriverList = new ArrayList<>();
            }
            sDriverList.addAll(result);
            // Attaching searchAdapter leaves history mode, so later clicks index into sDriverList.
            listview.setAdapter(searchAdapter);
            searchAdapter.notifyDriverList(skey, sDriverList);
            // The empty view shows only when the search matched no driver.
            if(sDriverList!=null&&sDriverList.size()!=0){
                view_empty.setVisibility(View.GONE);
            }else{
                view_empty.setVisibility(View.VISIBLE);
            }
        }
    };



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The attached adapter tells whether the position indexes searchBeanList or sDriverList.
        if (listview.getAdapter() instanceof SearchHistoryAdapter) {
            // The last driver whose full name equals the stored keyword wins. With no match,
            // the click is ignored.
            String skey = searchBeanList.get(position).getSkey();
            QueryDriverListBean.RowsBean matched = null;
            for (QueryDriverListBean.RowsBean bean : driverList) {
                if (bean.getNameAll().equals(skey)) {
                    matched = bean;
                }
            }
            if (matched == null) {
                return;
            }
            searchDriverPositionBean = matched;
        } else {
            // In result mode the position indexes the filtered list directly.
            searchDriverPositionBean = sDriverList.get(position);
        }

        SearchBean searchBean = new SearchBean();
        // The history entry is keyed by the stored driverId, or by an empty string when none is
        // stored.
        searchBean.setSid(SPUtil.getString(mContext, "driverId", ""));
        // Saving the full name means a later tap on this history entry finds the driver by exact
        // match.
        searchBean.setSkey(searchDriverPositionBean.getNameAll());
        searchHistoryDao.addHistory(searchBean);
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
        }
    }



}
