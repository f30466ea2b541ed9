/*
 * Receives MplusBanner load, failure and close events, each passing the banner that raised it.
 */
package cn.com.qualezo.sdk.show.api;

public interface MplusBannerListener {

    void onBannerLoaded(MplusBanner banner);

    void onBannerFailed(MplusBanner banner);

    @Deprecated
    void onBannerClosed(MplusBanner banner);
}
