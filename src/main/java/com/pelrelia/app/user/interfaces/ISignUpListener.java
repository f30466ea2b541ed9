package com.pelrelia.app.user.interfaces;

/**
 * Result of a sign-up.
 */
public interface ISignUpListener<T> {
    void signUpSuccess(T userInfo);

    /**
     * Receives the failure message when sign-up does not succeed.
     */
    void signUpError(String error);
}
