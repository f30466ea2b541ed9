/*
 * Contract every analytics back end implements: initialize once with the Application, then accept
 * one call per user event. Each event call takes the possibly null user plus page details such as
 * app ID, IP or domain, URL, title and content. getAppCode and getAppKey expose identifiers the
 * back end loaded; an implementation may leave an event as a no-op or return null from either
 * getter.
 */
package com.torvarex.collect;

import android.app.Application;

import androidx.annotation.Nullable;

import com.pelrelia.app.user.model.UserInfo;

public interface AcquisitionProcessor {

    void initialize(Application context);

    void readEnter(@Nullable UserInfo user, String appID, String ip, String url, String title, String content);

    void readExit(@Nullable UserInfo user, String appID, String ip, String url, String title, String content);

    void favor(@Nullable UserInfo user, String appID, String ip, String url, String title, String content);

    void share(@Nullable UserInfo user, String appID, String ip, String url, String title, String content, String sharedDestination);

    void comment(@Nullable UserInfo user, String appID, String ip, String url, String title, String content, String comment);

    void login(@Nullable UserInfo user);

    void sign(@Nullable UserInfo user);

    void collect(@Nullable UserInfo info, String appID, String ip, String url, String title);

    void click(@Nullable UserInfo user, String appID, String ip, String url, String title, String content);

    String getAppCode();

    String getAppKey();

    void playVideo(@Nullable UserInfo user, String appID, String ip, String url, String title, String content, String videoUrl);
}
