/*
 * Shows a micro-live article in one of two layouts, picked from the live type that a network
 * lookup returns after the screen opens. Type "2" inflates a player layout: a video player, a
 * horizontal strip of live streams and three tabbed pages. Any other type, including a failed or
 * unparsable lookup, inflates an image layout: a poster, a title, a collapsible summary and two
 * tabbed pages. The presenter later pushes the stream list into updateVideoLiveStream, which sets
 * up the player. Sticky EventBus events refresh comments, likes and read counts when their
 * otherData is the exact timeStamp object this screen holds. The bottom bar and the share grid
 * handle comments, collecting and sharing.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.util.DrawableUtils;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.eventbus.control.NormalNewsDetailControl;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.addnewslike.LikeRefreshUtils;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.fragment.comment.MicroCommentFragment;
import com.ixnevex.newsmodule.fragment.imagetext.MicroImageTextDetailFragment;
import com.ixnevex.newsmodule.microlive.LivesType3;
import com.ixnevex.newsmodule.microlive.MicroLiveDetailData;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.utils.CollectionController;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.ReadsInterfaceUtils;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.view.CommentInputView;
import com.ixnevex.newsmodule.view.CommentPopupWindow;
import com.ixnevex.newsmodule.view.FuckSpider;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;
import com.lanmelor.view.CollapsedTextViewFuck;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity that acts as the presenter's view, the stream strip's click listener, the share grid's
 * item listener, the click listener for the order toggle and the collection controller's callback
 * target. Layout inflation is deferred: onCreate shows only the shell, and the network callback in
 * initView picks the ViewStub. Any code that touches viewPager, player, readLayout or the other
 * inflated views must therefore run after initMicroType.
 */
public class MicroLiveDetailActivity extends BasePresenterActivity<MicroLivePrestener> implements IMicroLiveView, BaseRecyclerAdapter.ItemClickListener, AdapterView.OnItemClickListener, View.OnClickListener, CollectionController.CollectStatusListener {
    /**
     * Live type value from the server that selects the player layout. Any other value, including
     * the initial empty currentType, selects the image layout.
     */
    private final String TYPE_PLAYER = "2";
    private final String TYPE_IMAGE = "1";
    protected FrameLayout placeholderView;
    /**
     * Starts empty so that a failed or unparsable lookup falls through initMicroType to the image
     * layout.
     */
    private String currentType = "";
    private String title;
    private String imagePath;

    /**
     * Presenter bound to this view. onDestroy destroys it and clears the field.
     */
    @Override
    MicroLivePrestener createPresenter() {
        return new MicroLivePrestener(this);
    }

    protected ViewGroup playerRoot;
    View loadingView;
    protected ImageView orderImage;
    private TextView readNumb;
    private TextView liveSubscribe;
    private String summary;
    private ImageView backImage;
    XTabLayout tabLayout;
    ViewPager viewPager;
    private CollectionController collectionController;
    protected ShareGridDataUtil shareGridDataUtil;
    protected SharePopGridWindow sharePopWindow;
    NewsLikePresenter newsLikePresenter;
    private View readLayout;
    /**
     * Last read count received in reciveReadsCount, shown in readNumb and passed to the spider
     * view.
     */
    private long readformShow;
    protected CommentInputView commentInputView;

    VideoPlayer player;

    /**
     * Seeded from the app's autoplay setting in onCreate. onItemClick sets it to true after the
     * first stream is loaded, so later stream switches start playing on their own.
     */
    boolean isAutoPlay;

    RecyclerView liveVideoList;

    J8ItemVideoAdapter j8ItemVideoAdapter;

    MicroLiveTableAdaptor microLiveTableAdaptor;

    CatalogItem catalogItem;
    /**
     * Identity token that links this screen to its detail and read-count events. It is compared
     * with != on Object, so an event matches only when its otherData is this very object; an equal
     * but separate Long does not match.
     */
    private Object timeStamp;


    @Override
    protected void onLikeClick() {
    }

    /**
     * The order matters. initView must run first because it sets articleItem and catalogItem,
     * which NewsLikePresenter, setNewsTitle and CollectionController read. stopAudio halts
     * background audio before any video can play.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        initView();
        initShare();
        isAutoPlay = new AppConfig(this).isAutoplay();
        newsLikePresenter = new NewsLikePresenter(this, likeBadgeView);
        stopAudio();
        setNewsTitle();
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        onPageStart();
        showPageTransition();
    }

    @Override
    protected void onCommentClick() {
        intoComment();
    }


    /**
     * Refreshes the share grid before showing it. The collection entry is relabelled from the
     * controller's current state, the comment entry is dropped when the article disables comments
     * ("0"), and the like entry is seeded with the article's support flag and count.
     */
    @Override
    protected void onShareClick() {
        if (articleItem != null) {
            if (collectionController.isCollected())
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
            else
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
            if ("0".equals(articleItem.getIsComment())) {
                shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
            }
        }
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, mainColor);
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(mRootView);
    }

    @Override
    protected void onCollectClick() {
        // Disabled until a CollectStatusListener callback (onCollectionStatus, onCollectionOk or
        // onCollectionErr) re-enables it, which blocks double taps while a request is in flight.
        bottomCollectionBtn.setEnabled(false);
        collectionController.collection();
    }

    @Override
    protected void onLetMeSayClick() {
        commentDialogFram.articleItem = articleItem;
        commentDialogFram.show(mRootView);
    }


    /**
     * Picks the title bar text from the server config's base value. 0 uses the frame-type title, 1
     * the catalog name, 2 the article title, and 3 blanks it. Any other value leaves the title
     * untouched.
     */
    protected void setNewsTitle() {
        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if (base == 0) {
            setFrameTypeTitle();
        } else if (base == 1) {
            String title = catalogItem != null ? catalogItem.getCatname() : "";
            setTitle(title);
        } else if (base == 2) {
            setTitle(articleItem != null ? articleItem.getTitle() : "");
        } else if (base == 3) {
            setTitle("");
        }
    }

    /**
     * Sends the stop action code to the on-demand audio service by way of startService. The
     * service reads the "Action" extra.
     */
    protected void stopPlay() {
        Intent intent = new Intent();
        intent.putExtra("Action", 5);
        intent.setClass(this, AudioVodPlayService.class);
        startService(intent);

    }

    /**
     * Same pattern as stopPlay, but with the stop action code for the live audio service.
     */
    protected void stopLive() {
        Intent intent = new Intent();
        intent.putExtra("Action", 4);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.microlive_detail;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed and then nulled, so later callbacks cannot reach a dead
        // presenter through this field.
        if (presenter != null) {
            presenter.destory();
        }
        presenter = null;
    }

    @Override
    public void finish() {
        // Cleanup runs in finish rather than onDestroy. The player is stopped and its receiver
        // unregistered, the comment views are released, and the EventBus subscription is dropped
        // when still registered; reciveReadsCount may have dropped it earlier.
        super.finish();
        if (player != null) {
            player.stop();
            player.onUnregisterReceiver();
        }
        if (commentInputView != null) {
            commentInputView.destory();
        }
        if (commentDialogFram != null) {
            commentDialogFram.destory();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Builds the share popup with this activity as its grid listener. The like, comment and
     * collection entries are removed from the base grid. onShareClick and the title bar's more
     * button relabel and reseed entries each time the popup opens.
     */
    protected void initShare() {
        sharePopWindow = new SharePopGridWindow(this);
        sharePopWindow.setShareGirdListener(this);
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
    }


    @Override
    public void initView() {
        // A deep-link Uri wins over the intent extras. From it only articleid, title and cname are
        // used to build bare catalog and article objects. Without a Uri, both come as parcelables
        // under "catalog" and "data".
        Uri data = getIntent().getData();
        if (data != null) {
            String id = data.getQueryParameter("articleid");
            String title = data.getQueryParameter("title");
            String cname = data.getQueryParameter("cname");
            data.getQueryParameter("tag");
            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);
            articleItem = new ArticleItem();
            // A non-numeric articleid throws NumberFormatException from Long.valueOf. The
            // exception is swallowed and the article keeps its default id, while the title is
            // already set.
            try {
                articleItem.setTitle(title);
                if (!TextUtils.isEmpty(id)) {
                    articleItem.setId(Long.valueOf(id));
                }
            } catch (Exception e) {
            }

        } else {
            catalogItem = getIntent().getParcelableExtra("catalog");
            articleItem = getIntent().getParcelableExtra("data");
        }
        // Records a read for the article as soon as it is known, before any network data arrives.
        if (articleItem != null) {
            ReadsInterfaceUtils.addReads(this, articleItem);
        }
        if (articleItem != null) {
            if ("0".equals(articleItem.getIsComment())) {
                showCommentRelativeView(false);
            }
        }
        // From here on articleItem is dereferenced without a null check. The screen needs either a
        // Uri or a "data" extra.
        commentDialogFram.articleItem = articleItem;
        commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
        if (articleItem.getCommentCount() > 0) {
            commentBadgeView.showBadgeText(true);
        } else {
            commentBadgeView.showBadgeText(false);
        }
        mTitlebar_name = (TextView) findViewById(R.id.mTitlebar_name);
        commentInputView = ((CommentInputView) Utility.findViewById(mRootView, R.id.commentInputView));

        // Fetches the micro-live metadata for this article id. The layout is chosen only inside
        // these callbacks, so until one of them runs, no ViewStub is inflated and loadingView,
        // player and the pager fields are null.
        DataInvokeUtil.getMicroLiveData(false, "", articleItem.getId() + "", null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    MicroLiveDetailData microLiveDetailBody = JSONObject.parseObject(responseInfo.result, MicroLiveDetailData.class);
                    // currentType is set before the list lookup that can throw. A response with
                    // type "2" but an empty livesType3 list still reaches initPlayerType through
                    // the catch block.
                    currentType = microLiveDetailBody.getData().getMeta().getLiveType();
                    // Only the first entry of livesType3 is used for the poster, title and
                    // summary. An empty list throws and is caught below, which still inflates the
                    // layout and hides the loading view.
                    LivesType3 dataBody = microLiveDetailBody.getData().getMeta().getLivesType3().get(0);
                    imagePath = dataBody.getImagepath();
                    title = dataBody.getTitle();
                    summary = dataBody.getSummary();
                    initMicroType();
                    hideLoadingView();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null loadingView means initMicroType has not run yet, so it runs here.
                    // Once a ViewStub is inflated it leaves the hierarchy and its findViewById
                    // returns null, so calling initMicroType a second time would fail. The null
                    // check prevents that.
                    if (loadingView == null) {
                        initMicroType();
                    }
                    if (loadingView != null) {
                        hideLoadingView();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure currentType is still empty, so the image layout is inflated
                // with null poster, title and summary. The loading view is not hidden on this
                // path.
                initMicroType();
            }
        });

        // The like button needs the article's tagsflag to be exactly 1, a non-null otherFunction
        // in the server config, and a support value above 0. updateLikeNum recomputes this once
        // the full article arrives.
        showLikeButtonWithConfig(articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0 ? true : false);


    }

    /**
     * Dispatches on currentType. Only "2" gives the player layout; any other value, "1" or empty
     * included, gives the image layout.
     */
    private void initMicroType() {
        if (TYPE_PLAYER.equals(currentType)) {
            initPlayerType();
        } else {
            initImageType();
        }

    }

    /**
     * Inflates the player ViewStub and wires the player, the stream strip and three pager pages:
     * image-text live at index 0, detail at index 1 and comments at index 2. The player stays
     * hidden behind a placeholder until dealVideoType receives the stream list.
     */
    private void initPlayerType() {

        ((ViewStub) findViewById(R.id.view_stub_micro_live_type_player)).inflate();
        viewPager = ((ViewPager) Utility.findViewById(mRootView, R.id.viewPager));
        tabLayout = ((XTabLayout) Utility.findViewById(mRootView, R.id.tableLayout));
        loadingView = Utility.findViewById(mRootView, R.id.loadingView);
        liveVideoList = ((RecyclerView) Utility.findViewById(mRootView, R.id.j8j8j8));

        player = ((VideoPlayer) Utility.findViewById(mRootView, R.id.player));
        player.setTimeLabelShowHour(true);
        player.hideButtonBack();

        liveSubscribe = ((TextView) Utility.findViewById(mRootView, R.id.live_subscribe));
        // Hidden until dealVideoType finds a summary on the first stream. readLayout then shrinks
        // to WRAP_CONTENT so both fit on one row; without a summary it stays MATCH_PARENT.
        liveSubscribe.setVisibility(View.GONE);

        readNumb = (TextView) Utility.findViewById(mRootView, R.id.readNumb);
        readLayout = Utility.findViewById(mRootView, R.id.readLayout);
        readLayout.setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = readLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        readLayout.setLayoutParams(layoutParams);

        List<Fragment> fragments = new ArrayList<>();

        MicroLiveDetailFragment microLiveDetailFragment = new MicroLiveDetailFragment();
        Bundle microLiveDetailb = new Bundle();
        microLiveDetailb.putParcelable("data", articleItem);
        microLiveDetailFragment.setArguments(microLiveDetailb);


        MicroImageTextDetailFragment microTuwenzhiboFragment = new MicroImageTextDetailFragment();
        // This layout does not request the article detail itself. It adopts the image-text
        // fragment's timeStamp object, so the identity checks in updateLikeNum and
        // reciveReadsCount accept the events that carry that object.
        timeStamp = microTuwenzhiboFragment.timeStamp;
        Bundle microTuwenzhiboFragmentb = new Bundle();
        microTuwenzhiboFragmentb.putBoolean("FROM_MICROLIVE", true);
        microTuwenzhiboFragmentb.putParcelable("data", articleItem);
        microTuwenzhiboFragmentb.putParcelable("catalog", catalogItem);
        microTuwenzhiboFragment.setArguments(microTuwenzhiboFragmentb);

        MicroCommentFragment newsCommentFragment = new MicroCommentFragment();
        Bundle b = new Bundle();
        b.putParcelable("data", articleItem);
        // MicroCommentFragment reads a boolean under this key.
        b.putBoolean("fuck", true);
        newsCommentFragment.setArguments(b);

        fragments.add(microTuwenzhiboFragment);
        fragments.add(microLiveDetailFragment);
        fragments.add(newsCommentFragment);

        microLiveTableAdaptor = new MicroLiveTableAdaptor(getSupportFragmentManager(), fragments);
        // Each put uses the current map size as its key, so the three titles get keys 0, 1 and 2
        // in the order they are added. Those keys line up with the fragment positions above.
        microLiveTableAdaptor.titile.put(microLiveTableAdaptor.titile.size(), getResources().getString(R.string.jianjie));
        microLiveTableAdaptor.titile.put(microLiveTableAdaptor.titile.size(), getResources().getString(R.string.micro_tuwenzhibo));
        microLiveTableAdaptor.titile.put(microLiveTableAdaptor.titile.size(), getResources().getString(R.string.comment));

        orderImage = ((ImageView) Utility.findViewById(mRootView, R.id.order_image));
        orderImage.setOnClickListener(this);

        // Setting the limit to the page count keeps every page alive, so switching tabs never
        // recreates a fragment or drops its loaded state.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip selected in step with swipes, since the pager is the source
                // of truth for the current page.
                tabLayout.getTabAt(position).select();
                // Position 1 holds MicroLiveDetailFragment in this layout, the only page where the
                // order toggle applies. The image layout checks the fragment type instead because
                // its list has a different order.
                if (position == 1) {
                    orderImage.setVisibility(View.VISIBLE);

                } else {
                    orderImage.setVisibility(View.GONE);

                }
                setOrderImageSrc();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(microLiveTableAdaptor);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(R.color.fuck_microlive_jinan), DefaultBgUtil.getTintColor(this));
        tabLayout.setSelectedTabIndicatorColor(DefaultBgUtil.getTintColor(this));
        // Opens on the detail page (index 1) rather than the first tab.
        viewPager.setCurrentItem(1);


        // The strip adapter receives the player. Clicks come back through onItemClick(int,
        // boolean, BaseRecyclerAdapter) once itemClickListener is set below.
        j8ItemVideoAdapter = new J8ItemVideoAdapter(this, player);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        liveVideoList.setLayoutManager(layoutManager);
        liveVideoList.setAdapter(j8ItemVideoAdapter);
        // Hidden until dealVideoType has at least two streams to offer.
        liveVideoList.setVisibility(View.GONE);

        // Fullscreen stays off until VideoPlayerListenerImplX.onPrepared turns it on, so an
        // unprepared player cannot be expanded.
        player.toggleFullScreenEnable(false);
        player.setTopControlViewVisible(View.GONE);
        player.setvideoQualityTitleViseble(View.GONE);
        player.setOnPlayerListener(new VideoPlayerListenerImplX());
        if (player != null && articleItem != null) {
            player.showVideoTitleInfo(articleItem.getTitle());
        }
        j8ItemVideoAdapter.itemClickListener = this;

        // After the popup submits a comment, the comments page reloads to show it.
        commentDialogFram.commentListener = new CommentPopupWindow.SubmitCommentListener() {
            @Override
            public void success() {
                newsCommentFragment.onRefresh();
            }

            @Override
            public void failed() {
            }
        };

    }

    /**
     * Inflates the image ViewStub and fills the poster, title and summary from the fields set in
     * the network callback; on the failure path these are null. It builds two pages, detail then
     * comments, and then requests the article detail keyed by a fresh timeStamp.
     */
    private void initImageType() {
        ((ViewStub) findViewById(R.id.view_stub_micro_live_type_image)).inflate();
        viewPager = ((ViewPager) Utility.findViewById(mRootView, R.id.viewPager));
        tabLayout = ((XTabLayout) Utility.findViewById(mRootView, R.id.tableLayout));
        loadingView = Utility.findViewById(mRootView, R.id.loadingView);
        readLayout = Utility.findViewById(mRootView, R.id.readLayout);
        // 0x99000000 is black with partial alpha, so the read-count badge stays readable over the
        // poster.
        GradientDrawable drawable = new DrawableUtils.GradientDrawableBuilder(this, R.drawable.common_gradient_drawable).setColor(0x99000000).setRadius((int) getResources().getDimension(R.dimen.dimen11)).create();
        readLayout.setBackground(drawable);
        Bitmap inBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.common_reads);
        // mutate gives the drawable its own state, so tinting it white does not change other
        // drawables built from the same resource.
        Drawable reads = new BitmapDrawable(getResources(), inBitmap).mutate();
        reads = Utility.tintDrawable(Color.WHITE, reads);
        ((ImageView) Utility.findViewById(mRootView, R.id.image_common_reads)).setImageDrawable(reads);
        readNumb = (TextView) Utility.findViewById(mRootView, R.id.readNumb);
        ImageView microLivePoster = ((ImageView) Utility.findViewById(mRootView, R.id.image_micro_live_title));
        GlideUtils.loadUrl(imagePath, microLivePoster, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        TextView microLiveName = ((TextView) Utility.findViewById(mRootView, R.id.tv_micro_live_news_title));
        microLiveName.setText(title);
        CollapsedTextViewFuck collapsedTextViewFuck = ((CollapsedTextViewFuck) Utility.findViewById(mRootView, R.id.tv_micro_live_news_info));
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        collapsedTextViewFuck.setTipsColor(mainColor);
        collapsedTextViewFuck.setCollapsedDrawable(Utility.tintDrawable(mainColor, ContextCompat.getDrawable(this, R.drawable.ic_close_12)));
        collapsedTextViewFuck.setExpandedDrawable(Utility.tintDrawable(mainColor, ContextCompat.getDrawable(this, R.drawable.ic_open_12)));
        collapsedTextViewFuck.setCollapsedText(getResources().getString(R.string.collapsed));
        collapsedTextViewFuck.setExpandedText(getResources().getString(R.string.open_detail));
        collapsedTextViewFuck.setShowTipsTextAndDrawable(true);
        collapsedTextViewFuck.setText(summary);
        List<Fragment> fragments = new ArrayList<>();
        MicroLiveDetailFragment microLiveDetailFragment = new MicroLiveDetailFragment();
        Bundle microLiveDetailb = new Bundle();
        microLiveDetailb.putParcelable("data", articleItem);
        microLiveDetailFragment.setArguments(microLiveDetailb);

        MicroCommentFragment newsCommentFragment = new MicroCommentFragment();
        Bundle b = new Bundle();
        b.putParcelable("data", articleItem);
        b.putBoolean("fuck", true);
        newsCommentFragment.setArguments(b);
        fragments.add(microLiveDetailFragment);
        fragments.add(newsCommentFragment);
        microLiveTableAdaptor = new MicroLiveTableAdaptor(getSupportFragmentManager(), fragments);
        microLiveTableAdaptor.titile.put(microLiveTableAdaptor.titile.size(), getResources().getString(R.string.micro_tuwenzhibo));
        microLiveTableAdaptor.titile.put(microLiveTableAdaptor.titile.size(), getResources().getString(R.string.comment));

        orderImage = ((ImageView) Utility.findViewById(mRootView, R.id.order_image));
        orderImage.setOnClickListener(this);
        // Page 0 is the detail page here, so the order toggle starts visible and shows the current
        // order.
        orderImage.setVisibility(View.VISIBLE);
        setOrderImageSrc();

        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
                // Checks the fragment type rather than a fixed index, because the detail page sits
                // at position 0 in this layout and at position 1 in the player layout.
                if (microLiveTableAdaptor.getItem(position) instanceof MicroLiveDetailFragment) {
                    orderImage.setVisibility(View.VISIBLE);
                } else {
                    orderImage.setVisibility(View.GONE);
                }
                setOrderImageSrc();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(microLiveTableAdaptor);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(R.color.fuck_microlive_jinan), DefaultBgUtil.getTintColor(this));
        tabLayout.setSelectedTabIndicatorColor(DefaultBgUtil.getTintColor(this));
        viewPager.setCurrentItem(0);

        commentDialogFram.commentListener = new CommentPopupWindow.SubmitCommentListener() {
            @Override
            public void success() {
                newsCommentFragment.onRefresh();
            }

            @Override
            public void failed() {
            }
        };

        String catid = catalogItem != null ? catalogItem.getCatid() : "";
        NormalNewsDetailControl normalNewsDetailControl = new NormalNewsDetailControl();
        // The user id is sent only when logged in and is empty otherwise. The catalog id is empty
        // when there is no catalog.
        String uid = UserInfo.getUserInfo(this).isLogin() ? UserInfo.getUserInfo(this).getUserid() : "";
        // A new Long object created here becomes the identity that updateLikeNum and
        // reciveReadsCount compare against. It is passed as the last argument of getDetail.
        timeStamp = System.currentTimeMillis();
        normalNewsDetailControl.getDetail(articleItem.getId(), catid, uid, timeStamp);

    }

    @Override
    public void errorCall() {

    }

    /**
     * Called with the stream list, for example by the presenter. The list is used only in the
     * player layout; in the image layout the call goes to dealImageType.
     */
    @Override
    public void updateVideoLiveStream(List<LivesType3> list) {
        if (!TYPE_PLAYER.equals(currentType)) {
            dealImageType();
        } else {
            dealVideoType(list);
        }
    }

    private void dealImageType() {
    }

    /**
     * Builds the player area once; isInit makes any later call a no-op. It relies on the views
     * from initPlayerType, which this branch guarantees because currentType is "2".
     */
    private void dealVideoType(List<LivesType3> list) {
        if (isInit) {
            return;
        }
        isInit = true;
        ImageView poster = ((ImageView) Utility.findViewById(mRootView, R.id.poster));

        playerRoot = (ViewGroup) Utility.findViewById(mRootView, R.id.root_view_player);
        playerRoot.setVisibility(View.VISIBLE);
        placeholderView = (FrameLayout) Utility.findViewById(mRootView, R.id.placeholder_poster);
        ImageView placeholderViewPlay = (ImageView) placeholderView.findViewById(R.id.placeholder_poster_play);
        placeholderViewPlay.setImageResource(R.drawable.ppllaayyiiccoonn);
        placeholderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPlayerView(true);
                player.centerBigPlayClick();
            }
        });
        // The cover defaults to the article logo. The first image of the CMS custom style takes
        // over when that list is non-empty.
        String url = articleItem.getLogo();
        if (articleItem.getCmsCustomStyle() != null && articleItem.getCmsCustomStyle().getImgPath() != null && articleItem.getCmsCustomStyle().getImgPath().size() > 0) {
            url = articleItem.getCmsCustomStyle().getImgPath().get(0);
        }
        backImage = (ImageView) placeholderView.findViewById(R.id.placeholder_poster_back);
        backImage.setBackgroundColor(AppFactoryGlobalConfig.getDefaultImagLoadBackground());
        GlideUtils.loadUrl(url, backImage, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        // The static poster is used when there is no stream, or when the strip adapter already
        // holds items. Otherwise the list drives the player.
        if (list == null || list.size() <= 0 || j8ItemVideoAdapter.getItemCount() != 0) {
            poster.setBackgroundColor(AppFactoryGlobalConfig.getDefaultImagLoadBackground());
            String url1 = articleItem.getLogo();
            if (articleItem.getCmsCustomStyle() != null && articleItem.getCmsCustomStyle().getImgPath() != null && articleItem.getCmsCustomStyle().getImgPath().size() > 0) {
                url1 = articleItem.getCmsCustomStyle().getImgPath().get(0);
            }
            player.setVisibility(View.GONE);
            poster.setVisibility(View.VISIBLE);
            GlideUtils.loadUrl(url1, poster, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            GlideUtils.loadUrl(url1, backImage, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            showPlayerView(false);
        } else {
            // The first stream's summary decides the subtitle row. With text, liveSubscribe shows
            // and readLayout shrinks to its content. With none, readLayout spans the row.
            if (!TextUtils.isEmpty(list.get(0).getSummary())) {
                liveSubscribe.setText(list.get(0).getSummary());
                liveSubscribe.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = readLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                readLayout.setLayoutParams(layoutParams);
            } else {
                liveSubscribe.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = readLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                readLayout.setLayoutParams(layoutParams);
            }
            // With autoplay off, player.data is reset to 0 before the first stream loads.
            if (!isAutoPlay) {
                player.data = 0;
            }
            j8ItemVideoAdapter.getData().clear();
            j8ItemVideoAdapter.getData().addAll(list);
            j8ItemVideoAdapter.notifyDataSetChanged();
            // The strip is shown only for two or more streams; one stream needs no picker.
            if (j8ItemVideoAdapter.getItemCount() >= 2) {
                liveVideoList.setVisibility(View.VISIBLE);
            } else {
                liveVideoList.setVisibility(View.GONE);
            }
            // A single stream without a video path only has an image. The poster replaces the
            // player, and the play icon is hidden so the placeholder does not look playable.
            if (list.size() == 1 && TextUtils.isEmpty(list.get(0).getVideopath())) {
                poster.setBackgroundColor(AppFactoryGlobalConfig.getDefaultImagLoadBackground());
                String url1 = list.get(0).getImagepath();
                GlideUtils.loadUrl(url1, poster, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
                GlideUtils.loadUrl(url1, backImage, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
                player.setVisibility(View.GONE);
                poster.setVisibility(View.VISIBLE);
                showPlayerView(false);
                placeholderViewPlay.setVisibility(View.GONE);
            } else {
                poster.setVisibility(View.GONE);
                player.setVisibility(View.VISIBLE);
                // With several streams but no video path on the first one, the play icon is hidden
                // and the placeholder click is swapped for a no-op. Tapping it no longer opens the
                // player.
                if (TextUtils.isEmpty(list.get(0).getVideopath())) {
                    placeholderViewPlay.setVisibility(View.GONE);
                    placeholderView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                } else {
                    placeholderViewPlay.setVisibility(View.VISIBLE);

                }
                // Loads stream 0 as a programmatic selection (isClick false), so it plays at once
                // only when isAutoPlay is already true. Example: autoplay off, three streams.
                // Stream 0 is loaded, the placeholder stays in front, and isAutoPlay becomes true
                // for later taps.
                onItemClick(0, false, j8ItemVideoAdapter);

            }
        }


    }


    /**
     * Needs an inflated layout, since loadingView is null until initMicroType has run.
     */
    @Override
    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        // In fullscreen, back leaves fullscreen first; only a second press closes the screen.
        if (player != null && player.isFullScreen()) {
            player.toggleFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // pagePause is set before pausing, and onResume clears it without restarting playback,
            // so the user has to resume.
            player.pagePause = true;
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.pagePause = false;
        }
        if (articleItem != null) {
            // Like and collection state are fetched again each time the screen returns to the
            // foreground, picking up changes made elsewhere.
            LikeRefreshUtils.INSTANCE.getLikeStatus(this, articleItem.getId(), newsLikePresenter, 1, likeBadgeView);
            collectionController.checkCollection();
        }
    }

    /**
     * Loads the stream at position into the player. playIndex starts at -2, which no adapter
     * position can equal, so the first call always loads. Selecting the stream already playing
     * only turns on autoplay when the call came from a tap.
     */
    @Override
    public void onItemClick(int position, boolean isClick, BaseRecyclerAdapter adapter) {
        showPlayerView(true);
        if (position == playIndex) {
            if (isClick) {
                isAutoPlay = true;
            }
            return;
        }
        playIndex = position;
        LivesType3 data = j8ItemVideoAdapter.getItem(position);
        player.setErrorViewVisible(View.GONE);
        player.stop();
        player.setvideoQualityTitleViseble(View.GONE);
        // Each stream becomes a VideoPlayObj with a single standard-quality line built from its
        // video path. The player's media list is cleared first, so playVideobj(0) picks this
        // stream.
        VideoPlayObj videoPlayObj = new VideoPlayObj();
        videoPlayObj.setTitle(data.getContent());
        VideoPlayObj.VideoLineItem item1 = new VideoPlayObj.VideoLineItem();
        item1.setAddress(data.getVideopath());
        item1.setQuality(getString(R.string.standard_quility));
        videoPlayObj.getMediaItem().add(item1);
        player.getMediaObjs().clear();
        player.addMediaObjs(videoPlayObj);
        player.setTopControlViewVisible(View.VISIBLE);
        player.setAutoPlay(isAutoPlay);
        player.showVideoTitle();
        String imageStr = data.getImagepath();
        player.setPoster(imageStr);
        GlideUtils.loadUrl(imageStr, backImage, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        player.setCollectionBtnVisible(false);
        player.setShareBtnVisible(false);

        // An empty video path hides the center play button, since that stream has nothing to play.
        if (TextUtils.isEmpty(data.getVideopath())) {
            player.showPlayCenterButton(false);
        } else {
            player.showPlayCenterButton(true);
        }
        // A no-op poster listener, so tapping the poster does nothing.
        player.setPosterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The player comes to the front and shows loading only on a tap or with autoplay on.
        // Otherwise the placeholder stays visible while the media is still handed to the player.
        if (isAutoPlay || isClick) {
            showPlayerView(true);
            player.resume_button_playstatus();
            player.showLoadingView();
            if (isClick)
                player.setAutoPlay(true);
        } else {
            showPlayerView(false);

        }
        if (videoPlayObj.getMediaItem().size() > 0) {
            player.playVideobj(0);
        }
        player.data = position;
        // Whatever the setting was, every later selection autoplays once the first stream has been
        // loaded.
        isAutoPlay = true;
    }

    /**
     * Shows exactly one of the player root and the placeholder. Both fields are set in
     * dealVideoType, so this must not run before it.
     */
    private void showPlayerView(boolean show) {
        if (show) {
            playerRoot.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
        } else {
            playerRoot.setVisibility(View.GONE);
            placeholderView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Share grid item taps go to ShareGridClickUtil together with the collection controller, the
     * grid data and the article.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareGridClickUtil.ShareGridClickHandle(collectionController, shareGridDataUtil, position, articleItem, catalogItem, this, null, this);
    }

    @Override
    public void onClick(View view) {
        // Flips order between 0 and 1 and broadcasts the new order; the event's data is true when
        // order is 0. Example: order 0, tap, order 1, data false, and the icon switches to the
        // down arrow.
        if (view.getId() == R.id.table_image_video || view.getId() == R.id.order_image) {
            if (order == 0) {
                order = 1;
            } else if (order == 1) {
                order = 0;
            }
            ChangeMicroLiveDetailOrderEvent microLiveDetailEvent = new ChangeMicroLiveDetailOrderEvent();
            microLiveDetailEvent.setData(order == 0);
            EventBus.getDefault().post(microLiveDetailEvent);
            setOrderImageSrc();
        }
    }

    private void setOrderImageSrc() {
        if (order == 0) {
            orderImage.setImageResource(R.drawable.text_image_order_up);
        } else {
            orderImage.setImageResource(R.drawable.text_image_order_down);
        }
    }

    /**
     * Every collection callback re-enables the button that onCollectClick disabled. On success and
     * status the icon is redrawn; on error it keeps its previous state.
     */
    @Override
    public void onCollectionStatus(boolean isCollected) {
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(isCollected);

    }

    @Override
    public void onCollectionOk(boolean isCollected, String message) {
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(isCollected);
    }

    @Override
    public void onCollectionErr(String err) {
        bottomCollectionBtn.setEnabled(true);
    }

    /**
     * Index of the stream now loaded in the player. -2 matches no adapter position, so the first
     * onItemClick always loads a stream.
     */
    int playIndex = -2;


    /**
     * Display order for the detail page: 0 maps to the up icon and true in the order event, 1 to
     * the down icon.
     */
    public int order = 0;

    protected void showCollectionBtnStatus(boolean isCollected) {
        // The same drawable serves as both the normal and the pressed image, so the button shows
        // no press change.
        Drawable drawable = isCollected ? ContextCompat.getDrawable(this, R.drawable.common_collected) : ContextCompat.getDrawable(this, R.drawable.common_un_collect);
        bottomCollectionBtn.normalImg = drawable;
        bottomCollectionBtn.pressImg = drawable;
        bottomCollectionBtn.updateEffDrawable();
    }

    /**
     * Releases adapter data. The guard checks the strip adapter, which exists only in the player
     * layout, so the pager adapter is cleared only there.
     */
    @Override
    public void destory() {
        if (j8ItemVideoAdapter != null) {
            microLiveTableAdaptor.removeAllItem();
            j8ItemVideoAdapter.getData().clear();
            j8ItemVideoAdapter.setData(null);
            j8ItemVideoAdapter = null;
        }
    }

    /**
     * Set on the first dealVideoType run so that repeated stream-list updates do not rebuild the
     * player area.
     */
    boolean isInit;

    /**
     * Sticky delivery means a detail result posted before this screen registered still arrives.
     * Events whose otherData is not the same object as timeStamp are ignored; a match replaces
     * articleItem with the event's copy and refreshes the comment, spider, badge, like and title
     * state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateLikeNum(ArticleItemReciver articleItemReciver) {
        if (articleItemReciver.otherData != timeStamp) return;
        articleItem = articleItemReciver.articleItem;
        showCommentRelativeView("1".equals(articleItem.getIsComment()));
        fuck();
        commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
        if (articleItem.getCommentCount() > 0) {
            commentBadgeView.showBadgeText(true);
        } else {
            commentBadgeView.showBadgeText(false);
        }
        decideTitileBarStyle(false, articleItem.getIsSupport(), articleItem.getSupportCount());
        // Removing the sticky event keeps it from being delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(articleItemReciver);

        boolean showLikeBtn = articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0 ? true : false;
        if (showLikeBtn) {
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());
            likeBadgeView.setArticleItem(articleItem);
            likeBadgeView.setLikeNum(articleItem);
            NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, this);
        }
        showLikeButtonWithConfig(showLikeBtn);
        if (player != null && articleItem != null) {
            player.showVideoTitleInfo(articleItem.getTitle());
        }
    }

    /**
     * Shows either the spider view or the read-count layout. When the view exists and the article
     * has spider data, the spider view gets the article and readLayout is hidden. Otherwise, when
     * readLayout exists, the spider view is hidden and readLayout shown.
     */
    void fuck() {
        FuckSpider fuckSpider = ((FuckSpider) findViewById(R.id.fuckSpider));
        if (fuckSpider != null && articleItem.getSpider() != null) {
            fuckSpider.setArticleItem(articleItem);
            fuckSpider.fuck(true);
            fuckSpider.goneSpiderPushTime();
            readLayout.setVisibility(View.GONE);
        } else {
            if (readLayout != null) {
                fuckSpider.setVisibility(View.GONE);
                readLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Handles the read count for this screen's timeStamp. A match unregisters the whole activity
     * from EventBus, so no later events reach it, updateLikeNum included. A true state shows the
     * count in readNumb and the spider view; either state reports the virtual increment to
     * analytics.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveReadsCount(ReadDataReciver countReceiver) {
        if (countReceiver.otherData == timeStamp) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            if (countReceiver.state == true) {
                AnalysisUtils.readsAnalysis(this, articleItem, countReceiver.virtualIncrement);
                readformShow = countReceiver.reads;
                readNumb.setVisibility(View.VISIBLE);
                readNumb.setText("" + readformShow);
                FuckSpider fuckSpider = ((FuckSpider) findViewById(R.id.fuckSpider));
                if (fuckSpider != null) {
                    fuckSpider.setReads(readformShow);
                }
                readLayout.setVisibility(View.VISIBLE);
            } else {
                AnalysisUtils.readsAnalysis(this, articleItem, countReceiver.virtualIncrement);
            }
        }
    }


    /**
     * Shows or hides the comment button based on the article. The cancel button on the input then
     * hides it. The like entry in the share grid is seeded with the given flag and count. The
     * title bar's more button opens the share popup with the same refresh steps as onShareClick.
     */
    protected void decideTitileBarStyle(boolean supportFlag, int isSupport, long supportCount) {
        if (isShowComment(articleItem)) {
            showCommentButtonWithConfig(true);
            commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
            commentInputView.cancelComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideInputComment();
                }
            });
        } else {
            showCommentButtonWithConfig(false);
        }
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, isSupport, supportCount);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleItem != null) {
                    if (collectionController.isCollected())
                        shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
                    else
                        shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
                    if ("0".equals(articleItem.getIsComment())) {
                        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
                    }
                }
                int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(v.getContext()).getMainColor();
                shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, mainColor);
                shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
                sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                sharePopWindow.show(mRootView);
            }
        };
        mTitlebar_MoreContainer.setOnClickListener(onClickListener);
    }

    protected void hideInputComment() {
        commentInputView.setVisibility(View.GONE);
        commentInputView.hide();
    }

    /**
     * Opens the comment screen. The content is cleared on the shared articleItem itself, so later
     * getContent calls, such as readExit in onStop, get null.
     */
    protected void intoComment() {

        Intent intent = new Intent();
        articleItem.setContent(null);
        intent.putExtra("data", articleItem);
        intent.setClass(this, CommentActivity.class);
        startActivity(intent);

    }

    /**
     * Stops both audio services and sends a local "HideAction" broadcast, so no audio competes
     * with this screen's video.
     */
    protected void stopAudio() {
        stopPlay();
        stopLive();
        Intent intent = new Intent();
        intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            // readEnter here and readExit in onStop bracket each visible period with the article's
            // id, domain, URL, title and content.
            AcquisitionManager.getInstance().readEnter(userInfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }


    /**
     * Player callbacks: fullscreen hides the title bar and returns it on exit, onPrepared allows
     * fullscreen, and each resume of playback stops background audio again.
     */
    class VideoPlayerListenerImplX extends VideoPlayerListenerImpl {
        @Override
        public void ontoggleFullScreen(int position, boolean isFullVideo) {
            super.ontoggleFullScreen(position, isFullVideo);
            if (isFullVideo) {
                mTitileBar.setVisibility(View.GONE);
            } else {
                mTitileBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPrepared(int position) {
            super.onPrepared(position);
            player.toggleFullScreenEnable(true);
        }

        @Override
        public void onResume(int position) {
            super.onResume(position);
            // Audio started elsewhere while the video was paused is stopped again when playback
            // resumes.
            stopAudio();

        }

        @Override
        public void onpause(int position) {
            super.onpause(position);
        }

    }
}
