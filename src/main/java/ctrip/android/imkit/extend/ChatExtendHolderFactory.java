package ctrip.android.imkit.extend;

import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * Makes the row holder for a message type that a chat page registers in addition to the built-in
 * ones.
 */
public interface ChatExtendHolderFactory<T extends IMMessageContent> {
    ChatExtendBaseHolder getItemHolder(Class<T> messageType, boolean isRight);
}
