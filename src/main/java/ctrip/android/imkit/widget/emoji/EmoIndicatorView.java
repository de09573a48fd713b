/*
 * Draws a row of page dots, one per page, with the first marked as selected when the row is built.
 * Tapping a dot moves the inner pager to that page, and playByStartPointToNext moves the selected
 * mark as pages change. While a finger is on the row, the outer pager set through setBaseVP cannot
 * scroll; it is released when the finger lifts or the touch is cancelled.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;

import java.util.ArrayList;

public class EmoIndicatorView extends LinearLayout {

    private int pointSize;
    private int marginLeft;
    private int padding = 6;
    private int marginSize = 5;
    private int pointPadding;
    private Context mContext;
    private ArrayList<ImageView> mImageViews;
    private EmotionViewPager innerVP;
    private EmotionViewPager baseVP;

    public EmoIndicatorView(Context context) {
        this(context, null);
    }

    public EmoIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public EmoIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        pointSize = getResources().getDimensionPixelSize(R.dimen.imkit_input_emoji_indicator_height);
        // Margin and padding are given in dp and converted to pixels once here; the dot size comes
        // from a dimension resource that is already in pixels.
        marginLeft = DensityUtils.dp2px(context, marginSize);
        pointPadding = DensityUtils.dp2px(context, padding);
    }


    public void initIndicator(int count) {
        mImageViews = new ArrayList<>();
        //清空旧的Indicator
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView v = new ImageView(mContext);
            LayoutParams lp;

            lp = new LayoutParams(pointSize, pointSize);
            // Only dots after the first get a left margin, so the margins sit between dots and not
            // before the row.
            if (i != 0) {
                lp.leftMargin = marginLeft;
            }

            v.setPadding(pointPadding, pointPadding, pointPadding, pointPadding);
            v.setLayoutParams(lp);

            if (i == 0) {
                v.setImageResource(R.drawable.imkit_input_emoji_indicator_select);
            } else {
                v.setImageResource(R.drawable.imkit_input_emoji_indicator_normal);
            }

            mImageViews.add(v);
            // Copy of the loop index for the click listener, which needs a final variable.
            final int current = i;
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (innerVP != null)
                        innerVP.setCurrentItem(current);
                }
            });

            addView(v);
        }
    }

    /**
     * 用于滚动时indicator的变化
     */
    public void playByStartPointToNext(int startPosition, int nextPosition) {

        ImageView ViewStart;
        ImageView ViewNext;
        // A negative index, or the same index twice, falls back to 0 for both; for example, (-1,
        // 3) selects dot 0 and leaves dot 3 as it was. initIndicator must have run first, and both
        // indices must be below its count.
        if (startPosition < 0 || nextPosition < 0 || nextPosition == startPosition) {
            nextPosition = 0;
            startPosition = nextPosition;
        }

        ViewStart = mImageViews.get(startPosition);

        ViewNext = mImageViews.get(nextPosition);
        // The normal image is set before the selected one, so when both views are the same dot it
        // ends up selected.
        ViewStart.setImageResource(R.drawable.imkit_input_emoji_indicator_normal);

        ViewNext.setImageResource(R.drawable.imkit_input_emoji_indicator_select);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (baseVP != null) {
            int action = event.getActionMasked();
            // Scrolling is off on down and move, and turns back on only when the gesture ends.
            baseVP.setScrollable(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
        }
        // Claiming the touch whenever an outer pager is set keeps the rest of the gesture,
        // including the up that restores scrolling, coming to this view.
        return super.onTouchEvent(event) || baseVP != null;
    }

    public void setBaseVP(EmotionViewPager baseVP, EmotionViewPager innerViewPager) {
        this.baseVP = baseVP;
        innerVP = innerViewPager;
    }


}
