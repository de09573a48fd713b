/*
 * Binds a voice message bubble. It shows the duration, an unread dot and a bubble width that grows
 * with the duration, and a tap starts or stops playback through AudioPlayManager. Each bind builds
 * a fresh playback callback. That callback writes the play status onto the message, reports it to
 * ChatMessageManager and swaps the speaker icon on the UI thread. It also stores a downloaded
 * file's path in the content and the database. getCachePath gives the player a local file, falling
 * back to the preloaded-audio map keyed by URL and saving any hit.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.IAudioController;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.AudioPlayManager;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.CtripChatStatusManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.AudioMessageFinishedEvent;
import ctrip.android.imlib.sdk.callback.IMAudioPlayAndLoadCallback;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.utils.Constants;

import java.util.Arrays;
import java.util.List;

public class ChatUserAudioMessageHolder extends BaseChatUserMessageHolder<IMAudioMessage> {

    private TextView tvTime;
    private ImageView tvImage;
    private ProgressBar pbLoading;

    /**
     * Cached by setData so that onClick and getCachePath act on the currently bound message.
     */
    private IMAudioMessage messageContent;
    public void setAudioController(IAudioController audioController) {
        this.audioController = audioController;
    }

    /**
     * Handed to ChatMessageManager to query and update the playing state. The callbacks read this
     * field when they fire, not when they are built, so a later setAudioController call affects
     * callbacks that already exist.
     */
    private IAudioController audioController;
    private View readStatus;
    private View contentView;
    private IMMessage message;
    private MessagePlayStatus lastPlayStatus;
    /**
     * Replaced on every bind. Taps and resumed playback always pass the latest instance to
     * AudioPlayManager.
     */
    private IMAudioPlayAndLoadCallback audioPlayCallback;
    /**
     * Pixel bounds for the bubble width, computed once in the constructor from 60dp and 210dp.
     */
    private int minContent, maxContent;

    public ChatUserAudioMessageHolder(Context context, boolean right) {
        super(context, right);
        tvTime = (TextView) itemView.findViewById(R.id.recorder_time);
        tvImage = (ImageView) itemView.findViewById(R.id.id_recorder_anim);
        pbLoading = (ProgressBar) itemView.findViewById(R.id.loading_status);
        contentView = itemView.findViewById(R.id.recorder_length);
        readStatus = itemView.findViewById(R.id.read_status);
        contentView.setOnClickListener(this);
        contentView.setOnLongClickListener(onPopWindowLongClickListener);
        minContent = DensityUtils.dp2px(itemView.getContext(), 60);
        maxContent = DensityUtils.dp2px(itemView.getContext(), 210);
    }

    @Override
    public void setData(ImkitChatMessage inMessage, IMAudioMessage inMessageContent) {
        super.setData(inMessage, inMessageContent);
        this.messageContent = inMessageContent;
        this.message = inMessage;
        // Resets the icon to its idle drawable, because a recycled holder may still show the
        // playing animation of another message.
        tvImage.setBackgroundResource(isSelf ? R.drawable.chat_v_anim_self : R.drawable.chat_v_anim_other);
        // The callback is rebuilt on every bind. It keeps the message and content bound by this
        // call, so it reports against that message even after the holder is rebound.
        final IMMessage boundMessage = inMessage;
        final IMAudioMessage boundContent = inMessageContent;
        // Read before any playback starts, so the finished event reports the status the message
        // had before this play, for example UNPLAY on a first listen.
        final MessagePlayStatus boundLastStatus = inMessage.getPlayStatus();
        audioPlayCallback = new IMAudioPlayAndLoadCallback() {
            @Override
            public void onAudioStarted() {
                // Marks the message PLAYING in memory and flags the content as playing in the
                // manager. Only the stop and finish paths persist the status through
                // updateAudioPlayStatus.
                boundMessage.setPlayStatus(MessagePlayStatus.PLAYING);
                ChatMessageManager.instance().updateAudioStatus(audioController, boundContent, true);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // View changes are posted with runOnUiThread so they run on the UI thread
                        // whichever thread the player calls back on.
                        tvImage.setBackgroundResource(isSelf ? R.drawable.chat_play_self : R.drawable.chat_play_other);
                        // The cast requires the chat_play drawables to be animation lists.
                        AnimationDrawable playAudioAnim = (AnimationDrawable) tvImage.getBackground();
                        playAudioAnim.start();
                    }
                });
            }

            @Override
            public void onAudioStop() {
                // Acts only while PLAYING. A stop for audio that already finished or never started
                // leaves the stored status alone.
                if (boundMessage.getPlayStatus() == MessagePlayStatus.PLAYING) {
                    boundMessage.setPlayStatus(MessagePlayStatus.PLAY);
                    ChatMessageManager.instance().updateAudioPlayStatus(boundMessage);
                    ChatMessageManager.instance().updateAudioStatus(audioController, boundContent, false);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvImage.setBackgroundResource(isSelf ? R.drawable.chat_v_anim_self : R.drawable.chat_v_anim_other);
                        }
                    });
                }
            }

            @Override
            public void onAudioFinished() {
                // Sets PLAY without a check, so a finished message leaves UNPLAY and that is
                // persisted. The finish event is posted on the UI thread after the icon is reset.
                boundMessage.setPlayStatus(MessagePlayStatus.PLAY);
                ChatMessageManager.instance().updateAudioPlayStatus(boundMessage);
                ChatMessageManager.instance().updateAudioStatus(audioController, boundContent, false);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvImage.setBackgroundResource(isSelf ? R.drawable.chat_v_anim_self : R.drawable.chat_v_anim_other);
                        EventBusManager.post(new AudioMessageFinishedEvent(boundMessage, boundLastStatus));
                    }
                });
            }

            @Override
            public void onDownloadStarted() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pbLoading.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onDownloadComplete(final boolean success, final String filePath) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pbLoading.setVisibility(View.GONE);
                        // Only a successful download with a non-empty path updates the content and
                        // the database row keyed by partner JID and message id. A failed download
                        // just hides the spinner.
                        if (success && !TextUtils.isEmpty(filePath)) {
                            boundContent.setPath(filePath);
                            CTChatMessageDbStore.instance().updateAudioLocalPathForConversationAndMsgId(boundMessage.getPartnerJId(), boundMessage.getMessageId(), boundContent);
                        }
                    }
                });
            }
        };
        // Shown with a trailing double quote, e.g. a duration of 5 gives 5".
        tvTime.setText(messageContent.getDuration() + "\"");
        lastPlayStatus = message.getPlayStatus();
        if (readStatus != null) {
            // The dot shows only for UNPLAY messages. The null check covers layouts without a
            // read_status view.
            readStatus.setVisibility(message.getPlayStatus() == MessagePlayStatus.UNPLAY ? View.VISIBLE : View.GONE);
        }
        // Restarts playback for a message still marked playing, so the new callback drives this
        // holder's icon again after the row is rebound. The restart needs a URL or a local path.
        if (message.getPlayStatus() == MessagePlayStatus.PLAYING || ChatMessageManager.instance().isAudioPlaying(audioController, messageContent)) {
            if (!TextUtils.isEmpty(messageContent.getUrl()) || !TextUtils.isEmpty(messageContent.getPath())) {
                AudioPlayManager.instance().playAudioAnyway(itemView.getContext(), message, getCachePath(), true, audioPlayCallback);
            }
        }
        ViewGroup.LayoutParams lParams = contentView.getLayoutParams();
        // Uses 20dp per unit of duration, clamped to the bounds. For example, a duration of 2
        // gives 40dp, raised to 60dp; 5 gives 100dp; 15 gives 300dp, cut to 210dp.
        lParams.width = DensityUtils.dp2px(itemView.getContext(), 20) * messageContent.getDuration();
        if (lParams.width < minContent) {
            lParams.width = minContent;
        }
        if (lParams.width > maxContent) {
            lParams.width = maxContent;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the bubble is handled here; clicks on other views go to the base holder.
        if (v == contentView) {
            //语音已点击
            if (readStatus != null) {
                // The dot is hidden on any tap, even when there is nothing to play.
                readStatus.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(messageContent.getUrl()) && TextUtils.isEmpty(messageContent.getPath())) {
                return;
            }
            // Tapping during playback acts as stop: it halts the player and clears the playing
            // flag in the manager.
            if (ChatMessageManager.instance().isAudioPlaying(audioController, messageContent)) {//如果正在播放
                AudioPlayManager.instance().stopAnyway(itemView.getContext());
                ChatMessageManager.instance().updateAudioStatus(audioController, messageContent, false);
            } else {
                // During a P2P call playback is refused and a toast says a voice call is in
                // progress.
                if (!CtripChatStatusManager.isP2PCalling(v.getContext())) {//播放语音
                    AudioPlayManager.instance().playAudioAnyway(itemView.getContext(), message, getCachePath(), true, audioPlayCallback);
                } else {
                    ChatCommonUtil.showToast("当前正在语音通话中");
                }
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        return isSelf ? R.layout.imkit_chat_item_audio_right : R.layout.imkit_chat_item_audio_left;
    }

    /**
     * Returns the content's local path. When that is empty, it looks up the URL in
     * Constants.preLoadAudios, and a hit is written into the content and the database so later
     * binds find it directly. With no hit the result stays empty or null, and a failing lookup is
     * only logged.
     */
    private String getCachePath() {
        String path = messageContent.getPath();
        // 本地没有旧的录音数据时，尝试在内存中查找
        if (TextUtils.isEmpty(path) && Constants.preLoadAudios != null) {
            try {
                path = Constants.preLoadAudios.get(messageContent.getUrl());
                if (!TextUtils.isEmpty(path)) {
                    messageContent.setPath(path);
                    CTChatMessageDbStore.instance().updateAudioLocalPathForConversationAndMsgId(message.getPartnerJId(), message.getMessageId(), messageContent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }
}
