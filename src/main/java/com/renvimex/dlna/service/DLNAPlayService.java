package com.renvimex.dlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.renvimex.dlna.controller.play.DLNAPlayerController;
import com.renvimex.dlna.controller.play.IDLNAPlayerController;
import com.renvimex.dlna.manager.IDLNAManager;
import com.renvimex.dlna.manager.IDeviceManager.OnDeviceChangeListener;

import org.fourthline.cling.UpnpService;
import org.fourthline.cling.UpnpServiceImpl;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the UPnP stack running for the players: finds the media renderers (TVs) on the network,
 * remembers the one chosen, and plays URLs on it. Bound screens get an IDLNAManager.
 */
public class DLNAPlayService extends Service {
    static final String MEDIA_RENDERER = "MediaRenderer";

    /**
     * Copy-on-write, because registry callbacks add and remove from UPnP threads while screens
     * iterate the list returned by getDeviceList.
     */
    private final List<Device> deviceList = new CopyOnWriteArrayList<>();
    private UpnpService upnpService;
    /**
     * volatile, because it is written by binder callers and the registry callback and read when
     * each action is made.
     */
    private volatile Device selectDevice;
    private OnDeviceChangeListener deviceChangeListener;
    private DLNAPlayerController playerController;
    private final DLNABinder binder = new DLNABinder();

    private final DefaultRegistryListener registryListener = new DefaultRegistryListener() {
        @Override
        public void deviceAdded(Registry registry, Device device) {
            // The contains check means a device announced again, as searchDevices does, is neither
            // added twice nor reported twice.
            if (isRenderer(device) && !deviceList.contains(device)) {
                deviceList.add(device);
                notifyChange(device);
            }
        }

        @Override
        public void deviceRemoved(Registry registry, Device device) {
            // Only listed devices are removed and reported. Clearing the selection makes later
            // actions fail with ERROR_NO_RENDERER instead of going to a device that has left.
            if (deviceList.remove(device)) {
                if (device == selectDevice) {
                    selectDevice = null;
                }
                notifyChange(device);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The stack starts here and runs until onDestroy.
        upnpService = new UpnpServiceImpl(registryListener);
        playerController = new DLNAPlayerController(upnpService.getControlPoint(), new DLNAPlayerController.SelectedDevice() {
            @Override
            public Device get() {
                return selectDevice;
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        upnpService.shutdown();
        super.onDestroy();
    }

    public UpnpService getUpnpService() {
        return upnpService;
    }

    static boolean isRenderer(Device device) {
        // Only the type name is compared, so a MediaRenderer of any version counts.
        return device.getType() != null && MEDIA_RENDERER.equals(device.getType().getType());
    }

    private void notifyChange(Device device) {
        // The listener gets a copy, so its list does not change under it.
        OnDeviceChangeListener listener = deviceChangeListener;
        if (listener != null) {
            listener.onDeviceChange(new ArrayList<>(deviceList), device);
        }
    }

    public class DLNABinder extends Binder implements IDLNAManager {
        @Override
        public IDLNAPlayerController getDLNAPlayerController() {
            return playerController;
        }

        /** The renderers found; callers may clear it before a new search. */
        @Override
        public List<Device> getDeviceList() {
            return deviceList;
        }

        /** Looks again for renderers: the known ones are listed again, new ones come as found. */
        @Override
        public void searchDevices() {
            for (Device device : upnpService.getRegistry().getDevices()) {
                // Devices the registry already knows raise no new added event, so they are
                // replayed here. This refills the list after a caller cleared it.
                registryListener.deviceAdded(upnpService.getRegistry(), device);
            }
            // Devices answering this search arrive later through deviceAdded.
            upnpService.getControlPoint().search();
        }

        @Override
        public void setSelectDevice(Device device) {
            selectDevice = device;
        }

        @Override
        public void setDeviceChangeListener(OnDeviceChangeListener listener) {
            deviceChangeListener = listener;
        }
    }
}
