package com.pelrelia.app.user.interfaces;

/**
 * Result of refreshing a stored login.
 */
public interface ILoginStateRefreshResult<T> {
    /**
     * T is the user type the caller asked for, UserInfo in the plain overloads.
     */
    void loginStateRefreshSuccess(T userInfo);

    void loginStateRefreshFailed(String info);

    /**
     * Reported apart from loginStateRefreshFailed, so callers can treat the two cases differently.
     */
    void userExpired(String info);
}
