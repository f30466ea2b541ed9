package com.pelrelia.app.user.interfaces;

import com.pelrelia.app.user.controller.IDispose;
import com.pelrelia.app.user.model.UserInfo;

public interface ISignInController extends IDispose {
    /**
     * The overloads without cls give a UserInfo; the generic ones give the caller's cls type.
     */
    void login(String username, String mobile, String email, String conntry, String passwordenMd5,
               ISignInStateResult<UserInfo> loginStateResult);

    <T> void login(String username, String mobile, String email, String conntry, String passwordenMd5,
                   Class<T> cls, ISignInStateResult<T> loginStateResult);

    void socialLogin(String openId, String platform, String socialPlatform, String extJsonString,
                     ISignInStateResult<UserInfo> loginStateResult);

    <T> void socialLogin(String openId, String platform, String socialPlatform, String extJsonString,
                         Class<T> cls, ISignInStateResult<T> loginStateResult);

    /**
     * Only the UserInfo form takes useSpider; the generic form takes cls in its place.
     */
    void refreshLoginInfo(String uid, String key, String platform, boolean useSpider,
                          ILoginStateRefreshResult<UserInfo> loginStateRefreshResult);

    <T> void refreshLoginInfo(String uid, String key, String platform, Class<T> cls,
                              ILoginStateRefreshResult<T> loginStateRefreshResult);
}
