package com.pelrelia.live.component.activity.livenotice;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.HqyLiveSDKBaseActivity;
import com.pelrelia.live.component.view.toolbar.HqyLiveActivityToolBar;

/**
 * "Live notice" of the profile page: the anchor's announced lives. The live-SDK API has no notice
 * list, so the page shows that there is none.
 */
public class HqyLiveNoticeActivity extends HqyLiveSDKBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super runs first so injection is done before the layout is built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hqylive_activity_notice);
        // The layout must contain this toolbar id; otherwise findViewById gives null and the next
        // line throws.
        HqyLiveActivityToolBar toolBar = findViewById(R.id.hqyLiveToolBar);
        toolBar.setTitle(R.string.hqyprofile_livenote);
        toolBar.setHqyLiveToolBarLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes only this page.
                finish();
            }
        });
    }
}
