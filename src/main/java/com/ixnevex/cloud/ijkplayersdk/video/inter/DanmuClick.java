/*
 * Declares a send callback carrying text, color, type and position-type strings, plus a cancel
 * callback.
 */
package com.ixnevex.cloud.ijkplayersdk.video.inter;

public interface DanmuClick {
    void onSend(String text, String color, String type, String danmuPositionType);

    void onCancel();
}
