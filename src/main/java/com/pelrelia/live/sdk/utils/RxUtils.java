package com.pelrelia.live.sdk.utils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Rx helpers of the live SDK controllers.
 */
public class RxUtils {
    private static final Gson GSON = new Gson();

    /**
     * Requests run on an io thread; results are delivered on the Android main thread.
     */
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The request is subscribed on an io thread, and results are observed on the main
                // thread, so subscribers may touch views.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Reads each answer into the given result class ({code, message, data}).
     */
    public static <T> ObservableTransformer<JSONObject, T> classTransform(final Class<T> classRef) {
        return new ObservableTransformer<JSONObject, T>() {
            @Override
            public ObservableSource<T> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, T>() {
                    @Override
                    public T apply(JSONObject json) throws Exception {
                        // The answer goes through its text because Gson reads strings, not the
                        // org.json tree. Unknown keys are ignored, and missing ones keep their
                        // default.
                        return GSON.fromJson(json.toString(), classRef);
                    }
                });
            }
        };
    }
}
