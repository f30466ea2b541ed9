package com.example.circleandburst.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that passes messages to its callback (usually an activity) while it is
 * still alive, so a pending message does not keep a closed page in memory.
 */
public class JHWeakHandler extends Handler {
    private final WeakReference<Handler.Callback> mCallback;

    public JHWeakHandler(Handler.Callback callback) {
        // Bound to the main looper, so messages run on the UI thread whichever thread made the
        // handler.
        super(Looper.getMainLooper());
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback callback = mCallback.get();
        // Once the callback has been collected, messages are dropped silently.
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
