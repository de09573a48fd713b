package ctrip.android.imkit.contract;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * Long press on a sender's avatar; userName is the name shown above the message.
 */
public interface OnAvatarLongClickedListener {

    void onAvatarLongClicked(String userName, IMMessage msg);
}
