/*
 * Request removing photos from an order. Each DelOrderImgBean names one photo by imgId and by url,
 * like AddOrderImgs but without coordinates.
 */
package com.garsafen.driver.bean.netbean;

import java.util.List;

/**
 * Request of ordernew_delOrderImgs.
 */
public class DelOrderImgs {
    private String sid;
    private String orderId;
    private List<DelOrderImgBean> orderImgList;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderImgList(List<DelOrderImgBean> orderImgList) {
        this.orderImgList = orderImgList;
    }

    /**
     * Holds both the id and the URL of one photo; nothing here requires either one, so an unset
     * field stays null.
     */
    public static class DelOrderImgBean {
        private String imgId;
        private String url;

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
