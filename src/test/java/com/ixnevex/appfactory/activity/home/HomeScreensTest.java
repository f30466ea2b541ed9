package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixnevex.appfactory.R;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.activity.WebViewPageActivity;
import com.ixnevex.newsmodule.fragment.navlive.NavigateLiveFragment;
import com.ixnevex.newsmodule.fragment.webview.WebViewFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * From the launcher's home screen on the stand-in's data, a user taps a row or a tab and the
 * screen behind it opens with its content: a link page and the Live column.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreensTest {
    final StartTest start = new StartTest();

    @Before
    public void setUp() throws Exception {
        start.setUp();
        start.server = AppServer.start(0);
        start.pointAt(start.server.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        start.tearDown();
    }

    /** The views showing the text once the stand-in has answered. */
    static ArrayList<View> showing(Activity screen, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        assertTrue(text, DetailTestSupport.await(() -> {
            screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }));
        return found;
    }

    /** Taps the list row that shows the title, as the list hands a tap on; returns the screen it starts. */
    static Intent tapRow(Activity screen, String title) throws InterruptedException {
        View row = showing(screen, title).get(0);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no screen started from " + title, next);
        return next;
    }

    /** Opens the screen the intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(page, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Writes the screen as a picture to target/screenshots. */
    static void screenshot(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView().getRootView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    @Test
    public void linkRowOpensItsWebPage() throws Exception {
        HomeActivityBase home = start.home();
        Intent link = tapRow(home, "Register for the winter marathon");
        assertEquals(WebViewPageActivity.class.getName(), link.getComponent().getClassName());

        FragmentActivity page = open(link);
        Fragment web = page.getSupportFragmentManager().findFragmentById(R.id.webFragment);
        assertTrue(web instanceof WebViewFragment && web.isAdded());
        assertTrue(page.findViewById(R.id.mTitileBar).isShown());
        screenshot(page, "link_page");
    }

    @Test
    public void liveColumnShowsItsChannels() throws Exception {
        DetailTestSupport.serveDlna(start.app);
        HomeActivityBase home = start.home();
        ((RadioButton) home.homeTableGuideGroup.getChildAt(2)).setChecked(true);
        ShadowLooper.idleMainLooper();
        NavigateLiveFragment live = (NavigateLiveFragment) home.mSecondNavigateBuffer.get(2);
        assertTrue(showing(home, "City Radio FM live").get(0).isShown());
        assertTrue(live.requireView().findViewById(R.id.videoPlayerContainer).isShown());
        screenshot(home, "live_column");
    }
}
