package ctrip.android.imkit.widget.emoji;

import android.graphics.drawable.Drawable;

/**
 * One tab of the emoji category strip.
 */
public class CategoryIndicatorModel {
    public Drawable icon;
    public String flag;
    public boolean isSelected;
}
