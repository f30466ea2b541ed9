// Plain stand-in for service Cling UPnP/DLNA (org.fourthline.cling) for this app: a service type of the UPnP forum.
package org.fourthline.cling.model.types;

public class UDAServiceType extends ServiceType {
    public static final String DEFAULT_NAMESPACE = "schemas-upnp-org";

    public UDAServiceType(String type) {
        this(type, 1);
    }

    public UDAServiceType(String type, int version) {
        super(DEFAULT_NAMESPACE, type, version);
    }
}
