/*
 * Shows one circle post with its images, like count, follow button and a paged comment list, and
 * sends share, copy, follow, like and comment actions for it. onResume asks the server for the
 * post detail (flag 1) and the first comment page (flag 2). Every response comes back through
 * dataBack, which dispatches on that flag and fills the views held by ViewHolder. Comment posts
 * and comment likes answer with flag 3, which reloads comment page 1; post likes and follows
 * answer with flag 4, which reloads the detail. mCurPostMsg, mShareUrl, mEntity and mCurIndex are
 * shared between the click handlers and the response handling.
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
import com.example.circleandburst.activity.JHCommunityEvaluateListActivity;
import com.example.circleandburst.activity.JHPersonalPageActivity;
import com.example.circleandburst.adapter.JHCommunityPostEvaluateAdapter;
import com.example.circleandburst.adapter.JHShowImgBigAdapter;
import com.example.circleandburst.bean.JHCommunityPostEvaluateBean;
import com.example.circleandburst.bean.JHHotPostDetailBean;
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

/**
 * description 圈子帖子详情
 */
public class JHCommunityPostDetailFragment extends JHABaseFragment implements View.OnClickListener {
    /**
     * Bundle key under which the post id arrives in the arguments; the same key carries the post
     * id to the comment list activity.
     */
    public static final String POST_ID = "hot_post_id";

    /**
     * Built in initView from the root view; every later view access goes through it, so initView
     * has to run before initData and initEvent.
     */
    private ViewHolder mViewHolder;

    /*数据*/
    private JHCommunityPostEvaluateBean.DataBean mEntity;
    /**
     * Comments collected across pages; a page-1 response replaces its contents and later pages
     * append to it.
     */
    private List<JHCommunityPostEvaluateBean.DataBean.PageRecordsBean> mEvaluateList;
    private JHCommunityPostEvaluateAdapter mEvaluateAdapter;
    private JHShowImgBigAdapter mGridImgAdapter;

    /**
     * One-based page number sent as pageNumber; callers reset it to 1 before a full reload and
     * load-more raises it by one.
     */
    private int mCurIndex = 1;
    /**
     * Number of comments requested per page.
     */
    private int mPageSize = 6;

    /**
     * Read once in initData; while it is null or empty, every request method shows a toast and
     * sends nothing.
     */
    private String mPostId;

    /**
     * Created and registered in onCreateView, unregistered in onDestroy.
     */
    private LogoutReceiver mLogoutReceiver;
    /**
     * Set from each successful detail response and still null before the first one; sharing and
     * copying read it.
     */
    private String mShareUrl;
    /**
     * Latest post detail from the server, null until the first successful flag-1 response; share,
     * follow, like and opening the comment list check it before use.
     */
    private JHHotPostDetailBean.DataBean mCurPostMsg;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The receiver listens for the "logout_receiver" action through BroadCastManager; it is
        // registered before the base class inflates the layout.
        IntentFilter intentFilter = new IntentFilter("logout_receiver");
        mLogoutReceiver = new LogoutReceiver();
        BroadCastManager.getInstance().registerReceiver(getContext(), mLogoutReceiver, intentFilter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so the receiver no longer reloads data after
        // the fragment is gone.
        BroadCastManager.getInstance().unregisterReceiver(getContext(), mLogoutReceiver);
    }

    @Override
    protected int getLayout() {
        // The base class inflates this layout into mRootView, which initView reads.
        return R.layout.jh_fragment_community_post_detail;
    }

    @Override
    protected void init() {
        // Order matters: initView creates mViewHolder, initData attaches adapters to its list and
        // grid, and initEvent then sets the like callback on the adapter that initData created.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches the detail and the first comment page again, so counts and flags
        // changed on other screens show up on return.
        requestPostDetail();
        // The page is reset before the request because requestPostEvaluate reads mCurIndex when it
        // builds its parameters.
        mCurIndex = 1;
        requestPostEvaluate();
    }

    @Override
    public void onBaseRefresh() {
        super.onBaseRefresh();
        mCurIndex = 1;
        // Pull-to-refresh reloads only the comments from page 1; the post detail is left as it is.
        requestPostEvaluate();
    }

    @Override
    public void onBaseLoadMore() {
        super.onBaseLoadMore();
        // mEntity is the last comment response; if none has arrived yet, or it reports no next
        // page, no request is made. Example: page 1 answered with hasNextPage true, so mCurIndex
        // becomes 2 and page 2 is requested.
        if (mEntity != null && mEntity.isHasNextPage()) {
            mCurIndex++;
            requestPostEvaluate();
        } else {
            // No request runs on this branch, so the load-more indicator is closed here.
            getRefresh().finishLoadMore();
            showToast("已经是最后一页了");
        }
    }

    /**
     * 分享帖子
     *
     * @param bean
     */
    @Override
    public void onClickShare(JHShareGridBean bean) {
        // Both values come from the detail response, so sharing works only after a flag-1 response
        // has succeeded.
        if (TextUtils.isEmpty(mShareUrl) || mCurPostMsg == null) {
            showToast("帖子信息获取失败");
            return;
        }

        SocialShareInfo shareInfo = new SocialShareInfo();             //分享信息对象
        shareInfo.shareUrl = mShareUrl;                                //分享的URL地址

        // The first post image becomes the share icon; a post without images uses the fixed
        // default image.
        if (mCurPostMsg.getImgList() != null && mCurPostMsg.getImgList().size() > 0) {
            shareInfo.imageUrl = mCurPostMsg.getImgList().get(0);    //分享的图标地址
        } else {
            shareInfo.imageUrl = "http://avatar.example/4/E/D/1_default_share.jpg";    //分享的图标地址
        }

        shareInfo.shareTitle = mCurPostMsg.getTitle();               //分享的标题
        shareInfo.shareContent = mCurPostMsg.getContent();        //分享的内容

        // The platform is taken from the bean, which the share buttons in onClick fill with the
        // matching SHARE_MEDIA value.
        SocialShareControl.share(getActivity(), bean.getType(), shareInfo);
    }

    private void initView() {
        // Every listed control sends its clicks to this fragment, and onClick tells them apart by
        // view id.
        getTvTitle().setText("帖子详情");

        mViewHolder = new ViewHolder(mRootView);
        mViewHolder.mTvShareWx.setOnClickListener(this);
        mViewHolder.mTvShareBlog.setOnClickListener(this);
        mViewHolder.mTvShareCopy.setOnClickListener(this);
        mViewHolder.mTvShareFriend.setOnClickListener(this);
        mViewHolder.mTvAdd.setOnClickListener(this);
        mViewHolder.mTvCommentRead.setOnClickListener(this);
        mViewHolder.mLinZan.setOnClickListener(this);
        mViewHolder.mInCommentShare.setOnClickListener(this);
    }

    private void initData() {
        //初始化数据
        mEvaluateList = new ArrayList<>();
        mEvaluateAdapter = new JHCommunityPostEvaluateAdapter(getContext());
        // The comment adapter gets its data later through setListData when flag-2 responses
        // arrive.
        mViewHolder.mLvComment.setAdapter(mEvaluateAdapter);

        mGridImgAdapter = new JHShowImgBigAdapter(getContext());
        mViewHolder.mGvPhoto.setAdapter(mGridImgAdapter);

        Bundle bundle = getArguments();
        // A missing id only shows a toast; the fragment keeps running with mPostId null, and the
        // request methods then refuse to send.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString(POST_ID))) {
            mPostId = bundle.getString(POST_ID);
        } else {
            showToast("帖子ID获取失败");
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that follow too soon after another are dropped before any branch runs.
        if (JHAppUtil.isFastClick()) return;
        if (v.getId() == R.id.tv_share_wx) {
            // Each share button only picks a platform and hands it to onClickShare, which does the
            // checks and builds the share content.
            JHShareGridBean mShareGridBean = new JHShareGridBean();
            mShareGridBean.setType(SHARE_MEDIA.WEIXIN);
            onClickShare(mShareGridBean);
        } else if (v.getId() == R.id.tv_share_friend) {
            JHShareGridBean mShareGridBean = new JHShareGridBean();
            mShareGridBean.setType(SHARE_MEDIA.WEIXIN_CIRCLE);
            onClickShare(mShareGridBean);
        } else if (v.getId() == R.id.tv_share_blog) {
            JHShareGridBean mShareGridBean = new JHShareGridBean();
            mShareGridBean.setType(SHARE_MEDIA.SINA);
            onClickShare(mShareGridBean);
        } else if (v.getId() == R.id.tv_share_copy) {
            // Copies mShareUrl as it stands, which is null until the detail has loaded.
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setText(mShareUrl);
            showToast("复制成功");
        } else if (v.getId() == R.id.tv_add) {
            // An empty user id means not logged in; the implicit "com.evvaren.core" intent opens
            // the login screen, and the action is not performed.
            if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
                Intent intent = new Intent();
                intent.setAction("com.evvaren.core");
                startActivity(intent);
                return;
            }

            if (mCurPostMsg != null) {
                // A followed author maps to "2", which onFollow answers with a toast; "0" is the
                // only status that reaches the follow request.
                if (mCurPostMsg.isIsFocus()) {
                    onFollow("2");
                } else {
                    onFollow("0");
                }
            } else {
                showToast("帖子信息获取失败");
            }
        } else if (v.getId() == R.id.tv_comment_read) {
            // Same not-logged-in check as the follow button.
            if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
                Intent intent = new Intent();
                intent.setAction("com.evvaren.core");
                startActivity(intent);
                return;
            }

            if (mCurPostMsg != null) {
                Bundle bundle = new Bundle();
                // The comment list is opened with the post id from the loaded detail, not with
                // mPostId.
                bundle.putString(POST_ID, mCurPostMsg.getCircleHotPostId());
                openActivity(JHCommunityEvaluateListActivity.class, bundle);
            } else {
                showToast("帖子信息获取失败");
            }
        } else if (v.getId() == R.id.lin_zan) {
            // Same not-logged-in check; the like is sent only for a logged-in user.
            if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
                Intent intent = new Intent();
                intent.setAction("com.evvaren.core");
                startActivity(intent);
                return;
            }
            // The like state changes only after the server answers with flag 4 and the detail is
            // reloaded.
            onSpot();
        } else if (v.getId() == R.id.in_comment_share) {
            onClickImRight();
        }
    }

    private void initEvent() {
        // Pressing the keyboard's send action submits the comment; the layout has no separate send
        // button among the bound views.
        mViewHolder.mEdtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // The length check works on the raw text: 0 characters is rejected, 1 to 225
                    // are sent, and 226 or more are rejected.
                    String trim = v.getText().toString();
                    if (trim.length() > 0 && trim.length() <= 225) {
                        requestEvaluate(trim);
                    } else {
                        showToast("评论内容不能为空且只能发送225个字");
                    }
                    // Returning true consumes the send action whether the text was accepted or
                    // not; other actions return false and are left to the default handling.
                    return true;
                }
                return false;
            }
        });

        // The adapter passes the id of the tapped comment; the login check runs before anything is
        // sent.
        mEvaluateAdapter.setOnClickZan(new JHCommunityPostEvaluateAdapter.onClickZan() {
            @Override
            public void onClickZan(String commentId) {
                if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
                    Intent intent = new Intent();
                    intent.setAction("com.evvaren.core");
                    startActivity(intent);
                    return;
                }
                requestEvaluateZan(commentId);
            }
        });
    }

    @Override
    public void dataBack(String data, int flag) {
        super.dataBack(data, flag);
        switch (flag) {
            case 1:
                //拉取帖子详情
                JHHotPostDetailBean postDetailBean = com.alibaba.fastjson.JSONObject.parseObject(data, JHHotPostDetailBean.class);
                if (postDetailBean != null && postDetailBean.getData() != null) {
                    mCurPostMsg = postDetailBean.getData();

                    // Cached here so that sharing and copying use the link from the latest detail.
                    mShareUrl = mCurPostMsg.getShareUrl();

                    JHGlideUtils.LoadHeadImage(mViewHolder.mImUser, mCurPostMsg.getCreateImg());//用户图像
                    mViewHolder.mUserName.setText(mCurPostMsg.getCreateName());                       //用户名
                    mViewHolder.mTvTime.setText(JHDateUtils.getDateToString(mCurPostMsg.getCreateTime(), "yyyy-MM-dd HH:mm"));  //发布时间
                    mViewHolder.mWherePhone.setText(mCurPostMsg.getFromPhone());                       //发布设备
                    if (!TextUtils.isEmpty(mCurPostMsg.getUrl()) && mCurPostMsg.getUrl().contains("http")) {
                        String contentText = mCurPostMsg.getContent() == null ? "" : mCurPostMsg.getContent();
                        String content = contentText + mCurPostMsg.getUrl();
                        SpannableString spannableString = new SpannableString(content);
                        //下划线标记
                        UnderlineSpan underlineSpan = new UnderlineSpan();
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the
                        // span; all three spans cover the same url range.
                        spannableString.setSpan(underlineSpan, contentText.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //点击效果
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // mCurPostMsg is read when tapped, so the link follows the most
                                // recent detail response.
                                JHJumpUtils.jumpToUrl(getContext(), mCurPostMsg.getUrl());
                            }
                        };
                        spannableString.setSpan(clickableSpan, contentText.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.jh_blue));
                        spannableString.setSpan(blueSpan, contentText.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        mViewHolder.mContent.setText(spannableString);
                        // Without LinkMovementMethod the ClickableSpan would be drawn but would
                        // not react to taps.
                        mViewHolder.mContent.setMovementMethod(LinkMovementMethod.getInstance()); //设置textView的点击事件
                    } else {
                        mViewHolder.mContent.setText(mCurPostMsg.getContent());               //内容
                    }
                    // Both the checked state and the count come from the server; a like changes
                    // them only through the detail reload that flag 4 triggers.
                    mViewHolder.mCkZan.setChecked(mCurPostMsg.isIsLike());                 //是否点过赞
                    mViewHolder.mCkZan.setText(mCurPostMsg.getLikeCount() + "");             //赞总数

                    if(JHUserInfoManger.getUserInfo(getContext()) != null){
                        // The follow button is hidden when the current user id equals the post
                        // author's id; otherwise its text and background show the isFocus state.
                        if(JHUserInfoManger.getUserInfo(getContext()).getUserid().equals(mCurPostMsg.getCreateId())){
                            mViewHolder.mTvAdd.setVisibility(View.GONE);                 //自己的帖子不显示关注
                        }else{
                            mViewHolder.mTvAdd.setVisibility(View.VISIBLE);
                            if(mCurPostMsg.isIsFocus()){
                                mViewHolder.mTvAdd.setBackgroundResource(R.drawable.jh_shape_all_corner_shi_gray);
                                mViewHolder.mTvAdd.setText("已关注");
                            }else{
                                mViewHolder.mTvAdd.setBackgroundResource(R.drawable.jh_shape_all_corner_shi_red);
                                mViewHolder.mTvAdd.setText("+关注");
                            }
                        }
                    }

                    // The photo grid is shown only when the image list has at least one entry.
                    if (mCurPostMsg.getImgList() != null && mCurPostMsg.getImgList().size() > 0) {    //图片展示
                        mViewHolder.mGvPhoto.setVisibility(View.VISIBLE);
                        mGridImgAdapter.setListData(mCurPostMsg.getImgList());
                        mGridImgAdapter.notifyDataSetChanged();
                    } else {
                        mViewHolder.mGvPhoto.setVisibility(View.GONE);
                    }
                    // The listener is set again on each detail response and opens the author's
                    // personal page, passing the author's id, avatar and name as extras.
                    mViewHolder.mImUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (JHAppUtil.isFastClick()) return;
                            Intent intent = new Intent(getContext(), JHPersonalPageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("personal_page_id", mCurPostMsg.getCreateId());
                            bundle.putString("user_head_img", mCurPostMsg.getCreateImg());//发帖人头像
                            bundle.putString("user_create_name", mCurPostMsg.getCreateName());//发帖人名称
                            intent.putExtras(bundle);
                            getContext().startActivity(intent);
                        }
                    });
                }
                break;
            case 2:
                //评论内容拉取
                JHCommunityPostEvaluateBean evaluate = com.alibaba.fastjson.JSONObject.parseObject(data, JHCommunityPostEvaluateBean.class);
                if (evaluate != null && evaluate.getData() != null) {
                    mEntity = evaluate.getData();

                    if (mEntity.getPageRecords() != null && mEntity.getPageRecords().size() > 0) {
                        // Page 1 replaces the list and later pages append. Example: page 1 with 6
                        // records gives 6 rows, then page 2 with 4 records gives 10.
                        if (mCurIndex == 1) mEvaluateList.clear();
                        mEvaluateList.addAll(mEntity.getPageRecords());
                        mViewHolder.mLvComment.setVisibility(View.VISIBLE);
                        mEvaluateAdapter.setListData(mEvaluateList);
                        mEvaluateAdapter.notifyDataSetChanged();
                        // Both counters show the server's total, not the number of rows loaded so
                        // far.
                        mViewHolder.mTvCommentNum.setText(mEntity.getTotalRecords()+"");//评论数
                        mViewHolder.mTvCommentRead.setText(mEntity.getTotalRecords()+"");//全文评论数
                    } else {
                        // Any response without records, including one for a later page, clears the
                        // collected list, hides the list view and sets the counter to 0.
                        mEvaluateList.clear();
                        mViewHolder.mLvComment.setVisibility(View.GONE);
                        mViewHolder.mTvCommentNum.setText("0");//评论数
                    }

                } else {
                    showToast("数据异常");
                }
                break;
            case 3:
                //刷新 提交评论
                JHRequestResultBean result = com.alibaba.fastjson.JSONObject.parseObject(data, JHRequestResultBean.class);
                // Success requires both the success flag and state 200. Comment posts and comment
                // likes share this flag, so either one reloads page 1 and empties the input box.
                if (result.isSuccess() && result.getState() == 200) {
                    mCurIndex = 1;
                    requestPostEvaluate();
                    mViewHolder.mEdtComment.setText("");
                } else {
                    showToast("操作失败");
                }
                break;
            case 4:
                //点赞或关注成功后刷新详情
                JHRequestResultBean cancelResult = com.alibaba.fastjson.JSONObject.parseObject(data, JHRequestResultBean.class);
                // After a like or follow succeeds, the detail is fetched again so the like count,
                // checkbox and follow button come from the server; a failure shows nothing.
                if (cancelResult.isSuccess() && cancelResult.getState() == 200) {
                    requestPostDetail();
                }
                break;
        }
    }

    //拉取详情列表
    private void requestPostDetail() {
        // Also reached from onResume and the logout receiver, so a missing id shows this toast
        // each time.
        if (TextUtils.isEmpty(mPostId)) {
            showToast("帖子ID获取失败，请重试");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // A logged-out user is sent as "0", presumably so like and follow flags are computed for
        // no one.
        params.put("userId", "".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()) ? "0" : JHUserInfoManger.getUserInfo(getContext()).getUserid());
        params.put("id", mPostId);

        // The endpoint comes from a string resource; the response returns with flag 1.
        String url = getResources().getString(R.string.request_hot_post_detail);
        showLoading();
        JHHttpRequest.getInstance(getContext()).requestHotPostDetail(this, url, params, 1);
    }

    //拉取评论列表
    private void requestPostEvaluate() {
        // Paging values come from mPageSize and mCurIndex, so callers set mCurIndex before
        // calling; the response returns with flag 2.
        if (mPostId == null || TextUtils.isEmpty(mPostId)) {
            showToast("帖子ID获取失败");
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("nowId", "".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()) ? "0" : JHUserInfoManger.getUserInfo(getContext()).getUserid());
        param.put("hotPostId", mPostId);
        param.put("pageSize", mPageSize + "");
        param.put("pageNumber", mCurIndex + "");

        showLoading();
        JHHttpRequest.getInstance(getContext()).requestHotPostComment(this, param, 2);
    }

    //评论点赞
    public void requestEvaluateZan(String commentId) {
        // Only literal keys are put, and a JSONException is just logged, so the request is always
        // sent. No loading view is shown, and the reply comes back with flag 3.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hotPostCommentId", commentId);
            jsonObject.put("userId", "".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()) ? "0" : JHUserInfoManger.getUserInfo(getContext()).getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JHHttpRequest.getInstance(getContext()).hotEvaluateZan(this, jsonObject, 3);
    }

    //发表评论
    private void requestEvaluate(String trim) {
        // Repeats the login check because this method is reached straight from the keyboard send
        // action.
        if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
            Intent intent = new Intent();
            intent.setAction("com.evvaren.core");
            startActivity(intent);
            return;
        }

        if (TextUtils.isEmpty(mPostId)) {
            showToast("帖子ID获取失败，请重试");
            return;
        }

        // The group id is read from preferences and sent as stored.
        String groupId = JHPreferencesUtils.getString(getActivity(), "groupId");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hotPostId", mPostId);
            // Author id, avatar and nickname are copied from the current user into the body; the
            // reply uses flag 3, which reloads page 1 and clears the input.
            jsonObject.put("userId", "".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()) ? "0" : JHUserInfoManger.getUserInfo(getContext()).getUserid());//评论人id
            jsonObject.put("headImg", JHUserInfoManger.getUserInfo(getContext()).getAvatar()); //评论人头像
            jsonObject.put("name", JHUserInfoManger.getUserInfo(getContext()).getNickname());  //评论人名称
            jsonObject.put("comment", trim);   //评论内容
            jsonObject.put("groupId", groupId); //组别
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoading();
        JHHttpRequest.getInstance(getContext()).hotEvaluate(this, jsonObject, 3);
    }

    //点赞
    public void onSpot() {
        // The post id sent is the one from the loaded detail, so nothing is sent before the first
        // detail response.
        if (mCurPostMsg == null) {
            showToast("未获取到帖子信息");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", "".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()) ? "0" : JHUserInfoManger.getUserInfo(getContext()).getUserid());
            jsonObject.put("circleHotPostId", mCurPostMsg.getCircleHotPostId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The server changes the like state; flag 4 then reloads the detail to show it.
        JHHttpRequest.getInstance(getContext()).changeHotPostStatus(this, jsonObject, 4);
    }

    //关注及取消
    private void onFollow(String status) {
        // "2" ends here with a toast; its callers only pass "2" when the author is already
        // followed.
        if (status.equals("2")) {
            showToast("您已关注");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fromId", "".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()) ? "0" : JHUserInfoManger.getUserInfo(getContext()).getUserid());
            // mCurPostMsg is non-null here because the only caller checks it first.
            jsonObject.put("toId", mCurPostMsg.getCreateId());
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoading();
        // The reply comes back with flag 4, which refreshes the follow button through a detail
        // reload.
        JHHttpRequest.getInstance(getContext()).changeFollowStatus(this, jsonObject, 4);
    }

    /**
     * 广播接收器
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On the "logout_receiver" broadcast, both the detail and the first comment page are
            // fetched again, so like, follow and comment data are requested with whatever user id
            // JHUserInfoManger now returns.
            mCurIndex = 1;
            requestPostDetail();
            requestPostEvaluate();
        }
    }

    /**
     * Looks up every view once from the root view; an id missing from the layout would leave its
     * field null and fail when the fragment first uses it.
     */
    static class ViewHolder {
        View view;
        JHCircleImageView mImUser;
        TextView mUserName;
        TextView mTvTime;
        TextView mWherePhone;
        TextView mTvAdd;
        TextView mContent;
        JHNotScrollGridView mGvPhoto;
        TextView mTvShareWx;
        TextView mTvShareFriend;
        TextView mTvShareBlog;
        TextView mTvShareCopy;
        TextView mTvCommentNum;
        JHNotScrollListView mLvComment;
        EditText mEdtComment;
        TextView mTvCommentRead;
        CheckBox mCkZan;
        LinearLayout mLinZan;
        ImageView mInCommentShare;

        ViewHolder(View view) {
            this.view = view;
            mImUser = (JHCircleImageView) view.findViewById(R.id.im_user);
            mUserName = (TextView) view.findViewById(R.id.user_name);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mWherePhone = (TextView) view.findViewById(R.id.where_phone);
            mTvAdd = (TextView) view.findViewById(R.id.tv_add);
            mContent = (TextView) view.findViewById(R.id.content);
            mGvPhoto = (JHNotScrollGridView) view.findViewById(R.id.gv_photo);
            mTvShareWx = (TextView) view.findViewById(R.id.tv_share_wx);
            mTvShareFriend = (TextView) view.findViewById(R.id.tv_share_friend);
            mTvShareBlog = (TextView) view.findViewById(R.id.tv_share_blog);
            mTvShareCopy = (TextView) view.findViewById(R.id.tv_share_copy);
            mTvCommentNum = (TextView) view.findViewById(R.id.tv_comment_num);
            mLvComment = (JHNotScrollListView) view.findViewById(R.id.lv_comment);
            mEdtComment = (EditText) view.findViewById(R.id.edt_comment);
            mTvCommentRead = (TextView) view.findViewById(R.id.tv_comment_read);
            mCkZan = (CheckBox) view.findViewById(R.id.ck_zan);
            mLinZan = (LinearLayout) view.findViewById(R.id.lin_zan);
            mInCommentShare = (ImageView) view.findViewById(R.id.in_comment_share);
        }
    }
}
