/*
 * Describes a batch dispatch list: the shared status, errorcode, desc and userMsg fields, an
 * isModified int, and a list of car-category groups, each holding its own list of driver entries.
 * All three classes implement Serializable, but a whole graph serializes only when the List
 * implementations actually stored are serializable too, since List itself is not. The nested
 * driver entry class is also the element type of DispathDriverListBean.BatchDispatchVo's list, so
 * changing its fields affects both beans.
 */
package com.garsafen.driver.bean;

import java.io.Serializable;
import java.util.List;

public class DispatchDriverBean implements Serializable{

    private String desc;
    private String errorcode;
    private int status;
    private String userMsg;
    private List<BatchDispathListBean> batchDispathList;
    /**
     * Plain int that stays 0 until set; nothing in this class checks its range.
     */
    private int isModified;

    public int getIsModified() {
        return isModified;
    }

    public void setIsModified(int isModified) {
        this.isModified = isModified;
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

    public List<BatchDispathListBean> getBatchDispathList() {
        return batchDispathList;
    }

    public void setBatchDispathList(List<BatchDispathListBean> batchDispathList) {
        this.batchDispathList = batchDispathList;
    }

    /**
     * Static nested, so instances need no enclosing DispatchDriverBean; it holds one category's
     * carCatId, catTitle, isCurrCarcat int and its driverVoList.
     */
    public static class BatchDispathListBean implements Serializable{

        private int carCatId;
        private String catTitle;
        private int isCurrCarcat;
        private boolean isAllChanged; /*全部修改的标志*/
        /**
         * The field is named isAllChanged, the getter isAllChanged() and the setter
         * setAllChanged(), so the bean property name is allChanged, not isAllChanged.
         */
        public boolean isAllChanged() {
            return isAllChanged;
        }

        public void setAllChanged(boolean allChanged) {
            isAllChanged = allChanged;
        }

        private List<DriverVoListBean> driverVoList;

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

        public List<DriverVoListBean> getDriverVoList() {
            return driverVoList;
        }

        public void setDriverVoList(List<DriverVoListBean> driverVoList) {
            this.driverVoList = driverVoList;
        }

        /**
         * Static nested driver entry with driverId, driverName, flagDesc, the iselected int and
         * the isChanged flag; the same getter/setter naming applies, so the flag's property name
         * is changed.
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
            /**
             * Holds 0 on a new instance until a setter changes it.
             */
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
}
