/*
 * Tracks and toggles whether one article is in the logged-in user's collection, and mirrors that
 * state to a listener, toasts and an optional video player. checkCollection asks the server and
 * stores isCollected and collect_id. collection then either deletes the record with that
 * collect_id or adds the item and stores the new id, so a delete only targets the right record
 * after a check or an add has succeeded. The player's collection control calls back into
 * collection through onClick. Private converters turn the catalog type into a source number, the
 * article into a source id and its type into the type code the API takes.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.controller.BaseController;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.cloud.ijkplayersdk.video.inter.CollectionListener;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.newsmodule.model.collection.BaseMode;
import com.ixnevex.newsmodule.model.collection.CollectionMeta;
import com.ixnevex.newsmodule.model.collection.CollectionMode;
import com.ixnevex.newsmodule.model.collection.CollectionStatusMeta;
import com.ixnevex.newsmodule.model.collection.CollectionStatusMode;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.xutils.common.util.MD5;

public class CollectionController implements CollectionListener {

    private Context mContext;
    private CatalogItem catalogItem;
    /**
     * Public and read at each call, so changing it retargets later checks and adds.
     */
    public ArticleItem articleItem;
    private CollectStatusListener mCollectStatusListener;
    private VideoPlayer mVideoPlayer;
    /**
     * Written only inside response callbacks. Until a check or an add succeeds it is false, so the
     * first toggle always adds.
     */
    private boolean isCollected;
    /**
     * The server's record id for this article's collection entry, used as the delete target. It is
     * 0 until a check or an add succeeds.
     */
    private int collect_id;

    public CollectionController(Context context, CatalogItem catalogItem, ArticleItem articleItem, CollectStatusListener collectStatusListener) {
        this.mContext = context;
        this.catalogItem = catalogItem;
        this.articleItem = articleItem;
        this.mCollectStatusListener = collectStatusListener;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void checkCollection() {
        boolean userLogin = UserInfo.isLogin(mContext);
        // Logged-out users get an immediate false status and no request is sent.
        if (!userLogin) {
            if (mCollectStatusListener != null) {
                mCollectStatusListener.onCollectionStatus(false);
            }
            return;
        }
        // A null article returns without any listener call.
        if (articleItem == null) {
            return;
        }
        // The source number and source id are built the same way as in collection(), so the check
        // and the add refer to the same item.
        DataInvokeUtil.getLanmeLorApi().isCollection(UserInfo.getUserInfo(mContext).getUserid(), convertToSource(catalogItem), convertFuckSourceId(articleItem))
                .compose(TransUtils.<CollectionStatusMode>fastJSonTransform(CollectionStatusMode.class))
                .compose(RxUtils.<CollectionStatusMode>schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<CollectionStatusMode>() {
                    @Override
                    public void onNext(CollectionStatusMode collectionStatusMode) {
                        if (collectionStatusMode.isState()) {
                            // An is_collection of 1 means collected, and any other value counts as
                            // not collected.
                            isCollected = collectionStatusMode.getData().getMeta().getIs_collection() == 1;
                            collect_id = collectionStatusMode.getData().getMeta().getId();
                            if (mCollectStatusListener != null) {
                                mCollectStatusListener.onCollectionStatus(isCollected);
                            }

                            UserInfo userInfo = UserInfo.getUserInfo(mContext);
                            String cname = "";
                            if (TextUtils.isEmpty(userInfo.getNickname())) {
                                cname = userInfo.getUsername();
                            } else {
                                cname = userInfo.getNickname();
                            }
                            // Each successful status check also reports the article's domain, URL,
                            // title and content for the current user to AcquisitionManager.
                            AcquisitionManager.getInstance().collect(userInfo, DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
                            // Keeps the player's collection control in step with the server state.
                            if (mVideoPlayer != null) {
                                mVideoPlayer.setCollectionchecked(isCollected);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error reports not collected but leaves isCollected and collect_id as
                        // they were.
                        if (mCollectStatusListener != null) {
                            mCollectStatusListener.onCollectionStatus(false);
                        }
                    }
                });
    }

    public void collection() {
        if (UserInfo.isLogin(mContext)) {
            // The branch uses the locally stored state, not a fresh server query.
            if (isCollected) {
                // Deletes the record whose id came from the last successful check or add.
                DataInvokeUtil.getLanmeLorApi().deleteCollection(
                        collect_id,
                        UserInfo.getUserInfo(mContext).getUserid(),
                        "DELETE")
                        .compose(TransUtils.<BaseMode>fastJSonTransform(BaseMode.class))
                        .compose(RxUtils.<BaseMode>schedulersTransformer())
                        .subscribe(new BaseController().new BaseObserver<BaseMode>() {
                            @Override
                            public void onNext(BaseMode baseMode) {
                                if (baseMode.isState()) {
                                    // On success the local state becomes false, the listener gets
                                    // isMark false with the cancel message, and the player is
                                    // unchecked.
                                    isCollected = false;
                                    if (mCollectStatusListener != null) {
                                        mCollectStatusListener.onCollectionOk(false, mContext.getString(R.string.collection_cancel));
                                    }
                                    Toast.makeText(mContext, mContext.getString(R.string.collection_cancel), Toast.LENGTH_SHORT).show();
                                    if (mVideoPlayer != null) {
                                        mVideoPlayer.setCollectionchecked(false);
                                    }
                                } else {
                                    // On a rejected delete the state is unchanged and only the
                                    // failure message is shown.
                                    if (mCollectStatusListener != null) {
                                        mCollectStatusListener.onCollectionErr(mContext.getString(R.string.collection_cancel_fail));
                                    }
                                    Toast.makeText(mContext, mContext.getString(R.string.collection_cancel_fail), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mCollectStatusListener != null) {
                                    mCollectStatusListener.onCollectionErr(mContext.getString(R.string.collection_cancel_fail));
                                }
                                Toast.makeText(mContext, mContext.getString(R.string.collection_cancel_fail), Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                // articleItem must be non-null here, because its getters are read directly.
                DataInvokeUtil.getLanmeLorApi()
                        .toCollection(UserInfo.getUserInfo(mContext).getUserid(),
                                articleItem.getLogo(),
                                convertToSource(catalogItem),
                                convertFuckSourceId(articleItem),
                                articleItem.getSummary(),
                                articleItem.getTitle(),
                                convertToIOSType(articleItem.getType()),
                                articleItem.getUrl())
                        .compose(TransUtils.<CollectionMode>fastJSonTransform(CollectionMode.class))
                        .compose(RxUtils.<CollectionMode>schedulersTransformer())
                        .subscribe(new BaseController().new BaseObserver<CollectionMode>() {
                            @Override
                            public void onNext(CollectionMode collectionMode) {
                                if (collectionMode.isState()) {
                                    isCollected = true;
                                    // Stores the new record id, so the next toggle can delete it
                                    // without another check.
                                    collect_id = collectionMode.getData().getMeta().getId();
                                    if (mCollectStatusListener != null) {
                                        mCollectStatusListener.onCollectionOk(true, mContext.getString(R.string.collection_success));
                                    }

                                    Toast.makeText(mContext, mContext.getString(R.string.collection_success), Toast.LENGTH_SHORT).show();
                                    if (mVideoPlayer != null) {
                                        mVideoPlayer.setCollectionchecked(true);
                                    }
                                } else {
                                    // A rejected add leaves isCollected false and reports the
                                    // failure message.
                                    if (mCollectStatusListener != null) {
                                        mCollectStatusListener.onCollectionErr(mContext.getString(R.string.collection_failed));
                                    }
                                    Toast.makeText(mContext, mContext.getString(R.string.collection_failed), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mCollectStatusListener != null) {
                                    mCollectStatusListener.onCollectionErr(mContext.getString(R.string.collection_failed));
                                }
                                Toast.makeText(mContext, mContext.getString(R.string.collection_failed), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        } else {
            // When logged out, the login flow starts and neither state nor listener changes.
            LoginUtils.invokeLogin(mContext);
        }
    }

    /**
     * 文章id为0且有URL时，用URL的MD5作为收藏的来源id
     */
    private String convertFuckSourceId(ArticleItem articleItem) {
        // For example, id 88 gives "88", id 0 with an empty URL gives "0", and a null article
        // gives "0".
        if (articleItem != null) {
            if (articleItem.getId() == 0 && !TextUtils.isEmpty(articleItem.getUrl())) {
                return MD5.md5(articleItem.getUrl());
            } else {
                return articleItem.getId() + "";
            }
        } else {
            return "0";
        }
    }

    /**
     * A null catalog gives 1. Types "7", "36", "4" and "16" give 3, 4, 5 and 6, and anything else
     * gives 1.
     */
    private int convertToSource(CatalogItem catalogItem) {
        if (catalogItem == null) {
            return 1;
        }

        String catalog_type = catalogItem.getCatalog_type();
        try {
            if (catalog_type.equals("7")) {
                return 3;
            }
            if (catalog_type.equals("36")) {
                return 4;
            }
            if (catalog_type.equals("4")) {
                return 5;
            }
            if (catalog_type.equals("16")) {
                return 6;
            }
        } catch (Exception e) {
            return 1;
        }

        return 1;
    }

    /**
     * videoPlayer must be non-null. Registering this as its listener makes taps on the player's
     * collection control run collection().
     */
    public void setVideoPlayer(VideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
        mVideoPlayer.setonCollectionListener(this);
    }

    @Override
    public void onClick(View v, int status, int opration) {
        collection();
    }

    /**
     * 10011 becomes 100001 and 10010 becomes 100002. Any other value passes through unchanged, so
     * 5 stays 5.
     */
    private int convertToIOSType(int dettype) {
        if (dettype == 10011) {
            return 100001;
        }
        if (dettype == 10010) {
            return 100002;
        }
        return dettype;
    }

    /**
     * onCollectionStatus follows each check and is false when logged out or on error.
     * onCollectionOk follows a successful toggle with the new state and its message.
     * onCollectionErr carries the failure message.
     */
    public interface CollectStatusListener {
        void onCollectionStatus(boolean isCollect);

        void onCollectionOk(boolean isMark, String msg);

        void onCollectionErr(String msg);
    }
}
