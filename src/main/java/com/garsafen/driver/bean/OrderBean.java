/*
 * Holds an order-list reply as a tree of plain data objects that can cross Android component
 * boundaries, either as a Parcel or through Java serialization. OrderBean carries the reply's
 * status fields and a list of BigOrder entries, and each BigOrder groups section objects (Order,
 * PickUp, Meet, DarTrip, Booking, Driver) with acceptance and settlement fields. Parceling runs
 * top-down: OrderBean.writeToParcel writes its scalars and then the typed list, each BigOrder
 * writes its sections with writeParcelable, and each matching CREATOR rebuilds an object by
 * reading the same values in the same order. Getters and setters only read or assign a single
 * field, with no validation or copying.
 */
package com.garsafen.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Top-level reply object. It implements both Parcelable and Serializable, so it can travel in an
 * Intent or Bundle either way. With Java serialization every non-transient field is written,
 * including ret. The Parcel path carries only the six fields handled in writeToParcel.
 */
public  class OrderBean  implements  Parcelable ,Serializable{
    /**
     * Rebuilds the reply from a Parcel by reading desc, errorcode, orderCount, status, userMsg and
     * orderlist in exactly the order writeToParcel wrote them. A Parcel is an untyped byte stream,
     * so reading a String where an int was written, or swapping two reads, shifts every later
     * value. ret is not read here, so it stays null on the receiving side.
     */
    protected OrderBean(Parcel in) {
        desc = in.readString();
        errorcode = in.readString();
        orderCount = in.readInt();
        status = in.readInt();
        userMsg = in.readString();
     // Pairs with writeTypedList in writeToParcel. If the sender's list was null, the stored count
     // is negative and this returns null rather than an empty list. Otherwise it builds a new
     // ArrayList, creating each entry through BigOrder.CREATOR.
     orderlist=   in.createTypedArrayList(BigOrder.CREATOR);
    }

    /**
     * Factory the Android framework looks up by the exact field name CREATOR when it unparcels an
     * OrderBean. Removing or renaming it makes unparceling fail at runtime.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which keeps the field-by-field read
            // order in one place.
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            // Supplies a typed array for framework code that unparcels arrays of this type. The
            // slots start as null and the framework fills them.
            return new OrderBean[size];
        }
    };

    /**
     * Returns 0 because none of the written fields holds a file descriptor, so the
     * CONTENTS_FILE_DESCRIPTOR bit is never set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the reply in the fixed order the Parcel constructor reads it back: three Strings and
     * two ints interleaved, then the order list. Adding a field means adding a write here and a
     * read at the same position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
        dest.writeString(errorcode);
        dest.writeInt(orderCount);
        dest.writeInt(status);
        dest.writeString(userMsg);
        // Writes the list size and then each BigOrder's own writeToParcel output. A null list is
        // written as a negative count and comes back as null. Each element is handled through its
        // CREATOR, so no class name is stored per element.
        dest.writeTypedList(orderlist);
    }

    /**
     * One entry of the order list. It groups five section objects that are parceled, plus a
     * Driver, an acceptance flag and settlement fields that are kept on the object and go through
     * Java serialization but are not written to a Parcel.
     */
    public static class BigOrder  implements Parcelable,Serializable{
        /**
         * These five sections are the only BigOrder fields written to a Parcel. Each may be null,
         * because writeParcelable and readParcelable carry a null marker.
         */
        private Order order;
        private PickUp pickup;
        private Meet meet;
        private DarTrip daytrip;
        private Booking booking;

        /**
         * Primitive boolean, so it defaults to false. Because it is not written to the Parcel, a
         * BigOrder rebuilt from a Parcel always reports false here, whatever the sender held.
         */
        private boolean acceptUrgenceFlag;
        /**
         * Plain String, like meSettle2Who below. Neither is written to the Parcel, so both are
         * null after unparceling.
         */
        private String whoSettle2Me;
        private String meSettle2Who;
        /**
         * Kept as BigDecimal so a value such as 12.50 keeps its exact digits and scale, with no
         * binary rounding. This field is distinct from settle2MePrice further down, despite the
         * similar name.
         */
        private BigDecimal me2SettlePrice;

        public String getWhoSettle2Me() {
            return whoSettle2Me;
        }

        public void setWhoSettle2Me(String whoSettle2Me) {
            this.whoSettle2Me = whoSettle2Me;
        }

        /**
         * Returns settle2MePrice, not me2SettlePrice. The two getters differ only in the order of
         * "me" and "settle".
         */
        public BigDecimal getSettle2MePrice() {
            return settle2MePrice;
        }

        public void setSettle2MePrice(BigDecimal settle2MePrice) {
            this.settle2MePrice = settle2MePrice;
        }

        /**
         * Declared among the accessors, but it is an ordinary instance field. Like the other
         * settlement values, it is not written to the Parcel and is null after unparceling.
         */
        private BigDecimal settle2MePrice;
        public String getMeSettle2Who() {
            return meSettle2Who;
        }

        public void setMeSettle2Who(String meSettle2Who) {
            this.meSettle2Who = meSettle2Who;
        }

        /**
         * Returns me2SettlePrice. It may be null, because nothing here initializes it.
         */
        public BigDecimal getMe2SettlePrice() {
            return me2SettlePrice;
        }

        public void setMe2SettlePrice(BigDecimal me2SettlePrice) {
            this.me2SettlePrice = me2SettlePrice;
        }

        public boolean isAcceptUrgenceFlag() {
            return acceptUrgenceFlag;
        }

        public void setAcceptUrgenceFlag(boolean acceptUrgenceFlag) {
            this.acceptUrgenceFlag = acceptUrgenceFlag;
        }

        /**
         * Reads the five sections in the order writeToParcel writes them: order, pickup, meet,
         * daytrip, booking. driver, acceptUrgenceFlag and the settlement fields are not read, so
         * they keep their Java defaults (null or false).
         */
        protected BigOrder(Parcel in) {
            // readParcelable first reads the class name that writeParcelable stored, then resolves
            // it with the given class loader. Passing the nested class's own loader lets the app
            // class be found when the Parcel is read in a context whose default loader is the
            // framework's. A null name yields null.
            order = in.readParcelable(Order.class.getClassLoader());
            pickup = in.readParcelable(PickUp.class.getClassLoader());
            meet = in.readParcelable(Meet.class.getClassLoader());
            daytrip = in.readParcelable(DarTrip.class.getClassLoader());
            booking = in.readParcelable(Booking.class.getClassLoader());
        }



        /**
         * Returns 0 because nothing this object writes directly or through its sections is a file
         * descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes each section with writeParcelable, which stores the concrete class name before
         * the section's own fields, or a null marker. This costs more bytes than a typed write,
         * but it lets each section be null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The caller's flags pass through unchanged, so a PARCELABLE_WRITE_RETURN_VALUE hint
            // from the framework reaches every nested section.
            dest.writeParcelable(order, flags);
            dest.writeParcelable(pickup, flags);
            dest.writeParcelable(meet, flags);
            dest.writeParcelable(daytrip, flags);
            dest.writeParcelable(booking, flags);
        }

        /**
         * Framework entry point for BigOrder. OrderBean's constructor also uses it directly,
         * through createTypedArrayList.
         */
        public static final Creator<BigOrder> CREATOR = new Creator<BigOrder>() {
            @Override
            public BigOrder createFromParcel(Parcel in) {
                return new BigOrder(in);
            }

            @Override
            public BigOrder[] newArray(int size) {
                return new BigOrder[size];
            }
        };

        public Booking getBooking() {
            return booking;
        }

        public void setBooking(Booking booking) {
            this.booking = booking;
        }

        public DarTrip getDaytrip() {
            return daytrip;
        }

        public void setDaytrip(DarTrip daytrip) {
            this.daytrip = daytrip;
        }

        public Meet getMeet() {
            return meet;
        }

        public void setMeet(Meet meet) {
            this.meet = meet;
        }

        /**
         * Declared after the Parcel code but is a normal instance field. It is neither read nor
         * written by BigOrder's Parcel methods, so after a Parcel round trip it is null, even
         * though Driver is itself Parcelable.
         */
        private Driver driver;

        public Driver getDriver() {
            return driver;
        }

        public void setDriver(Driver driver) {
            this.driver = driver;
        }


        public Order getOrder() {
            return order;
        }

        public void setOrder(Order order) {
            this.order = order;
        }

        public PickUp getPickup() {
            return pickup;
        }

        public void setPickup(PickUp pickup) {
            this.pickup = pickup;
        }

        /**
         * Profile record with 44 fields, parceled field by field. It is built only from a Parcel
         * or by Java deserialization, because its only constructor is the protected Parcel one.
         */
        public static class Driver implements java.io.Serializable,Parcelable {

            /**
             * The int fields here (orderPsound, verifyState, easymobRegSts, isInitPwd, status,
             * cityId, identityType, isGroupLeade, language, isChehang) default to 0. Code cannot
             * tell an absent value from a real 0.
             */
            private int orderPsound;
            private String verifyDesc;
            private String photoBigUrl;
            private String lastName;
            private String verifyTime;
            private String urlPrefix;
            private int verifyState;
            private int easymobRegSts;
            private String photoUrl;
            private String lastLoginTime;
            private String firstName;
            private String easymobPwd;
            private String wechat;
            private String nickname;
            private String driversImgUrl;
            private int isInitPwd;
            private String salt;
            private String sex;
            private String email;
            private String birthday;
            private int status;
            private String countryId;
            private String emergencyPerson;
            private String lastIp;
            private String mobile;
            private String userAccount;
            private String identityCode;
            private int cityId;
            private String realMobile;
            private String addrDetail;
            private String driverId;
            private int identityType;
            private int isGroupLeade;
            private String nameAll;
            private String pwdSaltMd5;
            private String regTime;
            private String bossDriverId;
            private String verifyOperator;
            private int language;
            private String driveStartDate;
            private int isChehang;
            private String driversLicenceNum;
            private String driverLevelId;
            private String createDatetime;

            public int getOrderPsound() {
                return orderPsound;
            }

            public void setOrderPsound(int orderPsound) {
                this.orderPsound = orderPsound;
            }

            public String getVerifyDesc() {
                return verifyDesc;
            }

            public void setVerifyDesc(String verifyDesc) {
                this.verifyDesc = verifyDesc;
            }

            public String getPhotoBigUrl() {
                return photoBigUrl;
            }

            public void setPhotoBigUrl(String photoBigUrl) {
                this.photoBigUrl = photoBigUrl;
            }

            public String getLastName() {
                return lastName;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public String getVerifyTime() {
                return verifyTime;
            }

            public void setVerifyTime(String verifyTime) {
                this.verifyTime = verifyTime;
            }

            public String getUrlPrefix() {
                return urlPrefix;
            }

            public void setUrlPrefix(String urlPrefix) {
                this.urlPrefix = urlPrefix;
            }

            public int getVerifyState() {
                return verifyState;
            }

            public void setVerifyState(int verifyState) {
                this.verifyState = verifyState;
            }

            public int getEasymobRegSts() {
                return easymobRegSts;
            }

            public void setEasymobRegSts(int easymobRegSts) {
                this.easymobRegSts = easymobRegSts;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public String getLastLoginTime() {
                return lastLoginTime;
            }

            public void setLastLoginTime(String lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public String getFirstName() {
                return firstName;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public String getEasymobPwd() {
                return easymobPwd;
            }

            public void setEasymobPwd(String easymobPwd) {
                this.easymobPwd = easymobPwd;
            }

            public String getWechat() {
                return wechat;
            }

            public void setWechat(String wechat) {
                this.wechat = wechat;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getDriversImgUrl() {
                return driversImgUrl;
            }

            public void setDriversImgUrl(String driversImgUrl) {
                this.driversImgUrl = driversImgUrl;
            }

            public int getIsInitPwd() {
                return isInitPwd;
            }

            public void setIsInitPwd(int isInitPwd) {
                this.isInitPwd = isInitPwd;
            }

            public String getSalt() {
                return salt;
            }

            public void setSalt(String salt) {
                this.salt = salt;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCountryId() {
                return countryId;
            }

            public void setCountryId(String countryId) {
                this.countryId = countryId;
            }

            public String getEmergencyPerson() {
                return emergencyPerson;
            }

            public void setEmergencyPerson(String emergencyPerson) {
                this.emergencyPerson = emergencyPerson;
            }

            public String getLastIp() {
                return lastIp;
            }

            public void setLastIp(String lastIp) {
                this.lastIp = lastIp;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getUserAccount() {
                return userAccount;
            }

            public void setUserAccount(String userAccount) {
                this.userAccount = userAccount;
            }

            public String getIdentityCode() {
                return identityCode;
            }

            public void setIdentityCode(String identityCode) {
                this.identityCode = identityCode;
            }

            public int getCityId() {
                return cityId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public String getRealMobile() {
                return realMobile;
            }

            public void setRealMobile(String realMobile) {
                this.realMobile = realMobile;
            }

            public String getAddrDetail() {
                return addrDetail;
            }

            public void setAddrDetail(String addrDetail) {
                this.addrDetail = addrDetail;
            }

            public String getDriverId() {
                return driverId;
            }

            public void setDriverId(String driverId) {
                this.driverId = driverId;
            }

            public int getIdentityType() {
                return identityType;
            }

            public void setIdentityType(int identityType) {
                this.identityType = identityType;
            }

            public int getIsGroupLeade() {
                return isGroupLeade;
            }

            public void setIsGroupLeade(int isGroupLeade) {
                this.isGroupLeade = isGroupLeade;
            }

            public String getNameAll() {
                return nameAll;
            }

            public void setNameAll(String nameAll) {
                this.nameAll = nameAll;
            }

            public String getPwdSaltMd5() {
                return pwdSaltMd5;
            }

            public void setPwdSaltMd5(String pwdSaltMd5) {
                this.pwdSaltMd5 = pwdSaltMd5;
            }

            public String getRegTime() {
                return regTime;
            }

            public void setRegTime(String regTime) {
                this.regTime = regTime;
            }

            public String getBossDriverId() {
                return bossDriverId;
            }

            public void setBossDriverId(String bossDriverId) {
                this.bossDriverId = bossDriverId;
            }

            public String getVerifyOperator() {
                return verifyOperator;
            }

            public void setVerifyOperator(String verifyOperator) {
                this.verifyOperator = verifyOperator;
            }

            public int getLanguage() {
                return language;
            }

            public void setLanguage(int language) {
                this.language = language;
            }

            public String getDriveStartDate() {
                return driveStartDate;
            }

            public void setDriveStartDate(String driveStartDate) {
                this.driveStartDate = driveStartDate;
            }

            public int getIsChehang() {
                return isChehang;
            }

            public void setIsChehang(int isChehang) {
                this.isChehang = isChehang;
            }

            public String getDriversLicenceNum() {
                return driversLicenceNum;
            }

            public void setDriversLicenceNum(String driversLicenceNum) {
                this.driversLicenceNum = driversLicenceNum;
            }

            public String getDriverLevelId() {
                return driverLevelId;
            }

            public void setDriverLevelId(String driverLevelId) {
                this.driverLevelId = driverLevelId;
            }

            public String getCreateDatetime() {
                return createDatetime;
            }

            public void setCreateDatetime(String createDatetime) {
                this.createDatetime = createDatetime;
            }

            /**
             * Returns 0 because all fields are ints and Strings, with no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes all 44 fields in declaration order, mixing writeInt and writeString. The
             * Driver(Parcel) constructor must call readInt and readString in the same sequence.
             * For example, if orderPsound were read with readString, every later field would be
             * read from the wrong position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // First value in the stream. It is an int, so the constructor's first call must be
                // readInt.
                dest.writeInt(this.orderPsound);
                dest.writeString(this.verifyDesc);
                dest.writeString(this.photoBigUrl);
                dest.writeString(this.lastName);
                dest.writeString(this.verifyTime);
                dest.writeString(this.urlPrefix);
                dest.writeInt(this.verifyState);
                dest.writeInt(this.easymobRegSts);
                dest.writeString(this.photoUrl);
                dest.writeString(this.lastLoginTime);
                dest.writeString(this.firstName);
                dest.writeString(this.easymobPwd);
                dest.writeString(this.wechat);
                dest.writeString(this.nickname);
                dest.writeString(this.driversImgUrl);
                dest.writeInt(this.isInitPwd);
                dest.writeString(this.salt);
                dest.writeString(this.sex);
                dest.writeString(this.email);
                dest.writeString(this.birthday);
                dest.writeInt(this.status);
                dest.writeString(this.countryId);
                dest.writeString(this.emergencyPerson);
                dest.writeString(this.lastIp);
                dest.writeString(this.mobile);
                dest.writeString(this.userAccount);
                dest.writeString(this.identityCode);
                // cityId is an int between Strings. Its position and type here must match
                // this.cityId = in.readInt() in the constructor.
                dest.writeInt(this.cityId);
                dest.writeString(this.realMobile);
                dest.writeString(this.addrDetail);
                dest.writeString(this.driverId);
                dest.writeInt(this.identityType);
                dest.writeInt(this.isGroupLeade);
                dest.writeString(this.nameAll);
                dest.writeString(this.pwdSaltMd5);
                dest.writeString(this.regTime);
                dest.writeString(this.bossDriverId);
                dest.writeString(this.verifyOperator);
                dest.writeInt(this.language);
                dest.writeString(this.driveStartDate);
                dest.writeInt(this.isChehang);
                dest.writeString(this.driversLicenceNum);
                dest.writeString(this.driverLevelId);
                // Last value written. Any new Driver field must be appended both here and at the
                // end of the constructor, or inserted at the same position in both.
                dest.writeString(this.createDatetime);
            }

            /**
             * Mirrors writeToParcel one-to-one: 44 reads, each matching the type and position of
             * its write. Strings written as null come back as null.
             */
            protected Driver(Parcel in) {
                this.orderPsound = in.readInt();
                this.verifyDesc = in.readString();
                this.photoBigUrl = in.readString();
                this.lastName = in.readString();
                this.verifyTime = in.readString();
                this.urlPrefix = in.readString();
                this.verifyState = in.readInt();
                this.easymobRegSts = in.readInt();
                this.photoUrl = in.readString();
                this.lastLoginTime = in.readString();
                this.firstName = in.readString();
                this.easymobPwd = in.readString();
                this.wechat = in.readString();
                this.nickname = in.readString();
                this.driversImgUrl = in.readString();
                this.isInitPwd = in.readInt();
                this.salt = in.readString();
                this.sex = in.readString();
                this.email = in.readString();
                this.birthday = in.readString();
                this.status = in.readInt();
                this.countryId = in.readString();
                this.emergencyPerson = in.readString();
                this.lastIp = in.readString();
                this.mobile = in.readString();
                this.userAccount = in.readString();
                this.identityCode = in.readString();
                this.cityId = in.readInt();
                this.realMobile = in.readString();
                this.addrDetail = in.readString();
                this.driverId = in.readString();
                this.identityType = in.readInt();
                this.isGroupLeade = in.readInt();
                this.nameAll = in.readString();
                this.pwdSaltMd5 = in.readString();
                this.regTime = in.readString();
                this.bossDriverId = in.readString();
                this.verifyOperator = in.readString();
                this.language = in.readInt();
                this.driveStartDate = in.readString();
                this.isChehang = in.readInt();
                this.driversLicenceNum = in.readString();
                this.driverLevelId = in.readString();
                this.createDatetime = in.readString();
            }

            /**
             * Parcelable factory for Driver. No code in this class calls it, because BigOrder does
             * not parcel its driver field.
             */
            public static final Creator<Driver> CREATOR = new Creator<Driver>() {
                @Override
                public Driver createFromParcel(Parcel source) {
                    return new Driver(source);
                }

                @Override
                public Driver[] newArray(int size) {
                    return new Driver[size];
                }
            };
        }
        /**
         * Start and destination details for a booking, all held as Strings, including the
         * coordinates. Callers must parse them before any numeric use. It has no public
         * constructor, so instances come from a Parcel or Java deserialization.
         */
        public static class Booking implements Parcelable,Serializable {

            /**
             * Ten String fields. Each of them appears in both the Parcel constructor and
             * writeToParcel, in declaration order.
             */
            private String startLocName;
            private String startLocAddr;
            private String startGps;
            private String startGpsPos;
            private String startGpsLat;
            private String startGpsLng;
            private String destLocName;
            private String destLocAddr;
            private String destGps;
            private String destGpsLat;

            /**
             * Reads the ten Strings in the same order writeToParcel writes them. There are no
             * primitives, so each field is either a string or null.
             */
            protected Booking(Parcel in) {
                startLocName = in.readString();
                startLocAddr = in.readString();
                startGps = in.readString();
                startGpsPos = in.readString();
                startGpsLat = in.readString();
                startGpsLng = in.readString();
                destLocName = in.readString();
                destLocAddr = in.readString();
                destGps = in.readString();
                destGpsLat = in.readString();
            }

            /**
             * Factory used by BigOrder's readParcelable, once the stored class name resolves to
             * Booking.
             */
            public static final Creator<Booking> CREATOR = new Creator<Booking>() {
                @Override
                public Booking createFromParcel(Parcel in) {
                    return new Booking(in);
                }

                @Override
                public Booking[] newArray(int size) {
                    return new Booking[size];
                }
            };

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

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the ten Strings in declaration order, matching the constructor. A new field
             * must be added in both places at the same position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(startLocName);
                dest.writeString(startLocAddr);
                dest.writeString(startGps);
                dest.writeString(startGpsPos);
                dest.writeString(startGpsLat);
                dest.writeString(startGpsLng);
                dest.writeString(destLocName);
                dest.writeString(destLocAddr);
                dest.writeString(destGps);
                dest.writeString(destGpsLat);
            }
        }
        /**
         * Route and timing details for a trip section. It is the only section type here with a
         * public no-argument constructor, so code can create an empty DarTrip and fill it with
         * setters.
         */
        public static class DarTrip implements Parcelable,Serializable {

            private String lineName;
            private String datetimeLocal;
            private String datetimeChn;
            private String startGpsPos;
            private String tripTime;
            private String startAddr;
            private String startLocName;
            /**
             * Uses the boxed Integer, not int, so "no value" (null) stays distinct from 0. Callers
             * that unbox it without a null check get a NullPointerException.
             */
            private Integer  ishare;

            public Integer getIshare() {
                return ishare;
            }

            /**
             * Accepts null, which is carried through both Parcel and Java serialization.
             */
            public void setIshare(Integer ishare) {
                this.ishare = ishare;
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

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes seven Strings, then ishare via writeValue. The constructor reads them back in
             * the same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.lineName);
                dest.writeString(this.datetimeLocal);
                dest.writeString(this.datetimeChn);
                dest.writeString(this.startGpsPos);
                dest.writeString(this.tripTime);
                dest.writeString(this.startAddr);
                dest.writeString(this.startLocName);
                // writeValue stores a type tag before the value, so a null Integer is written as
                // the null tag and read back as null instead of failing or turning into 0. It
                // costs a few bytes more than writeInt.
                dest.writeValue(this.ishare);
            }

            /**
             * Leaves every field null, including ishare.
             */
            public DarTrip() {
            }

            /**
             * Reads the seven Strings and then the tagged ishare value, in writeToParcel order.
             */
            protected DarTrip(Parcel in) {
                this.lineName = in.readString();
                this.datetimeLocal = in.readString();
                this.datetimeChn = in.readString();
                this.startGpsPos = in.readString();
                this.tripTime = in.readString();
                this.startAddr = in.readString();
                this.startLocName = in.readString();
                // readValue returns Object based on the stored tag. The cast holds because only an
                // Integer or null is ever written at this position.
                this.ishare = (Integer) in.readValue(Integer.class.getClassLoader());
            }

            /**
             * Uses the fully qualified Parcelable.Creator name. It is the same type that the other
             * sections reach through the inherited Creator name.
             */
            public static final Parcelable.Creator<DarTrip> CREATOR = new Parcelable.Creator<DarTrip>() {
                @Override
                public DarTrip createFromParcel(Parcel source) {
                    return new DarTrip(source);
                }

                @Override
                public DarTrip[] newArray(int size) {
                    return new DarTrip[size];
                }
            };
        }
        /**
         * Meeting-point details of an order, held entirely as Strings. Instances come only from a
         * Parcel or Java deserialization, because the sole constructor takes a Parcel.
         */
        public static class Meet implements Parcelable,Serializable {

            private String airportNameChn;
            private String airportNameLocal;
            private String airportTerminal;
            private String destGpsPos;
            /**
             * distance is a String, not a number, so any arithmetic or sorting on it needs parsing
             * first. Lexical order puts "10" before "9".
             */
            private String distance;
            private String dptAirport;
            private String dptDate;
            private String meetAddr;
            private String meetLocName;
            private String startGpsPos;

            /**
             * Reads the ten Strings in declaration order, which is the order writeToParcel uses.
             */
            protected Meet(Parcel in) {
                airportNameChn = in.readString();
                airportNameLocal = in.readString();
                airportTerminal = in.readString();
                destGpsPos = in.readString();
                distance = in.readString();
                dptAirport = in.readString();
                dptDate = in.readString();
                meetAddr = in.readString();
                meetLocName = in.readString();
                startGpsPos = in.readString();
            }

            /**
             * Framework factory for Meet. It is reached through BigOrder's readParcelable after
             * the stored class name is resolved.
             */
            public static final Creator<Meet> CREATOR = new Creator<Meet>() {
                @Override
                public Meet createFromParcel(Parcel in) {
                    return new Meet(in);
                }

                @Override
                public Meet[] newArray(int size) {
                    return new Meet[size];
                }
            };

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

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the ten fields in the same order the constructor reads them. Keep the two
             * lists aligned when adding a field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(airportNameChn);
                dest.writeString(airportNameLocal);
                dest.writeString(airportTerminal);
                dest.writeString(destGpsPos);
                dest.writeString(distance);
                dest.writeString(dptAirport);
                dest.writeString(dptDate);
                dest.writeString(meetAddr);
                dest.writeString(meetLocName);
                dest.writeString(startGpsPos);
            }
        }
        /**
         * Pickup details of an order, with thirteen String fields covering place, distance, times
         * and flight number. Like Meet, it is built only from a Parcel or by deserialization.
         */
        public static class PickUp implements Parcelable,Serializable {

            private String airportCode;
            private String airportNameChn;
            private String airportNameLocal;
            private String airportTerminal;
            private String destAddr;
            private String destGpsPos;
            private String destLocName;
            private String distance;
            private String pickupDateLocal;
            private String pickupDatetimeChn;
            private String pickupDatetimeLocal;
            private String pickupFlightno;
            private String pickupGpsPos;

            /**
             * Reads the thirteen Strings in declaration order, matching writeToParcel.
             */
            protected PickUp(Parcel in) {
                airportCode = in.readString();
                airportNameChn = in.readString();
                airportNameLocal = in.readString();
                airportTerminal = in.readString();
                destAddr = in.readString();
                destGpsPos = in.readString();
                destLocName = in.readString();
                distance = in.readString();
                pickupDateLocal = in.readString();
                pickupDatetimeChn = in.readString();
                pickupDatetimeLocal = in.readString();
                pickupFlightno = in.readString();
                pickupGpsPos = in.readString();
            }

            /**
             * Framework factory for PickUp, used when BigOrder reads its pickup section.
             */
            public static final Creator<PickUp> CREATOR = new Creator<PickUp>() {
                @Override
                public PickUp createFromParcel(Parcel in) {
                    return new PickUp(in);
                }

                @Override
                public PickUp[] newArray(int size) {
                    return new PickUp[size];
                }
            };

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

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the thirteen Strings in the constructor's read order. Every field of this
             * class is covered, so a Parcel round trip keeps the whole object.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(airportCode);
                dest.writeString(airportNameChn);
                dest.writeString(airportNameLocal);
                dest.writeString(airportTerminal);
                dest.writeString(destAddr);
                dest.writeString(destGpsPos);
                dest.writeString(destLocName);
                dest.writeString(distance);
                dest.writeString(pickupDateLocal);
                dest.writeString(pickupDatetimeChn);
                dest.writeString(pickupDatetimeLocal);
                dest.writeString(pickupFlightno);
                dest.writeString(pickupGpsPos);
            }
        }
        /**
         * Core order record. Its fields are spread through the class body rather than grouped.
         * Only the 25 fields handled in writeToParcel survive a Parcel round trip; every field is
         * kept under Java serialization.
         */
        public static class Order implements Parcelable,Serializable {

            private String balanceCurrency;
            private String balanceCurrencyDesc;
            private String chdCount;
            private String createDatetime;
            private String driverBeforeReward;
            private String exchangeRate;
            private String lastopDatetime;
            private String orderId;
            private String robOrderId;
            private String orderStatus;
            private String roborderStatus;
            private String orderType;
            /**
             * productPrice, realProductPrice, realDriverReward, driverBeforeReward and
             * exchangeRate are Strings. Callers must parse them, for example with new
             * BigDecimal("12.50"), before doing arithmetic.
             */
            private String productPrice;
            private String realDriverReward;
            private String realProductPrice;
            private String startCityId;
            private String startDatetimeChn;
            private String startDatetimeChnStr;
            private String startDatetimeLocal;
            private String startDatetimeLocalStr;
            private String statusDesc;
            private String typeDesc;
            private  String psngrTip;
            private  String bjTime;
            private String driverStatus;
            /**
             * Unlike the String price fields above, this one is a BigDecimal and can be compared
             * or summed directly. It is not written to the Parcel, so it is null after
             * unparceling.
             */
            private BigDecimal showProductPrice;

            public BigDecimal getShowProductPrice() {
                return showProductPrice;
            }

            public void setShowProductPrice(BigDecimal showProductPrice) {
                this.showProductPrice = showProductPrice;
            }
            /**
             * channelOrderId and psngrPhoneForeign are declared between accessors. Neither is in
             * the Parcel code, so both come back null from a Parcel.
             */
            private String channelOrderId;
            private  String  psngrPhoneForeign;

            public String getChannelOrderId() {
                return channelOrderId;
            }

            public void setChannelOrderId(String channelOrderId) {
                this.channelOrderId = channelOrderId;
            }

            public String getPsngrPhoneForeign() {
                return psngrPhoneForeign;
            }

            public void setPsngrPhoneForeign(String psngrPhoneForeign) {
                this.psngrPhoneForeign = psngrPhoneForeign;
            }

            /**
             * Returns 0 when vipFlag was never set, and also after a Parcel round trip, because
             * vipFlag is not parceled.
             */
            public int getVipFlag() {
                return vipFlag;
            }

            public void setVipFlag(int vipFlag) {
                this.vipFlag = vipFlag;
            }

            public String getCatTitle() {
                return catTitle;
            }

            public void setCatTitle(String catTitle) {
                this.catTitle = catTitle;
            }

            /**
             * Primitive int, defaulting to 0, so "not set" reads the same as 0.
             */
            private int vipFlag;
            private  String   catTitle;

            public String getPsngrPhone() {
                return psngrPhone;
            }

            public void setPsngrPhone(String psngrPhone) {
                this.psngrPhone = psngrPhone;
            }

            public String getPsngrContactName() {
                return psngrContactName;
            }

            public void setPsngrContactName(String psngrContactName) {
                this.psngrContactName = psngrContactName;
            }

            public String getBossDriverAmount() {
                return bossDriverAmount;
            }

            public void setBossDriverAmount(String bossDriverAmount) {
                this.bossDriverAmount = bossDriverAmount;
            }

            public String getDispatchNum() {
                return dispatchNum;
            }

            public void setDispatchNum(String dispatchNum) {
                this.dispatchNum = dispatchNum;
            }

            public String getCancelTime() {
                return cancelTime;
            }

            public void setCancelTime(String cancelTime) {
                this.cancelTime = cancelTime;
            }

            public String getBidInfo() {
                return bidInfo;
            }

            public void setBidInfo(String bidInfo) {
                this.bidInfo = bidInfo;
            }

            /**
             * These six String fields (psngrPhone through bidInfo) are kept under Java
             * serialization but are not written to or read from the Parcel.
             */
            private String psngrPhone;
            private String psngrContactName;
            private String bossDriverAmount;
            private String dispatchNum;
            private String cancelTime;
            private  String bidInfo;
            /**
             * Reads the 25 parceled Strings in the order writeToParcel writes them. The last three
             * reads (psngrTip, bjTime, driverStatus) come after typeDesc, so writes for them must
             * also stay after typeDesc.
             */
            protected Order(Parcel in) {
                balanceCurrency = in.readString();
                balanceCurrencyDesc = in.readString();
                chdCount = in.readString();
                createDatetime = in.readString();
                driverBeforeReward = in.readString();
                exchangeRate = in.readString();
                lastopDatetime = in.readString();
                orderId = in.readString();
                robOrderId = in.readString();
                orderStatus = in.readString();
                roborderStatus = in.readString();
                orderType = in.readString();
                productPrice = in.readString();
                realDriverReward = in.readString();
                realProductPrice = in.readString();
                startCityId = in.readString();
                startDatetimeChn = in.readString();
                startDatetimeChnStr = in.readString();
                startDatetimeLocal = in.readString();
                startDatetimeLocalStr = in.readString();
                statusDesc = in.readString();
                typeDesc = in.readString();
                // These three reads follow the first 22 and must stay last to line up with the
                // matching tail of writeToParcel.
                psngrTip=in.readString();
                bjTime=in.readString();
                driverStatus=in.readString();
            }

            /**
             * Factory used when BigOrder reads its order section through readParcelable.
             */
            public static final Creator<Order> CREATOR = new Creator<Order>() {
                @Override
                public Order createFromParcel(Parcel in) {
                    return new Order(in);
                }

                @Override
                public Order[] newArray(int size) {
                    return new Order[size];
                }
            };

            /**
             * driverStatus is a String and may be null, including when the sender never set it.
             */
            public String getDriverStatus() {
                return driverStatus;
            }

            public void setDriverStatus(String driverStatus) {
                this.driverStatus = driverStatus;
            }

            public String getBjTime() {
                return bjTime;
            }

            public void setBjTime(String bjTime) {
                this.bjTime = bjTime;
            }

            public String getPsngrTip() {
                return psngrTip;
            }

            public void setPsngrTip(String psngrTip) {
                this.psngrTip = psngrTip;
            }

            public String getRoborderStatus() {
                return roborderStatus;
            }

            public void setRoborderStatus(String roborderStatus) {
                this.roborderStatus = roborderStatus;
            }

            public String getRobOrderId() {
                return robOrderId;
            }

            public void setRobOrderId(String robOrderId) {
                this.robOrderId = robOrderId;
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

            public String getDriverBeforeReward() {
                return driverBeforeReward;
            }

            public void setDriverBeforeReward(String driverBeforeReward) {
                this.driverBeforeReward = driverBeforeReward;
            }

            public String getExchangeRate() {
                return exchangeRate;
            }

            public void setExchangeRate(String exchangeRate) {
                this.exchangeRate = exchangeRate;
            }

            public String getLastopDatetime() {
                return lastopDatetime;
            }

            public void setLastopDatetime(String lastopDatetime) {
                this.lastopDatetime = lastopDatetime;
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

            public String getProductPrice() {
                return productPrice;
            }

            public void setProductPrice(String productPrice) {
                this.productPrice = productPrice;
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

            public String getStartCityId() {
                return startCityId;
            }

            public void setStartCityId(String startCityId) {
                this.startCityId = startCityId;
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

            public String getTypeDesc() {
                return typeDesc;
            }

            public void setTypeDesc(String typeDesc) {
                this.typeDesc = typeDesc;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the same 25 Strings, in the same sequence, that the Parcel constructor reads.
             * Inserting a write anywhere except the matching position in the constructor misaligns
             * every later field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(balanceCurrency);
                dest.writeString(balanceCurrencyDesc);
                dest.writeString(chdCount);
                dest.writeString(createDatetime);
                dest.writeString(driverBeforeReward);
                dest.writeString(exchangeRate);
                dest.writeString(lastopDatetime);
                dest.writeString(orderId);
                dest.writeString(robOrderId);
                dest.writeString(orderStatus);
                dest.writeString(roborderStatus);
                dest.writeString(orderType);
                dest.writeString(productPrice);
                dest.writeString(realDriverReward);
                dest.writeString(realProductPrice);
                dest.writeString(startCityId);
                dest.writeString(startDatetimeChn);
                dest.writeString(startDatetimeChnStr);
                dest.writeString(startDatetimeLocal);
                dest.writeString(startDatetimeLocalStr);
                dest.writeString(statusDesc);
                dest.writeString(typeDesc);
                // Tail of the stream, matching the last three reads in the constructor.
                dest.writeString(psngrTip);
                dest.writeString(bjTime);
                dest.writeString(driverStatus);
            }
        }

    }


    /**
     * desc, errorcode and userMsg are reply-level texts that are parceled as Strings and may be
     * null.
     */
    private String desc;
    private String errorcode;
    /**
     * A count held separately from orderlist. Nothing here keeps it equal to orderlist.size(), so
     * code that needs the number of entries actually present should read the list.
     */
    private int orderCount;
    /**
     * Primitive int, defaulting to 0 when it was never set.
     */
    private int status;
    private String userMsg;
    /**
     * Null until set. It is also null after unparceling whenever the sender's list was null,
     * because createTypedArrayList returns null in that case.
     */
    private List<BigOrder> orderlist;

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

    /**
     * Returns the stored count, which may differ from the list length (for example, orderCount 20
     * with a 10-entry list).
     */
    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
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

    /** Reply flag of the older order screens (ToolsUtils.SUCCESS_FLAG, RETURN_POPUP_OPR_LOGIN). */
    private String ret;

    /**
     * Read-only here, because there is no setter in this class. ret is not in the Parcel, so it is
     * null after a Parcel round trip, but it is kept under Java serialization.
     */
    public String getRet() {
        return ret;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this bean. It
     * may be null.
     */
    public List<BigOrder> getOrderlist() {
        return orderlist;
    }

    /**
     * Stores the caller's reference without copying, so the caller and this bean share one list
     * afterwards.
     */
    public void setOrderlist(List<BigOrder> orderlist) {
        this.orderlist = orderlist;
    }
}
