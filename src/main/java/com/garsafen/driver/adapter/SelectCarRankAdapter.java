/*
 * Binds a list of car category entries to rows that show a title, a description and a check icon,
 * and marks at most one row as chosen. The chosen index is held in selectItem. notifySelect
 * replaces that index and redraws, and getView compares each row's position against it on every
 * bind.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.CarcatBrandListBean;

import java.util.List;

public class SelectCarRankAdapter extends ChoiceBaseAdapter {
    /**
     * Position of the highlighted row. It defaults to 0, and a value outside 0..count-1 leaves
     * every row unmarked.
     */
    private int selectItem = 0;
    private Context mContext;
    private List<CarcatBrandListBean.CarCat> carcatList;

    public SelectCarRankAdapter(Context context, int selectItem, List<CarcatBrandListBean.CarCat> carcatList){
        mContext=context;
        this.carcatList=carcatList;
        this.selectItem=selectItem;
    }
    @Override
    public int getCount() {
        return carcatList!= null ? carcatList.size() : 0;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null){
            // Each row is inflated only once and then reused; the holder stored as the tag saves
            // the three findViewById calls on later binds.
            view= LayoutInflater.from(mContext).inflate(R.layout.item_dialog_change_car_rank,null);
            holder=new ViewHolder();
            holder.tv_car_title=(TextView) view.findViewById(R.id.tv_car_title);
            holder.tv_car_desc=(TextView) view.findViewById(R.id.tv_car_desc);
            holder.iv_select=(ImageView) view.findViewById(R.id.iv_select);
            view.setTag(holder);
        } else {
            holder=(ViewHolder) view.getTag();
        }
        CarcatBrandListBean.CarCat carCat=carcatList.get(i);
        holder.tv_car_title.setText(carCat.getCatTitle());
        holder.tv_car_desc.setText(carCat.getDesc());
        // Both branches set every state, because a recycled row may still carry the selected look
        // from the position it showed before.
        if(selectItem==i){
            holder.tv_car_title.setSelected(true);
            holder.tv_car_desc.setSelected(true);
            holder.iv_select.setVisibility(View.VISIBLE);
        }else{
            holder.tv_car_title.setSelected(false);
            holder.tv_car_desc.setSelected(false);
            // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift when
            // the selection moves.
            holder.iv_select.setVisibility(View.INVISIBLE);
        }
        return view;
    }
    static class ViewHolder {
        TextView tv_car_title;
        TextView tv_car_desc;
        ImageView iv_select;
    }

    @Override
    public void notifySelect(int selectItem) {
        this.selectItem=selectItem;
        this.notifyDataSetChanged();
    }

}
