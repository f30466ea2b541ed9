// Plain stand-in for service Baidu Speech SDK (com.baidu.speech) for this app: commands are sent to an engine by name.
package com.baidu.speech;

public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
