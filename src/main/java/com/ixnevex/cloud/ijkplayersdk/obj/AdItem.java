/*
 * Read-only view of one advertisement: media kind, URL, closability, countdown.
 */
package com.ixnevex.cloud.ijkplayersdk.obj;

public interface AdItem {

    boolean getIsVideo();

    String getUrl();

    boolean getCanClose();

    String getLinkUrl();

    int getCountDown();
}
