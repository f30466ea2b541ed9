// Plain stand-in for service Cling UPnP/DLNA (org.fourthline.cling) for this app: the UPnP stack (registry and control point).
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface UpnpService {
    Registry getRegistry();

    ControlPoint getControlPoint();

    void shutdown();
}
