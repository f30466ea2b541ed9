/*
 * Passes the action invocation to ActionCallback and keeps the supplied PositionInfo in a private
 * field.
 */
package com.renvimex.dlna.callback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.support.model.PositionInfo;

public class GetPositionInfoActionCallback extends ActionCallback {
    private PositionInfo positionInfo;

    public GetPositionInfoActionCallback(ActionInvocation actionInvocation, PositionInfo positionInfo) {
        super(actionInvocation);
        this.positionInfo = positionInfo;
    }

}
