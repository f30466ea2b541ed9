/*
 * Hosts a tab strip over a ViewPager of child fragments, one page per catalog entry. initView
 * finds the views, then getArgs loads the entries from the fragment arguments or the activity
 * intent. setTabLayoutData then asks the subclass for a fragment per entry, builds the adapter and
 * links the XTabLayout to the pager. Selection is passed down: when this fragment is chosen
 * through choosed, the current page is told it is chosen and every other page that implements
 * INaviateState is told it is not. On save, the entries are written back under the same key they
 * are read from.
 */
package com.ixnevex.newsmodule.fragment.newslist;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.ixnevex.assembly.adapter.CatalogContentFragmentAdapter;
import com.ixnevex.assembly.adapter.IAdapterTitle;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.RadioButtonX;
import com.ixnevex.model.fragment.BaseNavigateFragment;
import com.ixnevex.model.fragment.INaviateState;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.AppThemeTabLayoutStyle;
import com.ixnevex.reslib.enums.Navigate;

import java.util.ArrayList;
import java.util.List;

/**
 * E must be both Parcelable, so the list can travel through a Bundle or Intent, and IAdapterTitle,
 * so each entry can serve as a tab title.
 */
public abstract class             TableCatalogItemsFragmentBase<E extends Parcelable & IAdapterTitle> extends BaseNavigateFragment implements ViewPager.OnPageChangeListener
{
    /**
     * 当前标签索引值
     */
    public int lastSelectIndex = -1;

    protected XTabLayout mCatalogItemContainer;

    protected ViewPager mContentViewPager;

    protected Navigate mNavigate;


    protected CatalogContentFragmentAdapter contentFragmentAdapter;

    protected List<E> navigateItems;
    protected View topContainer;

    public boolean hadChooseZero = false;


    protected float appfactory_topcatalog_checked_textsize;
    protected float appfactory_topcatalog_unchecked_textsize;

    /**
     * Key for the entry list in the fragment arguments, the activity intent and the saved instance
     * state.
     */
    public static final String Catatlogs = "catalogs";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appfactory_topcatalog_unchecked_textsize = getResources().getDimension(R.dimen.appfactory_topcatalog_unchecked_textsize);
        appfactory_topcatalog_checked_textsize = getResources().getDimension(R.dimen.appfactory_topcatalog_checked_textsize);


    }


    @Override
    public void initView() {

        mContentViewPager = (ViewPager) Utility.findViewById(mRootView, R.id.mContentViewPager);
        mCatalogItemContainer = (XTabLayout) mRootView.findViewById(R.id.mCatalogItemContainer);
        topContainer = mRootView.findViewById(R.id.topContainer);
        // getArgs must run before setTabLayoutData, which builds its pages from navigateItems.
        getArgs();
        setListener();
        initTableView();
        setTabLayoutData(); //加入ViewPager
    }


    /**
     * Only entries for which getViewContentFragment returns non-null become pages: for items A, B,
     * C where B yields null, the pager gets two pages with the titles A and C.
     */
    protected void setTabLayoutData() {
        List<Fragment> lis = new ArrayList<Fragment>();
        List<IAdapterTitle> childs = new ArrayList<>();
        for (int i = 0; navigateItems != null && i < navigateItems.size(); i++) {
            Fragment fragment = getViewContentFragment(navigateItems.get(i));
            if (fragment != null) {
                lis.add(fragment);
                childs.add(navigateItems.get(i));
            }
        }
        try {
            // With no pages, no adapter is built here and the tab layout is not linked to the
            // pager.
            if (lis.size() > 0) {
                setCatalogItemContentList(getChildFragmentManager(), lis);
                // The titles come only from entries that yielded a fragment, so titles and pages
                // stay in step.
                contentFragmentAdapter.titleList = childs;


                AppThemeTabLayoutStyle.setTabLayoutStyle(getActivity(), mCatalogItemContainer, 0);
                // Linked only after the adapter and its titleList are set.
                mCatalogItemContainer.setupWithViewPager(mContentViewPager);//最后关联起来

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + "");
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    /**
     * Fragment arguments win over the activity intent. When neither holds a catalog list, the
     * single entry under "catalog" is wrapped in a new list, and if that is missing too, the list
     * holds one null entry that reaches getViewContentFragment.
     */
    protected void getArgs() {
        try {

            if (getFragmentArguments() != null) {
                navigateItems = getFragmentArguments().getParcelableArrayList(Catatlogs);
            } else if (getActivity() != null) {
                navigateItems = getActivity().getIntent().getParcelableArrayListExtra(Catatlogs);
            }

            if (navigateItems == null) {
                navigateItems = new ArrayList<>();

                if (getFragmentArguments() != null) {
                    navigateItems.add((E) getFragmentArguments().getParcelable("catalog"));
                } else if (getActivity() != null) {
                    navigateItems.add((E) getActivity().getIntent().getParcelableExtra("catalog"));
                }

            }

            // mNavigate is read from the arguments only when it is not already set, so a value
            // assigned earlier is kept; any exception in this method is logged and leaves the
            // fields as far as they got.
            if (mNavigate == null) {
                mNavigate = (Navigate) getFragmentArguments().getSerializable("navigate");
                Log.i("test", "mNavigate:" + mNavigate);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    public abstract Fragment getViewContentFragment(E catalog);

    protected void setListener() {
        mContentViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // The adapter exists only after setCatalogItemContentList, so page events before that are
        // ignored.
        if (contentFragmentAdapter != null) { //to change the child childFragment status
            choosedIndexNavigate(position);
        }

    }


    /**
     * Acts only while this fragment itself is chosen. For pages A, B, C and index 1, B gets
     * choosed and A and C get unChosoed; if the page at index does not implement INaviateState, no
     * page is notified.
     */
    protected void choosedIndexNavigate(int index) {
        if (isChoosed && contentFragmentAdapter != null) {
            Fragment currentF = contentFragmentAdapter.getItem(index);
            if (currentF != null && currentF instanceof INaviateState) {
                ((INaviateState) currentF).choosed();

                for (Fragment childFragment : contentFragmentAdapter.getList()) {
                    if (childFragment != null && childFragment instanceof INaviateState && childFragment != currentF) {
                        ((INaviateState) childFragment).unChosoed();
                    }
                }
            }
            return;
        }
    }


    protected RadioGroup.LayoutParams getItemRadioButtonLayoutParams() {
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }


    protected RadioButtonCheckeChangedListener getRadioButtonCheckeChangedListener(RadioButtonX rb, int index) {
        return new RadioButtonCheckeChangedListener(rb, index);
    }

    /**
     * An inner class, so it writes the enclosing fragment's lastSelectIndex; unchecking is ignored
     * because the newly checked button of the group reports its own index.
     */
    public class RadioButtonCheckeChangedListener implements CompoundButton.OnCheckedChangeListener {
        protected final RadioButtonX radioButtonX;
        protected final int index;

        public RadioButtonCheckeChangedListener(RadioButtonX radioButtonX, int index) {
            this.radioButtonX = radioButtonX;
            this.index = index;
        }

        @Override
        public synchronized void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                lastSelectIndex = index;
                scroll2ChoosedIndex();
            }
        }

        /**
         * Picks arabicModeScroll when Utility.isBirdLanguageConfig reports true for the activity,
         * otherwise normalModeScroll; nothing happens while getActivity returns null.
         */
        protected final void scroll2ChoosedIndex() {
            if (getActivity() != null) {
                if (Utility.isBirdLanguageConfig(getActivity())) {
                    arabicModeScroll();
                } else {
                    normalModeScroll();
                }
            }
        }


    }


    protected RadioButtonX createRadioButtonItem(E item) {
        RadioButtonX radioButtonX = new RadioButtonX(getActivity());
        radioButtonX.setGravity(Gravity.CENTER);
        radioButtonX.setSingleLine(true);
        radioButtonX.uncheckedDrawable = new ColorDrawable(0x00000000);
        radioButtonX.checkedDrawable = new ColorDrawable(0x00000000);
        radioButtonX.drawableType = 4;
        return radioButtonX;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //方向改变 直接重设scroll .
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lastSelectIndex != -1) {
                    if (Utility.isBirdLanguageConfig(getActivity())) {
                        arabicModeScroll();
                    } else {
                        normalModeScroll();
                    }
                }
            }
        }, 100);

    }


    private void arabicModeScroll() {
    }


    private void normalModeScroll() {
    }


    /**
     * 子类初始化自己的容器，需要重写
     */
    protected void initTableView() {
    }

    /**
     * Subclasses overriding this must call super, because it creates contentFragmentAdapter, which
     * setTabLayoutData assigns titleList to right after this returns.
     */
    @CallSuper
    protected void setCatalogItemContentList(FragmentManager fragmentManager, List<Fragment> list) {
        contentFragmentAdapter = new CatalogContentFragmentAdapter(fragmentManager, list);
        lastSelectIndex = 0;
        mContentViewPager.setAdapter(contentFragmentAdapter);
        mContentViewPager.setCurrentItem(0);
        // Keeps one page on each side of the current page alive in the pager.
        mContentViewPager.setOffscreenPageLimit(1);
        // setCurrentItem(0) on a pager already at page 0 reports no selection, so the first page
        // is announced here; it is marked chosen only if isChoosed is already true.
        onPageSelected(0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (navigateItems != null) {
            navigateItems.clear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Copied into a new ArrayList because putParcelableArrayList takes an ArrayList.
        if (navigateItems != null) {
            List<E> per = new ArrayList<>();
            per.addAll(navigateItems);
            outState.putParcelableArrayList(Catatlogs, (ArrayList<? extends Parcelable>) per);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Marks this fragment chosen first, since choosedIndexNavigate does nothing while isChoosed is
     * false, then selects the pager's current page.
     */
    @Override
    public void choosed() {
       isChoosed = true;
       if (mContentViewPager != null) {
           choosedIndexNavigate(mContentViewPager.getCurrentItem());
       }
    }

    /**
     * Unlike choosed, this tells every page implementing INaviateState that it is not chosen,
     * including the current one.
     */
    @Override
    public void unChosoed() {
       isChoosed = false;
       if (contentFragmentAdapter != null) {
           for (Fragment childFragment : contentFragmentAdapter.getList()) {
               if (childFragment instanceof INaviateState) {
                   ((INaviateState) childFragment).unChosoed();
               }
           }
       }
    }

    /**
     * Set only through choosed and unChosoed; it gates choosedIndexNavigate.
     */
    protected boolean isChoosed = false;
}
