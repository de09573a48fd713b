/*
 * Read-only bean for one order lookup: a thread id, a first-chat flag and a nested order record
 * whose fields are all plain strings. No constructor or setter writes any field, so values can
 * only arrive by reflection. Until then each getter returns null, or false for isFirstChat.
 */
package ctrip.android.imkit.bean;

/**
 * Reply of QueryOrderInfoByGroupId: the chat thread of a group's order and that order.
 */
public class CtripOrderInfo {
    private String threadId;
    private boolean isFirstChat;
    private OrderInfoDTOBean orderInfoDTO;

    public String getThreadId() {
        return threadId;
    }

    public boolean isIsFirstChat() {
        return isFirstChat;
    }

    public OrderInfoDTOBean getOrderInfoDTO() {
        return orderInfoDTO;
    }

    /**
     * Nested record held by orderInfoDTO; its strings are returned exactly as stored, with no
     * parsing or checks.
     */
    public static class OrderInfoDTOBean {
        private String ctripOrderId;
        private String vendorOrderId;
        private String pat;
        private String udate;
        private String from;
        private String to;
        private String car;
        private String des;

        public String getCtripOrderId() {
            return ctripOrderId;
        }

        public String getVendorOrderId() {
            return vendorOrderId;
        }

        public String getPat() {
            return pat;
        }

        public String getUdate() {
            return udate;
        }

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public String getCar() {
            return car;
        }

        public String getDes() {
            return des;
        }
    }
}
