package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.ComponentRelativeInvoker;

import java.util.List;

/**
 * Base of the blocks under a video (introduction, related videos in a row or a grid): a title tag
 * (mTagView) above the subclass's layout (mView). The layout is built by initView(), which the
 * subclass calls from its constructor or which runs on the first setData. setData with a
 * component loads the component's related articles into listArticles; setData with the article
 * builds from the article itself.
 */
public abstract class BaseRelatedView extends LinearLayout {
    protected Context mContext;
    protected View mView;
    protected TagView mTagView;
    /** The "more" links above the block (the tag's) and under it (jinghuafoot, if the layout has one). */
    protected View mTopMoreContainer;
    protected View mFootMoreContainer;
    protected ArticleItem articleItem;
    protected ComponentItem componentItem;
    protected List<ArticleItem> listArticles;
    protected ComponentRelativeInvoker componentRelativeInvoker;

    public BaseRelatedView(Context context) {
        this(context, null);
    }

    public BaseRelatedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRelatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(VERTICAL);
    }

    public BaseRelatedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        setOrientation(VERTICAL);
    }

    public void initView() {
        removeAllViews();
        mTagView = new TagView(mContext);
        addView(mTagView);
        mView = LayoutInflater.from(mContext).inflate(getViewLayOutId(), this, false);
        addView(mView);
        mTopMoreContainer = mTagView.hasMore;
        mFootMoreContainer = mView.findViewById(R.id.jinghuafoot);
    }

    /** Loads the related articles of the component for the article (type: the related list's kind). */
    public void setData(String articleId, ComponentItem item, int type) {
        if (mView == null) {
            initView();
        }
        this.componentItem = item;
        setExpandStyle();
        componentRelativeInvoker = new ComponentRelativeInvoker(new DataInvokeCallBack<ArticleListData>() {
            @Override
            public void success(ArticleListData result) {
                listArticles = result.articleList;
                onNetDataSuccess(result);
            }

            @Override
            public void fault(Object error) {
                onNetDataFailure(error);
            }
        });
        componentRelativeInvoker.getContentComponent(item.getId() + "", articleId, null, null, type, 0, 0);
    }

    /** Builds the block from the article itself. */
    public void setData(ArticleItem articleItem, ComponentItem item) {
        if (mView == null) {
            initView();
        }
        this.articleItem = articleItem;
        this.componentItem = item;
        setExpandStyle();
        setBuildData();
    }

    /** Called before the data is set; subclasses adjust their layout for the component. */
    public void setExpandStyle() {
    }

    /** Called once the article is set. */
    public void setBuildData() {
    }

    abstract int getViewLayOutId();

    abstract void onNetDataSuccess(ArticleListData result);

    abstract void onNetDataFailure(Object failMsg);
}
