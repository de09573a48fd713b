/*
 * Holds the reply status and message and a list of images, each an id and a URL; the URL is the
 * only field with a setter, so callers can replace it in place.
 */
package com.garsafen.driver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of ordernew_queryOrderImgs: the photos of an order.
 */
public class OrderImgsBean {
    private int status;
    private String userMsg;
    private List<OrderImgListBean> orderImgList;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public List<OrderImgListBean> getOrderImgList() {
        return orderImgList;
    }

    /**
     * Static and Serializable, so an image entry can be serialized without the outer reply, which
     * is not Serializable.
     */
    public static class OrderImgListBean implements Serializable {
        private String imgId;
        private String url;

        public String getImgId() {
            return imgId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
