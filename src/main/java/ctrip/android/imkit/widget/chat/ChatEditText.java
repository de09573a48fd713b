/*
 * An edit text that intercepts paste. When the message manager holds a copied chat message, paste
 * hands that message to the paused listener instead of inserting text. The same check also answers
 * menu item clicks.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.EditText;

import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imlib.sdk.model.IMMessage;

public class ChatEditText extends EditText implements MenuItem.OnMenuItemClickListener {

    private OnCTChatMessagePausedListener pausedListener;
    private boolean sOnTextContextMenuItemWorks;
    private Context mContext = null;

    public ChatEditText(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        sOnTextContextMenuItemWorks = true;
        // Any other menu item, or a paste when no message is held, goes to the normal EditText
        // handling.
        if (id == android.R.id.paste && doCopyImage())
            return true;
        return super.onTextContextMenuItem(id);
    }

    public void addOnCTChatMessagePausedListener(OnCTChatMessagePausedListener l) {
        // Only one listener is kept; each call replaces the previous one.
        this.pausedListener = l;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return doCopyImage();
    }

    /**
     * Returns true whenever a message is held, even with no listener, so the paste is consumed and
     * nothing is inserted.
     */
    private boolean doCopyImage() {
        IMMessage message = ChatMessageManager.instance().getCTChatMessage();
        boolean handled = false;
        if (message != null) {
            handled = true;
            if (null != pausedListener)
                pausedListener.onPause(message);
        }
        return handled;
    }

    public OnCTChatMessagePausedListener getPausedListener() {
        return pausedListener;
    }

    public interface OnCTChatMessagePausedListener {
        void onPause(IMMessage message);
    }
}
