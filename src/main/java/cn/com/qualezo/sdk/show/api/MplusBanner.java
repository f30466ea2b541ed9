/*
 * Banner view configured from XML attributes. It reads an ad space id and an autoStart flag,
 * builds a BannerAd that is handed this layout, and can start it at once. BannerAd lifecycle
 * events are relayed to a MplusBannerListener. That listener may be set or replaced at any time,
 * because it is read only when each event fires. Detaching the view from its window stops the
 * engine and unhooks its listener.
 */
package cn.com.qualezo.sdk.show.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.com.qualezo.sdk.network.Logger;
import cn.com.qualezo.sdk.show.banner.BannerAd;
import cn.com.qualezo.sdk.show.listener.AdLifecycleListener;

public class MplusBanner extends LinearLayout {

    private BannerAd adEngine;
    private int visibility = GONE;
    private MplusBannerListener listener;

    public MplusBanner(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    /**
     * Only inflation with attributes creates the engine. With null attrs, adEngine stays null and
     * start, stop and the setters do nothing.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            String adspaceId = attrs.getAttributeValue(null, "adspace_id");
            boolean autoStart = attrs.getAttributeBooleanValue(null, "autoStart", false);
            attrs.getAttributeBooleanValue(null, "log", false);
            initEngine(context, adspaceId, autoStart);
        }
    }

    private void initEngine(Context context, String adspaceId, boolean autoStart) {
        adEngine = new BannerAd(context, adspaceId, this);
        bindCallbacks();

        if (autoStart) {
            start();
        }
    }

    /**
     * Each callback reads the listener field when the event arrives, so while no listener is set
     * the event is simply dropped.
     */
    private void bindCallbacks() {
        adEngine.setAdListener(new AdLifecycleListener() {

            @Override
            public void onLoad() {
                if (listener != null) {
                    listener.onBannerLoaded(MplusBanner.this);
                }
            }

            @Override
            @Deprecated
            public void onClose() {
                if (listener != null) {
                    listener.onBannerClosed(MplusBanner.this);
                }
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onBannerFailed(MplusBanner.this);
                }
            }
        });
    }

    public void start() {
        if (adEngine != null) {
            adEngine.start();
        }
    }

    /**
     * Clearing the engine listener first means no callbacks arrive after stop. A later start()
     * does not register it again, so events are then no longer relayed.
     */
    public void stop() {
        if (adEngine != null) {
            adEngine.setAdListener(null);
            adEngine.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug("AdView stop");
        stop();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public void setAdBannerListener(MplusBannerListener listener) {
        this.listener = listener;
    }

    public void setAdRefreshTime(int time) {
        if (adEngine != null) {
            adEngine.setShowDelay(time);
        }
    }

    public void setChannel(String channel) {
        if (adEngine != null) {
            adEngine.setExtraParam(channel);
        }
    }
}
