/*
 * Hosts the fragment that SDKNavUtils builds for a catalog as a child in
 * R.id.guangxinav_fragmentContainer and forwards navigation and scroll calls to it. initArgs reads
 * the catalog from the fragment arguments, or from saved state if there are none. initView builds
 * the child from that catalog and commits it. onSaveInstanceState writes the catalog back so a
 * recreated instance can rebuild the same child. Selection, toolbar actions, scroll dispatch and
 * range-listener registration go to the child when it implements the matching interface. Otherwise
 * they fall to the superclass, or do nothing for f5 and gun.
 */
package com.ixnevex.appfactory.nav;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelrelia.fbnavsk.SecondFloorHandlerKt;
import com.pelrelia.nav2.fragment.HqySBFragment;
import com.pelrelia.scroller.IListItemScroller;
import com.pelrelia.scroller.IListItemScrollerParent;
import com.pelrelia.scroller.IScrollerRangeChangeListener;
import com.pelrelia.scroller.IScrollerRangeChangeObserver;
import com.ixnevex.appfactory.R;
import com.ixnevex.model.fragment.INaviateState;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.reslib.enums.ToolBarActionF5OrTop;

import java.lang.reflect.Field;

public class SDKNavWrapper extends HqySBFragment implements ToolBarActionF5OrTop, IListItemScrollerParent {

    /**
     * Built in initView. It stays null when the activity is gone or no fragment matches the
     * catalog type, and the forwarding methods then fall back.
     */
    Fragment fragment;
    CatalogItem catalog;

    @Override
    public int getLayoutResID() {
        return R.layout.sdknav_fragment_wrapper;
    }

    @Override
    public void initView() {
        Activity hostAct = getActivity();
        if (hostAct == null) {
            return;
        }
        // The transaction is begun before the null check; when fragment is null it is simply never
        // committed.
        FragmentTransaction manageTransaction = getChildFragmentManager().beginTransaction();
        fragment = SDKNavUtils.getFragment(catalog, getActivity());
        if (fragment == null) {
            return;
        }
        // commitNowAllowingStateLoss applies the replace synchronously, even after state has been
        // saved. executePendingTransactions then flushes any other queued child transactions.
        manageTransaction.replace(R.id.guangxinav_fragmentContainer, fragment).commitNowAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
    }

    @Override
    protected void initArgs() {
        if (getFragmentArguments() != null) {
            // Fresh arguments take precedence over saved state. Copying them into
            // saveInstanceArguments keeps a single read path for the catalog.
            saveInstanceArguments = getFragmentArguments();
            catalog = saveInstanceArguments.getParcelable("catalog");
        } else if (saveInstanceArguments != null) {
            catalog = saveInstanceArguments.getParcelable("catalog");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (catalog != null) {
            // Written under "catalog", the same key initArgs reads, so a restored instance finds
            // it.
            outState.putParcelable("catalog", catalog);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onInterceptScroller() {
        // Always false, so dispatchScroller forwards to any child that implements
        // IListItemScroller.
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // drop the child fragment manager so it is not reused after detaching
        try {
            // Reaches the private androidx Fragment field by reflection. If the field is missing
            // or renamed, the exception is printed and detach continues.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the view already exists when the padding helper
        // receives this fragment.
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }


    @Override
    public void choosed() {
        super.choosed();
        // Only a child that implements INaviateState sees selection changes. Other children get
        // only the superclass handling.
        if (fragment != null && fragment instanceof INaviateState) {
            ((INaviateState) fragment).choosed();
        }
    }

    @Override
    public void unChosoed() {
        super.unChosoed();
        if (fragment != null && fragment instanceof INaviateState) {
            ((INaviateState) fragment).unChosoed();
        }
    }

    @Override
    public void f5() {
        // Unlike the selection methods, f5 and gun make no superclass call, so they do nothing
        // when the child lacks ToolBarActionF5OrTop.
        if (fragment != null && fragment instanceof ToolBarActionF5OrTop) {
            ((ToolBarActionF5OrTop) fragment).f5();
        }
    }

    @Override
    public void gun() {
        if (fragment != null && fragment instanceof ToolBarActionF5OrTop) {
            ((ToolBarActionF5OrTop) fragment).gun();
        }
    }

    @Override
    public boolean dispatchScroller() {
        // Falls back to the superclass when the child is null or is not an IListItemScroller.
        if (!onInterceptScroller() && (fragment instanceof IListItemScroller)) {
            return ((IListItemScroller) fragment).dispatchScroller();
        }
        return super.dispatchScroller();
    }

    @Override
    public void registerScrollerRangeChangeListener(@Nullable IScrollerRangeChangeListener scrollerChangeListener) {
        // A listener goes to the child when the child is an observer, otherwise to the superclass.
        // Unregister uses the same test, so both reach the same target as long as fragment has not
        // changed in between.
        if (fragment instanceof IScrollerRangeChangeObserver) {
            ((IScrollerRangeChangeObserver) fragment).registerScrollerRangeChangeListener(scrollerChangeListener);
        } else {
            super.registerScrollerRangeChangeListener(scrollerChangeListener);
        }
    }

    @Override
    public void unregisterScrollerRangeChangeListener(@Nullable IScrollerRangeChangeListener scrollerChangeListener) {
        if (fragment instanceof IScrollerRangeChangeObserver) {
            ((IScrollerRangeChangeObserver) fragment).unregisterScrollerRangeChangeListener(scrollerChangeListener);
        } else {
            super.unregisterScrollerRangeChangeListener(scrollerChangeListener);
        }
    }
}
