/*
 * Shows one parent comment as a fixed list header above a pull-to-refresh, paged list of its
 * replies. onCreate reads the intent extras, then initView builds the header holder, adapter and
 * reply popup, setDataInvoker creates the loader, and getNetInfo requests the current page. The
 * order matters: initView dereferences the parent comment, and getNetInfo needs the invoker. Each
 * response lands in ReplyCommentDataCallBack, which replaces or appends adapter data according to
 * the shared page field and re-enables the pull gestures. Replying from the header, a reply row or
 * the lemesaylinly bar opens the same CommentPopupWindow, and a successful submit closes it and
 * reloads page one.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.XRefreashListView;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.comment.CommentItemHolder;
import com.ixnevex.newsmodule.adaptor.comment.PressCommentShowDialog;
import com.ixnevex.newsmodule.adaptor.comment.ReplaysAdapter;
import com.ixnevex.newsmodule.fragment.comment.ShareViewHolder;
import com.ixnevex.newsmodule.model.NewsCommentItem;
import com.ixnevex.newsmodule.model.ReplyListHelper;
import com.ixnevex.newsmodule.utils.CommentPopFactroy;
import com.ixnevex.newsmodule.utils.ReplyCommentListDataInvoker;
import com.ixnevex.newsmodule.view.CommentPopupWindow;

import org.json.JSONObject;

/**
 * 打开该界面时， 需要传参{
 * "parent" 对应的value是 NewsCommentItem 对象， 主评论的实体， 必须要， 根据NewsCommentItem获取评论ID
 * "isSpider"  对应 boolean ，如果是小蜘蛛的评论， 则为true
 *  }
 * */
public class CommentReplyListActivity extends BaseBackActivity implements
        XRefreashListView.IXListViewListener {

    View convertView ;

    /**
     * Passed to the header's CommentItemHolder; read from the "item_type" extra, default 0.
     */
    private  int item_type;
    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_reply;
    }

    /**
     * When true, getNetInfo uses the community reply endpoint instead of the type-based one.
     */
    boolean  isSpider=false;

    /**
     * When true, the header hides its like count and like button; the flag is also handed to
     * ReplaysAdapter.
     */
    private boolean  microLive ;

    protected  int type  ;

    View letmeSaybtn;
    CommentPopupWindow  commentDialogFram;
    @Override
    public void finish() {
        // Releases the reply popup before the activity finishes.
        if(commentDialogFram!=null){
            commentDialogFram.destory();
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
             Intent intent = getIntent();
      mCommentItem = intent.getParcelableExtra("parent");
      commentDialogFram = new CommentPopupWindow(CommentReplyListActivity.this);
      commentDialogFram.articleItem=mCommentItem;
      isSpider = intent.getBooleanExtra("isSpider", false);
      microLive = intent.getBooleanExtra("microLive", false);
      type = intent.getIntExtra("type",1) ;
      if (mCommentItem != null) {
        // Copies the "isp" extra (default 0) into the parent's support state before initView
        // renders the parent in the header.
        mCommentItem.setIssupport(intent.getIntExtra("isp",0));
      }
           commentDialogFram.type =type;
            item_type = intent.getIntExtra("item_type",0);
            setTitle(R.string.comment_detail);
            initView();
              setDataInvoker();
            getNetInfo();
    }

    private void setDataInvoker() {
        ReplyCommentDataCallBack callBack = new ReplyCommentDataCallBack();
        invoker = new ReplyCommentListDataInvoker(callBack);
    }

    private void initView() {
        mReplaysAdapter = new ReplaysAdapter(this  ,microLive,isSpider);
        mReplaysAdapter.mShareUrl  = getIntent().getStringExtra("shareUrl");
        mReplaysAdapter.newsTitle=getIntent().getStringExtra("newsTitle");
  		mReplaysAdapter.mShareViewHolder=	new ShareViewHolder(Utility.findViewById(mRootView,R.id.commentShareLayer));
        // Requires a non-null "parent" extra, since the parent's id is read here.
        mReplaysAdapter.commentid = mCommentItem.getCommentid();
        mXRefreashListView = (XRefreashListView) findViewById(R.id.list_container);
        // Load-more starts disabled and is turned on only by a successful response that is not the
        // last page.
        mXRefreashListView.setPullLoadEnable(false);
        mXRefreashListView.setPullRefreshEnable(true);

        lemesaylinly = Utility.findViewById(mRootView,R.id.lemesaylinly);

        convertView = LayoutInflater.from(this).inflate(R.layout.aappfactory_comment_itemcontent, null);
        letmeSaybtn=Utility.findViewById(mRootView,R.id.letmeSaybtn);
        letmeSaybtn.setVisibility(View.GONE);
        // Builds the parent comment's row from a separately inflated view, which is then added as
        // a list header instead of being served by the adapter.
        holder = new CommentItemHolder(convertView,item_type,-1);
        holder.isChild = true ;
            holder.setItemHolderData(mCommentItem);
           holder.setOnReplyListener(new CommentItemHolder.OnReplyListener() {
            @Override
            public void onReplys(NewsCommentItem pcomentItem) {
                // The lemesaylinly bar is hidden while the popup is open; hideInputComment shows
                // it again.
                lemesaylinly.setVisibility(View.GONE);
                commentDialogFram.isReply=true;
                commentDialogFram.setReplyData(pcomentItem);
                commentDialogFram.show(mRootView);
            }

            @Override
            public void onComment(JSONObject pdata) {
                lemesaylinly.setVisibility(View.GONE);
                commentDialogFram.isReply=true;
                commentDialogFram.setReplyJsData(pdata);
                commentDialogFram.show(mRootView);
            }

        });


        mXRefreashListView.addHeaderView(convertView);
        mXRefreashListView.setAdapter(mReplaysAdapter);
        mXRefreashListView.setXListViewListener(this);

        // Overwrites the articleItem that onCreate set to the parent comment, so the popup ends up
        // with CommentPopFactroy.articleItem.
        commentDialogFram.articleItem = CommentPopFactroy.articleItem;
        lemesaylinly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lemesaylinly.setVisibility(View.GONE);
                commentDialogFram.isReply=true;
                // The bar always replies to the parent comment, while the row listeners reply to
                // the item that was tapped.
                commentDialogFram.setReplyData(mCommentItem);
                commentDialogFram.show(mRootView);
            }
        });

        commentDialogFram.commentListener = new CommentPopupWindow.SubmitCommentListener() {
            public void success() {
                // Restores the bar and closes the popup, then reloads the list from page one.
                hideInputComment();
                onRefresh();
            }

            @Override
            public void failed() {

            }

        };
        mReplaysAdapter.setOnReplyListener(new CommentItemHolder.OnReplyListener() {

            @Override
            public void onReplys(NewsCommentItem pcomentItem) {
                lemesaylinly.setVisibility(View.GONE);
                commentDialogFram.isReply=true;
                commentDialogFram.setReplyData(pcomentItem);
                commentDialogFram.show(mRootView);
            }

            @Override
            public void onComment(JSONObject pdata) {
                lemesaylinly.setVisibility(View.GONE);
                commentDialogFram.isReply=true;
                commentDialogFram.setReplyJsData(pdata);
                commentDialogFram.show(mRootView);
            }

        });
        if(microLive){
        	holder.  likeNum.setVisibility(View.GONE);
        	holder. likeAction.setVisibility(View.GONE);
        }
  		// One long-press dialog instance is shared by the header holder and every adapter row.
  		PressCommentShowDialog pressCommentShowDialog=	new PressCommentShowDialog(CommentReplyListActivity.this);
  		holder.pressCommentShowDialog=	pressCommentShowDialog;
        mReplaysAdapter.pressCommentShowDialog=	pressCommentShowDialog;

    }
    protected  void hideInputComment(){
        lemesaylinly.setVisibility(View.VISIBLE);
        commentDialogFram.dismiss();

    }
    CommentItemHolder holder ;
    XRefreashListView mXRefreashListView;
    ReplyCommentListDataInvoker invoker;


    class ReplyCommentDataCallBack implements
            DataInvokeCallBack<ReplyListHelper> {

        @Override
        public void success(final ReplyListHelper result) {
            mXRefreashListView.stopLoadMore();
            mXRefreashListView.stopRefresh();
            mXRefreashListView.setPullRefreshEnable(true);
            mXRefreashListView.setPullLoadEnable(true);
            // Load-more stays enabled unless this is the last page; for example, page 3 of 3 pages
            // disables it.
            if (result.page == result.pages) {
                mXRefreashListView.setPullLoadEnable(false);
            }

            // Page 1, set initially or by onRefresh, replaces the list; later pages are appended.
            if (page == 1) {
                mReplaysAdapter.setData(result.datas, true);

            } else {

                mReplaysAdapter.setDataAll(result.datas, true);
                try {
                    // After 500 ms, selects the first row of the appended batch. For example, with
                    // 2 header views, 30 items in the adapter after appending and 10 new ones, the
                    // selection is 2 + 30 - 10 = 22.
                    mXRefreashListView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mXRefreashListView.requestFocusFromTouch();
                            mXRefreashListView
                                    .setSelection(mXRefreashListView
                                            .getHeaderViewsCount()
                                            + mReplaysAdapter.getCount()
                                            - result.datas.length());

                        }
                    }, 500);

                } catch (Exception e) {
                }
            }
            mXRefreashListView.setAdapter(mReplaysAdapter);
        }

        @Override
        public void fault(Object errorMsg) {
            // On failure, both spinners stop, refresh is re-enabled and load-more is turned off;
            // page is left at its current value.
            mXRefreashListView.stopLoadMore();
            mXRefreashListView.stopRefresh();
            mXRefreashListView.setPullRefreshEnable(true);
            mXRefreashListView.setPullLoadEnable(false);

        }

    }

    ReplaysAdapter mReplaysAdapter;

    protected  View  lemesaylinly ;
    private void getNetInfo() {
        if (isSpider) {
            // The comment id is converted to a string for both endpoints; only the non-community
            // call also takes type.
            invoker.getCommunityReplyCommentList(mCommentItem.getCommentid()+"", page);
        } else {
                invoker.getReplyCommentList(type, mCommentItem.getCommentid()+"", page);


        }
        mXRefreashListView.setRefreshTime(null);
    }


    NewsCommentItem mCommentItem;

    @Override
    public void onRefresh() {
        // Resets to the first page and blocks load-more until the response decides whether more
        // pages exist.
        page = 1;
        mXRefreashListView.setPullLoadEnable(false);
        mXRefreashListView.setRefreshTime(null);
        getNetInfo();
    }

    /**
     * Shared between the request in getNetInfo and the callback, which uses it to choose between
     * replacing and appending; starts at 1.
     */
    protected int page = 1;

    @Override
    public void onLoadMore() {
        // Advances the page before requesting and blocks pull-to-refresh until the response
        // re-enables it, so a refresh cannot reset page while a load is in progress.
        page++;
        mXRefreashListView.setPullRefreshEnable(false);
        getNetInfo();
    }


}
