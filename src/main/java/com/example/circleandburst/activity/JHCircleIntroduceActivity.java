package com.example.circleandburst.activity;

import android.os.Bundle;

import com.example.circleandburst.R;
import com.example.circleandburst.fragment.JHCircleIntroduceFragment;
import com.example.circleandburst.utils.JHFragmentUtils;

/**
 * A circle's introduction and notice, with circles to join (extra introduce_circle_id). Hosts JHCircleIntroduceFragment, which gets the intent's extras as its arguments.
 */
public class JHCircleIntroduceActivity extends JHBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jh_activity_base);
        // On recreation the fragment manager restores the fragment itself. Adding it again here
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            JHCircleIntroduceFragment fragment = new JHCircleIntroduceFragment();
            fragment.setArguments(getIntent().getExtras());
            JHFragmentUtils.add(getSupportFragmentManager(), fragment, R.id.frame_lay_base);
        }
    }
}
