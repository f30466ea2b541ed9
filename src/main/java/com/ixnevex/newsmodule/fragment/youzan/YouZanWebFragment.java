/*
 * Hosts a YouzanBrowser web page inside a news fragment and keeps the YouZan login in step with
 * the app's stored user. initArgs reads the page URL and creates a YouZanDataInvoker that reports
 * back to this fragment. initView binds the views, syncs any saved token into the browser and
 * loads the URL. When the page asks for login through the SDK auth event, the fragment requests a
 * token for the logged-in user or sends the user to log in, and onResume syncs once the user
 * returns logged in. The WebChromeClient built in initOther posts load progress to the fragment
 * handler, where handleMessage drives the progress bar and the loading image. Sharing runs as a
 * round trip: a tap in the share grid stores its position and asks the page to share, and the SDK
 * share event then builds an ArticleItem for that position.
 */
package com.ixnevex.newsmodule.fragment.youzan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.fbnavsk.SecondFloorHandlerKt;
import com.pelrelia.nav2.fragment.HqySBFragment;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.YouZanMsgReciver;
import com.ixnevex.model.view.WebBrowser;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

public class YouZanWebFragment extends HqySBFragment implements DataInvokeCallBack<YouZanMsgReciver> {
    public YouzanBrowser youZanBrowser;
    YouZanDataInvoker youZanDataInvoker;
    /**
     * Set whenever the user is sent to the login screen; onResume clears it and syncs the token
     * once the user is logged in.
     */
    boolean isJump2Login = false;
    protected String url;
    GlideUtils.GlideLoadListener loadListener;
    protected SharePopGridWindow sharePopWindow;
    protected ShareGridDataUtil shareGridDataUtil;
    ImageView share_button;
    protected WebBrowser.WebChrome webChrome;
    /**
     * Reset to false when progress restarts at 0; while it is true, every progress report only
     * sends the finish message 0.
     */
    protected boolean isComplete=false;
    /**
     * Progress last shown by handleMessage; once at 25 or more, higher values are ignored until a
     * lower value marks a new load.
     */
    protected int lastProgress=0;
    ProgressBar webPageLoadProgress;
    /**
     * Stays true until the first finish message 0, so the progress bar is hidden during the first
     * load and only the loading image shows.
     */
    boolean isFirst=true;

    @Override
    public int getLayoutResID() {
        return R.layout.youzan_webfragment;
    }

    @Override
    @CallSuper
    protected void initArgs() {
        super.initArgs();
        url = getFragmentArguments().getString("url");
        youZanDataInvoker = new YouZanDataInvoker(this);
    }

    @Override
    @CallSuper
    public void initView() {
        youZanBrowser = (YouzanBrowser) findViewById(R.id.youZanBrowser);
        share_button=(ImageView)findViewById(R.id.share_button);
        webPageLoadProgress=(ProgressBar)findViewById(R.id.webPageLoadProgress);
        setLoadImageVisible(View.VISIBLE);
        // A token saved by an earlier login is pushed into the browser before any page loads, so
        // the shop opens already signed in.
        if(UserInfo.getUserInfo(getActivity()).isLogin()) {
            sysYouZanToken();
        }
        WebBrowser.setWebSetting(youZanBrowser);
        youZanBrowser.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Back is handled, and only while the page has history;
                // otherwise false lets the host handle Back.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (youZanBrowser.pageCanGoBack()) {
                        youZanBrowser.pageGoBack();
                        return true;
                    }
                }
                return false;
            }
        });
        // Starts the page at 25 percent scale.
        youZanBrowser.setInitialScale(25);
        youZanBrowser.getSettings().setSupportZoom(true); // 支持缩放
        youZanBrowser.getSettings().setBuiltInZoomControls(true); //设置缩放控制
        youZanBrowser.getSettings().setDisplayZoomControls(false); // 设置是否显示缩放控制器
        youZanBrowser.getSettings().setUseWideViewPort(true);// 页面大小适应屏幕
        // Called by the SDK when the page needs a login. A logged-in user gets a fresh token
        // requested with their user id, which comes back through success().
        youZanBrowser.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean b) {
                UserInfo userInfo = UserInfo.getUserInfo(context);
                if(userInfo.isLogin()) {
                    getYouZanToken(userInfo.getUserid());
                } else {
                    ToastUtil.show(context, R.string.please_login);
                    LoginUtils.invokeLogin(YouZanWebFragment.this.getActivity());
                    isJump2Login = true;
                }
            }
        });
        // A missing or empty URL loads nothing here; a subclass may load a page later.
        if (!TextUtils.isEmpty(url)) {
            youZanBrowser.loadUrl(url);
        }
        addShareEvent();
    }

    @Override
    protected void initOther() {
        super.initOther();
        webChrome=new WebBrowser.WebChrome(getActivity(), youZanBrowser) {
            String title;
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // A report of 0 marks a new load, so the completed flag from the previous page is
                // cleared.
                if(newProgress==0){
                    isComplete=false;
                }
                if (isComplete) {
                    getHandler().sendEmptyMessage(0);
                    return;
                }
                // Reports below 100 go to handleMessage as what 1 with the value in arg1, while
                // 100 sends the finish message 0.
                if (newProgress < 100) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.arg1 = newProgress;
                    getHandler().sendMessage(message);
                } else {
                    getHandler().sendEmptyMessage(0);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                this.title=title;
                // The title is stored on this client, and the runnable reads it on the handler
                // thread, so setTitle sees the most recent title.
                getHandler().post(runnable);
            }

            Runnable runnable=new Runnable() {
                @Override
                public void run() {
                    YouZanWebFragment.this.setTitle(title);
                }
            };
        };

        youZanBrowser.setWebChromeClient(webChrome);
        youZanBrowser.setWebViewClient(new WebBrowser.WebClient(getActivity(), youZanBrowser){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("","==KKKKK==="+url);
                return super.shouldOverrideUrlLoading(view, url);

            }
        });
        initShare();
    }

    /**
     * Empty hook; subclasses override it to show the page title.
     */
    protected void setTitle(String title){

    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // Trace: with lastProgress at 10 and progress 30, the bar shows 30, the finish message
        // hides it and lastProgress becomes 30. A later 60 returns early, while a later 5 resets
        // lastProgress to 0 and shows 5.
        if(msg.what==1){
            int progress=msg.arg1;
            if(lastProgress>=25){
                if(progress>lastProgress)
                    return false;
                else if(progress<lastProgress)
                    lastProgress=0;
            }
            webPageLoadProgress.setProgress(progress);
            if(!isFirst) {
                webPageLoadProgress.setVisibility(View.VISIBLE);
            }else{
                webPageLoadProgress.setVisibility(View.GONE);
            }
            // Reaching 25 percent counts as enough to hide the bar and the loading image before
            // the page completes.
            if(msg.arg1>=25){
                getHandler().sendEmptyMessage(0);
            }
            lastProgress=progress;
        }else if(msg.what==0){
            // Finish message: ends the first-load phase and hides both the bar and the loading
            // image.
            isFirst=false;
            webPageLoadProgress.setVisibility(View.GONE);
            setLoadImageVisible(View.GONE);
        }
        return true;
    }

    protected void getYouZanToken(String accessToken) {
        youZanDataInvoker.getYouZanToken(accessToken);
    }

    protected void addShareEvent() {
        youZanBrowser.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel goodsShareModel) {
                ArticleItem item=new ArticleItem();
                item.setTitle(goodsShareModel.getTitle());
                item.setSummary(goodsShareModel.getDesc());
                item.setLogo(goodsShareModel.getImgUrl());
                item.setUrl(goodsShareModel.getLink());
                item.setType(4);
                item.setLinkNews(false);
                // shareGirdItemListener is created in initShare, which initOther calls; the share
                // uses the grid position chosen before sharePage() fired this event.
                shareGirdItemListener.share(item);
            }
        });
    }

    ShareGirdItemListener shareGirdItemListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webChrome != null) {
            webChrome.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("url", url);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (youZanBrowser != null) {
            youZanBrowser.onResume();
        }
        // Resyncs only after a login this fragment started, and only once the user is actually
        // logged in on return.
        if(UserInfo.getUserInfo(getActivity()).isLogin()) {
            if (isJump2Login && youZanBrowser != null) {
                isJump2Login = false;
                sysYouZanToken();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (youZanBrowser != null) {
            youZanBrowser.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Pending progress messages are dropped so handleMessage does not touch the views of a
        // destroyed fragment.
        if(getHandler()!=null){
            getHandler().removeMessages(0);
            getHandler().removeMessages(1);
        }
        if (youZanBrowser != null) {
            youZanBrowser.destroy();
        }
        if (youZanDataInvoker != null)
            youZanDataInvoker.destory();
        youZanDataInvoker = null;
        if(webChrome!=null)
            webChrome.destory();
        super.onDestroy();
    }

    /**
     * Reads the token and cookie from the stored UserInfo, so success() must save the new values
     * before calling this.
     */
    protected final void sysYouZanToken() {
        YouzanToken youzanToken = new YouzanToken();
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        youzanToken.setAccessToken(userInfo.getAccess_token());
        youzanToken.setCookieKey(userInfo.getCookie_key());
        youzanToken.setCookieValue(userInfo.getCookie_value());
        // 同步登录状态到 WebView

        youZanBrowser.sync(youzanToken);
    }

    @Override
    public void success(YouZanMsgReciver msg) {
        if(isDispose())
            return;
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        // A token that arrives after the user has logged out sends them to login again instead of
        // being stored.
        if(!userInfo.isLogin()){
            LoginUtils.invokeLogin(getActivity());
            isJump2Login=true;
        }else {
            // Saves the token and cookie values to the stored user, then pushes them into the
            // browser.
            userInfo.setAccess_token(msg.access_token);
            userInfo.setCookie_key(msg.cookie_key);
            userInfo.setCookie_value(msg.cookie_value);
            UserInfo.saveUserInfo(userInfo.toString(), getActivity());
            sysYouZanToken();
        }
    }

    @Override
    public void fault(Object msg) {
        if(youZanBrowser!=null){
            // On failure the browser is told that no login is available.
            youZanBrowser.syncNot();
        }

    }


    /**
     * Shows or hides the loading image. GONE returns at once, while VISIBLE loads the
     * server-configured H5 loading image only if Glide already has it cached, and otherwise the
     * bundled default drawable.
     */
    protected void setLoadImageVisible(int visible){
        ImageView img=(ImageView)findViewById(R.id.mLoadingImage);
        img.setVisibility(visible);
        if(visible==View.GONE)
            return;
        if(GlideUtils.hasCached(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getH5LoadImg(),getActivity())) {
            GlideUtils.loadUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getH5LoadImg(), img,null, ContextCompat.getDrawable(getActivity(),R.drawable.default_load));
        }else{
            if(getActivity()!=null)
                Glide.with(getActivity()).load(R.drawable.default_load).into(img);
        }

    }

    protected void initShare() {
        sharePopWindow = new SharePopGridWindow(getActivity());
        shareGirdItemListener = new ShareGirdItemListener();
        sharePopWindow.setShareGirdListener(shareGirdItemListener);
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(getActivity());
        // The Collection, Comment and Likes entries are removed from the share grid.
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
    }

    // 分享按钮
    public void showShare() {
        if (sharePopWindow != null) {
            sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
            sharePopWindow.show(mRootView);
        }
    }

    class ShareGirdItemListener implements AdapterView.OnItemClickListener {
        /**
         * Stays -1 until a grid item is tapped, and share() passes this stored position to
         * ShareGridClickHandle.
         */
        int position=-1;
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            position=pos;
            // Asks the page to share, and the SDK answers with the AbsShareEvent registered in
            // addShareEvent, which calls share().
            youZanBrowser.sharePage();
        }

        public void share(ArticleItem item){
            ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position, item, new CatalogItem(), YouZanWebFragment.this.getActivity(), null);
        }
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }
}
