/*
 * Counts call duration in whole seconds on a java.util.Timer and reports each new value to a
 * listener. startTimer, stopTimer and the timer task share the class lock. Each task remembers the
 * Timer it was scheduled on, so ticks from a stopped timer are ignored.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phonesdk.wrap.listener.OnDurationChangedListener;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {
    private static TimerManager mInstance;

    private long duration = 0;
    private Timer timer;
    private boolean isTimerRunning = false;
    private OnDurationChangedListener mOnDurationChangedListener;

    public static TimerManager getInstance() {
        if (mInstance == null) {
            synchronized (TimerManager.class) {
                if (mInstance == null) {
                    mInstance = new TimerManager();
                }
            }
        }
        return mInstance;
    }

    public long getDuration() {
        return duration;
    }

    public void setOnDurationChangedListener(OnDurationChangedListener listener) {
        this.mOnDurationChangedListener = listener;
    }

    private TimerManager() {

    }

    public void startTimer() {
        synchronized (TimerManager.class) {
            // Starts only when call-quality reporting is enabled and no timer is running, so
            // repeated calls do not stack timers. It also clears the RTP-timeout notice flag.
            if (CommonUtils.isEnableCallQualityReport() && !isTimerRunning) {
                CommonUtils.setNotifyRtpTimeout(false);
                final Timer newTimer = new Timer();
                TimerManager.this.timer = newTimer;
                // A delay of 0 and a period of 1000 ms make the first tick fire at once. Ticks at
                // 0, 1 and 2 seconds leave duration at 3.
                TimerManager.this.timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        LogWriter.d("schedule timer task start");
                        final long current;
                        synchronized (TimerManager.class) {
                            // A tick that raced with stopTimer or a restart sees a different timer
                            // and is not counted.
                            if (TimerManager.this.timer != newTimer) {
                                return;
                            }
                            duration += 1;
                            current = duration;
                        }
                        // The listener runs on the Timer thread outside the lock and gets the
                        // captured value, so a slow listener does not block stopTimer.
                        if (mOnDurationChangedListener != null) {
                            mOnDurationChangedListener.onChanged(current);
                        }
                    }
                }, 0, 1000);
                isTimerRunning = true;
            }
        }
    }

    public void stopTimer() {
        synchronized (TimerManager.class) {
            if (TimerManager.this.timer != null) {
                TimerManager.this.timer.cancel();
                TimerManager.this.timer.purge();
                TimerManager.this.timer = null;
            }
            isTimerRunning = false;
            // Because duration is reset here, getDuration reports 0 after a stop.
            duration = 0;
        }
    }
}
