/*
 * Attaches a tagged, view-less binding fragment to an Activity's or platform Fragment's fragment
 * manager so the page lifecycle can be observed through it. The page name and whether the host is
 * a fragment are passed to it in its arguments. The public bind overloads derive a page name and
 * route to one of the two private bind methods. Those methods look up the tag first, then either
 * add a new binding fragment or reattach a detached one. trackFragmentVisible later finds the same
 * tagged fragment and passes the host's visibility to it.
 */
package com.pelrelia.android.analytics;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Named: 绑定fragment生命周期
 */
final class HqyLifecycle {

    /**
     * Activity 调用
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    static void bind(@NonNull Activity activity) {
        // The component's class name becomes the page name, the activity's own fragment manager
        // hosts the binding, and false marks the target as an activity.
        final String activityName = activity.getComponentName().getClassName();
        bind(activity.getFragmentManager(), activityName, false);
    }

    /**
     * Activity 调用自定义流程名
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    static void bind(@NonNull Activity activity, String name) {
        final String activityName = activity.getComponentName().getClassName();
        // Unlike the other overloads, name travels separately and is stored under its own argument
        // key rather than being joined into the page name.
        bind(activity.getFragmentManager(), activityName, false, name);
    }

    /**
     * Fragment 调用
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    static void bind(@NonNull Fragment fragment) {
        // A fragment is bound in its child manager so the binding follows that fragment's own
        // lifecycle; the page name comes from ActivityUtil's name for the fragment and its
        // parents.
        final String fragmentUrl = ActivityUtil.getFragmentAndParentsName(fragment);
        bind(fragment.getChildFragmentManager(), fragmentUrl, true);
    }

    /**
     * Fragment 调用自定义流程名
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    static void bind(@NonNull Fragment fragment, String name) {
        final String fragmentUrl = ActivityUtil.getFragmentAndParentsName(fragment);
        String joinUrl = fragmentUrl;
        if (fragmentUrl != null) {
            // The custom name is appended after a fixed separator, e.g. path "a.B" with name "pay"
            // gives "a.B##@#hqy#@##pay"; when the path is null the name alone is used.
            joinUrl = fragmentUrl + "##@#hqy#@##" + name;
        } else {
            joinUrl = name;
        }
        bind(fragment.getChildFragmentManager(), joinUrl, true);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    static void trackFragmentVisible(@NonNull Fragment fragment, boolean visible) {
        // Only an added fragment is queried, so no binding lookup happens for a fragment that is
        // not in a manager.
        if (fragment.isAdded()) {
            BindingFragment bindingFragment = (BindingFragment)
                    fragment.getChildFragmentManager()
                            .findFragmentByTag("HQY_BINDING_FRAGMENT_");
            if (bindingFragment != null) {
                bindingFragment.setParentVisible(visible);
            }
        }
    }

    /**
     * 绑定生命周期
     *
     * @param fragmentManager fragment管理者
     * @param activityName    activity、fragment 名字
     * @param isFragment      是否为fragment
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private static void bind(@NonNull FragmentManager fragmentManager, String activityName, boolean isFragment) {
        // One binding fragment per manager is kept by looking it up under the fixed tag; when one
        // already exists its arguments stay as first set, so a later call with a different page
        // name does not rename it.
        BindingFragment bindingFragment = (BindingFragment) fragmentManager.findFragmentByTag("HQY_BINDING_FRAGMENT_");
        if (bindingFragment == null) {
            bindingFragment = new BindingFragment();
            Bundle bundle = new Bundle();
            bundle.putString("PageName", activityName);
            bundle.putBoolean("TARGET_TYPE", isFragment);
            bindingFragment.setArguments(bundle);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(bindingFragment, "HQY_BINDING_FRAGMENT_");
            // commit only queues the transaction, so the new fragment is found by tag only after
            // the manager has run it.
            transaction.commit();
        } else {
            // An existing binding is reattached only if it is detached, and isDetached is checked
            // only on API 13 and above, so older devices leave an existing binding as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                if (bindingFragment.isDetached()) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.attach(bindingFragment);
                    transaction.commit();
                }
            }
        }
    }

    /**
     * 绑定生命周期
     *
     * @param fragmentManager fragment管理者
     * @param activityName    activity、fragment 名字
     * @param isFragment      是否为fragment
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private static void bind(@NonNull FragmentManager fragmentManager, String activityName, boolean isFragment, String name) {
        BindingFragment bindingFragment = (BindingFragment) fragmentManager.findFragmentByTag("HQY_BINDING_FRAGMENT_");
        if (bindingFragment == null) {
            bindingFragment = new BindingFragment();
            Bundle bundle = new Bundle();
            bundle.putString("PageName", activityName);
            // A null name is left out of the arguments rather than stored.
            if (name != null) {
                bundle.putString("name", name);
            }
            bundle.putBoolean("TARGET_TYPE", isFragment);
            bindingFragment.setArguments(bundle);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(bindingFragment, "HQY_BINDING_FRAGMENT_");
            transaction.commit();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                if (bindingFragment.isDetached()) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.attach(bindingFragment);
                    transaction.commit();
                }
            }
        }
    }
}
