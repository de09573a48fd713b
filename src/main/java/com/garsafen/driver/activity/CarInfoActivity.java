/*
 * Lists the driver's cars in a pull-to-refresh swipe list and lets the driver add or delete one.
 * Loading goes through CarInfoPresenter. The presenter calls back into this activity, as
 * CarInfoView, to show or hide loading, to send its request through sendPost, and to hand over the
 * new list in refushData. Deletes can start from the swipe menu or from a CarDeleteEvent on the
 * event bus; both open the presenter's delete dialog. The list reloads on every onResume, so it is
 * fresh again after returning from AddCarActivity.
 */
package com.garsafen.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.garsafen.driver.R;
import com.garsafen.driver.adapter.CarInfoAdapter;
import com.garsafen.driver.bean.DriverCarsBean;
import com.garsafen.driver.event.CarDeleteEvent;
import com.garsafen.driver.presenter.CarInfoPresenter;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.view.CarInfoView;
import com.garsafen.driver.widget.LJListViewSwipe;

import ctrip.android.imkit.manager.EventBusManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 车辆信息列表
 */

public class CarInfoActivity extends BaseActivity implements LJListViewSwipe.IXListViewListener, CarInfoView {

    private LJListViewSwipe carInfoListView;
    /**
     * Null until the first refushData call, and replaced as a whole on each refresh.
     */
    private List<DriverCarsBean.DriverCar> driverCarList;
    private CarInfoAdapter carInfoAdapter;
    private View ll_back;
    private TextView tvCenterTitle;
    private TextView tvAddCar;
    private CarInfoPresenter carInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
        initView();
        // Registered here and unregistered in onDestroy, so CarDeleteClick only gets events while
        // the activity exists.
        EventBusManager.register(this);
    }

    private void initView() {
        tvAddCar = (TextView) $(R.id.tv_add_car, true);
        ll_back = $(R.id.ll_back, true);
        tvCenterTitle = (TextView) $(R.id.tv_title_center);
        tvCenterTitle.setText(R.string.left_mune_my_car);
        carInfoPresenter = new CarInfoPresenter(mContext, this);
        carInfoListView = (LJListViewSwipe) $(R.id.carInfo_listView);
        // Pull-to-refresh is on and load-more is off, which is why onLoadMore and loadMoreData are
        // empty.
        carInfoListView.setPullRefreshEnable(true);
        carInfoListView.setPullLoadEnable(false, "");
        carInfoListView.setIsAnimation(true); // 启动动画效果
        carInfoListView.setXListViewListener(this);
        // Built with the list while it is still null; the rows arrive later through notifyCarList.
        carInfoAdapter = new CarInfoAdapter(mContext, driverCarList);
        carInfoListView.setAdapter(carInfoAdapter);
        // Position indexes driverCarList, which must already hold the rows the adapter shows.
        carInfoListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Menu index 0 does nothing here, and index 1 opens the delete confirmation for
                // the swiped car.
                switch (index) {
                    case 0:
                        break;
                    case 1:
                        carInfoPresenter.showDeleteCarDialog(driverCarList.get(position));
                        break;
                }
                // Returns false for every index.
                return false;
            }
        });
    }

    /**
     * Event bus path to the same delete dialog as swipe index 1, for events carrying the car to
     * delete.
     */
    @Subscribe
    public void CarDeleteClick(CarDeleteEvent event) {
        carInfoPresenter.showDeleteCarDialog(event.getDriverCar());
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks with false, while onResume asks with true; the presenter decides
        // what that flag changes.
        carInfoPresenter.getData(false);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
        // Calls both hide methods of the base class.
        HideLoading();
    }

    /**
     * 网络请求
     */
    @Override
    public void sendDataToActivity(Handler mHandler, String data, int id) {
        // The presenter builds the request and this activity sends it, so the reply is handled
        // through the handler the presenter passes in.
        sendPost(mHandler, data, id);
    }

    @Override
    public void refushData(Object object) {
        // Both refresh and load-more indicators are stopped before the new rows are bound.
        carInfoListView.stopRefresh();
        carInfoListView.stopLoadMore();
        // Unchecked cast; the presenter must pass a List of DriverCar. The field is replaced so
        // that later swipe positions index the new rows.
        driverCarList = (List<DriverCarsBean.DriverCar>) object;
        carInfoAdapter.notifyCarList(driverCarList);
    }

    @Override
    public void loadMoreData(Object object) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns, for example after adding a car.
        carInfoPresenter.getData(true);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, which pairs with the register call in onCreate.
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Override
    public void showToastView(String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_car:
                startActivity(new Intent(mContext, AddCarActivity.class));
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
