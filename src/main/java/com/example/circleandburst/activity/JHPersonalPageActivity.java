package com.example.circleandburst.activity;

import android.os.Bundle;

import com.example.circleandburst.R;
import com.example.circleandburst.fragment.JHPersonalPageFragment;
import com.example.circleandburst.utils.JHFragmentUtils;

/**
 * A user's page (extras personal_page_id, user_head_img, user_create_name). Hosts JHPersonalPageFragment, which gets the intent's extras as its arguments.
 */
public class JHPersonalPageActivity extends JHBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jh_activity_base);
        // Only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, and adding it again would show two pages.
        if (savedInstanceState == null) {
            JHPersonalPageFragment fragment = new JHPersonalPageFragment();
            fragment.setArguments(getIntent().getExtras());
            JHFragmentUtils.add(getSupportFragmentManager(), fragment, R.id.frame_lay_base);
        }
    }
}
