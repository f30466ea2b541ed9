package com.ixnevex.appfactory.activity.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.view.HomeNavigateRadioBtn;
import com.ixnevex.appfactory.view.HomeNavigateRadioGroup;
import com.ixnevex.assembly.views.NetImageView;
import com.ixnevex.assembly.views.RadioButtonX;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.model.fragment.INaviateState;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.AppModuleUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.enums.NavigateHomeEvent;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the home screens with a bottom tab bar: one tab per server navigate entry (moduleItems,
 * filled by initDefaultStyle), one fragment per tab made on first use from its navigate entry and
 * kept in mSecondNavigateBuffer, shown in R.id.fragmentLayout while the others are hidden.
 */
public abstract class HomeActivityBase extends AbstractHomeActivity {
    protected ArrayList<ModuleItem> moduleItems = new ArrayList<>();
    /** Fragment of each tab index, made on first selection. */
    protected Map<Integer, Fragment> mSecondNavigateBuffer = new HashMap<>();
    protected HomeNavigateRadioGroup homeTableGuideGroup;
    protected View homeTableContainer;
    protected View homeBottomDivider;
    protected View hinderView;
    protected NetImageView skinFooterImage;
    private List<Navigate> tableNavigates = new ArrayList<>();
    /**
     * -1 means no page is shown yet, so the first onPageSelected(0) is not skipped.
     */
    private int currentIndex = -1;

    /** Fills moduleItems and shows the first page. */
    protected abstract void initDefaultStyle();

    @Override
    public int getLayoutResID() {
        return R.layout.activity_home_table;
    }

    @Override
    final void init() {
        mSliding = new SlidingMenu(this);
        // The views are looked up first, because initDefaultStyle and loadTabels use
        // homeTableGuideGroup.
        initChildren();
        initDefaultStyle();
        // The home page is chosen only when there is at least one tab.
        if (this instanceof NavigateHomeEvent && moduleItems.size() > 0) {
            ((NavigateHomeEvent) this).chooseHomePage();
        }
    }

    protected void initChildren() {
        homeTableGuideGroup = mRootView.findViewById(R.id.homeTableGuideGroup);
        homeTableContainer = mRootView.findViewById(R.id.homeTableContainer);
        homeBottomDivider = mRootView.findViewById(R.id.homeBottomDivider);
        hinderView = mRootView.findViewById(R.id.hinderView);
        skinFooterImage = mRootView.findViewById(R.id.skinFooterImage);
    }

    /** One tab per module item; checking a tab shows its page. */
    protected void loadTabels() {
        List<HomeNavigateRadioBtn> buttons = homeTableGuideGroup.loadTabels(moduleItems);
        for (int i = 0; i < buttons.size(); i++) {
            // Button i selects page i, so the tab order must match moduleItems and the navigate
            // list.
            setRadionBtnListener(buttons.get(i), i);
        }
        if (buttons.isEmpty()) {
            setRadionBtnListener(null, 0);
        }
    }

    protected void setRadionBtnListener(RadioButtonX radioButtonX, final int index) {
        if (radioButtonX == null) return;
        radioButtonX.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tab being unchecked fires too; only the newly checked tab selects a page.
                if (isChecked) {
                    onPageSelected(index);
                }
            }
        });
    }

    /** Keeps the navigate entries behind the tabs and shows the first one. */
    protected void initTableFragment(List<Navigate> navigates) {
        tableNavigates = navigates;
        if (navigates.size() > 0) {
            onPageSelected(0);
        }
    }

    /** Hides the page shown so far and shows the page of index. */
    protected void onPageSelected(int index) {
        // Selecting the tab already shown does nothing, so its page is neither hidden nor
        // re-chosen.
        if (index == currentIndex) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every cached page is hidden and told it is no longer chosen; then only the new page is
        // shown.
        for (Fragment fragment : mSecondNavigateBuffer.values()) {
            transaction.hide(fragment);
            if (fragment instanceof INaviateState) {
                ((INaviateState) fragment).unChosoed();
            }
        }
        transaction.commitAllowingStateLoss();
        // Set even when index has no page; nothing is then shown until another tab is picked.
        currentIndex = index;
        initSingleFragment(getSecondNavaigateFragment(index));
    }

    /** The page of the navigate entry at index, made on first use; null when there is none. */
    protected Fragment getSecondNavaigateFragment(int index) {
        Fragment fragment = mSecondNavigateBuffer.get(index);
        if (fragment == null) {
            // Until initTableFragment has run, the server config's navigates are used.
            List<Navigate> navigates = tableNavigates.isEmpty()
                    ? AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates() : tableNavigates;
            // An out-of-range index gives null, and onPageSelected then shows nothing.
            if (index < 0 || index >= navigates.size()) return null;
            fragment = AppModuleUtils.getNavigateFragment(navigates.get(index), index, this);
            // A null page is not cached, so the next selection tries to make it again.
            if (fragment != null) {
                mSecondNavigateBuffer.put(index, fragment);
            }
        }
        return fragment;
    }

    /** Shows fragment in the page area, adding it the first time. */
    protected void initSingleFragment(Fragment fragment) {
        if (fragment == null) return;
        // an add still queued counts as added
        getSupportFragmentManager().executePendingTransactions();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragmentLayout, fragment);
        }
        transaction.commitAllowingStateLoss();
        // choosed runs once the commit is queued, before the page is actually visible.
        if (fragment instanceof INaviateState) {
            ((INaviateState) fragment).choosed();
        }
    }

    /**
     * Back to top: a click on the checked tab scrolls the list of its page to the first item;
     * listener follows the scrolling of that list.
     */
    protected void initBottomNavScroll(RadioButtonX radioButtonX, int index, RecyclerView.OnScrollListener listener) {
        Fragment fragment = mSecondNavigateBuffer.get(index);
        // Nothing is wired when the page is not made yet or has no view or list.
        final RecyclerView list = fragment == null ? null : findList(fragment.getView());
        if (list == null) return;
        if (listener != null) {
            // Removed and then added, so calling this again does not attach the same listener
            // twice.
            list.removeOnScrollListener(listener);
            list.addOnScrollListener(listener);
        }
        // Replaces any click listener the tab had before.
        radioButtonX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.scrollToPosition(0);
            }
        });
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first in child order: the first RecyclerView found wins, even a nested
                // one.
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The city page chosen in the LBS tab replaces the page fromFragment, and the tab takes the
     * city's name. Returns the tab index, or -1 when fromFragment is no tab page.
     */
    protected int updateTableFrameStyleLBSItem(CatalogItem item, Fragment fromFragment, boolean showtitle) {
        int index = -1;
        for (Map.Entry<Integer, Fragment> e : mSecondNavigateBuffer.entrySet()) {
            // Compared by identity; if the fragment sits under several keys, the last one visited
            // wins.
            if (e.getValue() == fromFragment) index = e.getKey();
        }
        if (index < 0) return index;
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
        // The new page keeps the tab index of the page it replaces.
        Fragment fragment = AppModuleUtils.getNavigateFragment(navigate, index, this);
        // The old page is removed even when no new page can be made; the tab is then left empty.
        getSupportFragmentManager().beginTransaction().remove(fromFragment).commitAllowingStateLoss();
        mSecondNavigateBuffer.remove(index);
        if (fragment != null) {
            mSecondNavigateBuffer.put(index, fragment);
            initSingleFragment(fragment);
        }
        // Tab views are taken to follow moduleItems' order; the guard keeps an index beyond the
        // list from throwing.
        if (index < moduleItems.size()) {
            moduleItems.get(index).name = item.getCatname();
            View tab = homeTableGuideGroup.getChildAt(index);
            if (tab instanceof RadioButtonX) {
                ((RadioButtonX) tab).setText(item.getCatname());
            }
        }
        return index;
    }
}
