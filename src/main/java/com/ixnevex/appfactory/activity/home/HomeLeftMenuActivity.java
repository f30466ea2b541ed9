/*
 * Home screen with a left sliding menu and navigation tabs. initDefaultStyle turns each navigate
 * entry into a ModuleItem, builds the tabs and their fragments, picks the user center or settings
 * page as the left menu from the member flag, and registers for location choices. An
 * "OpenLeftMenu" broadcast shows or toggles the menu. A location choice is handed to
 * updateTableFrameStyleLBSItem.
 */
package com.ixnevex.appfactory.activity.home;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.fragment.home.MoreSettingFragment;
import com.ixnevex.appfactory.fragment.home.NewUserCenterHomeFragment;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.utils.LBSChooseListener;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;

/**
 * 左滑菜单
 *
 */
public class HomeLeftMenuActivity extends HomeActivityBase implements LBSChooseListener.LBSCityChoosed {

    @Override
    protected void initDefaultStyle() {
        // Each entry's first icon is the item icon and its second is the back icon; an absent
        // position gives null.
        for (final Navigate navaiObj : AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates()) {
            String iconItm = navaiObj.getIcon().size() > 0 ? navaiObj.getIcon().get(0) : null;
            String iconBack = navaiObj.getIcon().size() > 1 ? navaiObj.getIcon().get(1) : null;
            ModuleItem item = new ModuleItem(navaiObj.getName(), iconItm, iconBack, iconItm, iconBack,
                    navaiObj.getCategory(), navaiObj.isBigIco());
            moduleItems.add(item);
        }

        // Tabs are loaded first, then their fragments are built from the full navigates list.
        this.loadTabels();
        initTableFragment(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates());
        // Member apps get the user center in menu mode; others get the settings page. Either one
        // is flagged as the left menu.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_member() > 0) {
            leftMenu = new NewUserCenterHomeFragment();
            ((NewUserCenterHomeFragment) leftMenu).setMenu(true);
            leftMenu.setLeftMenu(true);
        } else {
            leftMenu = new MoreSettingFragment();
            leftMenu.setLeftMenu(true);
        }
        // This pairs with removal in onDestroy.
        LBSChooseListener.getInstance().addLBSChoosedListener(this);
    }

    @Override
    protected void initMenu() {
        super.initMenu();
        if (leftMenu != null) {
            // The left frame always hosts the menu.
            getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_left, this.leftMenu).commitNowAllowingStateLoss();
        }
        if (isArable()) {
            // right-to-left layouts slide from the right
            mSliding.setMode(1);
        }
    }

    @Override
    public void broadcastRecivehandle(Intent intent) {
        super.broadcastRecivehandle(intent);
        if ("OpenLeftMenu".equals(intent.getAction())) {
            // Returns early without a sliding menu or left menu. Otherwise a closed menu is shown
            // and an open one is toggled.
            if (this.mSliding == null || leftMenu == null) return;
            if (!this.mSliding.isMenuShowing()) {
                this.mSliding.showMenu(true);
            } else {
                this.mSliding.toggle();
            }
        }
    }

    @Override
    public void lbsCityChoosed(CatalogItem item, Fragment fragment, boolean isMember) {
        // The returned row index is ignored.
        updateTableFrameStyleLBSItem(item, fragment, isMember);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy.
        LBSChooseListener.getInstance().removeLBSChoosedListener(this);
        super.onDestroy();
    }
}
