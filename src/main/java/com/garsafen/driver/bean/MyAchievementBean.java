/*
 * Holds the reply status and message and a list of orders, each with id, name and type, two
 * amounts and three time strings.
 */
package com.garsafen.driver.bean;

import java.util.List;

/**
 * Reply of distributionorder_queryPerformance: the orders booked through the driver's links.
 */
public class MyAchievementBean {
    private int status;
    private String userMsg;
    private List<DistributionOrderVosBean> distributionOrderVos;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public List<DistributionOrderVosBean> getDistributionOrderVos() {
        return distributionOrderVos;
    }

    public static class DistributionOrderVosBean {
        private String orderId;
        private String orderName;
        private String orderType;
        /**
         * Boxed Float, so both amounts can be null and unboxing one throws NullPointerException.
         * Float also stores most decimal fractions inexactly (0.1f is about 0.100000001), so long
         * sums can drift, unlike the BigDecimal amounts of SubDriverAccountBean.
         */
        private Float orderAmount;
        private Float orderSettlementAmount;
        private String orderDateTime;
        /**
         * Cancel and complete times are separate strings; either can be null when the reply leaves
         * it out.
         */
        private String orderCancelTime;
        private String orderCompleteTime;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderName() {
            return orderName;
        }

        public String getOrderType() {
            return orderType;
        }

        public Float getOrderAmount() {
            return orderAmount;
        }

        public Float getOrderSettlementAmount() {
            return orderSettlementAmount;
        }

        public String getOrderDateTime() {
            return orderDateTime;
        }

        public String getOrderCancelTime() {
            return orderCancelTime;
        }

        public String getOrderCompleteTime() {
            return orderCompleteTime;
        }
    }
}
