/*
 * Comment list screen built on NewsCommentFragment that adds a header showing the total comment
 * count and a grey background. setMicroLiveNeeds inflates the header and colours the views, and
 * setMicroCommentNumbers writes the count into it. initOther installs a callback that merges each
 * loaded page into the adapter, then starts the first load with onRefresh.
 */
package com.ixnevex.newsmodule.fragment.comment;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.assembly.views.XRefreashListView;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.comment.NewsCommentItemAdaptor;
import com.ixnevex.newsmodule.model.CommentListDataReciver;
import com.ixnevex.newsmodule.utils.CommentListDataInvoker;

/**
 * 评论列表页面，带评论总数头部
 */
public class MicroCommentFragment extends NewsCommentFragment {
    /**
     * Assigned only in setMicroLiveNeeds; setMicroCommentNumbers dereferences it, so that setup
     * must have run first.
     */
    TextView totalHot ;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_newscomment_micro;
    }

    @Override
    public void setAdapter() {
        newsCommentItemAdaptor = new NewsCommentItemAdaptor(getActivity(), true);
    }

    @Override
    public void setMicroLiveNeeds() {
        //设置空白填充的背景颜色
        mEmptyContent.setBackgroundColor(0xffeeeeee);
        emptyTipsText.setBackgroundColor(0xffeeeeee);
        loadingView.setBackgroundColor(0xffeeeeee);

        // Inflated without a parent. totalHot is looked up even when the list is not an
        // XRefreashListView and the header is never shown.
        View headerView = View.inflate(getContext(), R.layout.layout_header_micro, null);
        totalHot = headerView.findViewById(R.id.totalHot);
        if (mCommentListView instanceof XRefreashListView){
            ((XRefreashListView)mCommentListView).addHeaderView(headerView);
        }
        mCommentListView.setBackgroundColor(0xffeeeeee);
    }

    @Override
    public void setMicroCommentNumbers(int total) {
        // The text is the micro_gong string, then the number, then the micro_tiao string; for
        // total 12 that is micro_gong + "12" + micro_tiao.
        totalHot.setText(getResources().getString(R.string.micro_gong)+total+getResources().getString(R.string.micro_tiao));
    }

    @Override
    protected void initOther() {
        commentListCallBack = new CommentListCallBack() {
            @Override
            public void success(CommentListDataReciver dataReciver) {
                // Loading indicators are stopped on every response, and load-more stays enabled
                // only while dataReciver.more is true.
                if (mCommentListView instanceof XRefreashListView) {
                    XRefreashListView view = (XRefreashListView) mCommentListView;
                    view.stopLoadMore();
                    view.stopRefresh();
                    view.setPullRefreshEnable(true);
                    view.setPullLoadEnable(dataReciver.more);
                }
                // The count is refreshed on any successful response, even one with no comments.
                if (dataReciver.state){
                    setMicroCommentNumbers(dataReciver.total);
                }
                if (dataReciver.state && dataReciver.commentList != null && dataReciver.commentList.size() > 0) {

                    // The first page replaces the adapter's list. Later pages append to it, so 10
                    // items held plus 5 received gives 15, or become the list if none is held yet.
                    if (page == 1) {
                        newsCommentItemAdaptor.setListContentData(dataReciver.commentList);
                    } else {
                        if (newsCommentItemAdaptor.getListContentData() == null) {
                            newsCommentItemAdaptor.setListContentData(dataReciver.commentList);
                        } else {
                            newsCommentItemAdaptor.getListContentData().addAll(dataReciver.commentList);
                        }
                    }
                    newsCommentItemAdaptor.notifyDataSetChanged();
                    closeStateView();
                    if (newsCommentItemAdaptor.getCount() > 0) {
                        mEmptyContent.setVisibility(View.GONE);
                    } else {
                        mEmptyContent.setVisibility(View.VISIBLE);
                        emptyTipsText.setText(R.string. empty_comment);
                        if (mCommentListView instanceof XRefreashListView){
                            ((XRefreashListView) mCommentListView).setPullLoadEnable(false);
                        }
                    }

                } else {

                    // A failed or empty response only goes to fault when the adapter holds
                    // nothing, so items already shown stay and page is left unchanged.
                    if (newsCommentItemAdaptor.getListContentData() == null || newsCommentItemAdaptor.getListContentData().size() == 0) {
                        fault(null);
                    }

                }

            }

            @Override
            public void fault(Object ob) {
                // page is stepped back by one on every fault, including the fault(null) call from
                // success.
                page--;
                mEmptyContent.setVisibility(View.VISIBLE);
                closeStateView();
                emptyTipsText.setText(R.string. empty_comment);
                if (mCommentListView instanceof XRefreashListView) {
                    XRefreashListView view = (XRefreashListView) mCommentListView;
                    view.stopLoadMore();
                    view.stopRefresh();
                    view.setPullLoadEnable(false);
                    view.setPullRefreshEnable(true);
                }
            }
        };
        commentListInvoker = new CommentListDataInvoker(commentListCallBack);
        // The callback and invoker are both assigned before this first load starts.
        onRefresh();
    }
}
