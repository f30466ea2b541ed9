/*
 * Static helpers that add, remove or check a user's collection entry for an item through the
 * remote API. An item is described by CollectParams. converCollectParams turns it into the source
 * id the API takes, and convertToSource maps a catalog type to a source number. Each call's
 * response is parsed by a JSON transform and scheduled with RxUtils, and the outcome goes to
 * CollectResultCallback or CollectStatusCallback. collection and deleteCollection start the login
 * flow instead when the user is not logged in, while isCollection does not check login.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelrelia.app.user.controller.BaseController;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.newsmodule.model.collection.BaseMode;
import com.ixnevex.newsmodule.model.collection.CollectionStatusMeta;
import com.ixnevex.newsmodule.model.collection.CollectionStatusMode;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.xutils.common.util.MD5;

public class CollectTool {

    /**
     * A null catalog or an unmatched type gives 1. Type "7" gives 3, "11" gives 4, and one further
     * literal gives 2.
     */
    public static int convertToSource(CatalogItem catalogItem) {
        if (catalogItem == null) {
            return 1;
        }
        String catalog_type = catalogItem.getCatalog_type();
        if ("7".equals(catalog_type)) {
            return 3;
        }
        if ("11".equals(catalog_type)) {
            return 4;
        }
        if ("fuckingyou".equals(catalog_type)) {
            return 2;
        }
        return 1;
    }

    public static String converCollectParams(CollectParams collectParams) {
        if (collectParams != null) {
            // An article id of 0 with a non-empty URL identifies the item by the MD5 hash of its
            // URL. Otherwise the id is sent as a decimal string, so 1234 becomes "1234", and an id
            // of 0 with an empty URL becomes "0". Null params also give "0".
            if (collectParams.articleId() == 0 && !TextUtils.isEmpty(collectParams.url())) {
                return MD5.md5(collectParams.url());
            } else {
                return collectParams.articleId() + "";
            }
        }
        return "0";
    }

    /**
     * No login check is made here; the user id is whatever UserInfo currently holds.
     */
    public static void isCollection(Context context, int source, CollectParams collectParams, CollectStatusCallback callback) {
        DataInvokeUtil.getLanmeLorApi().isCollection(UserInfo.getUserInfo(context).getUserid(), source, converCollectParams(collectParams))
                .compose(TransUtils.<CollectionStatusMode>fastJSonTransform(CollectionStatusMode.class))
                .compose(RxUtils.<CollectionStatusMode>schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<CollectionStatusMode>() {
                    @Override
                    public void onNext(CollectionStatusMode collectionStatusMode) {
                        // Only a successful state reaches the callback, with the server's
                        // collection id and whether is_collection equals 1. A failed state or an
                        // error leaves the callback uncalled.
                        if (collectionStatusMode.isState()) {
                            CollectionStatusMeta meta = collectionStatusMode.getData().getMeta();
                            callback.onStatus(meta.getId(), meta.getIs_collection() == 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    /**
     * The id is a collection record id, such as the one isCollection passes to onStatus, not an
     * article id.
     */
    public static void deleteCollection(Context context, int id, CollectResultCallback callback) {
        if (UserInfo.isLogin(context)) {
            DataInvokeUtil.getLanmeLorApi().deleteCollection(
                    id,
                    UserInfo.getUserInfo(context).getUserid(),
                    "DELETE")
                    .compose(TransUtils.<BaseMode>fastJSonTransform(BaseMode.class))
                    .compose(RxUtils.<BaseMode>schedulersTransformer())
                    .subscribe(new BaseController().new BaseObserver<BaseMode>() {
                        @Override
                        public void onNext(BaseMode baseMode) {
                            if (baseMode.isState()) {
                                callback.onSuccess();
                            } else {
                                // A false state and an error both end in onFail, so callers handle
                                // one failure path.
                                callback.onFail();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onFail();
                        }
                    });

        } else {
            LoginUtils.invokeLogin(context);
        }
    }


    /**
     * collectParams must be non-null, because its getters are read directly, even though
     * converCollectParams tolerates null.
     */
    public static void collection(Context context, final CollectParams collectParams, CollectResultCallback callback) {

        if (UserInfo.isLogin(context)) {
            DataInvokeUtil.getLanmeLorApi()
                    .toCollection(UserInfo.getUserInfo(context).getUserid(),
                            collectParams.logo(),
                            collectParams.source(),
                            converCollectParams(collectParams),
                            collectParams.summary(),
                            collectParams.title(),
                            collectParams.type(),
                            collectParams.url())
                    .compose(TransUtils.<BaseMode>fastJSonTransform(BaseMode.class))
                    .compose(RxUtils.<BaseMode>schedulersTransformer())
                    .subscribe(new BaseController().new BaseObserver<BaseMode>() {
                        @Override
                        public void onNext(BaseMode collectionMode) {
                            if (collectionMode.isState()) {
                                callback.onSuccess();
                            } else {
                                callback.onFail();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onFail();
                        }
                    });
        } else {
            LoginUtils.invokeLogin(context);
        }
    }


    /**
     * Receives the outcome of an add or delete. onFail covers both a rejected request and a failed
     * call.
     */
    public interface CollectResultCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * Receives the collection record id and whether the item is currently collected.
     */
    public interface CollectStatusCallback {
        void onStatus(int collectionId, boolean isCollected);
    }


    /**
     * Describes an item to collect. articleId and url together decide the source id sent to the
     * API.
     */
    public interface CollectParams {
        long articleId();

        int source();

        String title();

        String url();

        String logo();

        String summary();

        int type();
    }
}
