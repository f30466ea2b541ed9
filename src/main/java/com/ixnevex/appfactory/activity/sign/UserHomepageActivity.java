/*
 * Shows the signed-in user's home page: a title background image, avatar, nickname, comment count,
 * followed-account count and an embedded comment-list fragment. onCreate builds views, the
 * background, the fragment and the share grid once; onResume re-reads the stored user info and
 * asks two services for the counts, writing them into the text views from their callbacks. Tapping
 * share captures the root frame as a bitmap and opens the platform grid. A later grid tap maps the
 * item label to a social platform and shares that stored bitmap.
 */
package com.ixnevex.appfactory.activity.sign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrelia.app.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.fragment.collection.UserCommentListFragment;
import com.ixnevex.appfactory.utils.UserCommentListDataInvoker;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.views.CircularImageView;
import com.ixnevex.model.H5LinkReciver;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.newsmodule.model.UserCommentDataReciver;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.OtherFunctionBean;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanmelor.controler.LanmeLorDetailController;
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.model.attentionlist.PublicNumberList;

/***
 * 我的主页activity，显示我的评论
 */
public class UserHomepageActivity extends BaseEditUserInfoActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tvCommentNumber, tvNickName, tvAttentionNumber, tvMyCommentOrAttention;
    private LinearLayout linearComments, linearAttentions;
    private UserCommentListFragment userCommentListFragment;
    private ImageView imageUserIcon, imageTitleBg;
    private ImageView imageEditUserInfo, imageBack;
    private UserCommentListDataInvoker commentListDataInvoker;

    //分享到视图
    private SharePopGridWindow sharePopGridWindow;
    private ShareGridDataUtil shareGridDataUtil;
    /**
     * Intent extra key whose value, when non-empty, makes initView first request the default
     * background link and only fall back to this URL.
     */
    public static final String TITLE_IMAGE_URL = "title_image_url";

    /**
     * Screenshot taken when the share button is tapped; onItemClick shares it once a platform is
     * chosen.
     */
    private Bitmap shareBitmap;

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_homepage;
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after onCreate, so returning from the profile screen
        // opened in onClick reloads the nickname, avatar and both counts.
        initData();
    }

    /***
     * 加载用户数据 显示
     */
    private void initData() {
        final UserInfo userInfo = UserInfo.getUserInfo(this);
        // When no user is logged in, the nickname, avatar and counts keep whatever the layout
        // shows.
        if (!userInfo.isLogin()) {
            Log.e(TAG, "userInfo.isLogin() is false why go to here");
            return;
        }
        tvNickName.setText(userInfo.getNickname());
        // The default user logo is given as the drawable to show when no avatar loads.
        GlideUtils.loadUrl(userInfo.getAvatar(), imageUserIcon, null, ContextCompat.getDrawable(this, R.drawable.new_user_logo_login), false, true, null, true);
        commentListDataInvoker = new UserCommentListDataInvoker(new DataInvokeCallBack<UserCommentDataReciver>() {
            @Override
            public void success(UserCommentDataReciver data) {
                // A reply whose state is false is shown as zero, the same as a failed request.
                if (data.state) {
                    tvCommentNumber.setText(data.getTotal() + "");
                } else {
                    tvCommentNumber.setText("0");
                }
            }

            @Override
            public void fault(Object errorInfo) {
                tvCommentNumber.setText("0");
            }
        });
        // Only the total from the response is used here; the list itself is shown by the embedded
        // fragment.
        commentListDataInvoker.getCommentList(userInfo.getUserid(), 1);

        // Only the paging total of the followed-account list is read; the load-more callbacks are
        // left empty because this screen never pages.
        new LanmeLorDetailController().getMyAttentionPublicNumberList(userInfo.getCmsAccessToken(), 1, 1, new IGetSpecialNumberTypeCallback<PublicNumberList>() {
            @Override
            public void onRefreshSuccess(PublicNumberList data, Object other) {
                final int total = data.getData().getPaging().getTotal();
                tvAttentionNumber.setText(total + "");
            }

            @Override
            public void onRefreshFailed(Object other) {
                tvAttentionNumber.setText("0");
            }

            @Override
            public void onLoadMoreSuccess(PublicNumberList data, Object other) {
            }

            @Override
            public void onLoadMoreFailed(Object other) {
            }
        });
    }

    private void initView() {
        imageTitleBg = findViewById(R.id.image_title_bg);
        LinearLayout linearCommentAndAttention = findViewById(R.id.linear_comment_and_attention);
        // The cast requires the layout's divider to be a shape drawable; any other drawable type
        // throws ClassCastException here.
        GradientDrawable gradientDrawable=(GradientDrawable)linearCommentAndAttention.getDividerDrawable();
        gradientDrawable.setColor(0xff999999);
        linearCommentAndAttention.setDividerDrawable(gradientDrawable);
        // Top-left to bottom-right gradient used as the placeholder while the title background
        // loads or when it fails.
        GradientDrawable drawable=new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setColors(new int[]{0xffeb5149,0xffe9ab7c});

        String imageUrl = null;
        // Any exception while reading the extra leaves an empty URL, which sends control to the
        // else branch.
        try {
            imageUrl = getIntent().getStringExtra(TITLE_IMAGE_URL);
        } catch (Exception e) {
            e.printStackTrace();
            imageUrl = "";
        }
        // Effectively final copy so the anonymous callback below can capture the intent URL for
        // its fallback loads.
        final String finalImageUrl = imageUrl;
        if (!TextUtils.isEmpty(imageUrl)) {
            //接口请求默认背景图接口
            DataInvokeUtil.getH5LinkList(new LoadNetworkBack<H5LinkReciver>() {
                @Override
                public void Suceess(H5LinkReciver data) {
                    // On success the server's member image replaces the intent URL; both failure
                    // paths load the URL from the intent instead.
                    GlideUtils.loadUrl(data.getMember_img(), imageTitleBg, null, drawable, false, false, null, true);
                }

                @Override
                public void Failure(Object data) {
                    GlideUtils.loadUrl(finalImageUrl, imageTitleBg, null, drawable, false, false, null, true);
                }

                @Override
                public void otherData(String data) {
                    GlideUtils.loadUrl(finalImageUrl, imageTitleBg, null, drawable, false, false, null, true);
                }
            }, new H5LinkReciver());
        }else{
            // Reached with a null or empty URL, so only the gradient placeholder is expected to
            // show.
            GlideUtils.loadUrl(imageUrl, imageTitleBg, null, drawable, false, false, null, true);
        }
        linearComments = findViewById(R.id.linear_comments);
        linearComments.setOnClickListener(this);
        tvCommentNumber = findViewById(R.id.tv_comment_number);
        linearAttentions = findViewById(R.id.linear_attentions);
        linearAttentions.setOnClickListener(this);
        // Defaults to -1 so a missing function config hides the followed-account section, just
        // like any value other than 1.
        int attention_number=-1;
        OtherFunctionBean otherFunctionBean = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction();
        if(otherFunctionBean!=null){
            attention_number=otherFunctionBean.getAttention_number();
        }
        if(attention_number!=1){
            linearAttentions.setVisibility(View.GONE);
        }
        tvAttentionNumber = findViewById(R.id.tv_attention_number);
        tvNickName = findViewById(R.id.tv_user_nick_name);
        tvMyCommentOrAttention = findViewById(R.id.tv_my_attention_or_comment);
        imageEditUserInfo = findViewById(R.id.image_edit_user_info);
        imageEditUserInfo.setOnClickListener(this);
        imageBack = findViewById(R.id.image_back);
        imageBack.setOnClickListener(this);

        imageShare.setOnClickListener(this);
        // The share button starts hidden even though a click listener is attached.
        imageShare.setVisibility(View.GONE);

        imageUserIcon = findViewById(R.id.image_user_icon);
        // Raises the avatar above its sibling views so overlapping layout parts do not cover it.
        imageUserIcon.bringToFront();

        initCommentFragment();
        initShare();
    }

    protected void initShare() {
        sharePopGridWindow = new SharePopGridWindow(this);
        // The activity is passed as the grid's listener; onItemClick below handles the tapped
        // platform.
        sharePopGridWindow.setShareGirdListener(this);
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
        // Likes, comment and collection entries are removed so the grid offers only sharing
        // targets.
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
    }

    private void initCommentFragment() {
        Bundle bundle = new Bundle();
        // Forwards the intent's data parcelable unchanged; if the extra is absent the fragment
        // receives null under that key.
        bundle.putParcelable("data", getIntent().getParcelableExtra("data"));
        bundle.putBoolean("tag", true);
        userCommentListFragment = new UserCommentListFragment();
        userCommentListFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_comments, userCommentListFragment);
        fragmentTransaction.show(userCommentListFragment);
        // Commits synchronously so the fragment is attached before initShare runs, and does not
        // throw if state was already saved.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    @Override
    protected int shareViewShow() {
        return View.VISIBLE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until the first onResume creates an invoker; only the invoker from the latest
        // resume is released here.
        if (commentListDataInvoker != null) {
            commentListDataInvoker.destory();
        }
    }

    /**
     * Loads the avatar with Universal Image Loader rather than Glide; failure or cancellation
     * calls this method again with the same arguments.
     */
    private void loadUserHeadImg(UserInfo userInfo, CircularImageView civHead) {
        ImageLoader.getInstance().displayImage(userInfo.getAvatar(), civHead, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                loadUserHeadImg(userInfo, civHead);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A completed load with no bitmap falls back to the default user logo.
                if (loadedImage == null) {
                    civHead.setImageResource(R.drawable.new_user_logo_login);
                } else {
                    civHead.setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                loadUserHeadImg(userInfo, civHead);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_edit_user_info:
                Intent intent = new Intent(UserHomepageActivity.this, UserProfileActivity.class);
                startActivity(intent);
                break;
            case R.id.image_share:
                // The screenshot is taken before the popup appears, so the grid itself is not part
                // of the shared image.
                shareBitmap = shotScreen(this);
                sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                // mRootView is used as the anchor the popup is shown against.
                sharePopGridWindow.show(mRootView);
                break;
        }

    }

    /**
     * The context parameter is not used; the capture always comes from this activity's frame_root
     * view.
     */
    public Bitmap shotScreen(Activity context) {
        View view = findViewById(R.id.frame_root);
        // Dropping the old cache first forces buildDrawingCache to render the view's current
        // state, not an earlier one.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        // Bitmap.createBitmap returns an immutable bitmap made from the view's drawing cache.
        return Bitmap.createBitmap(bitmap);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list that onClick handed to the popup, so the label
        // matches the tapped cell.
        String sharePlatformName = shareGridDataUtil.BaseShareGridData.get(position).label;
        SHARE_MEDIA platform = null;
        if (ShareGridDataUtil.WeiXinFriend.equals(sharePlatformName)) {
            platform = SHARE_MEDIA.WEIXIN;
        } else if (ShareGridDataUtil.WeiXinCircle.equals(sharePlatformName)) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (ShareGridDataUtil.SinaWeiBo.equals(sharePlatformName)) {
            platform = SHARE_MEDIA.SINA;
        } else if (ShareGridDataUtil.QQ.equals(sharePlatformName)) {
            platform = SHARE_MEDIA.QQ;
        } else if (ShareGridDataUtil.QQZone.equals(sharePlatformName)) {
            platform = SHARE_MEDIA.QZONE;
        }
        // Labels other than the five known platforms end here without sharing anything.
        if (platform == null) {
            return;
        }
        SocialShareControl.share(this, platform, shareBitmap);
    }

}
