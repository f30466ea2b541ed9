package com.renvimex.dlna.manager;

import org.fourthline.cling.model.meta.Device;

import java.util.List;

/**
 * The renderers found so far, and the one chosen to play on.
 */
public interface IDeviceManager {
    List<Device> getDeviceList();

    /**
     * Results arrive later through OnDeviceChangeListener, one call per renderer added.
     */
    void searchDevices();

    void setSelectDevice(Device device);

    void setDeviceChangeListener(OnDeviceChangeListener listener);

    interface OnDeviceChangeListener {
        /** deviceList is the whole list after the change; device the one added or removed. */
        void onDeviceChange(List<Device> deviceList, Device device);
    }
}
