/*
 * Supplies grid cells for a list of GIF emoji items, each showing a cover image loaded through
 * IMFileDownloader and the item's description text. updateEmojis replaces the items and refreshes
 * the grid, and positions index into this internal copy.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.view.gif.GifImageView;

import java.util.ArrayList;
import java.util.List;

public class GifEmotionAdapter extends BaseAdapter {

    private Context mContext;
    private List<GifEmotionItemInfo> emotionIcons;

    public GifEmotionAdapter(Context context) {
        this.mContext = context;
        emotionIcons = new ArrayList<>();
    }

    /**
     * Copies the given items into the adapter's own list; a null or empty argument is ignored,
     * keeping the previous items and skipping the refresh.
     */
    public void updateEmojis(List<GifEmotionItemInfo> emojiIcons) {
        if (null != emojiIcons && emojiIcons.size() > 0) {
            emotionIcons.clear();
            emotionIcons.addAll(emojiIcons);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return emotionIcons.size();
    }

    @Override
    public Object getItem(int position) {
        return emotionIcons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        View view= LayoutInflater.from(mContext).inflate(R.layout.imkit_emoji_gif_item,null);
        viewHolder.imageView=(GifImageView)view.findViewById(R.id.iv_emoji_gif);
        viewHolder.gifDes=(TextView)view.findViewById(R.id.iv_emoji_des);
        GifEmotionItemInfo info = emotionIcons.get(position);
        IMFileDownloader.getInstance().loadEmotionCover(viewHolder.imageView, info);
        viewHolder.gifDes.setText(info.getDes());
        LogUtils.d("emoji info, position = " + position + "; info = " + emotionIcons.get(position).toString());
        return view;
    }

    static class ViewHolder{
        public TextView gifDes;
        public GifImageView imageView;
    }
}
