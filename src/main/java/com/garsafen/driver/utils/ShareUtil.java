/*
 * Turns order, recruitment and link data into share payloads and opens the share sheet for them.
 * Every path ends in a CTShare built with the same fixed key and a doCommonShare call.
 * shareOrderDateil builds the longest text: it picks a title from whichever trip section is
 * present, then writes labelled lines from string resources. It follows one of three layouts: a
 * grouped day trip, a single day trip, or a transfer or booking. It reads the price source from
 * SPUtil preferences, and TextUtil joins the location pieces.
 */
package com.garsafen.driver.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.bean.QueryDistributionBean;

import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;

import java.util.List;

public class ShareUtil {
    /**
     * Passes the four fields straight into a CTShareModel built from an image URL, then opens the
     * share UI; sharelinkListBean and shareOrderDateil both end here.
     */
    public static void shareData(Context context, String title, String message, String webpageUrl, String imageUrl) {
        // All sharing in this class is built with this same key string, so a change here affects
        // every share path.
        CTShare ctShare = new CTShare(context, "Internation_Car"); //创建CTShare实例
        CTShareModel shareModel = new CTShareModel(title, message, webpageUrl, imageUrl);

//弹出分享UI进行分享，分享结果通过CTShareResultListener回调
        ctShare.doCommonShare(shareModel, new CTShare.CTShareResultListener() {
            @Override
            public void onShareResultBlock(CTShare.CTShareResult ctShareResult, CTShare.CTShareType ctShareType, String message) {

            }

        });

    }

    /**
     * Title comes from the main title and the image from the icon URL. The subtitle gets two
     * leading spaces before being passed on; the link is passed as is.
     */
    public static void sharelinkListBean(Context context, QueryDistributionBean.LinkListBean bean) {
        String title = bean.getMainTitle();
        String message = "  " + bean.getSubTitle();
        String url = bean.getLink();
        shareData(context, title, message, url, bean.getIconUrl());
    }


    /**
     * Builds a two-language invite with driverName in both sentences. It calls CTShare directly
     * because its model takes a bundled Bitmap rather than an image URL, which shareData cannot
     * pass.
     */
    public static void shareDriverJoin(Context context, String driverName, String driverId, String url) {


        String title = "司导招募/Join";
        String message = "【" + driverName +
                "】邀请您加盟他的车队，请打开链接填写资料表：\n" +
                "【" + driverName + "】invites you to join his team. Please open this URL and fill out this form.";

        CTShare ctShare = new CTShare(context, "Internation_Car"); //创建CTShare实例
        // The resource is decoded again on each call; the resulting Bitmap goes straight into the
        // model.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_share_bg);
        CTShareModel shareModel = new CTShareModel(title, message, url, bitmap);

//弹出分享UI进行分享，分享结果通过CTShareResultListener回调
        ctShare.doCommonShare(shareModel, new CTShare.CTShareResultListener() {
            @Override
            public void onShareResultBlock(CTShare.CTShareResult ctShareResult, CTShare.CTShareType ctShareType, String message) {

            }

        });
    }


    /**
     * Writes the order as plain text and shares it with an empty link and image. The layout
     * depends on whether a day-trip section exists, and phone and WeChat lines are added only when
     * the order status is "5".
     */
    public static void shareOrderDateil(Context context, OrderDetailBean bean) {
        String message = "";
        String title = "";

        // bean.getOrder() must not be null: getOrderStatus and most later lines call it without a
        // check.
        OrderDetailBean.Order order = bean.getOrder();
        String orderStatus = order.getOrderStatus();


        OrderDetailBean.Booking booking = bean.getBooking();
        OrderDetailBean.Meet meet = bean.getMeet();
        OrderDetailBean.PickUp pickup = bean.getPickup();
        OrderDetailBean.DarTrip daytrip = bean.getDaytrip();

        // These checks overwrite each other, so the last non-null section wins in the order
        // booking, pickup, meet, daytrip. An order with both meet and booking gets the booking
        // title.
        if (daytrip != null) {
            title = context.getResources().getString(R.string.item_onef_bao);
        }
        if (meet != null) {
            title = context.getResources().getString(R.string.item_onef_song);
        }


        if (pickup != null) {
            title = context.getResources().getString(R.string.item_onef_jie);

        }
        if (booking != null) {
            title = context.getResources().getString(R.string.item_onef_dan);

        }
        // A day-trip section selects the day-trip layout; otherwise the pickup, meet and booking
        // fields fill the start, end and flight lines.
        if (daytrip != null) {
            message += context.getResources().getString(R.string.order_id) + "：" + order.getChannelOrderId() + "\n";
            //渠道来源
            String channelName = order.getChannelName();
            if (channelName == null) {
                channelName = "";
            }
            message += context.getResources().getString(R.string.channel_name) + "：" + channelName + "\n";
            //用车时间
            message += context.getResources().getString(R.string.use_car_time) + "：" + order.getStartDatetimeLocal() + "\n";
            // The stored "isChehang" flag picks the price: "0", "1" or "2" use the product price,
            // "3" uses the boss driver amount, and any other value, including a missing key, keeps
            // "0".
            String isChehang = SPUtil.getString(context,"isChehang","");
            String orderPrice="0";
            if ("0".equals(isChehang)||"1".equals(isChehang)||"2".equals(isChehang)){
                orderPrice=order.getProductPrice();
            }else if ("3".equals(isChehang)){
                orderPrice=order.getBossDriverAmount();
            }
            // Null or empty becomes "0"; a non-numeric string would make Float.valueOf throw
            // NumberFormatException.
            if (orderPrice == null || TextUtils.isEmpty(orderPrice)) {
                orderPrice = "0";
            }
            // Whole prices drop the fraction: "120.00" parses to 120.0, casts to 120 and prints
            // "￥120", while "99.5" stays "99.5". This is the same rule as TextUtil.floaw2Str.
            float price = Float.valueOf(orderPrice);
            int intPrice = (int) price;
            if (intPrice != price) {
                orderPrice = String.valueOf(price);
            } else {
                orderPrice = String.valueOf(intPrice);
            }
            message += context.getResources().getString(R.string.order_money) + "：￥" + orderPrice + "\n";
            //车辆类型
            message += context.getResources().getString(R.string.car_type) + "：" + order.getCarTitle() + "\n";
            Integer isShare = daytrip.getIshare();
            List<OrderDetailBean.DarTrip.shareListBean> shareList = daytrip.getShareList();
            // The per-group layout needs the share flag to equal 2 and at least two groups; one
            // group, or a null flag or list, falls to the single-trip layout.
            if (isShare != null && isShare==2 && shareList != null && shareList.size() > 1) {

                //分组逻辑
                String lineStr;
                if (daytrip.getLineName() == null) {
                    lineStr = "\n";
                } else {
                    lineStr = daytrip.getLineName() + "\n";
                }
                message += context.getResources().getString(R.string.line_name) + "：" + lineStr;

                if (daytrip.getDriverLineDesc() == null) {
                    lineStr = "\n";
                } else {
                    lineStr = daytrip.getDriverLineDesc() + "\n";
                }
                message += context.getResources().getString(R.string.line_describe) + "：" + lineStr;

                // The loop counts from 1 so the group number shown through R.string.group_num
                // starts at 1, while the list is read at i - 1.
                for (int i = 1; i <= shareList.size(); i++) {
                    OrderDetailBean.DarTrip.shareListBean shareListBean = shareList.get(i - 1);
                    //第几组
                    String groupNum = getResureStr(context, R.string.group_num, String.valueOf(i));
                    message += groupNum + "\n";
                    //出发
                    message += context.getResources().getString(R.string.start_car) + "：" + TextUtil.addTwoWorlds(shareListBean.getStartLocName(), shareListBean.getStartAddr()) + "\n";
                    //结束
                    message += context.getResources().getString(R.string.end_car) + "：" + TextUtil.addTwoWorlds(shareListBean.getDestLocName(), shareListBean.getDestAddr()) + "\n";
                    //乘客名
                    message += context.getResources().getString(R.string.customer_name) + "：" + shareListBean.getPsngrContactName() + "\n";

                    message += context.getResources().getString(R.string.peopre_nums) + "：" + shareListBean.getPsngCount() + "\n";

                    String PsngrPhone = shareListBean.getPsngrPhone();
                    String PsngrPhoneForeign = shareListBean.getPsngrPhoneForeign();
                    if (PsngrPhone == null) {
                        PsngrPhone = "";
                    }
                    if (PsngrPhoneForeign == null) {
                        PsngrPhoneForeign = "";
                    }
                    String weChat = shareListBean.getPsngrWechat();

                    if (weChat == null) {
                        weChat = "";
                    }

                    // Contact details are added only when the order status equals "5". Null phones
                    // and WeChat were already made "", so the line shows blanks instead of "null".
                    if ("5".equals(orderStatus)) {
                        //乘客电话
                        message += context.getResources().getString(R.string.customer_phone) + "：" + PsngrPhone + "  " + PsngrPhoneForeign + "\n";
                        //乘客微信
                        message += context.getResources().getString(R.string.customer_wechat) + "：" + weChat + "\n";

                    }
                    String spaceal;
                    if (shareListBean.getPsngrRemark() == null) {
                        spaceal = "";
                    } else {
                        spaceal = shareListBean.getPsngrRemark();
                    }
                    message += context.getResources().getString(R.string.spaceal_request) + "：" + spaceal + "\n";
                }
            } else {
                //一组
                String destLocName = bean.getDaytrip().getDestLocName();

                if (destLocName == null) {
                    destLocName = "";
                }
                message += context.getResources().getString(R.string.start_car) + "：" + TextUtil.addTwoWorlds(bean.getDaytrip().getStartLocName(), bean.getDaytrip().getStartAddr()) + "\n";
                //结束
                message += context.getResources().getString(R.string.end_car) + "：" + destLocName + "\n";

                //线路名称
                String lineStr;
                if (daytrip.getLineName() == null) {
                    lineStr = "\n";
                } else {
                    lineStr = daytrip.getLineName() + "\n";
                }
                message += context.getResources().getString(R.string.line_name) + "：" + lineStr;
                //线路描述
                if (daytrip.getDriverLineDesc() == null) {
                    lineStr = "\n";
                } else {
                    lineStr = daytrip.getDriverLineDesc() + "\n";
                }
                message += context.getResources().getString(R.string.line_describe) + "：" + lineStr;
                //乘客名
                message += context.getResources().getString(R.string.customer_name) + "：" + order.getPsngrContactName() + "\n";
                //人数信息

                String adtCount;
                if (order.getAdtCount() == null) {
                    adtCount = "0";
                } else {
                    adtCount = order.getAdtCount();
                }
                String chdCount;
                if (order.getChdCount() == null) {
                    chdCount = "0";
                } else {
                    chdCount = order.getChdCount();
                }
                String suitCaseCount;
                if (order.getSuitcaseCount() == null) {
                    suitCaseCount = "0";
                } else {
                    suitCaseCount = order.getSuitcaseCount();
                }

                // R.string.people is formatted with three arguments in order: adults, children,
                // suitcases. Null counts are sent as "0".
                String pInfoFormat = context.getResources().getString(R.string.people);
                String pFinalInfo = String.format(pInfoFormat, adtCount, chdCount, suitCaseCount);

                message += context.getResources().getString(R.string.peopre_nums) + "：" + pFinalInfo + "\n";

                String PsngrPhone = order.getPsngrPhone();
                String PsngrPhoneForeign = order.getPsngrPhoneForeign();
                if (PsngrPhone == null) {
                    PsngrPhone = "";
                }
                if (PsngrPhoneForeign == null) {
                    PsngrPhoneForeign = "";
                }

                String weChat = order.getPsngrWechat();

                if (weChat == null) {
                    weChat = "";
                }

                if ("5".equals(orderStatus)) {
                    //乘客电话
                    message += context.getResources().getString(R.string.customer_phone) + "：" + PsngrPhone + "  " + PsngrPhoneForeign + "\n";
                    //乘客微信
                    message += context.getResources().getString(R.string.customer_wechat) + "：" + weChat + "\n";

                }

                String spaceal;
                if (order.getPsngrRemark() == null) {
                    spaceal = "";
                } else {
                    spaceal = order.getPsngrRemark();
                }
                message += context.getResources().getString(R.string.spaceal_request) + "：" + spaceal + "\n";

                String remark;
                if (order.getCarclubRemark() == null) {
                    remark = "";
                } else {
                    remark = order.getCarclubRemark();
                }
                message += context.getResources().getString(R.string.order_remark) + "：" + remark + "\n";
            }
        } else {
            // The header lines and price rule here match the day-trip branch.
            message += context.getResources().getString(R.string.order_id) + "：" + order.getChannelOrderId() + "\n";
            //渠道来源
            String channelName = order.getChannelName();
            if (channelName == null) {
                channelName = "";
            }
            message += context.getResources().getString(R.string.channel_name) + "：" + channelName + "\n";
            //用车时间
            message += context.getResources().getString(R.string.use_car_time) + "：" + order.getStartDatetimeLocal() + "\n";

            String isChehang = SPUtil.getString(context,"isChehang","");
            String orderPrice="0";
            if ("0".equals(isChehang)||"1".equals(isChehang)||"2".equals(isChehang)){
                orderPrice=order.getProductPrice();
            }else if ("3".equals(isChehang)){
                orderPrice=order.getBossDriverAmount();
            }


            if (orderPrice == null || TextUtils.isEmpty(orderPrice)) {
                orderPrice = "0";
            }
            float price = Float.valueOf(orderPrice);
            int intPrice = (int) price;
            if (intPrice != price) {
                orderPrice = String.valueOf(price);
            } else {
                orderPrice = String.valueOf(intPrice);
            }
            message += context.getResources().getString(R.string.order_money) + "：￥" + orderPrice + "\n";
            //车辆类型
            message += context.getResources().getString(R.string.car_type) + "：" + order.getCarTitle() + "\n";
            // Each section that is present overwrites start and end, so booking wins over meet,
            // and meet wins over pickup. The flight number comes only from pickup or meet, so a
            // booking keeps one set by either.
            String startPoint = null;
            String endPoint = null;
            String flightNo = null;
            if (pickup != null) {
                startPoint = pickup.getAirportNameChn();
                endPoint = TextUtil.addTwoWorlds(pickup.getDestLocName(), pickup.getDestAddr());
                flightNo = pickup.getPickupFlightno();
            }

            if (meet != null) {
                // Meet joins address before name, while pickup and booking put the parts in their
                // own orders; addTwoWorlds skips any empty part, e.g. (null, "T2") gives "T2".
                startPoint = TextUtil.addTwoWorlds(meet.getMeetAddr(), meet.getMeetLocName());
                endPoint = meet.getAirportNameChn();
                flightNo = meet.getDptFlightno();
            }
            if (booking != null) {
                startPoint = TextUtil.addTwoWorlds(booking.getStartLocAddr(), booking.getStartLocName());
                endPoint = TextUtil.addTwoWorlds(booking.getDestLocAddr(), booking.getDestLocName());
            }

            if (startPoint == null) {
                startPoint = "";
            }
            if (endPoint == null) {
                endPoint = "";
            }

            //出发
            message += context.getResources().getString(R.string.start_car) + "：" + startPoint + "\n";
            //结束
            message += context.getResources().getString(R.string.end_car) + "：" + endPoint + "\n";
            //航班号
            if (flightNo != null && !TextUtils.isEmpty(flightNo)) {
                // The flight row is added only when a non-empty flight number was found, so a
                // booking-only order has no flight line.
                message += context.getResources().getString(R.string.flight_name) + "：" + flightNo + "\n";
            }

            //乘客名
            message += context.getResources().getString(R.string.customer_name) + "：" + order.getPsngrContactName() + "\n";
            //人数信息

            String adtCount;
            if (order.getAdtCount() == null) {
                adtCount = "0";
            } else {
                adtCount = order.getAdtCount();
            }
            String chdCount;
            if (order.getChdCount() == null) {
                chdCount = "0";
            } else {
                chdCount = order.getChdCount();
            }
            String suitCaseCount;
            if (order.getSuitcaseCount() == null) {
                suitCaseCount = "0";
            } else {
                suitCaseCount = order.getSuitcaseCount();
            }

            String pInfoFormat = context.getResources().getString(R.string.people);
            String pFinalInfo = String.format(pInfoFormat, adtCount, chdCount, suitCaseCount);

            message += context.getResources().getString(R.string.peopre_nums) + "：" + pFinalInfo + "\n";


            String PsngrPhone = order.getPsngrPhone();
            String PsngrPhoneForeign = order.getPsngrPhoneForeign();
            if (PsngrPhone == null) {
                PsngrPhone = "";
            }
            if (PsngrPhoneForeign == null) {
                PsngrPhoneForeign = "";
            }

            String weChat = order.getPsngrWechat();

            if (weChat == null) {
                weChat = "";
            }

            if ("5".equals(orderStatus)) {
                //乘客电话
                message += context.getResources().getString(R.string.customer_phone) + "：" + PsngrPhone + "  " + PsngrPhoneForeign + "\n";
                //乘客微信
                message += context.getResources().getString(R.string.customer_wechat) + "：" + weChat + "\n";

            }
            String spaceal;
            if (order.getPsngrRemark() == null) {
                spaceal = "";
            } else {
                spaceal = order.getPsngrRemark();
            }
            message += context.getResources().getString(R.string.spaceal_request) + "：" + spaceal + "\n";

            String remark;
            if (order.getCarclubRemark() == null) {
                remark = "";
            } else {
                remark = order.getCarclubRemark();
            }
            message += context.getResources().getString(R.string.order_remark) + "：" + remark + "\n";
            String carDesc;
            if (order.getCarDesc() == null) {
                carDesc = "";
            } else {
                carDesc = order.getCarDesc();
            }
            message +=context.getResources().getString(R.string.choice_car) + "：" + carDesc + "\n";
            String plateNum;
            if (order.getPlateNum() == null) {
                plateNum = "";
            } else {
                plateNum = order.getPlateNum();
            }
            // The plate label is written as literal text here, not from a string resource like the
            // other labels.
            message +="车牌：" + plateNum + "\n";

        }
        // The title is also the first line of the message body; the empty URL and image strings
        // mean a text-only share.
        message = title + "\n" + message;
        shareData(context, title, message, "", "");
    }

    /**
     * Delegates to TextUtil.getResureStr: it formats a string resource with one argument, as used
     * for the group heading.
     */
    public static String getResureStr(Context context, int res, String value) {
        String pFinalInfo = TextUtil.getResureStr(context, res, value);

        return pFinalInfo;
    }

}
