/*
 * Reuses the news comment list fragment with its own layout, serving comments already fetched by
 * CommentComponent instead of loading them.
 */
package com.ixnevex.newsmodule.newsdetail_component.comment;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.comment.NewsCommentFragment;
import com.ixnevex.newsmodule.model.CommentListDataReciver;

public class Comment extends NewsCommentFragment {


    @Override
    public int getLayoutResID() {
        return R.layout.detailcomponent_comment;
    }

    public CommentListDataReciver dataReciver;

    @Override
    protected void getNewsComment() {
        // Hands dataReciver to the callback when both are set. Without data it reports
        // fault(null), and without a callback nothing happens.
        if(dataReciver!=null && commentListCallBack!=null){
            commentListCallBack.success(dataReciver);
        } else if(commentListCallBack!=null){
            commentListCallBack.fault(null);
        }
    }
}
