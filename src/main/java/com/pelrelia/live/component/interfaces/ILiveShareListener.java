package com.pelrelia.live.component.interfaces;

import android.app.Activity;

/**
 * Share hook implemented by the host app; the two overloads differ in whether user info is passed.
 */
public interface ILiveShareListener {
    /**
     * 不携带用户信息的分享
     * @param objects null
     * @param activity 当前Activity
     */
    void openShare(Object objects, Activity activity);

    /**
     * 携带用户信息的分享
     * @param objects 登录的用户信息
     * @param objects1 null
     * @param activity 当前Activity
     */
    void openShare(Object objects, Object objects1, Activity activity);
}
