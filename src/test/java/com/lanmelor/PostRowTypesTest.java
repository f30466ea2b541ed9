package com.lanmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanmelor.model.listitem.LanmeLor2PublishStyle;
import com.lanmelor.model.listitem.LanmeLorListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The row type of a self-media post: its own post type, except a CMS article published into the
 * account's feed, which takes the style its content asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PostRowTypesTest {

    /**
     * Builds a publish item of the second feed style. setDynamicContent parses the JSON at once,
     * as the dynamicContentDao check below shows.
     */
    static LanmeLorListItem published(String content) {
        LanmeLorListItem item = new LanmeLorListItem();
        item.setDynamicType(LanmeLorListItem.Publish);
        item.isFromLanmeLor2 = true;
        item.setDynamicContent(content);
        return item;
    }

    @Test
    public void publishedArticlesTakeTheirStyle() {
        LanmeLorListItem video = new LanmeLorListItem();
        video.setDynamicType(LanmeLorListItem.Video);
        video.isFromLanmeLor2 = true;
        assertEquals(LanmeLorListItem.Video, video.getItemType());

        // With no content type and no custom style, the row falls back to CMSDefault and
        // articleItem stays null.
        LanmeLorListItem plain = published("{\"title\":\"A walk\"}");
        assertNull(plain.articleItem);
        assertEquals("A walk", plain.dynamicContentDao.getTitle());
        assertEquals(LanmeLor2PublishStyle.CMSDefault, plain.getItemType());

        // Content type 5 gives CMS_VIDEO. Type 1 with customStyle type 2 and three imgPath entries
        // gives CMSThreeImg. appCustomParams is itself a JSON string, hence the double escaping.
        assertEquals(LanmeLor2PublishStyle.CMS_VIDEO, published("{\"type\":5,\"title\":\"Clip\"}").getItemType());
        assertEquals(LanmeLor2PublishStyle.CMSThreeImg, published("{\"type\":1,\"title\":\"Three\","
                + "\"appCustomParams\":\"{\\\"customStyle\\\":{\\\"type\\\":2,\\\"imgPath\\\":[\\\"a\\\",\\\"b\\\",\\\"c\\\"]}}\"}").getItemType());

        // Outside the second feed style a published article is a plain publish row.
        LanmeLorListItem first = published("{\"type\":5}");
        // The flag is cleared after the content was set. getItemType reads it when called.
        first.isFromLanmeLor2 = false;
        assertEquals(LanmeLorListItem.Publish, first.getItemType());
    }
}
