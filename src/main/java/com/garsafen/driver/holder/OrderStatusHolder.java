/*
 * Fills the top block of an order detail screen: status description, shown product price and local
 * start time. The constructor inflates the layout and caches the text views, and setData rewrites
 * them from the order on each bind.
 */
package com.garsafen.driver.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.SPUtil;

import java.math.BigDecimal;

public class OrderStatusHolder extends BaseOrderHolder {

    private Context mContext;
    private TextView tv_order_statue;
    private TextView use_car_time_other;
    private TextView tv_order_price;
    private TextView tv_price_before;
    private String isChehang;

    public OrderStatusHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.order_detail_top_layout, null));
        mContext = context;
        tv_order_statue = (TextView) itemView.findViewById(R.id.tv_order_statue);
        tv_order_price = (TextView) itemView.findViewById(R.id.tv_order_price);
        use_car_time_other = (TextView) itemView.findViewById(R.id.use_car_time_other);
        tv_price_before = (TextView) itemView.findViewById(R.id.tv_price_before);
        isChehang = SPUtil.getString(context,"isChehang","");
    }

    @Override
    public void setData(OrderDetailBean orderDetail, int orderStatus, int position) {
        // A null detail or order leaves all texts from the previous bind.
        if (orderDetail == null || orderDetail.getOrder() == null) {
            return;
        }
        OrderDetailBean.Order order = orderDetail.getOrder();
        tv_order_statue.setText(order.getStatusDesc());
        BigDecimal bigDecimal = order.getShowProductPrice();
        if(bigDecimal == null){
            // INVISIBLE rather than GONE keeps the price's space in the layout while it is hidden.
            tv_price_before.setVisibility(View.INVISIBLE);
            tv_order_price.setVisibility(View.INVISIBLE);
        } else {
            tv_price_before.setVisibility(View.VISIBLE);
            tv_order_price.setVisibility(View.VISIBLE);
            // A whole value prints without decimals, for example 120.00 gives "120". Otherwise
            // toString keeps the scale, so 120.50 prints as "120.50".
            if (bigDecimal.intValue() == bigDecimal.floatValue())
                tv_order_price.setText(String.valueOf(bigDecimal.intValue()));//整数
            else
                tv_order_price.setText(bigDecimal.toString());//带小数
        }
        use_car_time_other.setText(DayUtils.getTimeFormatNoSecond(order.getStartDatetimeLocal(),mContext));
    }
}
