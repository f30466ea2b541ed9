/*
 * Fetches the app's server configuration, checks its tenant id, caches it, and adds second-level
 * navigation to its top-level navigation entries before applying it through
 * AppFactoryGlobalConfig. loadServerConfig runs the whole chain starting from the network, while
 * loadAllSecondNav only adds the navigation to a configuration already held. Both change the
 * navigate array inside the JSON in place, so the object given to ConfigSecondNavCallBack.ready is
 * that same object, now carrying children and three_navigate keys. Each subscription is kept in
 * disposableList. dispose() cancels them and sets isDisposed, which later steps and callbacks
 * check before acting.
 */
package com.ixnevex.appfactory.utils;

import android.util.Log;

import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.assembly.app.AppDoSomething;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Nav2ParserKt;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.util.DataInvokeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class ServerConfigRx {
    public static final String EveryTimeCache = "_cache_config.txt";
    /**
     * Name of the cached copy under FileUtil.CACHE. loadServerConfig writes it right after the
     * tenant check, and again after a successful apply.
     */
    public final static String ConfigFileName="configuration.json";
    /**
     * Volatile because dispose() sets it on the caller's thread while the Rx operators, which may
     * run on other threads, read it.
     */
    volatile boolean isDisposed=false;
    /**
     * Holds the Disposable of every subscription this instance starts; only dispose() clears it.
     */
    List<Disposable> disposableList=new ArrayList<>();
    /**
     * Acts once per instance: after the flag is set, further calls return at once. Nothing shown
     * resets the flag.
     */
    public void dispose(){
        if(isDisposed)return;
        Log.w("FUCK","call dispose"+ Arrays.toString(Thread.currentThread().getStackTrace()));
        for (Disposable disposable:disposableList){
            if(!disposable.isDisposed())
                disposable.dispose();
        }
        disposableList.clear();
        isDisposed=true;
    }

    public boolean isDisposed(){
        return isDisposed;
    }

    /**
     * Request URL of the last configuration response, so that a tenant mismatch report can include
     * where the config came from.
     */
    String getUrl;

    /**
     * Returns this so the caller can keep the instance and call dispose() later; the work runs
     * asynchronously once the subscription below starts.
     */
    public ServerConfigRx loadServerConfig( final ConfigSecondNavCallBack configSecondNavCallBack,
                                            final boolean allSecondNav){
        Log.w("FUCK","loadServerConfig "+Arrays.toString(Thread.currentThread().getStackTrace()));
        DataInvokeUtil.getLanmeLorApi().getConfiguration().map(new Function<Response<JSONObject>, JSONObject>() {
            @Override
            public JSONObject apply(Response<JSONObject> response) throws Exception {
                // Recorded for the tenant report below. A null body makes RxJava 2's map signal an
                // error, which ends in failed().
                getUrl=response.raw().request().url().toString();
                return response.body();
            }
        }).flatMap(new Function<JSONObject, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> apply(final JSONObject jsonObject) throws Exception {
                final JSONObject optJSONObject = jsonObject.optJSONObject("data");
                // Receives the raw response before the tenant check and before any navigation is
                // merged. Only this method calls it; loadAllSecondNav does not.
                if(configSecondNavCallBack!=null)
                    configSecondNavCallBack.getBaseConfig(jsonObject);

                JSONObject app = optJSONObject.optJSONObject("app");
                if(app!=null&&app.has("tenantid")){
                    String tenantid= app.optString("tenantid","");
                    // A tenant id that is present but different, including an empty one, counts as
                    // a mismatch. An app object without the tenantid key skips the check.
                    if(!DataInvokeUtil.TenantId.equals(tenantid)){
                        //上报 额错了 服务器故障。
                        DataInvokeUtil.getLanmeLorApi().report(jsonObject+"",tenantid,getUrl).onErrorResumeNext(Observable.<JSONObject>empty()).subscribe();
                        throw  new Exception("租户id不匹配");
                    }
                }

                Log.w("FUCK","loadServerConfig 先存一波再说");
                // Saved before the second-level requests, so if any of them fails, the cache still
                // holds the configuration without children.
                FileUtil.saveData(jsonObject.toString(),FileUtil.CACHE,ConfigFileName);
                final JSONArray navigate;
                if (optJSONObject != null) {
                    navigate = optJSONObject.optJSONArray("navigate");
                } else {
                    navigate = new JSONArray();
                }
                // Emits the config unchanged, making no second-level requests, when there is
                // nothing to add or the instance was disposed. The emitted object still goes
                // through the map step below.
                if(navigate==null||navigate.length()==0||isDisposed){
                    return  Observable.create(new ObservableOnSubscribe<JSONObject>() {
                        @Override
                        public void subscribe(ObservableEmitter<JSONObject> e) throws Exception {
                            e.onNext(jsonObject);
                        }
                    });
                }

                List<Navigate> navList = handleNavigate(navigate);

                final List<ObservableSource> oosRes=new ArrayList<>();
                final Map<Integer,Integer> navKeyIndex=new HashMap<>();

                //allSecondNav 为 false 时只取第一个
                for (int i=0;(allSecondNav?i<navList.size():i<1);i++){
                    Navigate navigate2 = navList.get(i);
                    String catId=navigate2.id;
                    if(Nav2ParserKt.haveSecondNavigate(navigate2)){
                        Log.w("FUCK","loadServerConfig 去取二级导航数据 name:"+navigate2.name+" id:"+navigate2.getId());
                        // Maps the request's position in oosRes to the entry's index. Example: if
                        // only entries 0 and 2 have second-level navigation, navKeyIndex becomes
                        // {0→0, 1→2} and two requests are queued. The index is later used on the
                        // raw navigate array, so the two line up only while every element of
                        // navigate is a JSON object, since handleNavigate drops the others.
                        navKeyIndex.put(oosRes.size(),i);
                        // The request is keyed by the entry's id field, not its catid.
                        oosRes.add(DataInvokeUtil.getLanmeLorApi().getSecondNav(catId));
                    }
                }

                ObservableSource[] resArray=new ObservableSource[oosRes.size()];

                oosRes.toArray(resArray);

                navList.clear();

                if(resArray.length==0){
                    return  Observable.create(new ObservableOnSubscribe<JSONObject>() {
                        @Override
                        public void subscribe(ObservableEmitter<JSONObject> e) throws Exception {
                            e.onNext(jsonObject);
                        }
                    });
                }


                // zipArray waits for one reply from every request and passes the replies in
                // request order. If a request errors without replying, no combined result is
                // produced and the chain ends in failed().
                return Observable.zipArray(new Function<Object[] , JSONObject>() {
                    @Override
                    public JSONObject apply(Object[] objects) throws Exception {
                        // After dispose, the replies are ignored and the config passes on without
                        // the added navigation.
                        if(isDisposed)return jsonObject;
                        Log.w("FUCK","" + objects);
                        for (int i=0;objects!=null&&i<objects.length;i++){
                            JSONObject jsonObject1=(JSONObject)objects[i];
                            // A reply without a data array leaves its navigate entry untouched.
                            if(jsonObject1==null||jsonObject1.optJSONArray("data")==null)continue;
                            //第二级导航的数据
                            try {
                                //用第一个二级导航的 three_navigate 补充三级导航参数
                                int navigateKeyIndex = navKeyIndex.get(i);
                                // Only the first child's three_navigate is copied onto the parent.
                                // With org.json, putting a null value removes the key instead of
                                // storing null.
                                if(jsonObject1.optJSONArray("data").length()>0){
                                    JSONObject jsonObject2 = jsonObject1.optJSONArray("data").optJSONObject(0).optJSONObject("three_navigate");
                                    navigate.optJSONObject(navigateKeyIndex).put("three_navigate",jsonObject2);
                                }

                                //二级导航数据
                                navigate.optJSONObject(navigateKeyIndex).put("children",jsonObject1.optJSONArray("data"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return jsonObject;
                    }
                },true,resArray.length,resArray);

            }
        }).map(new Function<JSONObject , JSONObject>() {
            @Override
            public JSONObject apply(JSONObject jsonObject) throws Exception {
                JSONObject optJSONObject = jsonObject.optJSONObject("data");
                // The config is applied and cached again only when state is true, and this copy,
                // with navigation added, overwrites the one saved earlier. With state false
                // nothing is applied, and the earlier copy stays in the cache.
                if (jsonObject.optBoolean("state", false)) {
                    if(isDisposed)return jsonObject;
                    AppFactoryGlobalConfig.initServerConfig(optJSONObject, false, AppDoSomething.doSomething.getApp());
                    FileUtil.saveData(jsonObject.toString(),FileUtil.CACHE,ConfigFileName);
                }
                return jsonObject;
            }
        }).compose(RxUtils.<JSONObject>schedulersTransformer()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Recorded so that dispose() can cancel this chain.
                disposableList.add(d);
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                // After dispose, the callbacks stay silent even if a result arrives.
                if (configSecondNavCallBack != null&&!isDisposed) {
                    configSecondNavCallBack.ready(jsonObject);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (configSecondNavCallBack != null&&!isDisposed) {
                    configSecondNavCallBack.failed();
                }
            }

            @Override
            public void onComplete() {

            }
        });
        return this;
    }

    /**
     * Callers implement this to receive the results: getBaseConfig gets the raw response, ready
     * gets the final configuration, and failed is called on any error in the chain.
     */
    public interface ConfigSecondNavCallBack{
        void ready(JSONObject jsonObject);
        void failed();
        void getBaseConfig(JSONObject baseConfig);
    }

    /**
     * 解析二级导航
     * @param jsonObject  拿到的是整个配置
     * @param configSecondNavCallBack
     */
    public ServerConfigRx loadAllSecondNav( final JSONObject jsonObject,
                                        final ConfigSecondNavCallBack configSecondNavCallBack,final boolean allSecondNav) {
        // Unlike loadServerConfig, this skips the tenant check, getBaseConfig and both cache
        // writes. Its early exits call ready synchronously on the caller's thread and do not check
        // isDisposed.
        Log.w("FUCK","loadAllSecondNav "+Arrays.toString(Thread.currentThread().getStackTrace()));

        // The caller's jsonObject is changed in place: its navigate entries gain children and
        // three_navigate.
        JSONObject optJSONObject = jsonObject.optJSONObject("data");
        final JSONArray navigate;
        if (optJSONObject != null) {
            navigate = optJSONObject.optJSONArray("navigate");
        } else {
            navigate = new JSONArray();
        }
        if(navigate==null||navigate.length()==0){
            if (configSecondNavCallBack != null) {
                configSecondNavCallBack.ready(jsonObject);
            }
            return this;
        }

        List<Navigate> navList = handleNavigate(navigate);

        final List<ObservableSource> oosRes=new ArrayList<>();
        final Map<Integer,Integer> navKeyIndex=new HashMap<>();

        //allSecondNav 为 false 时只取第一个
        for (int i=0;(allSecondNav?i<navList.size():i<1);i++){
            Navigate navigate2 = navList.get(i);
            String catId=navigate2.id;
            if(Nav2ParserKt.haveSecondNavigate(navigate2)){
                Log.w("FUCK","loadAllSecondNav 去取二级导航数据 name:"+navigate2.name+" id:"+navigate2.getId());
                // Same mapping from request position to entry index as in loadServerConfig.
                navKeyIndex.put(oosRes.size(),i);
                oosRes.add(DataInvokeUtil.getLanmeLorApi().getSecondNav(catId));
            }
        }

        ObservableSource[] resArray=new ObservableSource[oosRes.size()];

        oosRes.toArray(resArray);

        navList.clear();

        if(resArray.length==0){
            if (configSecondNavCallBack != null) {
                configSecondNavCallBack.ready(jsonObject);
            }
            return this;
        }

        // As above, one reply per request is awaited and the replies are combined in request
        // order.
        Observable.zipArray(new Function<Object[] , JSONObject>() {
            @Override
            public JSONObject apply(Object[] objects) throws Exception {
                Log.w("FUCK","" + objects);
                for (int i=0;objects!=null&&i<objects.length;i++){
                    JSONObject jsonObject1=(JSONObject)objects[i];
                    if(jsonObject1==null||jsonObject1.optJSONArray("data")==null)continue;
                    //第二级导航的数据
                    try {
                        //用第一个二级导航的 three_navigate 补充三级导航参数
                        int navigateKeyIndex = navKeyIndex.get(i);
                        if(jsonObject1.optJSONArray("data").length()>0){
                            JSONObject jsonObject2 = jsonObject1.optJSONArray("data").optJSONObject(0).optJSONObject("three_navigate");
                            navigate.optJSONObject(navigateKeyIndex).put("three_navigate",jsonObject2);
                        }

                        //二级导航数据
                        navigate.optJSONObject(navigateKeyIndex).put("children",jsonObject1.optJSONArray("data"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return jsonObject;
            }
        },true,resArray.length,resArray).map(new Function<JSONObject , JSONObject>() {
            @Override
            public JSONObject apply(JSONObject jsonObject) throws Exception {
                // Here the dispose check comes before the state check, so nothing is applied after
                // dispose.
                if(isDisposed)return jsonObject;
                JSONObject optJSONObject = jsonObject.optJSONObject("data");
                if (jsonObject.optBoolean("state", false)) {
                    // Nothing is written to the cache here, so this path leaves the stored
                    // configuration.json as it was.
                    AppFactoryGlobalConfig.initServerConfig(optJSONObject, false, AppDoSomething.doSomething.getApp());
                }
                return jsonObject;
            }
        }).compose(RxUtils.<JSONObject>schedulersTransformer()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposableList.add(d);
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                if (configSecondNavCallBack != null&&!isDisposed) {
                    configSecondNavCallBack.ready(jsonObject);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (configSecondNavCallBack != null&&!isDisposed) {
                    configSecondNavCallBack.failed();
                }
            }

            @Override
            public void onComplete() {

            }
        });
        return  this;
    }

    /**
     * Turns each JSON object in the array into a Navigate by copying name, catid, sname and id,
     * with missing values becoming empty strings. Nav2ParserKt.parse then reads the rest from the
     * same object. A null array gives an empty list, and non-object elements are skipped, so the
     * list can be shorter than the array.
     */
    public static List<Navigate> handleNavigate(JSONArray navigate) {
        List<Navigate> navList = new ArrayList<>();
        for (int i = 0; navigate != null && i < navigate.length(); i++) {
            JSONObject object = navigate.optJSONObject(i);
            if (object != null) {
                Navigate nav = new Navigate();
                nav.name = object.optString("name");
                nav.catid = object.optString("catid");
                nav.sname = object.optString("sname", "");
                nav.id = object.optString("id");
                Nav2ParserKt.parse(nav, object);
                navList.add(nav);
            }
        }
        return navList;
    }
}
