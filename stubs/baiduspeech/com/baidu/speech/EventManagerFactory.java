// Plain stand-in for service Baidu Speech SDK (com.baidu.speech) for this app: makes the engine for a name ("asr").
package com.baidu.speech;

import android.content.Context;

public class EventManagerFactory {
    public static EventManager create(Context context, String name) {
        // Only "asr" is made here; any other name, such as "wp" (which gives the SDK's wake-up
        // engine), gives null in this stub.
        if (!"asr".equals(name)) {
            return null;
        }
        return new AsrEventManager();
    }
}
