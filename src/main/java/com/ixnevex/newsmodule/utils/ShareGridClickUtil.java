/*
 * Routes a tap on a share grid item to its action: opening comments, copying a link, liking or
 * unliking, toggling a favorite through a CollectionController, or sharing to a social platform.
 * The ShareGridClickHandle overloads read the label at the tapped position of BaseShareGridData
 * and pass it to shareHandle, which checks it against the known labels and then against the static
 * shareMediaMap. share() builds a SocialShareInfo whose title, description, logo and URL depend on
 * the article type. Every outgoing link first goes through handleShareUrlParam, which strips user
 * and share-meta query parameters and adds share=true.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.WebUrlContractParam;
import com.ixnevex.model.utils.WebViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.datacollect.IButtonClickDataCollect;
import com.ixnevex.reslib.analysis.AnalysisModel;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareInfo;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareGridClickUtil {
    /**
     * Maps grid labels to Umeng platforms, filled once in the static block below; shareHandle
     * treats any label found here as a social share, so only these six labels reach share() that
     * way.
     */
    public static final Map<String, SHARE_MEDIA> shareMediaMap;

    static {
        shareMediaMap = new HashMap<>();
        shareMediaMap.put(ShareGridDataUtil.WeiXinFriend, SHARE_MEDIA.WEIXIN);
        shareMediaMap.put(ShareGridDataUtil.WeiXinCircle, SHARE_MEDIA.WEIXIN_CIRCLE);
        shareMediaMap.put(ShareGridDataUtil.SinaWeiBo, SHARE_MEDIA.SINA);
        shareMediaMap.put(ShareGridDataUtil.QQ, SHARE_MEDIA.QQ);
        shareMediaMap.put(ShareGridDataUtil.QQZone, SHARE_MEDIA.QZONE);
        shareMediaMap.put(ShareGridDataUtil.RenRen, SHARE_MEDIA.RENREN);
    }

    /**
     * 分享组件条目点击事件处理方法
     *
     * @param shareGridDataUtil
     * @param itemPosition 选中标签位置
     * @param article 数据
     * @param CatalogItem 点击目录
     * @param context 这里必须传递界面上下文
     * @param mNewsLikePresenter 点赞对象
     * @param buttonClickDataCollect 数据采集hook
     */
    public static void ShareGridClickHandle(CollectionController collectionController, ShareGridDataUtil shareGridDataUtil, int itemPosition, ArticleItem article, CatalogItem CatalogItem, Activity context, NewsLikePresenter mNewsLikePresenter, IButtonClickDataCollect buttonClickDataCollect) {
        // itemPosition must be a valid index into BaseShareGridData as it is when the tap happens,
        // because the label is read from that list.
        String label = shareGridDataUtil.BaseShareGridData.get(itemPosition).label;

        // Favorite labels go to the controller only when one is given; the label is still passed
        // to shareHandle afterwards.
        if (collectionController != null && (ShareGridDataUtil.Collection.equals(label) || ShareGridDataUtil.CancelCollection.equals(label))) {
            if (article != null) {
                // A null article leaves the controller holding whatever article it already had.
                collectionController.articleItem = article;
            }
            collectionController.collection();
        }

        shareHandle(label, article, CatalogItem, context, mNewsLikePresenter, buttonClickDataCollect);
    }

    /**
     * 分享组件条目点击事件处理方法
     *
     * @param shareGridDataUtil
     * @param itemPosition 选中标签位置
     * @param article 数据
     * @param CatalogItem 点击目录
     * @param context 这里必须传递界面上下文
     * @param mNewsLikePresenter 点赞对象
     */
    public static void ShareGridClickHandle(CollectionController collectionController, ShareGridDataUtil shareGridDataUtil, int itemPosition, ArticleItem article, CatalogItem CatalogItem, Activity context, NewsLikePresenter mNewsLikePresenter) {
        // Passes no data-collect hook, so like and forward events are not reported.
        ShareGridClickHandle(collectionController, shareGridDataUtil, itemPosition, article, CatalogItem, context, mNewsLikePresenter, null);
    }

    /**
     * 分享组件条目点击事件处理方法
     *
     * @param shareGridDataUtil
     * @param itemPosition 选中标签位置
     * @param article 数据
     * @param CatalogItem 点击目录
     * @param context 这里必须传递界面上下文
     * @param mNewsLikePresenter 点赞对象
     */
    public static void ShareGridClickHandle(ShareGridDataUtil shareGridDataUtil, int itemPosition, ArticleItem article, CatalogItem CatalogItem, Activity context, NewsLikePresenter mNewsLikePresenter) {
        // Takes no CollectionController, so shareHandle is the only code that reacts to the label.
        String label = shareGridDataUtil.BaseShareGridData.get(itemPosition).label;
        shareHandle(label, article, CatalogItem, context, mNewsLikePresenter);
    }

    /**
     * 分享组件条目点击事件处理方法
     *
     * @param label
     * @param article 数据
     * @param CatalogItem 点击目录
     * @param context 这里必须传递界面上下文
     * @param mNewsLikePresenter 点赞对象
     */
    public static void ShareGridClickHandle(String label, ArticleItem article, CatalogItem CatalogItem, Activity context, NewsLikePresenter mNewsLikePresenter) {
        // For callers that already have the label rather than a grid position.
        shareHandle(label, article, CatalogItem, context, mNewsLikePresenter);
    }


    /**
     * 图片可以进行的操作，比如收藏，评论，点赞，不能分享
     *
     * @param shareGridDataUtil
     * @param itemPosition 选中标签位置
     * @param context
     * @param mNewsLikePresenter 点赞对象
     */
    public static void ShareGridClickHandleBitmap(ShareGridDataUtil shareGridDataUtil, int itemPosition, Activity context, NewsLikePresenter mNewsLikePresenter) {
        String label = shareGridDataUtil.BaseShareGridData.get(itemPosition).label;

        UserInfo userInfo = UserInfo.getUserInfo(context);

        if (ShareGridDataUtil.CancelCollection.equals(label)) {
            if (!userInfo.isLogin()) {
                userInfo.setUserid("UserInfo");
            }

        } else if (ShareGridDataUtil.Collection.equals(label)) {

            if (!userInfo.isLogin()) {
                userInfo.setUserid("UserInfo");
            }
        } else if (ShareGridDataUtil.Comment.equals(label)) {
            // Unlike shareHandle, this opens the comment screen without putting an article in the
            // intent.
            Intent i = new Intent();
            i.setClass(context, CommentActivity.class);
            context.startActivity(i);
        } else if (ShareGridDataUtil.CopyLink.equals(label)
                || ShareGridDataUtil.WeiXinFriend.equals(label)
                || ShareGridDataUtil.WeiXinCircle.equals(label)
                || ShareGridDataUtil.SinaWeiBo.equals(label)
                || ShareGridDataUtil.QQ.equals(label)
                || ShareGridDataUtil.QQZone.equals(label)
                || ShareGridDataUtil.RenRen.equals(label)) {
            // Copy-link and every share label are ignored for images.
            return;
        } else if (ShareGridDataUtil.Likes.equals(label)) {
            // Liking needs login; an anonymous tap shows the login prompt and opens login.
            if (!userInfo.isLogin()) {
                intoLogin(context);
                return;
            }
            if (mNewsLikePresenter != null && mNewsLikePresenter.getIsSupport() != 0) {
                if (mNewsLikePresenter.getIsSupport() == 1) {
                }
            }
        }
    }

    /**
     * 根据媒体平台名称进行分享
     *
     * @param share_media
     * @param article
     * @param activity
     */
    public static void share(SHARE_MEDIA share_media, ArticleItem article, Activity activity) {
        // An empty umengkey string resource stops sharing with a tip before any analytics run; the
        // check is skipped when activity is null.
        if (activity != null && TextUtils.isEmpty(activity.getResources().getString(R.string.umengkey))) {
            ToastUtil.show(activity, R.string.config_umsharekey_tips);
            return;
        }

        // Analytics and data collection run before the share is built; a null article only shows
        // the share-failed toast.
        if (article != null) {
            //统计分析
            AnalysisUtils.shareAnalysis(activity, share_media.toString(), article);

            //数据采集
            DataInvokeUtil.shareStatistics(article.getId() + "",
                    AnalysisModel.getNewsFromSystem(article.getType()),
                    share_media.toString(),
                    UserInfo.isLogin(activity) ? UserInfo.getUserInfo(activity).getUserid() : "0",
                    UserInfo.isLogin(activity) ? UserInfo.getUserInfo(activity).getUsername() : "",
                    null, new BaseMessageReciver());

            if (article.getType() == 2) {
                try {
                    JSONArray jsonArray = new JSONArray(article.getImage());
                    if (jsonArray.length() > 0) {
                        JSONObject object = jsonArray.optJSONObject(0);
                        String defaultUrl = object.optString("src");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // The description falls back in order: article summary, then the server's
            // article_summary (only when fromComponent is not 1), then " \t". For example, with an
            // empty summary and fromComponent 1 it becomes " \t"; with fromComponent 0 and a
            // server summary "S" it becomes "S".
            String description = "";
            if (article.getFromComponent() != 1) {
                description = AppFactoryGlobalConfig.getAppServerConfigInfo(activity).getArticle_summary();
            }
            if (!TextUtils.isEmpty(article.getSummary())) {
                description = article.getSummary();
            } else if (TextUtils.isEmpty(description)) {
                description = " \t";
            }

            // Component articles of type 4 prefer share_title over title and share_abstract over
            // the description worked out above.
            if (article.getFromComponent() == 1 && article.getType() == 4) {
                String share_title = "";
                if (article.getShare_title() != null && !TextUtils.isEmpty(article.getShare_title())) {
                    share_title = article.getShare_title();
                } else {
                    share_title = article.getTitle();
                    if (TextUtils.isEmpty(share_title)) {
                        share_title = " \t";
                    }
                }

                if (article.getShare_abstract() != null && !TextUtils.isEmpty(article.getShare_abstract())) {
                    description = article.getShare_abstract();
                }

                SocialShareInfo shareInfo = new SocialShareInfo(article.getUrl(), share_title, description, getShareLogo(article));
                if ((share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE)
                        && article.getType() == 1008611
                        && !TextUtils.isEmpty(article.getWechatUrl())) {
                    shareInfo.shareUrl = article.getWechatUrl();
                }
                // Every branch sends the final URL through handleShareUrlParam before
                // SocialShareControl.share, so shared links lose user and share-meta parameters
                // and carry share=true.
                shareInfo.shareUrl = handleShareUrlParam(shareInfo.shareUrl);
                SocialShareControl.share(activity, share_media, shareInfo);

            } else if (article.getType() == 16) {

                String share_title = article.getTitle();
                if (TextUtils.isEmpty(share_title)) {
                    share_title = " \t";
                }

                SocialShareInfo shareInfo = new SocialShareInfo(article.getUrl(), share_title, description, getShareLogo(article));

                // For type 16, WeChat friend and circle share the redirect URL; every other
                // platform falls through to the article URL.
                switch (share_media) {
                    case WEIXIN:
                    case WEIXIN_CIRCLE:
                        shareInfo.shareUrl = article.getRedirectUrl();
                        break;

                    case SINA:
                    case RENREN:
                    case QQ:
                    case QZONE:
                    case TENCENT:
                    case TWITTER:
                    case GOOGLEPLUS:
                    case KAKAO:
                    case Laiwang:
                    case Laiwang_Dynamic:
                    case LinkedIn:
                    case PINTEREST:
                    case TUMBLR:
                    case POCKET:
                    case EMAIL:
                    case SMS:
                    case FLICKR:
                    case DROPBOX:
                    case VKONTAKTE:
                    case DINGTALK:
                    case Yixin:
                    case Yixin_Circle:
                    case INSTAGRAM:
                    case MORE:
                    default:
                        shareInfo.shareUrl = article.getUrl();
                        break;
                }
                shareInfo.shareUrl = handleShareUrlParam(shareInfo.shareUrl);
                SocialShareControl.share(activity, share_media, shareInfo);
            } else {

                String share_title = article.getTitle();
                if (TextUtils.isEmpty(share_title)) {
                    share_title = " \t";
                }
                SocialShareInfo shareInfo = new SocialShareInfo(article.getUrl(), share_title, description, getShareLogo(article));

                // Other types share the article URL, except type 1008611 sent to WeChat with a
                // non-empty wechatUrl, which shares that URL instead.
                if ((share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE)
                        && article.getType() == 1008611
                        && !TextUtils.isEmpty(article.getWechatUrl())) { //微信分享设置问微信URL
                    shareInfo.shareUrl = article.getWechatUrl();
                }
                shareInfo.shareUrl = handleShareUrlParam(shareInfo.shareUrl);
                SocialShareControl.share(activity, share_media, shareInfo);
            }

        } else {
            ToastUtil.show(activity, R.string.share_failed);
        }
    }


    /**
     * 分享logo
     *
     * @param article
     * @return
     */
    protected static String getShareLogo(ArticleItem article) {

        // Prefers a non-empty share_logo from the custom columns, else the article logo; a null
        // article gives null.
        if (article != null) {
            if (article.getCustomColumns() != null &&
                    !TextUtils.isEmpty(article.getCustomColumns().getShare_logo())) {
                return article.getCustomColumns().getShare_logo();
            } else {
                return article.getLogo();
            }
        }
        return null;
    }

    /**
     * 根据媒体平台名称进行分享
     *
     * @param label
     * @param article
     * @param activity
     */
    private static void shareHandle(String label, ArticleItem article, CatalogItem CatalogItem, Activity activity, NewsLikePresenter mNewsLikePresenter) {
        // Passes no data-collect hook, so likes and forwards are not reported.
        shareHandle(label, article, CatalogItem, activity, mNewsLikePresenter, null);

    }

    /**
     * 按标签处理评论、复制链接、点赞和分享
     */
    private static void shareHandle(String label, ArticleItem article, CatalogItem CatalogItem, Activity activity, NewsLikePresenter mNewsLikePresenter, IButtonClickDataCollect buttonClickDataCollect) {
        UserInfo userInfo = UserInfo.getUserInfo(activity);
        String userId = userInfo.getUserid();
        String userName = TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getUsername() : userInfo.getNickname();
        // Labels are tested in order: Comment, CopyLink, Likes, then shareMediaMap; a label
        // matching none of them does nothing.
        if (ShareGridDataUtil.Comment.equals(label)) {
            Intent i = new Intent();
            // The comment screen receives the article under the "data" extra.
            i.putExtra("data", article);
            i.setClass(activity, CommentActivity.class);
            activity.startActivity(i);
        } else if (ShareGridDataUtil.CopyLink.equals(label)) {
            // Copies the cleaned share URL, not the raw article URL; a null article or empty URL
            // shows the failure toast instead.
            if (article == null || TextUtils.isEmpty(article.getUrl())) {
                ToastUtil.show(activity, R.string.copylink_failed);
            } else {
                Utility.copyText(handleShareUrlParam(article.getUrl()), activity);
                ToastUtil.show(activity, R.string.copylink_success);
            }
            return;
        } else if (ShareGridDataUtil.Likes.equals(label) && mNewsLikePresenter != null) {
            if (!userInfo.isLogin()) {
                // Anonymous users may like only when the server's touristSupport is 1; then an
                // empty user id is sent and a like is reported. Otherwise they are sent to login.
                // Either way the method returns here.
                int touristMode = AppFactoryGlobalConfig.getAppServerConfigInfo(activity).touristSupport;
                if (touristMode == 1) {
                    mNewsLikePresenter.addLikeDataInvoke.addNewsLike(activity, article, "");
                    if (buttonClickDataCollect != null) {
                        buttonClickDataCollect.collectLike(true, "" + article.getCatalogId(), "" + article.getId());
                    }
                } else {
                    intoLogin(activity);
                }
                return;
            }

            if (mNewsLikePresenter != null) {
                // Support state 0 adds a like with the user id and 1 cancels it; any other value
                // sends nothing but is still reported below.
                if (mNewsLikePresenter.getIsSupport() == 0) {
                    mNewsLikePresenter.addLikeDataInvoke.addNewsLike(activity, article, userInfo.getUserid());
                } else if (mNewsLikePresenter.getIsSupport() == 1) {
                    //取消点赞
                    mNewsLikePresenter.addLikeDataInvoke.cancelNewsLike(article.getId(), userInfo.getUserid());
                }

                if (buttonClickDataCollect != null) {
                    // Reports a like when the presenter's support state reads 0 here, and a cancel
                    // otherwise.
                    boolean isLiked = mNewsLikePresenter.getIsSupport() == 0 ? true : false;
                    buttonClickDataCollect.collectLike(isLiked, "" + article.getCatalogId(), "" + article.getId());
                }
            }
        } else if (shareMediaMap.containsKey(label)) {
            // Sends the share and then reports it to acquisition; both handle a null article
            // themselves, share() by showing the failure toast.
            SHARE_MEDIA share_media = shareMediaMap.get(label);
            ShareGridClickUtil.share(share_media, article, activity);
            shareAcquisitionProcessor(userInfo, article, label);

            if (buttonClickDataCollect != null && article != null) {
                // Forwarding is collected only when there is an article.
                buttonClickDataCollect.collectForward(article.getUrl(), label);
            }
        }
    }


    private static void shareAcquisitionProcessor(UserInfo mUserInfo, ArticleItem article, String label) {
        // Nothing is reported without an article.
        if (article == null) {
            return;
        }

        // Sends the article id as text, the domain that DomainUtil takes from the URL, the URL,
        // title, content and the tapped label.
        AcquisitionManager.getInstance().share(mUserInfo, article.getId() + "", DomainUtil.getDomain(article.getUrl()), article.getUrl(), article.getTitle(), article.getContent(), label);
    }


    /**
     * 处理urlparam 参数
     *
     * @param shareUrl
     * @return
     */
    public static String handleShareUrlParam(String shareUrl) {

        // Null or empty input gives "" rather than null.
        if (TextUtils.isEmpty(shareUrl)) {
            return "";
        }
        Map<String, String> map = WebViewUtils.getUrlParms(shareUrl);

        // User identity parameters are kept only when appfactoryHaveUser is exactly "true". The
        // share title, summary, logo and mfSign parameters are always dropped, and share is set to
        // "true", replacing any existing value.
        if (!map.containsKey("appfactoryHaveUser") || !"true".equals(map.get("appfactoryHaveUser"))) {
            removeKey(map, new String[]{"userName", "nickname", "avatar", "mobile", "token", "uid", "userid"});
        }
        removeKey(map, new String[]{"app_share_title", "app_share_summary", "app_share_logo", "mfSign"});
        map.put("share", "true");

        String resultShareUrl = shareUrl;
        //去掉原有的查询参数，再拼接处理后的参数
        if (!TextUtils.isEmpty(shareUrl) && shareUrl.contains("?")) {
            // Everything from the first "?" on is replaced by the rebuilt query. For example,
            // page?uid=5&x=1 becomes page? followed by x=1 and share=true as encoded by
            // parseMap2HTTPParam. A URL without "?" still gets the rebuilt query appended.
            resultShareUrl = shareUrl.substring(0, shareUrl.indexOf("?"));
        }

        return resultShareUrl.concat("?").concat(WebUrlContractParam.parseMap2HTTPParam(map));
    }

    protected static void removeKey(Map<String, String> map, String... arrKey) {
        // A null or empty key array and blank keys are ignored, and keys that are not in the map
        // are skipped.
        if (arrKey != null && arrKey.length > 0) {
            for (String key : arrKey) {
                if (!TextUtils.isEmpty(key)) {
                    if (map.containsKey(key)) {
                        map.remove(key);
                        ;
                    }
                }
            }
        }
    }

    protected static void intoLogin(Context context) {
        // Shows the please-login toast, then starts login through LoginUtils.
        ToastUtil.show(context, R.string.please_login);
        //跳转登录
        LoginUtils.invokeLogin(context);
    }

}
