/*
 * Acts as a shared singleton for chat-message UI behavior. It inserts time-header messages into a
 * message list, builds and positions the long-press popup of message actions, and turns each
 * chosen action into a clipboard write or an event posted on the UI thread through
 * EventBusManager. Copying text or remind content writes to the system clipboard. Copying image or
 * file content instead keeps a field-by-field snapshot in copyMessage, which a clipboard change
 * listener clears. It also sends messages through IMChatService, runs the registered prepareSend
 * hook first in doSendMessage, logs share results, and keeps per-controller audio play flags in a
 * nested map.
 */
package ctrip.android.imkit.manager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.IAudioController;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.DialogUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.TimeUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.CTChatMessageSendCallBack;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionDeleteMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionFavoriteMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionForwardMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionRecallMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionTranslateMessageEvent;
import ctrip.android.imkit.widget.chat.ChatImagePreviewDialog;
import ctrip.android.imkit.widget.chat.ChatPreviewDialog;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.ChatDateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 负责处理消息自动化逻辑
 */
public class ChatMessageManager {
    /**
     * Created lazily by instance(); every caller shares the popup, the pending paste snapshot, the
     * send hook and the audio map held by this one object.
     */
    private static ChatMessageManager instance;
    /**
     * System clipboard cached by getClipboardManager, which also attaches the listener that clears
     * copyMessage; null until the first text copy or initSystemClipboard.
     */
    private ClipboardManager cm;
    /**
     * 两分钟以内才允许撤回
     */
    private static final long MIN_TIME_ALLOW_RECALL_MESSAGE = 120 * 1000;
    /**
     * The popup most recently built by showOperationWindow; item clicks, dismissOperationWindow
     * and isPopWindowShow all work on this field.
     */
    private PopupWindow popupWindow;
    private LinearLayout popupWindowView;
    /**
     * Optional hook that doSendMessage runs before each send; set by setMessageSendCallBack and
     * not used by doShareMessage.
     */
    private CTChatMessageSendCallBack messageSendCallBack;

    /**
     * Play flag per audio message, grouped by the controller that plays it, so stopAndClearAudio
     * can drop one controller's state at once.
     */
    private ArrayMap<IAudioController, ArrayMap<IMAudioMessage, Boolean>> audioPlayStatusMap = new ArrayMap<>();

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static ChatMessageManager instance() {
        if (null == instance) {
            instance = new ChatMessageManager();
        }
        return instance;
    }

    /**
     * 间隔1分钟以上的消息之间插入时间显示,结果按倒序排列
     */

    public List<ImkitChatMessage> machiningMessagesWithTime(Context context,
                                                            String partnerJId, ConversationType chatType,
                                                            List<ImkitChatMessage> originList) {
        List<ImkitChatMessage> totalMessageList;

        // With no context no time text can be built, so originList itself is returned as is,
        // neither copied nor reversed.
        if (context == null) {
            totalMessageList = originList;
        } else {
            totalMessageList = new ArrayList<>();
            // Starts at -1, so for real timestamps the first dated message gets a header. It then
            // moves only when a header is added, so gaps are measured from the last header's time,
            // not from the previous message.
            long lastDate = -1;


            if (originList != null && originList.size() > 0) {
                // Locks the source list while reading it, so writers that also synchronize on it
                // cannot change it mid-loop.
                synchronized (originList) {
                    for (int i = 0; i < originList.size(); i++) {
                        ImkitChatMessage message = originList.get(i);
                        // Messages whose received time is 0 are skipped entirely and do not appear
                        // in the result.
                        if (message.getReceivedTime() != 0) {
                            // Math.abs makes the gap test work in either time order of the input.
                            if (Math.abs(message.getReceivedTime() - lastDate) > TimeUtil.MINUTE) {
                                lastDate = message.getReceivedTime();
                                String time = TimeUtil.buildSimpleTimeStringForChat(context, lastDate);
                                IMSystemMessage systemMessage = IMSystemMessage.obtain(time, MessageType.CUSTOM);
                                ImkitChatMessage timeMessage = ImkitChatMessage.parse(IMMessage.obtain(partnerJId, chatType, systemMessage));
                                // Inserting at index 0 reverses the list. Take A at t, B less than
                                // TimeUtil.MINUTE later, and C more than that after A. The result
                                // grows as [A,H1], then [B,A,H1], then [C,H2,B,A,H1], so each
                                // header follows its group in the reversed result.
                                totalMessageList.add(0, timeMessage);
                            }

                            totalMessageList.add(0, message);
                        }
                    }
                }
            }
        }
        return totalMessageList;
    }


    /**
     * 更新message audio 播放状态
     *
     * @param msg
     */
    public void updateAudioPlayStatus(IMMessage msg) {
        // Marks the message as played in its partner's conversation through IMConversationService;
        // msg is dereferenced, so it must not be null.
        IMSDK.getService(IMConversationService.class).updateMessageLocalExtStatusInConversation(msg.getPartnerJId(), msg, MessagePlayStatus.PLAY);
    }

    /**
     * 展示pop menu
     */
    public void showOperationWindow(final View view,
                                    final IMMessage message, List<PopActions> actions, final boolean isInGroup,
                                    final boolean isMe) {
        // Returns without showing anything when the anchor, its context or the message is missing.
        if (view == null || view.getContext() == null || message == null) {
            return;
        }

        // A new layout is inflated on every call and replaces the field, so items from an earlier
        // popup are never reused.
        popupWindowView = (LinearLayout) View.inflate(view.getContext(), R.layout.chat_message_operation_window, null);


        // No actions means no popup for other people's messages. For the user's own message an
        // empty list is kept, so a recall entry can still be added.
        if (actions == null || actions.size() == 0) {
            if (!isMe) {
                return;
            } else {
                actions = new ArrayList<>();
            }
        }
        //撤回应该动态拼接
        if (isMe && message.getSendStatus() == MessageSendStatus.SENT) {
            long timeDiff = ChatDateUtil.getCurrentCalendar().getTimeInMillis() - message.getSentTime();
            if (timeDiff >= 0 && timeDiff < MIN_TIME_ALLOW_RECALL_MESSAGE) {
                // Copies before inserting so the caller's list is left unchanged; RECALL always
                // goes first.
                actions = new ArrayList<>(actions);
                actions.add(0, PopActions.RECALL);
            }
        }


        for (int i = 0; i < actions.size(); i++) {
            View v = generateItem(view.getContext(), message, actions.get(i), isInGroup);
            popupWindowView.addView(v);
            // Adds a divider after every item but the last; with three actions, dividers follow
            // indexes 0 and 1.
            if (actions.size() > 1 && i <= actions.size() - 2) {
                popupWindowView.addView(generateDivider(view.getContext()));
            }
        }

        // Measuring with UNSPECIFIED gives the content's natural size, which becomes the popup's
        // fixed width and height.
        popupWindowView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(popupWindowView, popupWindowView.getMeasuredWidth(), popupWindowView.getMeasuredHeight());
        // Outside touches plus a background drawable let a tap outside the window dismiss it; the
        // popup does not take focus.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // y puts the popup 5 px above the anchor's top, but never higher than status bar height
        // plus 50 dp minus popup height. With a status bar of 60, 50 dp = 150 and a popup of 100,
        // an anchor top of 400 gives max(110, 295) = 295, while a top of 150 gives max(110, 45) =
        // 110.
        int y = Math.max(DensityUtils.getStatusBarHeight(view.getContext()) + DensityUtils.dp2px(view.getContext(), 50) - popupWindow.getHeight(), location[1] - popupWindow.getHeight() - 5);
        // x centers the popup over the anchor: the anchor's left edge plus half the width
        // difference, which is negative when the popup is wider.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, (view.getWidth() - popupWindow.getWidth()) / 2 + location[0], y);
    }

    /**
     * Builds one white clickable label for an action. Its listener closes the popup first, then
     * handles the action or posts its event.
     */
    private TextView generateItem(final Context context, final IMMessage message, final PopActions name, final boolean isInGroup) {
        TextView v = new TextView(context);
        int p = DensityUtils.dp2px(context, 5);
        v.setPadding(p, p, p, p);
        v.setText(name.getActionName());
        v.setTextColor(Color.WHITE);
        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // Extra data attached to each action log entry; the log key differs between group and
        // private chats.
        final Map<String, Object> datas = new HashMap<>();
        datas.put("ChannelCode", "im");
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (name == PopActions.COPY) {
                    handlerCopyMessage(context, message);
                    CtripActionLogUtil.logCode(isInGroup ? "im_groupchat_copy" : "im_privatechat_copy", datas);
                } else if (name == PopActions.DELETE) {
                    // Deletion waits for confirmation in a notice dialog; the delete event is
                    // posted and logged only from the confirm button.
                    DialogUtils.showNoticeDialog(v.getContext(), "删除该消息将不会出现在你的消息记录中", "取消", "删除", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleDeleteMessage(message);
                            CtripActionLogUtil.logCode(isInGroup ? "im_groupchat_delete" : "im_privatechat_delete", datas);
                        }
                    });
                } else if (name == PopActions.FAVORITE) {
                    // Favorites are posted without a log entry.
                    handleFavoriteMessage(message);
                } else if (name == PopActions.FORWARD) {
                    CtripActionLogUtil.logCode(isInGroup ? "im_groupchat_forward" : "im_privatechat_forward", datas);
                    handleForwardMessage(message);
                } else if (name == PopActions.RECALL) {
                    CtripActionLogUtil.logCode(isInGroup ? "im_groupchat_recall" : "im_privatechat_recall", datas);
                    handleRecallMessage(message);
                } else {
                    // Every other action, TRANSLATE and LANGUAGE included, goes to
                    // handleTranslateMessage together with the action itself.
                    handleTranslateMessage(message, name);
                }
            }
        });
        return v;
    }

    /**
     * Builds a 1 dp wide white vertical line spanning the popup height, with 5 dp margins on every
     * side.
     */
    private View generateDivider(Context context) {
        View v = new View(context);
        int p = DensityUtils.dp2px(context, 5);
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 1), LinearLayout.LayoutParams.MATCH_PARENT);
        vlp.setMargins(p, p, p, p);
        v.setLayoutParams(vlp);
        v.setBackgroundColor(Color.WHITE);
        return v;
    }

    /**
     * 删除消息逻辑
     *
     * @param message
     */
    private void handleDeleteMessage(IMMessage message) {
        // Posts the delete request, keyed by the message's partner id, on the UI thread; listeners
        // of the event act on it.
        ActionDeleteMessageEvent event = new ActionDeleteMessageEvent(message, message.getPartnerJId());
        EventBusManager.postOnUiThread(event);
    }


    /**
     * 收藏消息逻辑
     *
     * @param message
     */
    private void handleFavoriteMessage(IMMessage message) {
        ActionFavoriteMessageEvent event = new ActionFavoriteMessageEvent(message, message.getPartnerJId());
        EventBusManager.postOnUiThread(event);
    }

    /**
     * 转发消息逻辑
     *
     * @param message
     */
    private void handleForwardMessage(IMMessage message) {
        // Forward needs the kit's own message type; a plain IMMessage posts nothing.
        if (message instanceof ImkitChatMessage) {
            ActionForwardMessageEvent event = new ActionForwardMessageEvent((ImkitChatMessage) message, message.getPartnerJId());
            EventBusManager.postOnUiThread(event);
        }
    }

    /**
     * 撤回消息逻辑
     *
     * @param message
     */
    private void handleRecallMessage(IMMessage message) {
        // As with forward, recall posts only for ImkitChatMessage instances.
        if (message instanceof ImkitChatMessage) {
            ActionRecallMessageEvent event = new ActionRecallMessageEvent((ImkitChatMessage) message, message.getPartnerJId());
            EventBusManager.postOnUiThread(event);
        }
    }

    /**
     * 处理翻译消息逻辑
     *
     * @param message
     */
    private void handleTranslateMessage(IMMessage message, PopActions action) {
        // Carries the chosen action so the receiver can tell TRANSLATE from LANGUAGE.
        ActionTranslateMessageEvent event = new ActionTranslateMessageEvent(message, action);
        EventBusManager.postOnUiThread(event);
    }

    /**
     * 处理复制消息逻辑
     *
     * @param message
     */
    private void handlerCopyMessage(Context context, IMMessage message) {
        if (message == null || message.getContent() == null || context == null) {
            return;
        }
        // Clears any pending image or file snapshot first, so a new copy always replaces it, even
        // when the content type is not copyable.
        resetCTChatMessage();
        if (message.getContent() instanceof IMTextMessage) {
            // Text goes straight to the system clipboard; the listener added by
            // getClipboardManager then resets copyMessage as well.
            String copyText = ((IMTextMessage) message.getContent()).getText();
            ClipboardManager cm = getClipboardManager(context);
            cm.setPrimaryClip(ClipData.newPlainText(null, copyText));
        } else if (message.getContent() instanceof IMRemindMessage) {
            String copyText = ((IMRemindMessage) message.getContent()).getContent();
            ClipboardManager cm = getClipboardManager(context);
            cm.setPrimaryClip(ClipData.newPlainText(null, copyText));
        } else if (message.getContent() instanceof IMImageMessage) {
            // Images and files are not put on the clipboard; a snapshot is kept in copyMessage
            // instead and read back through getCTChatMessage.
            setPasteChatMessage(message);
        } else if (message.getContent() instanceof IMFileMessage) {
            setPasteChatMessage(message);
        }
    }

    /**
     * Closes the popup only when one exists and is showing.
     */
    public void dismissOperationWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Actions offered in the message popup, each with the label shown on its item.
     */
    public enum PopActions {
        COPY("复制"),
        DELETE("删除"),
        FAVORITE("收藏"),
        FORWARD("转发"),
        TRANSLATE("翻译"),
        LANGUAGE("语言"),
        RECALL("撤回");


        PopActions(String actionName) {
            this.actionName = actionName;
        }

        String actionName;

        /**
         * Enum constants are single shared instances, so changing a label here changes it in every
         * popup built afterwards.
         */
        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public String getActionName() {
            return actionName;
        }


    }

    /**
     * Callback that receives the message and the chosen popup action.
     */
    public interface OnPopActionProcessed {
        void onAction(IMMessage message, PopActions action);
    }


    /**
     * Caches the first clipboard obtained and registers one change listener on it; later calls
     * return the cache, whatever context they pass.
     */
    private ClipboardManager getClipboardManager(Context context) {
        if (cm == null) {
            cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Any change of the primary clip drops the image or file snapshot, so a paste cannot
            // bring back an older image after something else was copied.
            cm.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    resetCTChatMessage();
                }
            });
        }
        return cm;
    }

    /**
     * Snapshot of the last copied image or file message, or null when nothing is pending.
     */
    private IMMessage copyMessage;

    /**
     * Only image and file messages are copied; any other content leaves copyMessage as it was.
     */
    public void setPasteChatMessage(IMMessage message) {
        if (message.getContent() instanceof IMImageMessage || message.getContent() instanceof IMFileMessage) {
            // Builds a fresh message and fresh content and copies fields one by one, so later
            // setter calls on the source do not change the snapshot. Fields not set here keep
            // their IMMessage defaults.
            copyMessage = new IMMessage();
            IMMessageContent newContent = null;
            if (message.getContent() instanceof IMImageMessage) {
                newContent = new IMImageMessage();

                ((IMImageMessage) newContent).setImagePath(((IMImageMessage) message.getContent()).getImagePath());
                ((IMImageMessage) newContent).setImageUrl(((IMImageMessage) message.getContent()).getImageUrl());
                ((IMImageMessage) newContent).setThumbHeight(((IMImageMessage) message.getContent()).getThumbHeight());

                ((IMImageMessage) newContent).setThumbWidth(((IMImageMessage) message.getContent()).getThumbWidth());
                ((IMImageMessage) newContent).setThumbPath(((IMImageMessage) message.getContent()).getThumbPath());
                ((IMImageMessage) newContent).setThumbUrl(((IMImageMessage) message.getContent()).getThumbUrl());
            } else if (message.getContent() instanceof IMFileMessage) {
                newContent = new IMFileMessage();
                ((IMFileMessage) newContent).setFileName(((IMFileMessage) message.getContent()).getFileName());
                ((IMFileMessage) newContent).setExt(((IMFileMessage) message.getContent()).getExt());
                ((IMFileMessage) newContent).setFilePath(((IMFileMessage) message.getContent()).getFilePath());
                ((IMFileMessage) newContent).setFileSize(((IMFileMessage) message.getContent()).getFileSize());
                ((IMFileMessage) newContent).setFileTitle(((IMFileMessage) message.getContent()).getFileTitle());
                ((IMFileMessage) newContent).setFileUrl(((IMFileMessage) message.getContent()).getFileUrl());
            }

            this.copyMessage.setMessageId(message.getMessageId());
            this.copyMessage.setConversationType(message.getConversationType());
            this.copyMessage.setContent(newContent);
            this.copyMessage.setExtend(message.getExtend());
            this.copyMessage.setLocalId(message.getLocalId());
            this.copyMessage.setMessageDirection(message.getMessageDirection());
            this.copyMessage.setId(message.getId());
            this.copyMessage.setPartnerJId(message.getPartnerJId());
            this.copyMessage.setReceivedStatus(message.getReceivedStatus());
            this.copyMessage.setSentTime(message.getSentTime());
            this.copyMessage.setReceivedTime(message.getReceivedTime());
            this.copyMessage.setThreadId(message.getThreadId());
            // Clipboard setup is posted to the UI thread; it registers the listener that clears
            // this snapshot on the next clipboard change.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initSystemClipboard();
                }
            });
        }
    }

    public void showImagePreviewDialog(Context context, IMMessage message, View.OnClickListener onSendClickListener) {
        // Opens ChatImagePreviewDialog for the message and passes the send listener through to it.
        ChatImagePreviewDialog previewDialog = new ChatImagePreviewDialog(context, message, onSendClickListener);
        previewDialog.show();
    }

    /**
     * 分享预览弹窗
     *
     * @param context
     * @param url
     * @param onSendClickListener
     */
    public void showSharePreviewDialog(Context context, String url, View.OnClickListener onSendClickListener) {
        // Opens ChatPreviewDialog for the URL and passes the send listener through to it.
        ChatPreviewDialog previewDialog = new ChatPreviewDialog(context, url, onSendClickListener);
        previewDialog.show();
    }

    public void sendVOIPInviteMessage(String partnerId) {
        // Builds an outgoing single-chat message to partnerId with placeholder id "-1", status
        // SENDING, read status and biz type "0".
        IMMessage message = new IMMessage();
        message.setPartnerJId(partnerId);
        message.setMessageId(String.valueOf(-1));
        message.setMessageDirection(MessageDirection.SEND);
        message.setConversationType(ConversationType.CHAT);
        message.setSendStatus(MessageSendStatus.SENDING);
        message.setReceivedStatus(MessageReceivedStatus.READ);
        message.setBizType("0");
        // JSONObject.put declares JSONException, so building and sending share one try; on failure
        // the error is logged and nothing is sent.
        try {
            JSONObject data = new JSONObject();
            data.put("type", "INIT");
            IMCustomSysMessage systemMessage = IMCustomSysMessage.obtain("暂不支持该消息", "CBZ02", data.toString(), false);
            message.setContent(systemMessage);
            // Goes through doSendMessage so the prepareSend hook sees the message; the send result
            // is only logged.
            doSendMessage(message, false, new IMSendMessageCallBack() {
                @Override
                public void onSent(IMMessage chatMessage, MessageSendStatus status, String errMsg) {
                    LogUtil.e("----sendVOIPInviteMessage status" + status);
                }
            });
        } catch (Exception e) {
            LogUtil.e("error when sendVOIPInviteMessage ", e);
        }
    }


    public void doSendMessage(IMMessage chatMessage, final boolean isRetry, final IMSendMessageCallBack callBack) {
        // prepareSend runs before the message is handed to the SDK, so the hook sees it before any
        // send callback fires.
        if (messageSendCallBack != null) {
            messageSendCallBack.prepareSend(chatMessage);
        }
        IMSDK.getService(IMChatService.class).sendMessage(chatMessage, callBack);
    }

    /**
     * Sends without the prepareSend hook. The caller's callback receives every status first, and a
     * share trace follows only for final statuses.
     */
    public void doShareMessage(final ImkitChatMessage ctChatMesage, final IMSendMessageCallBack callBack, final boolean isShare) {
        IMSDK.getService(IMChatService.class).sendMessage(ctChatMesage, new IMSendMessageCallBack() {
            @Override
            public void onSent(IMMessage chatMessage, MessageSendStatus msgStatus, String errorMsg) {
                if (callBack != null) {
                    callBack.onSent(chatMessage, msgStatus, errorMsg);
                }
                // Only ERROR and SENT end a share, so only they are traced; other statuses reach
                // callBack alone.
                if (isShare && (msgStatus == MessageSendStatus.ERROR || msgStatus == MessageSendStatus.SENT)) {
                    // The group flag comes from the original message; success is true only for
                    // SENT.
                    doShareActionCode(chatMessage, ctChatMesage.getConversationType() == ConversationType.GROUP_CHAT,
                            msgStatus == MessageSendStatus.SENT ? true : false);
                }
            }
        });
    }

    /**
     * Records one share trace with sender, partner, target kind and status, plus the click URL
     * when the content is a card.
     */
    private void doShareActionCode(IMMessage message, boolean isGroup, boolean isSuccess) {
        Map<String, Object> datas = new HashMap<>();
        datas.put("ChannelCode", "im");
        datas.put("From", message.getSenderJId());
        datas.put("To", message.getPartnerJId());
        datas.put("DestType", isGroup ? "Group" : "User");
        if (message.getContent() != null && message.getContent() instanceof IMCardMessage) {
            datas.put("SourceUri", ((IMCardMessage) message.getContent()).getClickUrl());
        }
        datas.put("Status", isSuccess);
        CtripActionLogUtil.logTrace("o_chat_share", datas);
    }

    /**
     * Drops the pending image or file snapshot; called on each copy and on every clipboard change.
     */
    public void resetCTChatMessage() {
        this.copyMessage = null;
    }

    /**
     * Returns the pending snapshot, or null after a reset, a clipboard change or a non-copyable
     * copy.
     */
    public IMMessage getCTChatMessage() {
        return copyMessage;
    }

    /**
     * 初始化系统剪切板
     */
    public void initSystemClipboard() {
        // Puts an empty plain-text clip when the clipboard has none, then makes sure the cached
        // manager and its listener exist. Failures are logged, not thrown.
        try {
            ClipboardManager cm = (ClipboardManager) BaseContextUtil.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null && !cm.hasPrimaryClip()) {
                cm.setPrimaryClip(ClipData.newPlainText(null, ""));
            }
            getClipboardManager(BaseContextUtil.getApplicationContext());
        } catch (Exception e) {
            LogUtil.e("error when initSystemClipboard", e);
        }
    }

    /**
     * Builds the current user's display name and avatar from the login info; that info must be
     * present, since it is dereferenced without a check.
     */
    public static ChatUserManager.ChatUserInfo getMe(){
        IMLoginService service = IMSDK.getService(IMLoginService.class);
        IMLoginInfo info = service.currentLoginInfo();
       return new ChatUserManager.ChatUserInfo(Utils.getUserName(info.getAccount(),info.getNickName()),info.getAvatar());
    }

    //return true 则播放，return false 暂停

    /**
     * 返回audio的播放状态
     * true 播放 false 停止
     * @param controller
     * @param message
     * @return
     */
    public boolean isAudioPlaying(IAudioController controller, IMAudioMessage message) {
        // No entry for the controller, or none for the message, both count as not playing.
        if (!audioPlayStatusMap.containsKey(controller)) {
            return false;
        } else {
            ArrayMap<IMAudioMessage, Boolean> playStatusMap = audioPlayStatusMap.get(controller);
            Boolean playing = playStatusMap.get(message);
            if(playing == null){
                return false;
            }
            return playStatusMap.get(message);
        }
    }

    /**
     * Creates the controller's inner map on first use, then stores or overwrites the flag for the
     * message.
     */
    public void updateAudioStatus(IAudioController controller, IMAudioMessage message, boolean playing) {
        if (!audioPlayStatusMap.containsKey(controller)) {
            audioPlayStatusMap.put(controller, new ArrayMap<IMAudioMessage, Boolean>());
        }
        audioPlayStatusMap.get(controller).put(message, playing);
    }

    /**
     * 清除该controller的播放状态并停止播放
     * @param controller
     * @param context
     */
    public void stopAndClearAudio(IAudioController controller,Context context) {
        // Drops every flag of this controller, then stops playback through AudioPlayManager
        // whatever is playing.
        audioPlayStatusMap.remove(controller);
        AudioPlayManager.instance().stopAnyway(context);
    }

    /**
     * Holds a single hook: a new call replaces the old one, and null turns prepareSend off.
     */
    public void setMessageSendCallBack(CTChatMessageSendCallBack callBack) {
        messageSendCallBack = callBack;
    }

    public boolean isPopWindowShow(){
        return popupWindow != null &&popupWindow.isShowing();
    }

}
