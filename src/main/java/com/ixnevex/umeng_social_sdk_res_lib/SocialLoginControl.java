/*
 * Runs a two-step social login through the Umeng UMShareAPI. socialdoOauthVerify clears stored
 * authorizations and asks the platform to authorize; on success getSocialPlaformInfo fetches the
 * profile and turns it into a SocialUserInfo. Every result goes to a static listener list shared
 * by all callers, and listeners that implement the V2 interface also get start, cancel and
 * detailed profile-error events. shareAPI is read from SocialShareControl once, when this class is
 * initialized. The host activity forwards its results through onActivityResult so the SDK can
 * deliver the outcome of authorization.
 */
package com.ixnevex.umeng_social_sdk_res_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixnevex.umeng_social_sdk_res_lib.socialuserinfo.SocialUserInfo;
import com.ixnevex.umeng_social_sdk_res_lib.utils.FileUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;

/**
 * 获取社交平台的用户资料
 */
public class SocialLoginControl {

    /**
     * Read once when this class loads; a later change to SocialShareControl.shareAPI is not seen
     * here, and while it is null deleteSocialLoginSession and onActivityResult do nothing.
     */
    protected static UMShareAPI shareAPI = SocialShareControl.shareAPI;
    /**
     * Shared by every login flow; listeners stay registered until removed and are notified in the
     * order they were added.
     */
    protected static ArrayList<SocialLoginListener> listeners = new ArrayList<SocialLoginListener>();

    /**
     * Null and already-registered listeners are ignored, so each listener receives each event
     * once.
     */
    public static void addSocialLoginListener(SocialLoginListener l) {
        if (l != null) {
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    /**
     * Removing a null or unregistered listener does nothing.
     */
    public static void removeSocialLoginListener(SocialLoginListener l) {
        if (l != null) {
            if (listeners.contains(l)) {
                listeners.remove(l);
            }
        }
    }

    /**
     * 删除全部已经授权的app的授权信息
     *
     * @param context
     */
    public static void deleteSocialLoginSession(Activity context) {
        if (shareAPI != null) {
            // A platform's stored authorization is deleted only when both its id and key are
            // configured in SocialShareControl; the null listener means the end of the deletion
            // isn't observed.
            if (!TextUtils.isEmpty(SocialShareControl.ShareSinaWeiBoAppId) && !TextUtils.isEmpty(SocialShareControl.ShareSinaWeiBoAppKey)) {
                shareAPI.deleteOauth(context, SHARE_MEDIA.SINA, null);
            }
            if (!TextUtils.isEmpty(SocialShareControl.ShareQQAppId) && !TextUtils.isEmpty(SocialShareControl.ShareQQAppKey)) {
                shareAPI.deleteOauth(context, SHARE_MEDIA.QQ, null);
            }
            if (!TextUtils.isEmpty(SocialShareControl.ShareWeiXinAppId) && !TextUtils.isEmpty(SocialShareControl.ShareWeiXinAppSecurtiyKey)) {
                shareAPI.deleteOauth(context, SHARE_MEDIA.WEIXIN, null);
            }
        }
    }

    /**
     * 登出的时候也调用这个方法
     */
    public static void loginOut(Activity activity) {
        deleteSocialLoginSession(activity);
    }

    /**
     * 验证授权
     *
     * @param platform
     * @param context
     */
    public static void socialdoOauthVerify(final SHARE_MEDIA platform, final Activity context) {
        FileUtil.initPackage(context);
        // Clearing old sessions first means the verification that follows starts with no stored
        // authorization.
        deleteSocialLoginSession(context);
        showMsg(context, R.string.social_login_start);
        shareAPI.doOauthVerify(context, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // Passes the platform that was requested, not the callback argument; plain
                // listeners get no start event.
                for (SocialLoginListener listener : listeners) {
                    if (listener instanceof SocialLoginListenerV2) {
                        ((SocialLoginListenerV2) listener).onStart(platform);
                    }
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Only the key names of the authorization map are written to a cache file named
                // after the platform.
                FileUtil.writeFileByNio(FileUtil.CACHE + share_media + "doOauthVerifyComplete.txt", map.keySet().toString());
                showMsg(context, R.string.social_login_authsuccess);
                for (SocialLoginListener l : listeners) {
                    l.loginComplete(map, share_media);
                }

                // The profile request starts only after every listener has had loginComplete.
                getSocialPlaformInfo(share_media, context);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                FileUtil.writeFileByNio(FileUtil.CACHE + share_media + "doOauthVerifyError.txt", throwable.getMessage());
                // The error message is shown as a toast and sent to every listener.
                showMsg(context, throwable.getMessage());
                for (SocialLoginListener l : listeners) {
                    l.loginError(throwable.getMessage(), share_media);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // Cancellation reaches only V2 listeners.
                for (SocialLoginListener listener : listeners) {
                    if (listener instanceof SocialLoginListenerV2) {
                        ((SocialLoginListenerV2) listener).onCancel(share_media, i);
                    }
                }
            }
        });
    }

    /**
     * 获取第三方平台用户的信息.
     *
     * @param platform
     * @param context
     */
    public static void getSocialPlaformInfo(final SHARE_MEDIA platform, final Activity context) {
        shareAPI.getPlatformInfo(context, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                for (SocialLoginListener listener : listeners) {
                    if (listener instanceof SocialLoginListenerV2) {
                        ((SocialLoginListenerV2) listener).onStart(platform);
                    }
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Writes the key set, or the text "null" when the map is null.
                FileUtil.writeFileByNio(FileUtil.CACHE + share_media + "getPlatformInfoComplete.txt", (map != null ? map.keySet() : null) + "");
                if (map != null) {
                    SocialUserInfo sinfo = SocialUserInfo.getSocialUserInfo(map, share_media);
                    // A profile without a UID counts as a failure, just like a null map: V2
                    // listeners get the platform and action code, and plain listeners get
                    // getSocialuserInfoError.
                    if (TextUtils.isEmpty(sinfo.getUID())) {
                        showMsg(context, R.string.social_login_failed);
                        for (SocialLoginListener listener : listeners) {
                            if (listener instanceof SocialLoginListenerV2) {
                                ((SocialLoginListenerV2) listener).getSocialUserInfoError(share_media, i);
                            } else {
                                listener.getSocialuserInfoError();
                            }
                        }
                    } else {
                        for (SocialLoginListener l : listeners) {
                            l.getSocialUserInfoComplete(sinfo);
                        }
                    }
                } else {
                    showMsg(context, R.string.social_login_failed);
                    for (SocialLoginListener listener : listeners) {
                        if (listener instanceof SocialLoginListenerV2) {
                            ((SocialLoginListenerV2) listener).getSocialUserInfoError(share_media, i);
                        } else {
                            listener.getSocialuserInfoError();
                        }
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Logged with saveData; unlike the failures in onComplete, SDK errors here reach
                // only V2 listeners.
                FileUtil.saveData("login  onError" + share_media + "action:" + i + throwable, "loginError.txt");
                for (SocialLoginListener listener : listeners) {
                    if (listener instanceof SocialLoginListenerV2) {
                        ((SocialLoginListenerV2) listener).getSocialUserInfoError(share_media, i);
                    }
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                FileUtil.saveData("login cancel" + share_media + "action:" + i, "loginCancel.txt");
                for (SocialLoginListener listener : listeners) {
                    if (listener instanceof SocialLoginListenerV2) {
                        ((SocialLoginListenerV2) listener).onCancel(share_media, i);
                    }
                }
            }
        });

    }

    protected static void showMsg(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    protected static void showMsg(Context context, int texdId) {
        Toast.makeText(context, texdId, Toast.LENGTH_SHORT).show();
    }


    /**
     * Passes activity results on to the SDK; it is skipped while shareAPI is null.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        /** attention to this below ,must add this **/
        if (shareAPI != null) {
            shareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Adds start and cancel events, and when fetching the profile fails it is given the platform
     * and action code through getSocialUserInfoError in place of getSocialuserInfoError.
     */
    public interface SocialLoginListenerV2 extends SocialLoginListener {
        void onStart(SHARE_MEDIA media);

        void onCancel(SHARE_MEDIA share_media, int i);

        void getSocialUserInfoError(SHARE_MEDIA media, int i);
    }

    /**
     * Receives the authorization map, the authorization error message, the parsed profile, and a
     * profile failure that carries no detail.
     */
    public interface SocialLoginListener {

        void loginComplete(Map<String, String> map, SHARE_MEDIA media);

        void loginError(String error, SHARE_MEDIA media);

        void getSocialUserInfoComplete(SocialUserInfo socialUserInfo);

        void getSocialuserInfoError();

    }


}
