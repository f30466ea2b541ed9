package com.pelrelia.android.analytics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The androidx form of BindingFragment: a view-less child fragment that reports the resume and
 * pause of the page it is bound to.
 */
public final class BindingV4Fragment extends Fragment {

    private String pageName = "";
    private String Name = "";
    private boolean isTargetFragment = false;

    /**
     * The two flags alternate, so each reported resume is closed by at most one pause, and
     * repeated onPause, onDestroy or visibility calls report only once.
     */
    private boolean hasReportResume = false;
    private boolean hasReportPause = false;

    public BindingV4Fragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.pageName = bundle.getString(BindingFragment.PAGE_NAME);
            this.isTargetFragment = bundle.getBoolean(BindingFragment.TARGET_TYPE);
            this.Name = bundle.getString(BindingFragment.NAME);
        }
        // On re-creation, saved state wins over the arguments for pageName and isTargetFragment;
        // Name comes only from the arguments.
        if (savedInstanceState != null) {
            this.pageName = savedInstanceState.getString(BindingFragment.PAGE_NAME);
            this.isTargetFragment = savedInstanceState.getBoolean(BindingFragment.TARGET_TYPE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BindingFragment.PAGE_NAME, pageName);
        outState.putBoolean(BindingFragment.TARGET_TYPE, isTargetFragment);
    }

    /**
     * No view: the fragment exists only to follow its host's lifecycle.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    /**
     * With no parent the page counts as visible; a detached, hidden or not user-visible parent
     * suppresses the resume report.
     */
    @SuppressWarnings("deprecation")
    private boolean checkParentFragmentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        return !(parent.isDetached() || parent.isHidden() || !parent.getUserVisibleHint());
    }

    private void reportResume() {
        if (checkParentFragmentVisible() && !hasReportResume) {
            hasReportResume = true;
            hasReportPause = false;
            if (isTargetFragment) {
                HqyAgent.onFragmentResume(getActivity(), this.pageName, this.Name);
            } else {
                HqyAgent.onActivityResume(getActivity(), this.pageName, this.Name);
            }
        }
    }

    /**
     * Pause has no visibility check, so a resume that was reported can always be closed.
     */
    private void reportPause() {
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
    public void onResume() {
        super.onResume();
        reportResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        reportPause();
    }

    /**
     * Reports only if onPause did not already, as the flags guard.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        reportPause();
    }

    /**
     * Lets the parent report hide and show, which do not pause or resume this child fragment.
     */
    public void setParentVisible(boolean isVisible) {
        if (isVisible) {
            reportResume();
        } else {
            reportPause();
        }
    }
}
