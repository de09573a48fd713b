/*
 * Loads the signed-in driver's car list and deletes a car once the user confirms, sending each
 * request through the view rather than calling the network directly. Each request is a bean
 * holding the session id kept by SPUtil under "sid", turned into JSON by Gson and wrapped by
 * EncodeUtil with an operation name. That wrapped string goes to the view's sendDataToActivity
 * along with mHandler and a request code. Replies come back as messages on mHandler, and a
 * successful delete starts a fresh getData so the list is reloaded.
 */
package com.garsafen.driver.presenter;

import com.garsafen.driver.Contact;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.DriverCarsBean;
import com.garsafen.driver.bean.netbean.CudCarInfo;
import com.garsafen.driver.bean.netbean.DriverCars;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.view.CarInfoView;
import com.garsafen.driver.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class CarInfoPresenter {
    private Context mContext;
    /**
     * Starts empty and is replaced by the list from each successful query that carries a non-null
     * bean.
     */
    private List<DriverCarsBean.DriverCar> driverCarList;
    private CarInfoView carInfoView;

    private Gson gson;

    /**
     * Holds the bean from the last query reply, whether it succeeded or failed.
     */
    private DriverCarsBean driverCarsBean;

    public CarInfoPresenter(Context mContext, CarInfoView carInfoView) {
        this.mContext = mContext;
        this.carInfoView = carInfoView;

        gson = new Gson();

        driverCarList = new ArrayList<>();
    }

    /**
     * With isShowLoad false the reload runs without a loading view; the result arrives later on
     * mHandler under the QueryDriverCars reply codes.
     */
    public void getData(boolean isShowLoad) {
        if (isShowLoad) {
            carInfoView.showLoadingView();
        }

        DriverCars driverCars = new DriverCars();
        // With no stored session id the request is still sent, with the empty-string default.
        driverCars.setSid(SPUtil.getString(mContext, "sid", ""));

        String json = gson.toJson(driverCars);
        String data = EncodeUtil.encodeBean("driver_queryDriverCars", json);

        carInfoView.sendDataToActivity(mHandler, data, Contact.HANDLER_QueryDriverCars);

    }

    /**
     * Only the OK button deletes; both buttons dismiss the dialog.
     */
    public void showDeleteCarDialog(DriverCarsBean.DriverCar driverCar) {
        final TipsDialog tipsDialog = new TipsDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_delete_car_child, null);

        tipsDialog.setOkButtonText(R.string.bt_delete);
        tipsDialog.setCancelButtonText(R.string.bt_hold);
        tipsDialog.addChildView(view);

        tipsDialog.setOnBottonClickListener(new TipsDialog.OnBottonClickListener() {
            @Override
            public void OnOkClick() {
                deleteCar(driverCar);
                tipsDialog.dismiss();
            }

            @Override
            public void OnCancelClick() {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }

    /**
     * The loading view stays up until mHandler handles the delete reply.
     */
    private void deleteCar(DriverCarsBean.DriverCar driverCar) {
        carInfoView.showLoadingView();
        saveDriverCar(driverCar.getDriverCarId());
    }

    //删除车辆
    private void saveDriverCar(String carId) {
        // Brand, category, plate and description are left null, so only the session id and car id
        // describe the delete. A plain new Gson() skips null fields, so those four keys never
        // appear in the JSON.
        CudCarInfo cudCarInfo = new CudCarInfo();
        cudCarInfo.setSid(SPUtil.getString(mContext, "sid", ""));
        cudCarInfo.setDriverCarId(carId);
        cudCarInfo.setCarBrandId(null);
        cudCarInfo.setCarCatId(null);
        cudCarInfo.setPlateNum(null);
        cudCarInfo.setCarDesc(null);

        String json = gson.toJson(cudCarInfo);
        String data = EncodeUtil.encodeBean("driver_cudCarInfo", json);

        carInfoView.sendDataToActivity(mHandler, data, Contact.HANDLER_CudCarInfo);

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so
     * construction must happen on a thread with a Looper, normally the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Contact.HANDLER_CudCarInfo_SUCCESS:

                    // For CudCarInfo replies msg.obj is expected to be a String; query replies
                    // carry a DriverCarsBean instead.
                    String userMsg = (String) msg.obj;

                    // A null or empty server message falls back to the generic success text from
                    // resources.
                    if (userMsg != null && !TextUtils.isEmpty(userMsg)) {
                        carInfoView.showToastView(userMsg);
                    } else {
                        userMsg = mContext.getString(R.string.chuli_success);
                        carInfoView.showToastView(userMsg);
                    }

                    carInfoView.hideLoadingView();

                    // Reloads the list so the deleted car disappears from the view.
                    getData(true);
                    break;

                case Contact.HANDLER_CudCarInfo_FAIL:
                    userMsg = (String) msg.obj;

                    if (userMsg != null && !TextUtils.isEmpty(userMsg)) {
                        carInfoView.showToastView(userMsg);
                    } else {
                        userMsg = mContext.getString(R.string.chuli_fail);
                        carInfoView.showToastView(userMsg);
                    }
                    carInfoView.hideLoadingView();
                    break;

                case Contact.HANDLER_QueryDriverCars_SUCCESS:

                    driverCarsBean = (DriverCarsBean) msg.obj;

                    // A null bean leaves both the stored list and the view unchanged.
                    if (driverCarsBean != null) {
                        driverCarList = driverCarsBean.getDriverCarList();
                        carInfoView.refushData(driverCarList);
                    }

                    break;
                case Contact.HANDLER_QueryDriverCars_FAIL:
                    driverCarsBean = (DriverCarsBean) msg.obj;

                    userMsg = driverCarsBean.getUserMsg();
                    if (userMsg != null && !TextUtils.isEmpty(userMsg)) {
                        carInfoView.showToastView(userMsg);
                    } else {
                        userMsg = mContext.getString(R.string.chuli_fail);
                        carInfoView.showToastView(userMsg);
                    }

                    break;

            }
            // Runs after every message, matched or not, so the loading view ends up hidden.
            carInfoView.hideLoadingView();
        }
    };
}
