/*
 * Loads a page of a user's comments: the caller's callback is wrapped in a
 * BaseNewsListDataReciver, and getCommentList passes the id and page index to
 * DataInvokeUtil.user_comment.
 */
package com.ixnevex.appfactory.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.newsmodule.model.UserCommentDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class UserCommentListDataInvoker extends BaseDataInvoker {
    @SuppressWarnings("unchecked")
    public UserCommentListDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callback) {
        this.dataReciver = new BaseNewsListDataReciver<>(callback);
    }

    public void getCommentList(String id, int index) {
        // Each call passes a new UserCommentDataReciver along with the shared list receiver.
        DataInvokeUtil.user_comment(id, index, this.dataReciver, new UserCommentDataReciver());
    }

}
