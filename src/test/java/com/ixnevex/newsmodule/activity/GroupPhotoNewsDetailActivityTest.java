package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/**
 * A photo gallery opens on its first picture with the picture's note and the count; turning the
 * page shows the next picture's note.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupPhotoNewsDetailActivityTest {
    /**
     * Started fresh before each test and stopped after it, so no test sees another test's changes
     * to the back end's data.
     */
    AppServer server;

    @Before
    public void setUp() throws Exception {
        server = DetailTestSupport.startBackEnd();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void galleryShowsItsPicturesOneAPage() throws Exception {
        ArticleItem gallery = new ArticleItem();
        gallery.setId(103);
        // The item carries only an id and a type; the title, notes and pictures shown all come
        // from the back end's record for id 103.
        gallery.setType(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupPhotoNewsDetailActivity.class);
        intent.putExtra("data", gallery);
        GroupPhotoNewsDetailActivity page = Robolectric.buildActivity(GroupPhotoNewsDetailActivity.class, intent).setup().get();
        TextView note = page.findViewById(R.id.imageDes);
        TextView position = page.findViewById(R.id.imgPosition);

        // The gallery loads asynchronously, so nothing can be checked until the note has text.
        assertTrue(DetailTestSupport.await(() -> note.getText().length() > 0));
        assertEquals("Photos: first snow over the old town", ((TextView) page.findViewById(R.id.imageTitle)).getText().toString());
        assertEquals("Bell tower", note.getText().toString());
        // Spaces are removed and only the start is compared, so "1 / 3", "1/3" and any trailing
        // text all pass.
        assertTrue(position.getText().toString().replace(" ", "").startsWith("1/3"));

        // The pager must be the first child of photoContent; any other layout makes this cast
        // fail.
        ViewPager pager = (ViewPager) ((ViewGroup) page.findViewById(R.id.photoContent)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // The page turn updates the note asynchronously, so the test waits again before reading
        // the count.
        assertTrue(DetailTestSupport.await(() -> "Market street".equals(note.getText().toString())));
        assertTrue(position.getText().toString().replace(" ", "").startsWith("2/3"));
    }
}
