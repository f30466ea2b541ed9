package cn.com.qualezo.sdk.model;

import java.util.List;

/** The ads of one ad response, in server order. */
public class AdResponse {
    private List<AdInfo> ads;

    public List<AdInfo> getAds() {
        return ads;
    }

    public void setAds(List<AdInfo> ads) {
        this.ads = ads;
    }

    /** The same list as {@link #getAds()} (the banner's name for it). */
    public List<AdInfo> getAdList() {
        return ads;
    }

    /** The same list as {@link #getAds()} (the interstitial dialog's name for it). */
    public List<AdInfo> getAdItems() {
        return ads;
    }

    /** The same list as {@link #getAds()} (the video and interstitial name for it). */
    public List<AdInfo> getAdPods() {
        return ads;
    }
}
