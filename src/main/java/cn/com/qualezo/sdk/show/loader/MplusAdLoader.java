package cn.com.qualezo.sdk.show.loader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.com.qualezo.sdk.show.views.MplusAdView;

/**
 * Keeps the banner views that have shown content, without keeping them alive.
 */
public class MplusAdLoader {
    /**
     * Weak references let registered views be collected. Cleared entries are dropped during
     * register.
     */
    private static final List<WeakReference<MplusAdView>> views = new ArrayList<>();

    public static synchronized void register(MplusAdView view) {
        // Drops cleared references and returns early if the view is already listed, so a view is
        // held at most once.
        for (Iterator<WeakReference<MplusAdView>> it = views.iterator(); it.hasNext(); ) {
            MplusAdView v = it.next().get();
            if (v == null) it.remove();
            else if (v == view) return;
        }
        views.add(new WeakReference<>(view));
    }

    public static synchronized List<MplusAdView> getViews() {
        // Returns a new list of live views, so callers can change it without touching the
        // registry.
        List<MplusAdView> out = new ArrayList<>();
        for (WeakReference<MplusAdView> r : views) {
            MplusAdView v = r.get();
            if (v != null) out.add(v);
        }
        return out;
    }
}
