/*
 * Lists sort orders as plain strings in the action-sheet row layout and marks the chosen one with
 * a text colour and a check icon. notifySelect stores the position and redraws the list; until it
 * is called, selectItem stays -1 and no row is marked.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsafen.driver.R;

import java.util.List;

/**
 * Sort orders to choose from; the chosen one is highlighted and checked.
 */
public class ChoiceSortAdapter extends ChoiceBaseAdapter {
    private final Context mContext;
    private final List<String> sortList;
    private int selectItem = -1;

    public ChoiceSortAdapter(Context mContext, List<String> sortList) {
        this.mContext = mContext;
        this.sortList = sortList;
    }

    @Override
    public int getCount() {
        return sortList == null ? 0 : sortList.size();
    }

    @Override
    public Object getItem(int position) {
        return sortList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_action_sheet, parent, false);
        }
        TextView tvItem = (TextView) convertView.findViewById(R.id.tv_item);
        tvItem.setText(sortList.get(position));
        // Only one position can equal selectItem, so at most one row is marked; a position past
        // the end marks none.
        boolean selected = position == selectItem;
        // The colour is reset on every row because rows are recycled; otherwise the marked colour
        // would stay on whichever view first drew the chosen row.
        tvItem.setTextColor(mContext.getResources().getColor(selected ? R.color.empty_bg_text : R.color.tender_text_color));
        convertView.findViewById(R.id.iv_select).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    @Override
    public void notifySelect(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }
}
