package com.ixnevex.assembly.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread: onTick every interval with the time left, then onFinish.
 * cancel() stops it, also from inside onTick.
 */
public abstract class CountDownTimerUtil {
    private final long millisInFuture;
    private final long countdownInterval;
    /**
     * Ticks run on the main thread, whichever thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            // elapsedRealtime ignores wall-clock changes.
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
                return;
            }
            onTick(left);
            // A cancel from inside onTick stops the next post.
            if (!cancelled) {
                // The last wait is cut to what is left, e.g. 2500 ms at 1000 ms ticks at 2500,
                // 1500 and 500, then finishes 500 ms later.
                handler.postDelayed(this, Math.min(countdownInterval, left));
            }
        }
    };

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    public synchronized CountDownTimerUtil start() {
        cancelled = false;
        // A pending tick is dropped so a restart never runs two loops.
        handler.removeCallbacks(tick);
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        // The first tick comes at once with the full time.
        handler.post(tick);
        return this;
    }

    public synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
