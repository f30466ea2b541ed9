/*
 * Callbacks a MplusSplashAd raises for loading, display, countdown ticks, failure, clicks, closing
 * and dismissal of a splash ad.
 */
package cn.com.qualezo.sdk.show.api;

import android.view.View;

public interface MplusSplashAdListener {

    void onAdLoaded();

    void onAdShown(View view);

    void onCountdown(int seconds);

    void onAdFailed();

    void onAdClicked(View view);

    void onAdClosed();

    void onAdExpanded();

    void onAdDismissed();
}
