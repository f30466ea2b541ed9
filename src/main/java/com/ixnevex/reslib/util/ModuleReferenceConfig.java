/*
 * Central table of fully qualified class names for screens and lists, plus short string codes,
 * used to look up which class backs a module. The constants name individual class strings. The
 * static block fills moduleRefence, mapping module type codes to class names, several of them
 * reusing the constants. Most codes are numeric strings, plus "more" and ThirdChildNavigate.
 * Because the class names are plain strings, the compiler does not catch a renamed or moved target
 * class. The map is built once, when the class is first initialized.
 */
package com.ixnevex.reslib.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 各种模块的引用
 *
 */
public class ModuleReferenceConfig {

    public final static String LanmeLorFragment = "com.lanmelor.fragment.LanmeLorFragment";// 自媒体：自媒体3.0的首页
    public final static String LanmeLorAttentionListFragment = "com.lanmelor.fragment.LanmeLorAttentionListFragment";// 自媒体3.0的"关注"列表页
    public final static String ZiMeiTi2NavType30Style1Fragment = "com.lanmelor.fragment.ZiMeiTi2NavType30Style1Fragment";// 自媒体3.0的样式一，上面有轮播图数据的列表页
    /**
     * MovieFragmentJX is what key 23 in moduleRefence resolves to; the grid variant below is not
     * entered in the map.
     */
    public final static String MovieFragmentJX = "com.ralnodor.movie.MovieFragmentJX";// 文旅列表页
    public final static String MovieFragmentGridJX = "com.ralnodor.movie.MovieFragmentGridJX";// 文旅列表页
    public final static String SubPanelActivity = "com.ixnevex.newsmodule.activity.SubPanelActivity";// 图集、竖屏视频、访谈、直播。。。。
    public final static String PlayerActivityJX = "com.ralnodor.movie.PlayerActivity";
    public final static String FollowActivity = "com.ixnevex.newsmodule.activity.FollowActivity";
    public final static String AlbumItemDetailFragmentActivity = "com.ixnevex.newsmodule.activity.AlbumItemDetailFragmentActivity";
    public final static String ImageTextDetailActivity = "com.ixnevex.newsmodule.activity.ImageTextDetailActivity";// 自媒体图文稿件
    /**
     * The value names WebViewPageActivity, so code using this constant opens that class even
     * though the constant's name is shorter.
     */
    public final static String WebViewActivity = "com.ixnevex.newsmodule.activity.WebViewPageActivity";// 通用webview
    public final static String TopicItemDetailFragmentActivity = "com.ixnevex.newsmodule.activity.TopicItemDetailFragmentActivity";// 专题详情
    public final static String VideoVodDetailActivity = "com.ixnevex.newsmodule.activity.VideoVodDetailActivity";// 视频点播稿件详情页面
    public final static String VideoVodDetail4LangJing = "com.ixnevex.newsmodule.activity.VideoVodDetail4LangJing";// 定制的视频点播稿件详情页面
    public final static String AudioVodNewsListFragment = "com.ixnevex.newsmodule.fragment.audio.vod.AudioVodNewsListFragment";// 音频点播列表
    /**
     * Used as the target of module code 8; the value is the GroupImgNewsListFragment class, not a
     * class matching the constant's name.
     */
    public final static String GroupPhotoListFragment = "com.ixnevex.newsmodule.fragment.groupimg.GroupImgNewsListFragment";// 多图列表
    public final static String VideoLiveDetailActivity = "com.ixnevex.newsmodule.activity.VideoLiveDetailActivity";// 视频直播
    public final static String VideoLiveDetailActivity4JiNan = "com.ixnevex.newsmodule.activity.VideoLiveDetailActivity4JiNan";// 定制的视频直播页面
    public final static String AudioLiveDetailActivity = "com.ixnevex.newsmodule.activity.AudioLiveDetailActivity";// 音频直播
    public final static String AudioVodDetailActivity = "com.ixnevex.newsmodule.activity.AudioVodDetailActivity";// 音频点播
    public final static String GroupPhotoNewsDetailActivity = "com.ixnevex.newsmodule.activity.GroupPhotoNewsDetailActivity";// 多图稿件的详情
    public final static String ActivityList = "com.ixnevex.newsmodule.fragment.activity.ActivityListFragment";// 活动列表页面
    public final static String ActivityDetail = "com.ixnevex.newsmodule.activity.ActivityDetailPage";// 活动详情页面
    /**
     * Same string as the literal value put for module code 36.
     */
    public final static String BaoLiaoList = "com.ixnevex.newsmodule.fragment.baoliao.frag.BaoLiaoListFragment";// 爆料列表
    public final static String BaoLiaoDetailActivity = "com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity";// 爆料详情

    /**
     * Shared by module codes 9 and 18, so both codes open the same fragment class.
     */
    public final static String NavigateLinkFragment = "com.ixnevex.newsmodule.fragment.webview.NavigateLinkFragment";// 站内外部链接导航
    public final static String LiveAlbumListFragment = "com.ixnevex.newsmodule.fragment.album.LiveAlbumListFragment";// 有直播的专辑列表
    public final static String VodAlbumListFragment = "com.ixnevex.newsmodule.fragment.album.VodAlbumListFragment";// 点播中具有专辑的列表
    public final static String VideoListFragment = "com.ixnevex.newsmodule.fragment.video.vod.VideoNewsListFragment";// 视频点播
    public final static String TopicListFragment = "com.ixnevex.newsmodule.fragment.topic.TopicListFragment";// 专题
    public final static String ComponentListFragment = "com.ixnevex.newsmodule.fragment.component.ComponentListFragment";
    public final static String SearchActivity = "com.ixnevex.appfactory.activity.search.SearchActivity";// 搜索
    public final static String MoreSettingFragment = "com.ixnevex.appfactory.fragment.home.MoreSettingFragment";// 更多设置
    public final static String InvitationCodeActivity = "com.ixnevex.appfactory.activity.sign.InvitationCodeActivity";// 邀请码
    public final static String TelNumberBindActivity = "com.ixnevex.appfactory.activity.sign.TelNumberBindActivity";// 绑定手机号
    /**
     * Unlike its neighbours this field is not final, so any code may assign a different login
     * class at runtime, and every later reader in the process sees the new value.
     */
    public static String LoginActivity = "com.ixnevex.appfactory.activity.sign.LoginByPasswordActivity";//login-revoke
    public final static String LoginActivityOldCompat = "com.ixnevex.appfactory.activity.sign.LoginActivityCopy20171102"; // 使用旧版的登录页面，兼容旧款（竖版）开关

    public final static String MipcaActivityCapture = "com.ixnevex.cloud.qrcodescan.MipcaActivityCapture";// 扫码

    /**
     * Same class string that codes 20 and 42 map to in the static block, where it is written as a
     * literal instead of this constant.
     */
    public final static String BaseNewsListFragment = "com.ixnevex.newsmodule.fragment.BaseNewsListFragment";// 自定义的包含很多样式的列表框架

    /**
     * These three politics constants match the literal values put for codes 43, 39 and 41 below.
     */
    public final static String OBJECT_POLITICS_NAV = "com.dralania.fragment.NavNeedToAskingPoliticsFragment";// 政务-问政、投稿列表
    public final static String PoliticsListFragment = "com.dralania.fragment.PoliticsListFragment";// 政务管理信息
    public final static String PoliticsMediaNumberTypeListFragment = "com.dralania.fragment.PoliticsMediaNumberTypeListFragment";// 政务发布机构菜单
    public static final String PoliticsItemDetailActivity = "com.dralania.activity.PoliticsItemDetailActivity"; // politics详情

    public final static String DramaListFregment = "com.ixnevex.newsmodule.fragment.drama.DramaListFregment";// 剧集列表

    public final static String DramaPlayActivity = "com.ixnevex.newsmodule.drama.DramaPlayActivity";// 剧集播放

    public final static String MoreInteractActivity = "com.ixnevex.interact.activity.MoreInteractActivity";// 互动详情

    public final static String YouZanNavigateWebFragment = "com.ixnevex.newsmodule.fragment.youzan.YouZanNavigateWebFragment";// 有赞的web
    public final static String MicroLiveListFragment = "com.ixnevex.newsmodule.fragment.microlive.MicroLiveListFragment";// 微直播列表页
    public final static String MicroLiveDetailActivity = "com.ixnevex.newsmodule.activity.microlive.MicroLiveDetailActivity";// 微直播详情页


    public final static String NavigateLiveFragment = "com.ixnevex.newsmodule.fragment.navlive.NavigateLiveFragment";// 直播列表

    //个人中心的界面
    public final static String UserCenterHomeFragment = "com.ixnevex.appfactory.fragment.home.UserCenterHomeFragment";//个人中心
    /**
     * Module code 13 maps to this newer user center class; UserCenterHomeFragment above is not
     * entered in the map.
     */
    public final static String NewUserCenterHomeFragment = "com.ixnevex.appfactory.fragment.home.NewUserCenterHomeFragment";//新的个人中心

    /**
     * Module code 2 ends up mapped to this class, because its put comes after the earlier put for
     * 2.
     */
    public final static String JingHuaListFragment = "com.ixnevex.newsmodule.fragment.jinghua.JingHuaListFragment";// 菁华（细品深读）

    /**
     * Same string as the value put for module code 11.
     */
    public final static String BrokeFragment = "com.ixnevex.baoliao.BrokeHomeFragment";//爆料首页

    /**
     * Same string as the value put for module code 19.
     */
    public final static String BigImgRecommendListFragment = "com.ixnevex.newsmodule.fragment.recommend.BigImgRecommendListFragment";//大图推荐列表

    /**
     * Codes 1 and 3 map to this class by literal string; code 2 also does until a later put in the
     * static block replaces it.
     */
    public final static String NewsListWidthBannerFragment = "com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment";
    public final static String CMSNewsListWidthBannerFragment = "com.ixnevex.newsmodule.fragment.newslist.CMSNewsListWidthBannerFragment";
    /**
     * These numeric strings are module type keys, not class names. Community, CircleMain and UAR
     * equal the literal keys 33, 32 and 38 used in the static block, and MAP below equals 27; all
     * of them route to SDKNavWrapper.
     */
    public final static String Community = "33";//社群
    public final static String CircleMain = "32";//圈子
    public final static String HqyLive = "34";//活跃圈直播
    public final static String MoFang = "35";//壹直播模块
    public final static String UAR = "38";//个推测试模块

    public final static String NewsCategory = "com.pelrelia.fbnavsk.SecondNav";//内容分类二级导航模块

    public final static String MAP = "27";//电子地图

    /**
     * Same string as the value put for codes 27, 32, 33, 34, 35 and 38, which the static block
     * writes as literals instead of using this constant.
     */
    public static final String SDKNavWrapper = "com.ixnevex.appfactory.nav.SDKNavWrapper"; //易塔等sdk模块引用

    public final static String MovieVodDetailActivity = "com.ixnevex.newsmodule.adaptor.movie.MovieVodDetailActivity";//审核通过的稿件详情

    /**
     * Both codes are used directly as moduleRefence keys for the two DongTai fragments.
     */
    public final static String DongTai_Service = "10002";//服务动态
    public final static String DongTai_Interactive = "10001";//动态互动

    /**
     * The value equals the constant's own name and serves as a non-numeric key that maps to
     * HammerNavigateSub.
     */
    public final static String ThirdChildNavigate = "ThirdChildNavigate";//三级导航引用

    public final static String HammerNavigateSub = "com.ixnevex.newsmodule.fragment.navigate.HammerNavigateSub";//三级导航页面

    public final static String VoiceRecognSearch = "com.pelrelia.asr.VoiceRecognSearch";//语音识别搜索

    /**
     * Package-private, unlike the other constants, so only classes in this package can read it; it
     * keys the JiNan wrapper entry.
     */
    final static String JiNanLiveShowListNav = "10201";//热门互动，互动列表导航

    public final static String JiNanLiveModuleFragmentWrapper = "com.ixnevex.project.jinanlive.fragment.JiNanLiveModuleFragmentWrapper";

    public final static String VirtualPlayer = "com.ixnevex.utovrplayer.Utovrplayer";// 支持的VR播放组件

    /**
     * final fixes only the reference: the HashMap itself stays mutable, so any caller can add or
     * overwrite entries, and HashMap is not synchronized for concurrent writers. get returns null
     * for a code with no entry.
     */
    public final static Map<String, String> moduleRefence = new HashMap<>();

    static {

        // Each put stores a code-to-class pair, and a later put for the same key replaces the
        // earlier value, so the order of these lines matters.
        moduleRefence.put("1", "com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment");// 文字+焦点图基本样式
        moduleRefence.put("45", "com.ixnevex.newsmodule.fragment.component.ZCEmptyCpt");// 自媒体空组件
        moduleRefence.put("24", "com.ixnevex.newsmodule.fragment.newslist.CMSNewsListWidthBannerFragment");// cms原有的直播稿件，焦点图列表
        moduleRefence.put("2", "com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment");
        moduleRefence.put("42", "com.ixnevex.newsmodule.fragment.BaseNewsListFragment");//自定义样式列表
        moduleRefence.put("3", "com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment");
        moduleRefence.put("more", "com.ixnevex.appfactory.fragment.home.MoreSettingFragment");
        moduleRefence.put("4", TopicListFragment);
        moduleRefence.put("6", LiveAlbumListFragment);
        moduleRefence.put("5", VideoListFragment);
        moduleRefence.put("8", GroupPhotoListFragment);
        // This second put for key 2 replaces the NewsListWidthBannerFragment value set above, so
        // code 2 resolves to JingHuaListFragment.
        moduleRefence.put("2", "com.ixnevex.newsmodule.fragment.jinghua.JingHuaListFragment");// 睿频
        moduleRefence.put("11", "com.ixnevex.baoliao.BrokeHomeFragment");
        moduleRefence.put("7", ActivityList);
        moduleRefence.put("9", NavigateLinkFragment);
        moduleRefence.put("18", NavigateLinkFragment);
        moduleRefence.put("14", AudioVodNewsListFragment);
        moduleRefence.put("15", ComponentListFragment);
        moduleRefence.put("16", VodAlbumListFragment);
        moduleRefence.put(DongTai_Service, "com.ixnevex.project.dongtai.fragment.navigate.DongTaiServiceFragment");//服务动态
        moduleRefence.put(DongTai_Interactive, "com.ixnevex.project.dongtai.fragment.navigate.DongTaiInteractiveFragment");//动态互动
        moduleRefence.put("19", "com.ixnevex.newsmodule.fragment.recommend.BigImgRecommendListFragment");
        moduleRefence.put("20", "com.ixnevex.newsmodule.fragment.BaseNewsListFragment");
        moduleRefence.put("21", DramaListFregment);
        // These two entries are keyed by constants rather than literals: 10201 opens the JiNan
        // wrapper, and the ThirdChildNavigate string opens HammerNavigateSub.
        moduleRefence.put(JiNanLiveShowListNav, JiNanLiveModuleFragmentWrapper);
        moduleRefence.put(ThirdChildNavigate, HammerNavigateSub);
        moduleRefence.put("25", YouZanNavigateWebFragment);
        moduleRefence.put("26", MicroLiveListFragment);
        moduleRefence.put("23", MovieFragmentJX);
        moduleRefence.put("29", LanmeLorFragment);
        moduleRefence.put("30", LanmeLorAttentionListFragment);
        moduleRefence.put("36", "com.ixnevex.newsmodule.fragment.baoliao.frag.BaoLiaoListFragment");
        // Six codes, 34, 35, 27, 38, 33 and 32, all map to the same SDKNavWrapper class; only the
        // key differs.
        moduleRefence.put(HqyLive, "com.ixnevex.appfactory.nav.SDKNavWrapper");//活跃圈直播
        moduleRefence.put(MoFang, "com.ixnevex.appfactory.nav.SDKNavWrapper");//壹直播模块
        moduleRefence.put("27", "com.ixnevex.appfactory.nav.SDKNavWrapper");//电子地图模块
        moduleRefence.put("38", "com.ixnevex.appfactory.nav.SDKNavWrapper");//个推测试模块
        moduleRefence.put("33", "com.ixnevex.appfactory.nav.SDKNavWrapper");//社群
        moduleRefence.put("32", "com.ixnevex.appfactory.nav.SDKNavWrapper");//圈子
        // Code 37 uses a class string that has no matching constant above.
        moduleRefence.put("37", "com.lanmelor.fragment.LanmeLorNewsListFragment");//自媒体元素模块

        moduleRefence.put("13", "com.ixnevex.appfactory.fragment.home.NewUserCenterHomeFragment");//个人中心模块
        moduleRefence.put("39", "com.dralania.fragment.PoliticsListFragment");//政务菜单模块
        moduleRefence.put("41", "com.dralania.fragment.PoliticsMediaNumberTypeListFragment");//政务发布机构菜单
        moduleRefence.put("43", "com.dralania.fragment.NavNeedToAskingPoliticsFragment");//政务-问政、投稿列表
        // Code 46 points to a class in a package outside the others here, with no matching
        // constant above.
        moduleRefence.put("46", "com.zc.ContactsNavFragment");//联系人导航模块
    }
}
