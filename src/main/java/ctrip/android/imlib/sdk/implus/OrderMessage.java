/*
 * Turns a custom message's ext JSON into an order with ten read-only text fields. parseJson is the
 * only code that sets them, and the getters hand them back unchanged.
 */
package ctrip.android.imlib.sdk.implus;

import org.json.JSONObject;

/**
 * The order a custom message (action CBZ03) carries in its ext.
 */
public class OrderMessage {

    private String orderID;
    private String orderTitle;
    private String orderCurrency;
    private String orderPrice;
    private String orderStatus;
    private String orderProductImgUrl;
    private String orderProductNum;
    private String orderDate;
    private String orderBizTypeCN;
    private String orderJumpUrl;

    /** ext: {orderId, title, currency, price, status, productImgUrl, productNum, date, bizTypeCN, jumpUrl}; null for null. */
    public static OrderMessage parseJson(JSONObject ext) {
        // A null ext gives null, not an empty order.
        if (ext == null) {
            return null;
        }
        OrderMessage m = new OrderMessage();
        // JSON keys differ from the field names: "orderId" fills orderID, "title" fills orderTitle
        // and so on. optString never returns null, so every field of a parsed order is a string,
        // empty when its key is missing.
        m.orderID = ext.optString("orderId");
        m.orderTitle = ext.optString("title");
        m.orderCurrency = ext.optString("currency");
        // Price and product count stay text with no number parsing, so a caller needing numbers
        // must parse them itself.
        m.orderPrice = ext.optString("price");
        m.orderStatus = ext.optString("status");
        m.orderProductImgUrl = ext.optString("productImgUrl");
        m.orderProductNum = ext.optString("productNum");
        m.orderDate = ext.optString("date");
        m.orderBizTypeCN = ext.optString("bizTypeCN");
        m.orderJumpUrl = ext.optString("jumpUrl");
        return m;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getOrderCurrency() {
        return orderCurrency;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderProductImgUrl() {
        return orderProductImgUrl;
    }

    public String getOrderProductNum() {
        return orderProductNum;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderBizTypeCN() {
        return orderBizTypeCN;
    }

    public String getOrderJumpUrl() {
        return orderJumpUrl;
    }
}
