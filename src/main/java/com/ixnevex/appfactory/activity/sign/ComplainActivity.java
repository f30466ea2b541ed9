package com.ixnevex.appfactory.activity.sign;

import android.os.Bundle;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.setting.SuggesstionActivity;

/**
 * Manual appeal for a user who can't sign in (login screen's problems sheet): the feedback form
 * with its contact number, titled as an appeal.
 */
public class ComplainActivity extends SuggesstionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A title passed in by the caller wins. It is set before super.onCreate, so everything the
        // base class does in onCreate already sees it.
        if (getIntent().getStringExtra("title") == null) {
            getIntent().putExtra("title", getString(R.string.manual_appeal));
        }
        super.onCreate(savedInstanceState);
    }
}
