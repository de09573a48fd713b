/*
 * Holds image upload fields. Channel source, upload type and bucket start with fixed strings;
 * timestamp, driver ID, signature and file have no default. Every field has a plain accessor pair.
 */
package com.garsafen.driver.bean.netbean;

public class UploadImage {
    //    渠道
    private String channelSource = "trpsngrapp";
    //    时间戳
    private String timestamp;
    //    上传类型
    private String uploadType = "facePic";
    //    存储桶
    private String bucketTye = "appTrDriver";
    //    司机ID
    private String userDriverId;
    //    签名
    private String sign;
    //    文件流
    private byte file;

    public String getChannelSource() {
        return channelSource;
    }

    public void setChannelSource(String channelSource) {
        this.channelSource = channelSource;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public String getBucketTye() {
        return bucketTye;
    }

    public void setBucketTye(String bucketTye) {
        this.bucketTye = bucketTye;
    }

    public String getUserDriverId() {
        return userDriverId;
    }

    public void setUserDriverId(String userDriverId) {
        this.userDriverId = userDriverId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public byte getFile() {
        return file;
    }

    public void setFile(byte file) {
        this.file = file;
    }
}
