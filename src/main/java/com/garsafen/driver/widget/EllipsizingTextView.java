package com.garsafen.driver.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that ends with "…" past its max lines and tells a listener, after each layout that
 * changed them, how many lines it shows and how tall it is.
 */
public class EllipsizingTextView extends TextView {
    private OnLineListener onLineListener;
    private int lastLines = -1;
    private int lastHeight = -1;

    public EllipsizingTextView(Context context) {
        this(context, null);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setOnLineListener(OnLineListener onLineListener) {
        this.onLineListener = onLineListener;
        lastLines = -1;
        lastHeight = -1;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int lines = getLineCount();
        int height = getHeight();
        // Reported only on change: the listener may resize other views, which lays this out again.
        if (onLineListener != null && (lines != lastLines || height != lastHeight)) {
            lastLines = lines;
            lastHeight = height;
            onLineListener.OnLine(lines);
            onLineListener.onHeight(height);
        }
    }

    public interface OnLineListener {
        void OnLine(int line);

        void onHeight(int height);
    }
}
