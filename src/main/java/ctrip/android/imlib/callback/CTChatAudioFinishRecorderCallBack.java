package ctrip.android.imlib.callback;

/**
 * 录制语音成功之后的回调
 *
 */
public interface CTChatAudioFinishRecorderCallBack {
	
	/**
	   * 正常录制结束
	   * @param recordTime 录音时长
	   * @param filePath 录音文件地址
	 */
	public void onFinished(float recordTime, String filePath);

}
