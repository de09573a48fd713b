/*
 * Downloads an APK from the URL passed in the start intent, shows progress in a notification and
 * then starts the package installer. onStartCommand starts an InitThread, which reads the content
 * length, picks the file name from the URL and creates the empty target file. It then posts
 * MSG_INIT to mHandler, which builds the notification and starts a DownloadThread. DownloadThread
 * streams the body into the file, throttles progress updates to about one per second and reports
 * success or failure back through mHandler. The static APP_NAME and the service field length are
 * shared across these threads and must be set before the download and install steps read them.
 */
package com.garsafen.driver.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.MainActivity;
import com.garsafen.driver.utils.SDCardUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {
    /**
     * File name of the downloaded package inside SDCardUtil.getFileCacheDir(); InitThread
     * overwrites it with the URL's last path segment, and DownloadThread and installApk read it so
     * all three use the same file.
     */
    public static String APP_NAME = "ctrip_driver.apk";
    private static final int URL_ERROR = 1;
    private static final int NET_ERROR = 2;
    private static final int DOWNLOAD_SUCCESS = 3;
    /**初始化下载文件*/
    private static final int MSG_INIT = 0;
    private String url;//下载链接地址
    public static final String TAG = "download";
    /**下载线程*/
    private DownloadThread downloadThread;
    /**
     * Total byte count reported by the server, set when MSG_INIT is handled; the progress methods
     * divide by it, so a non-zero value is needed before any progress update.
     */
    private int length;
    private NotificationManager notificationManager;
    //下载的唯一标示
    private int notificationId = 101;
    /**
     * Shared with the update methods, which change this Notification and notify again under the
     * same id.
     */
    private Notification notification;
    private RemoteViews contentView;
    private Intent updateIntent;
    private PendingIntent updatePendingIntent;
    /**
     * Only set on the pre-ICE_CREAM_SANDWICH path; build is only set on the Android O and later
     * path.
     */
    private NotificationCompat.Builder mBuilder;
    private Notification.Builder build;
    /**
     * True from the moment a start command carries a non-empty URL until success, an error or
     * onDestroy; it is static, so it is visible without a service instance.
     */
    public static boolean downloading = false;

    /**
     * Created with the no-argument constructor while the service is constructed, so it uses that
     * thread's looper (the main thread for services); the worker threads post here so that Toasts,
     * notification setup and thread starts run on it.
     */
    private Handler mHandler  =new Handler(){
        @SuppressLint("ShowToast")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The total length arrives boxed in msg.obj and is unboxed by the int cast.
                // createNotification runs before start() because DownloadThread's progress calls
                // rely on notificationManager and on the builder or RemoteViews it creates.
                case MSG_INIT:
                    //初始化下载
                    length = (int) msg.obj;
                    downloadThread = null;
                    downloadThread = new DownloadThread();
                    downloadThread.init( url, length);
                    createNotification();
                    downloadThread.start();
                    break;
                // Success message, posted by DownloadThread only after the final 100% notification
                // update.
                case DOWNLOAD_SUCCESS:
                    downloading = false;
                    installApk(DownloadService.this);
                    Toast.makeText(DownloadService.this, "下载完成", 0).show();
                    break;
                case URL_ERROR:
                    downloading = false;
                    Toast.makeText(DownloadService.this, "下载地址错误", 0).show();
                    break;
                // Posted only by DownloadThread, so the notification already exists; (-1, -1) is
                // the sentinel the pre-O update methods treat as failure.
                case NET_ERROR:
                    downloading = false;

                    Toast.makeText(DownloadService.this, "连接失败，请检查网络设置", 0).show();
                    notificationNotification(-1,-1);
                    break;

            }
        }
    };
    /**初始化线程*/
    class InitThread extends Thread{
        String url = "";
        public InitThread(String url) {
            this.url = url;
        }
        public void run() {
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            try{
                // Probes the URL only to learn the content length; the body is not read here.
                URL loadUrl = new URL(this.url);
                conn = (HttpURLConnection)loadUrl.openConnection();
                conn.setConnectTimeout(3000);
                conn.setRequestMethod("GET");
                // getContentLength returns -1 when the server sends no length, and that case is
                // reported as a URL error just like a zero-length file.
                int length = conn.getContentLength();
                if(length > 0){
                    //创建保存文件
                    String[] strs = this.url.split("/");
                    if(strs != null && strs.length > 0)
                        APP_NAME = strs[strs.length - 1];
                    try{
                        // Creates the parent directories and an empty file ahead of time; a
                        // failure here is only logged and does not stop the download.
                        File myFile =new File(SDCardUtil.getFileCacheDir(), APP_NAME);
                        File fileParent = myFile.getParentFile();
                        if(!fileParent.exists()){
                            fileParent.mkdirs();
                        }
                        if(!myFile.exists()){
                            myFile.createNewFile();
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    // onCreate pre-creates an unstarted DownloadThread, so on the first request
                    // isAlive() is false and MSG_INIT is posted. While a download runs, a repeated
                    // start command creates the file but does not start a second download.
                    if(!downloadThread.isAlive()) {
                        mHandler.obtainMessage(MSG_INIT, length).sendToTarget();
                    }
                }else{
                    mHandler.sendEmptyMessage(URL_ERROR);
                }
            }
            catch(Exception e){
                // Any exception while probing, including a malformed URL, is reported as a URL
                // error rather than a network error.
                mHandler.sendEmptyMessage(URL_ERROR);
                e.printStackTrace();
            }
            finally{
                try {
                    conn.disconnect();
                    raf.close();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Performs the actual transfer; init must be called before start() because run reads url and
     * length from these fields.
     */
    class DownloadThread extends Thread{
        int length;
        String url;
        public void init(String url, int length) {
            this.length = length;
            this.url = url;
        }
        public void run() {
            HttpURLConnection conn = null;
            RandomAccessFile output = null;
            InputStream input = null;
            // Always 0, so each download restarts from the first byte and truncates any earlier
            // partial file.
            long startPos = 0;
            try{
                URL loadUrl = new URL(this.url);
                conn = (HttpURLConnection)loadUrl.openConnection();
                conn.setConnectTimeout(3000);
                conn.setRequestMethod("GET");
                // Example: with startPos 0 and a length of 5000 the header becomes "bytes=0-5000".
                conn.setRequestProperty("Range", "bytes=" + startPos + "-"+ length);
                File file = new File(SDCardUtil.getFileCacheDir(), APP_NAME);

                file.setReadable(true, false);
                // Opened in "rwd" mode, so each write reaches the storage device synchronously;
                // setLength(0) then discards the old contents before writing.
                output = new RandomAccessFile(file, "rwd");
                output.setLength(startPos);
                output.seek(startPos);
                long speed = 0;
                long mFinished = 0;
                input = conn.getInputStream();
                // 1024 << 2 gives a 4096-byte read buffer.
                byte[] buffer = new byte[1024 << 2];
                int len = -1;
                long time = System.currentTimeMillis();
                while((len = input.read(buffer)) != -1){
                    output.write(buffer, 0, len);
                    mFinished += len;
                    speed += len;
                    // Reports progress at most about once per second instead of on every 4 KB
                    // chunk; speed counts the bytes received in that window and is reset after
                    // logging.
                    if(System.currentTimeMillis() - time > 1000){
                        time = System.currentTimeMillis();
                        notificationNotification(mFinished,length);
                        Log.i(TAG,"mFinished=="+mFinished );
                        Log.i(TAG,"length=="+length);
                        Log.i(TAG,"speed=="+speed);
                        speed = 0;
                    }
                }

                // Forces the final state to percent == length, which the update methods use to
                // show 100% and the success text.
                notificationNotification(length,length);
                mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                Log.i(TAG,"下载完成了。。。" );
            }catch(Exception e){
                Log.i(TAG,"下载出错了。。。" );
                // Any exception during the connection, file setup or stream copy ends up here and
                // is posted as NET_ERROR.
                mHandler.sendEmptyMessage(NET_ERROR);
                e.printStackTrace();
            }finally{
                try {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                }
                catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // This placeholder thread lets InitThread call isAlive() without a null check before the
        // first real download is created.
        downloadThread = new DownloadThread();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service after killing it, so nothing
        // is started in that case.
        if( intent != null) {

            url = intent.getStringExtra( "url");
            // A missing or empty extra posts URL_ERROR and leaves downloading unchanged.
            if(url == null || TextUtils.isEmpty(url)){
                mHandler.sendEmptyMessage(URL_ERROR);
            }else{
                downloading = true;
                new InitThread(url).start();
            }
        }

        // Service's default result asks the system to recreate the service after it is killed; the
        // null-intent check above covers that restart.
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Gets notificationManager, which every update method uses, and then picks the notification
     * style by API level; it must run once before the first notificationNotification call.
     */
    public void createNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificartion8up();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            createNotificartion4Up();

        }else{
            createNotificartion4Down();

        }
    }
    /**
     * percent is the number of bytes finished, not a percentage; the chosen branch must match the
     * one createNotification used, because each update method reuses the objects that its create
     * method built.
     */
    private void notificationNotification( long percent, long length) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationNotification8Up(percent,length);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            notificationNotification4Up(percent,length);

        }else{
            notificationNotification4Down(percent,length);

        }
    }
    /**
     * 8.0的更新栏
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificartion8up() {
        // Registers the channel and then posts the first notification at 0%, using id 2 rather
        // than notificationId.
        if (Build.VERSION.SDK_INT >= 26) {
            String download_now = getResources().getString(R.string.download_now);
            String CHANNEL_ID = "driver_download";
            CharSequence CHANNEL_NAME = CHANNEL_ID;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.enableLights(false);
            channel.enableVibration(false);
            // 注册通道，注册后除非卸载再安装否则不改变
            channel.setImportance(NotificationManager.IMPORTANCE_LOW);
            // The importance is lowered to IMPORTANCE_LOW before the channel is registered, and
            // registering an existing id again does not change the importance stored earlier.
            notificationManager.createNotificationChannel(channel);
            // 创建通知
            build = new Notification.Builder(DownloadService.this)
                    .setAutoCancel(true)//当点击后自动删除
                    .setChannelId(CHANNEL_ID)
                    .setContentTitle(download_now)
                    .setContentText("0%")

                    .setSmallIcon( R.mipmap.ic_launcher);
            // Keeps the repeated progress updates from sounding or vibrating again after the first
            // alert.
            build.setOnlyAlertOnce(true);
            build.setProgress(100, 0, false);
            notification=build.build();
            updateIntent = new Intent(this,MainActivity.class);
            updateIntent.putExtra("flag","0");
            // Request code 0 with flags 0 reuses any matching existing PendingIntent; the extras
            // are not part of that match.
            updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
            notification.contentIntent = updatePendingIntent;
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
            // 发送该通知
            notificationManager.notify(2, notification);
        }
    }
    /**
     * 8.0的更新栏
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void notificationNotification8Up( long percent, long length) {
        // Success branch. FLAG_UPDATE_CURRENT below replaces the extras of the PendingIntent
        // created earlier, so the tap delivers flag "1" instead of the "0" set at creation.
        if (percent == length && length > 0) {
            build.setProgress( (int)length, (int)percent,false);

            // download_success = 下载成功
            String download_success = getResources().getString(R.string.download_succ);
            build.setContentTitle(download_success);
            build.setContentText("100%");
            updateIntent = new Intent(this,MainActivity.class);
            updateIntent.putExtra("flag","1");
            updatePendingIntent = PendingIntent.getActivity(DownloadService.this, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification = build.build();
            notification.contentIntent = updatePendingIntent;
            notificationManager.notify(2, notification);

        }
        else {
            // Example: 2,048,000 of 4,096,000 bytes gives 2048000*100/4096000 = 50, shown as
            // "50%". The multiplication happens on long values first, so small fractions do not
            // truncate to 0.
            build.setProgress((int) length,( int)percent,false);
            build.setContentText(percent*100/this.length+"%");
            notification = build.build();
            notification.contentIntent = updatePendingIntent;
            notificationManager.notify(2, notification);

        }
    }
    /*
     * 4.0及以上的通知栏
     */
    private void createNotificartion4Up() {

        //notif,首次出现在定制栏上的文字字符
        String download_now = getResources().getString(R.string.download_now);
        // Uses the raw Notification constructor with a custom RemoteViews layout instead of a
        // builder.
        notification = new Notification(R.mipmap.ic_launcher,download_now, System.currentTimeMillis());

        contentView = new RemoteViews(this.getPackageName(),R.layout.notification_item);

        // 滚动条的进度
        contentView.setProgressBar(R.id.progress, 100, 0, false);
        // 进度百分比文字
        contentView.setTextViewText(R.id.tv_progress, "0%");
        // The layout starts with a fixed maximum of 100; later updates switch the maximum to the
        // byte length.
        notification.contentView = contentView;
        updateIntent = new Intent(this,MainActivity.class);
        updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
        notification.contentIntent = updatePendingIntent;
        if(null != notificationManager){
            try {
                notificationManager.notify(notificationId, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notificationNotification4Up(long percent, long length) {
        try {

            // Three cases: finished (percent equals a positive length), failure sentinel (-1, -1),
            // or in progress.
            if (percent == length && length > 0) {
                contentView.setTextViewText(R.id.tv_progress, "100%");
                contentView.setProgressBar(R.id.progress, 100, 100, false);

                // download_success = 下载成功
                String download_success = getResources().getString(R.string.download_succ);
                contentView.setTextViewText(R.id.tv_press_title, download_success);
                notification.contentView = contentView;
                updatePendingIntent = PendingIntent.getActivity(DownloadService.this, 0, updateIntent, 0);
                notification.contentIntent = updatePendingIntent;
                notificationManager.notify(notificationId, notification);

            }
            else if(percent == -1 && length == -1){
                String download_fail = getResources().getString(R.string.download_fail);
                contentView.setTextViewText(R.id.tv_press_title, download_fail);
                notification.contentView = contentView;
                notificationManager.notify(notificationId, notification);
            }
            else {
                // The maximum and the position of the progress bar are both in bytes, so the int
                // cast of percent matters only past the int range.
                contentView.setTextViewText(R.id.tv_progress, percent*100/this.length+"%");
                contentView.setProgressBar(R.id.progress, this.length, (int)percent, false);
                notification.contentView = contentView;
                notificationManager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 4.0以下的通知栏
     */
    private void createNotificartion4Down() {
        // notif,首次出现在定制栏上的文字字符
        String download_now = getResources().getString(R.string.download_now);
        // Same custom layout as the ICE_CREAM_SANDWICH path, but the bar starts indeterminate and
        // the notification is built with NotificationCompat.
        contentView = new RemoteViews(getPackageName(),
                R.layout.notification_item);
        // 滚动条的进度
        contentView.setProgressBar(R.id.progress, 100, 0, true);
        // 进度百分比文字
        contentView.setTextViewText(R.id.tv_progress, "0%");
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContent(contentView)
                .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL))
                .setWhen(System.currentTimeMillis())// 通知产生的时间，会在通知信息里显示

                .setTicker(download_now)
                // 设置该通知优先级
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setSmallIcon(R.mipmap.ic_launcher);


        // contentView and contentIntent are assigned directly on the built Notification, so they
        // take precedence over what the builder set.
        notification = mBuilder.build();
        notification.contentView = contentView;
        updateIntent = new Intent(this,MainActivity.class);
        updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
        notification.contentIntent = updatePendingIntent;
        notificationManager.notify(notificationId, notification);
    }

    private void notificationNotification4Down(long percent, long length) {
        // Success branch: besides the 100% display, it builds a local install intent for a file in
        // getCacheDir(). Installation itself happens in installApk, triggered by DOWNLOAD_SUCCESS.
        if (percent == length && length > 0) {
            contentView.setProgressBar(R.id.progress, 100, 100, false);
            contentView.setTextViewText(R.id.tv_progress, "100%");
            // download_success = 下载成功
            String download_success = getResources().getString(R.string.download_succ);
            contentView.setTextViewText(R.id.tv_press_title,download_success );
            notification.contentView = contentView;
            updateIntent = new Intent(Intent.ACTION_VIEW);
            updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File cacheFile = new File(getCacheDir(), APP_NAME);
            updateIntent.setDataAndType(Uri.fromFile(cacheFile), "application/vnd.android.package-archive");
            notificationManager.notify(notificationId, notification);
        }
        else if(percent == -1 && length == -1){
            // Failure only changes the title; the bar and percentage keep their last values.
            String download_fail = getResources().getString(R.string.download_fail);
            contentView.setTextViewText(R.id.tv_press_title,download_fail );
            notification.contentView = contentView;
            notificationManager.notify(notificationId, notification);
        }
        else {
            // Same byte-based progress and percentage arithmetic as the other update methods.
            contentView.setProgressBar(R.id.progress, this.length, (int)percent, false);
            contentView.setTextViewText(R.id.tv_progress,percent*100/this.length+"%" );
            notification.contentView = contentView;
            notificationManager.notify(notificationId, notification);

        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static flag so that a destroyed service does not appear to be still
        // downloading.
        this.downloading = false;
    }

    /**
     * 功能：获取默认的pendingIntent
     *
     * @param flags
     * @return
     * PendingIntent
     */

    public PendingIntent getDefalutIntent(int flags) {
        // Wraps an empty Intent with request code 1, so it does not match the request-code-0
        // PendingIntents that the other methods create for MainActivity.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(this, 1, new Intent(), flags);
        return pendingIntent;
    }




    /**
     * 安装
     *
     * @param context
     */
    public void installApk(Context context) {
        // Opens the package installer on the file that DownloadThread wrote, located through the
        // same APP_NAME.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File cacheFile = new File(SDCardUtil.getFileCacheDir(), APP_NAME);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24

            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority string must match the provider declared for this app, or getUriForFile
            // throws.
            Uri contentUri = FileProvider.getUriForFile(context, "com.garsafen.driver.fileprovider", cacheFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else {
            // Older versions accept a plain file URI for the installer.
            intent.setDataAndType(Uri.fromFile(cacheFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Added in both branches because the activity is started from a non-activity context,
        // which needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
