package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
 * An image-text article opens with its title and source from the back end; a paid one that nobody
 * bought shows the pay layer with its price instead of opening up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageTextDetailActivityTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        server = DetailTestSupport.startBackEnd();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static ImageTextDetailActivity open(long id) {
        ArticleItem article = new ArticleItem();
        article.setId(id);
        article.setType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTextDetailActivity.class);
        intent.putExtra("data", article);
        return Robolectric.buildActivity(ImageTextDetailActivity.class, intent).setup().get();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void articleOpensWithItsTitleAndSource() throws Exception {
        ImageTextDetailActivity page = open(101);
        View root = page.getWindow().getDecorView();
        assertTrue(DetailTestSupport.await(() -> text(root, R.id.mNewsTitle).length() > 0));
        assertEquals("City opens new riverside park", text(root, R.id.mNewsTitle));
        assertEquals("City Daily", text(root, R.id.mNewsSource));
        assertEquals(View.GONE, root.findViewById(R.id.pay_see_more_layout).getVisibility());
    }

    @Test
    public void paidArticleShowsThePayLayerUnpaid() throws Exception {
        ImageTextDetailActivity page = open(112);
        View root = page.getWindow().getDecorView();
        assertTrue(DetailTestSupport.await(() -> root.findViewById(R.id.pay_see_more_layout).getVisibility() == View.VISIBLE));
        assertTrue(text(root, R.id.pay_how_much).contains("2.00"));
        assertEquals("Buy this report to read it all", text(root, R.id.tv_pay_tips));
    }
}
