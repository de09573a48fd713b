/*
 * Maps adapter positions to dispatch section types and builds the matching holder.
 * creteItemViewType fixes positions 0, 1 and 2 to the recent, group and join sections, and every
 * later position to a batch row. createDisDriverHolder caches the bean's four lists in static
 * fields shared by all calls. It returns the section's holder only when that list has entries, and
 * falls back to the empty holder otherwise. Because these statics persist, a null bean makes the
 * choice rest on the lists cached by the previous call.
 */
package com.garsafen.driver.holder;

import android.content.Context;

import com.garsafen.driver.bean.DispathDriverListBean;

import java.util.List;

public class DisDriverHolderFactory {

    public static final int TYPE_Recent_Dispatch = 1;
    public static final int TYPE_Driver_Group = 2;
    public static final int TYPE_Join_Recommend = 3;
    public static final int TYPE_Batch_Dispath = 4;

    private static DispathDriverListBean dispathDriverListBean;// 司机列表
    private static List<DispathDriverListBean.DriverVo> recentDispatchDriverVoList;// 最近派单司机
    private static List<DispathDriverListBean.DriverGroupInfo> driverGroupInfoList;// 司机组
    private static List<DispathDriverListBean.JoinRecommendInfo> joinRecommendInfoList;//   联盟推荐
    private static List<DispathDriverListBean.BatchDispatchVo> batchDispathList;//批量派单

    /**
     * Negative positions fall to the default branch and get -1, which createDisDriverHolder turns
     * into the empty holder.
     */
    public static int creteItemViewType(int pPosition) {
        int type;
        switch (pPosition) {
            case 0:
                type = TYPE_Recent_Dispatch;
                break;

            case 1:
                type = TYPE_Driver_Group;
                break;

            case 2:
                type = TYPE_Join_Recommend;
                break;
            default:
                if (pPosition >= 3) {
                    type = TYPE_Batch_Dispath;
                } else {
                    type = -1;
                }
                break;
        }
        return type;
    }


    public static BaseDisDriverHolder createDisDriverHolder(DispathDriverListBean pDispathDriverListBean, Context pContext, int pViewType) {

        // The bean field is overwritten on each call, but the list fields are refreshed only when
        // the bean is non-null.
        dispathDriverListBean = pDispathDriverListBean;
        if (dispathDriverListBean != null) {
            batchDispathList = dispathDriverListBean.getBatchDispathList();
            driverGroupInfoList = dispathDriverListBean.getDriverGroupInfoList();
            joinRecommendInfoList = dispathDriverListBean.getJoinRecommendInfoList();
            recentDispatchDriverVoList = dispathDriverListBean.getRecentDispatchDriverVoList();

        }

        BaseDisDriverHolder holder = null;
        switch (pViewType) {

            case TYPE_Recent_Dispatch: {
                if (recentDispatchDriverVoList != null && recentDispatchDriverVoList.size() != 0) {
                    holder = new DisRecentHolder(pContext);
                } else {
                    holder = new DisDriverDefaultHolder(pContext);
                }
                break;
            }

            case TYPE_Driver_Group: {
                if (driverGroupInfoList != null && driverGroupInfoList.size() != 0) {
                    holder = new DisGroupHolder(pContext);
                } else {
                    holder = new DisDriverDefaultHolder(pContext);
                }
                break;
            }

            case TYPE_Join_Recommend: {
                if (joinRecommendInfoList != null && joinRecommendInfoList.size() != 0) {
                    holder = new DisJoinHolder(pContext);
                } else {
                    holder = new DisDriverDefaultHolder(pContext);
                }
                break;
            }

            // Checks only that some batch exists. DisBatchHolder compares its own index against
            // the list size when binding.
            case TYPE_Batch_Dispath: {
                if (batchDispathList != null && batchDispathList.size() != 0) {

                    holder = new DisBatchHolder(pContext);
                } else {
                    holder = new DisDriverDefaultHolder(pContext);
                }

                break;
            }

            // Covers -1 and any other value not listed above.
            default: {
                holder = new DisDriverDefaultHolder(pContext);
                break;
            }
        }

        return holder;
    }


}
