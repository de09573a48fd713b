/*
 * Holds a status-and-message response with an order count and a list of OrderListBean entries,
 * each of which may carry one MatchOrderBean with the same order fields. The three classes only
 * store and return values. No setter validates, converts or copies, so a list or nested object
 * passed in is the same reference its getter later returns. Unset ints read 0 and unset references
 * read null, except isShowOne, which starts true. The nested classes are static, so each can be
 * created and filled without an outer instance.
 */
package com.garsafen.driver.bean;

import java.util.List;

public class IntentOrderBean {

    /**
     * orderCount is a separate int, and nothing here keeps it equal to the size of orderList. Code
     * that needs the number of entries actually held should check the list, which may also be
     * null.
     */
    private int orderCount;
    /**
     * A primitive int, so a response that sets no status reads 0, the same as an explicit 0.
     */
    private int status;
    private String errorcode;
    private String desc;
    private String userMsg;
    /**
     * Stays null until setOrderList is called, so iterating needs a null check. It is stored by
     * reference, so later changes to the list passed in show through getOrderList.
     */
    private List<OrderListBean> orderList;

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(String userMsg) {
        this.userMsg = userMsg;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * One order entry: order fields, a display flag and an optional matchOrder. As a static nested
     * class it holds no reference to an IntentOrderBean.
     */
    public static class OrderListBean {

        private String lineName;
        /**
         * The only field with an initializer, so a new entry reads true until setShowOne(false) is
         * called. Every other field starts at 0 or null.
         */
        private boolean isShowOne = true;
        /**
         * intentOrderId is an int while orderId is a String. The two are independent fields, and
         * neither is derived from the other here.
         */
        private int intentOrderId;
        private String orderId;
        private int status;
        /**
         * useTime and useTimeLocal are kept as given, with no parsing or time-zone conversion. Any
         * format check or conversion between them is left to the caller.
         */
        private String useTime;
        private String useTimeLocal;
        /**
         * A boxed Float rather than float, so it is null when no price was set. Unboxing it for
         * arithmetic or for comparison with a primitive then throws NullPointerException.
         */
        private Float price;
        private int orderType;
        private String carCatName;
        private String startName;
        private String startAddrChn;
        private String startAddrLocal;
        private String endName;
        private String endAddrChn;
        private String endAddrLocal;
        private String addServiceDesc;
        private String remark;
        private int associatedId;

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        /**
         * The accessor pair isShowOne/setShowOne follows the JavaBeans boolean pattern, which
         * names the property showOne, while the field is named isShowOne. Tools that read
         * accessors and tools that read fields therefore see different names for this one value.
         */
        public boolean isShowOne() {
            return isShowOne;
        }

        public void setShowOne(boolean showOne) {
            isShowOne = showOne;
        }

        public int getIntentOrderId() {
            return intentOrderId;
        }

        public void setIntentOrderId(int intentOrderId) {
            this.intentOrderId = intentOrderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public String getUseTimeLocal() {
            return useTimeLocal;
        }

        public void setUseTimeLocal(String useTimeLocal) {
            this.useTimeLocal = useTimeLocal;
        }

        public Float getPrice() {
            return price;
        }

        public void setPrice(Float price) {
            this.price = price;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getCarCatName() {
            return carCatName;
        }

        public void setCarCatName(String carCatName) {
            this.carCatName = carCatName;
        }

        public String getStartName() {
            return startName;
        }

        public void setStartName(String startName) {
            this.startName = startName;
        }

        public String getStartAddrChn() {
            return startAddrChn;
        }

        public void setStartAddrChn(String startAddrChn) {
            this.startAddrChn = startAddrChn;
        }

        public String getStartAddrLocal() {
            return startAddrLocal;
        }

        public void setStartAddrLocal(String startAddrLocal) {
            this.startAddrLocal = startAddrLocal;
        }

        public String getEndName() {
            return endName;
        }

        public void setEndName(String endName) {
            this.endName = endName;
        }

        public String getEndAddrChn() {
            return endAddrChn;
        }

        public void setEndAddrChn(String endAddrChn) {
            this.endAddrChn = endAddrChn;
        }

        public String getEndAddrLocal() {
            return endAddrLocal;
        }

        public void setEndAddrLocal(String endAddrLocal) {
            this.endAddrLocal = endAddrLocal;
        }

        public String getAddServiceDesc() {
            return addServiceDesc;
        }

        public void setAddServiceDesc(String addServiceDesc) {
            this.addServiceDesc = addServiceDesc;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getAssociatedId() {
            return associatedId;
        }

        public void setAssociatedId(int associatedId) {
            this.associatedId = associatedId;
        }

        /**
         * Null by default. MatchOrderBean has no matchOrder field of its own, so the nesting stops
         * at one level.
         */
        private MatchOrderBean matchOrder;

        public MatchOrderBean getMatchOrder() {
            return matchOrder;
        }

        public void setMatchOrder(MatchOrderBean matchOrder) {
            this.matchOrder = matchOrder;
        }

        /**
         * Repeats every field of OrderListBean except isShowOne and matchOrder, with the same
         * names and types. The classes share no supertype, so a field change in one does not carry
         * over and both must be edited together.
         */
        public static class MatchOrderBean {

            private String lineName;
            private int intentOrderId;
            private String orderId;
            private int status;
            private String useTime;
            private String useTimeLocal;
            /**
             * As in OrderListBean, price is a nullable Float and must be null-checked before
             * unboxing.
             */
            private Float price;
            private int orderType;
            private String carCatName;
            private String startName;
            private String startAddrChn;
            private String startAddrLocal;
            private String endName;
            private String endAddrChn;
            private String endAddrLocal;
            private String addServiceDesc;
            private String remark;
            /**
             * associatedId is a primitive int, so an unset value reads 0 and cannot be told apart
             * from an explicit 0.
             */
            private int associatedId;

            public String getLineName() {
                return lineName;
            }

            public void setLineName(String lineName) {
                this.lineName = lineName;
            }

            public int getIntentOrderId() {
                return intentOrderId;
            }

            public void setIntentOrderId(int intentOrderId) {
                this.intentOrderId = intentOrderId;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getUseTime() {
                return useTime;
            }

            public void setUseTime(String useTime) {
                this.useTime = useTime;
            }

            public String getUseTimeLocal() {
                return useTimeLocal;
            }

            public void setUseTimeLocal(String useTimeLocal) {
                this.useTimeLocal = useTimeLocal;
            }

            public Float getPrice() {
                return price;
            }

            public void setPrice(Float price) {
                this.price = price;
            }

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public String getCarCatName() {
                return carCatName;
            }

            public void setCarCatName(String carCatName) {
                this.carCatName = carCatName;
            }

            public String getStartName() {
                return startName;
            }

            public void setStartName(String startName) {
                this.startName = startName;
            }

            public String getStartAddrChn() {
                return startAddrChn;
            }

            public void setStartAddrChn(String startAddrChn) {
                this.startAddrChn = startAddrChn;
            }

            public String getStartAddrLocal() {
                return startAddrLocal;
            }

            public void setStartAddrLocal(String startAddrLocal) {
                this.startAddrLocal = startAddrLocal;
            }

            public String getEndName() {
                return endName;
            }

            public void setEndName(String endName) {
                this.endName = endName;
            }

            public String getEndAddrChn() {
                return endAddrChn;
            }

            public void setEndAddrChn(String endAddrChn) {
                this.endAddrChn = endAddrChn;
            }

            public String getEndAddrLocal() {
                return endAddrLocal;
            }

            public void setEndAddrLocal(String endAddrLocal) {
                this.endAddrLocal = endAddrLocal;
            }

            public String getAddServiceDesc() {
                return addServiceDesc;
            }

            public void setAddServiceDesc(String addServiceDesc) {
                this.addServiceDesc = addServiceDesc;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getAssociatedId() {
                return associatedId;
            }

            public void setAssociatedId(int associatedId) {
                this.associatedId = associatedId;
            }
        }
    }
}
