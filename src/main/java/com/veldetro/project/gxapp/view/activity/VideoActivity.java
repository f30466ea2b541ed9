/*
 * Shows one article with video: it fetches the detail, renders its HTML body in a WebView and sets
 * up the player from the first video address, lists its comments and lets a logged-in user post
 * one. The article id is read from the launching intent in initView before any request, and every
 * request and the full-comments screen use it. Results from the inherited httpCent arrive in
 * dataBack, keyed by the number passed with each request: 1 for the detail and 3 after a comment
 * is sent. The parsed detail is kept in a field, so sharing and comment collection do nothing
 * until it has loaded. The status bar is made transparent with dark icons, and swipe-back is
 * attached when setup ends.
 */
package com.veldetro.project.gxapp.view.activity;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torvarex.collect.AcquisitionManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.SystemBarTintManager;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.view.SwipeBackLayout;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareInfo;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.GXConfig;
import com.veldetro.project.gxapp.model.api.params.MyRequestParams;
import com.veldetro.project.gxapp.model.beans.CommentBean;
import com.veldetro.project.gxapp.model.beans.CommentResponse;
import com.veldetro.project.gxapp.model.beans.DetailBean;
import com.veldetro.project.gxapp.model.beans.ReadCount;
import com.veldetro.project.gxapp.model.beans.VideoBean;
import com.veldetro.project.gxapp.model.tag.NewsType;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.model.utils.SizeUtils;
import com.veldetro.project.gxapp.view.adapter.CommentsAdapter;
import com.veldetro.project.gxapp.view.base.BaseActivity;
import com.veldetro.project.gxapp.view.defindview.AllListView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.reflect.Field;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xutils.common.Callback;
import org.xutils.x;

public class VideoActivity extends BaseActivity {
    AllListView listView;
    ImageView back, ivDTag;
    TextView tvDCount, tvDTime, tvNameTime, tvEvlaute, tvMessageCount, tvShare, line;
    TextView tvDTitle;
    WebView tvDContent;
    JCVideoPlayerStandard jcVideoPlayerStandard;
    private SizeUtils sizeUtils;
    EditText edtComment;
    LinearLayout ll_edt;
    AppBarLayout appBar;
    CollapsingToolbarLayout coll_view;
    NestedScrollView scrollView;
    /**
     * Parsed detail from dataBack case 1; null until it arrives, and share and comment collection
     * check for that.
     */
    DetailBean bean;
    /**
     * Comments from the latest successful getComment; null before then, and onClick reads it to
     * decide whether the full list can open.
     */
    List<CommentBean> list;
    protected SystemBarTintManager systemBarTintManager;
    protected SwipeBackLayout swipeBackLayout;
    int statusbar_height = 0;// 状态栏高度
    /**
     * Caches the server bar colour once getStatusBarColor has read it.
     */
    protected int statusbar_bgcolor = 0;
    /**
     * Article id from the intent, 0 when the extra is absent; it builds the comment URL and
     * signature and is sent with posted comments.
     */
    private int id_2 = 0;
    /**
     * Matches an opening script tag that has a src attribute and a literal space after its closing
     * '>'. replaceAll removes only that opening tag, and the captured URL group is never used.
     */
    private static final String REGEX_SCRIPT = "<script[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*> ";

    /**
     * With on true, the status bar becomes translucent and its icons dark; with false, both
     * changes are undone.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;




            // On API 24 and up, a DecorView field is set by reflection so the bar gets no grey
            // scrim. Any exception is swallowed, so a platform without the field just keeps its
            // default look.
            if (android.os.Build.VERSION.SDK_INT >= 24)//改变状态栏的颜色
            {
                try {
                    Class<?> decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                    Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                    field.setAccessible(true);
                    field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
                } catch (Exception e) {
                }
            }

            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // This replaces the whole visibility value. The light-bar flag below is applied
                // after it and re-reads the value, so these layout flags are kept.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
                getWindow().setStatusBarColor(Color.TRANSPARENT);  //这样也可以设置状态栏颜色
            }

        } else {
            winParams.flags &= ~bits;
        }
        // 设置状态栏字体的颜色 设置深色字体
        int flag=View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // The decor's current value is read back, so only the light-status-bar bit changes and the
        // other flags stay as they are.
        View decor = win.getDecorView();
        int ui=decor.getSystemUiVisibility();
        if (on) {
            ui |= flag;
        } else {
            ui &= ~flag;
        }
        decor.setSystemUiVisibility(ui);
        // The translucent flag set or cleared above takes effect only here, when the changed
        // params are written back.
        win.setAttributes(winParams);
    }

    // 此activity状态栏颜色
    public int getStatusBarColor() {
        // The server config takes priority. Without it, the theme's statusbar_bgcolor attribute is
        // used, defaulting to 0, and the TypedArray is recycled before returning.
        if (null != AppFactoryGlobalConfig.getAppServerConfigInfo(this)) {
            statusbar_bgcolor = AppFactoryGlobalConfig
                    .getAppServerConfigInfo(this).getBar_color();
        } else {
            TypedArray a = getTheme().obtainStyledAttributes(
                    new int[]{R.attr.statusbar_bgcolor});
            if (null != a) {
                int color = a.getColor(0, 0);
                a.recycle();
                return color;
            }
            return 0;
        }
        return statusbar_bgcolor;
    }

    /**
     * True only when the configured bar background image is an http or https URL and the API is 19
     * or higher.
     */
    protected boolean needStatusBarBgImg() {
        return URLUtil.isNetworkUrl(AppFactoryGlobalConfig
                .getAppServerConfigInfo(this).getBar_background_img())
                && Build.VERSION.SDK_INT >= 19;
    }
    /**
     * Must run before anything in initView that sizes or wires these views, because every view
     * field is bound here.
     */
    private void init() {
        ImmersionBar.with(this).statusBarColor(R.color.bg_color).statusBarDarkFont(true).init();
        listView = (AllListView) findViewById(R.id.listView);
        back = (ImageView) findViewById(R.id.back);
        ivDTag = (ImageView) findViewById(R.id.iv_d_tag);
        tvDCount = (TextView) findViewById(R.id.tv_d_count);
        tvDTime = (TextView) findViewById(R.id.tv_d_time);
        tvDTitle = (TextView) findViewById(R.id.tv_d_title);
        tvNameTime = (TextView) findViewById(R.id.tv_name_time);
        tvDContent = (WebView) findViewById(R.id.tv_d_content);
        jcVideoPlayerStandard = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
        tvEvlaute = (TextView) findViewById(R.id.tv_evlaute);
        tvMessageCount = (TextView) findViewById(R.id.tv_message_count);
        tvShare = (TextView) findViewById(R.id.tv_share);
        edtComment = (EditText) findViewById(R.id.edt_comment);
        ll_edt = (LinearLayout) findViewById(R.id.ll_edt);
        appBar = (AppBarLayout) findViewById(R.id.appBar);
        scrollView = (NestedScrollView) findViewById(R.id.scroll);
        coll_view = (CollapsingToolbarLayout) findViewById(R.id.coll_view);
        line = (TextView) findViewById(R.id.line);
        back.setOnClickListener(this);
        tvMessageCount.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar counts as fully collapsed when the scroll offset's size equals the
                // collapsing layout's height. The player then shows its back button and spans the
                // full screen width at dip2px(200) high.
                if (Math.abs(verticalOffset) == coll_view.getHeight()) {
                    jcVideoPlayerStandard.backButton.setVisibility(View.VISIBLE);
                    AppBarLayout.LayoutParams lp = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.MATCH_PARENT);
                    lp.width = MyUtils.getWidth(VideoActivity.this);
                    lp.height = MyUtils.dip2px(VideoActivity.this, 200);
                    jcVideoPlayerStandard.setLayoutParams(lp);
                } else {
                    // While expanded or partly collapsed, the back button is hidden. The player is
                    // inset by dip2px(12) on each side, and its width is the screen width minus
                    // dip2px(24) so the insets match. For example, if dip2px gives 36 for 12 and
                    // 72 for 24 on a 1080-pixel screen, the width is 1008.
                    jcVideoPlayerStandard.backGone();
                    AppBarLayout.LayoutParams lp = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.MATCH_PARENT);
                    lp.width = MyUtils.getWidth(VideoActivity.this) - MyUtils.dip2px(VideoActivity.this, 24);
                    lp.height = MyUtils.dip2px(VideoActivity.this, 200);
                    lp.setMargins(MyUtils.dip2px(VideoActivity.this, 12), 0, MyUtils.dip2px(VideoActivity.this, 12), 0);
                    jcVideoPlayerStandard.setLayoutParams(lp);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.back) {
            this.finish();
        } else if (id == R.id.tv_share) {
            popupShare.showPopupWindow();
        } else if (id == R.id.tv_message_count) {
            // The list is null until getComment first succeeds, so a tap before then, or on an
            // article with no comments, only shows a toast.
            if (null == list || list.size() == 0) {
                mToast("暂无更多评论");
                return;
            }
            openActivity(CommentAllActivity.class, "" + id_2);
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_video;
    }

    @Override
    public void initView() {
        hideTitleBar();
        setTitleBarColor(R.color.white);
        init();
        sizeUtils = new SizeUtils(this);
        double radio = 100;
        SizeUtils.setLayoutSizeHeight(ll_edt, radio);
        SizeUtils.setTextSize(edtComment, 26);
        SizeUtils.setTextSize(tvDTitle, 30);
        SizeUtils.setLayoutSizeHeight(jcVideoPlayerStandard, 400);
        // The id must be set here, before contentShow and getComment, because both build their
        // requests from it.
        id_2 = getIntent().getIntExtra("", 0);
        // The 1 matches case 1 in dataBack, where the returned string is parsed as the detail.
        httpCent.contentShow(id_2, this, 1);
        getComment();
        edtComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is handled. Empty text returns false so the key is
                // not consumed; otherwise the comment is sent and the event is consumed.
                if (keyCode == event.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String content = edtComment.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        return false;
                    }
                    comment(content);

                    return true;
                }
                return false;
            }
        });

        if (Build.VERSION.SDK_INT >= 19) {
            // make full transparent statusBar
            setTranslucentStatus(true);
            systemBarTintManager = new SystemBarTintManager(this);
            statusbar_height = systemBarTintManager.getConfig()
                    .getStatusBarHeight();
            // getFitSystemWindow always returns true here, so the tint is enabled unless a
            // subclass overrides it.
            if (getFitSystemWindow()) {
                systemBarTintManager.setStatusBarTintEnabled(true);
                systemBarTintManager.setStatusBarTintColor(getStatusBarColor());
                if (needStatusBarBgImg()) {
                    // The image loads asynchronously. On success, the drawable replaces the plain
                    // tint colour set just above.
                    GlideUtils.loadUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBar_background_img(), this, new GlideUtils.SimpleGlidelistener() {
                        @Override
                        public void success(Drawable drawable) {
                            systemBarTintManager.setStatusBarTintEnabled(true);
                             systemBarTintManager.setStatusBarTintDrawable(drawable);
                        }
                    });

                }
            }
        }
        // Runs last, once the content view is set up; finish later relies on the layout created
        // here.
        setSwipeBack();
    }

    private void getComment() {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/comment/" + id_2));
        // The TreeMap keeps keys sorted for setSign. The signed map and the query carry the same
        // type and uid values: uid only when logged in, and type as the number 1 in the map and
        // the string "1" in the query.
        SortedMap<Object, Object> sortedMap = new TreeMap<>();
        sortedMap.put("type", 1);
        if (MyUtils.getUserInfo(VideoActivity.this).isLogin()) {
            sortedMap.put("uid", MyUtils.getUserInfo(VideoActivity.this).getUserid());
            params.addParameter("uid", MyUtils.getUserInfo(VideoActivity.this).getUserid());
        }
        params.setSign(sortedMap);
        params.addParameter("type", "1");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                CommentResponse response = JSONObject.parseObject(result, CommentResponse.class);
                // Each success replaces the list and builds a new adapter. A response with no data
                // shows the "no comments" label and hands the adapter a null or empty list.
                list = response.getData();
                if (null == list || list.size() == 0) {
                    tvEvlaute.setText("暂无评论");
                } else {
                    tvEvlaute.setText("最新评论");
                }
                CommentsAdapter adapter = new CommentsAdapter(list, VideoActivity.this);
                listView.setAdapter(adapter);
                // Shows the server's total, which can differ from the size of the returned page.
                tvMessageCount.setText(response.getTotal() + "");
            }

            // Errors, cancels and completion are ignored, so a failed reload leaves the previous
            // list, labels and count in place.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    private void contentRead() {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/read"));
        SortedMap<Object, Object> sortedMap = new TreeMap<>();
        sortedMap.put("article_id", id_2);
        sortedMap.put("reads", 1);
        params.setSign(sortedMap);
        params.addParameter("article_id", id_2);
        params.addParameter("reads", 1);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ReadCount readCount = JSONObject.parseObject(result, ReadCount.class);
                tvDCount.setText(MyUtils.getCount(readCount.getData().getReads()));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 评论
     *
     * @param content
     */
    private void comment(String content) {
        // The keyboard is hidden in both branches. When not logged in, only the login flow starts
        // and the typed text stays in the box.
        MyUtils.hideSoftInput(this);
        UserInfo userInfo = MyUtils.getUserInfo(VideoActivity.this);
        if (userInfo.isLogin()) {
            // The 3 sent here routes the server reply to case 3 of dataBack.
            httpCent.comment(userInfo.getUserid(), userInfo.getNickname(), userInfo.getAvatar(), content, id_2, this, 3);
        } else {
            LoginUtils.invokeLogin(this);
        }
    }

    @Override
    public void dataBack(Object data, int position) {
        // The base class handles the result first; positions other than 1, 3 and 4 are then
        // ignored.
        super.dataBack(data, position);
        switch (position) {
            case 1:
                bean = JSONObject.parseObject((String) data, DetailBean.class);
                // bean is stored before rendering, so share and case 3 can use the detail from now
                // on.
                showContent(bean);
                break;

            case 3:
                getComment();
                mToast("评论提交成功，正在审核中");
                // The text must be read before setText("") clears the box below, or the collected
                // comment would be empty.
                String commentInfo = edtComment.getText().toString();
                UserInfo userInfo = UserInfo.getUserInfo(this);
                if (bean != null && bean.getMeta().getVideo() != null
                        && bean.getMeta().getVideo().getMp4Address() != null
                        && bean.getMeta().getVideo().getMp4Address().size() > 0) {
                    // Takes the first mp4 address; a detail whose meta has no video or an empty
                    // address list is not collected, as showContent tolerated that case.
                    String url= bean.getMeta().getVideo().getMp4Address().get(0).getUrl();
                    // Reports the comment with the id as a string, the video URL's domain and the
                    // title; the empty argument fills a slot this screen has no value for.
                    AcquisitionManager.getInstance().comment(userInfo, id_2 + "",
                            DomainUtil.getDomain(url), url,
                            bean.getMeta().getTitle(), "", commentInfo);
                }
                edtComment.setText("");
                break;
            case 4:
                getComment();
                break;
        }
    }

    /**
     * Fills the header, renders the body, applies the saved font size, and sets up the player from
     * the detail.
     */
    private void showContent(final DetailBean bean) {
        // Each branch below hides the time and its divider, so the values written to tvDTime later
        // are never visible.
        ivDTag.setImageResource(NewsType.getTag(bean.getMeta().getType()));
        if (NewsType.isVideo(bean.getMeta().getType())) {
            if (TextUtils.isEmpty(bean.getMeta().getProp4())) {
                tvDTime.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                tvDTime.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        } else {
            tvDTime.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        Pattern p = Pattern.compile(REGEX_SCRIPT,Pattern.CASE_INSENSITIVE);
        // 匹配script标签中的js脚本链接
        Matcher m = p.matcher(bean.getMeta().getContent());
        // Links are stripped before getNewContent runs, and the page loads with a null base URL,
        // so relative links in the body do not resolve against any site.
        final String htmlStr=m.replaceAll("");
        tvDContent.loadDataWithBaseURL(null, getNewContent(htmlStr), "text/html", "UTF-8", null);
        tvDTime.setText(bean.getMeta().getProp4());
        tvDTitle.setText(bean.getMeta().getTitle());
        // The source name comes from spider's user nickname when spider is set, otherwise from
        // referName; either one is followed by the publish date.
        if (bean.getMeta().getSpider() == null) {
            tvNameTime.setText(bean.getMeta().getReferName() + " " + bean.getMeta().getPublishdate());
        } else {
            tvNameTime.setText(bean.getMeta().getSpider().getUserNickName() + " " + bean.getMeta().getPublishdate());
        }

//字体

        SharedPreferences preferences = getSharedPreferences("setting_name", MODE_PRIVATE);
        // Saved sizes run from 0 (largest) to 3 (smaller), defaulting to 2 (normal). Any other
        // value leaves the shared GXConfig.size as it was last set, and setWebviewSetting also
        // reads that value.
        int size = preferences.getInt("size", 2);

        switch (size) {
            case 0://特大号字体
                GXConfig.size = WebSettings.TextSize.LARGEST;
                break;
            case 1://大号字体
                GXConfig.size = WebSettings.TextSize.LARGER;
                break;
            case 2://中号字体
                GXConfig.size = WebSettings.TextSize.NORMAL;
                break;
            case 3://小号字体
                GXConfig.size = WebSettings.TextSize.SMALLER;
                break;

        }
        //webview设置
        tvDContent.getSettings().setTextSize(GXConfig.size);
        tvDContent.setBackgroundColor(Color.TRANSPARENT);
        // The transparent colour plus zero alpha let the page background show through.
        tvDContent.getBackground().setAlpha(0);
        tvDContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This always returns true, so a tapped link never navigates. Unless the URL
                // equals the processed HTML string, the article body is simply reloaded.
                if (!TextUtils.isEmpty(url) && url.equals(getNewContent(htmlStr))) {
                    view.loadUrl(url);
                } else {
                    view.loadDataWithBaseURL(null, getNewContent(htmlStr), "text/html", "UTF-8", null);
                }
                return true;
            }

            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }
        });
        String url;
        String poster;
        // Video-type articles take the first mp4 address and the poster from meta.video. Other
        // types take the first vod address and poster of the first video_arr entry.
        if (NewsType.isVideo(bean.getMeta().getType())) {
            // A missing video or address list returns early, so the player keeps its layout
            // visibility and the back-button listener below is not set.
            if (bean.getMeta().getVideo() == null || bean.getMeta().getVideo().getMp4Address() == null) {
                return;
            }

            List<VideoBean.Mp4Address> list = bean.getMeta().getVideo().getMp4Address();
            if (list != null) {
                // An empty address list hides the player entirely before returning.
                if (list.size() == 0) {
                    jcVideoPlayerStandard.setVisibility(View.GONE);
                    return;
                } else {
                    url = list.get(0).getUrl();
                    poster = bean.getMeta().getVideo().getPoster();
                }
            } else {
                return;
            }
        } else {
            if (bean.getMeta().getVideo_arr() == null || bean.getMeta().getVideo_arr().size() == 0) {
                return;
            }

            List<VideoBean.Mp4Address> list = bean.getMeta().getVideo_arr().get(0).getVodAddress();
            if (list != null) {
                if (list.size() == 0) {
                    jcVideoPlayerStandard.setVisibility(View.GONE);
                    return;
                } else {
                    url = list.get(0).getUrl();
                    poster = bean.getMeta().getVideo_arr().get(0).getPoster();
                }
            } else {
                return;
            }

        }
        jcVideoPlayerStandard.setVisibility(View.VISIBLE);
        // The poster is loaded into the thumbnail only when setUp accepts the URL, with
        // centre-crop, high priority and full disk caching.
        if (jcVideoPlayerStandard.setUp(url, 0, "")) {
            RequestOptions options = new RequestOptions().centerCrop().priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).load(poster).apply(options).into(jcVideoPlayerStandard.thumbImageView);
        }
        // Autoplay is off unless the "play" preference is true.
        if (preferences.getBoolean("play", false)) {
            jcVideoPlayerStandard.startPlayLogic();
        }

        jcVideoPlayerStandard.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoActivity.this.finish();
            }
        });
        // The back button starts hidden; the collapse listener in init shows it only when the bar
        // is fully collapsed.
        jcVideoPlayerStandard.backGone();
    }

    /**
     * Every "appvideo" substring is renamed to "video" before parsing, so those tags are also
     * sized to full width with automatic height. Jsoup returns a full document with html, head and
     * body wrappers. If parsing fails, the caller gets the renamed string as it stood.
     */
    public static String getNewContents(String content) {
        try {


            content = content.replace("appvideo", "video");

            Document doc = Jsoup.parse(content);
            Elements videos = doc.getElementsByTag("video");
            for (Element video : videos) {
                video.attr("width", "100%").attr("height", "auto");
            }
            Elements images = doc.getElementsByTag("img");
            for (Element image : images) {
                image.attr("width", "100%").attr("height", "auto");
            }

            return doc.toString();
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * Removes every "createPlayer" substring, then sets each img to full width with automatic
     * height; other tags are left as they are. Failures return the string after the removal.
     */
    public static String getNewContent(String content) {
        try {


            content = content.replace("createPlayer", "");

            Document doc = Jsoup.parse(content);

            Elements images = doc.getElementsByTag("img");
            for (Element image : images) {
                image.attr("width", "100%").attr("height", "auto");
            }

            return doc.toString();
        } catch (Exception e) {
            return content;
        }
    }

    @Override
    public void share(SHARE_MEDIA platform) {
        super.share(platform);
        // Nothing is shared until the detail has loaded. An empty summary falls back to the
        // article URL, and an empty logo falls back to a fixed icon URL.
        if (bean == null) {
            return;
        }
        SocialShareControl.share(
                VideoActivity.this,
                platform,
                new SocialShareInfo(
                        bean.getMeta().getUrl(),
                        bean.getMeta().getTitle(), (TextUtils.isEmpty(bean.getMeta().getSummary()) ? bean.getMeta().getUrl() : bean.getMeta().getSummary()),
                        TextUtils.isEmpty(bean.getMeta().getLogo()) ? "https://static-assets.example/icon.png" : bean.getMeta().getLogo())
        );
    }

    /**
     * webview配置选项
     *
     * @param settings
     * @param cachePath
     */
    public static void setWebviewSetting(WebSettings settings, String cachePath) {
        /******************请注意***WebView settings********/
        settings.setTextZoom(100);//取消系统字体设置的影响
        // Text zoom fixed at 100 keeps the system font scale from stacking on top of the size set
        // just after it.
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        // No HTTP cache is used, yet DOM storage, the database and the app cache stay on, with the
        // database and app cache sharing cachePath.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        settings.setDomStorageEnabled(true);//打开本地缓存提供JS调用
        settings.setTextSize(GXConfig.size);//设置字体大小

        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(cachePath);
        settings.setAppCachePath(cachePath);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        // The wide viewport together with overview mode scales a wide page down to fit the view's
        // width.
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        settings.setLoadWithOverviewMode(true);
    }

    @Override
    public void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player when the screen is left; onResume does not restart playback.
        JCVideoPlayer.releaseAllVideos();
    }

    protected void setSwipeBack() {
        swipeBackLayout = new SwipeBackLayout(VideoActivity.this, null);
        swipeBackLayout.setSupportSwipe(supportSwipe);
        swipeBackLayout.setIsTransparentBackground(transparentBackground);
        swipeBackLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        swipeBackLayout.attachToActivity(VideoActivity.this);

        boolean isBirdLangApp = Utility.isBirdLanguageConfig(VideoActivity.this);
        // Touch-out mode is 2 under the Utility.isBirdLanguageConfig check and 1 otherwise.
        swipeBackLayout.TouchOutMode = isBirdLangApp ? 2 : 1;
    }

    @Override
    public void finish() {
        super.finish();
        // The swipe layout is disposed after the base finish. This assumes setSwipeBack has
        // already run at the end of initView.
        swipeBackLayout.dispose();
    }

    /**
     * 设置是否支持滑动返回，默认为true
     */
    protected boolean supportSwipe = true;

    /**
     * 设置是否支持滑动返回时透明背景，默认为true
     */
    protected boolean transparentBackground = true;

    /**
     * Always true here; a subclass returning false skips the status-bar tint and background image
     * in initView.
     */
    protected boolean getFitSystemWindow() {
        return true;
    }


}
