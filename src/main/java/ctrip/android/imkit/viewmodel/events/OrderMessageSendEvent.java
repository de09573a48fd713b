/*
 * Carries an order JSON body given at construction, with a fixed bracketed title string.
 */
package ctrip.android.imkit.viewmodel.events;

import org.json.JSONObject;

public class OrderMessageSendEvent {
    public String title = "[订单]";
    public JSONObject orderBody;

    public OrderMessageSendEvent(JSONObject orderBody) {
        this.orderBody = orderBody;
    }
}
