/*
 * Fills one page of the classic emoji grid from its own copy of a list of ClassicEmojiItemInfo,
 * with each cell drawn as a centred TextView. Cells whose code is -1 show the delete label in
 * small text, and every other cell shows its emoji character at 24sp. updateEmojis replaces the
 * whole page and redraws the grid. A cell turns grey while it is in the selected state.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ctrip.android.imkit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of one classic emoji page: the emoji character, or a delete key for code -1.
 */
public class ClassicEmojiAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The adapter keeps its own copy, so later edits to the list passed to updateEmojis do not
     * reach the grid until it is called again.
     */
    private final List<ClassicEmojiItemInfo> emojis = new ArrayList<>();

    public ClassicEmojiAdapter(Context context) {
        this.mContext = context;
    }

    public void updateEmojis(List<ClassicEmojiItemInfo> list) {
        emojis.clear();
        // A null list leaves the page empty rather than failing.
        if (list != null) {
            emojis.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell arrives as convertView; the cast holds because every cell this adapter
        // creates is a TextView.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(mContext);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    mContext.getResources().getDimensionPixelSize(R.dimen.imkit_input_classic_emoji_height)));
            view.setGravity(Gravity.CENTER);
            view.setTextColor(0xFF333333);
            // pressed-and-held cells (preview shown) get a grey background
            StateListDrawable bg = new StateListDrawable();
            // StateListDrawable uses the first state that matches, so the selected entry must come
            // before the empty catch-all set, or the grey would never show.
            bg.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(0xFFDDDDDD));
            bg.addState(new int[]{}, new ColorDrawable(0x00000000));
            view.setBackground(bg);
        }
        ClassicEmojiItemInfo emoji = emojis.get(position);
        // Text size is set in both branches because a recycled cell may last have been the other
        // kind, for example a delete cell reused for an emoji.
        if (emoji.getCode() == -1) {
            view.setTextSize(13);
            view.setText(R.string.imkit_emoji_delete);
        } else {
            view.setTextSize(24);
            view.setText(emoji.getValue());
        }
        return view;
    }
}
