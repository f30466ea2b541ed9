/*
 * Shows a live broadcast screen with a video player, a like button, a comment box and three tabbed
 * fragments. initView fires requests through httpCent, and each result comes back into dataBack
 * tagged with the type number passed in: 1 is the live content, 2 is a like added, 3 is a comment
 * posted, 4 is the stored like state, 5 is a like removed and 7 is the share detail. Case 1 starts
 * the video and builds the tabs. Toggling the like and sending a comment go through the same
 * request-code path. Shared fields carry state between callbacks: isZan holds the like state,
 * mLivePath and mLiveTitle feed the AcquisitionManager calls, bean feeds share(), and fragmentShow
 * tracks the visible tab.
 */
package com.veldetro.project.gxapp.view.activity.live;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torvarex.collect.AcquisitionManager;
import com.google.android.material.tabs.TabLayout;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareInfo;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.GXConfig;
import com.veldetro.project.gxapp.model.api.params.MyRequestParams;
import com.veldetro.project.gxapp.model.beans.DetailBean;
import com.veldetro.project.gxapp.model.beans.LiveResponse;
import com.veldetro.project.gxapp.model.event.CommentEventBus;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.model.utils.SizeUtils;
import com.veldetro.project.gxapp.view.base.BaseActivity;
import com.veldetro.project.gxapp.view.fragment.CommentFragment;
import com.veldetro.project.gxapp.view.fragment.PicTextFragment;
import com.veldetro.project.gxapp.view.fragment.SelectedFragment;
import com.veldetro.project.gxapp.view.popup.CommentDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 直播
 */
public class LiveInfoActivity extends BaseActivity implements View.OnClickListener {


    TabLayout tabHome;
    ImageView ivZan;
    LinearLayout linBom;
    EditText edt_live_comment;
    RelativeLayout rlVideo;
    ImageView back;
    ImageView iv_share;

    JCVideoPlayerStandard video_player;
    private PowerManager.WakeLock wakeLock;
    /**
     * Stays 0 when the intent carries no extra. It is sent with every request and handed to each
     * fragment.
     */
    int liveId = 0;
    /**
     * The fragment currently on screen. switchContent compares against it to skip a transaction
     * for the tab already shown.
     */
    Fragment fragmentShow = null;
    DetailBean bean;

    private FragmentManager manager;

    private String mLivePath;
    private String mLiveTitle;
    private LiveResponse response;

    /**
     * 保存展示的fragment列表
     **/
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * 1 means liked. Any other value is treated as not liked by isDianZhan and onClick. It is set
     * from the server in case 4 and after each successful toggle.
     */
    private int isZan = 0;
    CommentDialog dialog;//评论的弹窗

    /**
     * Binds the views and routes clicks on back, like, share and the comment box to onClick.
     * initView calls it before sizing, because the sizing calls need these fields to be set.
     */
    private void init() {
        tabHome = (TabLayout) findViewById(R.id.tab_home);
        ivZan = (ImageView) findViewById(R.id.iv_zan);
        linBom = (LinearLayout) findViewById(R.id.lin_bom);
        edt_live_comment = (EditText) findViewById(R.id.edt_live_comment);
        rlVideo = (RelativeLayout) findViewById(R.id.rl_video);
        back = (ImageView) findViewById(R.id.back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        video_player = (JCVideoPlayerStandard) findViewById(R.id.video_player);
        back.setOnClickListener(this);
        ivZan.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        edt_live_comment.setOnClickListener(this);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_live_info;
    }


    @Override
    public void initView() {
        setTitleBarColor(R.color.black);
        hideTitleBar();
        init();
        SizeUtils.setLayoutSizeHeight(rlVideo, 360.0);
        SizeUtils.setLayoutSizeHeight(linBom, 110.0);
        SizeUtils.setLayoutSizeHeight(edt_live_comment, 80.0);
        SizeUtils.setTextSize(edt_live_comment, 22);
        liveId = getIntent().getIntExtra("", 0);
        // Results arrive in dataBack under these codes. The like state (4) is only fetched for a
        // logged-in user, so otherwise isZan stays 0 and the plain icon shows.
        httpCent.contentLive(liveId, LiveInfoActivity.this, 1);
        if (MyUtils.getUserInfo(this).isLogin()) {
            httpCent.isSupport(liveId, this, 4);
        }
        httpCent.contentShow(liveId, this, 7);
    }


    /**
     * Posts a read count to api/content/read. The same two pairs are signed with setSign and also
     * added as request parameters, so both must change together. All four callbacks are empty, so
     * the reply has no effect on the screen.
     */
    private void contentRead() {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/read"));
        SortedMap<Object, Object> params = new TreeMap<>();
        params.put("article_id", liveId);
        params.put("reads", 1);
        requestParams.setSign(params);
        requestParams.addParameter("article_id", liveId);
        requestParams.addParameter("reads", 1);
        x.http().post(requestParams, new Callback.CommonCallback<Object>() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    public void initData() {
        // Submits the comment only on the Enter key-down event, so the matching key-up cannot
        // submit it a second time. Empty text returns false, which lets the EditText handle the
        // key normally.
        edt_live_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String comment = edt_live_comment.getText().toString();
                    if (TextUtils.isEmpty(comment)) {
                        return false;
                    }
                    comments(comment);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void dataBack(Object hb, int type) {
        super.dataBack(hb, type);
        switch (type) {
            case 1:
                response = JSONObject.parseObject((String) hb, LiveResponse.class);
                // Stops when there is no meta or the livesType3 list is empty, so no video starts
                // and no tabs are built. showContent reads element 0 and depends on this guard.
                if (response.getMeta() == null || response.getMeta().getLivesType3().size() == 0) return;
                showContent();
                initFragment(response.getMeta());
                break;
            case 2:
                // Like added: mark it liked, switch the icon, then record the favor with the
                // current path and title.
                isZan = 1;
                isDianZhan();
                favorCollect();
                break;
            case 3:
                if (dialog != null)
                    dialog.dismiss();
                mToast("评论提交成功，正在审核中");
                // The text is read before the box is cleared, so the AcquisitionManager record
                // gets the comment that was just submitted.
                String comment = edt_live_comment.getText().toString();
                edt_live_comment.setText("");

                // Lets any EventBus subscriber know that a comment was posted.
                EventBus.getDefault().post(new CommentEventBus());
                UserInfo userInfo = UserInfo.getUserInfo(this);
                AcquisitionManager.getInstance().comment(userInfo, liveId + "", DomainUtil.getDomain(mLivePath), mLivePath, mLiveTitle, "", comment);

                break;
            case 4:
                try {
                    // Expects a JSON body with an integer isSupport. If parsing fails, the
                    // exception is only printed and isZan keeps its old value.
                    org.json.JSONObject object = new org.json.JSONObject((String) hb);
                    isZan = object.getInt("isSupport");
                    isDianZhan();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 5:
                isZan = 0;
                isDianZhan();
                break;
            case 7:
                // Stored for share(). Until this response arrives, share() does nothing.
                bean = JSONObject.parseObject((String) hb, DetailBean.class);

                break;
        }
    }


    private void showContent() {
        // Path and title of the first entry are kept for favorCollect and the comment record. They
        // stay null until the type 1 response has been handled.
        mLivePath = response.getMeta().getLivesType3().get(0).getVideopath();
        mLiveTitle = response.getMeta().getLivesType3().get(0).getContent();
        // The progress bar is reset to 0 and disabled so it cannot be dragged. The thumbnail is
        // only loaded when setUp returns true, but playback starts either way.
        boolean setUp = video_player.setUp(mLivePath, 0, "");
        video_player.progressBar.setProgress(0);
        video_player.progressBar.setEnabled(false);
        if (setUp) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(this)
                    .load(response.getMeta().getLivesType3().get(0).getImagepath())
                    .apply(options)
                    .into(video_player.thumbImageView);
        }
        video_player.startPlayLogic();
    }

    private void isDianZhan() {
        if (isZan == 1) {
            ivZan.setImageResource(R.mipmap.hong_zan);
        } else {
            ivZan.setImageResource(R.mipmap.zhan);
        }
    }

    /**
     * Records a favor for this live item. A null or empty title is sent as an empty string.
     */
    private void favorCollect() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        AcquisitionManager.getInstance().favor(userInfo, liveId + "", DomainUtil.getDomain(mLivePath), mLivePath, TextUtils.isEmpty(mLiveTitle) ? "" : mLiveTitle, "");
    }


    /**
     * Builds the three fragments in the same order as the tabs, because the tab listener indexes
     * fragmentList by tab position. Each fragment gets liveId, and the comment fragment also gets
     * the response's refresh time under "time".
     */
    private void initFragment(LiveResponse.MetaBean bean) {
        PicTextFragment picTextFragment = new PicTextFragment();
        Bundle picLive = new Bundle();
        picLive.putInt("", liveId);
        picTextFragment.setArguments(picLive);
        fragmentList.add(picTextFragment);

        CommentFragment commentFragment = new CommentFragment();
        Bundle commentLive = new Bundle();
        commentLive.putInt("", liveId);
        commentLive.putInt("time", response.getRefresh_time());
        commentFragment.setArguments(commentLive);
        fragmentList.add(commentFragment);//评论


        SelectedFragment selectedFragment = new SelectedFragment();
        Bundle selectedLive = new Bundle();
        selectedLive.putInt("", liveId);

        selectedFragment.setArguments(selectedLive);
        fragmentList.add(selectedFragment);//精选

        tabHome.addTab(tabHome.newTab().setText("图文直播"), false);
        tabHome.addTab(tabHome.newTab().setText("评论"), false);
        // The third tab is added already selected before the listener is attached, so no switch
        // fires for it. Its fragment is added by hand below.
        tabHome.addTab(tabHome.newTab().setText("简介"), true);


        tabHome.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchContent(fragmentShow, fragmentList.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        manager = getSupportFragmentManager();
        FragmentTransaction bt = manager.beginTransaction();
        // Index 2 is the SelectedFragment. fragmentShow is set to that same fragment first, so the
        // switchContent call that follows finds from equal to to and runs no transaction.
        bt.add(R.id.money_frame, fragmentList.get(2)).commit();
        fragmentShow = fragmentList.get(2);
        switchContent(fragmentShow, fragmentList.get(2));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    /**
     * Hides from, then adds to the first time it is shown or simply shows it after that. Fragments
     * are hidden rather than replaced, so they keep their state across tab changes. manager must
     * already be assigned, which initFragment does before any tab can be switched.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (fragmentShow != to) {
            fragmentShow = to;
            FragmentTransaction transaction = manager.beginTransaction();
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.hide(from).add(R.id.money_frame, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }


    /**
     * Like is a toggle. When isZan is 1 it sends supportDelete (code 5); otherwise it sends
     * support (code 2). A user who is not logged in is sent to login instead.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back) {
            EventBus.getDefault().post(new EventBus());
            finish();
        } else if (v.getId() == R.id.iv_share) {
            popupShare.showPopupWindow();
        } else if (v.getId() == R.id.iv_zan) {
            if (MyUtils.getUserInfo(this).isLogin()) {
                if (isZan == 1) {
                    httpCent.supportDelete(liveId, this, 5);
                } else {
                    httpCent.support(liveId, this, 2);
                }
            } else {
                LoginUtils.invokeLogin(this);
            }

        }

    }


    /**
     * Hides the keyboard first. For a logged-out user it opens login and drops the text without
     * sending it. Otherwise it posts the comment with the user's id, nickname and avatar under
     * code 3.
     */
    private void comments(String et) {
        MyUtils.hideSoftInput(this);
        UserInfo userInfo = MyUtils.getUserInfo(this);
        if (!userInfo.isLogin()) {
            LoginUtils.invokeLogin(this);
            return;
        }
        httpCent.comment(userInfo.getUserid(), userInfo.getNickname(), userInfo.getAvatar(), et, liveId, this, 3);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every video player when the activity pauses, so playback stops once the screen
        // leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void share(SHARE_MEDIA star) {
        // Returns without sharing until the type 7 detail has been parsed. The summary falls back
        // to the URL and the logo falls back to a fixed default image.
        if (bean == null) {
            return;
        }
        SocialShareControl.share(this, star, new SocialShareInfo(bean.getMeta().getUrl(), bean.getMeta().getTitle(), TextUtils.isEmpty(bean.getMeta().getSummary()) ? bean.getMeta().getUrl() : bean.getMeta().getSummary(), TextUtils.isEmpty(bean.getMeta().getLogo()) ? "https://cdn.example/icon.png" : bean.getMeta().getLogo()));
    }
}
