// Plain stand-in for service Cling UPnP/DLNA (org.fourthline.cling) for this app: searches and controls devices. There is no
// network discovery: search() finds nothing, and actions fail as their device cannot be reached.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.registry.Registry;

public class ControlPoint {
    public static final int ERROR_UNREACHABLE = 501;

    private final Registry registry;
    private int searches;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public Registry getRegistry() {
        return registry;
    }

    public void search() {
        search(3);
    }

    public void search(int mxSeconds) {
        searches++;
    }

    public int getSearchCount() {
        return searches;
    }

    public void execute(ActionCallback callback) {
        callback.setControlPoint(this);
        // Runs on the calling thread; the library uses its executor.
        callback.run();
    }
}
