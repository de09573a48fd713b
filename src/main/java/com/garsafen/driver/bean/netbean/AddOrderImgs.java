/*
 * Builds the request that attaches photos to an order. The caller sets sid and orderId and
 * supplies one AddOrderImgBean per photo, holding its URL and coordinates. Only setters exist, so
 * anything that turns this object into a request must read the fields directly.
 */
package com.garsafen.driver.bean.netbean;

import java.util.List;

/**
 * Request of ordernew_addOrderImgs: uploaded photo paths with the position they were taken at.
 */
public class AddOrderImgs {
    private String sid;
    private String orderId;
    private List<AddOrderImgBean> orderImgList;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderImgList(List<AddOrderImgBean> orderImgList) {
        this.orderImgList = orderImgList;
    }

    public static class AddOrderImgBean {
        private String url;
        /**
         * Primitive doubles, so a coordinate that is never set stays 0.0 rather than null.
         */
        private double gpsLat;
        private double gpsLng;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setGpsLat(double gpsLat) {
            this.gpsLat = gpsLat;
        }

        public void setGpsLng(double gpsLng) {
            this.gpsLng = gpsLng;
        }
    }
}
