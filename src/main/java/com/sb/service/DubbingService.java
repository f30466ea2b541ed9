/*
 * Bound service that hands clients an IDubbingController binder for downloading one dubbing audio
 * file into the app cache and for recording dubbing through the DubbingMediaRecorder singleton.
 * onBind must run first: it sets the AudioManager and derives the temp and cached file paths from
 * the intent's "url" extra, and the binder methods then read them. A download is saved to the temp
 * path and renamed to the cached path on success, and its progress, success and error are passed
 * to every registered download listener. Recording requests transient audio focus, broadcasts a
 * pause to music players, and forwards stop, error and exception events to the recording
 * listeners. Focus is released when recording stops normally or when the service is destroyed.
 */
package com.sb.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.pelrelia.app.user.net.SSLSocketClient;
import com.pelrelia.sb.sbplayer.interfaces.IBaseMediaPlayer;
import com.sb.aidl.IDubbingController;
import com.sb.aidl.IDubbingRecordingListener;
import com.sb.aidl.IDubbingVideoDownloadListener;
import com.sb.recorder.DubbingMediaRecorder;
import com.sb.recorder.SimpleDubbingRecorderListener;
import com.ixnevex.assembly.util.FileUtil;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DubbingService extends Service {

    public DubbingService() {
    }

    /**
     * Extra key and value attached to the pause broadcast that stopAudio sends.
     */
    public static final String CMDNAME = "command";
    public static final String CMDPAUSE = "pause";

    /**
     * True only after a granted request or a reported gain; requestAudioFocus and
     * abandonAudioFocus check it so a repeated call does nothing.
     */
    private boolean mAudioFocus; //音频焦点

    /**
     * Extension of the in-progress download file that onBind builds next to the cached file.
     */
    final String SUFFIX = ".temp";

    /**
     * Assigned in onBind; requestAudioFocus, abandonAudioFocus and onDestroy call through it, so
     * they assume a bind has happened.
     */
    AudioManager mAudioManager;

    /**
     * Final download location; cached() and getCachedFilePath report on this file.
     */
    File cachedFile;
    /**
     * The download is saved here and renamed to cachedFile only in onSuccess, so cached() does not
     * see a download that is still running.
     */
    File tempFile;

    IBaseMediaPlayer iBaseMediaPlayer;

    /**
     * Copy-on-write set: each listener is held at most once, and the callback loops iterate over a
     * snapshot while binder threads add or remove listeners.
     */
    CopyOnWriteArraySet<IDubbingVideoDownloadListener> iDubbingVideoDownloadListeners = new CopyOnWriteArraySet<>();

    CopyOnWriteArraySet<IDubbingRecordingListener> iDubbingRecordingListeners = new CopyOnWriteArraySet<>();

    /**
     * Called from client processes on binder threads; every method reads the file paths and
     * AudioManager that onBind sets.
     */
    protected Binder binder = new IDubbingController.Stub() {

        // Requires an existing, non-empty file, so a zero-length file counts as not cached; before
        // onBind cachedFile is null and the result is false.
        @Override
        public boolean cached() throws RemoteException {
            //检查缓存目录中配音文件是否已存在且非空
            return cachedFile != null && cachedFile.exists() && cachedFile.length() > 0;
        }

        // Returns null whenever cached() is false, so callers must handle null.
        @Override
        public String getCachedFilePath() throws RemoteException {
            //获取本地缓存的配音文件路径
            if (cached()) {
                return cachedFile.getAbsolutePath();
            }
            return null;
        }

        @Override
        public void downLoadDubbingVideo(String url) throws RemoteException {
            //下载配音音频文件
            RequestParams params = new RequestParams(url);
            // The save path comes from the url given to onBind, not from this method's url
            // argument, so the result is stored under the bound url's file name.
            params.setSaveFilePath(tempFile.getAbsolutePath());
            // Uses the socket factory supplied by SSLSocketClient for HTTPS connections.
            params.setSslSocketFactory(SSLSocketClient.getSSLSocketFactory());
            // The request runs asynchronously; this method returns at once, and results arrive
            // only through the callbacks below.
            x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    //下载成功重命名为最终文件名
                    FileUtil.renameFile(result.getAbsolutePath(), cachedFile.getAbsolutePath());
                    // The rename happens before any listener is notified, so each listener
                    // receives a path at the final cached location.
                    Iterator<IDubbingVideoDownloadListener> iterator = iDubbingVideoDownloadListeners.iterator();
                    while (iterator != null && iterator.hasNext()) {
                        IDubbingVideoDownloadListener listener = iterator.next();
                        // Each listener call has its own try, so a RemoteException from one
                        // client, such as one whose process has died, does not stop the others
                        // from being notified.
                        try {
                            listener.dubbingVideoDownloadSuccess(cachedFile.getAbsolutePath());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Listeners receive only ex.getMessage(), which can be null.
                    ex.printStackTrace();
                    Iterator<IDubbingVideoDownloadListener> iterator = iDubbingVideoDownloadListeners.iterator();
                    while (iterator != null && iterator.hasNext()) {
                        IDubbingVideoDownloadListener listener = iterator.next();
                        try {
                            listener.dubbingVideoDownloadError(ex.getMessage());
                        } catch (RemoteException remoteException) {
                            remoteException.printStackTrace();
                        }
                    }
                }

                // Cancel, finish, wait and start events are ignored; clients only see progress,
                // success and error.
                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onWaiting() {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    // Progress is forwarded as (current, total), the reverse of the order this
                    // callback receives the values in.
                    Iterator<IDubbingVideoDownloadListener> iterator = iDubbingVideoDownloadListeners.iterator();
                    while (iterator != null && iterator.hasNext()) {
                        IDubbingVideoDownloadListener listener = iterator.next();
                        try {
                            listener.dubbingVideoDownloadProgress(current, total);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public void addDubbingVideoDownloadListener(IDubbingVideoDownloadListener listener) throws RemoteException {
            // Null is ignored and a listener already in the set is not added again.
            if (listener != null && !iDubbingVideoDownloadListeners.contains(listener)) {
                iDubbingVideoDownloadListeners.add(listener);
            }
        }

        @Override
        public void removeDubbingVideoDownloadListener(IDubbingVideoDownloadListener listener) throws RemoteException {
            // Removing null or a listener that is not registered does nothing.
            if (listener != null && iDubbingVideoDownloadListeners.contains(listener)) {
                iDubbingVideoDownloadListeners.remove(listener);
            }
        }

        @Override
        public void startRecording(String path, int maxRecordTime) throws RemoteException {
            //开始录制配音
            requestAudioFocus();
            // Focus is requested before other players are paused; if focus is refused, recording
            // still goes ahead.
            stopAudio();
            // init gets the service as context and runs before the listener and the limit are set,
            // with start(path) last.
            DubbingMediaRecorder.getInstance().init(DubbingService.this);
            // Passes local recorder events on to the remote recording listeners; onRecording,
            // onInfo and onReleased are not forwarded to clients.
            DubbingMediaRecorder.getInstance().registerListener(new SimpleDubbingRecorderListener(){
                @Override
                public void onRecording() {
                    super.onRecording();
                }

                @Override
                public void onStopped(File file, long recordTime) {
                    super.onStopped(file, recordTime);
                    Iterator<IDubbingRecordingListener> iterator= iDubbingRecordingListeners.iterator();
                    while (iterator != null && iterator.hasNext()) {
                        IDubbingRecordingListener listener = iterator.next();
                        try {
                            listener.recordingEnd(file.getAbsolutePath());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    // Focus is released only on a normal stop; after an error or exception it
                    // stays held until a focus loss or onDestroy.
                    abandonAudioFocus();
                }

                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    super.onError(mr, what, extra);
                    Iterator<IDubbingRecordingListener> iterator= iDubbingRecordingListeners.iterator();
                    while (iterator != null && iterator.hasNext()) {
                        IDubbingRecordingListener listener = iterator.next();
                        try {
                            // Clients receive the fixed text "onError"; the what and extra codes
                            // are not passed on.
                            listener.recordingError("onError");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onException(Exception e) {
                    super.onException(e);
                    Iterator<IDubbingRecordingListener> iterator= iDubbingRecordingListeners.iterator();
                    while (iterator != null && iterator.hasNext()) {
                        IDubbingRecordingListener listener = iterator.next();
                        try {
                            // Forwards the exception's message, which can be null.
                            listener.recordingError(e.getMessage());
                        } catch (RemoteException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
            // Set before start(path), so the limit is in place when this recording begins.
            DubbingMediaRecorder.getInstance().setMaxRecordTime(maxRecordTime);
            DubbingMediaRecorder.getInstance().start(path);
        }

        // Sends the same pause broadcast that startRecording sends.
        @Override
        public void playRecording(String path) throws RemoteException {
            //暂停其他音频播放
            stopAudio();
        }

        // The end of recording reaches clients through the onStopped callback registered in
        // startRecording, which notifies the listeners and releases focus.
        @Override
        public void stopRecording() throws RemoteException {
            //停止录制配音
            DubbingMediaRecorder.getInstance().stop();
        }

        @Override
        public void removeRecordingFile(String path) throws RemoteException {
            //删除配音文件
            FileUtil.delFile(path);
        }

        // Same rules as the download listeners: null is ignored and duplicates are not added.
        @Override
        public void addRecordingListener(IDubbingRecordingListener listener) throws RemoteException {
            if (listener != null && !iDubbingRecordingListeners.contains(listener)) {
                iDubbingRecordingListeners.add(listener);
            }
        }

        // Removing null or a listener that is not registered does nothing.
        @Override
        public void removeRecordingListener(IDubbingRecordingListener listener) throws RemoteException {
            if (listener != null && iDubbingRecordingListeners.contains(listener)) {
                iDubbingRecordingListeners.remove(listener);
            }
        }
    };

    /**
     * The url from the bind intent; onBind uses it to derive the temp and cached file names.
     */
    String dubbingVideoUrl = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Android calls onBind once for equal intents, and extras are not part of intent equality,
        // so later clients binding with another url still use the paths from the first bind.
        dubbingVideoUrl = intent.getStringExtra("url");
        // The dubbing directory under getCacheDir() is not created here.
        File cacheFileDir = new File(getCacheDir().getAbsolutePath() + "/dubbing/");
        String fileName = FileUtil.getFileName(dubbingVideoUrl);
        String fileNameNoSuffix = FileUtil.getFileNameNoSuffix(dubbingVideoUrl);
        // tempFile takes the url's name without its suffix plus .temp, while cachedFile keeps the
        // full name, so both sit in the same directory.
        tempFile = new File(cacheFileDir.getAbsolutePath() + "/" + fileNameNoSuffix + SUFFIX);
        cachedFile = new File(cacheFileDir.getAbsolutePath() + "/" + fileName);
        return binder;
    }

    /**
     * Does nothing while the flag is set; a refused request leaves it false, so the next
     * startRecording asks again.
     */
    private void requestAudioFocus() {
        if (!mAudioFocus) {
            int result = mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mAudioFocus = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        //service被杀时，释放录音资源
        DubbingMediaRecorder.getInstance().release();
        // Focus is abandoned here without checking mAudioFocus, and the flag is left as it was.
        iDubbingVideoDownloadListeners.clear();
        iDubbingRecordingListeners.clear();
        mAudioManager.abandonAudioFocus(afChangeListener);
        super.onDestroy();
    }

    /**
     * Abandons focus only while the flag says it is held, then clears the flag so a repeated call
     * does nothing.
     */
    private void abandonAudioFocus() {
        if (mAudioFocus) {
            mAudioManager.abandonAudioFocus(afChangeListener);
            mAudioFocus = false;
        }
    }

    /**
     * Broadcasts the music-service pause command with the command extra to any player listening
     * for this action; no response is awaited or checked.
     */
    void stopAudio()
    {
        Intent intent = new Intent();
        intent.setAction("com.android.music.musicservicecommand.pause");
        intent.putExtra(CMDNAME, CMDPAUSE);
        sendBroadcast(intent);
    }

    AudioManager.OnAudioFocusChangeListener afChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                    // Each gain case sets the flag and then calls requestAudioFocus, which returns
                    // at once because the flag is already true; each loss case clears the flag and
                    // then calls abandonAudioFocus, which likewise does nothing, so this listener
                    // only keeps mAudioFocus in step with the system.
                    switch (focusChange) {

                        case AudioManager.AUDIOFOCUS_GAIN:
                            mAudioFocus = true;
                            requestAudioFocus();
                            break;

                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                            mAudioFocus = true;
                            requestAudioFocus();
                            break;

                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                            mAudioFocus = true;
                            requestAudioFocus();
                            break;

                        // After any loss the flag is false, so the next startRecording requests
                        // focus again.
                        case AudioManager.AUDIOFOCUS_LOSS:
                            mAudioFocus = false;
                            abandonAudioFocus();
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            mAudioFocus = false;
                            abandonAudioFocus();
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            mAudioFocus = false;
                            abandonAudioFocus();
                            break;
                    }
                }
            };


}
