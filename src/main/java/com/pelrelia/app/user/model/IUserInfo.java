package com.pelrelia.app.user.model;

import java.io.Serializable;

/**
 * What the sign-in/sign-out broadcast carries about the user; it travels as a Serializable extra.
 */
public interface IUserInfo extends Serializable {
    /**
     * Fields of implementations must be serializable too, or writing the extra fails.
     */
    boolean isLogin();

    String getAvatar();
}
