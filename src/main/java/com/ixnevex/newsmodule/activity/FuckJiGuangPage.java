/*
 * Opens the web page activity with the title bar's more container hidden; any error while hiding
 * it is printed and ignored.
 */
package com.ixnevex.newsmodule.activity;

import android.os.Bundle;
import android.view.View;

public class FuckJiGuangPage extends WebViewPageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            mTitlebar_MoreContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
