/*
 * Lists car colour names in the order-dialog row layout and shows the row at selectItem as chosen,
 * using the selected state of its text and content view and a visible check icon. The first choice
 * comes from the constructor and is changed by notifySelect, which redraws. The request-car icon
 * of the shared layout is hidden on every row.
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
 * Car colours to choose from. The row at selectItem is drawn as chosen.
 */
public class SelectCarColorAdapter extends ChoiceBaseAdapter {
    private final Context mContext;
    private final List<String> list;
    private int selectItem;

    public SelectCarColorAdapter(Context mContext, int selectItem, List<String> list) {
        this.mContext = mContext;
        // Any int is accepted; a value outside 0 to count-1 marks no row.
        this.selectItem = selectItem;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_rob_order, parent, false);
        }
        boolean selected = position == selectItem;
        TextView tvItem = (TextView) convertView.findViewById(R.id.tv_item);
        tvItem.setText(list.get(position));
        // The selected state lets state-based drawables or colours in the layout show the choice,
        // and setting it to false on other rows clears it from recycled views.
        tvItem.setSelected(selected);
        convertView.findViewById(R.id.view_content).setSelected(selected);
        convertView.findViewById(R.id.iv_select).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        convertView.findViewById(R.id.iv_request_car).setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public void notifySelect(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }
}
