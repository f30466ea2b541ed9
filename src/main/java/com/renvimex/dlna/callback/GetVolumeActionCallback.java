/*
 * Passes the action invocation to ActionCallback and stores the supplied volume in a private
 * field.
 */
package com.renvimex.dlna.callback;

import org.fourthline.cling.model.action.ActionInvocation;

public class GetVolumeActionCallback extends ActionCallback {
    private int volume;

    public GetVolumeActionCallback(ActionInvocation actionInvocation, int volume) {
        super(actionInvocation);
        this.volume = volume;
    }

}
