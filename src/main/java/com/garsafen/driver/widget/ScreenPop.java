/*
 * A popup as wide as the screen that holds the chat_pop_screen layout, takes focus and closes on
 * outside touches.
 */
package com.garsafen.driver.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garsafen.driver.R;
import com.garsafen.driver.utils.DensityUtil;

public class ScreenPop extends PopupWindow {
    private Activity activity;
    private View rootView;

    public ScreenPop(Activity activity) {
        this.activity = activity;

        this.setWidth(DensityUtil.getScreenW(activity));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set because on older Android versions PopupWindow only dismisses on
        // outside touches and the back key when it has one.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_anim_style);
        rootView = LayoutInflater.from(this.activity).inflate(R.layout.chat_pop_screen,null);
        this.setContentView(rootView);
    }
}
