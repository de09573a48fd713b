/*
 * Holds one record as a tree of plain serializable value objects: a top-level bean with scalar
 * fields, lists and references to section beans, some of which hold lists of further entries.
 * Every field has a plain getter and setter, so data goes in only through setters and comes out
 * only through getters, with no parsing, checks or derived values anywhere. Calls may come in any
 * order; a field never set reads as null, or 0 for int fields. Most nested types are inner
 * classes, so creating one needs an existing enclosing instance.
 */
package com.garsafen.driver.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Top-level holder for the whole record. Java serialization of it succeeds only if every non-null
 * object it reaches is serializable too, which covers the List implementations stored in its
 * fields and any CusCurrGpsBean, FlightCheckBean and OrderImgsBean.OrderImgListBean values;
 * otherwise ObjectOutputStream.writeObject throws NotSerializableException.
 */
public class OrderDetailBean implements Serializable {
    /**
     * Stored by reference and null until setUserImgs runs; nothing here guards against null
     * elements or an empty list, so readers check both.
     */
    private List<String> userImgs;
    /**
     * Element type is the nested OrderImgListBean of OrderImgsBean, so this list shares its entry
     * type with that class and any change to that type changes what this list holds.
     */
    private List<OrderImgsBean.OrderImgListBean> orderImgList;
    /**
     * order, pickup, meet, daytrip and booking are independent references with no rule that one or
     * all be present; any subset may be null, so code reading a section checks it first.
     */
    private Order order;
    /**
     * Backs two accessor pairs, getPickup/setPickup and getPickUp/setPickUp, which read and write
     * this one field.
     */
    private PickUp pickup;
    private Meet meet;
    private DarTrip daytrip;
    private Booking booking;
    /**
     * Text error code kept apart from the int status declared further down; no code here keeps the
     * two consistent, so each is read on its own.
     */
    private String errorcode;
    /**
     * Unlike userIsIm, whose field drops the Bean suffix of its type, this field and its accessors
     * keep it, so JavaBeans introspection reports the property as cusCurrGpsBean.
     */
    private CusCurrGpsBean cusCurrGpsBean;
    /**
     * Its type is a static nested class, so a value can be built with new
     * OrderDetailBean.UserIsImBean() without an enclosing instance.
     */
    private UserIsImBean userIsIm;
    /**
     * Holds BlockListBean entries under a different field name; each entry is a named group of
     * key/value rows, and both this list and each row list may be null.
     */
    private List<BlockListBean> colDefSelfList;
    private String desc;
    private String userMsg;
    /**
     * Element type carCatListBean is an inner class, so each element is bound to the
     * OrderDetailBean instance that created it.
     */
    private List<carCatListBean> carCatList;
    /**
     * Entries are inner AddServiceBean objects, each carrying its own orderId text that nothing
     * compares with the Order section's orderId.
     */
    private List<AddServiceBean> addServiceList;
    /**
     * Top-level string list; shareListBean declares its own showPair, and the two are separate
     * lists with no link between them.
     */
    private List<String> showPair;
    /**
     * Any string is accepted, null included; no format is checked on set or get.
     */
    private String userSipId;
    private String serviceAskFor;

    /**
     * Returns the stored reference, so a caller mutating the returned object changes what this
     * bean holds.
     */
    public CusCurrGpsBean getCusCurrGpsBean() {
        return cusCurrGpsBean;
    }

    public void setCusCurrGpsBean(CusCurrGpsBean cusCurrGpsBean) {
        this.cusCurrGpsBean = cusCurrGpsBean;
    }

    public String getUserSipId() {
        return userSipId;
    }

    public void setUserSipId(String userSipId) {
        this.userSipId = userSipId;
    }

    /**
     * Hands back the list itself, not a copy; adding or removing through the result edits this
     * bean.
     */
    public List<String> getShowPair() {
        return showPair;
    }

    /**
     * Keeps the caller's list instance, so later edits the caller makes to it appear here too;
     * passing null clears the field.
     */
    public void setShowPair(List<String> showPair) {
        this.showPair = showPair;
    }

    public String getServiceAskFor() {
        return serviceAskFor;
    }

    public void setServiceAskFor(String serviceAskFor) {
        this.serviceAskFor = serviceAskFor;
    }

    /**
     * Returns null, not an empty list, when nothing was set.
     */
    public List<String> getUserImgs() {
        return userImgs;
    }

    /**
     * Stores the argument as is; no copy is taken and null elements are kept.
     */
    public void setUserImgs(List<String> userImgs) {
        this.userImgs = userImgs;
    }

    /**
     * Same reference the setter stored; changes to its elements are visible to every holder of
     * this bean.
     */
    public List<OrderImgsBean.OrderImgListBean> getOrderImgList() {
        return orderImgList;
    }

    public void setOrderImgList(List<OrderImgsBean.OrderImgListBean> orderImgList) {
        this.orderImgList = orderImgList;
    }

    /**
     * Returns the stored list; a record with no added services may report either null or an empty
     * list depending on what was set, so readers check both.
     */
    public List<AddServiceBean> getAddServiceList() {
        return addServiceList;
    }

    public void setAddServiceList(List<AddServiceBean> addServiceList) {
        this.addServiceList = addServiceList;
    }

    /**
     * Inner, not static: each instance holds a hidden reference to the OrderDetailBean that
     * created it, so outside code builds one with outer.new AddServiceBean(), and serializing one
     * alone also writes that enclosing bean.
     */
    public class AddServiceBean implements Serializable {
        /**
         * Own order id text; nothing links it to Order.orderId, so the two can hold different
         * values.
         */
        private String orderId;
        private String serviceName;
        /**
         * Primitive int, so an entry whose count was never set reads 0 and callers cannot tell
         * zero from absent.
         */
        private int count;
        private String remark;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        /**
         * Returns the raw int; no lower bound is enforced, so a negative value passed to setCount
         * comes back unchanged.
         */
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * First of two getter spellings over the pickup field; getPickUp returns the very same
     * reference.
     */
    public PickUp getPickup() {
        return pickup;
    }

    /**
     * Writes the shared pickup field, so whichever of setPickup and setPickUp runs last wins:
     * setPickup(a) then setPickUp(b) leaves both getters returning b.
     */
    public void setPickup(PickUp pickup) {
        this.pickup = pickup;
    }

    /**
     * Returns the stored list of inner carCatListBean entries, or null if none was set.
     */
    public List<carCatListBean> getCarCatList() {
        return carCatList;
    }

    public void setCarCatList(List<carCatListBean> carCatList) {
        this.carCatList = carCatList;
    }

    /**
     * A null here means no UserIsImBean at all, which differs from a present one whose isIm was
     * left at 0.
     */
    public UserIsImBean getUserIsIm() {
        return userIsIm;
    }

    public void setUserIsIm(UserIsImBean userIsIm) {
        this.userIsIm = userIsIm;
    }

    /**
     * Getter is named after the field colDefSelfList rather than the BlockListBean element type,
     * so introspection exposes the property as colDefSelfList.
     */
    public List<BlockListBean> getColDefSelfList() {
        return colDefSelfList;
    }

    public void setColDefSelfList(List<BlockListBean> colDefSelfList) {
        this.colDefSelfList = colDefSelfList;
    }

    /**
     * Static nested, so it can be created and serialized without an OrderDetailBean. Pairs a block
     * name with an ordered list of key/value rows.
     */
    public static class BlockListBean implements Serializable {

        private String blockName;
        /**
         * A List rather than a Map, so row order is kept and the same key may appear more than
         * once; finding a key means scanning, and choosing the first or every match is up to the
         * caller.
         */
        private List<BlockContentBean> blockContent;

        public String getBlockName() {
            return blockName;
        }

        public void setBlockName(String blockName) {
            this.blockName = blockName;
        }

        public List<BlockContentBean> getBlockContent() {
            return blockContent;
        }

        public void setBlockContent(List<BlockContentBean> blockContent) {
            this.blockContent = blockContent;
        }

        /**
         * Static nested inside BlockListBean; one key/value pair of strings, either of which may
         * be null.
         */
        public static class BlockContentBean implements Serializable {

            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * Static nested wrapper around a single int, creatable on its own without an enclosing
     * instance.
     */
    public static class UserIsImBean implements Serializable {

        /**
         * The code attaches no meaning to particular values and checks no range.
         */
        private int isIm;


        public int getIsIm() {
            return isIm;
        }

        public void setIsIm(int isIm) {
            this.isIm = isIm;
        }
    }

    /**
     * Inner class with a lowercase name as declared; creating one outside this class requires an
     * existing OrderDetailBean, as in outer.new carCatListBean().
     */
    public class carCatListBean implements Serializable {
        /**
         * Order has its own carCatId string; nothing here relates the two, so matching the order
         * to an entry of carCatList is left to the caller, comparing strings.
         */
        private String carCatId;
        private String catTitle;
        /**
         * Held as text, not a number; a caller needing a seat count must parse it and handle null
         * or non-numeric values.
         */
        private String seatNumber;

        public String getCarCatId() {
            return carCatId;
        }

        public void setCarCatId(String carCatId) {
            this.carCatId = carCatId;
        }

        public String getCatTitle() {
            return catTitle;
        }

        public void setCatTitle(String catTitle) {
            this.catTitle = catTitle;
        }

        public String getSeatNumber() {
            return seatNumber;
        }

        public void setSeatNumber(String seatNumber) {
            this.seatNumber = seatNumber;
        }
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the raw code text or null; this class has no mapping from code to message, though
     * desc and userMsg are stored alongside it.
     */
    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    /**
     * Declared among the accessors rather than with the other fields, which changes nothing in
     * Java. As a primitive int it reads 0 until setStatus runs, so 0 cannot be told apart from
     * unset.
     */
    private int status;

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
     * Returns the inner Order section or null; it does not create one on demand.
     */
    public Order getOrder() {
        return order;
    }

    /**
     * Accepts any Order instance, including one created from a different OrderDetailBean; the
     * stored object keeps its hidden link to the bean that created it, not to this one.
     */
    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * Second spelling of the pickup getter, reading the same field as getPickup. Bean
     * introspection sees two properties, pickup and pickUp, both backed by this one field, so a
     * tool that walks every property meets the same PickUp object twice.
     */
    public PickUp getPickUp() {
        return pickup;
    }

    /**
     * Parameter is named pickUp but the assignment targets the field pickup, the same one
     * setPickup writes.
     */
    public void setPickUp(PickUp pickUp) {
        this.pickup = pickUp;
    }

    public Meet getMeet() {
        return meet;
    }

    public void setMeet(Meet meet) {
        this.meet = meet;
    }

    /**
     * Field is named daytrip while its type is DarTrip; the accessor pair follows the field name.
     */
    public DarTrip getDaytrip() {
        return daytrip;
    }

    public void setDaytrip(DarTrip daytrip) {
        this.daytrip = daytrip;
    }

    public Booking getBooking() {
        return booking;
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }

    /**
     * Inner class holding the order's scalar values, almost all as strings, including prices,
     * counts, rates and times. No value is parsed, derived or cross-checked, so each field holds
     * exactly what its setter last received.
     */
    public class Order implements Serializable {
        /**
         * Primitive int defaulting to 0; the code assigns no meaning to its values.
         */
        private int mapType;
        private String plateNum;
        private String typeDesc;


        /**
         * Kept as a string like every other time value in this class; no format is enforced on set
         * or get.
         */
        private String bjtime;
        /**
         * Text, so any arithmetic with productPrice or realProductPrice needs all of them parsed
         * first; nothing here relates the three or checks that they are numeric.
         */
        private String exchangeRate;
        /**
         * Text price kept apart from showProductPrice, a BigDecimal that is not computed from it,
         * so the two can disagree.
         */
        private String productPrice;
        private String realProductPrice;
        private String carclubRemark;
        private String carCatId;
        private String carTitle;
        private String balanceCurrency;
        private String balanceCurrencyDesc;
        /**
         * chdCount, adtCount and suitcaseCount are strings; totalling them means parsing each and
         * handling null or empty text first.
         */
        private String chdCount;
        private String adtCount;
        private String suitcaseCount;
        /**
         * startDatetimeChn and startDatetimeLocal sit beside startDatetimeChnStr and
         * startDatetimeLocalStr; none is derived from another, so each must be set separately.
         */
        private String startDatetimeChn;
        private String startDatetimeLocal;
        private String startCityId;
        private String orderId;
        /**
         * orderType, driverStatus, payStatus, payMode and orderStatus are plain strings with no
         * enum or range check, so any text is accepted.
         */
        private String orderType;
        private String driverStatus;
        private String payStatus;
        private String payMode;
        private String orderStatus;
        private String finishDatetime;// 订单完成时间
        /**
         * Text amount, independent of realDriverReward and bossDriverAmount; no field here is
         * computed from another.
         */
        private String driverBeforeReward;// 司机当前奖励金额
        private String driverRemark;// 订单备注
        /**
         * userId, userMobile and userEmail form a separate set from the psngr fields below;
         * nothing copies one set into the other.
         */
        private String userId;
        private String userMobile;
        private String userEmail;
        /**
         * psngrContactName through psngrRemark are plain strings with no format validation;
         * psngrPhone and psngrPhoneForeign are stored apart and never combined here.
         */
        private String psngrContactName;
        private String psngrPhone;
        private String psngrEmail;// 乘客邮箱
        private String psngrPhoneForeign;
        private String psngrWechat;// 乘客微信号
        private String psngrRemark;
        private String statusDesc;
        private String settleStatus;// 结算状态
        private String startCityName;
        private String startCountryName;
        private String startDatetimeLocalStr;
        private String startDatetimeChnStr;
        private String carDesc;
        /**
         * dispatchCount and dispatchNum are both strings and separate fields; neither is updated
         * from the other.
         */
        private String dispatchCount;
        private String realDriverReward;
        private String createDatetime;
        private String dispatchDatetime;
        private String dispatchNum;
        private String channelName;// 渠道名称
        /**
         * shareListBean keeps its own vipFlag for each entry, not linked to this one.
         */
        private int vipFlag;
        private String channelOrderId;
        private String bossDriverAmount;

        /**
         * orderBidId, bidAmount, bidLimitMoney and bidLimitTime are four independent strings;
         * nothing compares bidAmount with bidLimitMoney or ties them to orderBidId.
         */
        private String orderBidId;
        private String bidAmount;
        private String bidLimitMoney;
        private String bidLimitTime;

        /**
         * Primitive int defaulting to 0, stored separately from robOrderId, which stays null until
         * set.
         */
        private int robMode;
        private String robOrderId;

        public String getCarDesc() {
            return carDesc;
        }

        public void setCarDesc(String carDesc) {
            this.carDesc = carDesc;
        }

        public String getPlateNum() {
            return plateNum;
        }

        public void setPlateNum(String plateNum) {
            this.plateNum = plateNum;
        }

        /**
         * The only BigDecimal in this file; BigDecimal is immutable, so returning the stored
         * instance lets no caller change it.
         */
        public BigDecimal getShowProductPrice() {
            return showProductPrice;
        }

        /**
         * Stores the given BigDecimal or null; productPrice is left untouched.
         */
        public void setShowProductPrice(BigDecimal showProductPrice) {
            this.showProductPrice = showProductPrice;
        }

        /**
         * Declared after its accessors, which Java allows; as an object it is null until set,
         * unlike the int fields.
         */
        private BigDecimal showProductPrice;

        public String getPsngrEmail() {
            return psngrEmail;
        }

        public void setPsngrEmail(String psngrEmail) {
            this.psngrEmail = psngrEmail;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getDispatchNum() {
            return dispatchNum;
        }

        public void setDispatchNum(String dispatchNum) {
            this.dispatchNum = dispatchNum;
        }

        public String getChannelOrderId() {
            return channelOrderId;
        }

        public void setChannelOrderId(String channelOrderId) {
            this.channelOrderId = channelOrderId;
        }

        public int getVipFlag() {
            return vipFlag;
        }

        public void setVipFlag(int vipFlag) {
            this.vipFlag = vipFlag;
        }

        public String getBossDriverAmount() {
            return bossDriverAmount;
        }

        public void setBossDriverAmount(String bossDriverAmount) {
            this.bossDriverAmount = bossDriverAmount;
        }

        public String getDriverRemark() {
            return driverRemark;
        }

        public void setDriverRemark(String driverRemark) {
            this.driverRemark = driverRemark;
        }



        public String getOrderBidId() {
            return orderBidId;
        }

        public void setOrderBidId(String orderBidId) {
            this.orderBidId = orderBidId;
        }

        public String getBidAmount() {
            return bidAmount;
        }

        public void setBidAmount(String bidAmount) {
            this.bidAmount = bidAmount;
        }

        public String getBidLimitMoney() {
            return bidLimitMoney;
        }

        public void setBidLimitMoney(String bidLimitMoney) {
            this.bidLimitMoney = bidLimitMoney;
        }

        public String getBidLimitTime() {
            return bidLimitTime;
        }

        public void setBidLimitTime(String bidLimitTime) {
            this.bidLimitTime = bidLimitTime;
        }

        public int getRobMode() {
            return robMode;
        }

        public void setRobMode(int robMode) {
            this.robMode = robMode;
        }

        public String getPsngrPhoneForeign() {
            return psngrPhoneForeign;
        }

        public void setPsngrPhoneForeign(String psngrPhoneForeign) {
            this.psngrPhoneForeign = psngrPhoneForeign;
        }

        public int getMapType() {
            return mapType;
        }

        public void setMapType(int mapType) {
            this.mapType = mapType;
        }

        /**
         * String, not boolean, so any text is accepted and a reader decides which values count as
         * which.
         */
        private String isBelong;

        public String getIsBelong() {
            return isBelong;
        }

        public void setIsBelong(String isBelong) {
            this.isBelong = isBelong;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public String getBjtime() {
            return bjtime;
        }

        public void setBjtime(String bjtime) {
            this.bjtime = bjtime;
        }

        public String getFinishDatetime() {
            return finishDatetime;
        }

        public void setFinishDatetime(String finishDatetime) {
            this.finishDatetime = finishDatetime;
        }

        public String getPsngrWechat() {
            return psngrWechat;
        }

        public void setPsngrWechat(String psngrWechat) {
            this.psngrWechat = psngrWechat;
        }
        /**
         * robOrderId is read and written independently of robMode; neither accessor touches the
         * other field.
         */
        public String getRobOrderId() {
            return robOrderId;
        }

        public void setRobOrderId(String robOrderId) {
            this.robOrderId = robOrderId;
        }


        public String getCarclubRemark() {
            return carclubRemark;
        }

        public void setCarclubRemark(String carclubRemark) {
            this.carclubRemark = carclubRemark;
        }

        public String getAdtCount() {
            return adtCount;
        }

        public void setAdtCount(String adtCount) {
            this.adtCount = adtCount;
        }

        public String getBalanceCurrency() {
            return balanceCurrency;
        }

        public void setBalanceCurrency(String balanceCurrency) {
            this.balanceCurrency = balanceCurrency;
        }

        public String getBalanceCurrencyDesc() {
            return balanceCurrencyDesc;
        }

        public void setBalanceCurrencyDesc(String balanceCurrencyDesc) {
            this.balanceCurrencyDesc = balanceCurrencyDesc;
        }

        public String getCarCatId() {
            return carCatId;
        }

        public void setCarCatId(String carCatId) {
            this.carCatId = carCatId;
        }

        public String getCarTitle() {
            return carTitle;
        }

        public void setCarTitle(String carTitle) {
            this.carTitle = carTitle;
        }

        public String getChdCount() {
            return chdCount;
        }

        public void setChdCount(String chdCount) {
            this.chdCount = chdCount;
        }

        public String getCreateDatetime() {
            return createDatetime;
        }

        public void setCreateDatetime(String createDatetime) {
            this.createDatetime = createDatetime;
        }

        public String getDispatchCount() {
            return dispatchCount;
        }

        public void setDispatchCount(String dispatchCount) {
            this.dispatchCount = dispatchCount;
        }

        public String getDispatchDatetime() {
            return dispatchDatetime;
        }

        public void setDispatchDatetime(String dispatchDatetime) {
            this.dispatchDatetime = dispatchDatetime;
        }

        public String getDriverBeforeReward() {
            return driverBeforeReward;
        }

        public void setDriverBeforeReward(String driverBeforeReward) {
            this.driverBeforeReward = driverBeforeReward;
        }

        public String getDriverStatus() {
            return driverStatus;
        }

        public void setDriverStatus(String driverStatus) {
            this.driverStatus = driverStatus;
        }

        /**
         * Returned as stored; converting it with new BigDecimal(text) throws NumberFormatException
         * on non-numeric text and NullPointerException on null.
         */
        public String getExchangeRate() {
            return exchangeRate;
        }

        public void setExchangeRate(String exchangeRate) {
            this.exchangeRate = exchangeRate;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getPayMode() {
            return payMode;
        }

        public void setPayMode(String payMode) {
            this.payMode = payMode;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getPsngrContactName() {
            return psngrContactName;
        }

        public void setPsngrContactName(String psngrContactName) {
            this.psngrContactName = psngrContactName;
        }

        public String getPsngrPhone() {
            return psngrPhone;
        }

        public void setPsngrPhone(String psngrPhone) {
            this.psngrPhone = psngrPhone;
        }

        public String getPsngrRemark() {
            return psngrRemark;
        }

        public void setPsngrRemark(String psngrRemark) {
            this.psngrRemark = psngrRemark;
        }

        public String getRealDriverReward() {
            return realDriverReward;
        }

        public void setRealDriverReward(String realDriverReward) {
            this.realDriverReward = realDriverReward;
        }

        public String getRealProductPrice() {
            return realProductPrice;
        }

        public void setRealProductPrice(String realProductPrice) {
            this.realProductPrice = realProductPrice;
        }

        public String getSettleStatus() {
            return settleStatus;
        }

        public void setSettleStatus(String settleStatus) {
            this.settleStatus = settleStatus;
        }

        public String getStartCityId() {
            return startCityId;
        }

        public void setStartCityId(String startCityId) {
            this.startCityId = startCityId;
        }

        public String getStartCityName() {
            return startCityName;
        }

        public void setStartCityName(String startCityName) {
            this.startCityName = startCityName;
        }

        public String getStartCountryName() {
            return startCountryName;
        }

        public void setStartCountryName(String startCountryName) {
            this.startCountryName = startCountryName;
        }

        public String getStartDatetimeChn() {
            return startDatetimeChn;
        }

        public void setStartDatetimeChn(String startDatetimeChn) {
            this.startDatetimeChn = startDatetimeChn;
        }

        public String getStartDatetimeChnStr() {
            return startDatetimeChnStr;
        }

        public void setStartDatetimeChnStr(String startDatetimeChnStr) {
            this.startDatetimeChnStr = startDatetimeChnStr;
        }

        public String getStartDatetimeLocal() {
            return startDatetimeLocal;
        }

        public void setStartDatetimeLocal(String startDatetimeLocal) {
            this.startDatetimeLocal = startDatetimeLocal;
        }

        public String getStartDatetimeLocalStr() {
            return startDatetimeLocalStr;
        }

        public void setStartDatetimeLocalStr(String startDatetimeLocalStr) {
            this.startDatetimeLocalStr = startDatetimeLocalStr;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getSuitcaseCount() {
            return suitcaseCount;
        }

        public void setSuitcaseCount(String suitcaseCount) {
            this.suitcaseCount = suitcaseCount;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public void setUserEmail(String userEmail) {
            this.userEmail = userEmail;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }
    }

    /**
     * Inner class for one section's airport, flight, place and time strings plus a FlightCheckBean
     * reference. It shares no base type with Meet even though many field names match, so a field
     * added to one is not added to the other.
     */
    public class PickUp implements Serializable {
        /**
         * flightStatus and statusDesc are separate strings; neither is derived from the other or
         * from flightCheckBean.
         */
        private String flightStatus;
        private String arrRealDt;
        /**
         * Text distance; Meet and Booking hold their own distance strings, none of them computed
         * here.
         */
        private String distance;

        private String airportNameChn;
        private String destAddr;
        private String destLocName;
        /**
         * A single position string; Booking instead keeps separate lat and lng strings, and no
         * code converts between the two forms.
         */
        private String destGpsPos;
        private String flightNoUrl;
        /**
         * pickupDateLocal, pickupDatetimeChn and pickupDatetimeLocal are three separate strings;
         * none is derived from another.
         */
        private String pickupDateLocal;
        private String pickupDatetimeChn;
        private String pickupDatetimeLocal;
        private String pickupFlightno;
        private String pickupGpsPos;
        private String placardContent;
        private String airportNameLocal;
        private String airportTerminal;

        /**
         * Reference to an object of another class; for the enclosing bean to serialize, the
         * FlightCheckBean here must be serializable whenever it is non-null.
         */
        private FlightCheckBean flightCheckBean;

        public FlightCheckBean getFlightCheckBean() {
            return flightCheckBean;
        }

        public void setFlightCheckBean(FlightCheckBean flightCheckBean) {
            this.flightCheckBean = flightCheckBean;
        }

        public String getArrRealDt() {
            return arrRealDt;
        }

        public void setArrRealDt(String arrRealDt) {
            this.arrRealDt = arrRealDt;
        }

        public String getFlightStatus() {
            return flightStatus;
        }

        public void setFlightStatus(String flightStatus) {
            this.flightStatus = flightStatus;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        /**
         * Declared after its accessors; a PickUp's statusDesc is separate from Order.statusDesc
         * and Meet.statusDesc.
         */
        private String statusDesc;

        private String airportCode;

        public String getAirportCode() {
            return airportCode;
        }

        public void setAirportCode(String airportCode) {
            this.airportCode = airportCode;
        }

        public String getAirportNameChn() {
            return airportNameChn;
        }

        public void setAirportNameChn(String airportNameChn) {
            this.airportNameChn = airportNameChn;
        }

        public String getAirportNameLocal() {
            return airportNameLocal;
        }

        public void setAirportNameLocal(String airportNameLocal) {
            this.airportNameLocal = airportNameLocal;
        }

        public String getAirportTerminal() {
            return airportTerminal;
        }

        public void setAirportTerminal(String airportTerminal) {
            this.airportTerminal = airportTerminal;
        }

        public String getDestAddr() {
            return destAddr;
        }

        public void setDestAddr(String destAddr) {
            this.destAddr = destAddr;
        }

        public String getDestGpsPos() {
            return destGpsPos;
        }

        public void setDestGpsPos(String destGpsPos) {
            this.destGpsPos = destGpsPos;
        }

        public String getDestLocName() {
            return destLocName;
        }

        public void setDestLocName(String destLocName) {
            this.destLocName = destLocName;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getFlightNoUrl() {
            return flightNoUrl;
        }

        public void setFlightNoUrl(String flightNoUrl) {
            this.flightNoUrl = flightNoUrl;
        }

        public String getPickupDateLocal() {
            return pickupDateLocal;
        }

        public void setPickupDateLocal(String pickupDateLocal) {
            this.pickupDateLocal = pickupDateLocal;
        }

        public String getPickupDatetimeChn() {
            return pickupDatetimeChn;
        }

        public void setPickupDatetimeChn(String pickupDatetimeChn) {
            this.pickupDatetimeChn = pickupDatetimeChn;
        }

        public String getPickupDatetimeLocal() {
            return pickupDatetimeLocal;
        }

        public void setPickupDatetimeLocal(String pickupDatetimeLocal) {
            this.pickupDatetimeLocal = pickupDatetimeLocal;
        }

        public String getPickupFlightno() {
            return pickupFlightno;
        }

        public void setPickupFlightno(String pickupFlightno) {
            this.pickupFlightno = pickupFlightno;
        }

        public String getPickupGpsPos() {
            return pickupGpsPos;
        }

        public void setPickupGpsPos(String pickupGpsPos) {
            this.pickupGpsPos = pickupGpsPos;
        }

        public String getPlacardContent() {
            return placardContent;
        }

        public void setPlacardContent(String placardContent) {
            this.placardContent = placardContent;
        }
    }

    /**
     * Inner class repeating PickUp's airport and flight fields and adding dpt and meet fields;
     * like PickUp it needs an enclosing OrderDetailBean to be created.
     */
    public class Meet implements Serializable {
        private String airportCode;
        private String flightStatus;
        private String airportNameChn;
        private String airportNameLocal;
        private String airportTerminal;
        private String arrRealDt;
        private String distance;
        private String destGpsPos;
        /**
         * dptAirport, dptDate and dptFlightno are plain strings; nothing here checks them against
         * airportCode or flightCheckBean.
         */
        private String dptAirport;
        private String dptDate;

        private String meetAddr;
        private String meetLocName;
        /**
         * startGpsPos and destGpsPos are both single position strings with no parsing.
         */
        private String startGpsPos;
        private String statusDesc;
        private String flightNoUrl;
        private String dptFlightno;
        /**
         * Setters store references, so setting one FlightCheckBean on both a PickUp and a Meet
         * makes them share a single object and see each other's changes to it.
         */
        private FlightCheckBean flightCheckBean;

        public String getAirportCode() {
            return airportCode;
        }

        public void setAirportCode(String airportCode) {
            this.airportCode = airportCode;
        }

        public FlightCheckBean getFlightCheckBean() {
            return flightCheckBean;
        }

        public void setFlightCheckBean(FlightCheckBean flightCheckBean) {
            this.flightCheckBean = flightCheckBean;
        }

        public String getArrRealDt() {
            return arrRealDt;
        }

        public void setArrRealDt(String arrRealDt) {
            this.arrRealDt = arrRealDt;
        }

        public String getFlightStatus() {
            return flightStatus;
        }

        public void setFlightStatus(String flightStatus) {
            this.flightStatus = flightStatus;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getAirportNameChn() {
            return airportNameChn;
        }

        public void setAirportNameChn(String airportNameChn) {
            this.airportNameChn = airportNameChn;
        }

        public String getAirportNameLocal() {
            return airportNameLocal;
        }

        public void setAirportNameLocal(String airportNameLocal) {
            this.airportNameLocal = airportNameLocal;
        }

        public String getAirportTerminal() {
            return airportTerminal;
        }

        public void setAirportTerminal(String airportTerminal) {
            this.airportTerminal = airportTerminal;
        }

        public String getDestGpsPos() {
            return destGpsPos;
        }

        public void setDestGpsPos(String destGpsPos) {
            this.destGpsPos = destGpsPos;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDptAirport() {
            return dptAirport;
        }

        public void setDptAirport(String dptAirport) {
            this.dptAirport = dptAirport;
        }

        public String getDptDate() {
            return dptDate;
        }

        public void setDptDate(String dptDate) {
            this.dptDate = dptDate;
        }

        public String getMeetAddr() {
            return meetAddr;
        }

        public void setMeetAddr(String meetAddr) {
            this.meetAddr = meetAddr;
        }

        public String getMeetLocName() {
            return meetLocName;
        }

        public void setMeetLocName(String meetLocName) {
            this.meetLocName = meetLocName;
        }

        public String getStartGpsPos() {
            return startGpsPos;
        }

        public void setStartGpsPos(String startGpsPos) {
            this.startGpsPos = startGpsPos;
        }

        public String getFlightNoUrl() {
            return flightNoUrl;
        }

        public void setFlightNoUrl(String flightNoUrl) {
            this.flightNoUrl = flightNoUrl;
        }

        public String getDptFlightno() {
            return dptFlightno;
        }

        public void setDptFlightno(String dptFlightno) {
            this.dptFlightno = dptFlightno;
        }
    }

    /**
     * Inner class as declared; holds start and dest places, line text and a list of shareListBean
     * entries whose class is itself nested inside this one.
     */
    public class DarTrip implements Serializable {
        private String destAddr;
        private String destLocName;
        private String destGpsPos;
        private String daytripUrl;
        private String startAddr;
        private String startLocName;
        private String startGpsPos;
        private String lineName;
        private String lineDesc;
        private String driverLineDesc;
        /**
         * Elements are instances of the inner shareListBean, so each needs an existing DarTrip to
         * be created.
         */
        private List<shareListBean> shareList;
        /**
         * Integer rather than int, so unlike vipFlag it stays null when never set; unboxing a null
         * value into an int throws NullPointerException.
         */
        private Integer ishare;// 是否多人拼车
        /**
         * tripTime, datetimeLocal and datetimeChn are independent strings; nothing derives one
         * from another.
         */
        private String tripTime;
        private String datetimeLocal;
        private String datetimeChn;

        public String getDestAddr() {
            return destAddr;
        }

        public void setDestAddr(String destAddr) {
            this.destAddr = destAddr;
        }

        public String getDestLocName() {
            return destLocName;
        }

        public void setDestLocName(String destLocName) {
            this.destLocName = destLocName;
        }

        public String getDestGpsPos() {
            return destGpsPos;
        }

        public void setDestGpsPos(String destGpsPos) {
            this.destGpsPos = destGpsPos;
        }

        public String getDaytripUrl() {
            return daytripUrl;
        }

        public void setDaytripUrl(String daytripUrl) {
            this.daytripUrl = daytripUrl;
        }

        /**
         * Returns the boxed value, null included; compare with equals or unbox after a null check,
         * since == between two Integer objects compares references outside the small cached range.
         */
        public Integer getIshare() {
            return ishare;
        }

        public void setIshare(Integer ishare) {
            this.ishare = ishare;
        }

        /**
         * Inner class of the inner class DarTrip, so creating one takes an existing DarTrip,
         * written daytrip.new shareListBean(); serializing one alone also writes that DarTrip and
         * the OrderDetailBean behind it.
         */
        public class shareListBean implements Serializable {
            private String psngrContactName;
            /**
             * Primitive int defaulting to 0, so a missing count and a count of zero read the same.
             */
            private int psngCount;
            /**
             * Per-entry list, separate from the top-level showPair.
             */
            private List<String> showPair;
            private String createDatetime;
            private String psngrPhone;

            /**
             * Contact fields here are per entry and are not copied from or to the same-named
             * fields on Order.
             */
            private String psngrWechat;
            private String psngrEmail;
            private String psngrRemark;
            /**
             * startGpsPos, startAddr, startLocName and the three dest fields are per entry; the
             * DarTrip-level start and dest fields are separate and not kept in step.
             */
            private String startGpsPos;
            private String startAddr;
            private String destAddr;
            private String destLocName;
            private String destGpsPos;
            private String psngrPhoneForeign;// 国际区号

            private String startLocName;
            private int vipFlag;

            public List<String> getShowPair() {
                return showPair;
            }

            public void setShowPair(List<String> showPair) {
                this.showPair = showPair;
            }

            public String getDestAddr() {
                return destAddr;
            }

            public void setDestAddr(String destAddr) {
                this.destAddr = destAddr;
            }

            public String getDestLocName() {
                return destLocName;
            }

            public void setDestLocName(String destLocName) {
                this.destLocName = destLocName;
            }

            public String getDestGpsPos() {
                return destGpsPos;
            }

            public void setDestGpsPos(String destGpsPos) {
                this.destGpsPos = destGpsPos;
            }

            public int getVipFlag() {
                return vipFlag;
            }

            public void setVipFlag(int vipFlag) {
                this.vipFlag = vipFlag;
            }

            public String getPsngrRemark() {
                return psngrRemark;
            }

            public void setPsngrRemark(String psngrRemark) {
                this.psngrRemark = psngrRemark;
            }

            public String getPsngrPhone() {
                return psngrPhone;
            }

            public void setPsngrPhone(String psngrPhone) {
                this.psngrPhone = psngrPhone;
            }

            public String getPsngrWechat() {
                return psngrWechat;
            }

            public void setPsngrWechat(String psngrWechat) {
                this.psngrWechat = psngrWechat;
            }

            public String getStartGpsPos() {
                return startGpsPos;
            }

            public void setStartGpsPos(String startGpsPos) {
                this.startGpsPos = startGpsPos;
            }

            public String getStartAddr() {
                return startAddr;
            }

            public void setStartAddr(String startAddr) {
                this.startAddr = startAddr;
            }

            public String getPsngrEmail() {
                return psngrEmail;
            }

            public void setPsngrEmail(String psngrEmail) {
                this.psngrEmail = psngrEmail;
            }

            public int getPsngCount() {
                return psngCount;
            }

            public void setPsngCount(int psngCount) {
                this.psngCount = psngCount;
            }

            public String getCreateDatetime() {
                return createDatetime;
            }

            public void setCreateDatetime(String createDatetime) {
                this.createDatetime = createDatetime;
            }

            public String getPsngrContactName() {
                return psngrContactName;
            }

            public void setPsngrContactName(String psngrContactName) {
                this.psngrContactName = psngrContactName;
            }

            public String getPsngrPhoneForeign() {
                return psngrPhoneForeign;
            }

            public void setPsngrPhoneForeign(String psngrPhoneForeign) {
                this.psngrPhoneForeign = psngrPhoneForeign;
            }

            public String getStartLocName() {
                return startLocName;
            }

            public void setStartLocName(String startLocName) {
                this.startLocName = startLocName;
            }
        }

        /**
         * Returns the stored list itself; edits through it change this DarTrip.
         */
        public List<shareListBean> getShareList() {
            return shareList;
        }

        /**
         * Keeps the given list by reference; null is accepted and leaves the trip with no entries.
         */
        public void setShareList(List<shareListBean> shareList) {
            this.shareList = shareList;
        }

        public String getDriverLineDesc() {
            return driverLineDesc;
        }

        public void setDriverLineDesc(String driverLineDesc) {
            this.driverLineDesc = driverLineDesc;
        }

        public String getLineDesc() {
            return lineDesc;
        }

        public void setLineDesc(String lineDesc) {
            this.lineDesc = lineDesc;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getDatetimeLocal() {
            return datetimeLocal;
        }

        public void setDatetimeLocal(String datetimeLocal) {
            this.datetimeLocal = datetimeLocal;
        }

        public String getDatetimeChn() {
            return datetimeChn;
        }

        public void setDatetimeChn(String datetimeChn) {
            this.datetimeChn = datetimeChn;
        }

        public String getStartGpsPos() {
            return startGpsPos;
        }

        public void setStartGpsPos(String startGpsPos) {
            this.startGpsPos = startGpsPos;
        }

        public String getTripTime() {
            return tripTime;
        }

        public void setTripTime(String tripTime) {
            this.tripTime = tripTime;
        }

        public String getStartAddr() {
            return startAddr;
        }

        public void setStartAddr(String startAddr) {
            this.startAddr = startAddr;
        }

        public String getStartLocName() {
            return startLocName;
        }

        public void setStartLocName(String startLocName) {
            this.startLocName = startLocName;
        }
    }

    /**
     * Inner class in which each end point is stored several ways: a name, an address, a combined
     * string and separate lat and lng strings, with startGpsPos besides. Setters touch only their
     * own field, so nothing checks that lat and lng agree with the combined value.
     */
    public class Booking implements Serializable {
        private String distance;
        /**
         * Spelled startDatetimeLoc, unlike Order's startDatetimeLocal; the two are separate fields
         * in separate classes.
         */
        private String startDatetimeLoc;
        private String destLocName;
        private String destLocAddr;
        private String destGps;
        /**
         * destGpsLat and destGpsLng are strings; turning them into numbers needs parsing and a
         * null check, which nothing here does.
         */
        private String destGpsLat;
        private String destGpsLng;
        private String startGpsPos;
        /**
         * startGps and startGpsPos coexist as separate strings; setting one leaves the other
         * unchanged.
         */
        private String startGps;
        private String startGpsLat;
        private String startGpsLng;
        private String startLocName;
        private String startLocAddr;

        public String getStartDatetimeLoc() {
            return startDatetimeLoc;
        }

        public void setStartDatetimeLoc(String startDatetimeLoc) {
            this.startDatetimeLoc = startDatetimeLoc;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getStartLocName() {
            return startLocName;
        }

        public void setStartLocName(String startLocName) {
            this.startLocName = startLocName;
        }

        public String getStartLocAddr() {
            return startLocAddr;
        }

        public void setStartLocAddr(String startLocAddr) {
            this.startLocAddr = startLocAddr;
        }

        public String getStartGps() {
            return startGps;
        }

        public void setStartGps(String startGps) {
            this.startGps = startGps;
        }

        /**
         * Returns startGpsPos only; it does not fall back to startGps or build a value from
         * startGpsLat and startGpsLng when null.
         */
        public String getStartGpsPos() {
            return startGpsPos;
        }

        public void setStartGpsPos(String startGpsPos) {
            this.startGpsPos = startGpsPos;
        }

        public String getStartGpsLat() {
            return startGpsLat;
        }

        public void setStartGpsLat(String startGpsLat) {
            this.startGpsLat = startGpsLat;
        }

        public String getStartGpsLng() {
            return startGpsLng;
        }

        public void setStartGpsLng(String startGpsLng) {
            this.startGpsLng = startGpsLng;
        }

        public String getDestLocName() {
            return destLocName;
        }

        public void setDestLocName(String destLocName) {
            this.destLocName = destLocName;
        }

        public String getDestLocAddr() {
            return destLocAddr;
        }

        public void setDestLocAddr(String destLocAddr) {
            this.destLocAddr = destLocAddr;
        }

        public String getDestGps() {
            return destGps;
        }

        public void setDestGps(String destGps) {
            this.destGps = destGps;
        }

        public String getDestGpsLat() {
            return destGpsLat;
        }

        public void setDestGpsLat(String destGpsLat) {
            this.destGpsLat = destGpsLat;
        }

        /**
         * Returned as stored, which may be null even when destGps is set, since the fields are
         * independent.
         */
        public String getDestGpsLng() {
            return destGpsLng;
        }

        public void setDestGpsLng(String destGpsLng) {
            this.destGpsLng = destGpsLng;
        }
    }

}
