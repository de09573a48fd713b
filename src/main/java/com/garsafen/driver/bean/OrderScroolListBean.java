/*
 * Holds a bid listing response: status and message fields, several bid-related numbers and time
 * strings, and a list of BidOrderVoListBean records with driver, score and time fields. Values are
 * only stored and returned. Nothing is checked or computed, so bidCount is not tied to the size of
 * bidOrderVoList. Unset ints read 0 and unset references read null.
 */
package com.garsafen.driver.bean;

import java.util.List;

//抢单列表
public class OrderScroolListBean {

    private int status;
    private String errorcode;
    private String desc;
    private String userMsg;
    /**
     * bjtime and bidLimitTime are raw strings. Comparing them needs parsing by the caller, because
     * string order matches time order only when both use one fixed-width format.
     */
    private String bjtime;
    private String bidLimitTime;
    /**
     * productPrice, lowAmount and bidAmount are ints, so they hold whole numbers only, and an
     * absent value reads 0.
     */
    private int productPrice;
    /**
     * A String, so compare it with equals rather than ==, and expect null when it is unset.
     */
    private String subOrderType;
    private int lowAmount;
    private int bidCount;
    private int bidAmount;
    /**
     * Null until set and stored by reference, so callers must null-check it before iterating.
     */
    private List<BidOrderVoListBean> bidOrderVoList;

    public String getSubOrderType() {
        return subOrderType;
    }

    public void setSubOrderType(String subOrderType) {
        this.subOrderType = subOrderType;
    }

    public int getBidCount() {
        return bidCount;
    }

    public void setBidCount(int bidCount) {
        this.bidCount = bidCount;
    }

    public String getBjtime() {
        return bjtime;
    }

    public void setBjtime(String bjtime) {
        this.bjtime = bjtime;
    }

    public String getBidLimitTime() {
        return bidLimitTime;
    }

    public void setBidLimitTime(String bidLimitTime) {
        this.bidLimitTime = bidLimitTime;
    }

    public int getBidAmount() {
        return bidAmount;
    }

    public void setBidAmount(int bidAmount) {
        this.bidAmount = bidAmount;
    }

    public int getLowAmount() {
        return lowAmount;
    }

    public void setLowAmount(int lowAmount) {
        this.lowAmount = lowAmount;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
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

    public List<BidOrderVoListBean> getBidOrderVoList() {
        return bidOrderVoList;
    }

    public void setBidOrderVoList(List<BidOrderVoListBean> bidOrderVoList) {
        this.bidOrderVoList = bidOrderVoList;
    }

    /**
     * One bid record. As a static nested class it can be built without an OrderScroolListBean
     * instance.
     */
    public static class BidOrderVoListBean {

        private String carCatId;
        private String driverBidRemark;
        private String titleName;
        private int scoreNumber;
        private String driverId;
        private String driverName;
        /**
         * totalScore is a double while scoreNumber is an int. Nothing here relates one to the
         * other.
         */
        private double totalScore;
        private String bidTime;
        /**
         * Typed Object, so the type fixes no shape. Readers must test with instanceof before
         * casting, because a wrong cast fails with ClassCastException.
         */
        private Object scoreMap;

        public String getCarCatId() {
            return carCatId;
        }

        public void setCarCatId(String carCatId) {
            this.carCatId = carCatId;
        }

        public String getDriverBidRemark() {
            return driverBidRemark;
        }

        public void setDriverBidRemark(String driverBidRemark) {
            this.driverBidRemark = driverBidRemark;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public int getScoreNumber() {
            return scoreNumber;
        }

        public void setScoreNumber(int scoreNumber) {
            this.scoreNumber = scoreNumber;
        }

        public String getDriverId() {
            return driverId;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public double getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(double totalScore) {
            this.totalScore = totalScore;
        }

        public String getBidTime() {
            return bidTime;
        }

        public void setBidTime(String bidTime) {
            this.bidTime = bidTime;
        }

        public Object getScoreMap() {
            return scoreMap;
        }

        public void setScoreMap(Object scoreMap) {
            this.scoreMap = scoreMap;
        }
    }
}
