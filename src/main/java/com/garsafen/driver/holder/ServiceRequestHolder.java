/*
 * Shows the customer's service request text for an order, or collapses the row when there is none.
 * The constructor inflates the layout and keeps the row's original layout params so that setData
 * can put them back after a collapse.
 */
package com.garsafen.driver.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderDetailBean;

public class ServiceRequestHolder extends BaseOrderHolder {
    private Context mContext;
    private TextView service_request;
    private View view_service;
    private ViewGroup.LayoutParams mServiceParams;

    public ServiceRequestHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.service_request_info_layout, null));
        mContext = context;
        service_request = (TextView) itemView.findViewById(R.id.service_request);
        view_service = itemView.findViewById(R.id.view_service);
        // Captured before any setData call, so these are the params from the layout file, not the
        // 0x0 ones set on collapse.
        mServiceParams = view_service.getLayoutParams();
    }

    @Override
    public void setData(OrderDetailBean orderDetail, int orderStatus, int position) {
        // A missing detail or empty request collapses the row to 0x0 and GONE, so it takes no
        // space. A later call with text restores the original size and visibility.
        if (orderDetail == null || TextUtils.isEmpty(orderDetail.getServiceAskFor())) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(0, 0);
            view_service.setLayoutParams(lp);
            view_service.setVisibility(View.GONE);
            return;
        }
        // The guard means that if the row had no params at inflation, the collapsed 0x0 params
        // stay and only the visibility is restored.
        if (mServiceParams != null) {
            view_service.setLayoutParams(mServiceParams);
        }
        view_service.setVisibility(View.VISIBLE);
        String serviceAskFo = orderDetail.getServiceAskFor();
        service_request.setText(serviceAskFo);
    }
}
