/*
 * Shows one chat file attachment and lets the user download it, cancel the download, or open it in
 * another app. onCreate copies the intent extras into fields and binds the views, then calls
 * loadFile, which picks one of the screen states. The button's text doubles as that state: onClick
 * compares it with fixed labels, so beforeLoading, startLoading, finishLoading and errorLoading
 * must set exactly the strings onClick checks. A successful download writes its path into
 * filePath, which openFile later reads.
 */
package ctrip.android.imkit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.widget.ImkitMultiContentDialog;
import ctrip.android.imkit.widget.chat.ChatUserFileMessageHolder;
import ctrip.android.imkit.widget.emoji.IMFileDownloader;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.NetworkUtil;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilePreviewActivity extends BaseActivity implements View.OnClickListener {
    public static String FILE_URL = "imFileUrl";//文件url地址
    public static String FILE_NAME = "imFileName";//文件名
    public static String FILE_SIZE = "imFileSize";//文件大小
    public static String SELF_MESSAGE = "imFileIsSelf";//是否自己发的消息
    public static String FILE_PATH = "imFilePath";//文件本地路径，如果是自己发的，直接传入此参数就好

    public static String MSG_ID = "msgId";//消息id
    public static String MSG_LOCAL_ID = "localId";
    public static String MSG_BIZ_TYPE = "bizType";

    private RelativeLayout viewLayout;
    private ImageView fileImg;
    private TextView fileNameView;
    private TextView fileSizeView;
    private ProgressBar fileLoading;
    private Button fileOpen;

    private String fileUrl;
    private String fileName;
    private long fileSize;
    private boolean isSelf;
    private String filePath;

    private String msgId;
    private String localId;
    private String bizType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            fileUrl = intent.getStringExtra(FILE_URL);
            fileName = intent.getStringExtra(FILE_NAME);
            // If the extra is absent the size becomes 1, and that value is what beforeLoading and
            // errorLoading display and what downloadFile passes on and logs as realSize.
            fileSize = intent.getLongExtra(FILE_SIZE, 1);
            // The fallback is the field's own value, which is false on a fresh instance.
            isSelf = intent.getBooleanExtra(SELF_MESSAGE, isSelf);
            filePath = intent.getStringExtra(FILE_PATH);

            msgId = intent.getStringExtra(MSG_ID);
            localId = intent.getStringExtra(MSG_LOCAL_ID);
            bizType = intent.getStringExtra(MSG_BIZ_TYPE);
        }
        setContentView(R.layout.chat_activity_file_preview);
        findViewById(R.id.right_text).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.chat_title)).setText("文件预览");
        findViewById(R.id.chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        viewLayout = (RelativeLayout) findViewById(R.id.file_preview_layout);
        fileImg = (ImageView) findViewById(R.id.file_img);
        fileNameView = (TextView) findViewById(R.id.file_name);
        fileSizeView = (TextView) findViewById(R.id.file_size);
        fileLoading = (ProgressBar) findViewById(R.id.file_loading);
        fileOpen = (Button) findViewById(R.id.file_open);
        fileOpen.setOnClickListener(this);

        // The icon comes from the file type derived from fileName, not from the URL or the local
        // path.
        fileImg.setImageResource(ChatUserFileMessageHolder.generateImg(FileUtil.getFileType(fileName)));
        fileNameView.setText(fileName);

        // Must run after the views are bound, because every branch of loadFile updates them.
        loadFile();
    }


    /**
     * 根据3种情况决定下一步
     * 文件已下载==》直接展示打开按钮
     * 文件未下载，但正在下载==》展示下载进度，取消下载按钮
     * 文件未下载，且不在下载中==》展示文件大小，开始下载按钮
     */
    private void loadFile() {
        IMFileDownloader.IMFilePolicy filePolicy = new IMFileDownloader.IMFilePolicy(fileUrl, fileName);
        //外部入口传文件路径的，直接读取本地文件路径
        if (isSelf && !TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file != null && file.exists()) {
                finishLoading();
                return;
            }
        }
        //本地可能有下载好的同名文件，直接读取本地文件路径
        String loFilePath = filePolicy.generateFilePath(fileUrl);
        File file = new File(loFilePath);
        if (file != null && file.exists()) {
            filePath = loFilePath;
            finishLoading();
            return;
        }
        // With an empty URL only a toast is shown; no state method runs, so the button text is not
        // set here.
        if (TextUtils.isEmpty(fileUrl)) {
            ChatCommonUtil.showToast("文件地址错误");
        } else if (IMFileDownloader.getInstance().getDownloadStatus(fileUrl) == 1) {// 1：正在下载
            downloadFile();
        } else {
            beforeLoading();
        }
    }

    @Override
    public void onClick(View v) {
        // The action is chosen by the current button label, so any change to the labels in the
        // state methods must also be made here.
        if (v.getId() == R.id.file_open) {//开始下载、重新下载、使用其他应用打开、取消下载
            if (TextUtils.equals("开始下载", fileOpen.getText()) || TextUtils.equals("重新下载", fileOpen.getText())) {
                // 非WIFI网络下先确认再下载
                if (Utils.isNetAvailable() && NetworkUtil.getNetworkClassByType(this) != NetworkUtil.NETWORK_WIFI) {
                    ImkitMultiContentDialog.showNetConfirmDialog(this, getString(R.string.imkit_date_net_download_remind), new ImkitMultiContentDialog.MultiDialogCallback() {
                        @Override
                        public void onProceed() {
                            downloadFile();

                        }

                        @Override
                        public void onCanceled() {
                        }
                    });
                } else {
                    downloadFile();
                }
            } else if (TextUtils.equals("使用其他应用打开", fileOpen.getText())) {
                // Errors from openFile, such as FileProvider rejecting a path outside its
                // configured roots, become a toast instead of a crash.
                try {
                    openFile(this);
                } catch (Exception e) {
                    ChatCommonUtil.showToast("打开文件出现错误");
                    e.printStackTrace();
                    return;
                }
            } else if (TextUtils.equals("取消下载", fileOpen.getText())) {
                // The screen is reset at once, without waiting for any callback from the
                // downloader.
                cancelDownload(fileUrl);
                beforeLoading();
            }
        }
    }

    /**
     * 使用其他应用打开本地文件
     */
    public void openFile(Context context) {
        File file = new File(filePath);
        // 取得文件MIME类型
        String mimeType = FileUtil.generateFileMediaType(FileUtil.getFileType(filePath));
        Intent intent = new Intent();
        // 设置intent的Action属性
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(uri, mimeType);
        } else {
            // Older versions pass the raw file URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 获取文件file的Uri
            Uri fileUri = Uri.fromFile(file);
            intent.setDataAndType(fileUri, mimeType);
        }

        Intent targetIntent = Intent.createChooser(intent, "请选择应用");
        // The plain intent is queried rather than the chooser, so the check tells whether any app
        // can actually handle this MIME type; an empty result shows a toast instead of an empty
        // chooser.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
        if (resInfoList != null && resInfoList.size() > 0) {
            startActivity(targetIntent);
        } else {
            ChatCommonUtil.showToast("没有可打开文件的应用");
        }
    }

    private void downloadFile() {
        // The same map is used for the start, success and failure logs; the callbacks add
        // dLoadSize or failReason to it before logging.
        final Map<String, String> monitorMap = new HashMap<>();
        monitorMap.put("fileUrl", fileUrl);
        monitorMap.put("msgId", msgId);
        monitorMap.put("localId", localId);
        monitorMap.put("bizType", bizType);
        monitorMap.put("realSize", fileSize + "");
        // The start time is kept so each callback can log the elapsed milliseconds.
        final long currentTime = System.currentTimeMillis();
        CtripActionLogUtil.logMonitor("o_im_file_download", 0, monitorMap);
        startLoading();
        IMFileDownloader.getInstance().downloadFile(fileUrl, fileName, fileSize, new DownloadCallback() {
            @Override
            public void onSuccess(String filePath) {
                long timeLong = System.currentTimeMillis() - currentTime;
                monitorMap.put("dLoadSize", FileUtil.getFileSize(filePath) + "");
                CtripActionLogUtil.logMonitor("o_im_file_download_success", timeLong, monitorMap);
                // The callback parameter shadows the field, so the field is named explicitly;
                // openFile depends on this assignment.
                FilePreviewActivity.this.filePath = filePath;
                finishLoading();
                // The downloaded file is handed to the media scanner after the UI switches to the
                // open state.
                update(filePath);
            }

            @Override
            public void onError(DownloadException e) {
                long timeLong = System.currentTimeMillis() - currentTime;
                // A null exception logs an empty reason; otherwise the reason is the message and
                // the cause joined by " & ".
                monitorMap.put("failReason", e == null ? "" : e.getMessage() + " & " + e.getCause());
                CtripActionLogUtil.logMonitor("o_im_file_download_fail", timeLong, monitorMap);
                errorLoading();
            }

            @Override
            public void onProgress(long current, long total) {
                // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                // 51200 / 2048 = 25.
                fileLoading.setProgress((int) (100 * current / total));
                fileSizeView.setText(String.format("正在下载（%s/%s）", FileUtil.formatFileSize(current), FileUtil.formatFileSize(total)));
            }
        });

    }


    /**
     * The key is the file URL, the same key used for getDownloadStatus and downloadFile.
     */
    private void cancelDownload(String fileKey) {
        IMFileDownloader.getInstance().cancelFileDownload(fileKey);
    }

    /**
     * Not-downloaded state: the label "开始下载" makes onClick start a download.
     */
    private void beforeLoading() {
        fileSizeView.setText(FileUtil.formatFileSize(fileSize));
        fileLoading.setVisibility(View.GONE);
        fileOpen.setText("开始下载");
        fileOpen.setBackgroundResource(R.drawable.chat_shape_button_099fde);
        fileOpen.setTextColor(Color.WHITE);
    }

    /**
     * Progress is reset to 0 so a previous run's value is not shown before the first onProgress.
     */
    private void startLoading() {
        fileLoading.setVisibility(View.VISIBLE);
        fileLoading.setProgress(0);
        fileSizeView.setText(String.format("正在下载"));
        fileOpen.setText("取消下载");
        fileOpen.setBackgroundResource(R.drawable.chat_shape_button_ffffff);
        fileOpen.setTextColor(0xff666666);
    }

    /**
     * Downloaded state: the label makes onClick call openFile, so filePath must already point to
     * an existing file.
     */
    private void finishLoading() {
        fileSizeView.setText("示例应用暂时无法打开此类文件");
        fileLoading.setVisibility(View.GONE);
        fileOpen.setText("使用其他应用打开");
        fileOpen.setBackgroundResource(R.drawable.chat_shape_button_099fde);
        fileOpen.setTextColor(Color.WHITE);
    }

    /**
     * onClick treats "重新下载" the same as "开始下载", so retrying follows the same network check.
     */
    private void errorLoading() {
        fileLoading.setVisibility(View.GONE);
        fileSizeView.setText(FileUtil.formatFileSize(fileSize));
        fileOpen.setText("重新下载");
        fileOpen.setBackgroundResource(R.drawable.chat_shape_button_099fde);
        fileOpen.setTextColor(Color.WHITE);

        ChatCommonUtil.showToast("下载失败，请重试");
    }

    /**
     * Asks the system media scanner to index the file; a null MIME array lets the scanner infer
     * the type, and the completion listener does nothing.
     */
    private void update(String filename) {
        MediaScannerConnection.scanFile(this, new String[]{filename}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }


}
