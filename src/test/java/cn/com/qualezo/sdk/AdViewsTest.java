/*
 * Builds the SDK's ad views on a Robolectric activity and drives them directly: attaching the
 * interstitial view, showing and dismissing the full-screen dialog, tapping the close image, and
 * calling the page-script bridge through reflection. Listener interfaces are filled by
 * java.lang.reflect.Proxy handlers that only record method names or arguments, so the tests check
 * which callbacks fire without implementing them.
 */
package cn.com.qualezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.qualezo.sdk.model.AdInfo;
import cn.com.qualezo.sdk.model.AdItem2;
import cn.com.qualezo.sdk.model.AdResponse;
import cn.com.qualezo.sdk.show.bridge.JsBridge;
import cn.com.qualezo.sdk.show.bridge.MraidListener;
import cn.com.qualezo.sdk.show.listener.AdClickListener;
import cn.com.qualezo.sdk.show.message.MessageDispatcher;
import cn.com.qualezo.sdk.show.views.AdDisplayView;
import cn.com.qualezo.sdk.show.views.ViewDialog;
import cn.com.qualezo.sdk.types.TrackEvent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The SDK's ad views on a screen: the interstitial view and the full-screen dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdViewsTest {

    @Test
    public void interstitialViewAttachedBeforeItsItemIsSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);
        AdDisplayView view = new AdDisplayView(activity, new MessageDispatcher());
        // The view is attached before any of its setm setters run; the test passes as long as
        // addView does not throw.
        root.addView(view);
        assertSame(root, view.getParent());
    }

    @Test
    public void fullScreenDialogShowsAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewDialog dialog = new ViewDialog(activity) { };
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // Idling the main looper runs any work dismiss posted before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fullScreenDialogShowsItsViewAndClosesWhenItIsRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = new View(activity);
        ViewDialog dialog = new ViewDialog(activity, content) { };
        dialog.show();
        ShadowLooper.idleMainLooper();
        // isShown is true only if the content and every parent up to the window are attached and
        // visible.
        assertTrue(content.isShown());
        ((ViewGroup) content.getParent()).removeView(content);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeButtonTapReportsTheAdFinished() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);
        AdItem2 item = new AdItem2();
        AdInfo pod = new AdInfo();
        pod.setItems(Collections.singletonList(item));
        AdResponse response = new AdResponse();
        response.setAds(Collections.singletonList(pod));
        final List<String> calls = new ArrayList<>();
        AdDisplayView view = new AdDisplayView(activity, new MessageDispatcher());
        // The response, the pod and the item are all set before the view is attached and tapped.
        view.setmAdEntity(response);
        view.setmAdPod(pod);
        view.setmAdMaterial(item);
        // The proxy returns null for every call, so a listener method with a primitive return type
        // would throw on unboxing.
        view.setMplusItstControllerListener((AdClickListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {AdClickListener.class},
                (proxy, method, args) -> { calls.add(method.getName()); return null; }));
        root.addView(view);

        // findImage returns the first ImageView found depth-first, so another ImageView placed
        // earlier in the tree would change what gets tapped.
        findImage(view).performClick();
        // Passing calls.toString() as the message lists every recorded callback if the assertion
        // fails.
        assertTrue(calls.toString(), calls.contains("onFinish"));
        assertFalse(calls.toString(), calls.contains("onResume"));
    }

    @Test
    public void pageScriptEventCodeReachesTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsBridge bridge = new JsBridge(new Handler(Looper.getMainLooper()), activity);
        final List<Object> events = new ArrayList<>();
        bridge.setListener((MraidListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {MraidListener.class},
                (proxy, method, args) -> {
                    // Only onEventType's first argument is recorded; every other callback is
                    // ignored.
                    if (method.getName().equals("onEventType")) events.add(args[0]);
                    return null;
                }));
        // a page script can pass only strings and numbers; the web view passes the event code as a String
        JsBridge.class.getMethod("actevt", String.class).invoke(bridge, "2");
        assertEquals(Collections.singletonList(TrackEvent.Click), events);
    }

    /**
     * Searches depth-first and returns null when the tree holds no ImageView.
     */
    private static ImageView findImage(View v) {
        if (v instanceof ImageView) return (ImageView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView w = findImage(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
