/*
 * Requests a captcha for a mobile number through the user API on the schedulers set by RxUtils. It
 * reports the outcome to a MobileCaptchaResultHandler as either success or a failure message.
 */
package com.pelrelia.app.user.controller;

import android.util.Log;

import com.pelrelia.app.user.BaseMessageReciver;
import com.pelrelia.app.user.R;
import com.pelrelia.app.user.interfaces.IMobileCaptchaController;
import com.pelrelia.app.user.interfaces.MobileCaptchaResultHandler;
import com.pelrelia.app.user.net.HqyUserSDK;
import com.pelrelia.app.user.utils.RxUtils;

import org.json.JSONObject;

public class MobileCaptchaControllerController extends BaseController implements IMobileCaptchaController {

    /**
     * The subscription is tracked by BaseObserver, so destory cancels it. A null handler means
     * results are dropped.
     */
    @Override
    public void getMobileCaptcha(String mobile, @HqyUserSDK.MobileCaptchaType String type, final MobileCaptchaResultHandler mobileCaptchaResultHandlerHandler) {
        HqyUserSDK.getUserApi()
                .getMobileCaptcha(mobile, type)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        Log.w("GetMobileCaptcha", "" + jsonObject);
                        // Default failure text from a string resource, used when the reply has
                        // state false and no error description.
                        String errorMsg = HqyUserSDK.application.getString(R.string.getinvalidatanum_failed);
                        BaseMessageReciver recive = new BaseMessageReciver();
                        try {
                            recive.readFromJson(jsonObject);
                            // Success is decided only by the "state" flag; the reply carries
                            // nothing else to the handler.
                            if (recive.state) {
                                if (mobileCaptchaResultHandlerHandler != null) {
                                    mobileCaptchaResultHandlerHandler.getMobileCaptchaSuccess();
                                }
                            } else {
                                // The error is read again here because the fallback is the
                                // resource text, not the top-level message. For example,
                                // {"state":false} yields the resource text, while
                                // {"state":false,"error":{"description":"x"}} yields "x".
                                JSONObject errorObj = jsonObject.optJSONObject("error");
                                if (errorObj != null) {
                                    errorMsg = errorObj.optString("description", errorMsg);
                                }
                                // onError is called directly, so server-reported failures reach
                                // the handler the same way transport errors do.
                                onError(new Throwable(errorMsg));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Exceptions from parsing or from the success callback itself are also
                            // reported as faults.
                            onError(e);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mobileCaptchaResultHandlerHandler != null) {
                            mobileCaptchaResultHandlerHandler.getMobileCaptchaFault(e.getMessage());
                        }
                    }
                });
    }

}
