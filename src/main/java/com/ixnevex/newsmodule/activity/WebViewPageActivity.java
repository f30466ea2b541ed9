/*
 * Shows a web page (a link article or other non-CMS page) in an embedded web-view fragment and
 * adds a title bar, share menu, comment bar, collection and read statistics around it. onCreate
 * builds articleItem and the static catalogItem from the query parameters of the intent's data
 * URI, or from intent extras when there is no URI. It then requests the article detail, installs
 * MyWebViewFragment, sets up sharing, likes and the title, and registers a local broadcast
 * receiver. The fragment's web client intercepts navigations and sends page titles back through
 * that broadcast. The fragment also sets topbackHandle, which drives the back button, and
 * onStart/onStop report entering and leaving the page.
 */
package com.ixnevex.newsmodule.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.cache.UserRecommend;
import com.ixnevex.assembly.views.BadgeView;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.model.utils.KunMingXinHuaSDK;
import com.ixnevex.model.utils.SDKNewsItemJump;
import com.ixnevex.model.utils.WebViewUtils;
import com.ixnevex.model.view.WebBrowser;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.fragment.webview.WebViewFragment;
import com.ixnevex.newsmodule.utils.Addintegral;
import com.ixnevex.newsmodule.utils.BehaviorInvoker;
import com.ixnevex.newsmodule.utils.CollectionController;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.NewsDetailInvoker;
import com.ixnevex.newsmodule.utils.ReadStatusInvoker;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.WebViewLinkCMSNewsHandle;
import com.ixnevex.newsmodule.view.CommentPopupWindow;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;
import com.lanmelor.details.MediaAuthorDetailActivity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.MD5;

/**
 * 链接新闻，文章（非CMS）
 */
public class WebViewPageActivity extends BaseBackActivity implements ILikesNumUpdate, CollectionController.CollectStatusListener {
    /**
     * Request code that startSimpleLite passes to startActivityForResult.
     */
    public static final int REQUEST = 17;

    protected ArticleItem articleItem;
    String argUrl;

    /**
     * Static, so it is shared by every instance and read by the fragment's web client as
     * WebViewPageActivity.catalogItem; each onCreate replaces it.
     */
    static CatalogItem catalogItem;
    String newsType;
    protected DetialCallBack detialCallBack;

    /**
     * @param title   新闻标题
     * @param url     链接地址
     * @param activity
     */
    public static void startSimpleLite(String title, String url, Activity activity) {
        // The URI has only query parameters, so onCreate finds a non-null getData and reads title
        // and url back with getQueryParameter.
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("title", title);
        builder.appendQueryParameter("url", url);
        Intent intent = new Intent();
        intent.setData(builder.build());
        intent.setClass(activity, WebViewPageActivity.class);
        activity.startActivityForResult(intent, REQUEST);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_link_webview;
    }

    @Override
    protected boolean needLoadTopSecondBgSkin() {
        return super.subClassgetNeedTopSecondBgSkin();
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        // Type 8 gets the topic bar and a non-link article gets no style (null); a link article,
        // or a null articleItem, falls through to the link-news bar.
        if (articleItem != null && articleItem.getType() == 8) {
            return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getTopicNewsBar();
        } else if (articleItem != null && !articleItem.isLinkNews()) {
            return null;
        }
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getLinkNewsBar();
    }

    /**
     * The share popup is built only when there is an article and a more button; Likes is always
     * removed, Collection unless the "collection" extra is true, and Comment for type 15.
     * clearShareItem runs either way but does nothing while shareGridDataUtil is still null.
     */
    protected void initShare() {
        boolean shareTag = this.getIntent().getBooleanExtra("share", false);
        if (articleItem != null && mTitlebar_MoreContainer != null) {
            mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
            sharePopWindow = new SharePopGridWindow(this);
            sharePopWindow.setShareGirdListener(new ShareGirdItemListener());
            shareGridDataUtil = new SBShareUtils();

            shareGridDataUtil.initBaseShareGridData(this);
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
            if (!getIntent().getBooleanExtra("collection", false)) {
                shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
            }
            if (articleItem != null && articleItem.getType() == 15) {
                shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
            }
        }
        clearShareItem(shareTag);
    }

    private CollectionController collectionController;

    /**
     * Registered in regisBrodCast and unregistered in onDestroy; handles the two actions the web
     * fragment broadcasts.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(WebViewFragment.ACTION)) {
                // Prunes the share grid again and shows the more button when sharing is allowed by
                // the "share" extra.
                boolean shareTag = getIntent().getBooleanExtra("share", false);
                clearShareItem(shareTag);
                if (shareTag) {
                    mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
                }
            } else if (action.equals(WebViewFragment.TITLEACTION)) {
                String title = intent.getStringExtra("title");
                if (catalogItem != null) {
                    catalogItem.setCatname(title);
                }
                // A title set from the URL's share parameter (isCustomTitileFlag) is not
                // overwritten by the page title, though the toolbar still shows the page title.
                if (articleItem != null && !articleItem.isCustomTitileFlag) {
                    articleItem.setTitle(title);
                }

                setTitle(title);


            }
        }
    };

    /**
     * Static nested fragment, so it keeps no hidden reference to the activity; the activity comes
     * in through setActivity and is cleared in onDestroy.
     */
    public static class MyWebViewFragment extends WebViewFragment {

        WebViewPageActivity activity;

        /**
         * Stays true until a page finishes or a network URL is loaded; while true, the close
         * button is not shown on navigation.
         */
        boolean firstPage = true;
        /**
         * Set only when this fragment loads a network URL itself; onSetTitle forwards one title
         * and then clears it.
         */
        boolean isLoadUrlRecive = false;
        int count = 0;

        public String getUrl() {
            return mWebBrowser.getUrl();
        }


        /**
         * Anything other than a WebViewPageActivity leaves the field null; returns this so
         * initPage can chain it after the constructor.
         */
        public MyWebViewFragment setActivity(Activity activity) {
            if (activity instanceof WebViewPageActivity) {
                this.activity = (WebViewPageActivity) activity;
            }
            return this;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            activity = null;
        }

        @Override
        protected void onSetTitle(String title) {
            super.onSetTitle(title);
            // invokeShouldLoaderUrlTimes rises before each network load in
            // shouldOverrideUrlLoading; titles are ignored until it reaches 2.
            if (invokeShouldLoaderUrlTimes < 2) {
                return;
            }
            // Accepts only a non-empty title that is not a network URL and has no ".htm" in lower
            // case, so a title such as "Index.HTML" is rejected as a file name.
            if (articleItem != null && !TextUtils.isEmpty(title) && !URLUtil.isNetworkUrl(title) && title.toLowerCase().indexOf(".htm") == -1) {
                articleItem.setTitle(title);
            }

            if (!isLoadUrlRecive) {
                return;
            }
            Log.w("FUCK", "recive title:" + title);
            // Adds a live activity and a non-topic article (type other than 8) to the earlier
            // title checks.
            boolean recive = isLoadUrlRecive && getActivity() != null && articleItem.getType() != 8 && !TextUtils.isEmpty(title) && !URLUtil.isNetworkUrl(title) && title.toLowerCase().indexOf(".htm") == -1;

            if ("FUCK".equals(articleItem.getContent()) || recive) {
                Intent intent = new Intent(WebViewFragment.TITLEACTION);
                // The title is URL-decoded as UTF-8; a malformed escape such as "%zz" throws, is
                // logged, and no broadcast goes out.
                try {
                    intent.putExtra("title", URLDecoder.decode(title, "UTF-8"));
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Cleared so that only the first title after each self-started load is forwarded.
            isLoadUrlRecive = false;
        }


        @Override
        protected void initWebViewClient() {
            if (activity != null) {
                // Installed before super.initWebViewClient: back first steps back in web history
                // and finishes the activity only when there is no history.
                activity.topbackHandle = new TopbackHandle() {
                    @Override
                    public void handleBack() {
                        if (mWebBrowser != null && mWebBrowser.canGoBack()) {
                            mWebBrowser.goBack();
                        } else {
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    }
                };
            }

            super.initWebViewClient();
            // An EXTRA_REFERRER int of 1 marks the browser with isFromImgTxtFrg.
            if (activity.getIntent().getIntExtra(Intent.EXTRA_REFERRER, 0) == 1) {
                mWebBrowser.isFromImgTxtFrg = true;
            }
            mWebBrowser.setWebViewClient(new WebBrowser.WebClient(getActivity(), mWebBrowser) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The SDK detail hook is called only when one is set; then the loading image
                    // is hidden and firstPage ends.
                    if (KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail() != null) {
                        KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail().onPageFinished(view);
                    }
                    setLoadImageGone();
                    firstPage = false;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d(TAG, "shouldOverrideUrlLoading  :::::::: " + url);
                    WebBrowser.saveCookie(url, view.getContext());
                    // May open the author page and finish the activity; the method still runs to
                    // the end afterward.
                    activity.checkNative(url);

                    // The normalized URL is the one used by all the checks and loads below.
                    String url_decoded = WebViewUtils.replaceDoubleQuesMark(url);
                    if (activity != null && articleItem != null && articleItem.getFromComponent() != 1) {
                        String orgin_d = "";
                        try {
                            orgin_d = URLDecoder.decode(afterMgSignUrlOrgin, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                orgin_d = URLDecoder.decode("".replaceAll("%", "%25"), "utf-8");
                            } catch (Exception
                                    e1) {
                                e1.printStackTrace();
                            }
                        }

                        String url_d = "";
                        try {
                            url_d = URLDecoder.decode(afterMgSignUrlOrgin, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                url_d = URLDecoder.decode(orgin_d.replaceAll("%", "%25"), "utf-8");
                            } catch (Exception
                                    e1) {
                                e1.printStackTrace();
                            }
                        }

                        // Updates title, summary and logo from the share parameters of the new
                        // URL, but only for articles whose fromComponent is not 1.
                        activity.getAppLinkUrlCustomParam(url_decoded);
                    }
                    // If componentFirst starts true, a component article keeps fromComponent 1
                    // through the first two interceptions and is reset to 0 on the second, so
                    // custom parameters apply from the third on.
                    if (!componentFirst && articleItem.getFromComponent() == 1) {
                        articleItem.setFromComponent(0);
                    }

                    componentFirst = false;
                    isComplete = false;
                    Map pmap = WebViewUtils.getUrlParms(url_decoded);
                    // The parameter name comes from the string resource logoUrl; a non-empty value
                    // replaces both the article logo and the share logo.
                    String logo = getResources().getString(R.string.logoUrl);
                    if (pmap != null && pmap.containsKey(logo) && !TextUtils.isEmpty((String) pmap.get(logo)) && activity != null && activity.articleItem != null) {
                        activity.articleItem.setLogo((String) pmap.get(logo));
                        if (activity.articleItem.getCustomColumns() != null)
                            activity.articleItem.getCustomColumns().setShare_logo((String) pmap.get(logo));
                    }

                    // In-app handlers get the URL first, CMS links and then SDK features; if
                    // either claims it, nothing is loaded here.
                    if (WebViewLinkCMSNewsHandle.handleCMSNews(url_decoded, activity, articleItem, WebViewPageActivity.catalogItem)) {
                        Log.d(TAG, "shouldOverrideUrlLoading deal by application ");
                        return true;
                    }

                    if (SDKNewsItemJump.isMoreFunSDK(activity,url_decoded)) {
                        Log.d(TAG, "shouldOverrideUrlLoading deal by application ");
                        return true;
                    }

                    Log.d(TAG, "shouldOverrideUrlLoading not handle jump ");
                    // From the second navigation on, a close button lets the user leave without
                    // going back through history.
                    if (!firstPage) {
                        activity.mTop_CloseContainer.setVisibility(View.VISIBLE);
                    }

                    if (URLUtil.isNetworkUrl(url_decoded)) {
                        firstPage = false;
                        HashMap<String, String> paramMap = WebViewUtils.getUrlParms(url_decoded);
                        // A delayed-login parameter starts a login lookup instead of a load;
                        // otherwise the counter and flag that onSetTitle checks are set before
                        // loading.
                        if (WebViewUtils.judgeDelayLoginParam(getActivity(), activity.tokenTag, paramMap)) {
                            delayLoginTag = true;
                            getLoginInfo();
                            return true;
                        } else {
                            invokeShouldLoaderUrlTimes++;
                            isLoadUrlRecive = true;
                            loadUrl(view, url_decoded);
                        }
                    } else {
                        // Non-network schemes go to matchDefaultUrl and are never loaded as web
                        // pages.
                        matchDefaultUrl(url_decoded);
                    }
                    Log.d(TAG, "shouldOverrideUrlLoading deal by application ");
                    return true;
                }
            });
        }
    }

    /**
     * Lets the fragment decide what the toolbar back button does; see backHandle.
     */
    interface TopbackHandle {
        public void handleBack();
    }

    public TopbackHandle topbackHandle;

    /**
     * A URL with a dyuserid parameter and appfactory_type equal to "spider" opens that author's
     * detail page in place of this one.
     */
    public void checkNative(String url) {
        Map pmap = WebViewUtils.getUrlParms(url);
        if (pmap.containsKey("dyuserid") && pmap.containsKey("appfactory_type") && ((String) pmap.get("appfactory_type")).equals("spider")) {
            MediaAuthorDetailActivity.start(this, (String) pmap.get("dyuserid"));
            finish();
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes collection state on each resume; collectionController is created at the end of
        // onCreate, which runs before the first onResume.
        collectionController.checkCollection();
    }

    WebViewFragment fragment;
    protected NewsDetailInvoker newsDetailInvoker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A data URI (from startSimpleLite or a scheme link) takes priority; without one,
        // everything comes from extras.
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            String articleid = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String cname = uri.getQueryParameter("cname");
            String tag = uri.getQueryParameter("tag");
            String url = uri.getQueryParameter("url");
            argUrl = url;
            try {
                String tuiurl = uri.toString();
                Log.w("FUCK", "gettui:" + tuiurl);
                String schm = "gwa" + getPackageName().replaceAll("\\.", "") + "://browser?url=";
                if (tuiurl.contains(schm)) {
                    String murl = tuiurl.replace(schm, "");
                    argUrl = java.net.URLDecoder.decode(murl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);
            articleItem = new ArticleItem();
            // A non-numeric articleid or tag throws and is ignored: the title stays set, but the
            // id and tokenTag (default 2) may not be.
            try {
                articleItem.setTitle(title);
                if (!TextUtils.isEmpty(articleid)) {
                    articleItem.setId(Long.valueOf(articleid));
                }
                if (!TextUtils.isEmpty(tag))
                    tokenTag = Integer.valueOf(tag);
            } catch (Exception e) {

            }
        } else {
            newsType = this.getIntent().getStringExtra("newsType");
            argUrl = this.getIntent().getStringExtra("url");
            // Default 2 matches the field's initial value.
            tokenTag = getIntent().getIntExtra("tag", 2);
            catalogItem = (CatalogItem) this.getIntent().getParcelableExtra("catalog");
            articleItem = this.getIntent().getParcelableExtra("data");
        }
        linkType = this.getIntent().getIntExtra("LinkType", 0);


        // The items are filled before super.onCreate, so overrides such as
        // getNewsDetailNavigateBarStyle see them if the base class calls them during creation.
        super.onCreate(savedInstanceState);

        try {

            // Fetches the article detail by id (sent as text) and user id; catid is empty without
            // a catalog, and any exception is only logged.
            detialCallBack = new DetialCallBack();
            NewsDetailInvoker invoker = new NewsDetailInvoker(detialCallBack);
            String catid = "";
            if (catalogItem != null) {
                catid = catalogItem.getCatid();
            }
            invoker.getArticleById("" + articleItem.getId(),
                    UserInfo.getUserInfo(this).getUserid(), catid);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Checks the start URL before the page is built; it may finish at once into the author
        // page.
        checkNative(argUrl);
        initPage();

        initShare();
        addIntegral();
        newsLikePresenter = new NewsLikePresenter(this, this);
        setNewsTitle();
        regisBrodCast();

        // Share parameters in the article URL are read at start only for non-link articles not
        // opened from a component.
        if (articleItem != null && !articleItem.isLinkNews() && articleItem.getFromComponent() != 1) {
            readStatus();
            getAppLinkUrlCustomParam(articleItem.getUrl());
        }

        // Created after initShare, so share clicks and onResume find it ready.
        collectionController = new CollectionController(this, catalogItem, articleItem, this);

        showPageTransition();
    }

    class DetialCallBack implements DataInvokeCallBack<ArticleItemReciver> {
        @Override
        public void success(ArticleItemReciver reciver) {
            // On a successful reply, title and summary are merged unless the type is 1008611; link
            // news then refreshes the toolbar title, the comment bar is shown, and a read is
            // reported either way.
            if (reciver.state) {
                UserRecommend.addItemKeyWord(reciver.articleItem, WebViewPageActivity.this);
                if (reciver.articleItem != null && articleItem.getType() != 1008611) {

                    if (reciver.articleItem.getTitle() != null) {
                        articleItem.setTitle(reciver.articleItem.getTitle());
                    }

                    if (reciver.articleItem.getSummary() != null) {
                        articleItem.setSummary(reciver.articleItem.getSummary());
                    }

                    if (articleItem.isLinkNews() && articleItem.getFromComponent() != 1) {
                        setNewsTitle();
                    }
                    showComment(reciver.articleItem);
                }
                addReads(convertFuckSourceId(articleItem));
            }
        }

        @Override
        public void fault(Object error) {
        }
    }

    /**
     * Returns the id as text, for example "42"; an id of 0 with a URL uses the MD5 hex of the URL
     * instead; a null item gives "0".
     */
    private String convertFuckSourceId(ArticleItem articleItem) {
        String source_id = "0";
        if (articleItem != null) {
            if (articleItem.getId() == 0 && !TextUtils.isEmpty(articleItem.getUrl())) {
                source_id = MD5.md5(articleItem.getUrl());
            } else {
                source_id = "" + articleItem.getId();
            }
        }

        return source_id;
    }

    // Reports a read of the given article id to the statistics service.
    private void addReads(final String article_id) {
        // The result is only logged; nothing on the screen depends on it.
        new ReadStatusInvoker(new DataInvokeCallBack<BaseMessageReciver>() {

            @Override
            public void success(BaseMessageReciver reciver) {
                Log.d(TAG, "readStatusInvoker  article_id  " + article_id + "success");

            }

            @Override
            public void fault(Object error) {
                Log.d(TAG, "readStatusInvoker  article_id  " + article_id + "fault");

            }
        }).readStatistics(article_id, 1, 0);
    }

    private void showComment(final ArticleItem articleItem) {
        // The bar is hidden when the current article has isComment "0" or the server config's
        // is_member is not above 0; counts come from the fetched item.
        final View lemesaylinly = findViewById(R.id.lemesaylinly);
        View letmeSaybtn = lemesaylinly.findViewById(R.id.letmeSaybtn);
        letmeSaybtn.setVisibility(View.GONE);
        if ("0".equals(WebViewPageActivity.this.articleItem.getIsComment()) || AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_member() <= 0) {
            lemesaylinly.setVisibility(View.GONE);
            return;
        }
        lemesaylinly.setVisibility(View.VISIBLE);
        final BadgeView badgeView = (BadgeView) findViewById(R.id.badgeView_comments);
        // A count of 0 hides the badge text while the badge itself stays visible.
        badgeView.setBadgeText(articleItem.getCommentCount() + "");
        badgeView.setBadgeTextBgColor(getResources().getDimensionPixelOffset(R.dimen.dimen8), Color.RED);
        badgeView.setVisibility(View.VISIBLE);
        if (articleItem.getCommentCount() > 0) {
            badgeView.showBadgeText(true);
        } else {
            badgeView.showBadgeText(false);
        }
        badgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("data", articleItem);
                intent.setClass(WebViewPageActivity.this, CommentActivity.class);
                startActivity(intent);
            }
        });

        final CommentPopupWindow.SubmitCommentListener listener = new CommentPopupWindow.SubmitCommentListener() {
            @Override
            public void success() {
                // A successful submit raises the badge by one locally without fetching the count
                // again.
                articleItem.setCommentCount(articleItem.getCommentCount() + 1);
                badgeView.setBadgeText(articleItem.getCommentCount() + "");
            }

            @Override
            public void failed() {

            }
        };
        lemesaylinly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentPopupWindow commentPopupWindow = new CommentPopupWindow(WebViewPageActivity.this);
                commentPopupWindow.articleItem = articleItem;
                commentPopupWindow.commentListener = listener;
                commentPopupWindow.show(mRootView);
            }
        });
    }

    private void regisBrodCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WebViewFragment.ACTION);
        intentFilter.addAction(WebViewFragment.TITLEACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
        super.onDestroy();
    }

    protected void setNewsTitle() {
        // Server base mode chooses the title: 0 frame title, 1 catalog name, 2 article title, 3
        // blank; any other value leaves it unchanged.
        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if (base == 0) {
            setFrameTypeTitle();
        } else if (base == 1) {
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (base == 2) {
            setTitle(articleItem != null ? articleItem.getTitle() : "");
        } else if (base == 3) {
            setTitle("");
        }
    }

    protected void addIntegral() {
        // Points are added only for link news, skipping type 1001011 and content "95599".
        if (articleItem != null && articleItem.isLinkNews() && articleItem.getType() != 1001011 && !"95599".equals(articleItem.getContent()))
            Addintegral.addintegral(this, 2);
    }

    @Override
    public void finish() {
        // Stops the read request, then removes the fragment synchronously with state loss allowed;
        // errors are ignored and finish runs in finally, so the activity closes regardless.
        if (readStatusInvoker != null) {
            readStatusInvoker.destory();
        }
        readStatusInvoker = null;
        try {
            if (fragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commitNowAllowingStateLoss();
            }
        } catch (Exception e) {

        } finally {
            super.finish();
            if (newsLikePresenter != null)
                newsLikePresenter.addLikeDataInvoke.destory();
        }
    }

    NewsLikePresenter newsLikePresenter;

    class ShareGirdItemListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Before any share action the article URL is reset to the start URL, not the page
                // currently shown.
                String urll = argUrl;
                articleItem.setUrl(urll);
            } catch (Exception e) {

            }

            // For link type 1008611, a non-empty share title and share image replace the title and
            // logo used for sharing.
            if (linkType == 1008611) {
                if (!TextUtils.isEmpty(articleItem.getShareTitle())) {
                    articleItem.setTitle(articleItem.getShareTitle());
                }
                if (!TextUtils.isEmpty(articleItem.getShareImage())) {
                    articleItem.setLogo(articleItem.getShareImage());
                }
            }
            ShareGridClickUtil.ShareGridClickHandle(collectionController, shareGridDataUtil, position, articleItem, catalogItem, WebViewPageActivity.this, newsLikePresenter);
        }
    }

    protected SharePopGridWindow sharePopWindow;
    protected ShareGridDataUtil shareGridDataUtil;

    /**
     * 清除分享项。
     *
     * @param shareTag
     */
    private void clearShareItem(boolean shareTag) {
        // With sharing off, only the social targets and Copy Link are removed, so items such as
        // Collection or Comment can remain.
        if (!shareTag && shareGridDataUtil != null) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.WeiXinFriend);
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.WeiXinCircle);
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.SinaWeiBo);
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.QQ);
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.QQZone);
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.CopyLink);
        }
    }

    protected void initPage() {
        // Passes article, URL, catalog, tag and an optional news type to the fragment, and commits
        // at once so it is attached before onCreate goes on.
        fragment = new MyWebViewFragment().setActivity(this);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", articleItem);
        bundle.putString("url", argUrl);
        bundle.putParcelable("catalog", catalogItem);
        bundle.putInt("tag", tokenTag);
        if (!TextUtils.isEmpty(newsType)) {
            bundle.putString("newsType", newsType);
        }
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.webFragment, fragment);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    protected int tokenTag = 2;
    protected int linkType = 0;

    public void readStatus() {
        // Worked out once per call; the callbacks use this value even if the article changes
        // later.
        final boolean isLikes = articleItem.getType() != 1008611 && articleItem.isLinkNews() && !"95599".equals(articleItem.getContent());
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver reciver) {
                if (isLikes) {
                    // Success reports the server's virtualIncrement; failure falls back to an
                    // increment of 1.
                    AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, reciver.virtualIncrement);
                }
            }

            @Override
            public void fault(Object error) {
                if (isLikes) {
                    AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1L);
                }
            }
        });
        // Sends the id as text with a count of 1, then records reading behavior.
        readStatusInvoker.readStatistics(articleItem.getId() + "", 1);
        pushBehavior();
    }

    ReadStatusInvoker readStatusInvoker;

    @Override
    public void updateLikesNum(int num) {

    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver reciver) {

    }

    @Override
    public void updateLikesFault(Object o) {

    }

    protected void pushBehavior() {
        // The behavior invoker gets a null callback, so its result is not handled here.
        BehaviorInvoker behaviorInvoker = new BehaviorInvoker(null);
        behaviorInvoker.readStatistics(this, articleItem.getId());
    }

    @Override
    protected void backHandle() {
        // Without a handle from the fragment, the toolbar back button does nothing here.
        if (topbackHandle != null)
            topbackHandle.handleBack();
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        // Same rule as showComment: Comment is dropped when commenting is off or is_member is not
        // above 0.
        if ("0".equals(articleItem.getIsComment()) || AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_member() <= 0)
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (!userInfo.isLogin()) {
            userInfo.setUserid("UserInfo");
        }

        // Sets the collection item's label to Cancel Collection or Collection to match the current
        // state before the grid is shown.
        if (collectionController.isCollected()) {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
        } else {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
        }

        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(mRootView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the social share library can finish its login or share callbacks.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCollectionOk(boolean isCollection,String msg) {

    }

    @Override
    public void onCollectionErr(String msg) {

    }

    @Override
    public void onCollectionStatus(boolean isCollection) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read enter and exit are reported as a pair; an id of 0 is sent as an empty string.
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            String article_id = articleItem.getId() == 0 ? "" : "" + articleItem.getId();
            AcquisitionManager.getInstance().readEnter(userInfo, article_id, DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            String article_id = articleItem.getId() == 0 ? "" : "" + articleItem.getId();
            AcquisitionManager.getInstance().readExit(userInfo, article_id, DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    /**
     * Reads share title, summary and logo from URL parameters; an empty URL or null article
     * changes nothing.
     */
    protected void getAppLinkUrlCustomParam(String url) {
        if (TextUtils.isEmpty(url))
            return;

        if (articleItem != null) {
            String decodedUrl = "";
            try {
                // If decoding fails, each "%" is escaped and decoding is tried again, so "a%zz"
                // becomes "a%25zz" and decodes to "a%zz"; if that fails too, the raw URL is used.
                decodedUrl = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    decodedUrl = URLDecoder.decode(url.replaceAll("%", "%25"), "utf-8");
                } catch (Exception e1) {
                    e1.printStackTrace();
                    decodedUrl = url;
                }
            }

            String newsTitle = WebViewUtils.getAppShareTitle(decodedUrl);

            if (WebViewUtils.conatinARG4(decodedUrl)) {
                articleItem.isCustomTitileFlag = true;
                if (TextUtils.isEmpty(newsTitle)) {
                    // A blank title or summary becomes " \t", so the field is non-empty and later
                    // empty checks keep it.
                    newsTitle = " \t";
                }
                articleItem.setTitle(newsTitle);
            } else {
                articleItem.isCustomTitileFlag = false;
            }

            String summary = WebViewUtils.getAppShareSummary(decodedUrl);
            if (WebViewUtils.conatinARG5(decodedUrl)) {
                if (TextUtils.isEmpty(summary)) {
                    summary = " \t";
                }
                articleItem.setSummary(summary);
            } else {
                // Without the summary parameter, the summary is cleared rather than left as it
                // was.
                articleItem.setSummary("");
            }

            String logo = WebViewUtils.getAppShareLogo(decodedUrl);

            if (WebViewUtils.conatinARG6(decodedUrl)) {
                articleItem.setLogo(logo);
                if (articleItem.getCustomColumns() != null)
                    articleItem.getCustomColumns().setShare_logo(logo);
                // A logo that is not a network URL is cleared again from both the logo and share
                // logo.
                if (!URLUtil.isNetworkUrl(logo)) {
                    articleItem.setLogo("");
                    if (articleItem.getCustomColumns() != null)
                        articleItem.getCustomColumns().setShare_logo("");
                }
            }
        }
    }
}
