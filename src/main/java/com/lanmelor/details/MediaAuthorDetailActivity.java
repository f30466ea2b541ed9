/*
 * Shows one media author's profile page. The author id comes from the launch intent, and a profile
 * request fills the header, the title bar and the share data. A pair of follow buttons toggles
 * attention through an attention controller, whose callbacks return to this activity. Both buttons
 * carry the known follow state as a Boolean view tag and stay disabled while a request is in
 * flight or before any state is known. A share popup, built from a trimmed share grid plus a
 * report entry, opens from the title bar's more button, and scrolling the collapsing app bar fades
 * the large header out and the compact title icon and follow button in.
 */
package com.lanmelor.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrelia.app.user.controller.BaseController;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;
import com.pelrelia.chat.ChatInfoActivity;
import com.pelrelia.im.sdk.TXImManager;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.HandleDataCollectActivity;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.umeng_social_sdk_res_lib.model.ShareGridItem;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;
import com.tencent.imsdk.TIMConversationType;
import com.lanmelor.controler.LanmeLorJuBaoController;
import com.lanmelor.details.been.info.SelfMediaInfoMeta;
import com.lanmelor.details.been.info.SelfMediaInfoMode;
import com.lanmelor.utils.SelfMediaAttentionController;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The activity is the click listener for both follow buttons, the attention controller's callback
 * target and the share grid's item listener, so all three paths land on methods below.
 */
public class MediaAuthorDetailActivity extends HandleDataCollectActivity implements View.OnClickListener, SelfMediaAttentionController.AttentionStatusListener, AdapterView.OnItemClickListener {

    /**
     * Pages for the view pager. Each index needs a matching entry in title, because getPageTitle
     * reads title at the same position.
     */
    protected List<Fragment> frags = new ArrayList<>();
    private String[] title = {"文章", "组图", "视频"};
    protected MagicIndicator mTabLayout;

    protected ViewPager viewPager;
    private ImageView mainIco;
    private ImageView titleIco;
    private TextView mainName;
    private TextView titleName;
    private ImageView mainAttention;
    private ImageView titleAttention;
    private TextView publishNumb;
    private TextView fansNumb;
    private TextView mTvAttentionNumber;
    private TextView mTvZanNumber;
    private TextView mIntroduction;
    private RelativeLayout authorLayout;
    private ViewGroup titleLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar toolbar;
    private AppBarLayout barLayout;
    /**
     * onCreate replaces this value with the one from the intent, so this default lasts only until
     * then.
     */
    protected String author_id = "1038256696226754560";
    private View underViewLine;
    private Drawable attentionDrawable;
    private Drawable attentionCancelDrawable;
    private MyAdapter adapter;
    /**
     * Profile data from the last successful profile request. It stays null until that request
     * succeeds, and both the message button and the attention logging check for that.
     */
    protected SelfMediaInfoMeta numberInfo;
    private ImageView imagePrivateMessage;
    /**
     * Cleared in finish before the activity closes.
     */
    protected ArrayMap<View, PopupWindow> popMenuMap = new ArrayMap<>();
    /**
     * Login state is read once when the views are set up, so later login changes are not reflected
     * here.
     */
    private boolean isLoginEnter;
    private LanmeLorJuBaoController juBaoController;     // 举报
    private ReportDialogFragment mReportDialogFragment; // 举报
    private SharePopGridWindow sharePopWindow;
    private ShareGridDataUtil shareGridDataUtil;


    @Override
    public int getLayoutResID() {
        return R.layout.media_author_detail_layout;
    }

    @Override
    protected String getContent_show_top_color() {
        return super.getContent_show_top_color();
    }

    @Override
    public void renderTitleBarIconColor() {
        try {
            // The close button may not exist in this layout, so it is looked up by id and tinted
            // only when found.
            ImageButtonX nTopCloseBtn = (ImageButtonX) Utility.findViewById(mRootView, com.ixnevex.model.R.id.nTopCloseBtn);
            if (nTopCloseBtn != null) {
                nTopCloseBtn.setTint(Color.BLACK, Color.BLACK);
            }
            mTop_back.setTint(Color.BLACK, Color.BLACK);
            mTitlebar_More.setTint(Color.BLACK, Color.BLACK);
            mMoreText.setTextColor(Color.BLACK);
            mBackText.setTextColor(Color.BLACK);
            titleName.setTextColor(Color.BLACK);
            mTitlebar_name.setTextColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void moreClicked() {
        // The popup is refilled from the shared grid list on every open, so it shows the same list
        // that onItemClick indexes by position.
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(mRootView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A deep link carries the id in its "id" query parameter, while a plain launch such as
        // start carries it in the "author_id" extra. If the data URI lacks that parameter, the id
        // becomes null.
        if (getIntent().getData() != null) {
            author_id = getIntent().getData().getQueryParameter("id");
        } else {
            author_id = getIntent().getStringExtra("author_id");
        }

        // Views must be found first. initViews disables the follow buttons, the offset listener
        // attaches to the app bar, and the profile request writes into the articleItem that
        // initViews creates.
        findViewByIds();
        initViews();
        getReportList();
        setOnOffsetChangedListener();
        getNumberInfo();
        onPageStart();
    }

    /**
     * Launches the page with the id in the "author_id" extra, which onCreate reads when the intent
     * has no data URI.
     */
    public static void start(Context mContext, String authorId) {

        Log.d("start", "MediaAuthorDetailActivity author_id :: " + authorId);
        Intent intent = new Intent();
        intent.setClass(mContext, MediaAuthorDetailActivity.class);
        intent.putExtra("author_id", authorId);
        mContext.startActivity(intent);
    }

    private void initViews() {
        articleItem = new ArticleItem();
        juBaoController = new LanmeLorJuBaoController();
        // The report dialog is built up front with the app's main color and the author id. It is
        // shown later, only from the share grid's report entry.
        mReportDialogFragment = ReportDialogFragment.newInstance(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        mReportDialogFragment.setJuBaoController(juBaoController);
        mReportDialogFragment.setAuthorId(author_id);

        isLoginEnter = UserInfo.isLogin(this);
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);

        selfMediaAttentionController = new SelfMediaAttentionController(this, this);

        // Starts from the base share grid and drops the comment, collection, copy link and likes
        // entries. It then appends a report entry, whose label is what onItemClick matches on.
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.CopyLink);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        ShareGridItem shareGridItem = new ShareGridItem("举报", R.drawable.report_ico, "举报");
        shareGridDataUtil.BaseShareGridData.add(shareGridItem);

        sharePopWindow = new SharePopGridWindow(this);

        sharePopWindow.setShareGirdListener(this);

        // Both follow buttons start disabled because no follow state is known yet. The profile
        // response or an attention callback enables them again.
        mainAttention.setEnabled(false);
        titleAttention.setEnabled(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The report entry is recognized by its label rather than its position. Every other
        // position goes to the shared click handler, together with the article item filled from
        // the profile.
        if ("举报".equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
            mReportDialogFragment.show(getSupportFragmentManager(), ReportDialogFragment.class.getName());
        } else {
            ShareGridClickUtil.ShareGridClickHandle(null, shareGridDataUtil, position, articleItem, new CatalogItem(), this,null, this);
        }
    }

    @Override
    public void onSuccess(boolean hasAttention) {
        // Both buttons keep the same tag so either can be clicked, and onClick reads the state
        // from mainAttention. A followed author shows the un-follow image, otherwise the follow
        // image shows.
        mainAttention.setTag(hasAttention);
        titleAttention.setTag(hasAttention);
        mainAttention.setEnabled(true);
        titleAttention.setEnabled(true);
        if (hasAttention) {
            mainAttention.setBackgroundResource(R.drawable.un_attention);
            titleAttention.setBackgroundResource(R.drawable.un_attention);
        } else {
            mainAttention.setBackgroundResource(R.drawable.attention);
            titleAttention.setBackgroundResource(R.drawable.attention);
        }
    }

    @Override
    public void onFail(String mXCApiHttpErrorMsg) {
        // On failure the buttons come back only if an earlier response left a Boolean tag. With no
        // known state they stay disabled, since onClick casts the tag to boolean.
        boolean stateKnown = mainAttention.getTag() != null;
        mainAttention.setEnabled(stateKnown);
        titleAttention.setEnabled(stateKnown);
    }

    private void initViewPager() {
        // The three author pages share the same id and differ only in the number passed. Their
        // order matches the three titles.
        frags.add(SelfMediaDetailFragment.newInstance(author_id, 1));
        frags.add(SelfMediaDetailFragment.newInstance(author_id, 2));
        frags.add(SelfMediaDetailFragment.newInstance(author_id, 5));
        adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit of 2 with three pages keeps every page alive, so switching tabs never recreates
        // a fragment.
        viewPager.setOffscreenPageLimit(2);
    }

    private void findViewByIds() {
        underViewLine = findViewById(R.id.underView_line);
        toolbar = findViewById(R.id.toolbar);
        mCollapsingToolbarLayout = findViewById(R.id.mCollapsingToolbarLayout);

        mainIco = findViewById(R.id.media_author_ico_main);
        titleIco = findViewById(R.id.media_author_ico_title);

        mainName = findViewById(R.id.media_author_name_main);
        titleName = findViewById(R.id.mTitlebar_name);

        mainAttention = findViewById(R.id.media_author_attention_main);

        imagePrivateMessage = findViewById(R.id.media_author_message);
        // The message button shows on every author page; a profile without a message user id
        // only gets a toast.
        imagePrivateMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening a chat needs three things in turn: a message user id on the loaded
                // profile, an app login and an IM SDK login. Each missing one ends with a toast or
                // a login call instead of the chat screen.
                if (numberInfo != null && numberInfo.getAttribute() != null && !TextUtils.isEmpty(numberInfo.getAttribute().getMessageUserId())) {
                    if (!UserInfo.isLogin(MediaAuthorDetailActivity.this)) {
                        LoginUtils.invokeLogin(MediaAuthorDetailActivity.this);
                        return;
                    }
                    if (!TXImManager.getInstance().isLogin()) {
                        ToastUtil.show(MediaAuthorDetailActivity.this, "IM SDK未登录");
                        return;
                    }
                    Intent intent = new Intent(MediaAuthorDetailActivity.this, ChatInfoActivity.class);
                    intent.putExtra("messageUserId", numberInfo.getAttribute().getMessageUserId());
                    intent.putExtra("chatName", numberInfo.getUserName());
                    // Opens a one-to-one conversation named after the author, with isTopChat
                    // false.
                    intent.putExtra("type", TIMConversationType.C2C);
                    intent.putExtra("isTopChat", false);
                    startActivity(intent);
                } else {
                    ToastUtil.show(MediaAuthorDetailActivity.this, "该融媒号暂不支持发送私信");
                }
            }
        });

        titleAttention = findViewById(R.id.media_author_attention_title);

        publishNumb = findViewById(R.id.media_publish_numb);
        fansNumb = findViewById(R.id.media_fans_numb);
        mTvAttentionNumber = findViewById(R.id.media_attention_numb);
        mTvZanNumber = findViewById(R.id.media_zan_numb);
        mIntroduction = findViewById(R.id.media_author_introduction);

        authorLayout = (RelativeLayout) findViewById(R.id.media_author_layout);

        barLayout = (AppBarLayout) findViewById(R.id.appbar);
        mTabLayout = findViewById(R.id.mCatalogItemContainer);

        titleLayout = (ViewGroup) findViewById(R.id.titleLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        mainAttention.setOnClickListener(this);
        titleAttention.setOnClickListener(this);
    }

    private void setTheme() {
        AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
    }

    private void getReportList() {

    }

    private void getNumberInfo() {
        // Logged-out users send an empty token, and logged-in users send their CMS access token.
        String token = "";
        if (UserInfo.isLogin(this)) {
            token = UserInfo.getUserInfo(this).getCmsAccessToken();
        }
        // The response is parsed into SelfMediaInfoMode and passed through the schedulers
        // transformer before the observer updates the views.
        DataInvokeUtil.getLanmeLorApi().getSelfMediaNumberInfo(author_id, token)
                .compose(TransUtils.fastJSonTransform(SelfMediaInfoMode.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<SelfMediaInfoMode>() {
                    @Override
                    public void onNext(SelfMediaInfoMode value) {
                        // Responses that arrive after the activity has started finishing are
                        // dropped, so no views are touched.
                        if (isFinish) return;
                        // Only a response whose state is true changes anything. A false state
                        // leaves the buttons disabled and numberInfo null.
                        if (value.isState()) {
                            mainAttention.setEnabled(true);
                            titleAttention.setEnabled(true);
                            numberInfo = value.getData().getMeta();
                            // The share handler receives articleItem, so its URL, logo, title and
                            // summary come from the profile's home page, image, name and
                            // description.
                            articleItem.setUrl(numberInfo.getPersonHomePageUrl());
                            articleItem.setLogo(numberInfo.getUserImage());
                            articleItem.setTitle(numberInfo.getUserName());
                            articleItem.setSummary(numberInfo.getDescription());


                            mainName.setText(numberInfo.getUserName());
                            titleName.setText(numberInfo.getUserName());

                            GlideUtils.loadUrl(numberInfo.getUserImage(), mainIco);
                            GlideUtils.loadUrl(numberInfo.getUserImage(), titleIco);

                            setTitle(numberInfo.getUserName());
                            // Counts are joined with an empty string to turn them into text,
                            // because setText with a bare int would look for a string resource
                            // instead.
                            publishNumb.setText("" + numberInfo.getDynamicNumber());
                            fansNumb.setText("" + numberInfo.getFansNumber());
                            mIntroduction.setText(numberInfo.getDescription());
                            // Sets the same Boolean tag that onSuccess sets, so a profile load
                            // alone is enough for onClick to read the follow state.
                            titleAttention.setTag(numberInfo.isHasAttention());
                            mainAttention.setTag(numberInfo.isHasAttention());
                            if (numberInfo.isHasAttention()) {
                                mainAttention.setBackgroundResource(R.drawable.un_attention);
                                titleAttention.setBackgroundResource(R.drawable.un_attention);
                            } else {
                                mainAttention.setBackgroundResource(R.drawable.attention);
                                titleAttention.setBackgroundResource(R.drawable.attention);
                            }
                            // Called only after a successful profile response, once numberInfo is
                            // set.
                            AuthorMenuUtilsKt.getAuthorMenu(MediaAuthorDetailActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                });
    }

    private void setOnOffsetChangedListener() {
        // 添加滑动监听
        barLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    titleAttention.setEnabled(titleAttention.getTag() != null);
                } else {
                    //中间状态
                    titleAttention.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A tap on either button does the same thing, and logged-out users are sent to login
        // instead.
        if (view == mainAttention || view == titleAttention) {
            if (UserInfo.isLogin(MediaAuthorDetailActivity.this)) {
                // Both buttons stay disabled until onSuccess or onFail answers, so a second tap
                // cannot send a duplicate request. The current tag decides the call: true
                // unfollows and false follows.
                mainAttention.setEnabled(false);
                titleAttention.setEnabled(false);
                if ((boolean) mainAttention.getTag()) {
                    selfMediaAttentionController.unAttention(author_id);
                } else {
                    selfMediaAttentionController.attention(author_id);
                }
                // The tag is read before any callback can change it, so this records the state as
                // it was before the click. It is recorded only once numberInfo is loaded.
                if (numberInfo != null) {
                    collectAttention((boolean) mainAttention.getTag(), author_id, numberInfo.getUserNickName());
                }
            } else {
                LoginUtils.invokeLogin(this);
            }
        }
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions come straight from frags, whose size getCount reports.
            return frags.get(position);
        }

        @Override
        public int getCount() {
            return frags.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the fixed tab titles, so a position past the three titles would throw.
            return title[position];
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume asks for the follow state again when the user is logged in, so a change made
        // on another screen shows here. The buttons wait disabled for the callback. On first start
        // this runs right after the profile request, and either response may arrive first.
        if (UserInfo.isLogin(this)) {
            mainAttention.setEnabled(false);
            titleAttention.setEnabled(false);
            selfMediaAttentionController.getAttentionStatus(author_id);
        }
    }

    /**
     * Created in initViews, so onResume and onClick rely on onCreate having run.
     */
    private SelfMediaAttentionController selfMediaAttentionController;

    @Override
    public int getStatusBarColor() {
        AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        return -1;
    }

    /**
     * 定义枚举类
     * EXPANDED: 展开
     * COLLAPSED: 折叠
     * IDLE: 中间
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * 通过对AppBarLayout.OnOffsetChangedListener的抽象自定义AppBarStateChangeListener
     */
    public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

        /**
         * Starts as IDLE, so a first offset in the middle range fires no callback. A callback
         * fires only when the state actually changes.
         */
        private State mCurrentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            System.out.println("===========i: " + i);
            if (i == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange() - 100) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                mCurrentState = State.IDLE;
            }
            // Header alpha falls linearly with the offset. With a total range of 300 and i of
            // -150, alpha is 1 - 150/300 = 0.5; at -300 it is 0.
            float alpha = 1 - Math.abs(i) * 1.0f / appBarLayout.getTotalScrollRange();

            mainIco.setAlpha(alpha);
            mainName.setAlpha(alpha);
            mainAttention.setAlpha(alpha);

            publishNumb.setAlpha(alpha);
            underViewLine.setAlpha(alpha);
            fansNumb.setAlpha(alpha);
            mIntroduction.setAlpha(alpha);

            // In the last 100 pixels the compact icon and follow button fade in. With a range of
            // 300 and i of -250, titleAlpha is 1 - (300 - 250)/100 = 0.5, and it reaches 1 at
            // -300.
            if (Math.abs(i) >= appBarLayout.getTotalScrollRange() - 100) {
                float titleAlpha = 1 - (appBarLayout.getTotalScrollRange() - Math.abs(i)) * 1.0f / 100;
                titleIco.setAlpha(titleAlpha);
                titleAttention.setAlpha(titleAlpha);
            }
            // Above that band both are forced to zero, and the current alpha is checked first to
            // skip repeated sets. At exactly range minus 100 both blocks run, and both give zero.
            if (Math.abs(i) <= appBarLayout.getTotalScrollRange() - 100) {
                if (titleIco.getAlpha() != 0) {
                    titleIco.setAlpha(0);
                    titleAttention.setAlpha(0);
                }
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }

    @Override
    public void finish() {
        // The popup menu map is emptied before the activity finishes.
        popMenuMap.clear();
        super.finish();
    }
}
