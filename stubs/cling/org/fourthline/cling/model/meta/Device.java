// Plain stand-in for service Cling UPnP/DLNA (org.fourthline.cling) for this app: a UPnP device (identity, type, details
// and services).
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Device {
    private final DeviceIdentity identity;
    private final DeviceType type;
    private final DeviceDetails details;
    private final List<Service> services;

    public Device(DeviceIdentity identity, DeviceType type, DeviceDetails details, Service... services) {
        this.identity = identity;
        this.type = type;
        this.details = details;
        this.services = new ArrayList<>(Arrays.asList(services));
        for (Service service : this.services) {
            service.setDevice(this);
        }
    }

    public DeviceIdentity getIdentity() {
        return identity;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public List<Service> getServices() {
        return Collections.unmodifiableList(services);
    }

    /** The first service implementing serviceType, or null. */
    public Service findService(ServiceType serviceType) {
        for (Service service : services) {
            if (service.getServiceType().implementsVersion(serviceType)) {
                return service;
            }
        }
        return null;
    }

    public String getDisplayString() {
        return details == null || details.getFriendlyName() == null ? String.valueOf(identity.getUdn()) : details.getFriendlyName();
    }

    @Override
    public String toString() {
        return getDisplayString();
    }
}
