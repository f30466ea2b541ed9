// Plain stand-in for service Baidu Speech SDK (com.baidu.speech) for this app: receives the engine's events
// (name, JSON params, optional data).
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
