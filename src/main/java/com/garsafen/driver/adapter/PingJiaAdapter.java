/*
 * Fills a list of rating rows from PingJiaBean.Evaluate items. getView inflates item_pingjia only
 * when no recycled row is offered, caches its four child views in a ViewHolder stored as the row's
 * tag, then writes the comment text, a time trimmed to hours and minutes, and an icon, label and
 * colour picked by the score. The list is held by reference: notifyData swaps in another list
 * while addData appends to the current one, and both ask the attached list view to redraw.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.PingJiaBean;

import java.util.List;

/**
 * 评价的adapter
 */

public class PingJiaAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept as the caller's own list object, not a copy, so addData appends into whatever list was
     * last passed in.
     */
    private List<PingJiaBean.Evaluate> evaluateList;
    private LayoutInflater inflater;

    public PingJiaAdapter(Context mContext, List<PingJiaBean.Evaluate> evaluateList) {
        this.mContext = mContext;
        this.evaluateList = evaluateList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both yield zero rows, so getView is not asked to build
        // any.
        return evaluateList != null && evaluateList.size() > 0 ? evaluateList.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent, so the list view does not apply the root layout params of
            // item_pingjia.
            convertView = inflater.inflate(R.layout.item_pingjia, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_pingjia_content = (TextView) convertView.findViewById(R.id.tv_pingjia_content);
            viewHolder.tv_pingjia_date = (TextView) convertView.findViewById(R.id.tv_pingjia_date);
            viewHolder.tv_pingjia_type = (TextView) convertView.findViewById(R.id.tv_pingjia_type);
            viewHolder.iv_ping_type = (ImageView) convertView.findViewById(R.id.iv_ping_type);
            // The holder rides on the view's tag so a recycled row skips the findViewById lookups
            // on later binds.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PingJiaBean.Evaluate pinjia = evaluateList.get(position);
        String detail = pinjia.getDetail();
        // TextUtils.isEmpty already covers null; an empty detail clears text left from a recycled
        // row and shows the item_pingjia string as a hint instead.
        if (detail != null && !TextUtils.isEmpty(detail)) {
            viewHolder.tv_pingjia_content.setText(pinjia.getDetail());
        } else {
            viewHolder.tv_pingjia_content.setText("");
            viewHolder.tv_pingjia_content.setHint(R.string.item_pingjia);
        }
        String date = pinjia.getEvalTime();
        // The raw time is set first and replaced only when it has at least three colon-separated
        // parts: "12:30:45" splits into "12", "30", "45" and is shown as "12:30", while "12:30"
        // stays as it is.
        viewHolder.tv_pingjia_date.setText(date);
        String[] strs = date.split(":");
        if (strs != null && strs.length > 2) {
            viewHolder.tv_pingjia_date.setText(strs[0] + ":" + strs[1]);
        }

        // Scores 1, 2 and 3 set the icon, label string and text colour from the eva_great,
        // eva_normal and eva_bad resources in that order; any other score sets none of them.
        int score = pinjia.getEvalScore();
        if (score == 1) {
            viewHolder.iv_ping_type.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_eva_great));
            viewHolder.tv_pingjia_type.setText(R.string.pingjia_hao);
            viewHolder.tv_pingjia_type.setTextColor(mContext.getResources().getColor(R.color.eva_great_color));
        }
        if (score == 2) {
            viewHolder.iv_ping_type.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_eva_normal));
            viewHolder.tv_pingjia_type.setText(R.string.pingjia_zhong);
            viewHolder.tv_pingjia_type.setTextColor(mContext.getResources().getColor(R.color.eva_normal_color));
        }
        if (score == 3) {
            viewHolder.iv_ping_type.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_eva_bad));
            viewHolder.tv_pingjia_type.setText(R.string.pingjia_cha);
            viewHolder.tv_pingjia_type.setTextColor(mContext.getResources().getColor(R.color.eva_bad_color));
        }
        return convertView;
    }

    /**
     * Replaces the held list, so later addData calls append into this new list.
     */
    public void notifyData(List<PingJiaBean.Evaluate> evaluateList) {
        this.evaluateList = evaluateList;
        notifyDataSetChanged();

    }

    /**
     * A null argument is ignored; otherwise the items go to the end of the held list and the view
     * redraws.
     */
    public void addData(List<PingJiaBean.Evaluate> evaluateList) {
        if (evaluateList != null) {
            this.evaluateList.addAll(evaluateList);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        TextView tv_pingjia_content;
        TextView tv_pingjia_date;
        TextView tv_pingjia_type;
        ImageView iv_ping_type;
    }

}
