package com.example.circleandburst.activity;

import android.os.Bundle;

import com.example.circleandburst.R;
import com.example.circleandburst.fragment.JHBurstDetailFragment;
import com.example.circleandburst.utils.JHFragmentUtils;

/**
 * Detail of one of my tip-offs. Hosts JHBurstDetailFragment, which gets the intent's extras as its arguments.
 */
public class JHBurstDetailActivity extends JHBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jh_activity_base);
        // On recreation the fragment manager restores the fragment itself; adding it again here
        // would stack a second copy. Extras may be null.
        if (savedInstanceState == null) {
            JHBurstDetailFragment fragment = new JHBurstDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            JHFragmentUtils.add(getSupportFragmentManager(), fragment, R.id.frame_lay_base);
        }
    }
}
