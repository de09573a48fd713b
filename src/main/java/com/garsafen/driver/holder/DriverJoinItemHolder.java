/*
 * Binds one driver row of the driver-join list, showing the name plus either two status buttons or
 * a review-state label, depending on the driver's verification state. Tapping the normal or stop
 * button posts a DriverStatusEvent with status 0 or 3 and the driver id. Tapping the row opens
 * DriverInfoActivity with the bean as the DRIVER_INFO extra. The constructor only looks up views,
 * while setData attaches fresh listeners on every bind, so a recycled holder acts on the latest
 * driver.
 */
package com.garsafen.driver.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.DriverInfoActivity;
import com.garsafen.driver.bean.DriverQueryBean;
import com.garsafen.driver.event.DriverStatusEvent;

import ctrip.android.imkit.manager.EventBusManager;

public class DriverJoinItemHolder extends BaseOrderHolder{
    private TextView tv_driver_name;
    private TextView tv_normal;
    private TextView tv_stop;
    private TextView tv_status;
    private View view_opts;
    private Context mContext;

    public DriverJoinItemHolder(Context mContext) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_driver_join_layout,null));
        this.mContext = mContext;
        tv_driver_name = (TextView) itemView.findViewById(R.id.tv_driver_name);
        view_opts = (View)itemView.findViewById(R.id.view_opts);
        tv_status = (TextView)itemView.findViewById(R.id.tv_status);
        tv_normal = (TextView)itemView.findViewById(R.id.tv_normal);
        tv_stop = (TextView)itemView.findViewById(R.id.tv_stop);

    }

    /**
     * Each bind replaces the previous listeners with ones that capture this call's bean and read
     * it only when tapped.
     */
    public void setData(DriverQueryBean.SubDriverListBean subDriverListBean) {

        tv_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.post(new DriverStatusEvent(0,subDriverListBean.getDriverId()));
            }
        });

        tv_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //3停工  0正常
                EventBusManager.post(new DriverStatusEvent(3,subDriverListBean.getDriverId()));
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent info_intent = new Intent(mContext, DriverInfoActivity.class);
                // The bean travels as an Intent extra, so its type has to be Serializable or
                // Parcelable for this overload to apply.
                info_intent.putExtra("DRIVER_INFO",subDriverListBean);
                mContext.startActivity(info_intent);
            }
        });

        if(subDriverListBean!=null){
            tv_driver_name.setText(subDriverListBean.getNameAll());
            //状态控制   //已审核 显示 操作项  0
            //verifyState 0已审核  1审核不通过  2待审核
            int  verifyState = subDriverListBean.getVerifyState();
            // 认证状态为 已认证的 才需要判断状态
            int status = subDriverListBean.getStatus();
            // Only verified drivers (state 0) get the operation buttons. Status 0 selects tv_stop
            // and status 1 selects tv_normal; any other status leaves both buttons' previous
            // selection untouched.
            if (verifyState == 0) {
                //已通过不显示条目信息
                view_opts.setVisibility(View.VISIBLE);
                tv_status.setVisibility(View.GONE);
                if (status == 0) {
                    tv_normal.setSelected(false);
                    tv_stop.setSelected(true);
                }
                if (status == 1) {
                    tv_normal.setSelected(true);
                    tv_stop.setSelected(false);
                }
            } else {
                //未通过 和 待审核 显示审核中 或者驳回
                view_opts.setVisibility(View.GONE);
                tv_status.setVisibility(View.VISIBLE);
                if (verifyState == 1) {
                    tv_status.setText(R.string.refused);
                }
                if (verifyState == 2) {
                    tv_status.setText(R.string.undetermined);
                }
            }
        }
    }
}
