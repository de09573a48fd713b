/*
 * Builds a RecyclerView strip of emoji category tabs from a list of CategoryIndicatorModel that
 * the caller owns. Each tab shows its category icon, with a grey background when its isSelected
 * flag is set and white otherwise. Taps and long presses go to one optional listener along with
 * the whole list, so selection changes are made there. After changing isSelected, the caller must
 * notify the adapter, because the background is only painted during a bind.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Tabs of the emoji categories: each shows the category icon, the selected one on grey.
 */
public class CategoryIndicatorAdapter extends RecyclerView.Adapter<CategoryIndicatorAdapter.IndicatorHolder> {

    /**
     * Both callbacks receive the holder's position at the moment of the touch and the same list
     * the adapter reads, so any edit made to it here shows on the next bind.
     */
    public interface OnClickItemListener {
        void onItemClick(View view, int position, List<CategoryIndicatorModel> datas);

        void onItemLongClick(View view, int position, List<CategoryIndicatorModel> datas);
    }

    private final Context mContext;
    private final List<CategoryIndicatorModel> datas;
    private OnClickItemListener onClickItemListener;

    public CategoryIndicatorAdapter(Context context, List<CategoryIndicatorModel> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.onClickItemListener = listener;
    }

    @Override
    public IndicatorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(mContext);
        // The sizes are dp turned into pixels. At density 2 a tab is 120 px wide with 16 px
        // padding on each side, and it always fills the strip's height.
        float density = mContext.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        view.setLayoutParams(new RecyclerView.LayoutParams((int) (60 * density), ViewGroup.LayoutParams.MATCH_PARENT));
        view.setPadding(padding, padding, padding, padding);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new IndicatorHolder(view);
    }

    @Override
    public void onBindViewHolder(final IndicatorHolder holder, int position) {
        CategoryIndicatorModel model = datas.get(position);
        ImageView view = (ImageView) holder.itemView;
        view.setImageDrawable(model.icon);
        view.setContentDescription(model.flag);
        // Both colours are set on every bind, because a recycled view keeps the background of the
        // tab it showed before.
        view.setBackgroundColor(model.isSelected ? 0xFFDDDDDD : 0xFFFFFFFF);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    // The position is read from the holder when the click happens, not captured at
                    // bind time, so it stays right after rows above it are inserted or removed.
                    onClickItemListener.onItemClick(v, holder.getAdapterPosition(), datas);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onItemLongClick(v, holder.getAdapterPosition(), datas);
                }
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called and never reads it.
        return datas == null ? 0 : datas.size();
    }

    static class IndicatorHolder extends RecyclerView.ViewHolder {
        IndicatorHolder(View itemView) {
            super(itemView);
        }
    }
}
