package cn.com.qualezo.sdk.vast;

/** Kinds of VAST creatives the parser keeps. */
public enum AdType {
    /**
     * Only linear and companion creatives are modeled; other kinds have no constant.
     */
    Linear_Ads,
    Companion_Ads
}
