package ctrip.android.imkit.widget.swipe;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps at most one row of a swipe adapter open: opening a row closes the others, and a
 * recycled row shows the state of the position it is bound to.
 */
public class SwipeItemMangerImpl {

    private final RecyclerSwipeAdapter<?> adapter;
    private final Set<SwipeLayout> layouts = new HashSet<>();
    private int openPosition = -1;

    public SwipeItemMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void bind(View itemView, final int position) {
        int resId = adapter.getSwipeLayoutResourceId(position);
        View found = resId == 0 ? null : itemView.findViewById(resId);
        if (!(found instanceof SwipeLayout)) {
            return;
        }
        final SwipeLayout layout = (SwipeLayout) found;
        layouts.add(layout);
        // listener first detached, so restoring the state does not count as a user action
        layout.setSwipeListener(null);
        if (position == openPosition) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onOpen(SwipeLayout opened) {
                openPosition = position;
                for (SwipeLayout other : layouts) {
                    if (other != opened && other.isOpen()) {
                        other.close(true);
                    }
                }
            }

            @Override
            public void onClose(SwipeLayout closed) {
                if (openPosition == position) {
                    openPosition = -1;
                }
            }
        });
    }

    public void closeAllItems() {
        openPosition = -1;
        for (SwipeLayout layout : layouts) {
            layout.close(true);
        }
    }
}
