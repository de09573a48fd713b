/*
 * Holds three process-wide executors that are built lazily: a three-thread pool for requests and
 * two single-thread pools for callbacks. Each getter creates its pool on first use with
 * double-checked locking on the class. All pools come from createThreadPool, which sets the core
 * size equal to the maximum and uses an unbounded queue. destory shuts down the request and inner
 * callback pools and clears their fields, so later getters build new ones.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHandler {

    private static volatile Executor requestExecutor;
    private static Executor callbackExecutor;
    private static volatile Executor innerCallbackExecutor;

    static Executor getRequestExecutor() {
        // The volatile field is read once into a local, and it is assigned only after the pool is
        // fully built.
        Executor executor = requestExecutor;
        if (executor == null) {
            synchronized (ThreadPoolHandler.class) {
                executor = requestExecutor;
                if (executor == null) {
                    executor = createThreadPool(3,
                            new CustomerThreadFactory("RequestTask"));
                    requestExecutor = executor;
                }
            }
        }
        return executor;
    }

    /**
     * With a single thread, callbacks run one at a time in submission order.
     */
    static Executor getCallbackExecutor() {
        if (callbackExecutor == null) {
            synchronized (ThreadPoolHandler.class) {
                if (callbackExecutor == null) {
                    callbackExecutor = createThreadPool(1,
                            new CustomerThreadFactory("CallbackTask"));
                }
            }
        }
        return callbackExecutor;
    }

    static Executor getInnerCallbackExecutor() {
        Executor executor = innerCallbackExecutor;
        if (executor == null) {
            synchronized (ThreadPoolHandler.class) {
                executor = innerCallbackExecutor;
                if (executor == null) {
                    executor = createThreadPool(1,
                            new CustomerThreadFactory("InnerCallbackTask"));
                    innerCallbackExecutor = executor;
                }
            }
        }
        return executor;
    }

    static Executor createThreadPool(int maxThreads) {
        return createThreadPool(maxThreads, null);
    }

    private static Executor createThreadPool(int maxThreads, ThreadFactory threadFactory) {
        // Core equals max and the LinkedBlockingQueue is unbounded, so the pool never grows past
        // maxThreads and extra tasks wait in the queue. DiscardPolicy therefore drops only tasks
        // submitted after shutdown.
        int coreThreads = maxThreads;
        // 60 * 1000 ms is 60 seconds. allowCoreThreadTimeOut lets even core threads exit after
        // that much idle time, so an idle pool holds no threads.
        long keepAliveTime = 60 * 1000;
        BlockingQueue<Runnable> workingQueue = new LinkedBlockingQueue<>();

        ThreadPoolExecutor executor;
        try {
            if (threadFactory != null) {
                executor = new ThreadPoolExecutor(coreThreads, maxThreads, keepAliveTime, TimeUnit.MILLISECONDS, workingQueue, threadFactory, new ThreadPoolExecutor.DiscardPolicy());
            } else {
                executor = new ThreadPoolExecutor(coreThreads, maxThreads, keepAliveTime, TimeUnit.MILLISECONDS, workingQueue, new ThreadPoolExecutor.DiscardPolicy());
            }
            executor.allowCoreThreadTimeOut(true);
        } catch (Exception e) {
            // On failure the pool is built again the same way. The timeout call is guarded on its
            // own, so the method still returns an executor.
            LogWriter.e("createThreadPool exception." + e);
            if (threadFactory != null) {
                executor = new ThreadPoolExecutor(coreThreads, maxThreads, keepAliveTime, TimeUnit.MILLISECONDS, workingQueue, threadFactory, new ThreadPoolExecutor.DiscardPolicy());
            } else {
                executor = new ThreadPoolExecutor(coreThreads, maxThreads, keepAliveTime, TimeUnit.MILLISECONDS, workingQueue, new ThreadPoolExecutor.DiscardPolicy());
            }
            try {
                executor.allowCoreThreadTimeOut(true);
            } catch (Exception e1) {
                LogWriter.e("createThreadPool exception." + e1);
            }
        }
        return executor;
    }

    static synchronized void destory() {
        // shutdownNow interrupts running tasks and drops queued ones. The cast holds because
        // createThreadPool always builds a ThreadPoolExecutor.
        if (requestExecutor != null) {
            ((ThreadPoolExecutor) requestExecutor).shutdownNow();
            requestExecutor = null;
        }
        if (innerCallbackExecutor != null) {
            ((ThreadPoolExecutor) innerCallbackExecutor).shutdownNow();
            innerCallbackExecutor = null;
        }
    }

    /**
     * Names threads by tag with a counter that starts at 1, such as "RequestTask #1", "RequestTask
     * #2".
     */
    static final class CustomerThreadFactory implements ThreadFactory {
        private final AtomicInteger mCount = new AtomicInteger(1);
        private String tag;

        public CustomerThreadFactory(String tag) {
            this.tag = tag;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, tag + " #" + mCount.getAndIncrement());
        }
    }
}
