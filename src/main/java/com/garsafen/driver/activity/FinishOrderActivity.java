/*
 * Supplies the order-detail screen for a finished order on top of OrderBaseActivity. It provides
 * the fixed values returned by getDataInteger and getOrderStatus, a title chosen by order type, no
 * extra content view, and share and back handling.
 */
package com.garsafen.driver.activity;

import android.os.Bundle;
import android.view.View;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderDetailBean;

public class FinishOrderActivity extends OrderBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Integer getDataInteger() {
		return 2;
	}

	@Override
	public String getCenterTitle(OrderDetailBean orderDetail) {
		String str = "";
		String orderType = "";
		// With no detail or no order, the type stays empty and the title below ends up as an empty
		// string.
		if (orderDetail != null && orderDetail.getOrder() != null) {
			orderType = orderDetail.getOrder().getOrderType();
		}
		// Order types "1" to "4" each prefix a different item_onef string to the order_detail
		// label, so type "2" gives item_onef_song followed by order_detail. Any other type returns
		// "".
		if ("1".equalsIgnoreCase(orderType)) {
			str = getString(R.string.item_onef_jie) + getString(R.string.order_detail);
		}
		if ("2".equalsIgnoreCase(orderType)) {
			str = getString(R.string.item_onef_song) + getString(R.string.order_detail);
		}
		if ("3".equalsIgnoreCase(orderType)) {
			str = getString(R.string.item_onef_bao) + getString(R.string.order_detail);
		}
		if ("4".equalsIgnoreCase(orderType)) {
			str = getString(R.string.item_onef_dan) + getString(R.string.order_detail);
		}
		return str;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.iv_title_share:
			// orderDetail is the field inherited from OrderBaseActivity, so sharing uses whatever
			// detail that class last stored.
			shareData(orderDetail);
			break;
		}
	}

	@Override
	public int getOrderStatus() {
		return 6;
	}

	@Override
	public View getContentView(OrderDetailBean orderDetail) {
		return null;
	}

}
