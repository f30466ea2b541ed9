/*
 * Coordinates event collection for the app from a single background looper thread. A lazily
 * created singleton owns one DataCollectImpl and that thread. Each entry point checks the collect
 * switch of the current config on the calling thread, then posts its work to the thread's handler,
 * so init and events run one at a time in posting order. App and page beats are runnables that
 * re-post themselves with delays taken from the config. Failed sends retry through NetCallBack,
 * and config changes update the network host and the user id.
 */
package com.renvimex.datacollect.collect;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.renvimex.datacollect.collect.config.DataCollectConfig;
import com.renvimex.datacollect.datamodel.EventParams;
import com.renvimex.datacollect.net.DataCollectNetInvoker;
import com.renvimex.datacollect.net.INetCallback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

class DataCollectManager implements DataCollectConfig.OnConfigChangedListener {
    private static final int MESSAGE_APP_BEAT = 0;
    private static final int MESSAGE_PAGE_BEAT = 1;
    /**
     * The holder gives lazy, thread-safe creation: class initialisation builds the instance the
     * first time getDataCollectManager is called.
     */
    private static class DataCollectManagerHolder {
        private final static DataCollectManager INSTANCE = new DataCollectManager();
    }

    static DataCollectManager getDataCollectManager() {
        return DataCollectManagerHolder.INSTANCE;
    }

    private DataCollect<Map<String, String>> dataCollect;
    private DataCollectConfig dataCollectConfig;
    private BeatThread beatThread;

    /**
     * Providers are held weakly, so registering a page or app object does not keep it alive; once
     * it is collected, the beat sees null.
     */
    private WeakReference<IPageBeatDataProvider> pageBeatDataProviderWeakReference;
    private WeakReference<IAppBeatDataProvider> appBeatDataProviderWeakReference;

    private int appBeatCycleTime = 5 * 1000;
    private int pageBeatCycleTime = 5 * 1000;
    /**
     * Sends one app beat, with the provider's custom data if the provider is still alive and with
     * none otherwise, then re-posts itself. The loop runs until callbacks are removed. The delay
     * is read each time, so a new app beat time applies from the next cycle.
     */
    private Runnable appBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != appBeatDataProviderWeakReference && null != appBeatDataProviderWeakReference.get()) {
                IAppBeatDataProvider appBeatDataProvider = appBeatDataProviderWeakReference.get();
                Map<String, String> mCustomDataMap = appBeatDataProvider.getCustomAppBeatData();
                dataCollect.onAppBeatEvent(mCustomDataMap, new NetCallBack());
            } else {
                dataCollect.onAppBeatEvent(null, new NetCallBack());
            }
            beatThread.childHandler.postDelayed(this, dataCollectConfig.getAppBeatTime());
        }
    };

    private Runnable pageBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // A page beat only runs and re-posts while a provider is alive. Unregistering or
            // losing the provider ends the loop at the next scheduled run.
            if (null != pageBeatDataProviderWeakReference && null != pageBeatDataProviderWeakReference.get()) {
                IPageBeatDataProvider appBeatDataProvider = pageBeatDataProviderWeakReference.get();
                Map<String, String> mCustomDataMap = appBeatDataProvider.getPageBeatData();
                // pageName is added only when the provider returns a map; a null map is sent as
                // is, with no page name. An empty page name throws on the beat thread, and nothing
                // here catches it.
                if (null != mCustomDataMap) {
                    String pageName = appBeatDataProvider.getPageName();
                    if (TextUtils.isEmpty(pageName)) {
                        throw new RuntimeException("IPageBeatDataProvider getPageName return null or empty is not allow");
                    }
                    mCustomDataMap.put("pageName", pageName);
                }
                dataCollect.onPageBeatEvent(mCustomDataMap, new NetCallBack());
                beatThread.childHandler.postDelayed(this, dataCollectConfig.getPageBeatTime());

            }
        }
    };



    private DataCollectManager() {
        this.dataCollect = new DataCollectImpl();
        // The thread is started here, and construction waits until run() has replaced
        // childHandler, so every task is posted to the beat thread's looper.
        beatThread = new BeatThread("BeatThread");
        beatThread.start();
        beatThread.awaitReady();
        // Network setup happens after the thread is ready and before the stored config's host is
        // applied to the base URL.
        DataCollectNetInvoker.init();
        this.dataCollectConfig = DataCollectConfig.getConfig();
        // Registering lets onConfigChange replace dataCollectConfig later; onAppdestroy removes
        // the listener.
        DataCollectConfig.registerOnConfigChangedListener(this);
        // 需要根据外部传进来的配置更新 baseUrl host
        DataCollectNetInvoker.resetBaseUrlHost(dataCollectConfig.getHost());
    }

    /**
     * Init is posted instead of run directly, so it joins the looper queue ahead of any event
     * posted after it, and those events see initialised data. An event posted before it fails
     * checkInit on the beat thread.
     */
    void appInit(Application application, String versionCode, String versionName, String title, String tenantId, String userId) {
        // 强制在子线程接口数据采集初始化 ， 用于提供 子线程使用数据
        beatThread.childHandler.post(new Runnable() {
            @Override
            public void run() {
                dataCollect.appInit(application, versionCode, versionName, title, tenantId, userId);
            }
        });
    }

    void onAppInitEvent() {
        // The switch is read when the event is raised. Events already posted are still sent if
        // collection is turned off later.
        if (!dataCollectConfig.getEnableCollect()) {
            return;
        }
        // 放入子线程 发送
        beatThread.childHandler.post(new Runnable() {
            @Override
            public void run() {
                dataCollect.onAppInitEvent(new NetCallBack());
            }
        });
    }

    void onButtonClick(@NotNull String pageName, @Nullable Map<String, String> customDataMap) {
        if (!dataCollectConfig.getEnableCollect()) {
            return;
        }
        // The click data that reaches the uploader holds only pageName and, when custom data
        // exists, the whole custom map as one JSON string under vData, not as separate keys.
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("pageName", pageName);

        if (null != customDataMap && customDataMap.size() != 0) {
            dataMap.put("vData", new Gson().toJson(customDataMap));
        }
        // 放入子线程 发送
        beatThread.childHandler.post(new Runnable() {
            @Override
            public void run() {
                dataCollect.onButtonClick(dataMap, new NetCallBack());
            }
        });
    }


    void onPageStartEvent(@NotNull String pageName, Map<String, String> data) {
        if (!dataCollectConfig.getEnableCollect()) {
            return;
        }
        // pageName is written into the caller's own map. With a null map nothing is added, and the
        // event carries only the default keys.
        if (data != null) {
            data.put("pageName", pageName);
        }
        // 放入子线程 发送
        beatThread.childHandler.post(new Runnable() {
            @Override
            public void run() {
                dataCollect.onPageStartEvent(data, new NetCallBack());
            }
        });
    }


    void onPageCloseEvent(@NotNull String pageName, Map<String, String> data) {
        if (!dataCollectConfig.getEnableCollect()) {
            return;
        }
        if (data != null) {
            data.put("pageName", pageName);
        }
        // 放入子线程 发送
        beatThread.childHandler.post(new Runnable() {
            @Override
            public void run() {
                dataCollect.onPageCloseEvent(data, new NetCallBack());
            }
        });
    }

    /**
     * 发起循环数据上报功能
     */
    void registerAppBeat(IAppBeatDataProvider appBeatDataProvider) {
        if (!dataCollectConfig.getEnableCollect()) {
            return;
        }
        // Registering again replaces the provider and removes any pending run, so only one app
        // beat loop exists. The first beat fires after one full interval, not at once.
        appBeatDataProviderWeakReference = new WeakReference<>(appBeatDataProvider);
        beatThread.childHandler.removeCallbacks(appBeatRunnable);
        beatThread.childHandler.postDelayed(appBeatRunnable, dataCollectConfig.getAppBeatTime());
    }

    /**
     * 注册一个页面定时上传 用户停留 点击事件功能
     */
    void registerPageBeat(IPageBeatDataProvider pageBeatDataProvider) {

        if (!dataCollectConfig.getEnableCollect()) {
            return;
        }
        pageBeatDataProviderWeakReference = new WeakReference<>(pageBeatDataProvider);
        // Same single-loop rule as the app beat: any pending page beat is dropped before the new
        // delay is scheduled.
        beatThread.childHandler.removeCallbacks(pageBeatRunnable);
        beatThread.childHandler.postDelayed(pageBeatRunnable, dataCollectConfig.getPageBeatTime());
    }


    /**
     * 注销一个页面定时上传 用户停留 点击事件功能
     */
    void unregisterPageBeat(IPageBeatDataProvider pageBeatDataProvider) {
        // Only the currently registered provider is cleared; passing any other object does
        // nothing. This is not gated by the collect switch. The page beat already scheduled still
        // runs once, finds no provider, sends nothing and does not re-post.
        if (null != pageBeatDataProviderWeakReference && pageBeatDataProviderWeakReference.get() == pageBeatDataProvider) {
            pageBeatDataProviderWeakReference.clear();
            pageBeatDataProviderWeakReference = null;
        }
    }

    /**
     * app 销毁时调用
     */
    void onAppdestroy() {
        // 做一些 线程 高效关闭 处理
        beatThread.childHandler.removeCallbacksAndMessages(null);
        // After the looper quits, later posts to childHandler are not run, so events raised after
        // this call are dropped.
        beatThread.myLooper.quit();
        DataCollectConfig.unRegisterOnConfigChangedListener(this);
    }


    @Override
    public void onConfigChange(DataCollectConfig dataCollectConfig) {
        // The new host is compared with the old config before that config is replaced below. An
        // empty new host keeps the current base URL.
        if (!TextUtils.isEmpty(dataCollectConfig.getHost()) && !dataCollectConfig.getHost().equals(this.dataCollectConfig.getHost())) {
            DataCollectNetInvoker.resetBaseUrlHost(dataCollectConfig.getHost());
        }

        this.dataCollectConfig = dataCollectConfig;
        // 对公用的配置变量重新赋值
        beatThread.childHandler.post(new Runnable() {
            @Override
            public void run() {
                dataCollect.updateConfig(dataCollectConfig);
            }
        });

    }

    
    /******************************************************************************************************************
     * 
     * 以下为 统一处理接口回调
     * 
     *****************************************************************************************************************/

    class NetCallBack implements INetCallback<EventParams> {
        /**
         * The request this callback belongs to; it is kept so a failure can log it and send it
         * again.
         */
        private EventParams data;
        private int mRetryCount;

        public NetCallBack() {
            // Each callback takes the repeat count when it is created and keeps it across its
            // retries, because each retry reuses this same instance.
            this.mRetryCount = dataCollectConfig.getRepeatCount();
        }

        @Override
        public void setData(EventParams data) {
            this.data = data;
        }

        @Override
        public void onFailure(@NotNull Call call, @NotNull final IOException e) {
            StringBuilder builder = new StringBuilder();
            builder.append("data collection failed：");
            if (data != null && null != data.getBody()) {
                builder.append("EventType is : ");
                builder.append(data.getBody().getEventType());
                builder.append("  try again : ");
                builder.append(mRetryCount);
            }
            // Because of the pre-decrement, the repeat count is the total number of attempts. With
            // a count of 3, the first failure leaves 2 and retries, the second leaves 1 and
            // retries, and the third leaves 0 and stops, so there are three sends in all. A count
            // of 1 or less never retries.
            if (--mRetryCount > 0) {
                // 继续重试
                beatThread.childHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dataCollect.onReportEvent(data, NetCallBack.this);
                    }
                });
            }
            Log.e("NetCallBack", builder.toString());
        }

        @Override
        public void onResponse(@NotNull Call call, @NotNull final Response response) throws IOException {
            // Logs the event type and the whole request as JSON at debug level; the response
            // itself is not read.
            StringBuilder builder = new StringBuilder();
            builder.append("data collection success：");
            if (data != null && null != data.getBody()) {
                builder.append("EventType is : ");
                builder.append(data.getBody().getEventType().toString());
                builder.append("data is :: ");
                builder.append(new Gson().toJson(data));
            }
            Log.d("NetCallBack", builder.toString());
        }


    }

    class BeatThread extends Thread {
        /**
         * Set in run() on the beat thread and used by onAppdestroy to stop the loop.
         */
        private Looper myLooper;
        private final CountDownLatch readyLatch = new CountDownLatch(1);
        /**
         * Starts bound to the main looper so it is never null. run() swaps in a handler on this
         * thread's looper before it releases the latch.
         */
        Handler childHandler = new Handler(Looper.getMainLooper());


        BeatThread(String threadName) {
            super(threadName);
        }

        /**
         * Blocks the caller until run() has installed the looper handler. An interrupt does not
         * end the wait; it is restored on the calling thread once the wait finishes.
         */
        private void awaitReady() {
            boolean interrupted = false;
            while (true) {
                try {
                    readyLatch.await();
                    break;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }


        @Override
        public void run() {
            super.run();
            Looper.prepare();//初始化中，会获取一个消息队列。

            myLooper = Looper.myLooper();

            childHandler = new Handler(myLooper) {
                @Override
                public void handleMessage(Message msg) {
                    int what = msg.what;
                    switch (what) {
                        case MESSAGE_APP_BEAT:

                            break;

                        case MESSAGE_PAGE_BEAT:

                            break;
                    }
                }
            };
            readyLatch.countDown();
            Looper.loop();//调用looper.loop()后，里面会是一个死循环，有消息就会进来；

        }


    }


}
