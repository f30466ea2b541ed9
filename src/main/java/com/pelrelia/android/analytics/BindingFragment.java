/*
 * A platform fragment with no view that reports when a page appears and disappears, through
 * HqyAgent. It takes the page name, name and target flag from its arguments. Many lifecycle
 * callbacks report a resume or a pause, and two flags make each report happen once per transition.
 * For example, pause, stop and detach in a row produce a single pause call. A resume is reported
 * only while the parent fragment is visible.
 */
package com.pelrelia.android.analytics;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public final class BindingFragment extends Fragment {

    /**
     * These keys are used both for the arguments and for the saved state.
     */
    static final String PAGE_NAME = "PageName";
    static final String TARGET_TYPE = "TARGET_TYPE";
    static final String NAME = "name";
    private String pageName = "";
    private String Name = "";
    private boolean isTargetFragment = false;

    private boolean hasReportResume = false;
    private boolean hasReportPause = false;
    private boolean parentUserVisibleHint = true;

    public BindingFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.pageName = bundle.getString(PAGE_NAME);
            this.isTargetFragment = bundle.getBoolean(TARGET_TYPE);
            try {
                // Name is read only from the arguments. Unlike pageName, it is not restored from
                // saved state.
                this.Name = bundle.getString(NAME);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Saved state overrides the arguments for the page name and the target flag.
        if (savedInstanceState != null) {
            this.pageName = savedInstanceState.getString(PAGE_NAME);
            this.isTargetFragment = savedInstanceState.getBoolean(TARGET_TYPE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PAGE_NAME, pageName);
        outState.putBoolean(TARGET_TYPE, isTargetFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning null means the fragment adds no UI.
        return null;
    }

    /**
     * Below API 17 there is no parent lookup, so the parent counts as visible. The parent counts
     * as not visible if it is detached, hidden or has a false user-visible hint.
     */
    private boolean checkParentFragmentVisible() {
        if (Build.VERSION.SDK_INT >= 17) {
            Fragment parent = getParentFragment();
            if (parent == null) {
                return true;
            }
            boolean parentVisible = parent.getUserVisibleHint();
            boolean hidden = parent.isHidden();
            return !(parent.isDetached() || hidden || !parentVisible);
        }
        return true;
    }

    private void reportResume() {
        // The resume flag blocks repeats, and clearing the pause flag lets the next pause be
        // reported.
        if (checkParentFragmentVisible() && !hasReportResume) {
            hasReportResume = true;
            hasReportPause = false;
            // The target flag chooses between fragment reporting and activity reporting.
            if (isTargetFragment) {
                HqyAgent.onFragmentResume(getActivity(), this.pageName, this.Name);
            } else {
                HqyAgent.onActivityResume(getActivity(), this.pageName, this.Name);
            }
        }
    }

    private void reportPause() {
        // Pause has no visibility check. Both flags start false, so a pause is reported even when
        // no resume was.
        if (!hasReportPause) {
            hasReportPause = true;
            hasReportResume = false;
            if (isTargetFragment) {
                HqyAgent.onFragmentPause(getActivity(), this.pageName, this.Name);
            } else {
                HqyAgent.onActivityPause(getActivity(), this.pageName, this.Name);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        reportResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        reportResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        reportPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        reportPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        reportPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        reportPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        reportPause();
    }

    /**
     * Lets the host push visibility changes. true reports a resume, subject to the parent check,
     * and false reports a pause.
     */
    public void setParentVisible(boolean isVisible) {
        parentUserVisibleHint = isVisible;
        if (isVisible) {
            reportResume();
        } else {
            reportPause();
        }
    }
}
