package com.example.circleandburst.activity;

import android.os.Bundle;

import com.example.circleandburst.R;
import com.example.circleandburst.fragment.JHCommunityPostDetailFragment;
import com.example.circleandburst.utils.JHFragmentUtils;

/**
 * One hot discussion post with its comments (extra hot_post_id). Hosts JHCommunityPostDetailFragment, which gets the intent's extras as its arguments.
 */
public class JHCommunityPostDetailActivity extends JHBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jh_activity_base);
        // On recreation the fragment manager restores the fragment itself. Adding it again here
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            JHCommunityPostDetailFragment fragment = new JHCommunityPostDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            JHFragmentUtils.add(getSupportFragmentManager(), fragment, R.id.frame_lay_base);
        }
    }
}
