/*
 * Shows a Youzan web page inside a fragment under the app's title bar. onCreate reads the catalog
 * and article extras, sets the title, then attaches a YouZanWebFragmentStub that carries the
 * article and the "url" extra. The stub keeps a link back to this activity, so link loads reveal
 * the close button and page titles reach the title bar. Back steps through web history before
 * leaving, the more button asks the fragment to share, and finish removes the fragment.
 */
package com.ixnevex.newsmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.view.WebBrowser;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.youzan.YouZanWebFragment;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.youzan.androidsdk.basic.web.plugin.ChromeClientWrapper;

public class YouZanWebActivity extends BaseBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        catalogItem = getIntent().getParcelableExtra("catalog");
        articleItem = getIntent().getParcelableExtra("data");
        setNewsTitle();
        initFragment();
        initShare();
    }

    protected ArticleItem articleItem;
    /**
     * Static, so every instance shares it and each onCreate overwrites it; setNewsTitle reads
     * whatever was stored last.
     */
    static CatalogItem catalogItem;

    protected void initShare() {
        if (mTitlebar_MoreContainer != null) {
            mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        if (fragment != null) {
            try {
                // Exceptions from the share call are caught and printed, so they do not escape the
                // click handling.
                fragment.showShare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void initFragment() {
        // The back-reference is set before the transaction runs.
        fragment = new YouZanWebFragmentStub().setActivity(this);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("data", articleItem);
        mBundle.putString("url", getIntent().getStringExtra("url"));
        fragment.setArguments(mBundle);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.webFragment, fragment);
        fragmentTransaction.show(fragment);
        // Commits synchronously, so the fragment is attached when initFragment returns, and the
        // commit does not fail if state was already saved.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    YouZanWebFragmentStub fragment;

    public static class YouZanWebFragmentStub extends YouZanWebFragment {

        YouZanWebActivity activity;

        public YouZanWebFragmentStub setActivity(YouZanWebActivity activity) {
            this.activity = activity;
            return this;
        }

        public String getUrl() {
            return youZanBrowser.getUrl();
        }

        public String getTitle() {
            return youZanBrowser.getTitle();
        }

        @Override
        protected void initOther() {
            super.initOther();
            youZanBrowser.setWebViewClient(new WebBrowser.WebClient(getActivity(), youZanBrowser) {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link loaded through this client makes the activity's close button
                    // visible; the base WebClient then decides whether to override the load.
                    activity.mTop_CloseContainer.setVisibility(View.VISIBLE);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            ChromeClientWrapper chromeClientWrapper = new ChromeClientWrapper(youZanBrowser);
            chromeClientWrapper.setDelegate(webChrome);
            youZanBrowser.setWebChromeClient(chromeClientWrapper);
        }

        @Override
        protected void setTitle(String title) {
            super.setTitle(title);
            if (activity != null)
                activity.setTitle(title);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Clearing the link stops later title callbacks from reaching the activity, because
            // setTitle checks it for null.
            this.activity = null;
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.youzan_webactivity;
    }

    protected void setNewsTitle() {
        // Title precedence: nothing when the top skin is loaded, then the server-configured title,
        // then the catalog name for navigation titles, then the article title.
        if (needLoadTopSecondBgSkin()) {
            return;
        }
        if (!TextUtils.isEmpty(getServerConfigTitle())) {
            setTitle(getServerConfigTitle());
        } else {
            if (isNavigateTitle() && catalogItem != null) {
                setTitle(catalogItem.getCatname());
            } else if (articleItem != null) {
                setTitle(articleItem.getTitle());
            }
        }
    }

    @Override
    protected void backHandle() {
        // canGoBack both tests and performs the history step, so the base back handling runs only
        // when the page has no history left.
        if (!canGoBack()) {
            super.backHandle();
        }
    }

    protected boolean canGoBack() {
        if (fragment != null && fragment.youZanBrowser != null) {
            if (fragment.youZanBrowser.pageCanGoBack()) {
                fragment.youZanBrowser.pageGoBack();
                return true;
            }
        }
        return false;
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        // Articles that are not links get null; link articles, or a missing article, get the
        // configured link-news bar.
        if (articleItem != null && !articleItem.isLinkNews()) {
            return null;
        }
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                .getLinkNewsBar();
    }

    @Override
    public void finish() {
        super.finish();
        // The removal uses the same immediate, state-loss-tolerant commit as initFragment.
        if (fragment != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction =
                    supportFragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitNowAllowingStateLoss();
        }
    }
}
