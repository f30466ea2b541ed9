/*
 * Serializable playback callbacks: readiness, countdown timer, start, stop and finish, plus ad
 * actions carrying the affected material.
 */
package cn.com.qualezo.sdk.show.listener;

import java.io.Serializable;

import cn.com.qualezo.sdk.model.AdItem2;

public interface AdEventListener extends Serializable {

    public void onReady();

    public void onAdEvent(int adAction, AdItem2 admaterialInfo);

    public void onTimer(long remainTime, int adTime);

    public void onStart();

    public void onStop();

    public void onFinish();
}
