/*
 * Records a voice track over a muted video from a remote dubbing controller, then plays it back,
 * discards it or uploads it as a comment. onCreate gets the controller from a binder in the
 * intent, registers a download listener and routes throttled clicks on the record, play, clear and
 * upload buttons to shared consumers. Recording starts only after the microphone permission is
 * granted and the controller reports the video as cached, and it runs for the video's duration.
 * The recordingEnd callback switches the bottom bar into play mode. isPlayMode, armFile and the
 * two players are shared by the click handlers and the callbacks, and finish and onPause detach
 * listeners and stop recording.
 */
package com.sb.dubbing;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.sb.sbplayer.interfaces.IBaseMediaPlayer;
import com.jakewharton.rxbinding2.view.RxView;
import com.sb.aidl.IDubbingController;
import com.sb.aidl.IDubbingRecordingListener;
import com.sb.aidl.IDubbingVideoDownloadListener;
import com.sb.player.IJKPlayerProxy;
import com.sb.player.SDKMediaPlayer;
import com.sb.player.SimpleIMediaPlayerListener;
import com.sb.recorder.DubbingMediaRecorder;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.CommentPublishInvoker;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.view.SimpleDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import permissions.dispatcher.PermissionUtils;

/**
 * Implements DataInvokeCallBack so that the upload started by the upload button reports back
 * through success or fault.
 */
public class DubbingRecordingActivity extends BaseBackActivity4NoDetail implements DataInvokeCallBack<BaseMessageReciver> {

    ArticleItem articleItem = null;
    CatalogItem catalogItem = null;
    ViewFlipper bottomFlipper;
    View dubbingRecordBtn, playRecordBtn, upload, clearAndRecording;
    SimpleDialog simpleDialog;
    /**
     * Set by the download error callback and never cleared here, so once the video download fails
     * allowVisitMicrophone refuses to start any recording.
     */
    boolean isErrorDownload;

    @Override
    public int getLayoutResID() {
        return R.layout.dubbing_recordactivity;
    }

    DubbingVideoControlHolder dubbingVideoControlHolder;
    /**
     * While false, the shared record click starts a recording; once a recording ends or playback
     * is toggled it becomes true and the same click toggles playback instead; the clear consumer
     * resets it.
     */
    boolean isPlayMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        simpleDialog = new SimpleDialog(this);
        simpleDialog.setCancelable(false);
        articleItem = getIntent().getParcelableExtra("data");
        catalogItem = getIntent().getParcelableExtra("catalog");
        setNewsTitle();
        dubbing_recordingcontainer = findViewById(R.id.dubbing_recordingcontainer);
        try {
            // Color.parseColor throws on a malformed string, and a missing article or custom
            // columns throws too; every such exception is swallowed so the layout keeps its
            // default background.
            int color = Color.parseColor(articleItem.getCustomColumns().getDubbing_beijingse());
            dubbing_recordingcontainer.setBackgroundColor(color);
        } catch (Exception e) {

        }
        bottomFlipper = (ViewFlipper) findViewById(R.id.bottomFlipper);
        dubbingRecordBtn = findViewById(R.id.dubbingRecordBtn);
        playRecordBtn = findViewById(R.id.playRecordBtn);
        upload = findViewById(R.id.upload);
        clearAndRecording = findViewById(R.id.clearAndRecording);
        dubbingVideoControlHolder = new DubbingVideoControlHolder(mRootView);
        dubbingVideoControlHolder.showTopLayer(false);
        ImageView topBannerImage = (ImageView) findViewById(R.id.topBannerImage);
        if (articleItem != null && articleItem.getCustomColumns() != null)
            GlideUtils.loadUrl(articleItem.getCustomColumns().getDubbing_beijingtu(), topBannerImage, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        String poster = getIntent().getStringExtra("poster");
        dubbingVideoControlHolder.showPoster(poster);
        Bundle bundle = getIntent().getBundleExtra("binder");
        // Bundle.getBinder needs API 18, so below that the controller stays null and the comment
        // publisher and download listener are never set up.
        if (Build.VERSION.SDK_INT >= 18) {
            binder = bundle.getBinder("binder");
            iDubbingController = IDubbingController.Stub.asInterface(binder);
        }
        if (iDubbingController != null) {
            commentPublishInvoker = new CommentPublishInvoker(this);
            try {
                iDubbingController.addDubbingVideoDownloadListener(iDubbingVideoDownloadListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each click flips the play button's selected state and then plays or pauses the recording
        // to match it, so the selected state always mirrors whether playback was last started.
        final Consumer<Object> playRecordingObserver = new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                isPlayMode = true;
                playRecordBtn.setSelected(!playRecordBtn.isSelected());
                if (playRecordBtn.isSelected())
                    playArmFile();
                else pauseArmFile();
            }
        };
        // Shared by the centre play button and the record button. In play mode it delegates to the
        // playback toggle; otherwise it starts recording only if the record button is not already
        // selected. On API 23 and above the microphone needs a runtime permission first.
        Consumer<Object> recordClickObserver = new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (isPlayMode) {
                    playRecordingObserver.accept(o);
                } else {
                    if (!dubbingRecordBtn.isSelected()) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            checkMicrophonePermisson();
                        } else {
                            allowVisitMicrophone();
                        }
                    }
                }
            }
        };
        // throttleFirst passes only the first click in each one-second window, so a double tap
        // cannot start recording or toggle playback twice.
        RxView.clicks(dubbingVideoControlHolder.center_play).throttleFirst(1L, TimeUnit.SECONDS).subscribe(recordClickObserver);
        RxView.clicks(dubbingRecordBtn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(recordClickObserver);
        // Deletes the current recording through the controller and drops the record player.
        // Setting it to null makes the next playArmFile build a fresh player for the new file
        // instead of resuming the old one. It then stops the video and restores the record-mode
        // buttons; success also calls it after an upload.
        clearBottonConsumer = new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                isPlayMode = false;
                iDubbingController.removeRecordingFile(armFile);
                if (recordPlayer != null) {
                    recordPlayer.stop(true);
                    recordPlayer = null;
                }
                if (baseMediaPlayer != null) {
                    baseMediaPlayer.stop();
                }
                bottomFlipper.stopFlipping();
                showRecordingView();
            }
        };
        RxView.clicks(clearAndRecording).throttleFirst(1L, TimeUnit.SECONDS).subscribe(clearBottonConsumer);
        // Player for the dubbing video; the download success callback gives it its stream address,
        // and allowVisitMicrophone plays it muted while recording.
        baseMediaPlayer = new IJKPlayerProxy();
        RxView.clicks(upload).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The button stays disabled and the non-cancelable dialog stays up until success
                // or fault runs, so one recording cannot be uploaded twice at once.
                upload.setEnabled(false);
                simpleDialog.show();
                simpleDialog.updateText(R.string.upload_recording_wait);
                commentPublishInvoker.publishMediaComment(UserInfo.getUserInfo(DubbingRecordingActivity.this), DubbingRecordingActivity.this.articleItem, "android音频评论", new File(armFile), DubbingRecordingActivity.this);
            }
        });
        RxView.clicks(playRecordBtn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(playRecordingObserver);
    }

    protected void setNewsTitle() {
        // The server config's base value picks the title: 0 uses the frame-type title, 1 the
        // catalog name, 2 the article title, 3 an empty title; any other value leaves the title
        // unchanged.
        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if (0 == base) {
            this.setFrameTypeTitle();
        } else if (1 == base) {
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (2 == base) {
            setTitle(articleItem != null ? articleItem.getTitle() : "");
        } else if (3 == base) {
            setTitle("");
        }
    }

    IBinder binder;
    IDubbingController iDubbingController;
    CommentPublishInvoker commentPublishInvoker;
    IBaseMediaPlayer baseMediaPlayer, recordPlayer;

    /**
     * Restarts or resumes the video together with the recording so the voice plays against the
     * picture it was recorded over.
     */
    void playArmFile() {
        dubbingVideoControlHolder.hideTopLayer();
        dubbingVideoControlHolder.replay();
        // Created lazily and only once per recording with autoplay. Its completion listener resets
        // the play button, stops the flipper and brings back the poster.
        if (recordPlayer == null) {
            recordPlayer = new SDKMediaPlayer();
            recordPlayer.setAutoPlay(true);
            recordPlayer.setMediaListener(new SimpleIMediaPlayerListener() {
                @Override
                public void onCompletion(IBaseMediaPlayer baseMediaPlayer) {
                    super.onCompletion(baseMediaPlayer);
                    bottomFlipper.stopFlipping();
                    playRecordBtn.setSelected(false);
                    dubbingVideoControlHolder.showTopLayer(false);
                }

                @Override
                public void onPrepared(IBaseMediaPlayer baseMediaPlayer) {
                    super.onPrepared(baseMediaPlayer);
                }
            });
        }
        // hasPlay chooses between continuing after a pause and starting armFile from the
        // beginning.
        if (recordPlayer.hasPlay())
            recordPlayer.resume();
        else recordPlayer.play(armFile);
        bottomFlipper.startFlipping();
    }

    /**
     * Pauses both players and shows the poster without the play button, leaving them able to
     * resume from the same point.
     */
    void pauseArmFile() {
        dubbingVideoControlHolder.showTopLayer(false);
        if (baseMediaPlayer != null)
            baseMediaPlayer.pause();
        if (recordPlayer != null) {
            recordPlayer.pause();
        }
        bottomFlipper.stopFlipping();
    }

    /**
     * Record-mode bottom bar: only the record button is visible, and it and the play button are
     * unselected.
     */
    void showRecordingView() {
        dubbingVideoControlHolder.showTopLayer(false);
        clearAndRecording.setVisibility(View.GONE);
        upload.setVisibility(View.GONE);
        dubbingRecordBtn.setSelected(false);
        dubbingRecordBtn.setVisibility(View.VISIBLE);
        playRecordBtn.setVisibility(View.GONE);
        playRecordBtn.setSelected(false);
    }

    @Override
    public void finish() {
        // Teardown happens here, so it runs as soon as the activity is finished explicitly. The
        // download listener is detached and any recording is stopped before the players are
        // released; onDestroy repeats the player stop.
        if (commentPublishInvoker != null) commentPublishInvoker.destory();
        simpleDialog.dismiss();
        commentPublishInvoker = null;
        if (iDubbingController != null) {
            try {
                iDubbingController.removeDubbingVideoDownloadListener(iDubbingVideoDownloadListener);
                iDubbingController.stopRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (baseMediaPlayer != null)
            baseMediaPlayer.stop(true);
        if (recordPlayer != null)
            recordPlayer.stop(true);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (baseMediaPlayer != null)
            baseMediaPlayer.stop(true);
        if (recordPlayer != null)
            recordPlayer.stop(true);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Leaving the foreground stops any recording and removes the recording listener, so a
        // pause during a recording cancels it rather than ending it through recordingEnd.
        dubbingVideoControlHolder.showTopLayer(false);
        try {
            iDubbingController.removeRecordingListener(iDubbingRecordingListener);
            iDubbingController.stopRecording();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * The Snackbars are posted to mRootView so that they are shown on the main thread whichever
     * thread delivers the callback.
     */
    IDubbingVideoDownloadListener iDubbingVideoDownloadListener = new IDubbingVideoDownloadListener() {
        @Override
        public void dubbingVideoDownloadSuccess(String localPath) throws RemoteException {
            baseMediaPlayer.setStreamAddress(localPath);
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(mRootView, R.string.dubbingres_downcomplete, Snackbar.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void dubbingVideoDownloadError(String info) throws RemoteException {
            isErrorDownload = true;
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(mRootView, R.string.dubbingres_downerror, Snackbar.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void dubbingVideoDownloadProgress(long current, long total) throws RemoteException {
            // Multiplying before dividing keeps integer precision: current 512 and total 2048 give
            // 512 * 100 / 2048 = 25%.
            Log.w("DUBBING", "resource percent:" + current * 100L / total + "%");
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    };
    /**
     * recordingEnd moves the screen into play mode. It stops the video, hides the record button
     * and shows the play, upload and clear buttons. recordingError only shows the controller's
     * message.
     */
    IDubbingRecordingListener iDubbingRecordingListener = new IDubbingRecordingListener() {
        @Override
        public void recordingEnd(String recordFile) throws RemoteException {
            isPlayMode = true;
            baseMediaPlayer.stop(true);
            dubbingVideoControlHolder.showTopLayer(false);
            playRecordBtn.setVisibility(View.VISIBLE);
            dubbingRecordBtn.setVisibility(View.GONE);
            dubbingRecordBtn.setSelected(false);
            upload.setVisibility(View.VISIBLE);
            clearAndRecording.setVisibility(View.VISIBLE);
            Snackbar.make(mRootView, R.string.recordend, Snackbar.LENGTH_LONG).show();
            bottomFlipper.stopFlipping();
        }

        @Override
        public void recordingError(String info) throws RemoteException {
            Snackbar.make(mRootView, info, Snackbar.LENGTH_LONG).show();
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    };
    Consumer<Object> clearBottonConsumer;

    /**
     * Matched in onRequestPermissionsResult so that results of other permission requests are
     * ignored.
     */
    int permiss_requestcode = 100;
    //录音权限
    String[] microPhonePermission = new String[]{Manifest.permission.RECORD_AUDIO};

    View dubbing_recordingcontainer;

    void checkMicrophonePermisson() {
        // If the permission is already held, recording starts at once; otherwise it starts from
        // onRequestPermissionsResult once the user grants it.
        if (PermissionUtils.hasSelfPermissions(this, microPhonePermission)) {
            allowVisitMicrophone();
        } else {
            ActivityCompat.requestPermissions(this, microPhonePermission, permiss_requestcode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permiss_requestcode != requestCode) return;
        // On denial the request is repeated while the system still allows a rationale. When it no
        // longer does, a Snackbar offers to open the app's settings page instead.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            allowVisitMicrophone();
        } else {
            //允许提示
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, permissions)) {
                ActivityCompat.requestPermissions(this, permissions, permiss_requestcode);
            } else {
                Snackbar snackbar = Snackbar.make(mRootView, R.string.please_givemicrophone_permission, Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utility.getAppDetailSettingIntent(DubbingRecordingActivity.this);
                    }
                });
                snackbar.show();
            }
        }
    }

    /**
     * Common start point for recording, reached from the click, the permission result and the
     * video's onPrepared. It needs a cached video and a known duration.
     */
    void allowVisitMicrophone() {
        if (isErrorDownload) {
            Snackbar.make(mRootView, R.string.dubbingvideo_error, Snackbar.LENGTH_SHORT).show();
            return;
        }
        try {
            if (iDubbingController != null) {
                if (iDubbingController.cached()) {
                    dubbingVideoControlHolder.setBaseVideoPlayer(baseMediaPlayer);
                    dubbingVideoControlHolder.hideTopLayer();
                    // The video plays muted while the user records over it.
                    baseMediaPlayer.setVolume(0);
                    int duration = (int) baseMediaPlayer.getDuration();
                    Log.w("FUCK", "video duration:" + duration);
                    // A positive duration means the video is prepared. The video restarts, the
                    // listener is registered and the recorder gets the duration as its length.
                    // With a RECORDING folder the path looks like RECORDING/123456.amr, built from
                    // the current millisecond time.
                    if (duration > 0) {
                        dubbingVideoControlHolder.replay();
                        bottomFlipper.startFlipping();
                        iDubbingController.addRecordingListener(iDubbingRecordingListener);
                        armFile = DubbingMediaRecorder.RECORDING + "/" + System.currentTimeMillis() + ".amr";
                        iDubbingController.startRecording(armFile, duration);
                        dubbingRecordBtn.setSelected(true);
                    } else {
                        // duration unknown until prepared; retry once the cached video is ready
                        baseMediaPlayer.setMediaListener(new SimpleIMediaPlayerListener() {
                            @Override
                            public void onPrepared(IBaseMediaPlayer player) {
                                super.onPrepared(player);
                                allowVisitMicrophone();
                                baseMediaPlayer.start();
                            }
                        });
                        baseMediaPlayer.setAutoPlay(false);
                        baseMediaPlayer.play(iDubbingController.getCachedFilePath());
                    }
                } else {
                    Snackbar.make(mRootView, R.string.waiting_dubbingcache, Snackbar.LENGTH_SHORT).show();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Path of the latest recording. It is set when recording starts and used by playback, upload
     * and clear.
     */
    String armFile;

    /**
     * Any response re-enables the upload button and closes the dialog. Only a true state counts as
     * success, and it also deletes the local recording and returns to record mode through the
     * clear consumer, whose exceptions are ignored.
     */
    @Override
    public void success(BaseMessageReciver baseMessageReciver) {
        upload.setEnabled(true);
        simpleDialog.dismiss();
        if (baseMessageReciver.state) {
            Snackbar.make(mRootView, R.string.upload_recording_success, Snackbar.LENGTH_SHORT).show();
            try {
                clearBottonConsumer.accept(null);
            } catch (Exception e) {

            }
        } else
            Snackbar.make(mRootView, R.string.upload_fail, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void fault(Object o) {
        simpleDialog.dismiss();
        upload.setEnabled(true);
        Snackbar.make(mRootView, R.string.upload_fail, Snackbar.LENGTH_SHORT).show();
    }
}
