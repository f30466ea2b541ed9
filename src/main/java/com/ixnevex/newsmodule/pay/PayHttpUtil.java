/*
 * Fetches paid article content for an SPU id, class type, cps id and token, and parses the
 * response into PaidArticleMode. The content meta is delivered first to result and then to
 * listener. A response with no state, data or meta, or a request error, produces no callback at
 * all.
 */
package com.ixnevex.newsmodule.pay;

import com.pelrelia.app.user.controller.BaseController;
import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class PayHttpUtil {
    public static void getPayArticleContent(String spuId,String class_type,String cpsId,String token,final PaidContentListener listener,final PaidResult result){
        DataInvokeUtil.getLanmeLorApi()
                .getPayArticleContent(spuId,class_type,cpsId,token)
                .compose(TransUtils.fastJSonTransform(PaidArticleMode.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<PaidArticleMode>() {
                    @Override
                    public void onNext(PaidArticleMode paidArticleMode) {
                        // Any missing layer ends the handling silently, so callers waiting for a
                        // result get nothing back.
                        if (paidArticleMode == null ||!paidArticleMode.isState()||paidArticleMode.getData()==null|| paidArticleMode.getData().getMeta() ==null){
                            return;
                        }
                        // result and listener are called without null checks, so both must be
                        // non-null when a response carries content.
                        result.onResult(true,paidArticleMode.getData().getMeta());
                        listener.onPaidContent(paidArticleMode.getData().getMeta());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
