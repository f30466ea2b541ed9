// Plain stand-in for service Cling UPnP/DLNA (org.fourthline.cling) for this app: hears devices come and go.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

public interface RegistryListener {
    void deviceAdded(Registry registry, Device device);

    void deviceRemoved(Registry registry, Device device);

    void beforeShutdown(Registry registry);

    void afterShutdown();
}
