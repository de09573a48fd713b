package ctrip.android.imlib.sdk.callback;

import ctrip.android.imlib.callback.CTChatAudioFinishRecorderCallBack;

/** A finished recording, under the SDK's name for the legacy callback. */
public interface IMAudioRecordCallBack extends CTChatAudioFinishRecorderCallBack {
}
