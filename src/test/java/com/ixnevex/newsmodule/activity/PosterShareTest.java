package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.view.PosterShareView;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.PosterShareBean;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/** An article with a share address, shared as a poster: the poster shows its background, the title and the address's QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PosterShareTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        server = DetailTestSupport.startBackEnd();
        // The 300×400 background holds every box set below. For example, the QR box runs from
        // 200,300 to 280,380, inside both 300 and 400.
        BufferedImage poster = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(poster, "png", png);
        server.store().putFile("poster.png", png.toByteArray());
        // The share address is what the QR code encodes, so article 101 needs one before it opens.
        server.store().update("articles", "id", "101", a -> a.put("url", server.baseUrl() + "share/101"));
        PosterShareBean bean = new PosterShareBean();
        bean.is_poster = 1;
        bean.back_img = server.baseUrl() + "files/poster.png";
        bean.title_coordinate_top_left = "20,20";
        bean.title_coordinate_lower_right = "280,80";
        bean.content_coordinate_top_left = "20,100";
        bean.content_coordinate_lower_right = "280,200";
        bean.qr_coordinate_top_left = "200,300";
        bean.qr_coordinate_lower_right = "280,380";
        // The poster settings go into the global config before the page opens and reads them.
        AppFactoryGlobalConfig.getAppServerConfigInfo(RuntimeEnvironment.getApplication()).share_poster = bean;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePosterShowsItsBackgroundTitleAndQrCode() throws Exception {
        ImageTextDetailActivity page = ImageTextDetailActivityTest.open(101);
        // Sharing needs the loaded article and its address, so the test waits for both.
        assertTrue(DetailTestSupport.await(() -> page.articleItem != null && page.articleItem.getUrl() != null));
        long now = SystemClock.uptimeMillis();
        // Only a down event at 1,1 inside the container is sent, and that alone opens the share
        // window.
        page.findViewById(R.id.mTitlebar_MoreContainer).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(page.sharePopWindow.isShowing());
        GridView grid = page.sharePopWindow.getContentView().findViewById(R.id.shareGridView);
        int poster = -1;
        // The poster entry is found by its label, so the test does not depend on the grid's order.
        // The labels are read assuming the util's list is in the adapter's order.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (SBShareUtils.SharePoster.equals(page.shareGridDataUtil.BaseShareGridData.get(i).label)) poster = i;
        }
        grid.performItemClick(null, poster, poster);
        // the background loads 300 ms after the poster entry is tapped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        PosterShareView shareView = page.sharePopWindow.getShareView();
        // The QR code is the fourth child and the last to get its picture, so its drawable marks
        // the poster as done.
        boolean drawn = DetailTestSupport.await(() -> shareView.getChildCount() == 4 && ((ImageView) shareView.getChildAt(3)).getDrawable() != null);
        assertTrue("children: " + shareView.getChildCount(), drawn);
        ImageView background = (ImageView) shareView.getChildAt(0);
        assertNotNull(background.getDrawable());
        // A positive width shows that the background was sized, not merely given a drawable.
        assertTrue(background.getLayoutParams().width > 0);
        assertEquals("City opens new riverside park", ((TextView) shareView.getChildAt(1)).getText().toString());
        assertTrue(((ImageView) shareView.getChildAt(3)).getDrawable() instanceof BitmapDrawable);
    }
}
