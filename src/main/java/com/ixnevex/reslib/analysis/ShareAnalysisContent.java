/*
 * Share event content: the article fields plus the platform name, built through the base factory
 * that fills a supplied instance.
 */
package com.ixnevex.reslib.analysis;

import android.content.Context;
import android.util.Log;

import com.ixnevex.model.news.ArticleItem;

public class ShareAnalysisContent extends BaseNewsAnalysisContent {
    public static final String TAG = ShareAnalysisContent.class.getSimpleName();
    public String sharePlatform;

    public String getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(String sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

    //生成分享分析
    public static AnalysisModel createShareAnalysisModel(Context context, String sharePlatform, ArticleItem article) {
        if (article == null) {
            Log.w(TAG, "  article is null:" + article);
            return null;
        }

        ShareAnalysisContent shareAnalysisContent = new ShareAnalysisContent();
        // Passing this instance keeps sharePlatform in the serialized content; a null article was
        // already ruled out above, so the result is non-null.
        AnalysisModel analysisModel = createBaseNewsAnalysisModel(context, article, shareAnalysisContent);
        shareAnalysisContent.setSharePlatform(sharePlatform);
        // The base factory leaves message_type unset, so share is assigned here.
        analysisModel.message_type = MessageType.share;
        analysisModel.setContent(shareAnalysisContent);

        return analysisModel;
    }
}
