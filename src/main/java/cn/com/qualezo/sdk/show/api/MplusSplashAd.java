/*
 * Splash ad wrapper around a VideoAd engine built by either constructor, which then installs two
 * adapters. One turns engine view events, including a progress value, into MplusSplashAdListener
 * calls; the other passes lifecycle state events one to one to an AdStateListener. Listeners are
 * read when each event fires, so they may be set or replaced at any time, and a null listener
 * drops events. Public methods forward to engine methods whose names differ from their own, for
 * example load to fetchInitEntity and destroy to prepareAdList; only destroy checks the engine for
 * null.
 */
package cn.com.qualezo.sdk.show.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.com.qualezo.sdk.show.banner.VideoAd;
import cn.com.qualezo.sdk.show.listener.AdStateCallback;
import cn.com.qualezo.sdk.show.listener.AdViewListener;

public class MplusSplashAd {

    private VideoAd engine;
    private MplusSplashAdListener listener;
    private AdStateListener secondaryListener;

    public MplusSplashAd(Activity act, String adId, String imei) {
        engine = new VideoAd(act, adId, imei);
        bindCallbacks();
    }

    public MplusSplashAd(Context ctx, String adId, String imei) {
        engine = new VideoAd(ctx, adId, imei);
        bindCallbacks();
    }

    private void bindCallbacks() {
        // Events are remapped rather than matched by name: ready becomes dismissed, progress
        // countdown, attach shown, start loaded, detach clicked, pause failed, resume closed and
        // close expanded.
        engine.setController(new AdViewListener() {

            @Override
            public void onReady() {
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            // The engine's delta is passed on unchanged as the countdown argument; no conversion
            // happens here.
            @Override
            public void onProgress(int delta) {
                if (listener != null) {
                    listener.onCountdown(delta);
                }
            }

            @Override
            public void onAttach(View view) {
                if (listener != null) {
                    listener.onAdShown(view);
                }
            }

            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onDetach(View view) {
                if (listener != null) {
                    listener.onAdClicked(view);
                }
            }

            @Override
            public void onPause() {
                if (listener != null) {
                    listener.onAdFailed();
                }
            }

            @Override
            public void onResume() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onAdExpanded();
                }
            }
        });

        // State events reach the secondary listener under the same names, separate from the
        // primary listener.
        engine.setStateCallback(new AdStateCallback() {

            @Override
            public void onStart() {
                if (secondaryListener != null) {
                    secondaryListener.onStart();
                }
            }

            @Override
            public void onStop() {
                if (secondaryListener != null) {
                    secondaryListener.onStop();
                }
            }

            @Override
            public void onPause() {
                if (secondaryListener != null) {
                    secondaryListener.onPause();
                }
            }

            @Override
            public void onResume() {
                if (secondaryListener != null) {
                    secondaryListener.onResume();
                }
            }

            @Override
            public void onFinish() {
                if (secondaryListener != null) {
                    secondaryListener.onFinish();
                }
            }
        });
    }

    public void start() {
        engine.start();
    }

    public void setChannel(String channel) {
        engine.setExtraParam(channel);
    }

    public void setListener(MplusSplashAdListener listener) {
        this.listener = listener;
    }

    public void setSecondaryListener(AdStateListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    public void setRefreshInterval(int interval) {
        engine.setTimeout(interval);
    }

    public void setSize(int width, int height) {
        engine.setViewSize(width, height);
    }

    public void stop() {
        engine.stop();
    }

    /**
     * The duration argument lands unchanged in the engine's retry-count setter.
     */
    public void setDisplayDuration(int duration) {
        engine.setRetryCount(duration);
    }

    /**
     * Advancing to the next ad is done by resetting the engine's state.
     */
    public void showNext() {
        engine.resetState();
    }

    public void load() {
        engine.fetchInitEntity();
    }

    public void destroy() {
        if (engine != null) {
            engine.prepareAdList();
        }
    }
}
