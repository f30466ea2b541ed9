// Plain stand-in for service Stonesun news SDK (com.stonesun.newssdk, com.stonesun.android) for this app: the detail page of an SDK article. The
// page is opened with the article's content JSON and address as extras ("json", "url"); with no
// news server there is nothing more to load, so showView() only marks the page shown.
package com.stonesun.newssdk.activity;

import android.app.Activity;

public class ContentViewActivity extends Activity {
    public static final String EXTRA_JSON = "json";
    public static final String EXTRA_URL = "url";

    private final String pageName;
    private boolean shown;

    public ContentViewActivity(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }

    /** The article's content JSON, or null. */
    public String getJson() {
        return getIntent() == null ? null : getIntent().getStringExtra(EXTRA_JSON);
    }

    /** The article's address, or null. */
    public String getUrl() {
        return getIntent() == null ? null : getIntent().getStringExtra(EXTRA_URL);
    }

    public void showView() {
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }
}
