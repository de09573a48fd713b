/*
 * Downloads a URL to a local path derived from that URL, and uses this to preload voice messages.
 * downloadFile works out the path, asks IMHttpClientManager for the response, and copies the body
 * into a ".part" file. That file is renamed to the final path only after a full copy, so a file at
 * the final path is complete. preLoadAudioFile builds on downloadFile. On success it records the
 * path in the audio content, in Constants.preLoadAudios and, if asked, in the message store.
 */
package ctrip.android.imlib.sdk.support;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.utils.Constants;
import ctrip.android.imlib.sdk.utils.FileUtil;
import okhttp3.Response;

/**
 * Downloads chat files into FOLDER/download, one file per URL.
 */
public class CtripFileDownload {

    /**
     * Given to the callback on success and on failure. url is always set; localFilePath stays null
     * only when the url is empty.
     */
    public static class DownResultInfo {
        public String url;
        /** Where the file is (or would have been) saved. */
        public String localFilePath;
    }

    private static String localPathFor(String url) {
        String name = FileUtil.getFileName(url);
        // The hex of url.hashCode() keeps URLs with the same file name apart: two URLs both ending
        // in "a.jpg" get different prefixes unless their hash codes collide. The same URL always
        // maps to the same path.
        return new File(FileUtil.FOLDER + "download", Integer.toHexString(url.hashCode()) + "_" + name).getAbsolutePath();
    }

    /** The callback always gets a result; its file exists only on SUCCESS. */
    public static void downloadFile(final String url, final IMResultCallBack<DownResultInfo> callBack) {
        final DownResultInfo info = new DownResultInfo();
        info.url = url;
        // A null or empty url fails at once on the caller's thread, before any request is made.
        if (TextUtils.isEmpty(url)) {
            callBack.onResult(IMResultCallBack.ErrorCode.FAILED, info, new IllegalArgumentException("no url"));
            return;
        }
        info.localFilePath = localPathFor(url);
        IMHttpClientManager.instance().excuteDownload(url, new IMResultCallBack<Response>() {
            @Override
            public void onResult(ErrorCode errorCode, Response response, Exception exception) {
                if (errorCode != ErrorCode.SUCCESS) {
                    // Any non-SUCCESS result from the HTTP layer is reported as FAILED with that
                    // layer's exception, which may be null.
                    callBack.onResult(ErrorCode.FAILED, info, exception);
                    return;
                }
                File out = new File(info.localFilePath);
                File part = new File(info.localFilePath + ".part");
                try {
                    // The mkdirs result is ignored; if the folder cannot be made, the
                    // FileOutputStream throws and the catch reports FAILED.
                    out.getParentFile().mkdirs();
                    InputStream in = response.body().byteStream();
                    // Writing to the .part name first means a copy that breaks halfway never
                    // leaves a partial file under the final name.
                    FileUtil.copyFile(in, new FileOutputStream(part));
                    // renameTo returns false instead of throwing, so the false result is turned
                    // into an exception to reach the same failure path.
                    if (!part.renameTo(out)) {
                        throw new java.io.IOException("cannot save " + out);
                    }
                    callBack.onResult(ErrorCode.SUCCESS, info, null);
                } catch (Exception e) {
                    // Removes the leftover partial file after any failure, including a body read
                    // error.
                    part.delete();
                    callBack.onResult(ErrorCode.FAILED, info, e);
                }
            }
        });
    }

    /**
     * Fetches a received voice message ahead of playing; its local file is remembered in the
     * message, in Constants.preLoadAudios and, with updateDb, in the store.
     */
    public static void preLoadAudioFile(final IMMessage message, final boolean updateDb, final IMAudioMessage audio) {
        // Nothing happens if the audio already has a local file or has no URL; a failed download
        // is dropped without notice.
        if (audio == null || FileUtil.isFileExist(audio.getPath()) || TextUtils.isEmpty(audio.getUrl())) {
            return;
        }
        downloadFile(audio.getUrl(), new IMResultCallBack<DownResultInfo>() {
            @Override
            public void onResult(ErrorCode errorCode, DownResultInfo result, Exception exception) {
                if (errorCode != ErrorCode.SUCCESS) {
                    return;
                }
                // The path is set on the audio object that was passed in, so anyone holding it
                // sees the new path once the download finishes.
                audio.setPath(result.localFilePath);
                if (Constants.preLoadAudios != null) {
                    Constants.preLoadAudios.put(audio.getUrl(), result.localFilePath);
                }
                if (updateDb) {
                    // The stored row is found by the message's partner id and message id.
                    CTChatMessageDbStore.instance().updateAudioLocalPathForConversationAndMsgId(message.getPartnerJId(), message.getMessageId(), audio);
                }
            }
        });
    }
}
