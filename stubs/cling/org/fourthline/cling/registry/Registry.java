// Plain stand-in for service Cling UPnP/DLNA (org.fourthline.cling) for this app: the devices known so far. Nothing is ever
// discovered on the network, so a device is known only when added here (by a test).
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.UDN;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {
    private final List<Device> devices = new CopyOnWriteArrayList<>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(RegistryListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public Collection<RegistryListener> getListeners() {
        return Collections.unmodifiableList(listeners);
    }

    public Collection<Device> getDevices() {
        return Collections.unmodifiableList(new ArrayList<>(devices));
    }

    public Device getDevice(UDN udn) {
        for (Device device : devices) {
            if (device.getIdentity().getUdn().equals(udn)) {
                return device;
            }
        }
        return null;
    }

    public void addDevice(Device device) {
        if (getDevice(device.getIdentity().getUdn()) != null) {
            return;
        }
        devices.add(device);
        for (RegistryListener listener : listeners) {
            listener.deviceAdded(this, device);
        }
    }

    public boolean removeDevice(Device device) {
        if (!devices.remove(device)) {
            return false;
        }
        for (RegistryListener listener : listeners) {
            listener.deviceRemoved(this, device);
        }
        return true;
    }

    public void removeAllDevices() {
        for (Device device : new ArrayList<>(devices)) {
            removeDevice(device);
        }
    }
}
