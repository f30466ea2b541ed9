/*
 * Does the same lifecycle binding as HqyLifecycle but for AndroidX: it adds or reattaches a tagged
 * binding fragment in an AppCompatActivity's support fragment manager or in an AndroidX fragment's
 * child manager. The public overloads build the page name and route to one private bind.
 * trackFragmentVisible passes visibility to the binding found under the same tag.
 */
package com.pelrelia.android.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Named: 绑定fragment生命周期
 */
final class HqyLifecycleCompact {

    /**
     * AppCompatActivity 调用
     */
    static void bind(@NonNull AppCompatActivity activity) {
        // Here the page name is the activity's runtime class name, and no overload passes a
        // separate custom name.
        final String activityName = activity.getClass().getName();
        bind(activity.getSupportFragmentManager(), activityName, false);
    }

    /**
     * Fragment 调用
     */
    static void bind(@NonNull Fragment fragment) {
        final String fragmentUrl = ActivityUtil.getFragmentAndParentsName(fragment);
        bind(fragment.getChildFragmentManager(), fragmentUrl, true);
    }

    /**
     * Fragment 调用自定义流程名
     */
    static void bind(@NonNull Fragment fragment, String name) {
        final String fragmentUrl = ActivityUtil.getFragmentAndParentsName(fragment);
        String joinUrl = fragmentUrl;
        if (fragmentUrl != null) {
            // Joined as in the platform version: page path, separator, then the name, or just the
            // name when the path is null.
            joinUrl = fragmentUrl + "##@#hqy#@##" + name;
        } else {
            joinUrl = name;
        }
        bind(fragment.getChildFragmentManager(), joinUrl, true);
    }

    static void trackFragmentVisible(@NonNull Fragment fragment, boolean visible) {
        // A fragment that is not added is skipped before its child manager is touched.
        if (fragment.isAdded()) {
            BindingV4Fragment bindingFragment = (BindingV4Fragment)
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
    private static void bind(@NonNull FragmentManager fragmentManager, String activityName, boolean isFragment) {
        // Same one-binding-per-manager rule as the platform version, under the same tag, and an
        // existing binding keeps its first arguments.
        BindingV4Fragment bindingFragment = (BindingV4Fragment) fragmentManager.findFragmentByTag("HQY_BINDING_FRAGMENT_");
        if (bindingFragment == null) {
            bindingFragment = new BindingV4Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("PageName", activityName);
            bundle.putBoolean("TARGET_TYPE", isFragment);
            bindingFragment.setArguments(bundle);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(bindingFragment, "HQY_BINDING_FRAGMENT_");
            transaction.commit();
        } else {
            // There is no API level guard here, so a detached binding is always reattached.
            if (bindingFragment.isDetached()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.attach(bindingFragment);
                transaction.commit();
            }
        }
    }
}
