/*
 * Hosts a JHCommunityMainFragment as a child in the same layout container used by
 * CircleMainFragment.
 */
package com.ixnevex.newsmodule.fragment.circle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.circleandburst.fragment.JHCommunityMainFragment;
import com.pelrelia.nav2.fragment.HqySBFragment;
import com.ixnevex.newsmodule.R;

public class CommunityFragment extends HqySBFragment {

    @Override
    public int getLayoutResID() {
        return R.layout.community_fragment_layout;
    }

    @Override
    public void initView() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        JHCommunityMainFragment communityMainFragment = new JHCommunityMainFragment();
        fragmentTransaction.add(R.id.container, communityMainFragment);
        // Unlike CircleMainFragment, the commit is queued rather than run at once, so the child
        // appears after initView returns. State loss is allowed here too.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
