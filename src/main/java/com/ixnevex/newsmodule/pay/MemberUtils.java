/*
 * Process-wide cache of the current user's membership data, backed by the pay-assets and VIP-goods
 * requests. getInstance creates one shared instance and points it at a new user whenever a
 * different non-empty id is passed. Each member load parses data.meta into MemberInfo and notifies
 * the registered MemberInfoObservers. isMember answers from cached fields, getMemberInfo returns
 * the cache or refetches, and getVipGoods passes goods for a cps id straight to a callback.
 * loginOut clears the cache and drops every observer.
 */
package com.ixnevex.newsmodule.pay;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pelrelia.app.user.controller.BaseController;
import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class MemberUtils extends BaseController {
    /**
     * Shared singleton, created lazily inside the synchronized getInstance.
     */
    private static MemberUtils memberUtils;
    /**
     * Only the refreshing path of getMemberInfo sets this from is_vip, so it stays false after a
     * load through initMemberInfo alone.
     */
    private boolean member = false;
    private String userId;
    /**
     * Zero until a load succeeds, so the first isMember call always sees it as earlier than the
     * current time and reloads.
     */
    private float vip_time;
    private MemberInfo memberInfo;
    private final static String TAG = "MemberUtils";
    private MemberInfoObservable memberInfoObservable = new MemberInfoObservable();
    private MemberUtils(String userId) {
        this.userId = userId;
        initMemberInfo(userId);
    }

    /**
     * Example: getInstance("a") followed by getInstance("b") returns the same object with userId
     * now "b" and a new load started; an empty or null id keeps the current user.
     */
    public static synchronized MemberUtils getInstance(String userId){
        if (memberUtils == null) {
            memberUtils = new MemberUtils(userId);
        }
        if (!TextUtils.isEmpty(userId)&&!userId.equals(memberUtils.userId)) {
            memberUtils.initMemberInfo(userId);
        }
        return memberUtils;
    }

    /**
     * Does nothing before the first getInstance; it passes a null callback, so only observers hear
     * about the result.
     */
    public static void refreshMemberInfo(){
        if (memberUtils != null) {
            memberUtils.getMemberInfo(null, true);
        }
    }

    /**
     * If the cached vip_time is earlier than now, it reloads and this callback is not called in
     * that pass; otherwise it gets the cached flag.
     */
    public void isMember(MemberCallback memberCallback) {
        if (vip_time < System.currentTimeMillis()) {
            initMemberInfo(userId);
        } else {
            memberCallback.isMember(member);
        }
    }

    /**
     * 注册用户信息发生改变监听
     * */
    public void registerMemberInfoObserver(MemberInfoObserver observer) {
        memberInfoObservable.registerObserver(observer);
    }

    /**
     * 取消用户信息发生改变监听
     * */
    public void unregisterMemberInfoObserver(MemberInfoObserver observer) {
        memberInfoObservable.unregisterObserver(observer);
    }

    /**
     * Reloads only when the cache is expired and a different non-empty id is given; the callback
     * always gets the current flag at once, before any reload completes.
     */
    public void isMember(MemberCallback memberCallback, String userId) {
        if (vip_time < System.currentTimeMillis()) {
            if (!TextUtils.isEmpty(userId)&&!userId.equals(this.userId)) {
                initMemberInfo(userId);
            }
        }
        memberCallback.isMember(member);
    }

    /**
     * Stores the id first, so a later getInstance with the same id does not trigger a second load.
     */
    private void initMemberInfo(String userId) {
        this.userId = userId;
        BaseObserver<BaseMessageReciver> observer = new BaseObserver<BaseMessageReciver>() {
            @Override
            public void onNext(BaseMessageReciver jsonObject) {
                Log.d(TAG, "jsonObject  " + jsonObject);
                // A response with a false state leaves all cached values unchanged.
                if (!jsonObject.state) return;

                try {
                    JSONObject object = jsonObject.orginData.getJSONObject("data");
                    String meta = object.optString("meta");
                    Gson gson = new Gson();
                    memberInfo = gson.fromJson(meta, MemberInfo.class);
                    // Observers are notified before vip_time is updated, so an observer that calls
                    // isMember from onChanged still sees the old time.
                    memberInfoObservable.notifyChanged();
                    vip_time = memberInfo.getVip_time();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        };
        DataInvokeUtil.getLanmeLorApi().getPayAssets(userId)
                .compose(handleAttentionList())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(observer);
    }


    /**
     * Converts each raw JSON response into a BaseMessageReciver through readFromJson; all three
     * requests in this class use it.
     */
    private ObservableTransformer<JSONObject, BaseMessageReciver> handleAttentionList() {
        return new ObservableTransformer<JSONObject, BaseMessageReciver>() {
            @Override
            public ObservableSource<BaseMessageReciver> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, BaseMessageReciver>() {
                    @Override
                    public BaseMessageReciver apply(JSONObject jsonObject) throws Exception {
                        BaseMessageReciver messageReceiver = new BaseMessageReciver();
                        messageReceiver.readFromJson(jsonObject);
                        return messageReceiver;
                    }
                });
            }
        };
    }

    public void getMemberInfo(MemberInfoCallback callback) {
        getMemberInfo(callback,false);
    }

    /**
     * Resetting vip_time to 0 makes the next isMember reload, and the empty userId makes any
     * non-empty id passed to getInstance trigger a load.
     */
    public void loginOut(){
        memberInfo = null;
        member = false;
        userId = "";
        vip_time = 0;
        memberInfoObservable.unregisterAll();
    }

    /**
     * With refresh false, no request is made: a null callback returns at once, an empty cache
     * reports "memberInfo is null" through onFailed, and a filled cache goes to onSuccess.
     */
    public synchronized void getMemberInfo(final MemberInfoCallback callback, boolean refresh) {
        if (refresh){
            BaseObserver<BaseMessageReciver> observer = new BaseObserver<BaseMessageReciver>() {
                @Override
                public void onNext(BaseMessageReciver jsonObject) {
                    Log.d(TAG, "getMemberInfo onNext ");
                    // A false state fails without touching the cached member flag.
                    if (!jsonObject.state) {
                        if (callback != null) {
                            callback.onFailed(jsonObject);
                        }
                        return;
                    }
                    try {
                        JSONObject object = jsonObject.orginData.getJSONObject("data");
                        String memberStr = object.optString("meta");
                        Gson gson = new Gson();
                        memberInfo = gson.fromJson(memberStr, MemberInfo.class);
                        memberInfoObservable.notifyChanged();
                        // Set only after parsing succeeds; a parse exception below resets it to
                        // false instead.
                        member = memberInfo.getIs_vip();
                        if (callback != null) {
                            callback.onSuccess(memberInfo);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        member = false;
                        if (callback != null) {
                            callback.onFailed(jsonObject);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // A request error also marks the user as a non-member.
                    member = false;
                    if (callback != null) {
                        callback.onFailed(e);
                    }
                }
            };

            DataInvokeUtil.getLanmeLorApi().getPayAssets(userId)
                    .compose(handleAttentionList())
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(observer);
        } else {
            if (callback==null){
                return ;
            }
            if (memberInfo == null) {
                callback.onFailed("memberInfo is null");
            } else {
                callback.onSuccess(memberInfo);
            }
        }

    }

    /**
     * 获取产品
     * */
    public void getVipGoods(VipGoodsCallback callback) {
        // Sends an empty cps id to the goods request.
        getVipGoods(callback,"");
    }


    /**
     * 获取产品
     * */
    public void getVipGoods(VipGoodsCallback callback,String cpsId) {
        BaseObserver<BaseMessageReciver> observer = new BaseObserver<BaseMessageReciver>() {
            @Override
            public void onNext(BaseMessageReciver jsonObject) {
                Log.e(TAG, "jsonObject  " + jsonObject);
                // Without a callback the response is discarded, since nothing else stores the
                // goods.
                if (callback == null) {
                    return;
                }
                try {
                    if (!jsonObject.state) {
                        callback.onFailed(jsonObject.message);
                        Log.d(TAG, "getVipGoods state is false");
                        return;
                    }
                    // Unlike the member loads, the whole data field is parsed as VipGoods rather
                    // than data.meta.
                    String jsonDataStr = jsonObject.orginData.optString("data");
                    Gson gson = new Gson();
                    final VipGoods vipGoods = gson.fromJson(jsonDataStr, VipGoods.class);
                    callback.onSuccess(vipGoods);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure reports an empty string, so callers that show the failure
                    // display blank text.
                    callback.onFailed("");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "getVipGoods onError");
                if (callback != null) {
                    callback.onFailed(e.getMessage());
                }
                e.printStackTrace();
            }
        };
        DataInvokeUtil.getLanmeLorApi().getVipGoods(cpsId)
                .compose(handleAttentionList())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(observer);

    }

    public interface MemberInfoObserver {
        void onChanged(MemberInfo memberInfo);
    }

    /**
     * Iterating backwards lets an observer unregister itself inside onChanged without the next
     * observer being skipped.
     */
    private class MemberInfoObservable extends android.database.Observable<MemberInfoObserver> {

        public void notifyChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged(memberInfo);
            }
        }
    }


    public interface MemberCallback {
        void isMember(boolean member);
    }

    public interface MemberInfoCallback {
        void onSuccess(MemberInfo memberInfo);

        void onFailed(Object result);
    }

    public interface VipGoodsCallback {
        void onSuccess(VipGoods vipGoods);

        void onFailed(Object result);
    }
}
