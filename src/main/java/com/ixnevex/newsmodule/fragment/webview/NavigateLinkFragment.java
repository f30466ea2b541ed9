/*
 * Shows a navigation column as a web page. Once the column is chosen, NewsUrlFragmentDataInvoker
 * fetches its data, and UrlDataCallback passes the url and tag from it to gogo. gogo and
 * getLoginInfo then use needToken and the login state to load the url as is, load it with user
 * info added, show a login dialog or start login. Link clicks go through the custom WebViewClient,
 * which loads in place or opens a new page depending on firstPage, isSameIdNavigate and the
 * self-window parameter. Login changes seen since pause or unselect make onResultOrResumeHandle
 * reload orginUrl.
 */
package com.ixnevex.newsmodule.fragment.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.pelrelia.app.user.broad.LoginBroadcast;
import com.pelrelia.app.user.model.IUserInfo;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.KunMingXinHuaSDK;
import com.ixnevex.model.utils.SDKNewsItemJump;
import com.ixnevex.model.utils.WebUrlContractParam;
import com.ixnevex.model.utils.WebViewUtils;
import com.ixnevex.model.view.WebBrowser;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.LBSChooseListener;
import com.ixnevex.newsmodule.utils.MJavaScriptInterface;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.NewsUrlFragmentDataInvoker;
import com.ixnevex.newsmodule.utils.WebViewLinkCMSNewsHandle;
import com.ixnevex.newsmodule.view.LocationChooseHeader;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 导航链接 导航站内or站外。
 * 先获取接口，然后取出url.显示出来。
 */

public class NavigateLinkFragment extends WebViewFragment implements LoginBroadcast.UserInfoChanged {

    /**
     * Column this page belongs to, read from the "catalog" argument in initOther and saved again
     * in onSaveInstanceState; the fetch and gotoNewNavigateLoadUrl both dereference it.
     */
    CatalogItem catalogItem;
    /**
     * True while the column's own entry page is loading, so clicks load in place; set by a
     * successful fetch, a delayed login or a sign-out not from navigation, and cleared once that
     * page starts or finishes loading.
     */
    boolean firstPage = true;

    NewsUrlFragmentDataInvoker fragmentDataInvoker;

    UrlDataCallback urlDataCallback;


    /**
     * Login state captured at pause, unselect or sign-out, compared with the current state in
     * onResultOrResumeHandle to detect a login or logout in between.
     */
    boolean tempBeforePauseIsLogin;
    /**
     * Url of the load in progress, either the one just clicked or the one with user info added;
     * onPageStarted compares against it to tell that the first page has begun.
     */
    String beginUrl;  //需要被替换拼装的url。

    private LoginBroadcast loginBroadcast;

    /**
     * Guards the column fetch so choosed and initOther request it at most once per fragment life;
     * onDestroy resets it.
     */
    boolean hadInvokeUrl = false;

    /**
     * Url as delivered by the column data, kept so a login change can rebuild the page from it
     * rather than from a url that already carries user info.
     */
    String orginUrl;


    @Override
    public void initView() {
        webPageLoadProgress = (ProgressBar) findViewById(R.id.webPageLoadProgress);
        mWebBrowser = (WebBrowser) findViewById(R.id.mWebBrowser);
        mWebBrowser.setHorizontalScrollBarEnabled(false);
        mWebBrowser.setVerticalScrollBarEnabled(false);

        // The SDK detail object is optional; the browser is handed to it only when one is present.
        if (KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail() != null) {
            KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail().init(mWebBrowser);
        }

        // One bridge object is exposed under two JavaScript names, so pages calling either name
        // reach the same methods; onDestroy removes both.
        MJavaScriptInterface javascriptInterface = new MJavaScriptInterface(getActivity(), mWebBrowser);
        mWebBrowser.addJavascriptInterface(javascriptInterface, "mfsign");

        mWebBrowser.addJavascriptInterface(javascriptInterface, "android");

        //设置浏览器参数
        setWebViewParam();


        setLoadImage();
        initWebViewClient();
    }

    @Override
    public void onPause() {
        // Cleared before the superclass pause, so after returning, a logged-in getLoginInfo loads
        // in place instead of opening a new page.
        isSameIdNavigate = false;
        super.onPause();
        // Copies whatever beforePauseIsLogin holds after the superclass pause, giving
        // onResultOrResumeHandle the pre-pause login state.
        tempBeforePauseIsLogin = beforePauseIsLogin;
    }


    @Override
    protected void initWebViewClient() {
        super.initWebViewClient();
        // 设置承载Web的容器类
        mWebBrowser.setWebViewClient(new WebBrowser.WebClient(getActivity(), mWebBrowser) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setLoadImageGone();
                // Any finished page ends the first-page phase, so later clicks open new pages
                // unless marked as self-window.
                firstPage = false;
                isShouldLoadAction = false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Three checks detect that the started page is beginUrl: an exact match, a match
                // with beginUrl URL-encoded, or a match after decoding the started url.
                if (url.equals(beginUrl)) firstPage = false;
                String urlEncodeTemp = "";
                try {
                    urlEncodeTemp = URLEncoder.encode(beginUrl, "utf-8");

                } catch (Exception e) {
                    e.printStackTrace();

                    try {
                        urlEncodeTemp = URLEncoder.encode(beginUrl.replaceAll("%25", "%"), "utf-8");
                    } catch (Exception ee) {
                        e.printStackTrace();
                    }
                } finally {
                    // The finally block runs even after both encodings fail, comparing with the
                    // empty string in that case.
                    if (url.equals(urlEncodeTemp)) {
                        firstPage = false;
                    }
                }
                String urlDencodeTemp = url;
                try {
                    urlDencodeTemp = URLDecoder.decode(url, "utf-8");

                } catch (Exception e) {
                    e.printStackTrace();

                    try {
                        // A lone "%" not followed by two hex digits makes decode throw; escaping
                        // every "%" as "%25" lets the second decode succeed.
                        urlDencodeTemp = URLDecoder.decode(url.replaceAll("%", "%25"), "utf-8");
                    } catch (Exception ee) {
                        e.printStackTrace();
                    }
                } finally {
                    if (urlDencodeTemp.equals(beginUrl)) {
                        firstPage = false;
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                //记录cookie
                WebBrowser.saveCookie(url, view.getContext());

                // Every clicked url is handled here and the method returns true, so the WebView
                // never loads a link by itself; it loads only through loadUrl, getLoginInfo or a
                // new page.
                url = WebViewUtils.replaceDoubleQuesMark(url);

                isComplete = false;
                // Recorded before any branch so onPageStarted can recognise this url if it ends up
                // loaded in the current page.
                beginUrl = url;


                // CMS news links and more-function SDK links are taken over by their own handlers;
                // only links neither one claims continue below.
                boolean isFV = WebViewLinkCMSNewsHandle.handleCMSNews(url, context, articleItem, catalogItem);
                //http协议，判断逻辑是否在属于更多功能里面的url
                boolean isMoreFunUrl = false;
                if (!isFV) {
                    isMoreFunUrl = SDKNewsItemJump.isMoreFunSDK(context, url);
                }

                if (!isFV && !isMoreFunUrl) {

                    if (URLUtil.isNetworkUrl(url)) {
                        Map<String, String> paramsMap = WebViewUtils.getUrlParms(url);
                        // A non-empty logoUrl parameter is kept on articleItem so that a page
                        // opened by gotoNewNavigateLoadUrl carries the same logo.
                        if (paramsMap != null && paramsMap.containsKey("logoUrl")) {
                            if (!TextUtils.isEmpty(paramsMap.get("logoUrl"))) {
                                if (articleItem == null) {
                                    articleItem = new ArticleItem();
                                }
                                articleItem.setLogo(paramsMap.get("logoUrl"));
                            }
                        }


                        isShouldLoadAction = true;
                        // Decides from needToken and the url parameters whether this link needs
                        // user info before loading.
                        boolean isNeedLogin = WebViewUtils.judgeDelayLoginParam(getActivity(), needToken, paramsMap);
                        if (!isNeedLogin) {
                            WebView.HitTestResult hitTestResult = view.getHitTestResult();
                            Log.w("test", "firstPage:" + firstPage + " hitTestResult.getType()==WebView.HitTestResult.UNKNOWN_TYPE:" + (hitTestResult == null ? false : (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) + " hitTestResult.type" + hitTestResult.getType()));
                            // After the first page, a link opens a new page unless its parameters
                            // mark it as self-window; on the first page it replaces the current
                            // one.
                            if (!firstPage && !WebViewUtils.isSelfWindow(paramsMap)) {
                                //跳转到下一个界面，加载
                                gotoNewNavigateLoadUrl(url);

                            } else {
                                // 加载当前页面
                                mWebBrowser.clearHistory();
                                loadUrl(view, url);
                                locationUrl = url;
                            }
                        } else {
                            UserInfo userInfo = UserInfo.getUserInfo(getActivity());
                            boolean isLogin = userInfo.isLogin();
                            if (isLogin) {
                                // In the new-page case user info is added here; in the in-place
                                // case getLoginInfo adds it from locationUrl, so the raw url is
                                // passed there instead.
                                String urlTemp = WebUrlContractParam.getContractUserInfoUrl(userInfo, url, getActivity());
                                if (!firstPage && !WebViewUtils.isSelfWindow(paramsMap)) {
                                    gotoNewNavigateLoadUrl(urlTemp);
                                } else {
                                    // locationUrl is set only for the getLoginInfo call and
                                    // cleared right after, so later calls do not reuse this link.
                                    delayLoginTag = true;
                                    //加载当前url,然后链接拼装。
                                    locationUrl = url;
                                    getLoginInfo();
                                    locationUrl = null;
                                }
                            } else {
                                // Not logged in: with delayLoginTag set, getLoginInfo starts login
                                // only if the fragment is chosen, and otherwise does nothing.
                                delayLoginTag = true;

                                //加载当前url,然后链接拼装。
                                locationUrl = url;
                                getLoginInfo();
                                locationUrl = null;
                            }
                        }
                    } else {
                        //非 http,https,开头的 url
                        matchDefaultUrl(url);
                    }
                }

                return true;
            }
        });
    }

    @Override
    protected void getLoginInfo() {
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        // locationUrl may be null here, as after gotoNewNavigateLoadUrl; each load below checks it
        // is non-empty first.
        HashMap<String, String> params = WebViewUtils.getUrlParms(locationUrl);
        if (userInfo.isLogin()) {
            if (!TextUtils.isEmpty(locationUrl)) {
                String urlTemp = WebUrlContractParam.getContractUserInfoUrl(userInfo, locationUrl, getActivity());
                beginUrl = urlTemp;
                //首页、非同栏目跳转或自开窗口时在当前页面加载，否则跳转到下一个页面
                if (firstPage || !isSameIdNavigate || WebViewUtils.isSelfWindow(params)) {
                    mWebBrowser.clearHistory();
                    mWebBrowser.loadUrl(urlTemp);
                    isSameIdNavigate = true;
                } else {
                    gotoNewNavigateLoadUrl(urlTemp);
                }
            }
        } else {
            // flag is set by gogo when needToken is 1, so a private column without login shows the
            // login dialog rather than any page.
            if (flag) {
                showLoginDialog();
            } else if (delayLoginTag) {
                if (hadChoosed) {
                    // Reset so the page loaded after login counts as a first page and loads in
                    // place.
                    firstPage = true;
                    goTologin();
                }
            } else {
                //无Token,加载页面
                if (needToken == 2) {
                    if (!TextUtils.isEmpty(locationUrl)) {
                        beginUrl = WebUrlContractParam.getContract(locationUrl, getActivity());
                        mWebBrowser.clearHistory();
                        mWebBrowser.loadUrl(beginUrl);
                    }
                }
            }
        }
    }

    /**
     * 跳转到下一个页面
     *
     * @param url
     */
    protected final void gotoNewNavigateLoadUrl(String url) {
        // Cleared so no later getLoginInfo reloads this url in the current page.
        locationUrl = null;
        ArticleItem item = new ArticleItem();
        item.setIsComment("0");
        item.setLinkNews(false);
        // A type-4 item with comments off and linkNews false; NewsItemClickUtils opens it by that
        // type.
        item.setType(4);
        item.setUrl(url);
        if (articleItem != null) {
            item.setLogo(articleItem.getLogo());
        }
        // The new page gets a fresh catalog holding only the column name, not the id or LBS data.
        CatalogItem catalogItem1 = new CatalogItem();
        catalogItem1.setCatname(catalogItem.getCatname());
        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem1, needToken, false, true);
    }


    @Override
    protected void initOther() {
        super.initOther();

        catalogItem = getFragmentArguments().getParcelable("catalog");
        urlDataCallback = new UrlDataCallback();
        fragmentDataInvoker = new NewsUrlFragmentDataInvoker(urlDataCallback);
        // On creation the fetch starts only if this column is already chosen; otherwise choosed
        // starts it later.
        if (!hadInvokeUrl && hadChoosed) {
            hadInvokeUrl = true;
            fragmentDataInvoker.getArticleById(catalogItem.getCatid(), 1, 1);
        }

        addLBSChosoeHeader();

        loginBroadcast = new LoginBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        // Only the "SignOut" action is registered, so userSignIn is never reached through this
        // receiver.
        intentFilter.addAction("SignOut");
        loginBroadcast.userInfoChanged = this;
        getActivity().registerReceiver(loginBroadcast, intentFilter);
    }

    @Override
    public void choosed() {
        super.choosed();
        if (isAdded()) {
            // fragmentDataInvoker is null until initOther runs, so a choose before that point
            // leaves the fetch to initOther.
            if (!hadInvokeUrl && fragmentDataInvoker != null) {
                hadInvokeUrl = true;
                fragmentDataInvoker.getArticleById(catalogItem.getCatid(), 1, 1);
            }
        }
    }

    @Override
    public void unChosoed() {
        super.unChosoed();
        if (isAdded() && getActivity() != null) {
            UserInfo userInfo = UserInfo.getUserInfo(getActivity());
            // Both fields take the current state, so on reselection onResultOrResumeHandle
            // compares with the state at unselect.
            tempBeforePauseIsLogin = beforePauseIsLogin = userInfo.isLogin();
        }

    }

    /**
     * 添加一个头部 自选地域 添加在locationChooseHeader中 判断 catalogItem中，LBSItem是否为了解析数据。
     */
    protected final void addLBSChosoeHeader() {
        LocationChooseHeader locationChooseHeader = Utility.findViewById(mRootView, R.id.locationChooseHeader);
        if (catalogItem != null && catalogItem.getLbsItem() != null) {
            // The same dimension is reused by showLoginDialog as the dialog's top margin, keeping
            // the dialog below the header.
            int height = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);
            locationChooseHeader.setVisibility(View.VISIBLE);
            locationChooseHeader.catalogItem = catalogItem;
            // The tag ties the header to FGTag.TagID; onActivityResult compares a returned id with
            // that same value.
            locationChooseHeader.tag = FGTag.TagID;
            locationChooseHeader.setVisiableHeight(height);
        } else {
            locationChooseHeader.setVisibility(View.GONE);
        }

    }


    @Override
    protected void showLoginDialog() {
        super.showLoginDialog();
        LocationChooseHeader locationChooseHeader = Utility.findViewById(mRootView, R.id.locationChooseHeader);
        if (locationChooseHeader.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) dialogView.getLayoutParams();
            int ds = (int) getResources().getDimension(R.dimen.dime_fifty);
            lp.setMargins(lp.leftMargin, ds, lp.rightMargin, lp.bottomMargin);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the key initOther reads, so a recreated fragment gets the same column.
        outState.putParcelable("catalog", this.catalogItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        hadInvokeUrl = false;
        if (getActivity() != null && loginBroadcast != null) {
            getActivity().unregisterReceiver(loginBroadcast);
        }
        loginBroadcast = null;
        beforePauseIsLogin = false;
        tempBeforePauseIsLogin = false;
        // Disposing the invoker stops the retry loop in UrlDataCallback, which checks isDisposed
        // before fetching again.
        fragmentDataInvoker.destory();
        mWebBrowser.removeJavascriptInterface("mfsign");
        mWebBrowser.removeJavascriptInterface("android");
        super.onDestroy();
    }

    @Override
    public void userSignIn(IUserInfo userInfo) {
    }

    @Override
    public void userSignOut(Intent intent) {
        // A missing extra counts as coming from navigation, which leaves firstPage unchanged.
        boolean isFromNav = intent.getBooleanExtra("isFromNav", true);
        tempBeforePauseIsLogin = beforePauseIsLogin;
        delayLoginTag = false;
        beforePauseIsLogin = false;
        if (!isFromNav) firstPage = true;
        isSameIdNavigate = false;
        // With beforePauseIsLogin copied to the snapshot and the user now logged out, a column
        // with needToken 2 that was logged in reloads orginUrl without user info.
        onResultOrResumeHandle(null);

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultOrResumeHandle(LoginEvent event) {
        isInvokedLogin = false;
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());

        if (needToken == 2) {
            // Example: logged out when paused and logged in now gives false then true, so the
            // second branch rebuilds orginUrl with user info; a matching case returns before the
            // superclass handling.
            if (tempBeforePauseIsLogin && !userInfo.isLogin()) {//退出

                gogo(orginUrl);

                return;

            } else if (!tempBeforePauseIsLogin && userInfo.isLogin()) {//登录
                gogo(orginUrl);

                return;
            } else if (firstPage && userInfo.isLogin()) {//第一次登录
                gogo(orginUrl);

                return;
            }
        }
        super.onResultOrResumeHandle(event);
    }


    protected void gogo(String urlStr) {
        // The contract url becomes locationUrl, so getLoginInfo sees it whichever needToken branch
        // runs.
        locationUrl = WebUrlContractParam.getContract(urlStr, getActivity());
        if (needToken == 1) {
            //私有模式 加载界面
            flag = true;
            getLoginInfo();
        } else if (needToken == 2) {
            //非私有模式
            getLoginInfo();
        } else {
            if (!TextUtils.isEmpty(locationUrl)) {
                mWebBrowser.clearHistory();
                mWebBrowser.loadUrl(locationUrl);
            }
        }
    }


    boolean isShouldLoadAction = false;

    boolean isSameIdNavigate = false;

    class UrlDataCallback implements DataInvokeCallBack<BaseMessageReciver> {
        @Override
        public void success(BaseMessageReciver result) {
            Log.d(TAG, result + "");
            // A failed state or a fault asks for the same data again immediately, until the
            // invoker is disposed.
            if (result.state) {
                // Set before the load so the page from the column data replaces the current one
                // instead of opening a new page.
                firstPage = true;

                JSONObject jsonObject = result.orginData.optJSONObject("data");

                //悬浮按钮组
                if (FloatButtonGroup.haveFloatField(jsonObject)) {
                    initFloatWin(jsonObject);
                } else {
                    hideFloatWin();
                }

                // Without a non-empty url, needToken, orginUrl and beginUrl keep their previous
                // values and nothing is loaded.
                if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("url"))) {
                    locationUrl = jsonObject.optString("url");
                    orginUrl = locationUrl;
                    // Example: tag 1 sets flag in gogo, tag 2 allows loading without login, and a
                    // missing tag gives 0 and loads the contract url directly.
                    needToken = jsonObject.optInt("tag", 0);  //是否需要验证Token,1需要验证，2不需要验证。
                    beginUrl = locationUrl;
                    gogo(locationUrl);
                }
                // Reapplies the hidden state after a load that may finish while the fragment is
                // hidden.
                if (isHidden()) {
                    onHiddenChanged(true);
                }
            } else {
                //为下次再获取一次接口，下次好拿到数据。
                if (!fragmentDataInvoker.isDisposed()) {
                    fragmentDataInvoker.getArticleById(catalogItem.getCatid(), 1, 1);
                }
            }
        }

        @Override
        public void fault(Object errorBase) {
            if (fragmentDataInvoker.isDisposed()) return;
            fragmentDataInvoker.getArticleById(catalogItem.getCatid(), 1, 1);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 999 && resultCode == Activity.RESULT_OK) {
            String id = data.getStringExtra("id");
            // Request 999 returns an id; a match with this header's tag makes the next logged-in
            // load open a new page rather than replace this one.
            isSameIdNavigate = FGTag.TagID.equals(id);
        }

        if (data != null && requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            // Request 10086 returns a location choice, which LBSChooseListener handles for this
            // fragment.
            LBSChooseListener.getInstance().onActivityResult(data, this);
        }

    }
}
