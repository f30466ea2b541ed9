package com.ixnevex.model.eventbus.control;

import org.greenrobot.eventbus.EventBus;

/**
 * Common type of the controls that answer detail and ad requests posted on the EventBus (each
 * control registers itself and posts its results).
 */
public abstract class BaseControl {

    /** Stops listening for requests and results, when the screen using this control goes away. */
    public void dispose() {
        // The check lets dispose() be called twice, or before registering, without EventBus
        // complaining.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
