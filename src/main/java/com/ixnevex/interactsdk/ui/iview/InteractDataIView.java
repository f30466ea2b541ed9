package com.ixnevex.interactsdk.ui.iview;

import com.ixnevex.interactsdk.model.AmbushDetail;

/** Screen side of an interaction check: show the activity found, or go on without one. */
public interface InteractDataIView {
    void showInteractData(AmbushDetail ambushDetail);

    /**
     * Called when there is no activity to show, including after load errors.
     */
    void noInteract();
}
