/*
 * Shows the disclaimer in the inherited web-page screen. It swaps in a DeclareFragment that
 * receives the article item and the intent's "catalog" parcelable, and it titles the page from
 * server config or a default string.
 */
package com.ixnevex.appfactory.activity.setting;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.fragment.setting.DeclareFragment;
import com.ixnevex.newsmodule.activity.WebViewPageActivity;
import com.ixnevex.newsmodule.fragment.webview.WebViewFragment;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * 免责声明
 */

public class DeclareActivity extends WebViewPageActivity {

    @Override
    protected void initPage() {
        WebViewFragment webViewFragment = new DeclareFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data",articleItem);
        Parcelable catalogItem = getIntent().getParcelableExtra("catalog");
        bundle.putParcelable("catalog",catalogItem);
        webViewFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever fragment sits in the webFragment container and commits synchronously,
        // so the page is ready when initPage returns.
        transaction.replace(R.id.webFragment,webViewFragment);
        transaction.show(webViewFragment);
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void setNewsTitle() {
        String statement_name = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name;
        // A null or empty configured name falls back to the declare string resource.
        setTitle(TextUtils.isEmpty(statement_name)? getResources().getString(R.string.declare): statement_name);
    }

    /**
     * Back closes the page directly rather than using the inherited handling.
     */
    @Override
    protected void backHandle() {
        finish();
    }

    @Override
    protected void addIntegral() {

    }
}
