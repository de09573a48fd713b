/*
 * Holds a response whose payload is a BankMapBean that groups three lists of channel records:
 * bankList, paypal and thirdList. All three record classes share bankChannelId, channelName,
 * limitAmount, channelType, pyShortName and status. PaypalBean and ThirdListBean add closeDesc.
 * Every nested class here is a non-static inner class, so a channel record is tied to a
 * BankMapBean, which is tied to a QueryBackListBean. Nothing is validated or computed, and lists
 * and nested objects come back as the same references that were stored.
 */
package com.garsafen.driver.bean;

import java.util.List;

public class QueryBackListBean {

    private int status;
    private String errorcode;
    private String desc;
    private String userMsg;
    /**
     * Null until set, so a chain such as getBankMap().getBankList() throws NullPointerException on
     * a response without it. Check each level.
     */
    private BankMapBean bankMap;

    public BankMapBean getBankMap() {
        return bankMap;
    }

    public void setBankMap(BankMapBean bankMap) {
        this.bankMap = bankMap;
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

    /**
     * A non-static inner class, created with response.new BankMapBean(). It holds an implicit
     * reference to its QueryBackListBean.
     */
    public class BankMapBean {

        /**
         * Each of the three lists is null or filled on its own. One can be null or empty while the
         * others hold entries, so handle each separately.
         */
        private List<BankListBean> bankList;
        private List<PaypalBean> paypal;
        private List<ThirdListBean> thirdList;

        public List<ThirdListBean> getThirdList() {
            return thirdList;
        }

        public void setThirdList(List<ThirdListBean> thirdList) {
            this.thirdList = thirdList;
        }

        public List<PaypalBean> getPaypal() {
            return paypal;
        }

        public void setPaypal(List<PaypalBean> paypal) {
            this.paypal = paypal;
        }

        public List<BankListBean> getBankList() {
            return bankList;
        }

        public void setBankList(List<BankListBean> bankList) {
            this.bankList = bankList;
        }

        /**
         * PaypalBean and ThirdListBean declare the same fields and accessors but are separate
         * types. A List<PaypalBean> cannot be passed where a List<ThirdListBean> is expected, so
         * shared handling has to copy fields or be written for each.
         */
        public class PaypalBean {

            private int bankChannelId;
            private String channelName;
            /**
             * An int, so it holds whole units only, and an absent limit reads 0, the same as an
             * explicit 0.
             */
            private int limitAmount;
            private int channelType;
            private String pyShortName;
            /**
             * This per-channel status is separate from the response-level status field, and
             * neither is set from the other.
             */
            private int status;
            /**
             * Null unless the response sets it.
             */
            private String closeDesc;

            public int getBankChannelId() {
                return bankChannelId;
            }

            public void setBankChannelId(int bankChannelId) {
                this.bankChannelId = bankChannelId;
            }

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            public int getLimitAmount() {
                return limitAmount;
            }

            public void setLimitAmount(int limitAmount) {
                this.limitAmount = limitAmount;
            }

            public int getChannelType() {
                return channelType;
            }

            public void setChannelType(int channelType) {
                this.channelType = channelType;
            }

            public String getPyShortName() {
                return pyShortName;
            }

            public void setPyShortName(String pyShortName) {
                this.pyShortName = pyShortName;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCloseDesc() {
                return closeDesc;
            }

            public void setCloseDesc(String closeDesc) {
                this.closeDesc = closeDesc;
            }
        }

        /**
         * Matches PaypalBean field for field, and instances also need an enclosing BankMapBean.
         */
        public class ThirdListBean {

            private int bankChannelId;
            private String channelName;
            private int limitAmount;
            private int channelType;
            private String pyShortName;
            private int status;
            private String closeDesc;

            public int getBankChannelId() {
                return bankChannelId;
            }

            public void setBankChannelId(int bankChannelId) {
                this.bankChannelId = bankChannelId;
            }

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            public int getLimitAmount() {
                return limitAmount;
            }

            public void setLimitAmount(int limitAmount) {
                this.limitAmount = limitAmount;
            }

            public int getChannelType() {
                return channelType;
            }

            public void setChannelType(int channelType) {
                this.channelType = channelType;
            }

            public String getPyShortName() {
                return pyShortName;
            }

            public void setPyShortName(String pyShortName) {
                this.pyShortName = pyShortName;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCloseDesc() {
                return closeDesc;
            }

            public void setCloseDesc(String closeDesc) {
                this.closeDesc = closeDesc;
            }
        }


        /**
         * Lacks closeDesc, so code that reads closeDesc from the paypal and thirdList entries
         * cannot do the same for bank entries.
         */
        public class BankListBean {

            private int bankChannelId;
            private String channelName;
            private int limitAmount;
            private int channelType;
            private String pyShortName;
            /**
             * The int default applies here as well, so an unset status reads 0.
             */
            private int status;

            public int getBankChannelId() {
                return bankChannelId;
            }

            public void setBankChannelId(int bankChannelId) {
                this.bankChannelId = bankChannelId;
            }

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            public int getLimitAmount() {
                return limitAmount;
            }

            public void setLimitAmount(int limitAmount) {
                this.limitAmount = limitAmount;
            }

            public int getChannelType() {
                return channelType;
            }

            public void setChannelType(int channelType) {
                this.channelType = channelType;
            }

            public String getPyShortName() {
                return pyShortName;
            }

            public void setPyShortName(String pyShortName) {
                this.pyShortName = pyShortName;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
