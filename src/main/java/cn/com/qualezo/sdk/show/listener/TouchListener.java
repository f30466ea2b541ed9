/*
 * Touch callback carrying the ad's info and material along with the view and event.
 */
package cn.com.qualezo.sdk.show.listener;

import android.view.MotionEvent;
import android.view.View;

import cn.com.qualezo.sdk.model.AdInfo;
import cn.com.qualezo.sdk.model.AdItem2;

public interface TouchListener {

    boolean onTouch(View v, MotionEvent event, AdInfo adinfo, AdItem2 admaterialInfo);

}
