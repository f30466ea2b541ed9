/*
 * Callbacks a MplusFeedAd raises as its engine loads, shows, fails, is clicked or closes an ad.
 */
package cn.com.qualezo.sdk.show.api;

import android.view.View;

public interface MplusFeedAdListener {

    void onAdLoaded();

    void onAdShown(View view);

    void onAdFailed();

    void onAdClicked(View view);

    void onAdClosed();

    void onAdExpanded();

    void onAdDismissed();
}
