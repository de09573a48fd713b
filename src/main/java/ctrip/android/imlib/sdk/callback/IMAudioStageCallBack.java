package ctrip.android.imlib.sdk.callback;

import ctrip.android.imlib.callback.CTChatAudioStageCallBack;

/** The recorder's prepare stage, under the SDK's name for the legacy callback. */
public interface IMAudioStageCallBack extends CTChatAudioStageCallBack {
}
