/*
 * Shows dispatch batches as rows, each with a title, an all-select toggle and a nested GridView of
 * that batch's drivers. Every bind builds a new GridViewAdapter with this adapter as the grid's
 * click listener, so a driver tap travels from the grid cell through OnItemClick here to the outer
 * OnItemClickListener with the row and cell indices. The toggle reads the batch's isAllChanged
 * flag and asks the listener for the opposite state. The adapter itself changes no bean, so new
 * states only appear after notifyData redraws the rows.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.DispatchDriverBean;

import java.util.List;

public class ListViewAdapter extends BaseAdapter implements GridViewAdapter.OnItemClickListener{
    private Context mContext;
    private List<DispatchDriverBean.BatchDispathListBean> batchDispathList;
    private LayoutInflater mInflater;
    /**
     * Holds the grid adapter made by the latest bind.
     */
    private GridViewAdapter gridViewAdapter;

    public ListViewAdapter(List<DispatchDriverBean.BatchDispathListBean>  batchDispathList,
                           Context mContext, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.batchDispathList=batchDispathList;
        mInflater=LayoutInflater.from(this.mContext);
        this.onItemClickListener=onItemClickListener;

    }

    @Override
    public int getCount() {
        return batchDispathList!=null?batchDispathList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return batchDispathList==null?null:batchDispathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    ViewHolder holder = null;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       // Child views are looked up only when a row is first inflated; recycled rows take them from
       // the tag.
       if (convertView==null){
           holder = new ViewHolder();
           convertView= LayoutInflater.from(mContext).inflate(R.layout.listview_item,null,false);
           holder.tv_listview_item= (TextView) convertView.findViewById(R.id.tv_listview_item);
           holder.gridView= (GridView) convertView.findViewById(R.id.listview_item_gridview);
           holder.tv_all_change= (TextView) convertView.findViewById(R.id.tv_all_change);
           convertView.setTag(holder);
       }else {
           holder = (ViewHolder) convertView.getTag();
       }

       // Only the first row's title is marked selected; the else branch resets recycled rows.
       if (position==0){
           holder.tv_listview_item.setSelected(true);
       }else {
           holder.tv_listview_item.setSelected(false);

       }

     final   DispatchDriverBean.BatchDispathListBean batchDispathListBean=
              batchDispathList.get(position);
        holder.tv_listview_item.setText(batchDispathListBean.getCatTitle());
        // A fresh grid adapter per bind, given this row's position so its cell clicks report which
        // batch they belong to.
        gridViewAdapter=new GridViewAdapter(mContext,batchDispathListBean.getDriverVoList(),position,this);
                holder.gridView.setAdapter(gridViewAdapter);

        boolean isAllChanged=batchDispathListBean.isAllChanged();

        // R.string.all_no is shown when isAllChanged is true and R.string.all otherwise.
        if (isAllChanged){
            holder.tv_all_change.setText(R.string.all_no);
        }else {
            holder.tv_all_change.setText(R.string.all);

        }

        holder.tv_all_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the flag at click time and requests its inverse, so a batch whose flag is
                // false sends OnAllCheck(position, true).
                if (onItemClickListener!=null){
                    boolean isSelect=batchDispathListBean.isAllChanged();
                    onItemClickListener.OnAllCheck(position,!isSelect);

                }



            }
        });


        return convertView;
    }
    public void notifyData(List<DispatchDriverBean.BatchDispathListBean> batchDispathList){
        this.batchDispathList=batchDispathList;
        notifyDataSetChanged();
    }
    private OnItemClickListener onItemClickListener;

    /**
     * Forwards grid clicks unchanged; unlike the toggle handler, this path requires a non-null
     * outer listener.
     */
    @Override
    public void OnItemClick(int listItem, int gridItem) {
        onItemClickListener.OnItemClick(listItem,gridItem);

    }

    private class ViewHolder{
        TextView tv_listview_item, tv_all_change;
        GridView gridView;
    }

    /**
     * OnAllCheck receives the row index and the requested all-selected state.
     */
    public interface OnItemClickListener{
         void OnItemClick(int listItem, int gridItem);
         void OnAllCheck(int position, boolean isChecked);

    }
}
