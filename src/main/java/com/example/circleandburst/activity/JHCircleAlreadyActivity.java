package com.example.circleandburst.activity;

import android.os.Bundle;

import com.example.circleandburst.R;
import com.example.circleandburst.fragment.JHCircleAlreadyAddFragment;
import com.example.circleandburst.utils.JHFragmentUtils;

/**
 * Pick one of the joined circles; returns already_circle_id and already_circle_name. Hosts JHCircleAlreadyAddFragment, which gets the intent's extras as its arguments.
 */
public class JHCircleAlreadyActivity extends JHBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jh_activity_base);
        // On recreation the fragment manager restores the fragment itself. Adding it again here
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            JHCircleAlreadyAddFragment fragment = new JHCircleAlreadyAddFragment();
            fragment.setArguments(getIntent().getExtras());
            JHFragmentUtils.add(getSupportFragmentManager(), fragment, R.id.frame_lay_base);
        }
    }
}
