// Plain stand-in for service Cling UPnP/DLNA (org.fourthline.cling) for this app: a device's human-readable details.
package org.fourthline.cling.model.meta;

public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
