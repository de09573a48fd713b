/*
 * Shows the languages of a choice dialog, each with its flag image and name, and marks one row as
 * chosen. The chosen position is kept in selectItem and set through notifySelect, which redraws
 * every row. getView compares each position with it to pick the text colour and to show or hide
 * the check icon.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.ChoiceLanguageBean;

import java.util.List;

/**
 * Languages to choose from, each with its flag; the chosen one is highlighted and checked.
 */
public class ChoiceLanguageAdapter extends ChoiceBaseAdapter {
    private final Context mContext;
    private final List<ChoiceLanguageBean> languageList;
    /**
     * -1 matches no row, so nothing is marked until notifySelect is called.
     */
    private int selectItem = -1;

    public ChoiceLanguageAdapter(Context mContext, List<ChoiceLanguageBean> languageList) {
        this.mContext = mContext;
        this.languageList = languageList;
    }

    @Override
    public int getCount() {
        return languageList == null ? 0 : languageList.size();
    }

    @Override
    public Object getItem(int position) {
        return languageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choice_language, parent, false);
        }
        ChoiceLanguageBean bean = languageList.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_flag)).setImageResource(bean.getImageId());
        TextView tvItem = (TextView) convertView.findViewById(R.id.tv_item);
        tvItem.setText(bean.getItemName());
        boolean selected = position == selectItem;
        // Colour and check visibility are set for every row, chosen or not, because a recycled row
        // still carries the state of the row it last showed.
        tvItem.setTextColor(mContext.getResources().getColor(selected ? R.color.empty_bg_text : R.color.tender_text_color));
        // INVISIBLE keeps the icon's space, so names stay aligned whether or not a row is chosen.
        convertView.findViewById(R.id.iv_select).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    @Override
    public void notifySelect(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }
}
