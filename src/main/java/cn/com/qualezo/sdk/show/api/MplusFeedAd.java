/*
 * Feed ad wrapper around an ItstAd engine created by either constructor, which then registers two
 * adapters. One turns the engine's controller events into MplusFeedAdListener calls; the other
 * passes lifecycle state events unchanged to an AdStateListener. Both listeners are read when an
 * event fires, so they can be set, swapped or cleared at any point, and a null listener drops
 * events. Each engine-forwarding method passes its arguments as given to an engine method with a
 * different name, returning early while the engine is null.
 */
package cn.com.qualezo.sdk.show.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.com.qualezo.sdk.show.banner.ItstAd;
import cn.com.qualezo.sdk.show.listener.AdClickListener;
import cn.com.qualezo.sdk.show.listener.AdStateCallback;

public class MplusFeedAd {

    private ItstAd engine;
    private MplusFeedAdListener listener;
    private AdStateListener secondaryListener;

    public MplusFeedAd(Activity act, String adId, String imei) {
        engine = new ItstAd(act, adId, imei);
        bindCallbacks();
    }

    public MplusFeedAd(Context ctx, String adId, String imei) {
        engine = new ItstAd(ctx, adId, imei);
        bindCallbacks();
    }

    private void bindCallbacks() {

        if (engine == null) {
            return;
        }
        // Event names are remapped rather than matched: expand becomes loaded, attach shown,
        // collapse failed, detach clicked, pause closed, resume expanded and finish dismissed. The
        // View given to attach and detach is passed through unchanged.
        engine.setController(new AdClickListener() {

            @Override
            public void onExpand() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAttach(View view) {
                if (listener != null) {
                    listener.onAdShown(view);
                }
            }

            @Override
            public void onCollapse() {
                if (listener != null) {
                    listener.onAdFailed();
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
                    listener.onAdClosed();
                }
            }

            @Override
            public void onResume() {
                if (listener != null) {
                    listener.onAdExpanded();
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }
        });

        // Lifecycle state callbacks reach the secondary listener under the same names, independent
        // of the primary listener.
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

    public final void start() {
        if (engine == null) {
            return;
        }
        engine.start();
    }

    public void setChannel(String channel) {
        if (engine == null) {
            return;
        }
        engine.setExtraParam(channel);
    }

    /**
     * Width and height are forwarded as given, without any check here.
     */
    public void setSize(int width, int height) {
        if (engine == null) {
            return;
        }
        engine.setViewSize(width, height);
    }

    /**
     * The interval goes to the engine's timeout setter as is; no unit conversion happens here.
     */
    public void setRefreshInterval(int interval) {
        if (engine == null) {
            return;
        }
        engine.setTimeout(interval);
    }

    public void setSecondaryListener(AdStateListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    public void setListener(MplusFeedAdListener listener) {
        this.listener = listener;
    }

    public final void stop() {
        if (engine == null) {
            return;
        }
        engine.stop();
    }

    /**
     * The duration is passed straight to the engine's retry-count setter, so its meaning is
     * whatever that setter gives it.
     */
    public void setDisplayDuration(int duration) {
        if (engine == null) {
            return;
        }
        engine.setRetryCount(duration);
    }

    /**
     * Moving on to the next ad is done by resetting the engine's state.
     */
    public void showNext() {
        if (engine == null) {
            return;
        }
        engine.resetState();
    }
}
