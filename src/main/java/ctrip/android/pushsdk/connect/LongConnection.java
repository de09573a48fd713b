/*
 * Keeps one framed TCP push connection alive through handleState, a synchronized state machine. It
 * moves from idle to connected, then to ready after login, then to closing, which schedules a
 * reconnect alarm and returns to idle. The constructor starts a read thread that decodes frames in
 * listen and feeds them to handleState, and a write thread whose Looper writes the frames the send
 * methods queue. Connecting runs on its own short thread, and the login timeout, heartbeat timeout
 * and reconnect alarms come back as broadcasts that AlarmConnectionReceiver turns into handleState
 * calls. checkNetwork is the public entry that restarts the link when replies stop or the network
 * changes.
 */
package ctrip.android.pushsdk.connect;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import ctrip.android.pushsdk.PushConfig;
import ctrip.android.pushsdk.PushLog;
import ctrip.android.pushsdk.PushSDK;
import ctrip.android.pushsdk.PushService;
import ctrip.android.pushsdk.UBTHelper;
import ctrip.android.pushsdk.utils.NetStatusUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class LongConnection {

	/**
	 * Connect timeout in milliseconds (10 s) passed to Socket.connect; reads themselves get no
	 * timeout, see setSoTimeout(0) in doBuildConnection.
	 */
	private static final int SOCKET_TIMEOUT = 1000 * 10;
	/**
	 * Three minutes in milliseconds; used until a login reply supplies keepAliveIntelval, and
	 * restored by every closeSocket.
	 */
	private static final int DEFAULT_HEARTBEAT_INTERVAL = 1000 * 60 * 3;
    private static final int HEARTBEAT_RESPONSE_TIMEOUT = 1000 * 60 * 6;
    /**
     * One minute in milliseconds; the login and heartbeat timeout alarms are each set to 1 *
     * MINUTE, and log lines divide by it to print minutes.
     */
    private static final int MINUTE = 1000 * 60;
    /**
     * Actions of the alarm broadcasts; AlarmConnectionReceiver matches these exact strings, and
     * each set/reset pair builds its Intent with the same action and package so that cancel finds
     * the scheduled alarm.
     */
    private static final String ACTION_LOGIN_TIMEOUT = "ctrip.android.pushsdk.ACTION_LOGIN_TIMEOUT";
    private static final String ACTION_RESPONSE_TIMEOUT = "ctrip.android.pushsdk.ACTION_RESPONSE_TIMEOUT";
    private static final String ACTION_RECONNECT = "ctrip.android.pushsdk.ACTION_RECONNECT";

    /**
     * One request code per alarm, reused by the matching reset method, so the PendingIntent looked
     * up for cancel is the one that was scheduled.
     */
    private static final int LOGIN_TIMEOUT_REQ_CODE = 1;
    private static final int RESPONSE_TIMEOUT_REQ_CODE = 2;
    private static final int RECONNECT_REQ_CODE = 3;

    /** 连接使用的变量。读写端在不同线程。socket除了检测connState之外，不要直接调用。 */
	private Socket socket;
	/**
	 * Assigned only in doBuildConnection and cleared only in closeSocket; isConnected requires
	 * both streams to be non-null, so nulling them stops listen and send from touching the socket.
	 */
	private BufferedOutputStream outputStream;
	private DataInputStream inputStream;
	/** 心跳间隔 */
	private int heartbeatInterval = DEFAULT_HEARTBEAT_INTERVAL;

	/** 状态变量 */
	public static final int STATE_IDLE = 1;
	/**
	 * A message that arrives in a state with no case for it is silently dropped, for example a
	 * heartbeat reply while the state is still connected and waiting for login.
	 */
	public static final int STATE_CONNECTED = 2;
	public static final int STATE_READY = 3;
	public static final int STATE_CLOSING = 4;
	/**
	 * Changed inside handleState, and also by resetMainLooper, which forces it back to idle.
	 */
	private int connState = STATE_IDLE;
	/** 用于跨线程通知。写线程初始化未完成前，读线程不能做任何有关输出流（写入）端的操作。 */
	private volatile boolean writeLooperReady = false;
	/**
	 * Set by the read thread on every pass of listen; together with writeLooperReady it gates
	 * ensureInitReady.
	 */
	private volatile boolean readThreadReady = false;
	/** 标志是否正在构造连接 */
	private volatile boolean isBuildConnecton = false;
	/** 初始化重连间隔。 */
	private static int INIT_RECONNECT_INTERVAL = DEFAULT_HEARTBEAT_INTERVAL * 0;
	/** 当前重连间隔。 */
	private static int RECONNECT_INTERVAL = INIT_RECONNECT_INTERVAL;
    /** 当前使用的网络类型。先初始化一个不可能的值。 */
	private int curNetworkType = -1;

	/** 跨线程异步消息类型 */
	/** 好多地方都要做连接，所以写成公用的 */
	private static final int MSG_BUILD_CONNECTION = 0;
	/** 成功连接上服务器 */
	private static final int MSG_CONNECTION_SUCCESS = 1;
	/** 需要关闭的socket */
	private static final int MSG_CLOSE_CONNECTION = 2;
	/** 发送注册包 */
	private static final int MSG_LOGIN_REQUEST = 3;
	/** 注册成功 */
	private static final int MSG_LOGIN_RESPONSE = 4;
	/** 注册包超时响应 */
	private static final int MSG_LOGIN_TIMEOUT = 5;
	/** 发送心跳包 */
	private static final int MSG_HEARTBEAT_REQUEST = 6;
	/** 收到心跳回包 */
	private static final int MSG_HEARTBEAT_RESPONSE = 7;
	/** 心跳包超时响应 */
	private static final int MSG_RESPONSE_TIMEOUT = 8;
	/** 收到Push信息 */
	private static final int MSG_RECEIVE_PUSH = 9;
	/** 发送Push信息响应包 */
	private static final int MSG_ACT_PUSH = 10;
	/**
	 * Raised by any failure in resolving, connecting, reading, decoding or writing; in the idle,
	 * connected and ready states it leads to closing, a socket close and a reconnect alarm.
	 */
	private static final int MSG_ERROR_OCCURED = 255;

    /** 公共组件 */
    private Context context;
    /**
     * May be null; when set, its resetHeartBeatAlarm is called after each successful login.
     */
    private ServiceCallback connectCallback;

	/**
	 * The constructor starts both threads and returns without waiting for them; later callers use
	 * ensureInitReady to wait until writeHandler exists.
	 */
	public LongConnection(Context context, ServiceCallback cb) {
		this.context = context;
		this.connectCallback = cb;
        // 启动读线程
		readThread = new Thread(new Runnable() {
			@Override
			public void run() {
				PushLog.d("connection", "启动读取线程");
				listen();
			}
		}, "pushread");
		readThread.start();
        // 启动写线程
		writeThread = new Thread(new Runnable() {
			@Override
			public void run() {
				PushLog.d("connection", "启动写入线程");
				// Looper.prepare must come before creating the Handler on this thread, so queued
				// SEND_TO_SERVER messages are written here, one at a time and in posting order.
				Looper.prepare();
				writeLooper = Looper.myLooper();
				writeHandler = new Handler(writeLooper) {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						// 从该队列取数据包发送给服务器
						case SEND_TO_SERVER: {
							byte[] packet = (byte[]) msg.obj;
							send(packet);
							break;
						}
						}
					}
				};
				// Set only after writeHandler is assigned, so any caller past ensureInitReady
				// posts to a non-null handler.
				writeLooperReady = true;
				Looper.loop();
			}
		}, "pushwrite");
		writeThread.start();
		PushLog.d("connection", "LongConnection构造完成");
	}

	/**
	 * Milliseconds; either the three-minute default or the server value from the last login reply.
	 */
	public int getHeartbeatInterval() {
		return heartbeatInterval;
	}

	/**
	 * Wall-clock millis of the last fully decoded packet, 0 until the first one arrives;
	 * checkNetwork compares it against twice the heartbeat interval.
	 */
	public long getLastResponseTime() {
	    return lastResponseTime;
    }

	/**
	 *  设置登录超时闹钟
     */
	private void setMsgLoginTimeout() {
		// Schedules ACTION_LOGIN_TIMEOUT one minute ahead. A login reply cancels it in the
		// MSG_LOGIN_RESPONSE case; otherwise the receiver delivers MSG_LOGIN_TIMEOUT and the
		// still-connected state closes the link.
		try {
			PushLog.d("Alarm", "开始设置*登录超时*闹钟");
			long interval = 1 * MINUTE;

			Intent alarmIntent = new Intent();
			alarmIntent.setPackage(context.getPackageName());
			alarmIntent.setAction(ACTION_LOGIN_TIMEOUT);
			PendingIntent pendingIntent = getCancelPendingIntent(context, LOGIN_TIMEOUT_REQ_CODE, alarmIntent);

			if (pendingIntent != null) {
				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				long triggerTime = SystemClock.elapsedRealtime() + (interval);
				// From API 19 on, set() may be deferred and batched, so setExact keeps the
				// deadline. ELAPSED_REALTIME counts from boot, so changes to the wall clock do not
				// move the alarm.
				if (Build.VERSION.SDK_INT >= 19) {
					am.setExact(AlarmManager.ELAPSED_REALTIME, triggerTime, pendingIntent);
				} else {
					am.set(AlarmManager.ELAPSED_REALTIME, triggerTime, pendingIntent);
				}
				PushLog.d("Alarm", "*登录超时*闹钟已设置：" + interval / MINUTE
						+ "分钟后检查！");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *  取消闹钟：登录超时
     */
	private void resetMsgLoginTimeout() {
		// Rebuilds the same action, package and request code as setMsgLoginTimeout so the
		// PendingIntent matches and AlarmManager.cancel removes the pending alarm; any error is
		// only printed.
		try {
			PushLog.d("Alarm", "#取消#设置*登录超时*闹钟");
			Intent alarmIntent = new Intent();
			alarmIntent.setPackage(context.getPackageName());
			alarmIntent.setAction(ACTION_LOGIN_TIMEOUT);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, LOGIN_TIMEOUT_REQ_CODE, alarmIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);

			if (pendingIntent != null) {
				AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				am.cancel(pendingIntent);
			}
			PushLog.d("Alarm", "*登录超时*闹钟已#取消#");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     *  设置响应超时闹钟
     */
    private void setMsgResponseTimeout() {
		// Same one-minute pattern as the login alarm, but for heartbeat replies. The
		// MSG_HEARTBEAT_REQUEST case cancels and re-arms it around every heartbeat, so at most one
		// is pending and it counts from the latest send.
		try {
			PushLog.d("Alarm", "开始设置*心跳超时*闹钟");
			long interval = 1 * MINUTE;

			Intent alarmIntent = new Intent();
			alarmIntent.setPackage(context.getPackageName());
			alarmIntent.setAction(ACTION_RESPONSE_TIMEOUT);
			PendingIntent pendingIntent = getCancelPendingIntent(context, RESPONSE_TIMEOUT_REQ_CODE, alarmIntent);

			if (pendingIntent != null) {
				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				long triggerTime = SystemClock.elapsedRealtime() + (interval);
				if (Build.VERSION.SDK_INT >= 19) {
					am.setExact(AlarmManager.ELAPSED_REALTIME, triggerTime, pendingIntent);
				} else {
					am.set(AlarmManager.ELAPSED_REALTIME, triggerTime, pendingIntent);
				}
				PushLog.d("Alarm", "*心跳超时*闹钟已设置："
						+ interval / MINUTE+ "分钟后检查！");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     *  取消闹钟：响应超时
     */
	private void resetMsgResponseTimeout() {
		// Called when a heartbeat reply arrives and on every close, so an old heartbeat deadline
		// cannot fire MSG_RESPONSE_TIMEOUT against a newer connection.
		try {
			PushLog.d("Alarm", "#取消#设置*心跳超时*闹钟");
			Intent alarmIntent = new Intent();
			alarmIntent.setPackage(context.getPackageName());
			alarmIntent.setAction(ACTION_RESPONSE_TIMEOUT);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, RESPONSE_TIMEOUT_REQ_CODE, alarmIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);

			if (pendingIntent != null) {
				AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				am.cancel(pendingIntent);
				PushLog.d("Alarm", "*心跳超时*闹钟已#取消#");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *  设置重连闹钟
	 */
	private void setMsgReconnect() {
		// The delay comes from the shared RECONNECT_INTERVAL, and a zero value is replaced by 5 s.
		// The first retry after a good login therefore waits 5 s, and later retries follow the
		// doubling in the closing case. Exceptions here are swallowed without logging.
		try {
			PushLog.d("Alarm", "开始设置*重连接*闹钟");
			long interval = RECONNECT_INTERVAL == 0 ? 5 * 1000 : RECONNECT_INTERVAL;
			Intent alarmIntent = new Intent();
			alarmIntent.setPackage(context.getPackageName());
			alarmIntent.setAction(ACTION_RECONNECT);
			PendingIntent pendingIntent = getCancelPendingIntent(context, RECONNECT_REQ_CODE, alarmIntent);

			if (pendingIntent != null) {
				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				long triggerTime = SystemClock.elapsedRealtime() + (interval);
				if (Build.VERSION.SDK_INT >= 19) {
					am.setExact(AlarmManager.ELAPSED_REALTIME, triggerTime, pendingIntent);
				} else {
					am.set(AlarmManager.ELAPSED_REALTIME, triggerTime, pendingIntent);
				}
				PushLog.d("Alarm", "*重连接*闹钟已设置：" + interval
						/ 1000 + "秒后重连！");
			}
		} catch (Exception e) {
		}
	}

	/**
	 *  取消闹钟：重连
	 */
	private void resetMsgReconnect() {
		// Cancelled whenever a connection attempt starts or succeeds, so a reconnect alarm still
		// pending cannot start a second attempt.
		try {
			PushLog.d("Alarm", "#取消#设置*重连接*闹钟");
			Intent alarmIntent = new Intent();
			alarmIntent.setPackage(context.getPackageName());
			alarmIntent.setAction(ACTION_RECONNECT);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, RECONNECT_REQ_CODE, alarmIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);

			if (pendingIntent != null) {
				AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				am.cancel(pendingIntent);
				PushLog.d("Alarm", "*重连接*闹钟已#取消#");
			}
		} catch (Exception e) {
		}
	}

    private long lastResponseTime;
    private Thread readThread;
    private Thread writeThread;
    private Handler writeHandler;
    private Looper writeLooper;
    private static final int SEND_TO_SERVER = 0x1002;

    /**
     * 接收各种通讯消息，以及网络状态变更消息，按当前连接状态进行处理。
     */
	private synchronized void handleState(int msg, Object msgContent) {
		// Dispatch is on state first, then on message. Synchronized makes the read, write, connect
		// and receiver threads take turns, and the nested handleState calls re-enter the same
		// monitor on the same thread.
		switch (connState) {
			case STATE_IDLE:
				switch (msg) {
					// 初始化接入
					case MSG_BUILD_CONNECTION:
						resetMsgReconnect();
						PushLog.d("connection", "状态：空闲。消息：建立连接");
						buildConnection();
						break;
					case MSG_CONNECTION_SUCCESS:
						resetMsgReconnect();
						PushLog.d("connection", "状态：空闲。消息：连接成功");
						// Moves to connected before asking for login, because the nested
						// MSG_LOGIN_REQUEST is handled only in the connected state.
						connState = STATE_CONNECTED;
						// 连接后，在连接上发注册包
						handleState(MSG_LOGIN_REQUEST, null);
						break;
					case MSG_ERROR_OCCURED:
						PushLog.d("connection", "状态：空闲。消息：错误。建立连接失败，关闭连接。");
						resetMsgReconnect();
						// 关闭连接
						connState = STATE_CLOSING;
						// Every error path sets closing first, because MSG_CLOSE_CONNECTION is
						// acted on only in the closing state.
						handleState(MSG_CLOSE_CONNECTION, null);
						UBTHelper.traceHeartbeat("F");
						break;
					default:
						break;
				}
				break;
			case STATE_CONNECTED:
				switch (msg) {
					// 已建立连接，需要发送注册包
					case MSG_LOGIN_REQUEST:
						PushLog.d("connection", "状态：连接已建立。消息：发送注册包。");
						// The login frame is only queued for the write thread here; the timeout
						// alarm starts counting as soon as it is queued.
						sendLoginRequest(PushConfig.getACID(PushSDK.getContext()));
						setMsgLoginTimeout();
						break;
					// 注册成功
					case MSG_LOGIN_RESPONSE:
						PushLog.d("connection", "状态：连接已建立。消息：注册成功。");
						// 连接成功一次，清空重连间隔
						RECONNECT_INTERVAL = INIT_RECONNECT_INTERVAL;
						resetMsgLoginTimeout();
						// The cast matches handleResponse, which passes the decoded package along
						// only for LOGIN_RESPONSE.
						LoginResponse loginResponse =(LoginResponse) msgContent;
						handleLoginResponse(loginResponse);
						// 转入可以收发的正常模式
                        connState = STATE_READY;
                        // 转入发心跳状态
                        handleState(MSG_HEARTBEAT_REQUEST, null);
                        if(connectCallback != null) {
		                    connectCallback.resetHeartBeatAlarm();
                        }
						break;
					// 注册超时，准备关闭连接
					case MSG_LOGIN_TIMEOUT:
						PushLog.d("connection", "状态：连接已建立。消息：注册超时。准备关闭连接。");
						// 关闭连接
						connState = STATE_CLOSING;
						handleState(MSG_CLOSE_CONNECTION, null);
						break;
					case MSG_ERROR_OCCURED:
						resetMsgLoginTimeout();
						PushLog.d("connection", "状态：连接已建立。消息：错误。关闭连接。");
						// 关闭连接
						connState = STATE_CLOSING;
						handleState(MSG_CLOSE_CONNECTION, null);
						break;
					default:
						break;
				}
				break;
			case STATE_READY:
				switch (msg) {
					// 发送心跳包请求
					case MSG_HEARTBEAT_REQUEST:
						PushLog.d("connection", "状态：READY。消息：发送心跳包。");
						// Cancel before sending and re-arm after, so repeated heartbeat requests,
						// such as those from checkNetwork, keep a single deadline measured from
						// the newest send.
						resetMsgResponseTimeout();
						sendHeartbeat();
						setMsgResponseTimeout();
					    break;
					// 心跳包回应
					case MSG_HEARTBEAT_RESPONSE:
						PushLog.d("connection", "状态：READY。消息：收到心跳回包。");
						resetMsgResponseTimeout();
						UBTHelper.traceHeartbeat("T");
						break;
					// 心跳包回应超时，判定连接不稳定，准备关闭连接
					case MSG_RESPONSE_TIMEOUT:
						PushLog.d("connection", "状态：READY。消息：心跳包超时。连接不稳定，准备关闭。");
						// Leaving ready here means later heartbeat replies or pushes read from the
						// dead socket match no case and are ignored.
						connState = STATE_CLOSING;
						resetMsgResponseTimeout();
						handleState(MSG_CLOSE_CONNECTION, null);
						UBTHelper.traceHeartbeat("F");
						break;
					// 收到Push信息
					case MSG_RECEIVE_PUSH:
						PushLog.d("connection", "状态：READY。消息：收到Push信息。");
						// 把消息广播出去，通知SDK应用层
						PushMessage pushMsg = (PushMessage) msgContent;
						// Reached only when the push's acid equals the configured one; the ack in
						// MSG_ACT_PUSH is queued either way.
						onPushMsgArrived(pushMsg);
						break;
					// 发送Push消息响应包
					case MSG_ACT_PUSH:
						PushMessage pushMsgToAct = (PushMessage) msgContent;
						PushLog.d("connection", "状态：READY。消息：发送Push信息响应包。msgID=" + pushMsgToAct.mid);
						sendPushMsgAct(pushMsgToAct.acid, pushMsgToAct.mid);
						break;
					// 某处发生异常，准备重连。
					case MSG_ERROR_OCCURED:
						PushLog.d("connection", "状态：READY。消息：错误。准备关闭连接。");
						// 关闭连接
						connState = STATE_CLOSING;
						handleState(MSG_CLOSE_CONNECTION, null);
						break;
					default:
						break;
				}
				break;
			case STATE_CLOSING:
				switch (msg) {
					// 重连
					case MSG_CLOSE_CONNECTION:
						// closeSocket runs while this thread holds the handleState lock, so no
						// other state message is handled until the state is back to idle.
						PushLog.d("connection", "状态：关闭连接。消息：关闭连接。" + RECONNECT_INTERVAL / MINUTE + "分钟后重新连接。");
						// 关闭socket
						closeSocket();
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// The timeouts are cancelled after leaving closing so that no alarm armed
						// for the old socket fires against the next one.
						connState = STATE_IDLE;
						// 设置定时，相应超时关闭，重连
						resetMsgResponseTimeout();
						resetMsgLoginTimeout();

						// The alarm uses the current interval, and the next line prepares the
						// following one. Trace from 0: the alarm fires after 5 s and the interval
						// becomes 60000; the next close waits 60 s and sets 120000; then 120 s and
						// 240000; then 240 s, and min(480000, 240000) keeps it at 240000.
						setMsgReconnect();
						// 每次增长一倍，从1分钟起，最长4分钟
						RECONNECT_INTERVAL = RECONNECT_INTERVAL == 0 ? 1 * MINUTE : Math.min(RECONNECT_INTERVAL * 2, 4 * MINUTE);
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
	}

    /** 开始以及启动长连接的方法 */
	private void startConnection() {
		// Waits for both threads, then asks the state machine to connect. This acts only in the
		// idle state, which is why checkNetwork always calls stopConnection before it.
		PushLog.d("connection", "启动长连接");
		ensureInitReady();
		handleState(MSG_BUILD_CONNECTION, null);

	}

	/** 关闭长连接并重置状态机 */
	private void stopConnection() {
		// Unlike the closing state, this schedules no reconnect alarm; checkNetwork decides
		// whether to connect again right away.
		PushLog.d("connection", "关闭长连接，重置状态机。");
		ensureInitReady();
        resetMainLooper();
		// 关闭socket
		closeSocket();
	}

    /** 重置主状态机，关闭各个闹钟，重置连接状态 */
	private void resetMainLooper() {
		// Cancels all three alarms and restores the initial backoff, so the next reconnect alarm
		// again starts at the 5 s delay.
		ensureInitReady();
		// 关闭所有闹钟。
        resetMsgResponseTimeout();
        resetMsgLoginTimeout();
        resetMsgReconnect();
		// 必须重置状态机
		connState = STATE_IDLE;
        RECONNECT_INTERVAL = INIT_RECONNECT_INTERVAL;
	}

	/**
	 * Polls once per second until the read thread has entered listen and the write thread has
	 * published writeHandler. It never gives up, and an interrupt is only printed before it keeps
	 * waiting.
	 */
	private void ensureInitReady() {
		while (!readThreadReady || !writeLooperReady) {
			PushLog.d("connection", "初始化还没完成.readThreadReady:" + readThreadReady + ".writeLooperReady:" + writeLooperReady);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

    /** 获取ip地址并进行socket连接 */
	private void doBuildConnection() {
        // Runs on the buildConnection thread; isBuildConnecton is cleared on every return path,
        // success or failure, so buildConnection accepts the next attempt.
        isBuildConnecton = true;
		PushLog.d("connection", "开始建立连接");
		ensureInitReady();
		// 建立连接
		InetSocketAddress serverAddress;
		try {
			String hostName = PushConfig.getServerIP(PushSDK.getContext());
            String serverIp;
            // 测试地址直接使用，其余地址经DNS解析后再挑选
            if (PushConfig.TEST_PUSH_IP.contains(hostName)) {
                serverIp = hostName;
            } else {
                // The full list of resolved addresses goes to PushConfig.checkServerIp, and the
                // string it returns is resolved again by getByName below.
                serverIp = PushConfig.checkServerIp(InetAddress.getAllByName(hostName));
            }
            InetAddress address = InetAddress.getByName(serverIp);
			serverAddress = new InetSocketAddress(address, PushConfig.getServerPort(PushSDK.getContext()));
			PushLog.d("connection", "连接服务器：" + serverAddress.toString());
		} catch (UnknownHostException e) {
			PushLog.d("connection", "DNS解析异常。建立连接失败。");
			e.printStackTrace();
			// Failures here are reported while the state is still idle, whose error case closes
			// the connection and schedules a reconnect.
			handleState(MSG_ERROR_OCCURED, null);
			isBuildConnecton = false;
			return;
		} catch (Throwable ex) {
			PushLog.d("connection", "获取网络地址异常。建立连接失败。");
			ex.printStackTrace();
			handleState(MSG_ERROR_OCCURED, null);
			isBuildConnecton = false;
			return;
		}
		// 连接服务器
		try {
			socket = new Socket();
			socket.connect(serverAddress, SOCKET_TIMEOUT);
			// A read timeout of zero means readShort in listen blocks until data arrives or the
			// socket is closed; dead links are caught by the heartbeat timeout alarm and by
			// checkNetwork instead.
			socket.setSoTimeout(0);
		} catch (Throwable e) {
			PushLog.d("connection", "连接服务器失败。");
			e.printStackTrace();
			handleState(MSG_ERROR_OCCURED, null);
			isBuildConnecton = false;
			return;
		}
		// 获取流
		try {
			// The streams are assigned last, so isConnected stays false, and listen and send leave
			// the socket alone, until both exist.
			outputStream = new BufferedOutputStream(socket.getOutputStream());
			inputStream = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		} catch (Exception e) {
			e.printStackTrace();
			PushLog.d("connection", "获取读取写入流失败");
			handleState(MSG_ERROR_OCCURED, null);
			isBuildConnecton = false;
			return;
		}

		PushLog.d("connection", "连接成功！");
		// Raised from this thread under the handleState lock; in idle it cancels the reconnect
		// alarm, moves to connected and queues the login frame.
		handleState(MSG_CONNECTION_SUCCESS, null);
        isBuildConnecton = false;
	}

	/**
	 * 接入
	 */
	private void buildConnection() {
	    // Skips the attempt while a build thread is running, so only one connect runs per request.
	    if (isBuildConnecton) {
            PushLog.d("connection", "连接正在构造中，本次不做连接");
            return;
        }
		Thread buildConnectionThread = new Thread(new Runnable() {
			@Override
			public void run() {
				PushLog.d("connection", "开始构造连接线程");
				doBuildConnection();
			}
		}, "buildConnection");
		buildConnectionThread.start();
	}

	/**
	 * 关闭长连接
	 */
	private void closeSocket() {
		// Both streams and the socket are closed with their errors ignored, and the fields end up
		// null either way, which makes isConnected false. The heartbeat interval also returns to
		// the default until the next login.
		try {
			PushLog.d("connection", "关闭连接");
			ensureInitReady();
			heartbeatInterval = DEFAULT_HEARTBEAT_INTERVAL;
			// Up to API 23 the close happens on the calling thread. Above that, the old references
			// are copied, the fields are nulled at once, and a separate thread closes them, so the
			// caller does not wait for the close.
			if (Build.VERSION.SDK_INT <= 23) {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception ex) {
					}
					inputStream = null;
				}
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (Exception ex) {
					}
					outputStream = null;
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (Exception ex) {
					}
					socket = null;
				}
			} else {
				final DataInputStream oldInputStream = inputStream;
				final BufferedOutputStream oldOutputStream = outputStream;
				final Socket oldSocket = socket;
				inputStream = null;
				outputStream = null;
				socket = null;
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (oldInputStream != null) {
							try {
								oldInputStream.close();
							} catch (Exception ex) {
							}
						}
						if (oldOutputStream != null) {
							try {
								oldOutputStream.close();
							} catch (Exception ex) {
							}
						}
						try {
							if (oldSocket != null) {
								oldSocket.close();
							}
						} catch (Exception ex) {
						}
					}
				}).start();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 销毁连接，停止读写线程 */
	public void destroyConnection() {
		// Closes the socket before clearing the ready flags, because closeSocket waits in
		// ensureInitReady and would never return once they are false.
		PushLog.d("connection", "销毁连接");
		closeSocket();
		// The interrupt ends listen at its next Thread.sleep, which returns on
		// InterruptedException. writeLooper.quit stops Looper.loop on the write thread and drops
		// frames still queued.
		readThread.interrupt();
		writeThread.interrupt();
        readThreadReady = false;
        writeLooperReady = false;
		writeLooper.quit();
		PushLog.d("connection", "销毁Looper");
		PushLog.d("connection", "销毁receiver");
	}

	/**
	 * 监听socket的read端。跟write端不在同一线程
     */
	private void listen() {
        // A single-threaded receive loop that polls isConnected every 100 ms. bodyBuff doubles as
        // a flag: null means the next step reads a header, and non-null means a body of that size
        // is still owed.
        byte[] bodyBuff = null;
		while (true) {
			readThreadReady = true;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
			// While disconnected, any half-read packet is dropped, so the next socket starts at a
			// header.
			if (!isConnected()) {
				bodyBuff = null;
				continue;
			}
			PushLog.d("connection", "listen() 开始新一轮监听");
			
			try {
                // 先读包头：0xFFFF标记和包体长度
                if (bodyBuff == null) {
                    short headFFFF = inputStream.readShort();
                    PushLog.d("connection", "readShort读到数据");
                    // Any other leading marker is treated as a broken stream and goes to the error
                    // path, which closes the connection and reconnects.
                    if (headFFFF != (short)0xFFFF)   {
                        PushLog.d("connection", "读取到头部不为FFFF");
                        throw new IOException("读取到头部不为FFFF");
                    }
                    // The length is read as an unsigned short, so a body can be at most 65535 bytes.
                    int bodyLength = inputStream.readUnsignedShort();
                    PushLog.d("connection", "读取包头，长度：" + bodyLength);
                    // A length of 0 gives an empty array, which readFully returns at once, so the
                    // empty body still goes to decodePackage.
                    bodyBuff = new byte[bodyLength];
                }

                if (bodyBuff != null) {
                    inputStream.readFully(bodyBuff);
                    PushLog.d("connection", "readFully读到数据");
                    // 读完包体后解析并分发
                    PushLog.d("connection", "解析response包体");
                    // handleResponse runs on this thread and may wait for the handleState lock.
                    // lastResponseTime is stamped after it returns, for any packet that decodes
                    // without an exception.
                    BasePackage response = ProtocolHandler.decodePackage(bodyBuff);
                    handleResponse(response);
                    // handle结束才置空
                    bodyBuff = null;
                    // 更新写入最后一次回包时间
                    lastResponseTime = System.currentTimeMillis();
                }
			} catch (IOException e) {
				// Every failure type ends the same way: the partial packet is discarded, and
				// MSG_ERROR_OCCURED drives the close and reconnect.
				PushLog.d("connection", "读取socket异常");
				e.printStackTrace();
				bodyBuff = null;
				handleState(MSG_ERROR_OCCURED, null);
			} catch (ProtocolException e){
				PushLog.d("connection", "解析response异常");
				e.printStackTrace();
				bodyBuff = null;
				handleState(MSG_ERROR_OCCURED, null);
			} catch (Exception e) {
				PushLog.d("connection", "读取socket异常");
				e.printStackTrace();
				bodyBuff = null;
				handleState(MSG_ERROR_OCCURED, null);
			}
		}
	}

	/**
	 * 服务器回包入口
	 * Response回包处理器拆包之后，进行封包处理。
	 * 此处函数由读线程调用。
	 */
	private void handleResponse(BasePackage response) {
		// Called from listen on the read thread; a null package or an unknown service is ignored.
		if (response == null) {
			return;
		}
		switch (response.service) {
			// 注册回包
			case ProtocolHandler.LOGIN_RESPONSE:
				handleState(MSG_LOGIN_RESPONSE, response);
				break;
			// 心跳回包
			case ProtocolHandler.HEARTBEAT_RESPONSE:
				handleState(MSG_HEARTBEAT_RESPONSE, null);
				break;
			// Push消息
			case ProtocolHandler.PUSH_MSG:

				// The acid check gates only delivery to the app; the ack below is queued for every
				// push, and the case then falls into default, which just breaks.
				PushMessage pushMsg = (PushMessage) response;
				if (PushConfig.getACID(PushSDK.getContext()) != null && PushConfig.getACID(PushSDK.getContext()).equals(pushMsg.acid)) {
					handleState(MSG_RECEIVE_PUSH, pushMsg);
				}
				handleState(MSG_ACT_PUSH, pushMsg);
			default:
				break;
		}
	}


	/** 发送确认 */
	private void sendPushMsgAct(String acid, String mid) {
		// Like the other senders, this only frames the JSON and posts it to writeHandler; the
		// socket write happens on the write thread, in queue order.
		PushLog.d("connection", "发送push确认");
		byte[] ba = getPackageBytes(ProtocolHandler.encodePushMsgAct(acid, mid));
		Message msg = writeHandler.obtainMessage(SEND_TO_SERVER, ba);
		writeHandler.sendMessage(msg);
	}

	/** 注册 */
	private void sendLoginRequest(String acid) {
		PushLog.d("connection", "发送注册包");
		byte[] ba = getPackageBytes(ProtocolHandler.encodeLoginRequest(acid));
		Message msg = writeHandler.obtainMessage(SEND_TO_SERVER, ba);
		writeHandler.sendMessage(msg);
	}

	/**
	 * keepAliveIntelval is in seconds: 240 gives a heartbeatInterval of 240000 ms (4 minutes), and
	 * zero or a negative value keeps the current interval.
	 */
	private void handleLoginResponse(LoginResponse loginResponse) {
		if (loginResponse.keepAliveIntelval > 0) {
			heartbeatInterval = loginResponse.keepAliveIntelval * 1000;
			PushLog.d("connection", "服务器下发心跳间隔为：" + heartbeatInterval / MINUTE + "分钟");
		}
	}

	/** 心跳包 */
	private void sendHeartbeat() {
        // Called from the ready state; the caller arms the one-minute reply deadline right after
        // this frame is queued.
        PushLog.d("connection", "发送心跳包");
		byte[] ba = getPackageBytes(ProtocolHandler.encodeHeartBeatRequest());
		Message msg = writeHandler.obtainMessage(SEND_TO_SERVER, ba);
		writeHandler.sendMessage(msg);
	}

	/** 话不多说，直接发，所以叫send */
	private void send(byte[] data) {
		// Runs on the write thread. A frame posted while the connection is down is dropped, not
		// retried, and a write failure is reported as MSG_ERROR_OCCURED.
		if (data == null || !isConnected()) {
			return;
		}
		PushLog.d("connection", "写入线程发送数据，data length = "+ data.length);
		try {
			outputStream.write(data);
			outputStream.flush();
		} catch (Exception ex) {
			PushLog.d("connection", "写入socket异常");
			ex.printStackTrace();
			handleState(MSG_ERROR_OCCURED, null);
		}
	}

	/** 网络连接判断最基础的条件 */
	private boolean isConnected() {
		// True only when the socket exists, is connected and not closed, and both streams are set;
		// closeSocket nulls these fields, so this turns false as soon as a close begins.
		boolean result = false;
		try {
			if (socket != null && (!socket.isClosed()) && socket.isConnected() && inputStream != null && outputStream != null) {
				result = true;
			}
		} catch (Exception ex) {
            PushLog.d("connection", "获取socket实例异常");
			result = false;
		}
		return result;
	}

    /**
     * 检查连接和网络状态。连接假死或当前网络失效时断开连接，有可用网络则重新连接。
     */
	public void checkNetwork() {
        // Blocks until both threads are ready, then checks first for a stalled reply stream and
        // then for a change of network.
        PushLog.d("connection", "开始检测网络状态");
        ensureInitReady();
        // 连接假死情况，
        if (lastResponseTime != 0
                // 在上次回包和发送包之间的时间隔大于2倍心跳时间，且正常通讯中，就断开
                && System.currentTimeMillis() - lastResponseTime > heartbeatInterval * 2
                && connState == STATE_READY) {
            // Example: with the default three-minute interval, a ready link that receives no
            // packet for more than six minutes is dropped here. A lastResponseTime of 0, meaning
            // nothing has been received yet, skips this check.
            PushLog.d("connection", "上次回包已经是" + (System.currentTimeMillis() - lastResponseTime) / MINUTE + "分钟之前，主动断开。");
            stopConnection();
            // 有可用网络时主动重连
            if (NetStatusUtil.isNetworkAvailable(context)) {
                PushLog.d("connection", "找到可用网络，重续前缘。");
                startConnection();
            } else {
                PushLog.d("connection", "毫无可用网络，断就断了。");
                UBTHelper.traceHeartbeat("F");
            }
            return;
        }
        // 正常情况下三种网络切换情况：
        // 1、wifi切换
        // 2、wifi/非wifi网络切换
        // 3、同为非wifi网络
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (NetStatusUtil.isWifiAvailable(context)) {
            PushLog.d("connection", "wifi网络正常。");
            // 如果现在不是wifi
            if (curNetworkType != ConnectivityManager.TYPE_WIFI) {
                // curNetworkType starts at -1, so the first check made while Wi-Fi is available
                // always restarts the connection and records Wi-Fi.
                PushLog.d("connection", "当前使用网络" + networkType2Name(curNetworkType) + "，发现wifi，切换至wifi网络。");
                curNetworkType = ConnectivityManager.TYPE_WIFI;
                // 不做断开，连接是检测不出来的。
                stopConnection();
                startConnection();
            // 如果已经是wifi
            } else {
                PushLog.d("connection", "当前已经是WIFI，不做重连。");
                // 稳定状态，发个心跳包尝试
                if (connState == STATE_READY) {
                    // When the network is unchanged and the link is ready, a heartbeat is sent,
                    // which also arms the one-minute reply deadline.
                    PushLog.d("connection", "尝试发个心跳包。");
                    handleState(MSG_HEARTBEAT_REQUEST, null);
                }
            }
        } else {
            // When no info is returned for the recorded type, or that network is not available and
            // connected, the link is dropped and the active network, if any, is used and its type
            // remembered.
            NetworkInfo curNetworkInfo = cm.getNetworkInfo(curNetworkType);
            PushLog.d("connection", "检查当前使用网络状态：" + curNetworkInfo);
            if (curNetworkInfo != null && curNetworkInfo.isAvailable() && curNetworkInfo.isConnected()) {
                PushLog.d("connection", "当前网络(" + networkType2Name(curNetworkType) + ")状态未发生变化，不做重连。");
                if (connState == STATE_READY) {
                    PushLog.d("connection", "尝试发个心跳包。");
                    handleState(MSG_HEARTBEAT_REQUEST, null);
                }
            } else {
                // 当前使用的网络状态不对了，有可能是网络切换了。
                PushLog.d("connection", "当前使用网络(" + networkType2Name(curNetworkType) + ")已失效，主动断开连接。");
                stopConnection();
                curNetworkType = -1;
                PushLog.d("connection", "当前没有使用网络，重新寻找可用网络");
                NetworkInfo activeInfo = cm.getActiveNetworkInfo();
                if (activeInfo == null) {
                    PushLog.d("connection", "无可用网络，连接暂停");
                    UBTHelper.traceHeartbeat("F");
                } else {
                    PushLog.d("connection", "发现可用网络(" + networkType2Name(activeInfo.getType()) + ")，重新连接" + activeInfo);
                    curNetworkType = activeInfo.getType();
                    startConnection();
                }
            }
        }
	}

    /**
     * 封包基础协议：0xFFFF包头 + 包体长度 + UTF-8包体
     */
	private static byte[] getPackageBytes(String jsonBody) {
		// Frame layout is two 0xFF bytes, a two-byte big-endian body length, then the body. For
		// example, a 20-byte JSON body gives ff ff 00 14 followed by the 20 bytes, 24 bytes in
		// all, which matches what listen reads.
		byte[] ba;
		try {
			ba = jsonBody.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 is reported as unsupported, the platform default charset is used instead.
			ba = jsonBody.getBytes();
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeByte(0xff);
			dos.writeByte(0xff);
			dos.writeShort((short) ba.length);
			dos.write(ba);
			dos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	/** 转换一下类型。调试用。 */
	private static String networkType2Name(int type) {
	    // Maps the ConnectivityManager type numbers to names for log lines only; -1 is the value
	    // curNetworkType uses for none, and any other number is printed as is.
	    String result = "";
	    switch (type) {
            case -1: {result = "NONE"; break;}
            case 0: {result = "MOBILE"; break;}
            case 1: {result = "WIFI"; break;}
            case 2: {result = "MOBILE_MMS"; break;}
            case 3: {result = "MOBILE_SUPL"; break;}
            case 4: {result = "MOBILE_DUN"; break;}
            case 5: {result = "MOBILE_HIPRI"; break;}
            case 6: {result = "WIMAX"; break;}
            case 7: {result = "BLUETOOTH"; break;}
            case 8: {result = "DUMMY"; break;}
            case 9: {result = "ETHERNET"; break;}
            default: {result = Integer.toString(type); break;}
        }
        return result;
    }

    /**
     * Static receiver for the three alarm actions. It reaches the live connection through
     * PushService.getLongConnection and does nothing when that returns null. Each action becomes
     * one state-machine message, which is ignored if the current state has no case for it.
     */
    public static class AlarmConnectionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			PushLog.d("connection", "AlarmReceiver received an action : " + intent.getAction());
			if (intent.getAction().equals(ACTION_LOGIN_TIMEOUT)) {
				PushLog.d("connection", "登录超时");
				PushLog.d("Alarm", "*登录超时*闹钟响起");
				if (PushService.getLongConnection() != null) {
					PushService.getLongConnection().handleState(MSG_LOGIN_TIMEOUT, null);
				}
			} else if (intent.getAction().equals(ACTION_RESPONSE_TIMEOUT)) {
				PushLog.d("connection", "心跳超时");
				PushLog.d("Alarm", "*心跳超时*闹钟响起");
				if (PushService.getLongConnection() != null) {
					PushService.getLongConnection().handleState(MSG_RESPONSE_TIMEOUT, null);
				}
			} else if (intent.getAction().equals(ACTION_RECONNECT)) {
				PushLog.d("connection", "开始重连接");
				PushLog.d("Alarm", "*重连接*闹钟响起");
				if (PushService.getLongConnection() != null) {
					PushService.getLongConnection().handleState(MSG_BUILD_CONNECTION, null);
				}
			}

		}
	}

    /**
     * 收到Push信息。广播给本应用处理。
     */
    private void onPushMsgArrived(PushMessage pushMsg) {
        // The broadcast is limited to this app's package and carries the push fields as extras
        // under fixed keys.
        PushLog.d("PushService", "Ctrip收到推送：" + pushMsg.mid);

        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction("ctrip.android.pushsdk.RECEIVE_MESSAGE");
        // 放入从服务器解析的数据包

        intent.putExtra("PARAM_PUSH_MSG_ACID", pushMsg.acid);
        intent.putExtra("PARAM_PUSH_MSG_MID", pushMsg.mid);
        intent.putExtra("PARAM_PUSH_MSG_EXPIRED", pushMsg.expired);
        intent.putExtra("PARAM_PUSH_MSG_TITLE", pushMsg.title);
        intent.putExtra("PARAM_PUSH_MSG_BODY", pushMsg.body);
        intent.putExtra("PARAM_PUSH_MSG_EXT", pushMsg.extension);
        context.sendBroadcast(intent);
    }

	/**
	 * Returns the alarm PendingIntent for the given request code. When Build.BOARD equals the one
	 * board string checked (ignoring case), the existing PendingIntent is updated in place.
	 * Otherwise FLAG_CANCEL_CURRENT replaces it, and any alarm bound to the new one is cancelled
	 * before the caller schedules it again.
	 */
	private PendingIntent getCancelPendingIntent(Context inContext, int requestCode, Intent intent) {
		PendingIntent pendingIntent;
		if ("samsung".equalsIgnoreCase(Build.BOARD)) {
			pendingIntent =PendingIntent.getBroadcast(inContext, requestCode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			pendingIntent =PendingIntent.getBroadcast(inContext, requestCode, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			if(pendingIntent != null){
				AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				am.cancel(pendingIntent);
			}
		}
		return pendingIntent;
	}
}
