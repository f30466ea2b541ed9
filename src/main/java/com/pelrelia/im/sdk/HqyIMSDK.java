/*
 * Static wrapper over the TIM SDK that prepares and logs in a chat user. init reads the stored
 * user, fetches that user's chat id from the user API, then fetches a sign for the id, initialises
 * TIMManager once with the returned appid, and optionally logs in; each step reports through a
 * small listener interface and ends at ImInitListener. The static fields application, isInit and
 * isLogin, plus Constant.ImSign, AnonyMouseName and IsAnonyMouse, carry state between calls, and
 * login throws unless init has succeeded first. The remaining methods wrap group join, quit and
 * send calls, message listeners, and the conversion of received group messages into HqyIMMsgEntity
 * objects parsed from their text.
 */
package com.pelrelia.im.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.net.HqyUserSDK;
import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupPendencyGetParam;
import com.tencent.imsdk.ext.group.TIMGroupPendencyListGetSucc;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * IM:每个需要使用的地方需要登陆，不用每次进页面都登陆，只需要登陆一次即可
 */
public class HqyIMSDK {


    public static final String TAG = "HqyIMSDK";

    /**
     * Set by the first init call with a non-null context and never replaced; login and the login
     * error logging read it for preferences and strings.
     */
    static Context application;

    /**
     * Set to true in initIm before TIMManager.init runs; login checks it and throws when it is
     * false.
     */
    static boolean isInit = false;

    /**
     * Cleared at the start of every login attempt and set to true only in the TIM login success
     * callback.
     */
    static boolean isLogin = false;

    /**
     * 初始化IM SDK
     *
     * @param context                context 上下文
     * @param autoLogin              是否自动登录
     * @param imInitListener 初始化监听器
     */
    public static void init(final Context context, final boolean autoLogin, final ImInitListener imInitListener) {
        // Only the first non-null context is kept, so later init calls with other contexts do not
        // change it.
        if (application == null && context != null) {
            application = context;
        }
        // 用户未登录时初始化失败
        UserInfo userInfo = UserInfo.getUserInfo(context);
        // A user who is not logged in gets onInitFailed at once, with no network call.
        if (userInfo.isLogin()) {
            initWithLogin(context, userInfo, autoLogin, imInitListener);
        } else {
            Log.e(TAG, "live init failed because you are not login");
            if (imInitListener != null) {
                imInitListener.onInitFailed();
            }
        }
    }

    /**
     * 获取Im聊天的UserChatId，然后初始化
     *
     * @param context 上下文
     */
    private static void initWithLogin(final Context context, final UserInfo userInfo, final boolean autoLogin,
                                      final ImInitListener imInitListener) {
        // 仅初始化一次
        boolean prepared = isInit;
        // The chat id and sign are fetched again when the SDK is not yet initialised or the stored
        // chat id is empty. If the SDK is already initialised but the id is empty, the fetch still
        // refreshes Constant.ImSign, and initIm then returns early.
        if (!prepared || TextUtils.isEmpty(userInfo.getUser_chat_id())) {
            // 准备sign
            ImSignListener imSignListener = new ImSignListener() {
                @Override
                public void onImSignPrepare(JSONObject jsonObject) {
                    // These callbacks run on an RxJava io thread, because getImSign subscribes on
                    // Schedulers.io() without observeOn, so the listener is also called off the
                    // main thread.
                    try {
                        // If state is false, the caller is told that init failed.
                        if (jsonObject.optBoolean("state")) {
                            // sign
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            String expire = dataObject.optString("expire");
                            String sign = dataObject.optString("sign");
                            // Kept in a static field because realLogin reads it later as the login
                            // signature.
                            Constant.ImSign = sign;
                            String id = dataObject.optString("appid");
                            // 初始化IM配置
                            initIm(context, id);
                            if (imInitListener != null) {
                                imInitListener.onInitImSuccess();
                            }
                            // The user is re-read from storage so the login uses the chat id saved
                            // just before the sign request.
                            if (autoLogin) {
                                login(UserInfo.getUserInfo(context), null, true);
                            }
                        } else if (imInitListener != null) {
                            imInitListener.onInitFailed();
                        }
                    } catch (Exception e) {
                        if (imInitListener != null) {
                            imInitListener.onInitFailed();
                        }
                    }
                }

                @Override
                public void onImSignPrepareFailed() {
                    if (imInitListener != null) {
                        imInitListener.onInitFailed();
                    }
                }
            };

            // 准备用户信息
            UserChatPrepareListener userChatPrepareListener = new UserChatPrepareListener() {
                @Override
                public void onUserChatPrepare(String userChatId) {
                    userInfo.setUser_chat_id(userChatId);
                    // 刷新存储
                    userInfo.saveUserInfo(context);
                    // 获取 sign
                    getImSign(userChatId, imSignListener);
                }

                @Override
                public void onUserChatIdPrepareFailed() {
                    if (imInitListener != null) {
                        imInitListener.onInitFailed();
                    }
                }
            };

            // Starts the chain: chat id, then sign, then SDK init and optional login, each step
            // only after the previous one succeeds.
            getUserChatId(userInfo, userChatPrepareListener);

        } else {// 已初始化，直接回调
            // This branch calls back synchronously on the caller's thread, unlike the network
            // path.
            if (imInitListener != null) {
                imInitListener.onInitImSuccess();
            }
            if (autoLogin) {
                login(UserInfo.getUserInfo(context), null, true);
            }
        }
    }

    /**
     * 初始化IM配置
     *
     * @param context
     * @param appId
     */
    private static void initIm(Context context, String appId) {
        // Makes initIm idempotent, so TIMManager.init runs at most once per process even when init
        // is called repeatedly.
        boolean initialized = isInit;
        if (initialized) {
            return;
        }
        isInit = true;
        // 配置日志打印和日志等级
        TIMSdkConfig config = new TIMSdkConfig(Integer.valueOf(appId));
        config.enableLogPrint(true);
        config.setLogLevel(3);
        // The log folder is created under external storage in a folder named after the package,
        // and any failure while creating it is ignored, so the config is always given the path.
        String logPath = Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName() + "/log/";
        try {
            File file = new File(logPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception ignored) {
        }
        config.setLogPath(logPath);
        TIMManager.getInstance().init(context, config);
    }

    /**
     * 获取IMSign
     *
     * @param userChatId 用户id
     */
    private static void getImSign(String userChatId, ImSignListener imSignListener) {
        // The sign request is keyed by the chat id, the same id realLogin later passes to
        // TIMManager.login.
        HqyUserSDK.getUserApi().imSign(userChatId)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        Log.d(TAG, "getImSign onNext jsonObject");
                        if (imSignListener != null) {
                            imSignListener.onImSignPrepare(jsonObject);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //server error
                        if (imSignListener != null) {
                            imSignListener.onImSignPrepareFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 登录IM
     *
     * @param userInfo 登录所需的用户信息
     * @param Ts 监听器
     */
    public static void login(final UserInfo userInfo, final TIMCallBack Ts, final boolean whenOtherClientLoginReLogin) {
        // Cleared before the init check, so a login attempt that throws or fails leaves isLogin
        // false.
        isLogin = false;
        boolean imInit = isInit;
        if (!imInit) {
            throw new RuntimeException("you must init Im before login");
        }

        // For a user who is not logged in, a random UUID is created once and kept in the
        // preferences file named by TAG under the key TAG, so the same id is reused across
        // launches.
        if (!userInfo.isLogin()) {
            Constant.IsAnonyMouse = true;
            // 游客用户，使用本地保存的UUID
            SharedPreferences preferences = application.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            String uuid = preferences.getString(TAG, "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                preferences.edit().putString(TAG, uuid).apply();
            }
            Constant.AnonyMouseName = uuid;
            // Replaces the passed user's userid with the UUID; the user_chat_id check below still
            // applies.
            userInfo.setUserid(Constant.AnonyMouseName);

        } else {
            Constant.IsAnonyMouse = false;
        }

        // Without a chat id the SDK login cannot run, so the caller gets an error callback and
        // nothing else happens.
        if (TextUtils.isEmpty(userInfo.getUser_chat_id())) {
            if (Ts != null) {
                Ts.onError(1001011, "user_chat_id is empty");
            }
            return;
        }
        realLogin(userInfo, Ts, whenOtherClientLoginReLogin);
    }

    /**
     * 获取聊天用户ID user_chat_id
     *
     * @param userInfo
     * @param userChatPrepareListener
     */
    private static void getUserChatId(final UserInfo userInfo,
                                      final UserChatPrepareListener userChatPrepareListener) {
        // Looks up the user with their userid and token, and reads the chat id from
        // data.meta.messageUserId in the response.
        HqyUserSDK.getUserApi().getUserInfo(userInfo.userid, userInfo.token)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // A missing data or meta object makes optJSONObject return null, and
                            // the resulting exception is caught below as a failure.
                            if (jsonObject.optBoolean("state")) {
                                JSONObject dataJson = jsonObject.optJSONObject("data");
                                JSONObject metaJson = dataJson.optJSONObject("meta");

                                String userChatId = metaJson.optString("messageUserId", "");
                                // An empty id or a false state reports a failure.
                                if (!TextUtils.isEmpty(userChatId)) {
                                    // The id is also written to the passed user here, while the
                                    // listener in initWithLogin saves it to storage.
                                    userInfo.setUser_chat_id(userChatId);
                                    if (userChatPrepareListener != null) {
                                        userChatPrepareListener.onUserChatPrepare(userChatId);
                                    }
                                    return;
                                }
                            }
                            if (userChatPrepareListener != null) {
                                userChatPrepareListener.onUserChatIdPrepareFailed();
                            }
                        } catch (Exception e) {
                            if (userChatPrepareListener != null) {
                                userChatPrepareListener.onUserChatIdPrepareFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //server error
                        if (userChatPrepareListener != null) {
                            userChatPrepareListener.onUserChatIdPrepareFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 真实登录方法
     *
     * @param userInfo 用户信息
     * @param timCallBack 监听器
     */
    public static void realLogin(final UserInfo userInfo, final TIMCallBack timCallBack,
                                 final boolean whenOtherClientLoginReLogin) {
        // The SDK login uses the user_chat_id field, the id the sign was generated for.
        TIMManager.getInstance().login(
                userInfo.getUser_chat_id(),
                Constant.ImSign,
                new TIMCallBack() {
                    @Override
                    public void onError(int i, final String s) {
                        if (timCallBack != null) {
                            timCallBack.onError(i, s);
                        }
                        // The caller's callback has already been told of the error, so on a 6208
                        // retry it may later also receive onSuccess from the new attempt. Every
                        // retry that fails again with 6208 triggers another login.
                        switch (i) {
                            case 6208:
                                if (whenOtherClientLoginReLogin) {
                                    //离线状态下被其他终端踢下线
                                    login(userInfo, timCallBack, true);
                                }
                                Log.w(TAG, "离线状态下被其他终端踢下线");
                                break;
                            case 6200://网络原因导致
                                Log.w(TAG, application.getString(R.string.hqy_login_error_timeout));
                                break;
                            default:
                                Log.w(TAG, application.getString(R.string.hqy_login_error));
                                break;
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // This is the only place where isLogin becomes true.
                        HqyIMSDK.isLogin = true;
                        if (timCallBack != null) {
                            timCallBack.onSuccess();
                        }
                    }
                });
    }

    /**
     * 退出登录
     *
     * @param timCallBack 监听器
     */
    public static void loginOut(final TIMCallBack timCallBack) {
        // Only forwards the logout result and leaves isLogin unchanged.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.w(TAG, "im login out error:" + i + " msg:" + s);
                if (timCallBack != null) {
                    timCallBack.onError(i, s);
                }
            }

            @Override
            public void onSuccess() {
                if (timCallBack != null) {
                    timCallBack.onSuccess();
                }
            }
        });
    }

    /**
     * 退出登录重新登录
     *
     * @param userInfo 用户信息
     * @param timCallBack 监听器
     */
    public static void loginOutReLogin(final UserInfo userInfo, final TIMCallBack timCallBack) {
        // isLogin is cleared before logout. If logout fails, only a warning is logged: no re-login
        // happens and timCallBack is never called.
        isLogin = false;
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.w(TAG, "im login out error:" + i + " msg:" + s);
            }

            @Override
            public void onSuccess() {
                // Re-login runs only after logout succeeds, and it goes through login, so a
                // missing init or chat id is handled there.
                login(userInfo, timCallBack, true);
            }
        });
    }

    /**
     * 加入房间
     *
     * @param historyRoomId 房间 ID
     * @param Ts 监听器
     */
    public static void joinGroup(String historyRoomId, TIMCallBack Ts) {
        // Sends a join application with a fixed reason text; the result arrives on Ts.
        TIMGroupManager.getInstance().applyJoinGroup(historyRoomId, "android hqy live join", Ts);
    }

    /**
     * 退出房间
     *
     * @param historyRoomId 房间 ID
     * @param Ts 监听器
     */
    public static void quitGroup(String historyRoomId, TIMCallBack Ts) {
        TIMGroupManager.getInstance().quitGroup(historyRoomId, Ts);
    }

    /**
     * 获取群未决请求列表
     *
     * @param numPerPage 每页条数
     * @param timestamp 起始时间戳
     * @param Ts 监听器
     */
    public static void getGroupMsg(int numPerPage, int timestamp, TIMValueCallBack<TIMGroupPendencyListGetSucc> Ts) {
        // Requests one page of group pendency entries, numPerPage at most, starting from the given
        // timestamp, with the list delivered to Ts.
        TIMGroupPendencyGetParam param = new TIMGroupPendencyGetParam();
        param.setNumPerPage(numPerPage);
        param.setTimestamp(timestamp);
        TIMGroupManagerExt.getInstance().getGroupPendencyList(param, Ts);
    }

    /**
     * 发送群消息
     *
     * @param txt 消息
     * @param historyRoomId 房间 ID
     * @param Ts 监听器
     */
    public static void sendGroupMsg(String txt, String historyRoomId, TIMValueCallBack Ts) {
        // Builds a message with a single text element and sends it to the group conversation with
        // the given room id.
        TIMTextElem elem = new TIMTextElem();
        TIMMessage message = new TIMMessage();
        elem.setText(txt);
        message.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, historyRoomId).sendMessage(message, Ts);
    }

    /**
     * 添加消息监听
     *
     * @param Ts 监听器
     */
    public static void addMsgListener(TIMMessageListener Ts) {
        TIMManager.getInstance().addMessageListener(Ts);
    }

    /**
     * 移除消息监听
     *
     * @param Ts 监听器
     */
    public static void removeMsgListener(TIMMessageListener Ts) {
        TIMManager.getInstance().removeMessageListener(Ts);
    }

    /**
     * 获取群聊天中指定房间的消息
     *
     * @param messages 消息集合
     * @param context 使用的context
     * @param historyRoomId 房间 ID
     * @return HqyIMMsgEntity
     */
    public static List<HqyIMMsgEntity> getGroupMsg(Collection<TIMMessage> messages, Context context, String historyRoomId) {
        // Only messages whose conversation peer equals historyRoomId are kept; a null
        // historyRoomId throws NullPointerException on the first message.
        List<HqyIMMsgEntity> res = new ArrayList<>();
        for (TIMMessage message : messages) {
            if (!historyRoomId.equals(message.getConversation().getPeer())) {
                continue;
            }
            List<TIMElem> msgs = new ArrayList<>();
            for (int ii = 0; ii < message.getElementCount(); ++ii) {
                Log.w(TAG, "msg sender:" + message.getSender());
                TIMElem elem = message.getElement(ii);
                msgs.add(elem);
                TIMElemType type = elem.getType();
                Log.d(TAG, "elem type: " + type.name());
                if (type == TIMElemType.Text) {

                } else if (type == TIMElemType.Image) {

                }
            }
            // All elements of one message are joined into one text, and that text is read as a
            // JSON HqyIMMsgEntity.
            SpannableStringBuilder sbsb = getMsg(msgs, context);
            if (!TextUtils.isEmpty(sbsb)) {
                try {
                    // Text that is not valid JSON for the entity is dropped silently, so the
                    // result may hold fewer entries than the matching messages; an empty message
                    // adds nothing.
                    res.add(com.alibaba.fastjson.JSONObject.parseObject(sbsb + "", HqyIMMsgEntity.class));
                } catch (Exception ignore) {
                }
            }
        }
        return res;
    }

    /**
     * 获取消息
     *
     * @param msgs 消息的集合
     * @param context Context
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder getMsg(List<TIMElem> msgs, Context context) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int i = 0; i < msgs.size(); i++) {
            // Element types other than Text and Face add nothing to the result.
            switch (msgs.get(i).getType()) {
                case Text:
                    TIMTextElem e = (TIMTextElem) msgs.get(i);
                    sb.append(e.getText());
                    break;
                case Face:
                    TIMFaceElem faceElem = (TIMFaceElem) msgs.get(i);
                    // Records where the placeholder digits start, so the image span can cover
                    // exactly those characters.
                    int start = sb.length();
                    try {
                        // The emoticon is read from the asset emoticon/<index>.gif; if the asset
                        // is missing, open throws IOException, which is caught below, and nothing
                        // is appended for that face.
                        InputStream bitmapStream = context.getAssets().open(String.format("emoticon/%d.gif", faceElem.getIndex()));
                        if (bitmapStream != null) {
                            Bitmap bmp = BitmapFactory.decodeStream(bitmapStream);
                            Matrix matrix = new Matrix();
                            final int w = bmp.getWidth();
                            final int h = bmp.getHeight();
                            // Scaling by 2 on both axes doubles the bitmap, for example from 24x24
                            // to 48x48.
                            matrix.postScale(2F, 2F);
                            bmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
                            ImageSpan imageSpan = new ImageSpan(context, bmp, ImageSpan.ALIGN_BASELINE);
                            // The face index is appended as decimal digits that act as placeholder
                            // text under the image.
                            sb.append(faceElem.getIndex() + "");
                            // The span covers as many characters as the index has digits; for
                            // index 12 that is 2 characters, start to start+2.
                            sb.setSpan(imageSpan, start, start + getNumLength(faceElem.getIndex()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            bitmapStream.close();
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    break;
            }
        }
        return sb;
    }

    /**
     * @param number 求这个数字有多少位数
     * @return 长度
     */
    private static int getNumLength(int number) {
        // Counts the characters of the decimal string, including a minus sign: 7 gives 1, 123
        // gives 3, -5 gives 2.
        return (number + "").length();
    }

    /**
     * 是否已经登录
     *
     * @return
     */
    public static boolean isLogin() {
        // Reflects only the outcome of the most recent login attempt, since login clears the flag
        // and only TIM success sets it.
        return isLogin;
    }


    /**
     * IM初始化完成后的回调
     */
    public interface ImInitListener {
        void onInitImSuccess();

        void onInitFailed();
    }

    /**
     * 获取sign的监听器
     */
    interface ImSignListener {
        void onImSignPrepare(JSONObject jsonObject);

        void onImSignPrepareFailed();
    }

    /**
     * UserChatId预备监听器
     */
    interface UserChatPrepareListener {
        void onUserChatPrepare(String userChatId);

        void onUserChatIdPrepareFailed();
    }
}
