/*
 * Shows one circle post, identified by the post id in the fragment arguments, together with a
 * paged list of its comments, and lets the user like, follow the author, join the circle, comment
 * and share. Every network call goes through JHHttpRequest with this fragment as the callback and
 * a request code (1 detail, 2 comment page, 3 comment or comment like, 4 status change). dataBack
 * dispatches on that code to fill the views or to trigger reloads. mCurPostMsg and mEntity hold
 * the latest detail and comment page, and the click handlers read them. Resume, pull-to-refresh
 * and the "logout_receiver" broadcast each reset paging to page 1 and reload both the detail and
 * the comments.
 */
package com.example.circleandburst.fragment;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.circleandburst.R;
import com.example.circleandburst.activity.JHCircleIntroduceActivity;
import com.example.circleandburst.activity.JHCirclePostEvaluateActivity;
import com.example.circleandburst.activity.JHPersonalPageActivity;
import com.example.circleandburst.adapter.JHCirclePostEvaluateAdapter;
import com.example.circleandburst.adapter.JHShowImgBigAdapter;
import com.example.circleandburst.bean.JHCirclePostDetailBean;
import com.example.circleandburst.bean.JHCirclePostEvaluateBean;
import com.example.circleandburst.bean.JHRequestResultBean;
import com.example.circleandburst.bean.JHShareGridBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.receiver.BroadCastManager;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHDateUtils;
import com.example.circleandburst.utils.JHGlideUtils;
import com.example.circleandburst.utils.JHJumpUtils;
import com.example.circleandburst.utils.JHPreferencesUtils;
import com.example.circleandburst.view.JHCircleImageView;
import com.example.circleandburst.view.JHNotScrollGridView;
import com.example.circleandburst.view.JHNotScrollListView;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JHCirclePostDetailFragment extends JHABaseFragment
        implements View.OnClickListener {
    /**
     * Key under which the caller passes the post id in the fragment arguments; the same string
     * value is used literally when opening the full comment screen.
     */
    public static final String POST_ID = "circle_post_id";

    private ViewHolder mViewHolder;
    /**
     * One-based page number sent as pageNumber. It is reset to 1 before every full reload, which
     * tells dataBack case 2 to replace the list rather than append to it.
     */
    private int mCurIndex = 1;
    /**
     * Number of comments requested per page; it is sent as the pageSize parameter.
     */
    private int mPageSize = 6;
    private String mPostId;
    private JHCirclePostEvaluateAdapter mEvaluateAdapter;
    /**
     * Comments from every page loaded so far, in arrival order; it is handed to the adapter after
     * each page arrives.
     */
    private List<JHCirclePostEvaluateBean.DataBean.PageRecordsBean> mEvaluateList;
    /**
     * Latest post detail from request code 1. It stays null until the first successful response,
     * so every action that needs the post checks it first.
     */
    private JHCirclePostDetailBean.DataBean mCurPostMsg;
    private JHShowImgBigAdapter mGridImgAdapter;
    /**
     * Most recent comment page response; its hasNextPage flag decides whether load-more asks for
     * another page.
     */
    private JHCirclePostEvaluateBean.DataBean mEntity;
    private LogoutReceiver mLogoutReceiver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The receiver only reacts to intents whose action is "logout_receiver", delivered through
        // BroadCastManager rather than a system-wide registration.
        IntentFilter filter = new IntentFilter("logout_receiver");
        mLogoutReceiver = new LogoutReceiver();
        BroadCastManager.getInstance().registerReceiver(getContext(), mLogoutReceiver, filter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * On each broadcast, restarts paging and reloads both the post and its comments with the
     * current user's id, so per-user fields such as like and follow state are fetched again.
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The comments reload from page 1, so the comment reply replaces the list.
            mCurIndex = 1;
            requestPostDetail();
            requestPostEvaluate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the receiver stops calling into this
        // fragment once it is destroyed.
        BroadCastManager.getInstance().unregisterReceiver(getContext(), mLogoutReceiver);
    }

    @Override
    protected int getLayout() {
        return R.layout.jh_fragment_circle_post_detail;
    }

    @Override
    protected void init() {
        // Order matters: initView creates mViewHolder, initData creates the adapters that
        // initEvent then attaches listeners to.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on screens opened from here (comments, circle
        // page) show when the user returns; page 1 makes the comment response replace the list.
        mCurIndex = 1;
        requestPostDetail();
        requestPostEvaluate();
    }

    @Override
    public void onBaseRefresh() {
        super.onBaseRefresh();
        // Pull-to-refresh uses the same full reload as onResume: page 1 for comments plus a fresh
        // detail request.
        mCurIndex = 1;
        requestPostDetail();
        requestPostEvaluate();
    }

    @Override
    public void onBaseLoadMore() {
        super.onBaseLoadMore();
        // Asks for another page only when the last response reported more pages. Before any
        // comment page has arrived, mEntity is null and load-more ends with the last-page toast.
        // Example: after page 1 with hasNextPage true, mCurIndex becomes 2 and the next response
        // is appended.
        if (mEntity != null && mEntity.isHasNextPage()) {
            mCurIndex++;
            requestPostEvaluate();
        } else {
            getRefresh().finishLoadMore();
            showToast("已经是最后一页了");
        }
    }

    private void initView() {
        getTvTitle().setText("帖子详情");

        // Binds all child views once from the inflated root, so later code reaches views only
        // through mViewHolder.
        mViewHolder = new ViewHolder(mRootView);
        mViewHolder.mTvShareWx.setOnClickListener(this);
        mViewHolder.mTvShareBlog.setOnClickListener(this);
        mViewHolder.mTvShareCopy.setOnClickListener(this);
        mViewHolder.mTvShareFriend.setOnClickListener(this);
        mViewHolder.mTvAdd.setOnClickListener(this);
        mViewHolder.mTvCircleAdd.setOnClickListener(this);
        mViewHolder.mTvCommentRead.setOnClickListener(this);
        mViewHolder.mLinZan.setOnClickListener(this);
        mViewHolder.mLinAllZan.setOnClickListener(this);

        mViewHolder.mInCommentShare.setOnClickListener(this);
        mViewHolder.mShare.setOnClickListener(this);
        // This fragment-wide listener is replaced by the one set in initEvent, which runs
        // afterwards, so circle image taps open the circle page.
        mViewHolder.mImCircleImg.setOnClickListener(this);
    }

    private void initData() {
        mEvaluateList = new ArrayList<>();
        mEvaluateAdapter = new JHCirclePostEvaluateAdapter(getContext());
        mViewHolder.mLvComment.setAdapter(mEvaluateAdapter);

        mGridImgAdapter = new JHShowImgBigAdapter(getContext());
        mViewHolder.mGvPhoto.setAdapter(mGridImgAdapter);
        // Without arguments mPostId stays null; the request methods then show the failure toast
        // instead of calling the server.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPostId = bundle.getString(POST_ID);
        } else {
            showToast("帖子ID获取失败");
        }
    }

    @Override
    public void onClick(View view) {
        // Drops taps that JHAppUtil.isFastClick reports as too quick, so a double tap does not
        // send two requests or open two screens.
        if (JHAppUtil.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.tv_share_wx) {
            //微信好友
            JHShareGridBean entity = new JHShareGridBean();
            entity.setType(SHARE_MEDIA.WEIXIN);
            onClickShare(entity);
        } else if (view.getId() == R.id.tv_share_friend) {
            //朋友圈
            JHShareGridBean entity = new JHShareGridBean();
            entity.setType(SHARE_MEDIA.WEIXIN_CIRCLE);
            onClickShare(entity);
        } else if (view.getId() == R.id.tv_share_blog) {
            //微博
            JHShareGridBean entity = new JHShareGridBean();
            entity.setType(SHARE_MEDIA.SINA);
            onClickShare(entity);
        } else if (view.getId() == R.id.tv_share_copy) {
            //复制
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(mShareUrl);
            showToast("复制成功");
        } else if (view.getId() == R.id.tv_add) {
            //关注
            if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
                // An empty user id starts an Intent with action "com.evvaren.core" and stops the
                // action here. The same check repeats before every action that needs a user.
                Intent intent = new Intent();
                intent.setAction("com.evvaren.core");
                startActivity(intent);
                return;
            }
            // isFocus 2 only toasts "already followed", 0 sends a follow request, and any other
            // value does nothing.
            if (mCurPostMsg != null) {
                if (mCurPostMsg.getIsFocus() == 2) {
                    //已关注
                    onFollow("2");
                } else if (mCurPostMsg.getIsFocus() == 0) {
                    //未关注
                    onFollow("0");
                }
            } else {
                showToast("帖子信息获取失败");
            }
        } else if (view.getId() == R.id.tv_circle_add) {
            //加入圈子
            if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
                Intent intent = new Intent();
                intent.setAction("com.evvaren.core");
                startActivity(intent);
                return;
            }
            onClickAdd();
        } else if (view.getId() == R.id.tv_comment_read) {
            if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
                Intent intent = new Intent();
                intent.setAction("com.evvaren.core");
                startActivity(intent);
                return;
            }

            // Opens the full comment screen for the post id taken from the loaded detail, using
            // the same key as POST_ID.
            if (mCurPostMsg != null) {
                Bundle bundle = new Bundle();
                bundle.putString("circle_post_id", mCurPostMsg.getCirclePostId());
                openActivity(JHCirclePostEvaluateActivity.class, bundle);
            } else {
                showToast("帖子信息获取失败");
            }
        } else if (view.getId() == R.id.lin_zan) {
            if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
                Intent intent = new Intent();
                intent.setAction("com.evvaren.core");
                startActivity(intent);
                return;
            }
            onSpot();
        } else if (view.getId() == R.id.in_comment_share) {
            //分享
            onClickImRight();
        } else if (view.getId() == R.id.iv_share) {
            //分享
            onClickImRight();
        } else if (view.getId() == R.id.lin_all_zan) {
            //点赞
            if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
                Intent intent = new Intent();
                intent.setAction("com.evvaren.core");
                startActivity(intent);
                return;
            }
            onSpot();
        }
    }

    private void initEvent() {
        // Opens the circle introduction screen for the post's circle id through openActivity with
        // request code 1.
        mViewHolder.mImCircleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurPostMsg == null) {
                    showToast("帖子信息获取失败");
                    return;
                }
                Intent intent = new Intent(getContext(), JHCircleIntroduceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("introduce_circle_id", mCurPostMsg.getCircleId());
                intent.putExtras(bundle);
                openActivity(intent, 1);
            }
        });
        mViewHolder.mEdtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = v.getText().toString();
                    // Accepts 1 to 225 characters. An empty send or one of 226 characters shows
                    // the toast and sends nothing.
                    if (content.length() > 0 && content.length() <= 225) {
                        requestEvaluate(content);
                    } else {
                        showToast("评论内容不能为空且只能发送225个字");
                    }
                    // Returning true consumes the send action for both the accepted and the
                    // rejected case; other editor actions fall through.
                    return true;
                }
                return false;
            }
        });

        // A like on a single comment row goes through the same login check, then
        // requestEvaluateZan with the row's comment id.
        mEvaluateAdapter.setOnClickZan(new JHCirclePostEvaluateAdapter.onClickZan() {
            @Override
            public void onClickZan(String postCommentId) {
                if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
                    Intent intent = new Intent();
                    intent.setAction("com.evvaren.core");
                    startActivity(intent);
                    return;
                }
                requestEvaluateZan(postCommentId);
            }
        });
    }

    //点赞
    public void onSpot() {
        // Needs the loaded post for its id. The response arrives as request code 4, which reloads
        // the detail so both like checkboxes and the count come from the server.
        if (mCurPostMsg == null) {
            showToast("帖子信息获取失败");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // An empty user id is sent as "0"; every request in this class builds the user field
            // this way.
            jsonObject.put("userId", "".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()) ? "0" : JHUserInfoManger.getUserInfo(getContext()).getUserid());
            jsonObject.put("circlePostId", mCurPostMsg.getCirclePostId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        // Request code 4 is shared by like, follow and join. On success dataBack only reloads the
        // detail and does not touch the comments.
        JHHttpRequest.getInstance(getContext()).changePostStatus(this, jsonObject, 4);
    }

    //关注
    private void onFollow(String status) {
        // Called only with "2" or "0" from onClick. "2" just reports the existing follow; any
        // other status is sent to the server unchanged.
        if (status.equals("2")) {
            showToast("您已关注");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fromId", "".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()) ? "0" : JHUserInfoManger.getUserInfo(getContext()).getUserid());
                // The follow target is the post creator's id from the loaded detail.
                jsonObject.put("toId", mCurPostMsg.getCreateId());
                jsonObject.put("status", status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showLoading();
            JHHttpRequest.getInstance(getContext()).changeFollowStatus(this, jsonObject, 4);
        }
    }

    //申请加入
    private void onClickAdd() {
        // Needs both the post and its circle. A circle the user has already joined only shows a
        // toast, otherwise a join request with the circle id is sent under code 4.
        if (mCurPostMsg == null || mCurPostMsg.getCircle() == null) {
            showToast("圈子信息获取失败");
            return;
        }
        if (mCurPostMsg.getCircle().isIsFocus()) {
            showToast("您已加入该圈子");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", "".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()) ? "0" : JHUserInfoManger.getUserInfo(getContext()).getUserid());
                jsonObject.put("circleId", mCurPostMsg.getCircle().getCircleId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showLoading();
            JHHttpRequest.getInstance(getContext()).changeCircleStatus(this, jsonObject, 4);
        }
    }

    //请求帖子详情
    private void requestPostDetail() {
        // Without a post id no request is made; this is also the path that shows the id-failure
        // toast on every resume when the arguments were missing.
        if (mPostId == null || TextUtils.isEmpty(mPostId)) {
            showToast("帖子ID获取失败");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", "".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()) ? "0" : JHUserInfoManger.getUserInfo(getContext()).getUserid());
        map.put("id", mPostId);
        showLoading();
        // The endpoint name comes from a string resource and is passed to the shared request
        // helper together with the query map.
        String requestName = getResources().getString(R.string.request_circle_post_detail);
        JHHttpRequest.getInstance(getContext()).requestCirclePostDetail(this, requestName, map, 1);
    }

    //请求评论列表
    private void requestPostEvaluate() {
        if (mPostId == null || TextUtils.isEmpty(mPostId)) {
            showToast("帖子ID获取失败");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        // The current user goes under nowId here, instead of userId as in the detail request.
        map.put("nowId", "".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()) ? "0" : JHUserInfoManger.getUserInfo(getContext()).getUserid());
        map.put("postId", mPostId);
        map.put("pageSize", "" + mPageSize);
        // Page parameters go as strings built from the ints, for example pageSize "6" and
        // pageNumber "2" on the first load-more.
        map.put("pageNumber", "" + mCurIndex);

        showLoading();
        JHHttpRequest.getInstance(getContext()).requestcirclePostComment(this, map, 2);
    }

    //评论点赞
    public void requestEvaluateZan(String postCommentId) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("postCommentId", postCommentId);
            jsonObject.put("userId", "".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()) ? "0" : JHUserInfoManger.getUserInfo(getContext()).getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No loading indicator is shown here. The response shares request code 3 with posting a
        // comment, so a successful like also reloads the comments from page 1 and clears the input
        // box.
        JHHttpRequest.getInstance(getContext()).circleEvaluateZan(this, jsonObject, 3);
    }

    private void requestEvaluate(String comment) {
        // Checked again here because the editor path reaches this method without the login check
        // used by the click handlers.
        if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
            Intent intent = new Intent();
            intent.setAction("com.evvaren.core");
            startActivity(intent);
            return;
        }
        if (mPostId == null || TextUtils.isEmpty(mPostId)) {
            showToast("帖子ID获取失败");
            return;
        }

        // groupId is read from shared preferences and sent as-is with the comment.
        String groupId = JHPreferencesUtils.getString(getActivity(), "groupId");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("postId", mPostId);
            jsonObject.put("userId", "".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()) ? "0" : JHUserInfoManger.getUserInfo(getContext()).getUserid());
            jsonObject.put("headImg", JHUserInfoManger.getUserInfo(getContext()).getAvatar());
            jsonObject.put("name", JHUserInfoManger.getUserInfo(getContext()).getNickname());
            jsonObject.put("comment", comment);
            jsonObject.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        JHHttpRequest.getInstance(getContext()).circleEvaluate(this, jsonObject, 3);
    }

    @Override
    public void dataBack(String result, int requestCode) {
        super.dataBack(result, requestCode);
        // Routes each response by the request code passed when the call was made; codes other than
        // 1 to 4 are ignored.
        switch (requestCode) {
            //请求帖子详情
            case 1:
                JHCirclePostDetailBean entity = com.alibaba.fastjson.JSONObject.parseObject(result, JHCirclePostDetailBean.class);
                if (entity != null && entity.getData() != null) {
                    mCurPostMsg = entity.getData();
                    // The share address is stored alongside the detail so the copy and share
                    // actions can use it without another request.
                    mShareUrl = mCurPostMsg.getShareUrl();
                    JHGlideUtils.LoadHeadImage(mViewHolder.mImUser, mCurPostMsg.getCreateImg());
                    mViewHolder.mUserName.setText(mCurPostMsg.getCreateName());
                    mViewHolder.mTvTime.setText(JHDateUtils.getDateToString(mCurPostMsg.getCreateTime(), "yyyy-MM-dd HH:mm"));
                    mViewHolder.mWherePhone.setText(mCurPostMsg.getFromPhone());
                    // A link is appended only when the post's url is non-empty and contains
                    // "http"; otherwise the plain content is shown.
                    if (!TextUtils.isEmpty(mCurPostMsg.getUrl())&&mCurPostMsg.getUrl().contains("http")) {
                        String contentText = mCurPostMsg.getContent() == null ? "" : mCurPostMsg.getContent();
                        String content = contentText + mCurPostMsg.getUrl();
                        SpannableString ss = new SpannableString(content);
                        // Each span covers only the appended url. Example: content of 5 characters
                        // and a url of 20 gives spans over indices 5 to 25, so only the url is
                        // underlined, blue and clickable.
                        ss.setSpan(new UnderlineSpan(), contentText.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                JHJumpUtils.jumpToUrl(getContext(), mCurPostMsg.getUrl());
                            }
                        }, contentText.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.jh_blue)), contentText.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mViewHolder.mContent.setText(ss);
                        // LinkMovementMethod is what routes touches on the TextView to the
                        // ClickableSpan; without it the url would render but not respond.
                        mViewHolder.mContent.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        mViewHolder.mContent.setText(mCurPostMsg.getContent());
                    }
                    // Two checkboxes show the same like state and count, so both are refreshed
                    // from every detail response.
                    mViewHolder.mCkZan.setChecked(mCurPostMsg.isIsLike());
                    mViewHolder.mCkZan.setText("" + mCurPostMsg.getLikeCount());

                    mViewHolder.mCkAllZan.setChecked(mCurPostMsg.isIsLike());
                    mViewHolder.mCkAllZan.setText("" + mCurPostMsg.getLikeCount());

                    if (mCurPostMsg.getCircle() != null) {
                        mViewHolder.mTvCircleName.setText(mCurPostMsg.getCircle().getName());
                        JHGlideUtils.loadNetImg(mViewHolder.mImCircleImg, mCurPostMsg.getCircle().getImg());
                        if (mCurPostMsg.getCircle().isIsFocus()) {
                            mViewHolder.mTvCircleAdd.setBackgroundResource(R.drawable.jh_shape_all_corner_shi_gray);
                            mViewHolder.mTvCircleAdd.setText("已加入");
                        } else {
                            mViewHolder.mTvCircleAdd.setBackgroundResource(R.drawable.jh_shape_all_corner_shi_red);
                            mViewHolder.mTvCircleAdd.setText("+加入");
                        }
                    }

                    // The follow button is hidden when the current user created the post and shown
                    // otherwise.
                    if (JHUserInfoManger.getUserInfo(getContext()) != null) {
                        if (JHUserInfoManger.getUserInfo(getContext()).getUserid().equals(mCurPostMsg.getCreateId())) {
                            //创建者
                            mViewHolder.mTvAdd.setVisibility(View.GONE);
                        } else {
                            //非创建者
                            mViewHolder.mTvAdd.setVisibility(View.VISIBLE);
                            // isFocus 2 shows the gray "followed" style and 0 the red "+follow"
                            // style. Other values leave the button as it was.
                            if (mCurPostMsg.getIsFocus() == 2) {
                                //已关注
                                mViewHolder.mTvAdd.setBackgroundResource(R.drawable.jh_shape_all_corner_shi_gray);
                                mViewHolder.mTvAdd.setText("已关注");
                            } else if (mCurPostMsg.getIsFocus() == 0) {
                                //未关注
                                mViewHolder.mTvAdd.setBackgroundResource(R.drawable.jh_shape_all_corner_shi_red);
                                mViewHolder.mTvAdd.setText("+关注");
                            }
                        }
                    }

                    //判断有无图片
                    if (mCurPostMsg.getImgList() != null && mCurPostMsg.getImgList().size() > 0) {
                        // The photo grid is shown only when the post has at least one image; an
                        // empty or missing list hides it.
                        mViewHolder.mGvPhoto.setVisibility(View.VISIBLE);
                        mGridImgAdapter.setListData(mCurPostMsg.getImgList());
                        mGridImgAdapter.notifyDataSetChanged();
                    } else {
                        mViewHolder.mGvPhoto.setVisibility(View.GONE);
                    }
                    // The avatar listener is set again on each detail response and reads
                    // mCurPostMsg when tapped, so it always opens the creator of the latest loaded
                    // post.
                    mViewHolder.mImUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (JHAppUtil.isFastClick()) {
                                return;
                            }
                            Intent intent = new Intent(getContext(), JHPersonalPageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("personal_page_id", mCurPostMsg.getCreateId());
                            bundle.putString("user_head_img", mCurPostMsg.getCreateImg());
                            bundle.putString("user_create_name", mCurPostMsg.getCreateName());
                            intent.putExtras(bundle);
                            getContext().startActivity(intent);
                        }
                    });
                }
                break;
            //请求评论列表
            case 2:
                JHCirclePostEvaluateBean evaluateBean = com.alibaba.fastjson.JSONObject.parseObject(result, JHCirclePostEvaluateBean.class);
                if (evaluateBean != null && evaluateBean.getData() != null) {
                    // Stored before the record check so load-more sees the newest hasNextPage even
                    // when the page is empty.
                    mEntity = evaluateBean.getData();
                    if (mEntity.getPageRecords() != null && mEntity.getPageRecords().size() > 0) {
                        // Page 1 replaces the list and later pages append. Example: after a
                        // refresh, 6 new records replace whatever was there before.
                        if (mCurIndex == 1) {
                            mEvaluateList.clear();
                        }
                        mEvaluateList.addAll(mEntity.getPageRecords());
                        mViewHolder.mLvComment.setVisibility(View.VISIBLE);
                        mEvaluateAdapter.setListData(mEvaluateList);
                        mEvaluateAdapter.notifyDataSetChanged();
                        // Both counters show the server's total, not the number of rows loaded so
                        // far.
                        mViewHolder.mTvCommentNum.setText("" + mEntity.getTotalRecords());
                        mViewHolder.mTvCommentRead.setText("" + mEntity.getTotalRecords());
                    } else {
                        // A missing or empty record list clears the stored comments, hides the
                        // list view and sets the count to 0.
                        mEvaluateList.clear();
                        mViewHolder.mLvComment.setVisibility(View.GONE);
                        mViewHolder.mTvCommentNum.setText("0");
                    }
                } else {
                    showToast("数据异常");
                }
                break;
            //发表评论、评论点赞
            case 3:
                JHRequestResultBean bean = com.alibaba.fastjson.JSONObject.parseObject(result, JHRequestResultBean.class);
                // Success requires both the success flag and state 200. It then reloads comments
                // from page 1 and empties the input box, for new comments and comment likes alike.
                if (bean.isSuccess() && bean.getState() == 200) {
                    mCurIndex = 1;
                    requestPostEvaluate();
                    mViewHolder.mEdtComment.setText("");
                } else {
                    showToast("操作失败");
                }
                break;
            case 4:
                JHRequestResultBean statusBean = com.alibaba.fastjson.JSONObject.parseObject(result, JHRequestResultBean.class);
                // A successful like, follow or join reloads only the post detail, which redraws
                // the buttons from the server's answer; a failure is silent.
                if (statusBean.isSuccess() && statusBean.getState() == 200) {
                    requestPostDetail();
                }
                break;
        }
    }

    /**
     * Share address from the latest detail response; null until that response arrives, which
     * blocks sharing.
     */
    private String mShareUrl;

    @Override
    public void onClickShare(JHShareGridBean bean) {
        // Sharing needs both the address and the loaded post, since title, content and image all
        // come from the post.
        if (TextUtils.isEmpty(mShareUrl) || mCurPostMsg == null) {
            showToast("帖子信息获取失败");
            return;
        }
        SocialShareInfo info = new SocialShareInfo();
        info.shareUrl = mShareUrl;
        // The first post image becomes the share thumbnail; posts without images fall back to a
        // fixed default image address.
        if (mCurPostMsg.getImgList() != null && mCurPostMsg.getImgList().size() > 0) {
            info.imageUrl = mCurPostMsg.getImgList().get(0);
        } else {
            info.imageUrl = "http://img.example/default_share.jpg";
        }
        info.shareTitle = mCurPostMsg.getTitle();
        info.shareContent = mCurPostMsg.getContent();
        //分享方法的调用
        SocialShareControl.share(getActivity(), bean.getType(), info);
    }

    /**
     * Holds the fragment's child views, looked up once, so handlers and dataBack do not repeat
     * findViewById.
     */
    static class ViewHolder {
        View view;

        JHCircleImageView mImUser;            //头像
        TextView mUserName;             //用户名称
        TextView mTvTime;               //时间
        TextView mWherePhone;           //来自哪里
        TextView mTvAdd;                //关注
        TextView mContent;              //帖子内容
        JHNotScrollGridView mGvPhoto;         //图片

        ImageView mImCircleImg;          //圈子来源图片
        TextView mTvCircleName;         //圈子来源名称
        TextView mTvCircleAdd;          //圈子来源添加按钮

        TextView mTvShareWx;            //微信好友
        TextView mTvShareFriend;        //微信朋友圈
        TextView mTvShareBlog;          //分享微博
        TextView mTvShareCopy;          //复制地址

        TextView mTvCommentNum;         //评论条数
        JHNotScrollListView mLvComment;       //评论列表
        EditText mEdtComment;           //我要评论
        TextView mTvCommentRead;        //查看评论
        CheckBox mCkZan;                //点赞
        CheckBox mCkAllZan;             //点赞
        LinearLayout mLinAllZan;
        LinearLayout mLinZan;
        ImageView mInCommentShare;      //分享
        ImageView mShare;

        ViewHolder(View view) {
            this.view = view;
            mImUser = view.findViewById(R.id.im_user);
            mUserName = view.findViewById(R.id.user_name);
            mTvTime = view.findViewById(R.id.tv_time);
            mWherePhone = view.findViewById(R.id.where_phone);
            mTvAdd = view.findViewById(R.id.tv_add);
            mContent = view.findViewById(R.id.content);
            mGvPhoto = view.findViewById(R.id.gv_photo);

            mImCircleImg = view.findViewById(R.id.im_circle_img);
            mTvCircleName = view.findViewById(R.id.tv_circle_name);
            mTvCircleAdd = view.findViewById(R.id.tv_circle_add);

            mTvShareWx = view.findViewById(R.id.tv_share_wx);
            mTvShareFriend = view.findViewById(R.id.tv_share_friend);
            mTvShareBlog = view.findViewById(R.id.tv_share_blog);
            mTvShareCopy = view.findViewById(R.id.tv_share_copy);

            mTvCommentNum = view.findViewById(R.id.tv_comment_num);
            mLvComment = view.findViewById(R.id.lv_comment);
            mEdtComment = view.findViewById(R.id.edt_comment);
            mTvCommentRead = view.findViewById(R.id.tv_comment_read);
            mCkZan = view.findViewById(R.id.ck_zan);
            // The second like checkbox is bound to the cb_all id, not an id matching its field
            // name.
            mCkAllZan = view.findViewById(R.id.cb_all);
            mLinAllZan = view.findViewById(R.id.lin_all_zan);
            mLinZan = view.findViewById(R.id.lin_zan);

            mInCommentShare = view.findViewById(R.id.in_comment_share);
            mShare = view.findViewById(R.id.iv_share);
        }
    }
}
