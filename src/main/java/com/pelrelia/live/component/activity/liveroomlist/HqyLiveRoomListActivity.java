package com.pelrelia.live.component.activity.liveroomlist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.HqyLiveSDKBaseActivity;
import com.pelrelia.live.component.fragment.liveroom.HqyLiveRoomListFragment;
import com.pelrelia.live.component.view.toolbar.HqyLiveActivityToolBar;

/**
 * The live room list as a screen of its own: the toolbar and HqyLiveRoomListFragment.
 */
public class HqyLiveRoomListActivity extends HqyLiveSDKBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hqylive_activity_roomlist);
        HqyLiveActivityToolBar toolBar = findViewById(R.id.hqyLiveToolBar);
        // The toolbar's left icon closes the screen.
        toolBar.setHqyLiveToolBarLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only on a fresh start. After a recreation the fragment manager restores the fragment,
        // and replacing again would add a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.hqyLiveRoomListContainer, new HqyLiveRoomListFragment())
                    .commit();
        }
    }
}
