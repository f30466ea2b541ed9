package com.pelrelia.app.user.interfaces;

/**
 * Result of asking the server to send an SMS captcha.
 */
public interface MobileCaptchaResultHandler {
    void getMobileCaptchaSuccess();

    /**
     * Receives the failure message when the captcha could not be requested.
     */
    void getMobileCaptchaFault(String error);
}
