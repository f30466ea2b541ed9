/*
 * Small replacement of library xUtils 2 (com.lidroid.xutils) for this app: one request started by
 * HttpUtils.send or HttpUtils.download. cancel() stops the transfer; after it no callback but
 * onCancelled is delivered. A download stopped this way is paused: with autoResume the next
 * download of the same target continues from the bytes already written.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.net.HttpURLConnection;

public class HttpHandler<T> {

    private final RequestCallBack<T> callBack;
    private volatile HttpURLConnection connection;
    private volatile boolean cancelled;
    private volatile boolean finished;

    public HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public void cancel() {
        if (cancelled || finished) {
            return;
        }
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.onCancelled();
                }
            });
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isPaused() {
        return cancelled && !finished;
    }

    // ---- used by RequestTask while the request runs ----

    void setConnection(HttpURLConnection connection) {
        this.connection = connection;
        if (cancelled) {
            connection.disconnect();
        }
    }

    boolean isStopped() {
        return cancelled;
    }

    void postStart() {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
    }

    /**
     * isUploading is always false here, because this stub reports only response progress. xUtils
     * reports upload progress with true.
     */
    void postLoading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    @SuppressWarnings("unchecked")
    void postSuccess(final Object result) {
        finished = true;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<T>((T) result));
            }
        });
    }

    void postFailure(final HttpException error, final String msg) {
        finished = true;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private void post(final Runnable call) {
        if (callBack == null || cancelled) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    call.run();
                }
            }
        });
    }
}
