/*
 * Shows one category's child navigation in a NestedNav fragment. The starting category comes from
 * URI query parameters or from intent extras. onCreate builds the current CatalogItem and
 * Navigate, then asks NavigateDataInvoker for the children, with this activity as the callback.
 * success or fault fills the shared catalogs list and calls initNavigateChild, which hands that
 * list to the fragment and hides the loading view. The needLoadSecondBg flag set there later
 * drives the second background skin and the navigate bar style.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.newslist.NestedNav;
import com.ixnevex.newsmodule.model.NavigateListReciver;
import com.ixnevex.newsmodule.utils.NavigateDataInvoker;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;

import java.util.ArrayList;

public class NavigateActivity extends BaseBackActivity implements DataInvokeCallBack<NavigateListReciver> {
    /**
     * Bundle key under which the child list reaches the fragment.
     */
    public static final String Catalogs = "catalogs";
    /**
     * Children gathered by success and read by initNavigateChild. finish clears it and sets it to
     * null.
     */
    protected ArrayList<CatalogItem> catalogs = new ArrayList<>();
    protected View mLoadingView;
    protected View mEmptyContent;
    protected NestedNav navigateFragment;
    CatalogItem catalog;
    NavigateDataInvoker navigateDatainvoker;
    /**
     * Set only in initNavigateChild, when the single child has one of three listed catalog types.
     * Read by needLoadTopSecondBgSkin and getNewsDetailNavigateBarStyle.
     */
    boolean needLoadSecondBg = false;
    Navigate navigate = null;
    /**
     * True only when the activity was started with URI data. It is passed to invokeChildNavigate,
     * and success then takes the first returned category as the current one.
     */
    boolean isUriArgs = false;
    /**
     * Decides whether the fragment gets the real child list or an empty one.
     */
    boolean showSecondTag = false;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        mEmptyContent = Utility.findViewById(mRootView, R.id.mEmptyContent);
        String title = "";
        // URI path. navname wins over title for the category and navigate names, so title "Sports"
        // with no navname gives the name "Sports". Boolean.valueOf gives false for a missing
        // showSecond or any text but "true" in any case. An exception is only printed, so the
        // fields set before it stay set.
        if (getIntent().getData() != null) {
            try {
                String id;
                title = getIntent().getData().getQueryParameter("title");
                setTitle(title);
                id = getIntent().getData().getQueryParameter("id");
                String navName = getIntent().getData().getQueryParameter("navname");
                showSecondTag = Boolean.valueOf(getIntent().getData().getQueryParameter("showSecond"));
                catalog = new CatalogItem();
                catalog.setCatid(id);
                catalog.setCatname(TextUtils.isEmpty(navName) ? title : navName);
                navigate = new Navigate();
                navigate.sname = navigate.name = TextUtils.isEmpty(navName) ? title : navName;
                navigate.id = id;
                catalog.setNavigate(navigate);
                isUriArgs = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Extras path: the category, flags, title and navigate all come from the intent that
            // started the activity.
            catalog = getIntent().getParcelableExtra("catalogs");
            showSecondTag = getIntent().getBooleanExtra("showSecondTag", false);
            title = getIntent().getStringExtra("title");
            navigate = getIntent().getParcelableExtra("navigate");
            catalog.setNavigate(navigate);
        }

        // An explicit title wins; otherwise the category name is used.
        if (!TextUtils.isEmpty(title))
            setTitle(title);
        else if (catalog != null)
            setTitle(catalog.getCatname());
        // With no catalog, no request is made, so initNavigateChild never runs and no fragment is
        // added.
        if (catalog != null) {
            navigateDatainvoker = new NavigateDataInvoker(this);
            navigateDatainvoker.invokeChildNavigate(catalog.getCatid(), this, isUriArgs);
        }
    }

    @Override
    protected void renderTitleBarIconColor() {
        super.renderTitleBarIconColor();
    }


    /**
     * Builds the fragment's arguments: the child list only when showSecondTag is set, the
     * navigate, and a true flag stored under the Intent.ACTION_INSERT key.
     * commitNowAllowingStateLoss runs the swap at once, even if state has already been saved,
     * because this runs from a data callback.
     */
    protected void initNavigateChild() {
        navigateFragment = new NestedNav();
        Bundle bundle = new Bundle();
        if (showSecondTag)
            bundle.putParcelableArrayList(Catalogs, catalogs);
        else
            bundle.putParcelableArrayList(Catalogs, new ArrayList<CatalogItem>());
        bundle.putSerializable("navigate", navigate);
        bundle.putBoolean(Intent.ACTION_INSERT, true);
        // The second background applies only when there is exactly one child and its type matches
        // one of the three values.
        if (catalogs.size() == 1) {
            String type = catalogs.get(0).getCatalog_type();
            if ("9".equals(type) || "18".equals(type) || "10".equals(type)) {
                needLoadSecondBg = true;
                loadSecondSkinBg();
            }
        }
        navigateFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.navigateContent, navigateFragment);
        ft.show(navigateFragment);
        ft.commitNowAllowingStateLoss();
        mLoadingView.setVisibility(View.GONE);
    }


    @Override
    protected boolean needLoadTopSecondBgSkin() {
        // Both this activity's flag and the base class setting must be true.
        return needLoadSecondBg && super.subClassgetNeedTopSecondBgSkin();
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        // Null means no special bar style is chosen for this screen.
        if (needLoadSecondBg) {
            return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getLinkNewsBar();
        } else {
            return null;
        }
    }

    /**
     * Title priority: nothing when the second skin is on, then the server config title, then the
     * category name, then the "title" extra.
     */
    protected void setNewsTitle() {
        if (needLoadTopSecondBgSkin()) return;
        if (!TextUtils.isEmpty(getServerConfigTitle()))
            setTitle(getServerConfigTitle());
        else if (isNavigateTitle() && catalog != null)
            setTitle(catalog.getCatname());
        else {
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title))
                setTitle(title);
        }
    }

    @Override
    public void finish() {
        // The null checks let a repeated call to finish pass without error after the first call
        // has released the invoker and the list.
        super.finish();
        if (navigateDatainvoker != null)
            navigateDatainvoker.destory();
        navigateDatainvoker = null;
        if (catalogs != null)
            catalogs.clear();
        catalogs = null;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_navigate_activity;
    }

    @Override
    public void success(final NavigateListReciver reciver) {
        // Example for a URI start: the reply holds [A, B, C]. A is removed and becomes the current
        // category. If A has no second level or showSecondTag is false, the list becomes [A].
        // Otherwise catalogs gets [B, C].
        if (isUriArgs && reciver.catalogs.size() > 0) {
            //通过url进入时，取出第一个结构作为当前栏目
            CatalogItem item = reciver.catalogs.remove(0);
            String title = item.getCatname();
            catalog = item;
            navigate = catalog.getNavigate();
            if (!TextUtils.isEmpty(title)) {
                catalog.setCatname(title);
                navigate.setName(title);
                navigate.setSname(title);
                navigate.setSecond_navigate(item.getNavigate().getSecond_navigate());
            }
            //没有二级栏目或不显示二级标签时，只保留当前栏目
            if (catalog.getIs_second_navigate() == 0 || !showSecondTag) {
                reciver.catalogs.clear();
                // Drops anything already held, so only the current category is shown.
                catalogs.clear();
                reciver.catalogs.add(catalog);

            }
        }
        catalogs.addAll(reciver.catalogs);
        initNavigateChild();
    }

    @Override
    public void fault(Object result) {
        // A failed request still builds the fragment, using whatever catalogs already holds, so
        // the loading view is hidden either way.
        initNavigateChild();
    }


    @Override
    public int getStatusBarColor() {
        // In fullscreen the method returns 0 instead of the base class status bar color.
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN)
            return 0;
        return super.getStatusBarColor();
    }
}
