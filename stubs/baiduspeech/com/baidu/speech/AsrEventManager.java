// Plain stand-in for service Baidu Speech SDK (com.baidu.speech) for this app: the "asr" engine without a recogniser.
// asr.start ends the session at once: listeners get asr.finish with an error and then asr.exit,
// so no text is ever recognised. asr.stop and asr.cancel end a running session the same way;
// asr.kws.load / asr.kws.unload answer asr.loaded / asr.unloaded. Events arrive on the main thread.
package com.baidu.speech;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

class AsrEventManager implements EventManager {
    static final int ERROR_NO_ENGINE = 2;
    static final int SUB_ERROR_NO_ENGINE = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean running;

    @Override
    public void registerListener(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void send(String name, String params, byte[] data, int offset, int length) {
        // params, data, offset and length are ignored in this stub, unlike the SDK, which reads
        // the settings for asr.start from the params JSON.
        if ("asr.start".equals(name)) {
            running = true;
            post("asr.ready", "{}");
            endSession();
        } else if ("asr.stop".equals(name) || "asr.cancel".equals(name)) {
            if (running) {
                endSession();
            }
        } else if ("asr.kws.load".equals(name)) {
            post("asr.loaded", "{}");
        } else if ("asr.kws.unload".equals(name)) {
            post("asr.unloaded", "{}");
        }
    }

    private void endSession() {
        running = false;
        post("asr.finish", "{\"error\":" + ERROR_NO_ENGINE + ",\"sub_error\":" + SUB_ERROR_NO_ENGINE
                + ",\"desc\":\"speech recognition engine not available\"}");
        post("asr.exit", "{}");
    }

    private void post(final String name, final String params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : new ArrayList<>(listeners)) {
                    listener.onEvent(name, params, null, 0, 0);
                }
            }
        });
    }
}
