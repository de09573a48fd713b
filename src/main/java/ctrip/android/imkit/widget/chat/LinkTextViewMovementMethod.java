/*
 * Movement method for chat text that looks up the clickable span under a touch and runs its
 * onClick when the finger lifts. One shared instance is created lazily and reused for every text
 * view.
 */
package ctrip.android.imkit.widget.chat;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Opens clickable spans in chat text on tap; a touch outside every span is left to the text
 * view (so the bubble's own long press still works).
 */
public class LinkTextViewMovementMethod extends LinkMovementMethod {
    private static LinkTextViewMovementMethod instance;

    public static LinkTextViewMovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTextViewMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // The touch point is moved into layout coordinates by removing the padding and adding
            // the scroll offset, so it can be matched to a character.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            // The touch is mapped first to a line and then to a character offset within it. Any
            // ClickableSpan covering that offset counts as hit.
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length == 0) {
                return false;
            }
            // DOWN only claims the touch by returning true so that UP is delivered. The click
            // fires on UP, using the first span found.
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            }
            return true;
        }
        // Other actions such as MOVE and CANCEL are not consumed and are not passed to
        // LinkMovementMethod.
        return false;
    }
}
