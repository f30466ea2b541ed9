/*
 * Hosts a JHCircleMainFragment as a child inside this fragment's layout container.
 */
package com.ixnevex.newsmodule.fragment.circle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.circleandburst.fragment.JHCircleMainFragment;
import com.pelrelia.nav2.fragment.HqySBFragment;
import com.ixnevex.newsmodule.R;

public class CircleMainFragment extends HqySBFragment {

    @Override
    public int getLayoutResID() {
        return R.layout.community_fragment_layout;
    }

    @Override
    public void initView() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        JHCircleMainFragment circleMainFragment = new JHCircleMainFragment();
        fragmentTransaction.add(R.id.container, circleMainFragment);
        // Runs the transaction synchronously, so the child is attached before initView returns.
        // State loss is allowed, so committing after state was saved does not throw, though the
        // add may not survive a restore.
        fragmentTransaction.commitNowAllowingStateLoss();
    }
}
