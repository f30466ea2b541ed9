/*
 * Counts down in one-second steps on a java.util.Timer thread and passes each remaining time, and
 * then the finish, to a Handler so that subclasses receive onTick and onFinish on the looper of
 * the thread that created the instance. The remaining time, total and status are static, so every
 * instance shares them: a new instance continues from the remaining count unless it is 0, and once
 * any instance is cancelled, start() does nothing. start() must be called before pause() or
 * cancel(), which use the timer it creates.
 */
package com.ixnevex.assembly.util;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public abstract class MyCountDownTimer {
    /**
     * 剩余时间的隔离1秒
     */
    private final static long timer_unit  = 1000;
    private static long       timer_couting;
    private Timer             timer;
    private MyTimerTask       timerTask;

    private static long totalTime;

    Message msg;

    // 开始计时
    public final static int START  = 1;
    // 暂停计时
    public final static int PASUSE = 2;
    // 取消计时
    public final static int CANCLE = 3;

    public static int timerStatus;

    /**
     * E.g. if a previous run stopped with 4000 left, a new instance built with 10000 resumes from
     * 4000; totalTime is still overwritten for every instance.
     */
    public MyCountDownTimer(long totalTime) {
        this.totalTime = totalTime;
        // 第一次倒计时
        if (timer_couting == 0)
            timer_couting = this.totalTime;
    }

    private void startTimer() {
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        timerTask = new MyTimerTask();// 每1秒钟就一个Tick 抽象方法
        // A delay of 0 runs the first tick at once, so starting from 10000 reports 9000 right
        // away.
        timer.scheduleAtFixedRate(timerTask, 0, timer_unit);// 每秒执行一次
    }

    public void pause() {
        timer.cancel();
        timerStatus = PASUSE;
    }

    /**
     * 计时开始 自定义开始
     */
    public void start() {
        if (timer_couting != 0 && timerStatus != CANCLE) {
            startTimer();
            timerStatus = START;
        }
    }

    /**
     * 取消计时
     */
    public void cancel() {
        // 取消此计时器，抛弃所有当前已安排的任务
        timer.cancel();
        timerStatus = CANCLE;

    }

    public abstract void onTick(long timer_couting);
    // 结束
    public abstract void onFinish();

    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // 用户看到的界面 1s刷新 timer_couting -1000
            timer_couting -= timer_unit;

            // 当countdowm 0,销毁
            if (timer_couting <= 0) {
                // Clamping to 0 lets the next constructor start fresh; TimerTask.cancel stops
                // further runs of this task only, not the Timer thread.
                timer_couting = 0;
                cancel();// 取消当前任务
                handler.sendEmptyMessage(FINISH);
            } else {
                // The first tick builds a Message directly; later ticks take a new one from the
                // handler, since a message already sent is not reused.
                if (msg == null) {
                    msg = new Message();
                    msg.what = ONTICK;
                } else {
                    msg = handler.obtainMessage(ONTICK);
                }
                msg.obj = timer_couting;
                handler.sendMessage(msg);
            }
        }

    }

    public static final int FINISH = 100;
    public static final int ONTICK = 101;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FINISH:
                    onFinish();
                    break;
                case ONTICK:
                    // obj carries the boxed remaining milliseconds.
                    long timer_couting = (long) msg.obj;
                    onTick(timer_couting);
                    break;
            }
        }

    };
}
