/*
 * Image view that clips whatever ImageView draws to a rounded rectangle covering the whole view.
 * The outline is rebuilt on every draw from the current width and height.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image with rounded corners (6dp).
 */
public class IMRoundAngleImageView extends ImageView {

    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public IMRoundAngleImageView(Context context) {
        this(context, null);
    }

    public IMRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 6dp turned into pixels; at density 3 it is 18px.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // The path is reset and rebuilt on each draw, so a change in the view's size is picked up.
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        // View.draw paints the background before onDraw, so only the image content is clipped. The
        // restore keeps the clip from affecting later drawing.
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
