/*
 * Holds a customer message as plain fields: a title, an action string, a bizType code that starts
 * at 7, and a nested ExtBean with order details. It has only getters and setters with no checks,
 * so the title, action and ext fields stay null until set.
 */
package ctrip.android.imkit.bean;

/**
 * 消息
 */
public class CustomerMsgBean {

    private String title;
    /**
     * The order details sit in a separate object, so getExt returns null until setExt is called.
     */
    private ExtBean ext;
    private String action;
    /**
     * Every new instance starts at 7, and setBtype accepts any int.
     */
    private int btype = 7;  //bizType


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ExtBean getExt() {
        return ext;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getBtype() {
        return btype;
    }

    public void setBtype(int btype) {
        this.btype = btype;
    }

    /**
     * All six order details are kept as Strings, including service time and seat number, and are
     * stored exactly as given without parsing.
     */
    public static class ExtBean {

        private String orderType;
        private String orderServiceTime;
        private String departAddress;
        private String arriveAddress;
        private String seatNum;
        private String descriptions;

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getOrderServiceTime() {
            return orderServiceTime;
        }

        public void setOrderServiceTime(String orderServiceTime) {
            this.orderServiceTime = orderServiceTime;
        }

        public String getDepartAddress() {
            return departAddress;
        }

        public void setDepartAddress(String departAddress) {
            this.departAddress = departAddress;
        }

        public String getArriveAddress() {
            return arriveAddress;
        }

        public void setArriveAddress(String arriveAddress) {
            this.arriveAddress = arriveAddress;
        }

        public String getSeatNum() {
            return seatNum;
        }

        public void setSeatNum(String seatNum) {
            this.seatNum = seatNum;
        }

        public String getDescriptions() {
            return descriptions;
        }

        public void setDescriptions(String descriptions) {
            this.descriptions = descriptions;
        }
    }
}
