/*
 * Requests paged reply-comment lists, either for a community post or for a content item, parsed
 * into ReplyListHelper.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.newsmodule.model.ReplyListHelper;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class ReplyCommentListDataInvoker extends BaseDataInvoker {

    public ReplyCommentListDataInvoker(DataInvokeCallBack<ReplyListHelper> dataReciver) {
        this.dataReciver = new BaseNewsListDataReciver<ReplyListHelper>(dataReciver);
    }

    public void getCommunityReplyCommentList(String newsId, int pageIndex) {
        // pageIndex is sent as text, so 3 becomes "3"; the two trailing arguments are passed as
        // null.
        DataInvokeUtil.getCommunityReplyCommentList(newsId, pageIndex + "", null, null, dataReciver, new ReplyListHelper());
    }

    public void getReplyCommentList(int contentId, String itemId, int pageIndex) {
        // Shares the receiver used by the community query, so both report to one callback.
        DataInvokeUtil.getReplyCommentList(contentId, itemId, pageIndex + "", dataReciver, new ReplyListHelper());
    }
}
