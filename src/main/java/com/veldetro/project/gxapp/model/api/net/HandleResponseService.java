/*
 * Sends GET and POST requests through HttpUtils after a network check, showing a loading dialog,
 * and routes each parsed NetMessage to a DataCallBack with toasts on failure. One instance is
 * shared, and its context and show flag are static. init must therefore run before get or post,
 * and the latest init decides the context and dialog setting for every later callback. The cms
 * argument picks how success is judged: 1 means a boolean state field, and any other value means
 * an integer state equal to 200.
 */
package com.veldetro.project.gxapp.model.api.net;

import android.content.Context;
import android.util.Log;

import com.veldetro.project.gxapp.model.api.myinterface.DataCallBack;
import com.veldetro.project.gxapp.model.utils.DialogUtils;
import com.veldetro.project.gxapp.model.utils.MyUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

public class HandleResponseService extends HttpUtils {
    public static HandleResponseService responseService;
    private static boolean show = true;
    private static Context context;

    public static HandleResponseService init(Context context) {
        // The one-argument form always turns the loading dialog back on, undoing an earlier
        // init(context, false).
        HandleResponseService.show = true;
        HandleResponseService.context = context;
        if (responseService == null) {
            responseService = new HandleResponseService();
        }
        return responseService;
    }

    public static HandleResponseService init(Context context, boolean show) {
        HandleResponseService.context = context;
        HandleResponseService.show = show;
        if (responseService == null) {
            responseService = new HandleResponseService();
        }
        return responseService;
    }

    @SuppressWarnings("unchecked")
    public void get(final RequestParams params, final DataCallBack callBack, final int order, final int cms) {
        if (!MyUtils.isNetworkAvailable(context)) {
            MyUtils.mToast(context, "当前网络不可用");
            return;
        }
        params.removeParameter("serialVersionUID");
        DialogUtils.showWithStatus(context, show);
        HttpUtils.get(params, new HttpResponseHandler() {
            @Override
            public void onSuccess(NetMessage message) {
                Log.e("x_log" + order, params.toString());
                Log.e("x_log" + order, message.getJson());
                // With cms 1, a response like {"state":true,"data":...} goes to dataBack. A false
                // or missing state goes to errorBack with the raw error string.
                if (cms == 1) {
                    if (message.getState()) {
                        callBack.dataBack(message.getData(), order);
                    } else {
                        callBack.errorBack(message.getEroor(), order);
                        // The toast is suppressed when the error description ends with the fixed
                        // no-matching-information text.
                        if (!message.getDescription().endsWith("没有找到相关信息,请确认参数后重试！")) {
                            MyUtils.mToast(context, message.getDescription());
                        }
                    }
                } else {
                    // Here state must be the integer 200. A missing state reads as 0 and counts as
                    // failure.
                    if (message.getCmsState() == 200) {
                        callBack.dataBack(message.getData(), order);
                    } else {
                        callBack.errorBack(message.getEroor(), order);
                        MyUtils.mToast(context, message.getDescription());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The network is checked again because it may have dropped during the request.
                // errorBack, with an empty message, is called only when the network is still up.
                if (!MyUtils.isNetworkAvailable(context)) {
                    MyUtils.mToast(context, "当前网络不可用");
                } else {
                    callBack.errorBack("", order);
                    MyUtils.mToast(context, "获取失败请稍后再试");
                }
            }

            @Override
            public void onFinish() {
                // xUtils calls this after success or error, so the dialog shown before the request
                // is dismissed and finishBack fires once per sent request.
                callBack.finishBack();
                DialogUtils.disMissDialog();
            }
        });
    }

    /**
     * Follows the same flow as get with three differences. The params keep serialVersionUID. A
     * non-cms failure toasts the top-level message field instead of the error description.
     * Transport errors never reach errorBack.
     */
    public void post(final RequestParams params, final DataCallBack callBack, final int order, final int cms) {
        if (!MyUtils.isNetworkAvailable(context)) {
            MyUtils.mToast(context, "当前网络不可用");
            return;
        }
        DialogUtils.showWithStatus(context, show);
        HttpUtils.post(params, new HttpResponseHandler() {
            @Override
            public void onSuccess(NetMessage message) {
                Log.e("x_log" + order, params.toString());
                Log.e("x_log" + order, message.getJson());
                LogUtil.e(message.getJson());
                if (cms == 1) {
                    if (message.getState()) {
                        callBack.dataBack(message.getData(), order);
                    } else {
                        callBack.errorBack(message.getEroor(), order);
                        MyUtils.mToast(context, message.getDescription());
                    }
                } else {
                    if (message.getCmsState() == 200) {
                        callBack.dataBack(message.getData(), order);
                    } else {
                        callBack.errorBack(message.getEroor(), order);
                        MyUtils.mToast(context, message.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("x_log_error", String.valueOf(e.getMessage()));
                if (!MyUtils.isNetworkAvailable(context)) {
                    MyUtils.mToast(context, "当前网络不可用");
                } else {
                    MyUtils.mToast(context, "获取失败请稍后再试");
                }
            }

            @Override
            public void onFinish() {
                callBack.finishBack();
                DialogUtils.disMissDialog();
            }
        });
    }

}
