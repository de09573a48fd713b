package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.implus.OrderMessage;

/**
 * A tap on an order message; isSelf when the user sent it.
 */
public class OrderMessageClickEvent {
    public OrderMessage orderDetail;
    public boolean isSelf;

    public OrderMessageClickEvent(OrderMessage orderDetail, boolean isSelf) {
        this.orderDetail = orderDetail;
        this.isSelf = isSelf;
    }
}
