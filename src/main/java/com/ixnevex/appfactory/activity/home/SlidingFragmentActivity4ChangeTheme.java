package com.ixnevex.appfactory.activity.home;

import com.ixnevex.appfactory.fragment.BaseMenuFragment;
import com.ixnevex.model.activity.FragmentActivity4ChangeTheme;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Theme-following activity with a sliding side menu: the home screens make mSliding in init() and
 * put leftMenu / rightMenu into its panes in initMenu(). Without a SlidingMenu (mSliding null) the
 * screen has no side menu.
 */
public abstract class SlidingFragmentActivity4ChangeTheme extends FragmentActivity4ChangeTheme {
    /**
     * Stays null on screens that make no SlidingMenu, so any code that reaches the menus has to
     * check it first.
     */
    protected SlidingMenu mSliding;
    protected BaseMenuFragment leftMenu;
    protected BaseMenuFragment rightMenu;
}
