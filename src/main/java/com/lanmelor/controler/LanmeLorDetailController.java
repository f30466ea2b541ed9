/*
 * Runs the content-detail, follow, like and public-number queries. Each one wraps a blocking
 * DataInvokeUtil call in Observable.create, passes it through the shared scheduler transformer,
 * and subscribes an observer that turns the response's state flag into a success or failure
 * callback. Every observer records its Disposable in cancelableSparseArrayCompat on subscribe, so
 * destory can dispose the requests still running and drop the detail view reference. Follow and
 * like observers carry an actionStatus flag that is echoed to the listener, telling it whether the
 * confirmed action was the action or its undo. The paged list queries treat page 1 as a refresh
 * and any other page as load-more.
 */
package com.lanmelor.controler;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.interfaces.IGetSubscribeNumberTypeCallback;
import com.lanmelor.interfaces.ILanmeLorAttention;
import com.lanmelor.interfaces.ILanmeLorDetail;
import com.lanmelor.interfaces.ILanmeLorLike;
import com.lanmelor.model.attentionlist.PublicNumberList;
import com.lanmelor.model.attentionlist.PublicNumberType;
import com.lanmelor.model.attentionlist.SearchPublicNumber;
import com.lanmelor.model.itemdetail.LanmeLorItemDetail;
import com.lanmelor.model.spider.attetion.AttentionOrLikeResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LanmeLorDetailController {

    /**
     * View callback used only by getLanmeLorDetail; it is null when built with the no-argument
     * constructor and after destory.
     */
    ILanmeLorDetail mIzimeitiDetail;
    /**
     * Keyed by insertion order: each onSubscribe appends under the current size, so after three
     * requests the keys are 0, 1 and 2, and every append lands at the end. Entries are removed
     * only all at once in destory.
     */
    SparseArrayCompat<Disposable> cancelableSparseArrayCompat = new SparseArrayCompat<>();

    public LanmeLorDetailController(ILanmeLorDetail izimeitiDetail) {
        this.mIzimeitiDetail = izimeitiDetail;
    }

    /**
     * Leaves mIzimeitiDetail null, so only the follow, like and public-number methods report
     * anywhere.
     */
    public LanmeLorDetailController(){}

    /**
     * Loads one item and reports to mIzimeitiDetail: getVideoContent when the response state is
     * true, noData when it is false or the request fails.
     */
    public void getLanmeLorDetail(UserInfo userInfo, final String articleId) {
        getLanmeLorDetailObservable(articleId, userInfo.getCmsAccessToken())
                .compose(RxUtils.<LanmeLorItemDetail>schedulersTransformer())
                .subscribe(new Observer<LanmeLorItemDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Recorded so destory can cancel this request if it is still running.
                        cancelableSparseArrayCompat.append(cancelableSparseArrayCompat.size(), d);
                    }

                    @Override
                    public void onNext(LanmeLorItemDetail lanmeLorItemDetail) {
                        // Any exception from reading the result or from the view callback,
                        // including a null view, is rerouted to onError, which reports noData only
                        // when the view is set.
                        try {
                            boolean state = lanmeLorItemDetail.getState();
                            if (state) {
                                mIzimeitiDetail.getVideoContent(lanmeLorItemDetail);
                            } else {
                                mIzimeitiDetail.noData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Called directly on this observer, so the failure is handled here
                            // rather than passed along the stream.
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mIzimeitiDetail != null) {
                            mIzimeitiDetail.noData();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Cold observable: the DataInvokeUtil call runs again on each subscription, and a thrown
     * failure becomes onError instead of escaping subscribe.
     */
    public Observable<LanmeLorItemDetail> getLanmeLorDetailObservable(final String id, final String access_token) {
        return Observable.create(new ObservableOnSubscribe<LanmeLorItemDetail>() {
            @Override
            public void subscribe(ObservableEmitter<LanmeLorItemDetail> emitter) {
                try {
                    // Blocking call; its single result is emitted and then completion, so the
                    // observer's onNext runs at most once per subscription.
                    LanmeLorItemDetail result = DataInvokeUtil.getLanmeLorDetail(id, access_token, LanmeLorItemDetail.class);
                    emitter.onNext(result);
                    emitter.onComplete();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    emitter.onError(throwable);
                }
            }
        });
    }

    /**
     * Disposes each recorded subscription that is not yet disposed, then clears and nulls the map
     * and nulls the view reference; no request started earlier can reach the view after this.
     */
    public void destory() {
        for(int i=0; i<cancelableSparseArrayCompat.size(); i++) {
            Disposable disposable = cancelableSparseArrayCompat.valueAt(i);
            if(!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        cancelableSparseArrayCompat.clear();
        cancelableSparseArrayCompat = null;
        mIzimeitiDetail = null;
    }

    /**
     * Follows attentionUserId. A true state gives updateAttention(true). A false state gives the
     * server's error description when the response carries one, otherwise the no-argument error
     * call. Transport failures pass the exception message.
     */
    public void attention(final String access_token, final String attentionUserId, final ILanmeLorAttention iLanmeLorAttention) {
        AttentionOrLikeObserver observer = new AttentionOrLikeObserver<AttentionOrLikeResult>() {
            @Override
            public void onNext(AttentionOrLikeResult someOneAttention) {
                if (someOneAttention.getState() && iLanmeLorAttention != null) {
                    iLanmeLorAttention.updateAttention(actionStatus);
                } else {
                    if (iLanmeLorAttention != null && someOneAttention.getError() != null) {
                        // getError can be absent on a failed response; this check picks between
                        // the description and the plain error call.
                        iLanmeLorAttention.updateAttentionError(someOneAttention.getError().getDescription());
                    } else {
                        if (iLanmeLorAttention != null) {
                            iLanmeLorAttention.updateAttentionError();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (iLanmeLorAttention != null) {
                    iLanmeLorAttention.updateAttentionError(e.getMessage());
                }
            }
        };
        observer.actionStatus = true;//这里是指点了关注，不是取消
        Observable
                .create(new ObservableOnSubscribe<AttentionOrLikeResult>() {
                    @Override
                    public void subscribe(ObservableEmitter<AttentionOrLikeResult> emitter) throws Exception {
                        try {
                            // Emits the single response only; no onComplete follows, and the
                            // observer's onComplete is empty in any case.
                            AttentionOrLikeResult result = DataInvokeUtil.attention(access_token, attentionUserId, AttentionOrLikeResult.class);
                            emitter.onNext(result);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            emitter.onError(throwable);
                        }
                    }
                })
                .compose(RxUtils.<AttentionOrLikeResult>schedulersTransformer())
                .subscribe(observer);
    }

    /**
     * Unfollows; success reports updateAttention(false). Unlike attention, a false state passes
     * the response's getMessage text, and a transport failure calls the no-argument error method,
     * so the listener sees no exception text.
     */
    public void unAttention(final String access_token, final String cancleAttentionUserId, final ILanmeLorAttention iLanmeLorAttention) {
        AttentionOrLikeObserver observer = new AttentionOrLikeObserver<AttentionOrLikeResult>() {
            @Override
            public void onNext(AttentionOrLikeResult cancelAttention) {
                if (cancelAttention.getState() && iLanmeLorAttention != null) {
                    iLanmeLorAttention.updateAttention(actionStatus);
                } else if (iLanmeLorAttention != null) {
                    iLanmeLorAttention.updateAttentionError(cancelAttention.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (iLanmeLorAttention != null) {
                    iLanmeLorAttention.updateAttentionError();
                }
            }
        };
        observer.actionStatus = false;//这里是指点了取消关注，不是关注
        Observable
                .create(new ObservableOnSubscribe<AttentionOrLikeResult>() {
                    @Override
                    public void subscribe(ObservableEmitter<AttentionOrLikeResult> emitter) throws Exception {
                        try {
                            //点取消关注按钮时
                            AttentionOrLikeResult result = DataInvokeUtil.unAttention(access_token, cancleAttentionUserId, AttentionOrLikeResult.class);
                            emitter.onNext(result);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            emitter.onError(throwable);
                        }
                    }
                })
                .compose(RxUtils.<AttentionOrLikeResult>schedulersTransformer())
                .subscribe(observer);
    }

    /**
     * 点赞操作请求
     */
    public void like(final String access_token, final String dynamicId, final ILanmeLorLike listener){
        // Only a true state calls updateLike(true); a false state and a transport failure both end
        // in updateLikeError with no detail.
        AttentionOrLikeObserver observer = new AttentionOrLikeObserver<AttentionOrLikeResult>(){
            @Override
            public void onNext(AttentionOrLikeResult like) {
                if (like.getState() && listener != null) {
                    listener.updateLike(actionStatus);
                } else {
                    if(listener != null){
                        listener.updateLikeError();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if(listener != null){
                    listener.updateLikeError();
                }
            }
        };
        observer.actionStatus = true;//这里是指点了点赞，不是取消
        Observable.create(new ObservableOnSubscribe<AttentionOrLikeResult>() {
            @Override
            public void subscribe(ObservableEmitter<AttentionOrLikeResult> emitter) throws Exception {
                try {
                    AttentionOrLikeResult result = DataInvokeUtil.like(access_token,dynamicId,AttentionOrLikeResult.class);
                    emitter.onNext(result);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    emitter.onError(throwable);
                }
            }
        })
                .compose(RxUtils.<AttentionOrLikeResult>schedulersTransformer())
                .subscribe(observer);
    }

    /**
     * Mirror of like that calls DataInvokeUtil.unLike; success reports updateLike(false) so the
     * listener can tell the two apart.
     */
    public void unlike(final String access_token, final String dynamicId, final ILanmeLorLike listener){
        AttentionOrLikeObserver observer = new AttentionOrLikeObserver<AttentionOrLikeResult>(){
            @Override
            public void onNext(AttentionOrLikeResult unlike) {
                if (unlike.getState() && listener != null) {
                    listener.updateLike(actionStatus);
                } else {
                    if(listener != null) {
                        listener.updateLikeError();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if(listener != null){
                    listener.updateLikeError();
                }
            }
        };
        observer.actionStatus = false;//这里是指点了取消点赞，不是点赞
        Observable.create(new ObservableOnSubscribe<AttentionOrLikeResult>() {
            @Override
            public void subscribe(ObservableEmitter<AttentionOrLikeResult> emitter) throws Exception {
                try {
                    AttentionOrLikeResult result = DataInvokeUtil.unLike(access_token,dynamicId,AttentionOrLikeResult.class);
                    emitter.onNext(result);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    emitter.onError(throwable);
                }
            }
        })
        .compose(RxUtils.<AttentionOrLikeResult>schedulersTransformer())
        .subscribe(observer);
    }

    /**
     * Fetches the public-number types for hisUserId. The callback receives the whole
     * PublicNumberType only when isState is true; a false state or a failure gives
     * updateNumberTypeError.
     */
    public void getPublicNumberType(final String access_token, final String hisUserId, final IGetSubscribeNumberTypeCallback callback){
        Observable<PublicNumberType> typeObservable = Observable.create(new ObservableOnSubscribe<PublicNumberType>() {
            @Override
            public void subscribe(ObservableEmitter<PublicNumberType> emitter) throws Exception {
                try{
                    PublicNumberType result = DataInvokeUtil.getPublicNumberType(access_token,hisUserId,PublicNumberType.class);
                    emitter.onNext(result);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                    emitter.onError(throwable);
                }
            }
        });

        AttentionOrLikeObserver observer = new AttentionOrLikeObserver<PublicNumberType>(){

            @Override
            public void onNext(PublicNumberType typeList) {
                if(typeList.isState() && callback != null){
                    callback.updateNumberType(typeList);
                }else{
                    if(callback != null) {
                        callback.updateNumberTypeError();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if(callback != null){
                    callback.updateNumberTypeError();
                }
            }
        };
        // actionStatus is not read by this observer's callbacks.
        observer.actionStatus = false;

        typeObservable
                .compose(RxUtils.<PublicNumberType>schedulersTransformer())
                .subscribe(observer);
    }

    /**
     * Pages public numbers under tagid. currentPage and reply_page are passed through unchanged as
     * strings. Exactly "1" selects the refresh callbacks, and any other value, such as "01" or
     * null, selects the load-more ones. tagid is echoed back with every callback.
     */
    public void getPublicNumberTypeByTagId(final String access_token, final String currentPage, final String reply_page, @NonNull final String tagid, final IGetSpecialNumberTypeCallback<PublicNumberList> callback){
        Observable<PublicNumberList> typeObservable = Observable.create(new ObservableOnSubscribe<PublicNumberList>() {
            @Override
            public void subscribe(ObservableEmitter<PublicNumberList> emitter) throws Exception {
                try{
                    PublicNumberList result = DataInvokeUtil.getPublicNumberTypeByTagId(access_token,currentPage, reply_page,tagid,PublicNumberList.class);
                    emitter.onNext(result);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                    emitter.onError(throwable);
                }
            }
        });

        AttentionOrLikeObserver observer = new AttentionOrLikeObserver<PublicNumberList>(){
            @Override
            public void onNext(PublicNumberList resultList) {
                // A false state takes the failure path and stops; for example, currentPage "3"
                // with a false state calls onLoadMoreFailed(tagid).
                if(!resultList.isState() && callback != null){
                    loadFailed();
                    return;
                }
                if("1".equals(currentPage)){
                    callback.onRefreshSuccess(resultList,tagid);
                }else{
                    callback.onLoadMoreSuccess(resultList,tagid);
                }
            }

            // Shared by the false-state branch and onError, so both choose between refresh and
            // load-more failure with the same page test.
            public void loadFailed(){
                if("1".equals(currentPage)){
                    callback.onRefreshFailed(tagid);
                }else{
                    callback.onLoadMoreFailed(tagid);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadFailed();
            }
        };
        observer.actionStatus = false;

        typeObservable
                .compose(RxUtils.<PublicNumberList>schedulersTransformer())
                .subscribe(observer);
    }

    /**
     * Same paging flow as the tag query, but it searches by userName and echoes userName back in
     * every callback.
     */
    public void searchPublicNumberType(final String access_token, final String currentPage, final String reply_page, @NonNull final String userName, final IGetSpecialNumberTypeCallback<SearchPublicNumber> callback){
        Observable<SearchPublicNumber> typeObservable = Observable.create(new ObservableOnSubscribe<SearchPublicNumber>() {
            @Override
            public void subscribe(ObservableEmitter<SearchPublicNumber> emitter) throws Exception {
                try{
                    SearchPublicNumber result = DataInvokeUtil.searchPublicNumberType(access_token,currentPage, reply_page,userName,SearchPublicNumber.class);
                    emitter.onNext(result);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                    emitter.onError(throwable);
                }
            }
        });

        AttentionOrLikeObserver observer = new AttentionOrLikeObserver<SearchPublicNumber>(){
            @Override
            public void onNext(SearchPublicNumber resultList) {
                if(!resultList.isState() && callback != null){
                    loadFailed();
                    return;
                }
                if("1".equals(currentPage)){
                    callback.onRefreshSuccess(resultList,userName);
                }else{
                    callback.onLoadMoreSuccess(resultList,userName);
                }
            }

            public void loadFailed(){
                if("1".equals(currentPage)){
                    callback.onRefreshFailed(userName);
                }else{
                    callback.onLoadMoreFailed(userName);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadFailed();
            }
        };
        observer.actionStatus = false;

        typeObservable
                .compose(RxUtils.<SearchPublicNumber>schedulersTransformer())
                .subscribe(observer);
    }

    /**
     * Int-paged variant for the user's own followed numbers. The ints are sent as strings by
     * concatenation (2 becomes "2"), page 1 is compared numerically, and callbacks receive null
     * instead of a key.
     */
    public void getMyAttentionPublicNumberList(final String access_token, final int currentPage, final int reply_page,final IGetSpecialNumberTypeCallback<PublicNumberList> callback){
        Observable<PublicNumberList> typeObservable = Observable.create(new ObservableOnSubscribe<PublicNumberList>() {
            @Override
            public void subscribe(ObservableEmitter<PublicNumberList> emitter) throws Exception {
                try{
                    PublicNumberList result = DataInvokeUtil.getMyAttentionPublicNumberList(access_token,currentPage+"", reply_page+"",PublicNumberList.class);
                    emitter.onNext(result);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                    emitter.onError(throwable);
                }
            }
        });

        AttentionOrLikeObserver observer = new AttentionOrLikeObserver<PublicNumberList>(){
            @Override
            public void onNext(PublicNumberList resultList) {
                if(!resultList.isState() && callback != null){
                    loadFailed();
                    return;
                }
                if(currentPage == 1){
                    callback.onRefreshSuccess(resultList,null);
                }else{
                    callback.onLoadMoreSuccess(resultList,null);
                }
            }

            public void loadFailed(){
                if(currentPage == 1){
                    callback.onRefreshFailed(null);
                }else{
                    callback.onLoadMoreFailed(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadFailed();
            }
        };
        observer.actionStatus = false;

        typeObservable
                .compose(RxUtils.<PublicNumberList>schedulersTransformer())
                .subscribe(observer);
    }

    /**
     * Base for the action and query observers. It records each subscription for destory and
     * ignores completion, so subclasses supply only onNext and onError. As an inner class it reads
     * the enclosing controller's map at subscribe time.
     */
    abstract class AttentionOrLikeObserver<T> implements Observer<T> {

        /**
         * Set by the caller after construction and before subscribe; the follow and like observers
         * hand it to the listener on success.
         */
        public boolean actionStatus = false;

        @Override
        public void onSubscribe(Disposable d) {
            cancelableSparseArrayCompat.append(cancelableSparseArrayCompat.size(), d);
        }

        @Override
        public void onComplete() {

        }
    }
}
