/*
 * Turns lists of local file paths into upload requests for images, voice clips and general files,
 * and forwards downloads, all through one shared manager instance. Each upload method builds a
 * fresh uploader and fills one option object per path with a channel, a public flag and media
 * details. It then turns off concurrency in an extra config, points the uploader at an upload URL,
 * and hands the list and the caller's callback to it. Results reach the caller only through that
 * callback; no upload state is kept on the manager.
 */
package ctrip.android.imlib.sdk.cos;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.manager.IMManager;
import ctrip.android.imlib.sdk.support.CtripFileDownload;
import ctrip.android.imlib.sdk.support.CtripFileUploader;
import ctrip.android.imlib.sdk.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

public class CosManager extends IMManager {
    /**
     * Upload channel names: voice goes to the media channel, while images and general files go to
     * the im channel.
     */
    private final static String CHANNEL_MEDIA = "imedia";
    private final static String CHANNEL_IM = "im";
    /**
     * Every voice file is sent as AMR audio, whatever its extension.
     */
    private static final MediaType MULTIPART_DATA_AUDIO = MediaType.parse("audio/amr");
    /**
     * Created eagerly when the class loads, so instance() never returns null.
     */
    private static CosManager inst = new CosManager();
    private IMLogger logger = IMLogger.getLogger(CosManager.class);

    public static CosManager instance() {
        return inst;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
    }

    public void uploadImageFileList(List<String> imageList, CtripFileUploader.UploadFileListCallBack callBack) {
        CtripFileUploader ctripFileUploader = new CtripFileUploader();
        ArrayList<CtripFileUploader.ImageUploadOption> mUploadImage = new ArrayList();
        // An empty list adds no options, but the upload call below still runs with that empty
        // list.
        for (String filePath : imageList) {
            CtripFileUploader.ImageUploadOption fileUploadOption = new CtripFileUploader.ImageUploadOption();
            fileUploadOption.channel = CHANNEL_IM;
            // The value is in bytes: 204800 = 200 x 1024, i.e. 200 KB.
            fileUploadOption.maxSize = 204800; //压缩图片的最大值
            fileUploadOption.isPublic = true;
            fileUploadOption.needExif = false; //不保留Exif信息
            fileUploadOption.filePath = filePath;
            mUploadImage.add(fileUploadOption);
        }
        CtripFileUploader.ExtraConfig extraConfig = new CtripFileUploader.ExtraConfig();
        // Concurrency is switched off for the whole batch; all three upload paths use this same
        // setting.
        extraConfig.isConcurrent = false;
        ctripFileUploader.setUrl(IMUrlConfig.getNewImageUploadUrl());
        ctripFileUploader.uploadImageFileList(mUploadImage, extraConfig, callBack);
    }

    public void uploadVoiceFileList(List<String> audioList, CtripFileUploader.UploadFileListCallBack callBack) {
        //Send voice
        CtripFileUploader ctripFileUploader = new CtripFileUploader();
        ArrayList<CtripFileUploader.FileUploadOption> mUpVoicePath = new ArrayList();
        for (String filePath : audioList) {
            CtripFileUploader.FileUploadOption fileUploadOption = new CtripFileUploader.FileUploadOption();
            fileUploadOption.channel = CHANNEL_MEDIA;
            fileUploadOption.isPublic = true;
            fileUploadOption.filePath = filePath;
            fileUploadOption.mediaType = MULTIPART_DATA_AUDIO;
            mUpVoicePath.add(fileUploadOption);
        }
        CtripFileUploader.ExtraConfig extraConfig = new CtripFileUploader.ExtraConfig();
        extraConfig.isConcurrent = false;
        ctripFileUploader.setUrl(IMUrlConfig.getVoiceUploadUrl());
        ctripFileUploader.uploadAudioFileList(mUpVoicePath, extraConfig, callBack);
    }

    public CtripFileUploader uploadOfficeFileList(List<String> fileList, CtripFileUploader.UploadFileListCallBack callBack) {
        //Send file
        CtripFileUploader ctripFileUploader = new CtripFileUploader();
        ArrayList<CtripFileUploader.FileUploadOption> fileUploadOptions = new ArrayList();
        for (String filePath : fileList) {
            CtripFileUploader.FileUploadOption fileUploadOption = new CtripFileUploader.FileUploadOption();
            fileUploadOption.channel = CHANNEL_IM;
            fileUploadOption.isPublic = true;
            fileUploadOption.filePath = filePath;
            // The media type comes from the file's type as FileUtil reports it, so each file in a
            // mixed list can carry a different type.
            fileUploadOption.mediaType = MediaType.parse(FileUtil.generateFileMediaType(FileUtil.getFileType(filePath)));
            fileUploadOptions.add(fileUploadOption);
        }
        CtripFileUploader.ExtraConfig extraConfig = new CtripFileUploader.ExtraConfig();
        extraConfig.isConcurrent = false;
        // General files go to the same upload URL as voice, while images use their own URL.
        ctripFileUploader.setUrl(IMUrlConfig.getVoiceUploadUrl());
        ctripFileUploader.uploadCommonFileList(fileUploadOptions, extraConfig, callBack);
        // Returned so the caller keeps a handle on the running upload; the other upload methods
        // return nothing.
        return ctripFileUploader;
    }

    public void downloadFile(String url, IMResultCallBack<CtripFileDownload.DownResultInfo> callback) {
        CtripFileDownload.downloadFile(url, callback);
    }
}
