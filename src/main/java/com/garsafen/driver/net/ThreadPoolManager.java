package com.garsafen.driver.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one pool that runs the app's network tasks. */
public class ThreadPoolManager {

	private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
	private final ExecutorService pool = Executors.newFixedThreadPool(5);

	public static ThreadPoolManager getInstance() {
		return INSTANCE;
	}

	public void addTask(Runnable task) {
		pool.execute(task);
	}
}
