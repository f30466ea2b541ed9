package cn.com.qualezo.sdk.show.views;

/** Size, close button and close action of an expanded or interstitial ad page. */
public class ExpandConfig {
    /**
     * Boxed types, so null can mean the page gave no value.
     */
    public Integer width;
    public Integer height;
    /** True when the page draws its own close control. */
    public Boolean useCustomClose;
    public Runnable closeAction;
}
