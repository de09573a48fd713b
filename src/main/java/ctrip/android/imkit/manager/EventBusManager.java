/*
 * Keeps one lazily built greenrobot EventBus that every caller shares through static methods. init
 * builds the bus once, with event inheritance turned off, subscriber exceptions not rethrown, and
 * any non-null subscriber indexes added. Every other method reaches the bus through getEventBus,
 * which calls init(null) if no bus exists yet. Indexes therefore only take effect if init runs
 * before the first register, unregister or post.
 */
package ctrip.android.imkit.manager;

import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.ThreadUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * 统一EventBus管理工具
 */
public class EventBusManager {
    private static EventBus eventBus;

    private static EventBus getEventBus() {
        if (eventBus == null) {
            init(null);
        }
        return eventBus;
    }

    /**
     * 初始化eventBus，关闭事件继承，并加入订阅索引
     */
    public static void init(List<SubscriberInfoIndex> subscriberInfoIndexs) {
        // Once the bus exists, later calls do nothing, so indexes passed to a second init are
        // dropped.
        if (eventBus == null) {
            EventBusBuilder eventBusBuilder = EventBus.builder().eventInheritance(false);
            if (subscriberInfoIndexs != null && !subscriberInfoIndexs.isEmpty()) {
                for (SubscriberInfoIndex subscriberInfoIndex : subscriberInfoIndexs) {
                    if (subscriberInfoIndex != null) {
                        eventBusBuilder.addIndex(subscriberInfoIndex);
                    }
                }
            }
            // With throwSubscriberException(false), an exception inside a subscriber method is not
            // rethrown to the code that posted the event.
            eventBus = eventBusBuilder.throwSubscriberException(false).build();
        }
    }

    /**
     * 不能注册重复订阅者
     *
     * @param observer
     */
    public static void register(Object observer) {
        try {
            // The isRegistered check keeps the same observer from being registered twice. Any
            // exception thrown by register is logged and not passed to the caller.
            if (observer != null && !getEventBus().isRegistered(observer)) {
                getEventBus().register(observer);
            }
        } catch (Exception e) {
            LogUtil.e("EventBus register error", e);
        }
    }

    public static void unregister(Object observer) {
        // Passing an object that was never registered, or null, does nothing.
        if (observer != null && getEventBus().isRegistered(observer)) {
            getEventBus().unregister(observer);
        }
    }

    /**
     * post a Event on ui thread.
     *
     * @param event
     */
    public static void postOnUiThread(final Object event) {
        if (event != null) {
            // The null check runs on the caller's thread, while the post itself runs later inside
            // the Runnable on the UI thread.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    post(event);
                }
            });
        }
    }

    public static void post(Object event) {
        if (event != null) {
            getEventBus().post(event);
        }
    }

}
