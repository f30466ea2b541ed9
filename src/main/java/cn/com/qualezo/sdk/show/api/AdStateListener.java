package cn.com.qualezo.sdk.show.api;

/**
 * Secondary listener of the feed and splash ads: the ad's play state.
 */
public interface AdStateListener {
    /**
     * Each method reports one play-state change; an implementation must provide all five.
     */
    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onFinish();
}
