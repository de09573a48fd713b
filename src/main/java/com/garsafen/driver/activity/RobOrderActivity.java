/*
 * Shows an order's detail screen with a bottom grab button and runs the grab in two server round
 * trips. A click on the button makes robOrder ask the server for the driver's cars for this order.
 * The reply reaches mHandler, and isShowRobDialog then does one of three things: opens
 * AddCarActivity, grabs at once with the only car, or lets the driver pick a car in
 * RobOrderDialog. getOrderMethod sends the grab itself, and its result comes back to the same
 * handler. getContentView must run before a click, because it sets order and bigOrder, which the
 * grab path reads.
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
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.bean.RobCarsList;
import com.garsafen.driver.bean.netbean.QueryRobCars;
import com.garsafen.driver.utils.DataChangeUtils;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.RobOrderDialog;

import java.util.List;

public class RobOrderActivity extends OrderBaseActivity {
    /**
     * Set in getContentView. robOrder does nothing while this is null, and the grab-success branch
     * takes its order id from it.
     */
    private OrderDetailBean.Order order;
    private OrderDetailBean orderDetail;
    private TextView tv_get_order;
    private List<RobCarsList.CarListBean> carList;

    /**
     * Stays -1 when the intent carries no position; a successful grab then reports no position to
     * DataChangeUtils.
     */
    private int position = -1;  //抢单位置
    public static final String ROB_ORDER_POSITION = "ROB_ORDER_POSITION";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getIntent().getIntExtra(ROB_ORDER_POSITION,-1);
    }

    @Override
    public String getCenterTitle(OrderDetailBean orderDetail) {
        // Stays empty when the detail or its order is missing, or when the type is none of "1" to
        // "4". For example, type "2" gives the song string followed by the order_detail string.
        String centerTitle = "";
        String orderType = "";
        if (orderDetail != null && orderDetail.getOrder() != null) {
            orderType = orderDetail.getOrder().getOrderType();
        }
        if("1".equalsIgnoreCase(orderType)){
            centerTitle = getString(R.string.item_onef_jie)+getString(R.string.order_detail);
        }
        if("2".equalsIgnoreCase(orderType)){
            centerTitle= getString(R.string.item_onef_song)+getString(R.string.order_detail);
        }
        if("3".equalsIgnoreCase(orderType)){
            centerTitle= getString(R.string.item_onef_bao)+getString(R.string.order_detail);
        }
        if("4".equalsIgnoreCase(orderType)){
            centerTitle= getString(R.string.item_onef_dan)+getString(R.string.order_detail);
        }
        return centerTitle;
    }

    @Override
    public View getContentView(OrderDetailBean orderDetail) {
        // Kept so that a tap on the share icon can pass the loaded detail to shareData.
        this.orderDetail = orderDetail;
        order = orderDetail.getOrder();

        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_rober_order_bottom, null);
        tv_get_order = (TextView) view.findViewById(R.id.tv_get_order);
        // A pushed order comes without bigOrder from the list: the grab then reads the loaded detail.
        if (bigOrder == null) {
            // The detail is written to JSON and parsed back as BigOrder, so only fields whose JSON
            // names match are carried over.
            bigOrder = gson.fromJson(gson.toJson(orderDetail), OrderBean.BigOrder.class);
        }
        // The urgent flag only changes the button label; the grab path is the same either way.
        if(bigOrder.isAcceptUrgenceFlag()){//是否紧急
            tv_get_order.setText(R.string.get_order_urgence);
        } else {
            tv_get_order.setText(R.string.get_order);
        }
        tv_get_order.setOnClickListener(this);
        return view;
    }

    @Override
    public Integer getDataInteger() {
        return 0;
    }


    /**
     * This step does not grab yet: it only asks for the driver's cars. The order id comes from
     * bigOrder, while order serves only as the guard.
     */
    private void robOrder() {
        if (order != null) {
            QueryRobCars queryRobCars = new QueryRobCars();
            queryRobCars.setSid(SPUtil.getString(mContext,"sid", ""));
            queryRobCars.setOrderId(bigOrder.getOrder().getOrderId());
            String json = gson.toJson(queryRobCars);
            String data = EncodeUtil.encodeBean("order_queryRobCars", json);
            sendPost(mHandler,data, Contact.HANDLER_QueryRobCars);
        }
    }


    /**
     * Every message, including codes this switch does not list, ends with both loading indicators
     * hidden.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.showToast(mContext, R.string.net_error);
                    break;
                case 122://抢单成功
                    // Reports the list position only when the opening screen supplied one.
                    if(position!=-1){
                        DataChangeUtils.setRobOrderPosition(position);
                    }
                    // After GPS collection starts for the order, the service screen opens with the
                    // same orderId. finish() keeps Back from returning to this finished grab.
                    CollectionGps(order.getOrderId(), 0);
                    ToastUtil.showToastLong(mContext, R.string.get_order_succ);

                    Intent intent = new Intent(mContext, ServiceOrderActivity.class);
                    intent.putExtra("orderId", order.getOrderId());
                    startActivity(intent);
                    finish();
                    break;
                case 123://抢单失败
                    String userMsg = (String) msg.obj;
                    // A null or empty server message falls back to the generic failure string.
                    if (userMsg == null || TextUtils.isEmpty(userMsg)) {
                        ToastUtil.showToastLong(mContext, R.string.get_order_fail);
                    } else {
                        ToastUtil.showToastLong(mContext, userMsg);
                    }
                    break;
                case Contact.HANDLER_QueryRobCars_SUCCESS:
                    RobCarsList bean = (RobCarsList) msg.obj;
                    if (bean != null) {
                        // If the reply bean is null, carList keeps its earlier value; on the first
                        // query that value is null, so the driver is sent to add a car.
                        carList = bean.getCarList();
                    }
                    isShowRobDialog(bigOrder, carList);
                    break;

                case Contact.HANDLER_QueryRobCars_FAIL:
                    String userMsg1 = (String) msg.obj;
                    if (userMsg1 == null || TextUtils.isEmpty(userMsg1)) {
                        ToastUtil.showToastLong(mContext, R.string.get_order_fail);
                    } else {
                        ToastUtil.showToastLong(mContext, userMsg1);
                    }
                    break;
            }
            hideLoading();
            HideLoading();
        }
    };


    /**
     * Worked cases: an empty or null list opens AddCarActivity; one car whose isMission is true is
     * grabbed directly with no dialog; one car with isMission false, or two or more cars, shows
     * the dialog.
     */
    private void isShowRobDialog(OrderBean.BigOrder bigOrder, List<RobCarsList.CarListBean> carList) {
        if (carList == null || carList.size() == 0) {
            //跳转去添加车辆
            startActivity(new Intent(mContext,AddCarActivity.class));
            return;
        }

        if (carList != null && carList.size() == 1) {
            if (carList.get(0).isMission()) {
                getOrderMethod(mHandler,bigOrder.getOrder().getOrderId(), bigOrder.getOrder().getRobOrderId(), carList.get(0).getCarId());
            } else {
                showRobDialog(bigOrder, carList);
            }
        } else {
            showRobDialog(bigOrder, carList);
        }
    }


    /**
     * The dialog shows the order and the cars. Only OK acts, and item clicks are ignored.
     */
    private void showRobDialog(final OrderBean.BigOrder bigOrder, final List<RobCarsList.CarListBean> carList) {
        final RobOrderDialog robOrderDialog = new RobOrderDialog(mContext, R.style.ActionSheetDialogStyle);
        robOrderDialog.setOrder(bigOrder.getOrder());
        robOrderDialog.setAdapter(carList);
        robOrderDialog.setOnClickListener(new RobOrderDialog.OnClickListener() {
            @Override
            public void OnClickItem(int position) {

            }

            @Override
            public void OnOkClick(int position) {
                String carId = null;
                // A negative position means no car was picked, so the grab request goes out with a
                // null carId.
                if (position >= 0) {
                    carId = carList.get(position).getCarId();
                }

                String orderId = bigOrder.getOrder().getOrderId();
                // Loading is shown before the request and the dialog closes after it is sent;
                // mHandler hides the loading when the reply arrives.
                showLoading();
                getOrderMethod(mHandler,orderId, bigOrder.getOrder().getRobOrderId(), carId);
                robOrderDialog.dismiss();
            }
        });
        robOrderDialog.show();
    }


    @Override
    public int getOrderStatus() {
        return 4;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_get_order:
                robOrder();
                break;
            case R.id.iv_title_share:
                shareData(orderDetail);
                break;

        }
    }


}
