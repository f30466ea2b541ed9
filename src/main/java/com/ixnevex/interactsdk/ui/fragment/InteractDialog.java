package com.ixnevex.interactsdk.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ixnevex.interactsdk.model.AmbushDetail;
import com.ixnevex.interactsdk.utils.InteractTAG;

/**
 * Invites the user to the activity an interaction trigger found; taking it up goes to the
 * observer, which opens the activity's page.
 */
public class InteractDialog extends DialogFragment {
    private static final String DETAIL = "ambushDetail";

    public interface InteractClickObserver {
        void triggerAmbush(AmbushDetail detail);
    }

    /**
     * A plain field, not part of the arguments, so after the fragment is recreated it is null
     * until set again, and OK then does nothing.
     */
    private InteractClickObserver observer;

    public void setAmbushClickListener(InteractClickObserver observer) {
        this.observer = observer;
    }

    /** Shows the invitation for this activity. */
    public void show(FragmentManager manager, AmbushDetail detail) {
        Bundle args = new Bundle();
        // The detail travels in the arguments, so it survives the fragment being recreated.
        args.putSerializable(DETAIL, detail);
        setArguments(args);
        show(manager, InteractTAG.TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments the detail is null and the message is empty.
        final AmbushDetail detail = getArguments() == null ? null : (AmbushDetail) getArguments().getSerializable(DETAIL);
        return new AlertDialog.Builder(requireContext())
                .setMessage(detail == null ? "" : detail.getAct_name())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Without an observer or a detail, OK only closes the dialog.
                    if (observer != null && detail != null) {
                        observer.triggerAmbush(detail);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
