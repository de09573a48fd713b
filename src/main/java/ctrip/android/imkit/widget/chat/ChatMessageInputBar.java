/*
 * Implements a chat screen's input bar: a text field with a send button, an emoji pad, a voice
 * recording pan and a "more" grid of picture, camera, location and extension buttons. initViewData
 * must run first, because it inflates the layout and binds the views that almost every other
 * method uses without a null check. The more grid, emoji layout and recording button are kept
 * mutually exclusive by hideOtherPans, and each switch reports a pan code to OnPansPopListener.
 * Text, mentions, audio and pasted images leave through OnSendMessageListener. Picture and camera
 * actions go through a permission check and then post an event-bus event. Mentions are tracked in
 * atUserMap between typing and sending.
 */
package ctrip.android.imkit.widget.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.OnChooseCallback;
import ctrip.android.imkit.dependent.ChatImageManager;
import ctrip.android.imkit.extend.ChatExtendViewListener;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.permission.PermissionListener;
import ctrip.android.imkit.permission.PermissionsDispatcher;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.events.ActionMesCrameraEvent;
import ctrip.android.imkit.viewmodel.events.ActionMesImageEvent;
import ctrip.android.imkit.viewmodel.events.ActionSendLocationEvent;
import ctrip.android.imkit.widget.emoji.ClassicEmojiItemInfo;
import ctrip.android.imkit.widget.emoji.EmoLayout;
import ctrip.android.imkit.widget.emoji.EmoUtils;
import ctrip.android.imkit.widget.emoji.EmotionViewPager;
import ctrip.android.imlib.sdk.callback.IMAudioRecordCallBack;
import ctrip.android.imlib.sdk.constant.IMGlobalDefs;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The bar is itself the listener for focus, clicks, text changes, the emoji pad, member choice,
 * keys, long presses and touches on its child views, so all these callbacks share its fields;
 * initViewData registers it on each child.
 */
public class ChatMessageInputBar extends FrameLayout implements View.OnFocusChangeListener, View.OnClickListener, TextWatcher, EmoLayout.OnEmojiEditListener, OnChooseCallback, View.OnKeyListener, View.OnLongClickListener, View.OnTouchListener {
    private ChatEditText cetInput;
    private ImageButton vMoreBtn;
    private ChatMessageInputBarGridView lMorePan;
    private EmoLayout chatEmojiView;
    private View vImage;
    private View vCamera;
    private View vLocation;
    private Button btSend;
    private ImageButton ivEmoji;
    private AudioRecordButton tvRecordingPan;
    private ImageView ivVoice;
    /**
     * Holds the more grid, emoji layout and recording button in that order; hideOtherPans walks it
     * to show at most one of them.
     */
    private View[] allPans;
    private OnSendMessageListener onSendMessageListener;
    private OnInputTapedListener onInputTapedListener;
    private OnPansPopListener onPansPopListener;
    private OnMorePanVisible onMorePanVisible;
    private OnChooseAtRequest onChooseAtRequest;
    /**
     * Set by setRobotMode; while true, afterTextChanged stops swapping the send and more buttons,
     * so the robot layout stays as set.
     */
    private boolean isRobot;
    /**
     * Picks the group or private variant of each click log code in onClick.
     */
    private boolean isGroupChat;
    /**
     * These three codes tell the shared permissionListener which action to resume once permissions
     * are granted.
     */
    protected final int PERMISSION_REQUEST_CODE_CAMER = 101;
    protected final int PERMISSION_REQUEST_CODE_STORAGE = 102;
    protected final int PERMISSION_REQUEST_CODE_AUDIO = 103;
    /**
     * Keeps the listener from the most recent addExtendButton call; clicks reach each extension
     * listener through its button's tag instead.
     */
    private ChatExtendViewListener tourListener;

    /**
     * Gates the member picker that onTextChanged opens when "@" is typed; toggled by
     * needChooseAction.
     */
    private boolean needChooseAction = true;
    private boolean needEmotion = true;

    /**
     * Maps each mention's display name to a user id. Two members with the same name share one key,
     * so the later one replaces the earlier. The map is cleared after a successful send.
     */
    private ArrayMap<String, String> atUserMap = new ArrayMap<>();

    public ChatMessageInputBar(Context context) {
        super(context);
    }

    public ChatMessageInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called once before any setter that touches views. It inflates the layout into this
     * bar, binds the children, fills the more grid with three built-in buttons, wires every
     * listener and schedules the emoji setup.
     */
    public void initViewData(FragmentManager fm, boolean needEmotion) {
        inflate(getContext(), R.layout.imkit_chat_message_input_bar, this);

        this.needEmotion = needEmotion;

        cetInput = findViewById(R.id.chat_input);
        lMorePan = findViewById(R.id.ll_chat_send_group_msg_moreChoose);
        vMoreBtn = findViewById(R.id.chat_btn_more);
        btSend = findViewById(R.id.chat_chat_send_button);
        chatEmojiView = findViewById(R.id.chat_emoji_layout);
        ivEmoji = findViewById(R.id.chat_btn_emoji);
        tvRecordingPan = findViewById(R.id.recordButton);
        ivVoice = findViewById(R.id.chat_voice_input);
        // A cell is a quarter of the screen width, so the grid fits four buttons per row. On a
        // 1080 px wide screen each cell is 270 px wide and 100 dp tall.
        lMorePan.setCellWidth(DensityUtils.getScreenWidth() / 4);
        lMorePan.setCellHeight(DensityUtils.dp2px(getContext(), 100));
        vImage = createButton(getResources().getString(R.string.chat_send_msg_picture), R.drawable.chat_icon_pic);
        lMorePan.addView(R.id.chat_picture, vImage);
        vCamera = createButton(getResources().getString(R.string.chat_send_msg_photo), R.drawable.chat_icon_photograph);
        lMorePan.addView(R.id.chat_camera, vCamera);
        vLocation = createButton(getResources().getString(R.string.chat_send_msg_location), R.drawable.chat_icon_location);
        lMorePan.addView(R.id.chat_location, vLocation);

        allPans = new View[]{lMorePan, chatEmojiView, tvRecordingPan};
        cetInput.setOnFocusChangeListener(this);
        cetInput.setOnTouchListener(this);
        vMoreBtn.setOnClickListener(this);
        cetInput.addTextChangedListener(this);
        btSend.setOnClickListener(this);
        ivEmoji.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        // The voice button starts visible; setRobotMode(true) hides it later.
        ivVoice.setVisibility(View.VISIBLE);
        vLocation.setOnClickListener(this);
        vImage.setOnClickListener(this);
        vCamera.setOnClickListener(this);
        tvRecordingPan.setOnClickListener(this);
        // A finished recording is sent through onSendAudioMessage, which moves the listener call
        // onto the UI thread.
        tvRecordingPan.setAudioFinishRecorderListener(new IMAudioRecordCallBack() {
            @Override
            public void onFinished(float seconds, String filePath) {
                onSendAudioMessage(seconds,filePath);
            }
        });
        // When the edit text hands over a message through its paused listener, a preview dialog
        // opens. Only the dialog's click listener passes the message on to onPasteImage.
        cetInput.addOnCTChatMessagePausedListener(new ChatEditText.OnCTChatMessagePausedListener() {
            @Override
            public void onPause(final IMMessage message) {
                ChatMessageManager.instance().showImagePreviewDialog(getContext(), message, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSendMessageListener != null) {
                            onSendMessageListener.onPasteImage(message);
                        }
                    }
                });
            }
        });
        cetInput.setOnLongClickListener(this);
        cetInput.setOnKeyListener(this);

        // Emoji setup is deferred rather than done inline, so chatEmojiView has no edit listener
        // until the posted task runs.
        initEmotionView(fm, needEmotion);
    }

    /**
     * A null or empty tip is ignored, so this cannot clear the hint.
     */
    public void setInputTip(String tips) {
        if (!TextUtils.isEmpty(tips) && cetInput != null) {
            cetInput.setHint(tips);
        }
    }

    /**
     * A null or empty text is ignored, so this cannot clear the field. Otherwise the caret moves
     * to the end; "hello" leaves the caret at 5.
     */
    public void setInputText(String text) {
        if (!TextUtils.isEmpty(text) && cetInput != null) {
            cetInput.setText(text);
            cetInput.setSelection(text.length());
        }
    }

    /**
     * Returns null until initViewData has bound the field.
     */
    public String getInputText() {
        return cetInput == null ? null : cetInput.getText().toString();
    }

    private void initEmotionView(final FragmentManager fm, final boolean needEmotion) {
        // Handler() binds to the calling thread's looper, so the bar must be set up on a looper
        // thread such as the main thread. The runnable runs after the current message finishes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                RecyclerView indicatorRV = findViewById(R.id.chat_emoji_category_indicator);
                EmotionViewPager viewPager = findViewById(R.id.chat_emoji_pan);
                chatEmojiView.setOnEmojiEditListener(ChatMessageInputBar.this);
                chatEmojiView.initView(fm, indicatorRV, viewPager, needEmotion);
            }
        });

    }

    public void setGroupChat(boolean groupChat) {
        isGroupChat = groupChat;
    }

    public void setOnInputTapedListener(OnInputTapedListener onInputTapedListener) {
        this.onInputTapedListener = onInputTapedListener;
    }

    public void setOnSendMessageListener(OnSendMessageListener onSendMessageListener) {
        this.onSendMessageListener = onSendMessageListener;
    }

    public void setOnChooseAtRequest(OnChooseAtRequest onChooseAtRequest) {
        this.onChooseAtRequest = onChooseAtRequest;
    }

    public void setOnPansPopListener(OnPansPopListener onPansPopListener) {
        this.onPansPopListener = onPansPopListener;
    }

    public void setOnMorePanVisible(OnMorePanVisible onMorePanVisible) {
        this.onMorePanVisible = onMorePanVisible;
    }

    /**
     * Collapses the bar. It drops focus, hides the more and emoji pans and the keyboard, and
     * reports pan code 0. It does not touch the recording pan or the voice icon.
     */
    public void resetPosition() {
        cetInput.clearFocus();
        lMorePan.setVisibility(View.GONE);
        chatEmojiView.setVisibility(View.GONE);
        InputMethodUtils.hideSoftKeyboard(cetInput);
        ivEmoji.setImageResource(R.drawable.chat_emoji);
        if (onPansPopListener != null) {
            onPansPopListener.onPopUp(0);
        }
    }

    /**
     * Gaining focus reports TYPING, closes every pan, shows the keyboard and reports code 1. The
     * first three steps happen only when an input listener is set. Losing focus reports PAUSED.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && onInputTapedListener != null) {
            onInputTapedListener.onInputTapped();
            onInputTapedListener.onTextChanged(IMGlobalDefs.TYPING);
            hideOtherPans(null);
            InputMethodUtils.showSoftKeyboard(cetInput);
        }
        if (hasFocus && onPansPopListener != null) {
            onPansPopListener.onPopUp(1);
        }
        if (!hasFocus && onInputTapedListener != null) {
            onInputTapedListener.onTextChanged(IMGlobalDefs.PAUSED);
        }
    }

    /**
     * Extension buttons carry their ChatExtendViewListener as the view tag, so they skip both the
     * id dispatch and the logging. Every built-in button except send and record logs a click code
     * with ChannelCode "im".
     */
    @Override
    public void onClick(View v) {
        Map<String, Object> datas = new HashMap<>();
        datas.put("ChannelCode", "im");
        if (v.getTag() != null && v.getTag() instanceof ChatExtendViewListener) {
            ((ChatExtendViewListener) v.getTag()).onClick(v);
        } else {
            int vId = v.getId();
            if (vId == R.id.chat_btn_more) {
                clickOnMore();
                CtripActionLogUtil.logCode(isGroupChat ? "im_groupchat_clickplus" : "im_privatechat_clickplus", datas);
            } else if (vId == R.id.chat_chat_send_button) {
                clickOnSendText();
            } else if (vId == R.id.chat_btn_emoji) {
                clickOnEmojiBtn();
                CtripActionLogUtil.logCode(isGroupChat ? "im_groupchat_clickemoji" : "im_privatechat_clickemoji", datas);
            } else if (vId == R.id.chat_voice_input) {
                clickOnVoiceBtn();
                CtripActionLogUtil.logCode(isGroupChat ? "im_groupchat_clickvioce" : "im_privatechat_clickvioce", datas);
            } else if (vId == R.id.chat_camera) {
                clickOnCamera();
                CtripActionLogUtil.logCode(isGroupChat ? "im_groupchat_clickphoto" : "im_privatechat_clickphoto", datas);
            } else if (vId == R.id.chat_location) {
                clickOnLocationBtn();
                CtripActionLogUtil.logCode(isGroupChat ? "im_groupchat_clicklocation" : "im_privatechat_clicklocation", datas);
            } else if (vId == R.id.chat_picture) {
                clickOnImage();
                CtripActionLogUtil.logCode(isGroupChat ? "im_groupchat_clickpicture" : "im_privatechat_clickpicture", datas);
            }else if (vId == R.id.recordButton){
                // Tapping the record button only checks audio permission; a grant resets the
                // recorder through permissionListener.
                requestAudioPermission();
            }
        }
    }

    /**
     * Touching the input closes all pans and reports code 0. Returning false lets the edit text
     * still handle the touch, so focus and caret placement still happen and onFocusChange may
     * follow with code 1.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.chat_input) {
            hideOtherPans(null);
            if (onPansPopListener != null) {
                onPansPopListener.onPopUp(0);
            }
        }
        return false;
    }

    /**
     * The gallery opens only after storage permission is granted; doImage runs from
     * permissionListener.
     */
    private void clickOnImage() {
        startGallery();

    }

    /**
     * The camera opens only after camera and storage permissions are granted; doCamera runs from
     * permissionListener.
     */
    private void clickOnCamera() {
        startCamera();

    }

    /**
     * Only posts an event; opening the camera is left to whichever subscriber handles
     * ActionMesCrameraEvent.
     */
    private void doCamera() {
        EventBusManager.postOnUiThread(new ActionMesCrameraEvent());
    }

    private void doImage() {
        EventBusManager.postOnUiThread(new ActionMesImageEvent());
    }

    /**
     * Whatever thread calls this, the listener is invoked on the UI thread. The null check happens
     * inside the runnable, so a listener set before the runnable runs still receives the images.
     */
    private void onSendImagesMessage(final ArrayList<ChatImageManager.ChatImageInfo> picInfoList) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (onSendMessageListener != null) {
                    onSendMessageListener.onSendImage(picInfoList);
                }
            }
        });
    }
    /**
     * The recorder callback is forwarded on the UI thread, and the listener is read when the
     * runnable runs.
     */
    private void onSendAudioMessage(final float seconds, final String path) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (onSendMessageListener != null) {
                    onSendMessageListener.onSendAudio(seconds,path);
                }
            }
        });
    }

    /**
     * Location needs no permission here; it only posts an event for a subscriber.
     */
    private void clickOnLocationBtn() {
        EventBusManager.postOnUiThread(new ActionSendLocationEvent());
    }

    /**
     * Toggles between the recording pan and the text field. Hiding the pan restores the field and
     * the voice icon. Showing it hides the other pans, swaps the voice icon to a keyboard and
     * hides the field. Both directions report code 0.
     */
    private void clickOnVoiceBtn() {
        if (tvRecordingPan.getVisibility() == View.VISIBLE) {
            tvRecordingPan.setVisibility(View.GONE);
            cetInput.setVisibility(View.VISIBLE);
            ivVoice.setImageResource(R.drawable.chat_voice);
        } else {
            hideOtherPans(tvRecordingPan);
            cetInput.setVisibility(View.GONE);
        }
        if (onPansPopListener != null) {
            onPansPopListener.onPopUp(0);
        }
    }

    /**
     * The text field is made visible first, so switching from recording mode to emoji brings the
     * field back. Closing the pad reports code 0; opening it closes the other pans and reports
     * code 2.
     */
    private void clickOnEmojiBtn() {
        cetInput.setVisibility(View.VISIBLE);
        if (chatEmojiView.getVisibility() == View.VISIBLE) {
            chatEmojiView.setVisibility(View.GONE);
            ivEmoji.setImageResource(R.drawable.chat_emoji);
            if (onPansPopListener != null) {
                onPansPopListener.onPopUp(0);
            }
        } else {
            hideOtherPans(chatEmojiView);
            if (onPansPopListener != null) {
                onPansPopListener.onPopUp(2);
            }
        }
    }

    /**
     * Resets both icons and shows the field before toggling. When opening, onMorePanVisible fires
     * before the grid is shown and code 3 is reported; when closing, code 0 is reported.
     */
    private void clickOnMore() {
        cetInput.setVisibility(View.VISIBLE);
        ivEmoji.setImageResource(R.drawable.chat_emoji);
        ivVoice.setImageResource(R.drawable.chat_voice);
        if (lMorePan.getVisibility() == View.VISIBLE) {
            lMorePan.setVisibility(View.GONE);
            if (onPansPopListener != null) {
                onPansPopListener.onPopUp(0);
            }
        } else {
            if (onMorePanVisible != null) {
                onMorePanVisible.onVisible();
            }
            hideOtherPans(lMorePan);
            if (onPansPopListener != null) {
                onPansPopListener.onPopUp(3);
            }
        }
    }

    /**
     * Shows only currentPan and hides the other pans, or hides all when null. The keyboard is
     * hidden only when a pan opens. The emoji pan turns the emoji button into a keyboard icon, the
     * recording pan does the same to the voice button, and any other case restores both default
     * icons.
     */
    private void hideOtherPans(View currentPan) {
        for (View pan : allPans) {
            if (pan == currentPan) {
                pan.setVisibility(View.VISIBLE);
            } else {
                pan.setVisibility(View.GONE);
            }
        }
        if (currentPan != null) {
            InputMethodUtils.hideSoftKeyboard(currentPan);
            if (currentPan.equals(chatEmojiView)) {
                ivEmoji.setImageResource(R.drawable.chat_keyboard);
                ivVoice.setImageResource(R.drawable.chat_voice);
            } else if (currentPan.equals(tvRecordingPan)) {
                ivEmoji.setImageResource(R.drawable.chat_emoji);
                ivVoice.setImageResource(R.drawable.chat_keyboard);
            } else {
                ivEmoji.setImageResource(R.drawable.chat_emoji);
                ivVoice.setImageResource(R.drawable.chat_voice);
            }
        } else {
            ivVoice.setImageResource(R.drawable.chat_voice);
            ivEmoji.setImageResource(R.drawable.chat_emoji);
        }
    }

    /**
     * The text is trimmed first, so "  hi  " is sent as "hi" and whitespace alone gives the empty
     * toast. If any mention was recorded, onSendAt receives the user ids; otherwise onSendText
     * receives the text. The field and mentions are cleared only when a listener exists.
     */
    private void clickOnSendText() {
        String text = cetInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getContext(), R.string.imkit_send_message_empty_check, Toast.LENGTH_SHORT).show();
            return;
        } else if (onSendMessageListener != null) {
            if (atUserMap.isEmpty()) {
                onSendMessageListener.onSendText(text);
            } else {
                onSendMessageListener.onSendAt(text, atUserMap.values());
            }
            cetInput.setText("");
            atUserMap.clear();
        }
    }

    /**
     * Inserts the emoji's value at the caret. If there is no selection (-1) or the caret is at the
     * end, the value is appended. With "ab" and the caret at 1, the value goes between "a" and
     * "b".
     */
    @Override
    public void onEmojiInput(ClassicEmojiItemInfo emoji) {
        String emojiText = emoji.getValue();
        if (cetInput != null && !TextUtils.isEmpty(emojiText)) {
            int index = cetInput.getSelectionStart();
            Editable editable = cetInput.getEditableText();
            if (index < 0 || index >= editable.length()) {
                editable.append(emojiText);
            } else {
                editable.insert(index, emojiText);
            }
        }
    }

    /**
     * Deletion is delegated to EmoUtils.backspace, working on the field directly.
     */
    @Override
    public void onDeleteClicked() {
        if (cetInput != null) {
            EmoUtils.backspace(cetInput);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Non-empty text shows send and hides more unless in robot mode. It also reports TYPING, or
     * PAUSED when empty, allows four lines instead of one ellipsized line, and shows a toast on
     * every change once the text reaches 1000 characters.
     */
    @Override
    public void afterTextChanged(Editable s) {
        boolean hasWord = !TextUtils.isEmpty(s.toString());
        if (!isRobot) {
            btSend.setVisibility(hasWord ? View.VISIBLE : View.GONE);
            vMoreBtn.setVisibility(hasWord ? View.GONE : View.VISIBLE);
        }
        if (onInputTapedListener != null) {
            onInputTapedListener.onTextChanged(hasWord ? IMGlobalDefs.TYPING : IMGlobalDefs.PAUSED);
        }
        if (cetInput != null) {
            cetInput.setMaxLines(hasWord ? 4 : 1);
            cetInput.setEllipsize(hasWord ? null : TextUtils.TruncateAt.END);
        }
        if (s.toString().length() >= 1000) {
            Toast.makeText(getContext(), R.string.imkit_max_message_length_remind, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the member picker when an insertion (count != 0) leaves "@" just before the caret. The
     * picker is skipped when the character before "@" is an ASCII letter or digit. So "me@" opens
     * nothing, "hi @" opens the picker, and "@" at the very start also opens it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (needChooseAction && count != 0
                && cetInput.getSelectionStart() > 0 && s.toString().substring(cetInput.getSelectionStart() - 1, cetInput.getSelectionStart()).equals("@")) {
            boolean needChoosePerson = true;
            if (cetInput.getSelectionStart() - 2 >= 0) {
                String tempPrefix = s.toString().substring(cetInput.getSelectionStart() - 2, cetInput.getSelectionStart() - 1);
                if (('a' <= tempPrefix.charAt(0) && tempPrefix.charAt(0) <= 'z')
                        || ('A' <= tempPrefix.charAt(0) && tempPrefix.charAt(0) <= 'Z')
                        || ('0' <= tempPrefix.charAt(0) && tempPrefix.charAt(0) <= '9')) {
                    needChoosePerson = false;
                }
            }
            if (needChoosePerson) {
                if (onChooseAtRequest != null) {
                    // This bar is handed over as the callback, so a chosen member returns through
                    // onChooseSuccess. The keyboard is hidden and code 0 reported only when a
                    // chooser is set.
                    onChooseAtRequest.onStartChoose(this);
                    InputMethodUtils.hideSoftKeyboard(cetInput);
                    if (onPansPopListener != null) {
                        onPansPopListener.onPopUp(0);
                    }
                }
            }
        }
    }

    /**
     * Shared by all three requests and told apart by request code. Camera and audio act only when
     * exactly two granted permissions arrive, in either order. Storage acts on any grant for its
     * code.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionsGranted(int requestCode,
                                         int[] grantResults,
                                         @NonNull String... permissions) {
            if (requestCode == PERMISSION_REQUEST_CODE_CAMER) {
                if (permissions != null && permissions.length == 2) {
                    if ((permissions[0] == Manifest.permission.CAMERA
                            && permissions[1] == Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || (permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE
                            && permissions[1] == Manifest.permission.CAMERA)) {
                        doCamera();
                    }
                }
            } else if (requestCode == PERMISSION_REQUEST_CODE_STORAGE) {
                doImage();
            }else if(requestCode == PERMISSION_REQUEST_CODE_AUDIO){
                if (permissions != null && permissions.length == 2) {
                    if ((permissions[0] == Manifest.permission.RECORD_AUDIO
                            && permissions[1] == Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || (permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE
                            && permissions[1] == Manifest.permission.RECORD_AUDIO)) {
                        tvRecordingPan.reset();
                    }
                }
            }
        }

        // A denial does nothing, so the clicked action is dropped.
        @Override
        public void onPermissionsDenied(int requestCode,
                                        @NonNull int[] grantResults,
                                        @NonNull String... permission) {

        }

        // Requests the same permissions again straight away under the same code. getContext() must
        // be an Activity, since it is cast.
        @Override
        public void onShowRequestPermissionRationale(
                int requestCode,
                boolean isAlways,
                @NonNull String... permission) {
            if (permission != null && permission.length > 0) {
                PermissionsDispatcher
                        .requestPermissions((Activity) getContext(),
                                requestCode, permission);
            }
        }

        // Errors are ignored, as with denials.
        @Override
        public void onPermissionsError(int requestCode, @NonNull int[] grantResults, @NonNull String errorMsg, @NonNull String... permission) {

        }
    };

    /**
     * Asks only for external storage write access before opening the gallery.
     */
    private void requestStoragePermission() {
        String[] requestPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsDispatcher
                .checkPermissions((Activity) getContext(),
                        PERMISSION_REQUEST_CODE_STORAGE, permissionListener, requestPermissions);
    }

    /**
     * Asks for camera and storage together; both must be granted before doCamera runs.
     */
    private void requestCameraPermission() {
        String[] requestPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsDispatcher
                .checkPermissions((Activity) getContext(),
                        PERMISSION_REQUEST_CODE_CAMER, permissionListener, requestPermissions);
    }

    /**
     * Asks for microphone and storage together; both must be granted before the recorder is reset.
     */
    private void requestAudioPermission() {
        String[] requestPermissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsDispatcher
                .checkPermissions((Activity) getContext(),
                        PERMISSION_REQUEST_CODE_AUDIO, permissionListener, requestPermissions);
    }

    private void startCamera() {
        requestCameraPermission();
    }

    private void startGallery() {
        requestStoragePermission();
    }


    /**
     * Resolves the shown name from the member's id and nick through Utils.getUserName, then
     * records it like any other choice.
     */
    @Override
    public void onChooseSuccess(IMGroupMember member) {
        String name = Utils.getUserName(member.getUserId(), member.getNick());
        chooseSuccess(name, member.getUserId());
    }

    public void chooseSuccess(String name, String userId) {
        String text = cetInput.getText().toString() + name + " ";
        cetInput.setText(text);
        cetInput.setSelection(text.length());
        atUserMap.put(name, userId);
    }

    /**
     * Adds the "@" itself, unlike chooseSuccess, and does not move the caret. "hi" with "Tom"
     * becomes "hi@Tom ".
     */
    public void addAtText(String targetCode, String targetDisplayName) {
        cetInput.setText(cetInput.getText().toString() + "@" + targetDisplayName + " ");
        atUserMap.put(targetDisplayName, targetCode);
    }

    /**
     * On a delete key, takes the text after the last "@", or the whole text if there is none, and
     * looks it up in the mention map. Only an exact match with a stored name removes the mention
     * as one unit. Returning false keeps the default key handling; the posted task then rewrites
     * the field from the snapshot taken here.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            final String currentText = cetInput.getText().toString();
            final String currentName = currentText.substring(currentText.lastIndexOf("@") + 1, currentText.length());
            final String currentUID = atUserMap.get(currentName);
            if (!TextUtils.isEmpty(currentUID)) {
                cetInput.post(new Runnable() {
                    @Override
                    public void run() {
                        // With "@" past index 0, the text is cut just before it and the caret is
                        // put at the new end. With "@" at index 0 the text is cleared. Either way
                        // the mapping is removed. Example: "hi @Tom" becomes "hi ".
                        if (currentText.lastIndexOf("@") > 0) {
                            cetInput.setText(currentText.substring(0, currentText.lastIndexOf("@")));
                            cetInput.setSelection(currentText.substring(0, currentText.lastIndexOf("@")).length());
                            atUserMap.remove(currentName);
                        } else {
                            cetInput.setText("");
                            atUserMap.remove(currentName);
                        }
                    }
                });
            }
        }
        return false;
    }

    @Override
    public void onChooseCancel() {

    }

    /**
     * Only for the input, when ChatMessageManager holds a message and the device brand starts with
     * one of two prefixes, the long press hands that message to the paused listener and is
     * consumed. Otherwise it returns false so the default long-press behaviour runs.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v == cetInput) {
            if (ChatMessageManager.instance().getCTChatMessage() != null) {
                if (Build.BRAND.toLowerCase(Locale.getDefault()).startsWith("vivo") || Build.BRAND.toLowerCase(Locale.getDefault()).startsWith("xiaomi")) {
                    if (cetInput.getPausedListener() != null)
                        cetInput.getPausedListener().onPause(ChatMessageManager.instance().getCTChatMessage());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Robot mode hides the voice, emoji and more buttons, keeps send visible, leaves recording
     * mode and closes all pans. Leaving robot mode restores voice and emoji and sets send or more
     * from the current text. It needs initViewData first, since the recording pan and field are
     * used unchecked.
     */
    public void setRobotMode(boolean isRobot) {
        if (isRobot) {
            if (ivVoice != null) {
                ivVoice.setVisibility(View.GONE);
            }
            if (ivEmoji != null) {
                ivEmoji.setVisibility(View.GONE);
            }
            if (btSend != null) {
                btSend.setVisibility(View.VISIBLE);
            }
            if (vMoreBtn != null) {
                vMoreBtn.setVisibility(View.GONE);
            }
            if (tvRecordingPan.getVisibility() == View.VISIBLE) {
                tvRecordingPan.setVisibility(View.GONE);
                cetInput.setVisibility(View.VISIBLE);
                ivVoice.setImageResource(R.drawable.chat_voice);
            }
            hideOtherPans(null);
        } else {
            if (ivVoice != null) {
                ivVoice.setVisibility(View.VISIBLE);
            }
            if (ivEmoji != null) {
                ivEmoji.setVisibility(View.VISIBLE);
            }
            boolean hasWord = cetInput.getText().length() > 0 ? true : false;
            if (btSend != null) {
                btSend.setVisibility(hasWord ? View.VISIBLE : View.GONE);
            }
            if (vMoreBtn != null) {
                vMoreBtn.setVisibility(hasWord ? View.GONE : View.VISIBLE);
            }
        }
        this.isRobot = isRobot;
    }

    /**
     * Passing false stops "@" from opening the member picker.
     */
    public void needChooseAction(boolean needChooseAction) {
        this.needChooseAction = needChooseAction;
    }

    /**
     * Nothing is added without both a bitmap and a non-empty name. The listener is stored as the
     * view tag so onClick routes the tap to it. The button is appended after the three built-in
     * ones.
     */
    public void addExtendButton(ChatExtendViewListener listener, Bitmap big, String name) {
        if (big == null || TextUtils.isEmpty(name)) {
            return;
        }
        this.tourListener = listener;
        View view = createButton(name, big);
        view.setOnClickListener(this);
        view.setTag(listener);
        lMorePan.addView(view);
    }

    private View createButton(String title, int icon) {
        // Inflated with a null parent, so the grid supplies the layout params when the view is
        // added.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.imkit_chat_item_input_button, null);
        ((ImageButton) item.findViewById(R.id.button_img)).setBackgroundResource(icon);
        ((TextView) item.findViewById(R.id.button_text)).setText(title);
        return item;
    }

    private View createButton(String title, Bitmap icon) {
        // Same inflation as the resource-icon version; the bitmap is wrapped in a BitmapDrawable
        // for the background.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.imkit_chat_item_input_button, null);
        ((ImageButton) item.findViewById(R.id.button_img)).setBackgroundDrawable(new BitmapDrawable(icon));
        ((TextView) item.findViewById(R.id.button_text)).setText(title);
        return item;
    }

    /**
     * Outgoing messages from the bar. onSendAt receives the mentioned user ids taken from the map
     * values, not the names.
     */
    public interface OnSendMessageListener {

        void onSendAt(String msg, Collection<String> userIds);

        void onSendText(String msg);

        void onSendImage(ArrayList<ChatImageManager.ChatImageInfo> listPicInfo);

        void onSendAudio(float seconds, String filePath);

        void onPasteImage(IMMessage cHatMessage);
    }

    /**
     * onTextChanged receives IMGlobalDefs.TYPING or IMGlobalDefs.PAUSED, driven by focus and by
     * whether the field has text.
     */
    public interface OnInputTapedListener {

        void onInputTapped();

        void onTextChanged(int messageState);
    }

    /**
     * Pan codes as reported here: 0 none or keyboard hidden, 1 keyboard on focus, 2 emoji pad, 3
     * more grid. The recording pan reports 0.
     */
    public interface OnPansPopListener {
        void onPopUp(int pansType);
    }

    /**
     * Fires just before the more grid is shown, not when it is hidden.
     */
    public interface OnMorePanVisible {
        void onVisible();
    }

    /**
     * The receiver should later call onChooseSuccess or onChooseCancel on the given callback,
     * which is this bar.
     */
    public interface OnChooseAtRequest {
        void onStartChoose(OnChooseCallback onChooseCallback);
    }
}
