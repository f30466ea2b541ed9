package com.pelrelia.app.user.interfaces;

/**
 * Result of a sign-in: the signed-in user, a failure message, or the server's word that the
 * account is expired.
 */
public interface ISignInStateResult<T> {
    void loginSuccess(T userInfo);

    void loginFailed(String error);

    /**
     * Called instead of loginFailed when the server reports the account as expired.
     */
    void userExpired(String error);
}
