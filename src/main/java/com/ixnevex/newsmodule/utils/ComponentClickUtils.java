/*
 * Routes a tap on a component to the screen it stands for. OpenItemComponent drops taps that come
 * too fast, then lets handleJumpToOtherApplication claim the data, then fills a CatalogItem from
 * the component. If the data carries a "navigate" object, it opens a navigation page through
 * parseNavigate and openNavigate. Otherwise it parses the data as an ArticleItem and dispatches on
 * its type to login-gated lists, media pages, a WeChat mini program or the generic news handler.
 * handleTableComponentClick does no navigation and only broadcasts the chosen catalog inside the
 * app. The static lastClickTime is shared by every caller in the process.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.asr.VoiceHelper;
import com.dralania.activity.NeedToAskingPoliticsActivity;
import com.dralania.activity.PoliticsListActivity;
import com.dralania.controller.MyPoliticsListController;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.SDKNewsItemJump;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.NavigateActivity;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoActivity;
import com.ixnevex.newsmodule.fragment.baoliao.activity.MyBaoLiaoListActivity;
import com.ixnevex.project.jinanaar.JiNanLightTowerSDK;
import com.ixnevex.reslib.enums.AfpAdCatalog;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.enums.NavigateTableStyle;
import com.ixnevex.reslib.enums.StyleOther;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanmelor.activity.MySubscribeActivity;
import com.lanmelor.activity.SubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;

import org.json.JSONObject;

/*
* 组件点击工具类
* */
public class ComponentClickUtils {
    public static final String TAG = "ComponentClickUtils";

    /**
     * Article type codes matched in the non-navigate branch: 101, 102 and 103 are the login-gated
     * lists picked by isToDetail, 104 and 105 go through isMediaDetailAbout, and 106 is the
     * login-gated politics list.
     */
    static final int TYPE_MY_BAOLIAO = 103;
    static final int MEDIA_NUMBER_ASKING = 105;
    static final int MySubscribe = 101; //我的订阅
    static final int AllSubscribe = 102;//订阅更多


    static final int MEDIA_NUMBER_DETAIL = 104;//机构号--进入详情

    static final int MyPolitics = 106;//我的问政

    /**
     * Static, so a tap on any component blocks taps on every component for the next second. It is
     * updated before routing, so a tap that opens nothing still counts.
     */
    protected static long lastClickTime = 0;//上次点击时间


    /**
     * item must be non-null because its fields are read before dataContent is checked; a null
     * dataContent falls through to the component's own raw "navigate" data.
     */
    public static void OpenItemComponent(Context context, ComponentItem item, JSONObject dataContent) {

        //判断快速点击
        long currentTimeMillis = System.currentTimeMillis();
        // Example: last tap at 10000 ms and a new tap at 10800 ms gives 800, which is at most
        // 1000, so the tap is dropped; at 11001 ms it passes. The first tap always passes because
        // lastClickTime starts at 0.
        if (currentTimeMillis - lastClickTime <= 1000) { //小于一秒,过滤
            return;
        }

        lastClickTime = currentTimeMillis;


        // Runs before any other parsing: a type-6 item launches or downloads another app, and the
        // click ends there.
        if (handleJumpToOtherApplication(context, dataContent)) {
            return;//跳转到其他app,故直接return
        }

        // A value of 1 in other_field.show_second of the component's raw data marks a second-level
        // navigate, which swaps the roles of name and sname below.
        boolean is_second_navigate = false;
        if (item.orginDataObject != null
                && item.orginDataObject.has("other_field")
                && item.orginDataObject.optJSONObject("other_field").optInt("show_second", 0) == 1)
            is_second_navigate = true;

        // These component values are defaults; the navigate branch overwrites id, type, style,
        // style_other and name from the data.
        CatalogItem CatalogItem = new CatalogItem();
        CatalogItem.setCatid("" + item.getNavigate_id());
        CatalogItem.setCatalog_type("" + item.getCategory());
        CatalogItem.setCatalogStyle(item.getStyle());
        CatalogItem.setStyleOther(item.getStyle_other());

        // For a second-level navigate the component's sname becomes the catalog name; otherwise
        // name is used.
        String sname = is_second_navigate == true ? item.name : item.sname;
        String name = is_second_navigate == true ? item.sname : item.name;

        CatalogItem.setCatname(name);

        //二级导航显示方式
        if (dataContent != null && (!TextUtils.isEmpty(dataContent.toString()))) {

            if (dataContent.has("navigate")) {

                JSONObject jsonObject = dataContent.optJSONObject("navigate");

                CatalogItem.setCatid(jsonObject.optString("id"));

                // Categories 31, 44 and 40 start dedicated screens and return before the catalog
                // is filled any further.
                String category = jsonObject.optString("category");


                if ("31".equals(category)) {//跳转爆料页面

                    Intent intent = new Intent(context, BaoLiaoActivity.class);
                    intent.putExtra("catalogId", CatalogItem.getCatid());
                    intent.putExtra("title", dataContent.optString("title", ""));//导航别名
                    context.startActivity(intent);
                    return;
                }

                if ("44".equals(category)) {//语音小助手

                    Intent intent = new Intent(context, VoiceHelper.class);
                    // The voice screen receives the component logo under the ACTION_ATTACH_DATA
                    // extra key.
                    intent.putExtra(Intent.ACTION_ATTACH_DATA, item.getLogo());

                    context.startActivity(intent);
                    return;
                }


                if ("40".equals(category)) {//去问政页面

                    NeedToAskingPoliticsActivity.Companion.startActivity(context, dataContent.optString("title", ""), "", CatalogItem.getCatid());
                    return;
                }

                // Reached only for other categories: from here the navigate fields replace the
                // component defaults.
                CatalogItem.setCatalog_type(category);
                CatalogItem.setCatalogStyle(jsonObject.optInt("style", 0));

                try {
                    // style_other is re-parsed from its org.json text with fastjson; a failure is
                    // logged and leaves the component's style_other in place.
                    CatalogItem.setStyleOther(com.alibaba.fastjson.JSONObject.parseObject(jsonObject.optJSONObject("style_other") + "", StyleOther.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A top-level show_second in the data overrides the flag taken from the component;
                // if absent, the earlier value stands.
                if (dataContent.has("show_second")) {
                    is_second_navigate = dataContent.optInt("show_second", 0) == 1;
                }

                CatalogItem.setCatname(jsonObject.optString(is_second_navigate == true ? "sname" : "name", ""));

                try {
                    AfpAdCatalog afpAdCatalog = new AfpAdCatalog();
                    // A missing "ad" object makes optJSONObject return null, and the
                    // NullPointerException is caught, so no ad catalog is set.
                    afpAdCatalog.setPosition_id(jsonObject.optJSONObject("ad").optInt("position_id", 0));
                    CatalogItem.setAfpAdCatalog(afpAdCatalog);
                } catch (Exception es) {
                    es.printStackTrace();
                }

                String navigateAlias = jsonObject.optString(is_second_navigate == true ? "name" : "sname", "");
                // openNavigate copies only the navigate id, its name, the second-level flag and
                // the data title into the intent.
                openNavigate(parseNavigate(jsonObject), context, CatalogItem, is_second_navigate, dataContent.optString("title", ""));
            } else {

                String navName = dataContent.optString("title", "");
                // Catalog handed to the news handlers, built from the component with its sname as
                // the name.
                CatalogItem subcatalogitem = new CatalogItem();
                subcatalogitem.setCatname(item.getSname());
                subcatalogitem.setCatid("" + item.getNavigate_id());
                subcatalogitem.setStyleOther(item.getStyle_other());


                String catalogId = null;
                try {
                    // optString yields an empty string when the key is missing, which turns off
                    // linked playback further down.
                    catalogId = dataContent.optString("catalogId");
                } catch (Exception e) {
                }


                ArticleItem articleFromContent = ArticleItem.parse(dataContent);
                // Flags the article with fromComponent 1 before it is handed to any handler.
                articleFromContent.setFromComponent(1);

                //济南特殊处理
                if (JiNanLightTowerSDK.isJiNanSDKInvoke(dataContent)) {
                    JiNanLightTowerSDK.invokeJiNanSDK(context, dataContent);
                    return;
                }

                //MoreFun SDK
                if (SDKNewsItemJump.isMoreFunSDK(dataContent)) {
                    String url = SDKNewsItemJump.parseMorefunUrl(dataContent);
                    SDKNewsItemJump.jumpMoFunSDK(context, url);
                    return;
                }
                //资讯类型处理
                boolean isShare = dataContent.optInt("is_share", 1) == 1;
                // Types 4 and 108 are both normalized to 4 and opened with the extended handler
                // call, which carries tag (default 2) and the share flag.
                if (articleFromContent.getType() == 4
                        || articleFromContent.getType() == 108) {
                    int tag = dataContent.optInt("tag", 2);
                    articleFromContent.setType(Integer.valueOf(4));

                    // Example: data with no catalogId key gives an empty string here, so
                    // setLinkNews(false) is called.
                    if (TextUtils.isEmpty(catalogId)) {//无栏目id时,设置无连播
                        articleFromContent.setLinkNews(false);
                    }

                    NewsItemClickUtils.OpenItemNewsHandle(context, articleFromContent.getType(), articleFromContent,
                            subcatalogitem, tag, true, isShare);
                } else if (articleFromContent.getType() == 107) {//微信小程序

                    openWxSmallApp(context, articleFromContent.getSmall_procedures_id(), articleFromContent.getSmall_procedures_path());

                } else if (isToDetail(articleFromContent)) {
                    // isToDetail guarantees one of the three switch cases matches, which is why
                    // the switch needs no default.
                    if (UserInfo.isLogin(context)) {
                        Intent intent = new Intent();
                        intent.putExtra("title", navName);
                        switch (articleFromContent.getType()) {
                            case MySubscribe:
                                intent.setClass(context, MySubscribeActivity.class);
                                break;
                            case AllSubscribe:
                                intent.setClass(context, SubscribeMoreActivity.class);
                                break;

                            case TYPE_MY_BAOLIAO:
                                intent.setClass(context, MyBaoLiaoListActivity.class);
                                break;
                        }

                        context.startActivity(intent);
                    } else {
                        LoginUtils.invokeLogin(context);
                    }
                } else if (isMediaDetailAbout(articleFromContent)) {//号的详情和详情

                    Intent intent = new Intent();
                    intent.putExtra("title", navName);

                    // Type 104 opens the author page for the data's userId. Type 105 opens the
                    // asking page with the article title in both text arguments and an empty last
                    // argument.
                    switch (articleFromContent.getType()) {
                        case MEDIA_NUMBER_DETAIL:
                            try {
                                MediaAuthorDetailActivity.start(context, dataContent.optString("userId"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;

                        case MEDIA_NUMBER_ASKING://调到政务问询页面
                            NeedToAskingPoliticsActivity.Companion.startActivity(context, articleFromContent.getTitle(), articleFromContent.getTitle(), "");
                            break;
                    }

                } else if (articleFromContent.getType() == MyPolitics) {//我的问政


                    // Login here is checked through the user-info object rather than the static
                    // UserInfo.isLogin used above.
                    if (UserInfo.getUserInfo(context).isLogin()) {
                        PoliticsListActivity.startActivity(context, navName, null, null, true, new MyPoliticsListController());
                    } else {
                        LoginUtils.invokeLogin(context);
                    }

                } else
                    NewsItemClickUtils.OpenItemNewsHandle(context, articleFromContent.getType(), articleFromContent, subcatalogitem);
            }


        } else {

            // With no data, the component's raw "navigate" object supplies the type, style and
            // style_other; a null object or a parse failure is caught and leaves the defaults.
            try {
                JSONObject jsonObject = item.orginDataObject.optJSONObject("navigate");

                 CatalogItem.setCatalog_type(jsonObject.optString("category"));
                CatalogItem.setCatalogStyle(jsonObject.optInt("style", 0));
                CatalogItem.setStyleOther(com.alibaba.fastjson.JSONObject.parseObject(jsonObject.optJSONObject("style_other") + "", StyleOther.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Opens only when a navigate object exists; otherwise the tap does nothing beyond
            // updating lastClickTime.
            if (item.orginDataObject != null && item.orginDataObject.optJSONObject("navigate") != null)
                openNavigate(parseNavigate(item.orginDataObject.optJSONObject("navigate")), context, CatalogItem, is_second_navigate, item.getTitle());
        }

    }

    /**
     * Both id and catid come from the "id" key. Each fastjson sub-parse (second_navigate, ad,
     * style_other) has its own try, so one bad or missing sub-object does not stop the others.
     */
    public static Navigate parseNavigate(JSONObject jsonObject) {
        Navigate navigate = new Navigate();
        navigate.name = jsonObject.optString("name", "");
        navigate.sname = jsonObject.optString("sname", "");
        navigate.id = jsonObject.optString("id");
        navigate.category = jsonObject.optString("category");
        navigate.catid = jsonObject.optString("id");
        navigate.setIs_second_navigate(jsonObject.optInt("is_second_navigate"));
        try {//二级导航
            navigate.setSecond_navigate(com.alibaba.fastjson.JSONObject.parseObject(jsonObject.optJSONObject("second_navigate") + "", NavigateTableStyle.class));
        } catch (Exception e) {
            e.getMessage();
        }

        try {
            navigate.afpAdCatalog = (com.alibaba.fastjson.JSONObject.parseObject(jsonObject.optJSONObject("ad") + "", AfpAdCatalog.class));
        } catch (Exception e) {
            e.getMessage();
        }

        try {
            navigate.styleOther = (com.alibaba.fastjson.JSONObject.parseObject(jsonObject.optJSONObject("style_other") + "", StyleOther.class));
        } catch (Exception e) {
            e.getMessage();
        }
        return navigate;
    }

    private static boolean isToDetail(ArticleItem articleFromContent) {
        return articleFromContent.getType() == MySubscribe || articleFromContent.getType() == AllSubscribe || articleFromContent.getType() == TYPE_MY_BAOLIAO;
    }

    private static boolean isMediaDetailAbout(ArticleItem articleFromContent) {

        return articleFromContent.getType() == MEDIA_NUMBER_DETAIL || articleFromContent.getType() == MEDIA_NUMBER_ASKING;
    }

    /**
     * Builds a URI made only of query parameters, with no scheme or path. Example: id "12", flag
     * false, title "News" and name "Local" give
     * "?id=12&showSecond=false&title=News&navname=Local".
     */
    protected static void openNavigate(Navigate navigate, Context contex, CatalogItem catalog, boolean is_second_navigate, String title) {
        Intent intent = new Intent();
        intent.setClass(contex, NavigateActivity.class);

        Uri.Builder builder = new Uri.Builder();

        builder.appendQueryParameter("id", navigate.id);
        builder.appendQueryParameter("showSecond", "" + is_second_navigate);
        builder.appendQueryParameter("title", title);
        builder.appendQueryParameter("navname", navigate.name);
        intent.setData(builder.build());  //组件
        contex.startActivity(intent);
    }


    /*
    处理表头组建的点击
    */
    public static void handleTableComponentClick(Context context, ComponentItem item, JSONObject dataContent
            , String action, boolean isHandTrigger) {
        // Null data or a missing navigate object sends nothing. Otherwise the catalog goes out as
        // the "data" extra under the caller's action, together with the isHandTrigger flag.
        CatalogItem CatalogItem = new CatalogItem();
        JSONObject navigate = null;

        if (dataContent != null) {
            navigate = dataContent.optJSONObject("navigate");
        }


        if (navigate == null) return;


        CatalogItem.setCatid(navigate.optString("id"));
        CatalogItem.setCatalog_type(navigate.optString("category"));
        CatalogItem.setCatalogStyle(navigate.optInt("style", 0));
        // Unlike OpenItemComponent, the name is always the "name" key, whatever the second-level
        // flag says.
        CatalogItem.setCatname(navigate.optString("name", ""));

        Intent customIntent = new Intent();
        customIntent.putExtra("isHandTrigger", isHandTrigger);//是否是手动切换的标记位


        customIntent.setAction(action);//广播
        customIntent.putExtra("data", CatalogItem);

        // A local broadcast reaches only receivers registered in this app process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(customIntent);

    }


    /*
    处理其他程序跳转,
    * */
    public static boolean handleJumpToOtherApplication(Context context, JSONObject dataContent) {
        // Returns true only for a type-6 item whose start call went through; parse errors and
        // start failures are caught and give false, so OpenItemComponent goes on routing.
        try {
            ArticleItem articleFromContent = ArticleItem.parse(dataContent);

            if (articleFromContent != null && articleFromContent.getType() == 6) {
                String android_scheme = articleFromContent.getAndroid_scheme();

                // android_scheme is used as the package name of the app to launch.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(android_scheme);

                // No launch intent means the package is not installed, so the android_download
                // address is opened with ACTION_VIEW instead.
                if (intent == null) {//未安装应用,打开下载地址
                    intent = new Intent();

                    Uri uri = Uri.parse(articleFromContent.getAndroid_download());
                    intent.setData(uri);

                    intent.setAction(Intent.ACTION_VIEW);
                    context.startActivity(intent);
                    return true;
                }

                context.startActivity(intent);

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void openWxSmallApp(Context context, String small_procedures_id, String small_procedures_path) {


        // Without WeChat installed, only a toast is shown and no request is sent.
        if (!SocialShareControl.isWeiXinInstall(context)) {
            ToastUtil.showCustomView(context, "请安装微信");
            return;
        }


        //得到IWXAPI这个对象
        IWXAPI api = WXAPIFactory.createWXAPI(context, context.getResources().getString(R.string.share_platform_weixinid));

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = small_procedures_id;
        // An empty path leaves req.path unset; the request always targets the release build of the
        // mini program.
        if (!TextUtils.isEmpty(small_procedures_path)) {
            req.path = small_procedures_path;
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

        api.sendReq(req);
    }
}
