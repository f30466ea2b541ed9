package com.ixnevex.appfactory.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.home.LaunchedHomeTest;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.reslib.util.infalte.ImgTxtNewsFontControl;
import com.pelrelia.app.user.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Settings: the chosen font size is shown and its row opens the font page, the image cache size is
 * shown and cleared, and signing out forgets the user and closes the page; the disclaimer row opens
 * the served statement; the About us row opens a page titled on the title bar, whose back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper each round, and fails
     * with "timed out" if the condition never holds.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void fontSizeCacheAndSignOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signs in a user first, so the sign-out below has someone to forget.
        UserInfo.saveUserInfo(new JSONObject().put("userid", "7").put("token", "t7").put("nickname", "Reader"), app);
        ImgTxtNewsFontControl fonts = new ImgTxtNewsFontControl(app);
        // Saves LARGE as the chosen font size; the settings page must show that size's label.
        fonts.setWebViewFont(new android.webkit.WebView(app), ImgTxtNewsFontControl.TYPE.LARGE);
        Glide.tearDown(); // a Glide of an earlier test would clear that test's cache folder
        File cached = new File(Glide.getPhotoCacheDir(app), "picture");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // Writes a 1 MiB file (1024 × 1024 bytes) into Glide's photo cache, which the page
            // reports as "1MB".
            out.write(new byte[1024 * 1024]);
        }

        // Waits longer than the page's 0.8 s click guard, so the first click on this page is
        // taken.
        Thread.sleep(900);
        SettingHomeActivity activity = Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
        assertEquals(fonts.getWebViewFontLabel(ImgTxtNewsFontControl.TYPE.LARGE, app),
                ((TextView) activity.findViewById(R.id.currentFontSize)).getText().toString());
        activity.findViewById(R.id.imgTxtNewsDetailFont).performClick();
        assertEquals(FontSizeSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TextView cacheSize = activity.findViewById(R.id.setting_cache);
        await(() -> "1MB".equals(cacheSize.getText().toString()));
        Thread.sleep(900); // the page ignores a second click within 0.8 s
        activity.findViewById(R.id.clearCacheLayout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the clear empties the cache: the size reads "0MB", a toast appears and the
        // file is gone.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "0MB".equals(cacheSize.getText().toString()));
        assertEquals(app.getString(R.string.clearcachecomplete), ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        // Waits past the click guard again, counted from the clear-cache click.
        Thread.sleep(900);
        activity.findViewById(R.id.exitAccount).performClick();
        assertFalse(UserInfo.isLogin(app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disclaimerShowsTheServedStatement() throws Exception {
        // The back end serves the statement. It is stopped in finally so a failed assertion
        // doesn't leave it running.
        AppServer server = DetailTestSupport.startBackEnd();
        try {
            SettingHomeActivity settings = Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
            Thread.sleep(900); // the page ignores a second click within 0.8 s
            settings.findViewById(R.id.declareLayout).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(DeclareActivity.class.getName(), next.getComponent().getClassName());
            DeclareActivity page = Robolectric.buildActivity(DeclareActivity.class, next).setup().get();
            WebView body = page.findViewById(R.id.mWebBrowser);
            // The statement is handed to the WebView through loadDataWithBaseURL, and that stays
            // null until the text has arrived.
            await(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Content on this service is provided for reading only."));
        } finally {
            server.stop();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aboutUsShowsItsTitleAndItsBackClosesIt() throws Exception {
        AppServer server = DetailTestSupport.startBackEnd();
        try {
            SettingHomeActivity settings = Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
            Thread.sleep(900); // the page ignores a second click within 0.8 s
            settings.findViewById(R.id.aboutUpLayout).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
            TextView slogan = about.findViewById(R.id.appIntroduce);
            await(() -> "News you can trust.".equals(slogan.getText().toString()));
            assertEquals("About us", ((TextView) about.findViewById(R.id.mTitlebar_name)).getText().toString());
            assertTrue(about.findViewById(R.id.mTop_back).isShown() && ((ImageView) about.findViewById(R.id.mTop_back)).getDrawable() != null);
            LaunchedHomeTest.screenshot(about, "settings_about_us");
            // The click goes to the back arrow's container, not the arrow itself, and that click
            // closes the page.
            about.findViewById(R.id.mTop_backContainer).performClick();
            assertTrue(about.isFinishing());
        } finally {
            server.stop();
        }
    }
}
