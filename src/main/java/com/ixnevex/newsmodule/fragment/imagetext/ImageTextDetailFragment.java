/*
 * Shows one image-text news article in a WebView, with optional native video, audio, like,
 * tipping, keyword, disclaimer and ad areas around it. The flow starts in initArgs, which reads
 * the article and catalog from the arguments and registers with EventBus; initView then asks
 * NormalNewsDetailControl for the detail. The detail, read counts and ads come back as EventBus
 * events, and each is accepted only if its otherData is this fragment's own timeStamp object.
 * success fills the native views and hands the HTML to ParseHTMLDataTask, which rewrites it with
 * Jsoup on a background thread and loads the result into mNewsContentView. Page JavaScript calls
 * back through the two registered JavaScript interfaces, while webViewInsertHandle manages the
 * native players placed inside the page.
 */
package com.ixnevex.newsmodule.fragment.imagetext;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.admode.IAdResultItem;
import com.pelrelia.admode.ssp.bean.SSPAdModel;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.appfactory.cache.UserRecommend;
import com.ixnevex.appfactory.utils.AfpStaticsUtils;
import com.ixnevex.assembly.util.AssetsManager;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;
import com.ixnevex.cloud.ijkplayersdk.obj.ShareItem;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.cloud.ijkplayersdk.video.inter.AdCliclkListenter;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.eventbus.control.NormalNewsDetailControl;
import com.ixnevex.model.eventbus.event.AdEvent;
import com.ixnevex.model.eventbus.event.GetSupportEvent;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.interfaces.InterfaceCommentSet;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.model.news.ShowSwitch;
import com.ixnevex.model.utils.SDKNewsItemJump;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.model.utils.WebUrlContractParam;
import com.ixnevex.model.utils.WebViewUtils;
import com.ixnevex.model.view.WebBrowser;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.ImageTextDetailActivity;
import com.ixnevex.newsmodule.adaptor.adv.DetailAdvBaseHolder;
import com.ixnevex.newsmodule.addnewslike.LikeRefreshUtils;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.broadcast.PowerStateReciver;
import com.ixnevex.newsmodule.fragment.audio.vod.NewsDetailAudioPlayerFragment;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.newsmodule.fragment.recommend.RelatedRecommendationListFragment;
import com.ixnevex.newsmodule.model.JSImgItem;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.newsmodule.newsdetail_component.NewsDetailComponentUtils;
import com.ixnevex.newsmodule.pay.GiveMoneyDialog;
import com.ixnevex.newsmodule.pay.GivenMoneyPeopleListAdapter;
import com.ixnevex.newsmodule.pay.GivenMoneyResult;
import com.ixnevex.newsmodule.pay.PaidMetas;
import com.ixnevex.newsmodule.pay.PayAmountListener;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.utils.AdDataInvoker;
import com.ixnevex.newsmodule.utils.Addintegral;
import com.ixnevex.newsmodule.utils.CollectionController;
import com.ixnevex.newsmodule.utils.FuckBuyEnableUtils;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.utils.VideoAddressGet;
import com.ixnevex.newsmodule.utils.VideoAudioActivityRunningTask;
import com.ixnevex.newsmodule.utils.VideoPlayerShareData;
import com.ixnevex.newsmodule.utils.WebViewInsertHandle;
import com.ixnevex.newsmodule.utils.WebViewLinkCMSNewsHandle;
import com.ixnevex.newsmodule.view.FuckSpider;
import com.ixnevex.newsmodule.view.ShareComponent;
import com.ixnevex.newsmodule.view.WrapLinearLayout;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.JiNanTenant;
import com.ixnevex.reslib.util.infalte.ImgTxtNewsFontControl;
import com.ixnevex.umeng_social_sdk_res_lib.model.ShareGridItem;

import io.reactivex.functions.Consumer;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ImageTextDetailFragment extends BaseFragment implements DataInvokeCallBack<ArticleItemReciver>, ILikesNumUpdate, WebBrowser.ZoomTouchListener, View.OnClickListener, GiveMoneyDialog.GivenMoneyStatus {
    public final static String FROM_MICROLIVE = "FROM_MICROLIVE";
    public static final String FROM_VOD = "FROM_VOD";
    public static final String APPFACTORY_CLIENT_LOCAL_FONT_SRC = "APPFACTORY_CLIENT_LOCAL_FONT_SRC";
    public static final String PACKAGE_FONT_SRC = "file:///android_asset/font/font.ttf";
    public static final String ANDROID_IFRAME = "android_iframe";
    /**
     * Static, so every instance shares one map; ParseHTMLDataTask clears it at the start of each
     * parse and refills it from the morefun iframes. setIFrameHeight uses it to find which iframe
     * an act_id belongs to.
     */
    public static final Map<String, String> iframe_vote_releationship = new HashMap<String, String>();//key: act_id value: iframe_id
    public static final String NATIVE_STORAGE_PREFIX = "file://";
    public static final String Js2GroupImage = "Js2GroupImage";
    public static final String WebImgClick = "webImgClick";
    /**
     * 新闻标题
     */
    protected TextView mNewsTitle;
    protected View mNewsTitleContainer;
    /**
     * 新闻来源
     */
    protected TextView mNewsSource;
    View relateArticleContainerVS;
    FragmentTransaction transaction;
    FragmentManager manager;
    RelatedRecommendationListFragment rrf;
    /**
     * 发布日期
     */
    protected TextView mNewsPublishDate;

    protected View hitLogo;

    /**
     * hit container
     */
    public View hitContainer;

    /**
     * 打赏
     */
    View giveMoney;

    TextView authorName;
    /**
     * 打赏详情人列表
     */
    RecyclerView giveMoneyPeople;
    /**
     * 打赏标题
     */
    TextView giveMoneyTitle;
    GivenMoneyPeopleListAdapter givenMoneyPeopleListAdapter;
    /**
     * 点赞和点赞数量
     */
    protected ImageView newsDetailLike;
    protected TextView newsDetailLikeCount;

    protected View likeContainer;

    /**
     * 正文内容
     */
    protected WebBrowser mNewsContentView;
    /**
     * h5 关联内容
     */
    LinearLayout mRelateRootView;
    /**
     * Stays -1 until reciveReadsCount gets a successful read count; success only fills the hit
     * label from the article's own hit count while it is still -1.
     */
    protected long readformShow = -1;
    protected View videoLayout;
    /**
     * 关键字容器
     */
    protected WrapLinearLayout keyContainer;
    /**
     * 免责声明的布局
     */
    protected TextView mDisclaimer;
    /**
     * 责任编辑的布局
     */
    protected TextView mDuty;
    /**
     * Set while parsing iframes: true when a morefun iframe was rewritten for a logged-out user.
     * onResume uses it to reload the page once the user has logged in, so the iframes get the
     * user-info URL.
     */
    boolean isVoteMode = false;
    /**
     * 视频截图
     */
    protected ImageView videoThumb;
    protected VideoPlayer mBaiduPlayer;
    protected View playBtn;
    /**
     * 正文内容容器
     */
    protected View mNewsdetailContent;
    LinearLayout normalInfoLayout;
    protected ArticleItem articleItem;
    public NewsLikePresenter newsLikePresenter;
    NormalNewsDetailControl normalNewsAdControl;
    protected String htmlData;
    String orginHTMLData;
    DetailAdvBaseHolder detailAdTopHolder;
    DetailAdvBaseHolder detailAdBottomHolder;
    ParseHTMLDataTask task;
    /**
     * Holds one entry per clickable content image, in the order the parser finds them; each img
     * tag's android_imgindex attribute is its position in this list, and openImgAlbum turns the
     * whole list into the album.
     */
    ArrayList<JSImgItem> webImages = new ArrayList<>();
    boolean fromeVod;
    boolean fromMicroLive = false;
    /**稿费金额有关监听*/
    PayAmountListener amountListener;
    /**
     * Declared as Object, so the == checks in the event handlers compare references: only events
     * whose otherData is this very boxed value are handled, and events from other detail fragments
     * are ignored.
     */
    public Object timeStamp = System.currentTimeMillis();
    /**分类item*/
    CatalogItem catalogItem;
    @Override
    public int getLayoutResID() {
        return R.layout.imagetext_detailfragment;
    }

    FuckSpider fuckSpider;

    CollectionController collectionController;

    PowerStateReciver powerStateReciver;

    //videoPlayer 全屏
    boolean isFullScreen = false;
    /**
     * 视频广告
     */
    VideoAdDataCallBack videoAdDataCallBack;
    ShowSwitch mShowSwitch;
    AppConfig appConfig;
    AdDataInvoker adDataInvoker;

    /**
     * 金额功能
     */
    GiveMoneyDialog  giveMoneyDialog;

    /**
     * likeContainer and appConfig are assigned before super.onViewCreated; initViewChildren and
     * setFromMicroLive read likeContainer, and this is the only place it is assigned. resizeFont
     * at the end needs mNewsTitle, mNewsContentView and webViewInsertHandle, which
     * initViewChildren sets.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        likeContainer = view.findViewById(R.id.likeContainer);
        appConfig  = new AppConfig(view.getContext());
        super.onViewCreated(view, savedInstanceState);
        giveMoney = view.findViewById(R.id.giveMoney);
        giveMoneyPeople = view.findViewById(R.id.giveMoneyPeople);
        giveMoneyTitle = view.findViewById(R.id.giveMoneyTitle);
        authorName = view.findViewById(R.id.authorName);
        if(getActivity() instanceof ImageTextDetailActivity){
            FuckBuyEnableUtils.refresh(getActivity(),false);
        }
        // Re-applies the saved font level on every view creation: the stored level is the index
        // and AppConfig.zoomSize at that index is the percentage used for both the title and the
        // WebView text zoom.
        resizeFont(appConfig.getDetailFontScaleLevel(),AppConfig.zoomSize.get(appConfig.getDetailFontScaleLevel()) );

    }

    /**
     * A missing catalog or article argument is replaced with an empty object, so later code can
     * call methods on catalogItem and articleItem without null checks.
     */
    @Override
    protected void initArgs() {
        super.initArgs();
        // Registration happens here, before the detail request. success is a sticky subscriber, so
        // a detail result posted before the subscriber exists is still delivered; the timeStamp
        // check keeps results meant for other fragments out.
        EventBus.getDefault().register(this);
        catalogItem = getFragmentArguments().getParcelable("catalog");
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
        }
        articleItem = getFragmentArguments().getParcelable("data");
        if (articleItem == null) {
            articleItem = new ArticleItem();
        }
        mShowSwitch = articleItem.getmShowSwitch();
        fromeVod = getFragmentArguments().getBoolean(ImageTextDetailFragment.FROM_VOD, false);
        fromMicroLive = getFragmentArguments().getBoolean(ImageTextDetailFragment.FROM_MICROLIVE, false);
        if(getActivity() instanceof ImageTextDetailActivity){
            ImageTextDetailActivity baseBackActivity = (ImageTextDetailActivity) getActivity();
            newsLikePresenter = new NewsLikePresenter(getActivity(), this, baseBackActivity.getLikeBadgeView());
        }else {
            newsLikePresenter = new NewsLikePresenter(getActivity(), this);
        }
        // The power receiver records plug and unplug broadcasts; onPause reads the last recorded
        // state to decide whether playback keeps running. onDestroy unregisters it.
        powerStateReciver = new PowerStateReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        getActivity().registerReceiver(powerStateReciver, intentFilter);
        normalNewsAdControl = new NormalNewsDetailControl();
        collectionController = new CollectionController(getActivity(), catalogItem, articleItem,null);
    }

    /**
     * Views must be looked up before getNewsData, because the detail result handler writes into
     * them; the loading state view is shown last and closed later by the page's first growth in
     * height or by the video ad chain.
     */
    @Override
    public void initView() {
        initViewChildren();
        fuckSpider = findViewById(R.id.fuckSpider);
        getNewsData();
        setFromMicroLive();
        showActivityStateView("loading");
    }

    /**
     * Micro-live mode hides the title block, like area, disclaimer and duty editor. success calls
     * this again at its end, because it can make some of these views visible.
     */
    protected void setFromMicroLive(){
        if(fromMicroLive){
            mNewsTitleContainer.setVisibility(View.GONE);
            likeContainer.setVisibility(View.GONE);
            mDisclaimer.setVisibility(View.GONE);
            mDuty.setVisibility(View.GONE);
        }
    }

    public void setAmountListener(PayAmountListener amountListener) {
        this.amountListener = amountListener;
    }

    /**
     * 是否支持全屏关闭
     */
    public boolean isFullScreen() {
        return mBaiduPlayer != null && mBaiduPlayer.isFullScreen();
    }

    /**
     * Returns true if it left full screen, either for the native player or for a player inside the
     * page; if both are full screen, both are toggled. Callers should only finish the screen on
     * false.
     */
    public boolean onBackPressed() {
        boolean haveHandle = false;
        if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
            mBaiduPlayer.toggleFullScreen();
            haveHandle = true;
        }
        if (webViewInsertHandle != null && webViewInsertHandle.isFullScreen()) {
            webViewInsertHandle.toggleFullScreen();
            haveHandle = true;
        }
        return haveHandle;
    }

    /**
     * position 1播放前视频广告，2是播放中间的视频广告，3是播放片尾的视频广告广告
     */
    protected void getVideoAd4(int position) {
        // The type must be set before the request, because VideoAdDataCallBack reads it when the
        // answer arrives to decide what to do with the ads: 1 pre-roll, 2 pause, 3 end.
        videoAdDataCallBack.type = position;
        adDataInvoker.getVideoAd(articleItem.getCatalogId() + "", AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getAd_host(), getResources().getString(R.string.tenantid), position);
    }

    /**
     * Steps one level up the zoomSize table and stops at the last index; for example, with five
     * levels, index 2 moves to 3, and index 4 leaves everything unchanged.
     */
    @Override
    public void zoomLarge() {
        final int index = appConfig.getDetailFontScaleLevel();
        // The resize runs through runOnUiThread because this callback can come from the WebView's
        // touch handling.
        if(index < AppConfig.zoomSize.size()-1){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resizeFont(index +1 ,AppConfig.zoomSize.get(index +1) );
                }
            });
            webViewInsertHandle.resizeNativeControl();
        }
    }

    /**
     * Shows a toast with the WebView font label plus the size suffix, and posts the font type on
     * EventBus so other subscribers can follow the change.
     */
    protected void showCurrentFont(ImgTxtNewsFontControl.TYPE currentFontType) {
        String currentFont = imgTxtNewsFontControl.getWebViewFontLabel(currentFontType,getActivity()) + getResources().getString(R.string.fontsizeSuffix);
        ToastUtil.showCustomView(getActivity(),currentFont);
        EventBus.getDefault().post(currentFontType);
    }

    /**
     * Mirrors zoomLarge: it steps one level down and does nothing at index 0.
     */
    @Override
    public void zoomSmall() {
        final int index = appConfig.getDetailFontScaleLevel();
        if(index >0){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resizeFont(index -1 ,AppConfig.zoomSize.get(index -1) );
                }
            });
            webViewInsertHandle.resizeNativeControl();
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is created on the first click and reused afterwards; this fragment gets its
        // result through givenMoneyStatus.
        if (v.getId() == R.id.giveMoney) {
            //打赏
            if (giveMoneyDialog == null) {
                giveMoneyDialog = new GiveMoneyDialog(getActivity(), articleItem);
                giveMoneyDialog.setGivenMoneyStatus(this);
            }
            giveMoneyDialog.show();
        }
    }

    @Override
    public void givenMoneyStatus(boolean ok) {
        // The dialog can report after the fragment has gone, so detached, disposed or removing
        // states skip both the refresh and the toast.
        if(isDetached() || isDispose() || isRemoving()){
            return;
        }
        refreshGivenMoneyHead();
        if (ok) {
            ToastUtil.showCustomView(getActivity(), "打赏成功");
        } else {
            ToastUtil.showCustomView(getActivity(), "打赏失败");
        }
    }

    /**
     * Saves the level, then scales the title from its dimension resource and sets the WebView text
     * zoom to the same percentage. For example, at 120 an 18px title becomes 21.6px and the page
     * text zoom is 120.
     */
    public void resizeFont(int index,int scrollViewScaleSize) {
        appConfig.saveDetailFontScaleLevel(index);

        float size = getActivity().getResources().getDimension(R.dimen.textsize_news_title);
        size = (scrollViewScaleSize/100.0f)* size;


        mNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);

        mNewsContentView.getSettings().setTextZoom(scrollViewScaleSize);
        // The native controls placed over the page must be repositioned because the page's text
        // height changes with the zoom.
        webViewInsertHandle.resizeNativeControl();
    }

    /**
     * Wires player events to the page layout and to the video ad chain; the share click handler is
     * built from the current articleItem.
     */
    public void setVideoPlayerData() {
        mBaiduPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onPrepared(int position) {
                super.onPrepared(position);
                // Full screen is switched off in initVideoInfo and only allowed once a video is
                // prepared.
                mBaiduPlayer.toggleFullScreenEnable(true);
            }

            @Override
            public void onpause(int position) {
                super.onpause(position);
                // Each pause asks for a pause ad (position 2); VideoAdDataCallBack shows the first
                // result as a closable overlay.
                getVideoAd4(2);
            }

            @Override
            public void oncomplete(int position) {
                super.oncomplete(position);
                try {
                    // When playback finishes in full screen, the player leaves full screen so the
                    // article is visible again; errors here are only printed.
                    if (mBaiduPlayer.isFullScreen())
                        mBaiduPlayer.toggleFullScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ontoggleFullScreen(int position, boolean isFull) {
                // The full-screen state is posted on EventBus as a Boolean and stored in
                // isFullScreen, which also stops the content touch listener from forwarding
                // touches.
                super.ontoggleFullScreen(position, isFull);
                collectionController.setVideoPlayer(mBaiduPlayer);
                isFullScreen = isFull;
                EventBus.getDefault().post(new Boolean(isFullScreen));
                if (isFullScreen) {
                    //全屏
                    mNewsTitleContainer.setVisibility(View.GONE);

                    mNewsContentView.setVisibility(View.GONE);

                    // In full screen the content container loses its start and end margins so the
                    // player can use the whole width; the else branch puts back
                    // appfactory_liststyle_marginlr on both sides.
                    ViewGroup.MarginLayoutParams layoutParams =  (ViewGroup.MarginLayoutParams) mNewsdetailContent.getLayoutParams();
                    layoutParams.setMarginStart(0);
                    layoutParams.setMarginEnd(0);
                    mNewsdetailContent.setLayoutParams(layoutParams);

                    if (relateArticleContainerVS != null){
                        relateArticleContainerVS.setVisibility(View.GONE);
                    }

                } else {
                    //竖屏
                    int pand = getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);

                    mNewsTitleContainer.setVisibility(View.VISIBLE);
                    mNewsContentView.setVisibility(View.VISIBLE);

                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mNewsdetailContent.getLayoutParams();

                    layoutParams.setMarginStart(pand);
                    layoutParams.setMarginEnd(pand);

                    mNewsdetailContent.setLayoutParams(layoutParams);
                    if (relateArticleContainerVS != null){
                        relateArticleContainerVS.setVisibility(View.VISIBLE);
                    }
                    // The layout is reapplied after the current frame so setVideoLayout reads the
                    // display metrics as they are after leaving full screen.
                    mBaiduPlayer.post(new Runnable() {
                        @Override
                        public void run() {
                            setVideoLayout();
                        }
                    });
                }
            }
        });

        mBaiduPlayer.setShareOnItemClick(new VideoPlayerShareData().getShareItemClickListener(articleItem, getActivity()));
    }

    /**
     * Sizes the player and thumbnail to a 16:9 box inside the side margins. For example, with a
     * 1080px wide screen and 30px margins, w = 1020 and h = (int)(1020 / 1.7777778) = 573.
     */
    protected void setVideoLayout() {
        int pand = getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = mBaiduPlayer.getLayoutParams();
        int w = dm.widthPixels - (pand * 2);
        int h = (int) (w / 1.7777778f);
        layoutParams.height = h;
        mBaiduPlayer.setLayoutParams(layoutParams);
        videoThumb.getLayoutParams().height = h;
        videoThumb.requestLayout();
    }

    /**
     * Runs only when the article has a single video and is not opened from VOD. It inflates the
     * stub, configures the player and loads the video line list parsed from the article's video
     * JSON.
     */
    protected void initVideoInfo() {
        videoAdDataCallBack = new VideoAdDataCallBack();
        adDataInvoker = new AdDataInvoker(videoAdDataCallBack);
        // Outside VOD mode every recorded video task is cleared first and this activity is
        // recorded, so the set holds only this screen.
        if (!fromeVod) {
            VideoAudioActivityRunningTask.clearAllVideoTask();
            VideoAudioActivityRunningTask.VideoActivity.add((BaseBackActivity) getActivity());
        }
        // videoLayout holds the ViewStub until this point and the inflated layout afterwards, so
        // this must run only once per fragment.
        videoLayout = ((ViewStub) videoLayout).inflate();
        mBaiduPlayer = (VideoPlayer) Utility.findViewById(videoLayout, R.id.mBaiduPlayer);
        mBaiduPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor());
        mBaiduPlayer.showLoadingView();
        // Full screen and clicks stay disabled until the player reports onPrepared.
        mBaiduPlayer.toggleFullScreenEnable(false);
        mBaiduPlayer.setClickable(false);
        videoThumb = (ImageView) Utility.findViewById(videoLayout, R.id.videoThumb);
        setVideoLayout();
        playBtn = Utility.findViewById(videoLayout, R.id.playBtn);
        mBaiduPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**如果有数据的话**/
                if (mBaiduPlayer.getMediaObjs().size() > 0) {
                    // Playback starts only if at least one media object was added by the parsing
                    // below; otherwise the tap does nothing and the thumbnail stays.
                    mBaiduPlayer.setAutoPlay(true);
                    mBaiduPlayer.playVideobj(0);
                    playBtn.setVisibility(View.GONE);
                    videoThumb.setVisibility(View.GONE);
                    mBaiduPlayer.showLoadingView();
                }
            }
        });
        mBaiduPlayer.setControlanthologyEnable(false);
        mBaiduPlayer.setControlProgrammeEnable(false);
        //设置分享按钮
        List<ShareItem> shareItems = new VideoPlayerShareData().getShareItem(getActivity());
        // With no share items configured, the player's share button is hidden instead of showing
        // an empty panel.
        if (shareItems.size() > 0) {
            mBaiduPlayer.setShareItemData(shareItems);
        } else {
            mBaiduPlayer.setShareBtnVisible(false);
        }
        setVideoPlayerData();

        ImageLoader.getInstance().displayImage(articleItem.getVideo_logo(), videoThumb);
        mBaiduPlayer.hideVideoTitle();
        try {
            /**获取播放地址信息集合**/
            JSONObject videoItem = new JSONObject(articleItem.getVideo());
            // 解析出地址
            JSONArray addressArray = VideoAddressGet.getAddress(videoItem);
            // The same cdnConfigEncrypt value from the video JSON is copied onto every quality
            // line, along with the global CDN key and IV on the play object.
            String cdnEncypt = videoItem.optString("cdnConfigEncrypt");
            VideoPlayObj videoPlayObj = new VideoPlayObj();
            videoPlayObj.setTitle(articleItem.getTitle());
            videoPlayObj.setVID(articleItem.getVid());
            videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
            // Each entry in the address array becomes one quality line, with its url as the
            // address and its title as the quality label; a null array gives an object with no
            // lines.
            if (addressArray != null) {
                for (int index = 0; index < addressArray.length(); index++) {
                    JSONObject video = addressArray.optJSONObject(index);
                    VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
                    videoLineItem.setAddress(video.optString("url"));
                    videoLineItem.setQuality(video.optString("title"));
                    videoLineItem.setCdnEncypt(cdnEncypt);
                    videoPlayObj.getMediaItem().add(videoLineItem);
                }
            }
            // Any earlier media is cleared so the player holds exactly this one object; a JSON
            // error skips both steps and leaves the player empty.
            mBaiduPlayer.getMediaObjs().clear();
            mBaiduPlayer.addMediaObjs(videoPlayObj);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + "");
        }

        mBaiduPlayer.setAdCliclkListenter(new AdCliclkListenter() {
            @Override
            public void OnAdCliclkListenter(String url, boolean res_temp, AdItem adItem) {
                Log.d(TAG, "adclick:" + url);
                // An ad click is opened as a non-link article of type 4 whose URL is the ad target
                // and whose title is the adtitile string.
                ArticleItem adArticle = new ArticleItem();
                adArticle.setUrl(url);
                adArticle.setLinkNews(false);
                adArticle.setTitle(getString(R.string.adtitile));
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(), 4, adArticle, null, 0, false, false);
            }
        });
    }

    public void getNewsData() {
        if (articleItem != null) {
            getNewsDetail();
        } else {
            fault(null);
        }
    }

    /**
     * 获取新闻详情数据
     */
    protected void getNewsDetail() {
        // The catalog id is passed as an empty string when there is no catalog; timeStamp goes
        // with the request so the answer can be matched in success.
        final String tempCatid = catalogItem != null ? catalogItem.getCatid():"";
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        normalNewsAdControl.getDetail(articleItem.getId(), tempCatid, userInfo.getUserid(), timeStamp);
    }

    WebViewInsertHandle webViewInsertHandle;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void success(final ArticleItemReciver article) {
        // Sticky events stay until removed, so only the event tagged with this fragment's
        // timeStamp is consumed and removed; others are left for their own fragments.
        if (article.otherData == timeStamp) {
            if (getActivity() == null) {
                return;
            }
            EventBus.getDefault().removeStickyEvent(article);
            if (article.state && article.articleItem != null) {
                this.articleItem = article.articleItem;
                // The like area is shown only when the article's tagsflag is 1 and the server
                // config has a positive support setting; micro-live mode hides it anyway.
                boolean flag = (articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction().getSupport() > 0);
                if (flag && !fromMicroLive) {
                    likeContainer.setVisibility(View.VISIBLE);
                } else {
                    likeContainer.setVisibility(View.GONE);
                }
                //设置打赏
                setGiveMoney();
                UserRecommend.addItemKeyWord(articleItem, getActivity());

                // The amount listener gets false with nulls for an article without a goods id, and
                // true with the goods id and price otherwise.
                if(TextUtils.isEmpty(articleItem.getGoodsID())){
                    if(amountListener != null){
                        amountListener.amount(false,null,null);
                    }
                }else{
                    //设置金额  有金额的时候才能设置对应的
                    if(amountListener != null){
                        amountListener.amount(true,articleItem.getGoodsID(),articleItem.getPrice());
                    }
                }

                if (getActivity() instanceof InterfaceCommentSet) {
                    ((InterfaceCommentSet) getActivity()).setCommmentNum(articleItem.getCommentCount());
                }

                //设置责任编辑
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).content_show_responsible_editor == 1 && !TextUtils.isEmpty(articleItem.zerenbianji)) {
                    // The duty editor line is shown only when the server enables it and the field
                    // is not empty; otherwise the view is hidden.
                    String responEditor = getString(R.string.dutyEdit);
                    mDuty.setText(responEditor + articleItem.zerenbianji);
                } else {
                    mDuty.setVisibility(View.GONE);
                }
                //设置关键字
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).content_show_keyword == 1 && (articleItem.getKeyword() != null && articleItem.getKeyword().size() > 0)) {
                    // Each keyword inflates keyword_item and adds its ktv TextView to
                    // keyContainer; the view is inflated with a null parent, so the TextView has
                    // no parent yet and can be added directly.
                    for (String tag : articleItem.getKeyword()) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.keyword_item, null);
                        TextView ktv = view.findViewById(R.id.ktv);
                        ktv.setText(tag);
                        keyContainer.addView(ktv);
                    }
                }

                // The disclaimer is shown only when the server enables it and its value is not
                // empty; an empty name falls back to the disclaimer string resource.
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).content_show_disclaimer == 1 && articleItem.getDisclaimer() != null) {
                    String title = articleItem.getDisclaimer().getName();
                    String disclaimer = articleItem.getDisclaimer().getValue();
                    if (!TextUtils.isEmpty(disclaimer)) {
                        if (TextUtils.isEmpty(title)) {
                            title = getString(R.string.disclaimer);
                        }

                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(title + ":" + disclaimer);

                        StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);//粗体
                        // Only the title part, from index 0 to title.length(), is bold; for
                        // example, with a 4-character title and the text "name:value", characters
                        // 0 to 3 are bold and the colon is not.
                        stringBuilder.setSpan(bss, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置前缀加粗显示

                        mDisclaimer.setText(stringBuilder);

                    } else {
                        mDisclaimer.setVisibility(View.GONE);
                    }

                } else {
                    mDisclaimer.setVisibility(View.GONE);
                }

                // When the server sets cancelSupport to 0, the article is always treated as not
                // yet liked, so the like button never starts in its selected state.
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).cancelSupport == 0) {
                    articleItem.setIsSupport(0);
                }
                newsDetailLikeCount.setText(String.valueOf(articleItem.getSupportCount()));


                // The stand-alone audio player is only added when the article has an audio address
                // but no audio array for the in-page players; other playing audio is stopped
                // first.
                if (!webViewInsertHandle.haveAudioArray(articleItem) && !TextUtils.isEmpty(articleItem.getAudio())) {
                    stopPlay();
                    Bundle bundle = new Bundle();
                    ArticleItem dataItem = new ArticleItem();
                    dataItem.setId(articleItem.getId());
                    dataItem.setAudio(articleItem.getAudio());
                    dataItem.setAudio_title(articleItem.getAudio_title());
                    dataItem.setAudio_logo(articleItem.getAudio_logo());
                    bundle.putParcelable("data", dataItem);
                    NewsDetailAudioPlayerFragment fragment = new NewsDetailAudioPlayerFragment();
                    fragment.setArguments(bundle);
                    this.manager = getChildFragmentManager();
                    this.transaction = manager.beginTransaction();
                    this.transaction.replace(R.id.audioLayout, fragment);
                    this.transaction.commitAllowingStateLoss();
                }

                // An empty source name falls back to the app name, and the source view below tests
                // this field, so the fallback comes first.
                if (TextUtils.isEmpty(articleItem.getReferName()))
                    articleItem.setReferName(getResources().getString(R.string.app_name));

                fuckSpider.setArticleItem(articleItem);
                fuckSpider.fuck(false);
                // An article with a spider value hides the normal author, source, date and hit
                // line; the fuckSpider view is given the article just above.
                if (articleItem.getSpider() != null) {
                    normalInfoLayout.setVisibility(View.GONE);
                } else {
                    normalInfoLayout.setVisibility(View.VISIBLE);
                    if(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).show_author ==1 && !TextUtils.isEmpty(articleItem.getReferName())){
                        authorName.setVisibility(View.VISIBLE);
                        authorName.setText(articleItem.getAuthor());
                    }else{
                        authorName.setVisibility(View.GONE);
                    }
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).content_show_source == 1 && !TextUtils.isEmpty(articleItem.getReferName())) {
                        mNewsSource.setVisibility(View.VISIBLE);
                        mNewsSource.setText(articleItem.getReferName());
                    } else {
                        mNewsSource.setVisibility(View.GONE);
                    }
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).content_show_publish_date == 1 && !TextUtils.isEmpty(articleItem.getPublishdate_format())) {
                        mNewsPublishDate.setVisibility(View.VISIBLE);
                        mNewsPublishDate.setText(articleItem.getPublishdate_format());
                    } else {
                        mNewsPublishDate.setVisibility(View.GONE);
                    }

                    if(articleItem.getShowreadingcountflag()==1){
                        hitContainer.setVisibility(View.VISIBLE);
                    }else {
                        hitContainer.setVisibility(View.GONE);
                    }
                    // Until reciveReadsCount has run, the label shows the article's own hit count;
                    // once a read count has arrived, this branch is skipped so the newer number is
                    // kept.
                    if (readformShow == -1) {

                        //没有获取到阅读量的数据
                        if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).content_show_hit_count == 1 && !TextUtils.isEmpty(articleItem.getHitCount() + "") && articleItem.getShowreadingcountflag()==1) {
                            hitLogo.setVisibility(View.VISIBLE);
                            newsHitCountLabel.setVisibility(View.VISIBLE);
                            newsHitCountLabel.setText(articleItem.getHitCount() + "");
                        } else {
                            hitLogo.setVisibility(View.GONE);
                            newsHitCountLabel.setVisibility(View.GONE);
                        }
                    }
                }

                // The native video area is built only outside VOD mode and when the video is not
                // handled as an in-page array. The ad chain starts at position 1 and later closes
                // the loading view.
                if (!fromeVod && !webViewInsertHandle.haveVideoArray(articleItem) && !TextUtils.isEmpty(articleItem.getVideo())) {
                    initVideoInfo();
                    stopPlay();
                    getVideoAd4(1);
                }
                //解析数据
                getNormalNewsDetail(articleItem);
                Log.i(TAG, "addComponentList addComponentList");
                //加载组件
                if (!fromeVod && article.components != null && article.components.size() > 0) {
                    // The switch copied in initArgs is put back on the fresh articleItem, which
                    // replaced the original object above, before the components are built into
                    // mRelateRootView.
                    articleItem.mShowSwitch = mShowSwitch;
                    NewsDetailComponentUtils.addComponentList(mRelateRootView, article.components, articleItem, getActivity(), getChildFragmentManager(), 1,this);
                }
                Addintegral.addintegral(getActivity(), 2);
                // false means likes are only drawn from the article's state here; the server
                // status is asked for only from onResume, which passes true.
                updateSupporyCount(false);
            } else {
                hitContainer.setVisibility(View.GONE);
                fault(null);
            }
            setFromMicroLive();
        }
    }
    /**
     * 打赏的时候
     */
    private void setGiveMoney() {
        // Tipping is only set up when the pay type is "2"; otherwise the tipping views keep their
        // layout state.
        if(!"2".equals(articleItem.getPayType())) return;
        if (giveMoney != null) {
            giveMoney.setVisibility(View.VISIBLE);
            giveMoney.setOnClickListener(this);
        }
        givenMoneyPeopleListAdapter = new GivenMoneyPeopleListAdapter(getActivity());
        // The tippers are shown in a five-column grid, filled by refreshGivenMoneyHead.
        giveMoneyPeople.setLayoutManager(ViewUtils.generateRecyclerGridLayoutManager(getActivity(), true, 5));
        giveMoneyPeople.setAdapter(givenMoneyPeopleListAdapter);
        refreshGivenMoneyHead();

    }
    /**
     * Asks for page 0 of tippers for the article's cps id; the response is parsed into
     * GivenMoneyResult and handled on the scheduler that RxUtils sets.
     */
    void refreshGivenMoneyHead() {
        //获取打赏的人
        DataInvokeUtil.getLanmeLorApi().getGivenMoneyPeople(0, articleItem.getCps_id())
                .compose(TransUtils.<GivenMoneyResult>fastJSonTransform(GivenMoneyResult.class))
                .compose(RxUtils.<GivenMoneyResult>schedulersTransformer())
                .subscribe(new Consumer<GivenMoneyResult>() {
                    @Override
                    public void accept(GivenMoneyResult givenMoneyResult) throws Exception {
                        // The request can finish after the fragment is gone, so the lifecycle
                        // guard runs before any view is touched.
                        if (isDetached() || isDispose() || isRemoving()) {
                            return;
                        }
                        Log.w(TAG, "" + givenMoneyResult);
                        // The list and title are only made visible when there is at least one
                        // tipper; the adapter's data is then replaced, so repeated refreshes do
                        // not add duplicate rows.
                        if (givenMoneyResult.state && givenMoneyResult.getData() != null && givenMoneyResult.getData().getMeta() != null && givenMoneyResult.getData().getMeta().size() > 0) {
                            if (giveMoneyPeople != null) {
                                giveMoneyPeople.setVisibility(View.VISIBLE);
                            }
                            if (giveMoneyTitle != null) {
                                giveMoneyTitle.setVisibility(View.VISIBLE);
                            }
                            setGiveMoneyPeoples(givenMoneyResult.getData().getMeta().size());
                            givenMoneyPeopleListAdapter.getData().clear();
                            givenMoneyPeopleListAdapter.getData().addAll(givenMoneyResult.getData().getMeta());
                            givenMoneyPeopleListAdapter.notifyDataSetChanged();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isDetached() || isDispose() || isRemoving()) {
                            return;
                        }
                        Log.w(TAG, "" + throwable.getMessage());
                    }
                });
    }
    private void setGiveMoneyPeoples(int size) {
        // Builds grey dashes around a count shown in red; for example, 3 tippers renders the count
        // 3 in red between the fixed text.
        giveMoneyTitle.setText(Html.fromHtml(String.format("<font color=\"#999999\">-</font> 当前已有 <font color=\"#FF0000\">%s</font> 人打赏文章<font color=\"#999999\"> -</font>", size)));
    }
    @ShareComponent.AdapterViewItemClicked
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, ShareGridItem shareItem) {

        Log.i(TAG, "@ShareComponent.AdapterViewItemClicked onItemClick" + parent + "view " + view + "position " + position + "id " + id);
        ShareGridClickUtil.ShareGridClickHandle(shareItem.label, articleItem, catalogItem, getActivity(), null);
    }

    /**
     * Called before a new player starts, so audio from other screens does not play over this
     * article's media.
     */
    public void stopPlay() {
        if (getActivity() == null) {
            return;
        }
        //首先暂停普通音频播放
        Intent intent = new Intent();
        // Both the on-demand and live audio services receive Action 4 through startService.
        intent.putExtra("Action", 4);
        intent.setClass(getActivity(), AudioVodPlayService.class);
        getActivity().startService(intent);
        intent = new Intent();
        intent.putExtra("Action", 4);
        intent.setClass(getActivity(), AudioLivePlayService.class);
        getActivity().startService(intent);
        // A local HideAction broadcast goes out within the app after both services have been told.
        Intent hideIntent = new Intent();
        hideIntent.setAction("HideAction");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(hideIntent);
    }


    @Override
    public void fault(Object date) {
        Log.d(TAG, "fault" + date);
        // A null argument shows the network error state, and anything else shows the no-content
        // state; getNewsData and a failed detail both pass null.
        if (date == null) {
            showActivityStateView("network");
        } else {
            showActivityStateView("noContent");
        }
    }
    protected void getNormalNewsDetail(ArticleItem articleItem) {
        mNewsTitle.setText(articleItem.getTitle());

        // An alignment flag of "2" centers the title, and any other value aligns it left. The
        // source and time line is only changed for "2" and otherwise keeps the gravity from its
        // layout.
        String titleFlag = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.title_align;
        String sourceTimeFlag = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.source_time_align;
        boolean titleCenter = "2".equals(titleFlag);
        boolean sourceTimeCenter = "2".equals(sourceTimeFlag);
        if(titleCenter){
            mNewsTitle.setGravity(Gravity.CENTER);
        }else {
            mNewsTitle.setGravity(Gravity.LEFT);
        }
        if(sourceTimeCenter){
            normalInfoLayout.setGravity(Gravity.CENTER);
        }
        // Fake bold is applied for every tenant except the one whose tenantid equals
        // tenant_jiangxi.
        if(!getResources().getString(R.string.tenantid).equals(getResources().getString(R.string.tenant_jiangxi))){
            mNewsTitle.getPaint().setFakeBoldText(true);
        }
        showHTMLData(articleItem.getContent());

    }

    ImgTxtNewsFontControl imgTxtNewsFontControl;

    /**
     * JavaScript, DOM storage and geolocation are turned on before the rewritten HTML is loaded,
     * so the injected scripts can run.
     */
    public void showHTMLData(String htmlData) {
        // The raw server HTML is kept so onResume can parse it again after login.
        orginHTMLData = htmlData;

        mNewsContentView.getSettings().setLoadWithOverviewMode(true);
        mNewsContentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mNewsContentView.getSettings().setJavaScriptEnabled(true);
        mNewsContentView.getSettings().setGeolocationEnabled(true);
        mNewsContentView.getSettings().setDomStorageEnabled(true);
        mNewsContentView.requestFocus();
        /**解析HTML 进行其他处理**/
        task = new ParseHTMLDataTask();
        // Parsing runs on an AsyncTask; the WebView is only filled in onPostExecute, and onDestroy
        // cancels the task.
        task.execute(htmlData);
    }

    /**
     * 阅读量
     */
    public TextView newsHitCountLabel;

    /**
     * Looks up all child views and creates the helpers that need them; it must run before any
     * detail result arrives.
     */
    protected void initViewChildren() {
        // This is still the ViewStub here; initVideoInfo inflates it and replaces the field.
        videoLayout = Utility.findViewById(mRootView, R.id.videoLayout);

        mNewsTitleContainer = findViewById(R.id.mNewsTitleContainer);
        mNewsTitle = findViewById(R.id.mNewsTitle);
        mNewsSource = findViewById(R.id.mNewsSource);
        mNewsPublishDate = findViewById(R.id.mNewsPublishDate);
        newsHitCountLabel = findViewById(R.id.newsHitCountLabel);
        mRelateRootView = findViewById(R.id.relateLayout);
        hitLogo = findViewById(R.id.hitLogo);
        hitContainer = findViewById(R.id.hitContainer);
        newsDetailLike = findViewById(R.id.newsDetailLike);
        mDuty = findViewById(R.id.mDuty);
        mDisclaimer = findViewById(R.id.mDisclaimer);
        newsDetailLikeCount = findViewById(R.id.newsDetailLikeCount);
        newsDetailLikeCount.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor());
        keyContainer = findViewById(R.id.keyContainer);
        // Uses the same rule as success for the like area, applied to the argument article, so the
        // area is correct before the detail loads.
        boolean flag = articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction().getSupport() > 0 ;
        if (!flag) {
            likeContainer.setVisibility(View.GONE);
        } else {
            likeContainer.setVisibility(View.VISIBLE);
        }
        mNewsdetailContent = findViewById(R.id.mNewsdetailContent);
        mNewsContentView = (WebBrowser) Utility.findViewById(mRootView, R.id.mNewsContentView);
        loadingView = findViewById(R.id.mLoadingView);
        // Touches on the content are posted to EventBus as MotionEvents except in full screen;
        // returning false leaves the touch unconsumed, so scrolling still works.
        mNewsdetailContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isFullScreen)
                    return false;
                EventBus.getDefault().post(motionEvent);
                return false;
            }
        });
        normalInfoLayout = findViewById(R.id.normalInfoLayout);

        // The same object is exposed under two names: Js2GroupImage for image clicks through
        // openImgAlbum, and android_iframe for setIFrameHeight.
        mNewsContentView.addJavascriptInterface(this, Js2GroupImage);
        mNewsContentView.addJavascriptInterface(this, ANDROID_IFRAME);

        relateArticleContainerVS = Utility.findViewById(mRootView, R.id.relateArticleContainerVS);

        imgTxtNewsFontControl = new ImgTxtNewsFontControl(getActivity());
        imgTxtNewsFontControl.setWebViewFont(mNewsContentView, imgTxtNewsFontControl.getWebViewFont(getActivity()));

        // The handle is tied to the argument article and this WebView; parseHTMLNode and the zoom
        // and lifecycle methods use it, so it must exist before parsing.
        webViewInsertHandle = new WebViewInsertHandle(getActivity(), articleItem, catalogItem, mNewsContentView);
        setMicroLiveWebBackGround();
    }

    /**
     * Called from page JavaScript, not on the main thread, so the screen is opened through
     * runOnUiThread after checking again that the activity still exists.
     */
    @JavascriptInterface
    public void openImgAlbum(final int x_x_position, final int x_y_position, final int y_x_position, final int y_y_position, final String imgIndexStr) throws JSONException {
        // Nothing happens when the parser found no clickable images or the fragment is detached.
        if (webImages.size() <= 0 || getActivity() == null)
            return;
        JSONArray webImagesJSONArr = new JSONArray();
        int index = 0;
        for (JSImgItem imgItem : webImages) {
            JSONObject obj = imgItem.toJsonObject();
            webImagesJSONArr.put(index, obj);
            ++index;
        }

        final ArticleItem articleItemImg = new ArticleItem();
        articleItemImg.setTitle(articleItem.getTitle());
        articleItemImg.setImage(webImagesJSONArr.toString());
        articleItemImg.setType(2);
        // Opens the album as a type-2 article whose image field is the JSON array of all page
        // images, starting at imgIndexStr, the index the parser wrote into the clicked tag.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null)
                    NewsItemClickUtils.OpenItemNewsHandle(getActivity(), 2, articleItemImg, catalogItem, imgIndexStr);
            }
        });
    }

    public void refreshSupport() {
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1090 makes fuckSpider refresh its attention state; every result is then
        // passed on to the WebView as well.
        if (requestCode == 1090) {
            fuckSpider.checkIsAttention();
        }
        mNewsContentView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When the last recorded power state is plugged in, players are only marked as hand-mode
     * paused and keep running; otherwise both the native player and the in-page players are
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Intent.ACTION_POWER_CONNECTED.equals(powerStateReciver.getState())) {
            if (mBaiduPlayer != null)
                mBaiduPlayer.isHandModePause = true;
            if (webViewInsertHandle != null) {
                webViewInsertHandle.setIsHandModePause(true);
            }
        } else {
            if (mBaiduPlayer != null) {
                mBaiduPlayer.isHandModePause = false;
                mBaiduPlayer.pagePause = true;
                mBaiduPlayer.pause();
            }
            if( webViewInsertHandle != null ){
                webViewInsertHandle.setIsHandModePause(false);
                webViewInsertHandle.onPause();
            }
        }
        // The state is cleared after each pause so the next onPause only reacts to a broadcast
        // received in between.
        powerStateReciver.setState(null);
    }

    /**
     * Checks the collection state, resumes players that were not hand-paused, reloads the page
     * when a logged-out vote page is now logged in, and refreshes the like status from the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        collectionController.checkCollection();

        // reload is true only when the parsed page had a logged-out morefun iframe, the original
        // HTML still exists and the user is now logged in.
        boolean reload = isVoteMode && !TextUtils.isEmpty(orginHTMLData) && UserInfo.isLogin(getActivity());

        if(!reload){
            //先判断是否为投票的情况
            if (webViewInsertHandle != null &&   !webViewInsertHandle.isHandModePause()) {
                webViewInsertHandle.onResume();
            }
        }
        if (mBaiduPlayer != null && !mBaiduPlayer.isHandModePause) {
                mBaiduPlayer.resume();
                mBaiduPlayer.adResume();
        }
        // The old insert handle is destroyed and replaced before the WebView is blanked and the
        // original HTML is parsed again, so the new page's native players attach to the new
        // handle.
        if (reload){
            if (webViewInsertHandle != null) {
                webViewInsertHandle.destory();
                webViewInsertHandle = null;
                webViewInsertHandle = new WebViewInsertHandle(getActivity(), articleItem, catalogItem, mNewsContentView);
            }
            mNewsContentView.loadUrl("about:blank");
            showHTMLData(orginHTMLData);
        }
        updateSupporyCount(true);
    }

    /**
     * Draws the like state from articleItem on the fragment's own like views and, inside
     * ImageTextDetailActivity, on the activity's badge too; it asks the server only when
     * isLoginSuccess is true.
     */
    protected void updateSupporyCount(boolean isLoginSuccess) {

        boolean ok = articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction().getSupport() > 0 ;

        if (ok == true) {

            View[] likeViews;
            if(getActivity() instanceof ImageTextDetailActivity){
                ImageTextDetailActivity baseBackActivity = (ImageTextDetailActivity) getActivity();

                ImageView[] images = {newsDetailLike,baseBackActivity.getLikeBadgeView().getBadgeImageView()};
                TextView[] likes = {newsDetailLikeCount,baseBackActivity.getLikeBadgeView().getBadgeTextView()};

                // The array holds the two images, then the two texts, then the badge view itself:
                // indexes 0 and 1 are images, 2 and 3 are texts, and 4 is the badge.
                likeViews = new View[images.length + likes.length +1];

                NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, images, likes, articleItem, getActivity(),false);

                System.arraycopy(images,0,likeViews,0,images.length);
                System.arraycopy(likes,0,likeViews,images.length,likes.length);
                likeViews[likeViews.length -1] = baseBackActivity.getLikeBadgeView();


            }else{

                likeViews = new View[] {newsDetailLike,newsDetailLikeCount};

                NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, newsDetailLike, newsDetailLikeCount, articleItem, getActivity());

            }
            // Only onResume passes true, so the server status is fetched again each time the
            // screen comes back, for example after a login screen closes.
            if (isLoginSuccess) {
                LikeRefreshUtils  likeRefreshUtils = LikeRefreshUtils.INSTANCE;
                likeRefreshUtils.getLikeStatus(getActivity(), articleItem.getId(), newsLikePresenter, 1 ,likeViews);
            }


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rereshSupportButtonStatus(GetSupportEvent getSupportEvent) {
        if (getSupportEvent.timeStamp != timeStamp) {
            return;
        }
    }

    /**
     * Releases everything the fragment set up: EventBus, the detail control, the insert handle,
     * the parse task, the player, ad requests, like requests, the WebView and its JavaScript
     * interfaces, the child recommendation fragment and the power receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the HTML and the article content frees what can be a large string.
        orginHTMLData = null;
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (normalNewsAdControl != null)
            normalNewsAdControl.dispose();
        if (webViewInsertHandle != null)
            webViewInsertHandle.destory();
        webViewInsertHandle = null;
        if (task != null)
            task.cancel(true);
        if (mBaiduPlayer != null) {
            try {
                mBaiduPlayer.stop();
                mBaiduPlayer.onUnregisterReceiver();
            } catch (Exception e) {

            }
        }

        if (adDataInvoker != null) {
            adDataInvoker.destory();
        }

        webImages.clear();
        if(newsLikePresenter != null ){
            newsLikePresenter.addLikeDataInvoke.destory();
        }

        if(articleItem != null ){
            articleItem.setContent(null);
        }

        if(mNewsContentView != null){
            try {
                mNewsContentView.removeJavascriptInterface(Js2GroupImage);
                mNewsContentView.removeJavascriptInterface(ANDROID_IFRAME);
                mNewsContentView.destroy();
            }catch (Exception e){

            }

        }

        if(rrf != null){
            try {
                this.manager = getChildFragmentManager();
                this.transaction = manager.beginTransaction();
                this.transaction.remove(rrf);
                this.transaction.commitAllowingStateLoss();
            }catch (Exception e){

            }
        }
        try {
            getActivity().unregisterReceiver(powerStateReciver);
        }catch (Exception e){

        }
    }

    /**
     * Shows the login prompt on the main thread, since shouldInterceptRequest, which calls it,
     * runs on a WebView background thread.
     */
    protected void intoLogin(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(activity, R.string.please_login);
                LoginUtils.invokeLogin(activity);
            }
        });
    }

    @Override
    public void updateLikesNum(int data) {
    }

    /**
     * Works from the number shown on screen. For example, with "12" shown and the button not
     * selected, a successful like shows 13; when selected, a successful unlike shows 11. Text that
     * is not a number throws, and the exception is only printed.
     */
    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver dataReciver) {
        try {
            int n = Integer.parseInt(newsDetailLikeCount.getText().toString());
            if (!newsDetailLike.isSelected()) {
                if (dataReciver.state) {
                    n++;
                    newsDetailLikeCount.setText(String.valueOf(n));
                    ToastUtil.show(newsDetailLike.getContext(), R.string.dianzan_true);
                    // With cancelSupport 0, the button goes back to unselected after a like, so a
                    // user can like again, which matches success forcing isSupport to 0.
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).cancelSupport == 0) {
                        newsDetailLike.setSelected(false);
                        newsDetailLikeCount.setSelected(false);
                        articleItem.setIsSupport(0);
                    } else {
                        newsDetailLike.setSelected(true);
                        articleItem.setIsSupport(1);
                        newsDetailLikeCount.setSelected(true);
                    }
                    newsDetailLikeCount.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(newsDetailLike.getContext()).getMainColor());
                } else {
                    updateLikesFault(null);
                    return;
                }
            } else {
                if (dataReciver.state) {
                    n--;
                    newsDetailLikeCount.setText(String.valueOf(n));
                    ToastUtil.show(newsDetailLike.getContext(), R.string.dianzan_fase);
                    newsDetailLike.setSelected(false);
                    newsDetailLikeCount.setSelected(false);
                    articleItem.setIsSupport(0);
                } else {
                    updateLikesFault(null);
                    return;
                }
            }
            articleItem.setSupportCount(n);
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message depends on the button's current selection: a selected button means an unlike
     * failed, and an unselected one means a like failed.
     */
    @Override
    public void updateLikesFault(Object date) {
        if (newsDetailLike.isSelected()) {
            ToastUtil.show(newsDetailLike.getContext(), R.string.cancel_dianzan_fase);
        } else {
            ToastUtil.show(newsDetailLike.getContext(), R.string.dianzan_fail);
        }
    }

    /**
     * Handles the read count for this fragment's request and then unregisters from EventBus, so
     * this fragment receives no further events, including ad, support and later detail events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveReadsCount(ReadDataReciver readDataReciver) {
        if (readDataReciver.otherData == timeStamp) {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
            if (readDataReciver.state) {
                AnalysisUtils.readsAnalysis(getActivity(), articleItem, readDataReciver.virtualIncrement);
                // The server read count replaces the article's hit count in the label, which is
                // still shown only under the same config and flag rule as in success.
                readformShow = readDataReciver.reads;

                fuckSpider.updateReads(readformShow);


                if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).content_show_hit_count == 1 && !TextUtils.isEmpty(articleItem.getHitCount() + "") && articleItem.getShowreadingcountflag()==1) {
                    hitLogo.setVisibility(View.VISIBLE);
                    newsHitCountLabel.setVisibility(View.VISIBLE);
                    newsHitCountLabel.setText(readformShow + "");
                } else {
                    hitLogo.setVisibility(View.GONE);
                    newsHitCountLabel.setVisibility(View.GONE);
                }
            } else {
                AnalysisUtils.readsAnalysis(getActivity(), articleItem, readDataReciver.virtualIncrement);
            }
        }
    }

    /**
     * Builds the top banner from the first SSP ad result and records a show statistic; micro-live
     * mode and events for other fragments are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveDetailAdData(AdEvent<SSPAdModel> adDataReciver) {
        if (adDataReciver.otherData != timeStamp || fromMicroLive) {
            return;
        }
        try {
            // An empty result list or missing data throws here, and the exception is swallowed, so
            // no banner is shown.
            IAdResultItem adItemData = adDataReciver.getData().getAdResults().get(0);
            detailAdTopHolder = new DetailAdvBaseHolder(Utility.findViewById(mRootView, R.id.detailAdTop));
            ArticleItem articleItem = new ArticleItem();
            articleItem.setType(1001011);
            articleItem.setTitle(adItemData.getAdTitle());
            articleItem.setUrl(adItemData.getClickJumpUrl());
            articleItem.setLogo(adItemData.getSrcUrl());
            articleItem.setExtendField(adDataReciver.getData());
            detailAdTopHolder.setAdData(articleItem);
            AfpStaticsUtils.showStatics(adItemData);
        }catch (Exception e){

        }

    }

    /**
     * Called from page JavaScript when a vote iframe reports its height; only act_ids recorded
     * during parsing are handled, and the height is set through a javascript: URL on the main
     * thread.
     */
    @JavascriptInterface
    public void setIFrameHeight(final int height, String act_id) {
        if (iframe_vote_releationship.containsKey(act_id)) {
            if(getActivity() == null)
                return;
            String iframeID = iframe_vote_releationship.get(act_id);

            // The iframe id is quoted as a JavaScript string literal instead of being inserted
            // raw, so quotes or backslashes in the id cannot break the statement.
            final String jsCode = "javascript:document.getElementById(" + toJsStringLiteral(iframeID) + ").height=" + height + ";";
            Log.w("iframe", jsCode);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mNewsContentView != null)
                        mNewsContentView.loadUrl(jsCode);
                    if (webViewInsertHandle != null) {
                        webViewInsertHandle.resizeNativeControl();
                    }
                }
            });

        }
    }

    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    /**
     * Answers the ad requests made by getVideoAd4; type holds the position of the last request
     * sent, so only one request should be pending at a time.
     */
    class VideoAdDataCallBack implements DataInvokeCallBack<AdDataInvoker.AdDataReciver> {
        public int type;

        @Override
        public void success(AdDataInvoker.AdDataReciver date) {
            Log.d(TAG, "ad success");
            // Type 1 adds pre-roll ads and then always asks for end ads. Type 3 adds end ads and
            // closes the loading view, so a new video's chain is 1 then 3.
            switch (type) {
                case 1:
                    if (date.adList != null && date.adList.size() > 0) {
                        mBaiduPlayer.addAdstartItem(date.adList);
                        mBaiduPlayer.setAdStartTotalTime();
                    }
                    //获取片尾的广告
                    getVideoAd4(3);
                    break;
                case 2:
                    if (date.adList != null && date.adList.size() > 0) {
                        AdDataInvoker.AdDataReciver.AdvItemX adItem1 = date.adList.get(0);
                        adItem1.setCanClose(true);
                        mBaiduPlayer.showAdPausevertiseView(adItem1);
                    }
                    break;
                case 3:
                    if (date.adList != null && date.adList.size() > 0) {
                        mBaiduPlayer.addAdEndItem(date.adList);
                        mBaiduPlayer.setAdEndTotalTime();
                    }
                    //获取广告数据成功的时候隐藏loading 播放器自己控制loading
                    closeActivityStateView();
                    break;
            }
        }

        @Override
        public void fault(Object date) {
            Log.d(TAG, "ad fault");
            // On failure, the chain still moves from 1 to 3, and 3 still closes the loading view;
            // a failed pause ad (2) does nothing.
            switch (type) {
                case 1:
                    //获取片尾的广告
                    getVideoAd4(3);
                    break;
                case 3:
                    //获取广告数据完成的时候隐藏loading 播放器自己控制loading
                    closeActivityStateView();
                    break;
            }
        }
    }

    public void setMicroLiveWebBackGround(){

    }


    /**
     * Rewrites the server HTML off the main thread and loads the result into the WebView in
     * onPostExecute.
     */
    class ParseHTMLDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // The shared iframe map is cleared before parsing, so act_ids from an earlier page are
            // not matched in setIFrameHeight.
            iframe_vote_releationship.clear();
            String htmlData = strings[0];
            // The HTML is written to the cache before and after rewriting, as server_content.html
            // and client_content.html.
            FileUtil.saveData(htmlData, FileUtil.CACHE, "server_content.html");
            String client_content = parseHTMLNode(htmlData);
            FileUtil.saveData(client_content, FileUtil.CACHE, "client_content.html");
            return client_content;
        }

        /**
         * Appends a rule block to a selector. For example, "img" gives a rule limiting width to
         * 100%, centering with auto margins, removing padding and setting auto height, all marked
         * important.
         */
        protected String addImportantHTMLMark(String style) {
            //important width to control image
            return style + "{" +
                    "\tmax-width:100% !important;" +
                    "\tmargin: 0px auto; padding:0px !important;" +
                    "\theight: auto !important;" +
                    "}";
        }

        /**
         * Same as addImportantHTMLMark but without the height rule, so an iframe keeps its own
         * height.
         */
        protected String addImportantIFrameHTMLMark(String style) {
            //important width to control image
            return style + "{" +
                    "\tmax-width:100% !important;" +
                    "\tmargin: 0px auto; padding:0px !important;" +
                    "\t" +
                    "}";
        }

        /**
         * 根据不同的标签 解析插入到body页面中去
         */
        protected String parseHTMLNode(String htmlData) {

            AssetsManager.getTextFromAssetsFile(getActivity(), "web/webnews.js");
            AssetsManager.getTextFromAssetsFile(getContext(), "web/webiframe.js");
            // If Jsoup fails to parse, the raw server HTML is returned unchanged and none of the
            // rewrites below apply.
            Document document = null;
            try {
                document = Jsoup.parse(htmlData);
            } catch (Exception e) {
                return htmlData;
            }
            Elements children = document.getElementsByTag("head");
            if (children != null && children.size() > 0) {
                children.get(0).append("\n" + "<script src=\""+NATIVE_STORAGE_PREFIX+"/android_asset/web/webnews.js\"/>");
                children.get(0).append("\n" + "<script src=\""+NATIVE_STORAGE_PREFIX+"/android_asset/web/webiframe.js\"/>");
            }
            // For this tenant, links are stripped of their href when the href is empty, or when
            // they wrap an image and do not carry tag=1 or isNative=true, so those images open the
            // album instead of navigating.
            if(JiNanTenant.isJiNanQunCheng(getActivity())){
                //删除不能够跳转的图片
                Elements elements = document.getElementsByTag("a");
                for(Element element : elements){
                    String url = element.attr("href");
                    if(TextUtils.isEmpty(url)){
                        element.removeAttr("href");
                        continue;
                    }
                    if(url.contains("tag=1") || url.contains("isNative=true")){
                        //含有占位标识或者含有其他的标识
                        continue;
                    }
                    // getAllElements includes the anchor itself and all its descendants, so an img
                    // at any depth counts.
                    Elements childElement = element.getAllElements();
                    boolean remove = false;
                    for(int index = 0; index < childElement.size(); index ++) {
                        if("img".equals(childElement.get(index).nodeName())){
                            remove = true;
                            break;
                        }
                    }
                    if(remove){
                        element.removeAttr("href");
                    }
                }
            }

            // Images with an empty src or a src containing tag=1 are not made clickable and are
            // not added to the album.
            Elements imgElements = document.getElementsByTag("img");
            for (Element element : imgElements) {
                String src = element.attr("src");
                if(!TextUtils.isEmpty(src) && !src.contains("tag=1")){
                    element.attr("alt");
                    String title = articleItem.getTitle();
                    JSImgItem jsImgItem = new JSImgItem();
                    jsImgItem.info = title;
                    jsImgItem.src = src;

                    // The index is read before adding to the list, so the first image gets 0, the
                    // second 1, and so on, matching webImages positions.
                    element.attr("android_imgindex", "" + webImages.size());
                    webImages.add(jsImgItem);
                    element.attr("onclick", WebImgClick + "(this);");
                    element.attr("onload", "resizeNativeControl(this)");
                    element.attr("onerror", "resizeNativeControl(this)");

                }

            }
            // Plain video and audio tags are always removed; the app-specific appvideo and
            // appaudio tags are removed in VOD mode and otherwise handed to webViewInsertHandle to
            // become native players.
            Elements videoElements = document.getElementsByTag("video");
            if (videoElements != null && videoElements.size() > 0) {
                videoElements.remove();
            }

            Elements audioElements = document.getElementsByTag("audio");
            if (audioElements != null && audioElements.size() > 0) {
                audioElements.remove();
            }

            if (fromeVod) {
                Elements appVideoElements = document.getElementsByTag("appvideo");
                if (appVideoElements != null && appVideoElements.size() > 0) {
                    appVideoElements.remove();
                }

                Elements appAudioElements = document.getElementsByTag("appaudio");
                if (appAudioElements != null && appAudioElements.size() > 0) {
                    appAudioElements.remove();
                }

            } else {
                webViewInsertHandle.parseHTMLVideoNode(document);
                webViewInsertHandle.parseHTMLAudioNode(document);
            }


            Elements iframeElemts = document.getElementsByTag("iframe");
            //第一个 iframe 的域名
            String params = "";
            //检测iframe 是否有morefun 属性
            for (int index = 0; iframeElemts != null && index < iframeElemts.size(); index++) {
                Element iframeItem = iframeElemts.get(index);
                // Only iframes with both a morefun and a src attribute are changed: scrolling and
                // borders are turned off, and they report their size through resizeNativeControl
                // when loaded or resized.
                if (iframeItem.hasAttr("morefun") && iframeItem.hasAttr("src")) {
                    //内部iframe
                    //增加属性
                    iframeItem.attr("scrolling", "no");
                    iframeItem.attr("frameborder", "no");
                    iframeItem.attr("border", "0");
                    iframeItem.attr("onload", "resizeNativeControl(this)");
                    iframeItem.attr("onresize", "resizeNativeControl(this)");
                    String iframe_src = iframeItem.attr("src");
                    String iframe_id = iframeItem.attr("id");
                    String actId = null;
                    // For network URLs, a non-empty act_id query value is mapped to the iframe's
                    // id, and the first host found becomes the domain used below.
                    if(URLUtil.isNetworkUrl(iframe_src)){
                        Map<String, String> paramsMap = WebViewUtils.getUrlParms(iframe_src);
                        if(paramsMap.containsKey("act_id") && !TextUtils.isEmpty(paramsMap.get("act_id"))){
                            actId = paramsMap.get("act_id");
                            iframe_vote_releationship.put(actId, iframe_id);//保存对应的键值
                        }
                        try{
                            URL url = new URL(iframe_src);
                            // Only the first morefun iframe with a parsable URL sets the host;
                            // later ones are ignored for this.
                            if(TextUtils.isEmpty(params)){
                                params = url.getHost();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    //拼接参数
                    UserInfo userInfo = UserInfo.getUserInfo(getActivity());
                    // Logged-in users get a src with user info; others get the plain contract URL
                    // and set isVoteMode so onResume reloads after login. The last iframe
                    // processed decides the final value.
                    if(UserInfo.isLogin(getActivity())){
                        iframe_src = WebUrlContractParam.getContractUserInfoUrl(userInfo, iframe_src, getActivity());
                        isVoteMode = false;
                    }else{
                        iframe_src = WebUrlContractParam.getContract(iframe_src, getActivity());
                        isVoteMode = true;
                    }

                    iframeItem.attr("src", iframe_src);
                }
            }


            // The document.domain line is appended to the first script element in document order,
            // and only when an iframe host was found.
            if (document.getElementsByTag("script") != null && document.getElementsByTag("script").size() > 0) {
                if(!TextUtils.isEmpty(params)){
                    //第一个script 增加更改domain 的语句
                    String domain_js_code = "document.domain = '" + params + "';\r\n";
                    document.getElementsByTag("script").get(0).append(domain_js_code);
                }
            }

            String html = document.toString();

            String tenantFont =  getActivity().getResources().getString(R.string.use_custom_font);

            if("1".equals(tenantFont)){
                int resId = Utility.getResId(getActivity(),"font","raw");
                if(resId > 0){
                    //存在
                    try {
                        //获取当前的字体
                        String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                        String localFontPath = FileUtil.CACHE + versionName + "font.ttf";
                        if (!FileUtil.isFileEnable(localFontPath)) {
                            boolean saveSuccess = AssetsManager.copyRawFile2SDCard(getActivity(), resId, localFontPath);
                            Log.w("FUCK", "copy font " + saveSuccess);
                        }
                        html = html.replaceAll(APPFACTORY_CLIENT_LOCAL_FONT_SRC, NATIVE_STORAGE_PREFIX + localFontPath);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            return html;
        }
        @Override
        protected void onPostExecute(final String data) {
            super.onPostExecute(data);
            // The task can finish after the fragment is detached; without the check, the WebView
            // setup below would use a null activity.
            if(getActivity() == null){
                //解析完成  如果界面  fragment 被异常销毁的时候  就会抛出空指针
                return;
            }
            htmlData = data;
            // Each JavaScript dialog callback keeps the base class result and then repositions the
            // native controls, since a dialog can change the page layout.
            mNewsContentView.setWebChromeClient(new WebBrowser.WebChrome(getActivity(), mNewsContentView) {
                @Override
                public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                    boolean success = super.onJsConfirm(view, url, message, result);
                    if (webViewInsertHandle != null) {
                        try {
                            webViewInsertHandle.resizeNativeControl();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    return success;
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    boolean success = super.onJsAlert(view, url, message, result);
                    if (webViewInsertHandle != null) {
                        try {
                            webViewInsertHandle.resizeNativeControl();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    return success;
                }
                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    boolean success =  super.onJsPrompt(view, url, message, defaultValue, result);
                    if (webViewInsertHandle != null) {
                        try {
                            webViewInsertHandle.resizeNativeControl();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    return success;
                }
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress >= 50) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });

                    }

                }
            });
            mNewsContentView.setWebViewClient(new WebBrowser.WebClient(getActivity(), mNewsContentView) {


                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                    Map<String, String> params = WebViewUtils.getUrlParms(url);
                    // When the URL's parameters ask for a delayed login and the user is not logged
                    // in, the login prompt is shown; the request itself still goes through the
                    // base class.
                    if (WebViewUtils.judgeDelayLoginParam(getActivity(), 2, params) && !UserInfo.isLogin(getActivity())) {
                        intoLogin(getActivity());
                    }

                    return super.shouldInterceptRequest(view, url);

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
                    Log.w("XXX", "shouldOverrideUrlLoading" + urlString);
                    urlString = WebViewUtils.replaceDoubleQuesMark(urlString);
                    // CMS news links and SDK links are opened by those helpers; any other URL is
                    // opened as a new type-4 link article with a blank title.
                    if (WebViewLinkCMSNewsHandle.handleCMSNews(urlString, getActivity(), articleItem, catalogItem) || SDKNewsItemJump.isMoreFunSDK(getActivity(), urlString)) {

                    } else {
                        ArticleItem articleItem = new ArticleItem();
                        articleItem.setIsComment("0");
                        articleItem.setContent("FUCK");
                        articleItem.setLinkNews(false);
                        articleItem.setType(4);
                        articleItem.setUrl(urlString);
                        articleItem.setTitle("  ");
                        int isLoginURL = WebViewUtils.getNeedTokenTag(urlString);

                        if (catalogItem == null) {
                            catalogItem = new CatalogItem();
                        }
                        Intent intent = new Intent();
                        intent.putExtra(Intent.EXTRA_REFERRER, 1);
                        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), articleItem.getType(), articleItem, catalogItem, intent, new Object[]{isLoginURL, false, true});
                    }
                    // Returning true for every URL keeps the content WebView on the article; all
                    // navigation opens a new screen.
                    return true;
                }
            });
            mNewsContentView.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "utf-8", null);
            mNewsContentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                int oldHeight = mNewsContentView.getMeasuredHeight();

                @Override
                public boolean onPreDraw() {
                    // Closes the loading view the first time the WebView's measured height grows
                    // past the last recorded value, then removes the listener; until then it
                    // records the current height on each frame.
                    if (mNewsContentView.getMeasuredHeight() > oldHeight) {
                        /**
                         * 内容出现高度变高
                         */
                        closeActivityStateView();
                        mNewsContentView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    } else {
                        oldHeight = mNewsContentView.getMeasuredHeight();
                    }
                    return true;
                }
            });

            // Pinch gestures on the WebView now call zoomLarge and zoomSmall on this fragment.
            mNewsContentView.zoomTouchListener = ImageTextDetailFragment.this;
        }

    }

    /**
     * The loading, network and no-content views belong to ImageTextDetailActivity; in any other
     * activity these calls do nothing.
     */
    private void showActivityStateView(String state){
        FragmentActivity activity = getActivity();
        if(activity instanceof ImageTextDetailActivity){
            ((ImageTextDetailActivity) activity).showStateView(state,false);
        }
    }

    private void closeActivityStateView(){
        FragmentActivity activity = getActivity();
        if(activity instanceof ImageTextDetailActivity){
            ((ImageTextDetailActivity) activity).closeStateView();
        }
    }

    /**
     * Puts the paid audio and video lists into the article's original JSON under audio_arr and
     * video_arr, then runs haveAudioArray and haveVideoArray on the updated item; bad JSON is only
     * printed.
     */
    public void updateBuyContent(PaidMetas paidMetas){
        try{
            if(articleItem != null){
                articleItem.orginDataObject.put("audio_arr",new JSONArray(paidMetas.getAudio()));
                articleItem.orginDataObject.put("video_arr",new JSONArray(paidMetas.getVideo()));
                webViewInsertHandle.haveAudioArray(articleItem);
                webViewInsertHandle.haveVideoArray(articleItem);
            }
        }catch (Exception e ){
            e.printStackTrace();
        }

    }
}
