/*
 * Reports the result of sending a chat message by passing back the local message, its send status
 * and an error text.
 */
package ctrip.android.imlib.callback;

import ctrip.android.imlib.chatenum.MessageSendStatus;
import ctrip.android.imlib.service.CTChatMessage;

public interface CTChatSendMessageCallBack {
	/**
	 * 消息发送成功后会得到本地的消息模型并且标注消息状态（已发送但可能没有到达对方、已读、发送失败、被拒绝）
	 */
	void onSent(CTChatMessage ctChatMessage, MessageSendStatus status, String errorMsg);
}
