/*
 * Shows a detail screen by placing a fragment, built from intent extras, into the navigateContent
 * container. onCreate sets the title, using an empty one when the extra is missing, and then
 * installs the fragment. finish removes that same fragment right away as the activity closes.
 */
package com.pelrelia.sdk.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evvaren.app.core.activities.delegate.ActivitiesDetailDelegate;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;

public class SDKDetailActivity extends BaseBackActivity {

    /**
     * Kept so finish can remove the exact instance that setFragment added; null until setFragment
     * runs.
     */
    Fragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? "" : title);
        setFragment();
    }

    /**
     * Missing extras arrive as null. State-loss commit lets this run even after state is saved.
     */
    void setFragment() {
        fragment = ActivitiesDetailDelegate.newInstance(getIntent().getStringExtra("game_url"), getIntent().getStringExtra("token"),
                getIntent().getStringExtra("group_code"), getIntent().getStringExtra("act_id"));
        getSupportFragmentManager().beginTransaction().replace(R.id.navigateContent, fragment).commitAllowingStateLoss();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.hqysdkdetailactivity;
    }

    @Override
    public void finish() {
        super.finish();
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            // Runs the removal immediately instead of queueing it, while state loss is still
            // allowed.
            fragmentTransaction.commitNowAllowingStateLoss();
        }
    }
}
