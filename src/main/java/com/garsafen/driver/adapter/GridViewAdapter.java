/*
 * Lays out the drivers of one dispatch batch as grid cells showing each driver's name, marked
 * selected when the driver's isChanged flag is true. The constructor records which list row the
 * grid belongs to, and each cell click reports that row index together with the cell's own
 * position to the OnItemClickListener, so the owner can tell which batch and which driver were
 * tapped.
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

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<DispatchDriverBean.BatchDispathListBean.DriverVoListBean> mList;

    /**
     * position is the index of the enclosing list row, stored as listItm and echoed on every
     * click; the listener must be non-null because every click calls it.
     */
    public GridViewAdapter(Context mContext, List<DispatchDriverBean.BatchDispathListBean.DriverVoListBean> mList, int position, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.listItm=position;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView==null){
            holder = new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.gridview_item,null,false);
            holder.tv_driver_name= (TextView) convertView.findViewById(R.id.tv_driver_name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

       final DispatchDriverBean.BatchDispathListBean.DriverVoListBean driverVoListBean=
               mList.get(position);
        holder.tv_driver_name.setText(driverVoListBean.getDriverName());
        driverVoListBean.getIselected();
        boolean isChanged =driverVoListBean.isChanged();

        // Set on every bind so a recycled cell does not keep the previous driver's selected state.
        holder.tv_driver_name.setSelected(isChanged);

        // A new listener per bind captures this cell's position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onItemClickListener.OnItemClick(listItm,position);
            }
        });
        return convertView;
    }

    private OnItemClickListener onItemClickListener;
private class  ViewHolder{
    TextView tv_driver_name;
}

    /**
     * listItem is the enclosing list row index and gridItem the driver's index within that batch.
     */
    public interface OnItemClickListener{
        void OnItemClick(int listItem, int gridItem);
    }
    private int listItm;

}
