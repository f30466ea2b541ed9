package cn.com.qualezo.sdk.vast;

/** A creative of a VAST InLine ad. */
public abstract class BaseAd {
    /**
     * Lets callers tell creatives apart without instanceof checks.
     */
    public abstract AdType getType();
}
