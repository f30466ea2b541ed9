package com.pelrelia.app.user.interfaces;

import com.pelrelia.app.user.controller.IDispose;
import com.pelrelia.app.user.model.UserInfo;

public interface ISignUpController extends IDispose {
    /**
     * The listener of this overload receives a UserInfo; the generic overload below takes the
     * result class.
     */
    void signUp(String username, String emailOrPhone, String email, String conntry, String passwordenMd5,
                ISignUpListener<UserInfo> signUpListener);

    <T> void signUp(String username, String emailOrPhone, String email, String conntry, String passwordenMd5,
                    Class<T> cls, ISignUpListener<T> signUpListener);

    void signUpBind(String openId, String platform, String access_token, String refresh_token);

    void bindMobile(String areaCode, String mobile, String captcha, String openId, String platform);
}
