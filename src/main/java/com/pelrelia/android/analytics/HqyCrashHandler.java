/*
 * Records an uncaught exception to the error cache before the process ends. init remembers the
 * application context and the handler that was in place before. uncaughtException formats the
 * stack trace, with device and app details, into JSON and saves it on a helper thread. It waits
 * for that save, then hands the throwable to the earlier handler or kills the process.
 */
package com.pelrelia.android.analytics;

import android.content.Context;
import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

final class HqyCrashHandler implements Thread.UncaughtExceptionHandler {
    private Context appContext;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private HqyCrashHandler() {
    }

    /**
     * Holder idiom: class initialization builds the instance once, on the first getInstance call.
     */
    private static class SingletonHolder {
        static final HqyCrashHandler INSTANCE = new HqyCrashHandler();
    }

    static HqyCrashHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Must run before a crash is handled, otherwise appContext is null. The current default
     * handler is kept for delegation unless it is already this object, which would make
     * uncaughtException call itself.
     */
    void init(Context context) {
        appContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
        }
    }

    @Override
    public void uncaughtException(Thread t, final Throwable e) {
        // Released in the finally block, so the crashing thread waits only until the save finishes
        // or fails, not for the helper's looper.
        final CountDownLatch saved = new CountDownLatch(1);
        new Thread() {//此处需要加子线程的looper循环
            @Override
            public void run() {
                super.run();
                // Gives the helper thread a Looper so code run on it can create Handlers;
                // Looper.loop afterwards keeps that thread serving messages.
                Looper.prepare();
                try {
                    String errorInfo = getErrorInfo(e);
                    String method = getStacktrace(errorInfo);
                    JSONObject json = getErrorInfoJSONString(appContext, method);
                    HqyLog.i(HqyConstants.LOG_TAG, HqyCrashHandler.class, errorInfo);

                    // The crash is only saved to the error cache file here. It is not sent; it is
                    // passed on to any earlier handler once saved.
                    CommonUtil.saveInfoToFile(HqyConstants.CACHE_ERROR, json, appContext);
                } finally {
                    saved.countDown();
                }
                Looper.loop();
            }
        }.start();

        try {
            // If interrupted, the wait ends early and the interrupt flag is restored before
            // delegation goes on.
            saved.await();
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
        }
        // With no earlier handler, the process is ended directly.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * Builds a head of the first lines followed by the whole trace, splitting on newline-tab. "E:
     * x", newline-tab "at a", newline-tab "at b" gives 3 parts, so all three form the head. A
     * trace with 1 part or more than 3 parts gets an empty head. The head is cut to 255 chars,
     * then newline-tab and the full text follow.
     */
    private String getStacktrace(String info) {
        if (null == info || info.length() == 0) return "";
        String method = "";
        String[] value = info.split("\n\t");
        if (value.length == 3) {
            method = value[0] + "\n\t" + value[1] + "\n\t" + value[2];
        } else if (value.length == 2) {
            method = value[0] + "\n\t" + value[1];
        }
        if (method.length() > 255) {
            method = method.substring(0, 255);
            method += "\n\t";
        } else {
            method += "\n\t";
        }
        method += info;
        return method;
    }

    /**
     * Fills in what it can; if a put throws, the error is logged and the fields set so far are
     * returned. errorType is always 1 here.
     */
    private JSONObject getErrorInfoJSONString(Context context, String method) {
        JSONObject json = new JSONObject();
        try {
            DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
            long current = deviceInfo.getDeviceTime();
            String appKey = AppInfo.getAppKey(context);
            String system = deviceInfo.getOsVersion();
            String name = deviceInfo.getDeviceName();
            String mId = deviceInfo.getDeviceId();
            String userId = CommonUtil.getUserIdentifier(context);
            String version = AppInfo.getAppVersion(context);

            json.put("stacktrace", method);
            json.put("time", current);
            json.put("version", version);
            json.put("deviceName", name);
            json.put("appKey", appKey);
            json.put("osVersion", system);
            json.put("deviceId", mId);

            json.put("androidId", deviceInfo.getAndroidId());
            json.put("imei", deviceInfo.getDeviceIMEI());
            json.put("imsi", deviceInfo.getIMSI());

            json.put("salt", CommonUtil.getSALT(appContext));
            json.put("wifiMAC", deviceInfo.getWifiMac());
            json.put("userIdentifier", userId);
            json.put("errorType", 1);
            json.put("libVersion", HqyConstants.LIB_VERSION);
        } catch (JSONException e) {
            HqyLog.e(HqyConstants.LOG_TAG, e);
        }
        return json;
    }

    /**
     * Returns in one string exactly what printStackTrace prints, causes included.
     */
    private String getErrorInfo(Throwable mex) {
        StringWriter writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        mex.printStackTrace(printWriter);
        printWriter.close();
        return writer.toString();
    }
}
