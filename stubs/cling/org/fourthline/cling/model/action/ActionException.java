// Plain stand-in for service Cling UPnP/DLNA (org.fourthline.cling) for this app: why an action failed.
package org.fourthline.cling.model.action;

public class ActionException extends Exception {
    private final int errorCode;

    public ActionException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
