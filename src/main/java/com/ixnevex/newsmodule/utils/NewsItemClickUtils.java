/*
 * Routes a click on a news list item to the screen that matches its numeric type, and fills in the
 * Intent extras that each screen reads. OpenItemNewsHandle first drops any click that comes within
 * 1.5 seconds of the last accepted one. It then builds a second ArticleItem whose JSON carries the
 * requested type, picks a target in one switch, and records a click statistic at the end. Most
 * branches report the click through onairCollect and launch through startActivity, which follows a
 * server flag for FragmentActivityBase hosts. Helper checks spot URL prefixes that send link items
 * to a dedicated web screen or a payment page instead.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.admode.IAdResults;
import com.pelrelia.android.analytics.HqyAgent;
import com.pelrelia.app.user.model.UserInfo;
import com.maywide.uap.api.PayApi;
import com.dralania.activity.PoliticsItemDetailActivity;
import com.sb.dubbing.DubbingHomeActivity;
import com.ixnevex.appfactory.utils.AfpStaticsUtils;
import com.ixnevex.model.activity.FragmentActivityBase;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.SDKModelParse;
import com.ixnevex.model.utils.SDKNewsItemJump;
import com.ixnevex.model.utils.StatisticItemBuilder;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.ActivityDetailPage;
import com.ixnevex.newsmodule.activity.AlbumAudioActivity;
import com.ixnevex.newsmodule.activity.AlbumPlayActivity;
import com.ixnevex.newsmodule.activity.AudioLiveDetailActivity;
import com.ixnevex.newsmodule.activity.AudioVodDetailActivity;
import com.ixnevex.newsmodule.activity.GroupPhotoNewsDetailActivity;
import com.ixnevex.newsmodule.activity.ImageTextDetailActivity;
import com.ixnevex.newsmodule.activity.PayPayPay;
import com.ixnevex.newsmodule.activity.VideoLiveDetailActivity;
import com.ixnevex.newsmodule.activity.VideoLiveDetailActivity4JiNan;
import com.ixnevex.newsmodule.activity.VideoVodDetail4LangJing;
import com.ixnevex.newsmodule.activity.VideoVodDetailActivity;
import com.ixnevex.newsmodule.activity.WebViewPageActivity;
import com.ixnevex.newsmodule.activity.YouZanWebActivity;
import com.ixnevex.newsmodule.activity.microlive.MicroLiveDetailActivity;
import com.ixnevex.newsmodule.adaptor.movie.MovieVodDetailActivity;
import com.ixnevex.newsmodule.drama.DramaPlayActivity;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.JiNanTenant;
import com.ixnevex.reslib.util.ModuleReferenceConfig;
import com.ixnevex.reslib.util.StatisticUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public final class NewsItemClickUtils {

    /**
     * Time in milliseconds of the last accepted click, shared by every call. Its start value of 0
     * lets the first click pass, because currentTime minus 0 is far above 1500. The component
     * branch sets it back to 0 so that the next click is not throttled.
     */
    protected static long lastClickTime = 0;
    public static final String TAG = "NewsItemClickUtils";

    /**
     * Overload that supplies a fresh Intent. Both overloads lock on the class, so the throttle
     * read and write stay atomic across threads; the nested call reenters the same lock.
     */
    public static synchronized void OpenItemNewsHandle(Context context, int itemType,
                                                       Parcelable dataObj, CatalogItem cobj, Object... arg) {
        OpenItemNewsHandle(context, itemType, dataObj, cobj, new Intent(), arg);
    }

    // 根据新闻类型跳转到对应页面, args 为各类型的附加参数
    public static synchronized void OpenItemNewsHandle(Context context, int itemType, Parcelable dataObj,
                                                       CatalogItem cobj, Intent intent, Object... args) {
        // Throttle: a click with a gap of 1500 ms or less is dropped without routing or
        // statistics. Example: last 10000, now 11200 gives a delay of 1200, so it returns; now
        // 11600 gives 1600, so it proceeds.
        long currentTime = System.currentTimeMillis();
        long delay = currentTime - lastClickTime;
        Log.w(TAG, "delay :" + delay + " lastClickTime:" + (lastClickTime) + " currentTime:" + currentTime);
        if (delay <= 1500) {
            return;
        }

        // 1008611代表活动， 1001011代表广告
        String tenantId = context.getResources().getString(R.string.tenantid);
        // Updated only after the throttle check passes, so rejected clicks do not extend the
        // window; this also holds for types that the switch ignores.
        lastClickTime = currentTime;
        // 兼容二次跳转,备份原始数据
        ArticleItem tempBean = null;
        ArticleItem link_item = null;
        // Only ArticleItem data is copied; for any other Parcelable, tempBean and link_item stay
        // null.
        if (dataObj != null && dataObj instanceof ArticleItem) {
            tempBean = (ArticleItem) dataObj;
            String originData = tempBean.orginData;
            boolean isLinkNews = tempBean.isLinkNews();
            // When original JSON is present, link_item is parsed from it and keeps the component
            // origin and display switch. The link flag is forced off when the clicked item is not
            // link news, so the parsed JSON cannot turn it on.
            if (!TextUtils.isEmpty(originData)) {
                link_item = ArticleItem.parse(originData);
                link_item.setFromComponent(tempBean.getFromComponent());
                if (!isLinkNews) {
                    link_item.setLinkNews(false);
                }
                link_item.mShowSwitch = tempBean.mShowSwitch;
            } else {
                // Without original JSON, the bean is serialized with fastjson and passed back
                // through ArticleItem.parse to build link_item.
                link_item = ArticleItem.parse(JSONObject.toJSONString(tempBean));
                link_item.mShowSwitch = tempBean.mShowSwitch;
            }
            // Writes the type into the JSON object, its string form and the field, so screens that
            // read orginData see the type being opened. Any exception here, such as a missing JSON
            // object, is only printed.
            try {
                link_item.orginDataObject.put("type", itemType);
                link_item.orginData = "" + link_item.orginDataObject;
                link_item.setType(itemType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Added before the switch, so every branch that launches this intent carries the catalog;
        // branches that build their own Intent do not.
        if (cobj != null) {
            intent.putExtra("catalog", cobj);
        }
        switch (itemType) {
            case 1: // 图文新闻
                onairCollect(context, tempBean);
                intent.setClass(context, ImageTextDetailActivity.class);
                // tempBean is the same object as dataObj, so stripping "content" from its JSON and
                // its field keeps the article body out of the extras sent below; link_item is
                // stripped the same way.
                if (tempBean.orginDataObject != null) {
                    if (tempBean.orginDataObject.has("content"))
                        tempBean.orginDataObject.remove("content");
                    tempBean.orginData = "" + tempBean.orginDataObject;
                }
                tempBean.setContent(null);
                if (link_item != null) {
                    link_item.setContent(null);
                    if (link_item.orginDataObject != null) {
                        if (link_item.orginDataObject.has("content")) {
                            link_item.orginDataObject.remove("content");
                        }
                    }
                    link_item.orginData = link_item.orginDataObject + "";
                }
                intent.putExtra("type", itemType);
                intent.putExtra("data", dataObj);
                startActivity(context, intent);
                break;
            case 2:// 订阅图集
                onairCollect(context, tempBean);
                intent.setClass(context, GroupPhotoNewsDetailActivity.class);
                intent.putExtra("type", itemType);
                intent.putExtra("data", dataObj);
                // Any argument marks the jump as coming from an image news item. args[0] is read
                // through its string form as the start index; a non-number leaves "index" unset.
                // Example: args {3, true} gives index 3 and hideImageTitle true.
                if (args.length > 0) {
                    intent.putExtra("isImgNewsJump", true);
                    int selectPosition = 0;
                    String temp = args[0] + "";
                    if (args[0] != null) {
                        if (!TextUtils.isEmpty(temp)) {
                            try {
                                selectPosition = Integer.valueOf(temp);
                                intent.putExtra("index", selectPosition);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (args.length > 1) {
                    // args[1] must be a Boolean, since it is cast without a type check.
                    intent.putExtra("hideImageTitle", (boolean) args[1]);
                }
                startActivity(context, intent);

                break;
            case 3:// 视频直播
                onairCollect(context, tempBean);
                // The tenant check chooses the live video screen; all other extras are the same
                // for both screens.
                if (JiNanTenant.isJiNanQunCheng(context)) {
                    intent.setClass(context, VideoLiveDetailActivity4JiNan.class);
                } else {
                    intent.setClass(context, VideoLiveDetailActivity.class);
                }
                intent.putExtra("type", itemType);
                intent.putExtra("data", dataObj);
                startActivity(context, intent);

                break;
            case 5:// 视频点播
                onairCollect(context, tempBean);
                // Dubbing items go to the dubbing home screen. Otherwise the tenant id from
                // resources is compared with a second resource to choose the on-demand screen.
                if (tempBean != null && tempBean.isDubbing()) {
                    intent.setClass(context, DubbingHomeActivity.class);
                } else {
                    if (tenantId.equals(context.getResources().getString(R.string.tenant_qingdao_lanjing))) {
                        intent.setClass(context, VideoVodDetail4LangJing.class);
                    } else {
                        intent.setClass(context, VideoVodDetailActivity.class);
                    }
                }
                intent.putExtra("type", itemType);
                intent.putExtra("data", dataObj);
                startActivity(context, intent);

                break;
            case 10://音频直播
                onairCollect(context, tempBean);
                boolean fromPaoMask = false;
                try {
                    // args[0], when given, tells whether the open came from the floating audio
                    // window. A value that is not a Boolean is caught and leaves it false.
                    if (args.length > 0) {
                        fromPaoMask = (boolean) args[0];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                intent.setClass(context, AudioLiveDetailActivity.class);
                intent.putExtra("type", itemType);
                intent.putExtra("data", dataObj);
                intent.putExtra("fromAudioWinUtils", fromPaoMask);
                startActivity(context, intent);

                break;
            case 11://音频点播
                onairCollect(context, tempBean);

                boolean fromPaoMask1 = false;
                try {
                    if (args.length > 0) {
                        fromPaoMask1 = (boolean) args[0];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                intent.setClass(context, AudioVodDetailActivity.class);
                intent.putExtra("type", itemType);
                intent.putExtra("data", dataObj);
                intent.putExtra("fromAudioWinUtils", fromPaoMask1);
                startActivity(context, intent);
                break;
            case 911: // 爆料
                // Types 911 and 19 open the same screen and differ only in the id they pass: the
                // item's own id here, its referTarget in case 19.
                intent.setClass(context, BaoLiaoDetailActivity.class);
                intent.putExtra("id", tempBean.getId());
                startActivity(context, intent);
                break;
            case 19: //# 转到爆料
                intent.setClass(context, BaoLiaoDetailActivity.class);
                intent.putExtra("id", tempBean.getReferTarget());
                startActivity(context, intent);
                break;
            case 0: // 链接新闻
            case 4:
            case 8:
            case 16:
            case 1001011:
            case 1008611:
                // Link-like types share this branch: "share" defaults to true and may be
                // overridden later by args[2]. Sub-branches set the target, and most fall through
                // to the shared extras at the end.
                onairCollect(context, tempBean);
                intent.putExtra("share", true);
                if (itemType == 1008611) {//活动新闻类型
                    // For the activity type, the H5 url and list picture replace url and logo on
                    // both items. The tag passes through only when it is an Integer and is
                    // otherwise 0.
                    String url = tempBean.getHtmlUrl();//获取h5部分url
                    if (link_item != null) {
                        link_item.setUrl(url);
                        link_item.setLogo(tempBean.getListPic());//缩略图
                        link_item.setLinkNews(true);
                    }
                    tempBean.setLogo(tempBean.getListPic());
                    tempBean.setUrl(url);
                    intent.setClass(context, ActivityDetailPage.class);
                    int actionTag = 0;
                    if (tempBean.getTag() != null && tempBean.getTag() instanceof Integer) {
                        actionTag = (int) tempBean.getTag();
                    }
                    intent.putExtra("tag", actionTag);
                    intent.putExtra("collection", true);
                    intent.putExtra("LinkType", 1008611);
                } else if (itemType == 1001011) {// 广告新闻类型
                    IAdResults mIAdResults = null;
                    // For the ad type, the ad results are reported before opening. link_item gets
                    // a resource title and an empty logo, and collection is turned off.
                    if (tempBean != null && tempBean.getExtendField() != null && tempBean.getExtendField() instanceof IAdResults) {
                        mIAdResults = (IAdResults) tempBean.getExtendField();
                    }
                    link_item.setTitle(context.getResources().getString(R.string.adtitile));
                    link_item.setLogo("");
                    if (mIAdResults != null) {
                        AfpStaticsUtils.clickStatics(mIAdResults.getAdResults());
                    }
                    intent.putExtra("newsType", "1001011");
                    intent.setClass(context, WebViewPageActivity.class);
                    intent.putExtra("collection", false);
                } else if (itemType == 8 && tempBean.getCid() > 0) {// 专题集合：专题详情页
                    // Type 8 with a positive cid opens the topic detail by class name and breaks
                    // early, so only catalog and data are set, without title or url.
                    intent.setClassName(context, ModuleReferenceConfig.TopicItemDetailFragmentActivity);
                    intent.putExtra("data", tempBean);
                    startActivity(context, intent);
                    break;
                } else {
                    // URL prefix checks run in this order; each diverted case breaks before the
                    // shared extras and the intent built so far is not used.
                    if (isYouZan(tempBean.getUrl())) {
                        jump2YouZan(context, link_item, cobj);
                        break;
                    }else if(ZhsdWifiUtil.isWifiItem(tempBean.getUrl())){
                        ZhsdWifiUtil.wifiSomething(context, tempBean.getUrl());
                        break;
                    }else if(isPayUrl(tempBean.getUrl())){
                        openUrl(context, tempBean.getUrl());
                        break;
                    }
                    intent.setClass(context, WebViewPageActivity.class);
                    if (itemType != 15) {
                        intent.putExtra("collection", true);
                    }
                    if (itemType == 8) {
                        // Type 8 without a cid replaces any caller args with {0, true, true},
                        // which means tag 0, collection on and share on.
                        args = new Object[]{0, true, true};
                    }
                    if (args != null) {
                        // Type 16 always gets tag 2; other types take tag from args[0], and a
                        // non-int value is caught and leaves the tag unset.
                        if (itemType == 16 || itemType == 15) {
                            intent.putExtra("tag", 2);
                        } else {
                            if (args.length > 0) {
                                try {
                                    intent.putExtra("tag", (int) args[0]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (args.length > 1 && itemType != 15) {
                            try {
                                intent.putExtra("collection", (boolean) args[1]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (args.length > 2) {
                            try {
                                boolean isOpenShare = (boolean) args[2];
                                intent.putExtra("share", isOpenShare);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // The screen gets the typed copy link_item as data, while title and url come from
                // the clicked item.
                if (link_item != null) {
                    intent.putExtra("data", link_item);
                }
                intent.putExtra("title", tempBean.getTitle());
                intent.putExtra("url", tempBean.getUrl());
                startActivity(context, intent);
                break;
            case 15: // 微直播
                onairCollect(context, tempBean);

                intent.setClass(context, MicroLiveDetailActivity.class);
                intent.putExtra("type", itemType);
                intent.putExtra("data", dataObj);
                startActivity(context, intent);
                break;
            case 17: // 影视
                onairCollect(context, tempBean);

                intent.setClass(context, MovieVodDetailActivity.class);
                intent.putExtra("type", itemType);
                intent.putExtra("data", dataObj);
                startActivity(context, intent);
                break;
            case 10010: // 专辑视频点播
                onairCollect(context, tempBean);
                intent.setClass(context, AlbumPlayActivity.class);
                intent.putExtra("data", dataObj);
                startActivity(context, intent);
                break;
            case 10011: // 专辑音频点播
                onairCollect(context, tempBean);

                intent.setClass(context, AlbumAudioActivity.class);
                intent.putExtra("data", dataObj);
                startActivity(context, intent);
                break;
            case 9:
            case 12:
            case 13:
                onairCollect(context, tempBean);

                // Uses a separate Intent and calls context.startActivity directly, so no catalog
                // extra is added and the server display flag is skipped.
                Intent mIntent = new Intent();
                mIntent.setClassName(context,
                        "com.ixnevex.utovrplayer.Utovrplayer");
                mIntent.putExtra("url", tempBean.getUrl());
                mIntent.putExtra("title", tempBean.getTitle());
                mIntent.putExtra("id", tempBean.getId() + "");
                context.startActivity(mIntent);
                break;
            case 14://短剧
                onairCollect(context, tempBean);
                intent.setClass(context, DramaPlayActivity.class);
                intent.putExtra("data",dataObj);
                intent.putExtra("cdata",cobj);
                intent.putExtra("json",args.toString());
                startActivity(context, intent);
                break;
            case 18: // SDK跳转
                // The SDK jump runs only when both the SDK flag and its parameters are non-empty;
                // otherwise nothing opens, but the statistic is still recorded.
                tempBean.setAppCustomParams(tempBean.getAppCustomParams());
                if (tempBean != null && !TextUtils.isEmpty(tempBean.getSdkFlag()) && !TextUtils.isEmpty(tempBean.sdkPara)) {
                    SDKNewsItemJump.jump(tempBean.sdkFlag, context,
                            SDKModelParse.parseSDKModel(tempBean.sdkFlag, tempBean.sdkPara), tempBean, intent);
                }
                break;
            case 999919: // 组件
                // For components, extendField holds the ComponentItem. When it is null the method
                // returns early, so no statistic is recorded.
                Object com = tempBean.extendField;
                if (com == null) {
                    Log.w("FUCK", "componentItem is null");
                    return;// 数据有问题
                }
                lastClickTime = 0;
                // Passes the first entry of the component's "element" array, or null when the
                // array is missing or empty.
                JSONArray jsonArray = ((ComponentItem) com).orginDataObject.optJSONArray("element");
                org.json.JSONObject element = null;
                if(jsonArray!=null && jsonArray.length() > 0){
                    element = jsonArray.optJSONObject(0);
                }
                ComponentClickUtils.OpenItemComponent(context, (ComponentItem) com,element);

                break;
            case 100: // 付费
                intent.putExtra("data", dataObj);
                intent.setClass(context, PayPayPay.class);
                startActivity(context, intent);
                break;
            case 20: // 政务
                // A referTarget of 0 means the item points at itself, so its own id is used as the
                // target.
                if (tempBean.getReferTarget() == 0) {
                    tempBean.setReferTarget(tempBean.getId());
                }
                PoliticsItemDetailActivity.startActivity(tempBean.getReferTarget(), context, false, tempBean.getUrl());
                break;
            default:
                break;
        }
        // Runs after every break, including the default case for unknown types; it is skipped only
        // by the throttle return and the null component return.
        StatisticUtil.addClickBuffer(context, StatisticItemBuilder.build(context, tempBean, cobj));
    }

    /**
     * When the server content_show_open flag is 1 and the context is a FragmentActivityBase, it
     * uses that class's two-argument startActivity with false; otherwise it uses the plain
     * platform call.
     */
    public static void startActivity(Context context, Intent intent) {
        if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.content_show_open == 1 && context instanceof FragmentActivityBase) {
            ((FragmentActivityBase) context).startActivity(intent, false);
        } else {
            context.startActivity(intent);

        }
    }

    private static void hqyAgent(Context context, ArticleItem articleItem, int itemType) {
        if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needUserBehavior)
            return;
        if (itemType == 1008611) return;
        UserInfo mUserInfo = UserInfo.getUserInfo(context);
        Map<String, String> keyValueMap = new HashMap<String, String>();
        keyValueMap.put("tenant", context.getResources().getString(R.string.tenantid));
        keyValueMap.put("act_obj", articleItem.getId() + "");
        if (UserInfo.isLogin(context)) {
            keyValueMap.put("user_id", mUserInfo.getUserid());
        } else {
            keyValueMap.put("user_id", "0");
        }
        HqyAgent.onHaiHeEvent(context, keyValueMap);
    }

    /**
     * Null or empty URLs return false; otherwise the check is a plain prefix match.
     */
    public static boolean isYouZan(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("youzan_sdk://");
    }

    /**
     * Strips the prefix from link_item's own URL, changing the item it was given, then starts the
     * screen directly without the server display flag.
     */
    public static void jump2YouZan(Context context, ArticleItem link_item, CatalogItem cobj) {
        Intent intent = new Intent();
        link_item.setUrl(link_item.getUrl().replace("youzan_sdk://", ""));
        intent.setClass(context, YouZanWebActivity.class);
        intent.putExtra("catalog", cobj);
        intent.putExtra("data", link_item);
        intent.putExtra("title", link_item.getTitle());
        intent.putExtra("url", link_item.getUrl());
        context.startActivity(intent);
    }

    /**
     * Null or empty URLs return false, so openUrl is reached only with a prefixed URL.
     */
    public static boolean isPayUrl(String url){
        return !TextUtils.isEmpty(url) && url.startsWith("kp_pay://");
    }

    public static void openUrl(Context context ,String url){
        url=url.replace("kp_pay://","");
        if(!UserInfo.isLogin(context)){
            LoginUtils.invokeLogin(context);
        }else {
            PayApi.openUrl(context,url+"&userid="+UserInfo.getUserInfo(context).getUserid());
        }
    }
    /**
     * A null item, which happens whenever the clicked data is not an ArticleItem, records nothing.
     * The domain passed along is derived from the item's URL.
     */
    private static void onairCollect(Context context, ArticleItem item) {
        if (item == null)
            return;
        UserInfo userInfo = UserInfo.getUserInfo(context);
        AcquisitionManager.getInstance().click(userInfo, "" + item.getId(), DomainUtil.getDomain(item.getUrl()), item.getUrl(), item.getTitle(), item.getContent());
    }
}
