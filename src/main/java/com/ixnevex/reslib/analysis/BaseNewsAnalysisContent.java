/*
 * Article-specific content attached to analytics events, recording the source system, title, type,
 * id and catalog of an ArticleItem. The public factory creates fresh content and sets the message
 * type. The package-private one fills content supplied by the caller, which lets
 * ShareAnalysisContent keep its own fields, and leaves the message type to that caller. Both
 * return null for a null article.
 */
package com.ixnevex.reslib.analysis;

import android.content.Context;
import android.util.Log;

import com.ixnevex.model.news.ArticleItem;

public class BaseNewsAnalysisContent implements IAnalysisModel {
    public static final String TAG = BaseNewsAnalysisContent.class.getSimpleName();
    /**
     * Starts at 1; readsAnalysis overwrites it, and other events keep 1.
     */
    public long virtualIncrement = AnalysisUtils.DefaultVirtualIncrement;

    @Override
    public long getVirtualIncrement() {
        return this.virtualIncrement;
    }

    @Override
    public void setVirtualIncrement(long virtualIncrement) {
        this.virtualIncrement = virtualIncrement;
    }

    public String articleId;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String catalogId;

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }


    //生成资讯内容相关的分析
    public static AnalysisModel createBaseNewsAnalysisModel(Context context, ArticleItem article,IAnalysisModel.MessageType messageType) {
        // Logs a warning and returns null, which AnalysisUtils treats as nothing to send.
        if (article == null) {
            Log.w(TAG, "  article is null:" + article);
            return null;
        }

        BaseNewsAnalysisContent newsAnalysisContent = new BaseNewsAnalysisContent();
        AnalysisModel analysisModel = AnalysisModel.CreateBaseModel(context);
        analysisModel.message_type = messageType;
        // The source depends only on the article type: type 1008611 gives source "morefun" and
        // type "1008611".
        newsAnalysisContent.setSource(AnalysisModel.getNewsFromSystem(article.getType()));
        newsAnalysisContent.setTitle(article.getTitle());
        // Concatenating with "" stores the type, id and catalog id as text.
        newsAnalysisContent.setType("" + article.getType());
        newsAnalysisContent.setArticleId("" + article.getId());
        newsAnalysisContent.setCatalogId("" + article.getCatalogId());

        analysisModel.setContent(newsAnalysisContent);

        return analysisModel;

    }

    //生成资讯内容相关的分析
    static AnalysisModel createBaseNewsAnalysisModel(Context context, ArticleItem article, BaseNewsAnalysisContent newsAnalysisContent) {
        // Unlike the public overload, this leaves message_type null, so the caller must set it
        // before a header is built.
        if (article == null) {
            Log.w(TAG, "  article is null:" + article);
            return null;
        }

        AnalysisModel analysisModel = AnalysisModel.CreateBaseModel(context);
        newsAnalysisContent.setSource(AnalysisModel.getNewsFromSystem(article.getType()));
        newsAnalysisContent.setTitle(article.getTitle());
        newsAnalysisContent.setType("" + article.getType());
        newsAnalysisContent.setArticleId("" + article.getId());
        newsAnalysisContent.setCatalogId("" + article.getCatalogId());

        // The content is the caller's object, so fields it sets before or after this call are
        // serialized.
        analysisModel.setContent(newsAnalysisContent);

        return analysisModel;

    }



}
