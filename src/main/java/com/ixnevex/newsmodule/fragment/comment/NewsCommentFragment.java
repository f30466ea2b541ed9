/*
 * Shows a paged comment list for one article, plus a popup for writing new comments and replies.
 * initView reads the fragment arguments, builds the adapter, and wires the list, popup, state view
 * and buttons. initOther then creates the CommentListCallBack and CommentListDataInvoker and
 * starts the first load. onRefresh resets page to 1 and onLoadMore advances it; both call
 * getNewsComment, which sends the community or the regular list request. The callback merges
 * results into the adapter, sets the pull-refresh and load-more flags, switches the loading or
 * empty state, and steps page back on failure, so page is state shared between requests and
 * responses.
 */
package com.ixnevex.newsmodule.fragment.comment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelrelia.app.user.model.UserInfo;
import com.renvimex.datacollect.collect.DataCollectRequestButtonClickExpansion;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.XRefreashListView;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.adaptor.comment.CommentItemHolder;
import com.ixnevex.newsmodule.adaptor.comment.NewsCommentItemAdaptor;
import com.ixnevex.newsmodule.datacollect.IButtonClickComment;
import com.ixnevex.newsmodule.model.CommentListDataReciver;
import com.ixnevex.newsmodule.model.NewsCommentItem;
import com.ixnevex.newsmodule.utils.CommentListDataInvoker;
import com.ixnevex.newsmodule.utils.CommentPopFactroy;
import com.ixnevex.newsmodule.view.CommentPopupWindow;

import org.json.JSONObject;

/**
 * 新闻的评论界面
 */
public class NewsCommentFragment extends BaseFragment implements XRefreashListView.IXListViewListener, IButtonClickComment {
    View caonimadebi;
    protected TextView letmeSay;
    protected View lemesaylinly;
    protected View mCommentListView;
    protected View mEmptyContent;
    protected TextView emptyTipsText;
    /**
     * One-based page of the next request. onRefresh sets it to 1, onLoadMore increments it before
     * requesting, and fault decrements it, so after a failed load-more the next attempt asks for
     * the same page again.
     */
    protected int page = 1;
    protected ImageView letmeSaybnt;
    public ArticleItem articleItem;
    public NewsCommentItemAdaptor newsCommentItemAdaptor;
    CommentPopupWindow commentDialogFram;
    ShareViewHolder mShareViewHolder;
    String shareUrl = null;
    /**
     * When true, getNewsComment requests the community comment list instead of the typed one;
     * initView also copies the value into the adapter and the popup.
     */
    public boolean isSpider = false;
    private ComponentItem componentItem;
    /**
     * Overwritten in initView by the "type" argument, which getInt returns as 0 when absent. It is
     * then handed to the adapter, the popup and getCommentList.
     */
    private int type = 1;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_newscomment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates a fresh adapter and copies isSpider, type and, if componentItem is present, its type
     * and widget into it. It must run after those fields are read from the arguments, because the
     * adapter keeps the values it receives here.
     */
    public void setAdapter() {// 设置adapter
        newsCommentItemAdaptor = new NewsCommentItemAdaptor(getActivity());
        newsCommentItemAdaptor.isSpider = isSpider;
        newsCommentItemAdaptor.type = type;
        Log.i(TAG, "setAdapter componentItem is null ?  " + (componentItem == null));
        if (componentItem != null) {
            newsCommentItemAdaptor.show_type = componentItem.type;
            newsCommentItemAdaptor.detailComponentType = componentItem.getWidget();
        }
    }

    @Override
    public void initView() {
        // "tag" hides the letmeSaybtn button and "fuck" hides the caonimadebi view; both default
        // to false.
        boolean tag = getFragmentArguments().getBoolean("tag", false);
        boolean hideCaonimadebi = getFragmentArguments().getBoolean("fuck", false);
        articleItem = getFragmentArguments().getParcelable("data");
        isSpider = getFragmentArguments().getBoolean("isSpider", false);
        componentItem = getFragmentArguments().getParcelable("componentItem");
        type = getFragmentArguments().getInt("type");
        // A "data" argument is required: without it articleItem is null and this dereference
        // throws.
        shareUrl = articleItem.getUrl();

        setAdapter();

        // Set after setAdapter, because setAdapter replaces the adapter instance.
        newsCommentItemAdaptor.mShareUrl = shareUrl;
        newsCommentItemAdaptor.newsTitle = articleItem.getTitle();

        caonimadebi = Utility.findViewById(mRootView, R.id.caonimadebi);
        if (hideCaonimadebi) {
            caonimadebi.setVisibility(View.GONE);
        }
        letmeSaybnt = (ImageView) Utility.findViewById(mRootView, R.id.letmeSaybtn);
        letmeSaybnt.setVisibility(tag ? View.GONE : View.VISIBLE);

        letmeSaybnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCommentActivity();
            }
        });

        mShareViewHolder = new ShareViewHolder(mRootView);
        newsCommentItemAdaptor.setShareViewHolder(mShareViewHolder);

        emptyTipsText = (TextView) Utility.findViewById(mRootView, R.id.emptyTipsText);
        mEmptyContent = Utility.findViewById(mRootView, R.id.mEmptyContent);
        mCommentListView = Utility.findViewById(mRootView, R.id.mCommentListView);
        // Invoked by name with a ListAdapter parameter type, so any inflated list view exposing
        // setAdapter(ListAdapter) can be used here.
        Utility.invokeMethod(mCommentListView, "setAdapter", new Object[]{newsCommentItemAdaptor},
                new Class<?>[]{ListAdapter.class});

        commentDialogFram = new CommentPopupWindow(getActivity());
        // Text submitted through the popup is forwarded to collectComment for data collection.
        commentDialogFram.setOnCommentListener(new CommentPopupWindow.OnCommentListener() {
            @Override
            public void onComment(@NonNull String content, String replyName, String replyId) {
                collectComment(content, replyName, replyId);
            }
        });
        commentDialogFram.type = type;
        commentDialogFram.isSpider = isSpider;
        commentDialogFram.access_token = getFragmentArguments().getString("access_token", null);
        commentDialogFram.setAnonymousView();

        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        initStateView();
        // Tapping the state view retries only when it is not already in the "loading" state, so
        // repeated taps do not start overlapping requests.
        loadingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!"loading".equals(currentState)) {
                    showStateView("loading", false);
                    onRefresh();
                }
            }
        });

        letmeSay = (TextView) Utility.findViewById(mRootView, R.id.letmeSay);
        lemesaylinly = Utility.findViewById(mRootView, R.id.lemesaylinly);
        // Pull-to-refresh and load-more are only wired when the layout provides an
        // XRefreashListView. With this fragment as listener, its onRefresh and onLoadMore drive
        // paging.
        if (mCommentListView instanceof XRefreashListView) {
            XRefreashListView mCommentListView = (XRefreashListView) this.mCommentListView;
            mCommentListView.setPullRefreshEnable(true);
            mCommentListView.setPullLoadEnable(true);
            mCommentListView.setXListViewListener(this);
        }
        // Any touch on the list or empty area closes the input popup. Returning false leaves
        // scrolling and clicks to the view.
        this.mCommentListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputComment();
                return false;
            }
        });
        mEmptyContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputComment();
                return false;
            }
        });
        lemesaylinly.setOnClickListener(new View.OnClickListener() {// 显示评论输入框
            @Override
            public void onClick(View v) {
                Log.d(TAG, "let me say");

                // A top-level comment, not a reply, anchored on the activity's decor view.
                commentDialogFram.isReply = (false);// 自己评论

                commentDialogFram.show(getActivity().getWindow().getDecorView());

            }
        });
        mEmptyContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        commentDialogFram.articleItem = articleItem;
        // Also stored in the static CommentPopFactroy field, which therefore holds the article of
        // the fragment that initialized most recently.
        CommentPopFactroy.articleItem = articleItem;
        // After a successful submit the popup closes and the list reloads from page 1, so the new
        // comment appears. A failed submit leaves everything unchanged.
        commentDialogFram.commentListener = new CommentPopupWindow.SubmitCommentListener() {
            @Override
            public void success() {
                hideInputComment();
                onRefresh();
            }

            @Override
            public void failed() {

            }
        };

        // Row reply actions switch the popup to reply mode, fed either a parsed NewsCommentItem or
        // the raw comment JSON, and anchored on the fragment root.
        newsCommentItemAdaptor.setOnReplyListener(new CommentItemHolder.OnReplyListener() {
            @Override
            public void onReplys(NewsCommentItem item) {

                commentDialogFram.isReply = (true);
                commentDialogFram.setReplyData(item);

                commentDialogFram.show(mRootView);

            }

            @Override
            public void onComment(JSONObject commentJS) {

                commentDialogFram.isReply = (true);
                commentDialogFram.setReplyJsData(commentJS);

                commentDialogFram.show(mRootView);

            }
        });

        setMicroLiveNeeds();
    }

    /**
     * Empty hook; it runs last in initView, when all views and the popup already exist.
     */
    public void setMicroLiveNeeds() {

    }

    protected CommentListCallBack commentListCallBack;
    protected CommentListDataInvoker commentListInvoker;

    /**
     * Runs the first load only after the invoker exists, since getNewsComment calls
     * commentListInvoker.
     */
    @Override
    protected void initOther() {
        commentListCallBack = new CommentListCallBack();
        commentListInvoker = new CommentListDataInvoker(commentListCallBack);

        onRefresh();
    }

    /**
     * Restores the input bar and dismisses the popup. The button's visibility is recomputed from
     * the "tag" argument, as initView does.
     */
    protected void hideInputComment() {
        lemesaylinly.setVisibility(View.VISIBLE);
        letmeSay.setVisibility(View.VISIBLE);
        boolean tag = getFragmentArguments().getBoolean("tag", false);

        letmeSaybnt.setVisibility(tag ? View.GONE : View.VISIBLE);

        commentDialogFram.dismiss();

    }

    /**
     * 获取新闻评论
     */
    protected void getNewsComment() {
        if (mCommentListView instanceof XRefreashListView) {
            ((XRefreashListView) mCommentListView).setRefreshTime(null);
        }
        // Without an article no request is made, so the callback never runs for this call.
        if (articleItem == null)
            return;

        if (isSpider) {
            commentListInvoker.getCommunityCommentList(String.valueOf(articleItem.getId()), page);

        } else {
            // The regular list is requested with the stored user's id along with type, article id
            // and page.
            UserInfo userInfo = UserInfo.getUserInfo(getContext());

            commentListInvoker.getCommentList(type, String.valueOf(articleItem.getId()), page, userInfo.getUserid());

        }
    }

    public class CommentListCallBack implements DataInvokeCallBack<CommentListDataReciver> {

        @Override
        public void success(CommentListDataReciver reciver) {

            // Both indicators stop and pull-refresh is re-enabled after onLoadMore disabled it.
            // Load-more then follows reciver.more.
            if (mCommentListView instanceof XRefreashListView) {
                XRefreashListView mCommentListView = (XRefreashListView) NewsCommentFragment.this.mCommentListView;
                mCommentListView.stopLoadMore();
                mCommentListView.stopRefresh();
                mCommentListView.setPullRefreshEnable(true);
                mCommentListView.setPullLoadEnable(reciver.more);
            }

            // The total is reported for any successful response, even one with no comments.
            if (reciver.state) {
                setMicroCommentNumbers(reciver.total);
            }

            if (reciver.state && reciver.commentList != null && reciver.commentList.size() > 0) {
                // Page 1 replaces the list; later pages append to it, or set it if none exists
                // yet. Example: 10 shown items plus a page 2 of 10 gives 20.
                if (page == 1) {
                    newsCommentItemAdaptor.setListContentData(reciver.commentList);
                } else if (newsCommentItemAdaptor.getListContentData() == null) {
                    newsCommentItemAdaptor.setListContentData(reciver.commentList);
                } else {
                    newsCommentItemAdaptor.getListContentData().addAll(reciver.commentList);
                }
                newsCommentItemAdaptor.notifyDataSetChanged();
                if (newsCommentItemAdaptor.getCount() > 0) {
                    closeStateView();
                } else {
                    emptyTipsText.setText(R.string.empty_comment);
                    showStateView("noContent", false);
                    if (mCommentListView instanceof XRefreashListView) {
                        ((XRefreashListView) mCommentListView).setPullLoadEnable(false);
                    }
                }
            } else {
                // A failed or empty response only shows the fault state when nothing is displayed.
                // With items already shown, an empty load-more page leaves the list and page as
                // they are.
                if (newsCommentItemAdaptor.getListContentData() == null
                        || newsCommentItemAdaptor.getListContentData().size() == 0) {
                    fault(null);
                }
            }
        }

        @Override
        public void fault(Object error) {
            // Example: onLoadMore moves page from 2 to 3, the request fails, and page returns to
            // 2. A null error shows "noContent", any other shows "network".
            page--;
            if (error == null) {
                showStateView("noContent", false);
            } else {
                showStateView("network", false);
            }
            emptyTipsText.setText(R.string.empty_comment);
            if (mCommentListView instanceof XRefreashListView) {
                XRefreashListView mCommentListView = (XRefreashListView) NewsCommentFragment.this.mCommentListView;
                mCommentListView.stopLoadMore();
                mCommentListView.stopRefresh();
                mCommentListView.setPullLoadEnable(false);
                mCommentListView.setPullRefreshEnable(true);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the invoker and the popup; the popup field is nulled after dismissal.
        if (commentListInvoker != null) {
            commentListInvoker.destory();
        }

        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
            commentDialogFram = null;
        }
    }

    @Override
    public void collectComment(@NonNull String content, String replyName, String replyId) {
        // Reports a submitted comment only when an activity is attached and the stored user is
        // logged in. Catalog and article ids are sent as strings, with the user's nickname and id
        // and the reply target.
        if (getActivity() == null) {
            Log.e(TAG, "activity is null failed collectComment");
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        if (!userInfo.isLogin()) {
            Log.e(TAG, "user is not login why collect comment!");
            return;
        }
        DataCollectRequestButtonClickExpansion.operateComment(getActivity().getClass().getName(),
                1, articleItem.getCatalogId() + "", articleItem.getId() + "", content,
                userInfo.getNickname(), replyName, userInfo.getUserid(),
                replyId);
    }

    @Override
    public void onRefresh() {
        // Load-more stays disabled until the callback sets it from reciver.more, so no later page
        // can be requested while the first page reloads.
        page = 1;
        if (mCommentListView instanceof XRefreashListView) {
            ((XRefreashListView) mCommentListView).setPullLoadEnable(false);
        }
        emptyTipsText.setText("");
        getNewsComment();
    }

    @Override
    public void onLoadMore() {
        // Pull-refresh is disabled during a load-more, so a refresh cannot reset page while the
        // next page is pending; the callback re-enables it.
        page++;
        if (mCommentListView instanceof XRefreashListView) {
            ((XRefreashListView) mCommentListView).setPullRefreshEnable(false);

        }
        emptyTipsText.setText("");
        getNewsComment();
    }

    //跳转到评论activity
    public void gotoCommentActivity() {
        // Opens CommentActivity with the current article under the "data" extra.
        Intent intent = new Intent();
        intent.putExtra("data", articleItem);
        intent.setClass(getActivity(), CommentActivity.class);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the article and the "tag" flag into the instance state before the base class adds
        // its own.
        outState.putParcelable("data", articleItem);

        boolean tag = getFragmentArguments().getBoolean("tag", false);
        outState.putBoolean("tag", tag);
        super.onSaveInstanceState(outState);

    }

    /**
     * Empty hook, called with reciver.total from every response whose state is true.
     */
    public void setMicroCommentNumbers(int total) {

    }
}
