package com.evvaren.app.core.activities.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.evvaren.app.core.activities.R;
import com.evvaren.app.core.activities.app.Core;
import com.evvaren.app.core.activities.common.Constant;
import com.evvaren.app.core.activities.delegate.ActivitiesDelegate;

/**
 * Page of the activities list. The server address comes from the "url" extra, or from Core's api
 * host when there is none.
 */
public class ActivitiesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities);
        // Only on first creation. A recreated page gets its delegate back from the fragment
        // manager.
        if (savedInstanceState == null) {
            String baseUrl = getIntent().getStringExtra("url");
            // isEmpty covers both null and "", so either one falls back to Core's api host.
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = Core.getApiHost();
            }
            // The response data and group code go through as they are, null when the extras are
            // absent.
            ActivitiesDelegate delegate = ActivitiesDelegate.newInstance(
                    getIntent().getStringExtra(Constant.RESPONSE_DATA), baseUrl,
                    getIntent().getStringExtra(Constant.GROUP_CODE));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activities_container, delegate).commit();
        }
    }
}
