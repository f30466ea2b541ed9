package cn.com.qualezo.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.RelativeLayout;

import cn.com.qualezo.sdk.show.message.MessageDispatcher;
import cn.com.qualezo.sdk.show.views.AdDisplayView;
import cn.com.qualezo.sdk.show.views.ViewDialog;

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
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
