/*
 * Wraps a remote attention-list request and like/unlike actions for a UI caller. Each list request
 * reads the CMS access token from the given UserInfo. It passes the API observable through a
 * result transform and the shared scheduler transformer, then subscribes a BaseObserver that
 * forwards the value or the error message to the listener. Like and unlike are delegated to a
 * LanmeLorDetailController handed in at construction, and that controller's cleanup is chained
 * into destory.
 */
package com.lanmelor.controler;

import com.pelrelia.app.user.controller.BaseController;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.lanmelor.interfaces.ILanmeLorLike;
import com.lanmelor.model.attentionlist.LanmeLorAttentionListResult;
import com.lanmelor.model.attentionlist.LanmeLorRxUtils;

public class LanmeLorAttentionListController extends BaseController {

    /**
     * May be null; like, unlike and the detail part of destory then do nothing.
     */
    LanmeLorDetailController lanmeLorDetailController;

    public LanmeLorAttentionListController(LanmeLorDetailController lanmeLorDetailController){
        this.lanmeLorDetailController = lanmeLorDetailController;
    }

    /**
     * Typed overload: the attention-list transform turns the response into a
     * LanmeLorAttentionListResult. userInfo must not be null, because its token is read before any
     * request is built.
     */
    public void getLanmeLorAttentionList(String accoutId,int page,int pageSize, UserInfo userInfo, final GetLanmeLorAttentionListListener<LanmeLorAttentionListResult> listListener){
        BaseObserver<LanmeLorAttentionListResult> observer = new BaseObserver<LanmeLorAttentionListResult>() {
            @Override
            public void onNext(LanmeLorAttentionListResult attentionListResult) {
                if(listListener != null){
                    listListener.getLanmeLorAttentionListResult(attentionListResult);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(listListener != null){
                    // Only the exception's message reaches the listener, and that can be null for
                    // exceptions created without one.
                    listListener.getLanmeLorAttentionListError(e.getMessage());
                }
            }
        };
        DataInvokeUtil.getLanmeLorApi().getLanmeLorAttentionList(accoutId,page,pageSize,userInfo.getCmsAccessToken())
                .compose(LanmeLorRxUtils.<LanmeLorAttentionListResult>handleAttentionList())
                .compose(RxUtils.<LanmeLorAttentionListResult>schedulersTransformer())
                .subscribe(observer);
    }

    /**
     * Generic overload: checkClassRef validates clazz first, then gsonTransform maps the raw
     * response into clazz, so the caller picks the model type.
     */
    public <T> void getLanmeLorAttentionList(String accoutId, int page, int pageSize, UserInfo userInfo, final GetLanmeLorAttentionListListener<T> listListener,Class<T> clazz){
        checkClassRef(clazz);
        BaseObserver<T> observer = new BaseObserver<T>() {
            @Override
            public void onNext(T attentionListResult) {
                if(listListener != null){
                    listListener.getLanmeLorAttentionListResult(attentionListResult);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(listListener != null){
                    listListener.getLanmeLorAttentionListError(e.getMessage());
                }
            }
        };
        DataInvokeUtil.getLanmeLorApi().getLanmeLorAttentionList(accoutId,page,pageSize,userInfo.getCmsAccessToken()).compose(RxUtils.<T>gsonTransform(clazz))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(observer);
    }

    public interface GetLanmeLorAttentionListListener<T> {
        void getLanmeLorAttentionListResult(T attentionListResult);
        void getLanmeLorAttentionListError(String errorMsg);
    }

    /**
     * Passes the user's CMS access token; on success the listener receives updateLike(true),
     * otherwise updateLikeError.
     */
    public void like(UserInfo info, String dynamicId, final ILanmeLorLike listener){
        if(lanmeLorDetailController != null) {
            lanmeLorDetailController.like(info.getCmsAccessToken(), dynamicId, listener);
        }
    }

    /**
     * Same as like but through the detail controller's unlike; on success the listener receives
     * updateLike(false).
     */
    public void unlike(UserInfo info, String dynamicId, final ILanmeLorLike listener){
        if(lanmeLorDetailController != null) {
            lanmeLorDetailController.unlike(info.getCmsAccessToken(), dynamicId, listener);
        }
    }

    @Override
    public void destory() {
        super.destory();

        if(lanmeLorDetailController != null){
            lanmeLorDetailController.destory();
        }
    }
}
