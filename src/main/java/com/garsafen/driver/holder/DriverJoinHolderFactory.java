/*
 * Maps adapter positions of the driver-join list to three row kinds and builds the matching
 * holder. Position 0 is the header, 1 the switch row, and every later position a driver item. Any
 * other type number, such as the -1 returned for a negative position, gets an OrderDefaultHolder.
 */
package com.garsafen.driver.holder;

import android.content.Context;

import com.garsafen.driver.bean.DriverQueryBean;

import java.util.List;

public class DriverJoinHolderFactory {

    public static final int TYPE_JOIN_HEADER = 1;
    public static final int TYPE_DRIVER_SWITCH = 2;
    public static final int TYPE_DRIVER_ITEM = 3;

    /**
     * The data list is not consulted; the row kind depends only on position.
     */
    public static int creteItemViewType(int position, List<DriverQueryBean.SubDriverListBean> data){
        int type = -1;
        if(position ==0){
            return TYPE_JOIN_HEADER;
        }
        if(position ==1){
            return TYPE_DRIVER_SWITCH;
        }
        if(position>=2){
            return TYPE_DRIVER_ITEM;
        }

        return type;
    }

    public static BaseOrderHolder createJoinHolder(Context mContext,int viewType){
        BaseOrderHolder holder = null;
        switch (viewType){
            case TYPE_JOIN_HEADER:
                holder = new DriverJoinHeaderHolder(mContext);
                break;
            case TYPE_DRIVER_SWITCH:
                holder = new DriverJoinSwitchHolder(mContext);
                break;
            case TYPE_DRIVER_ITEM:
                holder = new DriverJoinItemHolder(mContext);
                break;
            default:
                holder = new OrderDefaultHolder(mContext);
                break;
        }
        return holder;
    }
}
