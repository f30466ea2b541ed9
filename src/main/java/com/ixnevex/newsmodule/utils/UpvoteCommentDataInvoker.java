/*
 * Fetches the upvote list for a comment and passes the parsed CommentupListDataReciver to the
 * callback through the model package's BaseNewsListDataReciver handler.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.newsmodule.model.CommentupListDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * 点赞评论数据解析器
 *
 */

public class UpvoteCommentDataInvoker extends BaseDataInvoker{

    public UpvoteCommentDataInvoker(
            DataInvokeCallBack<? extends BaseMessageReciver> invokeCallBack) {
        this.dataReciver = new BaseNewsListDataReciver<>(invokeCallBack);
    }

    public void getCommentList(String newsid, String commentid, String userid){
        // Each call parses its reply into a new CommentupListDataReciver.
        DataInvokeUtil.upvote_comment(newsid, commentid, userid, dataReciver, new CommentupListDataReciver());
    }
}
