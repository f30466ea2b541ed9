package cn.com.qualezo.sdk.show.listener;

/**
 * Callbacks of an ad controller: the ad request's outcome, the loading of each material and the
 * ad's play state. Every method does nothing unless overridden.
 */
public abstract class AdStateCallback {
    /** The server had no ad for the request. */
    public void onNoAd() {
    }

    /** The server answered with ads. */
    public void onAdReceived() {
    }

    /** A material was loaded to the device. */
    public void onMaterialLoaded() {
    }

    /** A material could not be used and was dropped. */
    public void onMaterialError() {
    }

    /**
     * The play-state methods match AdStateListener, so a subclass overrides only the states it
     * needs.
     */
    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onFinish() {
    }
}
