/*
 * Runs a long-lived Android service that keeps one shared LongConnection alive. It is driven by
 * start intents from alarms, connectivity broadcasts, daemon launches and the app. Each kind of
 * start checks or creates the connection, and most of them then reschedule the heartbeat alarm,
 * which in turn pushes the device-waking wakeup alarm 20 minutes out. A wakeup holds a partial
 * wake lock, and a watcher thread releases it once the connection has been quiet for five seconds.
 * The static connection and init flag are shared across service instances in the process, and
 * stopPushService tears them down and kills the :pushsdk.v1 process.
 */
package ctrip.android.pushsdk;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import ctrip.android.pushsdk.connect.LongConnection;
import ctrip.android.pushsdk.connect.ServiceCallback;
import ctrip.android.pushsdk.daemon.DeviceTypeManager;
import ctrip.android.pushsdk.daemon.PushDaemonManager;

import java.util.List;

/**
 * Implements ServiceCallback, and the LongConnection is created with this service as its callback,
 * so the connection can ask for the heartbeat alarm to be rescheduled.
 */
public class PushService extends Service implements ServiceCallback {
	private static final String TAG = "PushService";
	/**
	 * 启动服务的action
	 */
	public static final String START_ACTION = "ctrip.android.pushsdk.push.start";
	/**
	 * 停止服务的action
	 */
	public static final String STOP_ACTION = "ctrip.android.pushsdk.push.stop";
	/**
	 * Compared against whole seconds since the connection's last response; at 5 or more the
	 * watcher releases the wake lock.
	 */
	private static final long NO_MSG_RELEASE_SECOND = 5; //多少秒没有回包后释放唤醒锁
	/**
	 * 心跳action
	 */
	public static final String HEARTBEAT_ACTION = "ctrip.android.pushsdk.heartbeat";
	/**
	 * 心跳alarm的requestCode
	 */
	private static final int HEARTBEAT_REQ_CODE = 7259;
	/**
	 * 心跳间隔
	 */
	private static final long HEARTBEAT_INTERVAL = 2 * 60 * 1000;
	/**
	 * 可保持时间
	 */
	private static final long KEEP_AWAKE_TIME = 2 * 60 * 1000;
	/**
	 * 唤醒action
	 */
	public static final String WAKEUP_ACTION = "ctrip.android.pushsdk.wakeup";
	/**
	 * 唤醒alarm的requestCode
	 */
	private static final int WAKEUP_REQ_CODE = 9527;
	/**
	 * 每隔多久唤醒一次
	 */
	private static final long WAKEUP_INTERVAL = 20 * 60 * 1000;
	/**
	 * 1分钟
	 */
	private static final int MINUTE = 1000 * 60;
	/**
	 * 前台notification的id
	 */
	private static final int NOTIFY_ID = 62188;
	/**
	 * Id of the channel notification posted on API 26 and up, kept apart from NOTIFY_ID, which the
	 * helper service posts under and removes.
	 */
	private static final int FORGROUND_NOTIFY_ID = 62168;
	/**
	 * 8.0通知的频道id
	 */
	private static final String CHANNEL_ID = "ctrip_push_channel";
	
	/**
	 * 长连接实例
	 */
	private static LongConnection longConnection; //长连接对象
	
	/**
	 * Static, so the whole process sees one connection; it is null until a start command runs
	 * VerifyLongConnection, and again after stopPushService.
	 */
	public static LongConnection getLongConnection() {
		return longConnection;
	}
	/**
	 * CPU唤醒锁对象
	 */
	private PowerManager.WakeLock wakeLock;
	
	public final static String WEAKUP_FORM_APP_ACTION = "ctrip.android.view.pushsdk.PushService"; //由APP里面的PushSDK启动Service的Action

	/**
	 * Static, so it outlives a recreated service in the same process; it is still false only
	 * during the first onStartCommand, which is the value the app-start trace reports.
	 */
	private static boolean isInited = false; //此APP进程中是否已经初始化过
	
	/**
	 * True when createNotificationAndStartService found no icon name stored; while it stays true,
	 * each START_ACTION retries the foreground notification.
	 */
	private boolean isGetEmpty = false;

	@Override
	public IBinder onBind(Intent intent) {
		PushLog.d("PushService", "PushService.onBind()");
		// The returned binder lets clients store server, client id, log and notification settings
		// in PushConfig.
		return serviceStub;
	}

	
	@Override
	public void onCreate() {
		// Passes this service to PushSDK before the AppID read and before any foreground setup.
		PushSDK.getInstance(this);//传递Service进入PushSDK中
		PushConfig.getAppID(this); //读取一次AppID全局变量
		PushLog.d("PushService", "PushService.onCreate()");
		super.onCreate();
		// Below API 24 this posts a blank foreground notification with id NOTIFY_ID. From API 18
		// the helper service then posts under that id and stops itself, and its
		// stopForeground(true) removes the notification with that id.
		if(Build.VERSION.SDK_INT < 24){
			startForeground(NOTIFY_ID,new Notification());
			if(Build.VERSION.SDK_INT >= 18){
				startService(new Intent(getApplication(), PushService.CPushNotificationService.class));
			}
		}
		// With PushConfig.API26 on and API 26 or above, posts the channel notification; if no icon
		// name is stored yet, isGetEmpty records that so a later start can retry.
		if(PushConfig.API26 &&Build.VERSION.SDK_INT>25){
			createNotificationAndStartService();
		}
	}

	@TargetApi(19)
	private void setAlarmWakeup() {
		try {
			PushLog.d("Alarm", "开始设置*唤醒*闹钟");
			//启动接口
			Intent intentWakeup = new Intent(PushService.this, PushService.class);
			intentWakeup.setAction(WAKEUP_ACTION); //设置Action为启动服务唤醒指定socket
			// The fixed request code together with FLAG_CANCEL_CURRENT keeps a single wakeup
			// PendingIntent, and the cancel below drops any alarm still pending for it.
			PendingIntent pendingIntentWakeup = PendingIntent.getService(PushService.this, WAKEUP_REQ_CODE, intentWakeup, PendingIntent.FLAG_CANCEL_CURRENT);

			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmManager.cancel(pendingIntentWakeup);  //取消上次的闹钟

			// ELAPSED_REALTIME_WAKEUP alarms wake a sleeping device when they are due.
			long triggerAt = SystemClock.elapsedRealtime() + WAKEUP_INTERVAL;
			// setExact stops the system from batching the alarm on KitKat and later; before
			// KitKat, set already fires at the exact time.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pendingIntentWakeup); //安卓4.4+闹钟,精准闹钟
			} else {
				alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pendingIntentWakeup);
			}
			PushLog.d("Alarm", "*唤醒*闹钟已设置：20分钟后启动！");
		} catch (Exception e) {
		}
	}

	@TargetApi(19)
	private void setAlarmHeartbeat() {
		try {
			PushLog.d("Alarm", "开始设置*心跳*闹钟");
			//启动接口
			Intent intentHeartbeat = new Intent(PushService.this, PushService.class);
			intentHeartbeat.setAction(HEARTBEAT_ACTION); //设置Action为发送心跳包
			PendingIntent pendingIntentHeartbeat = PendingIntent.getService(PushService.this, HEARTBEAT_REQ_CODE, intentHeartbeat, PendingIntent.FLAG_CANCEL_CURRENT);

			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmManager.cancel(pendingIntentHeartbeat);  //取消上次的闹钟

			// Uses the interval the connection reports; zero, a negative value or no connection
			// falls back to 2 minutes. For example, a reported 240000 ms logs 4 minutes and
			// schedules the alarm 240000 ms ahead.
			long hbInterval = 0;
			if(longConnection != null) {
				hbInterval = longConnection.getHeartbeatInterval();
			}
			if (hbInterval > 0) {
				PushLog.d("Alarm", "使用服务器心跳间隔：" + (longConnection.getHeartbeatInterval()) / MINUTE + "分钟");
			} else {
				hbInterval = HEARTBEAT_INTERVAL;
			}
			long triggerAt = SystemClock.elapsedRealtime() + hbInterval;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// Plain ELAPSED_REALTIME does not wake a sleeping device; the wakeup alarm
				// scheduled next is the one that does.
				alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, triggerAt, pendingIntentHeartbeat); //安卓4.4+闹钟,精准闹钟
			} else {
				alarmManager.set(AlarmManager.ELAPSED_REALTIME, triggerAt, pendingIntentHeartbeat);
			}
			PushLog.d("Alarm","*心跳*闹钟已设置：" + hbInterval / MINUTE + "分钟后启动！");

			PushLog.d("Alarm","顺便推迟*唤醒*闹钟至：20分钟后启动！");
			PushLog.d(TAG, "设置*唤醒*闹钟，20分钟后启动一次。");
			// Each heartbeat reschedule pushes the wakeup alarm another 20 minutes out, so it
			// fires only after heartbeat alarms have stopped running for that long.
			setAlarmWakeup();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		PushLog.d("PushService", "PushService.onUnbind()");
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		PushLog.d("PushService", "PushService.onDestroy()");
		// Releases the connection and the wake lock and kills the :pushsdk.v1 process before the
		// framework finishes destroying the service.
		stopPushService(); //销毁服务
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PushLog.d(TAG, "PushService.onStartCommand()");
		// Wakeup path: keep the CPU awake for up to 2 minutes, recheck the connection, then let a
		// watcher thread release the lock early once traffic stops.
		if (intent != null && WAKEUP_ACTION.equals(intent.getAction())) { //唤醒PushService
			try {
				PushLog.d("Wakeup","*唤醒*闹钟响起");
				PushLog.d(TAG, "Service被闹钟唤醒！持续2分钟！");

				if (wakeLock == null) { //申请设备电源锁
					wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKEUP_ACTION);
					// Not reference-counted, so a single release frees the lock however many
					// wakeups acquired it, and both the watcher and stopPushService can release
					// it.
					wakeLock.setReferenceCounted(false); //不设置重入标志，应对多次释放
				}
				// The timeout releases the lock after 2 minutes even if the watcher never does.
				wakeLock.acquire(KEEP_AWAKE_TIME); //申请时间最多保留2分钟	
				
				PushLog.d("connection","*唤醒*闹钟响起，要求检测网络状态");
				PushLog.d("Alarm","*唤醒*闹钟响起");
				VerifyLongConnection();
				checkReleaseLockThread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							long firstSleepMiliSeconds = 5 * 1000;
							PushLog.d(TAG, "唤醒锁先睡" + firstSleepMiliSeconds/1000 + "秒");
							// A 5-second grace period gives the connection check time to produce
							// traffic before the first quiet test.
							Thread.sleep(firstSleepMiliSeconds);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						while(true) { //轮询直到长连接足够久没有回包，再释放唤醒锁
							long nowMiliSeconds = System.currentTimeMillis();
							LongConnection conn = longConnection;
							// Copies the static field to a local so the null test and the call use
							// the same object, and a missing connection counts as quiet. For
							// example, a last response 7000 ms ago gives 7 >= 5 and releases the
							// lock, while 3000 ms gives 3 and polls again after 2 seconds.
							long diffSenonds = conn == null ? NO_MSG_RELEASE_SECOND : (nowMiliSeconds - conn.getLastResponseTime()) / 1000;
							PushLog.d(TAG, "检查LongConnection最后回包时间:" + diffSenonds + "秒前");
							if(diffSenonds >= NO_MSG_RELEASE_SECOND) { //if no msg for long time, break the loop
								PushLog.d(TAG, "释放CPU锁");
								if (wakeLock != null && wakeLock.isHeld()) {
									wakeLock.release(); //释放设备电源锁，允许设备进入休眠
									PushLog.d(TAG, "释放成功，进入休眠");
								}
								PushLog.d(TAG, "退出检查循环");
								break;
							}
							try {
								Thread.sleep(2 * 1000 );
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}, "checkReleaseLock"); //启动一个线程，确保唤醒锁及时释放
				checkReleaseLockThread.start();


				PushLog.d(TAG, "设置*心跳*闹钟，2分钟后唤醒一次。");
				setAlarmHeartbeat();
				
				PushLog.d("Wakeup","*唤醒*闹钟结束");
			}catch(Exception e) {
				//不打印e
			}
		}
		// Start command: re-posts the foreground notification if the icon was missing before, then
		// checks the connection, sets the heartbeat alarm and starts the daemon.
		if (intent != null && START_ACTION.equals(intent.getAction())) { //启动PushService
			PushLog.d(TAG, "PushService，收到启动命令，启动服务。");
			if(isGetEmpty && PushConfig.API26){
				createNotificationAndStartService();
			}
			VerifyLongConnection();
			PushLog.d(TAG, "设置*心跳*闹钟，2分钟后唤醒一次。");
			setAlarmHeartbeat();
			VerifyDaemonProcess();
		}
		if (intent != null && STOP_ACTION.equals(intent.getAction())) { //停止PushService
			PushLog.d(TAG, "PushService，收到停止命令，终止服务。");
			stopPushService();
			// After an explicit stop the system does not recreate the service.
			return START_NOT_STICKY;
		}
		// Each action is tested in its own if rather than an else chain, and only STOP_ACTION
		// returns early.
		if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) { //广播触发
			PushLog.d("connection","网络状态变更，要求检测网络状态");
			VerifyLongConnection();
		}
		if (intent != null && HEARTBEAT_ACTION.equals(intent.getAction())) { //心跳闹钟触发
			PushLog.d("Alarm","PushService收到*心跳*命令，启动服务。");
			PushLog.d(TAG, "PushService收到*心跳*命令，启动服务。");
			VerifyLongConnection();
			PushLog.d(TAG, "设置*心跳*闹钟，2分钟后唤醒一次。");
			setAlarmHeartbeat();
		}
		// An intent with no action is treated as a daemon start and also records a daemon wakeup
		// trace.
		if(intent != null && intent.getAction() == null) { //守护进程启动
			PushLog.d("Daemon","PushService由守护进程启动。");
			PushLog.d(TAG, "PushService由守护进程启动。");
			VerifyLongConnection();
			PushLog.d(TAG, "设置*心跳*闹钟，2分钟后唤醒一次。");
			setAlarmHeartbeat();
			VerifyDaemonProcess();
			UBTHelper.traceDaemon();
		}
		if (intent == null) { //Service被异常kill后拉起时，intent参数为null，无Action
			PushLog.d(TAG, "PushService，被系统启动。");
			VerifyLongConnection();
			PushLog.d(TAG, "设置*心跳*闹钟，2分钟后唤醒一次。");
			setAlarmHeartbeat();
			VerifyDaemonProcess();
		}
		// Started from the app: the source extra, or an empty string when it is absent, is traced
		// together with whether this process had already handled a start.
		if (intent != null && WEAKUP_FORM_APP_ACTION.equals(intent.getAction())) {
			String from = intent.getStringExtra("source");
			VerifyLongConnection();
			PushLog.d(TAG, "设置*心跳*闹钟，2分钟后唤醒一次。");
			setAlarmHeartbeat();
			VerifyDaemonProcess();
			if(TextUtils.isEmpty(from)){
				PushLog.d(TAG, "source is null");
				from="";
			}else{
				PushLog.d(TAG, "PushService，被+" + from +"启动。");
			}
			UBTHelper.traceWakeUpForm(isInited, from);
		}
		// Set after every branch so the app-start trace above sees false only on the process's
		// first start command.
		isInited = true;
		super.onStartCommand(intent, flags, startId);
		// START_STICKY has the system restart the service after it is killed, passing the null
		// intent handled above.
		return START_STICKY;
	}

	/**
	 * 启动前台通知后立即停止自身的辅助Service
	 */
	public static class CPushNotificationService extends Service {

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}

		@Override
		public void onCreate() {
			super.onCreate();
			Log.i("PushService", "CPushNotificationService start");
			startForeground(NOTIFY_ID, new Notification());
			stopSelf();
		}

		@Override
		public void onDestroy() {
			stopForeground(true);
			super.onDestroy();
		}
	}
	
	/**
	 * 检验长连接是否存在，不存在就创建
	 */
	private void VerifyLongConnection() {
		// Created once and reused; later calls only rerun checkNetwork on the existing connection.
		if(longConnection == null) {
			longConnection = new LongConnection(getApplicationContext(), this); //创建长连接对象
			PushLog.d(TAG, "PushService，创建LongConnection对象。");
		}
		PushLog.d(TAG, "PushService，检测网络状态。");
		longConnection.checkNetwork(); //检测网络状态
	}
	
	/**
	 * 检查守护进程是否可以启动，可以就启动
	 */
	private void VerifyDaemonProcess() {
		// Starts the daemon only on device types that DeviceTypeManager allows.
		if(DeviceTypeManager.IsDeviceAllowedDaemonProccess()) {
			PushDaemonManager.StartDaemon(getApplicationContext());
		}
	}
	
	/**
	 * 停止寄宿在Service中的所有服务
	 */
	private void stopPushService() {
		try {
			if (longConnection != null) {
				// Destroys the shared connection and nulls it so the next start creates a fresh
				// one.
				longConnection.destroyConnection();
			}
			longConnection = null;
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			stopSelf(); //销毁自身
			//终止本应用的pushsdk.v1进程
			ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> aps = am.getRunningAppProcesses();
			String pkgName = getPackageName();
			for(RunningAppProcessInfo rap : aps) {
				// Matches this package's processes whose names end in :pushsdk.v1; a match whose
				// pid is the current process ends this process as well.
				if(rap.processName.startsWith(pkgName)&&rap.processName.endsWith(":pushsdk.v1")) {
					Process.killProcess(rap.pid);
				}
			}
		} catch(Exception e) {
			//不打印e
		}
	}


	@Override
	public void resetHeartBeatAlarm() {
		setAlarmHeartbeat();
	}

	@TargetApi(26)
	private void createNotificationAndStartService() {
		Notification notification;
		String pName=PushConfig.getIconName(this);
		// An empty icon name leaves the service out of the foreground and sets isGetEmpty so that
		// START_ACTION retries.
		if(pName.length()>0){
			isGetEmpty = false;

			// Resolves the stored drawable name within this package; a name that does not exist
			// yields 0.
			int iconId = getResources().getIdentifier(PushConfig.getIconName(this), "drawable", getPackageName());
			Uri packageURI = Uri.parse("package:" + getPackageName());
			Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
			// Tapping the notification opens this app's page in system settings.
			PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,0);
			String channelName = "trip";
			NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
			notification = new Notification.Builder(this, CHANNEL_ID).setContentTitle(PushConfig.getContentTitle(this)).setContentText(PushConfig.getContentText(this)).setSmallIcon(iconId).setContentIntent(pendingIntent).build();
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// The channel must be registered before startForeground posts a notification to it.
			mNotificationManager.createNotificationChannel(mChannel);
			startForeground(FORGROUND_NOTIFY_ID, notification);
		}else{
			isGetEmpty = true;
		}

	}

	/**
	 * Holds the most recent watcher thread started by a wakeup.
	 */
	private Thread checkReleaseLockThread;
	/**
	 * 远程服务提供接口
	 */
	private final PushInterface.Stub serviceStub = new PushInterface.Stub() {
		@Override
		public void setServerConfig(String serverIP, int serverPort) throws RemoteException {
			PushConfig.setServerIP(PushService.this, serverIP); // 设置服务ip
			PushConfig.setServerPort(PushService.this, serverPort); //设置服务端口
		}
		@Override
		public void registerApp(String clientID) throws RemoteException {
			PushConfig.setACID(PushService.this, clientID); //设置注册应用生成的ID
		}
		@Override
		public void enableLog(boolean enabled) throws RemoteException {
			PushConfig.setEnableLog(PushService.this, enabled); //设置是否开log
		}
		@Override
		public void setEnv(int envType, String appVersion, String sourceId, String auth) throws RemoteException {
		}

		@Override
		public void reportApp(String longitude, String latitude) throws RemoteException {
		}

		@Override
		public void registerNotification(String iconName,String title, String content)  {
			PushConfig.setIconName(PushService.this,iconName);
			PushConfig.setContentTitle(PushService.this,title);
			PushConfig.setContentText(PushService.this,content);
		}
	};
}
