/*
 * Binds one carpool passenger's details into a list row inflated from item_share_car_customer.
 * setData stores orderStatus and, when the bean and its order exist, hands off to setViewOther.
 * setViewOther turns the adapter position into an index into the daytrip share list, keeps that
 * entry in shareBean, and fills in names, addresses, passenger count, remarks, chat tools and
 * phone numbers. orderStatus decides which phone, chat and map controls stay visible and whether
 * phone numbers are masked. The click listeners read shareBean and position at tap time, so they
 * post events for the passenger bound last.
 */
package com.garsafen.driver.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.event.OnShareMapClickTwoEvent;
import com.garsafen.driver.event.ShareOrderCallClickEvent;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.TextUtil;

import ctrip.android.imkit.manager.EventBusManager;

import java.util.List;

/**
 * 拼车客户信息holder
 */
public class DaytripCustomerInfoHolder extends BaseOrderHolder {

    TextView cuetemer_phone;
    TextView cuetemer_phone_foreign;
    TextView custemer_name;
    TextView custemer_chat;
    TextView spaceal_request;
    TextView people_nums;
    TextView start_bao;
    TextView end_bao;
    View view_mobile_foreign;
    TextView tv_group_name;
    ImageView iv_to_map_bao;
    ImageView iv_to_map_end_bao;
    ImageView iv_call;
    ImageView iv_is_vip;
    View view_customer_info;
    View view_phone;
    View view_chat_tools;
    View view_getoff_point;

    private Context mContext;
    /**
     * Starts at -1 until setData runs. setViewOther reads this field rather than a parameter, so
     * setData must store it before calling setViewOther.
     */
    private int orderStatus = -1;
    /**
     * Index of the bound entry in shareList, set by setViewOther and sent with the call click
     * event.
     */
    private int position;
    /**
     * Entry bound last. The map icon listeners read its start or destination GPS position, address
     * and place name from here.
     */
    private OrderDetailBean.DarTrip.shareListBean shareBean;
    private List<OrderDetailBean.DarTrip.shareListBean> shareList;

    public DaytripCustomerInfoHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_share_car_customer, null));
        mContext = context;

        cuetemer_phone = (TextView) itemView.findViewById(R.id.cuetemer_phone);
        cuetemer_phone_foreign = (TextView) itemView.findViewById(R.id.cuetemer_phone_foreign);
        custemer_name = (TextView) itemView.findViewById(R.id.custemer_name);
        custemer_chat = (TextView) itemView.findViewById(R.id.custemer_chat);
        spaceal_request = (TextView) itemView.findViewById(R.id.spaceal_request);
        people_nums = (TextView) itemView.findViewById(R.id.people_nums);
        start_bao = (TextView) itemView.findViewById(R.id.start_bao);
        view_mobile_foreign = itemView.findViewById(R.id.view_mobile_foreign);
        tv_group_name = (TextView) itemView.findViewById(R.id.tv_group_name);
        iv_to_map_bao = (ImageView) itemView.findViewById(R.id.iv_to_map_bao);
        iv_to_map_end_bao = (ImageView) itemView.findViewById(R.id.iv_to_map_end_bao);
        iv_call = (ImageView) itemView.findViewById(R.id.iv_call);
        iv_is_vip = (ImageView) itemView.findViewById(R.id.iv_is_vip);
        view_customer_info = itemView.findViewById(R.id.view_customer_info);
        view_phone = itemView.findViewById(R.id.view_phone);
        view_chat_tools = itemView.findViewById(R.id.view_chat_tools);
        view_getoff_point = itemView.findViewById(R.id.view_getoff_point);
        end_bao = (TextView) itemView.findViewById(R.id.end_bao);

        // Sends the start point of the passenger bound at tap time, so a rebind changes what this
        // posts.
        iv_to_map_bao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.post(new OnShareMapClickTwoEvent(shareBean.getStartGpsPos(), shareBean.getStartAddr(), shareBean.getStartLocName()));
            }
        });

        // Posts the tapped icon and the share-list index, not a phone number.
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.post(new ShareOrderCallClickEvent(iv_call, position));
            }
        });

        // Same as the start icon, but with the destination GPS position, address and place name.
        iv_to_map_end_bao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.post(new OnShareMapClickTwoEvent(shareBean.getDestGpsPos(), shareBean.getDestAddr(), shareBean.getDestLocName()));
            }
        });


    }


    /**
     * Returns early without touching any view when the bean or its order is null, so the previous
     * passenger stays on screen. The raw adapter position p is passed on unchanged.
     */
    @Override
    public void setData(OrderDetailBean orderDetailBean, int orderStatus, int p) {
        this.orderStatus = orderStatus;
        if (orderDetailBean == null) {
            return;
        }
        OrderDetailBean.Order order = orderDetailBean.getOrder();
        if (order == null) {
            return;
        }
        order.getOrderType();

        setViewOther(orderDetailBean, p);
    }

    /**
     * Positions below 2 bind nothing. Otherwise the share index is p minus 2, minus 1 more when
     * getAddServiceList() is non-null, even if that list is empty. For example, p = 3 with an
     * add-service list gives index 0, shown as group 1 with view_customer_info visible. p = 4
     * without one gives index 2, group 3, with that block hidden. The derived index must lie
     * inside shareList, because get() throws otherwise.
     */
    public void setViewOther(OrderDetailBean orderDetailBean, int p) {
        shareList = orderDetailBean.getDaytrip().getShareList();
        List<OrderDetailBean.AddServiceBean> addServiceList = orderDetailBean.getAddServiceList();
        // Extra offset: 1 when an add-service list exists, else 0. It shadows the position field,
        // which is assigned separately below.
        int position;
        if (addServiceList != null) {
            position = 1;
        } else {
            position = 0;
        }
        if (p >= 2) {
            p = p - 2 - position;
            shareBean = shareList.get(p);
            this.position = p;
            if (shareBean != null) {
                // Only index 0 shows view_customer_info. Hiding it for other indexes also reverts
                // a row that was previously bound at index 0.
                if (p == 0) {
                    view_customer_info.setVisibility(View.VISIBLE);
                } else {
                    view_customer_info.setVisibility(View.GONE);
                }
                // Group numbers are one-based, so index 0 displays as 1.
                String group_num = String.valueOf(p + 1);
                tv_group_name.setText(getResureStr(mContext, R.string.group_num, String.valueOf(group_num)));
                start_bao.setText(TextUtil.addTwoWorlds(shareBean.getStartLocName(), shareBean.getStartAddr()));
                people_nums.setText(String.valueOf(shareBean.getPsngCount()));
                String spaceal;
                if (shareBean.getPsngrRemark() == null) {
                    spaceal = "";
                } else {
                    spaceal = shareBean.getPsngrRemark();
                }

                spaceal_request.setText(spaceal);

                String customer_name = shareBean.getPsngrContactName() == null ? "" : shareBean.getPsngrContactName();
                custemer_name.setText(customer_name);

                // A vipFlag of exactly 1 puts the VIP icon to the right of the name with a 5dp
                // gap; any other value removes it.
                int vipFlag = shareBean.getVipFlag();
                if (vipFlag == 1) {
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_vip_map);
                    // setCompoundDrawables draws nothing without bounds, so they are set to the
                    // drawable's minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    custemer_name.setCompoundDrawables(null, null, drawable, null);
                    custemer_name.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 5));
                } else {
                    // Clearing is needed because these views may have shown a VIP passenger in an
                    // earlier bind.
                    custemer_name.setCompoundDrawables(null, null, null, null);
                }
                // A null or empty list hides the chat row and leaves custemer_chat with its
                // previous text.
                List<String> chatTools = shareBean.getShowPair();
                if (chatTools == null || chatTools.size() == 0) {
                    view_chat_tools.setVisibility(View.GONE);
                } else {
                    view_chat_tools.setVisibility(View.VISIBLE);
                    String showStrs = "";
                    for (int i = 0; i < chatTools.size(); i++) {
                        String entrty = chatTools.get(i);

                        // Each entry is split on '^', which is escaped because split takes a
                        // regex. For example, "a^b" becomes "a：b". An entry without '^' keeps its
                        // whole text as the key with an empty value. Lines are joined with a
                        // newline, and none follows the last one.
                        String[] strArr = entrty.split("\\^");
                        String key = strArr[0];
                        String value = strArr.length > 1 ? strArr[1] : "";
                        if (i == chatTools.size() - 1) {
                            showStrs = showStrs + key + "：" + value;
                        } else {
                            showStrs = showStrs + key + "：" + value + "\n";
                        }
                    }
                    custemer_chat.setText(showStrs);
                }

                String PsngrPhoneForeign = shareBean.getPsngrPhoneForeign();
                // The foreign number row is shown only for a non-empty value. Masking happens only
                // in that case and only for status 12.
                if (PsngrPhoneForeign == null || TextUtils.isEmpty(PsngrPhoneForeign)) {
                    view_mobile_foreign.setVisibility(View.GONE);
                } else {
                    view_mobile_foreign.setVisibility(View.VISIBLE);
                    if (orderStatus == 12) {
                        int length = PsngrPhoneForeign.length();
                        // Numbers longer than 11 characters keep their first (length − 11)
                        // characters and their last 4, with 7 asterisks between. For example,
                        // "1234567890123" (13 characters) becomes "12*******0123". Lengths 5 to 11
                        // become 7 asterisks plus the last 4, and 4 or fewer characters stay as
                        // they are.
                        if (length > 11) {
                            PsngrPhoneForeign = PsngrPhoneForeign.substring(0, length - 11) + "*******" + PsngrPhoneForeign.substring(length - 4, length);
                        } else if (length > 4) {
                            PsngrPhoneForeign = "*******" + PsngrPhoneForeign.substring(length - 4, length);
                        }
                    }
                }

                String PsngrPhone;
                if (shareBean.getPsngrPhone() == null) {
                    PsngrPhone = "";
                } else {
                    PsngrPhone = shareBean.getPsngrPhone();
                }

                // Made visible first, then possibly hidden again by the status branches below,
                // which can also override the earlier visibility of view_mobile_foreign and
                // view_chat_tools.
                view_phone.setVisibility(View.VISIBLE);
                // Status 12 masks the phone with the same rule as the foreign number and hides the
                // chat tools, call icon and both map icons, while the masked numbers remain shown.
                if (orderStatus == 12) {
                    int length = PsngrPhone.length();
                    if (length > 11) {
                        PsngrPhone = PsngrPhone.substring(0, length - 11) + "*******" + PsngrPhone.substring(length - 4, length);
                    } else if (length > 4) {
                        PsngrPhone = "*******" + PsngrPhone.substring(length - 4, length);
                    }
                    view_chat_tools.setVisibility(View.GONE);
                    iv_call.setVisibility(View.GONE);
                    iv_to_map_bao.setVisibility(View.GONE);
                    iv_to_map_end_bao.setVisibility(View.GONE);
                } else if (orderStatus == 5) {
                    iv_to_map_bao.setVisibility(View.VISIBLE);
                    iv_call.setVisibility(View.VISIBLE);
                    iv_to_map_bao.setVisibility(View.VISIBLE);
                    iv_to_map_end_bao.setVisibility(View.VISIBLE);
                } else {
                    iv_to_map_bao.setVisibility(View.GONE);
                    iv_call.setVisibility(View.GONE);
                    view_phone.setVisibility(View.GONE);
                    view_mobile_foreign.setVisibility(View.GONE);
                    view_chat_tools.setVisibility(View.GONE);
                    iv_to_map_end_bao.setVisibility(View.GONE);
                }
                cuetemer_phone_foreign.setText(PsngrPhoneForeign);
                cuetemer_phone.setText(PsngrPhone);

                String destLocName = shareBean.getDestLocName();
                String destAddr = shareBean.getDestAddr();
                // The destination row is hidden only when both name and address are null or empty.
                // If either is present, both go to addTwoWorlds as they are.
                if ((destLocName == null || TextUtils.isEmpty(destLocName)) && (destAddr == null || TextUtils.isEmpty(destAddr))) {
                    view_getoff_point.setVisibility(View.GONE);
                } else {
                    end_bao.setText(TextUtil.addTwoWorlds(destLocName, destAddr));
                    view_getoff_point.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Fills the given string resource with the number through TextUtil.getResureStr; used here for
     * the group label.
     */
    public String getResureStr(Context context, int resId, String nums) {
        String pFinalInfo = TextUtil.getResureStr(context, resId, nums);
        return pFinalInfo;
    }

}
