package cn.com.qualezo.sdk.vast;

/** A CompanionAds creative; its content is not used by the SDK. */
public class CompanionAd extends BaseAd {
    @Override
    public AdType getType() {
        // Fixed type; the object carries no companion data.
        return AdType.Companion_Ads;
    }
}
