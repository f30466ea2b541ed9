/*
 * A comment block for the news detail screen that loads its own data. The constructor hides the
 * view, and setDetailComponent starts a request through ComponentRelativeInvoker, which reports
 * back through success or fault. A non-empty result builds a title, a fragment slot and a see-more
 * row, places a Comment fragment holding the received data in the slot, and shows the block. Any
 * other outcome removes the block from its parent and releases the invoker.
 */
package com.ixnevex.newsmodule.newsdetail_component.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.CommentListDataReciver;
import com.ixnevex.newsmodule.utils.ComponentRelativeInvoker;

public class CommentComponent extends BaseDetaiComponentView implements DataInvokeCallBack<CommentListDataReciver> {

    FrameLayout commentFrameLayout;
    CommentListDataReciver dataReciver;
    DetailCommentTitleHolder titleHolder;
    /**
     * Never changed here, so only the first page is requested.
     */
    int pageNum = 1;
    /**
     * Overwritten by the component's page setting in setDetailComponent.
     */
    int perPageCount = 10;
    ArticleItem articleItem;
    ComponentItem componentItem;
    int type;
    ComponentRelativeInvoker componentRelativeInvoker;

    public CommentComponent(Context context, FragmentManager fragmentManager,int type) {
        super(context, fragmentManager);
        this.type=type;
        componentRelativeInvoker = new ComponentRelativeInvoker(this);
        // Stays hidden until success receives at least one comment.
        setVisibility(View.GONE);
    }

    /**
     * dataCount is the number of comments received. For example, 4 comments with
     * componentItem.type 1 set extra_1 to 4 and extra_2 to 1 before setStyles runs.
     */
    protected void initLayout(int dataCount){
        // Inflation order fixes the vertical stack: title layout first, then the fragment slot,
        // then the see-more layout.
        LayoutInflater.from(mContext).inflate(R.layout.detail_comment_toptile,this);
        //frameLayout
        commentFrameLayout = new FrameLayout(mContext);
        // The generated id is the container that setupView's fragment transaction replaces into.
        commentFrameLayout.setId(generateViewId());
        addView(commentFrameLayout,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(mContext).inflate(R.layout.seemore_layout,this);

        titleHolder = new DetailCommentTitleHolder(this);
        titleHolder.articleItem = articleItem;
        if(componentItem.type == 1) {
            componentItem.extra_1 = dataCount;
            componentItem.extra_2 = 1;
        }
        titleHolder.setType(type);
        titleHolder.setStyles(componentItem);
    }

    public void setDetailComponent(ArticleItem article, ComponentItem componentItem){
        articleItem = article;
        UserInfo userInfo = UserInfo.getUserInfo(mContext);
        perPageCount = componentItem.getPage();
        // The user id is sent only when logged in, and the vid only for article type 5; otherwise
        // both are empty strings. The page number and page size come from the fields above.
        componentRelativeInvoker.getContentComponent(""+componentItem.getId(),""+articleItem.getId(),userInfo.isLogin() ? userInfo.getUserid() : ""
                ,5==articleItem.getType()? articleItem.getVid() : "",pageNum,perPageCount,type,new CommentListDataReciver());
        // componentItem is stored only after the request call returns, while initLayout reads it
        // once success arrives.
        this.componentItem = componentItem;
    }

    void setupView(){
        // With no fragment manager, or once the block has been removed from its parent, no
        // fragment is attached.
        if(null == fragmentManager || null==getParent())
            return;
        Comment mComment=new Comment();
        // The received data goes to the fragment field directly, not through the bundle;
        // Comment.getNewsComment then returns it instead of loading.
        mComment.dataReciver = dataReciver;
        Bundle bundle = new Bundle();
        bundle.putParcelable("data",articleItem);
        bundle.putBoolean("tag",true);
        bundle.putInt("type",type);
        bundle.putParcelable("componentItem", componentItem);
        mComment.setArguments(bundle);
        try{
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(commentFrameLayout.getId(),mComment);
            transaction.show(mComment);
            transaction.commitNowAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void success(CommentListDataReciver dataReciver) {
        // The block is shown only when the state is successful and there is at least one comment;
        // null or empty results remove it.
        if(dataReciver!=null && dataReciver.state && dataReciver.commentList!=null && dataReciver.commentList.size()!=0){
            this.dataReciver=dataReciver;
            initLayout(dataReciver.commentList.size());
            setupView();
            setVisibility(View.VISIBLE);

        } else {
            destory();
        }
    }

    @Override
    public void fault(Object o) {
        destory();
    }

    /**
     * Detaches the block and releases the invoker. The checks make a second call do nothing
     * further.
     */
    public void destory() {
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
        if (componentRelativeInvoker!=null)
            componentRelativeInvoker.destory();
        componentRelativeInvoker = null;
    }

}
