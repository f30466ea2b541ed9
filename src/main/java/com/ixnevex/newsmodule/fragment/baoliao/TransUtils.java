/*
 * RxJava transformers that map each JSONObject emitted upstream into a typed object by turning it
 * into a string and parsing that with fastjson. The second variant also hands the source
 * JSONObject to the result through the SetOriginData interface. An exception thrown while parsing
 * inside map reaches the stream's onError.
 */
package com.ixnevex.newsmodule.fragment.baoliao;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class TransUtils {


    public static <T>ObservableTransformer<JSONObject,T> fastJSonTransform(final Class<T>classA){
        return new ObservableTransformer<JSONObject, T>() {
            @Override
            public ObservableSource<T> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, T>() {
                    @Override
                    public T apply(JSONObject jsonObject) throws Exception {
                        // String concatenation calls JSONObject.toString() to give fastjson its
                        // text input.
                        String s = jsonObject + "";
                        T t = JSON.parseObject(s, classA);

                        return t;
                    }
                });
            }
        };
    }

    /**
     *
     * @param <T>  继承 SetOriginData，以便给对象设置原始 json 数据
     */
    public static <T extends SetOriginData>ObservableTransformer<JSONObject,T> fastJSonTransformByWriteOriginData(final Class<T> classA){
        return new ObservableTransformer<JSONObject, T>() {
            @Override
            public ObservableSource<T> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, T>() {
                    @Override
                    public T apply(JSONObject jsonObject) throws Exception {
                        String s = jsonObject + "";
                        T t = JSON.parseObject(s, classA);
                        // Runs after parsing and passes the upstream JSONObject itself to the
                        // typed result.
                        t.setOriginData(jsonObject);
                        return t;
                    }
                });
            }
        };
    }

    /**
     * Implemented by result types of fastJSonTransformByWriteOriginData; the bound on T is what
     * lets that method call setOriginData.
     */
    public interface  SetOriginData {

        /**
         * 获得原始数据
         */
        JSONObject getOriginData();

        /**
         * 设置原始数据
         */
        void setOriginData(JSONObject origin_json_data);
    }

}
