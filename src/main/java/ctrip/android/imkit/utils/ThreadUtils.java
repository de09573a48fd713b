/*
 * Dispatches Runnables to the main thread through a lazily created Handler, to a single named IO
 * thread, to a fixed pool of 10 network threads, or to one looping worker thread fed by a blocking
 * queue. The IO and network executors are created on first use while holding lock. runOnIO runs a
 * task inline when it is already on the IO thread, so a task posted from there runs at once
 * instead of waiting behind the queue.
 */
package ctrip.android.imkit.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

public class ThreadUtils {

	private static final String IO_THREAD_NAME = "imkit_io_thread";

	private static Object lock = new Object();

	private static Executor ioExecutor;

	private static Executor networkExecutor;

	private static Handler mainHandler;

	private static LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

	private static Thread thread;

	public static void runOnUiThread(Runnable runnable) {
		// A delay of 0 still posts the task, so it runs after the current main-thread message,
		// even when called on the main thread.
		internalRunOnUiThread(runnable,0);
	}

	public static void runOnUiThread(Runnable runnable, long delayMillis){
		internalRunOnUiThread(runnable, delayMillis);
	}

	public static void runOnUiThreadAtFront(Runnable runnable){
		getMainHandler();
		// Posting at the front lets this task run ahead of messages already waiting in the main
		// queue.
		mainHandler.postAtFrontOfQueue(runnable);
	}

	public static Handler getMainHandler(){
		if(mainHandler == null){
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	private static void internalRunOnUiThread(Runnable runnable, long delayMillis){
		getMainHandler();
		mainHandler.postDelayed(runnable,delayMillis);
	}

	public static void runOnIO(Runnable runnable){
		// The thread name is how the IO thread is recognised, since getIOExecutor gives that name
		// to the thread it creates.
		if(TextUtils.equals(Thread.currentThread().getName(), IO_THREAD_NAME)){
			runnable.run();
		}else {
			getIOExecutor().execute(runnable);
		}
	}

	public static void runOnNetwork(Runnable runnable){
		getNetworkExecutor().execute(runnable);
	}

	private static Executor getIOExecutor(){
		synchronized (lock){
			if(ioExecutor == null){
				// A single-thread executor runs IO tasks one at a time, in the order they were
				// submitted.
				ioExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						return new Thread(r,IO_THREAD_NAME);
					}
				});
			}}
		return ioExecutor;
	}

	private static Executor getNetworkExecutor(){
		synchronized (lock){
			if(networkExecutor == null){
				// At most 10 network tasks run at once; further tasks wait in the pool's unbounded
				// queue.
				networkExecutor = Executors.newFixedThreadPool(10);
			}}
		return networkExecutor;
	}


	public static void testPost(Runnable runnable){
		startWorkThread();
		try {
			// The queue has no capacity bound, so put adds at once rather than waiting for space.
			queue.put(runnable);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * synchronized so that concurrent first calls start only one worker thread.
	 */
	private static synchronized Thread startWorkThread(){
		if(thread == null){
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs forever, taking tasks in FIFO order; a RuntimeException from a task is
					// printed so that later tasks still run.
					while (true){
						try {
							Runnable runnable = queue.take();
							runnable.run();
						} catch (InterruptedException e) {
							e.printStackTrace();
						} catch (RuntimeException e) {
							e.printStackTrace();
						}
					}

				}
			});
			thread.start();
		}
		return thread;
	}
}
