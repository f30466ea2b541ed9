/*
 * Read-only view of the collection settings: heartbeat intervals, retry count, location,
 * collection switch, user and host.
 */
package com.renvimex.datacollect.collect.config;

public interface IConfig {
    long getAppBeatTime();

    long getPageBeatTime();

    int getRepeatCount();

    String getLatitude();

    String getLongitude();

    boolean getEnableCollect();

    String getUserId();

    String getHost();

}
