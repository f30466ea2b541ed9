/*
 * Shows the dubbing page for one article. On create it requests the article's video detail over
 * the event bus, tagged with a timestamp, and only a matching successful reply leads to parsing
 * the video JSON and building the views, players and lists in initViewListener. Two lists fill
 * from separate paged requests: dubbed recordings in the vertical list, paged by page and driven
 * by the swipe layout, and participating users in the horizontal list, paged by
 * commentUserPageIndex and driven by pull events. A bound DubbingService either downloads the
 * video or supplies a cached file that replaces the stream address. Playing a recording mutes the
 * main video and plays the recording's audio on a second, lazily created player.
 */
package com.sb.dubbing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.sb.sbplayer.interfaces.IBaseMediaPlayer;
import com.jakewharton.rxbinding2.view.RxView;
import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;
import com.sb.adapter.HorizonalDubbingListAdapter;
import com.sb.adapter.VerticalDubbingListAdapter;
import com.sb.aidl.IDubbingController;
import com.sb.player.IJKPlayerProxy;
import com.sb.player.SDKMediaPlayer;
import com.sb.player.SimpleIMediaPlayerListener;
import com.sb.service.DubbingService;
import com.sbhandmark.pulltorefresh.library.PullToRefreshBase;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.eventbus.control.VideoDetailControl;
import com.ixnevex.model.eventbus.event.VideoDetailEvent;
import com.ixnevex.model.eventbus.mdoel.afpvideo.AppVideoAdItem;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.MicroLiveDivider;
import com.ixnevex.newsmodule.model.CommentListDataReciver;
import com.ixnevex.newsmodule.model.CommentUserReciver;
import com.ixnevex.newsmodule.model.NewsCommentItem;
import com.ixnevex.newsmodule.utils.CommentListDataInvoker;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.ReadsInterfaceUtils;
import com.ixnevex.newsmodule.utils.VideoAddressGet;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own listener for three sources: pull events of the horizontal user list, play and
 * stop taps from the vertical recording adapter, and top or bottom refreshes of the swipe layout.
 */
public class DubbingHomeActivity extends BaseBackActivity4NoDetail
        implements PullToRefreshBase.OnPullEventListener<RecyclerView>, VerticalDubbingListAdapter.UpdatePlayStatusListener, SuperSwipeRefreshLayout.OnRefreshListener {
    VideoDetailControl videoDetailControl;
    View dubbing_viewcontainer;
    //配音视频
    DubbingVideoControlHolder dubbingVideoControlHolder;
    View mLoadingView;
    SuperSwipeRefreshLayout recordedPlayListRefresh;
    TextView recordTotalText;
    //配音
    HorizontalRefreshRecyclerView recordedHorizonalIconList;
    RecyclerView recordedPlayList;
    View startRecording;
    HorizonalDubbingListAdapter horizonalDubbingListAdapter;
    VerticalDubbingListAdapter verticalDubbingListAdapter;
    // 当前页码
    int page = 1;
    ArticleItem articleItem;
    IBaseMediaPlayer playerProxy;

    IDubbingController iDubbingController;
    /**
     * Set to true only when the bound service reports that the video is already cached.
     */
    boolean isLocal;
    /**
     * Replaced by the first address in the article's video JSON before initViewListener runs, and
     * by the cached file path if the service has one.
     */
    String url = "https://media.example/stream/default.flv";
    /**
     * Boxed once so the same instance is sent with the detail request and compared by reference in
     * reciveVideoDetail. Replies meant for other requesters carry a different object and are
     * ignored.
     */
    Object mark = System.currentTimeMillis();

    @Override
    public int getLayoutResID() {
        return R.layout.dubbing_homeactivity;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLoadingView = findViewById(R.id.mLoadingView);
        // The "data" extra must be present, because its id is read without a null check a few
        // lines below.
        articleItem = getIntent().getParcelableExtra("data");
        videoDetailControl = new VideoDetailControl();
        // Registration comes before the request, so the asynchronous detail reply cannot arrive
        // before this activity is subscribed.
        EventBus.getDefault().register(this);

        catalogItem = getIntent().getParcelableExtra("catalog");
        // An empty catid is sent when the intent carries no catalog.
        String catid = catalogItem != null ? catalogItem.getCatid() : "";
        UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
        videoDetailControl.getVideoDetail(String.valueOf("" + articleItem.getId()), catid, userInfo.getUserid(), mark);
        setNewsTitle();
        showPageTransition();
    }

    /**
     * Chooses the title from the server config base: 0 gives the frame-type title, 1 the catalog
     * name, 2 the article title and 3 an empty title. Any other value leaves the title unchanged.
     * It is called again after the detail arrives, so case 2 shows the refreshed article.
     */
    protected void setNewsTitle() {
        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();

        if (base == 0) {
            setFrameTypeTitle();
        } else if (base == 1) {//专题

            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (base == 2) {//文稿
            // 标题
            setTitle(articleItem != null ? articleItem.getTitle() : "");

        } else if (base == 3) {
            setTitle("");
        }
    }

    /**
     * Runs only from reciveVideoDetail, after url and poster are parsed and commentListInvoker
     * exists. It binds views, click streams, adapters and the video player, binds the service, and
     * then loads the first page of both lists.
     */
    void initViewListener() {
        dubbing_viewcontainer = findViewById(R.id.dubbing_viewcontainer);
        //配音
        dubbingVideoControlHolder = new DubbingVideoControlHolder(mRootView, true);
        recordedPlayListRefresh = (SuperSwipeRefreshLayout) findViewById(R.id.recordedPlayListRefresh);
        recordedPlayListRefresh.setOnRefreshListener(this);
        recordTotalText = (TextView) findViewById(R.id.recordTotalText);
        recordedHorizonalIconList = (HorizontalRefreshRecyclerView) findViewById(R.id.recordedHorizonalIconList);
        recordedPlayList = (RecyclerView) findViewById(R.id.recordedPlayList);
        startRecording = findViewById(R.id.startRecording);
        activitynote = findViewById(R.id.activitynote);
        // throttleFirst passes only the first click in each one-second window, so a double tap
        // opens one dialog or one recording screen.
        RxView.clicks(activitynote).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                new ActivityNoteDialog(DubbingHomeActivity.this, articleItem).show();
            }
        });
        RxView.clicks(startRecording)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        startRecording();
                    }
                });

        // Switches back to the main video: clears any highlighted recording row, restores the
        // video volume that updatePlayStatus set to 0, and stops the recording player.
        RxView.clicks(dubbingVideoControlHolder.center_play)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dubbingVideoControlHolder.playBtnDefaultHandler();

                        // The old index is read and its row notified before it is reset to -1. The
                        // rebind happens later, sees -1 and draws the row as not playing.
                        if (verticalDubbingListAdapter.playedIndex != -1) {
                            verticalDubbingListAdapter.notifyItemChanged(verticalDubbingListAdapter.playedIndex);
                            verticalDubbingListAdapter.playedIndex = -1;
                        }

                        //恢复最大声音
                        AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                        int streamMaxVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取媒体最大音量
                        // Sets the video player to the media stream's maximum volume index, which
                        // undoes the earlier setVolume(0).
                        playerProxy.setVolume(streamMaxVolume);

                        if (recordPlayer != null) {
                            recordPlayer.stop(true);
                        }

                    }
                });
        RxView.clicks(dubbingVideoControlHolder.center_stop)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dubbingVideoControlHolder.stopBtnDefaultHandler();
                    }
                });


        horizonalDubbingListAdapter = new HorizonalDubbingListAdapter(this);
        verticalDubbingListAdapter = new VerticalDubbingListAdapter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        recordedPlayList.setLayoutManager(linearLayoutManager);
        recordedPlayList.setAdapter(verticalDubbingListAdapter);
        recordedPlayList.addItemDecoration(new MicroLiveDivider(getResources().getDimensionPixelOffset(R.dimen.dimen14)));
        recordedHorizonalIconList.getRefreshableView().
                addItemDecoration(new MicroLiveDivider(getResources().getDimensionPixelOffset(R.dimen.dimen14)));
        recordedHorizonalIconList.getRefreshableView().
                setAdapter(horizonalDubbingListAdapter);

        recordedHorizonalIconList.setOnPullEventListener(this);

        // The service is bound before playerProxy is created a few lines below. onServiceConnected
        // uses playerProxy, and the connection callback is delivered on the main thread after this
        // method returns, so playerProxy exists by then.
        startDubbingService();
        recordedPlayListRefresh.setDirection(SuperSwipeRefreshLayout.Direction.BOTH);


        playerProxy = new IJKPlayerProxy();
        // Starts with the network address. onServiceConnected swaps in the cached file path when
        // one exists.
        playerProxy.setStreamAddress(url);
        dubbingVideoControlHolder.setBaseVideoPlayer(playerProxy);
        // When the video ends, the top layer is shown again and every row is redrawn with no
        // recording marked as playing.
        playerProxy.setMediaListener(new SimpleIMediaPlayerListener() {
            @Override
            public void onCompletion(IBaseMediaPlayer sbMediaPlayer) {
                super.onCompletion(sbMediaPlayer);
                dubbingVideoControlHolder.showTopLayer();
                verticalDubbingListAdapter.playedIndex = -1;
                verticalDubbingListAdapter.notifyDataSetChanged();

            }
        });
        //点击播放
        verticalDubbingListAdapter.setUpdatePlayStatusListener(this);

        ImageView topBannerImage = (ImageView) findViewById(R.id.topBannerImage);
        if (articleItem != null && articleItem.getCustomColumns() != null) {

            GlideUtils.loadUrl(articleItem.getCustomColumns().getDubbing_beijingtu(), topBannerImage, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        }

        // Color.parseColor throws on a malformed string, and a missing custom column object throws
        // as well. Both are caught, so the container keeps its default background.
        try {
            int parseColor = Color.parseColor(articleItem.getCustomColumns().getDubbing_beijingse());
            dubbing_viewcontainer.setBackgroundColor(parseColor);

        } catch (Exception e) {
            e.printStackTrace();

        }


        // First pages of both lists: recordings use page and users use commentUserPageIndex, both
        // 1 at this point.
        loadComment();
        loadCommentUserList();

    }

    ServiceConnection serviceConnection;
    /**
     * Kept so startRecording can hand the service's binder to the recording screen.
     */
    IBinder binder;

    protected final void startDubbingService() {

        serviceConnection = new ServiceConnection() {
            //Activity与Service建立关联后调用。
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder = service;
                iDubbingController = IDubbingController.Stub.asInterface(service);
                try {
                    // When nothing is cached, the service is told to download the current url.
                    // Otherwise the player is pointed at the local file the service returns.
                    if (!iDubbingController.cached()) {
                        iDubbingController.downLoadDubbingVideo(url);
                    } else {
                        isLocal = true;
                        url = iDubbingController.getCachedFilePath();
                        playerProxy.setStreamAddress(url);

                    }


                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            //Activity与Service断开连接时回调该方法
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        // 绑定
        Intent intent = new Intent();
        intent.setClass(this, DubbingService.class);
        // The url here is the one parsed from the article detail, because this method runs after
        // reciveVideoDetail has set it.
        intent.putExtra("url", url);

        bindService(intent, //Service服务
                serviceConnection,//将Service服务与ServiceConnection对象绑定在一起
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Requires API level 18 or higher, otherwise it only shows a message. A logged-out user is
     * sent to the login flow instead. The binder travels inside a Bundle because Bundle.putBinder
     * can carry an IBinder; it is still null if the service has not connected yet.
     */
    void startRecording() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (!UserInfo.isLogin(this)) {
                LoginUtils.invokeLogin(this);

                return;
            }

            Intent intent = new Intent(this, DubbingRecordingActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("catalog", catalogItem);
            bundle.putBinder("binder", binder);

            intent.putExtra("poster", poster);
            intent.putExtra("data", articleItem);
            intent.putExtra("binder", bundle);
            startActivity(intent);
        } else {
            Snackbar.make(mRootView, R.string.upload_system_to18, Snackbar.LENGTH_SHORT).show();
        }

    }

    /**
     * finish may have unregistered already, so the registration is checked first. playerProxy is
     * null after finish, so only the recording player and the service binding are still released
     * here.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (playerProxy != null)
            playerProxy.stop(true);
        if (recordPlayer != null)
            recordPlayer.stop(true);
        if (serviceConnection != null)
            unbindService(serviceConnection);
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        if (playerProxy != null)
            playerProxy.pause();

        // A playedIndex other than -1 means a recording was playing. Its marker is cleared, the
        // video holder gets its stop handling and the recording audio stops. Otherwise the video's
        // top layer is shown.
        if (verticalDubbingListAdapter != null && verticalDubbingListAdapter.playedIndex != -1) {
            verticalDubbingListAdapter.playedIndex = -1;
            dubbingVideoControlHolder.stopBtnDefaultHandler();

            if (recordPlayer != null) {
                recordPlayer.stop(true);
            }
        } else {
            if (dubbingVideoControlHolder != null)
                dubbingVideoControlHolder.showTopLayer();
        }


        super.onPause();

    }

    /**
     * Acts only on RESET, when the pull gesture has finished. Pulling from the end requests the
     * next user page and pulling from the start reloads page 1, which replaces the list.
     */
    @Override
    public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        if (state == PullToRefreshBase.State.RESET) {
            if (direction == PullToRefreshBase.Mode.PULL_FROM_END) {
                commentUserPageIndex++;
                loadCommentUserList();

            } else if (direction == PullToRefreshBase.Mode.PULL_FROM_START) {
                commentUserPageIndex = 1;

                loadCommentUserList();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveVideoDetail(VideoDetailEvent<List<AppVideoAdItem>, ArticleItemReciver> data) {
        // Ignores other event types and any reply whose otherData is not this activity's own mark
        // object.
        if (data.getType() != VideoDetailEvent.ResultDetail || data.getData().otherData != mark) {
            return;
        }

        ArticleItemReciver dataR = data.getData();
        // An unsuccessful state or a missing article ends loading with an error message, and the
        // views are never initialised.
        if (!dataR.state || dataR.articleItem == null) {
            mLoadingView.setVisibility(View.GONE);
            Snackbar.make(mRootView, R.string.getdubbing_videoerror, Snackbar.LENGTH_SHORT).show();
            return;
        }
        articleItem = dataR.articleItem;
        setNewsTitle();
        ReadsInterfaceUtils.addReads(getApplicationContext(), articleItem);

        // Must exist before initViewListener, because that method calls loadComment, which uses
        // this invoker.
        commentListInvoker = new CommentListDataInvoker(new CommentListCallBack());


        try {
            // The article's video field is a JSON string. Only the first entry of its address
            // array is used. With an empty array no views are built and the loading view stays
            // visible.
            JSONObject json1 = new JSONObject(articleItem.getVideo());
            poster = json1.optString("poster", "");
            JSONArray address = VideoAddressGet.getAddress(json1);
            if (address != null && address.length() > 0) {
                JSONObject JS = address.optJSONObject(0);
                url = JS.optString("url");
                initViewListener();
                dubbingVideoControlHolder.showPoster(poster);
                mLoadingView.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            e.printStackTrace();
            mLoadingView.setVisibility(View.GONE);
            Snackbar.make(mRootView, R.string.getdubbing_videoerror, Snackbar.LENGTH_SHORT).show();


        }

    }

    /**
     * On page 1 the adapter data is replaced, on later pages it is appended. The more flag sets
     * the swipe direction to BOTH, or to TOP so no further pages can be pulled.
     */
    class CommentListCallBack implements DataInvokeCallBack<CommentListDataReciver> {


        @Override
        public void success(CommentListDataReciver data) {
            recordedPlayListRefresh.setRefreshing(false);
            if (data.state) {

                if (page == 1) {
                    verticalDubbingListAdapter.setData(data.commentList);
                } else {
                    verticalDubbingListAdapter.getData().addAll(data.commentList);
                }
                if (data.more) {
                    recordedPlayListRefresh.setDirection(SuperSwipeRefreshLayout.Direction.BOTH);
                } else {
                    recordedPlayListRefresh.setDirection(SuperSwipeRefreshLayout.Direction.TOP);

                }

                verticalDubbingListAdapter.notifyDataSetChanged();

            } else {
                // A response with an unsuccessful state is handled as a failure, so the page
                // number is rolled back as well.
                fault(null);
            }


        }

        @Override
        public void fault(Object data) {
            // Example: a bottom refresh raises page from 2 to 3. If that load fails, page returns
            // to 2 and the next bottom refresh requests 3 again.
            page--;
            recordedPlayListRefresh.setRefreshing(false);

        }
    }

    void loadComment() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        commentListInvoker.getCommentList(String.valueOf(articleItem.getId()), page, userInfo.getUserid());

    }

    /**
     * Requests 20 users per page for this article. A successful response with a list replaces the
     * data on page 1 and appends it on later pages, then writes the reported total into
     * recordTotalText. A failure rolls commentUserPageIndex back by one.
     */
    void loadCommentUserList() {


        BaseDataReciverHandler<CommentUserReciver> baseDataReciverBaseDataReciverHandler = new BaseDataReciverHandler<CommentUserReciver>(new DataInvokeCallBack<CommentUserReciver>() {


            @Override
            public void success(CommentUserReciver data) {
                if (data.state && data.commentUserList != null) {
                    if (commentUserPageIndex == 1) {
                        horizonalDubbingListAdapter.setData(data.commentUserList);

                    } else {
                        horizonalDubbingListAdapter.getData().addAll(data.commentUserList);

                    }
                    horizonalDubbingListAdapter.notifyDataSetChanged();
                    String string = getResources().getString(R.string.fwefhweuthuertojryuhtuihr, data.total);

                    recordTotalText.setText(string);
                }


            }

            @Override
            public void fault(Object data) {
                commentUserPageIndex--;
            }
        });
        CommentUserReciver newsCommentReciver = new CommentUserReciver();


        DataInvokeUtil.getCommentUserList("" + articleItem.getId(), commentUserPageIndex, 20, baseDataReciverBaseDataReciverHandler, newsCommentReciver);


    }

    /**
     * User list page, moved by onPullEvent and rolled back on a failed request.
     */
    int commentUserPageIndex = 1;


    @Override
    public void finish() {
        // Cleanup is done in finish as well, so it runs as soon as the activity is finished
        // explicitly; onDestroy repeats the unregistering and player stop.
        EventBus.getDefault().unregister(this);
        videoDetailControl.dispose();

        // The adapter's listener is detached and its data cleared, so late taps or rebinds find no
        // activity callback and no rows.
        if (verticalDubbingListAdapter != null) {
            verticalDubbingListAdapter.setUpdatePlayStatusListener(null);
            verticalDubbingListAdapter.getData().clear();
        }
        if (horizonalDubbingListAdapter != null) {
            horizonalDubbingListAdapter.getData().clear();

        }

        if (playerProxy != null)
            playerProxy.stop(true);

        if (recordPlayer != null) {
            recordPlayer.stop(true);

        }
        // Clearing the reference makes the null checks in onPause and onDestroy skip the video
        // player after finish.
        playerProxy = null;

        super.finish();
    }

    @Override
    public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
        // A top refresh reloads page 1 and a bottom refresh asks for the next page. Any other
        // direction reloads the current page.
        if (direction == SuperSwipeRefreshLayout.Direction.TOP) {
            page = 1;
        } else if (direction == SuperSwipeRefreshLayout.Direction.BOTTOM) {
            page++;
        }
        loadComment();
    }

    /**
     * Created on the first recording tap with auto-play on. It plays a recording's audio while the
     * main video is muted.
     */
    IBaseMediaPlayer recordPlayer;
    String poster;
    CatalogItem catalogItem;
    View activitynote;
    CommentListDataInvoker commentListInvoker;

    @Override
    public void updatePlayStatus(boolean isSelect, boolean isPlay, int position) {
        if (recordPlayer == null) {
            recordPlayer = new SDKMediaPlayer();
            recordPlayer.setAutoPlay(true);
        }
        if (isPlay) {

            dubbingVideoControlHolder.stopBtnDefaultHandler();
            dubbingVideoControlHolder.playBtnDefaultHandler();

            // Only the first audio address is played; for example, a row with two addresses plays
            // the one at index 0. With a null or empty list the video keeps its volume and no
            // audio starts.
            if (verticalDubbingListAdapter.getItem(position).getAudioAddressArrayList() != null &&
                    verticalDubbingListAdapter.getItem(position).getAudioAddressArrayList().size() > 0) {
                String url = verticalDubbingListAdapter.getItem(position).getAudioAddressArrayList().get(0).getUrl();
                playerProxy.setVolume(0);
                recordPlayer.play(url);
            }

        } else if (isSelect) {
            verticalDubbingListAdapter.playedIndex = -1;
            dubbingVideoControlHolder.stopBtnDefaultHandler();
            verticalDubbingListAdapter.notifyItemChanged(position);
            recordPlayer.stop(true);
        } else {
            dubbingVideoControlHolder.playBtnDefaultHandler();
            if (verticalDubbingListAdapter.getItem(position).getAudioAddressArrayList() != null &&
                    verticalDubbingListAdapter.getItem(position).getAudioAddressArrayList().size() > 0) {
                String url = verticalDubbingListAdapter.getItem(position).getAudioAddressArrayList().get(0).getUrl();
                playerProxy.setVolume(0);
                recordPlayer.play(url);
            }
        }

    }
}
