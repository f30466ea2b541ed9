package com.lanmelor.model.listitem;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CMSFieldStyle;

/**
 * How a CMS article published into a self-media feed is drawn: by the CMS custom style set on
 * the article (a big picture, three pictures), else by its type (a picture set, a video), else
 * as a plain left-text right-picture row. The values are recycler view types, kept clear of the
 * post types 1..5 of LanmeLorListItem.
 */
public class LanmeLor2PublishStyle {
    public static final int CMSDefault = 500;
    public static final int CMSBigImg = 501;
    public static final int CMSThreeImg = 502;
    public static final int CMS_PHOTOS = 503;
    public static final int CMS_VIDEO = 504;

    /** ArticleItem types: 2 a picture set, 5 a video on demand. */
    private static final int ARTICLE_PHOTOS = 2;
    private static final int ARTICLE_VIDEO = 5;

    public static int GetLanmeLorItemType(LanmeLorListItem item) {
        ArticleItem article = item.articleItem;
        if (article == null) {
            return CMSDefault;
        }
        CMSFieldStyle style = article.getCmsCustomStyle();
        if (style != null && style.getType() == CMSFieldStyle.BigImgMode) {
            return CMSBigImg;
        }
        if (style != null && style.getType() == CMSFieldStyle.MultipleImg) {
            return CMSThreeImg;
        }
        if (article.getType() == ARTICLE_PHOTOS) {
            return CMS_PHOTOS;
        }
        if (article.getType() == ARTICLE_VIDEO) {
            return CMS_VIDEO;
        }
        return CMSDefault;
    }
}
