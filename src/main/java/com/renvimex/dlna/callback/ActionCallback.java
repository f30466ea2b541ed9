package com.renvimex.dlna.callback;

import org.fourthline.cling.model.action.ActionInvocation;

/**
 * What a renderer answered to one action (set URL, play, pause, ...), handed to the player's
 * IDLNAPlayerActionEventListener.
 */
public class ActionCallback {
    private final ActionInvocation actionInvocation;

    /**
     * After the action runs, the invocation holds the renderer's output values, or the failure
     * when it failed.
     */
    public ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ActionInvocation getActionInvocation() {
        return actionInvocation;
    }
}
