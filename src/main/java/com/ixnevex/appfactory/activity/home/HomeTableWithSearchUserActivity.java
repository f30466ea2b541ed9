/*
 * Builds the home screen's tabs from the server-supplied navigation list, in the same way as
 * HomeTableActivity but with no broadcast handling. initDefaultStyle maps each Navigate to a
 * ModuleItem in the inherited moduleItems list, then calls loadTabels and initTableFragment. It
 * then registers with the LBSChooseListener singleton, and onDestroy removes that registration.
 * Chosen cities are forwarded to updateTableFrameStyleLBSItem.
 */
package com.ixnevex.appfactory.activity.home;

import androidx.fragment.app.Fragment;

import com.ixnevex.model.ModuleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.utils.LBSChooseListener;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;

import java.util.List;

public class HomeTableWithSearchUserActivity extends HomeActivityBase implements LBSChooseListener.LBSCityChoosed {
    @Override
    protected void initDefaultStyle() {

        List<Navigate> navigates = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates();
        for (Navigate navigate : navigates) {
            // Index 0 gives the normal icon and index 1 the selected one; missing entries stay
            // null.
            String icon=null,iconSelected = null;
            if (navigate.getIcon().size()>0) {
                icon = navigate.getIcon().get(0);
            }
            if (navigate.getIcon().size()>1) {
                iconSelected = navigate.getIcon().get(1);
            }
            // The normal and selected icons are each passed twice, filling both icon slots.
            moduleItems.add(
                    new ModuleItem(navigate.getName(),
                            icon, iconSelected,
                            icon, iconSelected, navigate.getCategory(),
                            navigate.isBigIco()));
        }
        // Tabs are loaded only after every navigation entry has been added to moduleItems.
        loadTabels();
        initTableFragment(AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                .getNavigates());
        // Registration lasts until onDestroy removes it.
        LBSChooseListener.getInstance().addLBSChoosedListener(this);
    }
    @Override
    public void lbsCityChoosed(CatalogItem catalogItem,Fragment fromFragment,boolean showtitle) {
        //更新frame上的LBS城市项
        updateTableFrameStyleLBSItem(catalogItem, fromFragment,showtitle);
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before super.onDestroy, so city callbacks stop before the base
        // teardown.
        LBSChooseListener.getInstance().removeLBSChoosedListener(this);
        super.onDestroy();
    }
}
