/*
 * Backs a photo-source dialog whose rows are string resource ids. When the title flag is on, row 0
 * is drawn grey at size 13 and isEnabled reports it as not tappable. The other rows are drawn at
 * size 16 in the normal colour, and no row ever shows the check icon.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsafen.driver.R;

import java.util.List;

/**
 * Rows of the photo source dialog, given as string ids. With setIsShowTitle(true) row 0 is shown
 * as a grey title instead of a choice.
 */
public class PhotoDialogAdapter extends ChoiceBaseAdapter {
    private final Context mContext;
    private final List<Integer> itemList;
    private boolean isShowTitle;

    public PhotoDialogAdapter(Context mContext, List<Integer> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
    }

    public void setIsShowTitle(boolean isShowTitle) {
        // Redraws because the flag changes both how row 0 looks and whether it can be tapped.
        this.isShowTitle = isShowTitle;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // With the flag off, every row is enabled. With it on, only row 0 is disabled, so ids for
        // a title, camera and gallery leave rows 1 and 2 as the choices.
        return !(isShowTitle && position == 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_action_sheet, parent, false);
        }
        TextView tvItem = (TextView) convertView.findViewById(R.id.tv_item);
        // The Integer unboxes to setText(int), which resolves it as a string resource id, so each
        // item must be a valid string id.
        tvItem.setText(itemList.get(position));
        boolean title = isShowTitle && position == 0;
        tvItem.setTextColor(title ? Color.GRAY : mContext.getResources().getColor(R.color.tender_text_color));
        // Sizes are in scaled pixels; both branches are set so a recycled row does not keep the
        // title's size.
        tvItem.setTextSize(title ? 13 : 16);
        convertView.findViewById(R.id.iv_select).setVisibility(View.INVISIBLE);
        return convertView;
    }

    /**
     * The dialog closes on a choice, so no check mark is drawn.
     */
    @Override
    public void notifySelect(int selectItem) {
    }
}
