/*
 * Receives the playback lifecycle events of an audio message, from preparation to completion or
 * error.
 */
package ctrip.android.imlib.callback;

/**
 * 语音播放的回调
 *
 */
public interface CTChatPalyCallBack {
	
	public void onError();
	
	public void onPause();
	
	public void onResume();
	
	public void onStop();
	
	public void onPrepared();

	public void onComplete();
}
