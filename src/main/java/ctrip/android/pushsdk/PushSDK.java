/*
 * Singleton client that binds the app to PushService and passes the caller's push settings to it
 * over the PushInterface binder. Most setters only store values in fields, and startPush forwards
 * them through the private *Remote helpers before it sends a start intent. If the binder has not
 * arrived yet, startPush sets waitingService and onServiceConnected calls it again later. stopPush
 * unbinds, sends a stop intent and clears the singleton, so the next getInstance creates a new
 * instance and a new binding.
 */
package ctrip.android.pushsdk;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.Environment;

public final class PushSDK {
	/**
	 * 版本号
	 */
	public static final int VERSION = 1;

	/**
	 * 单例句柄
	 */
	private static volatile PushSDK sdkInstance = null;

	/**
	 * Service连接句柄
	 */
	private ServiceConnection serviceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			PushLog.d("PushService", "ServiceConnection -> onServiceConnected");

			// The binder must be stored before the waitingService check, because the deferred
			// startPush relies on remoteService being non-null.
			remoteService = PushInterface.Stub.asInterface(service);
			// waitingService is never reset, so every later reconnect after an early startPush
			// runs startPush again.
			if (waitingService == true) {
				startPush();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			PushLog.d("PushService", "ServiceConnection -> onServiceDisconnected");
			// Once this is null, the remote helpers log "remote service not bind" and startPush
			// falls back to waiting again.
			remoteService = null;
		}
	};

	/**
	 * Service Binder
	 */
	private PushInterface remoteService = null;

	/**
	 * This is static so that getContext works without an instance, and it holds the application
	 * context taken from the first getInstance call.
	 */
	private static Context context = null;
	private String contentText;
	private String contentTitle;
	private String iconName;
	private String auth;
	private String sourceId;
	private String appVersion;
	private int envType;
	private String clientID;
	private boolean enableLog;
	private int pushPort;
	private String pushIP;
	private boolean isPushing;
	private boolean waitingService = false;

	private PushSDK(Context context) {
		// The application context lets the binding outlive whatever component passed the context
		// in.
		PushSDK.context = context.getApplicationContext();
		PushConfig.getAppID(PushSDK.context);
		Intent it = new Intent(PushSDK.context, PushService.class);

		// 启动后台服务，并将应用程序绑定到服务
		PushSDK.context.bindService(it, serviceConn, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 获取单例
	 */
	public static PushSDK getInstance(Context applicationContext) {
		if (applicationContext == null) {
			throw new IllegalArgumentException("context为空");
		}
		// Double-checked locking: the volatile field makes the instance built inside the lock
		// visible to the unlocked first check.
		if (sdkInstance == null) {
			synchronized (PushSDK.class) {
				if (sdkInstance == null) {
					sdkInstance = new PushSDK(applicationContext);
				}
			}
		}
		return sdkInstance;
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * 设置服务器配置
	 */
	public void setServerConfig(String ip, int port) {
		PushLog.d("PushService", "PushSDK.setServerConfig()");

		// Only a null or empty ip, or a port of 0, is rejected here.
		if (TextUtils.isEmpty(ip) || port == 0) {
			throw new IllegalArgumentException("服务器地址无效");
		}
		// These values are only stored here and reach the service when startPush calls
		// setServerConfigRemote.
		pushIP = ip;
		pushPort = port;

	}

	/**
	 * Each remote helper follows this pattern: a RemoteException is logged and swallowed, and an
	 * unbound service is only logged, so the call is dropped.
	 */
	private void setServerConfigRemote(String ip, int port) {
		if (remoteService != null) {
			try {
				remoteService.setServerConfig(ip, port);
			} catch (RemoteException ex) {
				ex.printStackTrace();
				PushLog.d("PushService", "remoteService.setServerConfig : " + ex.toString());
			}
		} else {
			PushLog.d("PushService", "remote service not bind");
		}
	}

	/**
	 * 设置服务器环境
	 */
	public void setServerEnv(int envType, String version, String sId, String auth) {
		PushLog.d("PushService", "PushSDK.setServerEnv()");

		this.envType = envType;
		this.appVersion = version;
		this.sourceId = sId;
		this.auth = auth;
	}

	private void setEnvTypeRemote(int envType, String appVersion, String sourceId, String auth) {
		if (remoteService != null) {
			try {
				remoteService.setEnv(envType, appVersion, sourceId, auth);
			} catch (RemoteException ex) {
				ex.printStackTrace();
				PushLog.d("PushService", "remoteService.setEnvTypeRemote : " + ex.toString());
			}
		} else {
			PushLog.d("PushService", "remote service not bind");
		}
	}

	/**
	 * 设置日志开关
	 */
	public void enableLog(boolean enable) {
		// Unlike the other setters, this one also persists the flag through PushConfig, so
		// getEnableLog reflects it before startPush runs.
		PushConfig.setEnableLog(context, enable);
		PushLog.d("PushService", "PushSDK.enableLog(" + enable + ")");
		enableLog = enable;
	}

	private void enableLogRemote(boolean enable) {
		if (remoteService != null) {
			try {
				remoteService.enableLog(enable);
			} catch (RemoteException ex) {
				ex.printStackTrace();
				PushLog.e("PushService", "remoteService.enableLog : " + ex.toString());
			}
		} else {
			PushLog.e("PushService", "remote service not bind");
		}
	}

	/**
	 * 注册应用标识
	 */
	public void registerApp(String clientID) {
		PushLog.d("PushService", "PushSDK.registerApp(" + clientID + ")");

		if (TextUtils.isEmpty(clientID)) {
			throw new IllegalArgumentException("clientID无效");
		}
		this.clientID = clientID;

	}

	private void registerAppRemote(String clientID) {
		if (remoteService != null) {
			try {
				remoteService.registerApp(clientID);
			} catch (RemoteException ex) {
				ex.printStackTrace();
				PushLog.d("PushService", "remoteService.registerApp : " + ex.toString());
			}
		} else {
			PushLog.d("PushService", "remote service not bind");
		}
	}

	public void registerUBT(String appID, String clientID, Environment env) {
		UBTHelper.init(context, appID, clientID, env);
	}

	/**
	 * Nothing is stored here, so a report made before the binder connects is lost.
	 */
	public void reportApp(String longitude, String latitude) {
		if (remoteService != null) {
			try {
				remoteService.reportApp(longitude, latitude);
			} catch (RemoteException ex) {
				ex.printStackTrace();
				PushLog.d("PushService", "remoteService.reportApp : " + ex.toString());
			}
		} else {
			PushLog.d("PushService", "remote service not bind");
		}
	}

	/**
	 * 注册通知
	 */
	public void registerNoftication(String icon, String contentTitle, String contentText) {
		this.iconName = icon;
		this.contentText = contentText;
		this.contentTitle = contentTitle;
	}

	/**
	 * This method is public and sends at once, while startPush calls it only when PushConfig.API26
	 * is set.
	 */
	public void registerNofticationRomote(String icon, String contentTitle, String contentText) {
		if (remoteService != null) {
			try {
				remoteService.registerNotification(icon, contentTitle, contentText);
			} catch (RemoteException ex) {
				ex.printStackTrace();
				PushLog.d("PushService", "remoteService.registerNofticationRomote : " + ex.toString());
			}
		} else {
			PushLog.d("PushService", "remote service not bind");
		}
	}

	/**
	 * 开启推送服务<br>
	 * 调用了初始化配置接口后,需要调用startPush()启动<br>
	 * 若服务尚未绑定，则在绑定完成后再启动
	 */
	@SuppressLint("NewApi")
	public void startPush() {
		try {
			if (remoteService != null) {
				// Every setting is forwarded before the start intent is sent, so the service
				// receives its configuration ahead of the start action.
				setServerConfigRemote(pushIP, pushPort);
				enableLogRemote(enableLog);
				registerAppRemote(clientID);
				setEnvTypeRemote(envType, appVersion, sourceId, auth);
				if (PushConfig.API26) {
					registerNofticationRomote(iconName, contentTitle, contentText);
				}
				

				Intent it = new Intent(PushSDK.context, PushService.class);
				it.setAction("ctrip.android.pushsdk.push.start");

				startService(it);
				isPushing = true;
			} else {
				// The call is deferred, and onServiceConnected replays it once the binder arrives.
				waitingService = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			PushLog.e("PushService", "PushSDK.startPush : " + e.toString());
		}
	}

	/**
	 * 停止推送服务
	 */
	public void stopPush() {

		try {

			// Unbinding first and then nulling serviceConn and sdkInstance means this instance
			// cannot rebind, while getInstance will build a fresh one.
			context.unbindService(serviceConn);
			serviceConn = null;

			Intent it = new Intent(PushSDK.context, PushService.class);

			it.setAction("ctrip.android.pushsdk.push.stop");

			startService(it);
			isPushing = false;
			sdkInstance = null;

		} catch (Throwable e) {
		}
	}

	@SuppressLint("NewApi")
	private void startService(Intent it) {
		// N_MR1 is API 25, so this branch needs API 26 or later and the API26 flag before
		// startForegroundService is used.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && PushConfig.API26) {
			context.startForegroundService(it);
		} else {
			context.startService(it);
		}
	}

	/**
	 * isPushing lives only in memory: startPush sets it to true and stopPush to false.
	 */
	public void setIsPushing(boolean isPushing) {
		this.isPushing = isPushing;
	}

	public boolean getIsPushing() {
		return isPushing;
	}

	/**
	 * This getter and those below read values persisted by PushConfig, not the fields set on this
	 * instance.
	 */
	public String getServerIP() {
		return PushConfig.getServerIP(context);
	}

	public int getServerPort() {
		return PushConfig.getServerPort(context);
	}

	/**
	 * The value comes from PushConfig.getACID, not from the clientID passed to registerApp.
	 */
	public String getClientID() {
		return PushConfig.getACID(context);
	}

	public boolean getEnableLog() {
		return PushConfig.getEnableLog(context);
	}

}
