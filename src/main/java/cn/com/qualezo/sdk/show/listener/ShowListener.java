/*
 * BannerAd gives this to its ad view and sends a Show track when it fires.
 */
package cn.com.qualezo.sdk.show.listener;

public interface ShowListener {

	public void onShow();
}
