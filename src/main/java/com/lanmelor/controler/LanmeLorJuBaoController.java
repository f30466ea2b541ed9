/*
 * Requests the report-type list and submits reports through the LanmeLor API. Each operation has a
 * raw JSONObject overload and a generic overload; the generic one first validates the class with
 * checkClassRef, then maps the response into it with fastJSonTransform. Every call passes through
 * the shared scheduler transformer and subscribes a BaseObserver that forwards the result or the
 * error message to the listener, and does nothing when the listener is null. The controller keeps
 * no state of its own.
 */
package com.lanmelor.controler;

import com.pelrelia.app.user.controller.BaseController;
import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

public class LanmeLorJuBaoController extends BaseController {

    /**
     * Report types are requested with a null argument, and the response is mapped to clazz before
     * it reaches the listener.
     */
    public <T> void getReportTypeList(final GetJuBaoListListener<T> juBaoListener, Class<T> clazz) {
        checkClassRef(clazz);
        DataInvokeUtil.getLanmeLorApi().getReportTypeList(null)
                .compose(TransUtils.<T>fastJSonTransform(clazz))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T result) {
                        if (juBaoListener != null) {
                            juBaoListener.getJuBaoDataResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (juBaoListener != null) {
                            juBaoListener.getJuBaoDataError(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Untyped variant: the listener gets the response as the JSONObject the API emits, with no
     * conversion step.
     */
    public void getReportTypeList(final GetJuBaoListListener<JSONObject> juBaoListener) {
        DataInvokeUtil.getLanmeLorApi().getReportTypeList(null)
                .compose(RxUtils.<JSONObject>schedulersTransformer())
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject result) {
                        if (juBaoListener != null) {
                            juBaoListener.getJuBaoDataResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (juBaoListener != null) {
                            juBaoListener.getJuBaoDataError(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the five report fields in the order the API takes them. The listener gets the raw
     * JSONObject reply or the failure message, which may be null.
     */
    public void submitReport(String articleId,
                             String reportType,
                             String jubaonReason,
                             String jubaoImageUrls,
                             String imageUrls,
                             final SubmitJuBaoListListener<JSONObject> submitJuBaoListListener) {
        DataInvokeUtil.getLanmeLorApi().submitReport(articleId, reportType, jubaonReason, jubaoImageUrls, imageUrls)
                .compose(RxUtils.<JSONObject>schedulersTransformer())
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject result) {
                        if (submitJuBaoListListener != null) {
                            submitJuBaoListListener.submitReportResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (submitJuBaoListListener != null) {
                            submitJuBaoListListener.submitReportError(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Typed variant of submitReport; its fifth argument, named imageNames here, fills the same API
     * slot as imageUrls in the untyped overload.
     */
    public <T> void submitReport(String articleId,
                                 String reportType,
                                 String jubaonReason,
                                 String jubaoImageUrls,
                                 String imageNames,
                                 final SubmitJuBaoListListener<T> submitJuBaoListListener, Class<T> clazz) {
        checkClassRef(clazz);
        DataInvokeUtil.getLanmeLorApi().submitReport(articleId, reportType, jubaonReason, jubaoImageUrls, imageNames)
                .compose(TransUtils.<T>fastJSonTransform(clazz))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T result) {
                        if (submitJuBaoListListener != null) {
                            submitJuBaoListListener.submitReportResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (submitJuBaoListListener != null) {
                            submitJuBaoListListener.submitReportError(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Callback pair for report-type loading; the result method receives the mapped or raw list,
     * and the error method receives only the exception's message.
     */
    public interface GetJuBaoListListener<T> {
        void getJuBaoDataResult(T juBaoResult);

        void getJuBaoDataError(String errorMsg);
    }

    /**
     * Callback pair for submission; T is JSONObject for the untyped overload or the caller's clazz
     * for the typed one.
     */
    public interface SubmitJuBaoListListener<T> {
        void submitReportResult(T submitResult);

        void submitReportError(String errorMsg);
    }
}
