/*
 * Counts started activities: a count rising from zero tells listeners the app came to the
 * foreground, and a count falling back to zero tells them it went to the background. init creates
 * and registers one shared instance on its first call; later calls return that instance. Listeners
 * sit in a copy-on-write list, so one can be added while others are being told.
 */
package ctrip.android.imlib.sdk.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app comes to the foreground or goes to the background, counted from
 * the started activities. IMSDK.init registers it.
 */
public class LifecycleCallback implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static LifecycleCallback instance;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Activities started and not yet stopped.
     */
    private int started;

    public static LifecycleCallback init(Application app) {
        if (instance == null) {
            instance = new LifecycleCallback();
            // Later calls skip registration and ignore their argument.
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /** Null until init ran. */
    public static LifecycleCallback get() {
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Compares the old value, so only the step from 0 to 1 fires. When activity B starts (1 to
        // 2) before A stops (2 to 1), nothing is reported.
        if (started++ == 0) {
            for (Listener l : listeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives without a counted
        // start, such as for an activity started before registration.
        if (started > 0 && --started == 0) {
            for (Listener l : listeners) {
                l.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
