/*
 * Registers new accounts through the user API using the SDK's default platform and the device
 * flag, and reports to an ISignUpListener. One form yields UserInfo through signUpTransform and
 * spiderTransform and can save the user. The other checks a class reference and parses into that
 * class with gsonTransform.
 */
package com.pelrelia.app.user.controller;

import com.pelrelia.app.user.interfaces.ISignUpController;
import com.pelrelia.app.user.interfaces.ISignUpListener;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.net.HqyUserSDK;
import com.pelrelia.app.user.net.UserApi;
import com.pelrelia.app.user.utils.RxUtils;

public class SignUpController extends BaseController implements ISignUpController {
    /**
     * When true, a successful UserInfo sign-up is saved to HqyUserSDK.application before the
     * listener hears of it.
     */
    public boolean autoSaveUserInfo = false;

    /**
     * The arguments reach UserApi.signUp in a different order from this method's parameters
     * (country before email, emailOrPhone after email), so keep the mapping when editing.
     */
    @Override
    public void signUp(final String username,
                       final String emailOrPhone,
                       final String email,
                       final String conntry,
                       final String passwordenMd5,
                       final ISignUpListener<UserInfo> signUpListener) {
        UserApi userApi = HqyUserSDK.getUserApi();
        userApi.signUp(HqyUserSDK.DefaultPlatform, username, conntry, email, emailOrPhone, passwordenMd5, HqyUserSDK.deviceInfo.getDeviceInfo4Server().device_flag)
                .compose(RxUtils.signUpTransform())
                .compose(RxUtils.spiderTransform())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        // Saving happens even when the listener is null, unlike in
                        // SignInController's login.
                        if (autoSaveUserInfo) {
                            userInfo.saveUserInfo(HqyUserSDK.application);
                        }
                        if (signUpListener != null) {
                            signUpListener.signUpSuccess(userInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, whatever its type, goes to signUpError with only its
                        // message.
                        if (signUpListener != null) {
                            signUpListener.signUpError(e.getMessage());
                        }
                    }
                });
    }

    /**
     * checkClassRef rejects a null cls before the request. This form applies no signUpTransform or
     * spiderTransform and never saves.
     */
    @Override
    public <T> void signUp(String username,
                           String emailOrPhone,
                           String email,
                           String conntry,
                           String passwordenMd5,
                           Class<T> cls,
                           final ISignUpListener<T> signUpListener) {
        checkClassRef(cls);
        UserApi userApi = HqyUserSDK.getUserApi();
        userApi.signUp(HqyUserSDK.DefaultPlatform, username, conntry, email, emailOrPhone, passwordenMd5, HqyUserSDK.deviceInfo.getDeviceInfo4Server().device_flag)
                .compose(RxUtils.gsonTransform(cls))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T data) {
                        if (signUpListener != null) {
                            signUpListener.signUpSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (signUpListener != null) {
                            signUpListener.signUpError(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void signUpBind(String openId, String platform, String access_token, String refresh_token) {
    }

    @Override
    public void bindMobile(String areaCode, String mobile, String captcha, String openId, String platform) {
    }
}
