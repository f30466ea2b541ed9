/*
 * Wraps the Umeng social SDK so app code can share web links, text, images, bitmaps, video, music
 * and emoji to a chosen SHARE_MEDIA platform and learn the outcome. initAppKey must run first: it
 * builds the shared UMShareAPI, reads keys from string resources and registers each platform whose
 * id and key are both present. The share paths that build a ShareAction take their media from a
 * SocialShareInfo, lazily create the single static UMShareListener, and hand the action to the
 * SDK. That listener passes success, error and cancel results on to a static list of
 * SocialShareListener objects. The hosting activity must forward onActivityResult so the SDK can
 * finish.
 */
package com.ixnevex.umeng_social_sdk_res_lib;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.ixnevex.umeng_social_sdk_res_lib.socialuserinfo.SocialUserInfo;
import com.ixnevex.umeng_social_sdk_res_lib.utils.FileUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SocialShareControl {
    protected static String APPKEY;
    protected static String ShareQQAppId;
    protected static String ShareQQAppKey;
    protected static String ShareWeiXinAppId;
    protected static String ShareWeiXinAppSecurtiyKey;
    protected static String ShareSinaWeiBoAppId;
    protected static String ShareSinaWeiBoAppKey;
    /**
     * initAppKey overwrites this with the REDIRECT_URL string resource, and that same value is
     * what gets passed to setSinaWeibo.
     */
    public static String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
    protected static UMShareListener listener;
    protected static UMShareAPI shareAPI;
    static final String TAG = "SocialShareControl";
    static final String DESCRIPTOR = "com.umeng.share";
    public static boolean addSinaSSO = true;
    public static final int ShareContentLength = 100;
    public static final int ShareMessageContentLength = 40;
    public static final String WEIXIN_PKG_NAME = "com.tencent.mm";
    public static final String QQ_PKG_NAME = "com.tencent.mobileqq";
    public static final String WEIBO_PKG_NAME = "com.sina.weibo";

    /**
     * Must be called before any share or onActivityResult call, because shareAPI stays null until
     * then and the platform keys are read only here. A platform is configured only when both its
     * id and key are non-empty, so a blank resource skips the PlatformConfig call for that
     * platform instead of registering half a key.
     */
    public static void initAppKey(Context context) {
        FileUtil.initPackage(context);
        UMShareConfig config = new UMShareConfig();
        config.isOpenShareEditActivity(true);
        config.setSinaAuthType(1);
        shareAPI = UMShareAPI.get(context);
        shareAPI.setShareConfig(config);
        SocialUserInfo.MALE = context.getResources().getString(R.string.male);
        SocialUserInfo.FEFAMLE = context.getResources().getString(R.string.female);
        APPKEY = context.getString(R.string.umengkey);
        // The app key is kept in APPKEY and also pushed into the SDK's static constant.
        SocializeConstants.APPKEY = APPKEY;
        ShareQQAppId = context.getString(R.string.share_platform_qqid);
        ShareQQAppKey = context.getString(R.string.share_platform_qqkey);
        ShareWeiXinAppId = context.getString(R.string.share_platform_weixinid);
        ShareWeiXinAppSecurtiyKey = context.getString(R.string.share_platform_weixinkey);
        ShareSinaWeiBoAppId = context.getString(R.string.share_platform_sinaweiboid);
        ShareSinaWeiBoAppKey = context.getString(R.string.share_platform_sinaweibokey);
        String REDIRECT_URLTemp = context.getString(R.string.REDIRECT_URL);
        SocialShareControl.REDIRECT_URL = REDIRECT_URLTemp;
        if (!isEmptyStr(ShareWeiXinAppId, ShareWeiXinAppSecurtiyKey)) {
            PlatformConfig.setWeixin(ShareWeiXinAppId, ShareWeiXinAppSecurtiyKey);
        }
        if (!isEmptyStr(ShareSinaWeiBoAppId, ShareSinaWeiBoAppKey)) {
            PlatformConfig.setSinaWeibo(ShareSinaWeiBoAppId, ShareSinaWeiBoAppKey, REDIRECT_URLTemp);
        }
        if (!isEmptyStr(ShareQQAppId, ShareQQAppKey)) {
            PlatformConfig.setQQZone(ShareQQAppId, ShareQQAppKey);
        }
    }


    /**
     * 动态权限申请
     *
     * @param context 必须为Activity
     */
    @TargetApi(23)
    public final static void requestPermissions(Context context) {
        // Runtime permission requests exist only from API 23, so on older versions this method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.ACCESS_FINE_LOCATION,//定位权限
                    Manifest.permission.CALL_PHONE,//电话权限
                    Manifest.permission.READ_LOGS,//读取系统日志
                    Manifest.permission.READ_PHONE_STATE,//获取设备信息
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入外部存储
                    Manifest.permission.SET_DEBUG_APP,//启用调试工具
                    Manifest.permission.SYSTEM_ALERT_WINDOW,//启用警告窗口
                    Manifest.permission.GET_ACCOUNTS,//访问账户列表
                    Manifest.permission.WRITE_EXTERNAL_STORAGE//写入外部存储

            };
            // Throws ClassCastException if context is not an Activity. The grant results come back
            // to that activity's onRequestPermissionsResult with request code 150.
            Activity activity = (Activity) context;
            activity.requestPermissions(permissions, 150);
        }
    }


    /**
     * Null and already-registered listeners are ignored, and contains compares with equals, so a
     * listener is notified at most once per result.
     */
    public static synchronized void addSocialShareListener(SocialShareListener socialShareListener) {
        if (socialShareListener != null) {
            if (!listeners.contains(socialShareListener)) {
                listeners.add(socialShareListener);
            }
        }
    }

    /**
     * Static, so registered listeners stay registered across activities until
     * removeSocialShareListener is called.
     */
    protected static ArrayList<SocialShareListener> listeners = new ArrayList<>();

    /**
     * Returns true as soon as any argument is null or empty, so isEmptyStr("id", "") is true. With
     * no arguments the loop never runs and the result is false.
     */
    static boolean isEmptyStr(String... strs) {
        for (String str : strs) {
            if (TextUtils.isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removing a null or unregistered listener is a no-op.
     */
    public static synchronized void removeSocialShareListener(SocialShareListener socialShareListener) {
        if (socialShareListener != null) {
            if (listeners.contains(socialShareListener)) {
                listeners.remove(socialShareListener);

            }
        }
    }


    /**
     * Uses the type stored on the info object, which defaults to SHARE_TYPE_WEB.
     */
    public static void share(Activity context, SHARE_MEDIA share_media, SocialShareInfo socialShareInfo) {
        share(context, share_media, socialShareInfo, socialShareInfo.SHARE_TYPE);
    }

    /**
     * 根据share中的参数进行分享
     *
     * @param context
     * @param share_media
     * @param socialShareInfo
     * @param share_type      SocialShareInfo 中的 SHARE_TYPE_* 常量
     */
    public static void share(Activity context, SHARE_MEDIA share_media, SocialShareInfo socialShareInfo, int share_type) {
        // A type that matches no case falls through silently: nothing is shared and no listener is
        // called.
        switch (share_type) {
            case SocialShareInfo.SHARE_TYPE_WEB:
                shareWeb(context, share_media, socialShareInfo);
                break;
            case SocialShareInfo.SHARE_TYPE_TEXT:
                shareText(context, share_media, socialShareInfo);
                break;
            case SocialShareInfo.SHARE_TYPE_IMAGE:
                shareImage(context, share_media, socialShareInfo);
                break;
            case SocialShareInfo.SHARE_TYPE_IMAGE_LIST:
                shareImageList(context, share_media, socialShareInfo);
                break;
            case SocialShareInfo.SHARE_TYPE_VIDEO:
                shareVideo(context, share_media, socialShareInfo);
                break;
            case SocialShareInfo.SHARE_TYPE_MUSIC:
                shareMusic(context, share_media, socialShareInfo);
                break;
            case SocialShareInfo.SHARE_TYPE_EMOJI:
                shareEmoji(context, share_media, socialShareInfo);
                break;
            case SocialShareInfo.SHARE_TYPE_MIN:
                shareMin(context, share_media, socialShareInfo);
                break;
        }
    }


    /**
     * 分享小程序，暂未实现
     *
     * @param context
     * @param share_media
     * @param socialShareInfo
     */
    private static void shareMin(Activity context, SHARE_MEDIA share_media, SocialShareInfo socialShareInfo) {
    }

    /**
     * 检测某个插件是否安装
     *
     * @param context 上下文
     * @param pkgname 包名称
     * @return
     */
    public static boolean isPkgInstall(Context context, String pkgname) {
        // Scans every installed package with no extra flags and returns true only on an exact
        // packageName match.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                if (pkgname.equals(packageInfo.get(i).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSinaInstall(Context context) {
        return isPkgInstall(context, WEIBO_PKG_NAME);
    }

    public static boolean isQQInstall(Context context) {
        return isPkgInstall(context, QQ_PKG_NAME);
    }

    public static boolean isWeiXinInstall(Context context) {
        return isPkgInstall(context, WEIXIN_PKG_NAME);
    }

    /**
     * 分享表情图片
     *
     * @param context
     * @param share_media
     * @param socialShareInfo 表情地址取自 imageUrl
     */
    private static void shareEmoji(Activity context, SHARE_MEDIA share_media, SocialShareInfo socialShareInfo) {
        // The emoji source is read from imageUrl, and the thumbnail is always the app launcher
        // icon.
        String json = socialShareInfo.imageUrl;
        UMEmoji emoji = new UMEmoji(context, json);
        emoji.setThumb(new UMImage(context, R.drawable.ic_launcher));
        initListener(context);
        new ShareAction(context)
                .withMedia(emoji)
                .setPlatform(share_media)
                .setCallback(listener).share();

    }

    /**
     * 分享多图
     *
     * @param context
     * @param share_media
     * @param socialShareInfo
     */
    private static void shareImageList(Activity context, SHARE_MEDIA share_media, SocialShareInfo socialShareInfo) {
        Toast.makeText(context, "暂未支持分享类型", Toast.LENGTH_SHORT).show();
    }

    /**
     * 分享视频
     *
     * @param context
     * @param share_media
     * @param socialShareInfo
     */
    private static void shareVideo(Activity context, SHARE_MEDIA share_media, SocialShareInfo socialShareInfo) {
        String videourl = socialShareInfo.videoUrl;
        String imageurl = socialShareInfo.videoThumb;
        String videodescription = socialShareInfo.videoDescription;
        String videotitle = socialShareInfo.videoTitle;
        // Uses the four video fields, and the video title is also sent as the share text.
        UMVideo video = new UMVideo(videourl);
        video.setTitle(videotitle);//视频的标题
        video.setThumb(new UMImage(context, imageurl));//视频的缩略图
        video.setDescription(videodescription);//视频的描述
        initListener(context);
        new ShareAction(context)
                .withText(socialShareInfo.videoTitle)
                .withMedia(video)
                .setPlatform(share_media)
                .setCallback(listener).share();
    }

    /**
     * 分享文字
     *
     * @param context
     * @param share_media
     * @param socialShareInfo
     */
    private static void shareText(Activity context, SHARE_MEDIA share_media, SocialShareInfo socialShareInfo) {
        initListener(context);
        new ShareAction(context)
                .withText(socialShareInfo.shareContent)
                .setPlatform(share_media)
                .setCallback(listener).share();
    }

    /**
     * 分享音频
     *
     * @param context
     * @param share_media
     * @param socialShareInfo
     */
    private static void shareMusic(Activity context, SHARE_MEDIA share_media, SocialShareInfo socialShareInfo) {
        // The music title comes from shareTitle, while the URL, thumbnail, description and target
        // URL come from the music fields.
        UMusic music = new UMusic(socialShareInfo.musicUrl);
        music.setTitle(socialShareInfo.shareTitle);//音乐的标题
        music.setThumb(new UMImage(context, socialShareInfo.musicThumb));//音乐的缩略图
        music.setDescription(socialShareInfo.musicDescription);//音乐的描述
        music.setmTargetUrl(socialShareInfo.musicTargetUrl);
        initListener(context);
        new ShareAction(context)
                .withMedia(music)
                .setPlatform(share_media)
                .setCallback(listener).share();
    }

    /**
     * 分享图片
     *
     * @param context
     * @param share_media
     * @param socialShareInfo
     */
    private static void shareImage(Activity context, SHARE_MEDIA share_media, SocialShareInfo socialShareInfo) {
        // imageUrl supplies the image and shareTitle is sent along as text.
        UMImage image = new UMImage(context, socialShareInfo.imageUrl);
        initListener(context);
        new ShareAction(context).withText(socialShareInfo.shareTitle)
                .withMedia(image)
                .setCallback(listener)
                .setPlatform(share_media)
                .share();
    }

    /**
     * 分享链接
     *
     * @param context
     * @param share_media
     * @param socialShareInfo
     */
    private static void shareWeb(Activity context, final SHARE_MEDIA share_media, final SocialShareInfo socialShareInfo) {
        final String shareUrl = socialShareInfo.shareUrl;
        String shareContent = socialShareInfo.shareContent;
        String shareTitle = socialShareInfo.shareTitle;
        String ThumbImage = socialShareInfo.imageUrl;
        String tagSearch = "http://";
        String tagSearch2 = "https://";
        if (TextUtils.isEmpty(shareUrl) || !(shareUrl.toLowerCase(Locale.getDefault()).startsWith(tagSearch) || shareUrl.toLowerCase(Locale.getDefault()).startsWith(tagSearch2))) {
            Toast.makeText(context, R.string.social_share_univalidata_linkurl, Toast.LENGTH_SHORT).show();
            return;
        }
        // Title and content stand in for each other: with content null and title "News", both end
        // as "News"; with content "Body" and title empty, both end as "Body".
        if (TextUtils.isEmpty(shareContent)) {
            if (!TextUtils.isEmpty(shareTitle)) {
                shareContent = shareTitle;
            }
        }
        if (!TextUtils.isEmpty(shareContent)) {
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = shareContent;
            }
        }
        initListener(context);
        // shareContent is still null only when it started null and the title was empty, and then
        // the empty-content toast is shown. An empty-string content with an empty title passes
        // this check and shares a link with no title or description.
        if (shareContent != null) {
            ShareAction shareAction = new ShareAction(context);
            UMWeb web = new UMWeb(shareUrl);
            shareAction.setPlatform(share_media);
            shareAction.setCallback(listener);
            if (!TextUtils.isEmpty(shareTitle)) {
                web.setTitle(shareTitle);//标题
            } else {
                if (!TextUtils.isEmpty(shareContent)) {
                    web.setTitle(shareContent);
                }
            }
            if (!TextUtils.isEmpty(shareContent)) {
                web.setDescription(shareContent);//描述
            } else {
                if (!TextUtils.isEmpty(shareTitle)) {
                    web.setDescription(shareTitle);
                }
            }
            if (!TextUtils.isEmpty(ThumbImage)) {
                // Only network URLs are used as thumbnails, so a local path falls back to the
                // launcher icon just like an empty value does.
                if (URLUtil.isNetworkUrl(ThumbImage)) {
                    //判断是否是网络图片
                    web.setThumb(new UMImage(context, ThumbImage));
                } else {
                    web.setThumb(new UMImage(context, R.drawable.ic_launcher));
                }
            } else {
                web.setThumb(new UMImage(context, R.drawable.ic_launcher));
            }

            shareAction.withMedia(web);
            shareAction.share();
        } else {
            Toast.makeText(context, R.string.social_share_empty, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Creates the single shared SDK callback on first use and keeps it for all later shares, so
     * the success toast uses the context from the first call.
     */
    protected static void initListener(final Context context) {
        if (listener == null) {
            listener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    Toast.makeText(context,R.string.social_share_success, Toast.LENGTH_SHORT).show();
                    // Iterates over a copy, so a listener can remove itself or add another inside
                    // its callback without a ConcurrentModificationException.
                    for (SocialShareListener socialShareListener : new ArrayList<SocialShareListener>(listeners)) {
                        socialShareListener.shareComplete();
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    // Errors are written through FileUtil.saveData before listeners are told, and
                    // listeners receive the platform as its toString name.
                    FileUtil.saveData("share cancel" + share_media + "error:" + throwable, "shareonError.txt");
                    for (SocialShareListener socialShareListener : new ArrayList<SocialShareListener>(listeners)) {
                        socialShareListener.shareError(share_media.toString(), throwable);
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    // Cancellations are likewise written through FileUtil.saveData before the
                    // copied listener list is notified.
                    FileUtil.saveData("share onError" + share_media, "shareonCancel.txt");
                    for (SocialShareListener socialShareListener : new ArrayList<SocialShareListener>(listeners)) {
                        socialShareListener.shareCancel(share_media.toString());
                    }
                }
            };
        }
    }

    /**
     * Must be called from the hosting activity's onActivityResult so the SDK can complete flows
     * that return from another app. Before initAppKey has run, it does nothing.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareAPI != null) {
            shareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * shareError and shareCancel receive the platform as its toString name, while shareComplete
     * receives no platform.
     */
    public interface SocialShareListener {
        void shareComplete();

        void shareError(String type, Throwable throwable);

        void shareCancel(String type);
    }

    /**
     * Cuts the text to nummaxline characters and appends "...", so ("abcdef", 4) gives "abcd...",
     * which is up to three characters longer than the limit. Null, empty or short input is
     * returned unchanged.
     */
    public static String formatLongChar(String content, int nummaxline) {
        if (!TextUtils.isEmpty(content) && content.length() > nummaxline) {
            content = content.substring(0, nummaxline) + "...";
        }
        return content;
    }

    /**
     * 分享图片
     *
     * @param context
     * @param share_media
     * @param bitmap
     */
    public static void share(Activity context, SHARE_MEDIA share_media, Bitmap bitmap) {
        // A null bitmap returns silently, with no toast and no listener callback.
        if (bitmap == null) {
            return;
        }
        initListener(context);
        ShareAction shareAction = new ShareAction(context);
        shareAction.setPlatform(share_media);
        shareAction.setCallback(listener);
        UMImage image = new UMImage(context, bitmap);
        shareAction.withMedia(image);
        shareAction.share();
    }
}
