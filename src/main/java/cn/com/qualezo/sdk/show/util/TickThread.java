/*
 * Background HandlerThread that runs a TickListener callback on its own looper, either at once or
 * after a delay in seconds. start() must run before tickAfter, tickNow or shutdown, since it
 * creates the handler and task; it also posts a first tick through handleMessage. A tick does not
 * reschedule itself, so another one needs a call to startTimer or tickAfter.
 */
package cn.com.qualezo.sdk.show.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class TickThread extends HandlerThread implements Handler.Callback {

    //定时任务
    private TickRunnable tickTask;
    private Handler handler;
    private TickListener listener;
    private boolean running = true;
    //定时间隔(秒)
    private int interval;

    public TickThread() {
        super("AdHandlerThread");
    }


    public void shutdown() {
        //移除所有任务
        handler.removeCallbacksAndMessages(null);
        //退出循环
        getLooper().quit();
        //记录退出结果
        running = !quit();
    }

    public void tickAfter(long time) {
        //延时任务
        handler.postDelayed(tickTask, time * 1000);
    }

    class TickRunnable implements Runnable {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTick();
            }
        }
    }

    public void addListener(TickListener listener) {
        this.listener = listener;
    }


    public boolean isRunning() {
        return running;
    }

    public void setInterval(int seconds) {
        this.interval = seconds;
    }

    //间隔后再执行一次任务
    public void startTimer() {
        // Any pending tick is removed first, so calling this again restarts the countdown; an
        // interval of 30 posts the task 30000 ms later.
        if (handler != null) {
            handler.removeCallbacks(tickTask);
            handler.postDelayed(tickTask, interval * 1000L);
        }
    }

    public void tickNow() {
        handler.post(tickTask);
    }

    @Override
    public boolean handleMessage(Message msg) {
        //执行任务
        handler.post(tickTask);
        return false;
    }

    @Override
    public void start() {
        super.start();
        handler = new Handler(getLooper(), this);
        tickTask = new TickRunnable();
        handler.sendEmptyMessage(0);
    }
}
