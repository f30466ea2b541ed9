package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.newsmodule.model.CommentListDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * Each call passes the result to the receiver built from the callback given here.
 */
public class CommentListDataInvoker extends BaseDataInvoker {
	public CommentListDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
		dataReciver = new BaseNewsListDataReciver<>(callBack);
	}

	/**
	 * 获取评论
	 * 
	 * @param type
	 *            评论对象类型
	 * @param articleID
	 *            文稿id或者视频id
	 * @param page
	 *            评论集合中的页数
	 * @param tag
	 *            标签
	 */
	public void getCommentList(int type, String articleID, int page, String tag) {

		DataInvokeUtil.getCommentList(type, articleID, page, tag, dataReciver, new CommentListDataReciver());
	}

	/**
	 * 
	 * 获取评论（类型固定为 1）
	 * 
	 * @param articleID
	 *            文稿id或者视频id
	 * @param page
	 *            评论集合中的页数
	 * @param tag
	 *            标签
	 */
	public void getCommentList(String articleID, int page, String tag) {

		DataInvokeUtil.getCommentList(1, articleID, page, tag, dataReciver, new CommentListDataReciver());
	}

	/**
	 * 获取社区评论列表
	 * 
	 * @param id
	 *            评论的ID
	 * @param pageindex
	 *            页码
	 */
	public void getCommunityCommentList(String id, int pageindex) {

		// The page index is sent as a string; the two null arguments leave those request fields
		// unset.
		DataInvokeUtil.getCommunityCommentList(id, String.valueOf(pageindex), null, null, dataReciver,
				new CommentListDataReciver());
	}
}
