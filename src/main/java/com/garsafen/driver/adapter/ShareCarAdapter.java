/*
 * Shows the passengers sharing a car, one row each with a running number, the contact name and
 * head count, a remark, the start address and a VIP badge. The list arrives through the
 * constructor or notifyShareCarList. The contact and map buttons report their row index to the
 * OnClickListener set through setOnClickListener, so the caller looks up the passenger in its own
 * copy of the list.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderDetailBean;

import java.util.List;

public class ShareCarAdapter extends BaseAdapter{
    private Context mContext;
    private List<OrderDetailBean.DarTrip.shareListBean> shareCarList;
    private LayoutInflater inflater;
    OnClickListener onClickListener;
    public ShareCarAdapter(Context context,List<OrderDetailBean.DarTrip.shareListBean> shareCarList){
        mContext=context;
        this.shareCarList=shareCarList;
        inflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return shareCarList==null?0:shareCarList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Each row view is inflated only once, and its holder is kept as the tag so recycled views
        // skip the lookups.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_share_car,null);
            viewHolder=new ViewHolder();
            viewHolder.people_nums=(TextView) convertView.findViewById(R.id.people_nums);
            viewHolder.spaceal_request=(TextView) convertView.findViewById(R.id.spaceal_request);
            viewHolder.start_bao=(TextView) convertView.findViewById(R.id.start_bao);
            viewHolder.view_title=(View) convertView.findViewById(R.id.view_title);
            viewHolder.tv_num=(TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.tv_contact=(TextView) convertView.findViewById(R.id.tv_contact);
            viewHolder.tv_map=(TextView) convertView.findViewById(R.id.tv_map);
            viewHolder.iv_is_vip = (ImageView)convertView. findViewById(R.id.iv_is_vip);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        // Only the first row shows the title block, so one heading appears above all passengers;
        // the else branch hides it again on recycled rows.
        if(i==0){
            viewHolder.view_title.setVisibility(View.VISIBLE);
        }else{
            viewHolder.view_title.setVisibility(View.GONE);
        }
        // Numbering starts at 1: row 0 shows "1", row 1 shows "2".
        viewHolder.tv_num.setText(String.valueOf(i+1));
        OrderDetailBean.DarTrip.shareListBean shareListBean=shareCarList.get(i);
        // Joins name and count with a comma and "人"; name "A" with count 3 gives "A,3人".
        viewHolder.people_nums.setText(shareListBean.getPsngrContactName()+","+shareListBean.getPsngCount()+"人");
        viewHolder.spaceal_request.setText(shareListBean.getPsngrRemark());
        viewHolder.start_bao.setText(shareListBean.getStartAddr());
        int vipFlag=shareListBean.getVipFlag();
        // Only 0 hides the badge; any other flag value shows it.
        if(vipFlag==0){
            viewHolder.iv_is_vip.setVisibility(View.GONE);
        }else{
            viewHolder.iv_is_vip.setVisibility(View.VISIBLE);
        }
        // The handlers are set again on each bind and capture the current index i, so a recycled
        // row reports its new position; with no listener set, clicks do nothing.
        viewHolder.tv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickListener!=null){
                    onClickListener.onContactClick(i);
                }
            }
        });
        viewHolder.tv_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickListener!=null){
                    onClickListener.onMapClick(i);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder{
        TextView people_nums;
        TextView spaceal_request;
        TextView start_bao;
        View view_title;
        TextView tv_num;
        TextView tv_contact;
        TextView tv_map;
        ImageView iv_is_vip;
    }
    /**
     * Both callbacks receive the row index, which maps directly into the list held by the adapter.
     */
    public interface OnClickListener{
        void onContactClick(int i);
        void onMapClick(int i);
    }
    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener=onClickListener;
    }

    /**
     * Replaces the list reference and redraws; a null list clears all rows, since getCount then
     * returns 0.
     */
    public void notifyShareCarList(List<OrderDetailBean.DarTrip.shareListBean> shareCarList) {
        this.shareCarList=shareCarList;
        notifyDataSetChanged();
    }
}
