/*
 * Supplies RxJava transformers that move work off the main thread and turn server JSON replies
 * into UserInfo or other model objects. The user transformers share one pattern:
 * BaseMessageReciver reads the state flag, and the failure message starts from a string resource
 * and is replaced by error.description when the reply has an error object. On success, UserInfo
 * copies the tokens in data into meta before meta is parsed. A false state is reported as
 * ExpiredUserException in the two login transforms but as a plain Exception in signUpTransform.
 * spiderTransform takes UserInfo items and adds a CMS access token to each.
 */
package com.pelrelia.app.user.utils;

import com.pelrelia.app.user.BaseMessageReciver;
import com.pelrelia.app.user.ExpiredUserException;
import com.pelrelia.app.user.R;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.model.token.SpiderResult;
import com.pelrelia.app.user.net.HqyUserSDK;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class RxUtils {

    /**
     * Subscription work runs on a fresh thread for each subscription, and results are delivered on
     * the Android main thread.
     */
    public static <T> ObservableTransformer<T, T> schedulersTransformer(){
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    /**
     * Unlike userResponseTransform, this adds no platform field and copies tokens only when meta
     * exists.
     */
    public static ObservableTransformer<JSONObject, UserInfo> userRefreshTransform(){
        return new ObservableTransformer<JSONObject, UserInfo>() {
            @Override
            public ObservableSource<UserInfo> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, UserInfo>() {
                    @Override
                    public UserInfo apply(JSONObject json) throws Exception {
                        BaseMessageReciver baseMessageReciver = new BaseMessageReciver();
                        baseMessageReciver.readFromJson(json);

                        JSONObject data = json.optJSONObject("data");
                        JSONObject error = json.optJSONObject("error");
                        // The failure text starts as the login-failed resource and is replaced by
                        // the server's description when one is sent.
                        String s = HqyUserSDK.application.getResources().getString(R.string.login_faield);
                        if (error != null) {
                            s = error.optString("description", s);
                        }

                        // There are three outcomes: success with data returns the user, a false
                        // state throws ExpiredUserException, and a true state without data throws
                        // a plain Exception with the same text.
                        if (baseMessageReciver.state && data != null) {
                            JSONObject meta = data.optJSONObject("meta");
                            if(meta!=null) {
                                UserInfo.putRongYunToken(data, meta);
                                UserInfo.putYouZanToken(data, meta);
                                UserInfo.putSpider_Auth(data, meta);
                            }
                            // meta is parsed through its string form, and that same string is kept
                            // on the user as its original data.
                            UserInfo userInfo = com.alibaba.fastjson.JSONObject.parseObject("" + meta, UserInfo.class);
                            userInfo.setOriginData(meta + "");
                            return userInfo;
                        } else if (!baseMessageReciver.state) {
                            throw new ExpiredUserException(s);
                        } else {
                            throw new Exception(s);
                        }
                    }
                });
            }
        };
    }


    /**
     * Reads data and error from the receiver's orginData, and writes the given platform into meta
     * before parsing so that the resulting UserInfo carries it.
     */
    public static ObservableTransformer<JSONObject, UserInfo> userResponseTransform(final String platform){
        return new ObservableTransformer<JSONObject, UserInfo>() {
                @Override
                public ObservableSource<UserInfo> apply(Observable<JSONObject> upstream) {
                    return upstream.map(new Function<JSONObject, UserInfo>() {
                        @Override
                        public UserInfo apply(JSONObject json) throws Exception {
                            BaseMessageReciver messageReciver = new BaseMessageReciver();
                            messageReciver.readFromJson(json);

                            JSONObject data = messageReciver.orginData.optJSONObject("data");
                            String errorString = HqyUserSDK.application.getResources().getString(R.string.login_faield);
                            JSONObject error = messageReciver.orginData.optJSONObject("error");
                            if (error != null) {
                                errorString = error.optString("description", errorString);
                            }
                            if (messageReciver.state && data != null) {
                                JSONObject meta = data.optJSONObject("meta");
                                // Token copying runs before meta is checked for null below.
                                UserInfo.putRongYunToken(data, meta);
                                UserInfo.putYouZanToken(data, meta);
                                UserInfo.putSpider_Auth(data, meta);
                                // A successful reply without meta fails with the same error text
                                // as a failed reply.
                                if (meta == null) {
                                    throw new Exception(errorString);
                                } else {
                                    meta.put("platform", platform);

                                    UserInfo userInfo = com.alibaba.fastjson.JSONObject.parseObject("" + meta, UserInfo.class);
                                    userInfo.setOriginData(meta + "");
                                    return userInfo;
                                }
                            } else if (!messageReciver.state) {
                                throw new ExpiredUserException(errorString);
                            } else {
                                throw new Exception(errorString);
                            }
                        }
                    });
                }
            };
    }

    /**
     * For each user, requests a spider token with the user's token and id, then the BiFunction
     * pairs each result with that user.
     */
    public static ObservableTransformer<UserInfo,UserInfo> spiderTransform(){
        return new ObservableTransformer<UserInfo, UserInfo>() {
            @Override
            public ObservableSource<UserInfo> apply(final Observable<UserInfo> upstream) {
                return upstream.flatMap(new Function<UserInfo, Observable<SpiderResult>>() {
                    @Override
                    public Observable<SpiderResult> apply(UserInfo userInfo) throws Exception {
                        // A call that throws yields null here, which RxJava's flatMap reports as
                        // an error; onErrorResumeNext below then handles it.
                        try {
                            return HqyUserSDK.getSpiderApi().getSpiderToken(userInfo.getToken(), userInfo.getUserid());
                        }catch (Exception e){
                            e.printStackTrace();
                            return null;
                        }
                    }
                }, new BiFunction<UserInfo, SpiderResult, UserInfo>() {
                    @Override
                    public UserInfo apply(UserInfo userInfo, SpiderResult result) throws Exception {
                        // A missing level in result.getData().getMeta() is caught here, so the
                        // user is passed on without the CMS token.
                        try{
                            userInfo.setCmsAccessToken(result.getData().getMeta().getAccess_token());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return userInfo;
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends UserInfo>>() {
                    @Override
                    public ObservableSource<? extends UserInfo> apply(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        return upstream;
                    }
                });
            }
        };
    }


    /**
     * Turns the org.json object into text and has the SDK's Gson parse it into classRef.
     */
    public static <T>ObservableTransformer<JSONObject,T> gsonTransform(final Class<T> classRef){
        return new ObservableTransformer<JSONObject, T>() {
            @Override
            public ObservableSource<T> apply(Observable<JSONObject> upstream) {
                return  upstream.map(new Function<JSONObject, T>() {
                    @Override
                    public T apply(JSONObject json) throws Exception {
                        return HqyUserSDK.gson.fromJson(""+json, classRef);
                    }
                });
            }
        };
    }


    public static ObservableTransformer<? super JSONObject, UserInfo> signUpTransform() {
        return new ObservableTransformer<JSONObject, UserInfo>() {
            @Override
            public ObservableSource<UserInfo> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, UserInfo>() {
                    @Override
                    public UserInfo apply(JSONObject json) throws Exception {

                        BaseMessageReciver baseMessageReciver = new BaseMessageReciver().readFromJson(json);
                        if (!baseMessageReciver.state) {
                            JSONObject error = json.optJSONObject("error");
                            // Sign-up failures use the registration-failed resource as their
                            // default text.
                            String s = HqyUserSDK.application.getString(R.string.regist_faield);
                            if (error != null) {
                                s = error.optString("description", s);
                            }
                            throw new Exception(s);
                        } else {
                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                JSONObject meta = data.optJSONObject("meta");
                                UserInfo.putRongYunToken(data, meta);
                                UserInfo.putYouZanToken(data, meta);
                                UserInfo.putSpider_Auth(data, meta);
                                if (meta != null) {
                                    // Sign-up always writes HqyUserSDK.DefaultPlatform into meta,
                                    // and this path parses with Gson rather than fastjson.
                                    meta.put("platform", HqyUserSDK.DefaultPlatform);
                                }
                                return HqyUserSDK.gson.fromJson(""+meta,UserInfo.class);
                            }
                        }
                        // Reached when the state is true but data is absent.
                        return null;
                    }
                });
            }
        };
    }
}
