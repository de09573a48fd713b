/*
 * Base for dispatch-request rows in a RecyclerView: each row is stretched to the full screen
 * width, subclasses override setData to bind one list entry, and a helper sizes a grid to a fixed
 * four rows.
 */
package com.garsafen.driver.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.garsafen.driver.bean.DispathDriverListBean;

/**
 * **********************
 * 派车申请Holder
 * **********************
 */

public abstract class BaseDisDriverHolder extends RecyclerView.ViewHolder {

    public BaseDisDriverHolder(View itemView) {
        super(itemView);
        // Width is the display width in pixels and height wraps content, so every row spans the
        // screen whatever the parent would give it.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemView.getResources()
                .getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
    }

    public void setData(DispathDriverListBean dispathDriverListBean,int position){

    };

    /**
     * 设置GridView的高度
     *
     * @param gridView
     *            指定GridView控件
     */
    public void setGridViewHeightByChildren(GridView gridView) {
        // Needs at least one item and MarginLayoutParams on the grid; item 0's measured height
        // times four becomes the grid height, e.g. 120 px items give 480 px, with a 10 px margin
        // on every side.
        ListAdapter adapter = gridView.getAdapter();
        if (adapter != null) {
            int rowCount = 4;//行数
            View listItem = adapter.getView(0, null, gridView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            int totalHeight = listItem.getMeasuredHeight() * rowCount; // 统计所有子项的总高度
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = totalHeight;
            ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
            gridView.setLayoutParams(params);
        }
    }
}
