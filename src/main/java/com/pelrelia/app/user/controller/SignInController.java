/*
 * Runs login, social login and login-refresh requests against the user API and delivers the
 * results to callbacks the caller supplies. Each operation has two forms. The UserInfo form parses
 * through an RxUtils user transform, can save the user to the application, and reports
 * ExpiredUserException as userExpired where its callback supports it. The generic form first
 * checks that the class reference is non-null, parses into that class with gsonTransform, and
 * reports every error as a plain failure. Every chain ends with schedulersTransformer and a
 * BaseObserver, so destory cancels pending calls.
 */
package com.pelrelia.app.user.controller;

import com.pelrelia.app.user.ExpiredUserException;
import com.pelrelia.app.user.interfaces.ILoginStateRefreshResult;
import com.pelrelia.app.user.interfaces.ISignInController;
import com.pelrelia.app.user.interfaces.ISignInStateResult;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.net.HqyUserSDK;
import com.pelrelia.app.user.net.UserApi;
import com.pelrelia.app.user.utils.RxUtils;

import io.reactivex.Observable;

public class SignInController extends BaseController implements ISignInController {
    /**
     * When true, the UserInfo-typed success paths save the user to HqyUserSDK.application before
     * notifying; the generic forms never save.
     */
    public boolean autoSaveUserInfo = false;

    /**
     * Device fields are read from getDeviceInfo4Server and passed together with the credentials.
     * The argument order must match UserApi.login, where several String parameters sit side by
     * side and a swap would not be caught at compile time.
     */
    @Override
    public void login(String username,
                      String mobile,
                      String email,
                      String conntry,
                      String passwordenMd5,
                      final ISignInStateResult<UserInfo> loginStateResult) {

        UserApi userApi = HqyUserSDK.getUserApi();
        String appversion = HqyUserSDK.deviceInfo.getDeviceInfo4Server().app_version;
        String device_name = HqyUserSDK.deviceInfo.getDeviceInfo4Server().device_model;
        String device_flag = HqyUserSDK.deviceInfo.getDeviceInfo4Server().device_flag;
        // Concatenating with an empty string converts the field to its text form, whatever its
        // type.
        String device_type = "" + HqyUserSDK.deviceInfo.getDeviceInfo4Server().device_type;
        String language_id = "" +HqyUserSDK.deviceInfo.getDeviceInfo4Server().language_id;
        String system_version = HqyUserSDK.deviceInfo.getDeviceInfo4Server().system_version;

        userApi.login(username, mobile, email, conntry, passwordenMd5, appversion, device_name,
                device_flag, device_type, language_id, system_version)
                .compose(RxUtils.userResponseTransform(mobile))
                .compose(RxUtils.spiderTransform())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        // With a null callback nothing happens here, not even the auto-save,
                        // because saving sits inside this check.
                        if (loginStateResult != null) {
                            if (userInfo != null) {
                                if (autoSaveUserInfo) {
                                    userInfo.saveUserInfo(HqyUserSDK.application);
                                }
                                loginStateResult.loginSuccess(userInfo);
                            } else {
                                // A null user is reported as a "login error" failure by calling
                                // onError directly.
                                onError(new Throwable("login error"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loginStateResult != null) {
                            // Only ExpiredUserException goes to userExpired; every other error
                            // goes to loginFailed with its message, which is null for exceptions
                            // created without one.
                            if (e instanceof ExpiredUserException) {
                                loginStateResult.userExpired(e.getMessage());
                            } else {
                                loginStateResult.loginFailed(e.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * checkClassRef throws IllegalArgumentException before any request when cls is null. This form
     * skips userResponseTransform and spiderTransform, so it neither saves the user nor separates
     * expired users from other failures.
     */
    @Override
    public <T> void login(String username,
                          String mobile,
                          String email,
                          String conntry,
                          String passwordenMd5,
                          Class<T> cls,
                          final ISignInStateResult<T> loginStateResult) {
        checkClassRef(cls);
        UserApi userApi = HqyUserSDK.getUserApi();
        String appversion = HqyUserSDK.deviceInfo.getDeviceInfo4Server().app_version;
        String device_name = HqyUserSDK.deviceInfo.getDeviceInfo4Server().device_model;
        String device_flag = HqyUserSDK.deviceInfo.getDeviceInfo4Server().device_flag;
        String device_type = "" + HqyUserSDK.deviceInfo.getDeviceInfo4Server().device_type;
        String language_id = "" +HqyUserSDK.deviceInfo.getDeviceInfo4Server().language_id;
        String system_version = HqyUserSDK.deviceInfo.getDeviceInfo4Server().system_version;
        userApi.login(username, mobile, email, conntry, passwordenMd5, appversion, device_name,
                device_flag, device_type, language_id, system_version)
                .compose(RxUtils.gsonTransform(cls))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T data) {
                        if (loginStateResult != null) {
                            if (data != null) {
                                loginStateResult.loginSuccess(data);
                            } else {
                                onError(new Throwable("login error"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loginStateResult != null) {
                            loginStateResult.loginFailed(e.getMessage());
                        }
                    }
                });
    }


    /**
     * The platform is passed to userResponseTransform and also stamped on the returned user, so it
     * is present in what gets saved and delivered.
     */
    @Override
    public void socialLogin(final String openId,
                            final String platform,
                            String socialPlatform,
                            String extJsonString,
                            final ISignInStateResult<UserInfo> loginStateResult) {
        HqyUserSDK.getUserApi()
                .socialLogin(openId, platform, socialPlatform, extJsonString)
                .compose(RxUtils.userResponseTransform(platform))
                .compose(RxUtils.spiderTransform())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        if (loginStateResult != null) {
                            if (userInfo != null) {
                                // setPlatform runs before saveUserInfo, so the saved record
                                // includes the platform.
                                userInfo.setPlatform(platform);
                                if (autoSaveUserInfo) {
                                    userInfo.saveUserInfo(HqyUserSDK.application);
                                }
                                loginStateResult.loginSuccess(userInfo);
                            } else {
                                onError(new Throwable("login error"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loginStateResult != null) {
                            if (e instanceof ExpiredUserException) {
                                loginStateResult.userExpired(e.getMessage());
                            } else {
                                loginStateResult.loginFailed(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Generic social login: checks cls, parses with gsonTransform only, sets no platform, does no
     * saving and does not map expiry.
     */
    @Override
    public <T> void socialLogin(String openId,
                                String platform,
                                String socialPlatform,
                                String extJsonString,
                                Class<T> cls,
                                final ISignInStateResult<T> loginStateResult) {
        checkClassRef(cls);
        HqyUserSDK.getUserApi()
                .socialLogin(openId, platform, socialPlatform, extJsonString)
                .compose(RxUtils.gsonTransform(cls))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T data) {
                        if (loginStateResult != null) {
                            if (data != null) {
                                loginStateResult.loginSuccess(data);
                            } else {
                                onError(new Throwable("login error"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loginStateResult != null) {
                            loginStateResult.loginFailed(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Uses userRefreshTransform instead of the login transform, and useSpider decides whether
     * spiderTransform is added. Unlike login, onNext stamps the platform and saves even when the
     * callback is null.
     */
    @Override
    public void refreshLoginInfo(String uid,
                                 String key,
                                 final String platform,
                                 boolean useSpider,
                                 final ILoginStateRefreshResult<UserInfo> loginStateRefreshResult) {
        UserApi userApi = HqyUserSDK.getUserApi();
        String language_id = ""+HqyUserSDK.deviceInfo.getDeviceInfo4Server().language_id;
        Observable<UserInfo> observable = userApi.refreshLoginInfo(uid, key, platform, language_id)
                .compose(RxUtils.userRefreshTransform());
        if (useSpider) {
            // compose returns a new Observable, so the result must be reassigned or the spider
            // step would be lost.
            observable = observable.compose(RxUtils.spiderTransform());
        }
        observable.compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        // There is no null check here, unlike in the login paths.
                        userInfo.setPlatform(platform);
                        if (autoSaveUserInfo) {
                            userInfo.saveUserInfo(HqyUserSDK.application);
                        }
                        if (loginStateRefreshResult != null) {
                            loginStateRefreshResult.loginStateRefreshSuccess(userInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loginStateRefreshResult != null) {
                            if (e instanceof ExpiredUserException) {
                                loginStateRefreshResult.userExpired(e.getMessage());
                            } else {
                                loginStateRefreshResult.loginStateRefreshFailed(e.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * Generic refresh: checks cls, has no spider option, stamps no platform and does no saving,
     * and every error goes to loginStateRefreshFailed.
     */
    @Override
    public <T> void refreshLoginInfo(String uid,
                                     String key,
                                     String platform,
                                     Class<T> cls,
                                     final ILoginStateRefreshResult<T> loginStateRefreshResult) {
        checkClassRef(cls);
        UserApi userApi = HqyUserSDK.getUserApi();
        String language_id = ""+HqyUserSDK.deviceInfo.getDeviceInfo4Server().language_id;
        userApi.refreshLoginInfo(uid, key, platform, language_id)
                .compose(RxUtils.gsonTransform(cls))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T userInfo) {
                        if (loginStateRefreshResult != null) {
                            loginStateRefreshResult.loginStateRefreshSuccess(userInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loginStateRefreshResult != null) {
                            loginStateRefreshResult.loginStateRefreshFailed(e.getMessage());
                        }
                    }
                });
    }

}
