/*
 * Runs an abstract audio-article screen around a player that subclasses supply. It reads the
 * article and its column from either a deep-link URI or intent extras, and picks one of two page
 * styles from the server's audio style setting. Around the player it wires comments, collection,
 * likes, sharing, paid-content gating and network-change warnings. onCreate fixes the order:
 * getArgs fills articleItem and catalogItem, initView and its half and full screen helpers bind
 * views, then setArgs fills them. Each later step therefore relies on fields the earlier ones set.
 * Play state arrives as an EventBus Boolean that redraws the toggle button, and finish stores the
 * playing article id so a later open of the same article sets continuePlay.
 */
package com.ixnevex.newsmodule.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.SharedPreferencesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.palette.graphics.Palette;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.DeviceInfo;
import com.jaeger.library.StatusBarUtil;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.util.BitmapUtil;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.BadgeView;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.LikeBadgeView;
import com.ixnevex.assembly.widget.SeekBarX;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.model.news.TopicDetailDataReciver;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.LikeRefreshUtils;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.newsdetail_component.NewsDetailComponentUtils;
import com.ixnevex.newsmodule.pay.NormalPayUtil;
import com.ixnevex.newsmodule.pay.PaidContentListener;
import com.ixnevex.newsmodule.pay.PaidMetas;
import com.ixnevex.newsmodule.service.AbsAudioPlayService;
import com.ixnevex.newsmodule.utils.AudioMngHelper;
import com.ixnevex.newsmodule.utils.BehaviorInvoker;
import com.ixnevex.newsmodule.utils.BitmapUtils;
import com.ixnevex.newsmodule.utils.BlurTransformation;
import com.ixnevex.newsmodule.utils.CollectionController;
import com.ixnevex.newsmodule.utils.FuckBuyEnableUtils;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.ReadStatusInvoker;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.utils.TopicListDataInvoker;
import com.ixnevex.newsmodule.view.CommentPopupWindow;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.shared.AppSharePreference;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;
import com.zly.widget.CollapsedTextView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public abstract class BaseAudioActivity extends BaseBackActivity implements View.OnClickListener,
        CollectionController.CollectStatusListener, ILikesNumUpdate {
    /**
     * Values of audioStyle as read from the server config in onCreate; getLayoutResID turns any
     * other value into AUDIO_STYLE_FULL_SCREEN.
     */
    public static final int AUDIO_STYLE_FULL_SCREEN = 0;
    public static final int AUDIO_STYLE_HALF_SCREEN = 1;

    /**
     * Not assigned in this class; whatever it holds when finish runs is written under the AudioID
     * key, and getArgs later compares an article id against that stored value.
     */
    protected long AudioIDs;
    /**
     * url and cdnEncrypt are handed to startPlay when the first toggle tap starts playback with
     * autoplay turned off.
     */
    protected String url;
    protected String cdnEncrypt;
    protected ArticleItem articleItem;
    protected CatalogItem catalogItem;
    protected View progressLayoutView;
    protected TextView currentPlayPosition, totoalLength, audioDesTitle, streamLineBtn;
    protected SeekBarX seekbar;
    /**
     * isFirst and isAutoPlay together decide whether the first toggle tap starts playback or
     * toggles it; isPlay follows the EventBus play status and drives both the toggle icon and
     * whether finish persists AudioIDs.
     */
    protected boolean isFirst = true, isAutoPlay = true, isPlay = false, isComplete = false, getDeatils = false;
    protected ImageView mBgImage;
    /**
     * Keeps the binder only while connected and clears it on disconnect; onDestroy passes this
     * connection to unbindService and then sets it to null.
     */
    protected ServiceConnection audioServiceConnect = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBinder = (AbsAudioPlayService.AudioPlayBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBinder = null;
        }
    };
    protected View playBtnContainer, mLoadingView, dotContainer, logoDot, desDot;
    protected ImageButtonX togglePauseBtn, vodRelevant, programBtn, loopModeBtn;
    /**
     * Null until audioServiceConnect reports a connection, and null again after a disconnect, so
     * readers must check it.
     */
    protected AbsAudioPlayService.AudioPlayBinder serviceBinder;
    protected ImageButtonX collectionBtn,prev_audioBtn,next_audioBtn;
    protected RelativeLayout letmeSayLayout;
    public BadgeView commentsBadgeView;
    /**
     * Created in onCreate; showInputComment attaches the current article before showing it, and
     * finish dismisses and releases it.
     */
    CommentPopupWindow commentDialogFram;
    protected CollapsedTextView collapsedTextView;

    private TextView tv_audio_title;

    protected ShareGridDataUtil shareGridDataUtil;
    protected SharePopGridWindow sharePopWindow;
    private CollectionController collectionController;

    /**
     * Built from the full-screen background bitmap inside setArgs; until then getPaletteColor
     * falls back to red.
     */
    protected Palette palette;

    /**
     * Decided in initView from the article's tagsflag and the server support switch; false hides
     * the like badge.
     */
    protected boolean openLikeBtn;

    protected LikeBadgeView likeBadgeView;

    NewsLikePresenter newsLikePresenter;

    /**
     * Set after the first pass of setArgs so that the half-screen title and toggle images are
     * loaded at most once even if setArgs runs again.
     */
    boolean loadedImg;

    /**
     * Layout style: full screen or half screen
     */
    protected int audioStyle;

    /**
     * dialogType remembers which notice dialog was shown last; -1 means none yet, and
     * showNoticeDialog uses it to skip a repeat of the dialog already on screen.
     */
    protected final int TYPE_NO_NETWORK = 0;
    protected final int TYPE_NOT_WIFI = 1;
    protected int dialogType = -1;
    protected Dialog dialog;
    /**
     * Gates netChangePlay when the device moves to WiFi; it is not set in this class, so it stays
     * false unless other code changes it.
     */
    public boolean isGetDeatils = false;
    /**
     * Name of the private preferences file and the key within it that hold the id of the last
     * playing article.
     */
    public final String AudioID = "Audio_ID";
    public final String Audio = "Audio";

    /**
     * Paging arguments for the topic and article component requests in getComponentData; this
     * class never changes them from page 1 of 15.
     */
    protected int pageNum = 1;
    protected int pageSize = 15;

    protected TopicListDataInvoker topicListDataInvoker;
    protected LinearLayout componentLinear;

    /**
     * VIP payment
     */
    protected TextView payAmount;
    protected TextView tvVipPayHowmuch;
    ReadStatusInvoker readStatusInvoker;
    protected RelativeLayout playPanelLayout;
    protected NormalPayUtil normalPayUtil;

    protected TextView tvInfoTitle;

    /**
     * fromAudioWinUtils comes from an intent extra; continuePlay is set by getArgs when the
     * article matches the stored playing id.
     */
    protected boolean fromAudioWinUtils = false;
    protected boolean continuePlay = false;
    protected AudioMngHelper audioMngHelper;

    /**
     * Registered in initNetStatusBroad; finish or onDestroy unregisters it, whichever runs first,
     * and isRegistNet stops the other from unregistering twice.
     */
    protected NetChangeReceiver receiver;

    View mBottom_shareBtn;
    private BitmapDrawable newTitleBitmapDrawable;
    private ImageView newTitleBgImage;

    protected ProgressBar fullVoiceSeekBar;

    /**
     * A URI on the intent wins over extras: its articleid, title and cname query values build
     * fresh items. For "?articleid=42&title=News" the article gets id 42. A non-numeric articleid
     * makes Long.valueOf throw, which is swallowed, so the title is kept and the id is left unset.
     */
    protected void getArgs() {
        Uri data = getIntent().getData();
        if (data != null) {// Network jump
            String id = data.getQueryParameter("articleid");
            String title = data.getQueryParameter("title");
            String cname = data.getQueryParameter("cname");
            data.getQueryParameter("tag");
            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);
            articleItem = new ArticleItem();// The title and id
            try {
                articleItem.setTitle(title);
                if (!TextUtils.isEmpty(id)) {
                    articleItem.setId(Long.valueOf(id));
                }
            } catch (Exception e) {
            }
        } else {
            // Without a URI the article and column come from parcelable extras "data" and
            // "catalog"; either is null when that extra is missing.
            articleItem = getIntent().getParcelableExtra("data");// The transmission of data
            catalogItem = getIntent().getParcelableExtra("catalog");// The transmission of column
        }

        // continuePlay needs a non-zero article id equal to the stored one; the getLong default of
        // 0 and the non-zero check together stop an empty preferences file from matching. Example:
        // stored 42 and article 42 gives true. A null articleItem throws here, the exception is
        // printed, and continuePlay stays false.
        try {
            fromAudioWinUtils = getIntent().getBooleanExtra("fromAudioWinUtils", false);
            SharedPreferences sharedPreferences = getSharedPreferences(Audio, MODE_PRIVATE);
            if (articleItem.getId() == sharedPreferences.getLong(AudioID, 0) && articleItem.getId() != 0) {
                continuePlay = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the title according to the server's title mode
     */
    protected void setNewsTitle() {
        // Maps the server title mode 0 to 3 onto a frame title, column name, article title or
        // empty title for a logo; any other value leaves the title as it is.
        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if (base == 0) {// Frame title (default)
            setFrameTypeTitle();
        } else if (base == 1) {// Column name
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (base == 2) {// Article title
            setTitle(articleItem != null ? articleItem.getTitle() : "");
        } else if (base == 3) {// Logo
            setTitle("");
        }
    }

    /**
     * Set args
     */
    protected void setArgs() {
        // Needs a non-null articleItem and the views bound by initView. The badge shows the
        // comment count; a count of 0 hides the badge text and its view.
        commentsBadgeView.setBadgeText("" + articleItem.getCommentCount());// Set the comment count

        if (articleItem.getCommentCount() > 0) {
            commentsBadgeView.showBadgeText(true);
        } else {
            commentsBadgeView.showBadgeText(false);
            commentsBadgeView.setBadgeTextViewGone();
        }

        //If you have a summary, showing
        if (TextUtils.isEmpty(articleItem.getSummary())) {
            if (!isFullScreen()) {
                audioDesTitle.setVisibility(View.GONE);
                collapsedTextView.setText(getString(R.string.audio_no_summary));
            } else {
                fullTvGuideInfo.setText(getString(R.string.audio_no_summary));
            }
        } else {
            if (!isFullScreen()) {
                collapsedTextView.setText(articleItem.getSummary());
            } else {
                fullTvGuideInfo = (TextView) Utility.findViewById(mRootView, R.id.tv_guide_info);
                fullTvGuideInfo.setText(articleItem.getSummary()); // The article in the details of the translucent portion
            }
        }

        // Half screen only: the title background gets a blurred copy of the logo on a worker
        // thread, and the toggle image loads the logo directly.
        if (!loadedImg) {
            if (!isFullScreen()) {
                // Show headline image
                setHalfTitleImage(articleItem.getLogo());
                // Show toggle image
                GlideUtils.loadUrl(articleItem.getLogo(), imageToggleBg, null,
                        AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, true, null);
            }
            loadedImg = true;
        }

        // Show the background image
        if (isFullScreen()) {
            // Full-screen background URL comes from the movie's player image path, falling back to
            // the server-wide audio background when the movie or its path is missing.
            String url;
            if (articleItem.getMovie() == null
                    || TextUtils.isEmpty(articleItem.getMovie().getAudioplayerImagePath())) {
                Log.e(TAG, "server error  articleItem.getMovie() is null ");
                url = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAudioBgImage();
            } else {
                url = articleItem.getMovie().getAudioplayerImagePath();
            }
            // The same URL is loaded three ways: plainly into mBgImage, as a drawable for the
            // palette callback, and blurred into the bottom image.
            GlideUtils.loadUrl(url, mBgImage, null, null, false, false, null);

            GlideUtils.loadUrl(url, this, true, new GlideUtils.GlideLoadListener() {
                @Override
                public void success(Drawable drawable) {
                    try {
                        // A drawable that is not a BitmapDrawable throws here; the exception is
                        // printed and the palette and like colour stay unchanged. On success the
                        // like status is fetched again so the badge redraws with the new selected
                        // colour.
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        palette = new Palette.Builder(bitmapDrawable.getBitmap()).generate();
                        likeBadgeView.setSelectedColor(getPaletteColor());

                        LikeRefreshUtils.INSTANCE.getLikeStatus(BaseAudioActivity.this,
                                                articleItem.getId(),
                                                newsLikePresenter, 1, likeBadgeView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void success() {
                }

                @Override
                public void failed() {
                    // On a failed load the like badge uses getPaletteColor, which is red while no
                    // palette exists yet.
                    likeBadgeView.setSelectedColor(getPaletteColor());
                }
            });

            GlideUtils.loadUrl(url, fullImageBottomBg, null, null, false, false,
                    new BlurTransformation(this, 25, 15));

            // Starts with the info panel hidden and no fade, so the mask and panel appear
            // collapsed without a visible animation.
            showFullRelativeInfo(false, false);
        }

        // The comment box is shown only when the article does not set isComment to "0" and the
        // server is_member value is above 0; a null isComment counts as allowed because
        // "0".equals(null) is false.
        boolean is_needComment = false;

        if (!"0".equals(articleItem.getIsComment()) && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_member() > 0) {
            is_needComment = true;
        }

        if (is_needComment) {
            letmeSayLayout.setVisibility(View.VISIBLE);
        } else {
            letmeSayLayout.setVisibility(View.GONE);
        }
        // updateCollectionStatus asks this controller for the current state, and the answer comes
        // back through onCollectionStatus.
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        updateCollectionStatus();
        LikeRefreshUtils.INSTANCE.getLikeStatus(BaseAudioActivity.this,
                                                articleItem.getId(),
                                                newsLikePresenter, 1, likeBadgeView);
    }

    /**
     * Downloads the image, blurs it and shows it behind the half screen title
     */
    protected void setHalfTitleImage(String imageAddress) {
        // Network reads are not allowed on the main thread, so the download, decode and blur run
        // on a new thread and only setImageBitmap is posted to the UI thread. A null or malformed
        // address, a failed connection or any later exception is printed, and the title keeps its
        // current background.
        new Thread(new Runnable() {
            Bitmap bitmap = null;

            @Override
            public void run() {
                try {
                    URL imageUrl = new URL(imageAddress);
                    try {
                        InputStream inputStream = imageUrl.openConnection().getInputStream();
                        BufferedInputStream stream = new BufferedInputStream(inputStream);
                        bitmap = BitmapFactory.decodeStream(stream);
                        bitmap = BitmapUtils.blurBitmap(BaseAudioActivity.this, bitmap, 15);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                newTitleBgImage.setImageBitmap(bitmap);
                            }
                        });
                        stream.close();
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Half screen only, and needs initHalfScreenView to have built topicListDataInvoker. A cid
     * above 0 loads the topic by cid; otherwise the article is loaded by id with the user id and
     * parent id. Results rebuild componentLinear in the callback set up there.
     */
    protected void getComponentData() {
        if (!isFullScreen()) {
            tv_audio_title.setText(articleItem.getTitle());
            if (articleItem.getCid() > 0) {
                topicListDataInvoker.getTopicDetailById(String.valueOf(articleItem.getCid()), pageNum, pageSize);
            } else {
                topicListDataInvoker.getArticleById(String.valueOf(articleItem.getId()),
                        UserInfo.getUserInfo(this).getUserid(), articleItem.getParentId(), pageNum, pageSize);
            }
        }
    }

    /**
     * Reports a read of this article; on success the analytics count uses the server's
     * virtualIncrement, and on a fault it counts 1. The behaviour report is then sent regardless.
     */
    public void readStatus() {
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver reciver) {

                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, reciver.virtualIncrement);


            }

            @Override
            public void fault(Object s) {


                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1);
            }
        });
        readStatusInvoker.readStatistics(articleItem.getId() + "", 1);
        pushBehavior();
    }

    protected void pushBehavior() {
        // Built with a null callback, so the behaviour report is sent and no result is handled
        // here.
        BehaviorInvoker behaviorInvoker = new BehaviorInvoker(null);
        behaviorInvoker.readStatistics(BaseAudioActivity.this, articleItem.getId());
    }

    boolean isRegistNet = false;

    /**
     * Any WiFi state, network state or connectivity broadcast runs checkNetType, which re-reads
     * the active network rather than the intent contents.
     */
    protected void initNetStatusBroad() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetChangeReceiver();
        registerReceiver(receiver, filter);
        isRegistNet = true;
    }

    protected class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkNetType();
        }
    }

    /**
     * Mobile data stops playback and shows the not-WiFi notice; WiFi resumes only when
     * isGetDeatils is true; no available network stops playback and shows the no-network notice.
     * Other network types fall through and do nothing.
     */
    public void checkNetType() {
        ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                netChangeStopPlay();
                showNoticeDialog(TYPE_NOT_WIFI);
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                if (isGetDeatils) {
                    netChangePlay();
                }
            }
        } else {
            netChangeStopPlay();
            showNoticeDialog(TYPE_NO_NETWORK);
        }
    }

    /**
     * Hook for subclasses to resume playback; called on WiFi and from the continue button of the
     * not-WiFi notice. Empty here.
     */
    public void netChangePlay() {

    }

    /**
     * Hook for subclasses to stop playback when the network becomes mobile or goes away. Empty
     * here.
     */
    public void netChangeStopPlay() {

    }

    /**
     * The same type already on screen returns at once, so repeated broadcasts do not stack
     * dialogs. A different type already showing is dismissed and replaced. Example: the not-WiFi
     * notice is up and the network drops, so that notice closes and the no-network one opens.
     */
    private void showNoticeDialog(int dialogType) {
        if (dialog != null && this.dialogType == dialogType && dialog.isShowing()) {
            return;
        }
        this.dialogType = dialogType;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.audio_notic, null);
        TextView audio_notice_title = (TextView) view.findViewById(R.id.audio_notice_title);
        Button audio_notice_btn1 = (Button) view.findViewById(R.id.audio_notice_btn1);
        Button audio_notice_btn2 = (Button) view.findViewById(R.id.audio_notice_btn2);
        dialog = null;
        dialog = new Dialog(this, R.style.loadingDialogStyle);
        dialog.setContentView(view);
        // No-network notice: the first button only closes it, and the second opens the wireless
        // settings and then closes it.
        if (dialogType == TYPE_NO_NETWORK) {
            audio_notice_title.setText(R.string.audio_notice_noNetWork);
            audio_notice_btn1.setText(R.string.audio_notice_Got_it);
            audio_notice_btn2.setText(R.string.audio_notice_Go_check);
            audio_notice_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            audio_notice_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // check sdk
                    if (android.os.Build.VERSION.SDK_INT > 10) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction(Intent.ACTION_VIEW);
                    }
                    startActivity(intent);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } else if (dialogType == TYPE_NOT_WIFI) {
            audio_notice_title.setText(R.string.audio_notice_isNotWifi);
            audio_notice_btn1.setText(R.string.audio_notice_goON);
            audio_notice_btn2.setText(R.string.audio_notice_close);
            audio_notice_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    netChangePlay();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            audio_notice_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        dialog.show();
    }

    private ImageView imageToggleBg;

    /**
     * Full screen returns at once, so these views and the component loader exist only in half
     * screen. The title background first shows a blurred, resized bundled image and then a blurred
     * default image, until setHalfTitleImage replaces it with the article logo.
     */
    protected void initHalfScreenView() {
        if (isFullScreen()) {
            return;
        }

        mBottom_shareBtn = Utility.findViewById(mRootView, R.id.mBottom_shareBtn);
        mBottom_shareBtn.setOnClickListener(this);
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);

        tv_audio_title = (TextView) Utility.findViewById(mRootView, R.id.tv_audio_title);
        collapsedTextView = (CollapsedTextView) Utility.findViewById(mRootView, R.id.collapsed_text);
        tvInfoTitle = (TextView) Utility.findViewById(mRootView, R.id.tv_audio_title);
        componentLinear = (LinearLayout) Utility.findViewById(mRootView, R.id.linear_layout_relative_component);

        // Each successful response clears componentLinear before adding components, so repeated
        // loads replace rather than append; faults are only logged.
        topicListDataInvoker = new TopicListDataInvoker(new DataInvokeCallBack<TopicDetailDataReciver>() {
            @Override
            public void success(TopicDetailDataReciver reciver) {
                Log.d(TAG, "success");
                componentLinear.removeAllViews();
                NewsDetailComponentUtils.addComponentList(componentLinear, reciver.componentItems,
                        articleItem, BaseAudioActivity.this, getSupportFragmentManager(), 1);
            }

            @Override
            public void fault(Object s) {
                Log.e(TAG, "fault");
            }
        });

        Bitmap smallBirmap = BitmapUtil.zoomImage(getResources(), R.drawable.audio_play_small_btn_bg,
                (int) getResources().getDimension(R.dimen.dimen_360dp),
                (int) getResources().getDimension(R.dimen.dime_150dp));

        Bitmap blurredBitmap = BitmapUtils.blurBitmap(this, smallBirmap, 25);

        newTitleBitmapDrawable = new BitmapDrawable(getResources(), blurredBitmap);
        newTitleBgImage = (ImageView) Utility.findViewById(mRootView, R.id.image_title_bg);

        newTitleBgImage.setImageDrawable(newTitleBitmapDrawable);

        imageToggleBg = (ImageView) Utility.findViewById(mRootView, R.id.image_toggle_bg);
        // An empty URL makes the toggle image show the default placeholder until setArgs loads the
        // logo.
        GlideUtils.loadUrl("", imageToggleBg, null,
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, true, null);

        // Casts the default image drawable to BitmapDrawable, so the configured default must be a
        // bitmap or this line throws.
        Bitmap smallBirmap1 = Bitmap.createBitmap(((BitmapDrawable) AppFactoryGlobalConfig.getDefaultImageLoadDrawable()).getBitmap());

        Bitmap blurredBitmap1 = BitmapUtils.blurBitmap(this, smallBirmap1, 25);

        newTitleBgImage.setImageBitmap(blurredBitmap1);
    }

    /**
     * Loads the server background only when Glide already has it cached. The one shared listener
     * re-requests the image into the application context on failure, so a later visit can find it
     * cached.
     */
    protected void setBackgroundImage() {
        String bgImg = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAudioBgImage();
        // Only load the background when it is already cached
        if (GlideUtils.hasCached(bgImg, this)){
            if (loadListener == null) {
                loadListener = new GlideUtils.SimpleGlidelistener() {
                    @Override
                    public void failed() {
                        GlideUtils.loadUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(BaseAudioActivity.this).
                                getAudioBgImage(), getApplicationContext());
                    }
                };
            }
            GlideUtils.loadUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                    .getAudioBgImage(), mBgImage, loadListener);
        }
    }

    GlideUtils.GlideLoadListener loadListener;

    @Override
    protected void moreClicked() {
        openShare();
    }

    /**
     * In full screen the layout draws under a transparent status bar, so once before the first
     * draw the title bar's top margin is set to the status bar height. Example: a visible frame
     * top of 72 px gives a 72 px margin. Each pre-draw listener removes itself so it runs only
     * once.
     */
    private void setListener() {
        if (audioStyle != AUDIO_STYLE_HALF_SCREEN) {
            mTitileBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mTitileBar.getViewTreeObserver().removeOnPreDrawListener(this);
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int statusBarHeight = frame.top;
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mTitileBar.getLayoutParams();
                    lp.topMargin = statusBarHeight;
                    mTitileBar.setLayoutParams(lp);
                    return true;
                }
            });
        }
        seekbar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                seekbar.getViewTreeObserver().removeOnPreDrawListener(this);
                setAboutSeekBarLayout();
                return true;
            }
        });
        // The bottom share button is registered in initHalfScreenView, and every registered click
        // goes through onClick.
        collectionBtn.setOnClickListener(this);
        togglePauseBtn.setOnClickListener(this);
        streamLineBtn.setOnClickListener(this);
        letmeSay.setOnClickListener(this);
        programBtn.setOnClickListener(this);
        vodRelevant.setOnClickListener(this);
    }

    protected void showInputComment() {
        // The popup reads the article from its field, so it is refreshed before each show in case
        // articleItem was replaced.
        commentDialogFram.articleItem = this.articleItem;
        commentDialogFram.show(mRootView);
    }

    protected View letmeSay;

    protected View fullTopMaskView;

    private void setAboutSeekBarLayout() {
        if (seekbar.getSeekBarThumb() == null) {
            return;
        }
         seekbar.getSeekBarThumb().getIntrinsicWidth();
         seekbar.getSeekBarThumb().getIntrinsicHeight();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) seekbar.getLayoutParams();
        seekbar.setLayoutParams(params);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The display metrics are used only for the log line below.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int widthPixels = dm.widthPixels;

        int heightPixels = dm.heightPixels;

        float density = dm.density;
        audioStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAudio_style();

        Log.d(TAG, "onCreate  onCreate  density: " + density + "  widthPixels :" + widthPixels
                + "  heightPixels :" + heightPixels + "   " + audioStyle);

        super.onCreate(savedInstanceState);

        // Created before setArgs because setArgs and the image callback pass it to the like status
        // request. setArgs and the like badge calls below dereference articleItem, so the screen
        // needs an article from the URI or extras.
        newsLikePresenter = new NewsLikePresenter(BaseAudioActivity.this, this);
        getArgs();
        initView();
        setArgs();
        setNewsTitle();
        initNetStatusBroad();
        intPayViews();
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        if (articleItem != null) {
            readStatus();
        }
        initShare();
        setListener();
        // Hides the floating player window through a local broadcast while this full player is
        // open.
        sendHideFloaWinMsg();
        // When autoplay is off, the first toggle tap starts playback through startPlay instead of
        // toggling.
        isAutoPlay = new AppConfig(this).isAutoplay();
        // Registration lets togglePlayStatus receive play-state events; finish and onDestroy both
        // release it.
        EventBus.getDefault().register(this);
        commentDialogFram = new CommentPopupWindow(this);
        FuckBuyEnableUtils.refresh(this, false);

        likeBadgeView.setArticleItem(articleItem);
        likeBadgeView.setLikeNum(articleItem);
        showPageTransition();
        // Binding is left to subclasses, whose connection fills serviceBinder through
        // audioServiceConnect.
        bindAudioService();
    }


    @Override
    public void updateLikesNum(int likeNum) {
    }

    /**
     * Parses the current count from the badge text and applies the server result. Unselected with
     * success adds 1, for example 7 becomes 8. When cancelSupport is 0 the badge stays unselected
     * with isSupport 0; otherwise it becomes selected with isSupport 1. Selected with success
     * removes 1 and unselects. A false state reports a fault and returns. Non-numeric text throws
     * and is printed, leaving everything unchanged.
     */
    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver likeDataReciver) {
       try {
           int currenLikeNum = Integer.parseInt(this.likeBadgeView.getBadgeTextView().getText().toString());
           if (!this.likeBadgeView.isSelected()) {
               if (likeDataReciver.state) {
                   currenLikeNum++;
                   this.likeBadgeView.setBadgeText(String.valueOf(currenLikeNum));
                   ToastUtil.show(this, R.string.dianzan_true);
                   if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
                       this.likeBadgeView.setSelected(false);
                       this.articleItem.setIsSupport(0);
                   } else {
                       this.likeBadgeView.setSelected(true);
                       this.articleItem.setIsSupport(1);
                   }
               } else {
                   updateLikesFault(null);
                   return;
               }
           } else {
               if (likeDataReciver.state) {
                   currenLikeNum--;
                   this.likeBadgeView.setBadgeText(String.valueOf(currenLikeNum));
                   ToastUtil.show(this, R.string.dianzan_fase);
                   this.likeBadgeView.setSelected(false);
                   this.articleItem.setIsSupport(0);
               } else {
                   updateLikesFault(null);
                   return;
               }
           }

           // A count at or below 0 hides the number; the new count and support flag are then
           // copied to the article and the presenter.
           if (currenLikeNum <= 0) {
               this.likeBadgeView.showBadgeText(false);
           } else {
               this.likeBadgeView.showBadgeText(true);
           }
           this.articleItem.setSupportCount(currenLikeNum);
           newsLikePresenter.setIsSupport(articleItem.getIsSupport());
       } catch (Exception e) {
           e.printStackTrace();
       }
    }

    @Override
    public void updateLikesFault(Object s) {
        if (this.likeBadgeView.isSelected()) {
            ToastUtil.show(this, R.string.cancel_dianzan_fase);
        } else {
            ToastUtil.show(this, R.string.dianzan_fail);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (articleItem != null) {
            collectionController.checkCollection();
            LikeRefreshUtils.INSTANCE.getLikeStatus(BaseAudioActivity.this,
                    articleItem.getId(),
                    newsLikePresenter, 1, likeBadgeView);
        }
    }

    protected abstract void bindAudioService();

    /**
     * The base share grid loses its Comment and Collection entries; openShare adjusts labels again
     * before each show.
     */
    protected void initShare() {
        sharePopWindow = new SharePopGridWindow(this);
        sharePopWindow.setShareGirdListener(new ShareGirdItemListener());
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
    }

    protected ImageView fullImageBottomBg;
    protected ImageView fullImageGuide;
    protected RelativeLayout fullRelativeInfo;
    protected RelativeLayout fullRelativeSwitch;
    protected TextView fullTvGuideInfo;

    /**
     * Needs mRootView from the base onCreate. Binds views common to both styles, then calls
     * setBackgroundImage and both style initialisers, each of which returns early for the style it
     * does not handle.
     */
    protected void initView() {
        progressLayoutView =
                Utility.findViewById(mRootView, R.id.progress_layout);
        mBgImage =
                (ImageView) Utility.findViewById(mRootView, R.id.bgImage);
        seekbar =
                (SeekBarX) Utility.findViewById(mRootView, R.id.seekbar);
        playBtnContainer =
                Utility.findViewById(mRootView, R.id.playBtnContainer);
        letmeSayLayout = (RelativeLayout) Utility.findViewById(mRootView, R.id.letmeSayLayout);
        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        currentPlayPosition = (TextView) Utility.findViewById(mRootView, R.id.currentPlayPosition);
        totoalLength = (TextView) Utility.findViewById(mRootView, R.id.totoalLength);
        dotContainer = Utility.findViewById(mRootView, R.id.dotContainer);
        logoDot = Utility.findViewById(mRootView, R.id.logoDot);
        desDot = Utility.findViewById(mRootView, R.id.desDot);
        audioDesTitle = (TextView) Utility.findViewById(mRootView, R.id.audioDesTitle);
        programBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.programBtn);
        vodRelevant = (ImageButtonX) Utility.findViewById(mRootView, R.id.vodRelevant);

        loopModeBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.loopModeBtn);
        streamLineBtn = (TextView) Utility.findViewById(mRootView, R.id.streamLineBtn);


        likeBadgeView = (LikeBadgeView) Utility.findViewById(mRootView, R.id.like_badge_view);
        AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        mTitlebar_More.updateEffDrawable();

        collectionBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.collectionBtn);
        letmeSay = Utility.findViewById(mRootView, R.id.letmeSay);

        // The half-screen layout uses a TextView for the input box, so it is cast here for its
        // grey hint colour.
        if (!isFullScreen()) {
            ((TextView) letmeSay).setHintTextColor(0xFF999999);
        }
        // Looked up on the activity rather than mRootView; tapping the badge opens the comment
        // list.
        commentsBadgeView = (BadgeView) this.findViewById(R.id.badgeView_comments);
        commentsBadgeView.setBadgeTextBgColor(getResources().getDimensionPixelOffset(R.dimen.dimen8), 0xffff0000);
        commentsBadgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoComment();
            }
        });
        commentsBadgeView.setVisibility(View.VISIBLE);
        commentsBadgeView.showBadgeText(true);
        togglePauseBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.togglePauseBtn);
        prev_audioBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.prev_audioBtn);
        next_audioBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.next_audioBtn);

        if (isFullScreen()) {
            mTitileBar.setBackgroundColor(Color.TRANSPARENT);
        }

        // The like badge appears only when the article's tagsflag is 1 and the server's
        // other-function support value is above 0; otherwise its count is hidden and the view is
        // gone.
        if (articleItem != null && articleItem.getTagsflag() == 1 &&
                AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null
                && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0) {
            openLikeBtn = true;
        } else {
            openLikeBtn = false;
        }

        if (openLikeBtn) {
            likeBadgeView.setVisibility(View.VISIBLE);
        } else {
            likeBadgeView.showBadgeText(false);
            likeBadgeView.setVisibility(View.GONE);
        }

        setBackgroundImage();

        initHalfScreenView();
        initFullScreenView();
    }

    protected boolean isFullScreen() {
        return audioStyle == AUDIO_STYLE_FULL_SCREEN;
    }

    private boolean relativeInfoShow;

    /**
     * Half screen returns at once. Sets white title bar icons and binds the full-screen views.
     * Tapping the panel, the guide text or the switch flips the info panel using the stored
     * relativeInfoShow. The volume bar starts at the helper's current level on a 0 to 100 scale,
     * with a step of 1.
     */
    protected void initFullScreenView() {

        if (!isFullScreen()) {
            return;
        }



        mTop_back.setImageResource(R.drawable.video_back);
        mTop_back.getLayoutParams().width = (int) getResources().getDimension(R.dimen.dimen10);
        mTop_back.getLayoutParams().height = (int) getResources().getDimension(R.dimen.dime_18);
        mTop_back.requestLayout();

        mTitlebar_More.setTint(Color.WHITE, Color.WHITE);
        mTitlebar_name.setTextColor(Color.WHITE);
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);

        fullImageBottomBg = (ImageView) Utility.findViewById(mRootView, R.id.bottom_bg_image);
        fullRelativeSwitch = (RelativeLayout) Utility.findViewById(mRootView, R.id.relative_switch);
        fullImageGuide = (ImageView) Utility.findViewById(mRootView, R.id.image_guide);
        fullTvGuideInfo = (TextView) Utility.findViewById(mRootView, R.id.tv_guide_info);
        fullRelativeInfo = (RelativeLayout) Utility.findViewById(mRootView, R.id.relative_info);
        fullTopMaskView = Utility.findViewById(mRootView, R.id.view_top_mask);

        fullRelativeInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullRelativeInfo(!relativeInfoShow, true);
            }
        });

        fullTvGuideInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullRelativeInfo(!relativeInfoShow, true);
            }
        });

        fullRelativeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullRelativeInfo(!relativeInfoShow, true);
            }
        });

        likeBadgeView.setNormalColor(0xffffffff);

        fullVoiceSeekBar = (ProgressBar) Utility.findViewById(mRootView, R.id.audio_voice_seekbar);
        audioMngHelper = new AudioMngHelper(this);
        audioMngHelper.setVoiceStep100(1);
        fullVoiceSeekBar.setProgress(audioMngHelper.get100CurrentVolume());
    }

    /**
     * Full screen consumes the volume keys: the helper changes the level and the bar mirrors the
     * returned 0 to 100 value. Returning true keeps the keys from the default handling. Mute is
     * consumed and does nothing; other keys and half screen go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isFullScreen()) {
            return super.onKeyDown(keyCode, event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                int volDown = audioMngHelper.subVoice100();
                fullVoiceSeekBar.setProgress(volDown);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                int volUp = audioMngHelper.addVoice100();
                fullVoiceSeekBar.setProgress(volUp);
                return true;

            case KeyEvent.KEYCODE_VOLUME_MUTE:
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Stores the new state for the click listeners. On API 23 and above the top mask fades in or
     * out, taking 10 ms without animation and 300 ms with it, and fillAfter holds the final alpha.
     * When hiding with animation the panel is set GONE only at the end of the fade so the fade
     * stays visible.
     */
    protected void showFullRelativeInfo(boolean isShow, boolean hasAnimation) {
        relativeInfoShow = isShow;
        if (Build.VERSION.SDK_INT >= 23) {
            if (isShow) {
                Animation animation = new AlphaAnimation(0, 1);

                if (!hasAnimation) {
                    animation.setDuration(10);
                } else {
                    animation.setDuration(300);
                }

                animation.setFillAfter(true);
                fullTopMaskView.startAnimation(animation);
                fullTopMaskView.setVisibility(View.VISIBLE);
            } else {
                Animation animation = new AlphaAnimation(1, 0);

                if (!hasAnimation) {
                    animation.setDuration(10);
                } else {
                    animation.setDuration(300);
                }

                animation.setFillAfter(true);
                fullTopMaskView.startAnimation(animation);
                fullTopMaskView.setVisibility(View.GONE);
            }
        }

        if (isShow) {
            fullRelativeInfo.setVisibility(View.VISIBLE);
            if (hasAnimation) {
                Animation animation = new AlphaAnimation(0, 1);
                animation.setDuration(300);
                fullRelativeInfo.startAnimation(animation);
            }
        } else {
            if (hasAnimation) {
                Animation animation = new AlphaAnimation(1, 0);
                animation.setDuration(300);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fullRelativeInfo.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                fullRelativeInfo.startAnimation(animation);
            } else {
                fullRelativeInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cross-fades between the guide image and the info panel in two chained 300 ms steps: one view
     * fades out, and its end starts the other's fade-in. Example: showInfo true fades the guide
     * out, hides it, then fades the panel in. Without animation both visibilities change at once.
     */
    protected void resetSwitchStatus(boolean showInfo, boolean hasAnimation) {
        if (showInfo) {
            if (hasAnimation) {
                Animation animation = new AlphaAnimation(1, 0);
                animation.setDuration(300);
                Animation animation1 = new AlphaAnimation(0, 1);
                animation1.setDuration(300);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        fullImageGuide.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fullImageGuide.setVisibility(View.GONE);
                        fullRelativeInfo.startAnimation(animation1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        fullRelativeInfo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                fullImageGuide.startAnimation(animation);
            } else {
                fullImageGuide.setVisibility(View.GONE);
                fullRelativeInfo.setVisibility(View.VISIBLE);
            }
        } else {
            if (hasAnimation) {
                Animation animation = new AlphaAnimation(1, 0);
                animation.setDuration(300);
                Animation animation1 = new AlphaAnimation(0, 1);
                animation1.setDuration(300);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        fullRelativeInfo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fullRelativeInfo.setVisibility(View.GONE);
                        fullImageGuide.startAnimation(animation1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        fullImageGuide.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                fullRelativeInfo.startAnimation(animation);
            } else {
                fullImageGuide.setVisibility(View.VISIBLE);
                fullRelativeInfo.setVisibility(View.GONE);
            }
        }
    }

    class ShareGirdItemListener implements AdapterView.OnItemClickListener {

        /**
         * Hands the tapped grid position to ShareGridClickUtil together with the collection
         * controller and like presenter, so collecting or liking from the share panel uses the
         * same state as the screen buttons.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ShareGridClickUtil.ShareGridClickHandle(collectionController, shareGridDataUtil, position,
                    articleItem, catalogItem, BaseAudioActivity.this, newsLikePresenter);
        }

    }

    class AuidoStreamLineAdaptor extends BaseAdaptor<String> {

        public AuidoStreamLineAdaptor(Context context) {
            super(context);
        }

        public AuidoStreamLineAdaptor(Context context, List<String> list) {
            super(context, list);
        }

        /**
         * Reuses the recycled row when given one and inflates only when it is null; each row shows
         * the list item at i as text.
         */
        @Override
        public View getView(int i, View view, ViewGroup parent) {
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                view = inflater.inflate(R.layout.aappfactory_audioline_item, null);
            }
            TextView streamLineItem = (TextView) Utility.findViewById(view, R.id.audioLineItem);
            streamLineItem.setText((CharSequence) getItem(i));
            return view;
        }

    }

    /**
     * Toggle between playing and pausing the audio
     */
    abstract void togglePauseAudio();

    /**
     * Display list of programs
     */
    abstract void openProgramList();

    /**
     * Show multiple line
     */
    abstract void showStreamLine();

    /**
     * Play audio
     *
     * @param encrypt
     */
    public abstract void startPlay(String url, ArticleItem articleItem, String encrypt);

    /**
     * Unknown styles are coerced to full screen and audioStyle is rewritten too, so later
     * isFullScreen checks agree with the chosen layout. Example: style 2 gives the full-screen
     * layout and sets audioStyle to 0.
     */
    @Override
    public int getLayoutResID() {


        switch (audioStyle) {
            case AUDIO_STYLE_HALF_SCREEN:
                return R.layout.app_factory_activity_audio_player;
            case AUDIO_STYLE_FULL_SCREEN:
                return R.layout.aappfactory_activity_audio_basepage;
            default:
                audioStyle = AUDIO_STYLE_FULL_SCREEN;
                return R.layout.aappfactory_activity_audio_basepage;
        }

    }

    /**
     * Full screen does not fit system windows, so content draws under the status bar; setListener
     * then moves the title bar down by the status bar height.
     */
    @Override
    protected final boolean getFitSystemWindow() {
        if (audioStyle == AUDIO_STYLE_HALF_SCREEN) {
            return super.getFitSystemWindow();
        }
        return false;
    }

    @Override
    public void refreshStatusBarColor() {
        // Half screen keeps the base status bar colour; full screen makes the window's status bar
        // transparent over the background image.
        if (audioStyle == AUDIO_STYLE_HALF_SCREEN) {
            super.refreshStatusBarColor();
        } else {
            StatusBarUtil.setTransparentForWindow(this);
        }
    }

    @Override
    public final int getStatusBarColor() {
        if (audioStyle == AUDIO_STYLE_HALF_SCREEN) {
            return super.getStatusBarColor();
        }
        return Color.TRANSPARENT;
    }

    protected boolean needLoadTopSkin() {
        return false;
    }

    @Override
    protected boolean needLoadTopBgSkin() {
        return false;
    }

    @Override
    protected void onDestroy() {

        // Releases EventBus and the network receiver only if finish has not already done so;
        // isRegistered and isRegistNet guard the second release.
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (receiver != null && isRegistNet) {
            unregisterReceiver(receiver);
            receiver = null;
            isRegistNet = false;
        }

        // Unbinds the connection subclasses bound in bindAudioService and drops the reference to
        // it.
        unbindService(audioServiceConnect);
        audioServiceConnect = null;

    }

    /**
     * Called through the paid-content listener in intPayViews with the audio URL of content the
     * user has paid for.
     */
    protected abstract void onPaidAudio(String audioUrl);

    @Override
    public void onClick(View v) {
        // The input box opens the comment list in full screen and the inline comment popup in half
        // screen.
        if (v.getId() == R.id.letmeSaybtn) {// The comment button
            intoComment();
        } else if (v.getId() == R.id.letmeSay) {// Input box
            if (isFullScreen()) {
                intoComment();
            } else {
                showInputComment();
            }

        } else if (v.getId() == R.id.collectionBtn) {// collection button
            // The button stays disabled until the controller answers through onCollectionOk or
            // onCollectionErr, which stops double taps from sending two requests.
            collectionBtn.setEnabled(false);
            collectionAction();
        } else if (v.getId() == R.id.programBtn || v.getId() == R.id.vodRelevant) {
            openProgramList();
        } else if (v.getId() == R.id.togglePauseBtn) {// Play or pause

            // Only the first tap with autoplay off starts playback; it sets isAutoPlay and clears
            // isFirst so every later tap toggles.
            if (isFirst && !isAutoPlay) {
                isAutoPlay = true;
                isFirst = false;
                isComplete = true;
                startPlay(url, articleItem, cdnEncrypt);
            } else {
                togglePauseAudio();
            }
        } else if (v.getId() == R.id.streamLineBtn) {

            showStreamLine();
        } else if (v.getId() == R.id.mBottom_shareBtn) {
            openShare();
        }
    }

    protected void updateCollectionStatus() {
        if (collectionController != null) {
            collectionController.checkCollection();
        }
    }


    /**
     * Each collection callback re-enables the button that onClick disabled; only the status and
     * success callbacks redraw its icon.
     */
    @Override
    public void onCollectionStatus(boolean isCollected) {
        collectionBtn.setEnabled(true);
        showCollectionBtnStatus(isCollected);
    }

    @Override
    public void onCollectionOk(boolean isCollected, String message) {
        collectionBtn.setEnabled(true);
        showCollectionBtnStatus(isCollected);
    }

    @Override
    public void onCollectionErr(String message) {
        collectionBtn.setEnabled(true);
    }

    protected void collectionAction() {
        collectionController.collection();
    }

    /**
     * The collected icon is tinted with the palette colour in full screen and the uncollected one
     * white; half screen uses the plain bitmaps. The same drawable serves both pressed and normal
     * states.
     */
    protected void showCollectionBtnStatus(boolean isCollected) {
        Drawable drawable;

        if (isCollected) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.common_collected);
            drawable = new BitmapDrawable(getResources(), bitmap);
            if (isFullScreen()) {
                drawable = tintDrawable(R.drawable.common_collected, getPaletteColor());
            }
            collectionBtn.normalImg = drawable;
            collectionBtn.pressImg = drawable;
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.common_un_collect);
            drawable = new BitmapDrawable(getResources(), bitmap);
            if (isFullScreen()) {
                drawable = tintDrawable(R.drawable.common_un_collect, Color.WHITE);
            }
            collectionBtn.normalImg = drawable;
            collectionBtn.pressImg = drawable;
        }

        collectionBtn.updateEffDrawable();

    }

    protected Drawable tintDrawable(int resId, @ColorInt int color) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        // mutate gives this drawable its own state, so the tint stays on this instance.
        drawable = drawable.mutate();
        drawable = Utility.tintDrawable(color, drawable);
        return drawable;
    }

    /**
     * Red is used both when no palette exists yet and when the palette has no vibrant swatch.
     */
    protected int getPaletteColor() {
        if (palette == null) {
            return Color.RED;
        }
        return palette.getVibrantColor(Color.RED);
    }

    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    private void openShare() {

        // Comment is removed when the article turns comments off or the server is_member value is
        // 0 or less. The collection entry's label follows the controller's current state, and
        // Likes is removed every time.
        if ("0".equals(articleItem.getIsComment()) || AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_member() <= 0) {

            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);

        }

        if (collectionController.isCollected()) {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
        } else {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
        }

        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);

        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(mRootView);
    }

    protected void intoComment() {
        // Passes the article under "data", the same key getArgs reads.
        Intent intent = new Intent();
        intent.putExtra("data", articleItem);
        intent.setClass(BaseAudioActivity.this, CommentActivity.class);
        startActivity(intent);
    }

    protected void updateToggleDrawable() {
        Drawable playDrawable = null;

        // isPlay true shows the pause icon and false the play icon, each in the drawable for the
        // current style.
        if (isPlay) {
            playDrawable = isFullScreen() ? getResources().getDrawable(R.drawable.audio_pausbtn) :
                    getResources().getDrawable(R.drawable.audio_play_pause_btn);
            // Pause the drawable
        } else {
            playDrawable = isFullScreen() ? getResources().getDrawable(R.drawable.audio_playbtn) :
                    getResources().getDrawable(R.drawable.audio_play_btn);
            // Start playing the drawable.

        }

        ImageButtonX buttonX = togglePauseBtn;
        buttonX.pressImg = playDrawable;
        buttonX.normalImg = playDrawable;
        buttonX.updateEffDrawable();

    }

    /**
     * Broadcasts after 350 ms, posted on the root view, with the article and column under the keys
     * getArgs reads. The application context is captured so the broadcast can still go out after
     * the activity finishes.
     */
    protected final void sendShowFloaWinMsg() {
        Intent intent = new Intent();
        intent.setAction("ShowAction");
        intent.putExtra("data", articleItem);// The transmission of data
        intent.putExtra("catalog", catalogItem);// The transmission of column
        final Context context = getApplicationContext();
        mRootView.postDelayed(new Runnable() {

            @Override
            public void run() {
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }, 350);
    }

    protected final void sendHideFloaWinMsg() {
        Intent intent = new Intent();
        intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Releases the read and like invokers, the network receiver and the comment popup. When audio
     * is playing or the device is a pad, the Audio file is cleared and AudioIDs stored with an
     * asynchronous apply; otherwise the file is cleared. Example: playing with AudioIDs 42, then
     * reopening article 42, sets continuePlay.
     */
    @Override
    public void finish() {
        super.finish();
        // This cleanup runs in finish. An activity destroyed without finish, for example on a
        // configuration change, releases only the EventBus and network receiver in onDestroy.
        EventBus.getDefault().unregister(this);

        if (readStatusInvoker != null) {
            readStatusInvoker.destory();
        }
        readStatusInvoker = null;
        if (newsLikePresenter != null && newsLikePresenter.addLikeDataInvoke != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }
        if (receiver != null && isRegistNet) {
            unregisterReceiver(receiver);
            receiver = null;
            isRegistNet = false;
        }

        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
        }

        boolean isPad = DeviceInfo.getDeviceInfo(this).isPad();
        if (isPlay || isPad) {
            SharedPreferences share = getSharedPreferences(Audio, MODE_PRIVATE);
            SharedPreferences.Editor edit = share.edit();
            edit.clear();
            edit.putLong(AudioID, AudioIDs);
            SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
        } else {
            AppSharePreference.clearShareData(Audio, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for this request code carrying buyVip true re-checks the pay views for the
        // article; every result is then passed on to the share SDK.
        if (requestCode == 12135 && data != null && data.getBooleanExtra("buyVip", false)) {
            normalPayUtil.judgeShowPayView(articleItem);
        }
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void renderTitleBarIconColor() {
        // Full screen keeps the white title icons set in initFullScreenView instead of the base
        // colouring.
        if (isFullScreen()) {
            return;
        }
        super.renderTitleBarIconColor();
    }

    /**
     * Delivered on the main thread for any Boolean posted to the default bus, so it can redraw
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void togglePlayStatus(Boolean playStatus) {
        isPlay = playStatus;
        updateToggleDrawable();
    }

    /**
     * Rounds one GradientDrawable and sets it on both price views; full screen also gives it a
     * fill colour and a white stroke. NormalPayUtil shows payAmount before payment and the play
     * panel plus getPaidViews afterwards, then reports paid audio through onPaidAudio.
     */
    private void intPayViews() {
        payAmount = (TextView) Utility.findViewById(mRootView, R.id.pay_how_much);
        tvVipPayHowmuch = (TextView) Utility.findViewById(mRootView, R.id.tv_vip_pay_how_much);
        GradientDrawable gradientDrawable = (GradientDrawable) tvVipPayHowmuch.getBackground();
        gradientDrawable.setCornerRadius(90);
        gradientDrawable.setGradientRadius(90);
        if (isFullScreen()) {
            gradientDrawable.setColor(0x0086715F);
            gradientDrawable.setStroke((int) getResources().getDimension(R.dimen.dimen1),
                    0xffffffff);
        }
        payAmount.setBackground(gradientDrawable);
        tvVipPayHowmuch.setBackground(gradientDrawable);
        playPanelLayout = (RelativeLayout) Utility.findViewById(mRootView, R.id.playPanelLayout);
        normalPayUtil = new NormalPayUtil(this, catalogItem, new NormalPayUtil.Others() {
            @NotNull
            @Override
            public TextView getVipPayView() {
                return tvVipPayHowmuch;
            }

            @NotNull
            @Override
            public String operation() {
                return getString(R.string.pay_buy_audio);
            }

            @Override
            public List<View> payView() {
                List<View> list = new ArrayList<>();
                list.add(payAmount);
                return list;
            }

            @Override
            public List<View> paidView() {
                List<View> list = new ArrayList<>();
                list.add(playPanelLayout);
                List<View> result = getPaidViews();
                if (result != null && result.size() != 0) {
                    list.addAll(result);
                }
                return list;
            }

            @NotNull
            @Override
            public TextView openView() {
                return payAmount;
            }
        }, new PaidContentListener() {
            @Override
            public void onPaidContent(@NotNull PaidMetas paidMetas) {
                BaseAudioActivity.this.onPaidAudio(paidMetas.getAudio());
            }
        }, true);
    }

    /**
     * Hook for subclasses to add views shown once content is paid; null or an empty list adds
     * nothing.
     */
    protected List<View> getPaidViews() {
        return null;
    }

}
