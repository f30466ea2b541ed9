/*
 * Plays one audio item of an album and shows its play controls above an album list fragment.
 * Choosing an item resets the player UI, records read statistics, stops the vod service, then
 * fetches the article details after a short delay; success() parses the audio lines and may start
 * playback through toggleAudio(). All playback runs in the vod play service, driven by intents
 * carrying an "Action" code, and the service reports back through the registered AudioVodBroadcast
 * into updateCurrentTime() and audioComplete(). The static AppConfig album ids link visits:
 * finish() records them while audio keeps playing, and reopening the same catalog adopts that
 * playback instead of restarting it.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.DeviceInfo;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.NetImageViewE;
import com.ixnevex.cloud.ijkplayersdk.music.MusicPlayer;
import com.ixnevex.cloud.ijkplayersdk.untils.Tools;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.broadcast.AudioVodBroadcast;
import com.ixnevex.newsmodule.fragment.album.AlbumFragment;
import com.ixnevex.newsmodule.interfaces.AlbumClickCall;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.service.servicenotification.MediaNotificationManager;
import com.ixnevex.newsmodule.utils.BehaviorInvoker;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.NewsDetailInvoker;
import com.ixnevex.newsmodule.utils.ReadStatusInvoker;
import com.ixnevex.newsmodule.utils.VideoAudioActivityRunningTask;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.shared.AppSharePreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumAudioActivity extends BaseBackActivity implements
        DataInvokeCallBack<ArticleItemReciver>, AudioVodBroadcast.AudioVodBroad {
    public AlbumClickCall call;
    protected NetImageViewE albumAudio;
    protected CatalogItem catalogItem;
    protected CatalogItem navigate;
    protected ArticleItem articleItem;
    protected NewsDetailInvoker newsDetailInvoker;
    protected ImageButtonX playBtn;
    protected TextView currentPlayPosition;
    protected TextView totoalLength;
    protected SeekBar Aseekbar;
    /**
     * True while the user drags the seek bar, so service time updates stop moving the thumb under
     * the finger.
     */
    boolean isSeekAction = false;
    protected AlbumFragment fragment;
    protected ImageButtonX back;
    ReadStatusInvoker readStatusInvoker;
    private MusicPlayer.PlayCode VodPlayMode = MusicPlayer.PlayCode.ORDER_PLAY;
    private final String PlayMode = "PlayMode";
    /**
     * Title-to-url map of the current item's playable lines, refilled on each successful detail
     * load.
     */
    protected Map<String, String> lines = new HashMap<String, String>();
    protected boolean isPlaying = false;
    /**
     * True when the next play press must start a fresh playback through startPlay() rather than
     * resume a paused one.
     */
    protected boolean isComplete = true;
    /**
     * Set once details for the current item have loaded; finish() uses it to decide whether to
     * stop the service.
     */
    protected boolean getDeatils = false;
    /**
     * One-shot flag set when this catalog is the one left playing in the background; the first
     * clickItem consumes it.
     */
    protected boolean isFromBackPlay = false;
    protected boolean isAutoPlay = true;
    protected AudioVodBroadcast broadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both task lists are cleared before this activity registers itself, so it is the only
        // audio or video task tracked.
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.AudioActivity.add(this);
        super.onCreate(savedInstanceState);
        // Live audio is stopped first so it cannot play at the same time as album playback.
        this.stopLive();
        Map playMode = AppSharePreference.getSharedData(PlayMode, this);
        if (playMode != null && playMode.containsKey(PlayMode)) {
            // The stored value goes through string concatenation because the shared map holds
            // untyped values; a non-numeric value throws here.
            int mode = Integer.valueOf("" + playMode.get(PlayMode));
            // 65281 is the stored single-loop play mode
            if (mode == 65281) {
                VodPlayMode = MusicPlayer.PlayCode.SINGLE_LOOP_PLAY;
            } else {
                VodPlayMode = MusicPlayer.PlayCode.ORDER_PLAY;
            }
        }
        this.initBroad();
        this.initBaseViews();
        this.showPageTransition();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_album_audio;
    }

    protected void initBaseViews() {
        navigate = this.getIntent().getParcelableExtra("catalog");
        catalogItem = this.getIntent().getParcelableExtra("data");
        newsDetailInvoker = new NewsDetailInvoker(this);
        currentPlayPosition = (TextView) findViewById(R.id.currentPlayPosition);
        totoalLength = (TextView) findViewById(R.id.totoalLength);
        albumAudio = (NetImageViewE) this.findViewById(R.id.albumAudio);
        Aseekbar = (SeekBar) findViewById(R.id.Aseekbar);
        setSeekBarListener();
        ViewGroup.LayoutParams params = albumAudio.getLayoutParams();
        // Banner height keeps a fixed width-to-height ratio, for example 1080 px wide gives 1080 /
        // 2.6666667 = 405 px high.
        int height = (int) (getResources().getDisplayMetrics().widthPixels / 2.6666667f);
        params.height = height;
        albumAudio.setLayoutParams(params);
        isAutoPlay = new AppConfig(this).isAutoplay();
        // Callback run when an album item is chosen.
        call = new AlbumClickCall() {
            @Override
            public void clickItem(Parcelable item) {
                articleItem = (ArticleItem) item;
                // After opening a background-playing album, the first click adopts the running
                // playback as already playing with details loaded; the button icon changes only if
                // the clicked id matches the stored one.
                if (isFromBackPlay) {
                    isFromBackPlay = false;
                    isPlaying = true;
                    getDeatils = true;
                    isComplete = false;
                    if (articleItem != null && (AppConfig.albumItemId == articleItem.getId())) {
                        updateToggleDrawable();
                    }
                } else {
                    // Any other click resets state so that the next play press starts fresh, and
                    // keeps the play button disabled until details arrive.
                    isPlaying = false;
                    isComplete = true;
                    getDeatils = false;
                    updateToggleDrawable();
                    if (articleItem != null) {
                        readStatus();
                    }
                    stopPlay();
                    playBtn.setClickable(false);
                    currentPlayPosition.setText(getResources().getString(R.string.albumAudioTime));
                    totoalLength.setText(getResources().getString(R.string.albumAudioTime));
                    Aseekbar.setProgress(0);
                    // Details are requested 500 ms later, after the stop intent has been sent to
                    // the service.
                    mRootView.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            getAudioDetail();
                        }
                    }, 500);
                }
            }
        };
        playBtn = (ImageButtonX) findViewById(R.id.albumAudioPlayBtn);
        playBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                toggleAudio();
            }
        });
        // Only the catalog recorded by finish() while audio kept playing resumes; any other
        // catalog stops the old playback, clears the stored ids and hides the floating window.
        if (AppConfig.albumCatalogId.equals(catalogItem.getCatid())) {
            isFromBackPlay = true;
        } else {
            stopPlay();
            AppConfig.albumItemId = -1;
            AppConfig.albumCatalogId = "";
            sendHideFloaWinMsg();
        }
        back = (ImageButtonX) this.findViewById(R.id.albumaduio_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlbumAudioActivity.this.finish();
            }
        });
        fragment = new AlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", catalogItem.getCatid());
        bundle.putString("title", catalogItem.getCatname());
        // Passes the stored item id, which is -1 after a reset, to the album fragment.
        bundle.putLong("lastItemid", AppConfig.albumItemId);
        fragment.setArguments(bundle);
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.replace(R.id.listContentInfo_audio, fragment);
        fm.show(fragment);
        // The commit runs synchronously, so the fragment is attached before onCreate continues.
        fm.commitNowAllowingStateLoss();
    }

    /**
     * Returns without a request when no item is chosen; the result arrives in success() or
     * fault(), because this activity is the invoker's callback.
     */
    protected void getAudioDetail() {
        if (articleItem == null) {
            return;
        }
        String navigateID;
        if (navigate != null) {
            navigateID = navigate.getCatid();
        } else {
            navigateID = "";
        }
        UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
        // Logged-in and anonymous requests use different invoker calls whose argument order
        // differs: item id, catalog id, user id versus item id, user id, catalog id.
        if (userInfo.isLogin()) {
            newsDetailInvoker.getArticleByIdWithUid(String.valueOf("" + articleItem.getId()), navigateID,
                    userInfo.getUserid());
        } else {
            newsDetailInvoker.getArticleById(String.valueOf("" + articleItem.getId()), userInfo.getUserid(), navigateID);
        }
    }

    /**
     * Every entry of the "PC" array is stored under its title, so a later entry with the same
     * title replaces an earlier one. The play button is enabled only after parsing succeeds, and a
     * JSONException leaves it disabled.
     */
    @Override
    public void success(ArticleItemReciver e) {
        // Only the first PC line's title and url are parsed into lines; a missing "PC" array leaves
        // lines empty.
        if (e.state && e.articleItem != null) {
            if (e.articleItem != null) {
                if (fragment != null) {
                    fragment.item = articleItem;
                }
            }
            try {
                JSONObject obj = new JSONObject(e.articleItem.getAudio());
                cdnEncrypt = obj.optString("cdnConfigEncrypt");
                JSONArray PCs = obj.optJSONArray("PC");
                lines.clear();
                for (int i = 0; PCs != null && i < PCs.length(); i++) {
                    JSONObject line = PCs.optJSONObject(i);
                    lines.put(line.optString("title"), line.optString("url"));
                }
                // Shows the item's prop4 text as the length until the service's first time update
                // replaces it.
                totoalLength.setText(e.articleItem.getProp4());
                playBtn.setClickable(true);
                getDeatils = true;
                // Because clickItem set isComplete to true, auto play goes through startPlay()
                // with the freshly parsed line.
                if (isAutoPlay) {
                    toggleAudio();
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void fault(Object e) {
    }

    /**
     * The receiver forwards the service's time and completion broadcasts to this activity through
     * its handler field; finish() unregisters it.
     */
    protected void initBroad() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("Audio_UpdateTime");
        filter.addAction("AudioComplete");
        broadcast = new AudioVodBroadcast();
        this.registerReceiver(broadcast, filter);
        broadcast.audioLiveBroadHanlder = this;
        Intent playServiceIntent = new Intent();
        playServiceIntent.putExtra("Action", 65284);
        playServiceIntent.setClass(this, AudioVodPlayService.class);
        startService(playServiceIntent);
    }

    /**
     * Encrypted CDN config from the latest details; startPlay() forwards it together with the
     * global CDN key and iv.
     */
    String cdnEncrypt;

    /**
     * The service sends milliseconds, and the bar works in whole seconds: time 83500 with total
     * 240000 gives position 83 and max 240. The first update after a start or resume sets
     * isPlaying, which toggleAudio() never sets to true itself.
     */
    @Override
    public void updateCurrentTime(Intent intent) {
        this.Aseekbar.setEnabled(true);
        long currentPosition = intent.getLongExtra("time", 0);
        long totoldLengthLong = intent.getLongExtra("total", 0);
        int position = (int) (currentPosition / 1000);
        int totoalLengthInt = (int) (totoldLengthLong / 1000);
        String currentTime = Tools.convertTimeFormat(position);
        String musicLegth = Tools.convertTimeFormat(totoalLengthInt);
        this.currentPlayPosition.setText(currentTime);
        this.totoalLength.setText(musicLegth);
        this.Aseekbar.setMax(totoalLengthInt);
        if (!isSeekAction) {
            this.Aseekbar.setProgress(position);
        }
        if (!this.isPlaying) {
            this.isPlaying = true;
            this.updateToggleDrawable();
        }
    }

    @Override
    public void audioComplete(Intent intent) {
        isPlaying = false;
        isComplete = true;
        this.updateToggleDrawable();
    }

    /**
     * The url extra is added only when at least one line was parsed. With several lines, the first
     * value in HashMap iteration order is used, and that order does not follow the JSON order.
     */
    protected void startPlay() {
        Intent playServiceIntent = new Intent();
        playServiceIntent.putExtra("Action", 7);
        playServiceIntent.putExtra("cdnEncrypt", cdnEncrypt);
        playServiceIntent.putExtra("cdn_iv", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
        playServiceIntent.putExtra("cdn_key", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
        if (lines.values().size() > 0) {
            playServiceIntent.putExtra("url", lines.values().toArray()[0].toString());
        }
        playServiceIntent.putExtra("data", articleItem);
        playServiceIntent.putExtra("catalog", catalogItem);
        playServiceIntent.putExtra("audioType", MediaNotificationManager.TYPE_IMAGE_TEXT);
        playServiceIntent.putExtra("navigate", navigate);
        playServiceIntent.setClass(this, AudioVodPlayService.class);
        startService(playServiceIntent);
    }

    protected void stopLive() {
        Intent playServiceIntent = new Intent();
        playServiceIntent.putExtra("Action", 4);
        playServiceIntent.setClass(this, AudioLivePlayService.class);
        startService(playServiceIntent);
    }

    protected void stopPlay() {
        Intent playServiceIntent = new Intent();
        playServiceIntent.putExtra("Action", 5);
        playServiceIntent.setClass(this, AudioVodPlayService.class);
        startService(playServiceIntent);
    }

    protected void updateToggleDrawable() {
        Drawable toggleDrawable = null;
        if (isPlaying) {
            toggleDrawable = this.getResources().getDrawable(R.drawable.audio_pausbtn);
        } else {
            toggleDrawable = this.getResources().getDrawable(R.drawable.audio_playbtn);
        }
        playBtn.setBackground(toggleDrawable);
    }

    @Override
    public void togglePauseAudio(Intent intent) {
    }

    /**
     * Covers three cases: a playing item is paused and marked not playing; a completed or reset
     * item starts fresh; otherwise a paused item is resumed. The icon shows pause again only once
     * the next time update arrives.
     */
    void toggleAudio() {
        Intent playServiceIntent = new Intent();
        playServiceIntent.setClass(this, AudioVodPlayService.class);
        if (isPlaying) {
            this.isPlaying = false;
            playServiceIntent.putExtra("Action", 2);
            startService(playServiceIntent);
        } else {
            if (isComplete) {
                isComplete = false;
                startPlay();
            } else {
                playServiceIntent.putExtra("Action", 3);
                startService(playServiceIntent);
            }
        }
        this.updateToggleDrawable();
    }

    /**
     * Sent through the local broadcast manager, so only receivers inside this app see it.
     */
    protected final void sendShowFloaWinMsg() {
        Intent data = new Intent();
        data.setAction("ShowAction");
        data.putExtra("data", articleItem);
        data.putExtra("catalog", catalogItem);
        data.putExtra("isAlbum", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(data);
    }

    protected final void sendHideFloaWinMsg() {
        Intent data = new Intent();
        data.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(data);
    }

    /**
     * Decides whether audio outlives the page. Because && binds tighter than ||, a pad always
     * stops, as does an item that was loaded but is not playing. In those cases the stored play
     * mode and album ids are cleared.
     */
    @Override
    public void finish() {
        if (readStatusInvoker != null) {
            readStatusInvoker.destory();
        }
        readStatusInvoker = null;
        boolean ispad = DeviceInfo.getDeviceInfo(this).isPad();
        // The "Audio" preferences are cleared on every exit and refilled only when playback
        // continues.
        SharedPreferences sharedata = getSharedPreferences("Audio", 0);
        SharedPreferences.Editor editor = sharedata.edit();
        editor.clear();
        sendHideFloaWinMsg();
        if (!this.isPlaying && getDeatils || ispad) {
            Intent intent = new Intent();
            intent.putExtra("Action", 4);
            intent.setClass(this, AudioVodPlayService.class);
            startService(intent);
            AppSharePreference.clearShareData(TAG, this);
            AppSharePreference.clearShareData(PlayMode, this);
            AppConfig.albumItemId = -1;
            AppConfig.albumCatalogId = "";
        } else {
            // While playing, the floating window appears 500 ms later and the item and catalog ids
            // are stored so that a return visit takes the isFromBackPlay path; an item that never
            // loaded records nothing.
            if (this.isPlaying) {
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendShowFloaWinMsg();
                    }
                }, 500);
                if (articleItem != null) {
                    editor.putLong("AudioID", articleItem.getId());
                    AppConfig.albumItemId = articleItem.getId();
                    AppConfig.albumCatalogId = catalogItem.getCatid();
                }
            }
        }
        editor.commit();
        // Action 6 is sent on every exit, after the branch above.
        Intent tostopIntent = new Intent();
        tostopIntent.putExtra("Action", 6);
        tostopIntent.setClass(this, AudioVodPlayService.class);
        startService(tostopIntent);
        super.finish();
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
            newsDetailInvoker = null;
        }
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
            newsDetailInvoker = null;
        }
        // The receiver is unregistered only if initBroad created it, and the service is told about
        // the unregistration.
        if (broadcast != null) {
            this.unregisterReceiver(broadcast);
            Intent intent = new Intent();
            intent.putExtra("Action", 65283);
            intent.setClass(this, AudioVodPlayService.class);
            startService(intent);
        }
    }

    @Override
    public void seekComplete() {
    }

    /**
     * Seeking happens only when the finger lifts, so dragging never sends intermediate positions.
     */
    protected void setSeekBarListener() {
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                if (isSeekAction) {
                    Log.v(TAG, "progress: " + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar SeekBar) {
                isSeekAction = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar SeekBar) {
                isSeekAction = false;
                int progress = SeekBar.getProgress();
                seek(progress);
                Log.v(TAG, "seek to " + progress);
            }
        };
        Aseekbar.setOnSeekBarChangeListener(listener);
    }

    /**
     * Seeks are dropped while nothing is loaded or playback has completed. Progress is seconds
     * converted to milliseconds, for example 90 gives 90000, and the long cast keeps large values
     * from overflowing int.
     */
    protected void seek(int progress) {
        if (!isComplete) {
            Intent playServiceIntent = new Intent();
            playServiceIntent.putExtra("Action", 9);
            playServiceIntent.setClass(this, AudioVodPlayService.class);
            playServiceIntent.putExtra("time", (long) progress * 1000);
            startService(playServiceIntent);
        }
    }

    /**
     * The analytics read count uses the server's virtual increment on success and 1 on failure;
     * callers must have set articleItem, since its id is read right away.
     */
    public void readStatus() {
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver e) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, e.virtualIncrement);
            }

            @Override
            public void fault(Object e) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1L);
            }
        });
        readStatusInvoker.readStatistics(articleItem.getId() + "", 1);
        pushBehavior();
    }

    protected void pushBehavior() {
        new BehaviorInvoker(null).readStatistics(this, articleItem.getId());
    }

    /**
     * Read enter and exit events are reported only once an item is chosen, so the first onStart
     * after creation reports nothing.
     */
    @Override
    protected void onStart() {
        super.onStart();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (articleItem != null) {
            AcquisitionManager.getInstance().readEnter(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (articleItem != null) {
            AcquisitionManager.getInstance().readExit(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }
}
