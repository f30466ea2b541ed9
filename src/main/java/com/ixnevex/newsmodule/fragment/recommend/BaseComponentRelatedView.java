/*
 * Shows a hidden block of related articles for one content component. The subclass supplies the
 * layout and its own views, and setData styles the title and "more" entry from a ComponentItem and
 * then requests the list through ComponentRelativeInvoker. The result reaches the subclass through
 * RelatedDataCallBack in onDataSuccess or onDataFault, which decide what to display. Clicking the
 * "more" entry opens RelatedListActivity with the component id, article id and type that setData
 * stored, so setData must run before any click.
 */
package com.ixnevex.newsmodule.fragment.recommend;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewE;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.ShowSwitch;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.RelatedListActivity;
import com.ixnevex.newsmodule.utils.ComponentRelativeInvoker;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONObject;

public abstract class BaseComponentRelatedView extends FrameLayout implements View.OnClickListener {

    protected View mRootView = null;



    protected View mTopContainer;
    protected TextView mTextTitle;
    protected ComponentItem componentItem;

    //内容组件编号 & 当前文章编号
    public String componentId;
    public String article_id;
    public ComponentRelativeInvoker componentRelativeInvoker;
    public RelatedDataCallBack mDataCallBack;

    protected NetImageViewE mImageTitle;
    protected RelativeLayout mTextTitleContainer;
    protected View mTitleView;


    protected View mTopDownViewLine;
    protected ImageView moreImage;
    protected TextView moreText;
    protected View qingdao_separate;
    protected View mFootMoreContainer;
    protected TextView mFootSeeMoreText;
    protected View mTopMoreContainer;

    public String vid;
    public int type = 1;
    public ShowSwitch showSwitch;


    public BaseComponentRelatedView(Context context) {
        this(context, null);
    }

    public BaseComponentRelatedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs before initOtherViews so subclasses can look up their views in the inflated
     * mRootView; the root is added to this frame last.
     */
    public BaseComponentRelatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initOtherViews();

        addView(mRootView);
    }


    protected void initView(Context context) {

        // Both this view and its content start hidden; showing them is left to the subclass.
        setVisibility(View.GONE);
        // Inflated with no parent, so the layout params of the layout's root element are not
        // applied.
        mRootView = LayoutInflater.from(context).inflate(setLayoutRes(), null);
        mRootView.setVisibility(View.GONE);
        this.mTopContainer = Utility.findViewById(mRootView, R.id.topLayoutRect);
        this.mFootMoreContainer = Utility.findViewById(mRootView, R.id.jinghuafoot);
        this.mFootSeeMoreText = (TextView) Utility.findViewById(mRootView, R.id.checktoSeeMore);

        this.mTextTitle = (TextView) Utility.findViewById(mRootView, R.id.jinghuaTitle);

        this.mTitleView = Utility.findViewById(mRootView, R.id.title_view);

        this.mImageTitle = (NetImageViewE) Utility.findViewById(mRootView, R.id.jinghuatitle_image);

        this.mTextTitleContainer = (RelativeLayout) Utility.findViewById(mRootView, R.id.jinghua_texttitle);
        this.mTopDownViewLine = Utility.findViewById(mRootView, R.id.jinghua_down_view);


        this.moreImage = (ImageView) Utility.findViewById(mRootView, R.id.moretext_imag);//中间线图片
        this.mTopMoreContainer = Utility.findViewById(mRootView, R.id.jinghua_moreTextview);
        this.moreText = (TextView) Utility.findViewById(mRootView, R.id.moreText);

        qingdao_separate = Utility.findViewById(mRootView, R.id.qingdao_separate);


    }


    /**
     * Styles are applied before the fields are stored, and getRelateNewsList runs last because it
     * reads componentItem, componentId, article_id, vid and type.
     */
    public void setData(String article_id, ComponentItem item, String vid, int type) {
        setMoreStyle(item);
        setTitleStyles(item);

        this.vid = vid;
        this.article_id = article_id;
        // The component id is kept in string form, as the request and the click intent both use
        // it.
        componentId = item.getId() + "";
        this.componentItem = item;
        this.type = type;
        getRelateNewsList();
    }

    public void setData(String article_id, ComponentItem item, int type) {
       setData(article_id,item,null,type);
    }
    /**
     * Each call builds a new callback and invoker. The user id is sent only for a logged-in user
     * and component type 1004 or 1005; otherwise null is passed in its place.
     */
    public void getRelateNewsList() {
        mDataCallBack = new RelatedDataCallBack();
        componentRelativeInvoker = new ComponentRelativeInvoker(mDataCallBack);
        if (UserInfo.isLogin(getContext()) && (componentItem.getType() == 1004 || componentItem.getType() == 1005)) {
            componentRelativeInvoker.getContentComponent(componentId, article_id, UserInfo.getUserInfo(getContext()).getUserid(), vid, type, 0, 0);
        } else {
            componentRelativeInvoker.getContentComponent(componentId, article_id, null, vid, type, 0, 0);
        }
    }


    abstract void initOtherViews();

    abstract int setLayoutRes();



    /**
     * Reads more_position and more_name from other_field in the component's raw JSON. more_name
     * falls back to the Jinghua_seeMore string only when other_field exists; otherwise the label
     * stays empty. An exception is printed and the values read so far are kept.
     */
    public void setMoreStyle(ComponentItem componentItem) {
        int morePosition = 0; //1底部 2头部
        String moreName = "";
        try {
            org.json.JSONObject other_field = componentItem.orginDataObject.optJSONObject("other_field");
            if (other_field != null) {
                morePosition = other_field.optInt("more_position", 0);
                moreName = other_field.optString("more_name", getContext().getString(R.string.Jinghua_seeMore));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A show_more of 0 hides both entries. Otherwise, more_position 1 shows the footer link,
        // and any other value, including the default 0, shows the header link, where the whole top
        // container is clickable.
        if (componentItem.getShow_more() == 0)
        {
            mTopMoreContainer.setVisibility(View.GONE);
            mFootMoreContainer.setVisibility(View.GONE);
        } else {
            if (morePosition == 1) {
                mTopMoreContainer.setVisibility(View.GONE);
                mFootMoreContainer.setVisibility(View.VISIBLE);
                mFootSeeMoreText.setText(moreName);
                mFootSeeMoreText.setOnClickListener(this);
            } else {
                moreText.setText(moreName);
                mTopMoreContainer.setVisibility(View.VISIBLE);
                mFootMoreContainer.setVisibility(View.GONE);
                mTopContainer.setOnClickListener(this);
            }
        }


    }

    /**
     * title_type 1 shows a text title, 2 loads an image from the title string, 3 hides the text
     * title and its line, and other values leave the title views as they are; the paddings are in
     * pixels.
     */
    public void setTitleStyles(ComponentItem componentItem) {
        final int margintb = getContext().getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_margintb);
        final int marginlr = getContext().getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
        //1文字，2图片，3无标题
        if (componentItem.getTitle_type() == 1) {
            mTextTitleContainer.setVisibility(View.VISIBLE);
            mImageTitle.setVisibility(View.GONE);

            mTopContainer.setPaddingRelative(marginlr, margintb, marginlr, margintb);

            mTextTitle.setText(componentItem.getTitle());
            // text_align 1 centres the title and colours it and the line under it with the server
            // config's main colour. text_align 2 colours the title and swaps the line for
            // title_view in that colour. Other values keep the layout's styling.
            if (componentItem.getText_align() == 1) { //加线条的
                RelativeLayout.LayoutParams vl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                vl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                RelativeLayout.LayoutParams vll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                vll.alignWithParent = true;
                vll.addRule(RelativeLayout.CENTER_IN_PARENT, mTextTitle.getId());
                mTextTitle.setLayoutParams(vll);
                mTextTitle.setGravity(Gravity.CENTER);
                mTextTitle.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
                mTopDownViewLine.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
            } else if (componentItem.getText_align() == 2) {
                mTextTitle.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
                mTitleView.setVisibility(View.VISIBLE);
                mTopDownViewLine.setVisibility(View.GONE);
                mTitleView.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
            }
        } else if (componentItem.getTitle_type() == 2) {
            mImageTitle.setVisibility(View.VISIBLE);

            mTopContainer.setPaddingRelative(marginlr, margintb, marginlr, margintb);
            mImageTitle.load(componentItem.getTitle());
        } else if (componentItem.getTitle_type() == 3) {
            mTopDownViewLine.setVisibility(View.GONE);

            mTextTitle.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        // The ids match the footer text and top container that setMoreStyle registers this
        // listener on.
        if (v.getId() == R.id.checktoSeeMore  ||  v.getId() == R.id.topLayoutRect )
        {
            Intent intent = new Intent();
            intent.setClass(getContext(), RelatedListActivity.class);
            intent.putExtra("componentId", componentId);
            intent.putExtra("article_id", article_id);
            intent.putExtra("type", type);
            getContext().startActivity(intent);
        }

    }

    /**
     * Non-static, so server results go straight to this view's abstract hooks.
     */
    class RelatedDataCallBack implements DataInvokeCallBack<ArticleListData> {

        @Override
        public void success(ArticleListData date) {
            onDataSuccess(date);
        }

        @Override
        public void fault(Object error) {
            onDataFault(error);
        }

    }


    /**
     * Package-private, so only subclasses in this package can implement these hooks.
     */
    abstract void onDataSuccess(ArticleListData date);

    abstract void onDataFault(Object arg);

}
