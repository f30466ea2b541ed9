/*
 * Read-only view of one program entry: names, ids, channel, start and end times, URLs,
 * description, json file, and an integer playing flag.
 */
package com.ixnevex.cloud.ijkplayersdk.obj;

public interface MediaProgramItem {
    int getIsPlaying();

    String getPlayTime();

    String getName();

    String getSid();

    String getTime();

    String getUrl();

    String getLength();

    String getChannelid();

    String getStarttime();

    String getEndtime();

    int getId();

    String getDescription();

    String getJsonfile();

    String getUrlBack();
}
