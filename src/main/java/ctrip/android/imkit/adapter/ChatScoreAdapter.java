package ctrip.android.imkit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ctrip.android.imkit.utils.DensityUtils;

/**
 * The row of stars of a rating card: the first score stars are lit; taps count only while the
 * card can be edited.
 */
public class ChatScoreAdapter extends RecyclerView.Adapter<ChatScoreAdapter.StarHolder> {
    private final Context context;
    private int maxScore;
    private int score;
    private boolean canEdit;
    private ScoreClickListener scoreClickListener;

    public interface ScoreClickListener {
        void onClick(int position);
    }

    public ChatScoreAdapter(Context context) {
        this.context = context;
    }

    public void setScoreClickListener(ScoreClickListener listener) {
        this.scoreClickListener = listener;
    }

    public void setData(int maxScore, int score, boolean canEdit) {
        this.maxScore = maxScore;
        this.score = score;
        this.canEdit = canEdit;
        notifyDataSetChanged();
    }

    @Override
    public StarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView star = new ImageView(context);
        int size = DensityUtils.dp2px(context, 28);
        star.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new StarHolder(star);
    }

    @Override
    public void onBindViewHolder(final StarHolder holder, int position) {
        ImageView star = (ImageView) holder.itemView;
        star.setImageResource(position < score ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit && scoreClickListener != null) {
                    scoreClickListener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return maxScore;
    }

    static class StarHolder extends RecyclerView.ViewHolder {
        StarHolder(View itemView) {
            super(itemView);
        }
    }
}
