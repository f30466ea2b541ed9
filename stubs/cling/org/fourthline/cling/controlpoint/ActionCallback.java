// Plain stand-in for service Cling UPnP/DLNA (org.fourthline.cling) for this app: runs one action and reports success or
// failure.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

public abstract class ActionCallback implements Runnable {
    protected final ActionInvocation actionInvocation;
    private ControlPoint controlPoint;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ActionInvocation getActionInvocation() {
        return actionInvocation;
    }

    void setControlPoint(ControlPoint controlPoint) {
        this.controlPoint = controlPoint;
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    /** The device cannot be reached from here, so the action always fails. */
    @Override
    public void run() {
        actionInvocation.setFailure(new org.fourthline.cling.model.action.ActionException(
                ControlPoint.ERROR_UNREACHABLE, "device not reachable"));
        failure(actionInvocation, null, "device not reachable");
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
