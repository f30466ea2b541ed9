package com.pelrelia.app.user.interfaces;

import com.pelrelia.app.user.controller.IDispose;
import com.pelrelia.app.user.net.HqyUserSDK;

/**
 * type takes only the values of HqyUserSDK.MobileCaptchaType.
 */
public interface IMobileCaptchaController extends IDispose {
    /**
     * Asks the user server to send a captcha to the mobile number for the given purpose.
     */
    void getMobileCaptcha(String mobile, @HqyUserSDK.MobileCaptchaType String type, MobileCaptchaResultHandler mobileCaptchaResultHandler);
}
