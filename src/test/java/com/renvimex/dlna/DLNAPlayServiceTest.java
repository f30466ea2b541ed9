package com.renvimex.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renvimex.dlna.callback.ActionCallback;
import com.renvimex.dlna.controller.play.DLNAPlayerController;
import com.renvimex.dlna.controller.play.IDLNAPlayerActionEventListener;
import com.renvimex.dlna.controller.play.IDLNAPlayerController;
import com.renvimex.dlna.manager.IDLNAManager;
import com.renvimex.dlna.manager.IDeviceManager;
import com.renvimex.dlna.service.DLNAPlayService;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UDN;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The DLNA service seen through the manager its binder returns. Only MediaRenderer devices are
 * listed, and each player action reports its success or failure to the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DLNAPlayServiceTest {
    private DLNAPlayService service;
    private IDLNAManager manager;
    private final List<String> results = new ArrayList<>();
    private final List<ActionCallback> callbacks = new ArrayList<>();

    @Before
    public void setUp() {
        service = Robolectric.buildService(DLNAPlayService.class).create().get();
        // The cast relies on onBind returning the manager object itself.
        manager = (IDLNAManager) service.onBind(null);
        // The Recorder appends to results and callbacks together, so the same index in both lists
        // belongs to the same action.
        manager.getDLNAPlayerController().setDlnaPlayerEventListener(new Recorder());
    }

    /**
     * Each device has a single AVTransport service, and its display string is the name given here.
     */
    private static Device device(String name, String type) {
        return new Device(new DeviceIdentity(new UDN(name)), new UDADeviceType(type, 1), new DeviceDetails(name),
                new Service(new UDAServiceType("AVTransport", 1)));
    }

    @Test
    public void listsRenderersAndCastsToTheChosenOne() {
        final List<String> changes = new ArrayList<>();
        manager.setDeviceChangeListener(new IDeviceManager.OnDeviceChangeListener() {
            @Override
            public void onDeviceChange(List<Device> deviceList, Device device) {
                changes.add(device + "/" + deviceList.size());
            }
        });
        // The devices are in the registry before the search. The MediaServer is left out, so the
        // list and the single change report both count only the renderer.
        service.getUpnpService().getRegistry().addDevice(device("Living room TV", "MediaRenderer"));
        service.getUpnpService().getRegistry().addDevice(device("NAS", "MediaServer"));
        manager.searchDevices();

        assertEquals(1, manager.getDeviceList().size());
        assertEquals("Living room TV", manager.getDeviceList().get(0).getDisplayString());
        // Each entry is "device/list size" at the time the change was reported.
        assertEquals("[Living room TV/1]", changes.toString());

        manager.setSelectDevice(manager.getDeviceList().get(0));
        IDLNAPlayerController controller = manager.getDLNAPlayerController();
        controller.setPlayUrl("http://127.0.0.1/vod/news.mp4");

        // the renderer was asked to take the URL on its AVTransport service; the Cling stand-in
        // reaches no device, so the renderer's answer is a failure
        assertEquals("[setPlayUrlFailed]", results.toString());
        // The callback of the failed set-URL action, carrying the invocation that was sent.
        ActionCallback answer = callbacks.get(0);
        assertEquals("SetAVTransportURI", answer.getActionInvocation().getActionName());
        assertEquals("http://127.0.0.1/vod/news.mp4", answer.getActionInvocation().getInput("CurrentURI"));
        assertEquals("Living room TV", answer.getActionInvocation().getService().getDevice().getDisplayString());
    }

    @Test
    public void castingWithNoRendererFoundFailsEachAction() {
        // A search with nothing in the registry leaves the list empty.
        manager.searchDevices();
        assertTrue(manager.getDeviceList().isEmpty());

        IDLNAPlayerController controller = manager.getDLNAPlayerController();
        controller.setPlayUrl("http://127.0.0.1/vod/news.mp4");
        controller.play();
        controller.pause();
        controller.stop();

        // With no renderer, every action still reports a failure, in call order, instead of
        // throwing.
        assertEquals("[setPlayUrlFailed, playFailed, pauseFailed, stopFailed]", results.toString());
        assertEquals(DLNAPlayerController.ERROR_NO_RENDERER,
                callbacks.get(0).getActionInvocation().getFailure().getErrorCode());
    }

    @Test
    public void aRendererThatLeavesIsDroppedAndUnselected() {
        Device tv = device("Bedroom TV", "MediaRenderer");
        service.getUpnpService().getRegistry().addDevice(tv);
        manager.setSelectDevice(tv);
        // Once the device leaves the registry it drops out of the list and is no longer selected,
        // so play fails with ERROR_NO_RENDERER.
        service.getUpnpService().getRegistry().removeDevice(tv);

        assertTrue(manager.getDeviceList().isEmpty());
        manager.getDLNAPlayerController().play();
        assertEquals(DLNAPlayerController.ERROR_NO_RENDERER,
                callbacks.get(0).getActionInvocation().getFailure().getErrorCode());
    }

    /**
     * The seek, mute, volume and position callbacks record nothing, so results holds only set-URL,
     * play, pause and stop outcomes.
     */
    private class Recorder implements IDLNAPlayerActionEventListener {
        private void add(String what, ActionCallback callback) {
            results.add(what);
            callbacks.add(callback);
        }
        public void onSetPlayUrlSuccess(ActionCallback c) { add("setPlayUrlSuccess", c); }
        public void onSetPlayUrlFailed(ActionCallback c) { add("setPlayUrlFailed", c); }
        public void onPlaySuccess(ActionCallback c) { add("playSuccess", c); }
        public void onPlayFailed(ActionCallback c) { add("playFailed", c); }
        public void onPauseSuccess(ActionCallback c) { add("pauseSuccess", c); }
        public void onPauseFailed(ActionCallback c) { add("pauseFailed", c); }
        public void onStopSuccess(ActionCallback c) { add("stopSuccess", c); }
        public void onStopFailed(ActionCallback c) { add("stopFailed", c); }
        public void onSeekSuccess(ActionCallback c) { }
        public void onSeekFailed(ActionCallback c) { }
        public void onSetMuteSuccess(ActionCallback c) { }
        public void onSetMuteFailed(ActionCallback c) { }
        public void onSetVolumeSuccess(ActionCallback c) { }
        public void onSetVolumeFailed(ActionCallback c) { }
        public void onGetPositionInfoSuccess(ActionCallback c) { }
        public void onGetPositionInfoReceived(ActionCallback c) { }
        public void onGetPositionInfoFailed(ActionCallback c) { }
        public void onGetVolumeSuccess(ActionCallback c) { }
        public void onGetVolumeReceived(ActionCallback c) { }
        public void onGetVolumeFailed(ActionCallback c) { }
    }
}
