/*
 * Runs the player's on-screen control layer: it finds the play button, seek bar, time labels,
 * full-screen button, top bar and menu lists inside the supplied playView, attaches click, seek
 * and animation listeners, and passes user actions on to the VideoPlayer. Most view updates are
 * posted as message codes to a Handler bound to the main looper, so callers on any thread can ask
 * for show or hide, time labels, button icons, volume or brightness, and the change is applied on
 * the UI thread. The quality, anthology and programme lists and the share and more panels share a
 * set of isShow flags; hideShow closes whichever one is open before another opens, and the end
 * listeners of the list hide animations clear the flags and hide the whole layer. Switching full
 * screen changes orientation and window flags, then either moves the player into the window
 * content layer or resizes it. The constructor must find the views before it attaches listeners
 * and builds the sound, light and share helpers.
 */
package com.ixnevex.cloud.ijkplayersdk.video.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.ixnevex.barrage.tool.Setting;
import com.ixnevex.cloud.ijkplayer.R;
import com.ixnevex.cloud.ijkplayers.alarm.AlarmUtils;
import com.ixnevex.cloud.ijkplayers.listener.VideoPlayerListener;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaProgramItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoObj;
import com.ixnevex.cloud.ijkplayersdk.obj.ShareItem;
import com.ixnevex.cloud.ijkplayersdk.untils.GlideUtils;
import com.ixnevex.cloud.ijkplayersdk.untils.Tools;
import com.ixnevex.cloud.ijkplayersdk.untils.ViewHold;
import com.ixnevex.cloud.ijkplayersdk.video.Adapter.BaseProgramAdapter;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.cloud.ijkplayersdk.video.inter.CollectionListener;
import com.ixnevex.cloud.ijkplayersdk.video.inter.ProgramClickListener;
import com.ixnevex.cloud.ijkplayersdk.video.inter.ShareOnItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ControlBarViewControl {
    private static final String TAG = "ControlBarViewControl";
    /**
     * When true, changeScreenMode leaves layout_top_right hidden on entering full screen; only
     * setShareAndMoreButtonGone sets it.
     */
    boolean isShareAndMoreButtonGone;
    /**
     * Set by togglePlayHandle; a quality switch copies it into player.isBeforeChangeQualitPause
     * when the player is not playing at that moment.
     */
    boolean isPause=false;
    /**
     * Passed to Tools.convertTimeFormat for both time labels on each UPDATE_VIDEO_TIME_LABEL
     * message.
     */
    public boolean timeLableShowHour = false;
    /**
     * Flipped only at the end of changeScreenMode, after both branches have run, and then passed
     * on to player.toggleFullScreen.
     */
    private boolean isFullScreen = false;
    /**
     * SHOW_CONTROLER sets this true and the hide paths set it false; isShowControlView() also
     * counts a visible playView as shown, so the flag alone can lag behind the view.
     */
    public boolean isShowControlView =false;
    /**
     * Each time-label update sets its max to the duration and its progress to the position; the
     * value at release is what gets passed to player.seek.
     */
    public SeekBar playProgressBar;
    /**
     * 错误返回码定义
     */
    private static final int ERROR_RETURN_CODE = -1;
    /**
     * Milliseconds before a queued HIDE_CONTROLER hides the controls, so 10000 gives ten seconds.
     */
    private static final int HIDE_DELAY = 10000;
    /**
     * Built on the main looper, so handleMessage touches the views on the UI thread whichever
     * thread posted the message.
     */
    private MessageHandle handler = new MessageHandle();
    private VideoPlayer.OnScreenChangeListener screenChangeListener;
    private ProgramClickListener programClickListener;
    private Context context;
    private ImageView togglePlayBtn;
    private ImageView fullScreenBtn;
    private ImageView repeat_center_btn;
    private View tvScreen;
    public TextView videoTracksInfo;
    public ImageView poster;
    private TextView currentTimeLabel;
    private TextView durationTimeLabel;
    private TextView playVideoTitle;
    private VideoPlayer player;
    private Animation hideAnimation;
    private Animation showAnimation;
    private ListView streamLineList;
    private ExpandableListView listview_programme;
    private View playView;
    private Button videoQualityLabel;
    private Button btn_videoanthology;
    private Button btn_videoprogramme;
    private ListView listview_anthology;
    private ImageButton btn_back;
    private ImageButton btn_share;
    private ImageButton btn_Collection;
    private ToggleButton btn_damu;
    private ImageButton btn_more;
    private RelativeLayout player_top_control;
    private RelativeLayout layout_sound_light;
    private RelativeLayout layout_share;
    private ClickListener listener;
    /**
     * Read only by hideControlerDelay; while it is true, a playing video gets an auto-hide message
     * queued there.
     */
    private boolean mCanAutoHide = true;
    private TopClickListener topClickListener;
    private boolean isShowQualityList = false;
    /**
     * Row of the chosen line in streamLineList; it sets the highlighted row in StreamLineAdaptor
     * and the quality label text, and it is the index given to player.play on a switch.
     */
    public int selectedIndex = 0;
    private StreamLineAdaptor adaptor;
    private videoanthologyAdapter anthologyAdapter;
    /**
     * Tracks the danmu toggle's checked state and is written even when damuWriteBView is null.
     */
    public boolean danmuischeck = true;
    private boolean seekbarEnable = true;
    /**
     * Read by showhideProgramme to decide whether the programme button is shown.
     */
    private boolean programmeEnable = true;
    /**
     * Read by showhideeanthology to decide whether the anthology button is shown.
     */
    private boolean anthologyEnable = true;
    private boolean isLock_screen=false;
    private boolean isShowdanmu = false;
    private LinearLayout bottomLayout;
    private LinearLayout layout_top_right;
    private RelativeLayout layout_danmu_write;
    private DamuWriteBView damuWriteBView;
    /**
     * Holds the visibility last given to setTopControlViewVisible, so that leaving full screen
     * puts the top bar back to that state instead of forcing VISIBLE.
     */
    int topControlVisible = View.VISIBLE;

    private List<ShareItem> shareItem;
    private CollectionListener collectionListener;

    /**
     * Set by the anthology button toggle and cleared by the hide animation's end listener or
     * hideShow.
     */
    private boolean isShowanthologyList = false;
    /**
     * Set by the programme button toggle and cleared by the hide animation's end listener or
     * hideShow.
     */
    private boolean isShowprogrammeList = false;
    private Animation showAnimationanthology;
    private Animation hideAnimationanthology;
    private Animation showAnimationprogramme;
    private Animation hideAnimationprogramme;
    private videoprogrammeAdapter programmeAdapter;
    /**
     * When false, programme rows keep the alarm icon hidden whatever the time checks say.
     */
    private boolean isShowalarm = true;

    /**
     * Both this and cls are passed unchanged to AlarmUtils when an alarm icon in a programme row
     * is tapped.
     */
    private String action;
    private Class<?> cls;
    /**
     * Toggled by TopClickListener on the share button; hideShow and HIDE_CONTROLER read it to
     * decide which panel to close first.
     */
    public boolean isShowShareView;
    /**
     * Toggled by TopClickListener on the more button, which opens or closes the sound and light
     * panel.
     */
    public boolean isShowMoreView;
    private ShareView shareView;
    private ScreenSLViewControl screenSLViewControl;

    /**
     * The order of calls matters: initViewControl fills the view fields, addControlListener then
     * attaches listeners to them, and initView builds the sound, light and share helpers on
     * layout_sound_light and layout_share, which only exist after the lookup. The whole layer and
     * the quality list start hidden.
     */
    public ControlBarViewControl(Context context, VideoPlayer player, View playView, RelativeLayout layout_danmu_write) {
        this.context = context;
        this.player = player;
        this.playView = playView;
        this.layout_danmu_write = layout_danmu_write;
        initViewControl();
        addControlListener();
        this.playView.setVisibility(View.GONE);
        streamLineList.setVisibility(View.GONE);
        initView();
    }

    public void setOnScreenChangeListener(VideoPlayer.OnScreenChangeListener listener) {
        screenChangeListener = listener;
    }

    private void initView() {
        // Both helpers get this control so they can call back into it; refreshVolume, show, hide
        // and the volume and brightness getters all go through screenSLViewControl.
        screenSLViewControl = new ScreenSLViewControl(context, this, layout_sound_light, player);
        shareView = new ShareView(context, layout_share, this);
    }


    public void setOnProgramClickListener(ProgramClickListener listener) {
        programClickListener = listener;
    }

    public void setAlarmEnable(boolean enable) {
        isShowalarm = enable;
    }

    /**
     * The class and action are only stored here and are used later when an alarm icon is tapped in
     * a programme row.
     */
    public void setAlarm(Class<?> cls, String action) {
        this.cls = cls;
        this.action = action;
    }

    public void setShareItemData(List<ShareItem> item) {
        // Handed to shareView each time the share panel opens, so a new list takes effect on the
        // next opening.
        shareItem = item;
    }

    public void setShareOnItemClick(ShareOnItemClick shareOnItemClick) {
        shareView.setShareOnItemClick(shareOnItemClick);
    }

    public void refreshLineList() {
        // Posts REFRESHLIST so the adapter refresh and label update run on the main thread, which
        // lets this be called from any thread.
        handler.sendEmptyMessage(23);
    }

    public void setTvScreenClickListener(View.OnClickListener tvClickListener) {
        tvScreen.setOnClickListener(tvClickListener);
    }

    /**
     * Every lookup goes through findViewById below, so the ids resolve only inside playView. The
     * three show and hide pairs load the same animation resources but as separate objects, because
     * each hide animation gets its own end listener that hides a different list, and one Animation
     * holds only one listener.
     */
    private void initViewControl() {
        togglePlayBtn = (ImageView) findViewById(R.id.toggleButton);
        tvScreen = findViewById(R.id.image_tv_screen);
        currentTimeLabel = (TextView) findViewById(R.id.player_play_timelabel);
        durationTimeLabel = (TextView) findViewById(R.id.player_totoal_timelabel);
        playProgressBar = (SeekBar) findViewById(R.id.seekbar);
        fullScreenBtn = (ImageView) findViewById(R.id.full_screen_btn);
        playVideoTitle = (TextView) findViewById(R.id.playVideoTitle);
        videoQualityLabel = (Button) findViewById(R.id.videoQualityTitle);
        repeat_center_btn = (ImageView) findViewById(R.id.repeat_center_btn);
        bottomLayout = (LinearLayout) findViewById(R.id.player_bottom_control);
        layout_top_right = (LinearLayout) findViewById(R.id.layout_top_right);
        layout_share = (RelativeLayout) findViewById(R.id.layout_share);
        layout_sound_light = (RelativeLayout) findViewById(R.id.layout_sound_light);
        streamLineList = (ListView) findViewById(R.id.streamLine);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_Collection = (ImageButton) findViewById(R.id.btn_Collection);
        btn_damu = (ToggleButton) findViewById(R.id.btn_Barrage);
        btn_more = (ImageButton) findViewById(R.id.btn_more);
        btn_share = (ImageButton) findViewById(R.id.btn_share);
        poster = (ImageView) findViewById(R.id.poster);
        player_top_control = (RelativeLayout) findViewById(R.id.player_top_control);
        btn_videoanthology = (Button) findViewById(R.id.videoanthology);
        btn_videoprogramme = (Button) findViewById(R.id.videoprogramme);
        listview_anthology = (ListView) findViewById(R.id.listview_videoanthology);

        adaptor = new StreamLineAdaptor();
        streamLineList.setAdapter(adaptor);

        listview_programme = (ExpandableListView) findViewById(R.id.listview_videoprogramme);
        // A null indicator removes the group arrow; groups are kept expanded by showprogrammeList
        // and group taps are consumed in addControlListener.
        listview_programme.setGroupIndicator(null);

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.quality_list_show);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.quality_list_hide);
        showAnimationanthology = AnimationUtils.loadAnimation(context, R.anim.quality_list_show);
        hideAnimationanthology = AnimationUtils.loadAnimation(context, R.anim.quality_list_hide);
        showAnimationprogramme = AnimationUtils.loadAnimation(context, R.anim.quality_list_show);
        hideAnimationprogramme = AnimationUtils.loadAnimation(context, R.anim.quality_list_hide);
        // The share and more area starts hidden; changeScreenMode shows it on entering full screen
        // unless isShareAndMoreButtonGone is set.
        layout_top_right.setVisibility(View.GONE);
        videoTracksInfo = (TextView) findViewById(R.id.videoTracksInfo);

    }

    /**
     * Removes the quality, collection, share and full-screen buttons and replaces the back
     * button's ClickListener with one that finishes the given activity, so back no longer toggles
     * full screen. Nothing changes if the quality label was not found.
     */
    public void setvideoQualityTitleViseble(final Activity act) {
        if (videoQualityLabel != null) {
            videoQualityLabel.setVisibility(View.GONE);
            btn_Collection.setVisibility(View.GONE);
            btn_share.setVisibility(View.GONE);
            fullScreenBtn.setVisibility(View.GONE);
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    act.finish();
                }
            });
        }
    }

    public void setvideoQualityTitleViseble(int visible) {
        if (videoQualityLabel != null) {
            videoQualityLabel.setVisibility(visible);
        }
    }

    public void setAutoStaus() {
        // Shows the play icon only when autoplay is off; otherwise the icon is left as it is.
        if (player.isAutoPlay() != true) {

            togglePlayBtn.setImageResource(R.drawable.player_play_btn);

        }
    }

    public void showPlayCenterButton(boolean bottonStatus) {
        if (bottonStatus) {
            repeat_center_btn.setVisibility(View.VISIBLE);

        } else {
            repeat_center_btn.setVisibility(View.GONE);
        }

    }

    public void refreshVolume() {

        screenSLViewControl.refreshVolume();
    }

    private void addControlListener() {
        listener = new ClickListener();
        topClickListener = new TopClickListener();
        // Bottom-bar buttons and back share one ClickListener, which sorts them by view identity;
        // collection, more and share go to TopClickListener.
        togglePlayBtn.setOnClickListener(listener);
        fullScreenBtn.setOnClickListener(listener);
        videoQualityLabel.setOnClickListener(listener);
        repeat_center_btn.setOnClickListener(listener);
        btn_videoprogramme.setOnClickListener(listener);
        btn_videoanthology.setOnClickListener(listener);
        btn_Collection.setOnClickListener(topClickListener);
        btn_back.setOnClickListener(listener);
        btn_more.setOnClickListener(topClickListener);
        btn_share.setOnClickListener(topClickListener);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each hide animation ends by hiding its list, clearing its flag and hiding the
                // whole playView, so closing any list through its animation also dismisses the
                // controls.
                streamLineList.setVisibility(View.GONE);
                isShowQualityList = false;
                playView.setVisibility(View.GONE);
                isShowControlView = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hideAnimationanthology.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listview_anthology.setVisibility(View.GONE);
                isShowanthologyList = false;
                playView.setVisibility(View.GONE);
                isShowControlView = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hideAnimationprogramme.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listview_programme.setVisibility(View.GONE);
                isShowprogrammeList = false;
                playView.setVisibility(View.GONE);
                isShowControlView = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        streamLineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position + 1 > header count is the same as position >= header count, so taps on
                // header rows are ignored; with no headers every position from 0 passes.
                if (position + 1 > streamLineList.getHeaderViewsCount()) {
                    // Tapping the line already chosen skips the switch and only closes the list.
                    if (selectedIndex != position) {
                        selectedIndex = position;
                        refreshLineList();
                        videoQualityLabel.setText(adaptor.getItem(selectedIndex).getQuality());

                        // The current play position is stored in player.ChangeQuality before
                        // stopWithChangeQuality runs; TOGGLE_PLAY sets it back to 0 when it
                        // restarts a finished video.
                        player.ChangeQuality = (int) player.getcurrentPlayPosition();
                        player.stopWithChangeQuality();
                        // If nothing is playing, the hand-pause state is carried over so the
                        // player can tell a paused switch from a playing one.
                        if (!player.isPlaying()) {
                            player.isBeforeChangeQualitPause = isPause;
                        }
                        player.showLoadingView();
                        // begin and autoplay are set before play(selectedIndex) so the new line
                        // starts without another tap.
                        player.begin = true;
                        player.setAutoPlay(true);
                        player.play(selectedIndex);
                    }
                    // Closes the list with its animation, whose end also hides the controls, and
                    // posts TOGGLE_PLAY, which shows the stop icon.
                    hideQualityList();
                    showPlayButtonView();
                }
            }
        });

        listview_anthology.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The current playback is stopped before the tapped media object is played; the
                // list itself stays open.
                player.stopPlayback();
                player.playVideobj(position);
            }
        });


        listview_programme.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                // Returning true consumes the tap, so groups expanded in showprogrammeList cannot
                // be collapsed by the user.
                return true;
            }
        });

        // Only the release acts: onStopTrackingTouch seeks to the bar's progress, which is in the
        // units of the duration set as max in UPDATE_VIDEO_TIME_LABEL. Touch start sets
        // player.mSeekable to true, and progress changes are only logged.
        SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
                if (!player.mSeekable) {
                    return;
                }

                Log.v(TAG, "progress: " + progress);
            }

            public void onStartTrackingTouch(SeekBar bar) {
                player.mSeekable = true;
            }

            public void onStopTrackingTouch(SeekBar bar) {
                int progress = bar.getProgress();
                player.seek(progress);
                Log.v(TAG, "seek to " + progress);
            }
        };
        playProgressBar.setOnSeekBarChangeListener(mSeekListener);
        //弹幕选项的事件
        btn_damu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checked state is saved before the null check, so it is kept even when no
                // damuWriteBView exists yet.
                danmuischeck = isChecked;
                if (damuWriteBView == null) {
                    return;
                }
                if (isChecked) {
                    damuWriteBView.show();
                } else {
                    damuWriteBView.hide();
                }
            }
        });
    }

    public boolean isShowalarm() {
        return isShowalarm;
    }

    /**
     * Closes at most one panel, without animation, testing quality, share, more, anthology and
     * programme in that order; the first flag that is true wins. Only the three list flags are
     * cleared here; the callers toggle isShowShareView and isShowMoreView themselves.
     */
    private void hideShow() {

        if (isShowQualityList) {
            isShowQualityList = !isShowQualityList;
            streamLineList.setVisibility(View.GONE);
        } else if (isShowShareView) {
            layout_share.setVisibility(View.GONE);
        } else if (isShowMoreView) {
            layout_sound_light.setVisibility(View.GONE);
        } else if (isShowanthologyList) {
            isShowanthologyList = !isShowanthologyList;
            listview_anthology.setVisibility(View.GONE);
        } else if (isShowprogrammeList) {
            isShowprogrammeList = !isShowprogrammeList;
            listview_programme.setVisibility(View.GONE);
        }
    }

    public void Danmuhide() {
    }

    public void setDamuEnable(boolean enable) {

    }

    public boolean getDanmuEnable() {
        return isShowdanmu;
    }

    public void showDamuWriteVisibility() {
    }

    public void hideDamuWriteVisibility() {
        // Brings the top bar back and asks the player to hide its danmu send view.
        player_top_control.setVisibility(View.VISIBLE);
        player.hideDamuViewSend();
    }

    public void setTopControlViewVisible(int vis) {
        // The title is forced visible whatever vis is, and vis is kept in topControlVisible for
        // changeScreenMode to restore on leaving full screen.
        player_top_control.setVisibility(vis);
        playVideoTitle.setVisibility(View.VISIBLE);
        topControlVisible = vis;
    }

    public void setVisibility(int vis) {
        playView.setVisibility(vis);
    }


    /**
     * Scoped to playView, so ids that exist elsewhere in the window are not found here and return
     * null.
     */
    private View findViewById(int id) {
        return playView.findViewById(id);
    }


    public void hideBottomView() {
        bottomLayout.setVisibility(View.GONE);
    }

    public void showBottomView() {
        bottomLayout.setVisibility(View.VISIBLE);
    }

    public void showSoundView() {
        screenSLViewControl.show();
    }

    public void hideSoundView() {
        screenSLViewControl.hide();
    }

    public void hideVideoTitle() {
        playVideoTitle.setVisibility(View.GONE);
    }

    public void showVideoTitle() {
        playVideoTitle.setVisibility(View.VISIBLE);
    }

    public void seekbarEnable(boolean enabled) {
    }

    public void setSeeBarEnable(boolean enable) {
        // Enables or disables the seek bar itself; the seekbarEnable field is not changed.
        playProgressBar.setEnabled(enable);
    }


    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setControlProgramme(String title) {
        btn_videoprogramme.setText(title);
    }

    public void setControlProgrammeEnable(boolean enable) {
        // Stores the flag and applies it at once through showhideProgramme.
        programmeEnable = enable;
        showhideProgramme();
    }

    public void setControlanthologyEnable(boolean enable) {
        // Stores the flag and applies it at once through showhideeanthology.
        anthologyEnable = enable;
        showhideeanthology();
    }

    public void showhideProgramme() {
        if (programmeEnable) {
            btn_videoprogramme.setVisibility(View.VISIBLE);
        } else {
            btn_videoprogramme.setVisibility(View.GONE);
        }
    }

    public void hideProgramme() {
        // Hides the button without changing programmeEnable, so a later showhideProgramme can show
        // it again.
        btn_videoprogramme.setVisibility(View.GONE);
    }

    public void showhideeanthology() {
        if (anthologyEnable) {
            btn_videoanthology.setVisibility(View.VISIBLE);
        } else {
            btn_videoanthology.setVisibility(View.GONE);
        }
    }

    public void hideeanthology() {
        // Hides the button without changing anthologyEnable, so a later showhideeanthology can
        // show it again.
        btn_videoanthology.setVisibility(View.GONE);
    }

    public void setControlanthology(String title) {

        btn_videoanthology.setText(title);
    }

    public void setonCollectionListener(CollectionListener listener) {
        collectionListener = listener;
    }

    public void setCollectionchecked(boolean checked) {
        // Only changes the icon; the collection state itself is kept by the caller and reported
        // through collectionListener.
        if (checked) {
            btn_Collection.setImageResource(R.drawable.collection_pre);
        } else {
            btn_Collection.setImageResource(R.drawable.collection_nor);
        }
    }

    public void toggleCenterPlayShow() {
    }

    private void Lock_screenMode() {
        // A true isLock_screen shows the bottom bar and the sound panel, and a false one hides
        // them.
        if (isLock_screen) {
            showBottomView();
            showSoundView();
        } else {
            hideBottomView();
            hideSoundView();
        }

    }

    private void showQuatlityList() {
        streamLineList.setVisibility(View.VISIBLE);
        streamLineList.startAnimation(showAnimation);
        // Opening a list cancels any pending auto-hide, so the controls stay up while the list is
        // open.
        cancelHideControlerDelay();
    }

    public void togglePlayHandle() {
        // The pause branch notifies the listeners, marks a hand pause, clears begin and pauses the
        // player. The play branch hides the poster, clears both pause flags, hides the advert,
        // starts through checkWifiAndPlay, notifies the listeners, queues an auto-hide after
        // HIDE_DELAY and posts TOGGLE_PLAY for the icon.
        if (player.isPlaying()) {
            pause();
            player.isHandModePause = true;
            player.begin = false;
            player.pause();
            isPause = true;
        } else {
            hidePoster();

            isPause = false;
            player.isBeforeChangeQualitPause = false;
            player.isHandModePause = false;
            player.hideAdvertiseView();
            player.checkWifiAndPlay();
            resume();
            handler.sendEmptyMessageDelayed(MessageHandle.HIDE_CONTROLER, HIDE_DELAY);
            showPlayButtonView();

        }

    }

    public void pause() {
        // Calls onpause on every listener in player.listhandle with the current media index.
        for (VideoPlayerListener listener : player.listhandle) {
            listener.onpause(player.currentMediaIndex);
        }
    }

    public void resume() {
        // Calls onResume on every listener in player.listhandle with the current media index.
        for (VideoPlayerListener listener : player.listhandle) {
            listener.onResume(player.currentMediaIndex);
        }
    }

    public void showPlayButtonView() {
        // Posts TOGGLE_PLAY, which sets the stop icon and hides the repeat button, and also
        // restarts playback when the video has finished.
        handler.sendEmptyMessage(MessageHandle.TOGGLE_PLAY);
    }

    public void showPauseButtonView() {
        // Posts TOGGLE_PAUSE, which sets the play icon and hides both center buttons.
        handler.sendEmptyMessage(MessageHandle.TOGGLE_PAUSE);
    }

    private void hideQualityList() {
        // Cancelling and resetting the show animation stops a slide-in that is halfway through.
        // The hide animation starts only for a visible list, so its end listener, which also hides
        // playView, does not run for a list that is already gone.
        showAnimation.cancel();
        showAnimation.reset();
        if (streamLineList.getVisibility() == View.VISIBLE) {
            streamLineList.startAnimation(hideAnimation);
        }
    }

    private void hideanthologyList() {
        showAnimationanthology.cancel();
        showAnimationanthology.reset();
        if (listview_anthology.getVisibility() == View.VISIBLE) {
            listview_anthology.startAnimation(hideAnimationanthology);
        }
    }

    private void showanthologyList() {
        // A new adapter is made on each opening, so the rows reflect the current media objects and
        // the highlight for currentMediaIndex.
        anthologyAdapter = new videoanthologyAdapter();
        listview_anthology.setAdapter(anthologyAdapter);
        listview_anthology.setVisibility(View.VISIBLE);
        listview_anthology.startAnimation(showAnimationanthology);
        cancelHideControlerDelay();
    }

    public void hideprogrammeList() {
        showAnimationprogramme.cancel();
        showAnimationprogramme.reset();
        if (listview_programme.getVisibility() == View.VISIBLE) {
            listview_programme.startAnimation(hideAnimationprogramme);
        }
    }

    private void showprogrammeList() {
        // The adapter is built once from player.getProgramListItem() on the first opening and
        // reused after that. Before any group is expanded getCount equals the group count, so the
        // loop expands groups 0 to n-1, one each.
        if (programmeAdapter == null) {
            programmeAdapter = new videoprogrammeAdapter(context, player.getProgramListItem());
            listview_programme.setAdapter(programmeAdapter);
            int count = listview_programme.getCount();
            for (int i = 0; i < count; i++) {
                listview_programme.expandGroup(i);
            }
        }

        listview_programme.setVisibility(View.VISIBLE);
        listview_programme.startAnimation(showAnimationprogramme);
        cancelHideControlerDelay();
    }

    public void toggleFullScreen() {
        // Posts TOGGLE_FULLSCREEN, so changeScreenMode always runs on the main thread.
        handler.sendEmptyMessage(MessageHandle.TOGGLE_FULLSCREEN);
    }

    public void setVolume(int vol) {
        // The volume travels in arg1 and reaches screenSLViewControl.changeVolume through
        // ADJUST_VOLUME.
        Message msg = handler.obtainMessage();
        msg.what = MessageHandle.ADJUST_VOLUME;
        msg.arg1 = vol;
        handler.sendMessage(msg);
    }

    public void setBrightness(int brig) {
        // The brightness travels in arg1 and reaches screenSLViewControl.changeBrightness through
        // ADJUST_BRIGHTNESS.
        Message msg = handler.obtainMessage();
        msg.what = MessageHandle.ADJUST_BRIGHTNESS;
        msg.arg1 = brig;
        handler.sendMessage(msg);
    }

    public void hideControlerDelay() {
        // Queues a hide only while auto-hide is allowed and the video is playing, so paused video
        // keeps its controls. Earlier queued hides are not removed here, so repeated calls can
        // stack up several.
        if (mCanAutoHide) {
            if (player.isPlaying()) {
                handler.sendEmptyMessageDelayed(MessageHandle.HIDE_CONTROLER, HIDE_DELAY);
            }
        }

    }

    public void cancelHideControlerDelay() {
        // Removes every pending HIDE_CONTROLER, both those queued with a delay and those not yet
        // handled.
        handler.removeMessages(MessageHandle.HIDE_CONTROLER);
    }

    public int getMaxVolume() {
        return screenSLViewControl.getMaxVolume();
    }

    public int getVolume() {
        return screenSLViewControl.getVolume();
    }
    public int getLight() {
        return screenSLViewControl.getLight();
    }
    public int getMAXLight() {
        return screenSLViewControl.getMAXLight();
    }

    public void showPauseStatus() {
        // Play icon on the bar, repeat button hidden and the player's big center play button
        // shown.
        togglePlayBtn.setImageResource(R.drawable.player_play_btn);
        repeat_center_btn.setVisibility(View.GONE);
        setBigPlayVisible(View.VISIBLE);
    }

    public void setBigPlayVisible(int visible) {
        // centerBigPlay is a field of the player, so this class changes a view it did not look up.
        player.centerBigPlay.setVisibility(visible);

    }

    private void changeVolume(int progress) {
        screenSLViewControl.changeVolume(progress);
    }


    private void changeBrightness(int brig) {
        screenSLViewControl.changeBrightness(brig);
    }


    public void hideAllMenu() {
        // Runs each list's animated hide, each of which starts only if that list is visible, and
        // then hides the share panel.
        hideanthologyList();
        hideQualityList();
        hideprogrammeList();
        shareView.hide();
    }

    public static Activity searchTintContextHostActivity(Context context) {
        // Walks the chain of base contexts until it meets an Activity; a wrapper around an
        // Activity gives that Activity after one step. It returns null when the chain ends at a
        // context that is not a ContextWrapper.
        Context temp = context;
        while (temp instanceof ContextWrapper) {
            if (temp instanceof Activity) {
                return (Activity) temp;
            } else {
                temp = ((ContextWrapper) temp).getBaseContext();
            }
        }
        return null;
    }

    @SuppressLint("WrongConstant")
    @SuppressWarnings("deprecation")
    private void changeScreenMode() {
        // Does nothing when the player refuses the toggle, so isFullScreen and the views stay
        // unchanged.
        if (!player.isToggleFullScreenEnable()) return;
        if (!isFullScreen) {
            // The decor view's system UI flags are saved before entering full screen, so the exit
            // branch can restore them for a player shown in a WebView.
            player.noFullScreenFlag = searchTintContextHostActivity(context).getWindow().getDecorView().getSystemUiVisibility();
        }
        if (isFullScreen) {
            // Leaving full screen makes the window background transparent again and hides the
            // codec label; the orientation and layout work is posted through runOnUiThread.
            searchTintContextHostActivity(context).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            videoTracksInfo.setVisibility(View.GONE);
            fullScreenBtn.setImageResource(R.drawable.full_screen);
            searchTintContextHostActivity(context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    searchTintContextHostActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (player.statusShowFlag) {
                        searchTintContextHostActivity(context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                    if (player.isShowInWebView) {
                        searchTintContextHostActivity(context).getWindow().getDecorView().setSystemUiVisibility(player.noFullScreenFlag);
                    }

                    // If the player was moved into the content layer, it is detached from its
                    // current parent when that differs from orginParent and added back to
                    // orginParent; otherwise its height returns to player.minHeight.
                    if (player.fullScreenAdd2WindowContentLayer && player.orginParent != null) {
                        if (player.getParent() != null && player.orginParent != player.getParent()) {
                            ((ViewGroup) player.getParent()).removeView(player);
                        }
                        player.orginParent.addView(player);
                    } else {
                        ViewGroup.LayoutParams params = player.getLayoutParams();
                        params.height = player.minHeight;
                        player.setLayoutParams(params);
                    }
                    player.postInvalidate();
                }
            });
            // Menus and the share and more area are closed on exit, and the top bar goes back to
            // the visibility kept in topControlVisible.
            layout_top_right.setVisibility(View.GONE);
            btn_back.setVisibility(View.GONE);
            hideAllMenu();
            player_top_control.setVisibility(topControlVisible);
        } else {
            // The black background fills whatever the player does not cover while in full screen.
            searchTintContextHostActivity(context).getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            fullScreenBtn.setImageResource(R.drawable.full_screen_cancel);
            searchTintContextHostActivity(context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The orientation follows the video's aspect ratio: 1920 by 1080 gives
                    // landscape, while 720 by 1280 or a square frame gives portrait, because the
                    // test is strictly greater than.
                    if (player.getOriginalVideoWidth() > player.getOriginalVideoHeight()) {
                        searchTintContextHostActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        searchTintContextHostActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    searchTintContextHostActivity(context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    // The parent is saved in orginParent before removal, so the exit branch can
                    // return the player there; it is then added to android.R.id.content on top of
                    // the activity's layout.
                    if (player.fullScreenAdd2WindowContentLayer) {
                        if (player.getParent() != null) {
                            player.orginParent = (ViewGroup) player.getParent();
                            ((ViewGroup) player.getParent()).removeView(player);
                        }
                        Window window = ((Activity) player.getContext()).getWindow();
                        ((ViewGroup) window.getDecorView().findViewById(android.R.id.content)).addView(player);
                    } else {
                        ViewGroup.LayoutParams params = player.getLayoutParams();
                        // Without moving the player, its height is stretched to the display height
                        // p.y and the width is left alone.
                        Point p = new Point();
                        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(p);
                        params.height = p.y;
                        player.setLayoutParams(params);
                        if (player.isShowInWebView) {
                            setFullSysUiV();
                        }
                    }

                    player.postInvalidate();
                }
            });
            // The codec label is shown only when that string resource reads "1".
            if ("1".equals(context.getResources().getString(R.string.show_video_codec))) {
                videoTracksInfo.setVisibility(View.VISIBLE);
            } else {
                videoTracksInfo.setVisibility(View.GONE);
            }
            // On entering, the top bar is forced visible whatever topControlVisible holds, and the
            // share and more area appears unless setShareAndMoreButtonGone was called.
            if (false == isShareAndMoreButtonGone) {
                layout_top_right.setVisibility(View.VISIBLE);
            }
            btn_back.setVisibility(View.VISIBLE);
            playVideoTitle.setVisibility(View.VISIBLE);
            player_top_control.setVisibility(View.VISIBLE);
        }
        isFullScreen = !isFullScreen;
        player.toggleFullScreen(isFullScreen);
    }

    @SuppressWarnings("deprecation")
    public final void setFullSysUiV() {
        // Combines the layout-fullscreen, hide-navigation and fullscreen flags; from API 19
        // IMMERSIVE_STICKY is added, so a swipe shows the bars only for a short time.
        int orientationT = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            orientationT = orientationT | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        searchTintContextHostActivity(context).getWindow().getDecorView().setSystemUiVisibility(orientationT);
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public boolean isShowControlView() {
        // True if either the flag is set or playView is visible, which covers showView, since that
        // path leaves the flag as it is.
        return isShowControlView || playView.getVisibility() == View.VISIBLE;
    }

    public void hideControlerView() {
        // Posts a hide only once the player is prepared or playing, so the controls stay up before
        // the media is ready.
        if (player.isPrepared() || player.isPlaying()) {
            handler.sendEmptyMessage(MessageHandle.HIDE_CONTROLER);
        }
    }

    public void hideView() {
        playView.setVisibility(View.GONE);
        isShowControlView = false;
    }

    public void showView() {
        // Pending auto-hides are dropped and the layer is shown at once on the calling thread,
        // without running refreshVolume as SHOW_CONTROLER does.
        handler.removeMessages(MessageHandle.HIDE_CONTROLER);
        playView.setVisibility(View.VISIBLE);
    }

    public void showControlerView() {
        // Pending hides are dropped first, so a queued hide cannot undo this show.
        handler.removeMessages(MessageHandle.HIDE_CONTROLER);
        handler.sendEmptyMessage(MessageHandle.SHOW_CONTROLER);
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    public void showVideoTitleInfo(String title) {
        // The title travels as msg.obj and is shown by FRESH_VIDEO_INFO.
        Message msg = handler.obtainMessage();
        msg.what = MessageHandle.FRESH_VIDEO_INFO;
        msg.obj = title;
        handler.sendMessage(msg);
    }

    public void updateVideoTimeLabel(int position, int duration) {
        // The numbers travel in arg1 and arg2 and the text is set in the handler, but the
        // visibility below is set directly in this call.
        Message msg = handler.obtainMessage();
        msg.what = MessageHandle.UPDATE_VIDEO_TIME_LABEL;
        msg.arg1 = position;
        msg.arg2 = duration;
        handler.sendMessage(msg);

        // A duration of 0 or less makes the bar and both labels INVISIBLE, so they keep their
        // space in the layout.
        if (duration > 0) {
            playProgressBar.setVisibility(View.VISIBLE);
            currentTimeLabel.setVisibility(View.VISIBLE);
            durationTimeLabel.setVisibility(View.VISIBLE);
        } else {
            playProgressBar.setVisibility(View.INVISIBLE);
            currentTimeLabel.setVisibility(View.INVISIBLE);
            durationTimeLabel.setVisibility(View.INVISIBLE);
        }

        // Once the player reports isPlay, the big center play button is hidden on every time
        // update.
        if (player.isPlay) {
            setBigPlayVisible(View.GONE);
        }
    }

    public void showReplayBtn() {
        handler.sendEmptyMessage(MessageHandle.REPLAY);
    }

    /**
     * Reads straight from player.getMediaObjs(); getItem returns the first object for a position
     * past the end, so with three objects position 5 gives item 0. The row for currentMediaIndex
     * is drawn in the highlight color.
     */
    public class videoanthologyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return player.getMediaObjs().size();
        }

        @Override
        public MediaVideoObj getItem(int pos) {
            if (pos > player.getMediaObjs().size() - 1) {
                return player.getMediaObjs().get(0);
            }
            return player.getMediaObjs().get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold;
            if (null == convertView) {
                // A recycled row reuses the ViewHold kept in its tag, so the lookup runs only when
                // a new row is inflated.
                convertView = LayoutInflater.from(context).inflate(R.layout.anthology_item, null);
                hold = new ViewHold();
                hold.content = (TextView) convertView.findViewById(R.id.tv_anthology_item);
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            if (getItem(position).getTitle() != null) {
                hold.content.setText(getItem(position).getTitle());
            }
            if (player.currentMediaIndex == position) {
                hold.content.setTextColor(context.getResources().getColor(R.color.danmu_yellow));
            } else {
                hold.content.setTextColor(context.getResources().getColor(R.color.black));
            }
            return convertView;
        }
    }

    public class videoprogrammeAdapter extends BaseProgramAdapter {

        /**
         * The group data is passed unchanged to BaseProgramAdapter, which provides getChild used
         * below.
         */
        public videoprogrammeAdapter(Context context, ArrayList<HashMap<String, List<? extends MediaProgramItem>>> group) {
            super(context, group);
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHold hold;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.program_item, null);
                hold = new ViewHold();
                hold.content = (TextView) convertView.findViewById(R.id.tv_program);
                hold.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                hold.img = (ImageView) convertView.findViewById(R.id.img);
                hold.btn = (Button) convertView.findViewById(R.id.btn_back_see);
                hold.layout = (RelativeLayout) convertView.findViewById(R.id.layout_main);
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            final MediaProgramItem programItem = getChild(groupPosition, childPosition);
            // A row is filled only when the name, a non-empty start time and a non-empty end time
            // are all present; otherwise it is returned without any change.
            if (programItem.getName() != null && programItem.getStarttime() != null && !programItem.getStarttime().equals("") && programItem.getEndtime() != null && !programItem.getEndtime().equals("")) {
                hold.content.setText(programItem.getName());
                // For a 19-character start time, substring(11, 16) keeps the hour and minute, so a
                // value ending in 20:15:00 shows 20:15; other lengths show an empty time.
                if (programItem.getStarttime().length() == 19) {
                    String startTime = programItem.getStarttime();
                    String format_strattime = startTime.substring(startTime.length() - 8, startTime.length() - 3);
                    hold.tv_time.setText(format_strattime);
                } else {
                    hold.tv_time.setText("");
                }
                hold.content.setTextColor(context.getResources().getColor(R.color.white));
                hold.tv_time.setTextColor(context.getResources().getColor(R.color.white));
                // A tap on the row reports the child from programmeAdapter at the same positions,
                // together with the group and child indexes.
                hold.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(TAG, "groupPosition=" + groupPosition + "==" + childPosition);
                        if (programClickListener != null) {
                            programClickListener.onProgramClickListener(programmeAdapter.getChild(groupPosition, childPosition), groupPosition, childPosition);
                        }
                    }
                });
                // When Tools.compareToDate gives a positive result for the end time, the row shows
                // the btn_back_see button, which reports the item like a row tap, and the alarm
                // icon is hidden.
                if (Tools.compareToDate(programItem.getEndtime()) > 0) {
                    hold.btn.setVisibility(View.VISIBLE);
                    hold.img.setVisibility(View.GONE);
                    hold.btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (programClickListener != null) {
                                programClickListener.onProgramClickListener(programItem, groupPosition, childPosition);
                            }

                        }
                    });

                } else {
                    hold.btn.setVisibility(View.GONE);
                    if (isShowalarm()) {
                        hold.img.setVisibility(View.VISIBLE);
                    } else {
                        hold.img.setVisibility(View.GONE);
                    }
                    final ViewHold finalHold = hold;
                    hold.img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only one alarm time is stored. A different stored time is replaced
                            // by this start, with the item saved as JSON and polling started; the
                            // same time stops polling and stores an empty time; no stored time
                            // behaves like a different one.
                            if (Setting.getAlarmTime(context) != null) {
                                if (!Setting.getAlarmTime(context).equals(programItem.getStarttime())) {
                                    Setting.setAlarmTime(context, programItem.getStarttime());
                                    Setting.setAlarmName(context, JSON.toJSONString(programItem));
                                    AlarmUtils.startPollingService(context, cls, action);
                                    finalHold.img.setImageResource(R.drawable.program_pre);
                                } else {
                                    AlarmUtils.stopPollingService(context, cls, action);
                                    Setting.setAlarmTime(context, "");
                                    finalHold.img.setImageResource(R.drawable.program_nor);

                                }
                            } else {
                                Setting.setAlarmTime(context, programItem.getStarttime());
                                Setting.setAlarmName(context, JSON.toJSONString(programItem));
                                AlarmUtils.startPollingService(context, cls, action);
                                finalHold.img.setImageResource(R.drawable.program_pre);
                            }
                        }
                    });
                    // A positive result for the start time colors the row with the highlight color
                    // and hides the alarm icon; otherwise the icon is reset to its normal image
                    // and switched to the set image when the stored alarm time equals this start.
                    if (Tools.compareToDate(programItem.getStarttime()) > 0) {
                        hold.img.setVisibility(View.GONE);
                        hold.content.setTextColor(context.getResources().getColor(R.color.danmu_yellow));
                        hold.tv_time.setTextColor(context.getResources().getColor(R.color.danmu_yellow));
                    } else {
                        hold.img.setImageResource(R.drawable.program_nor);
                        if (isShowalarm()) {
                            hold.img.setVisibility(View.VISIBLE);
                        } else {
                            hold.img.setVisibility(View.GONE);
                        }
                        if (Setting.getAlarmTime(context) != null && Setting.getAlarmTime(context).equals(programItem.getStarttime())) {
                            hold.img.setImageResource(R.drawable.program_pre);
                        }
                    }
                }
            }
            return convertView;
        }

    }

    public void resume_button_playstatus() {
        // Posts FRESH_RESUME_PLAY_BUTTON, which shows the stop icon and hides both center buttons.
        Message msg = handler.obtainMessage();
        msg.what = MessageHandle.FRESH_RESUME_PLAY_BUTTON;
        handler.sendMessage(msg);

    }

    public void setFullScreenBtnVisible(int vis) {
        // FULLSCREEN_BTN_VISIBLE gives the same visibility to the back button as well as to the
        // full-screen button.
        Message msg = handler.obtainMessage();
        msg.what = MessageHandle.FULLSCREEN_BTN_VISIBLE;
        msg.arg1 = vis;
        handler.sendMessage(msg);
    }

    public void setShareBtnVisible(boolean visible) {
        // The boolean is sent as 1 or 0 in arg1, and the handler treats 0 or less as GONE.
        Message msg = handler.obtainMessage();
        msg.what = MessageHandle.VIDEO_SHARE_BTN_VISIBLE;
        msg.arg1 = visible ? 1 : 0;
        handler.sendMessage(msg);
    }

    public void setCollectionBtnVisible(boolean visible) {
        Message msg = handler.obtainMessage();
        msg.what = MessageHandle.VIDEO_COLLECTION_BTN_VISIBLE;
        msg.arg1 = visible ? 1 : 0;
        handler.sendMessage(msg);
    }

    /**
     * seekbar是否允许操作
     */
    public boolean seekbarEnable() {
        // Only returns the field; setSeeBarEnable does not change it.
        return seekbarEnable;
    }

    /**
     * Each message code maps to one UI change in handleMessage, so callers post a code instead of
     * touching views; the codes are distinct, and removeMessages(HIDE_CONTROLER) cancels only
     * auto-hides.
     */
    @SuppressLint("HandlerLeak")
    private class MessageHandle extends Handler {
        static final int TOGGLE_PLAY = 3;
        static final int TOGGLE_PAUSE = 4;
        static final int TOGGLE_FULLSCREEN = 1;
        static final int ADJUST_VOLUME = 7;
        static final int UPDATE_VIDEO_TIME_LABEL = 14;
        private static final int HIDE_CONTROLER = 2;
        private static final int SHOW_CONTROLER = 12;
        private static final int FRESH_VIDEO_INFO = 13;
        private static final int REPLAY = 16;
        private static final int FULLSCREEN_BTN_VISIBLE = 21;
        static final int VIDEO_SHARE_BTN_VISIBLE = 28;
        static final int VIDEO_COLLECTION_BTN_VISIBLE = 29;
        private static final int ADJUST_BRIGHTNESS = 30;
        private static final int FRESH_RESUME_PLAY_BUTTON = 31;
        private static final int REFRESHFRAME = 22;
        private static final int REFRESHLIST = 23;

        public MessageHandle() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The listener hears of the change before the mode switches. Afterwards, a false
                // isFullScreen means the screen has just left full screen, so the share panel is
                // hidden.
                case TOGGLE_FULLSCREEN:
                    if (screenChangeListener != null) {
                        screenChangeListener.onChange();
                    }
                    changeScreenMode();
                    if (!isFullScreen) {
                        shareView.hide();
                    }
                    break;
                // Closes the first open panel in the same order as hideShow, and playView is
                // hidden directly only when none is open. The three lists hide playView through
                // their animation ends; the share and more panels close alone and leave the
                // controls up. isShowControlView is cleared in every case.
                case HIDE_CONTROLER:
                    if (isShowQualityList) {
                        hideQualityList();
                    } else if (isShowShareView) {
                        shareView.hide();
                    } else if (isShowMoreView) {
                        screenSLViewControl.hide();
                    } else if (isShowanthologyList) {
                        hideanthologyList();
                    } else if (isShowprogrammeList) {
                        hideprogrammeList();
                    } else {
                        isShowControlView = false;
                        playView.setVisibility(View.GONE);

                    }
                    isShowControlView = false;
                    break;
                case TOGGLE_PLAY:
                    togglePlayBtn.setImageResource(R.drawable.player_stop_btn);
                    // A finished video is started again from the beginning: ChangeQuality is reset
                    // to 0 before play().
                    if (player.isComplete()) {
                        player.showLoadingView();
                        player.ChangeQuality = 0;
                        player.play();
                    }
                    repeat_center_btn.setVisibility(View.GONE);

                    break;
                case TOGGLE_PAUSE:
                    setBigPlayVisible(View.GONE);
                    togglePlayBtn.setImageResource(R.drawable.player_play_btn);
                    repeat_center_btn.setVisibility(View.GONE);
                    break;
                case SHOW_CONTROLER:
                    // The volume shown is refreshed before the layer appears, so the sound panel
                    // matches the current level.
                    refreshVolume();
                    playView.setVisibility(View.VISIBLE);
                    isShowControlView = true;
                    break;

                case FRESH_VIDEO_INFO:
                    String title = (String) msg.obj;
                    playVideoTitle.setText(title);
                    playVideoTitle.setVisibility(View.VISIBLE);
                    break;
                case UPDATE_VIDEO_TIME_LABEL:
                    int position = msg.arg1;
                    int duration = msg.arg2;

                    // The max is set before the progress so the position falls within range; a
                    // negative position is clamped, so -200 with a duration of 60000 puts the bar
                    // at 0 of 60000.
                    playProgressBar.setMax(duration);
                    if (position < 0) {
                        position = 0;
                    }
                    playProgressBar.setProgress(position);
                    currentTimeLabel.setText(Tools.convertTimeFormat(position, timeLableShowHour));
                    durationTimeLabel.setText(Tools.convertTimeFormat(duration, timeLableShowHour));
                    break;

                case REPLAY:
                    // The repeat button appears with the play icon, and the big center button is
                    // hidden so the two do not overlap.
                    repeat_center_btn.setVisibility(View.VISIBLE);
                    togglePlayBtn.setImageResource(R.drawable.player_play_btn);
                    setBigPlayVisible(View.GONE);

                    break;

                case FULLSCREEN_BTN_VISIBLE:
                    fullScreenBtn.setVisibility(msg.arg1);
                    btn_back.setVisibility(msg.arg1);
                    break;



                case ADJUST_VOLUME:
                    changeVolume(msg.arg1);
                    break;
                case ADJUST_BRIGHTNESS:
                    changeBrightness(msg.arg1);
                    break;
                case VIDEO_SHARE_BTN_VISIBLE:
                    btn_share.setVisibility(msg.arg1 <= 0 ? View.GONE : View.VISIBLE);
                    break;
                case VIDEO_COLLECTION_BTN_VISIBLE:
                    btn_Collection.setVisibility(msg.arg1 <= 0 ? View.GONE : View.VISIBLE);
                    break;
                // Shows the playing state: stop icon, with the repeat and big center buttons
                // hidden.
                case FRESH_RESUME_PLAY_BUTTON:
                    togglePlayBtn.setImageResource(R.drawable.player_stop_btn);
                    repeat_center_btn.setVisibility(View.GONE);
                    setBigPlayVisible(View.GONE);
                    break;

                case REFRESHFRAME:
                    repeat_center_btn.setVisibility(View.GONE);
                    setBigPlayVisible(View.GONE);
                    togglePlayBtn.setImageResource(R.drawable.player_stop_btn);
                    break;

                case REFRESHLIST:
                    adaptor.notifyDataSetChanged();
                    if (adaptor.getCount() > 0) {
                        videoQualityLabel.setText(adaptor.getItem(selectedIndex).getQuality());
                    }
                    repeat_center_btn.setVisibility(View.GONE);
                    break;
            }
        }
    }


    public class StreamLineAdaptor extends BaseAdapter {

        @Override
        public int getCount() {
            return player.getMediaItemList().size();
        }

        @Override
        public MediaVideoItem getItem(int pos) {

            if (pos > player.getMediaItemList().size() - 1) {
                return player.getMediaItemList().get(0);
            }
            return player.getMediaItemList().get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.quality_item, null);
                hold = new ViewHold();
                hold.content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }

            // Both color and background are set on every call, so a recycled row never keeps
            // another row's highlight.
            hold.content.setText(getItem(position).getQuality());
            if (selectedIndex == position) {
                hold.content.setTextColor(context.getResources().getColor(R.color.danmu_yellow));
                hold.content.setBackgroundResource(R.drawable.yellow_stroke);
            } else {
                hold.content.setBackgroundResource(R.drawable.white_corner);
                hold.content.setTextColor(context.getResources().getColor(R.color.white));
            }
            return convertView;
        }

    }

    /**
     * 超出字符串长度
     */
    protected String formatString(String str, int maxLength) {
        // A longer string keeps maxLength - 1 characters and adds "...", so "abcdefgh" with 5
        // becomes "abcd...", seven characters long.
        if (str.length() > maxLength) {
            str = str.substring(0, maxLength - 1) + "...";
        }
        return str;
    }

    /**
     * 隐藏replay按钮，恢复播放按钮状态
     */
    public void hideReplayAction() {
        // Posts REFRESHFRAME, which hides the repeat and big center buttons and shows the stop
        // icon.
        handler.sendEmptyMessage(MessageHandle.REFRESHFRAME);
    }

    /**
     * 填充图片
     *
     * @param url
     */
    public void setPoster(String url) {
        // The poster is made visible before the load starts, and the default advert image goes to
        // GlideUtils.loadUrl as the fallback drawable.
        poster.setVisibility(View.VISIBLE);
        GlideUtils.loadUrl(url, poster, null, ContextCompat.getDrawable(context, R.drawable.default_advertise_image));
    }

    public void hidePoster() {
        poster.setVisibility(View.GONE);
    }

    public void showPoster() {
        poster.setVisibility(View.VISIBLE);
    }

    public void setPosterClickListener(View.OnClickListener onClickListener) {
        // Guarded because the poster lookup in playView may find nothing.
        if (poster != null) {
            poster.setOnClickListener(onClickListener);
        }
    }

    public void setShareAndMoreButtonGone() {
        // Sets the flag so a later full-screen entry keeps the area hidden, and hides it now.
        isShareAndMoreButtonGone = true;
        layout_top_right.setVisibility(View.GONE);
    }

    public void setTitleMargin(int start, int top, int end, int bottom) {
        // Any argument below 0, such as -1, leaves that margin as it is; (16, -1, -1, 8) sets
        // start 16 and bottom 8 pixels. The layout params must be MarginLayoutParams for the cast
        // to work.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) playVideoTitle.getLayoutParams();
        if (top > -1) {
            p.topMargin = top;
        }
        if (bottom > -1) {
            p.bottomMargin = bottom;
        }
        if (start > -1) {
            p.setMarginStart(start);
        }
        if (end > -1) {
            p.setMarginEnd(end);
        }
        playVideoTitle.setLayoutParams(p);
    }

    //按钮事件处理监听
    private class ClickListener implements View.OnClickListener {
        /**
         * Dispatches by view identity; the back button and the full-screen button both toggle full
         * screen.
         */
        public void onClick(View view) {
            if (view.equals(togglePlayBtn)) {
                togglePlayHandle();
            } else if (view.equals(fullScreenBtn) || view.equals(btn_back)) {
                toggleFullScreen();
            } else if (view.equals(btn_videoprogramme)) {
                if (isShowprogrammeList) {
                    hideprogrammeList();
                } else {
                    hideShow();
                    showprogrammeList();
                }
                // hideShow() runs only when opening, so it cannot clear this same flag first.
                isShowprogrammeList = !isShowprogrammeList;

            } else if (view.equals(btn_videoanthology)) {
                // Opening runs hideShow first, so any other open panel closes without animation
                // before this list slides in.
                if (isShowanthologyList) {
                    hideanthologyList();
                } else {
                    hideShow();
                    showanthologyList();
                }
                isShowanthologyList = !isShowanthologyList;
            } else if (view.equals(videoQualityLabel)) {
                // Closing animates the list out, and the animation end also hides the controls;
                // opening closes any other panel first.
                if (isShowQualityList) {
                    hideQualityList();
                } else {
                    hideShow();
                    showQuatlityList();
                }
                isShowQualityList = !isShowQualityList;
            } else if (view.equals(repeat_center_btn)) {
                // Restarts the current media with autoplay on, posts the playing button state and
                // tells the listeners playback resumed.
                player.setAutoPlay(true);
                player.playVideobj(player.currentMediaIndex);
                resume_button_playstatus();
                resume();

            }
        }
    }

    /**
     * 监听顶部view的事件处理
     */
    private class TopClickListener implements View.OnClickListener {
        /**
         * The collection button passes its two icon ids to collectionListener. For more and share,
         * hideShow runs first; it closes this same panel only when no panel earlier in its order
         * is open, and the own-panel flag is then flipped.
         */
        @Override
        public void onClick(View view) {
            if (view.equals(btn_Collection)) {
                if (collectionListener != null) {
                    collectionListener.onClick(view, R.drawable.collection_nor, R.drawable.collection_pre);
                }
            } else if (view.equals(btn_more)) {
                hideShow();
                if (isShowMoreView) {
                    /// 隐藏下面部分
                    screenSLViewControl.hide();
                } else {
                    //显示下面部分
                    screenSLViewControl.show();
                }
                isShowMoreView = !isShowMoreView;

            } else if (view.equals(btn_share)) {
                hideShow();
                if (isShowShareView) {
                    shareView.hide();
                } else {
                    // The current share list is handed over just before showing, so
                    // setShareItemData takes effect on the next opening.
                    shareView.setShareItemData(shareItem);
                    shareView.show();
                }
                isShowShareView = !isShowShareView;
            }
        }
    }

}
