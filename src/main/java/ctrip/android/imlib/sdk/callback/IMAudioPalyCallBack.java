package ctrip.android.imlib.sdk.callback;

import ctrip.android.imlib.callback.CTChatPalyCallBack;

/** The player's callback, under the SDK's name for the legacy one. */
public interface IMAudioPalyCallBack extends CTChatPalyCallBack {
}
