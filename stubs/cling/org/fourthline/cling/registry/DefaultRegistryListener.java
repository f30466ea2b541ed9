// Plain stand-in for service Cling UPnP/DLNA (org.fourthline.cling) for this app: a listener to override in part.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

public class DefaultRegistryListener implements RegistryListener {
    @Override
    public void deviceAdded(Registry registry, Device device) {
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
    }

    @Override
    public void beforeShutdown(Registry registry) {
    }

    @Override
    public void afterShutdown() {
    }
}
