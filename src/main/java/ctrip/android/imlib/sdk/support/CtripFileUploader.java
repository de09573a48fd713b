/*
 * The three public list methods all lead into upload. upload starts one worker thread, walks the
 * options in order and calls uploadOne for each. It collects one UploadResultInfo per option, in
 * the same order, before calling the callback. uploadOne builds the multipart request, registers
 * the live Call in calls and blocks on it, so cancelAll on another thread can abort it. Every
 * request posts to whatever url holds when that request is made.
 */
package ctrip.android.imlib.sdk.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtil;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads chat files to the upload URL one after another, as a multipart form (channel, public,
 * file); the service answers {"ResponseStatus":{"Ack":"Success"},"url":...}. Pictures are first
 * re-encoded as JPEG no larger than their maxSize (which also drops their Exif data). The list
 * callback runs on the upload thread once every file is done.
 */
public class CtripFileUploader {

    /**
     * channel and isPublic are sent as form text through String.valueOf, so a null channel goes
     * out as "null".
     */
    public static class FileUploadOption {
        public String channel;
        public boolean isPublic;
        public String filePath;
        public MediaType mediaType;
    }

    public static class ImageUploadOption extends FileUploadOption {
        /** Largest upload in bytes; 0 keeps the file as it is. */
        public int maxSize;
        public boolean needExif;
    }

    public static class ExtraConfig {
        public boolean isConcurrent;
    }

    /**
     * remoteFilePath is the service's url, and it is null whenever uploadResult is false.
     */
    public static class UploadResultInfo {
        public boolean uploadResult;
        public String localFilePath;
        public String remoteFilePath;
    }

    public interface UploadFileListCallBack {
        void complete(ArrayList<UploadResultInfo> results);
    }

    /**
     * Used for re-encoded pictures, whatever mediaType the option gave.
     */
    private static final MediaType JPEG = MediaType.parse("image/jpeg");
    private String url;
    /**
     * volatile, so the worker thread sees a cancelAll made from another thread.
     */
    private volatile boolean cancelled;
    /**
     * Copy-on-write, so cancelAll can loop over the calls while the worker adds and removes them.
     */
    private final List<Call> calls = new CopyOnWriteArrayList<>();

    public void setUrl(String url) {
        this.url = url;
    }

    public void uploadImageFileList(ArrayList<ImageUploadOption> options, ExtraConfig config, UploadFileListCallBack callBack) {
        // The copy lets images share upload; each element is still an ImageUploadOption, which
        // uploadOne tests for.
        upload(new ArrayList<FileUploadOption>(options), callBack);
    }

    public void uploadAudioFileList(ArrayList<FileUploadOption> options, ExtraConfig config, UploadFileListCallBack callBack) {
        upload(options, callBack);
    }

    public void uploadCommonFileList(ArrayList<FileUploadOption> options, ExtraConfig config, UploadFileListCallBack callBack) {
        upload(options, callBack);
    }

    /** Stops the uploads; those not finished report failure. */
    public void cancelAll() {
        // The flag skips files that have not started yet. Cancelling the calls aborts the one in
        // flight: its execute throws and its result becomes null.
        cancelled = true;
        for (Call c : calls) {
            c.cancel();
        }
    }

    private void upload(final List<FileUploadOption> options, final UploadFileListCallBack callBack) {
        // The flag is shared by every upload on this instance, so starting a new upload clears an
        // earlier cancel.
        cancelled = false;
        ThreadUtil.threadWork(new Runnable() {
            @Override
            public void run() {
                ArrayList<UploadResultInfo> results = new ArrayList<>();
                for (FileUploadOption o : options) {
                    UploadResultInfo r = new UploadResultInfo();
                    r.localFilePath = o.filePath;
                    // Once cancelled, the remaining files send no request but still get an entry
                    // marked as failed.
                    r.remoteFilePath = cancelled ? null : uploadOne(o);
                    r.uploadResult = r.remoteFilePath != null;
                    results.add(r);
                }
                if (callBack != null) {
                    callBack.complete(results);
                }
            }
        });
    }

    private String uploadOne(FileUploadOption o) {
        // A null path becomes "", which is not a file, so the check below fails it.
        File file = new File(o.filePath == null ? "" : o.filePath);
        if (!file.isFile()) {
            return null;
        }
        try {
            RequestBody part;
            MediaType type = o.mediaType;
            // A maxSize of 0 or below skips re-encoding, and the file is sent as it is.
            if (o instanceof ImageUploadOption && ((ImageUploadOption) o).maxSize > 0) {
                part = RequestBody.create(JPEG, jpegNoLargerThan(o.filePath, ((ImageUploadOption) o).maxSize));
            } else {
                if (type == null) {
                    // The type is guessed from the file's extension only when the option gave
                    // none.
                    type = MediaType.parse(FileUtil.generateFileMediaType(FileUtil.getFileType(o.filePath)));
                }
                part = RequestBody.create(type, file);
            }
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("channel", String.valueOf(o.channel))
                    .addFormDataPart("public", String.valueOf(o.isPublic))
                    .addFormDataPart("file", file.getName(), part)
                    .build();
            Call call = IMHttpClientManager.instance().getHttpClient().getOkHttpClient()
                    .newCall(new Request.Builder().url(url).post(body).build());
            calls.add(call);
            Response response;
            try {
                response = call.execute();
            } catch (Exception e) {
                calls.remove(call);
                throw e;
            }
            try {
                if (!response.isSuccessful()) {
                    return null;
                }
                String text = response.body().string();
                String remote = new JSONObject(text).optString("url");
                // Both an Ack of Success and a non-empty url are needed. For example, Ack Success
                // with no url field makes optString return "", which counts as a failure.
                return IMLibUtil.isSoaAckSuccess(text) && !remote.isEmpty() ? remote : null;
            } finally {
                // Runs on every path once a response exists, including the early return for a
                // non-2xx status.
                response.close();
                calls.remove(call);
            }
        } catch (Exception e) {
            // Any failure, such as a bad request, a picture that cannot be decoded or a body that
            // is not JSON, becomes null, which means a failed result.
            return null;
        }
    }

    /** The picture as JPEG, quality lowered step by step until it fits maxSize (or reaches 10). */
    private static byte[] jpegNoLargerThan(String path, int maxSize) {
        Bitmap bmp = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Tries quality 90, 80 and so on down to 10, which is nine attempts at most. After 10 the
        // loop stops even if the picture is still too large, so the bytes can exceed maxSize.
        int quality = 90;
        do {
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxSize && quality >= 10);
        return out.toByteArray();
    }
}
