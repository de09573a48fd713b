/*
 * Lets the driver pick a car type from a list passed in by the caller. The list, and the price and
 * more strings, are read from the Intent extras into fields and shown through a CarCatAdapter. A
 * tap stores the chosen entry in the inherited carCatListBean field and closes the screen, so the
 * chosen type goes back through that shared field, not through an activity result.
 */
package com.garsafen.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.CarCatAdapter;
import com.garsafen.driver.bean.OrderDetailBean;

import java.util.List;

/**
 * 选择车型
 */

public class CarCatSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds the same list the adapter shows, so a tapped position indexes straight into it.
     */
    private List<OrderDetailBean.carCatListBean> catListBeanList;
    private ListView car_listview;
    private View ll_back;
    private TextView tv_title_center;
    private CarCatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_cat_select);

        init();

    }

    private void init() {
        // Unchecked cast of the Serializable extra; if the extra is missing, the list is null and
        // the adapter is built with null.
        catListBeanList = (List<OrderDetailBean.carCatListBean>) getIntent().getSerializableExtra("catListBeanList");
        // price and more are inherited fields. They are copied here only from the Intent and are
        // not read again in this class.
        price = getIntent().getStringExtra("price");
        more = getIntent().getStringExtra("more");

        initView();
    }

    private void initView() {
        car_listview = (ListView) $(R.id.car_listview);
        ll_back = $(R.id.ll_back, true);
        tv_title_center = (TextView) $(R.id.tv_title_center);
        tv_title_center.setText(R.string.car_cat_select_title);

        // Created after the list is read in init, so the adapter gets the list from the Intent,
        // not null.
        adapter = new CarCatAdapter(mContext, catListBeanList);
        car_listview.setAdapter(adapter);
        car_listview.setOnItemClickListener(this);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the ListView, which shows catListBeanList, so it is within the
        // list's bounds.
        OrderDetailBean.carCatListBean bean = catListBeanList.get(position);
        //选择完车型，给车型完值
        carCatListBean = bean;

        // Closes straight away. The caller sees the choice only through carCatListBean once this
        // screen is gone.
        finish();
    }
}
