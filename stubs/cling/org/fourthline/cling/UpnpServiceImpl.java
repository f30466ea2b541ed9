// Plain stand-in for service Cling UPnP/DLNA (org.fourthline.cling) for this app: the UPnP stack without a network transport.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

public class UpnpServiceImpl implements UpnpService {
    private final Registry registry = new Registry();
    private final ControlPoint controlPoint = new ControlPoint(registry);

    public UpnpServiceImpl(RegistryListener... listeners) {
        for (RegistryListener listener : listeners) {
            registry.addListener(listener);
        }
    }

    @Override
    public Registry getRegistry() {
        return registry;
    }

    @Override
    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    @Override
    public void shutdown() {
        registry.removeAllDevices();
        for (RegistryListener listener : registry.getListeners()) {
            listener.beforeShutdown(registry);
        }
        for (RegistryListener listener : registry.getListeners()) {
            listener.afterShutdown();
        }
    }
}
