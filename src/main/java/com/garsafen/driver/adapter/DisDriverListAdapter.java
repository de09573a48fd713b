/*
 * Builds the driver dispatch screen as a ListView with one row per section: three fixed rows for
 * recent drivers, driver groups and recommended joins, then one row per batch template. Each row
 * binds a title, an optional select-all text and a NoScrollGridView, and gets a fresh grid adapter
 * for that section on every bind. Show flags, select-all flags and lists are read from the current
 * DispathDriverListBean at bind time, and the four lists are cached in fields. User taps never
 * change this state directly; title, select-all and batch item taps are posted as events through
 * EventBusManager. New data arrives through notifyDispathDriverListBean, which refreshes the
 * cached lists and redraws.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.DispatchDriverBean;
import com.garsafen.driver.bean.DispathDriverListBean;
import com.garsafen.driver.event.OnDisBatchAllClick;
import com.garsafen.driver.event.OnDisBatchItemClick;
import com.garsafen.driver.event.OnDisJoinAllClick;
import com.garsafen.driver.event.OnDisRecentAllClick;
import com.garsafen.driver.event.OnTitleClickShowEvent;
import com.garsafen.driver.widget.NoScrollGridView;

import ctrip.android.imkit.manager.EventBusManager;

import java.util.List;

public class DisDriverListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Source of the show and select-all flags read on each bind; may be null, in which case each
     * list field below stays null.
     */
    private DispathDriverListBean dispathDriverListBean;
    private int mPosition;

    private List<DispathDriverListBean.BatchDispatchVo> batchDispathList;
    private List<DispathDriverListBean.DriverGroupInfo> driverGroupInfoList;//司機组信息

    private List<DispathDriverListBean.JoinRecommendInfo> joinRecommendInfoList;//推荐组信息

    private List<DispathDriverListBean.DriverVo> recentDispatchDriverVoList;//最近调派司机


    public DisDriverListAdapter(Context mContext, DispathDriverListBean dispathDriverListBean) {
        this.mContext = mContext;
        this.dispathDriverListBean = dispathDriverListBean;
        if (dispathDriverListBean != null) {
            batchDispathList = dispathDriverListBean.getBatchDispathList();

            driverGroupInfoList = dispathDriverListBean.getDriverGroupInfoList();

            joinRecommendInfoList = dispathDriverListBean.getJoinRecommendInfoList();

            recentDispatchDriverVoList = dispathDriverListBean.getRecentDispatchDriverVoList();
        }
    }

    @Override
    public int getCount() {
        // Three fixed rows come first (0 recent, 1 driver groups, 2 recommended joins), then one
        // row per batch, so 2 batches give 5 rows and row 4 maps to batch index 4 - 3 = 1. Empty
        // sections still count as rows; getView hides them.
        int count = 3;
        if (batchDispathList != null && batchDispathList.size() > 0) {
            count += batchDispathList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled row views are reused across all section types, so every branch below must set
        // each visibility, text and column count both ways or a previous section's state would
        // leak into this row.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent; the ListView attaches the returned view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item, null, false);
            holder.tv_listview_item = (TextView) convertView.findViewById(R.id.tv_listview_item);
            holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.listview_item_gridview);
            holder.tv_all_change = (TextView) convertView.findViewById(R.id.tv_all_change);
            holder.view_title = convertView.findViewById(R.id.view_title);
            holder.view_bottom_empty = convertView.findViewById(R.id.view_bottom_empty);
            holder.view_top_empty = convertView.findViewById(R.id.view_top_empty);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {
            holder.tv_all_change.setVisibility(View.VISIBLE);
            // A non-empty list can only be cached from a non-null bean, so dereferencing
            // dispathDriverListBean inside this branch is covered by the list check.
            if (recentDispatchDriverVoList != null && recentDispatchDriverVoList.size() > 0) {
                holder.view_title.setVisibility(View.VISIBLE);
                holder.gridView.setVisibility(View.VISIBLE);
                convertView.setVisibility(View.VISIBLE);
                //判断调派司机全选
                boolean isRecentAllSelect = dispathDriverListBean.isRecentAllSelect();
                // When everything is already selected the button offers "none" (all_no), otherwise
                // "all".
                if (isRecentAllSelect) {
                    holder.tv_all_change.setText(R.string.all_no);
                } else {
                    holder.tv_all_change.setText(R.string.all);
                }
            } else {
                holder.view_title.setVisibility(View.GONE);
                holder.gridView.setVisibility(View.GONE);
                // The whole row is hidden when the section has no drivers, not just its grid.
                convertView.setVisibility(View.GONE);
            }
            // Two columns for recent drivers; this must be reset here because the same holder may
            // have shown a one-column section before.
            holder.gridView.setNumColumns(2);
            //判断显示隐藏状态
            boolean isRecentShow = true;
            // With no bean the section defaults to expanded.
            if (dispathDriverListBean != null) {
                isRecentShow = dispathDriverListBean.isRecentShow();
            }
            // The "- " prefix marks an expanded section and "+ " a collapsed one; the flag also
            // hides the grid, which overrides the VISIBLE set above.
            if (isRecentShow) {
                holder.tv_listview_item.setText("- " + mContext.getResources().getString(R.string.normal_driver));
                holder.gridView.setVisibility(View.VISIBLE);
            } else {
                holder.tv_listview_item.setText("+ " + mContext.getResources().getString(R.string.normal_driver));
                holder.gridView.setVisibility(View.GONE);
            }

            // The spacer views appear only when there is something to show and the section is
            // expanded.
            if (recentDispatchDriverVoList != null && recentDispatchDriverVoList.size() > 0 && isRecentShow) {
                holder.view_top_empty.setVisibility(View.VISIBLE);
                holder.view_bottom_empty.setVisibility(View.VISIBLE);
            } else {
                holder.view_top_empty.setVisibility(View.GONE);
                holder.view_bottom_empty.setVisibility(View.GONE);
            }
            // The grid adapter also receives the show flag and reports zero items when collapsed.
            DisDriverRecentGridViewAdapter disRecentAdapter = new DisDriverRecentGridViewAdapter(mContext, recentDispatchDriverVoList, isRecentShow);
            holder.gridView.setAdapter(disRecentAdapter);

        } else if (position == 1) {
            // Driver groups have no select-all, so its button is hidden; the click handler below
            // also does nothing for this row.
            holder.tv_all_change.setVisibility(View.GONE);
            if (driverGroupInfoList != null && driverGroupInfoList.size() > 0) {
                holder.view_title.setVisibility(View.VISIBLE);
                holder.gridView.setVisibility(View.VISIBLE);
                convertView.setVisibility(View.VISIBLE);
            } else {
                holder.view_title.setVisibility(View.GONE);
                holder.gridView.setVisibility(View.GONE);
                convertView.setVisibility(View.GONE);
            }
            holder.gridView.setNumColumns(1);
            // Stays null when there is no bean and is handed to the group grid adapter as is.
            Integer driverType = null;
            if (dispathDriverListBean != null) {
                driverType = dispathDriverListBean.getDriverType();
            }
            //判断显示隐藏状态
            boolean isGropShow = true;
            if (dispathDriverListBean != null) {
                isGropShow = dispathDriverListBean.isGropShow();
            }
            if (isGropShow) {
                holder.tv_listview_item.setText("- " + mContext.getResources().getString(R.string.driver_group));
                holder.gridView.setVisibility(View.VISIBLE);
            } else {
                holder.tv_listview_item.setText("+ " + mContext.getResources().getString(R.string.driver_group));
                holder.gridView.setVisibility(View.GONE);
            }

            if (driverGroupInfoList != null && driverGroupInfoList.size() > 0 && isGropShow) {
                holder.view_top_empty.setVisibility(View.VISIBLE);
                holder.view_bottom_empty.setVisibility(View.VISIBLE);
            } else {
                holder.view_top_empty.setVisibility(View.GONE);
                holder.view_bottom_empty.setVisibility(View.GONE);
            }

            DisDriverGroupGridViewAdapter disRecentAdapter = new DisDriverGroupGridViewAdapter(mContext, driverGroupInfoList, driverType, isGropShow);
            holder.gridView.setAdapter(disRecentAdapter);


        } else if (position == 2) {
            holder.tv_all_change.setVisibility(View.VISIBLE);
            if (joinRecommendInfoList != null && joinRecommendInfoList.size() > 0) {
                holder.view_title.setVisibility(View.VISIBLE);
                holder.gridView.setVisibility(View.VISIBLE);
                convertView.setVisibility(View.VISIBLE);
                // Re-reads the list from the current bean, which holds the same list the fields
                // were refreshed from.
                joinRecommendInfoList = dispathDriverListBean.getJoinRecommendInfoList();

                //判断推荐司机全选
                boolean isJoinkAllSelect = dispathDriverListBean.isJoinAllSelect();
                if (isJoinkAllSelect) {
                    holder.tv_all_change.setText(R.string.all_no);
                } else {
                    holder.tv_all_change.setText(R.string.all);
                }
            } else {
                holder.view_title.setVisibility(View.GONE);
                holder.gridView.setVisibility(View.GONE);
                convertView.setVisibility(View.GONE);
            }
            holder.gridView.setNumColumns(1);
            //判断显示隐藏状态
            boolean isJoinShow = true;
            if (dispathDriverListBean != null) {
                isJoinShow = dispathDriverListBean.isJoinShow();
            }
            if (isJoinShow) {
                holder.tv_listview_item.setText("- " + mContext.getResources().getString(R.string.tuijian));
                holder.gridView.setVisibility(View.VISIBLE);
            } else {
                holder.tv_listview_item.setText("+ " + mContext.getResources().getString(R.string.tuijian));
                holder.gridView.setVisibility(View.GONE);
            }

            if (joinRecommendInfoList != null && joinRecommendInfoList.size() > 0 && isJoinShow) {
                holder.view_top_empty.setVisibility(View.VISIBLE);
                holder.view_bottom_empty.setVisibility(View.VISIBLE);
            } else {
                holder.view_top_empty.setVisibility(View.GONE);
                holder.view_bottom_empty.setVisibility(View.GONE);
            }

            DisDriverJoinGridViewAdapter disRecentAdapter = new DisDriverJoinGridViewAdapter(mContext, joinRecommendInfoList, isJoinShow);
            holder.gridView.setAdapter(disRecentAdapter);


        } else {

            // Rows from 3 on exist only when getCount counted batches, so batchDispathList is
            // non-empty here and position - 3 is a valid index into it.
            holder.tv_all_change.setVisibility(View.VISIBLE);
            if (batchDispathList != null && batchDispathList.size() > 0) {
                holder.view_title.setVisibility(View.VISIBLE);
                holder.gridView.setVisibility(View.VISIBLE);
                convertView.setVisibility(View.VISIBLE);

                //更改全选或者全不选
                boolean isAllChanged = batchDispathList.get(position - 3).isAllChanged();
                if (isAllChanged) {
                    holder.tv_all_change.setText(R.string.all_no);
                } else {
                    holder.tv_all_change.setText(R.string.all);
                }

            } else {
                holder.view_title.setVisibility(View.GONE);
                holder.gridView.setVisibility(View.GONE);
                convertView.setVisibility(View.GONE);
            }
            mPosition = position - 3;
            DispathDriverListBean.BatchDispatchVo batchDispatchVo = batchDispathList.get(position - 3);
            List<DispatchDriverBean.BatchDispathListBean.DriverVoListBean> driverVoList = batchDispatchVo.getDriverVoList();
            holder.gridView.setNumColumns(2);
            //判断显示隐藏状态
            boolean isShow = true;
            if (isShow) {
                // Each batch carries its own expand flag, so batches collapse independently.
                isShow = batchDispatchVo.isShow();
            }

            if (isShow) {
                // Batch titles come from the batch itself rather than a string resource.
                holder.tv_listview_item.setText("- " + batchDispatchVo.getCatTitle());
                holder.gridView.setVisibility(View.VISIBLE);
            } else {
                holder.tv_listview_item.setText("+ " + batchDispatchVo.getCatTitle());
                holder.gridView.setVisibility(View.GONE);
            }

            if (driverVoList != null && driverVoList.size() > 0 && isShow) {
                holder.view_top_empty.setVisibility(View.VISIBLE);
                holder.view_bottom_empty.setVisibility(View.VISIBLE);
            } else {
                holder.view_top_empty.setVisibility(View.GONE);
                holder.view_bottom_empty.setVisibility(View.GONE);
            }

            // Batch grids use the batch's own driver list and expand flag.
            DisDriverBatchGridViewAdapter disRecentAdapter = new DisDriverBatchGridViewAdapter(mContext, driverVoList, isShow);
            disRecentAdapter.setOnGridItemClick(new DisDriverBatchGridViewAdapter.OnGridItemClick() {
                @Override
                public void onItemClick(int positionItem, String driverId, int isSelect) {
                    //item点击
                    EventBusManager.post(new OnDisBatchItemClick(position - 3, positionItem, driverId, isSelect));
                }
            });
            holder.gridView.setAdapter(disRecentAdapter);
        }
        // A new listener is set on every bind so a recycled view always reports its current row
        // position.
        holder.tv_all_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each event carries the select-all value read at tap time, before any change.
                if (position == 0) {
                    boolean isRecentAllSelect = dispathDriverListBean.isRecentAllSelect();
                    EventBusManager.post(new OnDisRecentAllClick(v, isRecentAllSelect));
                } else if (position == 1) {
                    // driver groups have no select-all
                } else if (position == 2) {
                    boolean isJoinkAllSelect = dispathDriverListBean.isJoinAllSelect();
                    EventBusManager.post(new OnDisJoinAllClick(v, isJoinkAllSelect));
                } else {
                    boolean isAllChanged = batchDispathList.get(position - 3).isAllChanged();
                    EventBusManager.post(new OnDisBatchAllClick(v, isAllChanged, position - 3));
                }
            }
        });
        holder.tv_listview_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示隐藏
                EventBusManager.post(new OnTitleClickShowEvent(v, position));
            }
        });
        return convertView;
    }

    /**
     * Replaces the bean and re-caches all four lists. A null bean clears them, so getCount falls
     * back to 3 and every section row is hidden.
     */
    public void notifyDispathDriverListBean(DispathDriverListBean dispathDriverListBean) {
        this.dispathDriverListBean = dispathDriverListBean;
        if (dispathDriverListBean != null) {
            batchDispathList = dispathDriverListBean.getBatchDispathList();

            driverGroupInfoList = dispathDriverListBean.getDriverGroupInfoList();

            joinRecommendInfoList = dispathDriverListBean.getJoinRecommendInfoList();

            recentDispatchDriverVoList = dispathDriverListBean.getRecentDispatchDriverVoList();
        } else {
            batchDispathList = null;
            driverGroupInfoList = null;
            joinRecommendInfoList = null;
            recentDispatchDriverVoList = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Views of one row, kept in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView tv_listview_item;
        NoScrollGridView gridView;
        TextView tv_all_change;
        View view_title;
        View view_bottom_empty;
        View view_top_empty;
    }

}
