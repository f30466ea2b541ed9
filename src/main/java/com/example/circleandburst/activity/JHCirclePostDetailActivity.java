package com.example.circleandburst.activity;

import android.os.Bundle;

import com.example.circleandburst.R;
import com.example.circleandburst.fragment.JHCirclePostDetailFragment;
import com.example.circleandburst.utils.JHFragmentUtils;

/**
 * One circle post with its comments (extra circle_post_id). Hosts JHCirclePostDetailFragment, which gets the intent's extras as its arguments.
 */
public class JHCirclePostDetailActivity extends JHBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jh_activity_base);
        // On recreation the fragment manager restores the fragment itself. Adding it again here
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            JHCirclePostDetailFragment fragment = new JHCirclePostDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            JHFragmentUtils.add(getSupportFragmentManager(), fragment, R.id.frame_lay_base);
        }
    }
}
