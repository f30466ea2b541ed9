package com.renvimex.dlna.controller.play;

import com.renvimex.dlna.callback.ActionCallback;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;

/**
 * Sends the AVTransport actions (SetAVTransportURI, Play, Pause, Stop) to the selected renderer
 * through the UPnP control point, and reports each result to the listener.
 */
public class DLNAPlayerController implements IDLNAPlayerController {
    /**
     * Looked up on the selected renderer to find the service that takes the transport actions.
     */
    static final UDAServiceType AV_TRANSPORT = new UDAServiceType("AVTransport");
    /** Failure code when no renderer is selected or it has no AVTransport service. */
    public static final int ERROR_NO_RENDERER = 404;

    /** Tells which renderer is selected now. */
    public interface SelectedDevice {
        Device get();
    }

    private final ControlPoint controlPoint;
    private final SelectedDevice selectedDevice;
    private IDLNAPlayerActionEventListener listener;

    public DLNAPlayerController(ControlPoint controlPoint, SelectedDevice selectedDevice) {
        this.controlPoint = controlPoint;
        this.selectedDevice = selectedDevice;
    }

    @Override
    public void setDlnaPlayerEventListener(IDLNAPlayerActionEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPlayUrl(String url) {
        ActionInvocation invocation = invocation("SetAVTransportURI");
        invocation.setInput("CurrentURI", url);
        // Sent empty, so only the URL goes to the renderer, with no title or format metadata.
        invocation.setInput("CurrentURIMetaData", "");
        execute(invocation, new Result() {
            public void success(ActionCallback callback) {
                // With no listener set, results are dropped.
                if (listener != null) listener.onSetPlayUrlSuccess(callback);
            }

            public void failure(ActionCallback callback) {
                if (listener != null) listener.onSetPlayUrlFailed(callback);
            }
        });
    }

    @Override
    public void play() {
        ActionInvocation invocation = invocation("Play");
        // "1" is normal playback speed.
        invocation.setInput("Speed", "1");
        execute(invocation, new Result() {
            public void success(ActionCallback callback) {
                if (listener != null) listener.onPlaySuccess(callback);
            }

            public void failure(ActionCallback callback) {
                if (listener != null) listener.onPlayFailed(callback);
            }
        });
    }

    @Override
    public void pause() {
        execute(invocation("Pause"), new Result() {
            public void success(ActionCallback callback) {
                if (listener != null) listener.onPauseSuccess(callback);
            }

            public void failure(ActionCallback callback) {
                if (listener != null) listener.onPauseFailed(callback);
            }
        });
    }

    @Override
    public void stop() {
        execute(invocation("Stop"), new Result() {
            public void success(ActionCallback callback) {
                if (listener != null) listener.onStopSuccess(callback);
            }

            public void failure(ActionCallback callback) {
                if (listener != null) listener.onStopFailed(callback);
            }
        });
    }

    private interface Result {
        void success(ActionCallback callback);

        void failure(ActionCallback callback);
    }

    /**
     * InstanceID "0" addresses the renderer's default transport instance.
     */
    private ActionInvocation invocation(String action) {
        Device device = selectedDevice.get();
        // The device is read once per action, so changing the selection later does not redirect an
        // action already made. With no device, or no AVTransport service, the service is null.
        Service service = device == null ? null : device.findService(AV_TRANSPORT);
        ActionInvocation invocation = new ActionInvocation(service, action);
        invocation.setInput("InstanceID", "0");
        return invocation;
    }

    private void execute(final ActionInvocation invocation, final Result result) {
        // A missing renderer is reported through the same failure path, with code
        // ERROR_NO_RENDERER, but synchronously on the caller's thread.
        if (invocation.getService() == null) {
            invocation.setFailure(new ActionException(ERROR_NO_RENDERER, "no renderer selected"));
            result.failure(new ActionCallback(invocation));
            return;
        }
        // The control point runs the action asynchronously, so these results reach the listener on
        // a UPnP thread, not the caller's.
        controlPoint.execute(new org.fourthline.cling.controlpoint.ActionCallback(invocation) {
            @Override
            public void success(ActionInvocation invocation) {
                result.success(new ActionCallback(invocation));
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                // The response and defaultMsg are not passed on, so the listener sees only the
                // invocation.
                result.failure(new ActionCallback(invocation));
            }
        });
    }
}
