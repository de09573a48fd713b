/*
 * Renders a recalled message as a one-line notice. A recall by the other party shows text from
 * ChatMessageHandlerUtil. The user's own recall of a text message sent within the last seven
 * minutes appends a tappable re-edit label, which posts an event carrying the original text; any
 * other self recall shows only the fixed self-recall string.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.ChatMessageHandlerUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.ResourceUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionRecallMessageReEditEvent;
import ctrip.android.imkit.widget.ChatClickableSpan;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.sdk.utils.MessageUtil;

public class ChatRecallHolder extends BaseChatHolder<IMMessageContent> {
    private TextView message;
    private static final String KEY_SAVE_RE_EDIT_SHOWN = "saveReEditShown";
    /**
     * 1000 * 60 * 7 = 420000 ms, that is, seven minutes after the sent time.
     */
    private static final long MAX_RE_EDIT_TIME = 1000 * 60 * 7L;

    public ChatRecallHolder(Context ctx) {
        super(LayoutInflater.from(ctx).inflate(R.layout.imkit_chat_item_notices, null));
        message = (TextView) itemView.findViewById(R.id.chat_text);
        // Installs the movement method the text view uses to pass touches to the clickable re-edit
        // span set in setSelfRecallMessage.
        message.setMovementMethod(LinkTextViewMovementMethod.getInstance());
    }

    @Override
    public void setData(final ImkitChatMessage message, IMMessageContent messageContent) {
        super.setData(message, messageContent);
        // The other-party recall check is tried before the self check.
        if (MessageUtil.isOtherRevokeMessage(message))
            setOtherRecallMessage(message);
        else if (MessageUtil.isSelfRevokeMessage(message))
            setSelfRecallMessage(message, messageContent);
    }

    /**
     * 展示对方撤回消息
     *
     * @param message 消息
     */
    private void setOtherRecallMessage(ImkitChatMessage message) {
        final String otherRecallText = ChatMessageHandlerUtil.getOtherRevokeMessageText(message, "");
        LogUtil.d("RecallHolder", "otherRecallText = " + otherRecallText);
        this.message.setText(otherRecallText);
    }

    /**
     * 展示自己撤回消息
     *
     * @param message 撤回消息
     */
    private void setSelfRecallMessage(IMMessage message, IMMessageContent messageContent) {
        final String recallMessage = ResourceUtil.getStringFromRes(R.string.imkit_recall_message_by_self);
        // Only text content can be re-edited, since the event carries its text; other content
        // shows the plain notice.
        if (messageContent != null && messageContent instanceof IMTextMessage) {
            final String originText = ((IMTextMessage) messageContent).getText();
            final boolean canReEdit = checkCanReEdit(message.getSentTime());
            // The label adds a space plus four characters, so the string is five characters longer
            // when re-editing is allowed.
            Spannable selfRecallText = new SpannableString(recallMessage + (canReEdit ? " 重新编辑" : ""));

            // The span runs from recallMessage.length() + 1 to + 5 and covers the four label
            // characters after the space; with a six-character notice it covers indices 7 up to
            // 11, exclusive.
            if (canReEdit)
                selfRecallText.setSpan(new ChatClickableSpan(new View.OnClickListener() {
                    // A tap posts the partner id, the original text and the result of checking and
                    // saving the shown flag under KEY_SAVE_RE_EDIT_SHOWN.
                    @Override
                    public void onClick(View v) {
                        //重新编辑
                        EventBusManager.post(new ActionRecallMessageReEditEvent(message.getPartnerJId(),
                                originText, Utils.checkAndSaveDialogShownFlag(KEY_SAVE_RE_EDIT_SHOWN)));
                    }
                }), recallMessage.length() + 1, recallMessage.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.message.setText(selfRecallText);
        } else {
            this.message.setText(recallMessage);
        }
        LogUtil.d("RecallHolder", "selfRecallText = " + recallMessage.toString());
    }

    /**
     * 检查是否可以重新编辑
     *
     * @param sendTime 消息发送时间
     * @return 可以重新编辑或者不可以
     */
    private boolean checkCanReEdit(long sendTime) {
        final long currentTime = ChatDateUtil.getCurrentCalendar().getTimeInMillis();
        // Both bounds apply: a sent time equal to now or in the future gives false, as does one
        // older than 420000 ms, so a message sent 419999 ms ago is editable and one sent 420001 ms
        // ago is not.
        return currentTime - sendTime > 0 && currentTime - sendTime <= MAX_RE_EDIT_TIME;
    }
}
