package com.pelrelia.live.component.activity.liveprofile;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.HqyLiveSDKBaseActivity;
import com.pelrelia.live.component.fragment.liveprofile.HqyLiveProfileFragment;
import com.pelrelia.live.component.view.toolbar.HqyLiveActivityToolBar;

/**
 * The anchor's live profile as a screen (opened by name, HqyLiveModule.HqyLiveProfileActivity):
 * the toolbar and HqyLiveProfileFragment.
 */
public class HqyLiveProfileActivity extends HqyLiveSDKBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hqylive_activity_profile);
        HqyLiveActivityToolBar toolBar = findViewById(R.id.hqyLiveToolBar);
        // The toolbar's left icon closes the screen.
        toolBar.setHqyLiveToolBarLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only on a fresh start. After a recreation the fragment manager restores the fragment
        // itself, and a second replace would build a new one over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.hqyLiveProfileContainer, new HqyLiveProfileFragment())
                    .commit();
        }
    }
}
