/*
 * Gathers the app's shared constants in one static holder: request name strings, string and int
 * status codes, cache and refresh-time keys, and int codes that mostly come in triples of request,
 * success and failure. Most values are compile-time literals, but the key and the hosts come from
 * keyMethod and LineConfig when the class is first initialized. The host-based URLs further down
 * are then built from those hosts, in declaration order. Nothing here changes after
 * initialization, so every reader sees the same values for the life of the process.
 */
package com.garsafen.driver;

import com.garsafen.driver.jni.keyMethod;

/**
 * Has no instance state or methods, so every member is read through the class name.
 */
public class Contact {
    /**
     * Not a compile-time constant: it is filled by calling keyMethod.CtripSignKey() during class
     * initialization. The first access to any non-literal field of Contact therefore triggers that
     * call. If the call throws, the JVM reports ExceptionInInitializerError, and later uses of
     * Contact fail with NoClassDefFoundError.
     */
    public static final String CTRIP_KEY = keyMethod.CtripSignKey();
    /**
     * Read once from LineConfig at class initialization; being final, it keeps that value for the
     * rest of the process. Reading a literal constant such as DriverLogin does not trigger this,
     * because the compiler inlines literal constants into the calling class.
     */
    public static final String HOST = LineConfig.getHost();
    public static final String SPAREHOST = LineConfig.getSpareHost();
    /**
     * Must stay declared above FlightCheck and the chat URLs. Static initializers run in textual
     * order, so a URL built before this line would read null and produce a string beginning with
     * "null".
     */
    public static final String CTRIP_HOST = LineConfig.getCTripHost();
    public static final String UPLOAD_IMAGE_HOST = LineConfig.getImgHost();
    /**
     * Result codes here are Strings, so they must be compared with equals rather than ==. "00000"
     * is kept apart from the int GET_SUCCESS_STATUS further down.
     */
    public static final String GET_SUCCESS = "00000";
    public static final String SID_ERROR = "00001";
    /**
     * A String code with no type link to the int TIME_ERROR near the end; passing one where the
     * other is expected will not compile.
     */
    public static final String TIME_OUT = "10002";
    /**
     * Value 1, the same as SID_FAIL, so code that receives a bare int of 1 cannot tell these two
     * apart.
     */
    public static final int GET_FAIL_STATUS = 0x0001;
    // ====系统
    public static final String ApplySid = "sys_applysid";
    /**
     * Request name strings follow a lowercase prefix, an underscore and a method part, as in
     * "order_robOrder". The prefix varies by group, for example driver, car, account or accountV3,
     * and is part of the value.
     */
    public static final String QueryConfig = "sys_queryConfig";
    // ====司机
    public static final String DriverLogin = "driver_login";
    public static final String DriverLogout = "driver_logout";
    public static final String Notify_Pwd = "driver_updatePwdNoAuthCode";
    public static final String ForgetPwd = "driver_forgetpwd";
    public static final String DriverEvaluate = "driverEvaluate_queryDriverEvaluateList";
    public static final String GetCurrGps = "psrgps_getCurrGps";
    public static final String DriverQuery = "account_driverQuery";
    public static final String VerifyDriver = "car_verifyDriver";
    public static final String CarCatColors = "car_carCatColors";
    public static final String QueryDriverList = "car_queryDriverList";
    public static final String SendAppPack = "car_sendAppPack";
    /**
     * AccountMoney, DrawApply, QueryFreeze and QueryBankList share the accountV3 prefix, while
     * DrawQuery and QueryGetCashList use withdrawv3. Each prefix must be kept exactly as written,
     * case included.
     */
    public static final String AccountMoney = "accountV3_accountMoney";
    public static final String QueryCarTypeList = "driver_queryCarTypeList";
    public static final String QueryCarcatBrandList = "driver_queryCarcatBrandList";
    public static final String UpdateDriverHoliday = "driver_updateDriverHolidayConfig";
    public static final String QueryDriverHoliday = "driver_queryDriverHolidayConfig";
    // ====订单
    public static final String QueryDriverOrder = "orderhis_queryDriverOrder";
    public static final String QueryOrderDetail = "ordernew_queryorderdetail";
    public static final String RobOrder = "order_robOrder";
    public static final String OrderOpt = "order_orderOpt";
    public static final String OrderBalance = "ordernew_orderBalance";
    public static final String CommonQuery = "common_queryStaticUrls";
    public static final String Collect_GPS = "gps_collectRealTimeGps";
    public static final String QueryVersion = "common_queryversion";
    /**
     * Unlike the request names around it, this value and Contact_Us are all-caps keys without the
     * lowercase prefix form. Service_Xiyi, BID_RULE and APP_UPLOAD_GPS_INTERVAL below follow the
     * same upper-case form.
     */
    public static final String DRIVER_Jia = "DRIVER_REGISTR";
    public static final String Contact_Us = "DRIVER_CONTACTUS";
    public static final String OrderBid = "ordernew_orderBid";
    public static final String OrderScoreList = "ordernew_orderScoreList";
    public static final String TraceList = "account_tracelist";
    public static final String PushKey = "push_pushkey";
    public static final String UPDATE_FACEPIC = "driver_updatefacepic";
    /**
     * Built at class initialization by appending a fixed path and a JSON format query parameter to
     * CTRIP_HOST. It therefore depends on the host read from LineConfig and, unlike the literals,
     * is not inlined into other classes.
     */
    public static final String FlightCheck = CTRIP_HOST + "/apiproxy/soa2/10829/queryflightbyfltno?format=json";
    /**
     * An absolute address written out in full, using plain http; unlike FlightCheck, it does not
     * depend on any host read from LineConfig.
     */
    public static final String GAODE_MAP = "http://restapi.amap.com/v3/assistant/coordinate/convert";
    public static final String Service_Xiyi = "DRIVER_SERV_LICENSE";
    public static final String BID_RULE = "BID_RULE_URL";
    /**
     * The value equals the field name, so renaming the field leaves the key string unchanged.
     */
    public static final String APP_UPLOAD_GPS_INTERVAL = "APP_UPLOAD_GPS_INTERVAL";
    public static final String QueryOrders = "ordernew_queryorders";
    public static final String Query4DispatchList = "ordernew_query4DispatchList";
    public static final String BatchDriverList = "order_batchDispatchDriverList";
    public static final String DispatchDriverList = "order_queryBatchDispatchDriverList";
    public static final String AddOrderImgs = "ordernew_addOrderImgs";
    public static final String DelOrderImgs = "ordernew_delOrderImgs";
    public static final String QueryOrderImgs = "ordernew_queryOrderImgs";
    public static final String CudCarInfo = "driver_cudCarInfo";
    public static final String QueryRobCars = "order_queryRobCars";
    public static final String QueryDriverCars = "driver_queryDriverCars";
    public static final String QueryMsgList = "hxtalk_queryPushMsgList";
    public static final String QueryUnreadMsgCount = "hxtalk_queryUnreadMsgCount";
    public static final String QueryDriverEvaluateCount = "driverEvaluate_queryDriverEvaluateCount";
    public static final String QueryProvince = "common_queryprovince";
    public static final String QueryCity = "common_querycity";
    public static final String BindList = "account_bindlist";
    public static final String OptBind = "third_bindThird";
    public static final String DeleteBindThird = "third_deleteBindThird";
    public static final String DrawApply = "accountV3_drawMoney";
    public static final String DriverCllectGps = "ordernew_collectgps";
    public static final String QueryFreeze = "accountV3_queryFreeze";
    public static final String QueryBankList = "accountV3_queryBankList";
    public static final String DrawQuery = "withdrawv3_queryDrawList";
    public static final String QueryGetCashList = "withdrawv3_queryGetCashList";
    public static final String PsoundSet = "driver_psoundset";
    public static final String QuerySound = "driver_querysound";
    public static final String TurnOutOrders = "ordernew_queryTurnOutOrders";
    public static final String QueryTalkInfo = "hxtalk_queryPreTalkInfo";
    public static final String Query_MsgList = "hxtalk_queryPassengerMsgList";
    public static final String UpdateDriverRemark = "order_addOrUpdateDriverRemark";
    public static final String Query_Performance = "distributionorder_queryPerformance";
    public static final String UpdateLanguage = "driver_updatelanguage";
    public static final String Query_Distribution = "distribution_queryLinkListAndReward";
    /**
     * Int success code 0, numerically equal to NET_ERROR below, so an int of 0 alone does not say
     * which of the two is meant.
     */
    public static final int GET_SUCCESS_STATUS = 0x0000;
    public static final String SHARE_BUSINESS_CODE = "Internation_Car";
    public static final String queryOrderShowCount = "ordernew_queryOrderShowCount";
    public static final String queryIntentOrder = "ordernew_queryIntentOrder";
    public static final String queryCustomInfo = "ordernew_queryCustomInfo";
    public static final String updateIntentStatus = "ordernew_updateIntentStatus";
    // ====聊天
    public static final String ChatOrderInfo =
            CTRIP_HOST + "/apiproxy/soa2/13021/json/QueryOrderInfo";
    /**
     * Like ChatOrderInfo above and the LogOut and LogIn URLs below, this is CTRIP_HOST plus a
     * fixed path under the same service segment, so all four follow any change to CTRIP_HOST.
     */
    public static final String ChatOrderInfoByGroupId =
            CTRIP_HOST + "/apiproxy/soa2/13021/json/QueryOrderInfoByGroupId";
    public static final String LogoutCtrip = CTRIP_HOST + "/apiproxy/soa2/13021/json/LogOut";
    public static final String LoginCtrip = CTRIP_HOST + "/apiproxy/soa2/13021/json/LogIn";
    public static final String SubordinateCashInfo = "withdrawv3_subordinateCashInfo";
    public static final String QuerySubordinateCashList = "withdrawv3_querySubordinateCashList";
    public static final String QueryDayCount = "car_queryDayCount";
    public static final String QueryDayCarDetail = "car_queryDayCarDetail";
    /**
     * The Cache_ and RefushTime_ keys that follow come in matching groups: rob, finish, cancel and
     * service orders, plus a ping time key that has no cache partner.
     */
    public static final String Cache_Path = "cache_path";

    /**
     * The four cache keys hold short words with no prefix, while the time keys below repeat their
     * field name as the value. For the cancel pair the spellings differ, Cancle here and Cancel
     * there, so each string must be matched exactly as stored.
     */
    public static final String Cache_Rob_Order = "RobOrder";
    public static final String Cache_Finish_Order = "FinishOrder";
    public static final String Cache_Cancle_Order = "CancleOrder";
    public static final String Cache_Service_Order = "ServiceOrder";
    public static final String Music_Path = "music_path";
    public static final String RefushTime_Rob_Order = "RefushTime_Rob_Order";
    public static final String RefushTime_Finish_Order = "RefushTime_Finish_Order";
    public static final String RefushTime_Cancel_Order = "RefushTime_Cancel_Order";
    public static final String RefushTime_Service_Order = "RefushTime_Service_Order";
    public static final String RefushTime_Ping = "RefushTime_Ping";
    // HTTP ID
    /** 获取sid **/
    public static final int HANDLER_GET_SID = 0x0000064;
    /**
     * Request codes come in triples: a base value, base plus one for success and base plus two for
     * failure. Here the base 0x64 is 100, so success is 101 and failure 102. Adding a request
     * means taking three consecutive unused values.
     */
    public static final int HANDLER_GET_SID_SUCCESS = 0x0000065;
    public static final int HANDLER_GET_SID_FAIL = 0x0000066;
    /**
     * Value 1, the same as GET_FAIL_STATUS; it lies below 0x62, the lowest request code, so it
     * cannot clash with any triple.
     */
    public static final int SID_FAIL = 0x0000001;
    // 上传头像
    public static final int HANDLER_UPLOAD_IMAGE_SUCCESS = 0x0000062;
    public static final int HANDLER_UPLOAD_IMAGE_FAIL = 0x0000063;
    /** 司机登录 **/
    public static final int HANDLER_Driver_Login = 0x0000067;
    public static final int HANDLER_Driver_Login_SUCCESS = 0x0000068;
    public static final int HANDLER_Driver_Login_FAIL = 0x0000069;
    // 司机登出
    public static final int HANDLER_Driver_Logout = 0x000006D;
    public static final int HANDLER_Driver_Logout_SUCCESS = 0x000006E;
    public static final int HANDLER_Driver_Logout_FAIL = 0x000006F;
    // 司机订单查询
    public static final int HANDLER_Query_Orders = 0x000006A;
    public static final int HANDLER_Query_Orders_SUCCESS = 0x000006B;
    public static final int HANDLER_Query_Orders_FAIL = 0x000006C;
    // 司机订单评价查询
    public static final int HANDLER_Driver_Evaluate = 0x0000070;
    public static final int HANDLER_Driver_Evaluate_SUCCESS = 0x0000071;
    public static final int HANDLER_Driver_Evaluate_FAIL = 0x0000072;
    /** 修改密码 **/
    public static final int HANDLER_Notify_Pwd = 0x0000088;
    public static final int HANDLER_Notify_Pwd_SUCCESS = 0x0000089;
    public static final int HANDLER_Notify_Pwd_FAIL = 0x000008A;
    public static final int HANDLER_Forget_Pwd = 0x0000073;
    public static final int HANDLER_Forget_Pwd_SUCCESS = 0x0000074;
    public static final int HANDLER_Forget_Pwd_FAIL = 0x0000075;
    /**
     * Zero, equal to GET_SUCCESS_STATUS, and below every request code.
     */
    public static final int NET_ERROR = 0x000000; // 没网络
    // 系统配置文件
    public static final int HANDLER_QueryConfig = 0x000008B;
    public static final int HANDLER_QueryConfig_SUCCESS = 0x000008C;
    public static final int HANDLER_QueryConfig_FAIL = 0x000008D;
    public static final int HANDLER_PushKey = 0x000008E;
    public static final int HANDLER_PushKey_SUCCESS = 0x000008F;
    public static final int HANDLER_PushKey_FAIL = 0x0000090;

    /**
     * Uses 0xF0 to 0xF2 (240 to 242), the same values as the HANDLER_QueryDriverList triple
     * further down. Java rejects two case labels with the same value in one switch, so these two
     * sets cannot both be handled separately in a single switch on the int.
     */
    public static final int HANDLER_QueryDriverOrder = 0x00000F0;
    public static final int HANDLER_QueryDriverOrder_SUCCESS = 0x00000F1;
    public static final int HANDLER_QueryDriverOrder_FAIL = 0x00000F2;

    public static final int HANDLER_QueryOrderDetail = 0x0000076;
    public static final int HANDLER_QueryOrderDetail_SUCCESS = 0x0000077;
    public static final int HANDLER_QueryOrderDetail_FAIL = 0x0000078;

    public static final int HANDLER_RobOrder = 0x0000079;
    public static final int HANDLER_RobOrder_SUCCESS = 0x000007A;
    public static final int HANDLER_RobOrder_FAIL = 0x000007B;
    // ====订单
    public static final int HANDLER_OrderOpt = 0x000007F;
    public static final int HANDLER_OrderOpt_SUCCESS = 0x0000080;
    public static final int HANDLER_OrderOpt_FAIL = 0x0000081;
    public static final int HANDLER_OrderBalance = 0x0000082;
    public static final int HANDLER_OrderBalance_SUCCESS = 0x0000083;
    public static final int HANDLER_OrderBalance_FAIL = 0x0000084;
    public static final int HANDLER_CommonQuery = 0x0000085;
    public static final int HANDLER_CommonQuery_SUCCESS = 0x0000086;
    public static final int HANDLER_CommonQuery_FAIL = 0x0000087;
    public static final int HANDLER_QueryVersion = 0x000007C;
    public static final int HANDLER_QueryVersion_SUCCESS = 0x000007D;
    public static final int HANDLER_QueryVersion_FAIL = 0x000007E;
    /**
     * Not the same as HANDLER_QueryMsgList despite the similar name: this triple is 0xCF to 0xD1
     * (207 to 209), while that one is 0x10E to 0x110.
     */
    public static final int HANDLER_Query_MsgList = 0x00000CF;
    public static final int HANDLER_Query_MsgList_SUCCESS = 0x00000D0;
    public static final int HANDLER_Query_MsgList_FAIL = 0x00000D1;
    // 司机经纬度
    public static final int HANDLER_DriverCllectGps = 0x0000091;
    /**
     * 司机语言 忙单
     */
    public static final int HANDLER_UpdateLanguage = 0x0000092;
    /**
     * The 0X prefix is the same hexadecimal literal form as 0x, so this is 0x93, or 147, which is
     * the base 0x92 plus one.
     */
    public static final int HANDLER_UpdateLanguage_SUCCESS = 0X0000093;
    public static final int HANDLER_UpdateLanguage_FAIL = 0X0000094;
    public static final int HANDLER_OrderBid = 0x00000B7;
    public static final int HANDLER_OrderBid_SUCCESS = 0x00000B8;
    public static final int HANDLER_OrderBid_FAIL = 0x00000B9;
    public static final int HANDLER_OrderScoreList = 0x00000BA;
    public static final int HANDLER_OrderScoreList_SUCCESS = 0x00000BB;
    public static final int HANDLER_OrderScoreList_FAIL = 0x00000BC;
    /**
     * Leading zeros and digit count do not change a literal's value: 0x000000E7 is 231, the same
     * as 0xE7.
     */
    public static final int HANDLER_TraceList = 0x000000E7;
    public static final int HANDLER_TraceList_SUCCESS = 0x000000E8;
    public static final int HANDLER_TraceList_FAIL = 0x000000E9;
    public static final int HANDLER_BatchDriverList = 0x00000C3;
    public static final int HANDLER_BatchDriverList_SUCCESS = 0x00000C4;
    public static final int HANDLER_BatchDriverList_FAIL = 0x00000C5;
    public static final int HANDLER_DispatchDriverList = 0x00000C0;
    public static final int HANDLER_DispatchDriverList_SUCCESS = 0x00000C1;
    public static final int HANDLER_DispatchDriverList_FAIL = 0x00000C2;

    public static final int HANDLER_AddOrderImgs = 0x00000FC;
    public static final int HANDLER_AddOrderImgs_SUCCESS = 0x00000FD;
    public static final int HANDLER_AddOrderImgs_FAIL = 0x00000FE;
    public static final int HANDLER_DelOrderImgs = 0x00000FF;
    /**
     * This triple crosses the 0xFF boundary. The base 0xFF is 255, success 0x100 is 256 and
     * failure 0x101 is 257, all well inside int range.
     */
    public static final int HANDLER_DelOrderImgs_SUCCESS = 0x0000100;
    public static final int HANDLER_DelOrderImgs_FAIL = 0x0000101;
    public static final int HANDLER_QueryOrderImgs = 0x00000F9;
    public static final int HANDLER_QueryOrderImgs_SUCCESS = 0x00000FA;
    public static final int HANDLER_QueryOrderImgs_FAIL = 0x00000FB;
    public static final int HANDLER_UPDATE_FACEPIC = 0x00000E1;
    public static final int HANDLER_UPDATE_FACEPIC_SUCCESS = 0x00000E2;
    public static final int HANDLER_UPDATE_FACEPIC_FAIL = 0x00000E3;
    public static final int HANDLER_GAODE_MAP = 0x00000E4;
    public static final int HANDLER_GAODE_MAP_SUCCESS = 0x00000E5;
    public static final int HANDLER_GAODE_MAP_FAIL = 0x00000E6;
    /**
     * 司机上班收车
     */
    public static final int HANDLER_PsoundSet = 0x00000C9;
    public static final int HANDLER_PsoundSet_SUCCESS = 0x00000CA;
    public static final int HANDLER_PsoundSet_FAIL = 0x00000CB;
    /**
     * 查询司机声音设置
     */
    public static final int HANDLER_QuerySound = 0x00000C6;
    public static final int HANDLER_QuerySound_SUCCESS = 0x00000C7;
    public static final int HANDLER_QuerySound_FAIL = 0x00000C8;
    /**
     * 转出订单
     */
    public static final int HANDLER_TurnOutOrders = 0x00000CC;
    public static final int HANDLER_TurnOutOrders_SUCCESS = 0x00000CD;
    public static final int HANDLER_TurnOutOrders_FAIL = 0x00000CE;
    public static final int HANDLER_Collect_GPS = 0x00000B3;
    /**
     * Success is 0xB5, two above the base 0xB3 rather than one, so the usual triple rule does not
     * hold here. No constant in this class uses 0xB4 (180).
     */
    public static final int HANDLER_Collect_GPS_SUCCESS = 0x00000B5;
    public static final int HANDLER_Collect_GPS_FAIL = 0x00000B6;
    /**
     * 省份列表
     */
    public static final int HANDLER_QueryProvince = 0x00000A1;
    public static final int HANDLER_QueryProvince_SUCCESS = 0x00000A2;
    public static final int HANDLER_QueryProvince_FAIL = 0x00000A3;
    /**
     * 城市列表
     */
    public static final int HANDLER_QueryCity = 0x00000A4;
    public static final int HANDLER_QueryCity_SUCCESS = 0x00000A5;
    public static final int HANDLER_QueryCity_FAIL = 0x00000A6;
    /**
     * 绑定页面
     */
    public static final int HANDLER_BindList = 0x00000AA;
    public static final int HANDLER_BindList_SUCCESS = 0x00000AB;
    public static final int HANDLER_BindList_FAIL = 0x00000AC;
    /**
     * 绑定操作
     */
    public static final int HANDLER_OptBind = 0x00000A7;
    public static final int HANDLER_OptBind_SUCCESS = 0x00000A8;
    public static final int HANDLER_OptBind_FAIL = 0x00000A9;
    /**
     * 删除三方绑定
     */
    public static final int HANDLER_DeleteBindThird = 0x00000AD;
    public static final int HANDLER_DeleteBindThird_SUCCESS = 0x00000AE;
    public static final int HANDLER_DeleteBindThird_FAIL = 0x00000AF;
    /**
     * 提现
     */
    public static final int HANDLER_DrawApply = 0x00000B0;
    public static final int HANDLER_DrawApply_SUCCESS = 0x00000B1;
    public static final int HANDLER_DrawApply_FAIL = 0x00000B2;
    /**
     * 冻结金额
     */
    public static final int HANDLER_QueryFreeze = 0x0000098;
    public static final int HANDLER_QueryFreeze_SUCCESS = 0x0000099;
    public static final int HANDLER_QueryFreeze_FAIL = 0x000009A;
    /**
     * 银行分行列表
     */
    public static final int HANDLER_QueryBankList = 0x000009E;
    public static final int HANDLER_QueryBankList_SUCCESS = 0x000009F;
    public static final int HANDLER_QueryBankList_FAIL = 0x00000A0;
    /**
     * 获取提现列表
     */
    public static final int HANDLER_DrawQuery = 0x0000009B;
    public static final int HANDLER_DrawQuery_SUCCESS = 0x0000009C;
    public static final int HANDLER_DrawQuery_FAIL = 0x0000009D;
    /**
     * 提现记录列表
     */
    public static final int HANDLER_QueryGetCashList = 0x00000123;
    /**
     * 0x123 to 0x125 (291 to 293) are directly followed by HANDLER_CUSTOMER_MSG at 0x126, a single
     * code with no success or failure partner.
     */
    public static final int HANDLER_QueryGetCashList_SUCCESS = 0x00000124;
    public static final int HANDLER_QueryGetCashList_FAIL = 0x00000125;
    /**
     * 司机GPS
     */
    public static final int HANDLER_GetCurrGps = 0x0000012D;
    public static final int HANDLER_GetCurrGps_SUCCESS = 0x0000012E;
    public static final int HANDLER_GetCurrGps_FAIL = 0x0000012F;
    /**
     * 账户余额
     */
    public static final int HANDLER_AccountMoney = 0x0000095;
    /**
     * AccountMoney at 0x95 to 0x97 (149 to 151) follows UpdateLanguage's 0x94, and QueryFreeze
     * continues at 0x98. Every value from 0x62 through 0xB3 is taken by some request code.
     */
    public static final int HANDLER_AccountMoney_SUCCESS = 0x0000096;
    public static final int HANDLER_AccountMoney_FAIL = 0x0000097;
    /**
     * 司机查询
     */
    public static final int HANDLER_DriverQuery = 0x00000130;
    public static final int HANDLER_DriverQuery_SUCCESS = 0x00000131;
    public static final int HANDLER_DriverQuery_FAIL = 0x00000132;
    /**
     * 车辆检查
     */
    public static final int HANDLER_VerifyDriver = 0x00000133;
    public static final int HANDLER_VerifyDriver_SUCCESS = 0x00000134;
    public static final int HANDLER_VerifyDriver_FAIL = 0x00000135;
    /**
     * 车辆颜色
     */
    public static final int HANDLER_CarCatColors = 0x00000136;
    public static final int HANDLER_CarCatColors_SUCCESS = 0x00000137;
    public static final int HANDLER_CarCatColors_FAIL = 0x00000138;
    /**
     * 发送验证包
     */
    public static final int HANDLER_SendAppPack = 0x00000139;
    public static final int HANDLER_SendAppPack_SUCCESS = 0x0000013A;
    public static final int HANDLER_SendAppPack_FAIL = 0x0000013B;
    /**
     * 聊天工具登录登出及订单信息
     */
    public static final int HANDLER_LoginCtrip = 0x000000D5;
    public static final int HANDLER_LoginCtrip_SUCCESS = 0x000000D6;
    public static final int HANDLER_LoginCtrip_FAIL = 0x000000D7;
    public static final int HANDLER_ChatOrderInfo = 0x000000D8;
    public static final int HANDLER_ChatOrderInfo_SUCCESS = 0x000000D9;
    public static final int HANDLER_ChatOrderInfo_FAIL = 0x000000DA;
    public static final int HANDLER_LogoutCtrip = 0x000000DB;
    public static final int HANDLER_LogoutCtrip_SUCCESS = 0x000000DC;
    public static final int HANDLER_LogoutCtrip_FAIL = 0x000000DD;
    /**
     * 预聊消息
     */
    public static final int HANDLER_QueryTalkInfo = 0x000000D2;
    public static final int HANDLER_QueryTalkInfo_SUCCESS = 0x000000D3;
    public static final int HANDLER_QueryTalkInfo_FAIL = 0x000000D4;
    /**
     * 司机备注
     */
    public static final int HANDLER_UpdateDriverRemark = 0x000000BD;
    public static final int HANDLER_UpdateDriverRemark_SUCCESS = 0x000000BE;
    public static final int HANDLER_UpdateDriverRemark_FAIL = 0x000000BF;
    /**
     * 司机佣金
     */
    public static final int HANDLER_SubordinateCashInfo = 0x0000012A;
    public static final int HANDLER_SubordinateCashInfo_SUCCESS = 0x0000012B;
    public static final int HANDLER_SubordinateCashInfo_FAIL = 0x0000012C;
    /**
     * 查看下线司机提现列表
     */
    public static final int HANDLER_QuerySubordinateCashList = 0x00000127;
    public static final int HANDLER_QuerySubordinateCashList_SUCCESS = 0x00000128;
    public static final int HANDLER_QuerySubordinateCashList_FAIL = 0x00000129;

    /**
     * 分销业绩查询
     */
    public static final int HANDLER_Query_Performance = 0x000000F3;
    public static final int HANDLER_Query_Performance_SUCCESS = 0x000000F4;
    public static final int HANDLER_Query_Performance_FAIL = 0x000000F5;

    /**
     * 分销链接及奖励查询
     */
    public static final int HANDLER_Query_Distribution = 0x000000F6;
    public static final int HANDLER_Query_Distribution_SUCCESS = 0x000000F7;
    public static final int HANDLER_Query_Distribution_FAIL = 0x000000F8;

    // 进入航班查询界面
    public static final int HANDLER_FlightCheck = 0x000000DE;
    public static final int HANDLER_FlightCheck_SUCCESS = 0x000000DF;
    public static final int HANDLER_FlightCheck_FAIL = 0x000000E0;
    /**
     * 司机休假
     */
    public static final int HANDLER_UpdateDriverHoliday = 0x0000011D;
    public static final int HANDLER_UpdateDriverHoliday_SUCCESS = 0x0000011E;
    public static final int HANDLER_UpdateDriverHoliday_FAIL = 0x0000011F;

    /**
     * 司机休假查询
     */
    public static final int HANDLER_QueryDriverHoliday = 0x0000011A;
    public static final int HANDLER_QueryDriverHoliday_SUCCESS = 0x0000011B;
    public static final int HANDLER_QueryDriverHoliday_FAIL = 0x0000011C;

    /**
     * 分配阶层查询
     */
    public static final int HANDLER_Query4DispatchList = 0x00000114;
    public static final int HANDLER_Query4DispatchList_SUCCESS = 0x00000115;
    public static final int HANDLER_Query4DispatchList_FAIL = 0x00000116;

    /**
     * 司机评价数查询
     */
    public static final int HANDLER_QueryDriverEvaluateCount = 0X00000117;
    public static final int HANDLER_QueryDriverEvaluateCount_SUCCESS = 0X00000118;
    public static final int HANDLER_QueryDriverEvaluateCount_FAIL = 0X00000119;

    /** 获取消息提示 */
    public static final int HANDLER_QueryUnreadMsgCount = 0X00000111;
    public static final int HANDLER_QueryUnreadMsgCount_SUCCESS = 0X00000112;
    public static final int HANDLER_QueryUnreadMsgCount_FAIL = 0X00000113;

    /** 获取消息列表 */
    public static final int HANDLER_QueryMsgList = 0X0000010E;
    public static final int HANDLER_QueryMsgList_SUCCESS = 0X0000010F;
    public static final int HANDLER_QueryMsgList_FAIL = 0X00000110;

    /** 查询可抢订单车辆列表 */
    public static final int HANDLER_QueryRobCars = 0X00000102;
    public static final int HANDLER_QueryRobCars_SUCCESS = 0X00000103;
    public static final int HANDLER_QueryRobCars_FAIL = 0X00000104;

    /** 查询司机车辆列表 */
    public static final int HANDLER_QueryDriverCars = 0X00000105;
    public static final int HANDLER_QueryDriverCars_SUCCESS = 0X00000106;
    public static final int HANDLER_QueryDriverCars_FAIL = 0X00000107;

    /** 查询车辆品牌列表 */
    public static final int HANDLER_QueryCarcatBrandList = 0X00000108;
    public static final int HANDLER_QueryCarcatBrandList_SUCCESS = 0X00000109;
    public static final int HANDLER_QueryCarcatBrandList_FAIL = 0X0000010A;

    /** 查询车辆类型列表 */
    public static final int HANDLER_QueryCarTypeList = 0X00000120;
    public static final int HANDLER_QueryCarTypeList_SUCCESS = 0X00000121;
    public static final int HANDLER_QueryCarTypeList_FAIL = 0X00000122;

    /** 新增修改车辆 */
    public static final int HANDLER_CudCarInfo = 0X0000010B;
    public static final int HANDLER_CudCarInfo_SUCCESS = 0X0000010C;
    public static final int HANDLER_CudCarInfo_FAIL = 0X0000010D;

    /** 查询司机过车列表 */
    public static final int HANDLER_QueryDriverList = 0X000000F0;
    public static final int HANDLER_QueryDriverList_SUCCESS = 0X000000F1;
    public static final int HANDLER_QueryDriverList_FAIL = 0X000000F2;

    /** 按天统计车辆 */
    public static final int HANDLER_QueryDayCount = 0X000000EA;
    public static final int HANDLER_QueryDayCount_SUCCESS = 0X000000EB;
    public static final int HANDLER_QueryDayCount_FAIL = 0X000000EC;

    /** 按天查询车辆明细 */
    public static final int HANDLER_QueryDayCarDetail = 0X000000ED;
    public static final int HANDLER_QueryDayCarDetail_SUCCESS = 0X000000EE;
    public static final int HANDLER_QueryDayCarDetail_FAIL = 0X000000EF;

    /** 查询订单列表推送设置排重 */
    public static final int HANDLER_queryOrderShowCount = 0X0000013F;
    public static final int HANDLER_queryOrderShowCount_SUCCESS = 0X00000140;
    public static final int HANDLER_queryOrderShowCount_FAIL = 0X00000141;

    /** 查询获取意向订单 */
    public static final int HANDLER_queryIntentOrder = 0X00000142;
    public static final int HANDLER_queryIntentOrder_SUCCESS = 0X00000143;
    public static final int HANDLER_queryIntentOrder_FAIL = 0X00000144;

    /** 查询客户联系方式 */
    public static final int HANDLER_queryCustomInfo = 0X0000013C;
    /**
     * 0x13C to 0x13E follows SendAppPack's 0x139 to 0x13B, and queryOrderShowCount above starts
     * right after at 0x13F, so declaration order again differs from value order.
     */
    public static final int HANDLER_queryCustomInfo_SUCCESS = 0X0000013D;
    public static final int HANDLER_queryCustomInfo_FAIL = 0X0000013E;

    /** 修改获取意向订单 */
    public static final int HANDLER_updateIntentStatus = 0X00000145;
    public static final int HANDLER_updateIntentStatus_SUCCESS = 0X00000146;
    /**
     * 0x147 (327) is the highest code in the class. Every value from 0x62 to here is used except
     * 0xB4, so a new triple can start at 0x148.
     */
    public static final int HANDLER_updateIntentStatus_FAIL = 0X00000147;

    /** 全局定义即时消息控制变量 **/
    public static final int HANDLER_CUSTOMER_MSG = 0X00000126;
    /***
     * 网络请求失败
     */
    public static final int OTHER_ERROR = 0x0000004;
    public static final int TIME_ERROR = 0x0000003;
}
