package com.lanmelor.model.attentionlist;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

/** Unwraps the attention list replies of the self-media back end. */
public class LanmeLorRxUtils {

    /**
     * Parses a reply into a LanmeLorAttentionListResult; a reply whose state is false goes to
     * onError with the server's message instead.
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<JSONObject, T> handleAttentionList() {
        return new ObservableTransformer<JSONObject, T>() {
            @Override
            public ObservableSource<T> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, T>() {
                    @Override
                    public T apply(JSONObject json) throws Exception {
                        if (!json.optBoolean("state")) {
                            throw new Exception(json.optString("message", "" + json.opt("error")));
                        }
                        return (T) JSON.parseObject(json.toString(), LanmeLorAttentionListResult.class);
                    }
                });
            }
        };
    }
}
