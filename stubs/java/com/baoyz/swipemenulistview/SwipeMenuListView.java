// Small replacement for SwipeMenuListView (com.baoyz.swipemenulistview): a ListView whose rows open their menu, at the row's end, when swiped to the left.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Unlike the library, which slides the swiped row aside to show menu views laid into the row
 * itself, this stub shows the buttons in a PopupWindow over the row's end, with no sliding, and
 * keeps at most one menu open.
 */
public class SwipeMenuListView extends ListView {
    private static final int SWIPE_DP = 48;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private float downX;
    private float downY;
    private PopupWindow openMenu;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                closeMenu();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (-dx > SWIPE_DP * getResources().getDisplayMetrics().density
                        && Math.abs(dx) > 2 * Math.abs(ev.getY() - downY)) {
                    int position = pointToPosition((int) downX, (int) downY);
                    if (position != INVALID_POSITION && openMenu(position)) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return openMenu != null || super.dispatchTouchEvent(ev);
    }

    private boolean openMenu(final int position) {
        if (openMenu != null || menuCreator == null) {
            return openMenu != null;
        }
        final SwipeMenu menu = new SwipeMenu(getContext());
        menuCreator.create(menu);
        List<SwipeMenuItem> items = menu.getMenuItems();
        View row = getChildAt(position - getFirstVisiblePosition());
        if (items.isEmpty() || row == null) {
            return false;
        }
        LinearLayout bar = new LinearLayout(getContext());
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            button.setBackgroundColor(item.getBackgroundColor());
            button.setGravity(Gravity.CENTER);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            button.setPadding(pad, 0, pad, 0);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                    if (menuItemClickListener != null) {
                        // The listener's return value is ignored here; in the library, returning
                        // true from onMenuItemClick keeps the menu open.
                        menuItemClickListener.onMenuItemClick(position - getHeaderViewsCount(), menu, index);
                    }
                }
            });
            bar.addView(button, new LinearLayout.LayoutParams(
                    item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT, row.getHeight()));
        }
        openMenu = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, row.getHeight());
        openMenu.showAsDropDown(row, 0, -row.getHeight(), Gravity.END);
        return true;
    }

    private void closeMenu() {
        if (openMenu != null) {
            openMenu.dismiss();
            openMenu = null;
        }
    }

    public interface OnMenuItemClickListener {
        /** position in the adapter, index of the menu item; the menu closes either way. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
