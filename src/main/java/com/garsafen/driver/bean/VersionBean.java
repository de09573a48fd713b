/*
 * Holds a version-check result: status, error code and description, plus a nested AppVersion with
 * OS type, version string, upgrade type, sequence number, download and introduction links and a
 * version description. All members are plain getters and setters with no logic, so strings default
 * to null and ints to 0.
 */
package com.garsafen.driver.bean;

public class VersionBean {

    private int status;
    private String desc;
    private AppVersion appversion;
    private String errorcode;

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

    public AppVersion getAppversion() {
        return appversion;
    }

    public void setAppversion(AppVersion appversion) {
        this.appversion = appversion;
    }

    /**
     * This is an inner, non-static class, so code outside needs an enclosing VersionBean to create
     * one, as in outer.new AppVersion().
     */
    public class AppVersion {

        private int osType;
        /**
         * version is a display string and versionSeq an int; nothing here ties them together or
         * compares them.
         */
        private String version;
        /**
         * Kept as a raw int; this class gives its values no meaning.
         */
        private int upgradeType;
        private int versionSeq;
        private String downloadUrl;
        private String verDesc;
        private String introduceUrl;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getIntroduceUrl() {
            return introduceUrl;
        }

        public void setIntroduceUrl(String introduceUrl) {
            this.introduceUrl = introduceUrl;
        }

        public int getOsType() {
            return osType;
        }

        public void setOsType(int osType) {
            this.osType = osType;
        }

        public int getUpgradeType() {
            return upgradeType;
        }

        public void setUpgradeType(int upgradeType) {
            this.upgradeType = upgradeType;
        }

        public String getVerDesc() {
            return verDesc;
        }

        public void setVerDesc(String verDesc) {
            this.verDesc = verDesc;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getVersionSeq() {
            return versionSeq;
        }

        public void setVersionSeq(int versionSeq) {
            this.versionSeq = versionSeq;
        }
    }
}
