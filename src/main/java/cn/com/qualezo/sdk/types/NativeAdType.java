package cn.com.qualezo.sdk.types;

/** Native ad element kinds a controller may ask the server for. */
public enum NativeAdType {
    /**
     * Lowercase constants, so name() returns these exact words.
     */
    title, image, icon, text, video
}
