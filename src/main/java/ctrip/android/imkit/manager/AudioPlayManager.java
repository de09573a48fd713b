/*
 * Plays a chat audio message, downloading it first when the local file path is empty or points to
 * no existing file. playAudioAnyway checks the local file and, if it exists, hands the path
 * straight to playAudioFromPath; otherwise it notifies the callback on the UI thread, logs a
 * download event with the message's metadata and downloads the URL held in the message content. On
 * success it plays the downloaded file; on failure with needRetry true it calls itself once more
 * with needRetry false, so a call makes at most two download attempts. playAudioFromPath maps
 * player events onto the caller's callback, and stopAnyway stops the player returned for the given
 * context.
 */
package ctrip.android.imkit.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imlib.sdk.callback.IMAudioPalyCallBack;
import ctrip.android.imlib.sdk.callback.IMAudioPlayAndLoadCallback;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.support.CtripFileDownload;
import ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AudioPlayManager {

    private static AudioPlayManager instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static AudioPlayManager instance() {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }

    /**
     * 本地文件不存在时先下载再播放，下载失败时可重试一次
     * not thread safe
     */
    public void playAudioAnyway(final Context context, final IMMessage message, final String localFileUrl, final boolean needRetry, final IMAudioPlayAndLoadCallback callback) {
        // localFile stays null for a null or empty path, which sends the call down the download
        // branch.
        File localFile = null;
        if (!TextUtils.isEmpty(localFileUrl)) {
            localFile = new File(localFileUrl);
        }

        if (localFile != null && localFile.exists()) {
            playAudioFromPath(context, localFileUrl, callback);
        } else {
            if (callback != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloadStarted();
                    }
                });
            }

            // The content must be an IMAudioMessage; any other content type makes this cast throw
            // ClassCastException.
            final IMAudioMessage content = (IMAudioMessage) message.getContent();
            // One map is shared by the start, success, retry and fail events, so entries added
            // later (dLoadSize, audioPath, failReason) appear only in the events logged after
            // them.
            final Map<String, String> extFields = new HashMap<>();
            extFields.put("audioUrl", content.getUrl());
            extFields.put("preLoad", "0");
            extFields.put("msgId", message.getMessageId());
            extFields.put("localId", message.getLocalId());
            extFields.put("bizType", message.getBizType());
            // Numbers are concatenated with an empty string because the map holds only strings.
            extFields.put("duration", "" + content.getDuration());
            extFields.put("realSize", "" + content.getSize());
            CtripActionLogUtil.logMonitor("o_im_audio_download", 0d, extFields);
            // Start time for timeLong, the elapsed milliseconds logged as the value of the
            // success, retry and fail events; a download ending 350 ms later logs 350.
            final long current = System.currentTimeMillis();
            CtripFileDownload.downloadFile(content.getUrl(), new IMResultCallBack<CtripFileDownload.DownResultInfo>() {
                @Override
                public void onResult(ErrorCode errorCode, final CtripFileDownload.DownResultInfo downResultInfo, Exception e) {
                    final String audioFilePath = downResultInfo.localFilePath;
                    long timeLong = System.currentTimeMillis() - current;
                    // Success needs both a SUCCESS code and a non-empty path; a SUCCESS code with
                    // an empty path goes to the failure branch.
                    if (errorCode == ErrorCode.SUCCESS && !TextUtils.isEmpty(audioFilePath)) {
                        File localFile = new File(audioFilePath);
                        if (localFile != null && localFile.exists()) {
                            try {
                                // Records the downloaded file's length in bytes next to realSize,
                                // the size taken from the message.
                                extFields.put("dLoadSize", "" + localFile.length());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        CtripActionLogUtil.logMonitor("o_im_audio_download_success", timeLong, extFields);
                        if (callback != null) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onDownloadComplete(true, audioFilePath);
                                }
                            });
                        }

                        // Plays the path returned by the download, not localFileUrl.
                        playAudioFromPath(context, audioFilePath, callback);

                    } else {
                        extFields.put("audioPath", audioFilePath);
                        // failReason holds the exception message and cause joined by " & ", or an
                        // empty string when no exception was passed.
                        extFields.put("failReason", (e == null ? "" : e.getMessage() + " & " + e.getCause()));

                        if (needRetry) {
                            CtripActionLogUtil.logMonitor("o_im_audio_download_retry", timeLong, extFields);
                            // The retry goes through the whole method again: it re-checks
                            // localFileUrl, sends onDownloadStarted again and logs a new download
                            // event with a fresh map, and since needRetry is now false a second
                            // failure ends in the fail branch.
                            playAudioAnyway(context, message, localFileUrl, false, callback);
                        } else {

                            CtripActionLogUtil.logMonitor("o_im_audio_download_fail", timeLong, extFields);
                            // The toast and onDownloadComplete(false) are shown only when a
                            // callback exists; without one the failure is only logged.
                            if (callback != null) {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, Utils.getStringRes(context, R.string.imkit_audio_download_failed), Toast.LENGTH_SHORT).show();
                                        callback.onDownloadComplete(false, downResultInfo.localFilePath);
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Prepared and resume report onAudioStarted, pause and stop report onAudioStop, complete and
     * error report onAudioFinished; these calls are not posted through ThreadUtils, unlike the
     * download notifications.
     */
    private void playAudioFromPath(Context context, String audioFilePath, final IMAudioPlayAndLoadCallback callback) {
        CTChatPlayerManager.getInstance(context).play(audioFilePath, new IMAudioPalyCallBack() {
            @Override
            public void onPrepared() {
                if (callback != null) {
                    callback.onAudioStarted();
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onAudioFinished();
                }
            }

            @Override
            public void onPause() {
                if (callback != null) {
                    callback.onAudioStop();
                }

            }

            @Override
            public void onResume() {
                if (callback != null) {
                    callback.onAudioStarted();
                }

            }

            @Override
            public void onStop() {
                if (callback != null) {
                    callback.onAudioStop();
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onAudioFinished();
                }
            }
        });
    }


    public void stopAnyway(Context context) {
        // Falls back to the application context when no context is given.
        CTChatPlayerManager.getInstance(context == null ? BaseContextUtil.getApplicationContext() : context).stop();
    }

}
