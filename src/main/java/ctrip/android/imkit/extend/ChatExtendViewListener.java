package ctrip.android.imkit.extend;

import android.view.View;

/**
 * Click handler of a button that a chat page adds to the input bar's "more" panel.
 */
public interface ChatExtendViewListener {
    void onClick(View view);
}
