/*
 * Shows one content fragment for the first navigation entry in the server config, and replaces it
 * when a location is chosen. init runs initDefaultStyle and then registers with the
 * LBSChooseListener singleton; onDestroy removes that registration. initDefaultStyle and
 * lbsCityChoosed both build a Navigate, ask AppModuleUtils.getNavigateFragment for a fragment, and
 * pass it to initSingleFragment. initSingleFragment adds the fragment to R.id.fragmentLayout and
 * marks it as chosen.
 */
package com.ixnevex.appfactory.activity.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixnevex.appfactory.R;
import com.ixnevex.model.fragment.INaviateState;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.AppModuleUtils;
import com.ixnevex.newsmodule.fragment.newslist.TableCatalogItemsFragmentBase;
import com.ixnevex.newsmodule.utils.LBSChooseListener;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;

import java.util.ArrayList;
import java.util.List;

public class HomeActivityStyle9 extends AbstractHomeActivity implements LBSChooseListener.LBSCityChoosed {
    @Override
    void init() {
        // Any exception from building the default page is caught and printed, so the listener
        // registration below still runs. For example, an empty navigates list makes get(0) throw.
        try {
            initDefaultStyle();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This pairs with removeLBSChoosedListener in onDestroy.
        LBSChooseListener.getInstance().addLBSChoosedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LBSChooseListener.getInstance().removeLBSChoosedListener(this);
    }

    /**
     * True only when the config's is_member value is positive; zero or a negative value gives
     * false.
     */
    boolean getIsMember() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_member() > 0;
    }

    /**
     * 样式九默认配置
     */
    protected void initDefaultStyle() {
        // Only the first navigate entry is used. If it has no category children, one child is
        // built that copies its ad catalog, category, id, LBS data id, name and styles. That child
        // is set on the same Navigate object, so the fragment factory always gets at least one
        // child.
        final Navigate navigate = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates().get(0);
        if (navigate.getCategoryChildren() == null || navigate.getCategoryChildren().size() == 0) {
            List<Navigate.CategoryChildren> list = new ArrayList<>();
            Navigate.CategoryChildren children = new Navigate.CategoryChildren();
            children.setAfpAdCatalog(navigate.getAfpAdCatalog());
            children.setCategory(navigate.getCategory());
            children.setId(navigate.getId());
            children.setLbsNavigateDataId(navigate.getLbsNavigateDataId());
            children.setName(navigate.getName());
            children.setStyle(navigate.getStyle());
            children.setStyleOther(navigate.getStyleOther());
            list.add(children);
            navigate.setCategoryChildren(list);
        }
        Fragment fragment = AppModuleUtils.getNavigateFragment(navigate, 0, this, 0);
        initSingleFragment(fragment);
    }

    /**
     * 单个显示Fragment
     *
     * @param fragment 需要添加的Fragment
     */
    protected void initSingleFragment(Fragment fragment) {
        // A null fragment adds nothing and marks nothing as chosen.
        if (fragment == null) return;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added rather than replaced, so any earlier fragment stays in the
        // container unless it was removed first, as lbsCityChoosed does. commitAllowingStateLoss
        // lets the add go through even after the activity state has been saved.
        fragmentTransaction.add(R.id.fragmentLayout, fragment);
        fragmentTransaction.commitAllowingStateLoss();
        // After the commit, fragments that implement INaviateState get choosed(). A
        // TableCatalogItemsFragmentBase has hadChooseZero set to true before that call.
        if (fragment != null && fragment instanceof INaviateState) {
            if (fragment instanceof TableCatalogItemsFragmentBase) {
                TableCatalogItemsFragmentBase fragmentBase = (TableCatalogItemsFragmentBase) fragment;
                fragmentBase.hadChooseZero = true;
            }
            ((INaviateState) fragment).choosed();
        }
    }

    @Override
    public void lbsCityChoosed(CatalogItem item, Fragment fragment, boolean isMember) {
        // A member flag of true makes this callback do nothing.
        if (isMember) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The old fragment is removed, and executePendingTransactions runs that removal at once.
        // This way it is finished before the new fragment is added to the same container.
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        // A fresh Navigate is filled from the chosen catalog item: id, type, name, LBS fields,
        // styles and ad catalog.
        Navigate navigate = new Navigate();
        navigate.setId(item.getCatid());
        navigate.setCategory(item.getCatalog_type());
        navigate.setName(item.getCatname());
        navigate.setLbs_ide(item.getLbs_ide());
        navigate.setLbsItem(item.getLbsItem());
        navigate.setLbsItemList(item.getLbsItemList());
        navigate.setStyle(item.getCatalogStyle());
        navigate.setStyleOther(item.getStyleOther());
        navigate.setAfpAdCatalog(item.getAfpAdCatalog());
        Fragment navigateFragment = AppModuleUtils.getNavigateFragment(navigate, 0, this);
        initSingleFragment(navigateFragment);
    }

    /**
     * 样式九
     *
     * @return 布局文件id
     */
    @Override
    public int getLayoutResID() {
        // Layout that holds R.id.fragmentLayout for this style.
        return R.layout.activitystyle9;
    }
}
