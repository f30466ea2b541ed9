/*
 * Manages a single Tencent IM session for the logged-in app user: it fetches the user's chat id,
 * then a signature, then initialises TUIKit, then logs in to TIMManager. Login-state events
 * arriving over EventBus drive this chain. Each step's result arrives through a small callback
 * interface; the network calls run on the IO scheduler, and SDK initialisation is moved onto the
 * Android main thread. Connection and message events from TUIKit are fanned out to listeners
 * registered here. Flags and the signature are shared with HqyIMSDK and Constant.
 */
package com.pelrelia.im.sdk;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.pelrelia.app.event.LoginEvent;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.net.HqyUserSDK;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Reach it through getInstance(); the constructor is private and subscribes the instance to
 * EventBus, so the first getInstance() call also starts login-event handling.
 */
public class TXImManager {
    /**
     * Created lazily with double-checked locking; the field is not volatile.
     */
    private static TXImManager instance;
    private final String TAG = TXImManager.class.getSimpleName();
    /**
     * Context used for SDK init, UserInfo lookups and string resources; only login(Context)
     * assigns it, so it stays null until that has been called with a non-null context.
     */
    private Context application;
    /**
     * isLogin becomes true only in realLogin's success callback; isInit becomes true once initIm
     * finishes, and setInit can reset it so the next login runs the full init chain again.
     */
    private boolean isLogin = false;
    private boolean isInit = false;
    /**
     * Plain strong list of listeners that receive every TUIKit event forwarded by initIm;
     * duplicates are allowed because addIMEventListener does not check for them.
     */
    private List<IMEventListener> weakReferenceList = new ArrayList<>();

    private TXImManager(){
        EventBus.getDefault().register(this);
    }

    public boolean isLogin(){
        return isLogin;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public static TXImManager getInstance(){
        if(instance==null){
            synchronized (TXImManager.class){
                if(instance==null){
                    instance = new TXImManager();
                }
            }
        }
        return instance;
    }


    /**
     * Runs on the main thread for each LoginEvent and rechecks the stored user state rather than
     * reading the event. A logged-in user goes through the full init-and-login chain, otherwise
     * the IM session is logged out. It relies on application having been set by an earlier
     * login(Context) call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent loginEvent){
            Log.d(TAG,"receive loginState");
            if(UserInfo.isLogin(application)){
                initWithLogin(application,UserInfo.getUserInfo(application),true,null);
            }else {
                loginOut(null);
            }
    }

    /**
     * A null context keeps the previously stored one, so later calls may pass null once a context
     * has been stored.
     */
    public void login(Context context){
        if(context!= null){
            application = context;
        }
        initWithLogin(application,UserInfo.getUserInfo(application),true,null);
    }

    /**
     * One-time TUIKit setup; the isInit guard makes repeat calls return at once. The id is the app
     * id string returned by the signature request and is parsed as an integer, so a non-numeric
     * value throws.
     */
    private void initIm(Context context,String id){
        if(isInit){
            return;
        }
        TIMSdkConfig timSdkConfig = new TIMSdkConfig(Integer.valueOf(id));
        timSdkConfig.enableLogPrint(true);
        timSdkConfig.setLogLevel(3);
        // Logs go under the package name on external storage; a failure to create the directory is
        // swallowed and the path is still passed to the SDK.
        String sdkPath = Environment.getExternalStorageDirectory().getPath() +
                "/" + context.getPackageName() +
                "/log/";
        try {
            File file = new File(sdkPath);
            if(!file.exists()){
                file.mkdirs();
            }
        }catch (Exception e){

        }
        timSdkConfig.setLogPath(sdkPath);
        // The configs object is shared with TUIKit, so these setters change the configuration
        // passed to TUIKit.init below.
        TUIKitConfigs configs = TUIKit.getConfigs();
        configs.setSdkConfig(timSdkConfig);
        configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(new GeneralConfig());
        // This check comes after the configs have already been changed, so a null application
        // leaves them modified but skips listener registration and init.
        if(application==null){
            throw new RuntimeException("application is null");
        }

        // Each override first calls the base implementation, then forwards the same arguments to
        // every non-null registered listener in the order they were added.
        TUIKit.addIMEventListener(new IMEventListener() {
            @Override
            public void onForceOffline() {
                super.onForceOffline();
                for (IMEventListener listener :
                        weakReferenceList) {
                    if(listener!=null){
                        listener.onForceOffline();
                    }
                }
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                for (IMEventListener listener :
                        weakReferenceList) {
                    if(listener!=null){
                        listener.onUserSigExpired();
                    }
                }
            }

            @Override
            public void onConnected() {
                super.onConnected();
                List list = new ArrayList();
                for (IMEventListener listener :
                        weakReferenceList) {
                    if(listener!=null){
                        listener.onConnected();
                    }
                }
            }

            @Override
            public void onDisconnected(int code, String desc) {
                super.onDisconnected(code, desc);
                for (IMEventListener listener :
                        weakReferenceList) {
                    if(listener!=null){
                        listener.onDisconnected(code, desc);
                    }
                }
            }

            @Override
            public void onWifiNeedAuth(String name) {
                super.onWifiNeedAuth(name);
                for (IMEventListener listener :
                        weakReferenceList) {
                    if(listener!=null){
                        listener.onWifiNeedAuth(name);
                    }
                }
            }

            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                super.onRefreshConversation(conversations);
                for (IMEventListener listener :
                        weakReferenceList) {
                    if(listener!=null){
                        listener.onRefreshConversation(conversations);
                    }
                }
            }

            @Override
            public void onNewMessages(List<TIMMessage> msgs) {
                super.onNewMessages(msgs);
                for (IMEventListener listener :
                        weakReferenceList) {
                    if(listener!=null){
                        listener.onNewMessages(msgs);
                    }
                }
            }

            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                super.onGroupTipsEvent(elem);
                for (IMEventListener listener :
                        weakReferenceList) {
                    if(listener!=null){
                        listener.onGroupTipsEvent(elem);
                    }
                }
            }
        });
        // The app id is parsed again here, so both the SDK config and TUIKit.init get the same
        // integer.
        TUIKit.init(application,Integer.valueOf(id),configs);
        isInit = true;
        // HqyIMSDK keeps its own copies of these flags and the context, so both classes report the
        // same init state.
        HqyIMSDK.isInit = true;
        HqyIMSDK.application = application;
        Log.d(TAG,"init im sdk success");
    }


    /**
     * Runs the chain chat id → signature → initIm → realLogin. When the SDK is already
     * initialised, it skips straight to success and login. The readiness check uses the stored
     * application field, not the context argument, which is only used for saving and reloading
     * user info.
     */
    private void initWithLogin(final Context context,final UserInfo userInfo, final boolean autoLogin, final ImInitListener imInitListener) {
        if(!UserInfo.isLogin(application)){
            Log.d(TAG,"init failed because you are not login");
            return;
        }

        // The shared login flag is cleared before any async work, so HqyIMSDK reports logged-out
        // until realLogin succeeds.
        HqyIMSDK.isLogin = false;
        if(!isInit){
            /**
             * 获取im sign 回调
             */
            ImSignListener imSignListener = new ImSignListener() {
                @Override
                public void onImSignPrepare(JSONObject jsonObject) {
                    // The response is parsed here on the IO thread. A missing data object throws
                    // inside the try and is reported as onInitFailed. A false state reports
                    // nothing to imInitListener.
                    try {
                        boolean state = jsonObject.optBoolean("state");
                        if(state){

                            final JSONObject data = jsonObject.optJSONObject("data");
                            String expire = data.optString("expire");
                            // realLogin reads the signature from this static, so it has to be
                            // stored before the login step runs.
                            Constant.ImSign = data.optString("sign");
                            final String appid = data.optString("appid");

                            Observer<String> observer = new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(String o) {
                                    Log.d(TAG,"initWithLogin onNext thread name "+Thread.currentThread().getName());
                                        initIm(context,appid);
                                        if (imInitListener!=null){
                                            imInitListener.onInitImSuccess();
                                        }

                                        if(autoLogin){
                                            realLogin(UserInfo.getUserInfo(context),null,true);
                                        }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            };
                            
                            // Emits one item only to move initIm and realLogin onto the main
                            // thread through observeOn, off the IO thread that delivered the
                            // signature.
                            Observable.create(new ObservableOnSubscribe<String>() {
                                @Override
                                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                    emitter.onNext("finish");
                                    emitter.onComplete();
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                            
                        }

                    }catch (Exception e){
                        if (imInitListener!=null){
                            imInitListener.onInitFailed();
                        }
                    }
                }

                @Override
                public void onImSignPrepareFailed() {
                    if (imInitListener!=null){
                        imInitListener.onInitFailed();
                    }
                }
            };

            /**
             * 获取用户的id 回调
             */
            UserChatPrepareListener userChatPrepareListener = new UserChatPrepareListener() {
                // Saves the chat id before fetching the signature, so later logins can skip the
                // chat-id request. This path also runs synchronously when the id is already known.
                @Override
                public void onUserChatPrepare(String chatId) {
                    userInfo.setUser_chat_id(chatId);
                    userInfo.saveUserInfo(context);
                    getImSign(chatId,imSignListener);
                }

                @Override
                public void onUserChatIdPrepareFailed() {
                    if (imInitListener!=null){
                        imInitListener.onInitFailed();
                    }
                }
            };

            /**
             * 先获取用户的id
             */
            if(TextUtils.isEmpty(userInfo.getUser_chat_id())){
                // With no stored chat id, it is fetched from the user API first; otherwise the
                // existing id goes straight to the signature step.
                getUserChatId(userInfo,userChatPrepareListener);
            }else {
                userChatPrepareListener.onUserChatPrepare(userInfo.getUser_chat_id());
            }

        }else{
            // Already initialised: no network calls are made, and realLogin reloads user info from
            // storage rather than using the userInfo argument.
            if (imInitListener!=null){
                imInitListener.onInitImSuccess();
            }

            if(autoLogin){
                realLogin(UserInfo.getUserInfo(context),null,true);
            }
        }
    }

    /**
     * Needs initIm to have completed and Constant.ImSign to hold a signature. An empty chat id
     * logs and returns without calling timCallBack.
     */
    private void realLogin(final UserInfo userInfo, final TIMCallBack timCallBack, final boolean whenOtherClientLoginReLogin){
            if(!isInit||application==null){
                throw new RuntimeException("you must init Im before login");
            }


            if (TextUtils.isEmpty(userInfo.getUser_chat_id())) {
                Log.e(TAG, "user chat id is null please prepare or call init ");
                return;
            }

            // Cleared again before each attempt, including retries, until onSuccess sets it.
            HqyIMSDK.isLogin = false;
        TIMManager.getInstance().login(userInfo.getUser_chat_id(), Constant.ImSign, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "realLogin onError " + code + "  " + desc+"  "+userInfo.getUser_chat_id());
                isLogin = false;
                if (timCallBack!=null){
                    timCallBack.onError(code,desc);
                }
                // The caller's timCallBack.onError runs before this switch, so on a retry it is
                // notified of every failed attempt. Code 6208 triggers another login when the flag
                // allows it, and the retry passes true again. The codes matched here only change
                // which message is logged.
                switch (code){
                    case 6208:
                        if (whenOtherClientLoginReLogin){
                            realLogin(userInfo,timCallBack,true);
                        }
                        Log.w(TAG, "离线状态下被其他终端踢下线");
                        break;
                    case 6200:
                        Log.w(TAG, application.getString(R.string.hqy_login_error_timeout));
                        break;
                    default:
                        Log.w(TAG, application.getString(R.string.hqy_login_error));
                        break;
                }
            }

            // Only here do both login flags become true together.
            @Override
            public void onSuccess() {
                Log.d(TAG, "realLogin onSuccess ");
                isLogin = true;
                HqyIMSDK.isLogin = isLogin;
                if (timCallBack!=null)
                    timCallBack.onSuccess();
            }
        });
    }

    /**
     * Clears both login flags only when logout succeeds; on error they keep their previous values.
     */
    public void loginOut(final TIMCallBack timCallBack) {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.w(TAG, "im login out error:" + i + " msg:" + s);
                if (timCallBack!=null){
                    timCallBack.onError(i,s);
                }
            }

            @Override
            public void onSuccess() {
                isLogin = false;
                HqyIMSDK.isLogin = isLogin;
                if (timCallBack!=null){
                    timCallBack.onSuccess();
                }
            }
        });
    }

    /**
     * 从接口获取用户的聊天id
     * @param userInfo 用户信息
     */
    private void getUserChatId(final UserInfo userInfo, final UserChatPrepareListener userChatPrepareListener) {
        // Subscribes on the IO scheduler with no observeOn, so these callbacks, and
        // onUserChatPrepare with its save and signature request, run on an IO thread.
        HqyUserSDK.getUserApi().getUserInfo(userInfo.userid,userInfo.token).subscribeOn(Schedulers.io()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                try{
                    // The chat id sits at data.meta.messageUserId. A missing data or meta object
                    // throws and is reported as failure. A false state or an empty id ends here
                    // with neither callback called.
                    boolean state = jsonObject.optBoolean("state");
                    if(state){
                        JSONObject data = jsonObject.optJSONObject("data");
                        data = data.optJSONObject("meta");
                        String chatId = data.optString("messageUserId");
                        if(!TextUtils.isEmpty(chatId)){
                            userInfo.setUser_chat_id(chatId);

                            if (userChatPrepareListener!=null){
                                userChatPrepareListener.onUserChatPrepare(chatId);
                            }
                        }
                    }
                }catch (Exception e){
                    if (userChatPrepareListener!=null){
                        userChatPrepareListener.onUserChatIdPrepareFailed();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (userChatPrepareListener!=null){
                    userChatPrepareListener.onUserChatIdPrepareFailed();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getImSign(String chatId, final ImSignListener imSignListener){
        // The whole response goes to the listener without any check; onImSignPrepare parses it on
        // this IO thread.
        HqyUserSDK.getUserApi().imSign(chatId).subscribeOn(Schedulers.io()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final JSONObject jsonObject) {

                    Log.d(TAG, "getImSign onNext jsonObject");
                    if (imSignListener != null) {
                        imSignListener.onImSignPrepare(jsonObject);
                    }

            }

            @Override
            public void onError(Throwable e) {
                if (imSignListener!=null){
                    imSignListener.onImSignPrepareFailed();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Null is ignored, so the forwarding loops never meet a null added through this method.
     */
    public void addIMEventListener(IMEventListener listener){
        if (listener == null)
            return;
        weakReferenceList.add(listener);
    }

    public void removeIMEventListener(IMEventListener listener){
        if (listener == null)
            return;
        // remove drops only the first equal entry, so a listener added twice has to be removed
        // twice.
        if (weakReferenceList.contains(listener)){
            weakReferenceList.remove(listener);
        }
    }
    /**
     * Result of the signature request: success carries the raw response JSON for the listener to
     * parse.
     */
    interface  ImSignListener{
        void onImSignPrepare(JSONObject jsonObject);
        void onImSignPrepareFailed();
    }

    /**
     * Result of the chat-id lookup, used by initWithLogin to move on to the signature request.
     */
    interface UserChatPrepareListener {
        void onUserChatPrepare(String chatId);
        void onUserChatIdPrepareFailed();
    }

    /**
     * Init outcome callback. Success fires after initIm and before the login attempt, so it does
     * not mean realLogin has succeeded.
     */
    public interface ImInitListener{
        void onInitImSuccess();
        void onInitFailed();
    }

}
