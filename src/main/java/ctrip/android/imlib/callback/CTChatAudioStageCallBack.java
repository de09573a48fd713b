package ctrip.android.imlib.callback;

/**
 * 语音阶段回调
 *
 */
public interface CTChatAudioStageCallBack {
	
	/**
	 * 录音准备失败
	 */
	public void failedPrepares();
	
	/**
	 * 录音准备完成
	 */
	public void wellPrepared();
}
