/*
 * Works out the row layout of an order-detail list from the order bean and builds the holder for
 * each row type. Rows run in this order: status, info, one add-service row if that list exists,
 * then either one customer row or one day-trip customer row per share entry, then one row per
 * block entry, a service-request row and a booking row. creteItemViewType recomputes these counts
 * on every call. createOrderHolder turns the returned number into a holder, falling back to
 * OrderDefaultHolder for -1 or unknown values.
 */
package com.garsafen.driver.holder;

import android.content.Context;

import com.garsafen.driver.bean.OrderDetailBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderHolderFactory {

    public static final int TYPE_ORDER_STATUS = 1;
    public static final int TYPE_ORDER_INFO = 2;
    public static final int TYPE_CUSTOMER_INFO = 3;
    public static final int TYPE_ADD_SERVICE = 4;
    public static final int TYPE_BOOKING_INFO = 5;
    public static final int TYPE_DAYTRIP_CUSTOMER_INFO = 6;
    public static final int TYPE_SERVICE_REQUEST = 7;
    public static final int TYPE_BLOCK_ITEM = 8;

    public static Map<Integer,Integer> mapType = new HashMap<Integer,Integer>();

    /**
     * 根据列表位置返回条目类型，无匹配时返回 -1
     * @param orderDetail
     * @param position
     * @return
     */
    public static int creteItemViewType(OrderDetailBean orderDetail,int position){


        int type = -1;
        if(orderDetail!=null){
            List<OrderDetailBean.AddServiceBean> add_list = orderDetail.getAddServiceList();
            List<OrderDetailBean.DarTrip.shareListBean> share_list = null;
            if(orderDetail.getDaytrip()!=null){
                share_list = orderDetail.getDaytrip().getShareList();
            }
            orderDetail.getServiceAskFor();
            //阻断列表
            List<OrderDetailBean.BlockListBean> block_list = orderDetail.getColDefSelfList();
            int block_num =0;
            if(block_list!=null){
                block_num = block_list.size();
            }
            int addnum = 0;
            if(add_list!=null){
               // A non-null add-service list, even an empty one, yields exactly one row rather
               // than one per entry.
               addnum = 1;
            }
            int share_num = 0;
            if(share_list!=null){
                share_num = share_list.size();
            }
            if(position ==0){
                return TYPE_ORDER_STATUS;
            }
            if(position ==1){
                return TYPE_ORDER_INFO;
            }
            // With addnum 0 this is false for every position from 2 on, so position 2 falls
            // through to the customer rows.
            if((position-2)<addnum){
                return TYPE_ADD_SERVICE;
            }
            orderDetail.getServiceAskFor();
            // Example with no day-trip, one add-service row and 2 block entries: 2 is add-service,
            // 3 customer, 4 and 5 block items, 6 service request, 7 booking, and 8 or more returns
            // -1.
            if(share_list==null){
                if(position == 2+addnum){
                    return TYPE_CUSTOMER_INFO;
                }
                if((position-3-addnum)<block_num){
                    return TYPE_BLOCK_ITEM;
                }
                if(position==3+block_num+addnum){
                    return TYPE_SERVICE_REQUEST;
                }
                if(position==4+block_num+addnum){
                    return TYPE_BOOKING_INFO;
                }

            }else{
                // A non-null but empty share list still lands here, giving no customer row at all.
                // Example with 2 shares, no add-service and 1 block: positions 2 and 3 are
                // day-trip customers, 4 a block item, 5 service request and 6 booking.
                if((position-2-addnum)<share_num){
                   return TYPE_DAYTRIP_CUSTOMER_INFO;
                }
                //阻断服务
                if((position-2-addnum-share_num)<block_num){
                    return TYPE_BLOCK_ITEM;
                }
                //服务
                if(position==2+share_num+block_num+addnum){
                    return TYPE_SERVICE_REQUEST;
                }
                if(position==3+share_num+block_num+addnum){
                    return TYPE_BOOKING_INFO;
                }
            }
        }
        // -1 is also returned for a null order, so every position then maps to the default holder.
        return type;
    }

    /**
     * Each call constructs a new holder, and the TYPE_ values handled here must match those
     * returned by creteItemViewType.
     */
    public static BaseOrderHolder createOrderHolder(Context mContext, int viewType){
        BaseOrderHolder holder = null;
        switch (viewType){
            case TYPE_ORDER_STATUS:
                holder = new OrderStatusHolder(mContext);
                break;
            case TYPE_ORDER_INFO:
                holder = new OrderInfoHolder(mContext);
                break;
            case TYPE_CUSTOMER_INFO:
                holder = new CustomerInfoHolder(mContext);
                break;
            case TYPE_ADD_SERVICE:
                holder = new AddServiceHolder(mContext);
                break;
            case TYPE_BOOKING_INFO:
                holder = new BookingInfoHolder(mContext);
                break;
            case TYPE_DAYTRIP_CUSTOMER_INFO:
                holder = new DaytripCustomerInfoHolder(mContext);
                break;
            case TYPE_SERVICE_REQUEST:
                holder = new ServiceRequestHolder(mContext);
                break;
            case TYPE_BLOCK_ITEM:
                holder = new BlockItamHolder(mContext);
                break;
            default:
                holder = new OrderDefaultHolder(mContext);
                break;
        }
        return holder;
    }
}
