/*
 * Home screen with sliding menus on both sides. DoubleMenuLeftFragment lists the navigation
 * entries, and the other menu is either the user center or the settings page, chosen by the member
 * flag. Local broadcasts drive it: "ChoosedMenuItem" hides every buffered content fragment and
 * shows the chosen one, and the Open actions show or toggle a menu. When isArable() is true, the
 * two menus swap sides. A location choice rewrites the matching row in the left menu list.
 */
package com.ixnevex.appfactory.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrelia.app.user.controller.SignInController;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.fragment.home.DoubleMenuLeftFragment;
import com.ixnevex.appfactory.fragment.home.MoreSettingFragment;
import com.ixnevex.appfactory.fragment.home.NewUserCenterHomeFragment;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.utils.LBSChooseListener;
import com.ixnevex.reslib.broadcast.GeneralBroadcast;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;

import java.util.Collection;
import java.util.Collections;

@SuppressLint("UseSparseArrays")
public class HomeDoubleMenuActivity extends HomeActivityBase implements LBSChooseListener.LBSCityChoosed {

    /**
     * Released through destory() in onDestroy.
     */
    private SignInController signInController = new SignInController();

    @Override
    protected void initChildren() {
        super.initChildren();
        // The bottom tab container, its divider and the hinder view are hidden, because navigation
        // here goes through the side menus.
        homeTableContainer.setVisibility(View.GONE);
        homeBottomDivider.setVisibility(View.GONE);
        hinderView.setVisibility(View.GONE);
        LBSChooseListener.getInstance().addLBSChoosedListener(this);
    }

    @Override
    protected void initMenu() {
        super.initMenu();
        if (leftMenu != null) {
            // When isArable() is false, leftMenu goes into the left frame. When it is true, the
            // secondary menu layout is set first so R.id.menu_frame_right is in place, and
            // leftMenu goes there instead. commitNowAllowingStateLoss runs each replace at once.
            if (!isArable()) {
                getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_left, this.leftMenu).commitNowAllowingStateLoss();
            } else {
                mSliding.setSecondaryMenu(R.layout.sliding_frameright);
                getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_right, this.leftMenu).commitNowAllowingStateLoss();
            }
        }

        // This mirrors the left case: rightMenu takes the right frame normally and the left frame
        // when isArable() is true.
        if (rightMenu != null) {
            if (!isArable()) {
                mSliding.setSecondaryMenu(R.layout.sliding_frameright);
                getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_right, this.rightMenu).commitNowAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_left, this.rightMenu).commitNowAllowingStateLoss();
            }
        }
        // both sides slide
        mSliding.setMode(2);
    }

    @Override
    protected void initBroadcaseReciver() {
        // All five menu actions are registered with LocalBroadcastManager, so only broadcasts sent
        // inside the app reach this receiver. handle points the receiver back at this activity.
        broadcast = new GeneralBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("OpenLeftMenu");
        intentFilter.addAction("OpenRightMenu");
        intentFilter.addAction("CloseLeftMenu");
        intentFilter.addAction("CloseRightMenu");
        intentFilter.addAction("ChoosedMenuItem");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcast, intentFilter);
        broadcast.handle = this;
    }

    @Override
    protected void initDefaultStyle() {
        // Builds one ModuleItem per navigate entry. Icon index 0 is the item icon and index 1 the
        // back icon, and a missing index gives null. For example, a one-icon entry gets (icon0,
        // null, icon0, null).
        Collection<Navigate> navigates = Collections.synchronizedCollection(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates());
        for (final Navigate navaiObj : navigates) {
            String iconItm = navaiObj.getIcon().size() > 0 ? navaiObj.getIcon().get(0) : null;
            String iconBack = navaiObj.getIcon().size() > 1 ? navaiObj.getIcon().get(1) : null;
            ModuleItem item = new ModuleItem(navaiObj.getName(), iconItm, iconBack, iconItm, iconBack,
                    navaiObj.getCategory(), navaiObj.isBigIco());
            moduleItems.add(item);
        }
        // moduleItems reaches the left menu as the "data" parcelable list argument.
        leftMenu = new DoubleMenuLeftFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", moduleItems);
        leftMenu.setArguments(bundle);

        // A positive is_member gives the user center in menu mode; otherwise the settings fragment
        // is used. Both are flagged as not being the left menu.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_member() > 0) {
            rightMenu = new NewUserCenterHomeFragment();
            ((NewUserCenterHomeFragment) rightMenu).setMenu(true);
            rightMenu.setLeftMenu(false);
        } else {
            rightMenu = new MoreSettingFragment();
            rightMenu.setLeftMenu(false);
        }

        // Entry 0 is shown at start only when there is at least one navigate entry.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates().size() > 0) {
            int index = 0;
            Fragment fragment = getSecondNavaigateFragment(index);
            initSingleFragment(fragment);
        }

    }

    @Override
    public void broadcastRecivehandle(Intent intent) {
        super.broadcastRecivehandle(intent);
        // The "data" extra gives the menu index, defaulting to 0. Every fragment in
        // mSecondNavigateBuffer is hidden in one transaction. Then the fragment for that index is
        // fetched and passed to initSingleFragment.
        if ("ChoosedMenuItem".equals(intent.getAction())) {
            int index = intent.getIntExtra("data", 0);
            {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                for (int key : mSecondNavigateBuffer.keySet()) {
                    Fragment fragment = mSecondNavigateBuffer.get(key);
                    fragmentTransaction.hide(fragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
            }
            Fragment fragment = getSecondNavaigateFragment(index);
            initSingleFragment(fragment);
        } else if ("OpenLeftMenu".equals(intent.getAction())) {
            // Returns early when the sliding menu or the left menu is missing.
            if (this.mSliding == null || leftMenu == null) return;
            final UserInfo userInfo = UserInfo.getUserInfo(this);
            if (userInfo.isLogin() && leftMenu instanceof NewUserCenterHomeFragment) {
                ((NewUserCenterHomeFragment) rightMenu).refreshLoginInfo(userInfo);
                ((NewUserCenterHomeFragment) rightMenu).setMenu(true);
            }
            // When isArable() is true, leftMenu sits in the secondary frame, so the secondary menu
            // is shown. Otherwise the primary menu is shown. If the target menu is already open,
            // toggle is called instead.
            if (isArable()) {

                if (!this.mSliding.isSecondaryMenuShowing()) {
                    this.mSliding.showSecondaryMenu(true);
                } else {
                    this.mSliding.toggle();
                }
            } else {

                if (!this.mSliding.isMenuShowing()) {
                    this.mSliding.showMenu(true);
                } else {
                    this.mSliding.toggle();
                }
            }
        } else if ("OpenRightMenu".equals(intent.getAction())) {
            // If the user is logged in and rightMenu is the user center, its login info is
            // refreshed and it is put back in menu mode.
            final UserInfo userInfo = UserInfo.getUserInfo(this);
            if (userInfo.isLogin() && rightMenu instanceof NewUserCenterHomeFragment) {
                ((NewUserCenterHomeFragment) rightMenu).refreshLoginInfo(userInfo);
                ((NewUserCenterHomeFragment) rightMenu).setMenu(true);
            }
            // This mirrors OpenLeftMenu: rightMenu sits in the primary frame when isArable() is
            // true and in the secondary frame otherwise.
            if (this.mSliding == null || this.rightMenu == null) return;
            if (isArable()) {

                if (!this.mSliding.isMenuShowing()) {
                    this.mSliding.showMenu(true);
                } else {
                    this.mSliding.toggle();
                }
            } else {
                if (!this.mSliding.isSecondaryMenuShowing()) {
                    this.mSliding.showSecondaryMenu(true);
                } else {
                    this.mSliding.toggle();
                }
            }
        }
    }

    @Override
    public void lbsCityChoosed(CatalogItem item, Fragment fragment, boolean isMember) {
       // The index returned by updateTableFrameStyleLBSItem selects the left menu row. That row's
       // name and type are overwritten with the catalog item's, and notifyDataSetChanged redraws
       // the list.
       int index =  super.updateTableFrameStyleLBSItem(item, fragment, isMember);
       ModuleItem obj=((DoubleMenuLeftFragment)leftMenu).adaptor.getItem(index);
       obj.name=item.getCatname();
       obj.type=item.getCatalog_type();
       ((DoubleMenuLeftFragment)leftMenu).adaptor.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        //释放地址选择sub
        LBSChooseListener.getInstance().removeLBSChoosedListener(this);
        // The listener is removed and the controller destroyed before super.onDestroy runs.
        signInController.destory();
        super.onDestroy();
    }
}
