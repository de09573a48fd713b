/*
 * Holds the driver-selection data for a dispatch: the shared status, errorcode, desc and userMsg
 * fields, a BigDecimal showProductPrice, a nullable Integer driverType, and four lists:
 * per-category batches, recent drivers, join recommendations and driver groups. Alongside that
 * data it keeps UI state that only setters change: section show flags that start true, all-select
 * flags that start false, and per-item select and check flags. Batch entries reuse
 * DispatchDriverBean's driver entry class, so both beans share one driver shape. The outer class
 * is not Serializable, though its BatchDispatchVo is, so a BatchDispatchVo can be serialized on
 * its own but this bean cannot.
 */
package com.garsafen.driver.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class DispathDriverListBean {


    /**
     * BigDecimal keeps the decimal value exactly, unlike the double amounts in AccountMoneyBean;
     * it is null until set, so callers must check it before arithmetic.
     */
    private BigDecimal showProductPrice;

    private String desc;
    private String errorcode;
    private int status;
    private String userMsg;
    private List<BatchDispatchVo> batchDispathList;

    /**
     * Boxed Integer, so it can be null and tell an absent value apart from 0; unboxing a null into
     * an int throws NullPointerException.
     */
    private Integer driverType;
    private List<DriverGroupInfo> driverGroupInfoList;
    private List<JoinRecommendInfo> joinRecommendInfoList;
    /*区分新增或是修改*/
    private int isModified;

    /*两个全选，默认是false,*/
    private boolean isRecentAllSelect=false;
    /**
     * The explicit false matches Java's default for boolean fields, so these initialisers change
     * nothing; isRecentAllSelect above works the same way.
     */
    private boolean isJoinAllSelect=false;
    /**
     * Unlike the all-select flags, the three section flags start true, so a freshly built bean
     * reports every section shown until a setter clears one.
     */
    private boolean isJoinShow=true;
    private boolean isRecentShow=true;
    private boolean isGropShow=true;

    public BigDecimal getShowProductPrice() {
        return showProductPrice;
    }

    public void setShowProductPrice(BigDecimal showProductPrice) {
        this.showProductPrice = showProductPrice;
    }

    public int getIsModified() {
        return isModified;
    }

    public void setIsModified(int isModified) {
        this.isModified = isModified;
    }

    /**
     * The field isJoinShow, with getter isJoinShow() and setter setJoinShow(), gives the bean
     * property name joinShow; the other boolean pairs in this class follow the same pattern.
     */
    public boolean isJoinShow() {
        return isJoinShow;
    }

    public void setJoinShow(boolean joinShow) {
        isJoinShow = joinShow;
    }

    public boolean isRecentShow() {
        return isRecentShow;
    }

    public void setRecentShow(boolean recentShow) {
        isRecentShow = recentShow;
    }

    public boolean isGropShow() {
        return isGropShow;
    }

    public void setGropShow(boolean gropShow) {
        isGropShow = gropShow;
    }

    public boolean isJoinAllSelect() {
        return isJoinAllSelect;
    }

    public void setJoinAllSelect(boolean joinAllSelect) {
        isJoinAllSelect = joinAllSelect;
    }

    public boolean isRecentAllSelect() {
        return isRecentAllSelect;
    }

    public void setRecentAllSelect(boolean recentAllSelect) {
        isRecentAllSelect = recentAllSelect;
    }

    /*最近接单的师傅*/
    private List<DriverVo> recentDispatchDriverVoList;
    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bean; the other list getters behave the same way.
     */
    public List<DriverVo> getRecentDispatchDriverVoList() {
        return recentDispatchDriverVoList;
    }

    public void setRecentDispatchDriverVoList(List<DriverVo> recentDispatchDriverVoList) {
        this.recentDispatchDriverVoList = recentDispatchDriverVoList;
    }

    public Integer getDriverType() {
        return driverType;
    }

    public void setDriverType(Integer driverType) {
        this.driverType = driverType;
    }

    public List<DriverGroupInfo> getDriverGroupInfoList() {
        return driverGroupInfoList;
    }

    public void setDriverGroupInfoList(List<DriverGroupInfo> driverGroupInfoList) {
        this.driverGroupInfoList = driverGroupInfoList;
    }

    public List<JoinRecommendInfo> getJoinRecommendInfoList() {
        return joinRecommendInfoList;
    }

    public void setJoinRecommendInfoList(List<JoinRecommendInfo> joinRecommendInfoList) {
        this.joinRecommendInfoList = joinRecommendInfoList;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(String userMsg) {
        this.userMsg = userMsg;
    }

    /**
     * The element type is BatchDispatchVo, while DispatchDriverBean keeps the same category data
     * as BatchDispathListBean; the two classes are separate and not interchangeable.
     */
    public List<BatchDispatchVo> getBatchDispathList() {
        return batchDispathList;
    }

    public void setBatchDispathList(List<BatchDispatchVo> batchDispathList) {
        this.batchDispathList = batchDispathList;
    }

    /**
     * Static nested and Serializable; since its entries are already Serializable, serializing it
     * succeeds only if the stored driverVoList implementation is serializable too.
     */
    public static class BatchDispatchVo implements Serializable{

        private int carCatId;
        private String catTitle;
        private int isCurrCarcat;
        private boolean isAllChanged; /*全部修改的标志*/
        /**
         * Starts true on construction, unlike isAllChanged, which keeps the boolean default false.
         */
        private boolean isShow=true; /*是否显示*/

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public boolean isAllChanged() {
            return isAllChanged;
        }

        public void setAllChanged(boolean allChanged) {
            isAllChanged = allChanged;
        }

        /**
         * Declared with DispatchDriverBean's nested DriverVoListBean rather than the
         * DriverVoListBean nested below, so values read from this list have that outer type.
         */
        private List<DispatchDriverBean.BatchDispathListBean.DriverVoListBean> driverVoList;

        public int getCarCatId() {
            return carCatId;
        }

        public void setCarCatId(int carCatId) {
            this.carCatId = carCatId;
        }

        public String getCatTitle() {
            return catTitle;
        }

        public void setCatTitle(String catTitle) {
            this.catTitle = catTitle;
        }

        public int getIsCurrCarcat() {
            return isCurrCarcat;
        }

        public void setIsCurrCarcat(int isCurrCarcat) {
            this.isCurrCarcat = isCurrCarcat;
        }

        public List<DispatchDriverBean.BatchDispathListBean.DriverVoListBean> getDriverVoList() {
            return driverVoList;
        }

        public void setDriverVoList(List<DispatchDriverBean.BatchDispathListBean.DriverVoListBean> driverVoList) {
            this.driverVoList = driverVoList;
        }

        /**
         * Has the same fields and accessors as DispatchDriverBean's DriverVoListBean, yet is a
         * distinct type; a list of one cannot be assigned to a field declared with the other.
         */
        public static class DriverVoListBean implements Serializable{
            /**
             * iselected 0 未添加
             * 1 已添加
             * 2 建议添加
             */
            /*是否是点击改变的*/
            private boolean isChanged;
            public boolean isChanged() {
                return isChanged;
            }

            public void setChanged(boolean changed) {
                isChanged = changed;
            }
            private int iselected;
            public int getIselected() {
                return iselected;
            }

            public void setIselected(int iselected) {
                this.iselected = iselected;
            }
            private String driverId;
            private String driverName;
            private String flagDesc;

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

            public String getFlagDesc() {
                return flagDesc;
            }

            public void setFlagDesc(String flagDesc) {
                this.flagDesc = flagDesc;
            }
        }
    }

    /**
     * Flat driver record for recentDispatchDriverVoList, with the same driverId, driverName,
     * flagDesc and iselected int as the batch entries, but without isChanged and not Serializable.
     */
    public static class DriverVo {
        private String driverId;
        private String driverName;
        private String flagDesc;
        private int iselected;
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

        public String getFlagDesc() {
            return flagDesc;
        }

        public void setFlagDesc(String flagDesc) {
            this.flagDesc = flagDesc;
        }

        public int getIselected() {
            return iselected;
        }

        public void setIselected(int iselected) {
            this.iselected = iselected;
        }
    }

    /**
     * Recommendation entry with driverId, driverName and recommendDesc plus an isSelect flag that
     * starts false; the flag's bean property name is select.
     */
    public static class JoinRecommendInfo{
        private String driverId;
        private String driverName;
        private String recommendDesc;

        /*判断是否点击的*/
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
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

        public String getRecommendDesc() {
            return recommendDesc;
        }

        public void setRecommendDesc(String recommendDesc) {
            this.recommendDesc = recommendDesc;
        }
    }

    /**
     * Group entry with groupName, a groupLeaderId string and a list of member id strings; nothing
     * here ties the leader id to an entry of groupDriverIdList or rejects duplicates.
     */
    public static class DriverGroupInfo{
        private String groupName;
        private String groupLeaderId;
        private List<String> groupDriverIdList;

        /**
         * Both check flags start false and change only through their setters; nothing here keeps
         * isAllChecked in step with isLeaderChecked.
         */
        private boolean isLeaderChecked=false;
        private boolean isAllChecked=false;

        public boolean isLeaderChecked() {
            return isLeaderChecked;
        }

        public void setLeaderChecked(boolean leaderChecked) {
            isLeaderChecked = leaderChecked;
        }

        public boolean isAllChecked() {
            return isAllChecked;
        }

        public void setAllChecked(boolean allChecked) {
            isAllChecked = allChecked;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupLeaderId() {
            return groupLeaderId;
        }

        public void setGroupLeaderId(String groupLeaderId) {
            this.groupLeaderId = groupLeaderId;
        }

        /**
         * Returns the stored list, which is null until set, so callers that iterate it need a null
         * check.
         */
        public List<String> getGroupDriverIdList() {
            return groupDriverIdList;
        }

        public void setGroupDriverIdList(List<String> groupDriverIdList) {
            this.groupDriverIdList = groupDriverIdList;
        }
    }
}
